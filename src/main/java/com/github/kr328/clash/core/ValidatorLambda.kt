/*
 * Checks a text field's input: null accepts it, a message rejects it.
 */
package com.github.kr328.clash.core

fun interface ValidatorLambda {
    fun invoke(text: String): String?
}

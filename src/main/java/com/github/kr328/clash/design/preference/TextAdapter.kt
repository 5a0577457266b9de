/*
 * How an editable-text row turns its stored value into the text it edits and back. Only strings
 * are edited, so the one adapter, the String companion's object (under its compiled name, which the
 * Java adapters use, and the short name the launch actions use), passes the text through.
 */
package com.github.kr328.clash.design.preference

object `TextAdapter$Companion$String$1` {
    fun from(text: String): String = text

    fun to(value: String): String = value
}

typealias TextAdapterCompanionString1 = `TextAdapter$Companion$String$1`

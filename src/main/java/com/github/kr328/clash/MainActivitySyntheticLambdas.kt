/*
 * Small callback classes that the compose code names by their compiled names: the invite
 * dialog's actions (13, 14), each running the action it wraps, and a single-choice row's click
 * (18), which passes the option to onSelect and then dismisses the dialog.
 */
package com.github.kr328.clash

class `MainActivity$$ExternalSyntheticLambda13`(action: () -> Unit) : () -> Unit by action

class `MainActivity$$ExternalSyntheticLambda14`(action: () -> Unit) : () -> Unit by action

class `MainActivity$$ExternalSyntheticLambda18`(
    private val onSelect: Function1<*, *>,
    private val option: Any?,
    private val dismiss: Function0<*>,
    @Suppress("unused") private val classId: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(option)
        dismiss()
    }
}

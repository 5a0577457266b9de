/*
 * A row that edits an optional list of strings: a tap opens a dialog listing a copy of the values
 * (EditableTextListAdapter), where a row's delete button removes it and Add asks for a new one;
 * OK writes the list to the property and shows it as the summary.
 */
package com.github.kr328.clash.design.preference

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.MainActivityUiAction
import com.github.kr328.clash.design.adapter.EditableTextListAdapter
import com.github.kr328.clash.design.databinding.PreferenceClickableBinding
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope

class EditableTextListKtEditableTextListImpl1(
    binding: PreferenceClickableBinding,
    @StringRes title: Int,
    @StringRes placeholder: Int,
) : EditableTextKtEditableTextImpl1(binding, title, placeholder)

/** [icon] 0 leaves the row without an icon. */
fun PreferenceScreenScope.editableTextList(
    value: KMutableProperty0<List<String>?>,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes placeholder: Int,
) {
    val impl = EditableTextListKtEditableTextListImpl1(clickableRow(icon, title), title, placeholder)
    impl.updateSummary(value.get()?.joinToString())
    impl.binding.root.setOnClickListener { MainActivityUiAction(this, impl, value, 4).invoke() }
}

/** The list editor the row launches; [completion] as for EditableTextKtEditableText2221. */
@Suppress("UNUSED_PARAMETER")
fun EditableTextListKtEditableTextList211(
    impl: EditableTextListKtEditableTextListImpl1,
    screen: ScreenKtPreferenceScreenImpl1,
    completion: Continuation<Unit>?,
    property: MutablePropertyReference0Impl,
): suspend CoroutineScope.() -> Unit = {
    val values = ArrayList<Any?>((property.get() as List<*>?).orEmpty())
    val adapter = EditableTextListAdapter(screen.context as BaseActivity, values, TextAdapterCompanionString1)
    val ok = editValues(screen.context, impl.title, adapter) {
        requestText(screen.context, impl.title, null)?.let { values.add(adapter.adapter.from(it)) }
    }
    if (ok) {
        property.set(values.toList())
        impl.updateSummary(values.joinToString())
    }
}

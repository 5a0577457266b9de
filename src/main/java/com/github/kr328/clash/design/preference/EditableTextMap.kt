/*
 * A row that edits an optional map of strings: a tap opens a dialog listing a copy of its pairs
 * (EditableTextMapAdapter), where a row's delete button removes it and Add asks for a key and then
 * a value; OK writes the map to the property and shows it as the summary.
 */
package com.github.kr328.clash.design.preference

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.util.Pair
import com.crowvpn.app.R
import com.github.kr328.clash.MainActivityUiAction
import com.github.kr328.clash.design.adapter.EditableTextMapAdapter
import com.github.kr328.clash.design.databinding.PreferenceClickableBinding
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope

class EditableTextMapKtEditableTextMapImpl1(
    binding: PreferenceClickableBinding,
    @StringRes title: Int,
    @StringRes placeholder: Int,
) : EditableTextKtEditableTextImpl1(binding, title, placeholder)

private fun Map<*, *>.summary() = entries.joinToString { "${it.key}=${it.value}" }

/** [icon] 0 leaves the row without an icon. */
fun PreferenceScreenScope.editableTextMap(
    value: KMutableProperty0<Map<String, String>?>,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes placeholder: Int,
) {
    val impl = EditableTextMapKtEditableTextMapImpl1(clickableRow(icon, title), title, placeholder)
    impl.updateSummary(value.get()?.summary())
    impl.binding.root.setOnClickListener { MainActivityUiAction(this, impl, value, 5).invoke() }
}

/** The map editor the row launches; [completion] as for EditableTextKtEditableText2221. */
@Suppress("UNUSED_PARAMETER")
fun EditableTextMapKtEditableTextMap211(
    impl: EditableTextMapKtEditableTextMapImpl1,
    screen: ScreenKtPreferenceScreenImpl1,
    completion: Continuation<Unit>?,
    property: MutablePropertyReference0Impl,
): suspend CoroutineScope.() -> Unit = {
    val values = ArrayList<Any?>((property.get() as Map<*, *>?).orEmpty().map { Pair(it.key, it.value) })
    val adapter = EditableTextMapAdapter(screen.context, values, TextAdapterCompanionString1, TextAdapterCompanionString1)
    val ok = editValues(screen.context, impl.title, adapter) {
        val key = requestText(screen.context, R.string.key, null) ?: return@editValues
        val value = requestText(screen.context, R.string.value, null) ?: return@editValues
        values.add(Pair(adapter.keyAdapter.from(key), adapter.valueAdapter.from(value)))
    }
    if (ok) {
        val map = values.associate { (it as Pair<*, *>).let { pair -> pair.first to pair.second } }
        property.set(map)
        impl.updateSummary(map.summary())
    }
}

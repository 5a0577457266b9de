/*
 * A row that edits one optional string: a tap opens a text dialog on it, and OK writes the text to
 * the property (blank text clears it to null) and shows it as the row's summary, or the
 * placeholder while it is null. Also the row, text dialog and value-list dialog that the list and
 * map editors share.
 */
package com.github.kr328.clash.design.preference

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.crowvpn.app.R
import com.github.kr328.clash.MainActivityLaunchAction
import com.github.kr328.clash.design.databinding.DialogTextFieldBinding
import com.github.kr328.clash.design.databinding.PreferenceClickableBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** An editable row: its binding, its [title] (the editor's title) and what it shows while unset. */
open class EditableTextKtEditableTextImpl1(
    val binding: PreferenceClickableBinding,
    @StringRes val title: Int,
    @StringRes val placeholder: Int,
) {
    fun updateSummary(text: String?) {
        binding.summaryView.text = text ?: binding.root.context.getString(placeholder)
    }
}

/** [icon] 0 leaves the row without an icon. */
fun PreferenceScreenScope.editableText(
    value: KMutableProperty0<String?>,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes placeholder: Int,
) {
    val impl = EditableTextKtEditableTextImpl1(clickableRow(icon, title), title, placeholder)
    val adapter = TextAdapterCompanionString1
    impl.updateSummary(value.get()?.let(adapter::to))
    impl.binding.root.setOnClickListener {
        MainActivityLaunchAction(this as ScreenKtPreferenceScreenImpl1, impl, adapter, value as Serializable, 1).invoke()
    }
}

/**
 * The text editor the row launches. [completion] is unused: launch supplies the continuation, so
 * callers pass null.
 */
@Suppress("UNUSED_PARAMETER")
fun EditableTextKtEditableText2221(
    impl: EditableTextKtEditableTextImpl1,
    screen: ScreenKtPreferenceScreenImpl1,
    adapter: TextAdapterCompanionString1,
    completion: Continuation<Unit>?,
    property: MutablePropertyReference0Impl,
): suspend CoroutineScope.() -> Unit = {
    val text = requestText(screen.context, impl.title, (property.get() as String?)?.let(adapter::to))
    if (text != null) {
        val value = text.ifBlank { null }?.let(adapter::from)
        property.set(value)
        impl.updateSummary(value?.let(adapter::to))
    }
}

/** A clickable row with [icon] (0: none) and [title], added to the screen. */
internal fun PreferenceScreenScope.clickableRow(@DrawableRes icon: Int, @StringRes title: Int): PreferenceClickableBinding {
    val binding = DataBindingUtil.inflate<PreferenceClickableBinding>(
        LayoutInflater.from(context), R.layout.preference_clickable, null, false,
    )
    if (icon != 0) (binding.iconView as ImageView).setImageResource(icon)
    binding.titleView.setText(title)
    addElement(binding.root)
    return binding
}

/** Asks for a text in a dialog titled [title], starting from [initial]; null when cancelled. */
internal suspend fun requestText(context: Context, @StringRes title: Int, initial: String?): String? =
    suspendCancellableCoroutine { continuation ->
        val field = DataBindingUtil.inflate<DialogTextFieldBinding>(
            LayoutInflater.from(context), R.layout.dialog_text_field, null, false,
        )
        field.textField.setText(initial)
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(field.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resume(field.textField.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (continuation.isActive) continuation.resume(null) }
            .show()
        continuation.invokeOnCancellation { dialog.dismiss() }
    }

/**
 * Shows [adapter]'s rows (each with its delete button) in a dialog titled [title]; Add runs [add]
 * and shows the rows again. True on OK, false when cancelled.
 */
internal suspend fun CoroutineScope.editValues(
    context: Context,
    @StringRes title: Int,
    adapter: RecyclerView.Adapter<*>,
    add: suspend () -> Unit,
): Boolean = suspendCancellableCoroutine { continuation ->
    val list = RecyclerView(context)
    list.layoutManager = LinearLayoutManager(context)
    list.adapter = adapter
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setView(list)
        .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resume(true) }
        .setNegativeButton(android.R.string.cancel, null)
        .setNeutralButton(R.string.add, null)
        .setOnDismissListener { if (continuation.isActive) continuation.resume(false) }
        .show()
    // Set after show, so that Add keeps the dialog open.
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
        launch {
            add()
            adapter.notifyDataSetChanged()
        }
    }
    continuation.invokeOnCancellation { dialog.dismiss() }
}

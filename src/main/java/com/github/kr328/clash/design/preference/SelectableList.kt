/*
 * A row that shows the chosen one of a fixed set of values; a tap opens a popup list of them
 * (PopupListAdapter, the current one highlighted), and a pick writes it to the property and calls
 * onChanged.
 */
package com.github.kr328.clash.design.preference

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ListPopupWindow
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.crowvpn.app.R
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.design.adapter.PopupListAdapter
import com.github.kr328.clash.design.databinding.PreferenceClickableBinding
import kotlin.reflect.KMutableProperty0

/** [icon] 0 leaves the row without an icon. */
fun <T> PreferenceScreenScope.selectableList(
    value: KMutableProperty0<T>,
    values: List<T>,
    @StringRes valuesText: List<Int>,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onChanged: () -> Unit,
) {
    val binding = DataBindingUtil.inflate<PreferenceClickableBinding>(
        LayoutInflater.from(context), R.layout.preference_clickable, null, false,
    )
    val texts = valuesText.map { context.getString(it) }
    if (icon != 0) (binding.iconView as ImageView).setImageResource(icon)
    binding.titleView.setText(title)
    binding.summaryView.text = texts[values.indexOf(value.get())]
    binding.root.setOnClickListener { anchor ->
        val popup = ListPopupWindow(context)
        popup.anchorView = anchor
        popup.setAdapter(PopupListAdapter(context as BaseActivity, ArrayList(texts), values.indexOf(value.get())))
        popup.setOnItemClickListener { _, _, index, _ ->
            value.set(values[index])
            binding.summaryView.text = texts[index]
            popup.dismiss()
            onChanged()
        }
        popup.show()
    }
    addElement(binding.root)
}

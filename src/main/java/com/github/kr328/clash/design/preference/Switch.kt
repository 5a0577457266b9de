/*
 * A switch row bound to a Boolean property: it shows the property's value, and a toggle writes
 * the new value to the property and then calls the row's listener.
 */
package com.github.kr328.clash.design.preference

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.crowvpn.app.R
import com.github.kr328.clash.design.databinding.PreferenceSwitchBinding
import kotlin.reflect.KMutableProperty0

interface SwitchScope {
    var enabled: Boolean

    /** Called after a toggle has been written to the property. */
    var listener: (() -> Unit)?
}

class `SwitchKt$switch$impl$1`(private val binding: PreferenceSwitchBinding) : SwitchScope {
    override var enabled: Boolean
        get() = binding.switchView.isEnabled
        set(value) {
            binding.root.isEnabled = value
            binding.switchView.isEnabled = value
            binding.titleView.isEnabled = value
            binding.summaryView.isEnabled = value
        }

    override var listener: (() -> Unit)? = null
}

fun PreferenceScreenScope.switch(
    value: KMutableProperty0<Boolean>,
    @StringRes title: Int,
    @StringRes summary: Int,
) = switch(value, 0, title, summary) {}

/** [icon] 0 leaves the row without an icon. */
fun PreferenceScreenScope.switch(
    value: KMutableProperty0<Boolean>,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes summary: Int,
    configure: SwitchScope.() -> Unit,
) {
    val binding = DataBindingUtil.inflate<PreferenceSwitchBinding>(
        LayoutInflater.from(context), R.layout.preference_switch, null, false,
    )
    val impl = `SwitchKt$switch$impl$1`(binding)
    if (icon != 0) (binding.iconView as ImageView).setImageResource(icon)
    binding.titleView.setText(title)
    binding.summaryView.setText(summary)
    binding.switchView.isChecked = value.get()
    binding.switchView.setOnCheckedChangeListener { _, checked ->
        value.set(checked)
        impl.listener?.invoke()
    }
    binding.root.setOnClickListener { binding.switchView.toggle() }
    impl.configure()
    addElement(binding.root)
}

/*
 * Holds a switch preference row's icon, title, summary, divider and SwitchMaterial toggle, each
 * fixed at construction as a public final field. The base is told to watch zero observables, so
 * this class ties the switch's state to no bound value.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class PreferenceSwitchBinding extends ViewDataBinding {
    public final View iconView;
    public final View preferenceDivider;
    public final TextView summaryView;
    public final SwitchMaterial switchView;
    public final TextView titleView;

    public PreferenceSwitchBinding(DataBindingComponent _bindingComponent, View _root, View iconView,
            View preferenceDivider, TextView summaryView, SwitchMaterial switchView,
            TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.preferenceDivider = preferenceDivider;
        this.summaryView = summaryView;
        this.switchView = switchView;
        this.titleView = titleView;
    }
}

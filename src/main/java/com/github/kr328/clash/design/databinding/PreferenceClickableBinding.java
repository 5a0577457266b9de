/*
 * Holds a clickable preference row's icon, title, summary and divider views, all fixed at
 * construction; the icon and divider are typed only as View. Zero observable slots are passed up,
 * so nothing bound can report changes.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PreferenceClickableBinding extends ViewDataBinding {
    public final View iconView;
    public final View preferenceDivider;
    public final TextView summaryView;
    public final TextView titleView;

    public PreferenceClickableBinding(DataBindingComponent _bindingComponent, View _root, View iconView,
            View preferenceDivider, TextView summaryView, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.preferenceDivider = preferenceDivider;
        this.summaryView = summaryView;
        this.titleView = titleView;
    }
}

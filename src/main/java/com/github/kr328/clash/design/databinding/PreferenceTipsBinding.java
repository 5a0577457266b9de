/*
 * Holds the single TextView of a tips preference, set at construction, and passes zero observable
 * slots to the base.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PreferenceTipsBinding extends ViewDataBinding {
    public final TextView tips;

    public PreferenceTipsBinding(DataBindingComponent _bindingComponent, View _root, TextView tips) {
        super(_bindingComponent, _root, 0);
        this.tips = tips;
    }
}

/*
 * Holds direct references to an editable key/value row's delete icon, key view and value view, so
 * row code can reach them without looking them up. The binding work is done by the Impl subclass.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterEditableTextMapBinding extends ViewDataBinding {
    public final ImageView deleteView;
    public final TextView keyView;
    public final TextView valueView;
    public static final int initialized = 0;
    /** The same marker under the name the adapters read. */
    public static final int $r8$clinit = 0;

    /**
     * Views arrive already resolved from the inflated root, and the final fields keep them for the
     * binding's life.
     */
    public AdapterEditableTextMapBinding(DataBindingComponent bindingComponent, View root, ImageView deleteView, TextView keyView, TextView valueView) {
        super(bindingComponent, root, 0);
        this.deleteView = deleteView;
        this.keyView = keyView;
        this.valueView = valueView;
    }
}

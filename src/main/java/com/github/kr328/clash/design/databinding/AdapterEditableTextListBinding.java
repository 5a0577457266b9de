/*
 * Holds direct references to an editable list row's delete icon and text view, so row code can
 * reach them without looking them up. The binding work is done by the Impl subclass.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterEditableTextListBinding extends ViewDataBinding {
    public final ImageView deleteView;
    public final TextView textView;
    public static final int initialized = 0;
    /** The same marker under the name the adapters read. */
    public static final int $r8$clinit = 0;

    /**
     * Views arrive already resolved from the inflated root, and the final fields keep them for the
     * binding's life.
     */
    public AdapterEditableTextListBinding(DataBindingComponent bindingComponent, View root, ImageView deleteView, TextView textView) {
        super(bindingComponent, root, 0);
        this.deleteView = deleteView;
        this.textView = textView;
    }
}

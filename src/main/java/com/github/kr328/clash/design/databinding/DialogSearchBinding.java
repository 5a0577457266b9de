/*
 * Holds the search dialog's close button, keyword input and result list, all fixed at
 * construction, plus a Surface whose insets a subclass applies as padding. The base is given one
 * observable slot, which the subclass uses for that Surface's change notices.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.AppRecyclerView;

public abstract class DialogSearchBinding extends ViewDataBinding {
    public Surface mSurface;
    public final ImageView closeView;
    public final AppCompatEditText keywordView;
    public final AppRecyclerView mainList;

    public DialogSearchBinding(DataBindingComponent _bindingComponent, View _root, ImageView closeView,
            AppCompatEditText keywordView, AppRecyclerView mainList) {
        super(_bindingComponent, _root, 1);
        this.closeView = closeView;
        this.keywordView = keywordView;
        this.mainList = mainList;
    }
}

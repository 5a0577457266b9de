/*
 * Abstract base for the providers screen binding. It holds the activity bar, the included recycler
 * list, the update button and the bound ProvidersDesign in mSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.ProvidersDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;

public abstract class DesignProvidersBinding extends ViewDataBinding {
    public final ActivityBarLayout activityBarLayout;
    public final CommonRecyclerListBindingImpl mainList;
    public ProvidersDesign mSelf;
    public final ImageView updateView;

    public DesignProvidersBinding(DataBindingComponent bindingComponent, View root, ActivityBarLayout activityBarLayout, CommonRecyclerListBindingImpl mainList, ImageView updateView) {
        // The 2 passed up is the number of observable local field slots this binding tracks.
        super(bindingComponent, root, 2);
        this.activityBarLayout = activityBarLayout;
        this.mainList = mainList;
        this.updateView = updateView;
    }
}

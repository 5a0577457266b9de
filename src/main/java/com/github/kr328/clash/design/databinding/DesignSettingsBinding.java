/*
 * Abstract base for the settings screen binding. It holds the activity bar, an observable scroll
 * view and the bound design in mSelf, typed as HelpDesign.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.HelpDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.github.kr328.clash.design.view.ObservableScrollView;

public abstract class DesignSettingsBinding extends ViewDataBinding {
    public final ActivityBarLayout activityBarLayout;
    public HelpDesign mSelf;
    public final ObservableScrollView scrollRoot;

    public DesignSettingsBinding(DataBindingComponent bindingComponent, View root, ActivityBarLayout activityBarLayout, ObservableScrollView scrollRoot) {
        // One observable local field slot is reserved for this binding.
        super(bindingComponent, root, 1);
        this.activityBarLayout = activityBarLayout;
        this.scrollRoot = scrollRoot;
    }
}

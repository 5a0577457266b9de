/*
 * Holds the two views of the logcat screen binding, an activity bar and a recycler list, which the
 * constructor stores once. It tells the superclass that there is one local observable field.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.github.kr328.clash.design.view.AppRecyclerView;

public abstract class DesignLogcatBinding extends ViewDataBinding {

    public final ActivityBarLayout activityBarLayout;
    public final AppRecyclerView recyclerList;


    public DesignLogcatBinding(DataBindingComponent bindingComponent, View root, ActivityBarLayout activityBarLayout, AppRecyclerView recyclerList) {
        super(bindingComponent, root, 1);
        this.activityBarLayout = activityBarLayout;
        this.recyclerList = recyclerList;
    }
}

/*
 * Declares the view references for the access-control screen binding: the activity bar, the menu
 * and search icons, and a nested list binding. It also declares the AccessControlDesign variable
 * mSelf. The constructor stores the views once and tells the superclass that there are 2 local
 * observable fields.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.AccessControlDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;

public abstract class DesignAccessControlBinding extends ViewDataBinding {

    public static final int INITIALIZED = 0;
    /**
     * Bound variable that the constructor does not set, so it stays null until it is assigned.
     */
    public AccessControlDesign mSelf;
    public final ActivityBarLayout activityBarLayout;
    public final CommonRecyclerListBindingImpl mainList;
    public final ImageView menuView;
    public final ImageView searchView;


    public DesignAccessControlBinding(View root, ImageView menuView, ImageView searchView,
        DataBindingComponent bindingComponent, CommonRecyclerListBindingImpl mainList, ActivityBarLayout activityBarLayout) {
        super(bindingComponent, root, 2);
        this.activityBarLayout = activityBarLayout;
        this.mainList = mainList;
        this.menuView = menuView;
        this.searchView = searchView;
    }
}

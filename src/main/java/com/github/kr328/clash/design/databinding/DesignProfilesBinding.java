/*
 * Base of the profiles screen binding: the top bar with the update and add buttons, the included
 * profile list, and the bound design in mSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.design.ProfilesDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;

public abstract class DesignProfilesBinding extends ViewDataBinding {
    public final ActivityBarLayout activityBarLayout;
    public final ImageView addView;
    public final CommonRecyclerListBindingImpl mainList;
    public final ImageView updateView;
    public ProfilesDesign mSelf;

    public DesignProfilesBinding(View root, ImageView addView, ImageView updateView, DataBindingComponent bindingComponent,
            CommonRecyclerListBindingImpl mainList, ActivityBarLayout activityBarLayout) {
        // Two observables: the design's surface and the included list.
        super(bindingComponent, root, 2);
        this.activityBarLayout = activityBarLayout;
        this.addView = addView;
        this.mainList = mainList;
        this.updateView = updateView;
    }

    /** Binds [self]; the next pass applies its insets and wires the buttons to it. */
    public void setSelf(ProfilesDesign self) {
        this.mSelf = self;
        invalidateAll();
    }
}

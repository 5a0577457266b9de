/*
 * Binds a layout made of a LinearLayout root and one TextView, and classId picks one of two
 * behaviours. With classId 0, set by the root-view constructor, the views are mapped from the root
 * and each rebind sets the text to null. With classId 1, set by the three-argument constructor,
 * the binding only tracks a dirty flag. Every overridden binding method switches on classId, and
 * all reads and writes of mDirtyFlags are synchronized on the instance.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class DesignAboutBindingImpl extends ViewDataBinding {

    // Selects which of the merged binding behaviours this instance uses
    public final int classId;
    /**
     * Bits of pending work, where nonzero means a rebind is pending. Mode 0 uses 0x2 as its
     * invalidate-all bit and the other mode uses 1.
     */
    public long mDirtyFlags;
    public final TextView mboundView1;

    public DesignAboutBindingImpl(DataBindingComponent bindingComponent, View root, TextView mboundView1) {
        super(0, root, bindingComponent);
        this.classId = 1;
        this.mboundView1 = mboundView1;
    }

    public DesignAboutBindingImpl(View root) {
        super(0, root, null);
        this.classId = 0;
        // Gathers 2 tagged views from root: slot 0 is the LinearLayout root and slot 1 is the
        // bound TextView.
        Object[] bindings = ViewDataBinding.mapBindings(root, 2, null, null);
        // Starts with every bit set, which the invalidateAll call below replaces with 0x2 before
        // requesting a rebind.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int classId = this.classId;
        switch(classId) {
            case 0 :
                executeBindingsInternal();
                return;
            default :
                synchronized(this) {
                    // This mode has no views to update, so a rebind only clears the pending flag.
                    mDirtyFlags = 0;
                }
                return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        int classId = this.classId;
        switch(classId) {
            case 0 :
                return hasPendingBindingsInternal();
            default :
                synchronized(this) {
                    if(mDirtyFlags != 0) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final void invalidateAll() {
        int classId = this.classId;
        switch(classId) {
            case 0 :
                invalidateAllInternal();
                return;
            default :
                synchronized(this) {
                    mDirtyFlags =1;
                }
                requestRebind();
                return;
        }
    }

    private final void executeBindingsInternal() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // the update marks a new rebind and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The mask 0x3 includes the invalidate-all bit 0x2, so after invalidateAll the text is set
        // to null. When the flags are 0 the view is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, null);
        }
    }
    private final boolean hasPendingBindingsInternal() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    private final void invalidateAllInternal() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int index, int localFieldId, BaseObservable observer) {
        int classId = this.classId;
        switch(classId) {
            // Neither mode observes a field, so a change is never reported and never triggers a
            // rebind.
            case 0 :
            default : {
                return false;
            }
        }
    }
}

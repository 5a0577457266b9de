/*
 * Completes the tips binding with a flag cycle that leaves the text untouched: invalidateAll sets
 * the flag to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import com.crowvpn.app.R;

public final class PreferenceTipsBindingImpl extends PreferenceTipsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // The tips id is the only entry, at slot 1.
        sViewsWithIds.put(R.id.tips, 1);
    }

    public PreferenceTipsBindingImpl(DataBindingComponent bindingComponent, View root, TextView tips) {
        super(bindingComponent, root, tips);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable object) {
        // Refuses every change notice, because nothing observable is bound.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, (BaseObservable) object);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The tips row has no variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }
}

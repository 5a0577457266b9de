/*
 * Gives the text field dialog binding a dirty-flag cycle that never touches the views:
 * invalidateAll sets a flag and requests a rebind, executeBindings clears it, and field changes
 * are always refused.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import com.crowvpn.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogTextFieldBindingImpl extends DialogTextFieldBinding  {

    /**
     * Maps the layout id and the field id to slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so hasPendingBindings reports false until invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.text_layout, 1);
        sViewsWithIds.put(R.id.text_field, 2);
    }

    public DialogTextFieldBindingImpl(DataBindingComponent bindingComponent, View root,
            TextInputEditText textField, TextInputLayout textLayout) {
        super(bindingComponent, root, textField, textLayout);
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
        // With no observable slots, there is no change to track.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, (BaseObservable) object);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The binding has no variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }
}

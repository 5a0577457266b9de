/*
 * Concrete binding for the editable list row, with no binding variables. A pending-rebind flag is
 * set by invalidateAll and cleared by executeBindings, and hasPendingBindings reads it, all under
 * the instance lock. A static table gives each row view a fixed index.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import com.crowvpn.app.R;

public final class AdapterEditableTextListBindingImpl extends AdapterEditableTextListBinding {
    /**
     * Nonzero while a rebind is pending; it is only read or written under the instance lock.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public AdapterEditableTextListBindingImpl(DataBindingComponent bindingComponent, View root, ImageView deleteView, TextView textView) {
        super(bindingComponent, root, deleteView, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released, so the monitor is not held while the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are tracked, so a change never marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The row has no binding variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag, since no variables exist to write into the views.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Text view gets index 1 and delete view gets index 2.
        sViewsWithIds.put(R.id.text_view, 1);
        sViewsWithIds.put(R.id.delete_view, 2);
    }
}

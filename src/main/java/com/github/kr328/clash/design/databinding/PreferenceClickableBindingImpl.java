/*
 * Completes the clickable preference binding with bookkeeping only: invalidateAll marks one dirty
 * bit and requests a rebind, executeBindings clears that bit without writing to any view, and
 * onFieldChange refuses every change.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import com.crowvpn.app.R;

public final class PreferenceClickableBindingImpl extends PreferenceClickableBinding  {

    /**
     * Pairs the icon, title, summary and divider ids with slots 1 to 4, in that order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Stays zero until invalidateAll runs, so a fresh binding reports nothing pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.summary_view, 3);
        sViewsWithIds.put(R.id.preference_divider, 4);
    }

    public PreferenceClickableBindingImpl(DataBindingComponent bindingComponent, View root, View iconView,
            View preferenceDivider, TextView summaryView, TextView titleView) {
        super(bindingComponent, root, iconView, preferenceDivider, summaryView, titleView);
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
        // No observable slots exist, so any notice is declined.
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

/*
 * Finishes the switch preference binding with dirty-flag bookkeeping alone: invalidateAll sets bit
 * 1 and requests a rebind, hasPendingBindings reads the flag under the lock, and executeBindings
 * clears it without changing the switch or any text.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;

import com.crowvpn.app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PreferenceSwitchBindingImpl extends PreferenceSwitchBinding  {

    /**
     * Pairs the icon, title, summary, switch and divider ids with slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0; in this class invalidateAll raises it and executeBindings lowers it.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.summary_view, 3);
        sViewsWithIds.put(R.id.switch_view, 4);
        sViewsWithIds.put(R.id.preference_divider, 5);
    }

    public PreferenceSwitchBindingImpl(DataBindingComponent bindingComponent, View root, View iconView,
            View preferenceDivider, TextView summaryView, SwitchMaterial switchView,
            TextView titleView) {
        super(bindingComponent, root, iconView, preferenceDivider, summaryView, switchView, titleView);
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
        // Always false, since no observable slot was registered with the base.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, (BaseObservable) object);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The row has no binding variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }
}

/*
 * Pads the search dialog's root LinearLayout by the current Surface's insets. invalidateAll and
 * Surface change notices in onFieldChange set bits in mDirtyFlags. executeBindings takes and
 * clears those bits, then writes all four paddings if any of the low three was set. Every read and
 * write of the flags inside these methods holds the lock on this.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.AppRecyclerView;

public final class DialogSearchBindingImpl extends DialogSearchBinding  {

    /**
     * Gives the slot index for each child id; slot 0, the root layout, has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is a Surface change, bit 2 an insets change and bit 4 a full invalidation; starting at
     * all ones reports pending work before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.close_view, 1);
        sViewsWithIds.put(R.id.keyword_view, 2);
        sViewsWithIds.put(R.id.main_list, 3);
    }

    public DialogSearchBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout before passing them to the base class
    private DialogSearchBindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1],
                (AppCompatEditText) bindings[2], (AppRecyclerView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags; bit 4 alone passes the mask 7 test in executeBindings.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the Surface, is observed; other slots and field ids are declined.
        if (localFieldId != 0) {
            return false;
        } else {
            Surface surface = (Surface) object;
            switch (fieldId) {
                // any property of the surface
                case 0:
                    synchronized(this) {
                        this.mDirtyFlags |= 1L;
                    }

                    return true;
                // the surface's insets
                case 14:
                    synchronized(this) {
                        this.mDirtyFlags |= 2L;
                    }

                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The surface is the dialog's only variable and is set through mSurface.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step means a notice that arrives during the
            // padding writes sets fresh bits for the next pass rather than being lost.
            this.mDirtyFlags = 0L;
        }

        Surface surface = this.mSurface;
        Insets insets = null;
        int start = 0;
        int bottom = 0;
        int top = 0;
        int end = 0;
        // Example: after invalidateAll the flags are 4, and 4 & 7 is nonzero, so a null Surface or
        // null insets still reaches the padding writes with every side at 0.
        if ((dirtyFlags & 7L) != 0L && surface != null) {
            insets = surface.insets;
        }

        if ((dirtyFlags & 7L) != 0L && insets != null) {
            start = insets.start;
            bottom = insets.bottom;
            top = insets.top;
            end = insets.end;
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Registering the surface as local field 0 makes its later notices come back
            // through onFieldChange.
            updateRegistration(0, surface);
            ViewBindingAdapter.setPaddingStart(this.mboundView0, start);
            ViewBindingAdapter.setPaddingTop(this.mboundView0, top);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, end);
            ViewBindingAdapter.setPaddingBottom(this.mboundView0, bottom);
        }

    }
}

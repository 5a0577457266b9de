/*
 * Applies the window insets of the bound Design's surface as padding. The activity bar gets the
 * top inset, and the root coordinator gets the start and end insets. The scroll view gets the
 * bottom inset, and its top padding is the toolbar height plus the top inset. The surface is
 * registered as local field 0, so its change notices set dirty bits through onFieldChange.
 * executeBindings recomputes all padding whenever any bit in 0xf is set.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.github.kr328.clash.design.view.ObservableScrollView;

public final class DesignAppCrashedBindingImpl extends DesignAppCrashedBinding {

    public long mDirtyFlags;
    public final CoordinatorLayout mboundView0;

    /**
     * Views found by id instead of by tag. Here logs_view goes into bindings slot 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logs_view, 3);
    }

    public DesignAppCrashedBindingImpl(View root) {
        // Four slots are filled: 0 is the root coordinator, 1 the scroll view, 2 the activity bar
        // and 3 the logs text view.
        this(root, ViewDataBinding.mapBindings(root, 4, null, sViewsWithIds));
    }

    private DesignAppCrashedBindingImpl(View root, Object[] bindings) {
        super(root,
            (TextView) bindings[3],
            null,
            (ActivityBarLayout) bindings[2],
            (ObservableScrollView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.activityBarLayout.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from a single value.
        Design mSelf = this.mSelf;
        float scrollRootPaddingTop = 0;
        // Insets default to 0, so a null self, surface or insets gives zero padding everywhere
        // except the scroll top, which still gets the toolbar height.
        int insetsBottom = 0;
        int insetsEnd = 0;
        int insetsTop = 0;
        int insetsStart = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            Surface surface;
            Insets insets = null;
            if (mSelf != null) {
                surface = mSelf.surface;
            }
            else {
                surface = null;
            }

            // Tracks the current surface as local field 0, so its later changes come back through
            // onFieldChange.
            updateRegistration(0, surface);
            if (surface != null) {
                insets = surface.insets;
            }

            if (insets != null) {
                insetsEnd = insets.end;
                insetsBottom = insets.bottom;
                insetsStart = insets.start;
                insetsTop = insets.top;
            }
            // The scroll content starts below the toolbar and the top inset
            scrollRootPaddingTop = scrollRoot.getResources().getDimension(R.dimen.toolbar_height) + (float) insetsTop;
        }
        // Uses the same mask as the compute step, so padding is applied exactly when the values
        // above were computed.
        if ((dirtyFlags & 0xfL) != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBarLayout, insetsTop);
            ViewBindingAdapter.setPaddingStart(this.mboundView0, insetsStart);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, insetsEnd);
            // Example: if the toolbar height resolves to 168 px and insetsTop is 63, the scroll
            // view gets a top padding of 231 px and the activity bar gets 63.
            ViewBindingAdapter.setPaddingTop(this.scrollRoot, scrollRootPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.scrollRoot, insetsBottom);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It lies inside the 0xf mask, so the next
                // executeBindings applies all padding.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable observer) {
        boolean result;
        // Only local field 0, the surface, is observed, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                result = onChangeSelfSurface((Surface) observer, fieldId);
                break;
            default :
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeSelfSurface(Surface surface, int fieldId) {
        // Field id 0 means the whole surface changed and sets 0x1, and id 14 sets 0x4. Any other
        // id returns false and leaves no rebind pending.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}

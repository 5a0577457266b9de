/*
 * Binds the proxy screen. Padding from the bound design's surface insets goes to the activity bar
 * and the root coordinator, and the URL test button sends a test request for the current page.
 * Surface notifications set bits in mDirtyFlags, and executeBindings consumes them under the lock.
 * The constructor's closing invalidateAll makes the first pass install the click listener. There
 * is no included layout, so pending work consists only of this binding's own flags.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ProxyDesign;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.generated.callback.OnClickListener$Listener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.channels.ChannelsKt;

public final class DesignProxyBindingImpl extends DesignProxyBinding implements OnClickListener$Listener {
    /**
     * Maps ids that have no binding expressions to slots 4 through 10 of the eleven-slot array, so
     * the constructor can pass those views to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    public final CoordinatorLayout mboundView0;
    public final OnClickListener mCallback11;
    /**
     * Bits: 1 and 4 for surface field changes, 8 for a full invalidation. They are guarded by the
     * lock on this.
     */
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the surface, registered as local field 0, is observed here.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.pages_view, 5);
        sViewsWithIds.put(R.id.action_buttons_layout, 6);
        sViewsWithIds.put(R.id.url_test_layout, 7);
        sViewsWithIds.put(R.id.url_test_progress_view, 8);
        sViewsWithIds.put(R.id.tab_layout_view, 9);
        sViewsWithIds.put(R.id.elevation_view, 10);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Design design = this.mSelf;
        int top = 0;
        int start = 0;
        int end = 0;
        // Mask 15 covers bits 1, 2, 4 and 8, so any recorded change reapplies the paddings; for
        // example, flags 4 give 4 & 15 = 4.
        long val = 15 & dirtyFlags;
        if (val != 0) {
            Surface surface = design != null ? design.surface : null;
            // Re-registers the surface so its next change returns through onFieldChange.
            updateRegistration(0, surface);
            Insets insets = surface != null ? surface.insets : null;
            // A missing surface or missing insets leave all three paddings at 0.
            if (insets != null) {
                end = insets.end;
                start = insets.start;
                top = insets.top;
            }
        }
        if (val != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBarLayout, top);
            ViewBindingAdapter.setPaddingStart(this.mboundView0, start);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, end);
        }
        // The listener is installed only on a full invalidation.
        if ((8 & dirtyFlags) != 0) {
            this.urlTestView.setOnClickListener(this.mCallback11);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public DesignProxyBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private DesignProxyBindingImpl(View root, Object[] bindings) {
        // Slot 1 is the activity bar, slots 10, 4, 5, 9, 7 and 8 come from the id table, and slot
        // 3 is the button the click listener is attached to.
        super(null, root, (ActivityBarLayout) bindings[1], (View) bindings[10], (TextView) bindings[4], (ViewPager2) bindings[5], (TabLayout) bindings[9], (FrameLayout) bindings[7], (ProgressBar) bindings[8], (MaterialButton) bindings[3]);
        // Overwritten with 8 by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.activityBarLayout.setTag(null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        coordinatorLayout.setTag(null);
        ((RelativeLayout) bindings[2]).setTag(null);
        this.urlTestView.setTag(null);
        setRootTag(root);
        // There is only one click source, so _internalCallbackOnClick ignores sourceId.
        this.mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override // com.github.kr328.clash.design.generated.callback.OnClickListener$Listener
    public final void _internalCallbackOnClick(int sourceId) {
        ProxyDesign proxyDesign = this.mSelf;
        // No request is sent while urlTesting is true, so taps during a running test are dropped.
        // The request carries the index of the page currently shown in pagesView.
        if (proxyDesign != null && !proxyDesign.urlTesting) {
            ChannelsKt.trySendBlocking(proxyDesign.requests, new ProxyDesign.Request.UrlTest(proxyDesign.binding.pagesView.getCurrentItem(), null));
        }
    }
}

/*
 * Binds the profiles screen. It reads insets from the bound design's surface and applies them as
 * padding to the activity bar, the root coordinator and an included recycler list. It also wires
 * two image buttons so they send requests into the design. Changes from the surface and from the
 * included list arrive in onFieldChange and set bits in mDirtyFlags. executeBindings later takes
 * and clears those bits under the lock and applies only what they cover. The constructor ends with
 * invalidateAll, so the first pass sets both padding and click listeners.
 */
package com.github.kr328.clash.design.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.Design;
import com.github.kr328.clash.design.ProfilesDesign;
import com.github.kr328.clash.design.ProfilesDesign$Request$Create;
import com.github.kr328.clash.design.generated.callback.OnClickListener;
import com.github.kr328.clash.design.generated.callback.OnClickListener$Listener;
import com.github.kr328.clash.design.ui.Insets;
import com.github.kr328.clash.design.ui.Surface;
import com.github.kr328.clash.design.view.ActivityBarLayout;

public final class DesignProfilesBindingImpl extends DesignProfilesBinding implements OnClickListener$Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds;
    public final CoordinatorLayout mboundView0;
    public final OnClickListener mCallback28;
    public final OnClickListener mCallback29;
    /**
     * Bits of pending work: 1 and 8 for surface field changes, 2 for the included list, 16 for a
     * full invalidation. Every read and write holds the lock on this.
     */
    public long mDirtyFlags;

    static {
        // Slot 5 of the seven mapped bindings is the included common_recycler_list layout, which
        // the constructor casts to the list binding.
        sIncludes.setIncludes(2, new String[]{"common_recycler_list"}, new int[]{5}, new int[]{R.layout.common_recycler_list});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.update_layout, 6);
    }

    public final boolean onFieldChange(int localFieldId, int fieldId, BaseObservable object) {
        // Local field 0 is the surface registered in executeBindings, and local field 1 is the
        // included list.
        if (localFieldId == 0) {
            return onChangeSelfSurface(fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        // Change notification from the included main list binding
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, (BaseObservable) object);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The design is bound through setSelf.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.mainList.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Design design = this.mSelf;
        int top = 0;
        int start = 0;
        int end = 0;
        Insets insets = null;
        // Mask 29 covers bits 1, 4, 8 and 16, so insets are reapplied after any surface change or
        // full invalidation. Bit 2 alone, from the list, skips this block: flags 2 give 2 & 29 =
        // 0, and only the list's own bindings run below.
        long val = mDirtyFlags & 29;
        if (val != 0) {
            Surface surface = design != null ? design.surface : null;
            // Registering the surface as local field 0 makes its later notifications come back
            // through onFieldChange.
            updateRegistration(0, surface);
            insets = surface != null ? surface.insets : null;
            // With no surface or no insets, all three paddings stay 0 and the list receives null
            // insets.
            if (insets != null) {
                end = insets.end;
                start = insets.start;
                top = insets.top;
            }
        }
        if (val != 0) {
            ViewBindingAdapter.setPaddingTop(this.activityBarLayout, top);
            this.mainList.setInsets(insets);
            ViewBindingAdapter.setPaddingStart(this.mboundView0, start);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, end);
        }
        // Listeners are set only on a full invalidation, which the constructor triggers once.
        if ((16 & mDirtyFlags) != 0) {
            this.addView.setOnClickListener(this.mCallback29);
            this.updateView.setOnClickListener(this.mCallback28);
        }
        // Runs the included list's pending bindings in the same pass, after its insets were handed
        // over.
        this.mainList.executeBindingsInternal();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also counts as pending if the included list still has work, since executeBindings drives
        // it.
        if (this.mainList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final boolean onChangeSelfSurface(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public DesignProfilesBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 7, sIncludes, sViewsWithIds));
    }

    private DesignProfilesBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[4], (ImageView) bindings[3], null, (CommonRecyclerListBindingImpl) bindings[5], (ActivityBarLayout) bindings[1]);
        // invalidateAll at the end of the constructor replaces this -1 with 16.
        this.mDirtyFlags = -1L;
        this.activityBarLayout.setTag(null);
        this.addView.setTag(null);
        if (this.mainList != null) {
            // Links the included list back to this binding as its container.
            this.mainList.mContainingBinding = this;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        coordinatorLayout.setTag(null);
        ((RelativeLayout) bindings[2]).setTag(null);
        this.updateView.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to the update button and id 2 to the add button;
        // _internalCallbackOnClick switches on these ids.
        this.mCallback28 = new OnClickListener(this, 1);
        this.mCallback29 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override // com.github.kr328.clash.design.generated.callback.OnClickListener$Listener
    public final void _internalCallbackOnClick(int sourceId) {
        Design design;
        if (sourceId == 1) {
            ProfilesDesign profilesDesign = this.mSelf;
            // Spins the update button with the design's rotate animation before sending the
            // request; nothing happens when no design is bound.
            if (profilesDesign != null) {
                profilesDesign.binding.updateView.startAnimation(profilesDesign.rotateAnimation);
                profilesDesign.post(ProfilesDesign$Request$Create.INSTANCE$1);
            }
        } else if (sourceId == 2 && (design = this.mSelf) != null) {
            // The add button sends the other Create instance; the result of trySend is ignored in
            // both branches.
            ((ProfilesDesign) design).post(ProfilesDesign$Request$Create.INSTANCE);
        }
    }
}

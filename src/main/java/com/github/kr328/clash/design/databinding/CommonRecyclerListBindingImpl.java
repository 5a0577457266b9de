/*
 * Binding of the shared list layout (common_recycler_list): a RecyclerView that keeps clear of
 * the bottom inset it is given. It is included by screen bindings, which drive its bindings.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.kr328.clash.design.ui.Insets;

public final class CommonRecyclerListBindingImpl extends ViewDataBinding {
    public final RecyclerView recyclerList;
    /** The binding that includes this one. */
    public ViewDataBinding mContainingBinding;
    private Insets mInsets;
    private boolean mDirty;

    public CommonRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.recyclerList = (RecyclerView) root;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setInsets(Insets insets) {
        synchronized (this) {
            this.mInsets = insets;
            this.mDirty = true;
        }
    }

    /** Runs this binding's pending work now, as part of the including binding's pass. */
    public void executeBindingsInternal() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        Insets insets;
        synchronized (this) {
            insets = this.mInsets;
            this.mDirty = false;
        }
        recyclerList.setPadding(0, 0, 0, insets != null ? insets.bottom : 0);
    }
}

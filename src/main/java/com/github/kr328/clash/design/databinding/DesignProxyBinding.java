/*
 * Holds the proxy screen's activity bar, elevation line, empty text, group pager, tab strip and
 * URL-test button with its progress view, all fixed at construction, plus the ProxyDesign the
 * layout binds as self. The base watches one observable, the design's Surface, whose insets the
 * subclass applies as padding.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.ProxyDesign;
import com.github.kr328.clash.design.view.ActivityBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class DesignProxyBinding extends ViewDataBinding {
    public final ActivityBarLayout activityBarLayout;
    public final View elevationView;
    public final TextView emptyView;
    public final ViewPager2 pagesView;
    public final TabLayout tabLayoutView;
    public final FrameLayout urlTestLayout;
    public final ProgressBar urlTestProgressView;
    public final MaterialButton urlTestView;
    public ProxyDesign mSelf;

    public DesignProxyBinding(Object _bindingComponent, View _root, ActivityBarLayout activityBarLayout,
            View elevationView, TextView emptyView, ViewPager2 pagesView, TabLayout tabLayoutView,
            FrameLayout urlTestLayout, ProgressBar urlTestProgressView, MaterialButton urlTestView) {
        super(_bindingComponent, _root, 1);
        this.activityBarLayout = activityBarLayout;
        this.elevationView = elevationView;
        this.emptyView = emptyView;
        this.pagesView = pagesView;
        this.tabLayoutView = tabLayoutView;
        this.urlTestLayout = urlTestLayout;
        this.urlTestProgressView = urlTestProgressView;
        this.urlTestView = urlTestView;
    }

    public static DesignProxyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_proxy, root, attachToRoot, null);
    }

    public ProxyDesign getSelf() {
        return mSelf;
    }

    /** Binds the design and rebinds everything, since the paddings and the click both read it. */
    public void setSelf(ProxyDesign self) {
        mSelf = self;
        invalidateAll();
    }

    /** The layout's only variable is self, the ProxyDesign. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (!(variable instanceof ProxyDesign)) {
            return false;
        }
        setSelf((ProxyDesign) variable);
        return true;
    }
}

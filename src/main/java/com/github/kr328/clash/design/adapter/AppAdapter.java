/*
 * RecyclerView adapter for app rows with a selection mark. The caller replaces apps and supplies
 * the set of selected package names. Each bind writes the AppInfo into a data-binding row, sets
 * the selected flag from that set and installs a click listener that captures the holder, this
 * adapter and the row's app.
 */
package com.github.kr328.clash.design.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView$Adapter;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.databinding.AdapterAppBindingImpl;
import com.github.kr328.clash.design.model.AppInfo;
import com.github.kr328.clash.design.util.I18nKt;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

public final class AppAdapter extends RecyclerView$Adapter {
    public final Context context;
    /**
     * Holds package names by reference, so changes the caller makes show up at the next bind.
     */
    public final Set selected;
    /**
     * Starts empty, so getItemCount is 0 until the caller assigns a list.
     */
    public List apps;

    public AppAdapter(Context context, Set set) {
        this.context = context;
        this.selected = set;
        this.apps = EmptyList.INSTANCE;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView$ViewHolder viewHolder, int i) {
        AppAdapter$Holder appAdapter$Holder = (AppAdapter$Holder) viewHolder;
        AppInfo appInfo = (AppInfo) this.apps.get(i);
        AdapterAppBindingImpl adapterAppBindingImpl = appAdapter$Holder.binding;
        adapterAppBindingImpl.mApp = appInfo;
        // Dirty bit 1 marks the app property stale and is set under the binding's lock.
        // requestRebind then schedules the views to refresh.
        synchronized (adapterAppBindingImpl) {
            adapterAppBindingImpl.mDirtyFlags |= 1;
        }
        adapterAppBindingImpl.notifyPropertyChanged(1);
        adapterAppBindingImpl.requestRebind();
        // Selection is written on every bind because holders are recycled and would otherwise keep
        // a previous row's state.
        appAdapter$Holder.binding.setSelected(this.selected.contains(appInfo.packageName));
        appAdapter$Holder.binding.mRoot.setOnClickListener(new AppAdapter$$ExternalSyntheticLambda0(appAdapter$Holder, this, appInfo, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView$ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Context context = this.context;
        LayoutInflater from = LayoutInflater.from(context);
        // The row is inflated against this root, not the RecyclerView passed in. attachToRoot is
        // false, so the RecyclerView still adds the view itself.
        ViewGroup root = I18nKt.getRoot(context);
        int i = AdapterAppBindingImpl.$r8$clinit;
        DataBinderMapperImpl dataBinderMapperImpl = DataBindingUtil.sMapper;
        AdapterAppBindingImpl adapterAppBindingImpl = (AdapterAppBindingImpl) ViewDataBinding.inflateInternal(from, R.layout.adapter_app, root, false, null);
        return new AppAdapter$Holder(adapterAppBindingImpl);
    }
}

/*
 * RecyclerView adapter for file rows. All rows share one ObservableCurrentTime, and each new
 * binding registers it as observable 0, so a change notification from that object refreshes every
 * row bound to it. Binding sets the row's File and two click handlers, open and more, each
 * capturing that file.
 */
package com.github.kr328.clash.design.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView$Adapter;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.crowvpn.app.R;
import com.github.kr328.clash.FilesActivity;
import com.github.kr328.clash.design.FilesDesign$adapter$1;
import com.github.kr328.clash.design.databinding.AdapterFileBindingImpl;
import com.github.kr328.clash.design.model.File;
import com.github.kr328.clash.design.ui.ObservableCurrentTime;

import java.util.List;

import kotlin.collections.EmptyList;

public final class FileAdapter extends RecyclerView$Adapter {
    public final FilesActivity context;
    public final FilesDesign$adapter$1 open;
    public final FilesDesign$adapter$1 more;
    /**
     * A single instance for the whole adapter, created here, so rows never get their own copy.
     */
    public final ObservableCurrentTime currentTime;
    /**
     * The caller replaces this list as a whole, and it starts empty.
     */
    public List files;

    public FileAdapter(FilesActivity filesActivity, FilesDesign$adapter$1 filesDesign$adapter$1, FilesDesign$adapter$1 filesDesign$adapter$12) {
        this.context = filesActivity;
        this.open = filesDesign$adapter$1;
        this.more = filesDesign$adapter$12;
        this.currentTime = new ObservableCurrentTime();
        this.files = EmptyList.INSTANCE;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.files.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView$ViewHolder viewHolder, int i) {
        FileAdapter$Holder fileAdapter$Holder = (FileAdapter$Holder) viewHolder;
        File file = (File) this.files.get(i);
        AdapterFileBindingImpl adapterFileBindingImpl = fileAdapter$Holder.binding;
        adapterFileBindingImpl.mFile = file;
        // Dirty bit 8 marks the file stale under the binding's lock. Property 11 is then notified
        // and requestRebind schedules the refresh.
        synchronized (adapterFileBindingImpl) {
            adapterFileBindingImpl.mDirtyFlags |= 8;
        }
        adapterFileBindingImpl.notifyPropertyChanged(11);
        adapterFileBindingImpl.requestRebind();
        // Both handlers are rebuilt on every bind, so a recycled holder acts on its new file
        // rather than the one it showed before.
        adapterFileBindingImpl.setOpen(new FileAdapter$$ExternalSyntheticLambda0(this, file, 0));
        adapterFileBindingImpl.setMore(new FileAdapter$$ExternalSyntheticLambda0(this, file, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView$ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int i = AdapterFileBindingImpl.$r8$clinit;
        DataBinderMapperImpl dataBinderMapperImpl = DataBindingUtil.sMapper;
        AdapterFileBindingImpl adapterFileBindingImpl = (AdapterFileBindingImpl) ViewDataBinding.inflateInternal(from, R.layout.adapter_file, viewGroup, false, null);
        ObservableCurrentTime observableCurrentTime = this.currentTime;
        // Registering at slot 0 ties this binding to the shared time object. The field, dirty bit
        // 1 and property 10 are then set the same way the file is set in onBindViewHolder.
        adapterFileBindingImpl.updateRegistration(0, observableCurrentTime);
        adapterFileBindingImpl.mCurrentTime = observableCurrentTime;
        synchronized (adapterFileBindingImpl) {
            adapterFileBindingImpl.mDirtyFlags |= 1;
        }
        adapterFileBindingImpl.notifyPropertyChanged(10);
        adapterFileBindingImpl.requestRebind();
        return new FileAdapter$Holder(adapterFileBindingImpl);
    }
}

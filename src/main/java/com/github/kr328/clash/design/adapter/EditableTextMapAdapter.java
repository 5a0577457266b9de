/*
 * RecyclerView adapter for editable key/value entries stored as Pair objects in a list shared with
 * the caller. Each row shows the pair's first element as the key and its second as the value. Each
 * row also has a delete button whose listener captures the whole Pair.
 */
package com.github.kr328.clash.design.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.crowvpn.app.R;
import com.github.kr328.clash.design.ProfilesDesign$$ExternalSyntheticLambda2;
import com.github.kr328.clash.design.databinding.AdapterEditableTextMapBinding;
import com.github.kr328.clash.design.preference.TextAdapter$Companion$String$1;

import java.util.List;

import androidx.core.util.Pair;

public final class EditableTextMapAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Each element must be a Pair whose first and second are strings, or the casts in
     * onBindViewHolder fail.
     */
    public final List values;
    public final TextAdapter$Companion$String$1 keyAdapter;
    public final TextAdapter$Companion$String$1 valueAdapter;

    public EditableTextMapAdapter(Context context, List list, TextAdapter$Companion$String$1 textAdapter$Companion$String$1, TextAdapter$Companion$String$1 textAdapter$Companion$String$12) {
        this.context = context;
        this.values = list;
        this.keyAdapter = textAdapter$Companion$String$1;
        this.valueAdapter = textAdapter$Companion$String$12;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Reads the live size of the shared list on every call.
        return this.values.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EditableTextMapAdapter$Holder editableTextMapAdapter$Holder = (EditableTextMapAdapter$Holder) viewHolder;
        Pair pair = (Pair) this.values.get(i);
        AdapterEditableTextMapBinding adapterEditableTextMapBinding = editableTextMapAdapter$Holder.binding;
        adapterEditableTextMapBinding.keyView.setText((String) pair.first);
        adapterEditableTextMapBinding.valueView.setText((String) pair.second);
        // The listener captures the Pair instance rather than position i, so it still identifies
        // this entry if rows shift before the click.
        adapterEditableTextMapBinding.deleteView.setOnClickListener(new ProfilesDesign$$ExternalSyntheticLambda2(this, 3, pair));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int i = AdapterEditableTextMapBinding.$r8$clinit;
        // The RecyclerView is used as the parent for layout params but the view is not attached;
        // the RecyclerView adds it itself.
        return new EditableTextMapAdapter$Holder(DataBindingUtil.inflate(from, R.layout.adapter_editable_text_map, viewGroup, false));
    }
}

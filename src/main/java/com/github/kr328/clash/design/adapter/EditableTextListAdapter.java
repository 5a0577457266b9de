/*
 * RecyclerView adapter for a list of editable strings. Each row shows one value from the shared
 * values list and has a delete button. The list is held by reference, so rows reflect whatever it
 * holds at bind time.
 */
package com.github.kr328.clash.design.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.crowvpn.app.R;
import com.github.kr328.clash.BaseActivity;
import com.github.kr328.clash.design.ProfilesDesign$$ExternalSyntheticLambda2;
import com.github.kr328.clash.design.databinding.AdapterEditableTextListBinding;
import com.github.kr328.clash.design.preference.TextAdapter$Companion$String$1;

import java.util.ArrayList;

public final class EditableTextListAdapter extends RecyclerView.Adapter {
    public final BaseActivity context;
    /**
     * This is the list instance the caller passed, and getItemCount reads its live size.
     */
    public final ArrayList values;
    public final TextAdapter$Companion$String$1 adapter;

    public EditableTextListAdapter(BaseActivity baseActivity, ArrayList arrayList, TextAdapter$Companion$String$1 textAdapter$Companion$String$1) {
        this.context = baseActivity;
        this.values = arrayList;
        this.adapter = textAdapter$Companion$String$1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.values.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EditableTextListAdapter$Holder editableTextListAdapter$Holder = (EditableTextListAdapter$Holder) viewHolder;
        Object value = this.values.get(i);
        AdapterEditableTextListBinding adapterEditableTextListBinding = editableTextListAdapter$Holder.binding;
        // Each element is cast to String, so the list must hold only strings.
        adapterEditableTextListBinding.textView.setText((String) value);
        // The delete listener captures this adapter and the value object rather than position i,
        // so it still names the same element if rows shift before the click.
        adapterEditableTextListBinding.deleteView.setOnClickListener(new ProfilesDesign$$ExternalSyntheticLambda2(this, 2, value));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int i = AdapterEditableTextListBinding.$r8$clinit;
        // The RecyclerView is used as the parent for layout params but the view is not attached;
        // the RecyclerView adds it itself.
        return new EditableTextListAdapter$Holder((AdapterEditableTextListBinding) DataBindingUtil.inflate(from, R.layout.adapter_editable_text_list, viewGroup, false));
    }
}

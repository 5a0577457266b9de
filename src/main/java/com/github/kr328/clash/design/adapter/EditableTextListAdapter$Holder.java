/*
 * A row of EditableTextListAdapter: the row's binding, whose root is the holder's view.
 */
package com.github.kr328.clash.design.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.github.kr328.clash.design.databinding.AdapterEditableTextListBinding;

public final class EditableTextListAdapter$Holder extends RecyclerView.ViewHolder {
    public final AdapterEditableTextListBinding binding;

    public EditableTextListAdapter$Holder(AdapterEditableTextListBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

/*
 * A row of EditableTextMapAdapter: the row's binding, whose root is the holder's view.
 */
package com.github.kr328.clash.design.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.github.kr328.clash.design.databinding.AdapterEditableTextMapBinding;

public final class EditableTextMapAdapter$Holder extends RecyclerView.ViewHolder {
    public final AdapterEditableTextMapBinding binding;

    public EditableTextMapAdapter$Holder(AdapterEditableTextMapBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

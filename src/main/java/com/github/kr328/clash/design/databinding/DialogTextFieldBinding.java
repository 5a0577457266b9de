/*
 * Holds the text dialog's TextInputLayout and the TextInputEditText inside it, both fixed at
 * construction. The base gets zero observable slots, so no bound object can report changes to this
 * binding.
 */
package com.github.kr328.clash.design.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DialogTextFieldBinding extends ViewDataBinding {
    public final TextInputEditText textField;
    public final TextInputLayout textLayout;

    public DialogTextFieldBinding(DataBindingComponent _bindingComponent, View _root, TextInputEditText textField,
            TextInputLayout textLayout) {
        super(_bindingComponent, _root, 0);
        this.textField = textField;
        this.textLayout = textLayout;
    }
}

/*
 * Plain list adapter for a popup of text entries with one highlighted entry. Theme colors are
 * resolved once in the constructor. getView reuses a recycled simple_list_item_1 view when given
 * one, paints the row at index selected with the primary color and paints the rest with neutral
 * colors.
 */
package com.github.kr328.clash.design.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crowvpn.app.R;
import com.github.kr328.clash.BaseActivity;
import com.github.kr328.clash.design.util.I18nKt;

import java.util.ArrayList;

public final class PopupListAdapter extends BaseAdapter {
    public final BaseActivity context;
    public final ArrayList texts;
    public final int colorPrimary;
    public final int colorOnPrimary;
    public final int colorControlNormal;
    /**
     * Index of the highlighted entry; a value outside 0..size-1 leaves every row unhighlighted.
     */
    public final int selected;

    public PopupListAdapter(BaseActivity baseActivity, ArrayList arrayList, int i) {
        this.context = baseActivity;
        this.texts = arrayList;
        this.selected = i;
        this.colorPrimary = I18nKt.resolveThemedColor(baseActivity, R.attr.colorPrimary);
        this.colorOnPrimary = I18nKt.resolveThemedColor(baseActivity, R.attr.colorOnPrimary);
        this.colorControlNormal = I18nKt.resolveThemedColor(baseActivity, R.attr.colorControlNormal);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.texts.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.texts.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids come from the text's hash code, so equal texts share an id.
        return this.texts.get(i).hashCode();
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        View inflate;
        if (view == null) {
            inflate = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            textView = (TextView) inflate.findViewById(android.R.id.text1);
        } else {
            // A recycled view is assumed to come from this adapter and to have a text1 child.
            textView = (TextView) view.findViewById(android.R.id.text1);
            inflate = view;
        }
        textView.setText((CharSequence) this.texts.get(i));
        if (i == this.selected) {
            int i2 = this.colorPrimary;
            // Alpha 200 of 255 keeps the primary color mostly opaque, so a primary of 0xFF6200EE
            // becomes 0xC86200EE.
            textView.setBackgroundColor(Color.argb(200, Color.red(i2), Color.green(i2), Color.blue(i2)));
            textView.setTextColor(this.colorOnPrimary);
        } else {
            // Both branches set the background and text color because a recycled view may still
            // carry another row's highlight. A background of 0 is fully transparent.
            textView.setBackgroundColor(0);
            textView.setTextColor(this.colorControlNormal);
        }
        return inflate;
    }
}

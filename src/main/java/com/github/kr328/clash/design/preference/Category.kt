/*
 * A category header between groups of preference rows.
 */
package com.github.kr328.clash.design.preference

import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import com.crowvpn.app.R

/**
 * Inflates the category layout with no parent and unattached, so addElement alone places it, after
 * the rows already added.
 */
fun PreferenceScreenScope.category(@StringRes text: Int) {
    val view = LayoutInflater.from(context).inflate(R.layout.preference_category, null, false) as TextView
    view.setText(text)
    addElement(view)
}

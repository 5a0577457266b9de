/*
 * A ScrollView that tells its listeners (view, left, top, old left, old top) about each scroll.
 */
package com.github.kr328.clash.design.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {
    val scrollChangedListeners: MutableCollection<(View, Int, Int, Int, Int) -> Unit> = mutableListOf()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedListeners.forEach { it(this, l, t, oldl, oldt) }
    }
}

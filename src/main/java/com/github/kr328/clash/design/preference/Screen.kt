/*
 * A preference screen: a vertical list of preference rows built by a block, and the scope that
 * the rows' functions (category, switch, selectableList) add themselves to.
 */
package com.github.kr328.clash.design.preference

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope

interface PreferenceScreenScope {
    val context: Context

    /** Appends a row to the screen. */
    fun addElement(view: View)
}

/** The screen [preferenceScreen] builds: its rows stand in [root]. */
class ScreenKtPreferenceScreenImpl1(
    override val context: Context,
    scope: CoroutineScope,
) : PreferenceScreenScope, CoroutineScope by scope {
    val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    override fun addElement(view: View) = root.addView(view)
}

fun CoroutineScope.preferenceScreen(
    context: Context,
    block: PreferenceScreenScope.() -> Unit,
): ScreenKtPreferenceScreenImpl1 = ScreenKtPreferenceScreenImpl1(context, this).apply(block)

/*
 * Checks the three editable preference rows by clicking through their dialogs as a user would,
 * then reading the bound properties. Each editor opens an AlertDialog. next idles the looper and
 * takes the latest dialog, checking that it is new and showing, so a step that opened nothing
 * fails at once instead of acting on the old dialog. The list and map editors open one text dialog
 * per entered value from their neutral Add button.
 */
package com.github.kr328.clash.design.preference

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.crowvpn.app.R
import com.github.kr328.clash.MetaFeatureSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The editable text, list and map rows through their launch actions, editors and adapters. */
@RunWith(RobolectricTestRunner::class)
class EditorsTest {
    /**
     * These are plain holders whose property references the editors write. The starting values
     * give the list and map editors a first row to delete.
     */
    class Values {
        var text: String? = null
        var list: List<String>? = listOf("a", "b")
        var map: Map<String, String>? = mapOf("k" to "v")
    }

    private fun next(previous: Dialog?): AlertDialog {
        // The timed idle lets queued show work run before the latest dialog is read.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        return (ShadowDialog.getLatestDialog() as AlertDialog).also { check(it !== previous && it.isShowing) }
    }

    private fun AlertDialog.enter(text: String) {
        findViewById<EditText>(R.id.text_field)!!.setText(text)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Walks the view tree depth first and collects every view with the delete id, so first() is
     * the top row's delete button.
     */
    private fun View.deleteViews(): List<View> = if (id == R.id.delete_view) listOf(this) else
        (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).deleteViews() } } ?: emptyList()

    /** Deletes the first row, adds one through Add (one text dialog per entered text) and taps OK. */
    private fun AlertDialog.deleteFirstAndAdd(vararg texts: String) {
        window!!.decorView.deleteViews().first().performClick()
        getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        var previous: Dialog = this
        // For the map there are two texts, key first and then value, and each dialog is checked to
        // differ from the one before it.
        for (text in texts) previous = next(previous).apply { enter(text) }
        ShadowLooper.idleMainLooper()
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun editorsWriteTheirPropertyOnOk() {
        val activity = Robolectric.buildActivity(MetaFeatureSettingsActivity::class.java).setup().get()
        val values = Values()
        val rows = activity.preferenceScreen(activity) {
            editableText(values::text, 0, R.string.mode, R.string.dont_modify)
            editableTextList(values::list, 0, R.string.mode, R.string.dont_modify)
            editableTextMap(values::map, 0, R.string.mode, R.string.dont_modify)
        }.root

        rows.getChildAt(0).performClick()
        next(null).enter("x")
        ShadowLooper.idleMainLooper()
        assertEquals("x", values.text)

        rows.getChildAt(1).performClick()
        // The list starts as a, b; deleting a and adding c leaves b, c.
        next(ShadowDialog.getLatestDialog()).deleteFirstAndAdd("c")
        assertEquals(listOf("b", "c"), values.list)

        rows.getChildAt(2).performClick()
        // Deleting k=v and adding key a with value 1 leaves a single entry, which the row's
        // summary then shows as a=1.
        next(ShadowDialog.getLatestDialog()).deleteFirstAndAdd("a", "1")
        assertEquals(mapOf("a" to "1"), values.map)
        assertEquals("a=1", rows.getChildAt(2).findViewById<TextView>(R.id.summary_view).text)
    }
}

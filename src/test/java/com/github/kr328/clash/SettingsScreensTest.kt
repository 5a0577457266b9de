/*
 * Exercises the settings activities under Robolectric: app settings, network routing, override
 * mode and profiles. Each test launches an activity, waits until the wanted widgets exist in its
 * decor view, drives them with clicks, and then checks stored preferences, package-manager
 * component states or the engine's override slots through ClashManager. Whether Clash is running
 * is signalled by started and stopped broadcasts. clashStopped sends the stopped one before every
 * test, so a test that needs the running state sends the started one before launching. Screenshots
 * are written to target/screenshots.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.crowvpn.app.R
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigOverride
import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.design.ProfilesDesign
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.service.ClashManager
import com.github.kr328.clash.service.store.ServiceStore
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowLooper
import stubs.panel.PanelStubServer

/** The settings screens through their activities and designs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsScreensTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Clash is stopped unless a test starts it (the broadcasts' state outlives a test). */
    @Before
    fun clashStopped() = clash(Intents.ACTION_CLASH_STOPPED)

    /**
     * Sends the broadcast to this package only, then idles the main looper so the receivers have
     * run before the next step.
     */
    private fun clash(action: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first with the parent before its children, returning every view in the subtree that is
     * an instance of type, in tree order.
     */
    private fun <V : View> View.all(type: Class<V>): List<V> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    /**
     * Waits until exactly rows switches exist, so the returned list holds all of them in on-screen
     * tree order.
     */
    private fun <A : Activity> launch(type: Class<A>, rows: Int): Pair<A, List<SwitchMaterial>> {
        val activity = Robolectric.buildActivity(type).setup().get()
        waitUntil { activity.window.decorView.all(SwitchMaterial::class.java).size == rows }
        return activity to activity.window.decorView.all(SwitchMaterial::class.java)
    }

    /**
     * Draws the decor view at the configured screen size into an ARGB bitmap and writes it as
     * target/screenshots/<name>.png, creating the folder if needed.
     */
    private fun Activity.screenshot(name: String) {
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun appSettingsSwitchesSaveTheirValueAndTakeEffect() {
        // A fake app task is registered so the hide-from-recents switch has a task to exclude.
        val task = ShadowAppTask.newInstance()
        shadowOf(context.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val (activity, switches) = launch(AppSettingsActivity::class.java, 4)
        activity.screenshot("app-settings")
        // Starting values: the first three switches are off and the last is on. The last one is
        // enabled because Clash is stopped.
        assertEquals(listOf(false, false, false, true), switches.map { it.isChecked })
        assertTrue(switches.last().isEnabled)
        // Clicks the row that holds each switch, two parents up, which flips all four.
        switches.forEach { (it.parent.parent as View).performClick() }
        ShadowLooper.idleMainLooper()

        val pm = context.packageManager
        // The four flips, in order: RestartReceiver enabled; the icon hidden, with the launcher
        // alias disabled; the app hidden from recents, with the task excluded; and the dynamic
        // notification turned off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(context, RestartReceiver::class.java)))
        assertTrue(UiStore(context).hideAppIcon)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(context, AppSettingsActivity.LAUNCHER_ALIAS)))
        assertTrue(UiStore(context).hideFromRecents)
        assertTrue(shadowOf(task).isExcludedFromRecents)
        assertFalse(ServiceStore(context).dynamicNotification)
    }

    @Test
    fun trafficNotificationIsLockedWhileClashRuns() {
        // The started broadcast goes out before launch, so the screen opens in the running state.
        clash(Intents.ACTION_CLASH_STARTED)
        val (_, switches) = launch(AppSettingsActivity::class.java, 4)
        // Only the last switch locks while Clash runs; the others stay usable.
        assertFalse(switches.last().isEnabled)
        assertTrue(switches.first().isEnabled)
    }

    @Test
    fun networkRoutingSwitchSavesGlobalModeAndPutsItInTheEngine() {
        // The Session slot is reset so the routing switch starts off.
        ClashManager.patchOverride(Clash.OverrideSlot.Session, ConfigOverride())
        val (_, switches) = launch(NetworkSettingsActivity::class.java, 1)
        assertFalse(switches.single().isChecked)
        switches.single().toggle()
        // The new mode reaches the engine asynchronously, so the test polls for it.
        waitUntil { ClashManager.queryOverride(Clash.OverrideSlot.Session).mode == TunnelState.Mode.Global }
        assertTrue(UiStore(context).crowGlobalMode)
    }

    @Test
    fun overrideModeIsReadFromAndWrittenToTheEngine() {
        // The Persist slot is set to Rule so the summary has a known starting value.
        ClashManager.patchOverride(Clash.OverrideSlot.Persist, ConfigOverride(TunnelState.Mode.Rule))
        val activity = Robolectric.buildActivity(OverrideSettingsActivity::class.java).setup().get()
        var rows: List<TextView> = emptyList()
        // Keeps the TextViews from the last poll, so the lookups below use the same views. It
        // waits until a summary_view exists.
        waitUntil { activity.window.decorView.all(TextView::class.java).also { rows = it }.any { it.id == R.id.summary_view } }
        assertEquals("Rule", rows.single { it.id == R.id.summary_view }.text)
        (rows.single { it.id == R.id.summary_view }.parent.parent.parent as View).performClick()
        // Picks the popup's third entry; the wait below expects that to be Global.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2)
        waitUntil { ClashManager.queryOverride(Clash.OverrideSlot.Persist).mode == TunnelState.Mode.Global }
        // The same TextView now reads Global, so the summary follows the engine's value.
        assertEquals("Global", rows.single { it.id == R.id.summary_view }.text)
    }

    /**
     * getLatestDialog keeps returning the earlier dialog after a new click, so the wait also
     * requires a showing dialog that differs from previous.
     */
    private fun sourceDialog(previous: Dialog?): AlertDialog {
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Fills the dialog's text field and presses its positive button.
     */
    private fun AlertDialog.enter(url: String) {
        findViewById<EditText>(R.id.text_field)!!.setText(url)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun profilesListsTheImportedOneAndEditRetriesAFailedImport() {
        // This test's own server, stopped at its end.
        val panel = PanelStubServer().start()
        val activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
        waitUntil { activity.design != null }
        val binding = (activity.design as ProfilesDesign).binding
        binding.addView.performClick()
        // Imports the demo account's subscription through the add dialog.
        val first = sourceDialog(null).apply { enter(panel.subscribeUrl(PanelStubServer.DEMO_EMAIL)) }
        val list = binding.mainList.recyclerList
        waitUntil { list.childCount == 1 }
        // The imported row is titled with the subscription URL's host.
        assertEquals("127.0.0.1", list.getChildAt(0).findViewById<TextView>(android.R.id.text1).text)

        binding.addView.performClick()
        // A URL this import is expected to fail on, which leads to the Edit offer below.
        val failing = sourceDialog(first).apply { enter("http://127.0.0.1:1/none") }
        // After the failure, an Edit button is offered.
        waitUntil { activity.window.decorView.all(Button::class.java).any { it.text == "Edit" } }
        activity.window.decorView.all(Button::class.java).single { it.text == "Edit" }.performClick()
        // Edit reopens the source dialog prefilled with the failed URL.
        assertEquals("http://127.0.0.1:1/none", sourceDialog(failing).findViewById<EditText>(R.id.text_field)!!.text.toString())
        // The failed import adds no row.
        assertEquals(1, list.childCount)
        panel.stop()
    }
}

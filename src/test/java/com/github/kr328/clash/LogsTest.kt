/*
 * Drives the log list and the log viewer under Robolectric with native graphics and a fixed
 * phone-sized screen. Each test steers a design by sending requests into its channel and then
 * polls its state with waitUntil. Saved logs are written straight into context.logsDir before
 * launch. Intents the activities start are pulled from their shadows, then handed on to the viewer
 * or checked as share choosers. The streaming test also needs an active profile built from the
 * panel server's subscription and a running ClashService before the engine emits any lines.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.design.CrowLogcatComposeDesign
import com.github.kr328.clash.design.`CrowLogcatComposeDesign$Request`
import com.github.kr328.clash.design.CrowLogsDesign
import com.github.kr328.clash.service.ClashService
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.logsDir
import com.github.kr328.clash.util.withClash
import com.github.kr328.clash.util.withProfile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.panel.PanelStubServer

/** The logs screen and the log viewer through LogsActivity, LogcatActivity and their designs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogsTest {
    /**
     * An empty compose rule launches no activity itself; it lets the tests query Compose nodes
     * inside activities that Robolectric builds, such as a listed file's row text.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** FileProvider keeps each authority's roots for the process, and every test has a new data directory. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private fun saved(millis: Long) = context.logsDir.resolve("clash-$millis.log").apply {
        parentFile!!.mkdirs()
        writeText("12:00:00.000    Info: line $millis\n")
    }

    /**
     * Design is read through a nullable cast because it is still null right after setup; the wait
     * ends only once loading has finished, so state.logs is complete when returned.
     */
    private fun launchLogs(): Pair<LogsActivity, CrowLogsDesign> {
        val activity = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
        waitUntil { (activity.design as CrowLogsDesign?)?.state?.isLoading == false }
        return activity to activity.design as CrowLogsDesign
    }

    /**
     * Waits only for the design to exist, not for any lines, so callers poll uiState themselves
     * for content.
     */
    private fun openViewer(intent: Intent): Pair<LogcatActivity, CrowLogcatComposeDesign> {
        val activity = Robolectric.buildActivity(LogcatActivity::class.java, intent).setup().get()
        waitUntil { activity.design != null }
        return activity to activity.design as CrowLogcatComposeDesign
    }

    /**
     * Each call consumes the next started intent from the shadow, so two calls in a row return two
     * different starts, for example the viewer and then a share chooser.
     */
    private fun Activity.started(): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** The shared file, after checking that [chooser] sends it readable through the FileProvider. */
    private fun sharedUri(chooser: Intent): Uri {
        // The chooser wraps the real send intent in EXTRA_INTENT; the read-grant flag is checked
        // on that inner intent because it carries the stream URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Only scheme and authority are fixed here; callers check the path, which is under /logs/
        // for a saved file and /shared_logs/clash- for a streamed one.
        assertEquals("content://com.crowvpn.app.fileprovider", "${uri.scheme}://${uri.authority}")
        return uri
    }

    @Test
    fun listsTheSavedFilesNewestFirst() {
        // Files are written in the order 1000, 3000, 2000, so the expected 3000, 2000, 1000 shows
        // the list is sorted rather than kept in write order, and notes.txt must be left out.
        saved(1000); saved(3000); saved(2000)
        context.logsDir.resolve("notes.txt").writeText("not a log")
        val (activity, design) = launchLogs()
        assertEquals(listOf("clash-3000.log", "clash-2000.log", "clash-1000.log"), design.state.logs.map { it.fileName })
        compose.onNodeWithText("clash-3000.log").assertExists()
        // Draws the decor view into a bitmap and saves it as target/screenshots/logs.png; nothing
        // is asserted on it, and NATIVE graphics mode is what makes the pixels real.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots/logs.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun startLogcatStreamsTheEngineLinesIntoAFile() {
        val panel = PanelStubServer().start()
        runBlocking {
            // A URL profile pointing at the demo user's subscription is created, committed and
            // made active, so the service started later has a configuration to load.
            withProfile {
                val uuid = create(Profile.Type.Url, "CrowVPN")
                patch(uuid, "CrowVPN", panel.subscribeUrl(PanelStubServer.DEMO_EMAIL), 0)
                commit(uuid, null)
                setActive(queryByUUID(uuid)!!)
            }
        }
        val (logs, design) = launchLogs()
        design.requests.trySend(CrowLogsDesign.Request.StartLogcat)
        val intent = logs.started()
        // Starting logcat opens the viewer with no data URI, unlike OpenFile, which passes
        // file:<name>.
        assertNull(intent.data)
        val (viewer, viewerDesign) = openViewer(intent)
        // The writer's file appears once the viewer has subscribed to the engine's lines.
        waitUntil { context.logsDir.list().orEmpty().isNotEmpty() }
        // The log list picks up the writer's new file while the viewer is open, without being
        // relaunched.
        waitUntil { design.state.logs.size == 1 }
        // The service starts only after the viewer has subscribed, so both engine lines, the
        // profile-load message and then the selection change, reach the viewer, giving exactly two
        // lines.
        val service = Robolectric.buildService(ClashService::class.java).create().startCommand(0, 1)
        runBlocking { withClash { patchSelector("CrowVPN", "美国 01") } }
        waitUntil { viewerDesign.uiState.lines.size == 2 }
        val messages = viewerDesign.uiState.lines.map { it.message }
        assertEquals(listOf("Profile loaded: 3 proxies, 4 groups", "CrowVPN: 美国 01 selected"), messages)
        val written = context.logsDir.listFiles()!!.single().readLines()
        // substringAfter(": ") drops everything up to the level's ": " separator; the timestamp's
        // colons have no following space, so each written line must reduce to exactly one message
        // shown.
        assertEquals(messages, written.map { it.substringAfter(": ") })
        viewerDesign.requests.trySend(`CrowLogcatComposeDesign$Request`.Share)
        assertTrue(sharedUri(viewer.started()).path!!.startsWith("/shared_logs/clash-"))
        viewerDesign.requests.trySend(`CrowLogcatComposeDesign$Request`.Close)
        // Close finishes the viewer; the service and panel are torn down only after that.
        waitUntil { viewer.isFinishing }
        service.destroy()
        panel.stop()
    }

    @Test
    fun openedFileShowsInTheViewerWhichSharesAndDeletesIt() {
        val file = saved(1000)
        // A repeated line shows twice.
        file.appendText(file.readText())
        val (logs, design) = launchLogs()
        // OpenFile with the single listed entry starts the viewer with a file: URI holding just
        // the file name, not a path.
        design.requests.trySend(CrowLogsDesign.Request.OpenFile(design.state.logs.single()))
        val intent = logs.started()
        assertEquals("file:clash-1000.log", intent.dataString)
        val (viewer, viewerDesign) = openViewer(intent)
        waitUntil { viewerDesign.uiState.lines.isNotEmpty() }
        // distinct().single() proves both copies parse to equal entries, and the compose check
        // then confirms two rows are still drawn, each as timestamp, two spaces, then message.
        val line = viewerDesign.uiState.lines.distinct().single()
        assertEquals("12:00:00.000" to "line 1000", line.timestamp to line.message)
        compose.onAllNodesWithText("12:00:00.000  line 1000").assertCountEquals(2)
        assertEquals("clash-1000.log", viewerDesign.uiState.title)
        // A saved file is opened as not streaming, so no live lines are added to it.
        assertFalse(viewerDesign.uiState.streaming)
        viewerDesign.requests.trySend(`CrowLogcatComposeDesign$Request`.Share)
        assertEquals("/logs/clash-1000.log", sharedUri(viewer.started()).path)
        // Delete removes the file and finishes the viewer, and the list, still running underneath,
        // must drop the entry on its own.
        viewerDesign.requests.trySend(`CrowLogcatComposeDesign$Request`.Delete)
        waitUntil { viewer.isFinishing }
        assertFalse(file.exists())
        waitUntil { design.state.logs.isEmpty() }
    }

    @Test
    fun shareFileAndShareLatestSendThroughTheFileProvider() {
        saved(1000)
        // Modification time 0 makes clash-2000.log the oldest file even though its name sorts
        // first.
        saved(2000).setLastModified(0)
        val (logs, design) = launchLogs()
        // first() is clash-2000.log despite its zero modification time, so the list is ordered by
        // name while ShareLatest below picks by modification time.
        design.requests.trySend(CrowLogsDesign.Request.ShareFile(design.state.logs.first()))
        assertEquals("/logs/clash-2000.log", sharedUri(logs.started()).path)
        // The latest is the one modified last, whatever its name says.
        design.requests.trySend(CrowLogsDesign.Request.ShareLatest)
        assertEquals("/logs/clash-1000.log", sharedUri(logs.started()).path)
    }

    @Test
    fun deleteAllAfterTheConfirmDialogRemovesTheFiles() {
        saved(1000); saved(2000)
        val (_, design) = launchLogs()
        // The list's rows are siblings of the history header; its delete button comes first.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("History"))).onFirst().performClick()
        // The delete happens only after OK in the confirm dialog.
        compose.onNodeWithText("OK").performClick()
        waitUntil { design.state.logs.isEmpty() }
        // Deleting all removes the logs directory itself, and the dialog flag is reset afterwards.
        assertFalse(context.logsDir.exists())
        assertFalse(design.state.showDeleteDialog)
    }
}

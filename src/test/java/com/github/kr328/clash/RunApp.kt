/*
 * Runs the app as a launcher would, for manual inspection. It starts a PanelStubServer, points the
 * app at it through the crowvpn.host system property, launches the manifest's launcher intent, and
 * keeps following each activity the app starts in its own package until no more are queued. It
 * then prints the last screen's Compose semantics tree and saves a PNG of its decor view. The
 * empty compose rule lets the test read Compose content from activities it launches itself.
 */
package com.github.kr328.clash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.panel.PanelStubServer

/**
 * The start command (`mvn -B test -Prun`): starts the panel stand-in, launches the launcher
 * activity from the manifest as Android would, prints the screen's Compose tree and writes a
 * screenshot to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {
    /**
     * An empty rule launches nothing of its own; it only gives access to the Compose content of
     * the activities launched below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val server = PanelStubServer().start()
        // Set before any activity starts, so code that reads crowvpn.host sees this server's base
        // URL.
        System.setProperty("crowvpn.host", server.baseUrl)
        println("panel stand-in at ${server.baseUrl}; account ${PanelStubServer.DEMO_EMAIL} / ${PanelStubServer.DEMO_PASSWORD}")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Stops at once with a message when the manifest declares no launcher activity.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        // Like Android, follow the activities the app starts (a new user is sent to sign-in).
        var intent: Intent? = launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var scenario: ActivityScenario<Activity>? = null
        // Each round launches the pending intent, runs the main looper for 20 × 100 ms, then takes
        // the last queued start aimed at this package. Starts aimed at other packages are skipped,
        // and the loop ends when none remain.
        while (intent != null) {
            scenario = ActivityScenario.launch(intent)
            repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
            val app = Shadows.shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // nextStartedActivity removes one intent per call and returns null when the queue is
            // empty, which ends the sequence.
            intent = generateSequence { app.nextStartedActivity }
                .lastOrNull { it.component?.packageName == context.packageName }
        }
        // Lets recomposition settle, so the printed tree matches the final screen.
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
        // scenario is non-null here because the launcher intent makes the loop run at least once.
        // The screenshot is of the last activity launched.
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Any earlier launch.png is overwritten.
            val file = File("target/screenshots/launch.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath} (${activity.javaClass.name})")
        }
        server.stop()
    }
}

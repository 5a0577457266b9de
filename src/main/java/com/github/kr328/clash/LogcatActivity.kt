/*
 * The log viewer. Opened without data it streams: it shows the engine's log lines as the service
 * receives them and writes each to a new file in the logs directory through LogcatWriter. Opened
 * with data file:<name> it shows that saved file, which it can also delete. A file it adds or
 * deletes is announced, so the logs screen reads its list again.
 */
package com.github.kr328.clash

import android.content.Intent
import androidx.compose.ui.graphics.Color
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.model.LogMessage
import com.github.kr328.clash.design.CrowLogcatComposeDesign
import com.github.kr328.clash.design.`CrowLogcatComposeDesign$Request`
import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState
import com.github.kr328.clash.design.compose.theme.ErrorRed
import com.github.kr328.clash.design.compose.theme.SupportOrange
import com.github.kr328.clash.design.util.format
import com.github.kr328.clash.log.LogcatWriter
import com.github.kr328.clash.util.LogShareHelper
import com.github.kr328.clash.util.logsDir
import com.github.kr328.clash.util.withClash
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class LogcatActivity : BaseActivity() {
    override suspend fun main() {
        val fileName = intent.data?.schemeSpecificPart
        val design = CrowLogcatComposeDesign(this, fileName == null, fileName.orEmpty())

        setContentDesign(design)

        if (fileName == null) stream(design) else show(design, logsDir.resolve(fileName))
    }

    private suspend fun stream(design: CrowLogcatComposeDesign) {
        val captureTime = Date()
        val messages = ArrayList<LogMessage>()
        val logcat = withClash { subscribeLogcat() }
        val writer = withContext(Dispatchers.IO) {
            logsDir.mkdirs()
            LogcatWriter(this@LogcatActivity)
        }
        logsChanged()

        try {
            while (isActive) {
                select {
                    logcat.onReceive { message ->
                        messages.add(message)
                        withContext(Dispatchers.IO) {
                            writer.writer.apply { write(message.toLine()); newLine(); flush() }
                        }
                        design.uiState = design.uiState.copy(lines = design.uiState.lines + message.toViewerLine())
                    }
                    design.requests.onReceive {
                        when (it) {
                            `CrowLogcatComposeDesign$Request`.Close -> finish()
                            `CrowLogcatComposeDesign$Request`.Share -> withContext(Dispatchers.IO) {
                                LogShareHelper.shareMessages(this@LogcatActivity, "clash-${captureTime.time}.log", captureTime, ArrayList(messages))
                            }
                            else -> Unit
                        }
                    }
                }
            }
        } finally {
            logcat.cancel()
            withContext(Dispatchers.IO + NonCancellable) { writer.close() }
        }
    }

    private suspend fun show(design: CrowLogcatComposeDesign, file: File) {
        val lines = withContext(Dispatchers.IO) { if (file.exists()) file.readLines() else emptyList() }
        design.uiState = design.uiState.copy(lines = lines.map { it.toViewerLine() })

        while (isActive) {
            when (design.requests.receive()) {
                `CrowLogcatComposeDesign$Request`.Close -> finish()
                `CrowLogcatComposeDesign$Request`.Share -> LogShareHelper.shareFile(this, file)
                `CrowLogcatComposeDesign$Request`.Delete -> {
                    withContext(Dispatchers.IO) { file.delete() }
                    logsChanged()
                    finish()
                }
            }
        }
    }

    /** Tells the logs screen to read the list again. */
    private fun logsChanged() = sendBroadcast(Intent(Intents.ACTION_LOGS_CHANGED).setPackage(packageName))

    /** A line of the written file: time, level and message, as the shared captures have them. */
    private fun LogMessage.toLine() = String.format("%12s %7s: %s", format(time, this@LogcatActivity, false), level.name, message)

    private fun LogMessage.toViewerLine() =
        CrowLogViewerUiState.Line(format(time, this@LogcatActivity, false), message, colorOf(level))

    /** A line read back from a file; one not in the written form shows whole, without a time. */
    private fun String.toViewerLine(): CrowLogViewerUiState.Line {
        val match = LINE.matchEntire(this) ?: return CrowLogViewerUiState.Line("", this, Color.Unspecified)
        val (time, level, message) = match.destructured
        return CrowLogViewerUiState.Line(time, message, colorOf(LogMessage.Level.values().firstOrNull { it.name == level }))
    }

    private fun colorOf(level: LogMessage.Level?) = when (level) {
        LogMessage.Level.Debug -> Color.Gray
        LogMessage.Level.Warning -> SupportOrange
        LogMessage.Level.Error -> ErrorRed
        else -> Color.Unspecified
    }

    private companion object {
        val LINE = Regex("\\s*(\\S+)\\s+(\\w+): (.*)")
    }
}

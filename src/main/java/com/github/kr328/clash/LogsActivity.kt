/*
 * Lists saved log files and acts on the user's requests about them. It first reads the file names
 * off the main thread and hands them to the design. It then loops until the coroutine is
 * cancelled, taking activity events and design requests as they come. Any event or request that
 * changes files on disk is followed by a fresh read, so the list stays current.
 */
package com.github.kr328.clash

import android.net.Uri
import com.crowvpn.app.R
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.CrowLogsDesign
import com.github.kr328.clash.design.model.LogFile
import com.github.kr328.clash.util.LogShareHelper
import com.github.kr328.clash.util.logsDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class LogsActivity : BaseActivity() {

    /**
     * A missing or unreadable directory gives an empty list, because listFiles returns null there;
     * names that parseFromFileName rejects with null are dropped.
     */
    private fun loadFiles(): List<LogFile> {
        return cacheDir.resolve("logs")
            .listFiles()?.toList().orEmpty()
            .mapNotNull { LogFile.parseFromFileName(it.name) }
    }

    override suspend fun main() {
        val design = CrowLogsDesign(this)

        setContentDesign(design)
        design.state = design.state.copy(isLoading = true)

        design.patchLogs(withContext(Dispatchers.IO) { loadFiles() })

        while (isActive) {
            // select handles whichever channel delivers first, one message per pass of the loop.
            select {
                events.onReceive {
                    when (it) {
                        Event.LogsChanged -> {
                            design.patchLogs(withContext(Dispatchers.IO) { loadFiles() })
                        }
                        else -> Unit
                    }
                }
                design.requests.onReceive {
                    when (it) {
                        CrowLogsDesign.Request.StartLogcat -> {
                            startActivity(LogcatActivity::class.intent)
                        }
                        CrowLogsDesign.Request.DeleteAll -> {
                            withContext(Dispatchers.IO) {
                                // The delete runs on the IO dispatcher, and the list is re-read
                                // afterwards so the screen reflects what is left.
                                logsDir.deleteRecursively()
                            }
                            design.patchLogs(withContext(Dispatchers.IO) { loadFiles() })
                        }
                        is CrowLogsDesign.Request.OpenFile -> {
                            // Only the bare file name becomes the scheme-specific part of a "file"
                            // URI, not a full path.
                            startActivity(
                                LogcatActivity::class.intent
                                    .setData(Uri.fromParts("file", it.file.fileName, null))
                            )
                        }
                        is CrowLogsDesign.Request.ShareFile -> {
                            LogShareHelper.shareFile(this@LogsActivity, logsDir.resolve(it.file.fileName))
                        }
                        CrowLogsDesign.Request.ShareLatest -> {
                            // This skips subdirectories and keeps the newest file by modification
                            // time; the result is null when the directory is missing or has no
                            // plain files.
                            val latest = logsDir.listFiles()?.filter { file -> file.isFile }?.maxByOrNull { file -> file.lastModified() }
                            // The toast covers both cases: no file was found, or shareFile
                            // returned false.
                            if (latest == null || !LogShareHelper.shareFile(this@LogsActivity, latest)) {
                                design.showToast(R.string.crow_settings_no_logs)
                            }
                        }
                    }
                }
            }
        }
    }

}

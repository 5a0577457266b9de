/*
 * A notice from the panel; its summary is the notice's HTML content, and the timestamps are epoch
 * seconds.
 */
package com.github.kr328.clash.panel

import java.util.Date

data class PanelNotice(
    val id: Int,
    val title: String,
    val summary: String,
    val createdAt: Long?,
    val updatedAt: Long?,
) {
    val content: String get() = summary

    companion object {
        /**
         * A missing timestamp gives an empty string.
         */
        fun formatDetailTimestamp(seconds: Long?): String =
            seconds?.let { PanelAccountInfo.DATETIME_FORMAT.format(Date(it * 1000)) }.orEmpty()
    }
}

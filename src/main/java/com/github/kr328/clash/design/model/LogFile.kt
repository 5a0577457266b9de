/*
 * A saved log file, named clash-<epoch millis>.log by the log writer.
 */
package com.github.kr328.clash.design.model

import java.util.Date

data class LogFile(val fileName: String, val date: Date) {
    companion object {
        private val REGEX = Regex("clash-(\\d+)\\.log")

        fun parseFromFileName(fileName: String): LogFile? {
            val millis = REGEX.matchEntire(fileName)?.groupValues?.get(1)?.toLongOrNull() ?: return null
            return LogFile(fileName, Date(millis))
        }
    }
}

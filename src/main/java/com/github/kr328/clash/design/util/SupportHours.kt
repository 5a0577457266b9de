/*
 * When people answer the support chat: 09:00 to 18:00 on weekdays, by the device's clock.
 */
package com.github.kr328.clash.design.util

import java.util.Calendar

object SupportHours {
    fun isWithinBusinessHours(): Boolean {
        val now = Calendar.getInstance()
        val weekday = now.get(Calendar.DAY_OF_WEEK) !in listOf(Calendar.SATURDAY, Calendar.SUNDAY)
        return weekday && now.get(Calendar.HOUR_OF_DAY) in 9 until 18
    }
}

/*
 * A plan the panel sells: its feature text, limits and the periods it can be bought for, with the
 * price of each in cents. transferEnable is in GB, as the plan list gives it.
 */
package com.github.kr328.clash.panel

import org.json.JSONObject

data class PanelPlan(
    @JvmField val id: Int,
    val name: String,
    val content: String,
    val sort: Int,
    val periods: List<PlanPeriod>,
    val transferEnable: Long,
    val deviceLimit: Int,
    val durationDays: Int?,
) {
    val transferEnableGb: Long get() = transferEnable
    val validityDays: Int? get() = durationDays

    companion object {
        /**
         * Price keys of the plan list, each with the period key sent back on order and its label.
         */
        val PERIOD_FIELDS: List<Pair<String, Pair<String, String>>> = listOf(
            "month_price" to "月付",
            "quarter_price" to "季付",
            "half_year_price" to "半年付",
            "year_price" to "年付",
            "two_year_price" to "两年付",
            "three_year_price" to "三年付",
            "onetime_price" to "一次性",
            "reset_price" to "重置流量",
        ).map { (key, label) -> key to (key to label) }

        fun parseContent(obj: JSONObject): String =
            if (obj.isNull("content")) "" else obj.optString("content", "")
    }
}

data class PlanPeriod(
    val priceCents: Int,
    val periodKey: String,
    val label: String,
)

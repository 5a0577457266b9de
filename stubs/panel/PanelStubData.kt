// Stand-in for the panel server (in-memory, for runs and tests): state types, seeded catalogue,
// JSON helpers and the subscription YAML.
package stubs.panel

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.concurrent.CopyOnWriteArrayList

class User(val email: String, @Volatile var password: String) {
    @Volatile var planId: Int? = null
    @Volatile var transferEnable = 0L // bytes
    @Volatile var u = 0L
    @Volatile var d = 0L
    @Volatile var expiredAt: Long? = null // epoch seconds
    @Volatile var resetDay: Int? = null
    val inviteCodes: MutableList<InviteCode> = CopyOnWriteArrayList()
}

class InviteCode(val code: String, @Volatile var status: Int = 0)

/** transferEnable in GB; prices in cents by `*_price` key (absent key = period not sold). */
class Plan(val id: Int, val name: String, val content: String, val sort: Int, val transferEnable: Long,
           val deviceLimit: Int, val prices: Map<String, Int>)

/** status: 0 pending, 1 or 3 paid (set only by test code), 2 cancelled. */
class Order(val tradeNo: String, val email: String, val planId: Int, val period: String) {
    @Volatile var status = 0
    @Volatile var applied = false
}

class PaymentMethod(val id: Int, val name: String)

class Notice(val id: Int, val title: String, val content: String, val createdAt: Long, val updatedAt: Long)

val PERIOD_DAYS = linkedMapOf(
    "month_price" to 30, "quarter_price" to 90, "half_year_price" to 180, "year_price" to 365,
    "two_year_price" to 730, "three_year_price" to 1095, "onetime_price" to 0, "reset_price" to 0,
)

fun seedPlans() = listOf(
    Plan(1, "基础套餐", planContent(100, 3), 1, 100, 3,
        mapOf("month_price" to 1500, "quarter_price" to 4000, "year_price" to 15000, "reset_price" to 1000)),
    Plan(2, "高级套餐", planContent(300, 5), 2, 300, 5,
        mapOf("month_price" to 3000, "quarter_price" to 8500, "half_year_price" to 16000, "year_price" to 30000,
            "reset_price" to 2000)),
)

private fun planContent(gb: Int, devices: Int) =
    "<ul><li>每月 $gb GB 流量</li><li>$devices 台设备同时在线</li><li>使用期限：30 天</li></ul>"

fun seedNotices() = listOf(
    Notice(1, "欢迎使用", "<p>欢迎使用本服务，如有问题请联系客服。</p>", 1767225600, 1767312000),
    Notice(2, "节点维护通知", "<p>日本节点将于本周末维护，期间请使用其他节点。</p>", 1769904000, 1769990400),
)

fun Plan.toJson(): Map<String, Any?> = linkedMapOf<String, Any?>(
    "id" to id, "name" to name, "content" to content, "sort" to sort,
    "transfer_enable" to transferEnable, "device_limit" to deviceLimit,
).apply { PERIOD_DAYS.keys.forEach { put(it, prices[it]) } }

fun Notice.toJson() = mapOf("id" to id, "title" to title, "content" to content,
    "created_at" to createdAt, "updated_at" to updatedAt)

/** Converts nulls, strings, numbers, booleans, maps and lists to JSON elements. */
fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is List<*> -> JsonArray(v.map { js(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>) = js(mapOf(*pairs)) as JsonObject

/** Engine config: "香港 01" and "美国 01" on [openPort] (answers TCP), "日本 01" on [closedPort]. */
fun subscriptionYaml(openPort: Int, closedPort: Int): String {
    val nodes = listOf("香港 01" to openPort, "日本 01" to closedPort, "美国 01" to openPort)
    val names = nodes.map { it.first }
    fun group(name: String, type: String, members: List<String>, test: Boolean) = buildString {
        append("  - name: $name\n    type: $type\n    proxies:\n")
        members.forEach { append("      - $it\n") }
        if (test) append("    url: http://www.gstatic.com/generate_204\n    interval: 300\n")
    }
    return buildString {
        append("mixed-port: 7890\nmode: rule\nproxies:\n")
        nodes.forEach { (name, port) ->
            append("  - name: $name\n    type: ss\n    server: 127.0.0.1\n    port: $port\n")
            append("    cipher: aes-128-gcm\n    password: stub\n")
        }
        append("proxy-groups:\n")
        append(group("CrowVPN", "select", listOf("自动选择") + names, false))
        append(group("自动选择", "url-test", names, true))
        append(group("故障转移", "fallback", names, true))
        append("rules:\n  - MATCH,CrowVPN\n")
    }
}

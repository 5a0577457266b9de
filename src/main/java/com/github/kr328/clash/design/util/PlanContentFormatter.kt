/*
 * Turns a plan description, usually HTML, into at most six short feature lines for display.
 * mergeFeatureLines first looks for four known field patterns in the raw text, using the numeric
 * arguments as fallbacks. Only if that yields nothing does it strip style, script, comment and
 * head blocks and take the contents of li, p and div elements. If those give nothing either, it
 * flattens the markup into lines and decodes entities. Every candidate must pass isFeatureLine.
 */
@file:JvmName("PlanContentFormatter")

package com.github.kr328.clash.design.util

import java.util.regex.Pattern

val STYLE_BLOCK = Regex("<style[^>]*>.*?</style>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
val SCRIPT_BLOCK = Regex("<script[^>]*>.*?</script>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
val COMMENT_BLOCK = Regex("<!--.*?-->", setOf(RegexOption.DOT_MATCHES_ALL))
/**
 * Group 1 is the lazily matched inner content, so a nested element of the same tag ends at the
 * first closing tag.
 */
val LI_ITEM = Regex("<li[^>]*>(.*?)</li>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
val P_ITEM = Regex("<p[^>]*>(.*?)</p>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
val DIV_ITEM = Regex("<div[^>]*>(.*?)</div>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
val TAG_PATTERN = Regex("<[^>]+>")
val CSS_PROPERTY = Regex(
    "(color|font|margin|padding|display|background|border|width|height|line-height|text-align|position|overflow)\\s*:",
    RegexOption.IGNORE_CASE
)
val NUMERIC_ENTITY = Regex("&#(\\d+);")
val HEX_ENTITY = Regex("&#x([0-9a-fA-F]+);", RegexOption.IGNORE_CASE)
val FEATURE_KEYWORDS = listOf(
    "流量", "带宽", "设备", "线路", "速度", "期限", "在线", "重置", "套餐", "服务器",
    "体验", "traffic", "bandwidth", "device", "server", "speed", "GB", "gb",
)
val VALIDITY_PATTERN = Regex("使用期限[：:]\\s*(\\d+)\\s*天")
val TRAFFIC_PATTERN = Regex("可用流量[：:]\\s*([\\d.]+\\s*(?:GB|gb|G|g))")
val DEVICE_PATTERN = Regex("(\\d+)\\s*台\\s*设备\\s*在线")
val ROUTE_PATTERN = Regex("(\\d+\\+?体验线路)")

/**
 * A numeric entity whose digits do not parse as an Int becomes a space. Afterwards, runs of spaces
 * and tabs collapse, spaces around newlines are dropped and the result is trimmed.
 */
fun decodeEntities(s: String): String {
    return s.replace("&nbsp;", " ")
        .replace("&amp;", "&")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .let { NUMERIC_ENTITY.replace(it) { m -> m.groupValues[1].toIntOrNull()?.toChar()?.toString() ?: " " } }
        .let { HEX_ENTITY.replace(it) { m -> m.groupValues[1].toIntOrNull(16)?.toChar()?.toString() ?: " " } }
        .replace("[ \\t]+".toRegex(), " ")
        .replace(" *\\n *".toRegex(), "\n")
        .trim()
}

fun isFeatureLine(s: String): Boolean {
    val t = s.trim()
    // Only lines of 3 to 120 characters pass.
    if (t.length < 3 || t.length > 120) return false
    if (t.contains('{') || t.contains('}')) return false
    if (CSS_PROPERTY.containsMatchIn(t)) return false
    // Rejects single tokens such as "padding" or "100GB". Java's \w is ASCII-only, so CJK text
    // never matches here.
    if (t.matches("^[.#@\\w-]+$".toRegex())) return false
    if (t.matches("^#([0-9a-fA-F]{3,8})$".toRegex())) return false
    if (t.matches("^\\d+px$".toRegex(RegexOption.IGNORE_CASE))) return false
    // Checks only the basic CJK Unified Ideographs block.
    val hasCjk = t.any { it.code in 0x4E00..0x9FFF }
    val hasKeyword = FEATURE_KEYWORDS.any { t.contains(it, ignoreCase = true) }
    val hasSeparator = t.contains('：') || t.contains(':') || t.matches("^\\d+.*".toRegex()) || t.contains("GB", ignoreCase = true)
    if (!hasCjk && !hasKeyword && !hasSeparator) return false
    // A non-CJK line like "a:b:c" looks like markup or a URL and is rejected.
    if (t.count { it == ':' } >= 2 && !hasCjk) return false
    return true
}

fun mergeFeatureLines(
    html: String,
    trafficGb: Long,
    devices: Int,
    validityDays: Int?,
): List<String> {
    val merged = mutableListOf<String>()
    // Each field prefers the value found in html and otherwise uses the argument only if it is
    // positive. For example, a null validityDays becomes 0, so nothing is added.
    VALIDITY_PATTERN.find(html)?.let { merged.add("使用期限：${it.groupValues[1]} 天") }
        ?: if ((validityDays ?: 0) > 0) merged.add("使用期限：$validityDays 天") else Unit

    TRAFFIC_PATTERN.find(html)?.let { merged.add("可用流量：${it.groupValues[1].trim()}") }
        ?: if (trafficGb > 0) merged.add("可用流量：$trafficGb GB") else Unit

    DEVICE_PATTERN.find(html)?.let { merged.add("${it.groupValues[1]}台设备在线") }
        ?: if (devices > 0) merged.add("${devices}台设备在线") else Unit

    // The route has no argument fallback.
    ROUTE_PATTERN.find(html)?.let { merged.add(it.groupValues[1]) }

    val deduped = merged.distinct()
    // Any structured hit skips HTML parsing entirely.
    if (deduped.isNotEmpty()) return deduped.take(6)

    if (html.isBlank()) return emptyList()

    var text = html
        .replace(STYLE_BLOCK, "")
        .replace(SCRIPT_BLOCK, "")
        .replace(COMMENT_BLOCK, "")
        .replace(Pattern.compile("<head[^>]*>.*?</head>", Pattern.DOTALL or Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).toRegex(), "")

    // Items are ordered as all li matches, then all p matches, then all div matches, not in
    // document order. A div wrapping a p yields both.
    var items = listOf(LI_ITEM, P_ITEM, DIV_ITEM)
        .asSequence()
        .flatMap { pattern -> pattern.findAll(text).map { it.groupValues[1] } }
        .map { decodeEntities(it.replace(TAG_PATTERN, "")) }
        .filter { isFeatureLine(it) }
        .toList()

    if (items.isEmpty()) {
        // Line breaks and closing tags become newlines before the remaining tags are removed, so
        // block boundaries survive as separate lines.
        text = text.replace("<br\\s*/?>".toRegex(RegexOption.IGNORE_CASE), "\n")
            .replace("</p>".toRegex(RegexOption.IGNORE_CASE), "\n")
            .replace("</div>".toRegex(RegexOption.IGNORE_CASE), "\n")
            .replace("</li>".toRegex(RegexOption.IGNORE_CASE), "\n")
            .replace("<li[^>]*>".toRegex(RegexOption.IGNORE_CASE), "")
            .replace(TAG_PATTERN, "")
        items = decodeEntities(text).lines().map { it.trim() }.filter { isFeatureLine(it) }
    }

    // Split lines that run several known fields together; keep the whole line unless that yields more than one item.
    items = items.flatMap { item ->
        val line = item.trim()
        // The lookahead keeps each field prefix with its part. "使用期限：30天可用流量：100GB" splits into
        // two lines.
        line.split(
            Pattern.compile("(?=使用期限|可用流量|\\d+台设备|\\d+\\+?体验线路)")
        ).map { it.trim() }.filter { isFeatureLine(it) }
            .let { parts -> if (parts.size <= 1) listOf(line).filter { isFeatureLine(it) } else parts }
    }.distinct().take(6)

    return items
}

/*
 * Picks one language's text out of a notice that holds several language variants. The regexes
 * describe the markers a variant can be wrapped in: HTML comment pairs, `div` elements carrying a
 * `data-crowvpn-lang` attribute, or `[TAG]text` runs. `pickLocalized` takes blocks already split
 * out by tag and tries tags from most to least specific. `findBlock` does each lookup, falling
 * back to a match that ignores case and treats underscores as hyphens.
 */
package com.github.kr328.clash.design.util

import com.github.kr328.clash.design.model.AppLocale

object CrowNoticeHtmlLocalization {

    // Matches <!-- crowvpn:lang:TAG --> ... <!-- /crowvpn:lang --> blocks
    @JvmField
    val COMMENT_BLOCK = Regex(
        "<!--\\s*crowvpn:lang:([^\\s>]+)\\s*-->(.*?)<!--\\s*/crowvpn:lang\\s*-->",
        setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE),
    )

    // Matches an opening <div ... data-crowvpn-lang="TAG" ...>
    @JvmField
    val DATA_LANG_OPEN = Regex(
        "<div[^>]*\\bdata-crowvpn-lang\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>",
        setOf(RegexOption.IGNORE_CASE),
    )

    /**
     * The `\b` keeps tags like `<divider` from matching.
     */
    @JvmField
    val DIV_OPEN = Regex("<div\\b", RegexOption.IGNORE_CASE)

    @JvmField
    val DIV_CLOSE = Regex("</div>", RegexOption.IGNORE_CASE)

    // Matches "[TAG]text" segments up to the next "[TAG]" or the end
    @JvmField
    val TITLE_SEGMENT = Regex("\\[([^\\]]+)\\]([\\s\\S]*?)(?=\\[[^\\]]+\\]|\$)")

    /**
     * These are appended after the locale chain, so they are tried only after every
     * locale-specific tag.
     */
    @JvmField
    val DEFAULT_FALLBACKS = listOf("zh-Hans", "zh", "en")

    fun pickLocalized(
        blocks: LinkedHashMap<String, String>,
        locale: AppLocale,
        systemLanguageTag: String,
        htmlDocument: String,
    ): String {
        // With no blocks, the whole document is returned unchanged.
        if (blocks.isEmpty()) return htmlDocument

        val primary = when (locale) {
            // A blank system tag is treated as English.
            AppLocale.System -> systemLanguageTag.ifBlank { "en" }
            AppLocale.ChineseSimplified -> "zh-Hans"
            AppLocale.ChineseTraditionalHK -> "zh-Hant"
            AppLocale.ChineseTraditionalTW -> "zh-Hant"
            AppLocale.English -> "en"
            AppLocale.Japanese -> "ja"
            AppLocale.Korean -> "ko"
            AppLocale.Russian -> "ru"
            AppLocale.Vietnamese -> "vi"
        }

        val chain = mutableListOf<String>()
        chain += primary
        val sep = primary.indexOf('-')
        // Example: `zh-Hant` gives base `zh`. A tag starting with `-` gives an empty base, which
        // is skipped.
        val baseTag = if (sep == -1) primary else primary.substring(0, sep)
        if (baseTag.isNotEmpty()) chain += baseTag

        when (locale) {
            AppLocale.System -> {
                val ln = primary.lowercase()
                if (ln.startsWith("zh")) {
                    // Example: system `zh-TW` builds the order `zh-TW`, `zh`, `zh-Hant`, `zh-HK`,
                    // `zh-Hans`, `en` after `distinct`. A plain `zh` block therefore wins over
                    // `zh-Hant`.
                    if (ln.contains("hant") || ln in setOf("zh-tw", "zh-hk", "zh-mo")) {
                        chain += listOf("zh-Hant", "zh-TW", "zh-HK")
                    } else {
                        chain += listOf("zh-Hans", "zh-CN", "zh")
                    }
                }
            }
            AppLocale.ChineseSimplified -> chain += listOf("zh-CN", "zh")
            AppLocale.ChineseTraditionalTW -> chain += listOf("zh-TW", "zh-HK")
            AppLocale.ChineseTraditionalHK -> chain += listOf("zh-HK", "zh-TW")
            AppLocale.Japanese -> chain += "ja-JP"
            AppLocale.Korean -> chain += "ko-KR"
            else -> Unit
        }

        for (candidate in (chain + DEFAULT_FALLBACKS).distinct()) {
            findBlock(blocks, candidate)?.let { return it }
        }
        // If nothing matches, the first block in insertion order is used, and it is trimmed here
        // although `findBlock` results are not.
        return blocks.values.first().trim()
    }

    fun findBlock(blocks: LinkedHashMap<String, String>, requestedTag: String): String? {
        val normalized = requestedTag.trim().replace('_', '-').lowercase()
        // The exact key is tried first; the normalized scan then lets `zh_hans` match `zh-Hans`.
        blocks[requestedTag]?.let { return it }
        blocks.entries.find { it.key.trim().replace('_', '-').lowercase() == normalized }?.let { return it.value }
        return null
    }
}

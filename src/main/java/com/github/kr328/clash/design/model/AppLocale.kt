/*
 * The app languages the settings offer; null languageTag means the system's.
 */
package com.github.kr328.clash.design.model

enum class AppLocale(val languageTag: String?) {
    System(null),
    English("en"),
    ChineseSimplified("zh-Hans"),
    ChineseTraditionalHK("zh-HK"),
    ChineseTraditionalTW("zh-TW"),
    Japanese("ja"),
    Korean("ko"),
    Russian("ru"),
    Vietnamese("vi"),
}

/** Follow the system's night mode, or force light or dark. */
enum class DarkMode { Auto, ForceLight, ForceDark }

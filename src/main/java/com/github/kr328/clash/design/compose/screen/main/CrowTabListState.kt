/*
 * Every field has a default, so CrowTabListState() is an empty list that is not loading.
 */
package com.github.kr328.clash.design.compose.screen.main

data class CrowTabListState(
    val items: List<Any> = emptyList(),
    val emptyText: String = "",
    val loading: Boolean = false,
    val panelBaseUrl: String = "",
)

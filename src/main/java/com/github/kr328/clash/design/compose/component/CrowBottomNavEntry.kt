/*
 * Immutable value pairing an icon and a label with a selected flag and a click action.
 */
package com.github.kr328.clash.design.compose.component

data class CrowBottomNavEntry(
    val icon: CrowNavIconAsset,
    val label: String,
    val selected: Boolean,
    val onClick: () -> Unit,
)

/*
 * Empty base type extended by the About, Account and Hub settings route singletons.
 */
package com.github.kr328.clash.design.compose.screen.settings

sealed class CrowSettingsRoute {
    /**
     * Settings route with one shared instance; every instance is equal to every other, hashes to
     * one constant and prints as "Hub".
     */
    data object Hub : CrowSettingsRoute()

    /**
     * Settings route with one shared instance; every instance is equal to every other, hashes to
     * one constant and prints as "Account".
     */
    data object Account : CrowSettingsRoute()

    /**
     * Settings route with one shared instance; every instance is equal to every other, hashes to
     * one constant and prints as "About".
     */
    data object About : CrowSettingsRoute()
}

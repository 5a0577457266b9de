/*
 * Base type extended by the About, Account and Hub settings route singletons; Hub, Account and
 * About hold one instance of each for Kotlin callers.
 */
package com.github.kr328.clash.design.compose.screen.settings;

public abstract class CrowSettingsRoute {
    // New instances rather than INSTANCE: whichever class loads first, these are never null.
    public static final CrowSettingsRoute Hub = new CrowSettingsRoute$Hub();
    public static final CrowSettingsRoute Account = new CrowSettingsRoute$Account();
    public static final CrowSettingsRoute About = new CrowSettingsRoute$About();
}

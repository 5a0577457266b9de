/*
 * Empty base type extended by the About, Account and Hub settings route singletons.
 */
package com.github.kr328.clash.design.compose.screen.settings;

public abstract class CrowSettingsRoute {
}

/*
 * Trailing style choices for a settings row, passed to CrowSettingsItem through
 * CrowSettingsItemLambda.
 */
package com.github.kr328.clash.design.compose.component;

public enum CrowSettingsTrailing {
    Chevron,
    External,
    None
}

/*
 * Settings route with one shared instance; every instance is equal to every other, hashes to one
 * constant and prints as "About".
 */
package com.github.kr328.clash.design.compose.screen.settings;

public final class CrowSettingsRoute$About extends CrowSettingsRoute {
    public static final CrowSettingsRoute$About INSTANCE = new CrowSettingsRoute$About();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality rests on type alone, so a second instance still matches INSTANCE.
        if (!(other instanceof CrowSettingsRoute$About)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1501432820;
    }

    public final String toString() {
        return "About";
    }
}

/*
 * Settings route with one shared instance; every instance is equal to every other, hashes to one
 * constant and prints as "Hub".
 */
package com.github.kr328.clash.design.compose.screen.settings;

public final class CrowSettingsRoute$Hub extends CrowSettingsRoute {
    public static final CrowSettingsRoute$Hub INSTANCE = new CrowSettingsRoute$Hub();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality rests on type alone, so a second instance still matches INSTANCE.
        if (!(other instanceof CrowSettingsRoute$Hub)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -2112394468;
    }

    public final String toString() {
        return "Hub";
    }
}

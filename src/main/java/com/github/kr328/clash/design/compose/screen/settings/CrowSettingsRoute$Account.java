/*
 * Settings route with one shared instance; every instance is equal to every other, hashes to one
 * constant and prints as "Account".
 */
package com.github.kr328.clash.design.compose.screen.settings;

public final class CrowSettingsRoute$Account extends CrowSettingsRoute {
    public static final CrowSettingsRoute$Account INSTANCE = new CrowSettingsRoute$Account();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality rests on type alone, so a second instance still matches INSTANCE.
        if (!(other instanceof CrowSettingsRoute$Account)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -214698796;
    }

    public final String toString() {
        return "Account";
    }
}

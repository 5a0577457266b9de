/*
 * Turns a byte count into short text using 1024-based units and the device locale.
 */
package com.github.kr328.clash.panel;

import java.util.Locale;

public abstract class PanelTrafficFormatter {
    public static String format(long bytes) {
        // Example: 1610612736 bytes divided by 1024 three times is 1.5, printed as 1.50 GB.
        if (bytes >= 1073741824) {
            return String.format(Locale.getDefault(), "%.2f GB", new Object[]{Double.valueOf((((double) bytes) / 1024.0d) / 1024.0d / 1024.0d)});
        }
        if (bytes >= 1048576) {
            return String.format(Locale.getDefault(), "%.1f MB", new Object[]{Double.valueOf((((double) bytes) / 1024.0d) / 1024.0d)});
        }
        if (bytes >= 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", new Object[]{Double.valueOf(((double) bytes) / 1024.0d)});
        }
        // Values under 1024, including zero and negatives, print as a raw count such as 512 B.
        return bytes + " B";
    }
}

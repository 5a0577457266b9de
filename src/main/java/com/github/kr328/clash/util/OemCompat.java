/*
 * Reports whether the device's manufacturer or brand matches any entry in a fixed vendor list,
 * using a lowercased substring search.
 */
package com.github.kr328.clash.util;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Detect OEM Android skins by MANUFACTURER / BRAND that get a one-time
 * import guard.
 */
public abstract class OemCompat {
    /** Lowercased MANUFACTURER / BRAND needles (substring match). */
    public static final Set<String> aggressiveVendors = ArraysKt.toSet(
            new String[]{
                    "oppo",
                    "realme",
                    "oneplus",
                    "vivo",
                    "iqoo",
                    "xiaomi",
                    "redmi",
                    "poco",
                    "honor",
                    "huawei"
            }
    );

    /**
     * @return true on known-aggressive vendors, false otherwise.
     */
    public static boolean needsImportGuard() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) manufacturer = "";
        String brand        = android.os.Build.BRAND;
        if (brand        == null) brand        = "";
        // Locale.ROOT keeps lowercasing independent of the device language. Null fields were
        // turned into empty strings above, so they match no vendor.
        String mfrLower     = manufacturer.toLowerCase(java.util.Locale.ROOT);
        String brandLower   = brand       .toLowerCase(java.util.Locale.ROOT);
        for (String vendor : aggressiveVendors) {
            // Because this is a substring match, a longer manufacturer or brand string that
            // contains a listed name still counts. The first hit returns true.
            if (mfrLower.contains(vendor) || brandLower.contains(vendor)) {
                return true;
            }
        }
        return false;
    }
}

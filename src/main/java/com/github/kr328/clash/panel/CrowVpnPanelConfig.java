/*
 * Holds two fixed lists of panel addresses, built once in the static initializer before either
 * field is read: remote manifest URLs that list panel endpoints, and a bundled set of panel base
 * URLs.
 */
package com.github.kr328.clash.panel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CrowVpnPanelConfig {
    /**
     * <p>Remote manifests listing panel URLs.</p>
     */
    public static final List<String> PANEL_ENDPOINT_MANIFEST_URLS;
    /**
     * Panel base URLs shipped with the app, written without a trailing slash.
     */
    public static final List<String> BUNDLED_PANEL_URLS;

    static {
        String[] manifestUrls = {
                "https://manifest-one.example/panel-endpoints.json",
                "https://manifest-two.example/web-endpoints.json",
                "https://manifest-three.example/panel-endpoints.json",
                "https://manifest-four.example/panel-endpoints.json",
                "https://manifest-five.example/panel-endpoints.json"
        };
        // listOf keeps the array order, so index 0 is the first manifest URL above.
        PANEL_ENDPOINT_MANIFEST_URLS = CollectionsKt.listOf(manifestUrls);
        String[] bundledUrls = {
                "https://panel-one.example",
                "https://panel-two.example",
                "https://panel-three.example",
                "https://panel-four.example"};
        // Built the same way as the manifest list, keeping the order written above.
        BUNDLED_PANEL_URLS = CollectionsKt.listOf(bundledUrls);
    }
}

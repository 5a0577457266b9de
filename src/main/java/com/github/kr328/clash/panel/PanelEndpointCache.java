/*
 * Process-wide holder for a list of cloud URLs and the time they were cached.
 */
package com.github.kr328.clash.panel;

import java.util.List;

public abstract class PanelEndpointCache {
    public static volatile List<String> cloudUrls;
    public static volatile long cachedAt;
}

/*
 * Maps each navigation tab to the relative path of its SVG icon; several file names differ from
 * the constant names.
 */
package com.github.kr328.clash.design.compose.component;

public enum CrowNavIconAsset {
    Home("nav/home.svg"),
    Notice("nav/remind.svg"),
    Plan("nav/weixin-market.svg"),
    Support("nav/headset-one.svg"),
    Settings("nav/setting-two.svg");

    public final String assetPath;

    CrowNavIconAsset(String assetPath) {
        this.assetPath = assetPath;
    }
}

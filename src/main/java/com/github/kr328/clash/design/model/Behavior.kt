/*
 * The app's behaviour settings that the settings activity itself keeps.
 */
package com.github.kr328.clash.design.model

interface Behavior {
    /** Whether clash starts again by itself after the device boots or the app is updated. */
    var autoRestart: Boolean
}

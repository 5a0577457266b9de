/*
 * The three stages of the panel login, declared so their ordinals run Endpoints, Login,
 * Subscription.
 */
package com.github.kr328.clash.panel;

public enum LoginFlowStep {
    Endpoints,
    Login,
    Subscription
}

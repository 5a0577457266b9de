/*
 * Two plan alert cases: traffic used up, and the plan past its expiry.
 */
package com.github.kr328.clash.design.compose.component;

public enum CrowPlanAlertKind {
    TrafficExhausted,
    PlanExpired
}

/*
 * Three stages, in order: Endpoints, Login and Subscription. CrowEmptyStateLambda passes one of
 * them to CrowLoginProgressDialog.
 */
package com.github.kr328.clash.design.compose.component;

/**
 * 登录进度当前阶段。
 */
public enum CrowLoginProgressStep {
    Endpoints,
    Login,
    Subscription
}

/*
 * The numbered actions MainRequestHandler launches, one for each request it starts in its own
 * coroutine, numbered in the order of CrowMainDesign's requests; each hands on to its pass-through.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign

/**
 * Only this action calls an activity method directly; the others go through their run functions
 * with the same arguments.
 */
internal suspend fun onRequestAction1(activity: MainActivity, design: CrowMainDesign) = activity.handleToggleConnect(design)

/**
 * The only action that is not suspending, so it can be called outside a coroutine; it returns
 * whatever runHandleInvite returns.
 */
internal fun onRequestAction2(activity: MainActivity, design: CrowMainDesign) = runHandleInvite(activity, design)

internal suspend fun onRequestAction3(activity: MainActivity, design: CrowMainDesign) = runHandleOpenAccountDetail(activity, design)

/**
 * Opening the order page and the panel URL below both take the design as well as the activity.
 */
internal suspend fun onRequestAction4(activity: MainActivity, design: CrowMainDesign) = runOpenOrderPage(activity, design)

internal suspend fun onRequestAction5(activity: MainActivity, design: CrowMainDesign) = runOpenPanelUrl(activity, design)

internal suspend fun onRequestAction6(activity: MainActivity, design: CrowMainDesign) = runCopySettingsSubscribe(activity, design)

internal suspend fun onRequestAction7(activity: MainActivity, design: CrowMainDesign) = runOpenPrivacyPage(activity, design)

internal suspend fun onRequestAction8(activity: MainActivity, design: CrowMainDesign) = runOpenTermsPage(activity, design)

internal suspend fun onRequestAction9(activity: MainActivity, design: CrowMainDesign) = runHandleCheckUpdate(activity, design)

/**
 * Logout takes the activity alone; no design is passed.
 */
internal suspend fun onRequestAction10(activity: MainActivity) = runLogoutFromSettings(activity)

/**
 * Notices, plans and settings account details each load through their own run function with the
 * design to fill.
 */
internal suspend fun onRequestAction11(activity: MainActivity, design: CrowMainDesign) = runLoadNotices(activity, design)

internal suspend fun onRequestAction12(activity: MainActivity, design: CrowMainDesign) = runLoadPlans(activity, design)

internal suspend fun onRequestAction13(activity: MainActivity, design: CrowMainDesign) = runLoadSettingsAccountDetails(activity, design)

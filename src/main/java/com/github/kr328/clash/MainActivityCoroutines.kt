/*
 * The coroutine blocks that MainActivity's invite-dialog and plan-alert callback classes launch:
 * each takes what its caller captured and returns a block that runs the matching helper.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.CrowMainDesign
import kotlinx.coroutines.CoroutineScope

/**
 * Each factory only builds a block; nothing runs until a coroutine is launched with it, and the
 * code and link captured here are the ones the dialog shows then.
 */
internal fun showInviteDialog2(activity: MainActivity, design: CrowMainDesign, code: String, link: String): suspend CoroutineScope.() -> Unit =
    { activity.generateInviteDialog(design, code, link) }

/**
 * Copying the code and copying the link are separate helpers, each passed its value unchanged.
 */
internal fun showInviteDialog3(activity: MainActivity, design: CrowMainDesign, value: String): suspend CoroutineScope.() -> Unit =
    { activity.copyInviteCode(design, value) }

internal fun showInviteDialog4(activity: MainActivity, design: CrowMainDesign, value: String): suspend CoroutineScope.() -> Unit =
    { activity.copyInviteLink(design, value) }

/**
 * The two share actions differ only in which helper they call; both get the same kind of captured
 * value.
 */
internal fun showInviteDialog5(activity: MainActivity, design: CrowMainDesign, value: String): suspend CoroutineScope.() -> Unit =
    { activity.shareInviteFirst(design, value) }

internal fun showInviteDialog6(activity: MainActivity, design: CrowMainDesign, value: String): suspend CoroutineScope.() -> Unit =
    { activity.shareInviteSecond(design, value) }

/**
 * The first and second plan-alert blocks each move to the plan tab through their own helper.
 */
internal fun showPlanAlertIfNeeded3(activity: MainActivity, design: CrowMainDesign): suspend CoroutineScope.() -> Unit =
    { activity.focusPlanTabFromAlertFirst(design) }

internal fun showPlanAlertIfNeeded5(activity: MainActivity, design: CrowMainDesign): suspend CoroutineScope.() -> Unit =
    { activity.focusPlanTabFromAlertSecond(design) }

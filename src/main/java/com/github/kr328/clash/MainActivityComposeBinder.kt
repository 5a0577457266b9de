/*
 * Adapts a two-argument call into one of ten actions, chosen by classId, using two captured
 * values. Case 0 handles a tab and panel-item selection by launching a coroutine on the activity.
 * The other cases render a composable: they treat first as the current ComposerImpl and pass on
 * the captured values plus a flags value from AnchoredGroupPath.updateChangedFlags. The secondary
 * constructor fixes classId at 0, so it can only build the selection handler.
 */
package com.github.kr328.clash

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.CrowMainDesign.Tab
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.component.CrowBottomNavEntry
import com.google.android.gms.internal.mlkit_vision_common.zzbr
import com.google.android.gms.internal.mlkit_vision_common.zzbs
import com.google.android.gms.internal.mlkit_vision_common.zzhz
import com.google.android.gms.internal.mlkit_vision_common.zzic
import com.google.android.gms.internal.mlkit_vision_common.zzie
import com.google.android.gms.internal.mlkit_vision_common.zzif
import com.google.android.gms.internal.mlkit_vision_common.zzig

import kotlinx.coroutines.launch

class MainActivityComposeBinder(
    ignored: Int,
    val classId: Int,
    val captured0: Any?,
    val captured1: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Stores the activity as captured0 and the design as captured1, the same order in which case 0
     * casts them back.
     */
    constructor(activity: MainActivity, design: CrowMainDesign) : this(0, 0, activity, design)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (classId) {
            0 -> {
                // Here the call's own arguments are the tab and the item, while the activity and
                // the design come from the captured values.
                val tab = first as Tab
                val item = second as CrowPanelListItem
                val design = captured1 as CrowMainDesign
                val activity = captured0 as MainActivity
                activity.launch(block = main2(activity, design, tab, item))
                return Unit
            }
            1 -> {
                // In the composable cases the second argument is never read; only first, the
                // composer, is used.
                val composer = first as ComposerImpl
                // Cases 1 and 5 pass a ComposableLambdaImpl as content and use 49 where the other
                // composable cases use 1; the result is handed to the composable unchanged.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                val content = captured1 as ComposableLambdaImpl
                // Here captured0 must be the Modifier, while cases 2, 3, 4 and 6 expect it in
                // captured1, so the order of the captured values differs from case to case.
                zzbr.CrowAuthBackground(captured0 as Modifier, content, composer, updateChangedFlags)
                return Unit
            }
            2 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                zzbr.CrowAuthPrimaryText(captured0 as String, captured1 as Modifier, composer, updateChangedFlags)
                return Unit
            }
            3 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                zzbs.CrowBottomNavBar(captured0 as List<*>, captured1 as Modifier, composer, updateChangedFlags)
                return Unit
            }
            4 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                zzbs.CrowBottomNavItem(captured0 as CrowBottomNavEntry, captured1 as Modifier, composer, updateChangedFlags)
                return Unit
            }
            5 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                val content = captured1 as ComposableLambdaImpl
                zzhz.CheckoutSection(captured0 as String, content, composer, updateChangedFlags)
                return Unit
            }
            6 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // Cases 6, 7 and 9 capture no-argument lambdas and hand them over as they are;
                // nothing here invokes them.
                zzic.HomeTopBar(captured0 as () -> Any?, captured1 as Modifier, composer, updateChangedFlags)
                return Unit
            }
            7 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                zzie.SupportContent(captured0 as () -> Any?, captured1 as () -> Any?, composer, updateChangedFlags)
                return Unit
            }
            8 -> {
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // captured0 is cast only to List<*>, so the types of its elements are not checked
                // at this point.
                zzif.NoticeLoadedContent(captured0 as List<*>, captured1 as String, composer, updateChangedFlags)
                return Unit
            }
            else -> {
                // Any classId of 9 or more, or below 0, renders CrowSettingsSubscribeRow.
                val composer = first as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                zzig.CrowSettingsSubscribeRow(captured0 as String, captured1 as () -> Any?, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}

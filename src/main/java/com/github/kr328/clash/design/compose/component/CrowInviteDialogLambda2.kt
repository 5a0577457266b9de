/*
 * Replays one of three composable calls, chosen by classId: an invite copy
 * card, a period chip or the plan tab content. Both constructors fill the same slots: two loose
 * values, a boolean flag, a function in third and an extra value. invoke casts these back for each
 * branch.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.main.CrowTabListState
import com.github.kr328.clash.design.compose.screen.main.PlanTabContent
import com.google.android.gms.internal.mlkit_vision_common.zzhi
import com.google.android.gms.internal.mlkit_vision_common.zzhz

import kotlin.Function
import kotlin.Unit

/**
 * 多个可组合函数共用的重组回调，按 classId 选择要重新调用的函数。
 */
class CrowInviteDialogLambda2
{
    val classId: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Function<*>
    val extra: Any?

    constructor(first: Any?, second: Any?, flag: Boolean, third: Function<*>, extra: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
        this.extra = extra
    }

    /**
     * Always selects branch 0. copied is stored in flag and modifier in extra.
     */
    constructor(label: String, value: String, onCopy: Function0<Unit>, copied: Boolean, modifier: Modifier, changed: Int) {
        this.classId = 0
        this.first = label
        this.second = value
        this.third = onCopy
        this.flag = copied
        this.extra = modifier
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (this.classId) {
            0 -> {
                val value = this.second as String
                val onCopy = this.third as Function0<Unit>
                val copied = this.flag
                zzhi.InviteCopyCard(this.extra as Modifier, this.first as String, value, onCopy, copied)
            }
            1 -> {
                val label = this.first as String
                val onClick = this.third as Function0<Unit>
                zzhz.PeriodChip(label, this.second as String, this.flag, onClick, this.extra as Modifier)
            }
            else -> {
                // Here extra holds a second callback instead of a Modifier. second is cast to
                // Int?, so a null value passes through unchanged.
                val onSelectPeriod = this.third as Function1<CrowPanelListItem, Unit>
                val onBuy = this.extra as Function1<CrowPanelListItem, Unit>
                PlanTabContent(this.first as CrowTabListState, this.second as Int?, this.flag, onSelectPeriod, onBuy)
            }
        }
    }
}

/*
 * Packs one of four small composable calls into a single Function2 type and chooses the call by
 * the stored `$dirty` tag when invoked. Both constructors fill the same four loosely typed fields.
 * invoke casts those fields back to the types the chosen call expects, so the tag and the stored
 * objects must agree.
 */
package com.github.kr328.clash.design.compose.screen.main

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.github.kr328.clash.design.compose.component.CrowPlanDetailState
import com.google.android.gms.internal.mlkit_vision_common.zzhq
import com.google.android.gms.internal.mlkit_vision_common.zzhz
import com.google.android.gms.internal.mlkit_vision_common.zzic
import com.google.android.gms.internal.mlkit_vision_common.zzid
import com.google.android.gms.internal.mlkit_vision_common.zzie

/**
 * 主界面内若干小型 section 的合成 lambda, 按 `$dirty` 分派:
 * - 0: 主界面对话框 (`CrowMainDialogs`)
 * - 1: 套餐详情对话框 (`CrowPlanDetailDialog`)
 * - 2: 周期选项网格 (`PeriodOptionGrid`), `$changed` 此时作为普通整数实参传入
 * - 其他: 首页服务器卡片 (`HomeServerCard`)
 */
class CrowMainScreenSectionLambda : Function2<ComposerImpl, Int, Unit> {

    /**
     * Only 0, 1 and 2 have branches of their own. Every other value, negative ones included, ends
     * up in HomeServerCard.
     */
    private val `$dirty`: Int
    /**
     * Held as Any? and cast in invoke. A null passes every cast, but a non-null value of the wrong
     * type throws ClassCastException when the lambda runs, such as a CrowPlanDetailState stored
     * under tag 0.
     */
    private val `$content`: Any?
    private val `$composer`: Function<*>?
    private val `$changed`: Int

    /**
     * This constructor leaves the tag to the caller, so any tag can be paired with any content and
     * callback.
     */
    constructor(`$content`: Any?, `$composer`: Function0<*>?, `$changed`: Int, `$dirty`: Int) {
        this.`$dirty` = `$dirty`
        this.`$content` = `$content`
        this.`$composer` = `$composer`
        this.`$changed` = `$changed`
    }

    /** 周期选项网格 (`$dirty` 固定为 2); 末尾的 `changedFlags` 不被使用. */
    constructor(
        periodItems: List<*>?,
        `$changed`: Int,
        onSelect: Function1<*, *>?,
        @Suppress("UNUSED_PARAMETER") changedFlags: Int,
    ) {
        this.`$dirty` = 2
        this.`$content` = periodItems
        this.`$changed` = `$changed`
        this.`$composer` = onSelect
    }

    override fun invoke(lambda: ComposerImpl, argIndex: Int) {
        when (`$dirty`) {
            0 -> {
                // Bit 0 is forced on before updateChangedFlags, so a stored `$changed` of 6 goes
                // in as 7, and 7 stays 7.
                val changed = AnchoredGroupPath.updateChangedFlags(`$changed` or 1)
                zzie.CrowMainDialogs(
                    `$content` as zzid?,
                    `$composer` as Function0<*>?,
                    lambda,
                    changed,
                )
            }
            1 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(`$changed` or 1)
                zzhq.CrowPlanDetailDialog(
                    `$content` as CrowPlanDetailState?,
                    `$composer` as Function0<*>?,
                    lambda,
                    changed,
                )
            }
            2 -> {
                // Flags come from the constant 1 because in this branch `$changed` belongs to
                // PeriodOptionGrid's own arguments, not to recomposition.
                val changed = AnchoredGroupPath.updateChangedFlags(1)
                zzhz.PeriodOptionGrid(
                    `$content` as List<*>?,
                    `$changed`,
                    `$composer` as Function1<*, *>?,
                    lambda,
                    changed,
                )
            }
            else -> {
                val changed = AnchoredGroupPath.updateChangedFlags(`$changed` or 1)
                // `$content` must be a String or null here, and `$composer` a Function0 or null.
                zzic.HomeServerCard(
                    `$content` as String?,
                    `$composer` as Function0<*>?,
                    lambda,
                    changed,
                )
            }
        }
    }
}

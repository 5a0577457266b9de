/*
 * Holder of the account detail dialog (the plan detail card over a dim overlay) and, for callers
 * that name it here, its detail row.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.github.kr328.clash.design.CrowLogsDesign1
import com.github.kr328.clash.design.compose.component.CrowPlanDetailState

object zzhq {
    @JvmStatic
    @Composable
    fun CrowPlanDetailDialog(state: CrowPlanDetailState, onDismiss: () -> Unit) {
        zzhl.CrowModalOverlay(onDismiss = onDismiss) {
            CrowLogsDesign1(onDismiss, 2, state)()
        }
    }

    @JvmStatic
    @Composable
    fun PlanDetailRow(icon: ImageVector, label: String, value: String) =
        com.github.kr328.clash.design.compose.component.PlanDetailRow(icon, label, value)
}

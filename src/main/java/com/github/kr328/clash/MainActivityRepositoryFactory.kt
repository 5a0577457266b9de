/*
 * Builds one of three objects for a MainActivity on each call, with classId choosing which: an
 * AuthRepository, a PanelRepository or an AppUpdateActions.
 */
package com.github.kr328.clash

import com.github.kr328.clash.panel.AuthRepository
import com.github.kr328.clash.panel.PanelRepository
import com.github.kr328.clash.update.AppUpdateActions

class MainActivityRepositoryFactory(
    val activity: MainActivity,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                return AuthRepository(activity)
            }
            1 -> {
                return PanelRepository(activity)
            }
            else -> {
                // Any classId other than 0 or 1, negatives included, ends up here.
                return AppUpdateActions(activity)
            }
        }
    }
}

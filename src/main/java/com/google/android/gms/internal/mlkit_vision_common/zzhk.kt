/*
 * Holder of the sign-in progress dialog: a modal card listing the sign-in steps, each with an
 * indicator that shows it done, running or still to come.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowLoginProgressDialogContent
import com.github.kr328.clash.design.compose.component.CrowLoginProgressStep
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.ConnectedGreen
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

/**
 * The dialog shows CrowLoginProgressDialogContent in a modal overlay; LoginProgressStepRow and
 * StepIndicator draw one step line.
 */
object zzhk {
    /** Not dismissable: it goes away when the screen stops showing it. */
    @JvmStatic
    @Composable
    fun CrowLoginProgressDialog(title: String, step: CrowLoginProgressStep, steps: List<*>) {
        // The hint is read from resources and passed to the content along with the title.
        val hint = stringResource(R.string.auth_progress_hint)
        // onDismiss is an empty lambda, so any dismiss the overlay reports does nothing.
        zzhl.CrowModalOverlay(onDismiss = {}) {
            // steps is List<*>, and each element is shown as its toString(); step is passed
            // through as given.
            CrowLoginProgressDialogContent(title, hint, steps.map { it.toString() }, step, 0)()
        }
    }

    @JvmStatic
    @Composable
    fun LoginProgressStepRow(label: String, running: Boolean, done: Boolean) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // StepIndicator takes done first and then current, so running is passed as current.
            StepIndicator(done, running)
            // A step that is done or running uses the main text colour; one still to come uses the
            // subtitle colour.
            Text(label, color = if (done || running) crowOnSurfaceText() else crowSubtitleColor())
        }
    }

    /** A check when [done], a spinner when [current], else a grey dot. */
    @JvmStatic
    @Composable
    fun StepIndicator(done: Boolean, current: Boolean) {
        // A fixed 22 dp box gives every indicator the same footprint, so the labels line up
        // whatever the step's state.
        Box(Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            // done is checked first, so a step that is both done and current shows the check.
            when {
                // A 22 dp green circle holds a 16 dp white check.
                done -> Box(Modifier.size(22.dp).background(ConnectedGreen, CircleShape), contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.Check, null, Modifier.size(16.dp), tint = Color.White)
                }
                // The running spinner is 20 dp in AccentBlue; the else branch draws a 10 dp dot in
                // outlineVariant.
                current -> CircularProgressIndicator(Modifier.size(20.dp), color = AccentBlue, strokeWidth = 2.dp)
                else -> Box(Modifier.size(10.dp).background(MaterialTheme.colorScheme.outlineVariant, CircleShape))
            }
        }
    }
}

/*
 * Builds a plan alert as a modal card for a low-traffic or expired-plan state. The alert kind
 * selects four string resources, which fill a title, a message, a full-width call-to-action button
 * and an optional text link below a header image. Every action calls onDismiss first and then its
 * own callback, so the caller controls whether the dialog is visible and should hide it in
 * onDismiss. Setting closeOnly reduces the actions to a single button labelled with the close
 * string.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.google.android.gms.internal.mlkit_vision_common.zzhl.CrowModalOverlay

/**
 * The 20.dp radius matches the top corners clipped onto the header image, so both must change
 * together or the image corners will stick out past the card.
 */
val DialogShape = RoundedCornerShape(20.dp)
/**
 * Applied to both the start and end padding of the text column, so the content width is the card
 * width minus 56.dp.
 */
val DialogHorizontalPadding = 28.dp

/**
 * Plan alert dialog for low traffic or an expired plan.
 *
 * The X in the panel corner closes the modal; the prominent CTA also closes
 * it and, unless [closeOnly] is set, fires [onPrimary]. The supporting
 * text link closes the modal and fires [onSecondary].
 */
@Composable
fun CrowPlanAlertDialog(
    kind: CrowPlanAlertKind,
    closeOnly: Boolean,
    onDismiss: () -> Unit,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
) {
    // These when expressions have no else branch, so each must cover every alert kind; adding a
    // kind means adding a branch to all four.
    val titleRes = when (kind) {
        CrowPlanAlertKind.TrafficExhausted -> R.string.crow_plan_alert_traffic_title
        CrowPlanAlertKind.PlanExpired -> R.string.crow_plan_alert_expired_title
    }
    val messageRes = when (kind) {
        CrowPlanAlertKind.TrafficExhausted -> R.string.crow_plan_alert_traffic_message
        CrowPlanAlertKind.PlanExpired -> R.string.crow_plan_alert_expired_message
    }
    val primaryRes = when (kind) {
        CrowPlanAlertKind.TrafficExhausted -> R.string.crow_plan_alert_traffic_primary
        CrowPlanAlertKind.PlanExpired -> R.string.crow_plan_alert_expired_primary
    }
    // This is resolved even when closeOnly is set, but stringResource reads it only when the link
    // is shown.
    val secondaryRes = when (kind) {
        CrowPlanAlertKind.TrafficExhausted -> R.string.crow_plan_alert_traffic_secondary
        CrowPlanAlertKind.PlanExpired -> R.string.crow_plan_alert_expired_secondary
    }
    // The same onDismiss is passed to the overlay, the corner button, the main button and the
    // link.
    CrowModalOverlay(onDismiss = onDismiss) {
        // The card floats at a 12.dp elevation above the overlay.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = DialogShape,
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header illustration with X overlay.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // FillWidth scales the image to the card width and lets its height follow the
                    // image's aspect ratio, so the header height depends on the drawable.
                    Image(
                        painter = painterResource(id = R.drawable.not),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                    )
                    // Declared after the image inside the Box, so it draws on top; TopEnd with
                    // 6.dp padding keeps the 36.dp button inside the rounded corner.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp)
                            .size(36.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null,
                        )
                    }
                }

                // The outer column aligns to the start, but the header fills the full width, so
                // only this inner column's centring affects the text and button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = DialogHorizontalPadding,
                            top = 22.dp,
                            end = DialogHorizontalPadding,
                            bottom = 24.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(titleRes),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = stringResource(messageRes),
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 21.sp,
                    )
                    // onDismiss runs before onPrimary, so the primary action starts after the
                    // caller has been asked to close the dialog. When closeOnly is true, only
                    // onDismiss runs.
                    Button(
                        onClick = {
                            onDismiss()
                            if (!closeOnly) onPrimary()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 28.dp)
                            .height(50.dp),
                        shape = RoundedCornerShape(25.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 30.dp,
                            pressedElevation = 0.dp,
                        ),
                    ) {
                        // When closeOnly is true, the label switches to the generic close string,
                        // so primaryRes is never shown in that mode.
                        Text(
                            text = stringResource(
                                if (closeOnly) R.string.close else primaryRes,
                            ),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    // The link is left out of the layout entirely rather than disabled, so in
                    // closeOnly mode the column ends at the button above its 24.dp bottom padding.
                    if (!closeOnly) {
                        // As with the main button, onDismiss is called before onSecondary.
                        Text(
                            text = stringResource(secondaryRes),
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable { onDismiss(); onSecondary() },
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

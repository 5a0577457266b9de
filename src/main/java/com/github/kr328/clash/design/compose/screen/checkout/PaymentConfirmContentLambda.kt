/*
 * Lays out the confirmation dialog body as a centred column: a title row with a close button,
 * optional plan art, the order summary, the price and two hints, then a primary paid button and a
 * secondary failed button. Everything shown comes from one immutable PaymentConfirmState, and user
 * actions leave only through the three callbacks. To change what is displayed, the caller must
 * supply a new state. While checkingPayment is true, both action buttons are disabled and the
 * primary one shows a spinner instead of its label.
 */
package com.github.kr328.clash.design.compose.screen.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.theme.crowOnSurfaceText
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor

internal class PaymentConfirmContentLambda(
    private val state: PaymentConfirmState,
    private val onPaid: () -> Unit,
    private val failedBg: Color,
    private val failedText: Color,
    private val onFailed: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * This reads string resources and the Material theme, so it must be called from a composable
     * context such as the card's content lambda.
     */
    @Composable
    operator fun invoke() {
        // Padding sits on the column itself, so the title row and both buttons span the card width
        // minus 20 dp on each side.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 20.dp,
                    vertical = 18.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title takes all the width the close button leaves via weight(1f), so a long
            // title wraps instead of pushing the button out of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.crow_payment_confirm_title),
                    modifier = Modifier.weight(1f),
                    color = crowOnSurfaceText(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                // Dismiss stays clickable even while a payment check runs, unlike the two action
                // buttons below.
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            }
            // The value is read once into a local so the null check smart-casts it to Int for
            // painterResource.
            val planArtRes = state.planArtRes
            // When the value is null, the image is skipped entirely and the summary's 16 dp top
            // padding follows the title row directly.
            if (planArtRes != null) {
                // Fit scales the whole picture into the 120 dp box without cropping, and that box
                // is then clipped to 16 dp rounded corners.
                Image(
                    painter = painterResource(id = planArtRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .size(120.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Fit,
                )
            }
            Text(
                text = state.orderSummary,
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.titleMedium,
                color = crowOnSurfaceText(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // The price uses a fixed 32 sp size and the accent colour instead of a typography
            // style, so theme typography changes do not resize it.
            Text(
                text = state.priceLabel,
                modifier = Modifier.padding(top = 8.dp),
                color = AccentBlue,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.crow_payment_confirm_hint),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = crowSubtitleColor(),
                textAlign = TextAlign.Center,
            )
            // A null pendingHint falls back to the ready text, so this hint line is always
            // present; any non-null string replaces the ready text as given.
            val pendingHint = state.pendingHint ?: stringResource(R.string.crow_payment_confirm_ready)
            Text(
                text = pendingHint,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.tertiary,
                textAlign = TextAlign.Center,
            )
            // Both buttons read the same checkingPayment flag, so neither onPaid nor onFailed can
            // fire again until the caller supplies a state with the flag cleared.
            Button(
                onClick = onPaid,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .height(48.dp),
                enabled = !state.checkingPayment,
                shape = CrowButtonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AccentBlue,
                ),
            ) {
                // While checking, a 22 dp spinner replaces the label, which fits inside the fixed
                // 48 dp button height without changing it.
                if (state.checkingPayment) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(id = 2131820994),
                    )
                }
            }
            // The failure button takes both its container and text colour from the caller's
            // failedBg and failedText rather than from the theme.
            Button(
                onClick = onFailed,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .height(48.dp),
                enabled = !state.checkingPayment,
                shape = CrowButtonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = failedBg,
                    contentColor = failedText,
                ),
            ) {
                Text(
                    text = stringResource(R.string.crow_payment_confirm_failed),
                )
            }
        }
    }
}

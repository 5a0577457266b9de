/*
 * Holder of the Home tab's connect control: a wide pill that shows the connection state and
 * toggles it when tapped.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.ConnectedGreen

/**
 * Draws the Home connect button as a 220 by 56 dp pill with an optional spinner and one of three
 * labels, chosen only from the flags the caller passes. The colour depends on connected alone,
 * while the label gives loading priority. So a pill that is both connected and loading stays green
 * but reads connecting.
 */
object zzhu {
    /** Green with "connected" while connected, blue with "connect" otherwise; a spinner while loading. */
    @JvmStatic
    @Composable
    fun HomeConnectPill(enabled: Boolean, connected: Boolean, onClick: () -> Unit, loading: Boolean) {
        // Taps are blocked both when enabled is false and while loading, so onClick cannot fire
        // again during a request; the 28 dp corner radius is half the 56 dp height, which gives
        // fully round ends.
        Button(
            onClick = onClick,
            enabled = enabled && !loading,
            modifier = Modifier.width(220.dp).height(56.dp),
            shape = androidx.compose.foundation.shape.RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (connected) ConnectedGreen else AccentBlue,
                contentColor = Color.White,
            ),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (loading) {
                    // The 4 dp end padding falls inside the 20 dp size, which leaves the ring a
                    // little narrower and puts a gap before the label.
                    CircularProgressIndicator(Modifier.size(20.dp).padding(end = 4.dp), color = Color.White, strokeWidth = 2.dp)
                }
                Text(
                    stringResource(
                        when {
                            // Order matters: loading=true with connected=true shows connecting,
                            // connected=true with loading=false shows connected, and only
                            // loading=false with connected=false reaches connect.
                            loading -> R.string.crow_home_connecting
                            connected -> R.string.crow_home_connected
                            else -> R.string.crow_home_connect
                        },
                    ),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

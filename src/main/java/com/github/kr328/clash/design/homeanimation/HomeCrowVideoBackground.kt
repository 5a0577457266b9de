/*
 * Renders a home-screen hero that stacks two ExoPlayer video layers under a bottom fade gradient
 * and the caller's content, and drives a HomeCrowAnimationController from the VPN state. An effect
 * keyed on vpnConnected and connecting compares the previous connecting flag to spot a finished
 * attempt, then picks takeoff, airborne loop, resume or descent from the controller's phase. The
 * controller's activeVideoSlot decides which layer animates to full opacity while the other fades
 * out, so slot swaps crossfade over 320 ms.
 */
package com.github.kr328.clash.design.homeanimation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.github.kr328.clash.design.homeanimation.HomeCrowAnimationController.Phase
import com.github.kr328.clash.design.homeanimation.HomeCrowAnimationController.VideoSlot

/**
 * Used both to enlarge the video box and to shift it up by the same amount; at 0.dp neither
 * changes the layout.
 */
val HomeVideoVerticalOffset = 0.dp

val HomeFadeHeight = 180.dp

/** True when the app theme in use is the dark one, judged by its background colour. */
@Composable
fun isCrowDarkTheme(): Boolean = MaterialTheme.colorScheme.background.luminance() < 0.5f

@Composable
fun CrowExoPlayerLayer(
    player: ExoPlayer,
    alpha: Float,
) {
    val context = LocalContext.current

    AndroidView(
        factory = {
            PlayerView(context).apply {
                // The player has no controls and no buffering spinner, and a transparent shutter
                // lets the layer beneath show through before the first frame; ZOOM crops the video
                // to fill the box while keeping its aspect ratio.
                useController = false
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                this.player = player
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {
            it.alpha = alpha
            if (it.player !== player) {
                it.player = player
            }
        },
    )
}

@Composable
fun HomeCrowVideoHero(
    controller: HomeCrowAnimationController,
    vpnConnected: Boolean,
    connecting: Boolean,
    modifier: Modifier,
    height: Dp,
    content: @Composable () -> Unit,
) {
    val dark = isCrowDarkTheme()
    val baseColor = if (dark) Color(0xFF0F1114) else Color(0xFFF7F9FC)

    // Holds the connecting value from the previous effect run; starting it at the current value
    // means the first run never sees a finished attempt.
    var wasConnecting by remember { mutableStateOf(connecting) }

    LaunchedEffect(vpnConnected, connecting) {
        // True only on a connecting true to false edge. If that ends connected, the settle is
        // cancelled and the pending flag cleared; if it fails while a connect is still pending,
        // the controller is told the attempt finished.
        val connectAttemptFinished = wasConnecting && !connecting
        if (connectAttemptFinished) {
            if (vpnConnected) {
                controller.cancelSettle()
                controller.pendingConnect = false
            } else if (controller.pendingConnect) {
                controller.onConnectAttemptFinished()
            }
        }
        wasConnecting = connecting

        if (vpnConnected) {
            controller.cancelSettle()
            controller.pendingConnect = false
            // While connected, Idle jumps straight into the airborne loop, and Takeoff or Airborne
            // resume without a fade-in. A Descent restarts the loop only if it was not
            // user-initiated, so a descent the user started keeps going.
            when (controller.phase) {
                Phase.Idle -> {
                    controller.startAirborneLoop()
                }
                Phase.Takeoff,
                Phase.Airborne,
                -> controller.resumePlaybackIfNeeded(connected = true)
                Phase.Descent -> if (!controller.userInitiatedDescent) {
                    controller.startAirborneLoop()
                }
            }
        } else if (connecting) {
            if (controller.phase == Phase.Idle) {
                controller.startTakeoff()
            }
            // Phase is read again here because startTakeoff may just have moved it out of Idle, so
            // a new takeoff resumes playback in the same pass.
            if (
                controller.phase == Phase.Takeoff ||
                controller.phase == Phase.Airborne
            ) {
                controller.resumePlaybackIfNeeded(connected = false)
            }
        } else if (controller.pendingConnect) {
            // Neither connected nor connecting but a connect is still pending, so playback keeps
            // running instead of descending.
            controller.resumePlaybackIfNeeded(connected = false)
        } else if (
            controller.phase == Phase.Takeoff ||
            controller.phase == Phase.Airborne
        ) {
            // Disconnected with nothing pending while in flight starts a descent that is marked
            // not user-initiated.
            controller.beginDescent(userInitiatedDescent = false)
        }
    }

    // Crossfade video layers when slots swap.
    val crossfadeKey = controller.crossfadeToken
    val primaryVideoVisible = controller.activeVideoSlot == VideoSlot.Primary
    val primaryLayerAlpha by animateFloatAsState(
        targetValue = if (primaryVideoVisible) 1f else 0f,
        animationSpec = tween(320, easing = FastOutSlowInEasing),
        label = "crow_primary_alpha",
    )
    val secondaryLayerAlpha by animateFloatAsState(
        targetValue = if (primaryVideoVisible) 0f else 1f,
        animationSpec = tween(320, easing = FastOutSlowInEasing),
        label = "crow_secondary_alpha",
    )

    LaunchedEffect(crossfadeKey) {
    }

    // Stops run from fully transparent at the top to opaque baseColor from 84% down, so roughly
    // the bottom 29 dp of the 180 dp strip hides the video completely.
    val fadeColors = arrayOf(
        0f to baseColor.copy(alpha = 0f),
        0.18f to baseColor.copy(alpha = 0.18f),
        0.42f to baseColor.copy(alpha = 0.55f),
        0.68f to baseColor.copy(alpha = 0.88f),
        0.84f to baseColor,
        1f to baseColor,
    )
    val fadeBrush = Brush.verticalGradient(
        colorStops = *fadeColors,
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clipToBounds(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Video layers (BACK)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height + HomeVideoVerticalOffset)
                .offset(y = -HomeVideoVerticalOffset),
            contentAlignment = Alignment.TopCenter,
        ) {
            CrowExoPlayerLayer(
                player = controller.playerPrimary,
                alpha = primaryLayerAlpha,
            )
            // Drawn over the primary layer at the same size, so the two animated alphas decide
            // which video shows.
            CrowExoPlayerLayer(
                player = controller.playerSecondary,
                alpha = secondaryLayerAlpha,
            )
        }

        // The Smooth Fade Gradient (FRONT)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(HomeFadeHeight)
                .align(Alignment.BottomCenter)
                .background(brush = fadeBrush),
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn last, above the gradient, centred 20 dp from the hero's bottom edge.
            content()
        }
    }
}

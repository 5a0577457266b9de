/*
 * Plays a crow animation for the home screen as a state machine with four phases, using two muted
 * ExoPlayers so that switching between the takeoff and descent clips can crossfade. Each public
 * trigger sets phase at once and then launches the player work in the given scope. A polling job
 * keeps the takeoff clip cycling through its later stretch. A listener on the descent clip returns
 * to a paused takeoff frame when that clip ends. phase, activeVideoSlot and crossfadeToken are
 * Compose state, so the UI can read frontPlayer and follow the fade.
 */
package com.github.kr328.clash.design.homeanimation

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * On construction, init queues prepareIdleFrame, so a new controller ends up showing the takeoff
 * clip paused at 0 ms.
 */
class HomeCrowAnimationController(
    context: Context,
    private val scope: CoroutineScope,
) {
    /**
     * Idle shows a paused frame. Takeoff becomes Airborne once the loop observer sees 10083 ms.
     * Descent lasts until the descent clip ends.
     */
    enum class Phase {
        Idle,
        Takeoff,
        Airborne,
        Descent,
    }

    /**
     * Names which player is in front; switchVideo flips it on every crossfading switch.
     */
    enum class VideoSlot {
        Primary,
        Secondary,
    }

    private val appContext = context.applicationContext
    val playerPrimary = buildPlayer()
    val playerSecondary = buildPlayer()

    var phase by mutableStateOf(Phase.Idle)
        private set

    var activeVideoSlot by mutableStateOf(VideoSlot.Primary)
        private set

    /**
     * Goes up by one on each crossfading switch, for example from 0 to 1, so every fade yields a
     * new value.
     */
    var crossfadeToken by mutableIntStateOf(0)
        private set

    /**
     * One of the CROW_VIDEO_* codes for what the front player last loaded. It starts at NONE,
     * which forces reuseTakeoff to load the asset.
     */
    private var currentVideo = CROW_VIDEO_NONE

    private var settleJob: Job? = null
    private var loopJob: Job? = null
    /**
     * Kept so it can be detached later. playDescent clears the old one before adding a new one.
     */
    private var descentEndListener: Player.Listener? = null

    /**
     * Resolved on every read, so a player reference taken before a crossfade points at the back
     * player afterwards.
     */
    val frontPlayer: ExoPlayer
        get() = if (activeVideoSlot == VideoSlot.Primary) {
            playerPrimary
        } else {
            playerSecondary
        }

    var pendingConnect: Boolean = false
    var userInitiatedDescent: Boolean = false

    init {
        scope.launch {
            prepareIdleFrame(pendingConnect = false)
        }
    }

    // Muted, non-repeating player; looping is driven by the loop observer.
    fun buildPlayer(): ExoPlayer = ExoPlayer.Builder(appContext).build().apply {
        volume = 0f
        repeatMode = Player.REPEAT_MODE_OFF
    }

    /** A connect attempt ended without connecting: nothing is pending any more, so the flight descends. */
    fun onConnectAttemptFinished() {
        pendingConnect = false
        beginDescent(userInitiatedDescent = false)
    }

    fun cancelSettle() {
        settleJob?.cancel()
        settleJob = null
    }

    fun stopLoopObserver() {
        loopJob?.cancel()
        loopJob = null
    }

    /**
     * Detaches from whichever player is in front now, and does nothing when no listener is held.
     */
    fun removeDescentEndListener() {
        descentEndListener?.let { listener ->
            frontPlayer.removeListener(listener)
        }
        descentEndListener = null
    }

    // Polls the takeoff clip and keeps the airborne part of it looping.
    fun startLoopObserver() {
        // Cancelling first keeps at most one polling job alive.
        stopLoopObserver()
        loopJob = scope.launch {
            while (isActive) {
                // At 41 ms per poll, the position can pass a threshold by up to about one poll
                // before this loop reacts.
                delay(LOOP_POLL_MS)
                if (phase == Phase.Takeoff || phase == Phase.Airborne) {
                    val takeoffLoopTimeMs = 10083L
                    val position = frontPlayer.currentPosition
                    // For example, a position of 15020 ms, or an end of playback before 15000 ms,
                    // counts as looped and seeks back to 10083 ms, so the stretch from 10083 to
                    // 15000 ms repeats.
                    val looped = position >= LOOP_THRESHOLD_MS || frontPlayer.playbackState == Player.STATE_ENDED
                    // The move from Takeoff to Airborne happens here, for example at 10100 ms,
                    // with no separate call needed.
                    if (phase == Phase.Takeoff && position >= takeoffLoopTimeMs) {
                        phase = Phase.Airborne
                    }
                    if (looped) {
                        frontPlayer.seekTo(takeoffLoopTimeMs)
                        // Both playWhenReady and play are set, so playback resumes whether the
                        // clip had paused or ended.
                        frontPlayer.playWhenReady = true
                        frontPlayer.play()
                    }
                }
            }
        }
    }

    fun reuseTakeoff(startPositionMs: Long, playWhenReady: Boolean) {
        // The loaded clip is reused only when it is takeoff and the timeline still has a window. A
        // player emptied by clearMediaItems has no window, so the asset is set and prepared again.
        if (currentVideo == CROW_VIDEO_TAKEOFF && frontPlayer.currentTimeline.windowCount > 0) {
            frontPlayer.seekTo(startPositionMs)
            frontPlayer.playWhenReady = playWhenReady
            if (playWhenReady) frontPlayer.play() else frontPlayer.pause()
            return
        }

        val mediaItem = mediaItem(CROW_VIDEO_TAKEOFF)
        frontPlayer.setMediaItem(mediaItem)
        frontPlayer.prepare()
        frontPlayer.seekTo(startPositionMs)
        frontPlayer.playWhenReady = playWhenReady
        if (playWhenReady) frontPlayer.play() else frontPlayer.pause()
        currentVideo = CROW_VIDEO_TAKEOFF
    }

    /**
     * Stops the loop observer and the descent listener before loading, so neither can change phase
     * or seek while the idle frame is set up.
     */
    private suspend fun prepareIdleFrame(pendingConnect: Boolean) {
        phase = Phase.Idle
        stopLoopObserver()
        removeDescentEndListener()
        // After a descent, the front player holds the descent clip, so takeoff is crossfaded in
        // paused. Otherwise takeoff is loaded or reused in place.
        if (pendingConnect && currentVideo != CROW_VIDEO_TAKEOFF) {
            switchVideo(CROW_VIDEO_TAKEOFF, keepPlaying = false, crossfade = true)
        } else {
            reuseTakeoff(startPositionMs = 0, playWhenReady = false)
        }
        // A takeoff started during the crossfade keeps playing.
        if (phase != Phase.Idle) return
        // Forces a pause at 0 ms whichever branch ran.
        frontPlayer.playWhenReady = false
        frontPlayer.seekTo(0L)
        frontPlayer.pause()
    }

    fun startTakeoff() {
        // Only starts from Idle, so repeated calls do not restart the clip.
        if (phase != Phase.Idle) return
        userInitiatedDescent = false
        phase = Phase.Takeoff
        scope.launch {
            stopLoopObserver()
            removeDescentEndListener()
            reuseTakeoff(startPositionMs = 0, playWhenReady = true)
            startLoopObserver()
        }
    }

    /**
     * Unlike startTakeoff, this runs from any phase and starts at 10083 ms, inside the looping
     * stretch.
     */
    fun startAirborneLoop() {
        phase = Phase.Airborne
        scope.launch {
            stopLoopObserver()
            removeDescentEndListener()
            reuseTakeoff(startPositionMs = 10083L, playWhenReady = true)
            startLoopObserver()
        }
    }

    private suspend fun playDescent() {
        stopLoopObserver()
        removeDescentEndListener()
        switchVideo(CROW_VIDEO_DESCENT, keepPlaying = true, crossfade = true)

        // switchVideo suspends for the crossfade, so another playDescent may have attached a
        // listener in the meantime. Clearing again leaves only this one.
        removeDescentEndListener()
        val listener = DescentEndListener()
        descentEndListener = listener
        // Added after the slot swap, so it watches the player that now holds the descent clip.
        frontPlayer.addListener(listener)
    }

    /**
     * While in Descent, a repeated call reloads the descent clip and overwrites
     * userInitiatedDescent. From Idle it does nothing.
     */
    fun beginDescent(userInitiatedDescent: Boolean) {
        when (phase) {
            Phase.Takeoff, Phase.Airborne, Phase.Descent -> {
                this.userInitiatedDescent = userInitiatedDescent
                phase = Phase.Descent
                scope.launch {
                    playDescent()
                }
            }
            else -> Unit
        }
    }

    /**
     * Without crossfade, or when the clip is already current, the clip is reloaded on the front
     * player from 0 ms. Otherwise it is loaded on the back player, the slot is flipped and the old
     * player is emptied after the fade.
     */
    suspend fun switchVideo(
        videoIndex: Int,
        keepPlaying: Boolean,
        crossfade: Boolean,
    ) {
        if (!crossfade || currentVideo == videoIndex) {
            val mediaItem = mediaItem(videoIndex)
            frontPlayer.setMediaItem(mediaItem)
            frontPlayer.prepare()
            frontPlayer.seekTo(0L)
            frontPlayer.playWhenReady = keepPlaying
            if (keepPlaying) frontPlayer.play() else frontPlayer.pause()
            currentVideo = videoIndex
            return
        }

        // For example, with Primary in front, Secondary gets the clip, the slot becomes Secondary
        // and the token goes up by one. Then, 320 ms later, Primary is stopped and cleared.
        val nextPlayer = if (activeVideoSlot == VideoSlot.Primary) {
            playerSecondary
        } else {
            playerPrimary
        }
        val mediaItem = mediaItem(videoIndex)
        nextPlayer.setMediaItem(mediaItem)
        nextPlayer.prepare()
        nextPlayer.seekTo(0L)
        if (keepPlaying) {
            nextPlayer.playWhenReady = true
            nextPlayer.play()
        } else {
            nextPlayer.playWhenReady = false
            nextPlayer.pause()
        }

        activeVideoSlot = if (activeVideoSlot == VideoSlot.Primary) {
            VideoSlot.Secondary
        } else {
            VideoSlot.Primary
        }
        crossfadeToken++
        currentVideo = videoIndex

        // Release the player that faded out once the crossfade is over.
        delay(CROSSFADE_DURATION_MS)
        // The slot is read after the delay, so whichever player is in back at that moment gets
        // emptied.
        if (activeVideoSlot == VideoSlot.Primary) {
            playerSecondary.stop()
            playerSecondary.clearMediaItems()
        } else {
            playerPrimary.stop()
            playerPrimary.clearMediaItems()
        }
    }

    /**
     * Brings the players back in line with phase. When connected while Idle, playback jumps
     * straight to the airborne loop. When disconnected, the idle frame is rebuilt only if the
     * player reports STATE_IDLE.
     */
    fun resumePlaybackIfNeeded(connected: Boolean) {
        when (phase) {
            Phase.Takeoff, Phase.Airborne -> {
                if (loopJob == null) {
                    startLoopObserver()
                }
                if (!frontPlayer.isPlaying) {
                    frontPlayer.playWhenReady = true
                    frontPlayer.play()
                }
            }
            Phase.Descent -> {
                // Only plays if media is loaded; a cleared player has an empty timeline.
                if (!frontPlayer.isPlaying && frontPlayer.currentTimeline.windowCount > 0) {
                    frontPlayer.play()
                }
            }
            Phase.Idle -> {
                if (connected) {
                    startAirborneLoop()
                } else {
                    if (frontPlayer.playbackState == Player.STATE_IDLE) {
                        scope.launch { prepareIdleFrame(pendingConnect = false) }
                    } else if (!frontPlayer.isPlaying) {
                        frontPlayer.playWhenReady = false
                    }
                }
            }
        }
    }

    /**
     * Only an end of playback during Descent returns to Idle. Passing pendingConnect as true
     * crossfades takeoff over the finished descent clip.
     */
    private inner class DescentEndListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState != Player.STATE_ENDED) return
            when (phase) {
                Phase.Descent -> scope.launch {
                    prepareIdleFrame(pendingConnect = true)
                }
                else -> Unit
            }
        }
    }

    companion object {
        private const val CROW_VIDEO_NONE = 0
        private const val CROW_VIDEO_TAKEOFF = 1
        private const val CROW_VIDEO_DESCENT = 2

        private const val ANIMATION_ASSET_URI_PREFIX = "asset:///"
        private const val CROW_VIDEO_TAKEOFF_ASSET = "home_animations/crowvpn-takeoff.mp4"
        private const val CROW_VIDEO_DESCENT_ASSET = "home_animations/crowvpn-descent.mp4"

        private const val LOOP_THRESHOLD_MS = 15000L
        private const val LOOP_POLL_MS = 41L
        private const val CROSSFADE_DURATION_MS = 320L

        @JvmStatic
        fun mediaItem(videoIndex: Int): MediaItem {
            val assetPath = when (videoIndex) {
                CROW_VIDEO_TAKEOFF -> CROW_VIDEO_TAKEOFF_ASSET
                CROW_VIDEO_DESCENT -> CROW_VIDEO_DESCENT_ASSET
                else -> throw NoWhenBranchMatchedException()
            }
            return MediaItem.fromUri(ANIMATION_ASSET_URI_PREFIX + assetPath)
        }
    }
}

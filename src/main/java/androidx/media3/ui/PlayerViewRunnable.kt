/*
 * Runs one deferred action chosen by classId, casting target and argument to the types that action
 * needs, so a single Runnable class can be posted for many unrelated jobs. Callers must pair each
 * classId with matching target and argument types; a mismatch throws ClassCastException when run()
 * executes, not when it is posted. The actions deliver a bitmap to a player view, update the video
 * size and analytics, swap a spherical view's video surface, schedule profile installation, set up
 * a QR scanning camera, and resume a coroutine.
 */
package androidx.media3.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.PreviewConfig
import androidx.camera.core.impl.utils.futures.ChainingListenableFuture
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.extractor.SeekMap
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.tracing.Trace
import io.github.g00fy2.quickie.QRCodeAnalyzer
import io.github.g00fy2.quickie.QROverlayView
import io.github.g00fy2.quickie.QRScannerActivity
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.text.CharsKt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

// Runs one of several deferred actions, selected by classId.
class PlayerViewRunnable(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        when (classId) {
            // The bitmap comes from PlayerViewImageHandler, which posts this runnable to the main
            // looper, so it arrives on that thread.
            0 -> PlayerView.onImageAvailable(
                target as PlayerView,
                argument as Bitmap
            )
            // Passes the argument to the consumer unchanged, including null.
            1 -> (target as Consumer<Any?>)
                .accept(argument)
            2 -> (target as ProgressiveMediaPeriod).setSeekMap(argument as SeekMap)
            3 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                val impl = dispatcher.listener.`this$0`
                val size = argument as VideoSize
                // The size is stored on the player before listeners are notified, so a listener
                // that queries the player during the callback sees the same value.
                impl.videoSize = size
                impl.listeners.sendEvent(25) { listener -> listener.onVideoSizeChanged(size) }
            }
            4 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                val counters = argument as DecoderCounters
                // Synchronizes on the counters so their latest values are visible.
                synchronized(counters) {}
                val listener = dispatcher.listener
                // The event time is built from the sink period that the media period queue tracker
                // holds; video-disabled is then reported with the final counters.
                val analyticsCollector = listener.`this$0`.analyticsCollector
                val time = analyticsCollector.generateEventTime(
                    analyticsCollector.mediaPeriodQueueTracker.sink as MediaSource.MediaPeriodId?
                )
                analyticsCollector.sendEvent(time, 1020) { analyticsListener ->
                    analyticsListener.onVideoDisabled(time, counters)
                }
            }
            5 -> {
                val sphericalGLSurfaceView: SphericalGLSurfaceView = target as SphericalGLSurfaceView
                // The previous texture and surface are kept so they can be released once the new
                // ones are in place.
                val textureView = sphericalGLSurfaceView.surfaceTexture
                val view = sphericalGLSurfaceView.surface
                val texture = argument as SurfaceTexture
                val videoSurface = Surface(texture)
                sphericalGLSurfaceView.surfaceTexture = texture
                sphericalGLSurfaceView.surface = videoSurface
                val listeners =
                    sphericalGLSurfaceView.videoSurfaceListeners as CopyOnWriteArrayList<ExoPlayerImpl.ComponentListener>
                // Every listener moves to the new surface before the old texture and surface are
                // released, so no player is left rendering into a released surface; the
                // copy-on-write list allows iteration while listeners change.
                for (componentListener in listeners) {
                    componentListener.`this$0`.setVideoOutputInternal(videoSurface)
                }
                // On the first call both previous objects are null and there is nothing to
                // release.
                if (textureView != null) {
                    textureView.release()
                }
                if (view != null) {
                    view.release()
                }
            }
            6 -> {
                // On API 28 and later an asynchronous main-looper handler is used, so the posted
                // message is not held back by synchronization barriers.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so nextInt falls between 0 and 999 and the write
                // waits 5000 to 5999 ms; for example, a draw of 420 gives 5420 ms.
                val nextInt = Random().nextInt(
                    Math.max(1000, 1)
                )
                val context = argument as Context
                handler.postDelayed(
                        { ProfileInstallerInitializer.writeInBackground(context) },
                        (nextInt + 5000).toLong()
                    )
            }
            7 -> {
                val future = target as ChainingListenableFuture<*>
                val qRScannerActivity: QRScannerActivity = argument as QRScannerActivity
                // If the camera provider could not be obtained, the activity is told and no camera
                // setup is attempted.
                val processCameraProvider = try {
                    future.get() as ProcessCameraProvider
                } catch (exception2: Exception) {
                    qRScannerActivity.onFailure(exception2)
                    return
                }
                val previewBuilder = Preview.Builder(0)
                val previewConfig = PreviewConfig(OptionsBundle.from(previewBuilder.mMutableConfig))
                ImageOutputConfig.validateConfig(previewConfig)
                val preview = Preview(previewConfig)
                preview.mSurfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR
                preview.setSurfaceProvider(
                    (qRScannerActivity.binding.zac as PreviewView).surfaceProvider
                )
                val analysisBuilder = Preview.Builder(2)
                // Asks for an analysis resolution near 1280x720, preferring 4:3 and falling back
                // automatically to other aspect ratios.
                val resolutionSelector = ResolutionSelector(
                    AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY,
                    ResolutionStrategy(Size(1280, 720)),
                    null
                )
                analysisBuilder.mMutableConfig.insertOption(
                    ImageOutputConfig.OPTION_RESOLUTION_SELECTOR,
                    resolutionSelector
                )
                val analysisConfig = ImageAnalysisConfig(OptionsBundle.from(analysisBuilder.mMutableConfig))
                ImageOutputConfig.validateConfig(analysisConfig)
                val imageAnalysis = ImageAnalysis(analysisConfig)
                val analysisExecutor = qRScannerActivity.analysisExecutor
                val qrCodeAnalyzer = QRCodeAnalyzer(qRScannerActivity
                    .barcodeFormats,
                   {
                       // The analyzer is cleared before success is reported, so later frames do
                       // not produce further results.
                       imageAnalysis.clearAnalyzer()
                        qRScannerActivity.onSuccess(it)
                    },
                   {
                        qRScannerActivity.onFailure(it)
                    },
                   {
                        qRScannerActivity.onPassCompleted(it)
                })
                // The analyzer and the subscription are set together under the analysis lock.
                // notifyActive runs only when no analyzer was subscribed before, so replacing an
                // analyzer does not activate the use case again.
                synchronized(imageAnalysis.mAnalysisLock) {
                    imageAnalysis.mImageAnalysisAbstractAnalyzer.setAnalyzer(analysisExecutor) { imageProxy ->
                        qrCodeAnalyzer.analyze(imageProxy)
                    }
                    if (imageAnalysis.mSubscribedAnalyzer == null) {
                        imageAnalysis.notifyActive()
                    }
                    imageAnalysis.mSubscribedAnalyzer = qrCodeAnalyzer
                }
                // All earlier use cases are unbound first, on the main thread, so the binding
                // below starts with no bound cameras; finally always closes the trace section,
                // even if unbinding throws.
                android.os.Trace.beginSection(Trace.truncatedTraceSectionLabel("CX:unbindAll"))
                try {
                    CharsKt.checkMainThread()
                    processCameraProvider.cameraOperatingMode = 0
                    processCameraProvider.mLifecycleCameraRepository.unbindAll()
                } finally {
                    android.os.Trace.endSection()
                }
                val cameraSelector = if (qRScannerActivity.useFrontCamera) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
                try {
                    // Binds preview and analysis together to the activity's lifecycle, so the
                    // camera starts and stops with the activity.
                    val cam =
                        processCameraProvider.bindToLifecycle(qRScannerActivity,
                            cameraSelector,
                            preview,
                            imageAnalysis
                        )
                    (qRScannerActivity.binding.zaa as QROverlayView).visibility = View.VISIBLE
                    (qRScannerActivity.binding.zaa as QROverlayView)
                        .setCloseVisibilityAndOnClick(qRScannerActivity
                            .showCloseButton) {
                            qRScannerActivity.onBackPressedDispatcher.onBackPressed()
                        }
                    // The torch toggle appears only when requested and when the chosen camera has
                    // a flash unit. Its state then follows the camera's torch state through an
                    // observer tied to the activity's lifecycle.
                    if (qRScannerActivity.showTorchToggle &&
                        cam.mCameraUseCaseAdapter.mAdapterCameraInfo.mCameraInfo.hasFlashUnit()
                    ) {
                        (qRScannerActivity.binding.zaa as QROverlayView)
                            .setTorchVisibilityAndOnClick(
                                { cam.cameraControl.enableTorch(it) },
                                true)
                        val torchState =
                            cam.mCameraUseCaseAdapter.mAdapterCameraInfo.mCameraInfo.torchState
                        torchState.observe(qRScannerActivity) { state ->
                            (qRScannerActivity.binding.zaa as QROverlayView)
                                .setTorchState(state == TorchState.ON)
                        }
                    } else {
                        (qRScannerActivity.binding.zaa as QROverlayView)
                            .setTorchVisibilityAndOnClick({ },
                               false)
                    }
                } catch (exception: Exception) {
                    (qRScannerActivity.binding.zaa as QROverlayView).visibility = View.INVISIBLE
                    // The failure is reported after the overlay is hidden, so a failed bind leaves
                    // no half-built scanner on screen.
                    qRScannerActivity.onFailure(exception)
                }
            }
            else -> with(target as CancellableContinuation<Unit>) {
                (argument as CoroutineDispatcher).resumeUndispatched(Unit)
            }
        }
    }
}

/*
 * Renders one of two Compose contents from a single Function2 class, chosen by classId on each
 * invoke. With classId 0, the four Any? fields are cast to a title, a hint, step labels and the
 * current step, and drawn in a full-width Card as the title, one row per step and the hint.
 * With any other classId, the same four fields are cast to zero-argument callbacks, and four
 * CrowSettingsItem rows are emitted in a fixed order. Each row gets a Filled icon that is built
 * lazily and cached in a file-level field. invoke must run inside a composition.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.crowSubtitleColor
import com.google.android.gms.internal.mlkit_vision_common.zzhk
import com.google.android.gms.internal.mlkit_vision_common.zzhr
import com.google.android.gms.internal.mlkit_vision_common.zzih

// The four settings icons, each built on first use and kept for later calls.
private var _apps: ImageVector? = null
private var _dns: ImageVector? = null
private var _extension: ImageVector? = null
private var _settings: ImageVector? = null

/**
 * Shared composable lambda: with [classId] 0 it draws the login progress card,
 * otherwise the settings entries, whose click callbacks are held in the four fields.
 */
class CrowLoginProgressDialogContent(
    @JvmField val title: Any?,
    @JvmField val activeHint: Any?,
    @JvmField val stepLabels: Any?,
    @JvmField val currentStep: Any?,
    @JvmField val classId: Int,
) {

    /**
     * The class never validates classId, so any value other than 0 selects the settings rows.
     * Unchecked casts are suppressed because the List<String> cast cannot check element types at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                    // Card layout values: full width, a rounded shape built from 20, and the
                    // container colour read from zzih.crowDialogSurface.
                    // Each cast throws if its field is null or has another type. A classId 0
                    // instance therefore needs a String title, a String hint, a List and a
                    // CrowLoginProgressStep, and this cast does not check the list's element type.
                    val list = stepLabels as List<String>
                    val step = currentStep as CrowLoginProgressStep
                    val titleText = title as String
                    val hintText = activeHint as String
                    // The card has no border. Its body is the title, one row per step (done
                    // before the current step, running at it) and the hint.
                    Card(
                        Modifier.fillMaxWidth(),
                        RoundedCornerShape(20.dp),
                        CardDefaults.cardColors(containerColor = zzih.crowDialogSurface()),
                        CardDefaults.cardElevation(defaultElevation = 12.dp),
                    ) {
                        Column(Modifier.padding(24.dp)) {
                            Text(titleText, style = MaterialTheme.typography.titleLarge)
                            Spacer(Modifier.height(16.dp))
                            list.forEachIndexed { index, label ->
                                zzhk.LoginProgressStepRow(label, index == step.ordinal, index < step.ordinal)
                            }
                            Spacer(Modifier.height(12.dp))
                            Text(hintText, style = MaterialTheme.typography.bodyMedium, color = crowSubtitleColor())
                        }
                    }
            }
            else -> {
                run {
                    // Icons are built lazily once and cached in their static holders
                    var appsIcon: ImageVector? = _apps
                    // On the first invocation the static holder is empty and the icon is built
                    // here. Later invocations, from any instance, reuse the stored ImageVector and
                    // skip the path code entirely.
                    if (appsIcon == null) {
                        // The arguments give the icon name, a 24 by 24 default size and a 24 by 24
                        // viewport, so path coordinates map one to one onto icon units.
                        val builder = ImageVector.Builder(
                            "Filled.Apps", 24.dp, 24.dp, 24.0f, 24.0f
                        )
                        // Every path in these four icons is filled with this solid black brush.
                        val color = SolidColor(Color.Black)
                        // PathBuilder collects the path commands in call order, and addPath later
                        // receives its nodes. Reordering these calls therefore changes the
                        // outline.
                        val quirks = PathBuilder()
                        // Each block of a moveTo, four edges and a close outlines one 4 by 4
                        // square. This first one runs (4,8) to (8,8) to (8,4) to (4,4) and back to
                        // (4,8).
                        quirks.moveTo(4.0f, 8.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.lineTo(8.0f, 4.0f)
                        quirks.lineTo(4.0f, 4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        // The remaining blocks repeat the square with corners at x and y values of
                        // 4, 10 and 16. That gives nine squares in a 3 by 3 grid, spanning 4 to 20
                        // with 2-unit gaps.
                        quirks.moveTo(10.0f, 20.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        quirks.moveTo(4.0f, 20.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.lineTo(4.0f, 16.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        quirks.moveTo(4.0f, 14.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.lineTo(4.0f, 10.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        quirks.moveTo(10.0f, 14.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        // This block starts at the top-left corner and runs down, right, up and
                        // left, yet it still encloses x 16 to 20, y 4 to 8.
                        quirks.moveTo(16.0f, 4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.lineTo(20.0f, 4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.close()
                        quirks.moveTo(10.0f, 8.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.lineTo(14.0f, 4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        quirks.moveTo(16.0f, 14.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        quirks.moveTo(16.0f, 20.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.close()
                        // All collected commands become a single path. Only the fill brush is set,
                        // and the other path attributes take their defaults through the $default
                        // helper.
                        builder.addPath(quirks.nodes, fill = color)
                        appsIcon = builder.build()
                        // Storing the icon makes later invocations skip the rebuild. The holder is
                        // static state shared with any other code that reads the same field.
                        _apps = appsIcon
                    }
                    // The first row uses the R.string.app label, and its click handler is the
                    // title field, which in this branch must hold a zero-argument function or the
                    // cast throws.
                    zzhr.CrowSettingsItem(
                        appsIcon, stringResource(R.string.app),
                        title as () -> Unit,
                    )
                    // Same lazy build-and-cache pattern as above, using _dns as the cache.
                    var dnsIcon: ImageVector? = _dns
                    if (dnsIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Dns", 24.dp, 24.dp, 24.0f, 24.0f
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = PathBuilder()
                        // Traced from (20,13), this outline is a rectangle from x 3 to 21 and y 13
                        // to 21, with each corner rounded by a relative curve spanning one unit in
                        // x and y. The block starting at (20,3) repeats it from y 3 to 11.
                        quirks.moveTo(20.0f, 13.0f)
                        quirks.horizontalLineTo(4.0f)
                        quirks.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        quirks.verticalLineToRelative(6.0f)
                        quirks.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        quirks.horizontalLineToRelative(16.0f)
                        quirks.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        quirks.verticalLineToRelative(-6.0f)
                        quirks.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        quirks.close()
                        // This subpath is a circle of radius 2 centred at (7,17), drawn as four
                        // curves through (5,17), (7,15), (9,17) and back to (7,19). The three
                        // reflective curves mirror the previous control point, and the block
                        // starting at (7,9) repeats the circle at (7,7).
                        quirks.moveTo(7.0f, 19.0f)
                        quirks.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        quirks.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        quirks.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        quirks.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        quirks.close()
                        quirks.moveTo(20.0f, 3.0f)
                        quirks.horizontalLineTo(4.0f)
                        quirks.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        quirks.verticalLineToRelative(6.0f)
                        quirks.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        quirks.horizontalLineToRelative(16.0f)
                        quirks.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        quirks.verticalLineTo(4.0f)
                        quirks.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        quirks.close()
                        quirks.moveTo(7.0f, 9.0f)
                        quirks.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        quirks.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        quirks.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        quirks.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        quirks.close()
                        builder.addPath(quirks.nodes, fill = color)
                        dnsIcon = builder.build()
                        _dns = dnsIcon
                    }
                    // The second row uses the network label, and its click handler comes from
                    // activeHint.
                    zzhr.CrowSettingsItem(
                        dnsIcon, stringResource(R.string.network),
                        activeHint as () -> Unit,
                    )
                    // Same lazy build-and-cache pattern, using _extension as the
                    // cache.
                    var extensionIcon: ImageVector? = _extension
                    if (extensionIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Extension", 24.dp, 24.dp, 24.0f, 24.0f
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = PathBuilder()
                        // This single closed outline mixes absolute and relative commands, so one
                        // wrong form shifts every later point. For example, from (19,7) the
                        // relative curve ends at (17,5), then h-4 reaches (13,5) and V3.5 reaches
                        // (13,3.5).
                        quirks.moveTo(20.5f, 11.0f)
                        quirks.horizontalLineTo(19.0f)
                        quirks.verticalLineTo(7.0f)
                        quirks.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        quirks.horizontalLineToRelative(-4.0f)
                        quirks.verticalLineTo(3.5f)
                        quirks.curveTo(13.0f, 2.12f, 11.88f, 1.0f, 10.5f, 1.0f)
                        quirks.reflectiveCurveTo(8.0f, 2.12f, 8.0f, 3.5f)
                        quirks.verticalLineTo(5.0f)
                        quirks.horizontalLineTo(4.0f)
                        quirks.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        quirks.verticalLineToRelative(3.8f)
                        quirks.horizontalLineTo(3.5f)
                        quirks.curveToRelative(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f)
                        quirks.reflectiveCurveToRelative(-1.21f, 2.7f, -2.7f, 2.7f)
                        quirks.horizontalLineTo(2.0f)
                        quirks.verticalLineTo(20.0f)
                        quirks.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        quirks.horizontalLineToRelative(3.8f)
                        quirks.verticalLineToRelative(-1.5f)
                        quirks.curveToRelative(0.0f, -1.49f, 1.21f, -2.7f, 2.7f, -2.7f)
                        quirks.curveToRelative(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f)
                        quirks.verticalLineTo(22.0f)
                        quirks.horizontalLineTo(17.0f)
                        quirks.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        quirks.verticalLineToRelative(-4.0f)
                        quirks.horizontalLineToRelative(1.5f)
                        quirks.curveToRelative(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f)
                        quirks.reflectiveCurveTo(21.88f, 11.0f, 20.5f, 11.0f)
                        quirks.close()
                        builder.addPath(quirks.nodes, fill = color)
                        extensionIcon = builder.build()
                        _extension = extensionIcon
                    }
                    // The third row uses the override label, and its click handler comes from
                    // stepLabels.
                    zzhr.CrowSettingsItem(
                        extensionIcon,
                        stringResource(R.string.override), stepLabels as () -> Unit,
                    )
                    // Same lazy build-and-cache pattern, using _settings as the cache.
                    var settingsIcon: ImageVector? = _settings
                    if (settingsIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Settings", 24.dp, 24.dp, 24.0f, 24.0f
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = PathBuilder()
                        // The gear outline starts at (19.14,12.94) and alternates short straight
                        // and curved segments around the rim. Before closing, it returns to that
                        // same point with an explicit lineTo.
                        quirks.moveTo(19.14f, 12.94f)
                        quirks.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                        quirks.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                        quirks.lineToRelative(2.03f, -1.58f)
                        quirks.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                        quirks.lineToRelative(-1.92f, -3.32f)
                        quirks.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                        quirks.lineToRelative(-2.39f, 0.96f)
                        quirks.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                        quirks.lineTo(14.4f, 2.81f)
                        quirks.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                        quirks.horizontalLineToRelative(-3.84f)
                        quirks.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                        quirks.lineTo(9.25f, 5.35f)
                        quirks.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                        quirks.lineTo(5.24f, 5.33f)
                        quirks.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                        quirks.lineTo(2.74f, 8.87f)
                        quirks.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                        quirks.lineToRelative(2.03f, 1.58f)
                        quirks.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                        quirks.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
                        quirks.lineToRelative(-2.03f, 1.58f)
                        quirks.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                        quirks.lineToRelative(1.92f, 3.32f)
                        quirks.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                        quirks.lineToRelative(2.39f, -0.96f)
                        quirks.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                        quirks.lineToRelative(0.36f, 2.54f)
                        quirks.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                        quirks.horizontalLineToRelative(3.84f)
                        quirks.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                        quirks.lineToRelative(0.36f, -2.54f)
                        quirks.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                        quirks.lineToRelative(2.39f, 0.96f)
                        quirks.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                        quirks.lineToRelative(1.92f, -3.32f)
                        quirks.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                        quirks.lineTo(19.14f, 12.94f)
                        quirks.close()
                        // This subpath is a circle of radius 3.6 centred at (12,12), passing
                        // through (8.4,12), (12,8.4) and (15.6,12). Its last reflective curve is
                        // absolute and lands back on (12,15.6).
                        quirks.moveTo(12.0f, 15.6f)
                        quirks.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                        quirks.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
                        quirks.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
                        quirks.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
                        quirks.close()
                        builder.addPath(quirks.nodes, fill = color)
                        settingsIcon = builder.build()
                        _settings = settingsIcon
                    }
                    // The fourth row uses the meta_features label, and its click handler comes
                    // from currentStep. It is the only row drawn without a divider.
                    zzhr.CrowSettingsItem(
                        settingsIcon,
                        stringResource(R.string.meta_features), currentStep as () -> Unit,
                        showDivider = false,
                    )
                }
            }
        }
    }
}

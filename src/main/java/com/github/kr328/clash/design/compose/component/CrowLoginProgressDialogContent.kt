/*
 * Renders one of two Compose contents from a single Function2 class, chosen by classId on each
 * invoke. With classId 0, the four Any? fields are cast to a title, a hint, step labels and the
 * current step, and passed to a full-width Card whose body is a remembered CrowLogFileRowContent.
 * With any other classId, the same four fields are cast to zero-argument callbacks, and four
 * CrowSettingsItem rows are emitted in a fixed order. Each row gets a Filled icon that is built
 * lazily and cached in a static field. Both branches first check whether Compose can skip the
 * group, so invoke must run inside a composition using the composer it receives.
 */
package com.github.kr328.clash.design.compose.component

import androidx.camera.core.impl.Quirks
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.DnsKt
import androidx.compose.material.icons.filled.ExtensionKt
import androidx.compose.material.icons.filled.SettingsKt
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.CardKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.StringResources_androidKt

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.logs.CrowLogFileRowContent
import com.google.android.gms.internal.mlkit_vision_common.zzhr
import com.google.android.gms.internal.mlkit_vision_common.zzih

import okio._SegmentedByteString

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
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * The class never validates classId, so any value other than 0 selects the settings rows.
     * Unchecked casts are suppressed because the List<String> cast cannot check element types at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (classId) {
            0 -> {
                // The group is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping. For example, changed = 6 gives 6 and 3 = 2, so a
                // skipping composer keeps its previous output, while changed = 1 gives 1 and the
                // card is drawn.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Card layout values: full width from the shared FillWholeMaxWidth element, a
                    // rounded shape built from 20, and the container colour read from
                    // zzih.crowDialogSurface through the composer.
                    val element: FillElement = SizeKt.FillWholeMaxWidth
                    val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20)
                    val colors: CardColors = CardDefaults.cardColors_ro_MJ88(zzih.crowDialogSurface(composer), composer)
                    val elevation: CardElevation = CardDefaults.cardElevation_aqJV_2Y(62, 12)
                    // Each cast throws if its field is null or has another type. A classId 0
                    // instance therefore needs a String title, a String hint, a List and a
                    // CrowLoginProgressStep, and this cast does not check the list's element type.
                    val list = stepLabels as List<String>
                    val step = currentStep as CrowLoginProgressStep
                    val titleText = title as String
                    val hintText = activeHint as String
                    // The card has no border (the null). Its body is the CrowLogFileRowContent
                    // built from the four cast values, wrapped by rememberComposableLambda under a
                    // fixed key.
                    CardKt.Card(
                        element, shape, colors, elevation, null,
                        ThreadMap_jvmKt.rememberComposableLambda(
                            -1301811756,
                            CrowLogFileRowContent(titleText, hintText, list, step), composer
                        ), composer, 196614, 16
                    )
                }
            }
            else -> {
                // This is the same skip test as the card branch. When it passes, all four rows and
                // their icon lookups are bypassed together.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Icons are built lazily once and cached in their static holders
                    var appsIcon: ImageVector? = _SegmentedByteString._apps
                    // On the first invocation the static holder is empty and the icon is built
                    // here. Later invocations, from any instance, reuse the stored ImageVector and
                    // skip the path code entirely.
                    if (appsIcon == null) {
                        // The arguments give the icon name, a 24 by 24 default size and a 24 by 24
                        // viewport, so path coordinates map one to one onto icon units.
                        val builder = ImageVector.Builder(
                            "Filled.Apps", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96
                        )
                        // Every path in these four icons is filled with this solid black brush.
                        val color = SolidColor(Color.Black)
                        // Quirks collects the path commands in call order, and addPath later
                        // receives its mQuirks value. Reordering these calls therefore changes the
                        // outline.
                        val quirks = Quirks()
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
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, quirks.mQuirks, color)
                        appsIcon = builder.build()
                        // Storing the icon makes later invocations skip the rebuild. The holder is
                        // static state shared with any other code that reads the same field.
                        _SegmentedByteString._apps = appsIcon
                    }
                    // The first row uses the R.string.app label, and its click handler is the
                    // title field, which in this branch must hold a zero-argument function or the
                    // cast throws.
                    zzhr.CrowSettingsItem(
                        appsIcon, StringResources_androidKt.stringResource(R.string.app, composer),
                        title as () -> Unit, null, null, null, false, false, composer, 0, 248
                    )
                    // Same lazy build-and-cache pattern as above, using DnsKt._dns as the cache.
                    var dnsIcon: ImageVector? = DnsKt._dns
                    if (dnsIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Dns", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = Quirks()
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
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, quirks.mQuirks, color)
                        dnsIcon = builder.build()
                        DnsKt._dns = dnsIcon
                    }
                    // The second row uses the network label, and its click handler comes from
                    // activeHint.
                    zzhr.CrowSettingsItem(
                        dnsIcon, StringResources_androidKt.stringResource(R.string.network, composer),
                        activeHint as () -> Unit, null, null, null, false, false, composer, 0, 248
                    )
                    // Same lazy build-and-cache pattern, using ExtensionKt._extension as the
                    // cache.
                    var extensionIcon: ImageVector? = ExtensionKt._extension
                    if (extensionIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Extension", 24.0f, 24.0f,
                            24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = Quirks()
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
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, quirks.mQuirks, color)
                        extensionIcon = builder.build()
                        ExtensionKt._extension = extensionIcon
                    }
                    // The third row uses the override label, and its click handler comes from
                    // stepLabels.
                    zzhr.CrowSettingsItem(
                        extensionIcon,
                        StringResources_androidKt.stringResource(R.string.override, composer), stepLabels as () -> Unit, null,
                        null, null, false, false, composer, 0, 248
                    )
                    // Same lazy build-and-cache pattern, using SettingsKt._settings as the cache.
                    var settingsIcon: ImageVector? = SettingsKt._settings
                    if (settingsIcon == null) {
                        val builder = ImageVector.Builder(
                            "Filled.Settings", 24.0f, 24.0f,
                            24.0f, 24.0f, 0L, 0, false, 96
                        )
                        val color = SolidColor(Color.Black)
                        val quirks = Quirks()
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
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, quirks.mQuirks, color)
                        settingsIcon = builder.build()
                        SettingsKt._settings = settingsIcon
                    }
                    // The fourth row uses the meta_features label, and its click handler comes
                    // from currentStep. It is the only row that passes 1572864 and 184 as its
                    // trailing integers instead of 0 and 248.
                    zzhr.CrowSettingsItem(
                        settingsIcon,
                        StringResources_androidKt.stringResource(R.string.meta_features, composer), currentStep as () -> Unit,
                        null, null, null, false, false, composer, 1572864, 184
                    )
                }
            }
        }
    }
}

/*
 * Builds the body of the invite dialog as content for a column scope: a scrollable column with a
 * header image, a title and a subtitle, then one of three states chosen from the constructor
 * flags. The loading spinner wins first, then the invite details (code card, link card and two
 * share buttons), and otherwise a button that asks for an invite to be generated. All data and
 * callbacks arrive through constructor values that are only read, never changed, so new values
 * show only when a new instance is composed. Every layout node opens with startReusableNode and
 * closes with end(true), so the open and close calls nest exactly like the visual tree.
 */
package com.github.kr328.clash.design.compose.component

import android.graphics.Bitmap

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt

import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.theme.ColorKt
import com.github.kr328.clash.design.compose.theme.ShapeKt

/**
 * Holds one snapshot of the dialog state plus the callbacks for each action; as a Function3 over
 * ColumnScopeInstance, ComposerImpl and an Int it can be handed in wherever column content of that
 * shape is expected.
 */
class CrowInviteDialogContent(
    private val loading: Boolean,
    private val hasInvite: Boolean,
    private val code: String?,
    private val onCopyCode: () -> Unit,
    private val link: String?,
    private val onCopyLink: () -> Unit,
    private val generating: Boolean,
    private val onGenerate: () -> Unit,
    private val feishuIcon: Bitmap,
    private val onShareFeishu: () -> Unit,
    private val wechatIcon: Bitmap,
    private val onShareWechat: () -> Unit,
) : Function3<ColumnScopeInstance, ComposerImpl, Int, Unit> {
    /**
     * The scope argument is never read; changed only decides whether the whole body may be
     * skipped.
     */
    override fun invoke(
        scope: ColumnScopeInstance,
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Skips only when the masked bits equal exactly 16 and the composer allows skipping:
        // changed = 16 gives 16 and skips, while changed = 17 gives 17 and composes again.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val fillMaxWidth = SizeKt.FillWholeMaxWidth
        // Remembered through the composer, so the scroll position survives recomposition instead
        // of resetting to the top.
        val scrollState = ImageKt.rememberScrollState(composer)

        // Scrollable outer column holding the header and the content
        val outerModifier = ImageKt.`verticalScroll$default`(fillMaxWidth, scrollState)
        val centerHorizontally = Alignment.Companion.CenterHorizontally
        val top = Arrangement.Top
        // Children stack from the top and are centered horizontally; the content column below
        // reuses the same pair.
        val outerMeasurePolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
        val outerCompositeKeyHash = composer.compoundKeyHash
        val outerCompositionLocalMap = composer.currentCompositionLocalScope()
        val outerModifierMaterialized = Actual_jvmKt.materializeModifier(composer, outerModifier)
        val constructor = ComposeUiNode.Companion.Constructor
        // Each node follows the same order: open a reusable node, create it only while inserting
        // and reuse it otherwise, then set measure policy, composition locals, key hash and
        // modifier. Every such block must end with end(true), or the later nodes nest under the
        // wrong parent.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        AnchoredGroupPath.set_impl(composer, outerMeasurePolicy, setMeasurePolicy)
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        AnchoredGroupPath.set_impl(composer, outerCompositionLocalMap, setResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        // The key hash is written only on first insert or when it differs from the remembered
        // value, which avoids pushing the same value to the node on every recomposition.
        if (composer.inserting || composer.rememberedValue() != outerCompositeKeyHash) {
            composer.updateRememberedValue(Integer.valueOf(outerCompositeKeyHash))
            composer.apply(Integer.valueOf(outerCompositeKeyHash), setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.SetModifier
        AnchoredGroupPath.set_impl(composer, outerModifierMaterialized, setModifier)

        // Header image with rounded top corners
        val shape20 = RoundedCornerShapeKt.`RoundedCornerShape-a9UjIt4$default`(24f, 24f)
        val crowDialogSurface = crowDialogSurface(composer)
        val modifierBackground =
            ImageKt.`background-bw27NRU`(
                ClipKt.clip(OffsetKt.`aspectRatio$default`(fillMaxWidth), shape20),
                crowDialogSurface,
                Brush.RectangleShape,
            )
        val boxMeasurePolicy =
            BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
        val currentCompositeKeyHash = composer.compoundKeyHash
        val currentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifierMaterialized = Actual_jvmKt.materializeModifier(composer, modifierBackground)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        AnchoredGroupPath.set_impl(composer, boxMeasurePolicy, setMeasurePolicy)
        AnchoredGroupPath.set_impl(composer, currentCompositionLocalMap, setResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            composer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash))
            composer.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash)
        }
        AnchoredGroupPath.set_impl(composer, modifierMaterialized, setModifier)
        // No content description is given, so accessibility services treat the header as
        // decorative; FillWidth scales the drawable to the box width.
        ImageKt.Image(
            PainterResources_androidKt.painterResource(R.drawable.crow_invite_header, composer),
            null,
            fillMaxWidth,
            null,
            ContentScale.Companion.FillWidth,
            0.0f,
            null,
            composer,
            25008,
            104,
        )
        // Closes the header box; the text that follows belongs to the content column, not the
        // header.
        composer.end(true)

        // Content column below the header
        val contentModifier =
            OffsetKt.`padding-qDBjuR0$default`(
                OffsetKt.`padding-VpY3zN4$default`(fillMaxWidth, 24f, 0.0f, 2),
                0.0f,
                20f,
                0.0f,
                24f,
                5,
            )
        // Its modifier pads the full width by 24 on both sides, then adds 20 above and 24 below.
        val contentMeasurePolicy =
            ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
        val currentCompositeKeyHash2 = composer.compoundKeyHash
        val currentCompositionLocalMap2 = composer.currentCompositionLocalScope()
        val modifierMaterialized2 = Actual_jvmKt.materializeModifier(composer, contentModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        AnchoredGroupPath.set_impl(composer, contentMeasurePolicy, setMeasurePolicy)
        AnchoredGroupPath.set_impl(composer, currentCompositionLocalMap2, setResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
            composer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash2))
            composer.apply(Integer.valueOf(currentCompositeKeyHash2), setCompositeKeyHash)
        }
        AnchoredGroupPath.set_impl(composer, modifierMaterialized2, setModifier)
        // Title at 22sp, bold and centered, colored by the dialog's on-surface text color.
        TextKt.`Text--4IGK_g`(
            StringResources_androidKt.stringResource(R.string.crow_invite_title, composer),
            null,
            crowOnSurfaceText(composer),
            TextUnitKt.getSp(22),
            FontWeight.Bold,
            null,
            0L,
            TextAlign.Center,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            199680,
            0,
            130514,
        )
        // Subtitle sits 10 below the title at 14sp with a 20sp line height, so wrapped lines keep
        // even spacing.
        TextKt.`Text--4IGK_g`(
            StringResources_androidKt.stringResource(R.string.crow_invite_subtitle, composer),
            OffsetKt.`padding-qDBjuR0$default`(Modifier.Companion, 0.0f, 10f, 0.0f, 0.0f, 13),
            crowSubtitleColor(composer),
            TextUnitKt.getSp(14),
            null,
            null,
            0L,
            TextAlign.Center,
            TextUnitKt.getSp(20),
            0,
            false,
            0,
            0,
            null,
            composer,
            3120,
            6,
            129520,
        )
        // Order sets priority: with loading = true and hasInvite = true the spinner still shows.
        // Each branch opens a replace group with its own key, so switching state drops the old
        // branch's content instead of reusing it.
        if (loading) {
            // Spinner while the invite is being loaded
            composer.startReplaceGroup(2062522413)
            // The spinner box keeps at least 160 of height below 28 of top padding, giving the
            // loading state a fixed minimum area.
            val progressModifier =
                OffsetKt.`padding-qDBjuR0$default`(
                    SizeKt.`heightIn-VpY3zN4$default`(fillMaxWidth, 160f, 0.0f, 2),
                    0.0f,
                    28f,
                    0.0f,
                    0.0f,
                    13,
                )
            val boxMeasurePolicy2 =
                BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
            val currentCompositeKeyHash3 = composer.compoundKeyHash
            val currentCompositionLocalMap3 = composer.currentCompositionLocalScope()
            val modifierMaterialized3 = Actual_jvmKt.materializeModifier(composer, progressModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, boxMeasurePolicy2, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, currentCompositionLocalMap3, setResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash3) {
                composer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash3))
                composer.apply(Integer.valueOf(currentCompositeKeyHash3), setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, modifierMaterialized3, setModifier)
            // A 36-size spinner in the accent blue with a stroke width of 3.
            ProgressIndicatorKt.`CircularProgressIndicator-LxG7B9w`(
                SizeKt.`size-3ABfNKs`(Modifier.Companion, 36f),
                ColorKt.AccentBlue,
                3f,
                0L,
                0,
                composer,
                438,
                24,
            )
            // First call closes the spinner box node; the second closes the loading replace group.
            composer.end(true)
            composer.end(false)
        } else if (hasInvite) {
            // Invite code, invite link and share buttons
            composer.startReplaceGroup(2063279836)
            // A null code reaches the card as an empty string; the code card gets true as its
            // final argument and the link card false.
            InviteCopyCard(
                27648,
                composer,
                OffsetKt.`padding-qDBjuR0$default`(Modifier.Companion, 0.0f, 24f, 0.0f, 0.0f, 13),
                StringResources_androidKt.stringResource(R.string.crow_invite_code, composer),
                code ?: "",
                onCopyCode,
                true,
            )
            InviteCopyCard(
                27648,
                composer,
                OffsetKt.`padding-qDBjuR0$default`(Modifier.Companion, 0.0f, 14f, 0.0f, 0.0f, 13),
                StringResources_androidKt.stringResource(R.string.crow_invite_link, composer),
                link ?: "",
                onCopyLink,
                false,
            )
            // Share buttons stack 12 apart under 20 of top padding, aligned to the start edge
            // instead of centered.
            val shareModifier =
                OffsetKt.`padding-qDBjuR0$default`(fillMaxWidth, 0.0f, 20f, 0.0f, 0.0f, 13)
            val spacedBy = Arrangement.SpacedAligned(12f)
            val start = Alignment.Companion.Start
            val shareMeasurePolicy =
                ColumnKt.columnMeasurePolicy(spacedBy, start, composer, 6)
            val currentCompositeKeyHash4 = composer.compoundKeyHash
            val currentCompositionLocalMap4 = composer.currentCompositionLocalScope()
            val modifierMaterialized4 = Actual_jvmKt.materializeModifier(composer, shareModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, shareMeasurePolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, currentCompositionLocalMap4, setResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash4) {
                composer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash4))
                composer.apply(Integer.valueOf(currentCompositeKeyHash4), setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, modifierMaterialized4, setModifier)
            // Both buttons span the full width and pass their bitmap icon and localized label
            // along with their own share callback.
            InviteShareButton(
                feishuIcon,
                StringResources_androidKt.stringResource(R.string.crow_invite_share_feishu, composer),
                onShareFeishu,
                fillMaxWidth,
                composer,
                3072,
            )
            InviteShareButton(
                wechatIcon,
                StringResources_androidKt.stringResource(R.string.crow_invite_share_wechat, composer),
                onShareWechat,
                fillMaxWidth,
                composer,
                3072,
            )
            // Closes the share column node, then the invite replace group.
            composer.end(true)
            composer.end(false)
        } else {
            // No invite yet: button to generate one
            composer.startReplaceGroup(2065172789)
            // While generating is true the button is disabled, so repeated taps cannot call
            // onGenerate again before the current request ends.
            val enabled = !generating
            // Fixed 52 height with 28 of top padding on the full width.
            val modifierHeight =
                SizeKt.`height-3ABfNKs`(
                    OffsetKt.`padding-qDBjuR0$default`(fillMaxWidth, 0.0f, 28f, 0.0f, 0.0f, 13),
                    52f,
                )
            val crowButtonShape = ShapeKt.CrowButtonShape
            val contentPadding = ButtonDefaults.ContentPadding
            // Container color comes from the current theme's onSurface color; the content color is
            // left at its default.
            val buttonColors =
                ButtonDefaults.`buttonColors-ro_MJ88`(
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
                    0L,
                    composer,
                    14,
                )
            // One lambda is remembered under a fixed key across recompositions, and its label is
            // built from the current generating flag.
            val label =
                ThreadMap_jvmKt.rememberComposableLambda(1234820319, CrowInviteDialogButtonLabel(generating), composer)
            // Button creates its own nodes, so this branch opens no layout node around it.
            CardKt.Button(
                onGenerate,
                modifierHeight,
                enabled,
                crowButtonShape,
                buttonColors,
                null,
                null,
                null,
                label,
                composer,
                805309488,
                480,
            )
            // Only end(false) here, because this branch opened a replace group but no node of its
            // own.
            composer.end(false)
        }
        // Closes the content column node; the last call closes the scrollable outer column,
        // balancing the two opened first.
        composer.end(true)
        composer.end(true)
    }
}

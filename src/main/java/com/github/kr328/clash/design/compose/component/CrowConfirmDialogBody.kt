/*
 * Lays out the inside of a dialog card as a full-width column and picks one of two layouts by
 * classId. For classId 0 it emits a close icon button, a bold title, a message, a filled confirm
 * button and an outlined dismiss button. For classId 1 it emits a header row with the title and a
 * close button, then one clickable row per option, with a check mark on the selected row and
 * dividers between rows. CrowConfirmDialogCard creates it and passes it to Card as content, which
 * invokes it with the column scope, the composer and the changed flags. Every started group or
 * node must be ended in matching order, or the composer's slot table goes out of step.
 */
package com.github.kr328.clash.design.compose.component

import androidx.camera.core.`ImageAnalysis$$ExternalSyntheticLambda1`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.CheckKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.font.FontWeight
import com.github.kr328.clash.`MainActivity$$ExternalSyntheticLambda18`
import com.github.kr328.clash.design.compose.screen.main.`CrowHomeContentKt$HomeServerCard$1`
import com.github.kr328.clash.design.compose.theme.ColorKt
import com.github.kr328.clash.design.compose.theme.ShapeKt
import com.google.android.gms.internal.mlkit_vision_common.zzih

/**
 * Card content of the confirm dialog (classId 0) and of the
 * single-choice dialog (classId 1).
 */
class CrowConfirmDialogBody private constructor(
    private val classId: Int,
    private val onConfirm: Any?,
    private val title: String,
    private val onDismiss: Function0<*>,
    private val message: Any?,
    private val confirmLabel: Any?,
    private val dismissLabel: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Layout for classId 1, which reuses the fields: onConfirm holds the option list, message
     * holds the selected value (possibly null), confirmLabel holds the selection callback, and
     * dismissLabel holds the function that turns an option into its label.
     */
    constructor(
        list: List<*>,
        s: String,
        function: Function0<*>,
        e: Enum<*>?,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
    ) : this(1, list, s, function, e, function1, function2)

    /**
     * Layout for classId 0: function goes to onDismiss, s to title, s1 to message, function1 to
     * onConfirm, s2 to confirmLabel and s3 to dismissLabel. This matches the order in which
     * CrowConfirmDialogCard passes dismiss, title, message, confirm and the two labels.
     */
    constructor(
        function: Function0<*>,
        s: String,
        s1: String,
        function1: Function0<*>,
        s2: String,
        s3: String,
    ) : this(0, function1, s, function, s1, s2, s3)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The fields are copied into locals once, and each branch below casts them to the types
        // its classId stored.
        val dismissLabelValue = dismissLabel
        val empty = `Composer$Companion`.Empty
        val confirmLabelValue = confirmLabel
        val messageValue = message
        val onConfirmValue = onConfirm
        val companion = `Modifier$Companion`.`$$INSTANCE`
        when (classId) {
            0 -> {
                val scope = p1 as ColumnScopeInstance
                val impl = p2 as ComposerImpl
                // When the masked changed flags equal 16 and the composer allows skipping, the
                // whole body is skipped and the content emitted earlier stays in place; otherwise
                // everything is emitted again.
                if (((p3 as Number).toInt() and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                            `Alignment$Companion`.Start, impl, 0)
                    val compoundKeyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalScope()
                    val modifier = Actual_jvmKt.materializeModifier(impl, fillWidth)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Opens the column's layout node. A new node is created while inserting and
                    // the existing one is reused otherwise. The setters below must run after this
                    // call and before impl.end(true) closes the node.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    AnchoredGroupPath.set_impl(impl, columnPolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(impl, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    // The key hash is written only when the node is new or the stored hash
                    // differs, so an unchanged node is not updated again.
                    if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                        `ImageAnalysis$$ExternalSyntheticLambda1`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(impl, modifier, `ComposeUiNode$Companion`.SetModifier)
                    val alignElement = HorizontalAlignElement()
                    val top = 4f
                    val end = 4f
                    // The close button gets padding of 4 on top and 4 at the end, with start and
                    // bottom left at their defaults.
                    val closeModifier = OffsetKt.`padding_qDBjuR0$default`(alignElement, 0.0f, top, end, 0.0f, 9)
                    val closeContent = `ComposableSingletons$CrowConfirmDialogKt`.lambda_1
                    val dismiss = onDismiss
                    // The close icon button calls onDismiss directly, without the confirm action.
                    CardKt.IconButton(dismiss, closeModifier, false, null, closeContent, impl, 196608, 28)
                    val typographyLocal = TypographyKt.LocalTypography
                    // Typography and colors are read from the theme's composition locals on every
                    // pass, so the text follows the current MaterialTheme.
                    val titleLarge = (impl.consume(typographyLocal) as Typography).titleLarge
                    val bold = FontWeight.Bold
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    val onSurface = (impl.consume(colorSchemeLocal) as ColorScheme).onSurface
                    val horizontalPadding = 24f
                    val titleModifier = OffsetKt.`padding_VpY3zN4$default`(companion, horizontalPadding, 0.0f, 2)
                    TextKt.Text__4IGK_g(title, titleModifier, onSurface, 0L, bold, null, 0L, null, 0L, 0, false, 0,
                            0, titleLarge, impl, 196656, 0, 65496)
                    val bodyMedium = (impl.consume(typographyLocal) as Typography).bodyMedium
                    val onSurfaceVariant = (impl.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant
                    // The message sits 24 in from each side with 16 above and below. The String
                    // cast throws if message holds anything else.
                    val messageModifier = OffsetKt.padding_VpY3zN4(companion, horizontalPadding, 16f)
                    TextKt.Text__4IGK_g(messageValue as String, messageModifier, onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, bodyMedium, impl, 48, 0, 65528)
                    // The remembered confirm handler lives in its own replace group, which
                    // impl.end(false) closes right after the remember step.
                    impl.startReplaceGroup(-113438037)
                    val confirm = onConfirmValue as Function0<*>
                    // The non-short-circuit or makes both changed calls run, so the stored confirm
                    // and dismiss values are each compared and updated on every pass.
                    val changed = impl.changed(confirm) or impl.changed(dismiss)
                    var confirmAction = impl.rememberedValue()
                    // Empty marks a slot with nothing remembered yet, so the first composition
                    // always builds the handler. After that, it is rebuilt only when confirm or
                    // dismiss compares unequal to its stored value.
                    if (changed || confirmAction === empty) {
                        // Confirming also closes the dialog
                        confirmAction = CrowConfirmDialogButtons(confirm, dismiss, 0)
                        impl.updateRememberedValue(confirmAction)
                    }
                    val onConfirmClick = confirmAction as Function0<*>
                    impl.end(false)
                    val confirmModifier = OffsetKt.`padding_VpY3zN4$default`(fillWidth, horizontalPadding, 0.0f, 2)
                    val shape = ShapeKt.CrowButtonShape
                    val contentPadding = ButtonDefaults.ContentPadding
                    // The confirm button fills the width minus 24 on each side, uses
                    // CrowButtonShape with AccentBlue as its container color, and shows
                    // confirmLabel through a composable lambda remembered under a fixed key.
                    CardKt.Button(onConfirmClick, confirmModifier, false, shape,
                            ButtonDefaults.buttonColors_ro_MJ88(ColorKt.AccentBlue, 0L, impl, 14), null, null, null,
                            ThreadMap_jvmKt.rememberComposableLambda(-1547169216,
                                    `CrowHomeContentKt$HomeServerCard$1`(1, confirmLabelValue as String), impl), impl, 805309488, 484)
                    // The dismiss button only calls onDismiss. It has 24 horizontal and 20
                    // vertical padding and takes the theme's onSurface as its content color.
                    CardKt.OutlinedButton(dismiss, OffsetKt.padding_VpY3zN4(fillWidth, horizontalPadding, 20f), false, shape,
                            ButtonDefaults.outlinedButtonColors_ro_MJ88((impl.consume(colorSchemeLocal) as ColorScheme).onSurface,
                                    impl), null, null,
                            ThreadMap_jvmKt.rememberComposableLambda(1896079486,
                                    `CrowHomeContentKt$HomeServerCard$1`(2, dismissLabelValue as String), impl), impl, 805309488, 484)
                    // Closes the column node opened by startReusableNode.
                    impl.end(true)
                }
                return Unit
            }
            else -> {
                val scope = p1 as ColumnScopeInstance
                val impl = p2 as ComposerImpl
                if (((p3 as Number).toInt() and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                            `Alignment$Companion`.Start, impl, 0)
                    val compoundKeyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalScope()
                    val modifier = Actual_jvmKt.materializeModifier(impl, fillWidth)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    // The node setup matches classId 0. The setter objects are kept in locals
                    // because the header row reuses them.
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(impl, columnPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(impl, localMap, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                        `ImageAnalysis$$ExternalSyntheticLambda1`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    AnchoredGroupPath.set_impl(impl, modifier, setModifier)
                    val horizontalPadding = 20f
                    val smallPadding = 4f
                    // The header row is padded 20 at the start, 8 on top and 4 at the end and
                    // bottom, so the close button sits nearer the card edge than the title.
                    val headerModifier = OffsetKt.padding_qDBjuR0(fillWidth, horizontalPadding, 8f, smallPadding, smallPadding)
                    val centerVertically = `Alignment$Companion`.CenterVertically
                    // Row children are centered vertically, which lines the title up with the icon
                    // button.
                    val headerPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, impl, 48)
                    val headerKeyHash = impl.compoundKeyHash
                    val headerMap = impl.currentCompositionLocalScope()
                    val headerMaterialized = Actual_jvmKt.materializeModifier(impl, headerModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    AnchoredGroupPath.set_impl(impl, headerPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(impl, headerMap, setLocals)
                    if (impl.inserting || impl.rememberedValue() != headerKeyHash) {
                        `ImageAnalysis$$ExternalSyntheticLambda1`.m(headerKeyHash, impl, headerKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(impl, headerMaterialized, setModifier)
                    val titleLarge = (impl.consume(TypographyKt.LocalTypography) as Typography).titleLarge
                    val bold = FontWeight.Bold
                    val onSurface = (impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val titleModifier = `ImageAnalysis$$ExternalSyntheticLambda1`.`weight$default`()
                    TextKt.Text__4IGK_g(title, titleModifier, onSurface, 0L, bold, null, 0L, null, 0L, 0, false, 0,
                            0, titleLarge, impl, 196608, 0, 65496)
                    val closeContent = `ComposableSingletons$CrowSettingsDialogsKt`.lambda_1
                    val dismiss = onDismiss
                    // The header's close button also calls onDismiss directly.
                    CardKt.IconButton(dismiss, null, false, null, closeContent, impl, 196608, 30)
                    // Closes the header row node before the option list begins.
                    impl.end(true)
                    // Opens the group that holds every option row; impl.end(false) closes it after
                    // the loop.
                    impl.startReplaceGroup(-1007556987)
                    val options = onConfirmValue as List<*>
                    // An empty list emits no rows and no dividers, which leaves only the header.
                    options.forEachIndexed { i, option ->
                        val selected = option == (messageValue as Enum<*>?)
                        val rowFill = SizeKt.FillWholeMaxWidth
                        impl.startReplaceGroup(-725852636)
                        val onSelect = confirmLabelValue as Function1<*, *>
                        // Each row keeps its own remembered click handler, rebuilt when the
                        // callback, the option or onDismiss changes. All three checks run, so each
                        // stored value stays current.
                        val changed = impl.changed(onSelect) or impl.changedInstance(option) or impl.changed(dismiss)
                        var selectAction = impl.rememberedValue()
                        if (changed || selectAction === empty) {
                            selectAction = `MainActivity$$ExternalSyntheticLambda18`(onSelect, option, dismiss, 2)
                            impl.updateRememberedValue(selectAction)
                        }
                        val onClick = selectAction as Function0<*>
                        impl.end(false)
                        // Clickable is applied before padding, so the 20 horizontal and 14
                        // vertical padding lies inside the region that reacts to taps.
                        val rowModifier = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_XHw0xAI$default`(rowFill,
                                false, null, onClick, 7), horizontalPadding, 14f)
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, impl, 48)
                        val rowKeyHash = impl.compoundKeyHash
                        val rowMap = impl.currentCompositionLocalScope()
                        val rowMaterialized = Actual_jvmKt.materializeModifier(impl, rowModifier)
                        val rowConstructor = `ComposeUiNode$Companion`.Constructor
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(rowConstructor)
                        } else {
                            impl.useNode()
                        }
                        AnchoredGroupPath.set_impl(impl, rowPolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(impl, rowMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                        val rowSetKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                        if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                            `ImageAnalysis$$ExternalSyntheticLambda1`.m(rowKeyHash, impl, rowKeyHash, rowSetKeyHash)
                        }
                        AnchoredGroupPath.set_impl(impl, rowMaterialized, `ComposeUiNode$Companion`.SetModifier)
                        @Suppress("UNCHECKED_CAST")
                        val label = (dismissLabelValue as Function1<Any?, Any?>).invoke(option) as String
                        val bodyLarge = (impl.consume(TypographyKt.LocalTypography) as Typography).bodyLarge
                        // The selected row uses SemiBold, AccentBlue and a check icon. The other
                        // rows use Normal weight and the theme's onSurface.
                        val weight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                        impl.startReplaceGroup(-118439931)
                        // The color choice sits in its own replace group, because only the
                        // unselected path reads the theme.
                        val color = if (selected) ColorKt.AccentBlue
                                else (impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                        impl.end(false)
                        TextKt.Text__4IGK_g(label, `ImageAnalysis$$ExternalSyntheticLambda1`.`weight$default`(), color, 0L,
                                weight, null, 0L, null, 0L, 0, false, 0, 0, bodyLarge, impl, 0, 0, 65496)
                        // The check icon is wrapped in a group, so the row keeps the same group
                        // structure whether or not the icon is shown.
                        impl.startReplaceGroup(-118434082)
                        if (selected) {
                            IconKt.Icon_ww6aTOc(CheckKt.getCheck(), null, ColorKt.AccentBlue, impl, 3120, 4)
                        }
                        impl.end(false)
                        impl.end(true)
                        // Worked example: with three options lastIndex is 2, so dividers follow
                        // rows 0 and 1 and none follows row 2.
                        impl.startReplaceGroup(-1007515961)
                        // Divider between options, not after the last one
                        if (i < options.lastIndex) {
                            CardKt.HorizontalDivider_9IZ8Weo(OffsetKt.`padding_VpY3zN4$default`(companion, horizontalPadding, 0.0f, 2),
                                    0.0f, zzih.crowDividerColor(impl), impl, 6, 2)
                        }
                        impl.end(false)
                    }
                    // Closes the option-list group first, then the column node, in the reverse of
                    // the order they were opened.
                    impl.end(false)
                    impl.end(true)
                }
                return Unit
            }
        }
    }
}

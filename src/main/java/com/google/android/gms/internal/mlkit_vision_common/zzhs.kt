/*
 * Holder of the single-choice dialog and the two settings pickers built on it (dark mode and app
 * language); picking a row runs onSelect and then closes the dialog.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowConfirmDialogCard
import com.github.kr328.clash.design.compose.component.CrowSettingsDialogsLabelLambda
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

/**
 * Builds single-choice dialogs for enum values on the shared modal overlay. Each picker maps its
 * enum constants to localized labels in an insertion-ordered map and takes the map's keys as the
 * option list, so the rows appear in map order. It then hands the same map to
 * CrowSettingsDialogsLabelLambda to label each row. The generic dialog only places the
 * CrowConfirmDialogCard content inside zzhl's overlay, so a tap on the dim area calls onDismiss
 * while taps on the card do not.
 */
object zzhs {
    @JvmStatic
    @Composable
    fun <T : Enum<*>> CrowSingleChoiceDialog(
        title: String,
        options: List<T>,
        selected: T?,
        onSelect: (T) -> Unit,
        onDismiss: () -> Unit,
        labelOf: (T) -> String,
    ) {
        zzhl.CrowModalOverlay(onDismiss = onDismiss) {
            // The card builder returns a composable lambda, and the trailing () invokes it in
            // place; without that call nothing would be drawn inside the overlay.
            CrowConfirmDialogCard(options, title, onDismiss, selected, onSelect, labelOf)()
        }
    }

    /**
     * The cast is unchecked because the label lambda is passed on as a typed (DarkMode) -> String;
     * this picker passes 0 as its second argument, the locale picker passes 1.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun CrowDarkModePickerDialog(selected: DarkMode, onDismiss: () -> Unit, onSelect: (DarkMode) -> Unit) {
        // linkedMapOf keeps insertion order, so the rows read Auto, ForceLight, ForceDark in that
        // order whatever the enum's declaration order.
        val labels = linkedMapOf(
            DarkMode.Auto to stringResource(R.string.follow_system_android_10),
            DarkMode.ForceLight to stringResource(R.string.always_light),
            DarkMode.ForceDark to stringResource(R.string.always_dark),
        )
        CrowSingleChoiceDialog(
            stringResource(R.string.crow_settings_dark_mode),
            labels.keys.toList(),
            selected,
            onSelect,
            onDismiss,
            CrowSettingsDialogsLabelLambda(labels, 0) as (DarkMode) -> String,
        )
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun CrowLocalePickerDialog(selected: AppLocale, onDismiss: () -> Unit, onSelect: (AppLocale) -> Unit) {
        val names = listOf(
            R.string.crow_locale_system,
            R.string.crow_locale_english,
            R.string.crow_locale_chinese_simplified,
            R.string.crow_locale_chinese_traditional_hk,
            R.string.crow_locale_chinese_traditional_tw,
            R.string.crow_locale_japanese,
            R.string.crow_locale_korean,
            R.string.crow_locale_russian,
            R.string.crow_locale_vietnamese,
        )
        // names is indexed by ordinal, so it must hold one string per AppLocale constant in the
        // same order; with nine entries, a tenth constant would throw IndexOutOfBoundsException,
        // and a reordered enum would mislabel its rows.
        val labels = LinkedHashMap<AppLocale, String>()
        // AppLocale constants in declaration order
        AppLocale.entries.forEach { labels[it] = stringResource(names[it.ordinal]) }
        CrowSingleChoiceDialog(
            stringResource(R.string.crow_settings_language),
            labels.keys.toList(),
            selected,
            onSelect,
            onDismiss,
            CrowSettingsDialogsLabelLambda(labels, 1) as (AppLocale) -> String,
        )
    }
}

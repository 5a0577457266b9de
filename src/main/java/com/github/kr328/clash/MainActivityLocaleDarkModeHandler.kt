/*
 * Applies a newly chosen app locale or dark mode, with classId picking which one. Each branch does
 * nothing when the value equals the one already held in the activity's uiStore, so selecting the
 * same value again starts no coroutine.
 */
package com.github.kr328.clash

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import com.github.kr328.clash.design.CrowMainDesign
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode

import kotlinx.coroutines.launch

class MainActivityLocaleDarkModeHandler(
    val activity: MainActivity,
    val design: CrowMainDesign,
    val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val locale = value as AppLocale
                if (activity.uiStore.appLocale != locale) {
                    val uiStore = activity.uiStore
                    // The store is updated before the platform call and the coroutine, so it
                    // already holds the new locale when they run.
                    uiStore.appLocale = locale
                    val languageTag = locale.languageTag
                    val localeList: LocaleListCompat
                    // A null languageTag gives an empty locale list, which AppCompatDelegate
                    // treats as a return to the system locales.
                    if (languageTag == null) {
                        localeList = LocaleListCompat.getEmptyLocaleList()
                    } else {
                        localeList = LocaleListCompat.forLanguageTags(languageTag)
                    }
                    AppCompatDelegate.setApplicationLocales(localeList)
                    activity.launch(block = applyAppLocale1(activity, design))
                }
                return Unit
            }
            else -> {
                val mode = value as DarkMode
                if (activity.uiStore.darkMode != mode) {
                    val uiStore = activity.uiStore
                    // Same order as the locale branch: the store is updated first, then the
                    // coroutine that applies the mode is launched.
                    uiStore.darkMode = mode
                    activity.launch(block = applyDarkMode1(activity, design))
                }
                return Unit
            }
        }
    }
}

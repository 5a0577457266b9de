/*
 * Holder of the settings pages shown in the Settings tab and in the account activity: the hub
 * (account, general, advanced and about sections, logout), the account page, the about page, and
 * the subscription row that copies the subscription link.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowAppUpdateDialogContent
import com.github.kr328.clash.design.compose.component.CrowLoginProgressDialogContent
import com.github.kr328.clash.design.compose.component.CrowSettingsCard
import com.github.kr328.clash.design.compose.component.CrowSettingsPageHeader
import com.github.kr328.clash.design.compose.component.CrowSettingsTrailing
import com.github.kr328.clash.design.compose.component.SettingsAccountContent
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutContentLambda
import com.github.kr328.clash.design.compose.screen.main.CrowMainScreenNavLambda
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsRoute
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.compose.screen.settings.`ComposableSingletons$CrowSettingsScreensKt`
import com.github.kr328.clash.design.compose.theme.BrandPrimary
import com.github.kr328.clash.design.model.AppLocale
import com.github.kr328.clash.design.model.DarkMode
import com.github.kr328.clash.design.compose.component.CrowSettingsItem
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsSection

/**
 * Holds stateless page composables, except for the hub's remembered picker choice.
 */
object zzig {
    /**
     * Picks one page for route and forwards every page action unchanged, except onNavigate, which
     * is paired with a number to build click handlers.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun SettingsTabContent(
        route: CrowSettingsRoute,
        state: CrowSettingsUiState,
        onNavigate: (CrowSettingsRoute) -> Unit,
        onOpenOrders: () -> Unit,
        onOpenPanel: () -> Unit,
        onOpenApp: () -> Unit,
        onOpenNetwork: () -> Unit,
        onOpenOverride: () -> Unit,
        onOpenMetaFeature: () -> Unit,
        onCopySubscribe: () -> Unit,
        onOpenPrivacy: () -> Unit,
        onOpenTerms: () -> Unit,
        onCheckUpdate: () -> Unit,
        onLogout: () -> Unit,
        onPickLocale: (AppLocale) -> Unit,
        onPickDarkMode: (DarkMode) -> Unit,
        onOpenLogs: () -> Unit,
        onOpenProfiles: () -> Unit,
    ) {
        // Function types are erased at runtime, so this unchecked cast never fails here. It lets
        // onNavigate be handed to CrowMainScreenNavLambda.
        val navigate = onNavigate as (Any) -> Unit
        when (route) {
            // The account page and the about page both build their back action from navigate and
            // the same number 7.
            CrowSettingsRoute.Account -> CrowSettingsAccountScreen(state, CrowMainScreenNavLambda(navigate, 7), onCopySubscribe, onOpenOrders)
            CrowSettingsRoute.About -> CrowSettingsAboutScreen(state, CrowMainScreenNavLambda(navigate, 7), onCheckUpdate, onOpenPrivacy, onOpenTerms)
            // picker is remembered inside this branch, so it survives recomposition but starts
            // again at 0 once the route leaves Hub and the branch leaves composition.
            CrowSettingsRoute.Hub -> {
                // 0: no picker, 1: language picker, 2: dark-mode picker.
                var picker by remember { mutableIntStateOf(0) }
                // The whole hub scrolls as one column. The 24 dp bottom padding sits inside the
                // scroll, so the logout button isn't flush with the end.
                Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The page title stands above the sections, padded from the top left.
                    Text(
                        stringResource(R.string.crow_tab_settings),
                        Modifier.padding(start = 20.dp, top = 16.dp),
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold,
                    )
                    // In the account and general sections, the last row passes showDivider =
                    // false, so no divider trails that section.
                    CrowSettingsSection(stringResource(R.string.crow_settings_section_account)) {
                        // Opens the account page through the navigate wrapper, here with 5, and
                        // shows state.email as its subtitle.
                        CrowSettingsItem(Icons.Filled.Person, stringResource(R.string.crow_settings_account), CrowMainScreenNavLambda(navigate, 5), subtitle = state.email)
                        CrowSettingsItem(Icons.Filled.ShoppingCart, stringResource(R.string.crow_settings_orders), onOpenOrders)
                        CrowSettingsItem(
                            Icons.Filled.Home,
                            stringResource(R.string.crow_settings_panel),
                            onOpenPanel,
                            trailing = CrowSettingsTrailing.External,
                            showDivider = false,
                        )
                    }
                    CrowSettingsSection(stringResource(R.string.crow_settings_section_general)) {
                        // These two rows only set picker; the dialog itself is drawn by the when
                        // block after the column. Each row shows the current label as its
                        // subtitle.
                        CrowSettingsItem(Icons.Filled.Place, stringResource(R.string.crow_settings_language), { picker = 1 }, subtitle = state.localeLabel)
                        CrowSettingsItem(Icons.Filled.Star, stringResource(R.string.crow_settings_dark_mode), { picker = 2 }, subtitle = state.darkModeLabel)
                        CrowSettingsItem(Icons.AutoMirrored.Filled.List, stringResource(R.string.crow_settings_profiles), onOpenProfiles, showDivider = false)
                    }
                    // Both advanced rows come from factories that return a function. That function
                    // is called at once inside the section's content, so its rows join this
                    // section.
                    CrowSettingsSection(stringResource(R.string.crow_settings_section_advanced)) {
                        CrowLoginProgressDialogContent(onOpenApp, onOpenNetwork, onOpenOverride, onOpenMetaFeature, 1)()
                        CheckoutContentLambda(3, onOpenLogs)()
                    }
                    CrowSettingsSection(stringResource(R.string.crow_settings_about_us)) {
                        // Opens the about page through the wrapper with 6 and shows
                        // state.versionLabel. The row after it runs onCheckUpdate.
                        CrowSettingsItem(Icons.Filled.Info, stringResource(R.string.crow_settings_about_us), CrowMainScreenNavLambda(navigate, 6), subtitle = state.versionLabel)
                        CheckoutContentLambda(4, onCheckUpdate)()
                    }
                    // Logout stands outside every section: full width, 52 dp tall, in
                    // BrandPrimary, with its label from a singleton lambda.
                    Button(
                        onClick = onLogout,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(52.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = BrandPrimary),
                        content = `ComposableSingletons$CrowSettingsScreensKt`.lambda_1,
                    )
                }
                // Drawn after the column, so a picker covers the hub. Each dialog is given the
                // current state.appLocale or state.darkMode, and dismissing it sets picker back to
                // 0, which removes it on the next recomposition. Picks go to onPickLocale or
                // onPickDarkMode, and any other picker value draws nothing.
                when (picker) {
                    1 -> zzhs.CrowLocalePickerDialog(state.appLocale, { picker = 0 }, onPickLocale)
                    2 -> zzhs.CrowDarkModePickerDialog(state.darkMode, { picker = 0 }, onPickDarkMode)
                }
            }
        }
    }

    /** The account page: header, then the account rows (a spinner while the account loads) and the orders row. */
    @JvmStatic
    @Composable
    fun CrowSettingsAccountScreen(state: CrowSettingsUiState, onBack: () -> Unit, onCopySubscribe: () -> Unit, onOpenOrders: () -> Unit) {
        // The page scrolls as one column, so the account card and the orders card stay reachable
        // on short screens.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            CrowSettingsPageHeader(stringResource(R.string.crow_settings_account), onBack)
            // While loadingAccount is set, a 120 dp spinner takes the account card's place; the
            // header and the orders card stay.
            if (state.loadingAccount) {
                zzht.CrowTabLoading(Modifier.fillMaxWidth().height(120.dp))
            } else {
                CrowSettingsCard(Modifier.padding(horizontal = 16.dp)) {
                    SettingsAccountContent(state, onCopySubscribe)
                }
            }
            // The orders row shows whether or not the account has loaded. As the card's only row,
            // it has no divider.
            CrowSettingsCard(Modifier.padding(horizontal = 16.dp)) {
                CrowSettingsItem(Icons.Filled.ShoppingCart, stringResource(R.string.crow_settings_orders), onOpenOrders, showDivider = false)
            }
        }
    }

    /**
     * The about page hands its whole content to CrowAppUpdateDialogContent, which returns a
     * function taking a BoxScope.
     */
    @JvmStatic
    @Composable
    fun CrowSettingsAboutScreen(
        state: CrowSettingsUiState,
        onBack: () -> Unit,
        onCheckUpdate: () -> Unit,
        onOpenPrivacy: () -> Unit,
        onOpenTerms: () -> Unit,
    ) {
        Box(Modifier.fillMaxSize()) {
            // Called with the enclosing Box as its receiver; the Box fills the page.
            CrowAppUpdateDialogContent(onBack, state, onCheckUpdate, onOpenPrivacy, onOpenTerms)(this)
        }
    }
}

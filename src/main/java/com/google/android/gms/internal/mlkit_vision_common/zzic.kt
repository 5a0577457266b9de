/*
 * Holder of the Home tab: top bar with the invite action, the crow animation with the connect pill
 * over it, the plan card with its statistics, the Smart/Global mode switch and the selected-server card.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.MainActivityUiAction
import com.github.kr328.clash.design.compose.screen.main.CrowMainUiState
import com.github.kr328.clash.design.homeanimation.HomeCrowAnimationController
import com.github.kr328.clash.design.homeanimation.HomeCrowVideoHero

/**
 * Lays out the Home tab as one vertically scrolling column: the top bar, the animation hero with
 * the connect pill, then a padded column holding the plan card, the mode chips and the server
 * card. Every shown value is read from CrowMainUiState, with nullable text falling back to empty
 * strings, and taps go back out through the callbacks. The animation controller is kept for the
 * life of this composition, and its two players are released when the composition ends. The
 * connect tap goes through MainActivityUiAction with that controller, not straight to
 * onToggleConnect.
 */
object zzic {
    @JvmStatic
    @Composable
    fun CrowHomeContent(
        state: CrowMainUiState,
        onOpenInvite: () -> Unit,
        onToggleConnect: () -> Unit,
        onOpenProxy: () -> Unit,
        onOpenAccountDetail: () -> Unit,
        onSetSmartMode: () -> Unit,
        onSetGlobalMode: () -> Unit,
    ) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            HomeTopBar(onOpenInvite, Modifier.fillMaxWidth())
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // remember with no keys keeps one controller across recompositions, so the players are
            // not rebuilt on each state change; it captures the context and scope of the first
            // composition.
            val controller = remember { HomeCrowAnimationController(context, scope) }
            // Keyed on the controller, which never changes here, the effect runs onDispose only
            // when the Home content leaves composition, and that is the only place this file
            // releases the players.
            DisposableEffect(controller) {
                onDispose {
                    controller.playerPrimary.release()
                    controller.playerSecondary.release()
                }
            }
            // The pill is disabled while state.initializing is true and shows its spinner while
            // connecting; it is passed as the hero's trailing content, so HomeCrowVideoHero
            // decides where the pill sits.
            HomeCrowVideoHero(controller, state.running, state.connecting, Modifier, 240.dp) {
                // The pill's tap is MainActivityUiAction's case 3: the controller takes off or
                // descends, then the toggle goes out.
                zzhu.HomeConnectPill(!state.initializing, state.running, {
                    // A new action is built on each tap from the state of the latest composition,
                    // so it sees the flags as they were when the pill was last drawn.
                    MainActivityUiAction(controller, state, onToggleConnect, 3).invoke()
                }, state.connecting)
            }
            Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // The whole plan card opens the account detail; a null plan name or traffic
                // summary shows as empty text.
                Card(
                    Modifier.fillMaxWidth().clickable(onClick = onOpenAccountDetail),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Text(
                        state.planName.orEmpty(),
                        Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        state.trafficSummary.orEmpty(),
                        Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Three cells of weight 1 each take a third of the width; the validity cell
                    // takes its value and its label from state, while the traffic labels are fixed
                    // strings.
                    Row(Modifier.fillMaxWidth().padding(16.dp)) {
                        StatCell(state.remainingTraffic.orEmpty(), stringResource(R.string.crow_account_remaining_traffic), Modifier.weight(1f))
                        StatCell(state.totalTraffic.orEmpty(), stringResource(R.string.crow_account_total_traffic), Modifier.weight(1f))
                        StatCell(state.validityDisplay.orEmpty(), state.validityLabel.orEmpty(), Modifier.weight(1f))
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both chips read the single ruleMode flag, so exactly one is selected: true
                    // marks Smart and false marks Global. The chips only report taps and do not
                    // change ruleMode themselves.
                    FilterChip(
                        selected = state.ruleMode,
                        onClick = onSetSmartMode,
                        label = { Text(stringResource(R.string.crow_home_mode_smart)) },
                    )
                    FilterChip(
                        selected = !state.ruleMode,
                        onClick = onSetGlobalMode,
                        label = { Text(stringResource(R.string.crow_home_mode_global)) },
                    )
                }
                HomeServerCard(state.selectedServer, onOpenProxy)
            }
        }
    }

    /** The app name with the invite action at the end. */
    @JvmStatic
    @Composable
    fun HomeTopBar(onOpenInvite: () -> Unit, modifier: Modifier) {
        // Weight 1 on the title pushes the invite button to the end of the row; the 20 dp start
        // padding matches the horizontal padding of the content column below.
        Row(modifier.padding(start = 20.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.app_name),
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            IconButton(onClick = onOpenInvite) {
                Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.crow_invite_title))
            }
        }
    }

    /** The selected server's name; a tap opens the proxy list. */
    @JvmStatic
    @Composable
    fun HomeServerCard(selectedServer: String?, onOpenProxy: () -> Unit) {
        Card(
            Modifier.fillMaxWidth().clickable(onClick = onOpenProxy),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.crow_server_list),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // A long server name is cut to one line with an ellipsis, and a null name
                    // shows blank under the heading.
                    Text(selectedServer.orEmpty(), fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }

    /** A home statistic: the value above its label. */
    @JvmStatic
    @Composable
    fun StatCell(value: String, label: String, modifier: Modifier) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // The value and the label are each held to one line, so long text is clipped instead
            // of wrapping.
            Text(value, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

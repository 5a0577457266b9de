/*
 * Lays out one of two full-screen bodies inside a caller's Box: a log viewer, with a scrolling
 * monospace list and an action row, or an about page built from settings cards and sections. Each
 * public constructor stores its arguments in the same five untyped fields and tags them with
 * classId, 1 for the log viewer and 2 for the about page. invoke branches on that tag and casts
 * the fields back to the types that constructor accepted. The field names do not describe their
 * contents: in the log branch buildTime holds the list state, and in the about branch it holds the
 * about callback.
 */
package com.github.kr328.clash.design.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.screen.checkout.CheckoutContentLambda
import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsAboutScreenCardContent
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsHubLegalContent
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsUiState
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.compose.screen.settings.CrowSettingsSection

/** Screen body of the log viewer (classId 1) or of the settings about page (classId 2). */
class CrowAppUpdateDialogContent private constructor(
    private val classId: Int,
    private val version: Any?,
    private val onDismiss: Any?,
    private val buildTime: Any?,
    private val onUpdate: Any?,
    private val body: Any?,
) {

    /**
     * Log viewer form. version carries the UI state, buildTime the list scroll state and onUpdate
     * the update button. onDismiss serves both back and stop, and body opens the overflow actions.
     */
    constructor(
        version: CrowLogViewerUiState,
        onDismiss: () -> Unit,
        buildTime: LazyListState,
        onUpdate: () -> Unit,
        body: () -> Unit,
    ) : this(1, version, onDismiss, buildTime, onUpdate, body)

    /**
     * About page form. version carries the settings state, onUpdate feeds the actions section, and
     * buildTime and body become the about and legal callbacks.
     */
    constructor(
        onDismiss: () -> Unit,
        version: CrowSettingsUiState,
        onUpdate: () -> Unit,
        buildTime: () -> Unit,
        body: () -> Unit,
    ) : this(2, version, onDismiss, buildTime, onUpdate, body)

    /**
     * Any classId other than 1 takes the about branch. Only the two constructors set classId, so
     * it is always 1 or 2.
     */
    @Composable
    operator fun invoke(scope: BoxScope): Unit = when (classId) {
        1 -> with(scope) {
            // These casts mirror the first constructor's parameter types. If that constructor's
            // types change and these casts do not, composition can fail with ClassCastException.
            val state = version as CrowLogViewerUiState
            val dismiss = onDismiss as () -> Unit
            val lazyState = buildTime as LazyListState
            val update = onUpdate as () -> Unit
            val bodyAction = body as (() -> Unit)?
            Column(Modifier.fillMaxSize()) {
                // A blank title in the state falls back to the logs string resource.
                CrowSettingsPageHeader(
                    title = state.title.ifBlank { stringResource(R.string.crow_settings_logs) },
                    onBack = dismiss,
                )
                // weight(1f) gives the list all the height left over after the header and the
                // action row. The buttons therefore stay at the bottom while the list scrolls, and
                // the scroll position lives in the caller's LazyListState.
                LazyColumn(
                    state = lazyState,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Each key joins the timestamp to the message's hash, for example "12:00:01-"
                    // followed by the hash of "connected". LazyColumn needs unique keys, so one
                    // more part, the line's index, keeps two equal lines apart.
                    itemsIndexed(state.lines, key = { index, line -> "${line.timestamp}-${line.message.hashCode()}-$index" }) { _, line ->
                        Text(
                            text = if (line.timestamp.isNotBlank()) {
                                "${line.timestamp}  ${line.message}"
                            } else {
                                // With a blank timestamp the message shows alone. Otherwise the
                                // timestamp comes first, followed by two spaces, as in "12:00:01
                                // connected".
                                line.message
                            },
                            color = line.color,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 11.sp,
                            lineHeight = 15.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 1.dp),
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) makes this button fill whatever width the 48dp icon buttons
                    // leave, with 10dp between neighbours.
                    Button(
                        onClick = update,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        shape = CrowButtonShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AccentBlue,
                        ),
                    ) {
                        SettingsActionButtonLabel(stringResource(R.string.crow_settings_update_now))
                    }
                    // The overflow icon and the stop icon exclude each other: while streaming only
                    // stop is shown, and otherwise only the overflow icon.
                    if (!state.streaming && bodyAction != null) {
                        IconButton(
                            onClick = bodyAction,
                            modifier = Modifier.height(48.dp),
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_logs_overflow),
                                contentDescription = stringResource(R.string.crow_settings_logs_actions),
                                tint = MaterialTheme.colorScheme.onSurface,
                            )
                        }
                    }
                    // Stop uses the dismiss callback, the same one the header's back arrow calls.
                    if (state.streaming) {
                        IconButton(
                            onClick = dismiss,
                            modifier = Modifier.height(48.dp),
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_logs_stop),
                                contentDescription = stringResource(R.string.crow_settings_logs_stop),
                                tint = MaterialTheme.colorScheme.onSurface,
                            )
                        }
                    }
                }
            }
        }

        else -> with(scope) {
            // These casts mirror the second constructor's parameter types, pairing buildTime with
            // about and body with legal.
            val state = version as CrowSettingsUiState
            val dismiss = onDismiss as () -> Unit
            val update = onUpdate as () -> Unit
            val about = buildTime as () -> Unit
            val legal = body as () -> Unit
            Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 32.dp),
        ) {
            CrowSettingsPageHeader(
                title = stringResource(R.string.crow_settings_about_us),
                onBack = dismiss,
            )

            Spacer(modifier = Modifier.height(8.dp))

            CrowSettingsCard(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The card content is drawn from the settings state alone, with no callbacks.
                CrowSettingsAboutScreenCardContent(state = state)
            }

            Spacer(modifier = Modifier.height(16.dp))
            CrowSettingsSection(title = stringResource(R.string.crow_settings_section_actions)) {
                // The actions section receives only the update callback.
                CheckoutContentLambda(4, update)()
            }
            Spacer(modifier = Modifier.height(16.dp))
            CrowSettingsSection(title = stringResource(R.string.crow_settings_section_legal)) {
                // The about and legal taps go to the callbacks passed as buildTime and body.
                CrowSettingsHubLegalContent(onAbout = about, onLegal = legal)
            }

            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.crow_settings_tagline),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )
            Text(
                text = stringResource(R.string.crow_settings_copyright),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
            )
        }
        }
    }
}

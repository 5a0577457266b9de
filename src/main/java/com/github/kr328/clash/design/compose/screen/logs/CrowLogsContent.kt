/*
 * Lays out the full logs screen as a column: a page header with a back action, then a body that is
 * a centered spinner while loading or the lazy file list otherwise, then a bottom bar with a
 * share-latest button. The list builder is remembered against the state and every callback it
 * captures, so a new state object or callback yields a new builder, while unchanged inputs reuse
 * the old one. The share button is enabled only when the state holds at least one file.
 */
package com.github.kr328.clash.design.compose.screen.logs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.crowvpn.app.R
import com.github.kr328.clash.design.compose.component.CrowSettingsPageHeader
import com.github.kr328.clash.design.compose.theme.AccentBlue
import com.github.kr328.clash.design.compose.theme.CrowButtonShape
import com.github.kr328.clash.design.model.LogFile

/**
 * Each callback is passed through unchanged to the header, the list or the bottom button; nothing
 * here runs them itself.
 */
internal class CrowLogsContent(
    private val onBack: () -> Unit,
    private val state: CrowLogsUiState,
    private val onStartCapture: () -> Unit,
    private val onDeleteAll: () -> Unit,
    private val onOpenFile: (LogFile) -> Unit,
    private val onShareFile: (LogFile) -> Unit,
    private val onShareLatest: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Column(modifier = Modifier.fillMaxSize()) {
            CrowSettingsPageHeader(
                title = stringResource(R.string.crow_settings_logs),
                onBack = onBack,
            )
            if (state.loading) {
                // The spinner box takes weight(1f) just as the list does, so the bottom bar sits
                // at the same place whether loading or not.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AccentBlue)
                }
            } else {
                // The keys cover everything the builder captures, so the list never keeps a stale
                // state or callback.
                val listContent = remember(onStartCapture, state, onDeleteAll, onOpenFile, onShareFile) {
                    CrowLogsListContent(state, onStartCapture, onDeleteAll, onOpenFile, onShareFile)
                }
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    content = listContent,
                )
            }

            // After the weighted body this column takes only its own height: a 50 dp button plus
            // 16 dp padding above and below, 82 dp in all.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Button(
                    onClick = onShareLatest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = state.files.isNotEmpty(),
                    shape = CrowButtonShape,
                    colors = ButtonDefaults.buttonColors(containerColor = AccentBlue),
                ) {
                    Text(text = stringResource(R.string.crow_logs_share_latest), color = Color.White)
                }
            }
        }
    }
}

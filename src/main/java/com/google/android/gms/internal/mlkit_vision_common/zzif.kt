/*
 * Holder of the Notice tab: a spinner while loading, the empty state when there are no notices,
 * otherwise one card per notice with its HTML body. A spinner stays above the list until every
 * notice body has reported its measured height; the set of measured ids is cleared whenever the
 * list changes.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.github.kr328.clash.design.adapter.CrowPanelListItem
import com.github.kr328.clash.design.compose.screen.main.ClearReadyIds
import com.github.kr328.clash.design.compose.screen.main.CrowTabListState

/**
 * Holds stateless composables, apart from the readiness set remembered in NoticeLoadedContent.
 */
object zzif {
    @JvmStatic
    @Composable
    fun NoticeTabContent(state: CrowTabListState) {
        // Loading is checked first, so the spinner shows while loading even if items already
        // exist. The empty state appears only once loading is false.
        when {
            state.loading -> zzht.CrowTabLoading(Modifier.fillMaxSize())
            state.items.isEmpty() -> zzhh.CrowEmptyState(Icons.Filled.Notifications, state.emptyText, Modifier.fillMaxSize())
            else -> NoticeLoadedContent(state.items, state.panelBaseUrl)
        }
    }

    @JvmStatic
    @Composable
    fun NoticeLoadedContent(items: List<Any>, panelBaseUrl: String) {
        // remember keeps the set across recompositions. The set is replaced rather than changed in
        // place, so each change assigns a new Set and triggers recomposition.
        val readyIds = remember { mutableStateOf<Set<Any>>(emptySet()) }
        LaunchedEffect(items) { ClearReadyIds(readyIds)() }
        // items is typed List<Any>, so any entry that isn't a CrowPanelListItem is dropped here
        // and is neither shown nor waited for.
        val notices = items.filterIsInstance<CrowPanelListItem>()
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keying by id keeps each card's state with its notice when the list shifts, and
                // LazyColumn requires these ids to be unique. Each card reports with its own id,
                // and adding an id that is already present leaves the set unchanged.
                items(notices, key = { it.id }) { item ->
                    NoticeContentCard(item, panelBaseUrl) { readyIds.value = readyIds.value + item.id }
                }
            }
            // Only notices with a non-blank body are awaited, because blank ones never draw the
            // HTML view that reports. Example: notices a and c have bodies and b has none, so {a,
            // c} is needed; after a reports the spinner stays, and after c it goes. An empty list
            // needs nothing, so no spinner shows.
            if (!readyIds.value.containsAll(notices.filter { !it.htmlContent.isNullOrBlank() }.map { it.id })) {
                // Drawn after the list inside the Box, so it sits over the list's top edge.
                zzht.CrowTabLoading(Modifier.fillMaxWidth().padding(top = 8.dp))
            }
        }
    }

    /** A notice card: title, publish date and the HTML body; onContentReady runs once the body is measured. */
    @JvmStatic
    @Composable
    fun NoticeContentCard(item: CrowPanelListItem, panelBaseUrl: String, onContentReady: () -> Unit) {
        Card(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Text(item.title, Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp), fontWeight = FontWeight.Bold)
            // Falls back to subtitle when publishedAtLabel is null; an empty result hides the date
            // line.
            val date = item.publishedAtLabel ?: item.subtitle
            if (date.isNotEmpty()) {
                Text(
                    date,
                    Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            val html = item.htmlContent
            // Without a body there is no content view, so onContentReady is never called; the
            // padded box keeps space below the title instead.
            if (!html.isNullOrBlank()) {
                zzho.CrowNoticeHtmlContent(html, panelBaseUrl, Modifier.fillMaxWidth().padding(12.dp), item.id, onContentReady)
            } else {
                Box(Modifier.padding(bottom = 14.dp))
            }
        }
    }
}

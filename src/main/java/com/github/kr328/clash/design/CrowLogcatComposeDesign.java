/*
 * Compose-based log viewer design. It keeps the viewer state in one snapshot state holder and
 * binds composable content that reads that state and turns user actions into requests.
 */
package com.github.kr328.clash.design;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.github.kr328.clash.LogcatActivity;
import com.github.kr328.clash.design.compose.ComposeDesign;
import com.github.kr328.clash.design.compose.screen.logs.CrowLogViewerUiState;

import kotlin.collections.EmptyList;

public final class CrowLogcatComposeDesign extends ComposeDesign {
    public final ParcelableSnapshotMutableState uiState$delegate;

    public CrowLogcatComposeDesign(LogcatActivity activity, boolean streaming, String value) {
        super(activity);
        // The state starts with an empty log list plus the caller's streaming flag and value. It
        // must exist before bindContent, because the content reads it.
        uiState$delegate = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(new CrowLogViewerUiState(EmptyList.INSTANCE, streaming, value), SnapshotStateKt.neverEqualPolicy());
        CrowLogcatComposeDesign$1 content = new CrowLogcatComposeDesign$1(this, streaming);
        bindContent(new ComposableLambdaImpl(277475902, true, content));
    }

    /** The viewer state, as the activity reads and replaces it. */
    public final CrowLogViewerUiState getUiState() {
        return (CrowLogViewerUiState) uiState$delegate.getValue();
    }

    public final void setUiState(CrowLogViewerUiState state) {
        uiState$delegate.setValue(state);
    }
}

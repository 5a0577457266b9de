/*
 * Compose-based log viewer design. It keeps the viewer state in one snapshot state holder and
 * binds composable content that reads that state and turns user actions into requests.
 */
package com.github.kr328.clash.design;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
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
        uiState$delegate = AnchoredGroupPath.mutableStateOf(new CrowLogViewerUiState(EmptyList.INSTANCE, streaming, value), NeverEqualPolicy.INSTANCE$3);
        CrowLogcatComposeDesign$1 content = new CrowLogcatComposeDesign$1(this, streaming);
        bindContent(new ComposableLambdaImpl(277475902, content, true));
    }
}

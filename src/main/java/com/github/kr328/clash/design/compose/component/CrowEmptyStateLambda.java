/*
 * Holds three untyped captured arguments and, when called with a composer, re-invokes one of eight
 * composables picked by classId: CrowEmptyState, CrowLoginProgressDialog, PlanDetailRow,
 * CrowSettingsSection, CheckoutPlanOverviewCard, CrowLogFileRow, StatCell or NoticeContentCard.
 * The constructors only fill fields. invoke casts each field back to the type its branch needs, so
 * a value stored under the wrong classId surfaces as a ClassCastException at call time rather than
 * at construction.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.github.kr328.clash.design.adapter.CrowPanelListItem;
import com.github.kr328.clash.design.model.LogFile;
import com.google.android.gms.internal.mlkit_vision_common.zzhh;
import com.google.android.gms.internal.mlkit_vision_common.zzhk;
import com.google.android.gms.internal.mlkit_vision_common.zzhq;
import com.google.android.gms.internal.mlkit_vision_common.zzhr;
import com.google.android.gms.internal.mlkit_vision_common.zzhz;
import com.google.android.gms.internal.mlkit_vision_common.zzib;
import com.google.android.gms.internal.mlkit_vision_common.zzic;
import com.google.android.gms.internal.mlkit_vision_common.zzif;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CrowEmptyStateLambda implements Function2 {
    public final int classId;
    /**
     * What arg0 to arg2 hold depends on classId. In case 2, arg0 is the ImageVector and arg1 and
     * arg2 are the two strings, while in case 5 arg0 is the LogFile and arg1 and arg2 are the
     * click callbacks.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public CrowEmptyStateLambda(final Object arg0, final Object arg1, final Object arg2, final int changed, final int classId) {
        this.classId = classId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Fixed to classId 3: title goes to arg1, modifier to arg2 and the section content to arg0,
     * matching the casts in case 3.
     */
    public CrowEmptyStateLambda(final String title, final Modifier modifier, final ComposableLambdaImpl content, final int changed) {
        classId = 3;
        this.arg1 = title;
        this.arg2 = modifier;
        this.arg0 = content;
    }

    /**
     * Stores the same fields as the first constructor but takes arg1 first, typed as String. This
     * fits every branch except case 5, where arg1 must be a Function0.
     */
    public CrowEmptyStateLambda(final String arg1, final Object arg0, final Object arg2, final int changed, final int classId) {
        this.classId = classId;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg2 = arg2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Cast once before the switch, so every branch draws with the same ComposerImpl.
        final var composer = (ComposerImpl) composerArg;
        ((Integer) changedArg).intValue();
        final int updateChangedFlags;
        // Each classId restarts a different composable with its captured arguments.
        switch (this.classId) {
            case 0:
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                zzhh.CrowEmptyState((ImageVector) arg0, (String) arg1, (Modifier) arg2, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                final var composer1 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                final var steps = (List) arg2;
                zzhk.CrowLoginProgressDialog((String) arg1, (CrowLoginProgressStep) arg0, steps, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                final var composer2 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                zzhq.PlanDetailRow((ImageVector) arg0, (String) arg1, (String) arg2, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                final var composer3 = composer;
                // This is the only branch whose flags word is not 1; it passes 385 instead.
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(385);
                final var section = (ComposableLambdaImpl) arg0;
                zzhr.CrowSettingsSection((String) arg1, (Modifier) arg2, section, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                final var composer4 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                // arg0 is passed on as an Integer and arg2 as a raw List, so neither the number
                // nor the list's element type is checked here.
                zzhz.CheckoutPlanOverviewCard((String) arg1, (Integer) arg0, (List) arg2, composer4, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                final var composer5 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                final var onClick = (Function0) arg1;
                final var onLongClick = (Function0) arg2;
                zzib.CrowLogFileRow((LogFile) arg0, onClick, onLongClick, composer5, updateChangedFlags);
                return Unit.INSTANCE;
            case 6:
                final var composer6 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                // Order matters: arg1 is passed first and arg0, as the label, second, the reverse
                // of the field numbering.
                final var label = (String) arg0;
                final var modifier = (Modifier) arg2;
                zzic.StatCell((String) arg1, label, modifier, composer6, updateChangedFlags);
                return Unit.INSTANCE;
            // Any classId outside 0 to 6 lands here, treating arg0 as a CrowPanelListItem and arg2
            // as the open callback.
            default:
                final var composer7 = composer;
                updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1);
                final var badge = (CrowPanelListItem) arg0;
                final var noticeId = (String) arg1;
                final var onOpen = (Function0) arg2;
                zzif.NoticeContentCard(badge, noticeId, onOpen, composer7, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Restart lambda for the two settings picker dialogs: classId 0 replays CrowDarkModePickerDialog
 * and any other value replays CrowLocalePickerDialog. The selected value is held as a plain Enum
 * and cast back in each branch. A non-null value must therefore be a DarkMode for classId 0 and an
 * AppLocale otherwise, or invoke throws ClassCastException.
 */
package com.github.kr328.clash.design.compose.component;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;

import com.github.kr328.clash.design.model.AppLocale;
import com.github.kr328.clash.design.model.DarkMode;
import com.google.android.gms.internal.mlkit_vision_common.zzhs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CrowSettingsDialogsPickerLambda implements Function2 {
    public final int classId;
    public final Enum selected;
    public final Function0 onDismiss;
    /**
     * onSelected and onDismiss are handed unchanged to whichever dialog is replayed.
     */
    public final Function1 onSelected;
    public final int changed;

    public CrowSettingsDialogsPickerLambda(final Enum selected, final Function0 onDismiss, final Function1 onSelected, final int changed, final int classId) {
        this.classId = classId;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onSelected = onSelected;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                final var composer1 = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                // changed is ORed with 1 before updateChangedFlags, so 0 becomes 1; the other
                // branch does the same.
                final int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                zzhs.CrowDarkModePickerDialog((DarkMode) selected, onDismiss, onSelected, composer1, changedFlags1);
                return Unit.INSTANCE;
            default:
                final var composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                zzhs.CrowLocalePickerDialog((AppLocale) selected, onDismiss, onSelected, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}

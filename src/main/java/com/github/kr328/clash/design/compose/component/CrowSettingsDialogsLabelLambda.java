/*
 * Turns a DarkMode or AppLocale into its display label by looking it up in the captured map.
 * classId 0 casts the value to DarkMode and any other classId casts it to AppLocale. A missing
 * key, or a key mapped to null, yields an empty string, so callers always get a non-null String.
 */
package com.github.kr328.clash.design.compose.component;

import com.github.kr328.clash.design.model.AppLocale;
import com.github.kr328.clash.design.model.DarkMode;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class CrowSettingsDialogsLabelLambda implements Function1 {
    public final int classId;
    public final LinkedHashMap labels;

    public CrowSettingsDialogsLabelLambda(final LinkedHashMap labels, final int classId) {
        this.classId = classId;
        this.labels = labels;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                var mode = (DarkMode) value;
                String it2 = (String) labels.get(mode);
                if (it2 == null) {
                    it2 = "";
                }

                return it2;
            default:
                final var locale = (AppLocale) value;
                var it = (String) labels.get(locale);
                if (it == null) {
                    it = "";
                }

                return it;
        }
    }
}

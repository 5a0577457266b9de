/*
 * Wraps a ComposableLambdaImpl as a two-argument composable body that takes a composer and a
 * changed flags word. All three classId branches apply the same skip test: when the low two bits
 * of changed equal 2 and the composer reports it is skipping, the group is skipped. Otherwise the
 * content runs with changed reset to 0. classId 0 and 1 behave identically, while any other value
 * passes BoxScopeInstance.INSTANCE as an extra first argument.
 */
package com.github.kr328.clash.design.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeDesignContent implements Function2 {
    public final int classId;
    public final ComposableLambdaImpl content;

    public ComposeDesignContent(final ComposableLambdaImpl content, final int classId) {
        this.classId = classId;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                final var composer = (ComposerImpl) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Example: changed 2 with skipping true calls skipToGroupEnd, while changed 3, or
                // changed 2 when not skipping, invokes content.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    changed = 0;
                    content.invoke(composer, changed);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            case 1:
                final var composer1 = (ComposerImpl) composerArg;
                int changed1 = ((Number) changedArg).intValue();
                if ((changed1 & 3) != 2 || !composer1.getSkipping()) {
                    changed1 = 0;
                    content.invoke(composer1, changed1);
                } else {
                    composer1.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            default:
                final var composer2 = (ComposerImpl) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    final int flags = 0;
                    content.invoke(BoxScopeInstance.INSTANCE, composer2, flags);
                } else {
                    composer2.skipToGroupEnd();
                }

                return Unit.INSTANCE;
        }
    }
}

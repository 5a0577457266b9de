/*
 * Hosts Compose UI in a Design whose root view is a ComposeView. bindContent records a composable
 * in pendingContent and mounts it at once if the view is attached to a window, otherwise on the
 * next attach. mountContent installs it at most once per instance.
 */
package com.github.kr328.clash.design.compose;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import com.github.kr328.clash.design.CrowLogsDesign1;
import com.github.kr328.clash.design.Design;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ComposeDesign extends Design<Object> {
    public final ComposeView composeView;
    public ComposableLambda pendingContent;
    public boolean contentMounted;

    public ComposeDesign(@NonNull final Context context) {
        super(context);
        this.composeView = new ComposeView(context);
    }

    @Override
    public final View getRoot() {
        return composeView;
    }

    /**
     * Once mounted, a new content only replaces pendingContent; setContent is not called again.
     */
    public final void bindContent(@NonNull final ComposableLambda content) {
        pendingContent = content;
        if (contentMounted) {
            return;
        }
        if (composeView.isAttachedToWindow()) {
            mountContent();
        } else {
            // Mounting is deferred until the view is attached.
            composeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull final View v) {
                    mountContent();
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull final View v) {}
            });
        }

    }

    /**
     * The contentMounted guard absorbs repeated attach callbacks, because the listener is never
     * removed and each bindContent call made before attach adds another one.
     */
    public final void mountContent() {
        if (contentMounted) {
            return;
        }
        final ComposableLambda content = pendingContent;
        if (content == null) {
            return;
        }
        // Set before setContent, so an exception thrown there still leaves the design marked as
        // mounted.
        contentMounted = true;

        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        final CrowLogsDesign1 themed = new CrowLogsDesign1(this, 1, content);
        composeView.setContent((Function2) new ComposableLambdaImpl(
                544570737,
                true,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    themed.invoke(composer, 0);
                    return Unit.INSTANCE;
                }
        ));
    }
}

/*
 * The click listener the data-binding compiler writes for a layout's click handlers: it hands
 * the view's source id to the binding, which decides what the click does.
 */
package com.github.kr328.clash.design.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final OnClickListener$Listener mListener;
    final int mSourceId;

    public OnClickListener(OnClickListener$Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId);
    }
}

/*
 * The binding side of OnClickListener: told which source id was clicked.
 */
package com.github.kr328.clash.design.generated.callback;

public interface OnClickListener$Listener {
    void _internalCallbackOnClick(int sourceId);
}

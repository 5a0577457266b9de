/*
 * Gives a message bar a copy action that puts the text on the clipboard.
 */
package com.github.kr328.clash.design.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.android.material.snackbar.Snackbar

fun Snackbar.copyTextToClipboard(text: String) {
    setAction(android.R.string.copy) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

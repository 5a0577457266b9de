/*
 * Function object whose work depends on classId. With 0 it adds a detail action built from text to
 * a Snackbar and returns Unit. Otherwise it runs the given Regex over text and flat-maps the
 * matches lazily. p1 must be a Snackbar or a Regex to match.
 */
package com.github.kr328.clash.design.util

import androidx.media3.ui.PlayerControlViewLambda
import com.crowvpn.app.R
import com.github.kr328.clash.core.ClashLambda
import com.google.android.material.snackbar.Snackbar

class ToastLambda(val classId: Int, val text: String) : (Any?) -> Any? {
   override fun invoke(p1: Any?): Any? {
      // classId picks which of the merged lambda bodies runs
      return when (this.classId) {
         0 -> {
            (p1 as Snackbar).setAction(R.string.detail, PlayerControlViewLambda(9, this.text))
            Unit
         }
         else -> (p1 as Regex).findAll(this.text).flatMap(ClashLambda(22) as (MatchResult) -> Iterable<Any?>)
      }
   }
}

/*
 * The back action of a settings screen's top bar: the activity behind the design goes back, as
 * the system back key would. 5 is the only kind the code makes.
 */
package com.github.kr328.clash

import androidx.activity.ComponentActivity
import com.github.kr328.clash.design.Design

class `BaseActivity$$ExternalSyntheticLambda0`(kind: Int, private val design: Design<*>) : () -> Unit {
    override fun invoke() = (design.context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
}

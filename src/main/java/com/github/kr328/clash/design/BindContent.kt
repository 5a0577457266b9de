/*
 * bindContent for the Kotlin designs: hands their composable content to ComposeDesign.bindContent
 * as the ComposableLambda it takes.
 */
package com.github.kr328.clash.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.github.kr328.clash.design.compose.ComposeDesign

fun ComposeDesign.bindContent(content: @Composable () -> Unit) =
    bindContent(composableLambdaInstance(-1250402581, true, content))

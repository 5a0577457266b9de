/*
 * planArtDrawable under the top-level name the Kotlin callers import; the choice itself is made
 * in PlanArtKt.
 */
@file:JvmName("PlanArt")

package com.github.kr328.clash.design.compose.util

fun planArtDrawable(renewPriceCent: Int, planName: String?): Int? = PlanArtKt.planArtDrawable(renewPriceCent, planName)

/*
 * Picks a drawable resource for a plan card. Team plans are matched by name, and every other plan
 * gets one of five arts chosen by its number (the callers pass the plan id). The result is null
 * when the name gives no team match and the number is zero or less.
 */
package com.github.kr328.clash.design.compose.util

import com.crowvpn.app.R
import java.util.Locale

fun planArtDrawable(renewPriceCent: Int, planName: String?): Int? {
    // A null name becomes an empty string. Otherwise the name is trimmed and each whitespace
    // run becomes one space, so "  Team   C120 " becomes "Team C120".
    val normalized = planName?.trim()?.replace(Regex("\\s+"), " ").orEmpty()
    val lowerCase = normalized.lowercase(Locale.ROOT)
    // "team" is matched with either letter case through a Locale.ROOT lowercase copy; the
    // other marker is matched on the normalized text.
    if (lowerCase.contains("team") || normalized.contains("团队")) {
        // Either marker chooses the c120pro art, and any other team plan falls back to
        // c50g. For example, "Team C120" gives crow_plan_team_c120pro.
        return if (lowerCase.contains("c120") || normalized.contains("旗舰")) {
            R.drawable.crow_plan_team_c120pro
        } else {
            R.drawable.crow_plan_team_c50g
        }
    }
    // Non-team plans use the number alone, and zero or less yields no art.
    if (renewPriceCent <= 0) {
        return null
    }
    // A positive number maps to 1 through 5, with multiples of 5 going to 5: 1999 gives 4, and
    // 2000 gives 5.
    return when (renewPriceCent % 5) {
        1 -> R.drawable.crow_plan_1
        2 -> R.drawable.crow_plan_2
        3 -> R.drawable.crow_plan_3
        4 -> R.drawable.crow_plan_4
        else -> R.drawable.crow_plan_5
    }
}

/*
 * Picks a drawable resource for a plan card. Team plans are matched by name, and every other plan
 * gets one of five arts chosen by its number (the callers pass the plan id). The result is null
 * when the name gives no team match and the number is zero or less.
 */
package com.github.kr328.clash.design.compose.util;

import com.crowvpn.app.R;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public abstract class PlanArtKt {
    public static final Integer planArtDrawable(int renewPriceCent, String planName) {
        Integer teamArt;
        // A null name becomes an empty string. Otherwise the name is trimmed and each whitespace
        // run becomes one space, so "  Team   C120 " becomes "Team C120".
        String collapsed = null;
        if (planName != null) {
            String trimmed = StringsKt.trim(planName).toString();
            Pattern whitespace = Pattern.compile("\\s+");
            collapsed = whitespace.matcher(trimmed).replaceAll(" ");
        }
        String normalized = collapsed == null ? "" : collapsed;
        if (normalized.length() == 0) {
            teamArt = null;
        } else {
            String lowerCase = normalized.toLowerCase(Locale.ROOT);
            // "team" is matched with either letter case through a Locale.ROOT lowercase copy; the
            // other marker is matched on the normalized text.
            if (StringsKt.contains(lowerCase, "team", false) || StringsKt.contains(normalized, "团队", false)) {
                // Either marker chooses the c120pro art, and any other team plan falls back to
                // c50g. For example, "Team C120" gives crow_plan_team_c120pro.
                if (!StringsKt.contains(lowerCase, "c120", false) && !StringsKt.contains(normalized, "旗舰", false)) {
                    teamArt = Integer.valueOf(R.drawable.crow_plan_team_c50g);
                } else {
                    teamArt = Integer.valueOf(R.drawable.crow_plan_team_c120pro);
                }
            } else {
                teamArt = null;
            }
        }
        if (teamArt != null) {
            return teamArt.intValue();
        }
        // Non-team plans use the number alone, and zero or less yields no art.
        if (renewPriceCent <= 0) {
            return null;
        }
        // A positive number maps to 1 through 5, with multiples of 5 going to 5: 1999 gives 4, and
        // 2000 gives 5. Because of that, the default case is never reached.
        switch (renewPriceCent % 5 == 0 ? 5 : renewPriceCent % 5) {
            case 1:
                return Integer.valueOf(R.drawable.crow_plan_1);
            case 2:
                return Integer.valueOf(R.drawable.crow_plan_2);
            case 3:
                return Integer.valueOf(R.drawable.crow_plan_3);
            case 4:
                return Integer.valueOf(R.drawable.crow_plan_4);
            case 5:
                return Integer.valueOf(R.drawable.crow_plan_5);
            default:
                return null;
        }
    }
}

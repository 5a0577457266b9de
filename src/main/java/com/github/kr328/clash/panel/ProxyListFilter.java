/*
 * Decides whether a proxy list member should be hidden by three checks in order: a
 * case-insensitive exact match against hiddenGroupNames, a case-insensitive §hide§ marker anywhere
 * in the name, then a case-insensitive substring match against hiddenKeywords. The first check
 * that matches returns true; a name passing all three stays visible.
 */
package com.github.kr328.clash.panel;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Hides subscription meta rows (traffic, expiry, notices) and internal policy
 * groups like 故障转移 from proxy lists.
 */
public abstract class ProxyListFilter {

    /** Policy-group names hidden from proxy lists. */
    public static final Set hiddenGroupNames = Collections.singleton("\u6545\u969c\u8f6c\u79fb");
    /**
     * Matched as substrings, not whole names, after both sides are lower-cased with Locale.ROOT;
     * the host name entry hides any row that mentions it.
     */
    public static final List hiddenKeywords = CollectionsKt.listOf(new String[]{"\u5269\u4f59\u6d41\u91cf",
            "\u5957\u9910\u5230\u671f", "\u8ddd\u79bb\u4e0b\u6b21\u91cd\u7f6e", "\u4e0d\u652f\u6301 clash",
            "\u4e0d\u652f\u6301clash", "\u53bb\u4e0b\u8f7d", "\u5931\u8054", "login.portal.example"});

    /**
     * memberName must not be null, since the first comparison calls a method on it.
     */
    public static boolean isHiddenMember(String memberName) {
        Iterable groupNames = hiddenGroupNames;
        // The emptiness test only lets the loop be skipped; with the single-element set the loop
        // always runs.
        boolean empty = groupNames instanceof Collection;
        if (empty) {
            empty = ((Collection) groupNames).isEmpty() ? true : false;
        }
        if (!empty) {
            Iterator it = groupNames.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object groupName = it.next();
                    // Whole-name comparison, so a name that merely contains the group name passes
                    // this check.
                    if (memberName.equalsIgnoreCase((String) groupName)) {
                        return true;
                    }
                } else {
                    break;
                }
            }
        }

        // Example: a member named "HK 01 §HIDE§" is hidden here even though it matches no keyword.
        if (StringsKt.contains(memberName, "§hide§", true)) {
            return true;
        }

        // Locale.ROOT keeps case folding free of locale rules, such as the Turkish dotless i, that
        // could change which names match.
        String lowercase = memberName.toLowerCase(Locale.ROOT);
        Iterable keywords = hiddenKeywords;
        if (!(keywords instanceof Collection) || !((Collection) keywords).isEmpty()) {
            for (Object keywordObject : keywords) {
                String keyword = ((String) keywordObject).toLowerCase(Locale.ROOT);
                // The false flag means case-sensitive, which is enough because both strings are
                // already lower-case.
                if (StringsKt.contains(lowercase, keyword, false)) {
                    return true;
                }
            }
        }
        return false;
    }

}

/*
 * Attribute id arrays for the design module's styleables. Each array lists, in index order, the
 * attribute resource ids read when a view of that styleable resolves its attributes.
 */
package com.github.kr328.clash.design;

public abstract class R$styleable {
    public static final int[] ActionLabel = {2130968932, 2130969055, 2130969472, 2130969522};
    public static final int[] ActionTextField = {2130968932, 2130969055, 2130969342, 2130969522, 2130969595};
    public static final int[] Clickable = {16842964, 16842970, 16842981, 16843017};
    public static final int[] LargeActionCard = {2130969055, 2130969472, 2130969522};
    public static final int[] LargeActionLabel = {2130969055, 2130969472, 2130969522};
}

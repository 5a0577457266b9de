/*
 * Reads the theme colors and dimension resources that ProxyView and its state use to lay out and
 * paint a proxy row, and stores them in final fields. Each dimension comes from
 * getDimensionPixelSize, so every float field holds a whole pixel count. listItemHeight is the
 * only stored value that is derived: the row height plus the gap below it. ProxyView.onMeasure
 * uses it as the view height, while the card is drawn only listRowHeight tall. getTextMargin is
 * not stored; it is resolved again through I18nKt.getPixels on every call.
 */
package com.github.kr328.clash.design.component;

import android.graphics.Color;
import android.util.TypedValue;

import androidx.media3.ui.PlayerViewApiModelOutline0;

import com.crowvpn.app.R;
import com.github.kr328.clash.ProxyActivity;
import com.github.kr328.clash.design.util.I18nKt;

public final class ProxyViewConfig {
    public final int accentBlue;
    public final ProxyActivity context;
    public final float listContentPadding;
    public final float listCardRadius;
    public final float listHorizontalMargin;
    public final float listItemHeight;
    public final float listRowHeight;
    public final float listTextSize;
    public final int pageBackgroundColor;
    public final int selectedBorderColor;
    public final int flagSizePx;
    public final float flagTextGap;
    public final float selectedCheckSize;

    public ProxyViewConfig(ProxyActivity context) {
        this.context = context;
        this.accentBlue = PlayerViewApiModelOutline0.getAccentBlueColor(context);
        int cardBackground = I18nKt.resolveThemedColor(context, R.attr.colorSurface);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        this.pageBackgroundColor = PlayerViewApiModelOutline0.getPageBackgroundColor(context);
        // The selected check reuses the accent color, so both come from one theme lookup.
        this.selectedBorderColor = this.accentBlue;
        float layoutPadding = context.getResources().getDimensionPixelSize(R.dimen.proxy_layout_padding);
        this.listRowHeight = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_row_height);
        float rowGap = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_row_gap);
        this.listHorizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_horizontal_margin);
        this.listCardRadius = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_card_radius);
        this.listContentPadding = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_content_padding);
        this.listTextSize = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_text_size);
        this.flagSizePx = context.getResources().getDimensionPixelSize(R.dimen.proxy_flag_size);
        this.flagTextGap = context.getResources().getDimensionPixelSize(R.dimen.proxy_flag_text_gap);
        // A 56 px row with an 8 px gap measures 64 px, and the lower 8 px stay page background.
        this.listItemHeight = this.listRowHeight + rowGap;
        this.selectedCheckSize = context.getResources().getDimensionPixelSize(R.dimen.proxy_list_selected_check_size);
        int defaultShadow = Color.argb(21, Color.red(-12303292), Color.green(-12303292), Color.blue(-12303292));
        float cardRadius = context.getResources().getDimensionPixelSize(R.dimen.proxy_card_radius);
        float cardOffset = context.getResources().getDimensionPixelSize(R.dimen.proxy_card_offset);
    }

    /**
     * Resolved on every call; ProxyView.onDraw calls it up to three times for a selected row.
     */
    public final float getTextMargin() {
        return I18nKt.getPixels(this.context, R.dimen.proxy_text_margin_grid3);
    }
}

/*
 * Draws one proxy list row as a custom View. The row has a page background across the whole view
 * and a rounded card with a drop shadow one density unit deep. On the card sit a circular flag
 * icon, a title with an optional subtitle, and a check mark for the selected entry. On the right
 * is either latency text or a rotating arc while latency is pending. All content comes from the
 * ProxyViewState given to setState, which carries a ProxyViewConfig with dimensions and colors;
 * with no state, every override falls back to plain View behaviour. draw paints the background and
 * card, then calls super.draw, which runs onDraw for the content; stopSpinnerAnimation cancels the
 * spinner's posted frames.
 */
package com.github.kr328.clash.design.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.LruCache;
import android.view.View;

import androidx.camera.camera2.internal.CaptureSession$State$EnumUnboxingLocalUtility;
import androidx.media3.ui.PlayerViewApiModelOutline0;

import com.crowvpn.app.R;
import com.github.kr328.clash.ProxyActivity;
import com.github.kr328.clash.design.util.CircleFlagRenderer;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

public final class ProxyView extends View {
    public final Path cardPath;
    public final RectF cardRect;
    /**
     * Null until setState is called; draw, onMeasure and onDraw all check it first.
     */
    public ProxyViewState state;
    public final Runnable spinnerFrameRunnable;
    public final Paint spinnerPaint;
    public final RectF spinnerRect;
    /**
     * True from the first pending-latency frame until stopSpinnerAnimation, so the frame runnable
     * is posted only once per run.
     */
    public boolean spinnerAnimating;
    /**
     * Zero means no start time is recorded; onDraw measures the arc's rotation from this uptime
     * value.
     */
    public long spinnerStartMs;
    public float spinnerAngle;

    public ProxyView(ProxyActivity activity, ProxyViewConfig config) {
        super(activity);
        this.cardPath = new Path();
        this.cardRect = new RectF();
        this.spinnerRect = new RectF();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.spinnerPaint = paint;
        // Built once with this view and reused for every posted frame: onDraw posts it with
        // postOnAnimation and stopSpinnerAnimation removes it.
        this.spinnerFrameRunnable = new Runnable() { public void run() { invalidate(); if (spinnerAnimating) postOnAnimation(this); } };
    }

    public final ProxyViewState getState() {
        return this.state;
    }

    public final void setState(ProxyViewState viewState) {
        // Only stores the reference; it requests no redraw or layout itself.
        this.state = viewState;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Removes any pending spinner frame before detaching, so no frame callback stays queued
        // for a view that is off screen.
        stopSpinnerAnimation();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        ProxyViewState state = this.state;
        if (state == null) {
            super.draw(canvas);
            return;
        }
        // When update reports true, postInvalidate asks for another frame; this pass still draws
        // the state as it is now.
        if (state.update(false)) {
            postInvalidate();
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        Paint paint = state.paint;
        ProxyViewConfig config = state.config;
        // The paint lives in the state and onDraw leaves style, color and text size on it, so it
        // is reset before each use.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.pageBackgroundColor);
        canvas.drawRect(0.0f, 0.0f, viewWidth, viewHeight, paint);
        float horizontalMargin = config.listHorizontalMargin;
        float cardRadius = config.listCardRadius;
        float rightEdge = viewWidth - horizontalMargin;
        // The card is inset by listHorizontalMargin on both sides and runs from the top to
        // listRowHeight; the rest of the measured height stays page background. For example, width
        // 1080 and margin 32 give a card from x 32 to 1048.
        float rowTop = 0.0f;
        float rowLeft = horizontalMargin;
        float rowRight = rightEdge;
        float rowBottom = config.listRowHeight;
        this.cardRect.set(rowLeft, rowTop, rowRight, rowBottom);
        this.cardPath.reset();
        this.cardPath.addRoundRect(this.cardRect, cardRadius, cardRadius, Path.Direction.CW);
        // Shadow: the same card shifted down by one density unit
        paint.setColor(Color.argb(18, 0, 0, 0));
        // Shifting the rect down by density pixels (3 px at density 3.0) and drawing it first lets
        // the real card cover everything but a thin strip along the bottom.
        this.cardRect.offset(0.0f, getContext().getResources().getDisplayMetrics().density);
        this.cardPath.reset();
        this.cardPath.addRoundRect(this.cardRect, cardRadius, cardRadius, Path.Direction.CW);
        canvas.drawPath(this.cardPath, paint);
        // offset changed cardRect in place, so the rect and path are rebuilt at the original
        // position for the card itself.
        this.cardRect.set(rowLeft, rowTop, rowRight, rowBottom);
        this.cardPath.reset();
        this.cardPath.addRoundRect(this.cardRect, cardRadius, cardRadius, Path.Direction.CW);
        paint.setColor(state.background);
        canvas.drawPath(this.cardPath, paint);
        // super.draw runs onDraw, which paints the row content over the card.
        super.draw(canvas);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ProxyViewState state = this.state;
        if (state == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = 0;
        // AT_MOST and EXACTLY take the spec size as the width; UNSPECIFIED uses the full screen
        // width in pixels; any other mode throws.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        switch (mode) {
            case -2147483648:
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                break;
            case 0:
                width = getResources().getDisplayMetrics().widthPixels;
                break;
            default:
                if (mode != 1073741824) {
                    throw new IllegalArgumentException("invalid measure spec");
                }
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        int itemWidth = width;
        ProxyViewConfig config = state.config;
        // listItemHeight is the row height plus the row gap, truncated to whole pixels.
        int itemHeight = (int) config.listItemHeight;
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED uses itemHeight unchanged; the other two modes cap it at the spec size, so
        // an item of 72 under a limit of 60 measures 60.
        switch (mode2) {
            case -2147483648:
                int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(itemWidth, Math.min(itemHeight, parentHeight));
                return;
            case 0:
                setMeasuredDimension(itemWidth, itemHeight);
                return;
            default:
                if (mode2 != 1073741824) {
                    throw new IllegalArgumentException("invalid measure spec");
                }
                int parentHeight2 = View.MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(itemWidth, Math.min(itemHeight, parentHeight2));
                return;
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ProxyViewState state = this.state;
        if (state == null) {
            return;
        }
        ProxyViewConfig config = state.config;
        Paint paint = state.paint;
        float width = getWidth();
        float margin = config.listHorizontalMargin;
        float rowRight = width - margin;
        float itemHeight = config.listRowHeight;
        // Centered on listRowHeight rather than the measured height, so content sits in the middle
        // of the card and not of the card plus gap.
        float centerY = itemHeight / 2.0f;
        paint.reset();
        paint.setAntiAlias(true);
        float padding = config.listContentPadding;
        float iconLeft = margin + padding;
        int flagSize = config.flagSizePx;
        float iconSize = flagSize;
        // Centers the icon in the row: a 64 px row with a 40 px flag gives a top of 12.
        float iconTop = (itemHeight - iconSize) / 2.0f;
        LruCache<String, Bitmap> bitmapCache = CircleFlagRenderer.bitmapCache;
        String flagCode = state.flagCode;
        ProxyActivity context = config.context;
        Bitmap iconBitmap;
        // With a flag size of zero or less no icon is drawn, but the text offset still adds
        // iconSize, which is then zero or negative.
        if (flagSize > 0) {
            // Lowercased with Locale.ROOT so the cache key does not depend on the device locale;
            // flagCode must not be null here. Code "US" at 48 px gives the key "circle:us@48".
            String flagKey = flagCode.toLowerCase(Locale.ROOT);
            String cacheKey = "circle:" + flagKey + "@" + flagSize;
            LruCache<String, Bitmap> bitmapCache2 = CircleFlagRenderer.bitmapCache;
            Bitmap cached = bitmapCache2.get(cacheKey);
            if (cached != null) {
                iconBitmap = cached;
            } else {
                Bitmap source = null;
                // The "globe" key uses a bundled drawable scaled to flagSize. Every other key is
                // rendered by renderAsset, falling back to the "xx" asset when that returns null.
                if (flagKey.equals("globe")) {
                    try {
                        Bitmap globe = BitmapFactory.decodeResource(context.getResources(), R.drawable.crow_globe);
                        if (globe != null) {
                            source = Bitmap.createScaledBitmap(globe, flagSize, flagSize, true);
                        }
                    } catch (Exception e) {
                        // An undecodable globe drawable leaves the row without an icon
                        source = null;
                    }
                } else {
                    source = CircleFlagRenderer.renderAsset(context, flagKey, flagSize);
                    if (source == null) {
                        source = CircleFlagRenderer.renderAsset(context, "xx", flagSize);
                    }
                }
                // The source is painted through a CLAMP BitmapShader into a circle of diameter
                // flagSize and cached under the key. If every source fails, nothing is cached and
                // the lookup is retried on each draw.
                if (source != null) {
                    // Clip the flag into a circle and cache the result
                    Bitmap circle = Bitmap.createBitmap(flagSize, flagSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(circle);
                    Paint localPaint = new Paint(1);
                    BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    localPaint.setShader(bitmapShader);
                    canvas2.drawCircle(iconSize / 2.0f, iconSize / 2.0f, iconSize / 2.0f, localPaint);
                    bitmapCache2.put(cacheKey, circle);
                    iconBitmap = circle;
                } else {
                    iconBitmap = null;
                }
            }
        } else {
            iconBitmap = null;
        }
        Bitmap icon = iconBitmap;
        if (icon != null) {
            canvas.drawBitmap(icon, iconLeft, iconTop, paint);
        }
        float textSize = config.listTextSize;
        paint.setTextSize(textSize);
        float size = 2;
        // Half of descent plus ascent (ascent is negative) moves the baseline so the glyphs are
        // centered vertically: ascent -30 and descent 8 give -11, so the baseline is centerY + 11.
        float baselineAdjust = (paint.descent() + paint.ascent()) / size;
        float baseline = centerY - baselineAdjust;
        float textLeft = iconLeft + iconSize + config.flagTextGap;
        Paint secondaryPaint = new Paint(paint);
        // Copies the main paint's anti-aliasing and uses 90% of the list text size for latency
        // text.
        secondaryPaint.setTextSize(textSize * 0.9f);
        int latencyColor;
        // Maps the latency state's ordinal to a text and spinner color; any ordinal outside 0 to 3
        // throws StartupException.
        switch (CaptureSession$State$EnumUnboxingLocalUtility.ordinal(state.latencyUi)) {
            case 0:
                latencyColor = -6511697;
                break;
            case 1:
                latencyColor = PlayerViewApiModelOutline0.getAccentBlueColor(context);
                break;
            case 2:
                latencyColor = -15293622;
                break;
            case 3:
                latencyColor = -1096636;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        secondaryPaint.setColor(latencyColor);
        float selectedCheckSize = config.selectedCheckSize;
        // A selected row reserves the check diameter plus one text margin on the right.
        float selectedWidth = state.isSelected ? config.getTextMargin() + selectedCheckSize : 0.0f;
        float spinnerSize = getResources().getDimension(R.dimen.proxy_latency_spinner_size);
        Rect rect = state.rect;
        float latencyWidth;
        // A pending state reserves the spinner's size. Other states reserve the pixel width of the
        // delay text, cut to fit between textLeft and the right padding, or nothing when the text
        // is empty.
        switch (CaptureSession$State$EnumUnboxingLocalUtility.ordinal(state.latencyUi)) {
            case 1:
                latencyWidth = spinnerSize;
                break;
            default:
                if (state.delayText.length() != 0) {
                    float maxDelayWidth = rowRight - padding;
                    int textLength = secondaryPaint.breakText(state.delayText, true, maxDelayWidth - textLeft, null);
                    secondaryPaint.getTextBounds(state.delayText, 0, textLength, rect);
                    latencyWidth = rect.width();
                } else {
                    latencyWidth = 0.0f;
                }
                break;
        }
        float latencyRight = rowRight - padding;
        float maxWidth = latencyRight - textLeft;
        // Title room is what is left after latency, check and one margin, never below zero. For
        // example, rowRight 300, padding 16 and textLeft 80 give maxWidth 204; with latency 40,
        // selection 32 and margin 8 the title gets 124 px.
        float titleMaxWidth = RangesKt.coerceAtLeast(maxWidth - latencyWidth - selectedWidth - config.getTextMargin(), 0.0f);
        int titleChars = paint.breakText(state.title, true, titleMaxWidth, null);
        // The subtitle is cut to the same width as the title, at 82% of the text size.
        boolean hasSubtitle = state.subtitle.length() > 0;
        Paint subtitlePaint = null;
        int subtitleChars;
        if (!hasSubtitle) {
            subtitleChars = 0;
        } else {
            subtitlePaint = new Paint(paint);
            subtitlePaint.setTextSize(textSize * 0.82f);
            subtitlePaint.setColor(PlayerViewApiModelOutline0.getProxySubtitleColor(context));
            subtitleChars = subtitlePaint.breakText(state.subtitle, true, titleMaxWidth, null);
        }
        paint.setColor(state.controls);
        if (hasSubtitle) {
            // Center the title and subtitle block vertically
            float gap = textSize * 0.28f;
            float twoLinesHeight = paint.getTextSize() + (subtitlePaint != null ? subtitlePaint.getTextSize() : 0.0f) + gap;
            float startY = centerY - (twoLinesHeight / size);
            float titleY = (startY + (paint.getTextSize() / size)) - baselineAdjust;
            float subtitleY = titleY + gap + (subtitlePaint != null ? subtitlePaint.getTextSize() : 0.0f);
            canvas.drawText(state.title, 0, titleChars, textLeft, titleY, paint);
            canvas.drawText(state.subtitle, 0, subtitleChars, textLeft, subtitleY, subtitlePaint);
        } else {
            canvas.drawText(state.title, 0, titleChars, textLeft, baseline, paint);
        }
        if (state.isSelected) {
            float checkRight = latencyRight - latencyWidth;
            float checkCenterX = checkRight;
            // The check sits just left of the latency area; it moves one more text margin left
            // when latency takes width or latencyUi equals 2.
            if (latencyWidth > 0.0f || state.latencyUi == 2) {
                checkCenterX = checkCenterX - config.getTextMargin();
            }
            float checkRadius = selectedCheckSize / 2.0f;
            float centerX = checkCenterX - checkRadius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config.selectedBorderColor);
            canvas.drawCircle(centerX, centerY, checkRadius, paint);
            // Tick mark inside the filled circle
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(selectedCheckSize * 0.12f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(-1);
            float tickSize = selectedCheckSize * 0.22f;
            float sx0 = centerX - (0.2f * tickSize);
            float sy0 = centerY + (0.9f * tickSize);
            float sx1 = centerX + tickSize;
            float sy1 = centerY - (0.75f * tickSize);
            canvas.drawLine(centerX - tickSize, centerY, sx0, sy0, paint);
            canvas.drawLine(sx0, sy0, sx1, sy1, paint);
            // Leaves the shared paint in FILL style for later drawing.
            paint.setStyle(Paint.Style.FILL);
        }
        // Only the pending state keeps the spinner running; every other state stops it, so
        // animation frames stop as soon as latency resolves.
        switch (CaptureSession$State$EnumUnboxingLocalUtility.ordinal(state.latencyUi)) {
            case 0:
                stopSpinnerAnimation();
                break;
            case 1:
                float spinnerRadius = spinnerSize / size;
                float spinnerCenterX = latencyRight - spinnerRadius;
                int spinnerColor = secondaryPaint.getColor();
                if (this.spinnerStartMs == 0) {
                    this.spinnerStartMs = SystemClock.uptimeMillis();
                }
                // The angle repeats every 1333 ms: 2000 ms elapsed gives 667 / 1333 × 360 ≈ 180°.
                this.spinnerAngle = (SystemClock.uptimeMillis() - this.spinnerStartMs) % 1333L / 1333.0f * 360.0f;
                // The stroke is the smaller of a third of the radius and 2 dp. The rect is shrunk
                // by half the stroke on each side so the arc stays inside the spinner box: radius
                // 12 at density 3 gives a 4 px stroke and a 2 px inset.
                float inset = Math.min(spinnerRadius / 3, getResources().getDisplayMetrics().density * 2.0f);
                this.spinnerPaint.setStrokeWidth(inset);
                this.spinnerPaint.setColor(spinnerColor);
                this.spinnerRect.set((spinnerCenterX - spinnerRadius) + (inset / size), (centerY - spinnerRadius) + (inset / size), (spinnerCenterX + spinnerRadius) - (inset / size), (centerY + spinnerRadius) - (inset / size));
                canvas.drawArc(this.spinnerRect, this.spinnerAngle, 270.0f, false, this.spinnerPaint);
                // The first pending frame resets the start time and posts the frame runnable;
                // later frames only redraw the arc.
                if (!this.spinnerAnimating) {
                    this.spinnerAnimating = true;
                    this.spinnerStartMs = SystemClock.uptimeMillis();
                    postOnAnimation(this.spinnerFrameRunnable);
                }
                break;
            case 2:
            case 3:
                if (state.delayText.length() > 0) {
                    int delayChars = secondaryPaint.breakText(state.delayText, true, latencyRight - textLeft, null);
                    secondaryPaint.getTextBounds(state.delayText, 0, delayChars, rect);
                    // Right-aligns the delay text by its measured bounds so it ends exactly at
                    // latencyRight.
                    float delayLeft = latencyRight - rect.width();
                    canvas.drawText(state.delayText, 0, delayChars, delayLeft, baseline, secondaryPaint);
                    stopSpinnerAnimation();
                } else {
                    stopSpinnerAnimation();
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void stopSpinnerAnimation() {
        this.spinnerAnimating = false;
        // Clearing the start time makes the next pending state start its rotation from a fresh
        // time.
        this.spinnerStartMs = 0L;
        removeCallbacks(this.spinnerFrameRunnable);
    }
}

/*
 * Holds shared helpers for the design layer. Text-field validators return null to accept and a
 * message to reject. View helpers wire the action bar, insets, scroll-driven elevation and
 * recycler setup. The two dataset helpers compute equality or a diff on the default dispatcher,
 * then assign the list and notify the adapter on the main thread in that order. Formatting helpers
 * turn dates, elapsed milliseconds and byte counts into display strings.
 */
package com.github.kr328.clash.design.util

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.crowvpn.app.R
import com.github.kr328.clash.core.ValidatorLambda
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.view.ActivityBarLayout
import com.github.kr328.clash.design.view.ObservableScrollView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.reflect.KMutableProperty0

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only an Activity has a content view to return; any other context yields null.
 */
val Context.root: ViewGroup?
    get() {
        return if (this is Activity) findViewById(android.R.id.content) else null
    }

fun Context.getPixels(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

/**
 * Null means the input is accepted; every validator here follows that contract.
 */
val ValidatorAcceptAll = ValidatorLambda {
    null
}

val ValidatorNotBlank = ValidatorLambda {
    if (it.isNotBlank()) {
        null
    } else {
        "Must not blank"
    }
}

val ValidatorFileName = ValidatorLambda {
    // Rejecting `/` keeps the name to a single path segment.
    if (it.isNotBlank() && !it.contains('/')) {
        null
    } else {
        "Invalid file name"
    }
}

val ValidatorHttpUrl = ValidatorLambda {
    // `matches` requires the whole string to be a URL, not just contain one.
    if (Patterns.WEB_URL.matcher(it).matches()) {
        null
    } else {
        "Invalid url"
    }
}

val ValidatorAutoUpdateInterval = ValidatorLambda {
    // Example: `abc` fails as not a number, `0` fails as not positive, and `15` passes.
    val num = it.toLongOrNull()

    if (num == null) {
        "Content must be number"
    } else if (num <= 0L) {
        "Content must be > 0"
    } else {
        null
    }
}

val ValidatorAgeSecretKey = ValidatorLambda {
    // The whole string must be the prefix followed by digits or uppercase letters only.
    if (it.matches(Regex("AGE-SECRET-KEY-[0-9A-Z]+"))) {
        null
    } else {
        "Invalid Age secret key"
    }
}

fun ActivityBarLayout.applyFrom(activity: Context) {
    // Nothing is bound for a non-Activity context. The close icon finishes the activity, and the
    // icon and title share one text colour.
    if (activity is Activity) {
        val colorOnSurface = ContextCompat.getColor(activity, R.color.color_crow_text_primary)

        findViewById<ImageView>(R.id.activity_bar_close_view)?.apply {
            setOnClickListener {
                activity.finish()
            }
            setColorFilter(colorOnSurface, PorterDuff.Mode.SRC_IN)
        }
        findViewById<TextView>(R.id.activity_bar_title_view)?.apply {
            text = activity.title
            setTextColor(colorOnSurface)
        }
    }
}

fun View.setOnInsertsChangedListener(callback: (WindowInsets) -> Unit) {
    setOnApplyWindowInsetsListener { _, windowInsets ->
        callback(windowInsets)
        // Returning the insets unconsumed lets child views still receive them;
        // `requestApplyInsets` triggers an immediate first dispatch.
        windowInsets
    }

    requestApplyInsets()
}

fun ObservableScrollView.bindAppBarElevation(layout: ActivityBarLayout) {
    // `t2` is the new scroll top, so the bar is flat only when scrolled to the very top.
    scrollChangedListeners.add { _, _, t2, _, _ ->
        layout.elevation = if (t2 > 0) 4f else 0f
    }
}

fun RecyclerView.applyLinearAdapter(context: Context, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

suspend fun <T : Any, Holder : RecyclerView.ViewHolder> RecyclerView.Adapter<Holder>.swapDataSet(
    dataSet: KMutableProperty0<List<T>>,
    newDataSet: List<T>,
    skipIfEqual: Boolean
) {
    // A possibly large list comparison runs off the main thread; if lists are equal and skipping
    // is requested, nothing is touched.
    val ignore = withContext(Dispatchers.Default) {
        skipIfEqual && dataSet.get() == newDataSet
    }

    if (ignore)
        return

    withContext(Dispatchers.Main) {
        // The list is assigned before notifying so the adapter reads the new data on rebind.
        dataSet.set(newDataSet)
        notifyDataSetChanged()
    }
}

suspend fun Design<*>.showExceptionToast(message: String) {
    // The toast's action copies the message so it can be shared.
    showToast(message, ToastDuration.Long) {
        copyTextToClipboard(message)
    }
}

suspend fun Design<*>.showExceptionToast(exception: Exception) {
    // A null exception message is shown as `Unknown`.
    showExceptionToast(exception.message ?: "Unknown")
}

suspend fun <T : Any, Holder : RecyclerView.ViewHolder> RecyclerView.Adapter<Holder>.patchDataSet(
    dataSet: KMutableProperty0<List<T>>,
    newDataSet: List<T>,
    template: (T) -> Any
) {
    val result = withContext(Dispatchers.Default) {
        val oldDataSet = dataSet.get()

        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldDataSet.size

            override fun getNewListSize(): Int = newDataSet.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // `template` supplies an identity key, so items with equal keys but unequal
                // contents are treated as changed rather than moved.
                return template(oldDataSet[oldItemPosition]) == template(newDataSet[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldDataSet[oldItemPosition] == newDataSet[newItemPosition]
            }
        })
    }

    withContext(Dispatchers.Main) {
        // The new list must be set before dispatching, because the dispatched callbacks make the
        // adapter read items at new positions.
        dataSet.set(newDataSet)
        result.dispatchUpdatesTo(this@patchDataSet)
    }
}

@ColorInt
fun Context.resolveThemedColor(@AttrRes resourceId: Int): Int {
    val typedValue = TypedValue()
    val theme = theme
    // References are resolved, and the raw `data` is returned without checking that the attribute
    // is a colour.
    theme.resolveAttribute(resourceId, typedValue, true)

    return typedValue.data
}

fun format(date: Date?, context: Context, withDate: Boolean): String {
    val locale: Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first configured locale is used; older versions read the single
            // `locale` field.
            context.getResources().getConfiguration().getLocales().get(0)
        } else {
            context.getResources().getConfiguration().locale
        }

    // True gives the full date-time; false gives only the time of day with milliseconds.
    return if (withDate) {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale).format(date)
    } else {
        if (withDate) {
            SimpleDateFormat("yyyy-MM-dd", locale).format(date)
        } else {
            SimpleDateFormat("HH:mm:ss.SSS", locale).format(date)
        }
    }
}

fun Long.elapsedIntervalString(context: Context): String {
    val days = TimeUnit.MILLISECONDS.toDays(this)
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this)

    // The largest nonzero whole unit wins. Example: 90,000,000 ms is 25 hours, so days is 1 and
    // the days string is used. Anything under a minute, including negatives, shows the recent
    // string.
    return when {
        days > 0L -> context.getString(R.string.format_days_ago, days)
        hours > 0L -> context.getString(R.string.format_hours_ago, hours)
        minutes > 0L -> context.getString(R.string.format_minutes_ago, minutes)
        else -> context.getString(R.string.recently)
    }
}

fun Long.toBytesString(): String {
    // `1024*1024*1024` fits in Int before the Long multiply, giving 2^40.
    val tb = 1024 * 1024 * 1024 * 1024L
    val pb = tb * 1024L
    val eb = pb * 1024L
    val value = this.toDouble()

    // Thresholds are strict. Exactly 1024 prints `1024 Bytes`, while 1536 prints `1.50 KiB`.
    // `format` uses the default locale's decimal separator.
    return when {
        value > eb -> "%.2f EiB".format(value / eb)
        value > pb -> "%.2f PiB".format(value / pb)
        value > tb -> "%.2f TiB".format(value / tb)
        this > 0x4000_0000L -> "%.2f GiB".format(value / 0x4000_0000L)
        this > 0x10_0000L -> "%.2f MiB".format(value / 0x10_0000L)
        this > 0x400L -> "%.2f KiB".format(value / 0x400L)
        else -> "$this Bytes"
    }
}

@file:JvmName("TitleBadges")

package text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Colour of the badge word after a title ("Pro", "AI"). */
private val BADGE_COLOR = Color.parseColor("#FFB800")

/**
 * [text] followed by a space and [suffix] drawn as a badge: bold, in the badge colour and
 * [sizeDp] tall, so a sheet title reads "Go Pro" with "Pro" standing out.
 */
fun insertSuffix(context: Context, text: String, suffix: String, sizeDp: Float): CharSequence {
    val builder = SpannableStringBuilder(text).append(' ')
    val start = builder.length
    builder.append(suffix)
    val end = builder.length
    val sizePx = (sizeDp * context.resources.displayMetrics.density).toInt()
    builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(ForegroundColorSpan(BADGE_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

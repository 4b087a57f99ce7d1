/*
 * Lays out the card in code as one horizontal row with its children centred vertically. A
 * fixed-size thumbnail comes first, then the title takes the rest of the row. The model sets
 * `clickListener` and calls `setCutoutUri` on each bind.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import ixvelio.app.remove.R

/**
 * Home card offering an AI background for the user's last cut-out: the cut-out's thumbnail and
 * the offer's title. A tap runs [clickListener].
 */
class HomeGenerateBackgroundView(context: Context) : LinearLayout(context, null) {

    private val thumbnail = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private val title = TextView(context).apply {
        setText(R.string.melvovan_home_generate_background)
        setTextColor(Color.parseColor("#212121"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // Forwarding to the view itself makes the whole card the tap target, not only the
            // thumbnail or title.
            setOnClickListener(value)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts dp to pixels: at density 2.0, the padding is 32 px and the thumbnail 128 px
        // square.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val size = (64 * resources.displayMetrics.density).toInt()
        addView(thumbnail, LayoutParams(size, size))
        // Width 0 with weight 1 lets the title fill whatever space the thumbnail leaves, and the
        // start margin keeps it clear of the thumbnail.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
    }

    /** Shows the cut-out at [uri]. */
    fun setCutoutUri(uri: Uri) {
        // Glide ties the request to this view, and loading into the same `ImageView` replaces any
        // earlier request when the card is rebound.
        Glide.with(this).load(uri).into(thumbnail)
    }
}

package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ixvelio.app.remove.R

/**
 * Label beside the video enhancer's length limit telling which limit applies: the pro one or the
 * free one. Selected means pro, so its background can tell the two apart.
 */
class ProLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setPro(isPro: Boolean) {
        isSelected = isPro
        text = context.getString(
            if (isPro) R.string.video_enhancer_limit_pro else R.string.video_enhancer_limit_free
        )
    }
}

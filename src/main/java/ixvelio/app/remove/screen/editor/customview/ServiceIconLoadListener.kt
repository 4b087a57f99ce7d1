/*
 * When the Lottie animation fails to load, hides the animation view and shows the static ImageView
 * with the service's icon resource; the throwable itself is not used.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener

/**
 * Shows the static service icon when the Lottie animation fails to load.
 */
class ServiceIconLoadListener(
    val itemView: EditorServiceItemView,
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        val binding = itemView.binding
        val imageView = binding.iconImg as ImageView
        imageView.visibility = View.VISIBLE
        val lottieView = binding.iconLottie as LottieAnimationView
        lottieView.visibility = View.GONE
        // service is lateinit on the item view, so this throws if it has not been set before the
        // failure arrives.
        val serviceIcon = itemView.service.icon
        imageView.setImageResource(serviceIcon)
    }
}

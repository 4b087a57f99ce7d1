/*
 * Acts as a one-argument callback whose behaviour is chosen by id. With id 0 it takes a colour
 * string and applies it as the collage background. Any other id treats the argument as a guide
 * view, wires its OK button and returns PremiumIntents(19).
 */
package minebex

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import premium.PremiumIntents
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexViewCallback(
    private val activity: MineBexActivity,
    private val id: Int
) : Function1<Any?, Any> {
    override fun invoke(e: Any?): Any {
        when (id) {
            0 -> {
                // A non-String argument throws ClassCastException. The string is expected without
                // the leading '#', so "FF0000" becomes "#FF0000".
                e as String
                val hex = "#$e"
                (activity.viewModel).applyBackgroundColor(hex)
                return Unit
            }

            else -> {
                val view = e as View
                val btnOK = view.findViewById<Button>(R.id.btn_ok)
                // The lottie view is looked up only when the button exists, so if both views are
                // missing the error names btn_ok.
                val lottie = if (btnOK != null) view.findViewById<LottieAnimationView>(R.id.icon_lottie) else null
                if (btnOK == null || lottie == null) {
                    val missingId = if (btnOK == null) R.id.btn_ok else R.id.icon_lottie
                    throw NullPointerException(
                        "Missing required view with ID: ${
                            view.resources.getResourceName(
                                missingId
                            )
                        }"
                    )
                }

                // The cast assumes the guide's root view is a LinearLayout and throws otherwise.
                val rootView = view as LinearLayout
                val result = PremiumIntents(19)
                // The guide's backdrop takes the taps so they do not reach the canvas below it.
                rootView.setOnClickListener { }
                btnOK.setOnClickListener(MineBexClickListener(activity, 2))
                return result
            }
        }
    }
}

/*
 * Two View callbacks share one class and are chosen by kind: dialogBinder is kind 0 and
 * suggestionBinder is kind 1, and any kind other than 0 runs the second branch. Kind 0 checks
 * close, icon, subtitle and title in that order and throws for the first missing one. It then
 * requires a ConstraintLayout root and returns PremiumIntents(20). Kind 1 returns
 * ImageTitleBinding.bind(view) and logs an analytics event after binding.
 */
package app.preload

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.holder.ImageTitleBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import premium.PremiumIntents
import ixvelio.app.remove.R

class ViewBinderFunction private constructor(private val kind: Int) : (View) -> Any {

    override fun invoke(view: View): Any = when (kind) {
        // kind 0: checks that the required child views exist before building the result
        0 -> {
            val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageView?
            val icon = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.icon, view) as ImageView?
            val subtitle = com.bumptech.glide.d_2.o(R.id.subtitle, view) as TextView?
            val title = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?
            when {
                close == null -> throwBindingException("close", view)
                icon == null -> throwBindingException("icon", view)
                subtitle == null -> throwBindingException("subtitle", view)
                title == null -> throwBindingException("title", view)
                else -> {
                    // Throws ClassCastException when the root is not a ConstraintLayout; the
                    // result of the cast is not used further.
                    view as ConstraintLayout
                    PremiumIntents(20)
                }
            }
        }
        // kind 1: binds the view and logs the suggestion event
        else -> ImageTitleBinding.bind(view).also {
            // The event is logged only after bind returns, with an empty parameter Bundle.
            Firebase.analytics.logEvent("REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", Bundle())
        }
    }

    companion object {
        /**
         * Builds the message from the full resource name of the ID that matches viewName; for
         * example, a missing subtitle reports the resource name of R.id.subtitle.
         */
        private fun throwBindingException(viewName: String, view: View): Nothing {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                when (viewName) {
                    "close" -> R.id.close
                    "icon" -> ixvelio.app.remove.R.id.icon
                    "subtitle" -> R.id.subtitle
                    "title" -> ixvelio.app.remove.R.id.title
                    else -> ixvelio.app.remove.R.id.title // unreachable
                }
            ))
        }

        val dialogBinder = ViewBinderFunction(0)

        val suggestionBinder = ViewBinderFunction(1)

    }
}

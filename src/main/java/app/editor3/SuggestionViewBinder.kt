/*
 * Binds a view to ImageTitleBinding as a plain function object, logging a suggestion-found
 * analytics event on every bind.
 */
package app.editor3

import android.os.Bundle
import android.view.View
import app.holder.ImageTitleBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

object SuggestionViewBinder : (View) -> ImageTitleBinding {

    override fun invoke(view: View): ImageTitleBinding {
        return ImageTitleBinding.bind(view).also {
            Firebase.analytics.logEvent("REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", Bundle())
        }
    }
}

/*
 * Routes every tap in the rating dialog by action code. Codes 0 and 1 close or defer, 2 submits
 * the chosen rating, and 3 to 7 select one to five stars; any other code, as used for the animated
 * star, selects five. On submit, a rating below five opens a feedback email, five opens the store
 * listing, and no rating shows a toast. Both submit paths store "submitted_rating" as true and
 * dismiss.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.tasks.BooleanUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import v8.AppContextHolder
import util.sendFeedbackEmail

class RatingDialogClickListener(
    private val fragment: RatingDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics
                    .logEvent("POPUP_RATE_APP_CLICK_CLOSE", params)
                fragment.dismiss()
            }

            // The later button logs the same close event as code 0 and only runs onLaterCallback.
            // It does not dismiss the dialog here.
            1 -> {
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics
                    .logEvent("POPUP_RATE_APP_CLICK_CLOSE", params)
                fragment.onLaterCallback?.invoke()
            }

            2 -> {
                val rating = fragment.rating
                when {
                    // Ratings 1 to 4 count as a dislike. For example, three stars logs the dislike
                    // event and opens a feedback email with the rating_email_subject string
                    // instead of sending the user to the store.
                    rating != 5 && rating > 0 -> {
                        val params = Bundle()
                        analytics.Analytics.instance().firebaseAnalytics
                            .logEvent("POPUP_RATE_APP_CLICK_DISLIKE", params)
                        val application = IxveLioApplication.instance
                        BooleanUtils.putBoolean(AppContextHolder.appContext(), "submitted_rating", true)
                        fragment.requireContext().sendFeedbackEmail(
                            fragment.getString(
                                R.string.rating_email_subject,
                                "7.3.0"
                            ),
                        )
                        fragment.dismiss()
                    }

                    rating == 5 -> {
                        val params = Bundle()
                        analytics.Analytics.instance().firebaseAnalytics
                            .logEvent("POPUP_RATE_APP_CLICK_LIKE", params)

                        // The market-scheme link needs an installed store app to handle it. When
                        // none is installed, ActivityNotFoundException is caught and the web store
                        // page is opened instead.
                        try {
                            fragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=ixvelio.app.remove")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            fragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id=ixvelio.app.remove"
                                    )
                                )
                            )
                        }

                        val application = IxveLioApplication.instance
                        BooleanUtils.putBoolean(AppContextHolder.appContext(), "submitted_rating", true)
                        fragment.dismiss()
                    }

                    else -> {
                        // Reached while rating is still 0 because no star was tapped. The dialog
                        // stays open so a star can still be picked.
                        Toast.makeText(
                            fragment.requireActivity(),
                            R.string.popup_rating_toast_no_rating,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            3 -> fragment.setRating(1)
            4 -> fragment.setRating(2)
            5 -> fragment.setRating(3)
            6 -> fragment.setRating(4)
            7 -> fragment.setRating(5)
            else -> fragment.setRating(5)
        }
    }

}

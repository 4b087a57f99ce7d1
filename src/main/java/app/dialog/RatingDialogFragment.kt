/*
 * Shows the five-star rating dialog and keeps the selected star count in rating, which
 * RatingDialogClickListener reads on submit. The view is inflated by hand, and each required view
 * is looked up and checked; the found views are stored in binding. onViewCreated then wires every
 * button to a listener with its action code. setRating repaints the stars through binding, and
 * onDestroyView clears binding.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import analytics.Analytics
import app.util.CollectionUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2
import ixvelio.app.remove.R
import viewbinding.RatingBinding

class RatingDialogFragment : DialogFragment() {
    /**
     * Starts at 0, meaning no star is chosen. The submit path treats 0 as no rating.
     */
    @JvmField
    var rating = 0
    /**
     * Must be assigned before the view is created, because onViewCreated decides the exit button's
     * visibility from it.
     */
    var onLaterCallback: (() -> Unit)? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls or
     * runs inside that span.
     */
    var binding: RatingBinding? = null


    /**
     * Stores the count, then highlights the first star views and resets the rest. For star = 3,
     * indexes 0, 1 and 2 get the highlight drawable and 3 and 4 the normal one. With binding null
     * every view is null and nothing is drawn, but rating is still updated.
     */
    fun setRating(star: Int) {
        rating = star
        val stars = CollectionUtils.listOf(
            arrayOf<ImageView?>(
                binding?.star1 as ImageView?,
                binding?.star2 as ImageView?,
                binding?.star3 as ImageView?,
                binding?.star4 as ImageView?,
                binding?.star5 as ImageView?
            )
        )
        stars.forEachIndexed { index, imageView ->
            if (index < star) {
                imageView?.setImageResource(R.drawable.ic_star_highlight)
            } else {
                imageView?.setImageResource(R.drawable.ic_star_normal)
            }
        }
        // At five stars the static fifth star is shown and the animation hidden. Below five, the
        // animation takes the fifth slot instead, so one of the two is visible at a time.
        if (star == 5) {
            (binding?.lottieStar as LottieAnimationView?)?.visibility = View.INVISIBLE
            (binding?.star5 as ImageView?)?.visibility = View.VISIBLE
        } else {
            (binding?.lottieStar as LottieAnimationView?)?.visibility = View.VISIBLE
            (binding?.star5 as ImageView?)?.visibility = View.INVISIBLE
        }
    }

    /**
     * The launch event is logged here, so it fires again whenever the fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics
        Analytics.instance()
            .firebaseAnalytics
            .logEvent("POPUP_RATE_APP_LAUNCH", Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        val root =
            inflater.inflate(R.layout.dialog_rating, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.btnClose
        // Each lookup runs only after the previous one succeeds, and id is updated just before it.
        // The exception below therefore names the first view that came back null: a layout missing
        // tvRatingBody, for example, fails with that resource name.
        val closeButton = d_2.o(R.id.btnClose, root) as ImageButton?
        if (closeButton != null) {
            id = R.id.btnExit
            val exitButton = d_2.o(R.id.btnExit, root) as LinearLayout?
            if (exitButton != null) {
                id = R.id.btnRate
                val rateButton = d_2.o(R.id.btnRate, root) as LinearLayout?
                if (rateButton != null) {
                    id = R.id.btnStar1
                    val star1 = d_2.o(R.id.btnStar1, root) as ImageView?
                    if (star1 != null) {
                        id = R.id.btnStar2
                        val star2 = d_2.o(R.id.btnStar2, root) as ImageView?
                        if (star2 != null) {
                            id = R.id.btnStar3
                            val star3 = d_2.o(R.id.btnStar3, root) as ImageView?
                            if (star3 != null) {
                                id = R.id.btnStar4
                                val star4 = d_2.o(R.id.btnStar4, root) as ImageView?
                                if (star4 != null) {
                                    id = R.id.btnStar5
                                    val star5 = d_2.o(R.id.btnStar5, root) as ImageView?
                                    if (star5 != null) {
                                        id = R.id.lottieStar
                                        val lottieStar = d_2.o(R.id.lottieStar, root) as LottieAnimationView?
                                        if (lottieStar != null) {
                                            id = R.id.tvCancel
                                            // The four text views are only checked for presence;
                                            // none of them is stored in binding.
                                            if ((d_2.o(R.id.tvCancel, root) as TextView?) != null) {
                                                id = R.id.tvConfirm
                                                if ((d_2.o(R.id.tvConfirm, root) as TextView?) != null) {
                                                    id = R.id.tvRatingBody
                                                    if ((d_2.o(R.id.tvRatingBody, root) as TextView?) != null) {
                                                        id = R.id.tvRatingTitle
                                                        if ((d_2.o(R.id.tvRatingTitle, root) as TextView?) != null) {
                                                            val layout = root as ConstraintLayout
                                                            binding = RatingBinding(0).apply {
                                                                this.closeButton = closeButton
                                                                this.exitButton = exitButton
                                                                this.rateButton = rateButton
                                                                this.star1 = star1
                                                                this.star2 = star2
                                                                this.star3 = star3
                                                                this.star4 = star4
                                                                this.star5 = star5
                                                                this.lottieStar = lottieStar
                                                            }
                                                            return layout
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the tracked id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that setRating after the view is gone does nothing and the fragment stops
        // holding the old views.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Recomputed on each start so the dialog spans the display width less margin_2 on both
        // sides, with height following the content. For a 1080 px display and a 48 px margin, the
        // window is 984 px wide.
        val width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.margin_2) * 2
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is wired if binding is null, and the casts rely on onCreateView having stored
        // views of these types. Close, exit and rate get codes 0, 1 and 2, and stars one to five
        // get 3 to 7. The animated star gets 8, which the listener's default branch treats as five
        // stars.
        binding?.apply {
            (closeButton as ImageButton).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 0)
            )
            val exit = exitButton as LinearLayout
            // Hidden when no later callback exists, since code 1 would then only log an event.
            exit.visibility = if (onLaterCallback != null) View.VISIBLE else View.GONE
            exit.setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 1)
            )
            (rateButton as LinearLayout).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 2)
            )
            (star1 as ImageView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 3)
            )
            (star2 as ImageView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 4)
            )
            (star3 as ImageView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 5)
            )
            (star4 as ImageView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 6)
            )
            (star5 as ImageView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 7)
            )
            (lottieStar as LottieAnimationView).setOnClickListener(
                RatingDialogClickListener(this@RatingDialogFragment, 8)
            )
        }
    }

}

/*
 * Fills in the remove-object screen's tutorial overlay once its ViewStub inflates. onInflate looks
 * up a fixed list of views in the inflated layout one id at a time, stops at the first one that is
 * missing and throws with that id's name. When all are found, it stores a TutorialBinding on the
 * activity and applies window insets to the bottom spacer. It then gives four views
 * TutorialClickListener instances that share the constructor callback and differ only by type 0 to
 * 3. Finally it picks a tutorial from two stored flags and dims the status bar.
 */
package app.preload

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import analytics.Analytics
import v8.AppContextHolder
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.component.adexpress.widget.video.OHms
import databinding.TutorialBinding
import app.tasks.BooleanUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ui.MessageWriter
import app.remove.util.SharedUtils

/**
 * callback is never invoked here; it is only handed to each of the four TutorialClickListeners.
 */
class TutorialInflateListener(
    private val activity: RemoveObjectActivity,
    private val callback: () -> Unit,
) : ViewStub.OnInflateListener {
    /**
     * The ViewStub passes its freshly inflated layout as view; all lookups search within it, and
     * it is later cast to ConstraintLayout, so a different root class throws ClassCastException.
     */
    override fun onInflate(stub: ViewStub, view: View) {
        // i is reassigned before every lookup, so when one returns null it still holds that id and
        // the throw at the end names it.
        var i = R.id.bottom_spacer
        // Kept as a plain View with no cast; it goes into TutorialBinding and then to
        // SharedUtils.setupWindowInsets.
        val bottomSpacer: View? = com.bumptech.glide.d_2.o(i, view)
        if (bottomSpacer != null) {
            // Becomes the binding's btnTutorialAction and later receives TutorialClickListener
            // type 1.
            i = R.id.btnTutorialAction
            val btnTutorialAction = com.bumptech.glide.d_2.o(i, view) as Button?
            if (btnTutorialAction != null) {
                // Like several lookups below, this one only has to succeed: the found view is not
                // passed to TutorialBinding, yet its absence still aborts the whole inflate with
                // the exception at the end.
                i = R.id.center_guideline
                val centerGuideline = com.bumptech.glide.d_2.o(i, view) as Guideline?
                if (centerGuideline != null) {
                    // The two Group lookups fill TutorialBinding's groupTutorialAutoAI and
                    // groupTutorialBrush slots, in that order.
                    i = R.id.groupTutorialAutoAI
                    val groupTutorialAutoAI = com.bumptech.glide.d_2.o(i, view) as Group?
                    if (groupTutorialAutoAI != null) {
                        // Worked case: if this lookup returns null, i is R.id.groupTutorialBrush,
                        // every nested block is skipped, and the message ends in
                        // id/groupTutorialBrush.
                        i = R.id.groupTutorialBrush
                        val groupTutorialBrush = com.bumptech.glide.d_2.o(i, view) as Group?
                        if (groupTutorialBrush != null) {
                            // Cast to AppCompatImageView, not ImageView, so a view with this id
                            // that is not an AppCompatImageView throws ClassCastException rather
                            // than the missing-view error.
                            i = R.id.imgTutorialAIDetect
                            val imgTutorialAIDetect = com.bumptech.glide.d_2.o(i, view) as AppCompatImageView?
                            if (imgTutorialAIDetect != null) {
                                i = R.id.imgTutorialBrush
                                val imgTutorialBrush = com.bumptech.glide.d_2.o(i, view) as ImageView?
                                if (imgTutorialBrush != null) {
                                    // The two highlight images are checked AutoAI first, then
                                    // Brush, and that order decides which id is reported when both
                                    // are missing.
                                    i = R.id.ivTutorialHighlightAutoAI
                                    val ivTutorialHighlightAutoAI =
                                        com.bumptech.glide.d_2.o(i, view) as ImageView?
                                    if (ivTutorialHighlightAutoAI != null) {
                                        i = R.id.ivTutorialHighlightBrush
                                        val ivTutorialHighlightBrush =
                                            com.bumptech.glide.d_2.o(i, view) as ImageView?
                                        if (ivTutorialHighlightBrush != null) {
                                            i = R.id.layoutTutorialButton
                                            val layoutTutorialButton =
                                                com.bumptech.glide.d_2.o(i, view) as ConstraintLayout?
                                            if (layoutTutorialButton != null) {
                                                // The Lottie view is passed on to TutorialBinding as
                                                // tutorialAnimation; nothing here starts or
                                                // configures it.
                                                i = R.id.tutorialAnimation
                                                val tutorialAnimation =
                                                    com.bumptech.glide.d_2.o(i, view) as LottieAnimationView?
                                                if (tutorialAnimation != null) {
                                                    i = R.id.tutorialAutoAILine
                                                    val tutorialAutoAILine =
                                                        com.bumptech.glide.d_2.o(i, view) as ImageView?
                                                    if (tutorialAutoAILine != null) {
                                                        // tutorialBrush and tutorialDetectAI are
                                                        // LinearLayouts that later get TutorialClickListener
                                                        // types 3 and 2.
                                                        i = R.id.tutorialBrush
                                                        val tutorialBrush =
                                                            com.bumptech.glide.d_2.o(i, view) as LinearLayout?
                                                        if (tutorialBrush != null) {
                                                            i = R.id.tutorialBrushLine
                                                            val tutorialBrushLine =
                                                                com.bumptech.glide.d_2.o(i, view) as ImageView?
                                                            if (tutorialBrushLine != null) {
                                                                i = R.id.tutorialDetectAI
                                                                val tutorialDetectAI =
                                                                    com.bumptech.glide.d_2.o(i, view) as LinearLayout?
                                                                if (tutorialDetectAI != null) {
                                                                    // tvGuideline is the last view handed to
                                                                    // TutorialBinding.
                                                                    i = R.id.tvGuideline
                                                                    val tvGuideline =
                                                                        com.bumptech.glide.d_2.o(i, view) as TextView?
                                                                    if (tvGuideline != null) {
                                                                        // Last lookup: only when this one also succeeds does
                                                                        // the code build the binding and wire the listeners,
                                                                        // so nothing below runs on a partial layout.
                                                                        i = R.id.tvTutorialAutoAI
                                                                        val tvTutorialAutoAI =
                                                                            com.bumptech.glide.d_2.o(i, view) as TextView?
                                                                        if (tvTutorialAutoAI != null) {
                                                                            // Stored on the activity, which reads it back
                                                                            // through tutorialBinding; the arguments are the
                                                                            // root and eight of the found views, in constructor
                                                                            // order.
                                                                            activity.tutorialBinding = TutorialBinding(
                                                                                view as ConstraintLayout,
                                                                                bottomSpacer,
                                                                                btnTutorialAction,
                                                                                groupTutorialAutoAI,
                                                                                groupTutorialBrush,
                                                                                tutorialAnimation,
                                                                                tutorialBrush,
                                                                                tutorialDetectAI,
                                                                                tvGuideline,
                                                                            )
                                                                            // Insets are applied to the bottom spacer only, not
                                                                            // to the root.
                                                                            SharedUtils.setupWindowInsets(bottomSpacer)
                                                                            (activity.tutorialBinding?.root as ConstraintLayout?)?.setOnClickListener(
                                                                                TutorialClickListener(
                                                                                    activity,
                                                                                    callback,
                                                                                    0,
                                                                                )
                                                                            )
                                                                            // Types 1, 2 and 3 go to the action button, the AI
                                                                            // detect item and the brush item; the root above
                                                                            // took type 0, and all four share callback.
                                                                            activity.tutorialBinding?.let {
                                                                                (it.btnTutorialAction as Button).setOnClickListener(
                                                                                    TutorialClickListener(
                                                                                        activity,
                                                                                        callback,
                                                                                        1,
                                                                                    ),
                                                                                )
                                                                            }
                                                                            activity.tutorialBinding?.let {
                                                                                (it.tutorialDetectAI as LinearLayout).setOnClickListener(
                                                                                    TutorialClickListener(
                                                                                        activity,
                                                                                        callback,
                                                                                        2,
                                                                                    ),
                                                                                )
                                                                            }
                                                                            activity.tutorialBinding?.let {
                                                                                (it.tutorialBrush as LinearLayout).setOnClickListener(
                                                                                    TutorialClickListener(
                                                                                        activity,
                                                                                        callback,
                                                                                        3,
                                                                                    ),
                                                                                )
                                                                            }
                                                                            // Chooses at most one tutorial: SHOWN_AI_TUTORIAL
                                                                            // reading false shows the AI tutorial; otherwise the
                                                                            // flag under OHms.YEjvQ reading false shows the
                                                                            // brush tutorial; when both read true, neither is
                                                                            // shown. E.g. AI false and brush false give the AI
                                                                            // tutorial only, while AI true and brush false give
                                                                            // the brush tutorial.
                                                                            if (BooleanUtils.getBoolean(
                                                                                    AppContextHolder.getContext(),
                                                                                    "SHOWN_AI_TUTORIAL",
                                                                                    false,
                                                                                ).not()
                                                                            ) {
                                                                                activity.showAiTutorial()
                                                                                // The launch event is logged only on this branch;
                                                                                // the brush branch logs nothing here.
                                                                                Analytics.getAnalytics()
                                                                                    .logEvent("TUTORIAL_VIEW_AUTO_AI_LAUNCH", Bundle())
                                                                            } else if (BooleanUtils.getBoolean(
                                                                                    AppContextHolder.getContext(),
                                                                                    OHms.YEjvQ,
                                                                                    false,
                                                                                ).not()
                                                                            ) {
                                                                                // Reached only when the AI flag reads true.
                                                                                activity.showBrushTutorial()
                                                                            }
                                                                            // Runs on every successful inflate, whichever
                                                                            // tutorial branch ran, including when neither did.
                                                                            MessageWriter.setStatusBarColor(
                                                                                activity,
                                                                                R.color.tutorial_dimmed_background,
                                                                                false,
                                                                            )
                                                                            // The only exit from onInflate that does not throw.
                                                                            return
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
                    }
                }
            }
        }
        // This is the full resource name of the id that failed, in package:type/entry form, e.g.
        // ixvelio.app.remove:id/tvGuideline.
        val missingId = view.resources.getResourceName(i)
        // Any null lookup falls through all the nested ifs to here, so no binding or listeners are
        // set; e.g. a layout lacking tutorialBrushLine throws with that id's full name.
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}

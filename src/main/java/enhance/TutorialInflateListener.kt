/*
 * Binds the enhance tutorial layout when its ViewStub inflates, then sets the layout up on the
 * activity. The required child views are looked up in a fixed order, and the first one that is
 * missing stops the lookup and is named in a thrown NullPointerException. If all are found, they
 * are stored in a TutorialBindings on the activity, the guidelines are placed from the heights the
 * header and slider views have at that moment, and click handlers with codes 10 and 11 are
 * attached. A stored preference flag decides whether the before/after step is skipped.
 */
package enhance

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2

import app.tasks.BooleanUtils
import jg.TutorialBindings

import ql.MessageWriter

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import v8.AppContextHolder
import analytics.Analytics

class TutorialInflateListener(val activity: EnhanceImageActivity) : ViewStub.OnInflateListener {

    /**
     * The stub argument is unused. The inflated view must be a ConstraintLayout, or the cast below
     * throws ClassCastException.
     */
    override fun onInflate(stub: ViewStub?, inflated: View) {
        with(activity) {
            // ID of the view being looked up; reported when it is missing from the layout
            var missingId = R.id.btnTutorialAction
            // The labelled run lets each failed lookup leave only this block and fall through to
            // the throw. A complete bind exits onInflate from inside the block.
            run bind@{
                val button = d_2.o(R.id.btnTutorialAction, inflated) as Button? ?: return@bind
                missingId = R.id.btnTutorialModel1
                val model1 = d_2.o(R.id.btnTutorialModel1, inflated) as TextView? ?: return@bind
                missingId = R.id.btnTutorialModel2
                val model2 = d_2.o(R.id.btnTutorialModel2, inflated) as TextView? ?: return@bind
                missingId = R.id.btnTutorialModel3
                val model3 = d_2.o(R.id.btnTutorialModel3, inflated) as TextView? ?: return@bind
                missingId = R.id.guidelineBottom
                val guidelineBottom = d_2.o(R.id.guidelineBottom, inflated) as Guideline? ?: return@bind
                missingId = R.id.guidelineTop
                val guidelineTop = d_2.o(R.id.guidelineTop, inflated) as Guideline? ?: return@bind
                missingId = R.id.line
                // These views and the result-models layout are only checked for presence and are
                // not kept.
                d_2.o(R.id.line, inflated) as ImageView? ?: return@bind
                missingId = R.id.line2
                d_2.o(R.id.line2, inflated) as ImageView? ?: return@bind
                missingId = R.id.lottieAnimationView
                d_2.o(R.id.lottieAnimationView, inflated) as LottieAnimationView? ?: return@bind
                missingId = R.id.tutorialGroupModels
                val groupModels = d_2.o(R.id.tutorialGroupModels, inflated) as Group? ?: return@bind
                missingId = R.id.tutorialGroupSlider
                val groupSlider = d_2.o(R.id.tutorialGroupSlider, inflated) as Group? ?: return@bind
                missingId = R.id.tutorialLayoutResultModels
                d_2.o(R.id.tutorialLayoutResultModels, inflated) as LinearLayout? ?: return@bind
                missingId = R.id.tvGuideline
                val guidelineText = d_2.o(R.id.tvGuideline, inflated) as TextView? ?: return@bind

                val layout = inflated as ConstraintLayout
                // guidelineTop is not stored in the bindings; it is only positioned once, just
                // below.
                val bindings = TutorialBindings(0)
                bindings.root = layout
                bindings.tutorialBtnAction = button
                bindings.btnTutorialModel1 = model1
                bindings.btnTutorialModel2 = model2
                bindings.btnTutorialModel3 = model3
                bindings.guidelineBottom = guidelineBottom
                bindings.tutorialGroupModels = groupModels
                bindings.tutorialGroupSlider = groupSlider
                bindings.tvGuideline = guidelineText
                tutorialBindings = bindings

                // Aligns the overlay with the activity's header. The bottom guideline sits below
                // the header plus the before/after slider, e.g. 200 + 1200 = 1400 px, where the
                // result models start.
                guidelineTop.setGuidelineBegin(binding().vHeader.height)
                tutorialBindings?.run {
                    (guidelineBottom as Guideline).setGuidelineBegin(
                        binding().vHeader.height + binding().vSnapPad.height
                    )
                }
                // A tap anywhere on the overlay dismisses it with code 10. Code 11 on the action
                // button falls into the handler's else branch, which opens the slider tutorial.
                inflated.setOnClickListener(EnhanceClickHandler(activity, 10))
                tutorialBindings?.let {
                    (it.tutorialBtnAction as Button).setOnClickListener(EnhanceClickHandler(activity, 11))
                }
                // If the flag is true, the before/after tutorial was shown on an earlier
                // inflation, so it goes straight to the slider tutorial. Otherwise the launch is
                // logged.
                if (BooleanUtils.getBoolean(
                        AppContextHolder.sharedPreferences(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", false
                    )
                ) {
                    showSliderTutorial()
                } else {
                    val bundle = Bundle()
                    Analytics.instance().logEvent("TUTORIAL_VIEW_BEFORE_AFTER_LAUNCH", bundle)
                }
                // The flag is set on every successful bind, so the before/after step appears only
                // while the stored flag is still false.
                BooleanUtils.putBoolean(
                    AppContextHolder.sharedPreferences(),
                    "SHOWN_ENHANCE_SLIDER_TUTORIAL",
                    true
                )
                MessageWriter.dimBackground(
                    activity,
                    R.color.tutorial_dimmed_background,
                    false,
                )
                // This return exits onInflate, so the throw below runs only when a lookup came
                // back null.
                return
            }
            // missingId still holds the ID of the failed lookup. For example, if guidelineTop is
            // absent, the message shows the resource name of R.id.guidelineTop.
            throw NullPointerException(
                "Missing required view with ID: " + inflated.resources.getResourceName(missingId)
            )
        }
    }
}

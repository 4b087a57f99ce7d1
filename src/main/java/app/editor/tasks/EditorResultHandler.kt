/*
 * Routes single-argument callbacks from the editor through one function object, where kind picks
 * the branch and p1 is cast to the type that branch expects. A mismatched argument throws
 * ClassCastException. Kinds 0 to 3 push loaded lists and bitmaps into the editor, 4 shows the
 * save-options dialog, and 5 to 7 handle clicks. Any other kind treats p1 as the chosen option's
 * ordinal. Kind 6 asks for permission before running EditorActionHandler kind 5. The dialog's
 * "save_option" result comes back through an instance of kind 8, which gates saving behind an ad
 * or an unlock coroutine before running EditorActionHandler kind 6 or 7.
 */
package app.editor.tasks

import analytics.Analytics
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialManager
import app.ads.RewardedContentCallback
import app.ads.RewardedManager
import ixvelio.app.remove.screen.picker.PhotoSelectionGuideFragment as GuideDialogFragment
import kotlinx.coroutines.launch
import privirix.SaveOptionsDialogFragment
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * There is no failing kind: every value of 8 or above reaches the option-ordinal branch.
 */
class EditorResultHandler(
    private val editor: NorviTraEditorActivity,
    private val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val clothItems = p1 as List<ClothItem>
                // An empty list is ignored, so the controller keeps its previous items; reading
                // the lazy value creates the controller on first use.
                if (clothItems.isNotEmpty()) editor.getLazyBackdropController().value.setDataAndAutoSelect(clothItems)
                return Unit
            }
            1 -> {
                val clothItems = p1 as List<ClothItem>
                if (clothItems.isNotEmpty() == true) editor.getLazyClothController().value.setItems(clothItems)
                return Unit
            }
            2 -> {
                val bitmap = p1 as Bitmap?
                editor.getBinding().imCloth.setImageBitmap(bitmap)
                editor.getBinding().imCloth.setVisibility(if (bitmap != null) View.VISIBLE else View.GONE)
                if (bitmap != null) {
                    // The constraint ratio copies the bitmap's shape; a 600x800 bitmap gives
                    // "600:800". A null bitmap hides the view and leaves the old ratio in place.
                    val floatAttr = editor.getBinding().imCloth.layoutParams as ConstraintLayout.LayoutParams
                    floatAttr.dimensionRatio = "${bitmap.getWidth()}:${bitmap.getHeight()}"
                    editor.getBinding().imCloth.setLayoutParams(floatAttr)
                }
                return Unit
            }
            3 -> {
                val bitmap = p1 as Bitmap?
                editor.getBinding().backdropView.setImageBitmap(bitmap)
                return Unit
            }
            4 -> {
                val result = p1 as List<SaveImageResult>?
                if (!result.isNullOrEmpty()) {
                    val file = result ?: emptyList()
                    val supportFragmentManager = editor.supportFragmentManager
                    val template = editor.template
                    val demo = file.toTypedArray()
                    val onOption = EditorResultHandler(editor, 8)
                    // The listener is registered before the dialog is shown so its result is not
                    // missed; a later registration for "save_option" replaces this one.
                    supportFragmentManager.setFragmentResultListener(
                        "save_option",
                        editor
                    ) { _, bundle ->
                        // The dialog posts the chosen option's ordinal; a missing result is ignored.
                        val option = bundle.getInt("save_option", -1)
                        if (option >= 0) onOption(option)
                    }
                    val dialogFragment = SaveOptionsDialogFragment()
                    // The dialog receives the template and every save result as an array under
                    // "demo".
                    dialogFragment.setArguments(
                        bundleOf(
                            "template" to template,
                            "demo" to demo
                        )
                    )
                    dialogFragment.show(supportFragmentManager, null)
                    return Unit
                }
                return Unit
            }
            5 -> {
                (p1 as View)
                // p1 is cast only to check that a View was passed; the click just triggers back
                // navigation.
                editor.onBackPressed()
                return Unit
            }
            6 -> {
                (p1 as View)
                val onSave = EditorActionHandler(editor, 5)
                // Saving runs only if the picker reports the permission as granted; a refusal does
                // nothing.
                editor.getLazyImagePicker().value.requestPermissions(
                    { granted -> if (granted) onSave() },
                    false
                )
                return Unit
            }
            7 -> {
                (p1 as View)
                // The guide dialog is shown first, then the click is logged with an empty bundle.
                GuideDialogFragment().show(editor.supportFragmentManager, null)
                Analytics.get().logEvent(
                    "PASSPORT_MAKER_EDITOR_CLICK_GUIDE",
                    Bundle()
                )
                return Unit
            }
            else -> {
                // Ordinal 0 takes the ad path, 1 the unlock coroutine, and any other value does
                // nothing.
                val optionOrdinal = p1 as Int
                when (optionOrdinal) {
                    0 -> {
                        val onSaveUnlocked = EditorActionHandler(editor, 6)
                        val adSource = editor.getLazyImageSource().value
                        val onAdResult: (Boolean) -> Unit = { rewarded -> if (rewarded) onSaveUnlocked() }
                        val rewardedState = adSource.rewardedManager.value as RewardedManager
                        // Without ad consent the save proceeds at once, as if the reward had been
                        // earned.
                        if (!adSource.consentManager.canShowAds()) {
                            onAdResult(true)
                        } else {
                            val rewardedAd = rewardedState.rewardedAd
                            if (rewardedAd != null) {
                                // The reward listener and the content callback share rewardEarned,
                                // so the flag set on reward is visible to the callback that
                                // reports the outcome.
                                val rewardEarned = Ref.BooleanRef()
                                rewardedAd.fullScreenContentCallback =
                                    RewardedContentCallback(rewardedAd, onAdResult, rewardEarned, rewardedState)
                                rewardedAd.show(editor) { rewardEarned.element = true }
                            } else {
                                // With no rewarded ad ready, a load is started but not awaited,
                                // and an interstitial is shown whose completion unlocks the save
                                // with true.
                                rewardedState.loadAd()
                                (adSource.interstitialManager.value as InterstitialManager).showAd(editor) { onAdResult(true) }
                            }
                        }
                    }
                    1 -> {
                        val viewModel = editor.viewModel
                        val onSaveUnlocked = EditorActionHandler(editor, 7)
                        // This launch has no dispatcher argument, so it uses the scope's default
                        // rather than IO.
                        viewModel.viewModelScope.launch(
                            block = UnlockSaveCoroutine(viewModel, editor, onSaveUnlocked, null)
                        )
                    }
                }
                return Unit
            }
        }
    }
}

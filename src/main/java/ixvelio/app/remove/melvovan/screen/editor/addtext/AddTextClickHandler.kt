/*
 * Serves several buttons of the text dialog, with the action number chosen at construction
 * selecting which branch runs on each invoke. Branches close the dialog, send the edited text as a
 * fragment result, focus the field, set alignment or apply a tapped style, and most also log an
 * analytics event. All state lives in the fragment (selectedStyle, editText, binding); the handler
 * only reads it and calls into it. Only the style branches use the argument.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.os.Bundle
import android.view.Gravity

import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mbridge.msdk.foundation.same.net.dns.constants.DnsConstants
import androidx.fragment.app.setFragmentResult

import kotlin.jvm.internal.Lambda

import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

import ui.KeyboardUtils


/**
 * Arity 1 matches invoke's single argument, so one instance can be passed wherever a one-argument
 * function is expected; action values 0 to 6 have their own branch and any other value falls to
 * else.
 */
class AddTextClickHandler(@JvmField val fragment: AddTextDialogFragment, @JvmField val action: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (action) {
            0 -> {
                with(fragment) {
                    dismissAllowingStateLoss()
                    Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_CANCEL", Bundle())
                }
            }
            1 -> {
                with(fragment) {
                    // The result is selectedStyle copied with the current text, slider value and
                    // alignment, so its other style fields carry over; with "headline" selected
                    // and the slider at 30, the result keeps id "headline" with textSize 30f.
                    val item = selectedStyle
                    val s = editText.text.toString()
                    with(item) {
                        copy(
                            text = s,
                            textSize = (binding.hue as Slider).value,
                            gravity = editText.gravity
                        )
                    }.let {
                        // Listeners must use the key "AddTextDialogFragment" and read the item
                        // under "data"; the result is set before the dismiss that follows.
                        setFragmentResult("AddTextDialogFragment", com.bumptech.glide.c_2.d(Pair("data", it)))
                        Firebase.analytics.logEvent(
                            DnsConstants.melvoVanTextEditorClickDone,
                            com.bumptech.glide.c_2.d(Pair("style_id", it.id), Pair("text_size", it.textSize))
                        )
                    }
                    dismissAllowingStateLoss()
                }
            }
            // Same steps as focusEditor but with no delay, so tapping the field makes it editable
            // at once.
            2 -> {
                with(fragment) {
                    editText.apply {
                        isEnabled = true
                        requestFocus()
                        KeyboardUtils.showKeyboard(editText)
                    }
                }
            }
            3 -> {
                with(fragment) {
                    updateGravity(Gravity.CENTER)
                    Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", com.bumptech.glide.c_2.d(Pair("position", "center")))
                }
            }
            4 -> {
                with(fragment) {
                    updateGravity(Gravity.START)
                    Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", com.bumptech.glide.c_2.d(Pair("position", "left")))
                }
            }
            5 -> {
                with(fragment) {
                    updateGravity(Gravity.END)
                    Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", com.bumptech.glide.c_2.d(Pair("position", "right")))
                }
            }
            // The argument must be a TextItem; any other value, or null, makes the cast throw.
            6 -> {
                with(fragment) {
                    val item = it as TextItem
                    applySelectedStyle(item)
                    Firebase.analytics.logEvent(
                        "SNAP_BG_TEXT_EDITOR_CLICK_TEXT_STYLE",
                        com.bumptech.glide.c_2.d(Pair("text_style_id", item.id))
                    )
                }
            }
            else -> {
                // Same work as action 6 under a different event name, so taps here are counted
                // apart from those in branch 6.
                with(fragment) {
                    val item = it as TextItem
                    applySelectedStyle(item)
                    Firebase.analytics.logEvent(
                        "SNAP_BG_TEXT_EDITOR_ALL_STYLE_CLICK_STYLE",
                        com.bumptech.glide.c_2.d(Pair("text_style_id", item.id))
                    )
                }
            }
        }
        // Always returns Unit, since invoke must return a value of type Any?.
        return Unit
    }
}

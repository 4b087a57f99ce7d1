/*
 * Forwards a single argument to one of many callbacks, with adapterId picking the branch. Each
 * branch casts the bound receiver and the value to the types it expects, so pairing an id with the
 * wrong receiver or argument fails with a ClassCastException. Branches cover outline mask caching,
 * editor error handling, moving focus into and out of an embedded Android view, hardware key input
 * for a text field, updates to picker and premium view-model state, choosing a crop image source,
 * a preference toggle and home navigation. Most branches return Unit. Branches 3 and 4 return a
 * FocusResult and branch 6 returns a Boolean that tells whether the key was consumed.
 */
package app.layer.preview

import app.editor.util.AdjustmentUtils
import analytics.Analytics
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.g1_2
import asset.AssetItem
import com.canhub.cropper.CropImageActivity
import app.enhance.RemoteConfigManager
import crop.PickSource
import editing.CommitTextOp
import app.editor.BaseActivity
import focus.FocusMove
import focus.FocusResult
import gq.j1_2
import helpers.FocusHelpers
import app.home.HomeNavigator
import interop.InteropFocus
import interop.InteropFocusNode
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.AlbumItem
import model.ProductItem
import node.NodeUtils
import owner.FocusOwnerHost
import app.picker.ui.AssetPickerViewModel
import premium.PremiumViewModel
import selection.TextSelectionEditor
import settings.PreferenceUpdateTask
import settings.PreferenceViewModel
import state.EditorState
import app.tasks.BooleanUtils
import text.TextRangeUtils
import textinput.KeyCommandAction
import textinput.TextKeyInput
import util.DimensionUtils
import util.KeyEventWrapper

// Bound function reference; adapterId selects the target it forwards to.
class CallbackAdapter : j, Function1<Any, Any> {
    /**
     * Picks the branch of invoke; it is fixed at construction, and every value not matched by a
     * branch falls to the last one.
     */
    val adapterId: Int

    /**
     * General form: the caller supplies the id together with the reflective details, which are
     * passed to super in a different order than they are received.
     */
    constructor(
        arity: Int,
        boundReceiver: Any?,
        ownerClass: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        adapterId: Int
    ) : super(arity, flags, ownerClass, boundReceiver, name, signature) {
        this.adapterId = adapterId
    }

    /**
     * Wraps a handler as a one-argument function on its Throwable-taking invoke, fixed to branch
     * 5.
     */
    constructor(handler: j1_2) : super(
        1, 0, j1_2::class.java, handler, "invoke", "invoke(Ljava/lang/Throwable;)V"
    ) {
        adapterId = 5
    }

    override fun invoke(value: Any): Any {
        when (adapterId) {
            0 -> {
                // Stores the mask unless one of the same size is already cached.
                val mask = value as OutlineMask
                val self = receiver as LayerWrapperView
                val preferred = self.masks.firstOrNull { it.size == mask.size }
                if (preferred == null) {
                    self.masks.add(mask)
                }
                return Unit
            }
            1 -> {
                // Branches 1 and 2 take the same argument and receiver and differ only in which
                // activity method gets the state.
                val error = value as EditorState
                val self = receiver as BaseActivity
                self.onErrorShown(error)
                return Unit
            }
            2 -> {
                val error = value as EditorState
                val self = receiver as BaseActivity
                self.onFatalError(error)
                return Unit
            }
            3 -> {
                // Entering the embedded view: DEFAULT is returned if it already holds focus or
                // accepts the interop focus request, and CANCEL is returned if the request is
                // refused.
                val event = (value as FocusMove).direction
                val self = receiver as InteropFocusNode
                val root = InteropFocus.embeddedView(self)
                val topReached = if (root.isFocused || root.hasFocus()) {
                    true
                } else {
                    val owner = (NodeUtils.requireOwner(self) as FocusOwnerHost).focusOwner
                    val host = NodeUtils.requireOwner(self) as View
                    FocusHelpers.requestInteropFocus(
                        root,
                        FocusHelpers.toAndroidDirection(event),
                        InteropFocus.focusedRect(owner, host, root)
                    )
                }
                return if (topReached) FocusResult.DEFAULT else FocusResult.CANCEL
            }
            4 -> {
                // Leaving the embedded view: if it does not hold focus there is nothing to move,
                // so DEFAULT is returned at once.
                val event = (value as FocusMove).direction
                val self = receiver as InteropFocusNode
                val current = InteropFocus.embeddedView(self)
                if (!current.hasFocus()) return FocusResult.DEFAULT
                val owner = (NodeUtils.requireOwner(self) as FocusOwnerHost).focusOwner
                val root = NodeUtils.requireOwner(self) as View
                if (current is ViewGroup) {
                    val drirection = InteropFocus.focusedRect(owner, root, current)
                    // Falls back to 130 when the move has no Android direction.
                    val dir = FocusHelpers.toAndroidDirection(event) ?: 130
                    val finder = FocusFinder.getInstance()
                    val focused = self.focusedChild
                    // The search starts from the focused child when there is one, and otherwise
                    // from the rectangle of the current focus.
                    var next = if (focused != null) {
                        val parent = root as ViewGroup
                        finder.findNextFocus(parent, focused, dir)
                    } else {
                        val parent = root as ViewGroup
                        finder.findNextFocusFromRect(parent, drirection, dir)
                    }
                    // If the next target is missing or lies outside the embedded view, focus goes
                    // back to the host view, and a host that refuses it is treated as an error.
                    if (next == null || !InteropFocus.containsDescendant(current, next)) {
                        if (root.requestFocus()) return FocusResult.DEFAULT
                        throw IllegalStateException("host view did not take focus")
                    }
                    // The target lies inside the embedded view, so focus moves there and CANCEL is
                    // returned.
                    next.requestFocus(dir, drirection)
                    return FocusResult.CANCEL
                } else if (root.requestFocus()) {
                    return FocusResult.DEFAULT
                } else {
                    throw IllegalStateException("host view did not take focus")
                }
            }
            5 -> {
                // Passes the throwable on unchanged and returns Unit.
                val error = value as Throwable
                val self = receiver as j1_2
                self.invoke(error)
                return Unit
            }
            6 -> {
                val keyCode = (value as KeyEventWrapper).nativeKeyEvent
                val self = receiver as TextKeyInput
                // Only action 0 with a non-control character is treated as typed text; everything
                // else goes to the command lookup further down.
                val match = if (keyCode.action == 0 && !Character.isISOControl(keyCode.unicodeChar)) {
                    // A combining accent is remembered and merged into the next typed character.
                    val combiner = self.accentCombiner
                    val code = keyCode.unicodeChar

                    // A sign bit in the key's character marks it as an accent. The rest of the
                    // bits are stored and nothing is committed for this key.
                    val acarrota = if ((code and Integer.MIN_VALUE) != 0) {
                        combiner.pendingAccent = code and Integer.MAX_VALUE
                        null
                    } else {
                        val accent = combiner.pendingAccent
                        if (accent != null) {
                            combiner.pendingAccent = null
                            val combinedChar = KeyCharacterMap.getDeadChar(accent, code)
                            // getDeadChar returns 0 when the accent and character do not combine,
                            // and then the plain character is typed. The stored accent is cleared
                            // in both cases.
                            if (combinedChar == 0) code else combinedChar
                        } else {
                            code
                        }
                    }
                    // A null here, meaning a pending accent, skips the key command lookup as well,
                    // because match is null but the branch below only runs for non-text keys.
                    acarrota?.let { char ->
                        CommitTextOp(StringBuilder().appendCodePoint(char).toString(), 1)
                    }
                } else {
                    null
                }
                val event = self.selectionState
                var b = false
                if (match != null) {
                    // Typed text is committed only when the field is editable, and it clears the
                    // cached offset. A read-only field returns false, so the key stays unconsumed.
                    if (self.editable) {
                        self.applyCommands(listOf(match))
                        event.cachedOffset = null
                        b = true
                    }
                } else if (AdjustmentUtils.matches(DimensionUtils.eventType(keyCode), 2)) {

                    // Command 0 means the key maps to nothing and the result stays false.
                    val classify = self.keyMapping.commandFor(keyCode)
                    if (classify != 0) {

                        // Commands of the second group only run when the field is editable.
                        val srcrc = when (classify) {
                            // Commands in this group run even when the field is not editable.
                            1,
                            2,
                            3,
                            4,
                            5,
                            6,
                            7,
                            8,
                            9,
                            10,
                            11,
                            12,
                            13,
                            14,
                            15,
                            16,
                            17,
                            26,
                            27,
                            28,
                            29,
                            30,
                            31,
                            32,
                            33,
                            34,
                            35,
                            36,
                            37,
                            38,
                            39,
                            40,
                            41,
                            42,
                            43 -> {
                                0
                            }

                            18,
                            19,
                            20,
                            21,
                            22,
                            23,
                            24,
                            25,
                            44,
                            45,
                            46,
                            47,
                            48 -> {
                                1
                            }

                            else -> throw NullPointerException()
                        }
                        // For example, command 20 on a read-only field gets srcrc 1, so nothing
                        // runs and false is returned.
                        if (srcrc == 0 || self.editable) {
                            // The command action may clear this flag to report that it did not
                            // consume the key, and its final value is returned.
                            val real = Ref.BooleanRef()
                            real.element = true
                            val handle = KeyCommandAction(classify, self, real)
                            val vid = self.textState.layoutResult()
                            val matrixX = self.value
                            val matrixY = self.offsetMapping
                            // The editor starts from the current value, offset mapping, layout
                            // result and selection state, and the command then changes it in
                            // place.
                            val srcr = TextSelectionEditor(matrixX, matrixY, vid, event)
                            val outerr = srcr.annotatedText
                            handle.invoke(srcr)
                            // The new value is reported only if the command changed the selection
                            // or the text, so moves that change nothing cause no update.
                            if (!TextRangeUtils.rangesEqual(srcr.selection, matrixX.selection) || outerr != matrixX.text) {
                                val dst = matrixX.copy(outerr, srcr.selection)
                                self.onValueChange.invoke(dst)
                            }
                            // Marks the edit history after every command that ran, whether or not
                            // the value changed.
                            self.editHistory?.forceNext = true
                            b = real.element
                        }
                    }
                }
                return b
            }
            7 -> {
                val p = value as AlbumItem
                val self = receiver as AssetPickerViewModel
                // Replaces the selected album with the chosen one.
                self.albumState.update { p }
                return Unit
            }
            8 -> {
                val assetItem = value as AssetItem
                val self = receiver as AssetPickerViewModel
                val fragment = self.assetsState
                // Removes the last occurrence of the asset. It works on a copy so that the list
                // held in the state is not changed in place, and it publishes the copy as the new
                // state.
                val idx = fragment.value.lastIndexOf(assetItem)
                val consumed = fragment.value.toMutableList()
                consumed.removeAt(idx)
                fragment.update { consumed }
                return Unit
            }
            9 -> {
                val p = value as ProductItem
                val self = receiver as PremiumViewModel
                // Logs the product selection with its product id before the selected product is
                // updated.
                val productId = p.productId()
                val bundle = Bundle()
                val fragment = Pair("product_id", productId)
                bundle.putAll(com.bumptech.glide.c_2.d(fragment))
                Analytics.get().logEvent("PREMIUM_PLAN_SELECT_PRODUCT", bundle)
                self.uiState.update { it.copy(selectedProduct = p) }
                return Unit
            }
            10 -> {
                val p = value as ProductItem
                val self1 = receiver as PremiumViewModel
                val productId = p.productId()
                val bundle = Bundle()
                val frag = Pair("product_id", productId)
                bundle.putAll(com.bumptech.glide.c_2.d(frag))
                Analytics.get().logEvent("PREMIUM_PLAN_SELECT_PRODUCT", bundle)
                // Same logging as branch 9, but this branch also sets the default product. The
                // toggle is shown only when the onboarding plan config allows it and the product
                // is toggleable.
                val config = RemoteConfigManager.getOnboardingPlanConfig()
                val enabled = (BooleanUtils.isTrue(config?.showToggle) && p.isToggleable())
                self1.uiState.update {
                    it.copy(defaultProduct = p, selectedProduct = p, showToggle = enabled)
                }
                return Unit
            }
            11 -> {
                val type = value as PickSource
                val combined = receiver as CropImageActivity
                // Ordinal 1 passes the image MIME filter, ordinal 0 prepares a camera target, and
                // any other ordinal does nothing.
                val type2 = type.ordinal
                if (type2 != 0) {
                    if (type2 == 1) {
                        combined.g.a("image/*")
                    }
                } else {
                    // Creates a temporary PNG in the cache directory, set to be deleted when the
                    // process exits. Its content URI is kept on the activity and handed on for the
                    // capture.
                    val extra = combined.cacheDir
                    val reason = File.createTempFile("tmp_image_file", ".png", extra)
                    reason.createNewFile()
                    reason.deleteOnExit()
                    val json = DimensionUtils.uriForFile(combined, reason)
                    combined.f = json
                    combined.h.a(json)
                }
                return Unit
            }
            12 -> {
                val enabled = value as Boolean
                val self = receiver as PreferenceViewModel
                // Starts the preference update with the new flag as a coroutine rather than
                // running it inline.
                g1_2.i(self).launch(block = PreferenceUpdateTask(enabled, null))
                return Unit
            }
            else -> {
                // Catch-all: any id not matched above treats the value as a service id.
                val id = value as String
                val self = receiver as HomeNavigator
                self.onServiceSelected(id)
                return Unit
            }
        }
    }
}

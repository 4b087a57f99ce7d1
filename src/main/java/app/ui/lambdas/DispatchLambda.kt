/*
 * Bundles many small callbacks into one function object. Each instance holds a case number and two
 * captured values. Every call to invoke picks a branch by that number, casts the captured values
 * and the argument to the types that branch expects, and runs it. Branches cover animation
 * bookkeeping, removal from shared lists under a lock, coroutine shutdown, edit-command
 * formatting, drawing, picker launches, ad-result toasts, and drag or fling velocity handling.
 * Most branches return Unit; a few return an object built from the captured values. If the case
 * number and the captured types do not match, the first cast in the branch throws a
 * ClassCastException.
 */
package app.ui.lambdas

import android.content.Intent
import android.os.CancellationSignal
import android.os.Parcelable

import androidx.compose.foundation.lazy.layout.f1_2
import androidx.compose.foundation.lazy.layout.o_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

import app.editor.AssetPickerActions
import app.home.HomeNavigator
import media.MediaType
import app.popup.ToastPopup
import app.popup.ToastType
import app.prefs.AppPrefs
import app.tasks.PrefsUtils
import app.toast.ToastConfig

import b2.s_2

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import h2.j0_2

import i2.p1_2
import i2.z2_2

import java.util.concurrent.CancellationException

import premium.k_2

import ql.i4_2

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView

import v.q_2
import v.s0_2

import w.c1_2
import w.d1_2
import w.g1_2
import w.h1_2
import w.k0_2

import w0.k1_2
import w0.n2_2
import w0.q1_2

import w2.w_2
import w2.x_2
import w2.y_2

import z.a3_2
import z.l0_2
import z.u0_2
import z.u_2
import z.z1_2

/**
 * The meaning of first and second depends entirely on caseId. Callers must pass values whose types
 * match the casts in the chosen branch, and the argument given to invoke must match as well.
 */
class DispatchLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Builds the case 23 form, which lands in the else branch. onDelta is stored as first and
     * state as second, the reverse of the parameter order.
     */
    constructor(state: a3_2, onDelta: (Float) -> Unit) : this(23, onDelta, state)

    /**
     * Each branch casts arg itself, and some branches never read it, so for those any argument is
     * accepted.
     */
    override fun invoke(arg: Any?): Any? {

        // Any caseId outside 0 to 22, including the 23 set by the secondary constructor, reaches
        // the else branch.
        return when (caseId) {

            0 -> {

                // Reads the item from the view captured in second and hands it to the callback
                // captured in first; the callback's return value is discarded.
                val item = (second as EditorSubMenuTransformView).item

                (first as (Any?) -> Any?).invoke(item)
                return Unit
            }

            1 -> {

                val segment = arg as d1_2

                val scope = first as q_2

                val initialState = segment.b()
                val sizeMap = scope.e

                // Values are looked up for both segment.b() and segment.a(). A missing entry
                // counts as 0L, so a state with no recorded size is treated as size zero.
                val initialSize = sizeMap.e(initialState) as n2_2?
                val initial = if (initialSize != null) (initialSize.value as d3.j).a else 0L

                val targetSize = sizeMap.e(segment.a()) as n2_2?
                val target = if (targetSize != null) (targetSize.value as d3.j).a else 0L

                // When a transform is set and it yields a spec for the initial and target values,
                // that spec is returned. Otherwise the default from w.d_2.f with 0.0f is returned.
                val sizeTransform = (second as v.n_2).b.value as s0_2?

                if (sizeTransform != null) {
                    val spec = sizeTransform.b.invoke(d3.j(initial), d3.j(target)) as w.c0_2?
                    if (spec != null) {
                        return spec
                    }
                }

                return w.d_2.f(0.0f, null, 7)
            }

            2 -> {

                val animationState = first as k0_2

                val child = second as w.h0_2

                // Registers the child and sets the flag before building the f1_2 object with tag
                // 7, so that object is created only after the child is in place.
                animationState.a.b(child)

                animationState.b.setValue(true)

                return f1_2(7, animationState, child)
            }

            3 -> {

                val transition = second as h1_2

                (first as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = g1_2(transition, null) as suspend CoroutineScope.() -> Unit)

                return k_2(1)
            }

            4 -> {

                val me = (first as h1_2)

                return f1_2(8, me, second as c1_2)
            }

            5 -> {

                val me = (first as h1_2)

                val child = second as w.f1_2

                // The child is added to me.i before the object with tag 9 is built and returned.
                me.i.add(child)

                return f1_2(9, me, child)
            }

            6 -> {

                val clock = (first as w0.g_2)

                // The removal and the empty check happen under one lock on clock.b, so no other
                // holder of that lock can add an entry between them. clock.f is reset to 0 only
                // when the last entry is removed.
                synchronized(clock.b) {

                    clock.d.remove(second as w0.f_2)

                    if (clock.d.isEmpty()) {
                        clock.f.set(0)
                    }

                }

                return Unit
            }

            7 -> {

                val pool = (first as ar.d_2)

                // Removing under pool.d keeps this step in line with other code locking the same
                // object. Removing a continuation that is not in the list leaves the list
                // unchanged.
                synchronized(pool.d) {

                    (pool.c as ArrayList<Any?>).remove(second as CancellableContinuation<*>)

                }

                return Unit
            }

            8 -> {

                val throwable = arg as Throwable?

                val ui = (first as q1_2)

                val lock = ui.b

                val runnerCause = (second as Throwable?)

                // The cause is stored in ui.d and the state is set to ShutDown under the same
                // lock, so any code that takes ui.b and sees ShutDown also sees the stored cause.
                synchronized(lock) {

                    // A cancellation is not attached to the runner's cause
                    if (runnerCause != null && throwable != null && throwable !is CancellationException) {
                        te.h_2.e(runnerCause, throwable)
                    }

                    ui.d = runnerCause

                    ui.r.l(null, k1_2.ShutDown)

                }

                return Unit
            }

            9 -> {

                val value = arg as w2.j

                // The line starts with " > " when the value is the same instance as the one
                // captured in first, and with three spaces otherwise, so marked and unmarked lines
                // stay aligned.
                val builder = r9.a_2.k(if ((first as w2.j) === value) " > " else "   ")

                builder.append(
                    with(value) {

                        // Text-carrying commands print only the text length and cursor position,
                        // never the text itself. For example, committing "abc" with cursor 1
                        // prints CommitTextCommand(text.length=3, newCursorPosition=1). Types not
                        // listed print their simple class name, or a placeholder when the class is
                        // anonymous.
                        when (value) {

                            is w2.a_2 -> {

                                "CommitTextCommand(${"text.length="}${value.a.a.length}, ${"newCursorPosition="}${value.b})"
                            }

                            is x_2 -> {

                                "SetComposingTextCommand(${"text.length="}${value.a.a.length}, ${"newCursorPosition="}${value.b})"
                            }

                            is w_2 -> {
                                toString()
                            }

                            is w2.h_2 -> {
                                toString()
                            }

                            is w2.i_2 -> {
                                toString()
                            }

                            is y_2 -> {
                                toString()
                            }

                            is w2.k_2 -> {
                                "FinishComposingTextCommand()"
                            }

                            is w2.g_2 -> {
                                "DeleteAllCommand()"
                            }

                            else -> {
                                "Unknown EditCommand: ${
                                    value::class.simpleName ?: "{anonymous EditCommand}"
                                }"
                            }
                        }
                    }
                ).toString()
            }

            // The signal is cancelled first, then the job, with no cause.
            10 -> {

                (first as CancellationSignal).cancel()
                (second as Job).cancel(null)

                return Unit
            }

            11 -> {

                val drawScope = arg as j0_2

                drawScope.a()

                // Cases 11 and 12 differ only in what they pass from first: case 11 passes
                // first.a, case 12 passes first itself. Both pass second, 0.0f, null and the
                // constant 60, after calling drawScope.a().
                r1.d_2.z(drawScope, (first as p1.j0_2).a, second as p1.q_2, 0.0f, null, 60)

                return Unit
            }

            12 -> {

                val drawScope = arg as j0_2

                drawScope.a()

                r1.d_2.z(drawScope, first as p1.j, second as p1.q_2, 0.0f, null, 60)

                return Unit
            }

            13 -> {

                (first as b0.k_2).b(second as b0.j)

                return Unit

            }

            14 -> {

                val isWorking = arg as Boolean

                if (isWorking) {

                    val context = (first as HomeNavigator).context
                    val feature = second as String

                    // The flag chooses between the two pickers, and both are started from the
                    // navigator's context. When the argument is false, no picker is started.
                    if (com.bumptech.glide.c_2.u().getBoolean("IS_NEW_ASSET_PICKER_ENABLED")) {
                        // The fourth argument is false only for "enhance_image"; every other
                        // feature string gives true.
                        val config = AssetPickerConfig(
                            feature,
                            MediaType.PHOTO,
                            SelectionType.Single,
                            feature != "enhance_image",
                            false
                        )
                        val intent = Intent(context, AssetPickerActivity::class.java)
                        intent.putExtra("config", config)
                        // The template extra is put explicitly as null, so the key is present in
                        // the extras but holds no value.
                        intent.putExtra("template", null as Parcelable?)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, ImagePickerActivity::class.java)
                        intent.putExtra("FEATURE", feature)
                        intent.putExtra("SHOULD_SEND_RESULT", false)
                        context.startActivity(intent)
                    }
                }

                return Unit

            }

            15 -> {

                val isWorking = arg as String

                // Only "enhance_video" writes the preference, and the write happens before the
                // actions callback and the navigation run.
                if (isWorking == "enhance_video") {
                    PrefsUtils.putInt(AppPrefs.get(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)
                }

                (first as AssetPickerActions).invoke()

                (second as HomeNavigator).onServiceSelected(isWorking)

                return Unit

            }

            16 -> {
                val feature = arg as String
                val homeNavigator = first as HomeNavigator
                homeNavigator.onServiceSelected(feature)

                // The selected feature is logged under service_mode after navigation has been
                // requested.
                val params = com.bumptech.glide.c_2.d(*arrayOf("service_mode" to feature))
                analytics.Analytics.getInstance().logEvent(
                    "POPUP_SERVICE_SELECTOR_CLICK_SERVICE",
                    params
                )

                return Unit

            }

            17 -> {

                val isWorking = arg as Boolean

                // A true argument runs the callback captured in first; false shows a warning toast
                // on the activity captured in second.
                if (isWorking) {
                    val neverEntering = first as () -> Any?
                    neverEntering.invoke()
                } else {

                    val activity = second as VideoEnhancerActivity

                    val message = activity.getString(R.string.toast_not_watch_ads)
                    ToastConfig().apply {
                        type = ToastType.WARNING
                        string = message
                        resId = R.drawable.ic_warning
                        // The three keys are wrapped by q_2 for the toast's launch, dismiss and
                        // close events, and case 18 uses the same keys.
                        launch = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                        dismiss = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        close = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }.let { toast ->
                        ToastPopup.show(ToastPopup(toast), activity)
                    }

                }

                return Unit

            }

            18 -> {

                val isWorking = arg as Boolean

                // Works like case 17. On false, it also calls onAdNotWatched on the view model
                // before the toast is built.
                if (isWorking) {
                    val neverEntering = first as () -> Any?
                    neverEntering.invoke()
                } else {

                    val activity = second as VideoEnhancerEditorActivity

                    activity.viewModel.onAdNotWatched()

                    val message = activity.getString(R.string.toast_not_watch_ads)
                    ToastConfig().apply {
                        type = ToastType.WARNING
                        string = message
                        resId = R.drawable.ic_warning
                        launch = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                        dismiss = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        close = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }.let {
                        ToastPopup.show(ToastPopup(it), activity)
                    }

                }

                return Unit

            }

            19 -> {

                (first as o_2).a.m(second as z.h_2)

                return Unit

            }

            20 -> {

                val skills = arg as s_2

                val detect = first as c2.d_2

                hr.d_2.y(detect, skills)

                val node = second as l0_2

                // The single value read from the node is used for both components of the limit, so
                // both axes get the same bound. For example, 8000 gives (8000, 8000).
                val maxVelocity = (h2.g_2.e(node, p1_2.q) as z2_2).e()
                val velocityLimit = i4_2.b(maxVelocity, maxVelocity)

                // Both components must be strictly greater than zero. Zero, negative or NaN fails
                // the check, and the code reports the limit in the message and throws.
                if (!(d3.o_2.b(velocityLimit) > 0.0f) || !(d3.o_2.c(velocityLimit) > 0.0f)) {
                    hr.l_2.R("maximumVelocity should be a positive value. You specified=" + d3.o_2.g(velocityLimit))
                    throw NullPointerException()
                }

                val xTracker = detect.a
                // Each tracker is read with its own component of the limit, and the two results
                // are combined into the release velocity.
                val limitedX = xTracker.b(d3.o_2.b(velocityLimit))
                val yTracker = detect.b
                val velocity = i4_2.b(limitedX, yTracker.b(d3.o_2.c(velocityLimit)))

                // Reset both trackers after computing the release velocity
                xTracker.d.fill(null)
                // The trackers are cleared even when no channel is present, so the next gesture
                // starts with empty trackers and a zeroed detect.c.
                xTracker.e = 0
                yTracker.d.fill(null)
                yTracker.e = 0
                detect.c = 0L

                val channel = node.t
                if (channel != null) {
                    val velocityX = d3.o_2.b(velocity)
                    val velocityY = d3.o_2.c(velocity)
                    // A NaN component is replaced by 0, so (NaN, 120) becomes (0, 120) and the
                    // receiver never gets NaN.
                    val packed = i4_2.b(
                        if (velocityX.isNaN()) 0.0f else velocityX,
                        if (!velocityY.isNaN()) velocityY else 0.0f
                    )
                    // trySend does not suspend. If the channel is full or closed, the value is
                    // dropped.
                    channel.trySend(u_2(packed))
                }

                return Unit

            }

            21 -> {

                val drawScope = (arg as z.s_2)

                val offset = drawScope.a

                val touchSlop = (second as z.q0)

                // The sign is -1 when touchSlop.C is set and 1 otherwise. The component is picked
                // by touchSlop.y: Vertical uses o1.c_2.e, any other value uses o1.c_2.d. The
                // result of state.e is then stored in target.j, and target.k is set to 0.0f.
                val drag = o1.c_2.i(offset, if (touchSlop.C) -1f else 1f)

                val e = when (touchSlop.y) {

                    u0_2.Vertical -> {
                        o1.c_2.e(drag)
                    }

                    else -> {
                        o1.c_2.d(drag)
                    }

                }

                val state = (first as u0.o_2).a
                val owner = state.n as u0.n_2
                val consumed = state.e(e)
                val target = owner.a
                (target.j as ParcelableSnapshotMutableFloatState).m(consumed)
                (target.k as ParcelableSnapshotMutableFloatState).m(0.0f)

                return Unit

            }

            22 -> {

                val drawScope = (arg as z.s_2)

                // Horizontal passes 1 to o1.c_2.a, and any other orientation passes 2, together
                // with drawScope.a.
                val offset = if ((second as z1_2).d == u0_2.Horizontal) {
                    o1.c_2.a(0.0f, 0.0f, 1, drawScope.a)
                } else {
                    o1.c_2.a(0.0f, 0.0f, 2, drawScope.a)
                }

                val node = (first as z.w1_2).a
                // node.g is set to 1 before either branch runs, so the fling call receives 1.
                node.g = 1
                val fling = node.b
                // The fling path needs a non-null node.b and node.a returning true from d() or
                // b(). In every other case z1_2.a handles the offset.
                if (fling != null && (node.a.d() || node.a.b())) {
                    fling.d(offset, node.g, node.j)
                } else {
                    z1_2.a(node, node.h, offset, 1)
                }

                return Unit

            }

            else -> {

                (arg as Number).toLong()

                // The numeric argument is converted to Long and discarded. The pending value is
                // read and reset to 0.0f before the callback runs, so anything the callback adds
                // to state.e starts from zero. For example, with state.e at 2.5 the callback
                // receives 2.5, and state.e is 0.0f afterwards.
                val state = second as a3_2
                val pending = state.e
                state.e = 0.0f

                (first as (Float) -> Any?).invoke(pending)

                return Unit

            }
        }

    }

}

/*
 * Runs one of many actions chosen by the integer tag a_5, with b as the object that action works
 * on. Each branch casts b to the type its tag expects, so a tag paired with an object of another
 * type throws ClassCastException only when run() executes, not when the instance is built. Most
 * branches pass b straight to a single call, while tags 0, 2, 6, 21 and 26 do their work inline.
 * Any tag not matched from 0 to 27, including negative ones, reaches the else branch.
 */
package androidx.activity

import android.app.Activity
import android.os.Build
import android.webkit.WebView

import androidx.core.app.g_2
import androidx.core.app.h_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.r1_2
import androidx.work.CoroutineWorker

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.inmobi.media.a7_2
import com.inmobi.media.ed_2
import com.inmobi.media.f2_2
import com.inmobi.media.g1_2
import com.inmobi.media.ja_2
import com.inmobi.media.k0_2
import com.inmobi.media.k4_2
import com.inmobi.media.q8_2
import com.inmobi.media.qc_2
import com.inmobi.media.v2_2
import com.inmobi.media.wc_2
import com.inmobi.media.x0_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager

import java.io.ByteArrayInputStream
import java.util.ArrayList

import ag.IndexedRunnable
import ha.StreamUtils
import ixvelio.app.remove.customview.UnSeekableSeekBar
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

/**
 * Both fields are JvmField vals, so one instance always performs the same action on the same
 * object, however many times it is run.
 */
class p_2(@JvmField val b: Any, @JvmField val a_5: Int) : Runnable {
    override fun run() {
        when (a_5) {
            0 -> {
                // Tag 0 runs the pending runnable once and then clears it, so a later run of this
                // instance does nothing; if that runnable throws, holder.b is not cleared.
                val holder = b as q_2
                val pending = holder.b
                if (pending != null) {
                    pending.run()
                    holder.b = null
                }
            }
            1 -> t_2.a(b as t_2)
            2 -> {
                val activity = b as Activity
                // A finishing activity is left alone on every API level.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28 a reflective relaunch is tried first; every failure falls back to recreate()
                        val isAndroidOVersion = sdkInt == 26 || sdkInt == 27
                        val mStartedField = h_2.f
                        if ((!isAndroidOVersion || mStartedField != null) && (h_2.e != null || h_2.d != null)) {
                            try {
                                val pendingResults = h_2.c.get(activity)
                                // The second value is read only when the first is non-null; if
                                // either is null, control reaches the recreate() after the try.
                                val pendingResultData = if (pendingResults != null) h_2.b.get(activity) else null
                                if (pendingResults != null && pendingResultData != null) {
                                    val application = activity.application
                                    val activityCallbacks = g_2(activity)
                                    // The callbacks are registered before the relaunch call. The
                                    // finally block then posts their removal, so the removal is
                                    // queued even when the call throws.
                                    application.registerActivityLifecycleCallbacks(activityCallbacks)
                                    h_2.g.post(IndexedRunnable(1, activityCallbacks, pendingResults))
                                    try {
                                        if (isAndroidOVersion) {
                                            mStartedField.invoke(pendingResultData, pendingResults, null, null, 0, false, null, null, false, false)
                                        } else {
                                            // Below API 26 this branch calls recreate() while the
                                            // callbacks are registered and their removal is
                                            // queued.
                                            activity.recreate()
                                        }
                                    } finally {
                                        h_2.g.post(IndexedRunnable(2, application, activityCallbacks))
                                    }
                                    // Returning here skips the fallback. A throw from inside the
                                    // inner try is caught below and still ends in recreate().
                                    return
                                }
                            } catch (e: Throwable) {
                                // handled by the plain recreate below
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            // The constant 4 is passed together with the list.
            3 -> r1_2.a(4, b as ArrayList<*>)
            4 -> Fragment.b(b as Fragment)
            5 -> CoroutineWorker.c(b as CoroutineWorker)
            6 -> {
                val slider = b as BeforeAfterVideoSlider
                // The slider is sent back the progress read from its own seek bar.
                slider.updateSeekPosition((slider.binding.seekBar as UnSeekableSeekBar).progress)
            }
            7 -> a7_2.a(b as a7_2)
            8 -> ed_2.a(b as ed_2)
            9 -> f2_2.b_2.a.a(b as WebView)
            10 -> g1_2.a(b as g1_2)
            11 -> ja_2.a(b as ja_2)
            12 -> k0_2.c.a(b as k0_2)
            13 -> k4_2.a(b as k4_2)
            14 -> q8_2.a(b as q8_2)
            15 -> qc_2.a(b as qc_2)
            16 -> com.inmobi.media.r1_2.a(b as com.inmobi.media.r1_2)
            17 -> v2_2.a(b as v2_2)
            18 -> wc_2.a(b as wc_2)
            19 -> x0_2.b(b as com.inmobi.media.f_2)
            20 -> z2_2.b(b as z1_2)
            21 -> {
                val recycler = b as EpoxyRecyclerView
                // Clearing f first means a second run does nothing until f is set again. An
                // attached adapter is detached and kept in c.
                if (recycler.f) {
                    recycler.f = false
                    val storedAdapter = recycler.adapter
                    if (storedAdapter != null) {
                        recycler.swapAdapter(null, true)
                        recycler.c = storedAdapter
                    }
                    // The recycled view pool is cleared only when e_2.S returns true for the
                    // view's context.
                    if (com.bumptech.glide.e_2.S(recycler.context)) {
                        recycler.recycledViewPool.a()
                    }
                }
            }
            22 -> StreamUtils.process(b as ByteArrayInputStream)
            23 -> (b as com.facebook.f_2).a()
            24 -> com.facebook.internal.p_2.g(b as com.facebook.internal.p_2)
            // Tag 25 always passes true.
            25 -> (b as c_2).t(true)
            26 -> {
                val viewModel26 = b as i_2
                // The same popup-showing value is passed to t and also stored in m.
                val showDropDown = viewModel26.h.isPopupShowing
                viewModel26.t(showDropDown)
                viewModel26.m = showDropDown
            }
            27 -> (b as com.google.android.material.timepicker.e_2).m()
            else -> BiddingBaseManager.c(b as BiddingBaseManager)
        }
    }
}

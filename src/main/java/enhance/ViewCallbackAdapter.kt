/*
 * Acts as one adapter for several callback interfaces. Most methods cast wrapped to the type they
 * need and forward to it, so an instance only works through the methods that match what it wraps.
 * The calls cover window insets, Optional conversion, dialog dismissal, an OK label, rewarded-ad
 * rewards and no-arg reflective construction.
 */
package enhance

import android.app.Dialog
import android.view.View
import ads.RewardedAdHelper
import app.dialog.ActionButtonListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import e4.n2_2
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import yq.q0
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Optional

public class ViewCallbackAdapter : ActionButtonListener, w.t_2, wm.b_2, OnUserEarnedRewardListener, xs.m_2,
    e4.x_2, zi.n_2 {
    public var wrapped: Any? = null

    public constructor(wrapped: Any?) : super() {
        this.wrapped = wrapped
    }

    /**
     * Leaves wrapped null, so it must be assigned before any method that casts it runs.
     */
    public constructor() : super() {

    }

    public override fun p(view: View?, windowInsetsCompat: n2_2): n2_2 {
        // Copies a(), b() and c() into fields m, n and o of the wrapped object, then calls e(),
        // and returns the input unchanged.
        val insetA = windowInsetsCompat.a()
        (wrapped as ye.h_2).m = insetA
        (wrapped as ye.h_2).n = windowInsetsCompat.b()
        (wrapped as ye.h_2).o = windowInsetsCompat.c()
        (wrapped as ye.h_2).e()
        return windowInsetsCompat
    }

    public override fun convert(obj: Any?): Any? {
        // A null result becomes an empty Optional.
        return Optional.ofNullable((wrapped as xs.m_2).convert(obj as q0))
    }

    public override fun onClick(sheetDialog: Dialog?) {
        sheetDialog?.dismiss()
    }

    public override fun getLabel(): String {
        return (wrapped as EnhanceImageActivity).getString(R.string.common_ok)
    }

    public override fun get(i: Int): w.d0_2 {
        return wrapped as w.d0_2
    }

    public override fun onUserEarnedReward(
        rewardItem: RewardItem,
    ) {
        (wrapped as RewardedAdHelper).rewardListener.onUserEarnedReward()
    }

    public override fun construct(): Any? {
        val constructor = wrapped as Constructor<*>
        try {
            // An InvocationTargetException is rethrown with the constructor's own exception as
            // cause; an access failure becomes an AssertionError.
            return constructor.newInstance()
        } catch (e2: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e2)
        } catch (e3: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e3.targetException)
        } catch (e4: IllegalAccessException) {
            throw AssertionError(e4)
        }
    }
}

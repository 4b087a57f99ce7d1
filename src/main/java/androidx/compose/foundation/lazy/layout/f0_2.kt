/*
 * Turns a two-argument lambda call with a Composer into a call to one of many composable
 * functions, chosen by kind. Each instance stores two arguments, an int and the kind. invoke casts
 * p1 to Composer and the stored arguments back to the types its target expects, so a stored value
 * of the wrong type throws at that cast. Kind 0 calls e on an h0_2 and may skip its group, while
 * every other kind passes the stored int, with its lowest bit set, through p_2.Y.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import app.auth.LoginViewModel
import app.home.HomeUiState
import app.home.HomeViewModel
import app.home.PopupUiState
import app.services.ServiceUiKt
import app.home.util.HomeScreenUtils
import premium.Subscription
import lists.EmptyLists
import billing.BillingPlan
import kt.EditorService
import app.editor.AssetPickerActions
import mediapicker.library.SnapAsset
import kotlin.jvm.internal.Lambda
import kotlin.Unit as UnitValue
import app.premium.ui.PremiumUiHelpers
import app.picker.ui.PickerScreenKt as PickerScreen
import g1.t_2
import app.editor.dispatch.a1_2
import n0.l0_2
import e1.b_2
import w0.p_2
import popup.PopupComposables
import login.LoginComposables
import widgets.Widgets

class f0_2(
    val first: Any?,
    val second: Any?,
    val changed: Int,
    val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Builds kind 0 with the int given first and the h0_2 kept as first, so the kind 0 branch of
     * invoke can cast it back.
     */
    constructor(changed: Int, first: h0_2, second: Any?) : this(first, second, changed, 0)

    // For kind 0, changed holds the item index instead of the changed flags.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        if (kind == 0) {
            // p2 must be a non-null Number, and only its two lowest bits are read: 6 (bits 10)
            // skips when the composer is skipping, while 3 or 7 always reach e.
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                (first as h0_2).e(changed, second, composer, 0)
            }
            // Kind 0 returns here, so it never reaches the p_2.Y call below.
            return UnitValue
        }
        // This runs for every kind except 0; changed or 1 turns 4 into 5 and leaves 5 as 5 before
        // p_2.Y sees it.
        val i = p_2.Y(changed or 1)
        // Any kind outside 1 to 20, including a negative one set through the primary constructor,
        // falls to the y.h_2 branch.
        when (kind) {
            1 -> LoginComposables.LoginScreen(first as Function0<*>, second as LoginViewModel, composer, i)
            2 -> android.support.v4.media.session.b_2.c(first as List<*>, second as Function1<*, *>, composer, i)
            3 -> com.bumptech.glide.e_2.f(first as ArrayList<*>, second as Function1<*, *>, composer, i)
            4 -> j0.f_2.a(first as q2.f_2, second as List<*>, composer, i)
            5 -> a1_2.b(first as l0_2, second as b_2, composer, i)
            6 -> com.bumptech.glide.f_2.c(first as SnapAsset, second as Modifier, composer, i)
            7 -> com.bumptech.glide.f_2.o(first as Function0<*>, second as Function0<*>, composer, i)
            8 -> EmptyLists.PickerList(first as AssetPickerActions, second as Modifier, composer, i)
            9 -> PickerScreen.PickerScreen(first as AssetPickerActions, second as Modifier, composer, i)
            10 -> com.facebook.appevents.g_2.b(first as t_2, second as Collection<*>, composer, i)
            11 -> EmptyLists.PlanList(first as BillingPlan, second as Modifier, composer, i)
            12 -> PremiumUiHelpers.SubscriptionContent(first as Subscription, second as Modifier, composer, i)
            13 -> kotlin.jvm.internal.l_2.b(first as Function0<*>, second as AssetPickerActions, composer, i)
            // copyOf hands p_2.b a new array, so the stored array itself is never passed on.
            14 -> p_2.b((first as Array<ProvidedValue<*>>).copyOf(), second as Function2<*, *, *>, composer, i)
            15 -> p_2.a(first as ProvidedValue<*>, second as Function2<*, *, *>, composer, i)
            16 -> Widgets.WidgetContent(first as Modifier, second as Function1<*, *>, composer, i)
            17 -> PopupComposables.PopupContent(first as PopupUiState, second as AssetPickerActions, composer, i)
            18 -> HomeScreenUtils.HomeContent(first as Modifier, second as HomeViewModel, composer, i)
            19 -> ServiceUiKt.ServicesSection(first as HomeUiState, second as Modifier, composer, i)
            20 -> ServiceUiKt.ServiceItem(first as EditorService, second as Modifier, composer, i)
            else -> (first as y.h_2).a(second as y.b_2, composer, i)
        }
        return UnitValue;
    }
}

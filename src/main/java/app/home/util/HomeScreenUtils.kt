package app.home.util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.platform.LocalContext
import com.google.firebase.auth.EmailAuthCredential
import home.AnimationProgressProvider
import home.HomeController
import home.HomeLocals
import app.home.HomeNavigator
import home.HomePopup
import app.home.HomeUiState
import app.home.HomeViewModel
import home.ServiceDialogState
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.Serializable
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.melvovan.customview.strings.StringHolder

abstract class HomeScreenUtils {
    abstract fun getDisplayName(): String

    companion object {

        /**
         * Builds the scrolling content from scrollState and uiState and passes it, with a fling
         * object, to com.bumptech.glide.f_2.l. Each of the five parameters owns a 3-bit group in
         * changed: 6, 0x30, 0x180, 0xc00 and 0x6000. The function stores a restart lambda built
         * from the caller's original changed, not from dirty.
         */
        @JvmStatic
        fun MainContent(
            scrollState: d0.c0_2,
            uiState: HomeUiState,
            onBannerPositionChanged: Function1<Any?, Unit>,
            onMainButtonClick: Function0<Unit>,
            modifier: i1.o_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(1759158820)
            // A group the caller left at zero gets 4 when composer.f or composer.h returns true
            // for that argument and 2 otherwise; a group the caller already filled is kept as is.
            // scrollState's group is the lowest, so it adds 4 or 2 directly.
            var dirty = if ((changed and 6) == 0) (if (composer.f(scrollState)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(uiState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onBannerPositionChanged)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onMainButtonClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
            }
            // Skip when no input changed since the last composition
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                // The mask 0x2493 keeps bit 0 and the low bit of each group's 2 marker. 9362
                // equals 2+16+128+1024+8192, so the test passes only when every group carries the
                // 2 marker, no group carries the 4 marker, and bit 0 of changed is clear.
                composer.L()
            } else {
                // canScroll is the negation of scrollState.d(). It is also an input of the content
                // lambda below, so the lambda is rebuilt when it flips.
                val canScroll = !scrollState.d()
                val scrollChanged = composer.f(scrollState)
                var snapLayoutSlot = composer.G()
                val empty = w0.l_2.a
                // The snap layout object is rebuilt only when scrollState differs or the slot
                // still holds the empty marker w0.l_2.a. Otherwise the cached instance carries
                // over between passes.
                if (scrollChanged || snapLayoutSlot === empty) {
                    snapLayoutSlot = a0.d_2(scrollState, a0.q_2.b)
                    composer.b0(snapLayoutSlot)
                }
                val autoHorizontalSmoothScroll = snapLayoutSlot as a0.p_2
                val localDensity = composer.k(i2.p1_2.f) as d3.b_2
                val decaySpec = v.u0_2.a(composer)
                // Kotlin's Boolean `or` does not short-circuit, so composer.f runs on every input
                // on every pass. This keeps the slot reads in the same order each time.
                val flingInputsChanged = composer.f(autoHorizontalSmoothScroll) or composer.f(decaySpec)
                val densityChanged = composer.f(localDensity) or flingInputsChanged
                var flingSlot = composer.G()
                if (densityChanged || flingSlot === empty) {
                    // The same factory w.d_2.f supplies the default specs of animateToValue and
                    // scrollTo, called there with 0f and 7 instead of 400f and 5.
                    val snapSpec = w.d_2.f(400f, null, 5)
                    flingSlot = a0.k_2(autoHorizontalSmoothScroll, decaySpec, snapSpec)
                    composer.b0(flingSlot)
                }
                val fling = flingSlot as a0.k_2
                composer.S(1343355037)
                // All five inputs are checked with non-short-circuiting `or`. A change in any of
                // them, including canScroll, replaces the cached item lambda.
                val contentChanged = composer.f(uiState) or composer.h(onBannerPositionChanged) or
                    composer.h(onMainButtonClick) or composer.g(canScroll) or composer.f(scrollState)
                var contentSlot = composer.G()
                if (contentChanged || contentSlot === empty) {
                    val content = j7.s_2(1, uiState, onBannerPositionChanged, onMainButtonClick, scrollState, canScroll)
                    composer.b0(content)
                    contentSlot = content
                }
                val listContent = contentSlot as Function1<Any?, Unit>
                composer.p(false)
                // The packed argument moves modifier's group down from 0x6000 to 0xe and
                // scrollState's group up from 6 to 0x70. For example, modifier marked 4 (16384)
                // and scrollState marked 4 give (16384 shr 12 and 0xe) or (4 shl 3 and 0x70) = 4
                // or 32 = 36.
                com.bumptech.glide.f_2.l(
                    modifier, scrollState, null, false, null, null, fling, false, listContent, composer,
                    ((dirty shr 12) and 0xe) or ((dirty shl 3) and 0x70), 188
                )
            }
            // A restart object built from the original arguments and changed is stored in
            // restartScope.d. When composer.r() returns null, nothing is stored.
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = av.o_2(scrollState, uiState, onBannerPositionChanged, onMainButtonClick, modifier, changed)
            }
        }

        /**
         * Renders the whole home screen. It reads uiState, serviceState and popup from the view
         * model through com.facebook.appevents.n_2.i, remembers the dialog flag, banner position
         * and derived banner states, and nests a box and a background column. Optional layers are
         * added only when their flags in the state hold. Only bit 1 and group 0x30 of changed are
         * examined.
         */
        @JvmStatic
        fun HomeScreen(
            modifier: i1.o_2,
            viewModel: HomeViewModel,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(1320558694)
            val currentModifier: i1.o_2
            val currentViewModel: HomeViewModel
            // No composer comparison is made here. When group 0x30 of changed is empty, dirty gets
            // 0x16 (2, 4 and 16); otherwise it gets only 6. For example, changed = 0 gives dirty =
            // 22, and 22 and 0x13 = 18, so the skip path runs whenever composer.x() is true.
            val dirty = if ((changed and 0x30) == 0) changed or 0x16 else changed or 6
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
                currentModifier = modifier
                currentViewModel = viewModel
            } else {
                // composer.N() opens the defaults block that composer.q() closes below. Both
                // defaults must be assigned between the two calls.
                composer.N()
                val baseModifier = i1.l_2.a
                val resolvedViewModel: HomeViewModel
                // Defaults are resolved unless the defaults group is being skipped
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    currentModifier = modifier
                    resolvedViewModel = viewModel
                } else {
                    composer.S(-1072256281)
                    // A missing ViewModelStoreOwner or an unstarted container application throws
                    // IllegalStateException, which aborts composition instead of falling back.
                    val viewModelStoreOwner = e5.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val defaultExtras = ka.a_2.j(viewModelStoreOwner, composer)
                    val koinApplication = js.a_2.b
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    val rootScope = (koinApplication.b as rs.a_2).b
                    // Only an owner that is a j7.o_2 can supply arguments. When its a() returns a
                    // Bundle, extras built from that Bundle replace defaultExtras in the lookup.
                    val backStackEntry = if (viewModelStoreOwner is j7.o_2) viewModelStoreOwner else null
                    val arguments: Bundle? = backStackEntry?.a()
                    val argumentExtras = if (arguments != null) {
                        com.bumptech.glide.e_2.e0(arguments, viewModelStoreOwner)
                    } else {
                        null
                    }
                    val viewModelStore = viewModelStoreOwner.viewModelStore
                    // The model is fetched from the owner's store, keyed by HomeViewModel::class,
                    // with the root scope of the started application. The cast below throws
                    // ClassCastException if another type comes back.
                    val created = fj.m_2.s(
                        HomeViewModel::class,
                        viewModelStore,
                        null,
                        argumentExtras ?: defaultExtras,
                        null,
                        rootScope,
                        null
                    )
                    composer.p(false)
                    resolvedViewModel = created as HomeViewModel
                    currentModifier = baseModifier
                }
                composer.q()
                val uiState = com.facebook.appevents.n_2.i(resolvedViewModel.uiState, composer)
                var showDialogSlot = composer.G()
                val empty = w0.l_2.a
                // The dialog flag is created once with false and is rebuilt only when the slot is
                // empty, so its value carries over between passes. The dismiss lambda receives the
                // state object itself.
                if (showDialogSlot === empty) {
                    showDialogSlot = w0.p_2.N(false, w0.s0_2.e)
                    composer.b0(showDialogSlot)
                }
                val showDialog: w0.n2_2 = showDialogSlot as w0.x0_2
                composer.S(1597090368)
                // The dialog is composed only while the flag holds true. Its dismiss and action
                // lambdas are cached and rebuilt when the controller or navigator differ.
                if (showDialog.value as Boolean) {
                    val controller = composer.k(HomeLocals.LocalHomeController) as HomeController
                    val navigator = composer.k(HomeLocals.LocalHomeNavigator) as HomeNavigator
                    val dialogState = uiState.value as HomeUiState
                    composer.S(1343349002)
                    val dismissChanged = composer.f(showDialog) or composer.f(controller)
                    var dismissSlot = composer.G()
                    if (dismissChanged || dismissSlot === empty) {
                        dismissSlot = wn.f1_2(8, controller, showDialog)
                        composer.b0(dismissSlot)
                    }
                    val onDismiss = dismissSlot as Function0<Unit>
                    composer.p(false)
                    composer.S(1343349151)
                    val actionChanged = composer.h(navigator) or composer.f(controller)
                    var actionSlot = composer.G()
                    if (actionChanged || actionSlot === empty) {
                        actionSlot = uw.j(16, navigator, controller)
                        composer.b0(actionSlot)
                    }
                    val onAction = actionSlot as Function1<Any?, Unit>
                    composer.p(false)
                    to.v_2.a(dialogState, onDismiss, onAction, composer, 0)
                }
                composer.p(false)
                val context = composer.k(LocalContext) as Context
                var positionSlot = composer.G()
                // bannerPosition starts at 0f. bannerState wraps a lambda over context and
                // bannerPosition in w0.p_2.F, and showLimitedDeal wraps a lambda over bannerState
                // the same way. All three are keyed only on the empty marker, so they keep the
                // context captured in the first composition.
                if (positionSlot === empty) {
                    positionSlot = w0.p_2.L(0f)
                    composer.b0(positionSlot)
                }
                val bannerPosition = positionSlot as ParcelableSnapshotMutableFloatState
                var bannerSlot = composer.G()
                if (bannerSlot === empty) {
                    bannerSlot = w0.p_2.F(wn.f1_2(11, context, bannerPosition))
                    composer.b0(bannerSlot)
                }
                val bannerState = bannerSlot as w0.n2_2
                var limitedDealSlot = composer.G()
                if (limitedDealSlot === empty) {
                    limitedDealSlot = w0.p_2.F(n0.b0_2(bannerState, 2))
                    composer.b0(limitedDealSlot)
                }
                val showLimitedDeal = limitedDealSlot as w0.n2_2
                val fillMaxSize: i1.o_2 = androidx.compose.foundation.layout.d_2.c
                val boxModifier = com.facebook.appevents.g_2.s(currentModifier.j(fillMaxSize))
                val boxMeasurePolicy = c0.r_2.e(i1.b_2.a, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxMaterialized = com.bumptech.glide.c_2.w(boxModifier, composer)
                val nodeFactory = h2.k_2.b
                // composer.V() opens the box node. composer.l(nodeFactory) is called when
                // composer.O is true, and composer.e0() otherwise. Measure policy, locals, key
                // hash and modifier are then set in that order, and the node is closed by the
                // p(true) after the column.
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = h2.k_2.f
                w0.p_2.U(boxMeasurePolicy, setMeasurePolicy, composer)
                val setLocals = h2.k_2.e
                w0.p_2.U(boxLocals, setLocals, composer)
                val setCompositeKeyHash = h2.k_2.g
                // The composite key hash is written only when composer.O is true or the next slot
                // differs from boxHash.
                if (composer.O || composer.G() != boxHash) {
                    r9.a_2.n(boxHash, composer, boxHash, setCompositeKeyHash)
                }
                val setModifier = h2.k_2.d
                w0.p_2.U(boxMaterialized, setModifier, composer)
                // The background comes from a fixed asset path and is attached through the
                // modifier that the column below is built on.
                val background = ql.i4_2.A0("file:///android_asset/images/home_bg.webp", composer, 6)
                val crop = f2.j.a
                val backgroundModifier = androidx.compose.ui.draw.a_2.d(fillMaxSize, background, null, crop, 0f, null, 54)
                // The column node repeats the box's sequence with its own measure policy, hash and
                // modifier. It is closed by the first p(true) after the animated banner.
                val columnMeasurePolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = com.bumptech.glide.c_2.w(backgroundModifier, composer)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(columnMeasurePolicy, setMeasurePolicy, composer)
                w0.p_2.U(columnLocals, setLocals, composer)
                if (composer.O || composer.G() != columnHash) {
                    r9.a_2.n(columnHash, composer, columnHash, setCompositeKeyHash)
                }
                w0.p_2.U(columnMaterialized, setModifier, composer)
                val listState = d0.f0_2.a(composer)
                val mainController = composer.k(HomeLocals.LocalHomeController) as HomeController
                val navigatorLocal = HomeLocals.LocalHomeNavigator
                val mainNavigator = composer.k(navigatorLocal) as HomeNavigator
                val mainState = uiState.value as HomeUiState
                composer.S(1343350572)
                val positionChanged = composer.f(bannerPosition)
                var positionCallbackSlot = composer.G()
                if (positionChanged || positionCallbackSlot === empty) {
                    // The callback passed to MainContent captures bannerPosition, the same float
                    // state the bannerState lambda reads. It is rebuilt only when that state
                    // object differs.
                    positionCallbackSlot = t0.c3_2(bannerPosition, 15)
                    composer.b0(positionCallbackSlot)
                }
                val onBannerPositionChanged = positionCallbackSlot as Function1<Any?, Unit>
                composer.p(false)
                composer.S(1343350633)
                val mainButtonChanged = composer.h(mainNavigator) or composer.f(mainController)
                var mainButtonSlot = composer.G()
                if (mainButtonChanged || mainButtonSlot === empty) {
                    mainButtonSlot = wn.f1_2(9, mainNavigator, mainController)
                    composer.b0(mainButtonSlot)
                }
                val onMainButtonClick = mainButtonSlot as Function0<Unit>
                composer.p(false)
                // MainContent receives changed = 0, so every one of its parameter groups is
                // compared by the composer itself.
                MainContent(listState, mainState, onBannerPositionChanged, onMainButtonClick, c0.b0_2.c(fillMaxSize), composer, 0)
                // The banner shows only when uiState has a banner and no limited deal is active.
                // For example, a present banner with isLimitedDealActive true stays hidden.
                val showBanner = (uiState.value as HomeUiState).banner != null &&
                    !(uiState.value as HomeUiState).isLimitedDealActive
                val enterTransition = v.h0_2.a(null, 3)
                val exitTransition = v.h0_2.b(null, 3)
                val horizontalPadding = 16f
                // currentViewModel is set here so that the restart lambda at the end captures the
                // resolved model, not just the argument.
                currentViewModel = resolvedViewModel
                androidx.compose.animation.a_2.c(
                    showBanner,
                    androidx.compose.foundation.layout.c_2.k(baseModifier, horizontalPadding, 0f, horizontalPadding, 8f, 2),
                    enterTransition,
                    exitTransition,
                    null,
                    e1.c_2.b(1351438098, hu.n_2(resolvedViewModel, listState, context, uiState), composer),
                    composer,
                    1600902,
                    16
                )
                composer.p(true)
                composer.S(-1331549806)
                if (showLimitedDeal.value as Boolean) {
                    val dealNavigator = composer.k(navigatorLocal) as HomeNavigator
                    val isActive = (uiState.value as HomeUiState).isLimitedDealActive
                    val isEnabled = (uiState.value as HomeUiState).isLimitedDealEnabled
                    val startTime = (uiState.value as HomeUiState).limitedDealStartTime
                    val endTime = (uiState.value as HomeUiState).limitedDealEndTime
                    // These references carry the target member's name and JVM signature as
                    // strings. The strings must match clearLimitedDeal and openSettingScreen for
                    // the call to resolve.
                    val onClearDeal = ft.p_2(0, resolvedViewModel, HomeViewModel::class.java, "clearLimitedDeal", "clearLimitedDeal()V", 0, 19)
                    val onOpenSettings = ft.p_2(0, dealNavigator, HomeNavigator::class.java, "openSettingScreen", "openSettingScreen()V", 0, 20)
                    val colorHex = (uiState.value as HomeUiState).limitedDealColor
                    // A null limitedDealColor falls back to the fixed long passed to p1.p0.d. A
                    // non-null string goes through Color.parseColor, which throws
                    // IllegalArgumentException for text it cannot parse.
                    val dealColor = if (colorHex != null) p1.p0.c(Color.parseColor(colorHex)) else p1.p0.d(4294912696L)
                    composer.S(1343352499)
                    val dealClickChanged = composer.f(uiState) or composer.h(dealNavigator)
                    var dealClickSlot = composer.G()
                    if (dealClickChanged || dealClickSlot === empty) {
                        // The deal click lambda captures the uiState holder itself, not a snapshot
                        // value. It is rebuilt when that holder or the navigator changes.
                        dealClickSlot = wn.f1_2(10, dealNavigator, uiState)
                        composer.b0(dealClickSlot)
                    }
                    val onDealClick = dealClickSlot as Function0<Unit>
                    composer.p(false)
                    composer.S(1343352890)
                    val bannerChanged = composer.f(bannerState)
                    var dealDismissSlot = composer.G()
                    if (bannerChanged || dealDismissSlot === empty) {
                        // The same n0.b0_2 type that builds showLimitedDeal's lambda with 2 is
                        // built here with 1 over bannerState to form the dismiss action.
                        dealDismissSlot = n0.b0_2(bannerState, 1)
                        composer.b0(dealDismissSlot)
                    }
                    val onDealDismiss = dealDismissSlot as Function0<Unit>
                    composer.p(false)
                    te.c_2.d(
                        isActive, isEnabled, onClearDeal, startTime, endTime, onDealClick, onOpenSettings,
                        onDealDismiss, dealColor, null, composer, 0
                    )
                }
                composer.p(false)
                composer.S(1597094681)
                if ((uiState.value as HomeUiState).animationConfig.isAnimationEnabled) {
                    val animationUrl = (uiState.value as HomeUiState).animationConfig.animationUrl
                    // Both a null and a zero-length animationUrl skip the overlay, and so does
                    // isAnimationEnabled being false.
                    if (animationUrl != null && animationUrl.length != 0) {
                        val url = (uiState.value as HomeUiState).animationConfig.animationUrl ?: ""
                        val compositionResult = te.h_2.z(y9.o_2(url), composer)
                        val progress = te.c_2.h(
                            compositionResult.value as com.airbnb.lottie.k_2?,
                            if (hx.q0.s((uiState.value as HomeUiState).animationConfig.loop)) Int.MAX_VALUE else 1,
                            composer,
                            958
                        )
                        val composition = compositionResult.value as com.airbnb.lottie.k_2?
                        composer.S(1343353730)
                        val progressChanged = composer.f(progress)
                        var progressSlot = composer.G()
                        if (progressChanged || progressSlot === empty) {
                            // The provider is rebuilt only when the progress holder differs, which
                            // gives the drawing call a function it can read on each frame.
                            progressSlot = AnimationProgressProvider(progress, 0)
                            composer.b0(progressSlot)
                        }
                        val progressProvider = progressSlot as Function0<Float>
                        composer.p(false)
                        te.g_2.e(
                            composition, progressProvider, fillMaxSize, false, false, false, null, false, null,
                            crop, false, false, null, null, composer, 384, 6
                        )
                    }
                }
                composer.p(false)
                composer.p(true)
                val serviceState = com.facebook.appevents.n_2.i(resolvedViewModel.serviceState, composer)
                composer.S(1597095553)
                // The service dialog is composed while ServiceDialogState.isVisible is true.
                // openService is referenced by a JVM signature that takes a String, and the
                // dismiss lambda is rebuilt per view model.
                if ((serviceState.value as ServiceDialogState).isVisible) {
                    val serviceNavigator = composer.k(navigatorLocal) as HomeNavigator
                    val currentService = serviceState.value as ServiceDialogState
                    val onOpenService = ax.d_2(1, serviceNavigator, HomeNavigator::class.java, "openService", "openService(Ljava/lang/String;)V", 0, 13)
                    composer.S(1343354229)
                    val viewModelChanged = composer.h(resolvedViewModel)
                    var serviceDismissSlot = composer.G()
                    if (viewModelChanged || serviceDismissSlot === empty) {
                        serviceDismissSlot = ss.a_2(resolvedViewModel, 19)
                        composer.b0(serviceDismissSlot)
                    }
                    val onServiceDismiss = serviceDismissSlot as Function0<Unit>
                    composer.p(false)
                    t4.e_2.a(currentService, onOpenService, onServiceDismiss, null, composer, 0)
                }
                composer.p(false)
                // The current HomePopup, which may be null, and a dismissCurrentPopup reference
                // are always passed, so tb.w1_2.a handles the null case.
                tb.w1_2.a(
                    com.facebook.appevents.n_2.i(resolvedViewModel.popup, composer).value as HomePopup?,
                    ft.p_2(0, resolvedViewModel, HomeViewModel::class.java, "dismissCurrentPopup", "dismissCurrentPopup()V", 0, 21),
                    composer,
                    0
                )
            }
            // The restart object captures currentModifier and currentViewModel, which the skip
            // branch sets from the arguments and the main branch sets from the resolved values.
            val restartScope = composer.r()
            if (restartScope != null) {
                restartScope.d = androidx.compose.foundation.lazy.layout.f0_2(currentModifier, currentViewModel, changed, 18)
            }
        }

        /**
         * Animates one Float from `from` to `to` at initialVelocity. It wraps the values in a
         * w.a1_2 and a fresh w.n_2 state, and adapts updateAnimation through dq.q_2.
         * Long.MIN_VALUE makes runAnimation start from a scheduled first frame instead of a given
         * time.
         */
        @JvmStatic
        suspend fun animateToValue(
            from: Float,
            to: Float,
            initialVelocity: Float = 0f,
            animationSpec: w.m_2 = w.d_2.f(0f, null, 7),
            updateAnimation: Function2<Any?, Any?, Unit>
        ) {
            val typeConverter = w.n1_2.a
            val velocityVector = w.o_2(initialVelocity)
            val valueAnimation = w.a1_2(animationSpec, typeConverter, from, to, velocityVector)
            runAnimation(
                w.n_2(typeConverter, from, velocityVector, 56),
                valueAnimation,
                Long.MIN_VALUE,
                dq.q_2(updateAnimation)
            )
        }

        /**
         * Drives targetValue until the scope's running flag i turns false. The initial value and
         * velocity are sampled at play time 0. With Long.MIN_VALUE the first frame is scheduled;
         * otherwise a scope is built at the given time, framed at once and stored. A frame is
         * handed to tt.d_2.x when targetValue.b() is true, and otherwise to w0.p_2.I of the
         * coroutine context.
         */
        @JvmStatic
        suspend fun runAnimation(
            state: w.n_2,
            targetValue: w.h_2,
            initVelocityAndAnimationTimeNanoTime: Long,
            onFrame: Function1<Any?, Unit>
        ) {
            val initialValue = targetValue.g(0L)
            val initialVelocityVector = targetValue.c(0L)
            // Holds the animation scope once the first frame has been produced
            val lateInitScope = Ref.ObjectRef<w.l_2?>()
            try {
                if (initVelocityAndAnimationTimeNanoTime == Long.MIN_VALUE) {
                    val durationScale = getScaleFactor(coroutineContext)
                    val firstFrame = w.x0_2(
                        lateInitScope, initialValue, targetValue, initialVelocityVector, state, durationScale, onFrame
                    )
                    if (targetValue.b()) {
                        tt.d_2.x(firstFrame)
                    } else {
                        w0.p_2.I(coroutineContext).i(dq.q_2(7, firstFrame))
                    }
                } else {
                    // The given start time fills both time slots of the new scope. The scope is
                    // stored in lateInitScope only after doAnimationFrame has produced its first
                    // frame.
                    val scope = w.l_2(
                        initialValue,
                        targetValue.f(),
                        initialVelocityVector,
                        initVelocityAndAnimationTimeNanoTime,
                        targetValue.h(),
                        initVelocityAndAnimationTimeNanoTime,
                        n0.a0_2(2, state)
                    )
                    doAnimationFrame(
                        scope, initVelocityAndAnimationTimeNanoTime, getScaleFactor(coroutineContext), targetValue, state, onFrame
                    )
                    lateInitScope.element = scope
                }
                // The `!!` requires the scheduled first frame to have filled lateInitScope before
                // the loop starts. The duration scale is reread on each pass, so a scale change
                // takes effect during the animation.
                while (lateInitScope.element!!.i.value as Boolean) {
                    val durationScale = getScaleFactor(coroutineContext)
                    val nextFrame = w.y0_2(lateInitScope, durationScale, targetValue, state, onFrame)
                    if (targetValue.b()) {
                        tt.d_2.x(nextFrame)
                    } else {
                        w0.p_2.I(coroutineContext).i(dq.q_2(7, nextFrame))
                    }
                }
            } catch (e: CancellationException) {
                // On cancellation the scope's running flag is cleared. state.f is reset only when
                // scope.g equals state.d, which is the value updateState last copied from a scope.
                // The exception is rethrown so cancellation still propagates.
                val runningScope = lateInitScope.element
                if (runningScope != null) {
                    runningScope.i.value = false
                }
                val cancelledScope = lateInitScope.element
                if (cancelledScope != null && cancelledScope.g == state.d) {
                    state.f = false
                }
                throw e
            }
        }

        /**
         * Builds a w.x_2 from the spec, state.a, the current value and the velocity held in state.
         * waitForFullAnimation passes state.d as the start time; without it, Long.MIN_VALUE starts
         * from a scheduled frame.
         */
        @JvmStatic
        suspend fun flingTo(
            state: w.n_2,
            animationSpec: w.y_2,
            waitForFullAnimation: Boolean,
            onFlingEnd: Function1<Any?, Unit>
        ) {
            val value = state.b.value
            val velocity = state.c
            val flingToAnimation = w.x_2(animationSpec, state.a, value, velocity)
            runAnimation(state, flingToAnimation, if (waitForFullAnimation) state.d else Long.MIN_VALUE, onFlingEnd)
        }

        /**
         * Animates from the state's current value and velocity toward `to`, which may be null and
         * is passed to w.a1_2 unchecked. The start time is chosen as in flingTo, and onScrollToEnd
         * receives each frame.
         */
        @JvmStatic
        suspend fun scrollTo(
            state: w.n_2,
            to: Float?,
            animationSpec: w.m_2 = w.d_2.f(0f, null, 7),
            waitForFullAnimation: Boolean,
            onScrollToEnd: Function1<Any?, Unit> = w.z0_2.e
        ) {
            val value = state.b.value
            val scrollToAnimation = w.a1_2(
                animationSpec,
                state.a,
                value,
                to,
                state.c
            )
            runAnimation(state, scrollToAnimation, if (waitForFullAnimation) state.d else Long.MIN_VALUE, onScrollToEnd)
        }

        /**
         * When isPrimitives is false, the argument is returned untouched. Otherwise it must be a
         * uo.j, or the cast throws. A uo.i_2 with a non-null i has the dotted name from e().b()
         * turned into slash form, for example a.b.C into a/b/C, before uo.e_2.d.
         */
        @JvmStatic
        fun mapPrimitiveType(possiblyPrimitiveType: Any, isPrimitives: Boolean): Any {
            if (isPrimitives) {
                val type = possiblyPrimitiveType as uo.j
                if (type is uo.i_2) {
                    val primitiveType = type.i
                    if (primitiveType != null) {
                        val fqName = primitiveType.e().b().replace('.', '/')
                        return uo.e_2.d(fqName)
                    }
                }
                return type
            }

            return possiblyPrimitiveType
        }

        /**
         * Builds a com.android.billingclient.api.q_2 named PASSPORT_MAKER_HOMEPAGE_CLICK_TEMPLATE.
         * Its second argument is built from six template pairs: id under
         * StringHolder.templateIdKey, country, category taken from documentType, width, height and
         * unit. The pair type admits null values.
         */
        @JvmStatic
        fun buildTemplateClickEvent(template: PassportTemplate): com.android.billingclient.api.q_2 {
            val params = arrayOf<Pair<String, Any?>>(
                Pair(StringHolder.templateIdKey, template.id),
                Pair("country", template.country),
                Pair("category", template.documentType),
                Pair("width", template.width),
                Pair("height", template.height),
                Pair("unit", template.unit)
            )
            return com.android.billingclient.api.q_2(
                "PASSPORT_MAKER_HOMEPAGE_CLICK_TEMPLATE",
                com.bumptech.glide.c_2.d(*params)
            )
        }

        /**
         * A null stream is ignored. A RuntimeException from close is rethrown because its catch
         * comes first, while any other exception, such as IOException, is swallowed.
         */
        @JvmStatic
        fun closeQuietly(stream: FileInputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (rethrown: RuntimeException) {
                    throw rethrown
                } catch (ignored: java.lang.Exception) {
                }
            }
        }

        /**
         * An IntArray is widened element by element into a new LongArray, so [1, -2] becomes [1L,
         * -2L]. A LongArray is returned as the same instance, and null or any other type yields
         * null.
         */
        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val result = LongArray(serializable.size)
                for (index in serializable.indices) {
                    result[index] = serializable[index].toLong()
                }
                return result
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        /**
         * Play time is the frame time minus scope.c, divided by durationScale. For example,
         * frameTimeNanos 2_000_000, scope.c 1_000_000 and scale 0.5 give 2_000_000. A zero scale
         * skips the division and uses animation.e() instead. When animation.d reports completion,
         * the frame time is stored in scope.h and the running flag clears; then the state is
         * updated and onFrame is called.
         */
        @JvmStatic
        fun doAnimationFrame(
            scope: w.l_2,
            frameTimeNanos: Long,
            durationScale: Float,
            animation: w.h_2,
            state: w.n_2,
            onFrame: Function1<Any?, Unit>
        ) {
            val playTimeNanos = if (durationScale == 0f) {
                animation.e()
            } else {
                ((frameTimeNanos - scope.c) / durationScale).toLong()
            }
            // scope.g must be set first, because the completion branch copies it into scope.h and
            // updateState copies it into state.d.
            scope.g = frameTimeNanos
            scope.e.value = animation.g(playTimeNanos)
            scope.f = animation.c(playTimeNanos)
            if (animation.d(playTimeNanos)) {
                scope.h = scope.g
                scope.i.value = false
            }
            updateState(scope, state)
            onFrame.invoke(scope)
        }

        /**
         * Throws IllegalArgumentException unless EmailAuthCredential.d0 accepts emailLink.
         * Otherwise it builds the credential from email and emailLink, with the other arguments
         * null and false.
         */
        @JvmStatic
        fun createEmailLinkCredential(email: String?, emailLink: String?): EmailAuthCredential {
            if (!EmailAuthCredential.d0(emailLink)) {
                throw IllegalArgumentException(
                    "Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function"
                )
            }
            return EmailAuthCredential(email, null, emailLink, null, false)
        }

        /**
         * Reads the element keyed by i1.b_2.p from the coroutine context and takes its f() value,
         * or 1.0f when the element is absent. The negated >= test also throws for NaN, because NaN
         * >= 0 is false. For example, 0.0f passes and -0.5f throws.
         */
        @JvmStatic
        fun getScaleFactor(density: CoroutineContext): Float {
            val scaleFactor = (density.get(i1.b_2.p) as i1.p_2?)?.f() ?: 1.0f
            if (!(scaleFactor >= 0.0f)) {
                throw IllegalStateException("negative scale factor")
            }
            return scaleFactor
        }

        /**
         * Looks the name up as a string resource in this context's package. For a null or unknown
         * name, getIdentifier returns 0 and getString throws; that exception and any other are
         * turned into null.
         */
        @JvmStatic
        fun Context.getStringByName(name: String?): String? = try {
                resources.getString(
                    resources.getIdentifier(
                        name,
                        "string",
                        packageName
                    )
                )
            } catch (ex: Exception) {
                null
            }

        /**
         * Reads id, seq, from and to from each remaining row, starting at the cursor's current
         * position, and returns the y7.c_2 entries in their natural sorted order. The cursor is
         * not closed here. from and to are assigned to non-null String, so a SQL NULL in either
         * column throws at that assignment.
         */
        @JvmStatic
        fun readForeignKeys(cursor: Cursor): List<y7.c_2> {
            val idWindowIndex = cursor.getColumnIndex("id")
            val seqWindowIndex = cursor.getColumnIndex("seq")
            val tableWindowIndex = cursor.getColumnIndex("from")
            val onWindowIndex = cursor.getColumnIndex("to")
            val columns = kotlin.collections.builders.ListBuilder<y7.c_2>()

            while (cursor.moveToNext()) {
                val id = cursor.getInt(idWindowIndex)
                val seq = cursor.getInt(seqWindowIndex)
                val table: String = cursor.getString(tableWindowIndex)
                val firstLabel: String = cursor.getString(onWindowIndex)
                columns.add(y7.c_2(id, seq, table, firstLabel))
            }

            return columns.build().sorted()
        }

        @JvmStatic
        fun readIndexInfo(
            database: b8.d_2, table: String, markAsUnique: Boolean
        ): y7.d_2? {
            database.k("PRAGMA index_xinfo(`$table`)").use { cursor ->
                val seqnoIndex = cursor.getColumnIndex("seqno")
                val cidIndex = cursor.getColumnIndex("cid")
                val nameIndex = cursor.getColumnIndex("name")
                val descIndex = cursor.getColumnIndex("desc")
                if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                    return null
                }
                val indexColumns = TreeMap<Int, String>()
                val indexOrders = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    val cid = cursor.getInt(cidIndex)
                    if (cid < 0) {
                        continue
                    }
                    val seq = cursor.getInt(seqnoIndex)
                    val columnName: String = cursor.getString(nameIndex)
                    val order = if (cursor.getInt(descIndex) > 0) "DESC" else "ASC"
                    indexColumns[seq] = columnName
                    indexOrders[seq] = order
                }
                return y7.d_2(
                    table,
                    indexColumns.values.toList(),
                    indexOrders.values.toList(),
                    markAsUnique
                )
            }
        }

        /**
         * Reads the whole raw resource as UTF-8 text. use closes the reader, and with it the
         * stream, even when reading fails.
         */
        @JvmStatic
        fun readRawResource(cls: Resources, resId: Int): String {
            cls.openRawResource(resId)
                .bufferedReader(Charsets.UTF_8).use { return it.readText() }
        }

        /**
         * Builds a wn.b0_2 for the receiver's class from its Metadata annotation. It returns null
         * when the annotation is absent, when data1 is empty or when no descriptor results. data1
         * is converted to bytes by ap.a_2.a. The name resolver reads from the stream first, with
         * data2 as strings, and the message parser continues on the same stream, so this order
         * must be kept.
         */
        @JvmStatic
        fun kotlin.jvm.internal.h_2.reflect(): wn.b0_2? {
            val metadata = this.javaClass.getAnnotation(Metadata::class.java) ?: return null
            val data = metadata.data1
            if (data.isEmpty()) {
                return null
            }
            val strings = metadata.data2
            val bytes = ap.a_2.a(data)
            val input = ByteArrayInputStream(bytes)
            val registry = ap.h_2.a
            val nameResolver = ap.h_2.h(input, strings)
            val parser: cp.w_2 = wo.y_2.s
            val codedInput = cp.f_2(input)
            val message = parser.a(codedInput, registry) as cp.b_2
            // If codedInput.a(0) throws cp.r_2, the parsed message is attached as e.a before the
            // exception is rethrown.
            try {
                codedInput.a(0)
            } catch (e: cp.r_2) {
                e.a = message
                throw e
            }
            // A message with missing required fields is rejected
            if (!message.isInitialized()) {
                // The thrown error carries the message of an ab.h0_2 built with 7 and false, and
                // also has the partially built message attached.
                val error = cp.r_2(ab.h0_2(7, false).message)
                error.a = message
                throw error
            }
            val proto = message as wo.y_2
            // metadataVersion is passed together with a flag taken from bit 8 of extraInt.
            val metadataVersion = ap.f_2(metadata.metadataVersion, (metadata.extraInt and 8) != 0)
            val lambdaClass = this.javaClass
            val descriptor = wn.q1_2.f(
                lambdaClass, proto, nameResolver, ag.c_2(proto.m), metadataVersion, vn.a_2.a
            ) as go.p0?
            if (descriptor != null) {
                return wn.b0_2(wn.a_2.b, descriptor)
            }
            return null
        }

        /**
         * Resolves the attribute in the context's theme with the third argument true. It returns
         * the filled TypedValue, or null when resolveAttribute returns false.
         */
        @JvmStatic
        fun resolveThemeAttribute(attributeResId: Int, context: Context): TypedValue? {
            val resolvedAttribute = TypedValue()
            return if (context.theme.resolveAttribute(
                    attributeResId, resolvedAttribute, true
                )
            ) resolvedAttribute else null
        }

        @JvmStatic
        fun resolveBooleanAttribute(
            context: Context, attributeResId: Int, fallback: Boolean
        ): Boolean {
            val resolvedAttribute = resolveThemeAttribute(attributeResId, context)
            // Only a resolved value whose type field equals 18 is read, and any non-zero data
            // counts as true. An unresolved attribute or any other type returns fallback.
            return if (resolvedAttribute != null && resolvedAttribute.type == 18) resolvedAttribute.data != 0 else fallback
        }

        @JvmStatic
        fun requireThemeAttribute(
            context: Context, attributeResId: Int, callingComponentName: String?
        ): TypedValue {
            // When the attribute does not resolve, this throws IllegalArgumentException naming the
            // caller and the attribute's resource name. getResourceName can itself throw for an
            // unknown id while the message is being built.
            return resolveThemeAttribute(attributeResId, context) ?: throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    callingComponentName,
                    context.resources.getResourceName(attributeResId)
                )
            )
        }

        /**
         * True when firstBytes begins with every byte of bytes. A null bytes gives false, an empty
         * bytes gives true, and a bytes longer than firstBytes gives false. For example, [1,2,3]
         * with [1,2] is true, while [1,3] fails at index 1.
         */
        @JvmStatic
        fun startsWithBytes(firstBytes: ByteArray, bytes: ByteArray?): Boolean {
            if (bytes == null) {
                return false
            }
            if (firstBytes.size < bytes.size) {
                return false
            }
            for (i in bytes.indices) {
                if (firstBytes[i] != bytes[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun updateState(scope: w.l_2, state: w.n_2) {
            // The value is copied first, then the velocity into state.c's existing vector, whose
            // size b() bounds the loop.
            state.b.value = scope.e.value
            val stateVelocity = state.c
            val scopeVelocity = scope.f
            val size = stateVelocity.b()
            // Copy the velocity vector component by component
            for (i in 0 until size) {
                stateVelocity.e(scopeVelocity.a(i), i)
            }
            state.e = scope.h
            // state.d is later compared with a scope's g when runAnimation handles cancellation,
            // and state.f mirrors the scope's running flag.
            state.d = scope.g
            state.f = scope.i.value as Boolean
        }
    }
}

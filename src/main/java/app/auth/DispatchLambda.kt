/*
 * Runs one of several unrelated actions chosen by a fixed integer id, using two captured
 * references whose types depend on that id. Each id from 0 to 28 has its own branch, and any other
 * id falls to the last branch. Every branch casts ref1 and ref2 to the types it expects, so
 * passing the wrong pair for an id throws ClassCastException. Some branches build and return an
 * object, such as a player selector, a view model, a frame layout or a descriptor. The others
 * change views, state or listeners, or log events, and return Unit.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.layout.k1_2
import androidx.core.app.q0
import androidx.lifecycle.ViewModelStoreOwner
import category.DownloadViewModel
import app.template.category.TemplateCategoryFragment
import app.template.category.TemplateControllerFactory
import app.collage.CollageItemView
import editor.BaseFragment
import editor.UploadViewModel
import app.remove.enhance.TaskLifecycleObserver
import app.remove.home.HomeTemplateFragment
import home.OwnerProducerLambda
import homepage.HomeViewModel
import app.media.ui.DualPlayerSelector
import media.SliderCallback
import app.onboarding.OnboardingViewModel
import app.onboarding.WalkthroughUiState
import minebex.MineBexListener
import providers.ProviderLambda
import removebg.RemoveBgFragment
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import template.TemplateBaseViewModel
import template.TemplateFragment
import template.TemplateViewModel
import app.viewmodel.ScopedViewModelFactory
import kotlin.reflect.KClass

/**
 * A call site picks the branch through id and supplies the matching references; nothing here
 * checks that the two agree.
 */
class DispatchLambda(
    val id: Int,
    val ref1: Any?,
    val ref2: Any?,
) : () -> Any? {
    /**
     * The when expression is the function result; branches that only have side effects end with
     * Unit so the result is never null by accident.
     */
    override fun invoke(): Any? = when (id) {
        0 -> {
            // The captured callback runs first, and only then is a(8, false, true) called on ref2,
            // so anything the callback changes is already in place for that call.
            val handlePress = ref1 as () -> Any?
            handlePress()
            (ref2 as androidx.compose.ui.focus.b_2).a(8, false, true)
            Unit
        }

        1 -> {
            val owner = ref2 as BeforeAfterVideoSlider
            val firstPlayerProvider = SliderCallback(owner, 0)
            val secondPlayerProvider = SliderCallback(owner, 0)
            // Returns a new DualPlayerSelector built from the context in ref1 and the two
            // providers created above.
            DualPlayerSelector(ref1 as Context, firstPlayerProvider, secondPlayerProvider)
        }

        2 -> {
            val serviceModule = ref1 as bo.g_2
            val module = serviceModule.a
            // The descriptor comes from calling the module's function b on its own field a.
            val serviceDescriptor = serviceModule.b.invoke(module) as co.j
            val moduleInfo = bo.g_2.g
            val parameters = listOf(module.d.e())
            val additionalModule = ref2 as rp.l_2

            val additionalService = go.n_2(serviceDescriptor, moduleInfo, 4, 2, parameters, additionalModule)
            // Z needs an object that wraps both the additional module and the new instance, so the
            // instance has to be built before Z is called; after Z it is returned.
            additionalService.Z(bo.a_2(additionalModule, additionalService), emptySet(), null)
            additionalService
        }

        3 -> {
            val componentActivityReference = ref1 as bo.j
            val module = componentActivityReference.k()
            val additionalModule = ref2 as rp.l_2

            // Returns a new bo.p_2 built from the reference's k() result, the module in ref2 and a
            // ProviderLambda with id 8 that captures the same reference.
            bo.p_2(
                module,
                additionalModule,
                ProviderLambda(componentActivityReference, 8),
            )
        }

        4 -> {
            val holder = ref1 as bo.p_2
            val holderInfo = holder.g()

            val info = holderInfo.a
            val holderInfoType = bo.g_2.h

            val additionalModule = ref2 as rp.l_2
            val parametersDefinition = holder.g().a
            // info and parametersDefinition both read field a of holder.g(), so the two values
            // passed on come from the same source.
            z1.c_2.s(info, holderInfoType, ag.m_2(additionalModule, parametersDefinition)).g()
        }

        5 -> {
            val javaClass = ref1 as qo.i_2
            val context = javaClass.j
            val components = context.c as po.a_2
            // Copies every component except the one at field g.
            val copiedComponents = po.a_2(
                components.a,
                components.b,
                components.c,
                components.d,
                components.e,
                components.f,
                components.h,
                components.i,
                components.j,
                components.k,
                components.l,
                components.m,
                components.n,
                components.o,
                components.p,
                components.q,
                components.r,
                components.s,
                components.t,
                components.u,
                components.v,
                components.w,
            )
            // The copied components are wrapped together with the original context's d and e
            // fields, so only the component set changes.
            val copiedContext = r9.z2_2(copiedComponents, context.d as po.e_2, context.e as Lazy<Nothing>)
            val containingDeclaration = javaClass.d_4()
            // Returns a new qo.i_2 that keeps the original's declaration and h field but uses the
            // copied context and the descriptor in ref2.
            qo.i_2(copiedContext, containingDeclaration, javaClass.h, ref2 as co.e_2)
        }

        6 -> {
            val viewModel = ref1 as OnboardingViewModel

            var previous: Any?
            var currentValue: WalkthroughUiState
            var next: WalkthroughUiState
            // Compare-and-set retry loop: it reads the current state, builds a copy with the third
            // field set to true, and writes it only if j(previous, next) finds the value
            // unchanged. If another writer gets in between, it reads again and retries.
            do {
                val stateFlow = viewModel.savedState
                previous = stateFlow.value
                currentValue = previous as WalkthroughUiState
                next = WalkthroughUiState(currentValue.walkthroughData, currentValue.service, true)
            } while (!stateFlow.j(previous, next))

            // The step parameter is derived from ref2's j() value with the prefix "step_" and goes
            // into a bundle that is logged as the next-click event.
            val step = Pair("step", h2.e0_2.i((ref2 as f0.e_2).j(), "step_"))
            val bundle = com.bumptech.glide.c_2.d(step)
            wf.a_2.a()
                .a.zzy("ONBOARD_WALKTHROUGH_CLICK_NEXT", bundle)
            Unit
        }

        7 -> {
            // The view-model store comes from the owner the provider lambda returns when invoked,
            // not from the fragment itself.
            val viewModelStore = ((ref2 as ProviderLambda).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = ref1 as TemplateFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            // Passes the view-model class, the store, the fragment's default creation extras and a
            // scope derived from the fragment to fj.m_2.t and returns its result; ids 8, 9, 10, 14
            // and 24 follow the same pattern with other classes and stores.
            fj.m_2.t(TemplateViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        8 -> {
            // Here the store comes from the fragment held by the controller factory.
            val viewModelStore = (ref2 as TemplateControllerFactory).fragment.viewModelStore
            val fragment = ref1 as TemplateCategoryFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            fj.m_2.t(DownloadViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        9 -> {
            val viewModelStore = ((ref2 as OwnerProducerLambda).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = ref1 as HomeTemplateFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            fj.m_2.t(TemplateBaseViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        10 -> {
            val viewModelStore = ((ref2 as OwnerProducerLambda).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = ref1 as HomeTemplateFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            fj.m_2.t(HomeViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        11 -> {
            // Reads the current state value and the items list's current IntRange, then returns a
            // new e0.i_2 built from the list, that content and a k1_2 made from the range and
            // content; id 12 does the same with the f0 types.
            val content = (ref1 as w0.e0_2<*>).value as e0.h_2
            val itemsList = ref2 as e0.z_2
            val nearestRange = itemsList.b.f.value as IntRange
            e0.i_2(
                itemsList,
                content,
                k1_2(nearestRange, content),
            )
        }

        12 -> {
            val content = (ref1 as w0.e0_2<*>).value as f0.u_2
            val itemsList = ref2 as f0.e_2
            val nearestRange = itemsList.c.f.value as IntRange
            f0.v_2(
                itemsList,
                content,
                k1_2(nearestRange, content),
            )
        }

        // Delegates to the factory's static create with the factory and the requested class.
        13 -> ScopedViewModelFactory.create(ref1 as ScopedViewModelFactory, ref2 as KClass<*>)

        14 -> {
            // The store is read from the ProviderLambda's ref1 field directly; the lambda is not
            // invoked.
            val viewModelStore = ((ref2 as ProviderLambda).ref1 as BaseFragment).viewModelStore
            val fragment = ref1 as BaseFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            fj.m_2.t(UploadViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        15 -> {
            // Returns ref1 when it is non-null. Otherwise it returns fj.m_2.c(0L, ...) only if
            // ref2.O0().m is true, and null in every other case.
            val baseObserver = ref1 as o1.d_2?
            baseObserver
                ?: (ref2 as h2.f1_2)
                    .takeIf { it.O0().m }
                    ?.let { fj.m_2.c(0L, xb.c_2.D(it.c)) }
        }

        16 -> {
            val classDescriptor = ref1 as go.s0_2
            val storageManager = classDescriptor.C
            val declarationDescriptor = ref2 as co.d_2
            val annotations = (declarationDescriptor as q0).annotations
            val substitutedConstructor = declarationDescriptor as go.x_2
            val kind = substitutedConstructor.kind
            val typeAlias = classDescriptor.D
            val source = typeAlias.b()
            // The new constructor descriptor is created first, but it is returned only if a
            // substitutor can be built from the type alias.
            val typeAliasConstructor: go.x_2 = go.s0_2(
                storageManager,
                classDescriptor.D,
                declarationDescriptor,
                classDescriptor,
                annotations,
                kind,
                source,
            )
            // With no K0() value there is no substitutor, and the branch returns null.
            val substitutor = if (typeAlias.K0() == null) null else sp.v0_2.d(typeAlias.L0())
            if (substitutor != null) {
                var dispatchReceiver: go.d_2? = null
                val receiver = substitutedConstructor.i
                if (receiver != null) {
                    // A dispatch receiver exists only when the source constructor has one; it is
                    // substituted before being passed on.
                    dispatchReceiver = (receiver as go.d_2).h(substitutor)
                }
                typeAliasConstructor.P0(
                    null,
                    dispatchReceiver,
                    typeAlias.i(),
                    classDescriptor.w(),
                    classDescriptor.g!!,
                    1,
                    typeAlias.e,
                )
                typeAliasConstructor
            } else {
                null
            }
        }

        17 -> {
            (ref1 as BeforeAfterImageSlider).loadImage(ref2 as String, false)
            Unit
        }

        18 -> {
            val dispatcherNode = (ref1 as h2.h0_2).w_3
            // Bit 8 of the aggregate mask on the head node is checked first, so the whole walk is
            // skipped when no node in the chain has that bit.
            if (((dispatcherNode.f as i1.n_2).d and 8) != 0) {
                val block = ref2 as kotlin.jvm.internal.Ref.ObjectRef<o2.j>
                var delegatingNode: i1.n_2? = dispatcherNode.e as h2.u1_2?
                // Applies every semantics node of the chain to the shared configuration.
                while (delegatingNode != null) {
                    if ((delegatingNode.c and 8) != 0) {
                        var node: i1.n_2? = delegatingNode
                        // target is a stack created lazily with capacity 16, only when a
                        // delegating node has more than one matching delegate.
                        var target: y0.d_2<i1.n_2>? = null
                        while (node != null) {
                            if (node is h2.t1_2) {
                                // When u() is true, a fresh configuration replaces the shared one
                                // with c set to true, so later nodes write into the new object.
                                if (node.u()) {
                                    val configuration = o2.j()
                                    block.element = configuration
                                    configuration.c = true
                                }
                                if (node.s0()) {
                                    block.element.b = true
                                }
                                node.j(block.element)
                            } else if ((node.c and 8) != 0 && node is h2.o_2) {
                                // Delegates are walked through f. With exactly one matching
                                // delegate the walk moves straight to it without using the stack;
                                // with more, the held node and each later match are pushed. For
                                // delegates A (bit 8), B (none) and C (bit 8), A is held at count
                                // 1; at C the count becomes 2, so A and then C are pushed and node
                                // is cleared.
                                var delegateNode = node.o
                                var selfAdjustingNodeCount = 0
                                while (delegateNode != null) {
                                    if ((delegateNode.c and 8) != 0) {
                                        selfAdjustingNodeCount++
                                        if (selfAdjustingNodeCount == 1) {
                                            node = delegateNode
                                        } else {
                                            if (target == null) {
                                                target = y0.d_2(arrayOfNulls<i1.n_2>(16))
                                            }
                                            if (node != null) {
                                                target.b(node)
                                                node = null
                                            }
                                            target.b(delegateNode)
                                        }
                                    }
                                    delegateNode = delegateNode.f
                                }
                                if (selfAdjustingNodeCount == 1) continue
                            }
                            // The next node is taken from the stack through h2.g_2.c; with no
                            // stack this ends the inner walk.
                            node = h2.g_2.c(target)
                        }
                    }
                    delegatingNode = delegatingNode.e
                }
            }
            Unit
        }

        19 -> {
            // The callback from a.c() is invoked only when present, with a new h2.t0_2 wrapping
            // ref2.
            val invoke = (ref1 as h2.q1_2).a.c()
            if (invoke != null) {
                invoke(h2.t0_2(ref2 as h2.u0_2))
            }
            Unit
        }

        20 -> {
            val countryCodeState = ref2 as w0.x0_2<Boolean>
            // The state flag is set before the event is logged, with ref1's string as the
            // country_code parameter.
            countryCodeState.value = true
            val screenType = ref1 as String

            val countryCode = Pair("country_code", screenType)
            val bundle = com.bumptech.glide.c_2.d(countryCode)
            wf.a_2.a()
                .a.zzy("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_COUNTRY", bundle)
            Unit
        }

        21 -> {
            (ref1 as NorviTraHomeComposeActivity).handleSelectedImage(ref2 as Uri)
            Unit
        }

        22 -> {
            FrameLayout(ref1 as Context)
                .apply {
                    // The layout fills its parent and clips its content to the outline supplied by
                    // the collage item view in ref2.
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                    clipToOutline = true
                    outlineProvider = CollageItemView.createOutlineProvider(ref2 as CollageItemView)
                }
        }

        23 -> {
            val callbacks = (ref1 as MineBexCanvasView).collageCallbacks
            // Nothing happens, and no event is logged, when the canvas has no callbacks set.
            if (callbacks != null) {
                val listener = callbacks as MineBexListener
                val itemView = ref2 as CollageItemView
                // The key is read with false as its default; on the first tap the frame guide is
                // shown and the key is set to true, so later taps skip the guide.
                val guideShown = hx.q0.c(v8.f_2.p(), "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE", false)
                val activity = listener.activity
                if (!guideShown) {
                    activity.frameGuide?.setVisible(true)
                    hx.q0.x(v8.f_2.p(), "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE", true)
                }
                // The tapped item's data is selected in the activity's view model, and the
                // frame-click event is logged with an empty bundle.
                activity.viewModel.selectCollageItem(itemView.collageItemData)
                wf.a_2.a()
                    .a.zzy("COLLAGE_CLICK_FRAME", Bundle())
            }
            Unit
        }

        24 -> {
            val viewModelStore = ((ref2 as ProviderLambda).ref1 as RemoveBgFragment).viewModelStore
            val fragment = ref1 as RemoveBgFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = xb.c_2.m(fragment)
            fj.m_2.t(UploadViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
        }

        // Delegates the key event to the static handler g on the owner view.
        25 -> i2.w_2.g(ref1 as i2.w_2, ref2 as KeyEvent)

        26 -> {
            val ownerView = ref1 as i2.w_2
            val androidViewsHandler = ownerView.`getAndroidViewsHandler$ui_release`()
            val bodyContentView = ref2 as g3.o_2
            // The view is removed from the handler first, then from both maps: removing it from
            // holderToLayoutNode yields its node, and that node is then removed from
            // layoutNodeToHolder so neither map keeps a stale entry.
            androidViewsHandler.removeViewInLayout(bodyContentView)

            val layoutNodeToHolder = ownerView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
            val node = ownerView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(bodyContentView)
            layoutNodeToHolder.remove(node)
            // 0 is Android's IMPORTANT_FOR_ACCESSIBILITY_AUTO, so the detached view's
            // accessibility importance is reset to the default.
            bodyContentView.importantForAccessibility = 0
            Unit
        }

        27 -> {
            val container = ref1 as i2.q2_2

            val onAfterVisible = container.e
            val onBeforeVisible = container.f

            val listenerEndPosition = container.c
            val listenerStartPosition = container.d

            // Each offset is the provider's current value minus the value recorded last time. With
            // a recorded c of 10f and a provider now returning 25f, the start offset is 15f. With
            // no recorded value, the offset is 0f.
            val nextPositionStart =
                if (onAfterVisible != null && listenerEndPosition != null) {
                    ((onAfterVisible.a as () -> Any?)() as Number).toFloat() - listenerEndPosition
                } else {
                    0f
                }
            val nextPositionEnd =
                if (onBeforeVisible != null && listenerStartPosition != null) {
                    ((onBeforeVisible.a as () -> Any?)() as Number).toFloat() - listenerStartPosition
                } else {
                    0f
                }
            // The scroll handling runs only when at least one offset is non-zero, so the first
            // call, which has nothing recorded, only stores values.
            if (nextPositionStart != 0f || nextPositionEnd != 0f) {
                val blackList = container.a
                val obj = ref2 as i2.h0_2
                val translationY = obj.E(blackList)
                val offsetDurationContainer = obj.t().f(obj.n) as i2.s2_2?
                if (offsetDurationContainer != null) {
                    try {
                        val accessibilityNode = obj.o
                        if (accessibilityNode != null) {
                            accessibilityNode.w(obj.k(offsetDurationContainer))
                        }
                    } catch (e: IllegalStateException) {
                        // The focused node may no longer be reportable; ignore.
                    }
                }

                // The view is invalidated whenever an offset changed, even if no measurement is
                // found below.
                obj.d.invalidate()
                val viewMeasurement = obj.t().f(translationY) as i2.s2_2?
                val onePixelRound = viewMeasurement?.a?.c

                // Both providers are registered for the translated id and A is called only when a
                // measurement with a non-null a.c exists.
                if (onePixelRound != null) {
                    if (onAfterVisible != null) {
                        obj.q.i(translationY, onAfterVisible)
                    }
                    if (onBeforeVisible != null) {
                        obj.r.i(translationY, onBeforeVisible)
                    }
                    obj.A(onePixelRound)
                }
            }
            // The current provider values are always stored into c and d, so the next call
            // measures its offsets from these.
            if (onAfterVisible != null) {
                container.c = (onAfterVisible.a as () -> Any?)() as Float?
            }
            if (onBeforeVisible != null) {
                container.d = (onBeforeVisible.a as () -> Any?)() as Float?
            }
            Unit
        }

        28 -> {
            (ref1 as i2.a_2).removeOnAttachStateChangeListener(ref2 as hx.t0_2)
            Unit
        }

        else -> {
            val dynamicDialog = ref2 as TaskLifecycleObserver
            (ref1 as androidx.lifecycle.s_2).c(dynamicDialog)
            Unit
        }
    }
}

/*
 * Each case of this zero-argument function object casts `receiver` to the type that case expects,
 * then reads, builds or triggers something on it and returns the result. Cases that only cause
 * side effects return Unit. `caseIndex` is fixed at construction and chooses the case. For
 * example, `NestedScrollDelegate` builds one with index 0 so that invoking it reads its own
 * `scope`. The cases share no state with one another. A receiver of the wrong type fails with a
 * ClassCastException, and any index above 28 falls through to the `ParameterSet` cast.
 */
package app.bridge

import androidx.activity.f0_2
import androidx.activity.r_2
import androidx.compose.foundation.lazy.layout.i1_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.lifecycle.g1_2
import androidx.work.WorkerParameters
import builtins.BuiltInsLoader
import builtins.BuiltInsSettings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.a1_2
import config.Config
import config.ConfigBuilder
import config.ConfigInitializer
import config.ConfigProperty
import ea.ET.LKMTdMQjLtrHAF
import editor.PurchaseManager
import fragment.HostFragment
import geometry.PackedOffset
import holder.ValueHolder
import host.HostActivity
import host.HostArgs
import host.HostViewModel
import inject.ScopeLookup
import injection.ParameterSet
import invalidation.InvalidationManager
import invalidation.InvalidationTarget
import java.lang.reflect.Modifier
import keys.DefaultKey
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.t_2
import kotlin.properties.ReadOnlyProperty
import layout.NodeState
import layout.SubcompositionHost
import listeners.LayerEventListener
import loading.LoadingHost
import lookup.LazyLookup
import model.ItemSource
import modifier.ModifierNode
import node.InvalidatableNode
import node.TreeNode
import params.InjectionParameters
import pointer.PointerState
import popup.PopupHost
import result.EditorResult
import scroll.ListScrollState
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.LayerUpdateTask
import state.EditorViewModel
import tasks.TaskLauncher
import types.TypeArgument
import viewmodel.ViewModelResolver

class DispatchLambda(val receiver: Any?, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> (receiver as NestedScrollDelegate).scope
        1 -> (receiver as CollageItemData).nestedScope()
        2 -> {
            val tracker = receiver as PointerState
            // The packed position is mapped only when it differs from the fixed constant and is
            // not infinite. Otherwise the result is null.
            if ((tracker.position.value as PackedOffset).packedValue != 9205357640488583168L &&
                !PackedOffset.isInfinite((tracker.position.value as PackedOffset).packedValue)
            ) {
                tracker.mapper.map((tracker.position.value as PackedOffset).packedValue)
            } else {
                null
            }
        }
        3 -> (receiver as Array<Any?>).iterator()
        4 -> (receiver as Iterable<Any?>).iterator()
        5 -> {
            (receiver as f0_2).c()
            Unit
        }
        6 -> i1_2(receiver as ListScrollState, emptyList())
        7 -> (receiver as ValueHolder).current()
        8 -> {
            val loader = receiver as BuiltInsLoader
            // The settings computation can be used once. A null computation means it was never set
            // or was already consumed, and either case ends in AssertionError.
            val computation = loader.settingsComputation
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = computation.invoke() as BuiltInsSettings
            // Clearing the computation after the first successful read makes a second invoke on
            // the same loader throw the AssertionError above.
            loader.settingsComputation = null
            settings
        }
        9 -> (receiver as ParcelableSnapshotMutableFloatState).l()
        10 -> (receiver as HostFragment).requireActivity()
        11 -> ((receiver as EditorViewModel).factory as (Any?) -> Any?).invoke(DefaultKey) as EditorResult
        12 -> {
            receiver as EpoxyRecyclerView
            a1_2()
        }
        13 -> {
            val initializer = ConfigInitializer
            val config = receiver as Config
            val source = config.builder
            // The copy starts empty and receives values field by field from `source`.
            val copy = ConfigBuilder()
            // Copies every delegated property value of the source builder into a fresh one.
            for (field in ConfigBuilder::class.java.declaredFields) {
                // Static fields belong to the class rather than to `source`, so they are not
                // copied.
                if ((field.modifiers and Modifier.STATIC) != 0) continue
                field.isAccessible = true
                val fieldValue = field.get(source)
                val delegate = fieldValue as? ReadOnlyProperty<Any?, Any?>
                // Fields that do not hold a ReadOnlyProperty keep whatever the new ConfigBuilder
                // gave them.
                if (delegate == null) continue
                val name = field.name
                name.startsWith(LKMTdMQjLtrHAF.DIZXseGMKHIG, false)
                val kClass = ConfigBuilder::class
                val propertyName = field.name
                var capitalized = field.name
                // The length check keeps an empty name from failing on index 0. For example,
                // "width" becomes "Width", and the name passed on is "Widthget".
                if (capitalized.length > 0) {
                    val uppercaseChar = Character.toUpperCase(capitalized[0])
                    val substring = capitalized.substring(1)
                    capitalized = StringBuilder().append(uppercaseChar.toString()).append(substring).toString()
                }
                val getterName = capitalized + "get"
                // The value is read through the source builder's delegate, with `source` as the
                // receiver and a `t_2` built from the class, field name and that string.
                val value = delegate.getValue(source, t_2(kClass, propertyName, getterName))
                // Each copied field is replaced by a ConfigProperty that holds the read value in
                // both slots and points back to the copy.
                field.set(copy, ConfigProperty(value, value, copy))
            }

            // The initializer sees the copy before `frozen` is set to true.
            initializer.invoke(copy)

            copy.frozen = true

            Config(copy)
        }
        14 -> {
            val lookup = receiver as LazyLookup
            // The key is resolved again on every invoke, because nothing is cached here.
            lookup.owner.resolve(lookup.key).value()
        }
        15 -> {
            val state = (receiver as SubcompositionHost).state()
            val root = state.root
            val childCount = (root.children() as VectorList).vector.size
            // The recorded count is compared with the root's live child vector. If the state
            // recorded 3 but the root now has 4 children, every node state is forced to recompose.
            if (state.childCount != childCount) {
                val iterator = state.nodeStates.entries.iterator()
                while (iterator.hasNext()) {
                    (iterator.next().value as NodeState).forceRecompose = true
                }
                // A remeasure is requested only when none is already pending.
                if (!root.layoutDelegate.measurePending) {
                    root.requestRemeasure()
                }
            }
            Unit
        }
        16 -> (receiver as TypeArgument).type()
        17 -> receiver as HostArgs
        18 -> {
            val activity: r_2 = receiver as HostActivity
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = ScopeLookup.scopeOf(activity)
            val kClass = HostViewModel::class
            ViewModelResolver.resolve(kClass, viewModelStore, defaultViewModelCreationExtras, scope)
        }
        19 -> {
            val manager = receiver as InvalidationManager
            // The flag is reset at the start of the pass, before any queued entries are read.
            manager.scheduled = false
            // The set collects nodes reached from several targets, so each one is invalidated only
            // once.
            val set = HashSet<InvalidatableNode>()
            val layoutNodes = manager.layoutNodes
            val layoutCount = layoutNodes.size
            val layoutTargets = manager.layoutTargets
            // The node and target lists run in parallel: entry i of one pairs with entry i of the
            // other. The count check guards the do-while, which would otherwise read index 0 of an
            // empty list.
            if (layoutCount > 0) {
                val content = layoutNodes.content
                var layoutIndex = 0
                do {
                    val layoutNode = content[layoutIndex] as TreeNode
                    val target = layoutTargets.content[layoutIndex] as InvalidationTarget
                    // Only the head modifier node of each layout node is collected, and only while
                    // it is attached.
                    val head = layoutNode.nodes.head as ModifierNode
                    if (head.isAttached) {
                        InvalidationManager.collect(head, target, set)
                    }
                } while (++layoutIndex < layoutCount)
            }
            // Both lists are cleared even when their entries were skipped for being detached.
            layoutNodes.clear()
            layoutTargets.clear()
            val modifierNodes = manager.modifierNodes
            val modifierCount = modifierNodes.size
            val modifierTargets = manager.modifierTargets
            if (modifierCount > 0) {
                val content = modifierNodes.content
                var modifierIndex = 0
                do {
                    val modifierNode: ModifierNode = content[modifierIndex] as InvalidatableNode
                    val target = modifierTargets.content[modifierIndex] as InvalidationTarget
                    if (modifierNode.isAttached) {
                        InvalidationManager.collect(modifierNode, target, set)
                    }
                } while (++modifierIndex < modifierCount)
            }
            modifierNodes.clear()
            modifierTargets.clear()
            // Invalidation runs only after both queues have been drained into the set.
            for (node in set) {
                node.invalidate()
            }
            Unit
        }
        20 -> (receiver as ItemSource).items.value as List<*>
        21 -> {
            receiver as LoadingHost
            throw NullPointerException()
        }
        // The worker parameters are wrapped as the only element of the parameter list.
        22 -> InjectionParameters(arrayListOf<Any?>(receiver as WorkerParameters))
        23 -> {
            ((receiver as BeforeAfterImageSlider).binding.zoomLayout as SnapZoomLayout).engine.zoomTo(4.0f, 0)
            Unit
        }
        24 -> {
            (receiver as EditorTopAppBar).actionListener?.onAction()
            Unit
        }
        25 -> {
            val manager = receiver as PurchaseManager
            // Pending work is cancelled before the billing client is touched. A null client skips
            // that call.
            manager.cancelPending()
            manager.billingClient?.t()
            Unit
        }
        26 -> {
            val toggle = receiver as ToggleNode
            // The negated current value is passed on, so true becomes false.
            toggle.onValueChange.invoke(!toggle.value)
            Unit
        }
        27 -> {
            val popup = receiver as PopupHost
            val coordinates = popup.anchorCoordinates
            // The result is true only when the anchor coordinates exist and are attached and the
            // popup content size is known.
            coordinates?.takeIf { it.isAttached } != null && popup.popupContentSize != null
        }
        28 -> {
            val listener = (receiver as SnapLayerImageView).listener
            // Nothing is launched without a listener. With one, the update task runs in a scope
            // taken from the owning fragment.
            if (listener != null) {
                val eventListener = listener as LayerEventListener
                val fragment = eventListener.owner as EditBackgroundFragment
                val scope = g1_2.g(fragment)
                val view = eventListener.target as SnapLayerImageView
                TaskLauncher.launch(scope, null, null, LayerUpdateTask(fragment, view, null), 3)
            }
            Unit
        }
        else -> receiver as ParameterSet
    }
}

/*
 * Runs one of many unrelated one-argument callbacks, chosen by kind when the instance is built,
 * with first and second holding the values that branch casts and uses. Every branch therefore
 * depends on the caller pairing the kind with matching argument types. The branches cover
 * navigation back-stack entries, player view setup, regex span tracking, text selection and its
 * menu, paging load states, animated zoom updates, dialogs that forward a confirmed action, view
 * binding, future completion, Java and deserialized class and enum lookup, tool grids, image
 * loading and several Compose drawing and semantics blocks. Branch 27 creates a kind 26 instance
 * for its draw step. No state is kept between calls apart from what the captured objects hold.
 */
package app.remove.dispatch

import actions.ActionLambda
import actions.MenuItemKey
import adapters.FunctionAdapter
import adjust.SelectionAdjuster
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.g1_2
import androidx.media3.ui.PlayerView
import animation.AnimatedValue
import annotations.AnnotationResolver
import binary.BinaryClasses
import callbacks.LoadCallback
import clipboard.AndroidClipboardAccess
import common.ValueBundle
import components.JavaComponents
import databinding.SuperEraseOnboardingBinding
import descriptors.EnumEntryClass
import descriptors.FunctionEntry
import deserialized.DeserializedClass
import deserialized.LazyAnnotations
import dialog.ConfirmedResult
import dimens.ControlDimens
import drawcache.CacheScope
import drawing.DrawingScope
import drawing.FillStyle
import drawing.StrokeStyle
import entries.EnumEntryTable
import errors.UnexpectedCaseException
import futures.FutureCompleter
import geometry.Sizes
import graphics.ColorValue
import graphics.GraphicsFunctions
import graphics.LayerScope
import graphics.OutlineShape
import graphics.ShapeOutline
import header.BinaryKind
import holder.ReferenceHolder
import home.ToolSectionBuilder
import ids.ClassIds
import imageloading.ImageLoaders
import insets.InsetSet
import insets.UnionInsets
import io.BinaryClass
import itemcache.CachedItem
import itemcache.ItemCache
import java.util.concurrent.CancellationException
import javaclasses.JavaMember
import javaclasses.RuntimeClassIds
import javaclasses.RuntimeJavaClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import listeners.SwitchClickListener
import loadstate.StatesMerger
import lookup.LookupResult
import material.ColorProvider
import material.ItemFactory
import material.SheetLayoutState
import material.SheetScale
import material.Strokes
import menu.MenuBuilder
import menu.MenuSession
import model.SourceElementConstants
import modifiers.InsetsModifier
import naming.ClassIdentifier
import naming.SymbolName
import navstack.BackStackEntryFactory
import onboarding.OnboardingClickListener
import onboarding.SuperEraseOnboarding
import paging.CallbackAdapter
import paging.CombinedStates
import paging.LoadKind
import paging.LoadStatus
import paging.StateSet
import parts.DeserializationParts
import playback.PlaybackController
import pointer.TouchChange
import points.AbsolutePoint
import points.ScaledPoint
import pool.PooledEntry
import pool.ResourcePool
import proto.EnumEntryProto
import reflection.ClassLoading
import requests.RequestBuilder
import resolve.ResolutionContext
import results.FoundClass
import rewards.RewardAction
import scopes.ClassRequest
import scopes.FoundResult
import scopes.JavaClassScope
import scopes.LazyJavaClass
import scopes.MissingResult
import scopes.PackageScope
import scopes.ScopeComputation
import scopes.SyntheticResult
import selection.MenuAction
import selection.SelectionController
import semantics.ActionKeys
import semantics.LabeledAction
import semantics.PropertySink
import semantics.SemanticKeys
import semantics.SemanticSetters
import sizes.ItemSize
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.ImagePreviewView
import ixvelio.app.remove.screen.removebg.crop.ApplyCropAction
import ixvelio.app.remove.screen.removebg.crop.ApplyCropJob
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.SaveBackgroundAction
import ixvelio.app.remove.screen.removebg.editbackground.SaveBackgroundJob
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import state.ObservedState
import storage.LazyValue
import textfield.IndexedLambda
import text.TextRanges
import toast.AppToast
import toast.ToastStyle
import tools.ToolItem
import units.DpValue
import zoom.ZoomUpdate
import zoom.ZoomUpdateBuilder

/**
 * Single-argument callback that runs one of several behaviours, chosen by [kind],
 * over the two captured values [first] and [second].
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Casts arg, first and second to the types the chosen branch expects, so a kind paired with
     * the wrong values fails at the cast. Most branches return Unit. The rest return the value
     * they build or look up, which may be null.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Branch 0 maps an existing back-stack entry through the navigator. It returns
                // null when the entry has no destination or navigate returns null. It returns the
                // same entry when navigate hands back that destination, and otherwise a new entry
                // for the returned target.
                val entry = arg as BackStackEntry
                val destination = entry.destination
                var result: Any? = null
                if (destination != null) {
                    val bundle = entry.arguments()
                    val options = second as NavigationOptions?
                    val navigator = first as Navigator
                    // navigate receives the original destination, the entry's arguments and the
                    // options from second, which may be null.
                    val target = navigator.navigate(destination, bundle, options)
                    if (target != null) {
                        if (target == destination) {
                            result = entry
                        } else {
                            val state = navigator.state()
                            // The new entry gets the target's arguments merged with the original
                            // entry's arguments, plus the context, host lifecycle state and view
                            // model from the navigator's controller state.
                            val targetArguments = target.mergeArguments(entry.arguments())
                            val controller = state.controllerState
                            result = BackStackEntryFactory.create(
                                controller.context, target, targetArguments,
                                controller.hostLifecycleState(), controller.viewModel
                            )
                        }
                    }
                }
                return result
            }
            1 -> {
                // Branch 1 inflates the player layout with no parent, so the layout's own root
                // params are not applied and explicit params are set below. The null check gives a
                // named error if inflation yields nothing, and the cast requires the root to be a
                // PlayerView.
                val view = LayoutInflater.from(first as Context)
                    .inflate(R.layout.asset_picker_player_view, null, false)
                    ?: throw NullPointerException("rootView")
                val playerView = view as PlayerView
                playerView.setResizeMode(1)
                playerView.setUseController(true)
                playerView.setLayoutParams(FrameLayout.LayoutParams(-1, -2))
                // second may be null and is passed straight to setPlayer.
                playerView.setPlayer(second as PlaybackController?)
                // The controls are not toggled by touch and are not shown automatically. Once
                // shown, the 100000 ms timeout keeps them up for 100 seconds.
                playerView.setControllerHideOnTouch(false)
                playerView.setControllerAutoShow(false)
                playerView.setControllerShowTimeoutMs(100000)
                playerView.f(playerView.e())
                return playerView
            }
            2 -> {
                // Branch 2 records the span covered by a series of regex matches in two IntRefs
                // and returns an empty string for each match. first stays at -1 until the first
                // call, so only the first match sets the start, while second is overwritten on
                // every call.
                val match = arg as MatchResult
                val start = first as Ref.IntRef
                if (start.element == -1) {
                    start.element = match.range.first
                }
                // range.last is inclusive, so adding 1 makes the stored end exclusive. For
                // example, matches at 2..4 and then 7..9 leave start 2 and end 10.
                val end = match.range.last + 1
                (second as Ref.IntRef).element = end
                return ""
            }
            3 -> {
                // Branch 3 moves the selection to the touch position only when the field has
                // focus, non-empty text and a layout result. The holder's updateSelection gets the
                // current value, the position, false and the adjuster.
                val change = arg as TouchChange
                val position = change.position
                val adjuster = second as SelectionAdjuster
                val observer = first as ReferenceHolder
                val manager = observer.value as SelectionController
                val handled: Boolean
                if (manager.hasFocus() && manager.value().annotatedText.text.length != 0 &&
                    manager.fieldState?.layoutResult() != null
                ) {
                    observer.updateSelection(manager.value(), position, false, adjuster)
                    handled = true
                } else {
                    handled = false
                }
                // The change is consumed only when the selection was updated, so touches that were
                // not handled stay available to other handlers.
                if (handled) {
                    change.consume()
                }
                return Unit
            }
            4 -> {
                // Branch 4 adds four items to the menu, each tied to a MenuAction index from 0 to
                // 3 in that order. All four are always added, and the flags only decide whether
                // each is enabled.
                val builder = arg as MenuBuilder
                val manager = first as SelectionController
                val collapsed = TextRanges.isCollapsed(manager.value().selection)
                val editableState = manager.editableState
                // Index 0 needs a non-collapsed selection and an editable field, while index 1
                // needs only a non-collapsed selection.
                val cutEnabled = !collapsed && editableState.value as Boolean
                val session = second as MenuSession
                MenuBuilder.addItem(builder, MenuItemKey(1, 2), cutEnabled, MenuAction(session, manager, 0))
                MenuBuilder.addItem(builder, MenuItemKey(2, 2), !collapsed, MenuAction(session, manager, 1))
                val pasteEnabled: Boolean
                if (editableState.value as Boolean) {
                    val clipboard = manager.clipboard
                    if (clipboard != null) {
                        val description = (clipboard as AndroidClipboardAccess).manager.primaryClipDescription
                        pasteEnabled = description?.hasMimeType("text/*") ?: false
                    } else {
                        pasteEnabled = false
                    }
                } else {
                    pasteEnabled = false
                }
                MenuBuilder.addItem(builder, MenuItemKey(3, 2), pasteEnabled, MenuAction(session, manager, 2))
                // Index 3 is enabled unless the selection already spans as many characters as the
                // text. For a 5-character text, a selection of length 5 disables it, while 0..3
                // enables it.
                val selectAllEnabled =
                    TextRanges.length(manager.value().selection) != manager.value().annotatedText.text.length
                MenuBuilder.addItem(builder, MenuItemKey(4, 2), selectAllEnabled, MenuAction(session, manager, 3))
                return Unit
            }
            5 -> {
                // Branch 5 marks one load type of the source states as not loading and merges the
                // result. Null combined states fall back to IDLE for both source and mediator.
                val states = arg as CombinedStates?
                val source = states?.source ?: StateSet.IDLE
                val mediator = states?.mediator ?: StateSet.IDLE
                val loadKind = first as LoadKind
                val status = LoadStatus.NOT_LOADING
                // The load kind's ordinal picks which of the three status slots receives
                // NOT_LOADING, with the other two passed as null. Any ordinal above 2 throws.
                val updated = when (loadKind.ordinal) {
                    0 -> StateSet.copyWith(source, status, null, null, 6)
                    1 -> StateSet.copyWith(source, null, status, null, 5)
                    2 -> StateSet.copyWith(source, null, null, status, 3)
                    else -> throw UnexpectedCaseException(false, 20)
                }
                // The merger receives the original, possibly null, states together with the
                // updated source and the mediator.
                return StatesMerger.merge(second as StatesMerger, states, updated, mediator)
            }
            6 -> {
                // Branch 6 copies the current values of a running animator into a zoom builder.
                // Zoom and zoomRelative are written only when the requested zoom is not NaN.
                val builder = arg as ZoomUpdateBuilder
                val update = first as ZoomUpdate
                val zoomMissing = update.zoom.isNaN()
                val animator = second as ValueAnimator
                if (!zoomMissing) {
                    builder.zoom = animator.getAnimatedValue("zoom") as Float
                    builder.zoomRelative = update.zoomRelative
                }
                val overPan = update.overPan
                // Pan values come from the animator's panX and panY, and both cases set
                // panRelative to false. An absolute pan clears scaledPan and a scaled pan clears
                // pan, so the builder never carries both. With neither set, the pan fields and
                // overPan keep their previous values.
                if (update.pan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    val point = AbsolutePoint(panX, panY)
                    builder.scaledPan = null
                    builder.pan = point
                    builder.panRelative = false
                    builder.overPan = overPan
                } else if (update.scaledPan != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    builder.scaledPan = ScaledPoint(panX, panY)
                    builder.pan = null
                    builder.panRelative = false
                    builder.overPan = overPan
                }
                // These three flags are copied on every call, whatever happened with zoom and pan.
                builder.overZoom = update.overZoom
                builder.animated = update.animated
                builder.notifyListeners = update.notifyListeners
                return Unit
            }
            7 -> {
                // Branch 7 hands the entry's resource back to the pool.
                val resource = (second as PooledEntry).resource
                (first as ResourcePool).release(resource)
                return Unit
            }
            8 -> {
                // Branch 8 dismisses the dialog when one is given (null is allowed). It then
                // passes the confirmed action to the fragment, so the action is handled after the
                // dialog is gone.
                val dialog = arg as Dialog?
                dialog?.dismiss()
                val action = (second as ConfirmedResult).action
                (first as RemoveBackgroundMainEditorFragment).handleDialogAction(action)
                return Unit
            }
            9 -> {
                // Branch 9 builds the onboarding binding by finding three required children in
                // order. missingId is moved forward before each lookup, so when a child is absent
                // the error names the first ID that was not found.
                val view = arg as View
                var missingId = R.id.layout_super_erase_onboarding
                val layout: FrameLayout? = com.bumptech.glide.d_2.o(R.id.layout_super_erase_onboarding, view)
                if (layout != null) {
                    missingId = R.id.onboarding_super_erase_arrow
                    val arrow: ImageView? = com.bumptech.glide.d_2.o(R.id.onboarding_super_erase_arrow, view)
                    if (arrow != null) {
                        missingId = R.id.onboarding_super_erase_switch_view
                        val switchView: SuperEraseSwitchView? =
                            com.bumptech.glide.d_2.o(R.id.onboarding_super_erase_switch_view, view)
                        if (switchView != null) {
                            // The cast requires the root view itself to be a ConstraintLayout.
                            val root = view as ConstraintLayout
                            val binding = SuperEraseOnboardingBinding(root, layout, switchView)
                            val activity = second as RemoveObjectActivity
                            // Clicks on the switch go to a listener holding the onboarding and the
                            // activity. Clicks anywhere on the root go to a listener holding the
                            // activity.
                            switchView.setOnSwitchClickListener(
                                SwitchClickListener(3, first as SuperEraseOnboarding, activity)
                            )
                            root.setOnClickListener(OnboardingClickListener(activity, 1))
                            return binding
                        }
                    }
                }
                // This is reached only when a lookup returned null, and the resource name comes
                // from the ID that failed.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            10 -> {
                // Branch 10 completes a future from a finished coroutine. A cancellation cancels
                // the delegate with interruption, any other error is set as its exception, and a
                // null error reads the result from the Deferred.
                val error = arg as Throwable?
                val completer = first as FutureCompleter
                // attemptedSetting becomes true on all three paths, even when the future is
                // already gone. The tag, future and cancellation future are released only when the
                // delegate accepts the outcome; if it was already complete, they are kept.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(error)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    // getCompleted throws if the Deferred is not yet complete or has failed, so
                    // this path must run only after the Deferred finished with a null error.
                    val value = (second as Deferred<*>).getCompleted()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(value)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
                return Unit
            }
            11 -> {
                // Branch 11 finds the functions for an accessor name. If the captured function
                // already has that name, it is the only result; otherwise supertype matches come
                // first, followed by the class's own matches.
                val accessorName = arg as SymbolName
                val function = first as FunctionEntry
                val collection: Collection<*>
                if (function.name == accessorName) {
                    collection = listOf(function)
                } else {
                    val scope = second as JavaClassScope
                    val list = JavaClassScope.findByName(scope, accessorName)
                    collection = JavaClassScope.findInSupertypes(scope, accessorName) + list
                }
                return collection
            }
            12 -> {
                // Branch 12 resolves a name inside a Java class scope. A nested class name gives a
                // lazy Java class, any other name is tried as an enum entry, and the result is
                // null when neither exists.
                val name = arg as SymbolName
                val scope = first as JavaClassScope
                val contains = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
                val context = second as ResolutionContext
                var result: Any? = null
                if (!contains) {
                    val member = (scope.enumEntries.invoke() as Map<*, *>)[name] as JavaMember?
                    if (member != null) {
                        val storage = (context.components as JavaComponents).storage
                        // The enum entry gets a lazily computed member-name value from the scope,
                        // plus the member's resolved annotations and source element.
                        val computation = ScopeComputation(scope, 2)
                        val memberNames = LazyValue(storage, computation, 0)
                        val components = context.components as JavaComponents
                        val entryStorage = components.storage
                        val annotations = AnnotationResolver.resolve(context, member)
                        val source = components.sourceFactory.source(member)
                        result = EnumEntryClass.create(entryStorage, scope.owner, name, memberNames, annotations, source)
                    }
                } else {
                    val components = context.components as JavaComponents
                    val owner = scope.owner
                    // The owner must have a class ID at this point; a null from ClassIds.forClass
                    // throws here.
                    val ownerId = ClassIds.forClass(owner)!!
                    val nestedId = ownerId.nested(name)
                    val finder = components.classFinder
                    val packageName = nestedId.packageName()
                    // The runtime class name joins nested parts with '$'. For example, package a.b
                    // with relative name Outer.Inner loads a.b.Outer$Inner, and in the root
                    // package it loads just Outer$Inner.
                    val relativeName = nestedId.relativeName().asString().replace('.', '$')
                    val className =
                        if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                    // A class that the loader cannot find leaves the result null.
                    val loaded = ClassLoading.tryLoadClass(finder.value as ClassLoader, className)
                    val runtimeClass = if (loaded != null) RuntimeJavaClass(loaded) else null
                    if (runtimeClass != null) {
                        result = LazyJavaClass(context, owner, runtimeClass, null)
                    }
                }
                return result
            }
            13 -> {
                // Branch 13 resolves a top-level class request in a package. It first looks for a
                // binary class, either by loading the request's runtime class name or by asking
                // the class finder for the package-qualified ID.
                val request = arg as ClassRequest
                val packageScope = first as PackageScope
                val classId = ClassIdentifier(packageScope.fragment.fqName, request.name)
                val context = second as ResolutionContext
                val components = context.components as JavaComponents
                var runtimeClass = request.runtimeClass
                val found: FoundClass?
                if (runtimeClass != null) {
                    val finder = components.kotlinClassFinder
                    val className = runtimeClass.qualifiedName().asString()
                    val loaded = ClassLoading.tryLoadClass(finder.loader as ClassLoader, className)
                    if (loaded != null) {
                        val created = BinaryClasses.create(loaded)
                        found = if (created != null) FoundClass(created) else null
                    } else {
                        found = null
                    }
                } else {
                    found = components.kotlinClassFinder.find(classId)
                }
                val binaryClass = if (found == null) null else found.binaryClass as BinaryClass?
                val binaryId = if (binaryClass == null) null else RuntimeClassIds.forJavaClass(binaryClass.klass)
                var result: Any? = null
                // The branch continues only when there is no binary ID, or when the binary ID is
                // top-level and not local. A binary class whose ID is nested or local gives null.
                if (binaryId == null || binaryId.relativeClassName.parent().isRoot() && !binaryId.isLocal) {
                    var lookup: LookupResult = MissingResult
                    if (binaryClass != null) {
                        val header = binaryClass.header
                        // A binary class of kind CLASS is deserialized into a descriptor, while
                        // other kinds are marked synthetic and give null. If reading or
                        // deserializing yields nothing, the lookup stays missing and falls through
                        // to the runtime-class path.
                        if (header.content as BinaryKind? == BinaryKind.CLASS) {
                            val resolver = (packageScope.context.components as JavaComponents).descriptorResolver
                            val data = resolver.readClassData(binaryClass)
                            val descriptor = if (data == null) {
                                null
                            } else {
                                val parts = resolver.parts()
                                val id = RuntimeClassIds.forJavaClass(binaryClass.klass)
                                parts.classDeserializer.deserialize(id, data)
                            }
                            if (descriptor != null) {
                                lookup = FoundResult(descriptor)
                            }
                        } else {
                            lookup = SyntheticResult
                        }
                    }
                    // A found lookup returns its descriptor, a synthetic one returns null and a
                    // missing one tries the runtime class. Any other result type throws.
                    if (lookup is FoundResult) {
                        result = lookup.descriptor
                    } else if (lookup !is SyntheticResult) {
                        if (lookup !is MissingResult) {
                            throw UnexpectedCaseException(false, 20)
                        }
                        // When the request carried no runtime class, one is loaded by name using
                        // the same '$' naming as branch 12.
                        if (runtimeClass == null) {
                            val finder = components.classFinder
                            val packageName = classId.packageName()
                            val relativeName = classId.relativeName().asString().replace('.', '$')
                            val className =
                                if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                            val loaded = ClassLoading.tryLoadClass(finder.value as ClassLoader, className)
                            runtimeClass = if (loaded != null) RuntimeJavaClass(loaded) else null
                        }
                        val qualifiedName = runtimeClass?.qualifiedName()
                        // The Java class is returned only when the parent of its qualified name is
                        // exactly this package's name; otherwise the result stays null.
                        if (qualifiedName != null && !qualifiedName.isRoot()) {
                            val parentName = qualifiedName.parent()
                            val fragment = packageScope.fragment
                            if (parentName == fragment.fqName) {
                                result = LazyJavaClass(context, fragment, runtimeClass!!, null)
                            }
                        }
                    }
                }
                return result
            }
            14 -> {
                // Branch 14 creates a deserialized enum entry for a name found among the table's
                // protos. The entry shares the table's member names and reads its annotations
                // lazily, and unknown names give null.
                val name = arg as SymbolName
                val table = first as EnumEntryTable
                val proto = (table.entriesByName as LinkedHashMap<*, *>)[name] as EnumEntryProto?
                var result: Any? = null
                if (proto != null) {
                    val owner = second as DeserializedClass
                    result = EnumEntryClass.create(
                        (owner.context.parts as DeserializationParts).storage, owner, name, table.memberNames as LazyValue,
                        LazyAnnotations((owner.context.parts as DeserializationParts).storage, IndexedLambda(26, owner, proto)),
                        SourceElementConstants.NO_SOURCE
                    )
                }
                return result
            }
            15 -> {
                val controller = arg as com.airbnb.epoxy.x_2
                // Branch 15 adds every tool to the section, with a span and size chosen by how
                // many tools there are. One or two tools share 12 and are MEDIUM, three tools get
                // 4 each and are SMALL, and zero or four or more get 3 each and are SMALL. An
                // empty list adds nothing.
                val list = first as List<*>
                val size = list.size
                val builder = second as ToolSectionBuilder
                if (size in 1..2) {
                    // For example, two tools give 12 / 2 = 6 each.
                    val span = 12 / list.size
                    for (item in list) {
                        ToolSectionBuilder.addTool(builder, controller, item as ToolItem, span, ItemSize.MEDIUM)
                    }
                } else if (list.size == 3) {
                    for (item in list) {
                        ToolSectionBuilder.addTool(builder, controller, item as ToolItem, 4, ItemSize.SMALL)
                    }
                } else {
                    for (item in list) {
                        ToolSectionBuilder.addTool(builder, controller, item as ToolItem, 3, ItemSize.SMALL)
                    }
                }
                return Unit
            }
            16 -> {
                // Branch 16 runs the reward when arg is true. On false it shows a warning toast
                // with the activity's string and a warning icon, and sets its launch, auto-dismiss
                // and tap-close event fields.
                if (arg as Boolean) {
                    (first as RewardAction).invoke()
                } else {
                    val toast = ValueBundle()
                    toast.style = ToastStyle.WARNING
                    val activity = second as MainEditorActivity
                    val message = activity.getString(R.string.toast_not_watch_ads)
                    toast.content = message
                    toast.icon = R.drawable.ic_warning
                    toast.launchEvent = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    toast.autoDismissEvent = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    toast.tapCloseEvent = com.android.billingclient.api.q_2("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    AppToast.show(AppToast(toast), activity)
                }
                return Unit
            }
            17 -> {
                val uri = arg as Uri
                // Branch 17 loads the URI into the preview's image view through the loader for
                // that view's context and reports to the callback from second. The returned job is
                // stored on the preview.
                val preview = first as ImagePreviewView
                val image = preview.binding.image
                val loader = ImageLoaders.get(image.context)
                val request = RequestBuilder(image.context)
                request.data = uri
                request.target(image)
                request.listener = CallbackAdapter(second as LoadCallback, 26)
                preview.loadJob = loader.enqueue(request.build())
                return Unit
            }
            18 -> {
                // Branch 18 dismisses the dialog if one is given. Only an ApplyCropAction launches
                // ApplyCropJob with the action's rectangle and the view model, and any other
                // action is ignored.
                val dialog = arg as Dialog?
                dialog?.dismiss()
                val action = (second as ConfirmedResult).action
                val fragment = first as CropImageFragment
                if (action is ApplyCropAction) {
                    val viewModel = fragment.viewModel
                    val rect = action.rect
                    g1_2.i(viewModel).launch(block = ApplyCropJob(rect, viewModel, null))
                }
                return Unit
            }
            19 -> {
                // Branch 19 works like branch 18, but only a SaveBackgroundAction launches
                // SaveBackgroundJob and any other action is ignored.
                val dialog = arg as Dialog?
                dialog?.dismiss()
                val action = (second as ConfirmedResult).action
                val fragment = first as EditBackgroundFragment
                if (action is SaveBackgroundAction) {
                    val viewModel = fragment.viewModel
                    g1_2.i(viewModel).launch(block = SaveBackgroundJob(viewModel, null))
                }
                return Unit
            }
            20 -> {
                // Branches 20, 28 and the final one each pass an item read from the view in second
                // to the callback in first.
                val item = (second as EditorSubmenuAdjustView).originMenuItem
                (first as (Any?) -> Any?).invoke(item)
                return Unit
            }
            21 -> {
                val scope = arg as LayerScope
                // Branch 21 scales the layer by the animated fraction and sets the transform
                // origin at the horizontal centre. Its vertical position is (offset + height) /
                // height, so an offset of -100 with a height of 400 gives 0.75. NaN values or a
                // zero height skip the whole transform, which also avoids dividing by zero.
                val offset = ((first as SheetLayoutState).dragState.offsetState as ParcelableSnapshotMutableFloatState).l()
                val height = Sizes.height(scope.size)
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = ((second as AnimatedValue).value() as Number).toFloat()
                    scope.applyScaleX(SheetScale.scaleX(scope, fraction))
                    scope.applyScaleY(SheetScale.scaleY(scope, fraction))
                    scope.applyTransformOrigin(GraphicsFunctions.transformOrigin(0.5f, (offset + height) / height))
                }
                return Unit
            }
            22 -> {
                val receiver = arg as PropertySink
                // Branch 22 sets traversal index 1.0, the description from first and an unlabeled
                // click action that wraps the function in second.
                val traversalIndex = SemanticKeys.TRAVERSAL_INDEX
                traversalIndex.assign(receiver, 1.0f)
                SemanticSetters.setDescription(receiver, first as String)
                val action = ActionLambda(second as () -> Any?, 6)
                receiver.set(ActionKeys.CLICK, LabeledAction(null, action))
                return Unit
            }
            23 -> {
                val scope = arg as DrawingScope
                // Branch 23 draws a ring and, when the dot size is positive, a filled dot in the
                // same colour. Half the stroke width is taken off each radius so the stroke stays
                // inside the size: a size of 48 px with a 4 px stroke gives a ring radius of 22
                // px.
                val strokeWidth = scope.toPixels(Strokes.WIDTH)
                val colorState = first as ObservedState
                val color = (colorState.value as ColorValue).packed
                val size = ControlDimens.SIZE
                val radius = scope.toPixels(size / 2f)
                val halfStroke = strokeWidth / 2f
                DrawingScope.drawCircle(
                    scope, color, radius - halfStroke, 0L,
                    StrokeStyle(strokeWidth, 0.0f, 0, 0, null, 30), 108
                )
                val dotState = second as ObservedState
                if (java.lang.Float.compare((dotState.value as DpValue).value, 0f) > 0) {
                    DrawingScope.drawCircle(
                        scope, (colorState.value as ColorValue).packed,
                        scope.toPixels((dotState.value as DpValue).value) - halfStroke, 0L, FillStyle, 108
                    )
                }
                return Unit
            }
            24 -> {
                val insets = arg as InsetSet
                // Branch 24 stores the union of the insets in second and the incoming insets as
                // the modifier's consumed value, replacing whatever was there before.
                val union = UnionInsets(second as InsetSet, insets)
                (first as InsetsModifier).consumed.value = union
                return Unit
            }
            25 -> {
                // Branch 25 returns the cached item at the index, or asks the factory when the
                // cache has none. The factory's result, which may be null, is returned but not
                // added to the cache here.
                val index = (arg as Number).toInt()
                var item = (first as ItemCache).entries.get(index) as CachedItem?
                if (item == null) {
                    item = (second as ItemFactory).invoke(index) as CachedItem?
                }
                return item
            }
            26 -> {
                val scope = arg as DrawingScope
                // Branch 26 reads the colour on every draw call and draws the given outline with
                // it.
                val color = (second as ColorProvider).color()
                GraphicsFunctions.drawOutline(scope, first as ShapeOutline, color)
                return Unit
            }
            27 -> {
                // Branch 27 builds the outline from the cache scope's size and layout direction
                // outside onDraw. Each draw then reuses that same outline through a kind 26
                // instance.
                val cacheScope = arg as CacheScope
                val size = cacheScope.drawContext.size()
                val layoutDirection = cacheScope.drawContext.layoutDirection
                val outline = (first as OutlineShape).createOutline(size, layoutDirection, cacheScope)
                // Draws the outline with the provided color behind the content.
                val drawOutline = SwitchLambda(26, outline, second as ColorProvider)
                return cacheScope.onDraw(FunctionAdapter(2, drawOutline))
            }
            28 -> {
                // Kind 28 passes the outline view's input item.
                val item = (second as EditorSubMenuOutlineView).inputItem
                (first as (Any?) -> Any?).invoke(item)
                return Unit
            }
            else -> {
                // Every kind other than 0 through 28 lands here and passes the shadow view's input
                // item.
                val item = (second as EditorSubMenuShadowView).inputItem
                (first as (Any?) -> Any?).invoke(item)
                return Unit
            }
        }
    }
}

/*
 * Routes callbacks from many listener interfaces to whatever objects the chosen constructor stored
 * in the two untyped slots, first and second. Media-source events go through resolvePair, which
 * maps a child window index and period id to playlist-level values, and then post a task onto the
 * SourceList handler held in second. The annotation loaders read extension lists from metadata
 * protos through the ExtensionProtocol in first and deserialize each entry with the TaggedHolder
 * in second. Observer callbacks forward to the ResultObserver in first, and the tab callbacks use
 * an EntryList of EditorTab values with a MainEditorActivity. Each method casts first or second,
 * so call it only on an instance whose slots hold the types that method expects; otherwise the
 * cast fails at run time.
 */
@file:Suppress("UNCHECKED_CAST")

package app.editor2

import app.remove.ui2.ActionLambda
import app.remove.ui2.ImageInfo

import analytics.AnalyticsProvider

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import bindings.RatioItemBinding

import cli.OptionEntry
import cli.OptionSet

import collage.CollageImageView
import collage.CollageItemData
import collage.ContextDataSource

import common.KindOrdinals
import common.LoadData

import containers.ProtoOwner

import coroutines.CoroutineLauncher

import dispatch.DispatchTask
import dispatch.VideoPickerViewModel

import disposables.Subscription

import drm.DrmEventListener

import editor.EditorTab
import app.editor3.EditorUiState
import app.editor3.EditorViewModel
import app.editor3.ResultApplier
import editor.TextIntroCoroutine

import enums.EntryList

import errors.SeeAllMarker

import factory.SourceFactory

import failures.CombinedException

import guards.ChannelFactory

import app.holder.TaggedHolder

import hooks.ErrorHook

import imaging.ImageViews

import items.ItemFocus
import items.ItemListener
import items.ItemState
import items.LazyInitializers

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.util.Collections

import loaders.AnnotationLoader
import loaders.ClassProtoOwner

import loading.LoadListener

import metadata.AnnotationProto
import metadata.ArgumentValue
import metadata.ConstructorProto
import metadata.EnumEntryProto
import metadata.FunctionProto
import metadata.PropertyProto
import metadata.TypeParameterProto
import metadata.TypeProto
import metadata.ValueParameterProto

import modules.ModuleInfo

import names.NameLookup

import playlist.ContainerConfig
import playlist.PlaylistMessage
import playlist.RemoveBackgroundMainEditorBinding
import playlist.SessionEventTask
import playlist.SourceHolder
import playlist.SourceList

import proto.ProtoExtension
import proto.ProtoMessage

import protocol.ExtensionProtocol

import protoutil.ProtoExtensions

import reactive.ResultObserver

import session.Session
import session.SessionConfig
import session.SessionOptions

import signin.EmailSignInCoroutine

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import ixvelio.app.remove.melvovan.screen.home.view.DefaultItemAction
import ixvelio.app.remove.melvovan.screen.home.view.ImageLoadCallbacks

import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

import state.ReadyListener
import state.ScreenState

import storage.MemoStore

import tasks.TaskHandler

import types.TypeRef

import ui.PickerHost

/**
 * Multi-role callback object; what [first] and [second] hold depends on the constructor that was used.
 */
class EditorCallbacks : ResultObserver, EmailSignInCoroutine, ReadyListener, LoadListener, CollageImageView,
    AnnotationLoader, SourceEventListener, DrmEventListener, PickerHost, com.airbnb.epoxy.g_2, ItemListener {

    /**
     * Role-dependent slot; every method that reads it casts it to the one type that method needs,
     * so its contents decide which methods may be called.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second role-dependent slot, cast the same way as first; for example, the source-event
     * callbacks need a SourceList here and the annotation loaders need a TaggedHolder.
     */
    @JvmField
    var second: Any? = null

    /**
     * Picks the initial slot contents from an integer code instead of from arguments.
     */
    constructor(i: Int) {
        when (i) {
            // Code 18 leaves both slots null.
            18 -> {
            }
            24 -> {
                // Code 24 puts an empty HashMap in first and leaves second null.
                first = HashMap<Any?, Any?>()
                second = null
            }
            26 -> {
                // Code 26 puts two empty insertion-ordered maps in the slots.
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                // Any other code creates a byte buffer with initial capacity 512 and a
                // DataOutputStream that writes into it, so bytes written through second build up
                // in first.
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
        }
    }

    /**
     * Keeps view and view1; group is not stored.
     */
    constructor(view: View, group: ViewGroup, view1: View) {
        first = view
        second = view1
    }

    /**
     * Keeps view and group1; group and view1 are not stored.
     */
    constructor(group: ViewGroup, view: View, view1: View, group1: ViewGroup) {
        first = view
        second = group1
    }

    /**
     * Sets up the layout the annotation loaders expect: the ExtensionProtocol in first and a
     * TaggedHolder wrapping the module and binding in second.
     */
    constructor(module: ModuleInfo, itemBinding: RatioItemBinding?, protocol: ExtensionProtocol) {
        first = protocol
        second = TaggedHolder(module, itemBinding)
    }

    /**
     * Arguments are stored crosswise: o goes to second and o1 goes to first.
     */
    constructor(o: Any?, o1: Any?) {
        second = o
        first = o1
    }

    /**
     * Stores the arguments in the order given; z2 only tells this overload apart from the
     * two-argument one, and bind passes false.
     */
    constructor(o: Any?, o1: Any?, z2: Boolean) {
        first = o
        second = o1
    }

    /**
     * Stores the map in first, and in second whatever MemoStore.memoize returns for an
     * ActionLambda bound to this instance.
     */
    constructor(map: Map<*, *>) {
        first = map
        second = MemoStore("Java nullability annotation states").memoize(ActionLambda(this, 23))
    }

    /**
     * Both slots start null, so they must be filled before use, e.g. with setConfig and setOptions
     * before createSession.
     */
    constructor()

    /**
     * The SessionEventTask callbacks differ only in their last argument: 0 here, 2 in
     * onRetryFinished and 1 in onCanceled. When resolvePair returns null, the event is dropped.
     */
    override fun onRetryScheduled(i: Int, v_: PeriodId?) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(SessionEventTask(this, pair, 0))
        }
    }

    override fun onRetryFinished(i: Int, v_: PeriodId?) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(SessionEventTask(this, pair, 2))
        }
    }

    /**
     * Needs a SessionConfig in first and SessionOptions in second, as set by setConfig and
     * setOptions; each call builds a new Session.
     */
    fun createSession(): Session {
        return Session(first as SessionConfig, second as SessionOptions)
    }

    /**
     * Calls the SourceFactory on every invocation, so each data source gets its own new source,
     * tied to the Context in first.
     */
    fun createDataSource(): CollageItemData {
        val source = (second as SourceFactory).create()
        val context = first as Context
        return ContextDataSource(context, source)
    }

    /**
     * Posts a ContainerConfig with final argument 1; onRetry posts 0 and onCancel posts 2 through
     * the same handler.
     */
    override fun onLoadFailed(i: Int, v_: PeriodId?, n_: LoadInfo, r1_: LoadData) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(ContainerConfig(this, pair, n_, r1_, 1))
        }
    }

    fun postUpdate(e_: PlaylistMessage) {
        synchronized(e_) {}
        // A null handler in first means the update is not posted at all.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(com.vungle.ads.internal.h_2(19, this, e_))
        }
    }

    /** Maps a child window index and period id to playlist-level values; null when the period is no longer active. */
    fun resolvePair(i: Int, v_: PeriodId?): Pair<Int, PeriodId?>? {
        // Requires a SourceHolder in first, which supplies the active periods, uid and window
        // offset.
        val holder = first as SourceHolder
        var periodId: PeriodId? = null
        // With no period id the lookup is skipped, and the returned pair carries a null period.
        if (v_ != null) {
            // Linear search for the first active period with the same windowSequence as v_; only
            // windowSequence is compared, and the matching index is used only to tell whether a
            // match exists.
            var index = 0
            while (index < holder.activePeriodIds.size &&
                (holder.activePeriodIds[index] as PeriodId).windowSequence != v_.windowSequence
            ) {
                index++
            }
            periodId = if (index < holder.activePeriodIds.size) {
                // On a match, v_ is rebuilt with its period key paired with the holder's uid, so
                // ids from different holders stay distinct.
                v_.withPeriodKey(Pair.create(holder.uid, v_.periodKey))
            } else {
                null
            }
            // No active period matches, so null tells each caller to drop the event.
            if (periodId == null) {
                return null
            }
        }
        // Shifts the child window index by the holder's first window index; for example, i = 2
        // with firstWindowIndex = 5 gives 7.
        return Pair.create(i + holder.firstWindowIndex, periodId)
    }

    /** Writes the options as aligned help text, wrapped at 74 columns. */
    fun dumpEntries(writer: PrintWriter, options: OptionSet) {
        // Accumulates the whole help text so that it is written with a single println at the end.
        val stringbuffer = StringBuffer()
        // One-space left margin before each option name.
        val s = createIndent(1)
        // Three-space gap between the name column and the description.
        val s1 = createIndent(3)
        val arraylist = ArrayList<StringBuffer>()
        // Works on a sorted copy of the entries, using the comparator held in second, so the two
        // passes below see the same order.
        val list1 = ArrayList<Any?>(options.entries.values)
        Collections.sort(list1, second as androidx.viewpager.widget.a_2)
        // Width of the widest name column, found in the first pass and used in the second pass to
        // align descriptions.
        var i = 0
        for (item in list1) {
            val e_ = item as OptionEntry
            val stringbuffer1 = StringBuffer(8)
            val shortName = e_.shortName
            val longName = e_.longName
            // Entries without a short name get three extra spaces in place of "-x,", so long names
            // line up: " -v,--verbose" over "    --help".
            if (shortName == null) {
                stringbuffer1.append(s)
                stringbuffer1.append("   --")
                stringbuffer1.append(longName)
            } else {
                stringbuffer1.append(s)
                stringbuffer1.append("-")
                stringbuffer1.append(e_.shortName)
                // A short-only entry stays as " -x" without a comma.
                if (e_.longName != null) {
                    stringbuffer1.append(',')
                    stringbuffer1.append("--")
                    stringbuffer1.append(longName)
                }
            }
            val argCount = e_.argCount
            // Entries taking arguments, or with the special count -2, get a " <arg>" suffix.
            if (argCount > 0 || argCount == -2) {
                stringbuffer1.append(" <")
                stringbuffer1.append("arg")
                stringbuffer1.append(">")
            }
            arraylist.add(stringbuffer1)
            if (stringbuffer1.length > i) {
                i = stringbuffer1.length
            }
        }
        // The second pass walks the same sorted list, pairing each entry with the name buffer
        // built for it at the same index.
        val iterator = list1.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val e_ = iterator.next() as OptionEntry
            val i1 = index + 1
            val stringbuffer1 = StringBuffer(arraylist[index].toString())
            // Pads the name to the widest width so that every description starts in the same
            // column.
            if (stringbuffer1.length < i) {
                stringbuffer1.append(createIndent(i - stringbuffer1.length))
            }
            stringbuffer1.append(s1)
            // Column where descriptions start (widest name plus the three-space gap); continuation
            // lines are indented to it. For example, a width of 12 gives 15.
            var length2 = i + 3
            val description = e_.description
            if (description != null) {
                stringbuffer1.append(description)
            }
            var s3 = stringbuffer1.toString()
            var i2 = findLineBreak(s3)
            // first must hold the line separator String, placed between wrapped lines and between
            // entries.
            val s6 = first as String
            if (i2 != -1) {
                stringbuffer.append(trimTrailingWhitespace(s3.substring(0, i2)))
                stringbuffer.append(s6)
                // With a name column of 74 or more, continuation lines would have no room left, so
                // their indent falls back to one space.
                if (length2 >= 74) {
                    length2 = 1
                }
                val padding = createIndent(length2)
                while (true) {
                    // Each continuation line is the trimmed rest of the text, prefixed with the
                    // hanging indent.
                    s3 = StringBuffer().append(padding).append(s3.substring(i2).trim { it <= ' ' }).toString()
                    i2 = findLineBreak(s3)
                    if (i2 == -1) {
                        stringbuffer.append(s3)
                        break
                    }
                    // When the only break found is the last character of the indent padding,
                    // cutting there would give back the same string forever; a hard cut at column
                    // 74 makes sure the loop advances.
                    if (s3.length > 74 && i2 == length2 - 1) {
                        i2 = 74
                    }
                    stringbuffer.append(trimTrailingWhitespace(s3.substring(0, i2)))
                    stringbuffer.append(s6)
                }
            } else {
                stringbuffer.append(trimTrailingWhitespace(s3))
            }
            // Separator goes between entries but not after the last one; println supplies the
            // final line end.
            if (iterator.hasNext()) {
                stringbuffer.append(s6)
            }
            index = i1
        }
        writer.println(stringbuffer.toString())
    }

    /**
     * Fills the slot createSession reads as SessionOptions.
     */
    fun setOptions(options: SessionOptions) {
        this.second = options
    }

    /**
     * Fills the slot createSession reads as SessionConfig.
     */
    fun setConfig(config: SessionConfig) {
        this.first = config
    }

    /**
     * Uses the shared DefaultItemAction instance and neither slot.
     */
    override fun onItemCleared(item: LazyInitializers) {
        DefaultItemAction.instance.invoke(item)
    }

    override fun onItemState(item: LazyInitializers, state: ItemState) {
        (second as ImageLoadCallbacks).invoke(item, state)
    }

    override fun onItemFocus(item: LazyInitializers, focus: ItemFocus) {
        (first as ImageLoadCallbacks).invoke(item, focus)
    }

    override fun onSubscribe(subscription: Subscription) {
        (first as ResultObserver).onSubscribe(subscription)
    }

    /**
     * A missing extension list is treated as empty; each annotation is deserialized by the
     * TaggedHolder using the container's name resolver.
     */
    override fun loadEnumEntryAnnotations(container: ProtoOwner, proto: EnumEntryProto): List<Any?> {
        val list = proto.getExtension((first as ExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.map { (second as TaggedHolder).deserialize(it, container.nameResolver as NameLookup) }
    }

    /**
     * Receiver annotations are not loaded; an empty list is returned for every input.
     */
    override fun loadReceiverAnnotations(container: ProtoOwner, proto: ProtoMessage, kind: Int): List<Any?> {
        return emptyList()
    }

    override fun onRetry(i: Int, v_: PeriodId?, n_: LoadInfo, r1_: LoadData) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(ContainerConfig(this, pair, n_, r1_, 0))
        }
    }

    /**
     * Requires an EditBackgroundView in first and ImageInfo in second; the drawable goes both to
     * the view's background and to its transparentBackground image, which then gets the ImageInfo
     * applied.
     */
    override fun onLoaded(drawable: Drawable) {
        val view = first as EditBackgroundView
        view.applyBackground(drawable)
        (view.binding.transparentBackground as ImageView).setImageDrawable(drawable)
        val transparentBackground = view.binding.transparentBackground as ImageView
        ImageViews.applyInfo(transparentBackground, second as ImageInfo)
    }

    /**
     * Backing-field annotations are not loaded; the result is always empty.
     */
    override fun loadBackingFieldAnnotations(container: ProtoOwner, proto: PropertyProto): List<Any?> {
        return emptyList()
    }

    /**
     * Placeholder drawables are ignored.
     */
    override fun onPlaceholder(drawable: Drawable?) {}

    override fun loadValueParameterAnnotations(
        container: ProtoOwner,
        callableProto: ProtoMessage,
        kind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<Any?> {
        // Reads the parameterAnnotation extension; the callable, kind and parameterIndex arguments
        // do not affect the result.
        val list = proto.getExtension((first as ExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.map { (second as TaggedHolder).deserialize(it, container.nameResolver as NameLookup) }
    }

    /**
     * Picks the extension from the proto's concrete type: constructor, function, or property
     * narrowed further by kind.
     */
    override fun loadCallableAnnotations(container: ProtoOwner, proto: ProtoMessage, kind: Int): List<Any?> {
        val protocol = first as ExtensionProtocol
        val list: List<AnnotationProto>?
        if (proto is ConstructorProto) {
            list = proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
        } else if (proto is FunctionProto) {
            list = proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
        } else {
            // Any other message type is rejected with IllegalStateException.
            if (proto !is PropertyProto) {
                throw IllegalStateException("Unknown message: $proto")
            }
            // For property protos, the kind's ordinal 1, 2 or 3 selects the property, getter or
            // setter annotations; any other ordinal throws.
            list = when (KindOrdinals.ordinalOf(kind)) {
                1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                2 -> proto.getExtension(protocol.getterAnnotation) as List<AnnotationProto>?
                3 -> proto.getExtension(protocol.setterAnnotation) as List<AnnotationProto>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        }
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.map { (second as TaggedHolder).deserialize(it, container.nameResolver as NameLookup) }
    }

    override fun onComplete() {
        (first as TaggedHolder).emit(Unit)
    }

    /**
     * Returns null when the proto has no compile-time value extension; otherwise the value is
     * resolved against expectedType.
     */
    override fun loadPropertyConstant(container: ProtoOwner, proto: PropertyProto, expectedType: TypeRef): Any? {
        val value = ProtoExtensions.getExtensionOrNull(proto, (first as ExtensionProtocol).compileTimeValue) as ArgumentValue?
        return if (value == null) null else (second as TaggedHolder).resolveValue(expectedType, value, container.nameResolver as NameLookup)
    }

    /**
     * Also passes along the IOException and the z2 flag, so the posted task carries the failure.
     */
    override fun onLoadError(i: Int, v_: PeriodId?, n_: LoadInfo, r1_: LoadData, e: IOException, z2: Boolean) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(RemoveBackgroundMainEditorBinding(this, pair, n_, r1_, e, z2, 0))
        }
    }

    override fun onCancel(i: Int, v_: PeriodId?, n_: LoadInfo, r1_: LoadData) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(ContainerConfig(this, pair, n_, r1_, 2))
        }
    }

    /**
     * Result capacity is preset to the list size when the list is a Collection, or 10 otherwise.
     */
    override fun loadClassAnnotations(container: ClassProtoOwner): ArrayList<Any?> {
        val classAnnotation: ProtoExtension = (first as ExtensionProtocol).classAnnotation
        val list = container.classProto.getExtension(classAnnotation) as List<AnnotationProto>?
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.mapTo(ArrayList(if (iterable is Collection<*>) iterable.size else 10)) {
            (second as TaggedHolder).deserialize(it, container.nameResolver as NameLookup)
        }
    }

    /**
     * Reads the ErrorHook target before forwarding the error.
     */
    override fun onError(e: Throwable) {
        var error = e
        try {
            val target = (second as ErrorHook).target
            error.message
        } catch (e1: Throwable) {
            // An exception from reading the target goes to ChannelFactory.throwIfFatal; if that
            // returns, it is combined with the original error, so the observer in first gets both.
            ChannelFactory.throwIfFatal(e1)
            error = CombinedException(error, e1)
        }
        (first as ResultObserver).onError(error)
    }

    override fun onSuccess(value: Any?) {
        (first as ResultObserver).onSuccess(value)
    }

    /**
     * Emits true into ScreenState.ready; second must be a ScreenState.
     */
    override fun onReady() {
        val b = true
        (second as ScreenState).ready.emit(b)
    }

    /**
     * Needs an EntryList of EditorTab values in first and the MainEditorActivity in second.
     */
    override fun onTabSelected(i: Int) {
        val tab = (first as EntryList).get(i) as EditorTab
        val activity = second as MainEditorActivity
        activity.getBinding().tabBar.setSelectedTab(tab)
        activity.updateToolbar(false)
        // Maps tab ordinals 0 to 6 to the analytics tab name; any higher ordinal throws
        // SeeAllMarker.
        val s: String = when (tab.ordinal) {
            0 -> "tools"
            1 -> "portrait"
            2 -> "filters"
            3 -> "template"
            4 -> "adjust"
            5 -> "stickers"
            6 -> "text"
            else -> throw SeeAllMarker(false, 20)
        }
        val bundle: Bundle = com.bumptech.glide.c_2.d("tab_name" to s)
        // Logs the quick-access tab click with the tab name under the key tab_name.
        AnalyticsProvider.get().tracker.logEvent("PREVIEW_CLICK_QUICK_ACCESS_TAB", bundle)
        // Filters are loaded only if they have not been loaded yet, but the filters feature is
        // opened on every selection.
        if (tab == EditorTab.FILTERS) {
            val viewModel: EditorViewModel = activity.getEditorViewModel()
            if (!viewModel.filtersLoaded) {
                CoroutineLauncher.launch(androidx.lifecycle.g1_2.i(viewModel), null, null, ResultApplier(viewModel, null), 3)
            }
            activity.getEditorViewModel().openFeature("filters")
        }
        if (tab == EditorTab.TEMPLATES) {
            activity.getEditorViewModel().loadTemplates()
            activity.getEditorViewModel().openFeature("remove_background")
        }
        // Graphic editing on the canvas is enabled, with the selection reset, on every tab except
        // stickers and text, where it is disabled.
        if (tab != EditorTab.STICKERS && tab != EditorTab.TEXT) {
            activity.getBinding().canvas.setGraphicEnabled(true)
            (activity.getBinding().canvas.views.graphicView as EditorGraphicView).resetSelection()
        } else {
            activity.getBinding().canvas.setGraphicEnabled(false)
        }
        // The flag is cleared before the intro coroutine starts, so the text intro runs only once.
        if (tab == EditorTab.TEXT && activity.showTextIntro) {
            activity.showTextIntro = false
            CoroutineLauncher.launch(androidx.lifecycle.g1_2.g(activity), null, null, TextIntroCoroutine(activity, null), 3)
        }
    }

    /**
     * Leaving for any tab other than Filters is blocked while the UI state has a pending filter;
     * the discard dialog is shown and true is returned. Selecting Filters itself is never blocked.
     */
    override fun shouldBlockTab(i: Int): Boolean {
        val tab = (first as EntryList).get(i) as EditorTab
        val filters = EditorTab.FILTERS
        val activity = second as MainEditorActivity
        val blocked = tab != filters && (activity.getEditorViewModel().uiState.value as EditorUiState).hasPendingFilter()
        if (blocked) {
            MainEditorActivity.showFilterDiscardDialog(activity)
        }
        return blocked
    }

    override fun onFailed(drawable: Drawable?) {}

    /**
     * Posts a DispatchTask with the load data; onException posts one with the exception through
     * the same handler.
     */
    override fun onRequestCompleted(i: Int, v_: PeriodId?, r1_: LoadData) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(DispatchTask(this, pair, r1_, 19))
        }
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameLookup): ArrayList<Any?> {
        val list = proto.getExtension((first as ExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.mapTo(ArrayList(if (iterable is Collection<*>) iterable.size else 10)) {
            (second as TaggedHolder).deserialize(it, nameResolver)
        }
    }

    override fun loadDelegateFieldAnnotations(container: ProtoOwner, proto: PropertyProto): List<Any?> {
        return emptyList()
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameLookup): ArrayList<Any?> {
        val list = proto.getExtension((first as ExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
        val iterable: Iterable<AnnotationProto> = list ?: emptyList()
        return iterable.mapTo(ArrayList(if (iterable is Collection<*>) iterable.size else 10)) {
            (second as TaggedHolder).deserialize(it, nameResolver)
        }
    }

    override fun onException(i: Int, v_: PeriodId?, e: Exception) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(DispatchTask(this, pair, e, 20))
        }
    }

    /**
     * Passes the progress value i1 to the posted task.
     */
    override fun onProgress(i: Int, v_: PeriodId?, i1: Int) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(VideoPickerViewModel(this, pair, i1, 2))
        }
    }

    override fun onCanceled(i: Int, v_: PeriodId?) {
        val pair = resolvePair(i, v_)
        if (pair != null) {
            ((second as SourceList).eventHandler as TaskHandler).post(SessionEventTask(this, pair, 1))
        }
    }

    companion object {

        @JvmStatic
        fun bind(view: View): EditorCallbacks {
            // Looks up the required unlock-button view inside the given root.
            val view1 = com.bumptech.glide.d_2.o(R.id.ll_lock_btn_unlock, view) as LayerActionItemView?
            if (view1 == null) {
                // A missing view fails with a NullPointerException that names the resource ID.
                val resourceName = view.resources.getResourceName(R.id.ll_lock_btn_unlock)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The root must be a LinearLayout; it goes in first and the found view in second.
            return EditorCallbacks(view as LinearLayout, view1, false)
        }

        @JvmStatic
        fun createIndent(i: Int): String {
            val buffer = StringBuffer(i)
            for (i1 in 0 until i) {
                buffer.append(' ')
            }
            return buffer.toString()
        }

        /** Position at which to wrap a line to 74 columns, or -1 when no wrap is needed. */
        @JvmStatic
        fun findLineBreak(s: String): Int {
            // A newline at index 74 or earlier wins, and the returned position is one past it, so
            // the newline stays with the first part.
            var indexOf = s.indexOf('\n', 0)
            var i = 74
            val i1 = -1
            if (indexOf == -1 || indexOf > 74) {
                // Otherwise a tab at index 74 or earlier is handled the same way.
                indexOf = s.indexOf('\t', 0)
                if (indexOf == -1 || indexOf > 74) {
                    // Strings of 74 characters or fewer need no break.
                    if (74 >= s.length) {
                        return -1
                    }
                    // Scans back from index 74 for the nearest space, CR or LF; for an
                    // 80-character string with spaces at 30 and 76, this returns 30.
                    var i2 = 74
                    while (i2 >= 0) {
                        val charAt = s[i2]
                        if (charAt == ' ' || charAt == '\n' || charAt == '\r') {
                            break
                        }
                        i2--
                    }
                    // A break at index 0 is not accepted, because it would leave an empty first
                    // part.
                    if (i2 > 0) {
                        return i2
                    }
                    // With no usable earlier break, the first whitespace after index 74 is used,
                    // giving an overlong line; with none at all, the result is -1.
                    while (i < s.length) {
                        val charAt = s[i]
                        if (charAt == ' ' || charAt == '\n' || charAt == '\r') {
                            break
                        }
                        i++
                    }
                    return if (i != s.length) i else i1
                }
            }
            indexOf++
            return indexOf
        }

        @JvmStatic
        fun trimTrailingWhitespace(s: String?): String? {
            var result = s
            if (s != null && s.length != 0) {
                var length = s.length
                while (length > 0 && Character.isWhitespace(s[length - 1])) {
                    length--
                }
                result = s.substring(0, length)
            }
            return result
        }
    }
}

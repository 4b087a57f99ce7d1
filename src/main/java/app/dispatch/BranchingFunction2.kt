/*
 * Groups many two-argument callbacks in one class: branch picks the body, and captured holds the
 * object that body casts to. The branches return an Application, align sizes into packed offsets,
 * and queue snapshot change sets for an observer. Others draw a coordinator's layer under read
 * observation, fold modifiers, run composable content or emit a column node. The rest check the
 * context a flow emits from, test exit state, and pass changed sets to a recomposer or a channel.
 * Each call casts its arguments to the types its branch expects, so a wrong argument type throws
 * ClassCastException.
 */
package app.dispatch

import android.app.Application
import androidx.lifecycle.h1_2
import animation.EnterExitState
import animation.VisibilityScope
import channels.BufferedChannel
import collection.ScatterSetWrapper
import com.bumptech.glide.c_2
import composables.ComposableLambda
import coroutines.ContextElement
import drawing.LayerDrawCall
import flows.SafeCollector
import graphics.Canvas
import jobs.CancellableContinuation
import jobs.Job
import jobs.JobKey
import layers.GraphicsLayer
import layout.Arrangements
import layout.ColumnScopeImpl
import layout.Columns
import node.CoordinatorCallbacks
import node.LayoutNodes
import node.NodeCoordinator
import node.NodeSetters
import platform.AndroidComposeView
import platform.ComposeContentView
import runtime.Composer
import runtime.ComposerHelpers
import runtime.Recomposer
import runtime.RecomposerState
import scopes.ScopeCoroutine
import shared.Concatenation
import shared.Factories
import snapshots.SnapshotStateObserver
import snapshots.StateObjectImpl
import support.KeyHashUpdates
import ui.Alignment
import ui.Alignments
import ui.ComposedModifier
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierElement
import ui.VerticalAlignment
import unit.IntOffset
import unit.IntSize
import unit.LayoutDirection
import util.Helpers

/** Shared two-argument function; [branch] selects the behaviour applied to [captured]. */
class BranchingFunction2(
    @JvmField val captured: Any?,
    @JvmField val branch: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (branch) {
            0 -> {
                // Both arguments are ignored and the captured object is returned, so it must be an
                // Application. BranchingFunction1 uses this branch as its definition factory.
                captured as Application
            }
            1 -> {
                val size: Long = (first as IntSize).packedValue
                val offset: Long =
                    Helpers.packOffset(0, (captured as VerticalAlignment).align(0, (size and 0xffffffffL).toInt()))
                IntOffset(offset)
            }
            2 -> {
                val size: Long = (first as IntSize).packedValue
                val direction = second as LayoutDirection
                // A zero size is aligned within the whole size, so the result is the point the
                // alignment picks inside that area, and direction settles mirrored horizontal
                // cases.
                val offset: Long = (captured as Alignment).align(0L, size, direction)
                IntOffset(offset)
            }
            3 -> {
                val changed = first as Set<*>
                while (true) {
                    val observer = captured as SnapshotStateObserver
                    val pending = observer.pendingChanges
                    // Each outer pass reads old again, so after another writer changes the value
                    // the merge is rebuilt on top of what that writer stored.
                    val old = pending.get()
                    val updated: Collection<*>
                    // The pending value takes one of three shapes: null becomes the set itself, a
                    // single set becomes a two-element list, and a list gets the new set placed
                    // after its entries.
                    if (old == null) {
                        updated = changed
                    } else if (old is Set<*>) {
                        updated = Factories.listOfAll(arrayOf(old, changed)) as Collection<*>
                    } else {
                        if (old !is List<*>) {
                            // Any other shape is reported as an error, and the throw after it
                            // stops the branch should that call return.
                            ComposerHelpers.runtimeError("Unexpected notification")
                            throw NullPointerException()
                        }
                        updated = Concatenation.concat(old, Factories.listOfOne(changed) as List<*>)
                    }
                    // Retry the swap until it succeeds or another writer replaces the pending value.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // The executor gets a new h1_2 task only when drainChanges returns
                            // true after a successful swap.
                            if (SnapshotStateObserver.drainChanges(observer)) {
                                @Suppress("UNCHECKED_CAST")
                                (observer.onChangedExecutor as (Any?) -> Any?).invoke(h1_2(observer, 10))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
                @Suppress("UNREACHABLE_CODE")
                Unit
            }
            4 -> {
                val canvas = first as Canvas
                val layer = second as GraphicsLayer
                val coordinator = captured as NodeCoordinator
                // Only an attached node is drawn, and the flag records whether the latest attempt
                // was skipped.
                if (coordinator.layoutNode.isAttached()) {
                    val snapshotObserver =
                        (LayoutNodes.requireOwner(coordinator.layoutNode) as AndroidComposeView).getSnapshotObserver()
                    // Drawing runs inside observeReads keyed on the coordinator, so state read
                    // while drawing the layer is tracked against the onCommitAffectingLayer
                    // callback.
                    snapshotObserver.observeReads(
                        coordinator,
                        CoordinatorCallbacks.onCommitAffectingLayer,
                        LayerDrawCall(coordinator, canvas, layer, 1),
                    )
                    coordinator.lastLayerDrawingWasSkipped = false
                } else {
                    coordinator.lastLayerDrawingWasSkipped = true
                }
                Unit
            }
            5 -> {
                val accumulated = first as Modifier
                var element: Modifier = second as ModifierElement
                // As a fold step, a composed element is expanded first: its factory is called with
                // the empty modifier, the captured composer and 0, then the result goes through
                // c_2.v with that composer. Plain elements are appended unchanged.
                if (element is ComposedModifier) {
                    val factory = element.factory
                    val composer = captured as Composer
                    @Suppress("UNCHECKED_CAST")
                    element = c_2.v(
                        (factory as (Any?, Any?, Any?) -> Any?).invoke(EmptyModifier.instance, composer, 0) as Modifier,
                        composer,
                    )
                }
                // The accumulated modifier stays first, so a left-to-right fold keeps the elements
                // in order.
                accumulated.then(element)
            }
            6 -> {
                val composer = first as Composer
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer reports skipping. For example, flags 6 give 2 and may skip, while flags
                // 1 give 1 and always run the content.
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ComposeContentView).content(0, composer)
                }
                Unit
            }
            7 -> {
                // As a fold over the emitting context's elements, count grows by one per element
                // that matches the collection context, and Int.MIN_VALUE marks a mismatch.
                val count = (first as Number).toInt()
                val element = second as ContextElement
                val key = element.getKey()
                val collectElement = (captured as SafeCollector).collectContext.get(key)
                // The job element is not compared by identity, because the emitting job may sit
                // under scope coroutines. The walk climbs parents until it reaches the collecting
                // job or a job that is not a ScopeCoroutine.
                if (key === JobKey.instance) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = null
                    // Walk up past scope coroutines to find the job that emitted.
                    var job: Job? = element as Job
                    while (job != null) {
                        if (job === collectJob || job !is ScopeCoroutine) {
                            emissionParent = job
                            break
                        }
                        job = job.getParent()
                    }
                    // Emission from any other job throws, naming both jobs. With no collecting
                    // job, the check passes only if every job up the chain is a ScopeCoroutine, so
                    // the walk ends at null.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                        )
                    }
                    // The job element adds to count only when the collection context had a job.
                    if (collectJob != null) count + 1 else count
                } else if (element !== collectElement) {
                    Int.MIN_VALUE
                } else {
                    count + 1
                }
            }
            8 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = EmptyModifier.instance
                    // The column's measure policy is built from the top arrangement and the start
                    // alignment before the node is opened.
                    val measurePolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash: Int = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val materialized = c_2.w(modifier, composer)
                    val create = NodeSetters.create
                    // startNode comes first, the create-or-reuse choice and every setter below act
                    // on that node, and end(true) closes it after the content.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    ComposerHelpers.update(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposerHelpers.update(localMap, NodeSetters.setLocalMap, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only while inserting or when the remembered value
                    // differs from it, so an unchanged node skips that write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdates.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerHelpers.update(materialized, NodeSetters.setModifier, composer)
                    (captured as ComposableLambda).invoke(ColumnScopeImpl.instance, composer, 6)
                    composer.end(true)
                }
                Unit
            }
            9 -> {
                val current = first as EnterExitState
                val target = second as EnterExitState
                val postExit = EnterExitState.PostExit
                // The result is true only when both states are PostExit and the transition is no
                // longer running. For example, both PostExit while the transition still runs gives
                // false.
                current == postExit && target == postExit && !(captured as VisibilityScope).transition.running
            }
            10 -> {
                val changed = first as Set<*>
                val recomposer = captured as Recomposer
                var continuation: Any? = null
                // Changes are gathered under stateLock only when the state compares at or above
                // Idle, and in any lower state they are dropped.
                synchronized(recomposer.stateLock) {
                    if ((recomposer.state.getValue() as RecomposerState).compareTo(RecomposerState.Idle) >= 0) {
                        val invalidations = recomposer.snapshotInvalidations
                        // A ScatterSetWrapper is walked through its raw metadata. Each metadata
                        // Long holds eight one-byte slots, a byte below 128 marks a full slot, and
                        // that slot's element sits at index i*8 + j.
                        if (changed is ScatterSetWrapper) {
                            val scatterSet = changed.set
                            val elements = scatterSet.elements
                            val metadata = scatterSet.metadata
                            // lastIndex is two less than the metadata size, so a negative value
                            // means the loop never runs.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Skip groups of eight slots that hold no full entries.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // Below lastIndex, i - lastIndex is negative, its inverse
                                        // is non-negative, and shifting by 31 gives 0, so count is
                                        // 8. At i == lastIndex, 0.inv() is -1, the unsigned shift
                                        // gives 1, and count is 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // Each pass tests the lowest byte and then shifts it
                                            // away, so slots are read in index order.
                                            if ((slot and 0xffL) < 128L) {
                                                val item = elements[(i shl 3) + j]
                                                // Anything that is not a StateObjectImpl is always
                                                // added, and a state object is added only when
                                                // isReadIn(1) holds.
                                                if (item !is StateObjectImpl || item.isReadIn(1)) {
                                                    invalidations.add(item)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // A group scanned with fewer than eight slots ends the
                                        // walk.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (item in changed) {
                                if (item is StateObjectImpl && !item.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(item)
                            }
                        }
                        // deriveStateLocked runs under the lock, but the continuation it returns
                        // is resumed only after the lock is released.
                        continuation = recomposer.deriveStateLocked()
                    }
                }
                if (continuation != null) {
                    (continuation as CancellableContinuation).resumeWith(Result.success(Unit))
                }
                Unit
            }
            else -> {
                val changed = first as Set<*>
                // This is the same metadata walk as branch 10, but it tests isReadIn(4) and stops
                // at the first element that qualifies. The whole changed set, not that element, is
                // then sent to the captured channel once.
                if (changed is ScatterSetWrapper) {
                    val scatterSet = changed.set
                    val elements = scatterSet.elements
                    val metadata = scatterSet.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Skip groups of eight slots that hold no full entries.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val item = elements[(i shl 3) + j]
                                        if (item !is StateObjectImpl || item.isReadIn(4)) {
                                            (captured as BufferedChannel).trySend(changed)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // A wrapped set with no qualifying element sends nothing.
                    return Unit
                }
                if (changed.isEmpty()) {
                    return Unit
                }
                // The first element that is not a StateObjectImpl, or one read with 4, sends the
                // set once and ends the loop, and a set with no such element sends nothing.
                for (item in changed) {
                    if (item is StateObjectImpl && !item.isReadIn(4)) {
                        continue
                    }
                    (captured as BufferedChannel).trySend(changed)
                    return Unit
                }
                Unit
            }
        }
    }
}

/*
 * Routes each emitted value to one of thirteen behaviours picked by the integer kind, casting
 * target and delegate to whatever that branch needs; nothing checks this pairing at construction.
 * Several kinds turn interaction start and end events into focus, hover, press or ripple state.
 * Others wrap a downstream collector with error capture, predicate cut-offs or a side action, and
 * the rest handle limit values, sharing starts, point animation and fetch events. All mutable
 * state lives in the passed objects, not in the collector.
 */
package app.flow

import androidx.compose.runtime.MutableState
import app.animation.AnimatedValue
import app.collection.InteractionList
import app.color.ColorValue
import app.editor.EditorViewModel
import app.enhance.RemoteConfigManager
import app.fetch.CollectedItem
import app.fetch.CollectedItemTask
import app.fetch.EventProcessor
import app.fetch.EventTarget
import app.fetch.FetchEvent
import app.fetch.FetchHost
import app.fetch.ItemReceiver
import app.fetch.LogConfig
import app.flow2.AbortFlowException
import app.geometry.PointValue
import app.indication.InteractionFlags
import app.limits.LimitValues
import app.motion.PositionAnimationTask
import app.node.NodeInvalidation
import app.press.PressIndicator
import app.ripple.RippleAlphaValues
import app.ripple.RippleController
import app.ripple.RippleHost
import app.ripple.RippleSupport
import app.shapes.PointChecks
import app.tasks.BooleanUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// One collector type serving several flows; [kind] selects what is done with each value.
class SwitchingFlowCollector(val kind: Int, val target: Any, val delegate: Any) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (this.kind) {
      0 -> {
        val list = this.target as ArrayList<UserInteraction>
        // Each FocusEnd removes the start it carries, so the state turns false only after every
        // focus has ended; two starts then one end leave one entry and true.
        if (value is FocusStart) {
          list.add(value)
        } else if (value is FocusEnd) {
          list.remove(value.start)
        }
        val state = this.delegate as MutableState<Boolean>
        state.value = !list.isEmpty()
        return
      }
      1 -> {
        // A missing number, or a source outside the configured services, makes this branch emit
        // null.
        var duration = (value as LimitValues).numberOf("editor_preview")
        var result: Int? = null
        if (duration != null) {
          val viewModel = this.delegate as EditorViewModel
          // Only services listed in the daily limit config pass the value on
          if (BooleanUtils.isTrue(RemoteConfigManager.getDailyLimitUsageConfig().getLimitUsageServices()?.contains(viewModel.getSource()))) {
            // Negative values are clamped, so -5 becomes 0 while 30 stays 30.
            result = Math.max(duration.toInt(), 0)
          }
        }
        val collector3 = this.target as FlowCollector<Int?>
        collector3.emit(result)
        return
      }
      2 -> {
        // Hover, focus and press starts are stored; each end or cancel removes the start it refers
        // to.
        val isIcon = value is HoverStart || value is FocusStart || value is PressStart
        val buffer = this.target as InteractionList
        if (isIcon) {
          buffer.add(value)
        } else if (value is HoverEnd) {
          buffer.remove(value.start)
        } else if (value is FocusEnd) {
          buffer.remove(value.start)
        } else if (value is PressEnd) {
          buffer.remove(value.start)
        } else if (value is PressCancel) {
          buffer.remove(value.start)
        }
        // Flags are rebuilt from all remaining entries, with focus 1, hover 2 and press 4; a hover
        // plus a press gives 6, and repeated starts of one type set the same bit.
        var flags = 0
        val objects = buffer.items
        for (j in 0 until buffer.size) {
          val event = objects[j]
          if (event is HoverStart) {
            flags = flags or 2
          } else if (event is FocusStart) {
            flags = flags or 1
          } else if (event is PressStart) {
            flags = flags or 4
          }
        }
        val flagSink = this.delegate as InteractionFlags
        flagSink.flagState.update(flags)
        return
      }
      3 -> {
        // The failure is stored in the delegate reference before being rethrown, so the caller can
        // read it afterwards; nothing is stored on success.
        try {
          val collector5 = this.target as FlowCollector<Any?>
          collector5.emit(value)
        } catch (e: Throwable) {
          val ref = this.delegate as Ref.ObjectRef<Throwable?>
          ref.element = e
          throw e
        }
        return
      }
      4 -> {
        val pred = this.target as suspend (Any?) -> Boolean
        val matched = pred(value)
        // Values are forwarded only while the predicate holds; the first failing value is not
        // emitted.
        if (matched != true) throw AbortFlowException(this)
        val collector8 = this.delegate as FlowCollector<Any?>
        collector8.emit(value)
        return
      }
      5 -> {
        val pred2 = this.target as suspend (Any?) -> Boolean
        // Non-matching values are dropped; the first match is saved in the reference before the
        // abort exception is thrown.
        if (pred2(value)) {
          val ref2 = this.delegate as Ref.ObjectRef<Any?>
          ref2.element = value
          throw AbortFlowException(this)
        }
        return
      }
      6 -> {
        val collector11 = this.target as FlowCollector<Any?>
        val compose = this.delegate as suspend (Any?) -> Unit
        // The action runs first, so if it throws the value never reaches the downstream collector.
        compose(value)
        collector11.emit(value)
        return
      }
      7 -> {
        val countEx = (value as Number).toInt()
        return start(countEx)
      }
      8 -> {
        val position = (value as PointValue).packed
        val animation = this.target as AnimatedValue
        val currentCell = (animation.currentValue() as PointValue).packed
        // Animate only when both points are set and the vertical position changes
        if (PointChecks.isSpecified(currentCell) && PointChecks.isSpecified(position) && PointValue.yOf(currentCell) != PointValue.yOf(position)) {
          val scope = this.delegate as CoroutineScope
          // The launch does not wait; an unspecified point or a purely horizontal move jumps
          // directly instead.
          scope.launch(block = PositionAnimationTask(animation, position))
        } else {
          animation.snapTo(PointValue(position))
        }
        return
      }
      9 -> {
        val event = value as FetchEvent
        val processor = this.target as EventProcessor
        val delegateRecord = this.delegate as EventTarget
        EventProcessor.process(processor, delegateRecord, event)
        return
      }
      10 -> {
        val event1 = value as CollectedItem
        val logger = LogConfig.logger
        // Logging needs a logger that accepts level 2.
        if (logger != null && logger.isLoggable(2)) {
          logger.log(2, "Collected $event1")
        }
        val host = this.target as FetchHost
        val executor = host.context
        val block = CollectedItemTask(event1, host, this.delegate as ItemReceiver)
        // withContext suspends this emit until the task finishes on the host context, so items are
        // handled one at a time in order.
        withContext(executor, block)
        return
      }
      11 -> {
        val deduped = value as UserInteraction
        val currentModel = this.target as RippleController
        if (deduped is PressStart) {
          // The container is created on the first press and cached on the controller for later
          // presses.
          var model = currentModel.container
          if (model == null) {
            model = RippleSupport.createContainer(currentModel.view).also { currentModel.container = it }
          }
          val newInput = model!!.obtainHost(currentModel)
          newInput.addRipple(
            deduped,
            currentModel.bounded,
            currentModel.size,
            currentModel.radius,
            (currentModel.colorState.value as ColorValue).packed,
            (currentModel.alphaState.value as RippleAlphaValues).pressedAlpha,
            currentModel.onInvalidate
          )
          // Storing the host lets a later PressEnd or PressCancel find it and remove its ripple.
          currentModel.hostState.value = newInput
        } else if (deduped is PressEnd || deduped is PressCancel) {
          val previous = currentModel.hostState.value as RippleHost?
          previous?.removeRipple()
        } else {
          // All other interactions go to the state layer with the delegate scope.
          currentModel.stateLayer.handleInteraction(deduped, this.delegate as CoroutineScope)
        }
        return
      }
      else -> {
        // The counter holds starts minus ends and cancels; two starts and one end leave 1, so
        // pressed stays true.
        val counter = this.target as Ref.IntRef
        if (value is PressStart) {
          counter.element++
        } else if (value is PressEnd) {
          counter.element--
        } else if (value is PressCancel) {
          counter.element--
        }
        val changed = counter.element > 0
        val indicator = this.delegate as PressIndicator
        // Draw is invalidated only when the pressed flag changes, so events with the same outcome
        // cause no redraw.
        if (indicator.pressed != changed) {
          indicator.pressed = changed
          NodeInvalidation.invalidateDraw(indicator)
        }
        return
      }
    }
  }

  // Emits START once, the first time the count goes above zero
  suspend fun start(count: Int) {
    // Counts 0, 2, 3 emit START once, at 2, because the boolean reference stays set afterwards.
    if (count > 0) {
      val started = this.target as Ref.BooleanRef
      if (!started.element) {
        started.element = true
        val collector = this.delegate as FlowCollector<SharingCommand>
        collector.emit(SharingCommand.START)
      }
    }
  }
}

/*
 * Bundles many unrelated one-argument callbacks into one function object. The integer tag given at
 * construction picks a branch of invoke, and that branch casts the argument and the two captured
 * values to the types it expects. The branches cover touch and key handling, reward-ad outcomes,
 * grid span constraints, navigation, UI event dispatch, snack layout, text-input session setup and
 * teardown, and child placement. A tag paired with captured values of the wrong types fails with a
 * ClassCastException only when the callback runs, so each creator must match the tag to the casts
 * in its branch. Most branches return Unit, and a few return a built object, a list or a Boolean.
 */
package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.focus.b_2
import androidx.fragment.app.FragmentActivity

import app.editor.BaseActivity
import base.ScreenViewModel
import collage.CollageRewardAction
import com.android.billingclient.api.q_2
import com.bumptech.glide.d_2
import com.facebook.appevents.g_2
import com.facebook.appevents.n_2
import com.facebook.internal.h_2
import com.facebook.login.s_2
import composables.ComposableBlock
import connections.ConnectionRef
import coroutines.Launcher
import events.CloseScreen
import events.NavigateTo
import events.ShowMessage
import events.ShowToast
import events.UiEvent
import ext.MessageExtensions
import focus.FocusController
import focus.FocusStatus
import fragments.BaseFragment
import grid.ConstraintsFactory
import grid.GridScope
import grid.ItemSpan
import grid.SpanProvider
import interactions.PressRecord
import items.ItemContentLambda
import keys.KeyEventBox
import keys.KeyEventTypes
import lists.ListContentScope
import measuring.ChildMeasurer
import modifiers.ModifierChain
import nav.Destination
import nav.DestinationGraph
import nav.GraphBuilder
import nav.HostController
import nav.OptionsBuilder
import nodes.LayoutTreeNode
import numbers.IntCompare
import passporteditor.EditorRewardAction
import passporthome.HomeComposables
import passporthome.HomeDestinationContent
import passporthome.HomeViewModel
import passporthome.SheetTask
import placement.ContentTypeLambda
import placement.PlaceScope
import placement.PlaceableItem
import platform.ChoreographerClock
import platform.DelegatingKeyboardHandle
import platform.FrameCallbackHolder
import platform.InputHost
import platform.InputHostLambda
import platform.InputSession
import pointer.TouchFilter
import popup.PopupEffectResult
import popup.PopupHostLayout
import popup.PopupPlacement
import rowitems.RowItemLambda
import scopes.ScreenScope
import selections.SelectionHandler
import sheets.BottomSheetStateHolder
import snack.MessageType
import snack.SnackMessage
import state.ValueHolder
import textfields.HandleState
import textfields.InlineContentLayout
import textfields.KeyMatcher
import textfields.TextFieldHolder
import textinput.TextInputHost
import toast.ToastSpec
import units.ConstraintsValue
import units.OffsetValue

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Lambda

import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.minebex.MineBexActivity

/**
 * Merged single-argument callbacks: [d] selects the behaviour, [e] and [f] hold the captured values.
 */
class g1_2(
	@JvmField val d: Int,
	@JvmField val e: Any?,
	@JvmField val f: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

	/**
	 * Builds the tag-8 form, which forwards the string argument together with the captured result
	 * to the two-argument callback.
	 */
	constructor(onTool: (SaveImageResult, String) -> Unit, result: SaveImageResult) : this(8, onTool, result)

	/**
	 * Dispatches on d and casts o, e and f again on every call, so the instance holds no state
	 * beyond its three constructor values.
	 */
	override fun invoke(o: Any?): Any? {
		when (d) {
			0 -> {
				// Removes the captured item from the owner's collection c, then returns an f1_2
				// tagged 0 that holds the same owner and item.
				val owner = e as i1_2
				val item = f
				owner.c.remove(item)
				return f1_2(0, owner, item)
			}
			1 -> {
				val event = o as MotionEvent
				val actionMasked = event.actionMasked
				val filter = f as TouchFilter
				// actionMasked 0 is MotionEvent.ACTION_DOWN. Only the down event's result is
				// recorded in b: 2 when the filter consumed it and 3 otherwise. Later events in
				// the gesture still reach the filter, but their result is ignored.
				if (actionMasked == 0) {
					val handled = filter.onTouchEvent.invoke(event) as Boolean
					(e as k1_2).b = if (!handled) 3 else 2
				} else {
					filter.onTouchEvent.invoke(event)
				}
				return Unit
			}
			2 -> {
				// The value is stored as a float whatever numeric type arrives, and the captured
				// flag is then reset to false in the same call.
				val floatValue = (o as Number).toFloat()
				(e as ParcelableSnapshotMutableFloatState).floatValue = floatValue
				(f as ValueHolder).setValue(false)
				return Unit
			}
			3 -> {
				val result = o as ActivityResult
				val resultCode = result.resultCode
				// -1 is Activity.RESULT_OK, so a successful result is forwarded with its code and
				// data. Any other code, including a cancellation, finishes the captured activity.
				if (resultCode == -1) {
					(e as s_2).c().m(h_2.Login.b(), resultCode, result.data)
				} else {
					(f as FragmentActivity).finish()
				}
				return Unit
			}
			4 -> {
				// True runs the editor reward. False shows a warning snack built from string and
				// drawable resources and tagged with three event labels for launch, auto-dismiss
				// and tap-close.
				if (o as Boolean) {
					(e as EditorRewardAction).invoke()
				} else {
					val activity = f as NorviTraEditorActivity
					val toast = ToastSpec()
					toast.type = MessageType.WARNING
					toast.message = activity.getString(R.string.toast_not_watch_ads)
					toast.iconRes = R.drawable.ic_warning
					toast.launchEvent = q_2("TOAST_WATCH_ENTIRED_AD_LAUNCH")
					toast.autoDismissEvent = q_2("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
					toast.tapCloseEvent = q_2("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
					SnackMessage.show(SnackMessage(toast), activity)
				}
				return Unit
			}
			5 -> {
				// Same outcome handling as tag 4, but with the collage reward and a
				// MineBexActivity as the snack host.
				if (o as Boolean) {
					(e as CollageRewardAction).invoke()
				} else {
					val toast = ToastSpec()
					toast.type = MessageType.WARNING
					val activity = f as MineBexActivity
					toast.message = activity.getString(R.string.toast_not_watch_ads)
					toast.iconRes = R.drawable.ic_warning
					toast.launchEvent = q_2("TOAST_WATCH_ENTIRED_AD_LAUNCH")
					toast.autoDismissEvent = q_2("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
					toast.tapCloseEvent = q_2("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
					SnackMessage.show(SnackMessage(toast), activity)
				}
				return Unit
			}
			6 -> {
				// Maps a line index to one constraints pair per item on that line. Item indices
				// start at line.b and rise by one, and the offset is the running sum of the spans
				// before each item. Example: spans 1, 2, 1 starting at item 7 give (7, offset 0,
				// span 1), (8, offset 1, span 2) and (9, offset 3, span 1).
				val intValue = (o as Number).toInt()
				val line = (e as SpanProvider).lineOf(intValue)
				val spans = line.c as List<*>
				val list = ArrayList<Pair<Int, ConstraintsValue>>(spans.size)
				val size = spans.size
				var itemIndex = line.b
				var offset = 0
				for (position in 0 until size) {
					// packedValue is converted with toInt, so only its low 32 bits become the
					// span.
					val span = (spans[position] as ItemSpan).packedValue.toInt()
					val constraints = (f as ConstraintsFactory).childConstraints(offset, span)
					list.add(Pair(itemIndex, ConstraintsValue(constraints)))
					itemIndex++
					offset += span
				}
				return list
			}
			7 -> {
				// The dialog may be null. Navigation to the captured route happens either way,
				// after any dismissal.
				val dialog = o as Dialog?
				dialog?.dismiss()
				val route = (f as NavigateTo).route
				(e as ScreenViewModel).navigate(route)
				return Unit
			}
			8 -> {
				val tool = o as String
				(e as (SaveImageResult, String) -> Any?).invoke(f as SaveImageResult, tool)
				return Unit
			}
			9 -> {
				val event = o as UiEvent
				val activity = e as BaseActivity
				// Only these three event kinds act, and any other UiEvent is ignored. CloseScreen
				// goes through the captured view model rather than finishing the activity here.
				if (event is ShowMessage) {
					MessageExtensions.showMessage(activity, event.message)
				} else if (event is ShowToast) {
					val text = activity.getString(event.textRes)
					activity.showToast(text, event.style)
				} else if (event is CloseScreen) {
					(f as ScreenViewModel).close()
				}
				return Unit
			}
			10 -> {
				(e as (Any?) -> Any?).invoke(o)
				(f as (Any?) -> Any?).invoke(o)
				return Unit
			}
			11 -> {
				// The argument modifier comes first, and the captured one is chained after it
				// before the combined chain is applied to the node.
				val chain = (o as ModifierChain).then(f as ModifierChain)
				(e as LayoutTreeNode).applyModifier(chain)
				return Unit
			}
			12 -> {
				// Runs with the snack's parent ViewGroup. It sets the margins below the status
				// bar, starts the open animation and schedules hiding.
				val view: View = o as ViewGroup
				val snack = e as SnackMessage
				val messageView = snack.snackMessageView
				val activity = f as Activity
				val layoutParams = messageView.layoutParams
				val params = layoutParams as? ViewGroup.MarginLayoutParams
				if (params != null) {
					val dimensionPixelSize = messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
					val dimensionPixelSize1 = messageView.context.resources.getDimensionPixelSize(R.dimen.snack_message_margin_status_bar)
					val rect = Rect()
					activity.window.decorView.getWindowVisibleDisplayFrame(rect)
					// Example: a visible top of 63 px plus a margin dimen of 16 px gives a top
					// margin of 79 px, while the side and bottom margins all use space_small.
					var top = rect.top
					if (top <= 0) {
						// Fall back to the status bar height resource when the visible frame has no top inset
						val resources: Resources = activity.resources
						// getIdentifier returns 0 when no such platform dimen exists, and the
						// app's own status_bar_height is then used.
						val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
						top = resources.getDimensionPixelSize(if (identifier <= 0) R.dimen.status_bar_height else identifier)
					}
					params.setMargins(dimensionPixelSize, dimensionPixelSize1 + top, messageView.context.resources.getDimensionPixelSize(R.dimen.space_small), messageView.context.resources.getDimensionPixelSize(R.dimen.space_small))
				}
				messageView.layoutParams = params
				val animation: Animation = snack.openAnimation
				snack.snackMessageView.startAnimation(animation)
				// hideRunnable is posted on the parent view, so the snack hides after duration
				// milliseconds unless that post is removed.
				view.postDelayed(snack.hideRunnable, snack.duration)
				return Unit
			}
			13 -> {
				val layout = e as PopupHostLayout
				// The placement is assigned before updatePlacement so that the recalculation uses
				// the new provider.
				layout.positionProvider = f as PopupPlacement
				layout.updatePlacement()
				return PopupEffectResult()
			}
			14 -> {
				val status = o as FocusStatus
				// Only a focused status launches the sheet task, and any other status does
				// nothing.
				if (status.isFocused()) {
					val sheetState = f as BottomSheetStateHolder
					val task = SheetTask(sheetState, null)
					Launcher.launch(e as ScreenScope, null, null, task, 3)
				}
				return Unit
			}
			15 -> {
				val scope = o as GridScope
				val items = e as ArrayList<*>
				val size = items.size
				// The content-type lambda and the item content both capture the same list, and the
				// item count is fixed from its size at this call.
				val contentType = ContentTypeLambda(4, items)
				val onItem = f as Function1<*, *>
				val content = ItemContentLambda(1, items, onItem)
				scope.items(size, null, null, contentType, ComposableBlock(699646206, content, true))
				return Unit
			}
			16 -> {
				val builder = o as GraphBuilder
				val activity = e as NorviTraHomeComposeActivity
				val controller = f as HostController
				val homeContent = HomeDestinationContent(activity, controller, 0)
				// Registers two destinations, home and id_photo_picker, both rendered by
				// HomeDestinationContent with variant 0 or 1 respectively.
				n_2.j(builder, "home", null, ComposableBlock(-67343201, homeContent, true), 126)
				val pickerContent = HomeDestinationContent(activity, controller, 1)
				n_2.j(builder, "id_photo_picker", null, ComposableBlock(-1116899640, pickerContent, true), 126)
				return Unit
			}
			17 -> {
				val scope = o as ListContentScope
				// The scope receives the leading item, then one item per entry with RowItemLambda
				// variants 4 and 5 for key and content type, then the trailing item.
				ListContentScope.addItem(scope, HomeComposables.leading)
				val entries = e as List<*>
				val size = entries.size
				val key = RowItemLambda(entries, 4)
				val contentType = RowItemLambda(entries, 5)
				val onItem = f as Function1<*, *>
				val content = ItemContentLambda(2, entries, onItem)
				scope.items(size, key, contentType, ComposableBlock(-632812321, content, true))
				ListContentScope.addItem(scope, HomeComposables.trailing)
				return Unit
			}
			18 -> {
				// Passes the chosen country to the view model before setting the captured flag to
				// false.
				val country = o as String
				(e as HomeViewModel).selectCountry(country)
				(f as ValueHolder).setValue(false)
				return Unit
			}
			19 -> {
				val event = o as UiEvent
				val fragment = e as BaseFragment
				// Same dispatch as tag 9, but showing messages and toasts through a fragment.
				if (event is ShowMessage) {
					MessageExtensions.showMessage(fragment, event.message)
				} else if (event is ShowToast) {
					val text = fragment.getString(event.textRes)
					fragment.showToast(text, event.style)
				} else if (event is CloseScreen) {
					(f as ScreenViewModel).close()
				}
				return Unit
			}
			20 -> {
				val host = f as InputHost
				val hostLambda = InputHostLambda(host, 0)
				val inputHost = e as TextInputHost
				// Tag 21 undoes such a session: it marks the session disposed, releases its
				// connections and stops input on the InputHost.
				return InputSession(inputHost, hostLambda)
			}
			21 -> {
				val session = e as InputSession
				// Setting disposed and sweeping the connections happen under the session lock, so
				// code that synchronizes on the same lock sees both together.
				synchronized(session.lock) {
					session.disposed = true
					val connections = session.connections
					val count = connections.size
					// The size check guards the do-while loop, which would otherwise read index 0
					// of an empty list.
					if (count > 0) {
						val content = connections.content
						var index = 0
						do {
							// Release every connection that is still reachable
							val connection = (content[index] as WeakReference<*>).get() as ConnectionRef?
							if (connection != null) {
								val delegate = connection.delegate
								if (delegate != null) {
									connection.release(delegate)
									// Clearing delegate after release means a connection reached
									// again by a later sweep is not released twice.
									connection.delegate = null
								}
							}
						} while (++index < count)
					}
					// The list is cleared after the sweep, which also drops references whose
					// referents were already collected. Input is stopped only after the lock is
					// released.
					session.connections.clear()
				}
				(f as InputHost).owner.inputService.stopInput()
				return Unit
			}
			// Unregisters the captured frame callback from the clock's Choreographer.
			22 -> {
				((e as ChoreographerClock).choreographer as Choreographer).removeFrameCallback(f as FrameCallbackHolder)
				return Unit
			}
			23 -> {
				val activity = e as NorviTraRemoveBackgroundActivity
				Bundle()
				val intent = Intent()
				// -1 is Activity.RESULT_OK. The removed-image data travels under the key data, and
				// finish returns the result to the caller.
				intent.putExtra("data", f as NorviTraRemovedImageData)
				activity.setResult(-1, intent)
				activity.finish()
				return Unit
			}
			24 -> {
				val keyEvent: KeyEvent = (o as KeyEventBox).nativeKeyEvent
				var handled = false
				// The back key clears an active selection
				if ((e as TextFieldHolder).handleState() == HandleState.Selection && keyEvent.keyCode == 4 && IntCompare.same(KeyEventTypes.typeOf(keyEvent), 1)) {
					(f as SelectionHandler).deselect(null)
					// Only this case reports the key as handled, and every other key returns
					// false.
					handled = true
				}
				return handled
			}
			25 -> {
				val scope = o as PlaceScope
				val offsetSource = (f as InlineContentLayout).offsetSource
				// measureAll may return null, and then nothing is placed. Each entry pairs a
				// placeable with an optional offset provider, and a missing provider places the
				// item at packed offset 0.
				val placed = ChildMeasurer.measureAll(e as List<*>, offsetSource)
				if (placed != null) {
					val size = placed.size
					for (index in 0 until size) {
						val entry = placed[index] as Pair<*, *>
						val item = entry.first as PlaceableItem
						val offset = entry.second as (() -> Any?)?
						PlaceScope.placeAt(scope, item, if (offset != null) (offset.invoke() as OffsetValue).packedValue else 0L)
					}
				}
				return Unit
			}
			26 -> {
				val keyEvent: KeyEvent = (o as KeyEventBox).nativeKeyEvent
				val device: InputDevice? = keyEvent.device
				var handled = false
				// Hardware D-pad keys move focus; the center key shows the keyboard
				if (device != null && device.supportsSource(513) && !device.isVirtual && IntCompare.same(KeyEventTypes.typeOf(keyEvent), 2) && keyEvent.source != 257) {
					// Key codes 19 to 23 are the Android D-pad up, down, left, right and center
					// codes. Each direction passes a different integer to d and returns its
					// result. Center is reported handled even when there is no keyboard
					// controller.
					val up = KeyMatcher.matches(19, keyEvent)
					val focus = e as FocusController
					if (up) {
						handled = (focus as b_2).d(5)
					} else if (KeyMatcher.matches(20, keyEvent)) {
						handled = (focus as b_2).d(6)
					} else if (KeyMatcher.matches(21, keyEvent)) {
						handled = (focus as b_2).d(3)
					} else if (KeyMatcher.matches(22, keyEvent)) {
						handled = (focus as b_2).d(4)
					} else if (KeyMatcher.matches(23, keyEvent)) {
						val keyboardController = (f as TextFieldHolder).keyboardController
						if (keyboardController != null) {
							(keyboardController as DelegatingKeyboardHandle).show()
						}
						handled = true
					}
				}
				return handled
			}
			27 -> {
				val state = e as ValueHolder
				val press = f as PressRecord
				// Ignores the argument and returns an f1_2 tagged 3 over the captured state and
				// press record.
				return f1_2(3, state, press)
			}
			28 -> {
				val scope = o as PlaceScope
				// Fixed items carry a ready offset, while lazy items carry an offset provider that
				// is called only at placement. Either list may be null and is then skipped, and
				// fixed items are always placed first.
				val fixedItems = e as ArrayList<*>?
				if (fixedItems != null) {
					val size = fixedItems.size
					for (index in 0 until size) {
						val entry = fixedItems[index] as Pair<*, *>
						PlaceScope.placeAt(scope, entry.first as PlaceableItem, (entry.second as OffsetValue).packedValue)
					}
				}
				val lazyItems = f as ArrayList<*>?
				if (lazyItems != null) {
					val size = lazyItems.size
					for (index in 0 until size) {
						val entry = lazyItems[index] as Pair<*, *>
						val item = entry.first as PlaceableItem
						val offset = entry.second as (() -> Any?)?
						PlaceScope.placeAt(scope, item, if (offset != null) (offset.invoke() as OffsetValue).packedValue else 0L)
					}
				}
				return Unit
			}
			else -> {
				// Handles tag 29 and any other unlisted tag. It always clears both the enter and
				// exit animations.
				val options = o as OptionsBuilder
				val spec = options.spec
				spec.enterAnim = 0
				spec.exitAnim = 0
				val destination = e as Destination
				if (destination is DestinationGraph) {
					// Each node from d_2.s(destination) is compared with the current destination's
					// parent, and a match stops the loop without setting a pop-up. When no node
					// matches, popUpToId takes the id from g_2.h of the controller's graph, and
					// saveState is turned on. A null current destination gives a null parent,
					// which never matches.
					val hierarchy = d_2.s(destination).iterator()
					// Pop up to the start destination unless the current destination already belongs to this graph
					while (true) {
						val controller = f as HostController
						if (!hierarchy.hasNext()) {
							options.popUpToId = g_2.h(controller.graph()).id
							options.saveState = true
							break
						}
						val node = hierarchy.next() as Destination
						val current = controller.currentDestination()
						if (node == current?.parent) {
							break
						}
					}
				}
				return Unit
			}
		}
	}
}

/*
 * Lazily inflates a ViewStub the first time its value is read or it is shown, passes the inflated
 * view to initializer and caches that result as the value. Visibility goes through a
 * PositionedView when useBinding is set, and otherwise straight to the view's visibility. When
 * autoDismiss is on, each show restarts a timer in scope that calls onRequestDismissed after
 * autoDismissDelay milliseconds.
 */
package app.remove.ui

import android.view.View
import android.view.ViewStub
import editorui.AnchorSide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LazyStubViewHolder(
    private val stub: ViewStub,
    private val initializer: (View) -> Any?,
    private val viewPosition: AnchorSide,
    private val useBinding: Boolean,
    private val onRequestDismissed: () -> Unit = EmptyAction.EMPTY,
    private val scope: CoroutineScope? = null,
    private val autoDismiss: Boolean = false,
    private val autoDismissDelay: Long = 2000
) : Lazy<Any?> {
    private var cachedValue: Any? = null
    private var inflatedView: View? = null
    private var binding: PositionedView? = null
    private var job: Job? = null

    override val value: Any?
        get() {
            // A null initializer result counts as not initialized, so the next read inflates
            // again.
            if (cachedValue == null) {
                cachedValue = inflate()
            }
            return cachedValue
        }

    override fun isInitialized(): Boolean = cachedValue != null


    fun inflate(): Any? {
        val view = stub.inflate()
        inflatedView = view
        if (useBinding) {
            binding = PositionedView(view, viewPosition)
        }
        return initializer(view)
    }

    fun setVisible(visible: Boolean) {
        if (visible) {
            if (cachedValue == null) {
                cachedValue = inflate()
                // A freshly inflated view may not be laid out yet, so showing it waits for a
                // layout change instead of running at once.
                inflatedView?.let { view ->
                    if (view.isLaidOut && !view.isLayoutRequested) {
                        if (useBinding) {
                            binding?.setVisible(true)
                        } else {
                            inflatedView?.visibility = View.VISIBLE
                        }
                    } else {
                        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                            if (useBinding) {
                                binding?.setVisible(true)
                            } else {
                                inflatedView?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            } else {
                if (useBinding) {
                    binding?.setVisible(true)
                } else {
                    inflatedView?.visibility = View.VISIBLE
                }
            }
            if (autoDismiss) {
                // Cancelling first means only the latest show dismisses. With a 2000 ms delay,
                // shows at 0 and 1500 ms dismiss at 3500 ms. A null scope starts no timer.
                job?.cancel()
                job = scope?.launch {
                    delay(autoDismissDelay)
                    onRequestDismissed()
                }
            }
        } else {
            // Hiding before any inflation does nothing, since inflatedView and binding are still
            // null.
            if (useBinding) {
                binding?.setVisible(false)
            } else {
                inflatedView?.visibility = View.GONE
            }
        }
    }
}

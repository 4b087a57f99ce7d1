/*
 * Base view model for editor tools that turns the inherited userState into an integer held in
 * stateFlow and exposes whether that integer has reached zero. Each subclass names the service its
 * daily limit belongs to.
 */
package app.editor

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import network.auth.ConfigRepository

abstract class EditorViewModel(
    bitmapHandler: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    call: ConfigRepository,
) : SubscriptionViewModel(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * Kind 0 makes ChainedFlow collect userState through RemainingCountCollector with this view
     * model. Lazily starts sharing on the first collector, and until then the value is the initial
     * 0.
     */
    val stateFlow: StateFlow<Any?> = ChainedFlow(this.userState, this, 0)
        .stateIn(viewModelScope, SharingStarted.Lazily, 0)

    /** The service name the daily limits list; each tool names its own (see [SubscriptionViewModel.getSource]). */
    abstract override fun getSource(): String

    /**
     * The value is read as an Int, so 0 or -1 both count as used up, while 3 does not.
     */
    val isCountZero: Boolean
        get() = BooleanUtils.orFalse((stateFlow.value as Int?)?.let { it <= 0 })
}

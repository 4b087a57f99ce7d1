package app.editor

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.RemoteConfigManager
import app.storage.DataStores
import app.tasks.BooleanUtils
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.R
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.screen.base.MessageErrorState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import usage.RemainingUsage

/**
 * Base of the app's view models: holds what every screen needs to know about the user's
 * subscription and daily usage, and the shared dependencies.
 *
 * Its init starts the subscription jobs in [viewModelScope] (see the `*Job.kt` files beside it):
 * - loadSubscription keeps [usages] equal to the stored daily save counter;
 * - observeStatus keeps [showAds] the inverse of the stored premium flag;
 * - combineSubscription hands every loaded purchase list of [subscriptionRepository] to
 *   [onSubscriptionStatus], which stores the premium flag;
 * - updateCounter asks [subscriptionRepository] for the count of paid purchases.
 *
 * The premium flag lives in the app's preferences DataStore under [BooleanUtils.flagKey]; only
 * [applySubscriptionState] writes it, true only for a purchase Play reports as PURCHASED.
 *
 * It also carries what BaseActivity and BaseFragment show for every screen: the loading dialog
 * ([loadingTitle], through [setLoading] and [finishLoading]), error dialogs ([uiStateFlow],
 * through [sendError] and [emitErrorResult]), screen actions ([eventFlow]) and the watermark
 * ([isPremium], [watermarkEnabled]).
 *
 * @param imageProcessor loads and saves the screen's bitmaps and files.
 * @param authRepository the subscription repository, wrapping Play Billing.
 * @param context the application context.
 * @param configRepository the app's API.
 */
open class SubscriptionViewModel(
    imageProcessor: ImageProcessor,
    authRepository: EditorScope,
    val context: Context,
    val configRepository: ConfigRepository,
) : ViewModel() {

    /**
     * Loads and saves the screen's bitmaps and files. A field, which the Java callers read
     * directly; [getBitmapHandler] is the accessor subclasses may override.
     */
    @JvmField
    val bitmapHandler: ImageProcessor = imageProcessor

    /**
     * The subscription repository, wrapping Play Billing. A field, set before the subscription
     * jobs start; [getSubscriptionRepository] is the accessor subclasses may override.
     */
    @JvmField
    val subscriptionRepository: EditorScope = authRepository

    /**
     * [bitmapHandler]. Subclasses that keep their own reference to the processor they were built
     * with hand it out here.
     */
    open fun getBitmapHandler(): ImageProcessor = bitmapHandler

    /**
     * [subscriptionRepository]. Subclasses that keep their own reference to the repository they
     * were built with hand it out here.
     */
    open fun getSubscriptionRepository(): EditorScope = subscriptionRepository

    /** The same processor as [bitmapHandler], under the name the image tools use. */
    val imageProcessor: ImageProcessor
        get() = bitmapHandler

    /** The same processor as [bitmapHandler], under the name the file-handling screens use. */
    val fileManager: ImageProcessor
        get() = bitmapHandler

    /** Today's save counter as stored; null until the store has been read. */
    val usages = MutableStateFlow<SaveCounter?>(null)

    /**
     * The latest stored save counter, the one a new save is counted on; null until the store has
     * been read.
     */
    @JvmField
    var saveCounter: SaveCounter? = null

    /** True while ads are shown, that is while the user is not premium. */
    val showAds = MutableStateFlow(true)

    /** How many of the user's purchases are paid for; 0 until Play has answered. */
    internal val _counterState = MutableStateFlow(0)

    /** How many of the user's purchases are paid for; 0 until Play has answered. */
    val counterState: StateFlow<Int> = _counterState.asStateFlow()

    private val _subscriptionState = MutableStateFlow<Pair<Purchase, ProductDetails?>?>(null)

    /**
     * The active purchase with its Play product (when loaded) as last applied by
     * [applySubscriptionState]; null while the user holds none.
     */
    val subscriptionState: StateFlow<Pair<Purchase, ProductDetails?>?> =
        _subscriptionState.asStateFlow()

    // The jobs read only the fields above, which are all set by the time this runs.
    init {
        viewModelScope.launch { loadSubscription() }
        viewModelScope.launch { BooleanUtils.premiumState().collect { BannerVisibilityCollector(this@SubscriptionViewModel, null).invoke(it, null) } }
        viewModelScope.launch { observeStatus() }
        viewModelScope.launch { combineSubscription() }
        viewModelScope.launch { updateCounter() }
    }

    /**
     * Queries the purchases from Play again and updates the purchase count; screens call it when
     * they are created.
     */
    fun initialize() {
        viewModelScope.launch { updateCounter() }
    }

    /**
     * Takes the user's purchases, subscriptions and one-time products together, and applies the
     * first one paid for; with none, the user is not premium.
     */
    suspend fun onSubscriptionStatus(purchases: List<Purchase>) {
        val active = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        applySubscriptionState(active?.let { it to subscriptionRepository.productDetailsOf(it) })
    }

    /**
     * Stores the premium flag for the given purchase: true only when there is one and Play reports
     * it as PURCHASED; a pending purchase or none stores false. [subscriptionState] follows.
     */
    suspend fun applySubscriptionState(subscription: Pair<Purchase, ProductDetails?>?) {
        val premium = subscription != null &&
            subscription.first.purchaseState == Purchase.PurchaseState.PURCHASED
        _subscriptionState.value = if (premium) subscription else null
        DataStores.get(context).edit { preferences ->
            preferences[BooleanUtils.flagKey] = premium
        }
    }

    /**
     * The flow as a state holding its latest value, [initialValue] until the first one. The flow
     * is collected in [viewModelScope] from the first subscriber on, until the view model is
     * cleared.
     */
    fun <T> shareLatest(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow.stateIn(viewModelScope, SharingStarted.Lazily, initialValue)

    /**
     * The flow as a state for the screen, [initialValue] until the first value. The flow is
     * collected in [viewModelScope] while the screen subscribes, and stops
     * [STOP_TIMEOUT_MILLIS] after the last subscriber leaves, so a configuration change does
     * not restart it.
     */
    fun <T> toStateFlow(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS), initialValue)

    /** True while the user is premium, as stored; false until the store has been read. */
    val isPremium: StateFlow<Boolean> = shareLatest(BooleanUtils.premiumState(), false)

    private val _watermarkEnabled = MutableStateFlow(true)

    /**
     * True while saved images get the watermark, that is while the user is not premium; follows
     * the stored premium flag from the start, and [updateWatermarkState] reads it again.
     */
    val watermarkEnabled: StateFlow<Boolean> = _watermarkEnabled.asStateFlow()

    // Started here rather than in the first init, as it writes a field declared above.
    init {
        viewModelScope.launch {
            BooleanUtils.premiumState().collect { premium -> _watermarkEnabled.value = !premium }
        }
    }

    /**
     * Reads the stored premium flag again and sets [watermarkEnabled] to its inverse; screens
     * with a watermark call it each time they resume, so a purchase made elsewhere shows at once.
     */
    fun updateWatermarkState() {
        viewModelScope.launch {
            _watermarkEnabled.value = !BooleanUtils.premiumState().first()
        }
    }

    /**
     * The daily usage limits from Remote Config, read when first needed. A field, which the Java
     * usage jobs read directly.
     */
    @JvmField
    val dailyLimitConfig: Lazy<DailyLimitUsageConfig> =
        lazy { RemoteConfigManager.getDailyLimitUsageConfig() }

    /**
     * How many enhance-video and editor-preview uses are left today; both null when there is no
     * limit, as for premium users. A field, which the Java usage jobs update directly.
     */
    @JvmField
    val userState = MutableStateFlow(RemainingUsage(null, null))

    // Started after userState, which the refresher writes.
    init {
        viewModelScope.launch { usages.collect { saveCounter = it; if (it != null) UsageLimitRefresher(this@SubscriptionViewModel, null).invoke(it, null) } }
    }

    /**
     * The name of the service the screen runs, as the daily usage limits list it. Screens with a
     * limited service override it; the base has none, so its empty name matches no limit.
     */
    open fun getSource(): String = ""

    private val _loadingTitle = MutableStateFlow<String?>(null)

    /**
     * The loading dialog to show: null while nothing is loading, otherwise the dialog's title,
     * empty for a dialog without one. BaseActivity opens and closes the dialog as it changes.
     */
    val loadingTitle: StateFlow<String?> = _loadingTitle.asStateFlow()

    /**
     * Shows the loading dialog until [finishLoading] or [resetState]; with [showTitle] the dialog
     * tells the user the work is being finished, without it the dialog has no title.
     */
    fun setLoading(showTitle: Boolean) {
        _loadingTitle.value = if (showTitle) context.getString(R.string.popup_loading_finishing) else ""
    }

    /**
     * The loading flag under the name some screens use: shows the loading dialog exactly as
     * [setLoading] does, until [resetState]. It leaves the premium flag alone.
     */
    fun setPremiumState(showTitle: Boolean) = setLoading(showTitle)

    /** Closes the loading dialog. */
    fun finishLoading() {
        _loadingTitle.value = null
    }

    /**
     * Ends the work the screen was doing: closes the loading dialog once it is done or failed.
     * Screens with their own progress state reset that as well.
     */
    open fun resetState() {
        finishLoading()
    }

    private val _uiStateFlow = MutableSharedFlow<ErrorState>(
        extraBufferCapacity = EVENT_BUFFER_SIZE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The errors to show, each once; BaseActivity and BaseFragment show each one in its dialog.
     * Not replayed, so a screen recreated after a configuration change does not show it again.
     */
    val uiStateFlow: SharedFlow<ErrorState> = _uiStateFlow.asSharedFlow()

    /** Shows the error; from any thread, without waiting. */
    fun sendError(error: ErrorState) {
        _uiStateFlow.tryEmit(error)
    }

    /**
     * Shows the failed backend call as an error: a call that could not reach the server as the
     * no-connection error, any other failure as the unknown error. Loading ends first, so the
     * error is not hidden behind the loading dialog.
     */
    suspend fun emitErrorResult(result: CustomResult.Error) {
        finishLoading()
        val error = if (result.errorCode == ERROR_CODE_NO_CONNECTION) {
            MessageErrorState(
                titleRes = R.string.popup_error_no_connection_title,
                messageRes = R.string.popup_error_no_connection_body,
                iconRes = R.drawable.ic_connection_lost,
            )
        } else {
            MessageErrorState(
                titleRes = R.string.popup_error_unknown_title,
                messageRes = R.string.popup_error_unknown_body,
                iconRes = R.drawable.ic_connectivity_error,
            )
        }
        _uiStateFlow.emit(error)
    }

    /**
     * What failed last, as handed to [emitErrorEvent]; a screen that offers a retry runs it again.
     * Null until an error was reported.
     */
    @Volatile
    var lastFailedAction: Any? = null
        private set

    /**
     * Shows the error of a failed call with [errorCode] (see [emitErrorResult]) and keeps
     * [failedAction], the request or step that failed, in [lastFailedAction]. Returns at once: the
     * error is shown from [viewModelScope].
     */
    fun emitErrorEvent(errorCode: Int, failedAction: Any?) {
        lastFailedAction = failedAction
        viewModelScope.launch { emitErrorResult(CustomResult.Error(errorCode)) }
    }

    private val _eventFlow = MutableSharedFlow<ContentHost>(extraBufferCapacity = EVENT_BUFFER_SIZE)

    /**
     * One-off screen actions; BaseActivity and BaseFragment hand each to the screen's
     * handleScreenAction. Not replayed, so an action runs once.
     */
    val eventFlow: SharedFlow<ContentHost> = _eventFlow.asSharedFlow()

    /** Hands the action to the screen; from any thread, waiting while the screen catches up. */
    suspend fun sendEvent(event: ContentHost) {
        _eventFlow.emit(event)
    }

    companion object {
        /** How long a screen's state keeps being collected after its last subscriber leaves. */
        const val STOP_TIMEOUT_MILLIS = 5_000L

        /** How many errors or actions wait for a screen that is not collecting yet. */
        private const val EVENT_BUFFER_SIZE = 16

        /**
         * The error code of a backend call that could not reach the server: no connection or
         * timed out (see [CustomResult.Error.errorCode]).
         */
        private const val ERROR_CODE_NO_CONNECTION = 1500
    }
}

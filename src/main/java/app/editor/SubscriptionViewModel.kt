package app.editor

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.storage.DataStores
import app.tasks.BooleanUtils
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.auth.ConfigRepository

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
        viewModelScope.launch { usages.collect { saveCounter = it } }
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

    companion object {
        /** How long a screen's state keeps being collected after its last subscriber leaves. */
        const val STOP_TIMEOUT_MILLIS = 5_000L
    }
}

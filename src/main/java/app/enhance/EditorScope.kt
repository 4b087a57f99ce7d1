package app.enhance

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billing.BillingPlan
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import ixvelio.app.remove.data.PremiumPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import network.auth.ConfigRepository

/**
 * The app's subscription repository: it wraps the Play Billing client, keeps the user's purchases
 * and the premium plans on sale, and hands them out as state flows. One instance serves the whole
 * app; the home screen adds it as a lifecycle observer, so it loads the plans when the home screen
 * is created and refreshes the purchases each time that screen comes back to the front. Any other
 * caller connects on demand.
 *
 * The purchase lists hold null until Play has answered. When Play Billing cannot be reached (no
 * Play Store, no signed-in account, or a test device without the billing service) the repository
 * reports not ready and the purchase lists stay null, so nothing downstream ever reads that as a
 * purchase. Whether the user is premium is decided from these purchases by the view models (see
 * `SubscriptionViewModel.applySubscriptionState`); this class grants nothing itself.
 *
 * @param application builds the billing client.
 * @param remoteConfigManager supplies the premium plans (PREMIUM_PLANS) whose products are loaded.
 * @param configRepository the backend, told about the device of each purchase once Play has
 * acknowledged it (see AcknowledgePurchasesCoroutine).
 */
class EditorScope(
    private val application: Application,
    private val remoteConfigManager: RemoteConfigManager,
    internal val configRepository: ConfigRepository,
) : DefaultLifecycleObserver, PurchasesUpdatedListener {

    /**
     * Runs the loads the repository starts itself (lifecycle events, purchase updates); it outlives
     * any single screen.
     */
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The scope acknowledgement follow-ups are launched in. */
    internal val scope: CoroutineScope get() = externalScope

    /** True while unacknowledged purchases are being acknowledged. */
    internal val _billingState = MutableStateFlow(false)

    /** Each purchase list once its acknowledgements are done. */
    internal val listFlow = MutableSharedFlow<List<Purchase>>()

    /** Where the connection to Play Billing stands. */
    private enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, UNAVAILABLE }

    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)

    /** Created on the first connection and dropped when the connection is ended. */
    @Volatile
    private var billingClient: BillingClient? = null

    /** Keeps purchase queries one at a time, so a refresh never interleaves with another. */
    private val purchasesMutex = Mutex()

    /** Keeps product queries one at a time. */
    private val plansMutex = Mutex()

    private val subscriptionPurchases = MutableStateFlow<List<Purchase>?>(null)
    private val oneTimePurchases = MutableStateFlow<List<Purchase>?>(null)
    private val allPurchases = MutableStateFlow<List<Purchase>?>(null)
    private val billingPlans = MutableStateFlow<List<BillingPlan>?>(null)
    private val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

    /** The user's subscription purchases; null until Play has answered. */
    val callState: StateFlow<List<Purchase>?> = subscriptionPurchases.asStateFlow()

    /** The user's one-time (in-app) purchases; null until Play has answered. */
    val purchaseState: StateFlow<List<Purchase>?> = oneTimePurchases.asStateFlow()

    /** Subscription and one-time purchases together; null until Play has answered. */
    val purchases: StateFlow<List<Purchase>?> = allPurchases.asStateFlow()

    /**
     * The premium plans on sale, in the order of the remote config, each with its Play product;
     * null until loaded, empty when Play cannot be reached.
     */
    val planState: StateFlow<List<BillingPlan>?> = billingPlans.asStateFlow()

    // Lifecycle

    /** Connects and loads the plans on sale when the observing screen is created. */
    override fun onCreate(owner: LifecycleOwner) {
        externalScope.launch { loadPlans() }
    }

    /**
     * Refreshes the purchases each time the observing screen comes to the front, so purchases made
     * or cancelled outside the app are seen.
     */
    override fun onResume(owner: LifecycleOwner) {
        externalScope.launch { refreshPurchases() }
    }

    /** Ends the connection with the observing screen; the next call connects again. */
    override fun onDestroy(owner: LifecycleOwner) {
        endConnection()
    }

    // Play Billing callbacks

    /**
     * Play reports a finished purchase flow. The lists are queried again rather than taken from
     * the callback, so they always hold every purchase of both kinds.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            externalScope.launch { refreshPurchases() }
        }
    }

    // Connection

    /**
     * Connects to Play Billing if needed and waits until the connection is settled. True when the
     * billing service is connected; false when it is unavailable or does not answer within
     * [CONNECTION_TIMEOUT_MILLIS].
     */
    suspend fun awaitSubscriptionReady(): Boolean {
        startConnection()
        val settled = withTimeoutOrNull(CONNECTION_TIMEOUT_MILLIS) {
            connectionState.first { it != ConnectionState.CONNECTING }
        }
        return settled == ConnectionState.CONNECTED
    }

    private fun startConnection() {
        // Only the caller that moves the state to CONNECTING goes on to connect.
        synchronized(this) {
            val state = connectionState.value
            if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTED) return
            connectionState.value = ConnectionState.CONNECTING
        }
        try {
            val client = billingClient ?: newBillingClient().also { billingClient = it }
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    connectionState.value =
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            ConnectionState.CONNECTED
                        } else {
                            ConnectionState.UNAVAILABLE
                        }
                }

                // The next call to awaitSubscriptionReady connects again.
                override fun onBillingServiceDisconnected() {
                    connectionState.value = ConnectionState.DISCONNECTED
                }
            })
        } catch (e: RuntimeException) {
            // A device whose billing service cannot even be bound counts as unavailable.
            Log.w(TAG, "Play Billing connection failed", e)
            connectionState.value = ConnectionState.UNAVAILABLE
        }
    }

    private fun newBillingClient(): BillingClient =
        BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()

    /** Whether there is a billing client to let go of: one is connected or still connecting. */
    internal fun shouldRelease(): Boolean = billingClient != null

    /** Lets go of the billing client, as when the observing screen is destroyed. */
    internal fun release() = endConnection()

    // An ended client cannot be reused, so it is dropped and the next connection builds a new one.
    private fun endConnection() {
        val client = synchronized(this) {
            val current = billingClient
            billingClient = null
            connectionState.value = ConnectionState.DISCONNECTED
            current
        }
        client?.endConnection()
    }

    // Purchases

    /**
     * Makes sure the purchases were loaded once: returns at once when they already are, and
     * otherwise queries Play. True when [purchases] holds Play's answer; false when Play could not
     * be reached, in which case the purchase lists stay null.
     */
    suspend fun awaitSubscriptionLoaded(): Boolean {
        if (allPurchases.value != null) return true
        refreshPurchases()
        return allPurchases.value != null
    }

    /**
     * Queries both kinds of purchase from Play and publishes them. True when Play answered.
     *
     * Without a connection nothing is published. When connected but a query fails, purchases
     * already loaded are kept, and lists never loaded become empty, so waiters are not left
     * hanging; an empty list means no purchase, never premium.
     */
    suspend fun refreshPurchases(): Boolean {
        val answered = queryAllPurchases()
        // Play takes back purchases left unacknowledged, so each new one is acknowledged here.
        allPurchases.value?.let { AcknowledgePurchasesCoroutine(it) }
        return answered
    }

    private suspend fun queryAllPurchases(): Boolean = purchasesMutex.withLock {
        if (!awaitSubscriptionReady()) return@withLock false
        val subscriptions = queryPurchases(BillingClient.ProductType.SUBS)
        val oneTime = queryPurchases(BillingClient.ProductType.INAPP)
        val answered = subscriptions != null && oneTime != null
        val subscriptionList = subscriptions ?: subscriptionPurchases.value ?: emptyList()
        val oneTimeList = oneTime ?: oneTimePurchases.value ?: emptyList()
        subscriptionPurchases.value = subscriptionList
        oneTimePurchases.value = oneTimeList
        allPurchases.value = subscriptionList + oneTimeList
        answered
    }

    /** Acknowledges the purchase with [purchaseToken]; true when Play accepted it. */
    internal suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val client = billingClient ?: return false
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        return client.acknowledgePurchase(params).responseCode == BillingClient.BillingResponseCode.OK
    }

    /** The purchases of one product type ("subs" or "inapp"); null when Play does not answer. */
    private suspend fun queryPurchases(productType: String): List<Purchase>? {
        val client = billingClient ?: return null
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        val result = client.queryPurchasesAsync(params)
        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.purchasesList
        } else {
            null
        }
    }

    /**
     * Queries the purchases again and counts the ones paid for (state PURCHASED; pending purchases
     * do not count). 0 when Play cannot be reached.
     */
    suspend fun fetchCount(): Int {
        refreshPurchases()
        return allPurchases.value.orEmpty()
            .count { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    // Plans

    /**
     * Loads the Play products of the premium plans in the remote config and publishes them as
     * [planState], in the order of the config; plans whose product Play does not know are left
     * out. When Play cannot be reached the plans become empty.
     */
    suspend fun loadPlans(): List<BillingPlan> = plansMutex.withLock {
        val plans = if (awaitSubscriptionReady()) queryPlans() else null
        val loaded = plans ?: billingPlans.value ?: emptyList()
        billingPlans.value = loaded
        loaded
    }

    private suspend fun queryPlans(): List<BillingPlan>? {
        val premiumPlans = remoteConfigManager.getSecondaryTemplateList().orEmpty()
        val subscriptionIds = premiumPlans.filter { it.isSubscription }.mapNotNull { it.productId }
        val oneTimeIds = premiumPlans.filter { it.isInApp }.mapNotNull { it.productId }
        val subscriptionDetails =
            queryProductDetails(BillingClient.ProductType.SUBS, subscriptionIds) ?: return null
        val oneTimeDetails =
            queryProductDetails(BillingClient.ProductType.INAPP, oneTimeIds) ?: return null
        val details = subscriptionDetails + oneTimeDetails
        productDetails.value = details
        return premiumPlans.mapNotNull { plan -> planOf(plan, details) }
    }

    private fun planOf(plan: PremiumPlan, details: List<ProductDetails>): BillingPlan? {
        val product = details.firstOrNull { it.productId == plan.productId } ?: return null
        return BillingPlan(planInfo = plan, productDetail = product)
    }

    /** The Play products with the given ids; null when Play does not answer. */
    private suspend fun queryProductDetails(
        productType: String,
        productIds: List<String>
    ): List<ProductDetails>? {
        // Play rejects a query without products.
        if (productIds.isEmpty()) return emptyList()
        val client = billingClient ?: return null
        val products = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        val result = client.queryProductDetails(params)
        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.productDetailsList.orEmpty()
        } else {
            null
        }
    }

    /**
     * Play's answer for the products of [type] ("subs" or "inapp") with the ids
     * [remoteConfigPlans]; null without a billing client or when no id is given.
     */
    internal suspend fun fetchProducts(type: String, remoteConfigPlans: List<String>): ProductDetailsResult? {
        val client = billingClient ?: return null
        // Play rejects a query without products.
        if (remoteConfigPlans.isEmpty()) return null
        val products = remoteConfigPlans.map { productId ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build()
        }
        return client.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(products).build())
    }

    /** The loaded Play product the purchase was made for, or null when it is not loaded. */
    fun productDetailsOf(purchase: Purchase): ProductDetails? =
        productDetails.value.firstOrNull { it.productId in purchase.products }

    /** Loads the plans on sale; the same as [loadPlans]. */
    suspend fun runRepositoryStep(): List<BillingPlan> = loadPlans()

    /**
     * Opens Play's purchase sheet for [params] over [activity]. Without a connected client nothing
     * opens and the result is SERVICE_DISCONNECTED.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val client = billingClient ?: return BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            .setDebugMessage("Billing client is not connected")
            .build()
        return client.launchBillingFlow(activity, params)
    }

    companion object {
        private const val TAG = "EditorScope"

        /** How long a connection attempt may take before the repository reports not ready. */
        const val CONNECTION_TIMEOUT_MILLIS = 10_000L

        /** Loads the purchases of [repository]; see [refreshPurchases]. */
        @JvmStatic
        suspend fun loadRepository(repository: EditorScope): Boolean = repository.refreshPurchases()

        /**
         * The purchases of [repository] of one product type ("subs" or "inapp"), queried from Play
         * after connecting; a null type means both. Null when Play cannot be reached.
         */
        @JvmStatic
        suspend fun loadAuthRepository(repository: EditorScope, productType: String?): List<Purchase>? {
            if (!repository.awaitSubscriptionReady()) return null
            return when (productType) {
                null -> {
                    val subscriptions = repository.queryPurchases(BillingClient.ProductType.SUBS)
                    val oneTime = repository.queryPurchases(BillingClient.ProductType.INAPP)
                    if (subscriptions == null || oneTime == null) null else subscriptions + oneTime
                }

                else -> repository.queryPurchases(productType)
            }
        }
    }
}

/*
 * Routes many unrelated callback and helper interfaces to one untyped delegate, whose real type is
 * set by whichever constructor built the instance. Each method casts the delegate to the type it
 * needs and calls into it, so a method only works on an instance built with a matching delegate;
 * otherwise the cast throws. The delegate is the only state. Several lazy-list methods (a, e, i,
 * k, s, u) read the same Reflection delegate, and k builds its estimate from u and s. The byte
 * helpers read from the ByteBuffer or ByteReader that the byte-array or kind-28 constructors
 * create.
 */
package wrappers

import android.content.ClipData
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewOverlay
import android.view.WindowManager
import android.webkit.WebView

import androidx.appcompat.app.e0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.q_2
import androidx.compose.foundation.lazy.layout.m_2
import androidx.fragment.app.d2_2
import androidx.lifecycle.n1_2
import androidx.lifecycle.p1_2
import androidx.media3.common.Metadata
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.e_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.w_2
import com.facebook.FacebookSdk
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.a_2
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.internal.zzx
import com.mbridge.msdk.foundation.same.net.Aa
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.SDKInitStatusListener

import adapters.BitmapLayoutUtils
import animation.AnimationStates
import animation.DecaySpec
import boundary.BoundaryCasts
import bytes.ByteReader
import content.ContentBuilder
import content.ContentPayload
import contentinfo.ContentInfoCalls
import deferred.ResultSink
import descriptors.ClassNode
import display.DisplaySupplier
import extract.PeekableInput
import factory.DefaultFactories
import failures.TokenRefreshException
import flows.FlowUtils
import graph.Neighbors
import app.update.TaggedHandler
import id3.FramePredicate
import id3.Id3Reader
import imaging.LoadFailure
import imaging.LoadRequest
import imaging.LoadSuccess
import imaging.RequestListener
import lazylist.MeasuredItem
import lazylist.Reflection
import loading.ValueLoader
import menu.MenuModel
import menu.ModelCallback
import menu.PresenterCallback
import messaging.PortMessage
import paging.PageCommand
import resolve.KeyResolver
import scrolling.ScrollingScope
import services.IndexedRunnable
import services.PagerHolder
import services.RecaptchaConfigException
import services.TokenRefresher
import shared.ApproachResult
import shared.FlingAnimations
import shared.FlingApproach
import wrappers.MultiAdapter
import shared.StepListener
import store.FlowAdapter
import store.FlowHolder
import text.TextUtils2
import viewmodel.Extras
import viewmodel.Initializer
import views.ProgressImageView

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import java.io.EOFException
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class VideoPickerViewModel : WebMessageListenerBoundaryInterface, FlingApproach, OnFailureListener,
    Continuation<RecaptchaTasksClient, Task<String>>, PresenterCallback, ModelCallback, q_2,
    DisplaySupplier, PageCommand, Neighbors, ValueLoader, AdViewParentApi, a_2, m_2, p1_2,
    SDKInitStatusListener, RequestListener, ContentBuilder, RewardItem {
    /**
     * Set only by the constructors and never reassigned inside this class. The no-argument
     * constructor leaves it null, so every non-null cast in the methods below throws on such an
     * instance.
     */
    var delegate: Any? = null

    /**
     * Kind 28 creates a 10-byte ByteReader, which matches the header size that parseId3Metadata
     * peeks on each loop. Any other kind stores the Facebook SDK's shared preferences instead,
     * which no method here reads.
     */
    constructor(kind: Int) {
        when (kind) {
            28 -> delegate = ByteReader(10)
            else -> {
                val sharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
                delegate = sharedPreferences
            }
        }
    }

    /**
     * The builder made here is the delegate used later by build, setFlags, setLinkUri and
     * setExtras.
     */
    constructor(data: ClipData, flags: Int) {
        delegate = ContentInfoCalls.createBuilder(data, flags)
    }

    /**
     * A null user fails here with NullPointerException before it is stored, so getMultiFactorInfos
     * can rely on a non-null delegate.
     */
    constructor(user: zzx) {
        Preconditions.checkNotNull(user)
        delegate = user
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(bytes: ByteArray, limit: Int) {
        // ByteBuffer.wrap shares the array rather than copying it, starting at position 0. The
        // Buffer cast is needed because limit is declared on Buffer, and the result is cast back.
        // remaining() then equals limit, and reads are big-endian until setByteOrder changes the
        // order.
        delegate = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

    constructor()

    companion object {
        @JvmStatic
        fun createConfig(): MultiAdapter {
            return MultiAdapter(15, false)
        }
    }

    fun notifyPurchases(billingResult: e_2?, list: ArrayList<*>?) {
        // A null billingResult throws NullPointerException here, before the ResultSink delegate is
        // ever completed.
        val result = l_2(billingResult!!, list)
        (delegate as ResultSink).complete(result)
    }

    /**
     * Changes the byte order of the shared buffer, which affects all later readShort and readInt
     * calls.
     */
    fun setByteOrder(byteOrder: ByteOrder) {
        (delegate as ByteBuffer).order(byteOrder)
    }

    /**
     * Walks back-to-back ID3 tags at the current peek position and decodes only the first one.
     * Each pass peeks a 10-byte header, checks its 3-byte marker, reads the size field at byte 6,
     * then either decodes the tag or peeks past it. For frame sizes 100 and 50, totalLength ends
     * at 110 + 60 = 170. Returns null when the input does not start with a tag.
     */
    fun parseId3Metadata(input: PeekableInput, subsampleOffsetUs: FramePredicate?): Metadata? {
        val buffer = delegate as ByteReader
        var metadata: Metadata? = null
        var totalLength = 0
        while (true) {
            try {
                // Fewer than 10 bytes left ends the scan as if no further tag existed.
                input.peekFully(buffer.data, 0, 10, false)
            } catch (ignored: EOFException) {
                break
            }
            // The 10-byte reader is reused on every pass, so its read position must be rewound
            // before parsing the new header.
            buffer.setPosition(0)
            // 4801587 is the "ID3" tag marker
            if (buffer.readUnsigned24() != 4801587) {
                break
            }
            // After the 3 marker bytes, this skips header bytes 3 to 5, so the size read starts at
            // byte 6.
            buffer.skip(3)
            val framesLength: Int = buffer.readTagSize()
            // The decoded length counts the 10-byte header as well as the frames.
            val tagLength = framesLength + 10
            if (metadata == null) {
                val id3Data = ByteArray(tagLength)
                // The header already sits in the reader, so it is copied in, and only the frame
                // bytes are peeked after it. The decoder therefore gets the whole tag.
                System.arraycopy(buffer.data, 0, id3Data, 0, 10)
                input.peekFully(id3Data, 10, framesLength, false)
                metadata = Id3Reader(subsampleOffsetUs).decode(tagLength, id3Data)
            } else {
                // Later tags are not decoded; the peek just moves past their frames.
                input.advancePeek(framesLength, false)
            }
            totalLength += tagLength
        }
        // Rewinds the peek and then advances by the combined tag length, so the next peek starts
        // right after the last tag.
        input.peekOffset = 0
        input.advancePeek(totalLength, false)
        return metadata
    }

    fun removeDrawable(drawable: Drawable) {
        val overlay = delegate as ViewOverlay
        overlay.remove(drawable)
    }

    override fun onStart(event: LoadRequest) {
    }

    /**
     * 8 is View.GONE. The progress indicator is hidden on success and on error alike, while
     * onStart does nothing.
     */
    override fun onSuccess(event: LoadRequest, state: LoadSuccess) {
        val view = delegate as ProgressImageView
        view.getBinding().loadingProgress.setVisibility(8)
    }

    override fun onError(event: LoadRequest, state: LoadFailure) {
        val view = delegate as ProgressImageView
        view.getBinding().loadingProgress.setVisibility(8)
    }

    /**
     * Counts every item in the list, not only the visible ones.
     */
    override fun a(): Int {
        val state = delegate as Reflection
        return state.layoutInfo().totalItemsCount
    }

    /**
     * Passes the window manager's default display to the target.
     */
    override fun supplyDisplay(target: d2_2) {
        val windowManager = delegate as WindowManager
        target.h(windowManager.getDefaultDisplay())
    }

    override fun build(): ContentPayload {
        // Builds the ContentInfo from whatever the flag, link and extras setters put into the
        // shared builder.
        val builder = delegate as ContentInfo.Builder
        return ContentPayload(MultiAdapter(builder.build()))
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val owner = delegate as e0_2
        owner.p(menu)
    }

    /**
     * Finds the first Initializer whose modelClass equals the requested KClass, searching a copy
     * of the stored array. When one matches, DefaultFactories.creator is invoked with the extras.
     * No match, or a null from the creator, throws IllegalArgumentException naming the class.
     */
    override fun d(modelClass: Class<*>, extras: Extras): n1_2 {
        val kClass = modelClass.kotlin

        @Suppress("UNCHECKED_CAST")
        val stored = delegate as Array<Initializer>
        val initializers = stored.copyOf()

        var initializingSpec: Initializer? = null
        for (each in initializers) {
            if (each.modelClass.equals(kClass)) {
                initializingSpec = each
                break
            }
        }
        var result: n1_2? = null
        if (initializingSpec != null) {
            result = DefaultFactories.creator.invoke(extras) as n1_2?
        }

        if (result == null) {
            throw IllegalArgumentException("No initializer set for given class " + kClass.qualifiedName)
        }
        return result
    }

    override fun e(): Int {
        // The last element of the visible items list gives the index; with nothing visible the
        // result is 0.
        val state = delegate as Reflection
        val lastItem = (state.layoutInfo().visibleItems as List<*>).lastOrNull() as MeasuredItem?
        return if (lastItem != null) lastItem.index else 0
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val menuView = delegate as ActionMenuView
        // Does nothing when no listener is set on the menu view.
        menuView.u?.onMenuModeChange(menu)
    }

    override suspend fun approach(scope: ScrollingScope, offset: Float, velocity: Float, onStep: StepListener): ApproachResult {
        // Starts the decay animation at value 0 with the given velocity. The target is the
        // offset's size with the velocity's sign: offset -120 and velocity 500 give a target of
        // 120. A velocity of 0 gives a target of 0.
        val animationState = AnimationStates.create(28, 0.0f, velocity)
        val distance = Math.abs(offset)
        return FlingAnimations.animateDecay(
            scope,
            Math.signum(velocity) * distance,
            offset,
            animationState,
            delegate as DecaySpec,
            onStep
        )
    }

    override fun getAmount(): Int {
        try {
            // A missing or non-numeric amount, or any other exception, yields 0 rather than
            // failing.
            val amountString = (delegate as RewardInfo).getRewardAmount()
            return Integer.parseInt(amountString)
        } catch (ex: Exception) {
            return 0
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        // Advertises this single feature name to the boundary side.
        return arrayOf("WEB_MESSAGE_LISTENER")
    }

    override fun getType(): String {
        return (delegate as RewardInfo).getRewardName()
    }

    override fun setLinkUri(linkUri: Uri) {
        ContentInfoCalls.setLinkUri(delegate as ContentInfo.Builder, linkUri)
    }

    override fun i(index: Int, scrollOffset: Int) {
        val state = delegate as Reflection
        // Jumps the list to the item at index with the given offset, without animating.
        state.snapToItem(index, scrollOffset)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val owner = delegate as e0_2
        // Returns true even when the owner has no callback to notify.
        owner.l.getCallback()?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Gives the offset of item num. A visible item reports its real offset; otherwise the offset
     * is estimated from the average visible size plus spacing, using integer division. For visible
     * sizes 40 and 60 and spacing 10, the average is 60; with num 8, u() 5 and s() 15 the result
     * is 3*60-15 = 165. No visible items gives 0.
     */
    override fun k(num: Int): Float {
        val layoutInfo = (delegate as Reflection).layoutInfo()
        val items = layoutInfo.visibleItems as List<*>
        if (items.isEmpty()) return 0.0f
        val target = items.firstOrNull { (it as MeasuredItem).index == num } as MeasuredItem?
        return if (target == null) {
            // Estimate from the average visible item size plus spacing
            var totalSize = 0
            for (item in items) {
                totalSize += (item as MeasuredItem).size
            }
            val averageSize = totalSize / items.size + layoutInfo.itemSpacing
            ((num - u()) * averageSize).toFloat() - s()
        } else {
            target.offset.toFloat()
        }
    }

    override suspend fun load(): Any? {
        val flow = (delegate as FlowHolder).flow
        // Suspends until the flow wrapped by FlowAdapter yields a value, then returns it.
        return FlowUtils.awaitValue(FlowAdapter(flow, 0))
    }

    /**
     * Maps each supertype of the node to a key through the KeyResolver delegate, keeping supertype
     * order. A supertype is dropped when its declaration's original is not a ClassNode or when its
     * key resolves to null.
     */
    override fun neighbors(node: Any?): Iterable<*> {
        val supertypes = (node as ClassNode).typeConstructor().supertypes()
        val list = ArrayList<Any>()
        for (supertype in supertypes) {
            val classifier = supertype.constructor().declaration()
            val original = classifier?.original()
            val classNode = original as? ClassNode
            var key: Any? = null
            if (classNode != null) {
                key = (delegate as KeyResolver).resolve(classNode)
            }
            if (key != null) {
                list.add(key)
            }
        }
        return list
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(delegate as ContentInfo.Builder, flags)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Forwards the configuration change to the AdView through its static accessor.
        AdView.`access$001`(delegate as AdView, newConfig)
    }

    /**
     * Only TokenRefreshException reschedules; any other failure is ignored. The backoff doubles
     * through 30, 60, 120, 240 and 480 to reach 960, stays at 960, and any other value resets to
     * 30. For example, 240 becomes 480. The refresh task is then posted after that many seconds,
     * and nextRefreshMillis records the same due time.
     */
    override fun onFailure(exception: Exception) {
        if (exception is TokenRefreshException) {
            val logger = TokenRefresher.LOGGER
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (delegate as IndexedRunnable).refresher as TokenRefresher
            val current = refresher.backoffSeconds.toInt()
            // Double the backoff up to 960 seconds, otherwise restart at 30
            val next: Long = if (current != 30 && current != 60 && current != 120 && current != 240 && current != 480) {
                if (current != 960) 30L else 960L
            } else {
                val backoff = refresher.backoffSeconds
                backoff + backoff
            }
            refresher.backoffSeconds = next
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            refresher.nextRefreshMillis = refresher.backoffSeconds * 1000L + currentTimeMillis
            logger.v(TextUtils2.withPrefix(refresher.nextRefreshMillis, "Scheduling refresh for "))
            refresher.handler.postDelayed(refresher.refreshTask, refresher.backoffSeconds * 1000L)
        }
    }

    override fun onInitFail(p0: String?) {
        // Builds an error with code 105 around the SDK's message and passes only the message text
        // to the callback.
        val error = BitmapLayoutUtils.createError(105, p0)
        (delegate as InitializationCompleteCallback).onInitializationFailed(error.message)
        error.toString()
    }

    override fun onInitSuccess() {
        // Calls method b on a new Aa reflectively with a fixed string. Any Throwable is printed
        // and swallowed, so onInitializationSucceeded is still called afterwards.
        try {
            val interfaceNames = Aa()
            val methodName = "b"
            val method: java.lang.reflect.Method = Aa::class.java.getDeclaredMethod(
                methodName,
                *(Array<Class<*>?>(1) { String::class.java })
            )
            method.isAccessible = true
            method.invoke(interfaceNames, "Y+H6DFttYrPQYcIBiQKwJQKQYrN=")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        (delegate as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Turns a boundary web message into a PortMessage, wrapping each port in a TaggedHandler that
     * holds the port interface. Depending on the bridge's mode field, it then dispatches to either
     * invocation or callback handling.
     */
    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        agentConfig: Uri,
        allowCustomScheme: Boolean,
        replyProxy: InvocationHandler
    ) {
        val messageBoundaryInterface =
            BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = messageBoundaryInterface.getPorts()
        val portImplArray = arrayOfNulls<TaggedHandler>(ports.size)
        for (i in ports.indices) {
            val invocationHandler = ports[i]
            val port = TaggedHandler(25)
            port.secondary = BoundaryCasts.castTo(
                WebMessagePortBoundaryInterface::class.java,
                invocationHandler
            ) as WebMessagePortBoundaryInterface
            portImplArray[i] = port
        }
        val messageImpl: PortMessage?
        if (BoundaryFeatures.payloadFeature.isSupported()) {
            val boundaryInterface = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundaryInterface.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = boundaryInterface.getType()
            if (type == 0) {
                val asString = boundaryInterface.getAsString()
                messageImpl = PortMessage(asString, portImplArray)
            } else if (type == 1) {
                val asArrayBuffer = boundaryInterface.getAsArrayBuffer()
                messageImpl = PortMessage(asArrayBuffer, portImplArray)
            } else {
                messageImpl = null
            }
        } else {
            val data = messageBoundaryInterface.getData()
            messageImpl = PortMessage(data, portImplArray)
        }
        if (messageImpl != null) {
            val jsReplyProxyInterface: IsomorphicObjectBoundaryInterface =
                BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer keeps one peer object per reply proxy, so repeated messages on the
            // same proxy reuse that peer.
            val replyProxyPeer = jsReplyProxyInterface.getOrCreatePeer(w_2(jsReplyProxyInterface, 4)) as ReplyProxy
            val bridge = delegate as com.unity3d.services.core.webview.a_2
            val mode = bridge.a
            val bridgeInterface = bridge.b
            // Mode 0 routes to onHandleInvocation; every other value routes to onHandleCallback.
            when (mode) {
                0 -> bridgeInterface.onHandleInvocation(webView, messageImpl, agentConfig, allowCustomScheme, replyProxyPeer)
                else -> bridgeInterface.onHandleCallback(webView, messageImpl, agentConfig, allowCustomScheme, replyProxyPeer)
            }
        }
    }

    override fun q() {
    }

    /**
     * The target index is taken from the view passed in, but the move is applied to the held
     * pager, and only when its r flag is set. Returns true either way.
     */
    override fun perform(c: View): Boolean {
        val previousItem = (c as ViewPager2).currentItem - 1
        val holder = delegate as PagerHolder
        val pager = holder.pager as ViewPager2
        if (pager.r) {
            pager.c(previousItem)
        }
        return true
    }

    override fun s(): Int {
        val state = delegate as Reflection
        // Gives the scroll offset of the list position; k subtracts it when estimating the offset
        // of items that are not visible.
        return state.position.scrollOffset.intValue
    }

    override fun setExtras(extras: Bundle) {
        ContentInfoCalls.setExtras(delegate as ContentInfo.Builder, extras)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val menuView = delegate as ActionMenuView
        val listener = menuView.z
        // Expects the menu view's listener to be another instance whose delegate is a Toolbar.
        // Returns false when no listener is set.
        return listener != null && ((listener as VideoPickerViewModel).delegate as Toolbar).G.a(item)
    }

    /**
     * On success, runs the stored RecaptchaAction on the client. A RecaptchaConfigException
     * becomes a completed task with an empty string, so config problems do not fail the token
     * request. Any other error is passed on as a failed task.
     */
    override fun then(executionResult: Task<RecaptchaTasksClient>): Task<String> {
        val tokenTask: Task<String>
        if (executionResult.isSuccessful) {
            tokenTask = executionResult.result.executeTask(delegate as RecaptchaAction)
        } else {
            val executionError = Preconditions.checkNotNull(executionResult.exception)
            if (executionError is RecaptchaConfigException) {
                if (Log.isLoggable("RecaptchaHandler", 4)) {
                    "Ignoring error related to fetching recaptcha config - " + executionError.message.toString()
                }
                tokenTask = Tasks.forResult("")
            } else {
                tokenTask = Tasks.forException(executionError)
            }
        }
        return tokenTask
    }

    override fun u(): Int {
        val state = delegate as Reflection
        // The list's current first index; k uses it as the base of its estimate.
        return state.position.index.intValue
    }

    /**
     * Returns phone factors first, then TOTP factors, or an empty list when the user has none.
     */
    fun getMultiFactorInfos(): ArrayList<MultiFactorInfo> {
        val arrayList: ArrayList<MultiFactorInfo>
        val factors = (delegate as zzx).l
        if (factors != null) {
            arrayList = ArrayList()
            @Suppress("UNCHECKED_CAST")
            for (info in factors.a as List<PhoneMultiFactorInfo>) {
                arrayList.add(info)
            }
            @Suppress("UNCHECKED_CAST")
            for (info in factors.b as List<TotpMultiFactorInfo>) {
                arrayList.add(info)
            }
        } else {
            arrayList = ArrayList()
        }
        return arrayList
    }

    fun readShort(offset: Int): Short {
        val _delegate: ByteBuffer = delegate as ByteBuffer
        // Absolute read at offset that returns -1 when fewer than 2 bytes fit. With position 0 and
        // limit 10, offset 8 reads, but offset 9 gives -1. A negative offset passes the check and
        // getShort then throws.
        return if (_delegate.remaining() - offset >= 2) {
            _delegate.getShort(offset)
        } else (-1).toShort()
    }

    fun readInt(pos: Int): Int {
        val _delegate: ByteBuffer = delegate as ByteBuffer
        // Same bounds rule as readShort with 4 bytes: with limit 10, pos 6 reads but pos 7 returns
        // -1.
        return if (_delegate.remaining() - pos >= 4) {
            _delegate.getInt(pos)
        } else -1
    }

    fun remaining2(): Int {
        val _delegate: ByteBuffer = delegate as ByteBuffer
        // Equals limit minus position, which is the limit set in the constructor while the
        // position stays 0.
        return _delegate.remaining()
    }
}

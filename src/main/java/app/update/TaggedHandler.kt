/*
 * Routes many unrelated callbacks through one class. Each constructor fills [type], [primary] and
 * [secondary] with the objects one role needs, and each interface method casts those two slots
 * back to the types that role expects. onComplete, p and then(result) switch on [type] to pick
 * between roles that share a signature. Every other method assumes the instance came from the
 * matching constructor, so using an instance built for a different role fails at the first cast.
 * Some roles keep mutable state in the slots, such as a write offset, a not-found flag, a scratch
 * matrix or a menu cache.
 */
package app.update

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.e0_2
import androidx.appcompat.app.m0_2
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import co.a1_2

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.consent_sdk.zzcn
import com.google.android.gms.internal.firebase_auth_api.zzab
import com.google.android.gms.internal.firebase_auth_api.zzac
import com.google.android.gms.internal.firebase_auth_api.zzadt
import com.google.android.gms.internal.firebase_auth_api.zzj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.recaptcha.Recaptcha
import com.google.firebase.auth.internal.GenericIdpActivity

import e4.n2_2

import g7.f0_2

import i2.j1_2
import i2.p0
import i2.w0_2

import j5.f1_2

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CancellableContinuation

import jg.e1_2
import jg.v1_2

import kotlin.math.min

import app.remove.holder.r2_2

import p1.i0_2

import app.dialog.n0_2

import ixvelio.app.remove.R

import t.j0_2

/**
 * One class serving several unrelated callbacks; [type] selects the behaviour of an instance,
 * and [primary] and [secondary] hold the state that behaviour works on.
 */
class TaggedHandler : OnFailureListener,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>, e4.x_2,
    n9.b_2,
    ff.d_2, n0_2,
    SuccessContinuation<Any?, Any?>,
    j1_2,
    ig.g_2, zl.o_2 {
    /**
     * Selects the role and never changes after construction. Constructors without a type argument
     * set a fixed value, for example 14 for the Context form. The idps and scopes form sets 17
     * whatever is passed.
     */
    val type: Int
    /**
     * Its runtime type depends on [type]. After construction, only setFileSource reassigns it, and
     * only setFileKey reassigns [secondary].
     */
    var primary: Any?
    var secondary: Any?

    constructor(type: Int) {
        // Both slots start null. This form suits roles whose state arrives later, such as
        // setFileSource and setFileKey before buildFilesPayload.
        this.type = type
        primary = null
        secondary = null
    }

    /**
     * s goes to primary and ff goes to secondary.
     */
    constructor(type: Int, s: Any?, ff: Any?) {
        this.type = type
        primary = s
        secondary = ff
    }

    /**
     * Takes the same values as the three-argument form but stores them swapped: s goes to
     * secondary and ff to primary. The Boolean only selects this overload.
     */
    constructor(type: Int, s: Any?, ff: Any?, b: Boolean) {
        this.type = type
        secondary = s
        primary = ff
    }

    /**
     * idps is not stored. A null scopes becomes an empty list; otherwise the slot holds a
     * read-only view over the given list, so later changes to that list still show through.
     */
    constructor(type: Int, idps: String?, scopes: ArrayList<*>?, plbAuthConfig: ByteArray?) {
        this.type = 17
        primary = if (scopes == null) Collections.emptyList<Any>() else Collections.unmodifiableList(scopes)
        secondary = plbAuthConfig
    }

    /**
     * Starts with an empty list of test device ids for buildDebugSettings. It keeps the
     * application context, not the context passed in.
     */
    constructor(context: Context) {
        this.type = 14
        primary = ArrayList<Any>()
        secondary = context.applicationContext
    }

    /**
     * secondary is built from LazyThreadSafetyMode.NONE and a w0_2 block. getInputMethodManager
     * later reads it as a Lazy.
     */
    constructor(b1: View) {
        this.type = 0
        primary = b1
        secondary = ka.a_2.z(LazyThreadSafetyMode.NONE, w0_2(this, 14))
    }

    constructor(group: ViewGroup, textView: TextView, view: View, type: Int) {
        this.type = type
        primary = textView
        secondary = view
    }

    /**
     * The Rect is scratch space that p overwrites on every insets pass of type 5.
     */
    constructor(viewPager: ViewPager) {
        this.type = 5
        primary = Rect()
        secondary = viewPager
    }

    /**
     * The flag starts false, and createExtractor also uses it as its lock.
     */
    constructor(b1: av.e_2) {
        this.type = 12
        primary = b1
        secondary = AtomicBoolean(false)
    }

    /**
     * packageName is not stored. then(result) in role 18 reads owner from secondary and executor
     * from primary.
     */
    constructor(owner: hg.i_2, executor: ExecutorService, packageName: String) {
        this.type = 18
        secondary = owner
        primary = executor
    }

    /**
     * Holds one empty output slot per format, in the same order; createMediaSource fills them.
     */
    constructor(formats: List<*>) {
        this.type = 16
        primary = formats
        secondary = arrayOfNulls<e6.b0_2>(formats.size)
    }

    constructor(engine: kk.k_2) {
        this.type = 24
        primary = engine
        secondary = ArrayList<Any>()
    }

    /**
     * r calls onLoadFailed with null, and f calls onLoaded with a copied bitmap.
     */
    constructor(onLoadFailed: (Bitmap?) -> Unit, onLoaded: (Bitmap?) -> Unit) {
        this.type = 6
        primary = onLoadFailed
        secondary = onLoaded
    }

    /**
     * mapPointToWindow uses buffer as its scratch matrix and writes the window location into the
     * two-element IntArray.
     */
    constructor(buffer: FloatArray) {
        this.type = 20
        primary = buffer
        secondary = IntArray(2)
    }

    /**
     * Opens the string in secondary as a URI in a VIEW intent, started from the primary activity.
     * The dialog argument is not used.
     */
    override fun L(dialog: Dialog?) {
        val browserIntent = Intent("android.intent.action.VIEW", Uri.parse(secondary as String))
        (primary as ft.s_2).startActivity(browserIntent)
    }

    override fun a(disposable: bm.b_2) {
        (primary as zl.o_2).a(disposable)
    }

    /**
     * Passes chunkIndex as the length and then advances the offset in element 0 by the same
     * amount, so consecutive calls append. For example, offset 0 with chunk 512 fills from 0 and
     * leaves the offset at 512. The source is closed even when read throws, and then the offset is
     * not advanced.
     */
    @Throws(IOException::class)
    override fun b(source: ig.f_2, chunkIndex: Int) {
        val offset = secondary as IntArray
        try {
            source.read(primary as ByteArray, offset[0], chunkIndex)
            offset[0] += chunkIndex
        } finally {
            source.close()
        }
    }

    /**
     * viewCoords goes through i0_2.d first. mapPointToWindow then writes the mapped point back
     * into the same array.
     */
    override fun c(view: View, viewCoords: FloatArray) {
        i0_2.d(viewCoords)
        mapPointToWindow(view, viewCoords)
    }

    fun buildDebugSettings(): ff.a_2 {
        @Suppress("UNCHECKED_CAST") val testDeviceIds = primary as ArrayList<Any?>
        // The device counts as a test device when zzcn.zzb() is true or when the id zzcn.zza
        // derives from the stored context is in the list. The empty list from the Context
        // constructor leaves only the first test.
        val isTestDevice = zzcn.zzb() || testDeviceIds.contains(zzcn.zza(secondary as Context))
        return ff.a_2(isTestDevice, this)
    }

    /**
     * Only the files value is required; secondary may stay null. If setFileSource was never called
     * or was given null, the message reads "Missing required properties: files".
     */
    fun buildFilesPayload(): jg.b0_2 {
        val missing = if (primary as v1_2? == null) " files" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return jg.b0_2(primary as v1_2?, secondary as String?)
    }

    override fun getLabel(): String {
        return (primary as ft.s_2).getString(R.string.popup_update_available_btn_update)
    }

    /**
     * The cast makes any non-bitmap drawable throw. The copy is a new immutable ARGB_8888 bitmap,
     * so the callback never holds the drawable's own bitmap.
     */
    override fun f(drawable: Drawable) {
        val draw = (drawable as BitmapDrawable).getBitmap()
        val bitmap = draw.copy(Bitmap.Config.ARGB_8888, false)
        @Suppress("UNCHECKED_CAST")
        (secondary as (Bitmap?) -> Unit).invoke(bitmap)
    }

    override fun h(drawable: Drawable?) {
    }

    /**
     * For each format, this advances trackIdGenerator with a() and b() before reading d for the
     * track id. It passes the CEA-608/708 test and a message to m5.a_2.e, then registers a new
     * format that copies the id, MIME type and a few other fields.
     */
    fun createMediaSource(extractorOutput: e6.q_2, trackIdGenerator: f0_2) {
        @Suppress("UNCHECKED_CAST") val embeddedTracks = secondary as Array<e6.b0_2?>
        for (i in embeddedTracks.indices) {
            trackIdGenerator.a()
            trackIdGenerator.b()
            val output = extractorOutput.track(trackIdGenerator.d, 3)
            val format = (primary as List<*>)[i] as androidx.media3.common.b_2

            val mimeType = format.l
            val isCeaMimeType = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            m5.a_2.e(("Invalid closed caption MIME type provided: $mimeType"), isCeaMimeType)
            var groupId = format.a
            // A format without an id takes the generator's e field, read after one more b() call.
            if (groupId == null) {
                trackIdGenerator.b()
                groupId = trackIdGenerator.e
            }
            val captions = j5.o_2()
            captions.a = groupId
            captions.k = mimeType
            captions.d = format.d
            captions.c = format.c
            captions.C = format.D
            captions.m = format.n
            output.b(androidx.media3.common.b_2(captions))
            // Storing at index i keeps each output aligned with its format in primary.
            embeddedTracks[i] = output
        }
    }

    /**
     * Looks up the constructor under the AtomicBoolean's lock, and repeats the lookup on every
     * call while the flag is false, since nothing is cached here. Lookup errors other than
     * ClassNotFoundException are wrapped in RuntimeException. newInstance runs outside the lock;
     * its failures become IllegalStateException.
     */
    fun createExtractor(vararg args: Any?): e6.o_2? {
        val synchronization = secondary as AtomicBoolean
        val extractorConstructor: Constructor<*>?
        synchronized(synchronization) {
            // Once the extension class is known to be missing, stop looking it up.
            if ((secondary as AtomicBoolean).get()) {
                return null
            }
            try {
                extractorConstructor = (primary as av.e_2).a()
            } catch (e: ClassNotFoundException) {
                (secondary as AtomicBoolean).set(true)
                return null
            } catch (e: Exception) {
                throw RuntimeException("Error instantiating extension", e)
            }
        }
        // The lookup itself may yield null, and then no extractor is made.
        if (extractorConstructor == null) {
            return null
        }

        return try {
            extractorConstructor.newInstance(*args) as e6.o_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getInputMethodManager(): InputMethodManager {
        val inputMethodManager: Lazy<InputMethodManager> = secondary as Lazy<InputMethodManager>
        return inputMethodManager.value as InputMethodManager
    }

    fun onCreateActionMode(mode: a1_2, supportMenu: m.j): Boolean {
        return (primary as ag.m_2).l(mode, supportMenu)
    }

    /**
     * Ends the action mode. It first tells the platform callback, then cancels the pending
     * delegate.x when delegate.w is set. It replaces any running animation in delegate.y with a
     * new one on delegate.v and clears u. Finally it requests insets and calls F.
     */
    fun dispatchResult(mode: a1_2) {
        val wrapper = primary as ag.m_2
        val actionMode = wrapper.g(mode)
        val callback = wrapper.c as ActionMode.Callback
        callback.onDestroyActionMode(actionMode)
        val delegate = secondary as e0_2
        if (delegate.w != null) {
            delegate.l.decorView.removeCallbacks(delegate.x)
        }
        if (delegate.v != null) {
            // The earlier animation is stopped before a new one is stored in y, so a later call
            // can still reach the latest one.
            delegate.y?.b()
            val animate = ViewCompat.animate(delegate.v)
            animate.a(0.0f)
            delegate.y = animate
            animate.d(androidx.appcompat.app.r_2(this, 2))
        }
        delegate.u = null
        ViewCompat.requestApplyInsets(delegate.B)
        delegate.F()
    }

    /**
     * Wraps each support menu once and caches it in wrapper.d keyed by that menu, so repeated
     * prepares pass the same Menu object to the callback.
     */
    fun onPrepareActionMode(mode: a1_2, supportMenu: m.j): Boolean {
        val delegate = secondary as e0_2
        ViewCompat.requestApplyInsets(delegate.B)
        val wrapper = primary as ag.m_2
        val actionMode = wrapper.g(mode)
        @Suppress("UNCHECKED_CAST") val menus = wrapper.d as j0_2<Any?, Any?>
        val menu = menus.get(supportMenu) as Menu?
        var updatedMenu = menu
        if (updatedMenu == null) {
            updatedMenu = m.z_2(wrapper.e as Context, supportMenu)
            menus.put(supportMenu, updatedMenu)
        }
        val callback = wrapper.c as ActionMode.Callback
        return callback.onPrepareActionMode(actionMode, updatedMenu)
    }

    override fun onComplete(task: Task<Any?>) {
        // Role 2 opens the sign-in Uri from the task for a provider. If nothing resolves a plain
        // VIEW intent, the provider id goes to zze instead. Without a Custom Tabs service, it uses
        // a browser intent tagged with the provider id; otherwise it uses a Custom Tabs style
        // intent. Every other type removes a finished TaskCompletionSource from manager.e while
        // holding manager.f.
        when (type) {
            2 -> {
                val browserIntent = Intent("android.intent.action.VIEW")
                val activity = primary as GenericIdpActivity
                val resolveInfo = activity.getPackageManager().resolveActivity(browserIntent, 0)
                val providerId = secondary as String
                if (resolveInfo != null) {
                    val services = activity.getPackageManager()
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services == null || services.isEmpty()) {
                        val fallbackIntent = Intent("android.intent.action.VIEW", task.getResult() as Uri)
                        fallbackIntent.putExtra("com.android.browser.application_id", providerId)
                        fallbackIntent.addFlags(1073741824)
                        fallbackIntent.addFlags(268435456)
                        activity.startActivity(fallbackIntent)
                    } else {
                        val safeBrowserIntent = Intent("android.intent.action.VIEW")
                        // The new intent has no extras yet, so this branch always runs and adds
                        // the session key with a null binder.
                        if (!safeBrowserIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            val bundle = Bundle()
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                            safeBrowserIntent.putExtras(bundle)
                        }
                        safeBrowserIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        safeBrowserIntent.putExtras(Bundle())
                        safeBrowserIntent.putExtra(
                            "androidx.browser.customtabs.extra.SHARE_STATE",
                            0)
                        safeBrowserIntent.setData(task.getResult() as Uri)
                        s3.h_2.startActivity(activity, safeBrowserIntent, null)
                    }
                } else {
                    activity.zze(providerId, null)
                }
            }
            else -> {
                val manager = primary as ef.e_2
                val deletedTask = secondary as TaskCompletionSource<*>
                synchronized(manager.f) {
                    manager.e.remove(deletedTask)
                }
            }
        }
    }


    /**
     * b is set before the continuation resumes, so code running on resume sees it. The
     * continuation resumes only when isActive returns true.
     */
    override fun onConsentInfoUpdateFailure(error: ff.h_2) {
        // The error's a value becomes the message of a logged Throwable. The coroutine then
        // resumes with true, not with an exception.
        val exception = Throwable(error.a)
        timber.log.Timber.e(exception)
        val continuation = primary as CancellableContinuation<Boolean>
        if (continuation.isActive) {
            (secondary as ct.b_2).b = true
            continuation.resumeWith(Result.success(true))
        }
    }

    override fun onError(e: Throwable) {
        (primary as zl.o_2).onError(e)
    }

    /**
     * Fails the primary task source with e first, then calls ag.i_2.c with the stored context.
     */
    override fun onFailure(e: Exception) {
        (primary as TaskCompletionSource<*>).setException(e)
        ag.i_2.c(secondary as Context)
    }

    /**
     * Runs the consumer before notifying the observer. If it throws, the error goes to e1_2.I and
     * onError, and onSuccess is skipped, so the observer gets exactly one of the two calls.
     */
    override fun onSuccess(t: Any?) {
        val observer = primary as zl.o_2
        try {
            @Suppress("UNCHECKED_CAST")
            ((secondary as mm.a_2).c as dm.b_2<Any?>).accept(t)
        } catch (e: Throwable) {
            e1_2.I(e)
            observer.onError(e)
            return
        }
        observer.onSuccess(t)
    }

    override fun p(view: View, insets: n2_2): n2_2 {
        when (type) {
            5 -> {
                // Type 5 lets the pager consume insets first. When innerInsets.a.n() is false, it
                // hands the result to every child and keeps the smallest side values they return.
                // For example, left 24 with children returning 0 and 24 gives left 0.
                var innerInsets: n2_2 = ViewCompat.onApplyWindowInsets(view, insets)
                if (!innerInsets.a.n()) {
                    val left = innerInsets.b()
                    val insetsRect = primary as Rect
                    insetsRect.left = left
                    insetsRect.top = innerInsets.d()
                    insetsRect.right = innerInsets.c()
                    insetsRect.bottom = innerInsets.a()

                    // Keep the smallest inset that any child consumed on each side.
                    val viewPager = secondary as ViewPager
                    val childCount = viewPager.childCount
                    for (i in 0 until childCount) {
                        val child = viewPager.getChildAt(i)
                        val updatedInsets = ViewCompat.dispatchApplyWindowInsets(child, innerInsets)

                        insetsRect.left = min(updatedInsets.b(), insetsRect.left)
                        insetsRect.top = min(updatedInsets.d(), insetsRect.top)
                        insetsRect.right = min(updatedInsets.c(), insetsRect.right)
                        insetsRect.bottom = min(updatedInsets.a(), insetsRect.bottom)
                    }
                    innerInsets = innerInsets.f(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom)
                }
                return innerInsets
            }
            else -> {
                // Other types adjust a bottom sheet view. initialPadding.a, b and c are the start,
                // end and bottom padding used as bases, and the side values of f(7) feed padding
                // and margins.
                val initialPadding = secondary as c6.e_2
                val initialStart = initialPadding.a
                val card = primary as c4.h_2
                val impl = insets.a

                val systemBarsInsets = impl.f(7)
                val gestureInsets = impl.f(32)
                val behavior = card.c as BottomSheetBehavior<*>
                behavior.w = systemBarsInsets.b

                val isRtl = com.google.android.material.internal.l_2.i(view)
                var bottomPadding = view.paddingBottom
                var startPadding = view.paddingLeft
                var endPadding = view.paddingRight
                val adjustBottom = behavior.o
                if (adjustBottom) {
                    val bottomInset = insets.a()
                    behavior.v = bottomInset
                    bottomPadding = bottomInset + initialPadding.c
                }
                val initialEnd = initialPadding.b
                if (behavior.p) {
                    // The start value goes to the left padding. In RTL, initialEnd of 16 plus an
                    // inset a of 24 gives a left padding of 40.
                    startPadding = (if (isRtl) initialEnd else initialStart) + systemBarsInsets.a
                }
                if (behavior.q) {
                    endPadding = (if (!isRtl) initialEnd else initialStart) + systemBarsInsets.c
                }

                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                var changed = false

                if (behavior.s && params.leftMargin != systemBarsInsets.a) {
                    params.leftMargin = systemBarsInsets.a
                    changed = true
                }
                if (behavior.t && params.rightMargin != systemBarsInsets.c) {
                    params.rightMargin = systemBarsInsets.c
                    changed = true
                }
                if (behavior.u && params.topMargin != systemBarsInsets.b) {
                    params.topMargin = systemBarsInsets.b
                    changed = true
                }

                // Layout params are reassigned only when a margin changed, which avoids a needless
                // layout request.
                if (changed) {
                    view.layoutParams = params
                }

                view.setPadding(startPadding, view.paddingTop, endPadding, bottomPadding)
                val adjustGestureInset = card.b
                if (adjustGestureInset) {
                    behavior.m = gestureInsets.d
                }
                // J runs only when this pass wrote the bottom inset or the gesture inset into
                // behavior.
                if (adjustBottom || adjustGestureInset) {
                    behavior.J()
                }
                return insets
            }
        }
    }

    /**
     * Posts to the listener's handler. A zero b posts ag.d_2 with event.a, and any other value
     * posts an o_2 runnable carrying that value.
     */
    fun dispatchEvent(event: b4.e_2) {
        val eventDispatch = event.b
        val listenerHandler = secondary as Handler
        val target = primary as r2_2
        if (eventDispatch == 0) {
            listenerHandler.post(ag.d_2(7, target, event.a))
        } else {
            listenerHandler.post(androidx.viewpager2.widget.o_2(target, eventDispatch, 1))
        }
    }

    /**
     * Signals a failed load by calling onLoadFailed with null. errorDrawable is ignored.
     */
    override fun r(errorDrawable: Drawable?) {
        @Suppress("UNCHECKED_CAST")
        (primary as (Bitmap?) -> Unit).invoke(null)
    }

    /**
     * Setters for buildFilesPayload, which must run before it.
     */
    fun setFileSource(file: v1_2?) {
        primary = file
    }

    fun setFileKey(s: String?) {
        secondary = s
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        when (type) {
            18 -> {
                return if (result as og.b_2? == null) {
                    Tasks.forResult<Any?>(null)
                } else {
                    val owner = secondary as hg.i_2
                    val task = Tasks.whenAll(
                        hg.o_2.b(owner.e),
                        owner.e.l.r(primary as ExecutorService, null),
                    )
                    task as Task<Any?>
                }
            }
            else -> {
                val action = result as Boolean
                val owner = secondary as hg.o_2
                return owner.e.b(hg.k_2(0, this, action)) as Task<Any?>
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // checkNotNull makes a failure with no exception or no message throw here instead of
        // returning a failed task.
        if (!task.isSuccessful) {
            return Tasks.forException<Any?>(ag.n_2(Preconditions.checkNotNull(Preconditions.checkNotNull<Exception>(task.exception).message)))
        }

        val config = task.getResult() as zzadt
        val siteKey = config.zzb()
        val tenant = primary as String?
        if (zzac.zzd(siteKey)) {
            return Tasks.forException<Any?>(ag.n_2(("No Recaptcha Enterprise siteKey configured for tenant/project " + tenant)))
        }

        // The site key is a path whose fourth segment is the key itself.
        val pathSegments = zzab.zzb(zzj.zzb('/')).zzd(siteKey)
        val siteIndex = 3
        val key = if (pathSegments.size == 4) (pathSegments[siteIndex] as String?) else null
        if (TextUtils.isEmpty(key)) {
            return Tasks.forException<Any?>(Exception("Invalid siteKey format ${siteKey}"))
        }
        if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
            "Successfully obtained site key for tenant $tenant"
        }
        // Stores config and caches the client task under the tenant in recaptchaHandler.c; a null
        // tenant is still a valid HashMap key. app.a() runs before the app.a field is read.
        val recaptchaHandler = secondary as ag.m_2
        recaptchaHandler.b = config
        val app = recaptchaHandler.d as qf.g_2
        app.a()
        val tasksClientTask = Recaptcha.getTasksClient(app.a as Application, key!!)
        @Suppress("UNCHECKED_CAST")
        (recaptchaHandler.c as HashMap<Any?, Any?>).put(tenant, tasksClientTask)
        return tasksClientTask
    }

    /** Applies to [pt] the transforms from [view] up to its window. */
    fun mapPointToWindow(view: View, pt: FloatArray) {
        // Recursion runs before this view's own steps, so the topmost view transforms the point
        // first and [view] last. Before each p0.o call, i0_2.d and i0_2.i rebuild tmpMatrix, so
        // sharing one scratch array across recursion levels is fine. The root uses its window
        // location instead of left and top.
        val tmpMatrix = primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            mapPointToWindow(parent, pt)

            val scrollX = view.scrollX.toFloat()
            val scrollY = view.scrollY.toFloat()
            i0_2.d(tmpMatrix)
            i0_2.i(tmpMatrix, -scrollX, -scrollY)
            p0.o(pt, tmpMatrix)
            val translateX = view.left.toFloat()
            val translateY = view.top.toFloat()
            i0_2.d(tmpMatrix)
            i0_2.i(tmpMatrix, translateX, translateY)
            p0.o(pt, tmpMatrix)
        } else {
            val location = secondary as IntArray
            view.getLocationInWindow(location)
            val scrollX = view.scrollX.toFloat()
            val scrollY = view.scrollY.toFloat()
            i0_2.d(tmpMatrix)
            i0_2.i(tmpMatrix, -scrollX, -scrollY)
            p0.o(pt, tmpMatrix)
            val translateX = location[0].toFloat()
            val translateY = location[1].toFloat()
            i0_2.d(tmpMatrix)
            i0_2.i(tmpMatrix, translateX, translateY)
            p0.o(pt, tmpMatrix)
        }

        // A non-identity view matrix is converted into tmpMatrix and applied as the final step.
        val matrix = view.matrix
        if (!matrix.isIdentity) {
            hr.l_2.L(matrix, tmpMatrix)
            p0.o(pt, tmpMatrix)
        }
    }

    /**
     * With no handler stored, the event is dropped.
     */
    fun postEvent(event: f1_2) {
        val handler = primary as Handler?
        handler?.post(m0_2(16, this, event))
    }

    companion object {

        /**
         * Both wrappers build a type-9 handler from list and groupKey and differ only in the
         * second cb.a_2 argument, 0 here and 1 in wrapListTag1.
         */
        fun wrapListTag9(
            list: ArrayList<*>,
            groupKey: ua.g_2,
        ): cb.a_2<*> {
            return cb.a_2(TaggedHandler(9, list, groupKey), 0)
        }

        /**
         * Reads only the class and leaves the handler unchanged.
         */
        fun touch(handler: TaggedHandler) {
            handler.javaClass
        }

        fun wrapListTag1(
            list: ArrayList<*>,
            groupKey: ua.g_2,
        ): cb.a_2<*> {
            return cb.a_2(TaggedHandler(9, list, groupKey), 1)
        }

        @Throws(IOException::class)
        fun decodeAnimatedWebp(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: ra.h_2,
        ): ab.c0_2 {
            // za.b_2 is the header listener that receives width, height and options. Any result
            // that is not an AnimatedImageDrawable throws IOException naming the drawable.
            val drawable = ImageDecoder.decodeDrawable(source, za.b_2(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return ab.c0_2(drawable, 2)
        }
    }
}

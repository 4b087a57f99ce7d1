/*
 * Packs many unrelated one-argument callbacks into one function type. Each instance holds a target
 * object and an integer kind, both fixed at construction. Every invoke casts its argument and the
 * target to the types that kind expects, runs that branch, and returns the branch's value cast to
 * R. Branches range from copying view transforms, swapping collage images and reading MediaStore
 * rows into MediaItem, to clamping a drag offset and formatting a type projection. No state is
 * kept between calls beyond the two constructor values, and a target or argument of the wrong type
 * for the kind fails with ClassCastException.
 */
package app.remove.ui2

import app.editor.BaseActivity
import android.content.ContentUris
import android.database.Cursor
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.lifecycle.t_2
import app.layer.preview.CallbackAdapter
import app.collage.CollageItemView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ixvelio.app.remove.R
import countrylist.CountryListViewModel
import editor.EditorState
import app.ui.BaseFragment
import app.enhance.CacheStore
import app.enhance.StorageAdapter
import kotlin.coroutines.resume
import kotlin.jvm.internal.g0_2
import kotlinx.coroutines.flow.update
import billing.BillingPlan
import media.MediaItem
import passport.SaveOption
import passport.SaveOptionsFragment
import minebex.CollageCanvasCallbacks
import app.collage.CollageItem
import premium.PremiumBottomSheet
import premium.PurchaseObserverCoroutine
import premium.Subscription
import q5.yhiU.DdqZVsIoAV
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import swap.CanvasSwapListener
import extensions.launchInLifecycle
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Single-argument function whose behaviour is selected by [kind] and which acts on [target].
 */
class ActionLambda<T, R>(val target: Any?, val kind: Int) : (T) -> R {
    /**
     * The kind picks the branch: 0 to 28 each have their own case, listed out of numeric order,
     * and every other value, negatives included, goes to the else case. Side-effect branches yield
     * Unit; 11, 22 and 28 yield a Boolean, 10 a Float, 13 a String, and 14 and 15 a MediaItem or
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(args1: T): R {
        val value: Any? = when (kind) {
            0 -> {
                // Copy the transform of the given view onto the layer image
                val view = args1 as View
                val image = (target as SnapLayerImageView).binding.image
                // All five properties are read from the argument view and written to the image, so
                // the image ends with exactly the view's offset, scale and rotation; its pivot is
                // not touched.
                image.translationX = view.translationX
                image.translationY = view.translationY
                image.scaleX = view.scaleX
                image.scaleY = view.scaleY
                image.rotation = view.rotation
                Unit
            }
            1 -> {
                (target as CountryListViewModel).onQueryChanged(args1 as String)
                Unit
            }
            2 -> {
                args1 as View
                val itemView = target as CollageItemView
                // Both guide lines are hidden on every call, even when no swap listener is set and
                // nothing else happens.
                CollageItemView.horizontalLineOf(itemView).visibility = View.GONE
                CollageItemView.verticalLineOf(itemView).visibility = View.GONE
                val swapListener = itemView.onSwapListener
                if (swapListener != null) {
                    // Swap the images of the two cells picked on the canvas
                    val canvas = (swapListener as CanvasSwapListener).canvas as MineBexCanvasView
                    val sourceView = canvas.swapSourceView
                    // The swap needs a source view, a target view, a collage listener and item
                    // data on both views; if any of them is null the swap is skipped, but the
                    // cleanup below still runs.
                    if (sourceView != null) {
                        val targetView = canvas.swapTargetView
                        if (targetView != null) {
                            val listener = canvas.collageListener
                            if (listener != null) {
                                val callbacks = listener as CollageCanvasCallbacks
                                val sourceData = sourceView.collageItemData
                                if (sourceData != null) {
                                    val targetData = targetView.collageItemData
                                    if (targetData != null) {
                                        val viewModel = callbacks.host.viewModel
                                        val uiState = viewModel.uiState
                                        // An id absent from the current UI state gets a fresh
                                        // CollageItem holding only that id, and a null uri in the
                                        // state falls back to the uri on the view's data. Example:
                                        // source A with uri u1 and target B with uri u2 become A
                                        // with u2 and B with u1.
                                        val sourceItem = uiState.value.items.firstOrNull { it.id == sourceData.id }
                                            ?: CollageItem(sourceData.id)
                                        val targetItem = uiState.value.items.firstOrNull { it.id == targetData.id }
                                            ?: CollageItem(targetData.id)
                                        val targetUri = targetItem.uri ?: targetData.uri
                                        val sourceUri = sourceItem.uri ?: sourceData.uri
                                        val swappedSource = sourceItem.copy(uri = targetUri)
                                        val swappedTarget = targetItem.copy(uri = sourceUri)
                                        // Both updated items are written before the single
                                        // onItemsChanged call.
                                        viewModel.updateItem(swappedSource)
                                        viewModel.updateItem(swappedTarget)
                                        viewModel.onItemsChanged()
                                        analytics.Analytics.getInstance().logEvent("COLLAGE_FRAME_CLICK_MOVE", Bundle())
                                    }
                                }
                            }
                        }
                    }
                    // Cleanup runs whether or not the swap happened. The preview and overlay are
                    // removed from the canvas before their references are cleared, so neither view
                    // stays attached and the next drag starts with empty swap fields.
                    val dragPreview = canvas.dragPreview
                    if (dragPreview != null) {
                        canvas.removeView(dragPreview)
                    }
                    canvas.dragPreview = null
                    canvas.swapSourceView = null
                    canvas.swapTargetView = null
                    val swapOverlay = canvas.swapOverlay
                    if (swapOverlay != null) {
                        canvas.removeView(swapOverlay)
                    }
                    canvas.swapOverlay = null
                }
                Unit
            }
            3 -> {
                val errorState = args1 as EditorState
                ((target as BaseFragment).activity as? BaseActivity)?.handleError(errorState)
                Unit
            }
            4 -> {
                val scope = args1 as kotlinx.coroutines.CoroutineScope
                val view = target as i2.w_2
                i2.y0_2(view, view.textInputService, scope)
            }
            15 -> {
                val cursor = args1 as Cursor
                (target as CacheStore).run {
                    try {
                        // The bucket name starts from a fixed default and is replaced only when
                        // the bucket column holds a non-null value.
                        var bucketName = DdqZVsIoAV.NxbDQWHaOxQWYK
                        cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getString(it) }
                            ?.let { bucketName = it }
                        // The id is required: a null id makes !! throw, and the catch below turns
                        // that into a logged error and a null result instead of a MediaItem.
                        val imageId = cursor.getColumnIndex(MediaStore.Images.Media._ID).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getLong(it) }!!
                        // The id is appended to the video external content URI here, while kind 14
                        // builds the same row on the images URI.
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            imageId
                        )
                        // A missing added date becomes 0L rather than failing the row.
                        val dateAdded = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getLong(it) } ?: 0L
                        MediaItem(
                            bucketName = bucketName,
                            value = uri,
                            time = dateAdded
                        )
                    } catch (error: Exception) {
                        val logger = timber.log.Timber.Forest
                        logger.tag("LogService")
                        logger.e(error, "Unable to getImage from cursor")
                        null
                    }
                }
            }
            5 -> {
                val connection = args1 as w2.p_2
                // Any pending value on the connection is passed to connection.a and then cleared
                // before the connection is unregistered.
                val pending = connection.b
                if (pending != null) {
                    connection.a(pending)
                    connection.b = null
                }
                val service = target as i2.a2_2
                val references = service.d
                val size = references.c
                // A linear search finds the first weak reference whose referent is this
                // connection. The index stays -1 when nothing matches, including references
                // already cleared, and then nothing is removed.
                var index = -1
                if (size > 0) {
                    val content = references.a
                    for (i in 0 until size) {
                        if ((content[i] as WeakReference<*>?)?.get() == connection) {
                            index = i
                            break
                        }
                    }
                }
                if (index >= 0) {
                    service.d.n(index)
                }
                // service.b is invoked only when service.d.k() returns true after the removal.
                if (service.d.k()) {
                    service.b.invoke()
                }
                Unit
            }
            6 -> {
                val node = args1 as p1.s_2
                (target as `as`.a_2).invoke(node, null)
                Unit
            }
            7 -> {
                args1 as Throwable?
                (target as kotlinx.coroutines.CancellableContinuation<Unit>).resume(Unit)
                Unit
            }
            8 -> {
                (args1 as o2.j).e(n0.y_2.c, n0.x_2(j0.r0.Cursor, (target as n0.j).a(), 2, true))
                Unit
            }
            9 -> {
                val matrix = (args1 as p1.i0_2).a
                val node = target as f2.s_2
                if (node.f()) f2.d1_2.g(node).c(node, matrix)
                Unit
            }
            10 -> {
                val delta = (args1 as Number).toFloat()
                (target as j0.e2).run {
                    val startSpace = a.floatValue
                    val startSpaceOther = a.floatValue
                    val boundsSpace = b.floatValue

                    // check to see if start has passed limit
                    var realDelta = delta
                    // Clamps the offset to the range 0 to b. Example: a = 10, b = 100 and delta =
                    // 95 give 105 > 100, so realDelta = 90, a becomes 100 and 90 is returned. With
                    // delta = -15 the sum is -5 < 0, so realDelta = -10 and a becomes 0.
                    if (startSpace + delta > boundsSpace) {
                        realDelta = (boundsSpace - startSpaceOther).toFloat()
                    } else if (startSpace + delta < 0) {
                        realDelta = (-startSpaceOther).toFloat()
                    }
                    a.floatValue = startSpace + realDelta
                    // The branch returns the clamped delta actually applied, not the one
                    // requested.
                    realDelta
                }
            }
            11 -> {
                // Synthetic methods and the enum's values()/valueOf(String) are skipped
                val method = args1 as Method
                // A result of true means keep. For an enum class, a non-synthetic values with no
                // parameters, or a valueOf taking exactly one String, gives false, while a valueOf
                // with other parameters gives true.
                var keep = true
                if (!method.isSynthetic) {
                    if ((target as jo.n_2).a.isEnum) {
                        val isEnumMember = when (method.name) {
                            "values" -> method.parameterTypes.isEmpty()
                            "valueOf" -> Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                            else -> false
                        }
                        if (isEnumMember) {
                            keep = false
                        }
                    }
                } else {
                    keep = false
                }
                keep
            }
            12 -> {
                val action = args1 as SaveOption

                when (action) {
                    // Only FREE and PRO log an event; other options skip analytics, but every
                    // option still becomes the stored saveSelection.
                    SaveOption.FREE -> analytics.Analytics.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_FREE", Bundle())
                    SaveOption.PRO -> analytics.Analytics.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_PRO", Bundle())
                    else -> {}
                }

                (target as SaveOptionsFragment).viewModel.state.update {
                    it.copy(
                        saveSelection = action
                    )
                }
                Unit
            }
            13 -> {
                val projection = args1 as kotlin.reflect.KTypeProjection
                target as g0_2
                val variance = projection.variance
                // A null variance yields a star. Otherwise the type text gets a prefix picked by
                // ordinal: INVARIANT leaves List<T> unchanged, IN gives in List<T>, and OUT gives
                // out List<T>.
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type.toString()
                    when (variance.ordinal) {
                        0 -> type
                        1 -> "in $type"
                        2 -> "out $type"
                        else -> throw ab.h0_2(false, 20)
                    }
                }
            }
            14 -> {
                val cursor = args1 as Cursor
                (target as StorageAdapter).run {
                    try {
                        var bucketName = DdqZVsIoAV.NxbDQWHaOxQWYK
                        cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getString(it) }
                            ?.let { bucketName = it }
                        val imageId = cursor.getColumnIndex(MediaStore.Images.Media._ID).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getLong(it) }!!
                        // Same row parsing as kind 15, but the id is appended to the images
                        // external content URI; on any exception the row yields null after
                        // logging.
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageId
                        )
                        val dateAdded = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED).takeUnless { cursor.isNull(it) }
                            ?.let { cursor.getLong(it) } ?: 0L
                        MediaItem(
                            bucketName = bucketName,
                            value = uri,
                            time = dateAdded
                        )
                    } catch (error: Exception) {
                        val logger = timber.log.Timber.Forest
                        logger.tag("LogService")
                        logger.e(error, "Unable to getImage from cursor")
                        null
                    }
                }
            }
            16 -> {
                val input = args1 as w2.j
                (target as l0.b0_2).a(input)
                Unit
            }
            17 -> {
                val subscription = args1 as Subscription
                // Nothing happens for a pro subscription. Otherwise the home screen opens only
                // when the intent carries the extra set to true, since the default is false, and
                // the purchase observer is launched after onClose.
                if (!subscription.isPro) {
                    val activity = target as PremiumPlanActivity
                    if (activity.intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
                        activity.viewModel.navigator.openHome()
                    }
                    activity.viewModel.onClose()
                    launchInLifecycle(activity, PurchaseObserverCoroutine(activity, null))
                }
                Unit
            }
            18 -> {
                val billingPlan = (args1 as BillingPlan)
                (target as CallbackAdapter).invoke(billingPlan)
                Unit
            }
            19 -> {
                // Expand the sheet and use the measured content height as peek height
                val sheetView = (args1 as View)
                val bottomSheetDialog = (target as PremiumBottomSheet).dialog
                if (bottomSheetDialog != null) {
                    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        behavior.C(3)
                        // measuredHeight stays 0 until the view has been measured, so this branch
                        // gives a useful peek height only after layout.
                        behavior.B(sheetView.measuredHeight)
                    }
                }
                Unit
            }
            20 -> {
                val scope = args1 as p1.r0
                val element = target as ShadowGraphicsLayerElement
                // The first value passed to scope.i is scope.d() multiplied by element.a; the
                // other four element fields are passed through unchanged.
                scope.i(scope.d() * element.a)
                scope.j(element.b)
                scope.c(element.c)
                scope.b(element.d)
                scope.l(element.e)
                Unit
            }
            21 -> {
                val entry = args1 as j7.o_2
                t_2(3, target as m7.f_2, entry)
            }
            22 -> {
                args1 as co.b_2
                val names = mo.g0_2.i
                // The argument is only type-checked: the result depends on the target alone and is
                // true when the key derived from it is present in the map mo.g0_2.i.
                val key = tb.w1_2.e(target as go.p0)
                (names as Map<String, *>).containsKey(key)
            }
            23 -> {
                // Value of the entry whose key is this name or its parent, closest one first
                val name = args1 as bp.c_2
                val entries = (target as m6.b_2).a as Map<*, *>
                val matching = LinkedHashMap<Any?, Any?>()
                // A key matches when it equals the name or equals name.e(); when name.d() is true,
                // only an exact match counts.
                for (entry in entries.entries) {
                    val key = entry.key as bp.c_2
                    if (name != key) {
                        if ((if (name.d()) null else name.e()) != key) {
                            continue
                        }
                    }
                    matching[entry.key] = entry.value
                }
                // Among the matches, the entry with the shortest fj.m_2.w(key, name).b() string
                // wins, with ties going to the earliest in iteration order; no match gives null.
                matching.takeIf { it.isNotEmpty() }
                    ?.entries
                    ?.minByOrNull { fj.m_2.w(it.key as bp.c_2, name).b().length }
                    ?.value
            }
            24 -> {
                // Only a non-null throwable cancels the signal; completion with null leaves it
                // untouched.
                if (args1 as Throwable? != null) {
                    (target as CancellationSignal).cancel()
                }
                Unit
            }
            25 -> {
                args1 as Throwable?
                ((target as r9.z2_2).d as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).tryEmit(null)
                Unit
            }
            26 -> {
                args1 as Throwable?
                (target as n7.e3_2).a.i(false, null)
                Unit
            }
            27 -> {
                o2.t_2.e(args1 as o2.j, (target as o2.g_2).a)
                Unit
            }
            28 -> {
                (args1 as MutableList<Float>).add((target as z0_2).invoke() as Float)
                true
            }

            else -> {
                val fqName = args1 as bp.c_2
                val provider = target as bo.q_2
                // provider.d may return null; L0 is applied only to a non-null result, and that
                // result, null or not, is returned.
                val fragment = provider.d(fqName)
                if (fragment != null) {
                    fragment.L0(provider.c)
                }
                fragment
            }
        }

        // The cast is unchecked, so a caller whose R does not match the branch's value gets a
        // ClassCastException where it uses the result, not here.
        return value as R
    }
}

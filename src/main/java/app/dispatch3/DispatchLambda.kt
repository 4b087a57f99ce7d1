/*
 * Implements one single-argument function whose behaviour is chosen by the integer branch stored
 * at construction. Each branch casts capture to the object it works on and p1 to the call
 * argument. The creator must therefore pair every branch number with matching objects, or invoke
 * fails with a ClassCastException. The branches cover resolving class and type structures,
 * forwarding clicks and selections from editor and home-screen views, loading thumbnails and
 * stickers, launching view-model coroutines, and building short display strings. Side-effect
 * branches return Unit; the rest return a computed value or null.
 */
package app.dispatch3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.g1_2

import co.k0_2
import co.n0_2

import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageActivity

import cutout.ApplyBitmapTask

import dialogs.InfoDialog

import editorhost.MainEditorCallback
import editorhost.MainEditorMenuListener

import eraseresult.ResultConfirmedTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import handlers.CropOptionHandler

import java.lang.reflect.Method

import kotlin.jvm.internal.Lambda

import app.dispatch3.e_2
import app.dispatch3.g_2

import ads.ui.e2
import ads.ui.z2_2

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.crop.CropHistoryEntry
import ixvelio.app.remove.screen.crop.CropOption
import ixvelio.app.remove.screen.crop.CropUiState
import ixvelio.app.remove.screen.crop.FlipOption
import ixvelio.app.remove.screen.crop.RotateOption
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.customview.StickerSelectionListener
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.editor.stickers.pager.StickerBitmapTarget
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPagerAdapter
import ixvelio.app.remove.screen.picker.PickerOptionsDialog
import ixvelio.app.remove.screen.picker.PickerRateHandler
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundStyleItemView
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.home.list.HomeListHeaderView
import ixvelio.app.remove.melvovan.screen.home.list.HomeListImageItemView
import ixvelio.app.remove.melvovan.screen.home.view.HomeFeatureView
import ixvelio.app.remove.melvovan.screen.home.view.HomeRecentImageView
import ixvelio.app.remove.melvovan.screen.home.view.HomeToolView

import types.a0_2
import types.b0_2
import types.f0_2
import types.o0_2
import types.v0_2

import uq.i1_2

/**
 * Both fields are public and fixed for the lifetime of the instance, so one instance always runs
 * the same branch on the same captured object; the Lambda base is declared with arity 1 to match
 * Function1.
 */
class DispatchLambda(@JvmField val capture: Any?, @JvmField val branch: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Keeps only shape as the capture and fixes branch 10; positionC, panEnd and uptimes are
     * accepted but not stored.
     */
    constructor(shape: co.e_2?, positionC: ro.c_2?, panEnd: f0_2?, uptimes: ro.a_2?) : this(shape, 10)

    /**
     * Dispatches on branch alone; p1 is read only by branches that need an argument, so branches
     * 1, 5, 7, 9, 10, 17, 18 and 20 ignore it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            // Resolves a class from key.a in order: factory results, then an early null for ids in
            // g_2.c, then class data from key.b or a lookup, then a new qp.h_2 built in either a
            // package context or the outer class's context.
            0 -> {
                val key = p1 as e_2
                val deserializer = capture as g_2
                val components = deserializer.a
                // Extra class factories take precedence over deserialization
                for (factory in components.k) {
                    val descriptor = (factory as fo.c_2).c(key.a)
                    if (descriptor != null) {
                        return descriptor
                    }
                }
                val classId = key.a
                if (classId in g_2.c) {
                    return null
                }
                // Class data supplied in key.b is used without a lookup; if both key.b and
                // components.d.d(classId) are null, the branch returns null.
                val classData = key.b ?: components.d.d(classId) ?: return null
                val outerClassId = classId.f()
                val metadataVersion = classData.c
                val nameResolver = classData.a
                val classProto = classData.b
                // A null outer id marks a top-level class, whose context comes from a package
                // fragment; a nested class instead reuses the context of its resolved outer class.
                val outerContext = if (outerClassId == null) {
                    // Fragments of any type other than pp.c_2 are accepted at once; a pp.c_2
                    // fragment is taken only when the set it exposes contains classId.i(), and no
                    // match at all gives null.
                    val packageFragment = a.a_2.C(components.f, classId.g()).firstOrNull {
                        it !is pp.c_2 || (it.v() as qp.n_2).m().contains(classId.i())
                    } ?: return null
                    components.a(
                        packageFragment as co.a0_2,
                        nameResolver,
                        ag.c_2(classProto.w),
                        tq.f_2.i(classProto.y),
                        metadataVersion,
                        null
                    )
                } else {
                    // Resolving the outer class calls back into deserializer.a, so a chain of
                    // nested classes is resolved from the innermost one outward; a result that is
                    // not a qp.h_2 stops with null.
                    val outerClass = deserializer.a(outerClassId, null) as? qp.h_2 ?: return null
                    // A nested class resolves only when its outer class lists classId.i() in that
                    // set; otherwise null is returned even though class data was found.
                    if (!outerClass.m0().m().contains(classId.i())) {
                        return null
                    }
                    outerClass.l
                }
                qp.h_2(outerContext, classProto, nameResolver, metadataVersion, classData.d)
            }
            // Returns the same value on every call, whatever p1 is.
            1 -> k0_2.M0
            2 -> {
                // Passes the annotation together with the a and c fields of the captured object to
                // no.c_2.b and returns that result.
                val annotation = p1 as jo.c_2
                val lazyAnnotations = capture as po.c_2
                no.c_2.b(annotation, lazyAnnotations.a, lazyAnnotations.c)
            }
            // The type parameter's position comes from resolver.e; a parameter missing from that
            // map gives null. A found index is offset by resolver.b, so b = 2 and index 1 gives
            // position 3 for the built qo.c0_2.
            3 -> {
                val typeParameter = p1 as jo.b0_2
                val resolver = capture as g7.c0_2
                val index = (resolver.e as LinkedHashMap<Any?, Any?>)[typeParameter] as Int?
                if (index == null) {
                    null
                } else {
                    val context = resolver.c as z2_2
                    val childContext = z2_2(context.c as po.a_2, resolver, context.e as Lazy<Nothing>)
                    val owner = resolver.d as co.k_2
                    qo.c0_2(ec.f_2.F(childContext, owner.annotations), typeParameter, resolver.b + index, owner)
                }
            }
            // A null bitmap is ignored. Otherwise ApplyBitmapTask is launched in the coroutine
            // scope returned by g1_2.i for the activity's view model, so the work outlives this
            // call.
            4 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    val melvoVanEvent = (capture as MelvoVanRemoveBackgroundMainEditorActivity).viewModel
                    g1_2.i(melvoVanEvent).launch(block = ApplyBitmapTask(melvoVanEvent, bitmap, null) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            5 -> {
                (capture as CropImageActivity).s()
                Unit
            }
            // Returns true only when the captured predicate accepts the member and the member is
            // not an Object method declared again by an interface; for example, an interface's
            // equals(Object) gives false.
            6 -> {
                val m = p1 as jo.w_2
                val variants = capture as qo.a_2
                val predicate = variants.b as (Any?) -> Any?
                if (predicate.invoke(m) as Boolean) {
                    val method = m.d() as Method
                    val declaringClass = method.declaringClass
                    // Object methods redeclared by an interface are left out
                    val isObjectMethodInInterface = if (declaringClass.isInterface) {
                        // Only the three Object method names are checked; toString and hashCode
                        // count as redeclarations only with an empty parameter list, so
                        // toString(int) on an interface is kept.
                        when (m.e().b()) {
                            "toString" -> (m.i() as ArrayList<*>).isEmpty()
                            "hashCode" -> (m.i() as ArrayList<*>).isEmpty()
                            "equals" -> {
                                // singleOrNull gives null for zero or several parameters, so
                                // equals matches only with exactly one parameter whose classifier
                                // is a jo.n_2 whose f().b() is "java.lang.Object".
                                val parameterType = (m.i().singleOrNull() as jo.c0_2?)?.a as? jo.p_2
                                val classifier = parameterType?.b
                                classifier is jo.n_2 && classifier.f().b() == "java.lang.Object"
                            }
                            else -> false
                        }
                    } else false
                    !isObjectMethodInInterface
                } else false
            }
            7 -> {
                val scope = capture as qo.i_2
                // The fourth argument is true exactly when scope.i is non-null; the other values
                // are passed through unchanged.
                qo.m_2(scope.j, scope, scope.h, scope.i != null, scope.q)
            }
            8 -> {
                // Adds two elements named "type" and "value" to the builder, in that order.
                val builder = p1 as sq.a_2
                sq.a_2.a(builder, "type", i1_2.b)
                // The value element's serial name embeds capture.a.g() inside
                // "kotlinx.serialization.Polymorphic<...>", so each captured class gets its own
                // name.
                sq.a_2.a(
                    builder,
                    "value",
                    qr.a_2.n(
                        "kotlinx.serialization.Polymorphic<" + (capture as qq.d_2).a.g() + ">",
                        sq.j.d,
                        emptyArray<sq.g_2>(),
                        sq.i_2.d
                    )
                )
                Unit
            }
            9 -> {
                (capture as InfoDialog).dismiss()
                Unit
            }
            10 -> {
                // Whatever happens, this branch returns null; the call on the descriptor is made
                // only for its effect, and a null capture skips it.
                val classDescriptor = capture as co.e_2?
                if (classDescriptor != null) {
                    ip.d_2.f(classDescriptor)
                }
                null
            }
            // Erases a type parameter. If its a() value is already in the visited set, or no class
            // bound is reached, the result is the erased default type when attributes.e is set,
            // else the lazily built erroneous bound.
            11 -> {
                val key = p1 as ro.f_2
                val typeParameter = key.a
                val eraser = capture as e2
                val attributes = key.c
                val visitedTypeParameters = attributes.d
                val erroneousErasedBound = eraser.a as Lazy<*>
                val defaultType = attributes.e

                // A null visited set means nothing has been visited yet, so erasure goes ahead.
                if (visitedTypeParameters == null || !visitedTypeParameters.contains(typeParameter.a())) {
                    val typeParameterDefaultType = typeParameter.g()
                    val erasedUpperBounds = LinkedHashSet<n0_2>()
                    // Fills erasedUpperBounds with the parameters found from the default type,
                    // each of which gets one entry in the substitution map below.
                    te.h_2.p(typeParameterDefaultType, typeParameterDefaultType, erasedUpperBounds, visitedTypeParameters)

                    // Sized so the map need not grow: size / 0.75 + 1, at least 16. For example,
                    // 20 bounds give 27, and 0 bounds give 1, raised to 16.
                    val substitutionMap = LinkedHashMap<Any?, o0_2>(
                        (erasedUpperBounds.size / 0.75f + 1f).toInt().coerceAtLeast(16)
                    )
                    for (parameter in erasedUpperBounds) {
                        // Parameters already being visited get the projection from ro.b_2.a
                        // instead of being erased again, which keeps erasure of a cycle from
                        // recursing.
                        val projection = if (visitedTypeParameters != null && visitedTypeParameters.contains(parameter)) {
                            ro.b_2.a(parameter, attributes)
                        } else {
                            val isRaw = key.b
                            // A raw key keeps the attributes as they are; any other key passes
                            // attributes.b(1) to the projection.
                            val parameterAttributes = if (isRaw) attributes else attributes.b(1)
                            val erasedType = eraser.s(
                                parameter,
                                isRaw,
                                ro.a_2.a(
                                    attributes,
                                    0,
                                    if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter),
                                    null,
                                    23
                                )
                            )
                            ro.c_2.g(parameter, parameterAttributes, erasedType)
                        }
                        substitutionMap[parameter.m()] = projection
                    }
                    // One substitutor over the whole map is built first and then used for
                    // whichever class bound is found.
                    val substitutor = v0_2(sp.m0_2(substitutionMap, false))

                    val firstUpperBound = typeParameter.upperBounds.first() as b0_2
                    // When the first upper bound's classifier is a co.e_2, it is substituted and
                    // returned at once without walking any chain.
                    if (firstUpperBound.l0().b() is co.e_2) {
                        return te.h_2.A(firstUpperBound, substitutor, substitutionMap, visitedTypeParameters)
                    }
                    // Follow the chain of type parameter bounds until a class bound is found
                    val stopAt = visitedTypeParameters ?: setOf(eraser)
                    // Each step takes the first upper bound of the current parameter; the walk
                    // ends when a class classifier is found or the current parameter is in stopAt.
                    var current = firstUpperBound.l0().b() as n0_2
                    while (!stopAt.contains(current)) {
                        val nextUpperBound = current.upperBounds.first() as b0_2
                        if (nextUpperBound.l0().b() is co.e_2) {
                            return te.h_2.A(nextUpperBound, substitutor, substitutionMap, visitedTypeParameters)
                        }
                        current = nextUpperBound.l0().b() as n0_2
                    }
                }
                (if (defaultType != null) te.h_2.B(defaultType) else null) ?: (erroneousErasedBound.value as f0_2)
            }
            12 -> {
                // Launches ResultConfirmedTask only when p1 is true; false does nothing.
                if (p1 as Boolean) {
                    val viewModel = (capture as SuperEraseResultFragment).viewModel
                    g1_2.i(viewModel).launch(block = ResultConfirmedTask(viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            13 -> {
                val imageDirectionItemType = p1 as CropOption
                val handler = capture as CropOptionHandler
                val cropActivity = handler.activity as CropActivity
                // Compares the tapped option with the option selected in the current UI state.
                val isSelected =
                    imageDirectionItemType == (cropActivity.viewModel.uiState.value as CropUiState).selectedOption
                // Rotate and flip apply again on every tap; other options only when not yet selected
                if (!isSelected || imageDirectionItemType == RotateOption || imageDirectionItemType == FlipOption) {
                    val viewModel = cropActivity.viewModel
                    val uiState = viewModel.uiState
                    // Each rotate tap adds 90 to the stored rotation with no wrap-around, so 270
                    // becomes 360; other options keep the rotation.
                    val rotation = if (imageDirectionItemType == RotateOption) {
                        (uiState.value as CropUiState).rotation + 90
                    } else {
                        (uiState.value as CropUiState).rotation
                    }
                    // Flip toggles the flag on each tap; every other option carries the flag over
                    // unchanged.
                    val isFlipped = if (imageDirectionItemType == FlipOption) {
                        !(uiState.value as CropUiState).isFlipped
                    } else {
                        (uiState.value as CropUiState).isFlipped
                    }
                    val history = viewModel.history
                    // The history entry is pushed before the state is written, so the canUndo and
                    // canRedo values copied into the state already count this entry.
                    history.push(CropHistoryEntry(imageDirectionItemType, rotation, isFlipped))
                    // Each pass reads the current value afresh and builds its copy from that
                    // value; the loop repeats while uiState.j returns false for that pair.
                    do {
                        val value = uiState.value
                    } while (!uiState.j(
                            value,
                            (value as CropUiState).copy(
                                selectedOption = imageDirectionItemType,
                                canUndo = history.canUndo(),
                                canRedo = history.canRedo(),
                                rotation = rotation,
                                isFlipped = isFlipped
                            )
                        )
                    )
                }
                Unit
            }
            14 -> {
                val penFilter = p1 as AdjustItem
                val adjustActionView = capture as AdjustMenuView
                // The view marks the item as selected before any listener is told, so a listener
                // sees the new selection.
                adjustActionView.selectItem(penFilter)
                val listener = adjustActionView.listener

                if (listener != null) {
                    listener.onItemSelected(penFilter)
                }
                Unit
            }
            15 -> {
                val item = p1 as StickerItem
                val stickerMenuView = capture as StickerMenuView
                // Selection happens even when no listener is set; the bitmap load below runs only
                // when both listener links are non-null.
                StickerMenuView.selectSticker(stickerMenuView, item)

                val powerMenuActionView = stickerMenuView.listener

                if (powerMenuActionView != null) {
                    val menuView = (powerMenuActionView as StickerSelectionListener).menuView
                    val editorListener = menuView.editorListener

                    if (editorListener != null) {
                        val objectMeme: MainEditorActivity = (editorListener as MainEditorMenuListener).activity
                        val callback = MainEditorCallback(objectMeme, 1)
                        val context: Context = objectMeme

                        // Glide loads item.source as a bitmap in the background and hands it to a
                        // StickerBitmapTarget wrapping a MainEditorCallback for the editor
                        // activity, so the sticker arrives after this branch has returned.
                        Glide.with(context)
                            .asBitmap()
                            .load(item.source)
                            .into(StickerBitmapTarget(callback))
                    }
                }
                Unit
            }
            16 -> {
                val item = p1 as StickerItem
                val adapter = capture as StickerPagerAdapter
                // Forwards the sticker to the adapter's onItemClick; a null callback drops the
                // click.
                val onItemClick = adapter.onItemClick

                if (onItemClick != null) {
                    onItemClick.invoke(item)
                }
                Unit
            }
            17 -> {
                val handler = capture as PickerRateHandler
                val context: Context = handler.context
                // First asks for the app's store listing through the market scheme; only an
                // ActivityNotFoundException from that launch leads to the second launch, which
                // opens the listing as a web page.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ixvelio.app.remove")))
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")))
                }
                Unit
            }
            18 -> {
                (capture as PickerOptionsDialog).dismissAllowingStateLoss()
                Unit
            }
            19 -> {
                val view = p1 as View
                val itemView = capture as BackgroundStyleItemView
                // Passes the clicked view to the item's listener when one is set; otherwise the
                // click is dropped.
                val clickListener = itemView.clickListener

                if (clickListener != null) {
                    clickListener.onClick(view)
                }
                Unit
            }
            20 -> {
                val header = capture as HomeListHeaderView
                // Makes the call on header.host before notifying the header that it has closed.
                com.bumptech.glide.e_2.z(header.host).t()
                header.onClosed()
                Unit
            }
            21 -> {
                val uri = p1 as Uri
                val view = capture as HomeListImageItemView
                // Loads the given uri into the item's thumbnail; the loader and the request are
                // both created from the thumbnail's own context.
                val imageView = view.binding.thumbnail as ImageView
                val imageLoader = a9.a_2.a(imageView.context)
                val request = l9.i_2(imageView.context)
                request.c = uri
                request.g(imageView)
                // R.drawable.ic_image_place_holder is set on the request before it is built and
                // handed to the loader.
                request.d(R.drawable.ic_image_place_holder)
                imageLoader.b(request.a())
                Unit
            }
            22 -> {
                val view = p1 as View
                val itemView = capture as HomeToolView
                // Forwards the click only when a listener is attached.
                val clickListener = itemView.clickListener

                if (clickListener != null) {
                    clickListener.onClick(view)
                }
                Unit
            }
            23 -> {
                val view = p1 as View
                // Forwards the click only when a listener is attached.
                val clickListener = (capture as HomeFeatureView).clickListener

                if (clickListener != null) {
                    clickListener.onClick(view)
                }
                Unit
            }
            24 -> {
                val uri = p1 as Uri
                // Same loading steps as the list item thumbnail, applied to the recent-image
                // view's thumbnail.
                val view = (capture as HomeRecentImageView).binding.thumbnail as ImageView
                val imageLoader = a9.a_2.a(view.context)
                val request = l9.i_2(view.context)
                request.c = uri
                request.g(view)
                request.d(R.drawable.ic_image_place_holder)
                imageLoader.b(request.a())
                Unit
            }
            25 -> {
                val supertypes = p1 as sp.f_2
                val typeConstructor = capture as sp.h_2
                // h() runs before the supertypes are read, on every call, even when the list is
                // empty.
                typeConstructor.h()
                var superTypes: Collection<*> = supertypes.a
                // An empty list is replaced by the single g() result, or stays empty when g() is
                // null; for example, no supertypes and a null g() gives an empty list to k.
                if (superTypes.isEmpty()) {
                    val defaultSupertype = typeConstructor.g()
                    val defaultSupertypes = if (defaultSupertype == null) null else listOf(defaultSupertype)
                    superTypes = (defaultSupertypes ?: emptyList()) as Collection<*>
                }
                // Reuses the collection when it is already a List and copies it otherwise, since k
                // takes a List.
                val superTypeList = superTypes as? List<*> ?: superTypes.toList()

                // The result of k replaces supertypes.b, so this branch changes the passed object
                // rather than returning a value.
                supertypes.b = typeConstructor.k(superTypeList)
                Unit
            }
            26 -> {
                val kotlinTypeRefiner = p1 as tp.g_2
                val intersectionConstructor = capture as a0_2
                val supertypes = intersectionConstructor.b
                // Each supertype is refined with the given refiner; the result keeps the original
                // order.
                val refinedSupertypes = ArrayList<b0_2>(supertypes.collectionSizeOrDefault(10))
                // A new constructor is built only when there was at least one supertype to refine
                var changed = false
                for (supertype in supertypes) {
                    refinedSupertypes.add((supertype as b0_2).n0(kotlinTypeRefiner))
                    changed = true
                }
                val refinedConstructor = if (changed) {
                    // The alternative type, when present, is refined with the same refiner and
                    // carried into the new constructor.
                    val alternative = intersectionConstructor.a?.n0(kotlinTypeRefiner)
                    val newConstructor = a0_2(LinkedHashSet(refinedSupertypes))
                    newConstructor.a = alternative
                    newConstructor
                } else null

                (refinedConstructor ?: intersectionConstructor).f()
            }
            27 -> {
                // Pairs the element name and the h() text at the same index, so index 0 gives
                // "e[0]: f[0].h()"; an index out of range throws.
                val index = (p1 as Number).toInt()
                val descriptor = capture as sq.h_2
                "${descriptor.e[index]}: ${descriptor.f[index].h()}"
            }
            // Prints "(this)" when the argument is the captured object itself, by identity, which
            // keeps a self-reference from printing itself again; any other argument, null
            // included, goes through toString. The else branch does the same for a t.e0_2 capture.
            28 -> if (p1 !== capture as t.z_2) p1.toString() else "(this)"
            else -> if (p1 !== capture as t.e0_2) p1.toString() else "(this)"
        }
    }
}

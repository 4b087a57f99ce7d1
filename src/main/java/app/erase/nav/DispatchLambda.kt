/*
 * Packs many small zero-argument callbacks into one class. caseIndex picks a branch of invoke, and
 * fieldA and fieldB are that branch's two inputs, cast to whatever it needs. Most branches obtain
 * a ViewModel by passing fj.m_2.t three things: a ViewModel class, the store of an owner taken
 * from fieldB, and the creation extras of the fragment or sheet in fieldA. Other branches build a
 * MediaPagingSource, apply a parsed color, send to a channel or scan a slot table. Others resolve
 * Java reflection types and functions, throwing KotlinReflectionInternalError when a lookup fails.
 * All three inputs are vals, so every invoke on an instance repeats the same branch.
 */
package app.erase.nav

import android.graphics.Color
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mediapicker.library.MediaPagingSource
import kotlin.jvm.internal.Lambda
import app.ui.tools.RemoveBackgroundViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.crop.FragmentProvider
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundLambda
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFactory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFactory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockControllerFactory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListLambda
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import types.z0_2
import app.remove.animevideo.RestorationFragment
import app.remove.animevideo.RestorationResultFragment
import app.remove.animevideo.RestorationViewModel
import t0.c2_2
import t0.d3_2
import t0.e3_2
import uq.w0_2
import editor.insertlayer.sheet.InsertLayerSheet
import insertlayer.InsertLayerViewModel
import editor.insertlayer.sheet.SheetProvider
import wn.p1_2
import wn.q1_2

/**
 * fieldA and fieldB are untyped, and each branch casts them to the types it expects. A caller must
 * therefore pair caseIndex with matching arguments, or invoke throws ClassCastException. The arity
 * 0 given to Lambda matches Function0.
 */
class DispatchLambda(
    val caseIndex: Int,
    val fieldA: Any?,
    val fieldB: Any?
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Returns whatever the chosen branch yields: a ViewModel lookup result, a MediaPagingSource,
     * Unit, true, a list, a descriptor, a Java Type or a resolved function entry. Callers cast it
     * back to the type they expect.
     */
    override fun invoke(): Any {
        return when (caseIndex) {
            // Takes the ViewModelStoreOwner from the owner property of fieldB. fieldA supplies
            // both the default creation extras and the argument for xb.c_2.m. Cases 1, 5, 6, 9, 12
            // and 14 follow the same shape with their own types.
            0 -> {
                val holder = fieldB as ComposableViewModelStoreHolder
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as SuperEraseEditorFragment
                fj.m_2.t(
                    ResultFragmentViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            1 -> {
                val holder = fieldB as FragmentArgsSupplier
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as SuperEraseResultFragment
                fj.m_2.t(
                    EditorFragmentViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            // Reads value from the GlideContext and hands it to the function in fieldA. That
            // function's result is discarded and the branch returns Unit.
            2 -> {
                val value = (fieldB as GlideContext).value
                (fieldA as (String) -> Any?).invoke(value)
                Unit
            }
            // Builds the paging source from the repository of the picker ViewModel and the path in
            // fieldB. Case 10 passes the same first argument 14 with another repository, while
            // case 7 passes 15.
            3 -> {
                val holder = (fieldA as ImagePickerViewModel).repository
                val path = fieldB as String
                val page = c0_2(14, holder, path)
                MediaPagingSource(page)
            }
            // Here the owner comes from invoking the FragmentProvider and casting the result,
            // whereas case 5 reads the owner property of the same type. Cases 8, 11, 13, 15, 17,
            // 18 and 25 obtain their owner by invoking in the same way.
            4 -> {
                val callback = fieldB as FragmentProvider
                val owner = callback.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as CropImageFragment
                fj.m_2.t(
                    RemoveBackgroundViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            5 -> {
                val holder = fieldB as FragmentProvider
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as CropImageFragment
                fj.m_2.t(
                    CropViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            6 -> {
                val holder = fieldB as EditBackgroundLambda
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as EditBackgroundFragment
                fj.m_2.t(
                    EditBackgroundViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            7 -> {
                val holder = (fieldA as VideoPickerViewModel).repository
                val path = fieldB as String
                val page = c0_2(15, holder, path)
                MediaPagingSource(page)
            }
            // Cases 8, 11 and 13 all request InsertLayerViewModel, each from the owner returned by
            // invoking its factory. Cases 9, 12 and 14 instead request the picker ViewModel of the
            // same fragment, using the factory's owner property.
            8 -> {
                val callback = fieldB as GalleryFactory
                val owner = callback.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as GalleryFragment
                fj.m_2.t(
                    InsertLayerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            9 -> {
                val holder = fieldB as GalleryFactory
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as GalleryFragment
                fj.m_2.t(
                    GalleryImagePickerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            10 -> {
                val holder = (fieldA as GalleryImagePickerViewModel).repository
                val path = fieldB as String
                val page = c0_2(14, holder, path)
                MediaPagingSource(page)
            }
            11 -> {
                val callback = fieldB as GraphicFactory
                val owner = callback.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as GraphicFragment
                fj.m_2.t(
                    InsertLayerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            12 -> {
                val holder = fieldB as GraphicFactory
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as GraphicFragment
                fj.m_2.t(
                    GraphicImagePickerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            13 -> {
                val callback = fieldB as StockControllerFactory
                val owner = callback.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as StockFragment
                fj.m_2.t(
                    InsertLayerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            14 -> {
                val holder = fieldB as StockControllerFactory
                val viewModelStore = holder.owner.getViewModelStore()
                val host = fieldA as StockFragment
                fj.m_2.t(
                    StockImagePickerViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            15 -> {
                val callback = fieldB as TemplateListLambda
                val owner = callback.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as TemplateListFragment
                fj.m_2.t(
                    TemplateListViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            // Invokes the function held in c of fieldB and returns its result cast to sp.b0_2.
            // fieldA is only type-checked, so a fieldA of another type still throws
            // ClassCastException even though its value is not used.
            16 -> {
                val type = ((fieldB as sp.d0_2).c as () -> Any?).invoke() as sp.b0_2
                fieldA as tp.g_2
                type
            }
            17 -> {
                val scope = fieldB as ss.a_2
                val owner = scope.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as RestorationFragment
                fj.m_2.t(
                    RestorationViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            // Mirrors case 17 with the result fragment as host, so both fragments request
            // RestorationViewModel from the store of the owner their ss.a_2 returns.
            18 -> {
                val scope = fieldB as ss.a_2
                val owner = scope.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val host = fieldA as RestorationResultFragment
                fj.m_2.t(
                    RestorationViewModel::class,
                    viewModelStore,
                    host.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(host)
                )
            }
            // Passes PartiallyExpanded to the function in sheet.c.d and treats its result as a yes
            // or no. Only on true is the coroutine built by c2_2 launched in the scope from
            // fieldB.
            19 -> {
                val sheet = fieldA as d3_2
                val confirmed = (sheet.c.d as (Any?) -> Any?)
                    .invoke(e3_2.PartiallyExpanded) as Boolean
                if (confirmed) {
                    (fieldB as kotlinx.coroutines.internal.ContextScope).launch(
                        block = c2_2(sheet, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                // The branch returns true whether or not the coroutine was launched.
                true
            }
            20 -> {
                // A null lazy value yields an empty list instead of failing. Each element is
                // mapped through q0 with fieldB, keeping the original order.
                val items = ((fieldA as tp.j).e as Lazy<*>).value as List<z0_2>?
                (items ?: emptyList()).map { it.q0(fieldB as tp.g_2) }
            }
            21 -> {
                val editor = fieldA as mt.e0_2
                val fontSize = editor.n as u0.n_2
                // base.c turns the text in fieldB into a float. NaN signals that no new value
                // should be applied.
                val base = editor.d()
                val text = fieldB
                val value = base.c(text)
                // A NaN result leaves both float states and the h call untouched. Otherwise j
                // takes the value and k is reset to 0.
                if (!java.lang.Float.isNaN(value)) {
                    val state = fontSize.a
                    (state.j as ParcelableSnapshotMutableFloatState).floatValue = value
                    (state.k as ParcelableSnapshotMutableFloatState).floatValue = 0f
                    editor.h(null)
                }
                // g receives the text whether or not the value was NaN.
                editor.g(text)
                Unit
            }
            22 -> {
                val serializer = fieldA as uq.y_2
                val values = serializer.a
                val size = values.size
                val name = fieldB as String
                // The descriptor is sized to the number of values before any are added. Each
                // value's name is then added in array order with false as the second argument, so
                // an empty array gives size 0 and no entries.
                val descriptor: w0_2 = uq.x_2(name, size)
                for (value in values) {
                    descriptor.j(value.name, false)
                }
                descriptor
            }
            23 -> {
                val view = fieldA as EditorSubMenuOutlineView
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so "#FF0000" works but an unknown name fails before any update. Only the color
                // of the outline copy changes.
                view.updateOutline(view.outline.copy(color = Color.parseColor(fieldB as String)))
                Unit
            }
            24 -> {
                val view = fieldA as EditorSubMenuShadowView
                // Same as case 23, applied to the shadow instead of the outline.
                view.updateShadow(view.shadow.copy(color = Color.parseColor(fieldB as String)))
                Unit
            }
            25 -> {
                val holder = fieldB as SheetProvider
                val owner = holder.invoke() as ViewModelStoreOwner
                val viewModelStore = owner.getViewModelStore()
                val sheet = fieldA as InsertLayerSheet
                fj.m_2.t(
                    InsertLayerViewModel::class,
                    viewModelStore,
                    sheet.getDefaultViewModelCreationExtras(),
                    xb.c_2.m(sheet)
                )
            }
            26 -> {
                val item = fieldB
                (fieldA as kotlinx.coroutines.channels.SendChannel<Any?>).trySend(item)
                Unit
            }
            27 -> {
                // Scans flags one word at a time alongside values. x on fieldB is called for each
                // value whose byte in the word marks an occupied slot, and slot shift of word base
                // sits at index base * 8 + shift.
                val bitSet = fieldA as t.e0_2
                val values = bitSet.b
                val flags = bitSet.a
                // last is size - 2, so an array of fewer than two words visits nothing and the
                // branch returns Unit at once.
                val last = flags.size - 2
                if (last >= 0) {
                    var base = 0
                    while (true) {
                        var mask = flags[base]
                        // Each metadata byte below 0x80 marks an occupied slot of its group of eight.
                        if (((mask.inv() shl 7) and mask and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 while base < last and 7 when base == last. For base 3 and
                            // last 3, (0).inv() is -1, and -1 ushr 31 is 1.
                            val count = 8 - ((base - last).inv() ushr 31)
                            for (shift in 0 until count) {
                                // Only the low eight bits are tested here. A byte below 128 counts
                                // as occupied, so that value is passed on.
                                if ((mask and 0xffL) < 128L) {
                                    val value = values[(base shl 3) + shift]
                                    (fieldB as w0.t_2).x(value)
                                }
                                // Shifting right by 8 brings the next slot's byte into the low
                                // eight bits for the next test.
                                mask = mask shr 8
                            }
                            // A group of fewer than eight slots can only be the last word, so the
                            // scan ends after it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (base == last) {
                            break
                        }
                        base++
                    }
                }
                Unit
            }
            28 -> {
                val type = fieldA as sp.b0_2
                // Takes the classifier of the supertype from l0().b() and requires it to be a
                // co.e_2 before any Java lookup.
                val superType = type.l0()
                val superClass = superType.b()
                // The supertype has to be a class, otherwise the lookup stops here with KotlinReflectionInternalError.
                if (superClass !is co.e_2) {
                    throw KotlinReflectionInternalError("Supertype not a class: $superClass")
                }
                // q1_2.k maps that classifier to a Java class. A null result means there is no
                // Java counterpart, and the branch throws.
                val resolved = q1_2.k(superClass)
                val context = fieldB as wn.p_2
                if (resolved == null) {
                    throw KotlinReflectionInternalError("Unsupported superclass of ${context.e}: $superClass")
                }
                // When the resolved class is the direct Java superclass, its generic form is
                // returned with type arguments intact.
                if (context.e.m.c.superclass == resolved) {
                    context.e.m.c.genericSuperclass
                } else {
                    // getInterfaces and getGenericInterfaces list interfaces in the same order.
                    // The index found in one therefore selects the matching generic type in the
                    // other: if resolved is interfaces[1], genericInterfaces[1] is returned.
                    val index = context.e.m.c.interfaces.indexOf(resolved)
                    if (index < 0) {
                        throw KotlinReflectionInternalError("No superclass of ${context.e} in Java reflection for $superClass")
                    }
                    context.e.m.c.genericInterfaces[index]
                }
            }
            else -> {
                // Every caseIndex not matched above, including negative values and values over 28,
                // lands in this branch.
                val self = fieldA as wn.b0_2
                val container = self.h
                val name = fieldB as String
                val signature = self.i
                // The name "<init>" takes its candidates from j() on the container. Any other name
                // is first passed through bp.f_2.e and then looked up with k.
                val candidates = if (name == "<init>") {
                    container.j().toList()
                } else {
                    container.k(bp.f_2.e(name))
                }
                // A candidate matches when the descriptor built for it by p1_2.c has b() equal to
                // the signature in self.i. Each entry must be a co.s_2, or the cast throws.
                val matches = candidates.filter { entry ->
                    val desc = p1_2.c(entry as co.s_2)
                    desc.b() == signature
                }
                // Zero matches and several matches both throw. The message lists every candidate
                // on its own line through wn.b_2.g, or says no members were found when there were
                // no candidates at all.
                if (matches.size != 1) {
                    val sep = "\n"
                    val members = candidates.joinToString(sep, transform = wn.b_2.g)
                    val detail = if (members.isEmpty()) " no members found" else sep + members
                    val message =
                        "Function '$name' (JVM signature: $signature) not resolved in $container:$detail"
                    throw KotlinReflectionInternalError(message)
                }
                matches.single() as co.s_2
            }
        }
    }
}

/*
 * Bundles many unrelated zero-argument callbacks into one Function0. An integer kind picks the
 * behavior, and two untyped captured values supply its inputs. Each branch casts those values back
 * to the types it needs. View-model kinds pass a class, a ViewModelStore reached through the
 * second value, creation extras and a value derived from the fragment or activity to fj.m_2.t.
 * Other kinds update state holders, forward items to a callback adapter, compute a text magnifier
 * center or build constructor descriptors from Java reflection, and any kind outside 0 to 28 shows
 * a string resource on the editor activity.
 */
package app.editor.dispatch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.Ref
import app.layer.preview.CallbackAdapter
import app.ui.tools.RemoveBackgroundViewModel
import app.ui.tools.RemoveBackgroundTool
import app.removebg.editor.RemoveBgEditorViewModel
import app.removebg.editor.ContentHost
import app.dialog.DailyLimitDialogFragment
import app.dialog.DailyLimitViewModel
import app.dialog.ServiceHolder
import app.dialog.TierSelectDialog
import app.dialog.PresenterImpl
import app.dialog.BindingFactory
import app.editor.MessageEvent
import app.owner.HolderOwner
import mediapicker.library.MediaAsset
import premium.PremiumViewModel
import premium.PremiumBottomSheet
import premium.PremiumBottomSheet2
import privirix.SaveOptionsDialogFragment
import privirix.SaveOptionsViewModel
import app.picker.ui.AssetPickerViewModel
import app.picker.ui.AssetPickerFactory
import app.ui.tools.ToolsViewModel
import app.dispatch3.Album
import ads.ui.z2_2
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Runs one of several small callbacks, chosen by [kind], on the two captured values.
 */
class MultiLambda(val kind: Int, val first: Any?, val second: Any?) : Function0<Any?> {

    /**
     * Builds kind 12, storing the state as first and the fragment as second; the entry argument is
     * not stored.
     */
    constructor(fragment: Fragment, entry: j7.o_2, state: j7.q_2) : this(12, state, fragment)

    /**
     * Builds kind 3, storing the state and entry; the flag argument is not stored.
     */
    constructor(state: j7.q_2, entry: j7.o_2, flag: Boolean) : this(3, state, entry)

    /**
     * A kind paired with values of other types fails with ClassCastException when invoked, because
     * each branch casts without checking. Branches run only for their side effects return Unit.
     */
    override operator fun invoke(): Any? = when (kind) {
            0 -> {
                val value = first as w2.z_2
                val state = second as w0.x0_2<Any?>
                // The state is written only when q2.i0_2.a returns false for the two b fields or
                // the c fields differ, so an equal value leaves the state untouched.
                if (!q2.i0_2.a(value.b, (state.value as w2.z_2).b) || value.c != (state.value as w2.z_2).c) {
                    state.value = value
                }
                Unit
            }
            1 -> {
                // A null holder skips the rebuild entirely, and the result falls back to second.
                val holder = first as j0.k2_2?
                var text: q2.f_2? = null
                if (holder != null) {
                    val listeners = holder.d
                    // With no listeners the cached holder.c is reused. Otherwise a builder seeded
                    // with holder.a is wrapped in a j0.n1_2 scope and handed to each listener in
                    // list order. Its f() result is then cached back into holder.c.
                    text = if (listeners.isEmpty()) holder.c else {
                        val builder = q2.c_2()
                        builder.c(holder.a)
                        val scope = j0.n1_2(builder)
                        val size = listeners.size
                        var index = 0
                        while (index < size) {
                            listeners[index].invoke(scope)
                            index++
                        }
                        builder.f()
                    }
                    holder.c = text
                }
                // Falls back to second whenever text is null: for a null holder, or for an empty
                // listener list with nothing cached in holder.c.
                text ?: second as q2.f_2
            }
            2 -> {
                (first as j0.d1_2).u.invoke(w2.l_2((second as w2.m_2).e))
                true
            }
            3 -> {
                val state = first as j7.q_2
                val entry = second as j7.o_2
                // Hands the entry to the state's e method; the (state, entry, flag) constructor
                // builds this kind.
                state.e(entry)
                Unit
            }
            4 -> {
                // Kinds 4, 10, 11 and 17 to 20, 27 and 28 share one pattern. The store comes from
                // an owner reached through second, while the creation extras and the last argument
                // come from the fragment in first. The view model therefore lives in that owner's
                // store, which need not be the fragment's own.
                val viewModelStore = ((second as HolderOwner).owner as SaveOptionsDialogFragment).viewModelStore
                val fragment = first as SaveOptionsDialogFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                fj.m_2.t(SaveOptionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            5 -> {
                val activity = first as AssetPickerActivity
                val viewModelStore = activity.viewModelStore
                // Unlike the other view-model kinds, the extras come from invoking the factory in
                // second, while the store is the activity's own.
                val extras = (second as AssetPickerFactory).invoke() as CreationExtras
                fj.m_2.t(AssetPickerViewModel::class, viewModelStore, extras, xb.c_2.m(activity))
            }
            6 -> {
                (first as CallbackAdapter).invoke(second as Album)
                Unit
            }
            7 -> {
                (first as CallbackAdapter).invoke(second as MediaAsset)
                Unit
            }
            8 -> {
                (first as l7.o_2).i(second as j7.o_2, false)
                Unit
            }
            9 -> {
                val progress = second as w0.n2_2<*>
                // Fires the callback in first only when progress reads exactly 1.0. The float is
                // returned in every case: 0.99 returns 0.99 without calling it, and 1.0 calls it
                // and then returns 1.0.
                if ((progress.value as Number).toFloat() == 1f) {
                    (first as Function0<*>).invoke()
                }
                (progress.value as Number).toFloat()
            }
            10 -> {
                // Kinds 10 and 11 differ only in which sheet class second's owner and first are
                // cast to; both build PremiumViewModel.
                val viewModelStore = ((second as HolderOwner).owner as PremiumBottomSheet2).viewModelStore
                val fragment = first as PremiumBottomSheet2
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                fj.m_2.t(PremiumViewModel::class, viewModelStore, defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            11 -> {
                val viewModelStore = ((second as HolderOwner).owner as PremiumBottomSheet).viewModelStore
                val fragment = first as PremiumBottomSheet
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                fj.m_2.t(PremiumViewModel::class, viewModelStore, defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            12 -> {
                val state = first as j7.q_2
                // Walks the list currently held in the MutableStateFlow at state.f.a and calls
                // state.b on each entry in that list's order.
                for (entry in (state.f.a as kotlinx.coroutines.flow.MutableStateFlow<*>).value as Iterable<j7.o_2>) {
                    // The entry and fragment are turned into strings only when FragmentManager
                    // logging at level 2 is enabled.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Objects.toString(entry)
                        Objects.toString(second as Fragment)
                    }
                    state.b(entry)
                }
                Unit
            }
            13 -> {
                // Takes the magnifier size as a packed Long; its high 32 bits, halved, give the
                // distance limit used below.
                val magnifierSize = ((second as w0.x0_2<*>).value as d3.j).a
                val manager = first as n0.l0_2
                // The default center is kept unless all of these hold: a position exists, the text
                // is non-empty, a handle is set, a layout result exists, and x lies close enough
                // to the line.
                val position = manager.g()
                // Both coordinates NaN: no position
                var center = 9205357640488583168L
                if (position != null) {
                    val text = manager.d?.a?.a
                    if (text != null && text.a.length != 0) {
                        val handle = manager.o.value as j0.r0?
                        val mapped = if (handle == null) -1 else n0.o0_2.`$SwitchMap$j0$r0`[handle.ordinal]
                        if (mapped != -1) {
                            val rawOffset: Long
                            // Mapped values 1 and 2 take the high 32 bits of manager.j().b, 3
                            // takes the low 32 bits, and any other value throws. For example, a
                            // packed value of (5 shl 32) or 9 yields 5 for 1 or 2 and 9 for 3.
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    throw ab.h0_2(false, 20)
                                }
                                rawOffset = manager.j().b and 0xffffffffL
                            } else {
                                rawOffset = manager.j().b shr 32
                            }
                            val offset = rawOffset.toInt()
                            val layoutResult = manager.d?.d()
                            if (layoutResult != null) {
                                val currentText = manager.d?.a?.a
                                if (currentText != null) {
                                    // Maps the offset through manager.b and clamps it into 0 to
                                    // the text length, so the line lookup receives an in-range
                                    // offset.
                                    val transformed = jg.e1_2.m(manager.b.b(offset), 0, currentText.a.length)
                                    val x = o1.c_2.d(layoutResult.d(position.a))
                                    val layout = layoutResult.a
                                    val line = layout.f(transformed)
                                    val lineLeft = layout.g(line)
                                    val lineRight = layout.h(line)
                                    // Clamps x between the line's two horizontal bounds, using min
                                    // and max since either bound may be the larger.
                                    val clampedX = jg.e1_2.l(x, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                    // A zero size skips the distance check. Otherwise a center is
                                    // set only if x is within half the high-32-bit size of the
                                    // clamped x. With that half equal to 50, x = 300 and a line
                                    // bound of 240 give a distance of 60, so the default is kept.
                                    if (d3.j.a(magnifierSize, 0L) || !(Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2)) {
                                        val paragraphs = layout.b
                                        val lineTop = paragraphs.d(line)
                                        // The vertical coordinate is the midpoint between d(line)
                                        // and b(line); values 100 and 140 give 120.
                                        center = an.s_2.a(clampedX, (paragraphs.b(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                // Wraps the packed center, or the default when any check failed, in o1.c_2.
                o1.c_2(center)
            }
            14 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as n1.s_2).F0()
                Unit
            }
            // Passes field a of second to i on the object reached through first's components, and
            // returns g() of the result.
            15 -> ((first as z2_2).c as po.a_2).o.d.i((second as no.b_2).a).g()
            16 -> {
                // The pair's a supplies the object whose e.v is called, and the pair's b its
                // second argument.
                val pair = (first as op.z_2).c as jg.x_2
                (pair.a as op.i_2).e.v(second as wo.q0, pair.b as yo.f_2)
            }
            17 -> {
                // Kinds 17 to 20 invoke the content host to get the owner whose store keeps the
                // view model; the fragment supplies the extras and the last argument.
                val viewModelStore = ((second as ContentHost).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = first as RemoveBackgroundMainEditorFragment
                fj.m_2.t(RemoveBgEditorViewModel::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            18 -> {
                val viewModelStore = ((second as ContentHost).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = first as RemoveBackgroundMainEditorFragment
                fj.m_2.t(ToolsViewModel::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            19 -> {
                val viewModelStore = ((second as ContentHost).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = first as RemoveBackgroundMainEditorFragment
                fj.m_2.t(RemoveBackgroundTool::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            20 -> {
                val viewModelStore = ((second as ContentHost).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment = first as RemoveBackgroundMainEditorFragment
                fj.m_2.t(RemoveBackgroundViewModel::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            21 -> {
                val annotations = (second as co.f_2).annotations
                // Kind 21 passes the annotations of second to ec.f_2.B with first, while kind 22
                // passes second itself.
                ec.f_2.B(first as z2_2, annotations)
            }
            22 -> ec.f_2.B(first as z2_2, second as eo.h_2)
            // Constructs a qo.o_2 from field a of first and second.
            23 -> qo.o_2((first as po.d_2).a, second as jo.y_2)
            24 -> {
                val scope = first as qo.m_2
                val declaredConstructors = scope.o.a.declaredConstructors
                // FilteringSequence with false keeps the constructors for which jo.i_2.a returns
                // false, then maps each one with jo.j.a.
                val constructors = kotlin.sequences.FilteringSequence(declaredConstructors.asSequence(), false, jo.i_2.a).map(jo.j.a).toList() as Collection<*>
                val list = ArrayList<oo.b_2>(constructors.size)
                var result: Collection<oo.b_2> = list
                for (item in constructors) {
                    val constructor = item as jo.q_2
                    val annotations = hr.d_2.X(scope.b, constructor)
                    val components = scope.b.c as po.a_2
                    val descriptor = oo.b_2.a1(scope.n, annotations, false, components.j.b(constructor))
                    val size = scope.n.i().size
                    val lazyValue = scope.b.e
                    val typeParameterResolver = g7.c0_2(scope.b, descriptor, constructor, size)
                    val context = z2_2(components, typeParameterResolver, lazyValue as Lazy<Nothing>)
                    val javaConstructor = constructor.a
                    var genericParameterTypes = javaConstructor.genericParameterTypes
                    // A constructor with no generic parameter types gets an empty parameter list,
                    // and its annotations are never read.
                    val valueParameters = if (genericParameterTypes.size == 0) {
                        emptyList()
                    } else {
                        val declaringClass = javaConstructor.declaringClass
                        // Inner classes take the outer instance as an extra first parameter
                        if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                            // An inner class constructor taking (Outer, String) keeps only String.
                            genericParameterTypes = genericParameterTypes.copyOfRange(1, genericParameterTypes.size) as Array<Type>
                        }
                        var parameterAnnotations = javaConstructor.parameterAnnotations
                        // When there are more types than annotation arrays, the two cannot be
                        // paired one to one, so it throws.
                        if (parameterAnnotations.size < genericParameterTypes.size) {
                            throw IllegalStateException("Illegal generic signature: $javaConstructor")
                        }
                        // Extra annotation arrays are dropped from the front so the last ones line
                        // up with the types; 3 arrays and 2 types keep arrays 1 and 2.
                        if (parameterAnnotations.size > genericParameterTypes.size) {
                            parameterAnnotations = parameterAnnotations.copyOfRange(
                                parameterAnnotations.size - genericParameterTypes.size,
                                parameterAnnotations.size
                            ) as Array<Array<Annotation>>
                        }
                        constructor.f(genericParameterTypes, parameterAnnotations, javaConstructor.isVarArgs)
                    }
                    val resolvedParameters = qo.x_2.u(context, descriptor, valueParameters)
                    val declaredTypeParameters = scope.n.i()
                    val typeParameters = constructor.typeParameters
                    val typeParameterDescriptors = ArrayList<Any?>(typeParameters.collectionSizeOrDefault(10))
                    for (typeParameter in typeParameters) {
                        // Each constructor type parameter must resolve; the !! throws if the
                        // resolver returns null.
                        val typeParameterDescriptor = (context.d as po.e_2).a(typeParameter as jo.b0_2)
                        typeParameterDescriptors.add(typeParameterDescriptor!!)
                    }
                    // Class type parameters come first, followed by the constructor's own.
                    val allTypeParameters = declaredTypeParameters + typeParameterDescriptors
                    val visibility = com.bumptech.glide.f_2.d0(z1.c_2.A(constructor))
                    descriptor.Y0(resolvedParameters.c as List<Nothing>, visibility, allTypeParameters)
                    descriptor.R0(false)
                    descriptor.S0(resolvedParameters.b)
                    descriptor.T0(scope.n.g())
                    list.add(descriptor)
                }
                val reflectClass = scope.o
                val outerContext = second as z2_2
                ((outerContext.c as po.a_2).x as jp.a_2).a(scope.n, list)
                val outerComponents = outerContext.c as po.a_2
                // When no constructor passed the filter, the result becomes either an empty list
                // or a single generated default constructor.
                if (list.isEmpty()) {
                    val klass = reflectClass.a
                    val isAnnotation = klass.isAnnotation
                    klass.isInterface
                    // Only annotation classes get a default constructor here
                    val defaultConstructor = if (!isAnnotation) {
                        null
                    } else {
                        // Built with true where descriptors for declared constructors pass false.
                        val descriptor = oo.b_2.a1(scope.n, eo.g_2.a, true, (scope.b.c as po.a_2).j.b(reflectClass))
                        val valueParameters = if (isAnnotation) {
                            val methods = reflectClass.g()
                            val parameters = ArrayList<Any?>(methods.size)
                            val typeAttributes = ro.b_2.b(2, true, null, 2)
                            val valueMethods = ArrayList<Any?>()
                            val otherMethods = ArrayList<Any?>()
                            for (method in methods) {
                                // Methods whose e() equals mo.y_2.b are collected apart from the
                                // rest. Only one of them, taken through firstOrNull, becomes a
                                // parameter.
                                if ((method as jo.w_2).e() == mo.y_2.b) {
                                    valueMethods.add(method)
                                    continue
                                }
                                otherMethods.add(method)
                            }
                            valueMethods.size
                            // The first collected method, if any, becomes parameter 0, and the
                            // other methods follow from index 1, or from 0 when there is none.
                            // With such a method m and others a and b, m gets 0, a 1 and b 2;
                            // without m, a gets 0 and b 1.
                            val valueMethod = valueMethods.firstOrNull() as jo.w_2?
                            val typeResolver = scope.b.f as pg.b_2
                            if (valueMethod != null) {
                                val returnType = valueMethod.h()
                                // A jo.h_2 return type yields two types, from P on the whole type
                                // and Q on its b part; any other return type yields Q's type
                                // paired with null.
                                val types = if (returnType is jo.h_2) {
                                    Pair(typeResolver.P(returnType, typeAttributes, true), typeResolver.Q(returnType.b, typeAttributes))
                                } else {
                                    Pair(typeResolver.Q(returnType, typeAttributes), null)
                                }
                                scope.x(parameters, descriptor, 0, valueMethod, types.first as sp.b0_2, types.second as sp.b0_2?)
                            }
                            val offset = if (valueMethod != null) 1 else 0
                            var index = 0
                            for (method in otherMethods) {
                                val otherMethod = method as jo.w_2
                                scope.x(parameters, descriptor, index + offset, otherMethod, typeResolver.Q(otherMethod.h(), typeAttributes), null)
                                index++
                            }
                            parameters
                        } else {
                            Collections.emptyList()
                        }
                        descriptor.S0(false)
                        var visibility = scope.n.visibility
                        // Visibility mo.p_2.b becomes mo.p_2.c on the generated constructor; every
                        // other visibility is kept as is.
                        if (visibility == mo.p_2.b) {
                            visibility = mo.p_2.c
                        }
                        descriptor.X0(valueParameters, visibility)
                        descriptor.R0(true)
                        descriptor.T0(scope.n.g())
                        descriptor
                    }
                    // listOfNotNull turns the null from a non-annotation class into an empty list.
                    result = listOfNotNull(defaultConstructor) as Collection<oo.b_2>
                }
                // The final list passes through component r with the outer context before being
                // copied into a List.
                outerComponents.r.d(outerContext, result).toList()
            }
            25 -> {
                val finder = ((first as z2_2).c as po.a_2).b
                val packageFqName = (second as qo.t_2).o.e
                // The finder and package name are read, but no result is produced
                null
            }
            26 -> {
                val scope = first as qp.h_2
                // Returns a list copy of what the loader's b yields for scope.v and second.
                val loader = (scope.l.a as op.i_2).e
                (loader.b(scope.v, second as wo.t_2) as Iterable<*>).toList()
            }
            27 -> {
                // Kind 27 takes the store from the service holder's owner, and kind 28 from the
                // binding factory's owner.
                val viewModelStore = (second as ServiceHolder).owner.viewModelStore
                val fragment = first as DailyLimitDialogFragment
                fj.m_2.t(DailyLimitViewModel::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            28 -> {
                val viewModelStore = (second as BindingFactory).owner.viewModelStore
                val fragment = first as TierSelectDialog
                fj.m_2.t(PresenterImpl::class, viewModelStore, fragment.defaultViewModelCreationExtras, xb.c_2.m(fragment))
            }
            else -> {
                // Any kind outside 0 to 28 resolves the event's resource id to a string and shows
                // it on the activity. Such a kind paired with other value types fails on these
                // casts.
                val messageRes = (second as MessageEvent).messageRes
                val activity = first as MainEditorActivity
                val string = activity.getString(messageRes)
                activity.showMessage(string)
                Unit
            }
        }
}

/*
 * Packs many unrelated zero-argument actions into one function type: each instance pairs a target
 * with an index, and invoke runs the branch for that index. The target must be of the type that
 * branch casts it to, or the cast throws ClassCastException. Most branches are a single call on
 * the target. A few do real work: finding a suspend function's return type, wrapping type bounds,
 * searching a node tree for a focus target, and hashing a map by content. Results vary by branch:
 * Unit, Boolean, Int, List, a Type or the target itself.
 */
package ixvelio.app.dispatch

import app.home.HomeViewModel
import app.home.HomeViewModelCoroutine
import app.remove.animevideo.AnimeVideoResultFragment
import app.remove.animevideo.RestorationImageFragment
import app.video.enhance.EnhanceScreenAction
import app.video.enhance.VideoEnhancerUploadDialogFragment
import co.s_2
import g8.c_2
import h2.o_2
import i2.p1_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.remove.holder.r2_2
import premium.PremiumIntents
import serialization.SerialDescriptor
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import types.b0_2
import t0.c3_2
import uq.s0_2
import w.y_2
import wn.c0_2
import wn.d0_2
import wn.f1_2
import wn.g0_2
import wn.g1_2
import wn.h0_2
import wn.h1_2
import wn.l_2
import x.n0_2
import y0.d_2
import z.r1_2

/** Shared no-argument function whose behaviour is selected by [methodIndex]. */
public class DispatchLambda(
    val target: Any,
    val methodIndex: Int,
) : () -> Any? {
    /**
     * The when ends in else, so any index other than 0 to 22, negative ones included, takes the
     * last branch.
     */
    @Suppress("UNCHECKED_CAST", "REDUNDANT_CAST", "CAST_NEVER_SUCCEEDS", "USELESS_CAST")
    override fun invoke(): Any? =
        when (methodIndex) {
            0 -> (target as Scope).items.clear()
            1 -> (target as RestorationImageFragment).requireActivity()
            2 -> (target as AnimeVideoResultFragment).requireActivity()
            3 -> (target as d3.b_2).l0(125)
            // A null b makes this branch return null rather than throw, but a non-null result that
            // is not a List still fails the cast.
            4 -> (target as tp.j).b?.invoke() as List<*>?
            5 -> c_2(target as uc.a_2, 1)
            6 -> qr.a_2.n("kotlin.Unit", sq.k_2.g, arrayOf<SerialDescriptor>(), c3_2(target as s0_2, 4))
            7 -> te.b_2.p((target as CoroutineScope).coroutineContext)
            8 -> {
                // A suspend function's real return type is the lower bound of its continuation's type argument.
                val callable = target as l_2
                val member = callable.e
                // Stays null unless every suspend check below succeeds, in which case the declared
                // return type is used at the end.
                var returnType: Any? = null
                val descriptor = member.m()
                val function = descriptor as? s_2
                if (function != null && function.isSuspend) {
                    // Only the last parameter type is inspected; with no parameters lastOrNull
                    // gives null and the fallback is used.
                    val continuationType = member.j().a().lastOrNull() as? ParameterizedType
                    // The lower bound is read only when the continuation's raw type is Continuation and its
                    // chosen type argument is a wildcard.
                    if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                        val actualTypeArguments = continuationType.actualTypeArguments
                        // single() throws if the continuation type has anything other than exactly
                        // one type argument.
                        val wildcard = actualTypeArguments.single() as? WildcardType
                        if (wildcard != null) {
                            val lowerBounds = wildcard.lowerBounds
                            if (lowerBounds != null) {
                                // first() throws when the wildcard has no lower bound, as with a
                                // plain ? extends T.
                                returnType = lowerBounds.first() as Type?
                            }
                        }
                    }
                }
                // Non-suspend functions, and continuations not shaped as above, yield the declared
                // return type.
                returnType ?: callable.e.j().returnType
            }
            9 -> c0_2(target as d0_2)
            10 -> g0_2(target as h0_2)
            11 -> {
                val typeProvider = ((target as f1_2).e as g1_2).a
                var type: Type? = null
                if (typeProvider != null) {
                    type = typeProvider.invoke() as Type?
                }
                // A null provider and a provider returning null both reach this !! and throw
                // NullPointerException.
                jo.b_2.c(type!!)
            }
            12 -> {
                val typeImpl = target as g1_2
                typeImpl.d(typeImpl.d)
            }
            13 -> {
                val upperBounds = (target as h1_2).c.upperBounds
                val iterable = upperBounds as Iterable<b0_2>
                // Sized to the bound count so the list is not regrown; bounds keep their order and
                // each gets null as its second argument.
                val list = ArrayList<g1_2>(iterable.collectionSizeOrDefault(10))
                for (bound in iterable) {
                    list.add(g1_2(bound, null))
                }
                list
            }
            14 -> (target as EditorSettingActivity).finish()
            15 -> {
                (target as x.j).u.invoke()
                true
            }
            16 -> {
                (target as x.c0_2).I?.invoke()
                true
            }
            17 -> {
                // Looks for the first focus target among the node's delegates, then among its children.
                val focusNode: i1.n_2 = target as n0_2
                // The delegate walk starts from the target's a node, and the child walk later
                // starts from that same node.
                var node: i1.n_2? = focusNode.a
                var delegateStack: d_2<i1.n_2>? = null
                var focusTarget: n1.s_2? = null
                // The label lets the nested child search leave every loop at once when it finds a
                // target.
                search@ while (true) {
                    val current = node
                    if (current == null) {
                        val root = focusNode.a
                        // Children may only be visited on an attached root, whose m flag is true.
                        if (!root.m) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Work stack with starting room for 16 nodes, holding nodes still to
                        // visit.
                        val children = d_2(arrayOfNulls<i1.n_2>(16))
                        val child = root.f
                        if (child == null) {
                            h2.g_2.a(children, root)
                        } else {
                            children.b(child)
                        }
                        while (children.l()) {
                            // Works on the entry at the top index, c - 1.
                            val next = children.n(children.c - 1) as i1.n_2
                            // An entry whose d field lacks the 0x400 bit is not searched; h2.g_2.a
                            // is applied to it with the stack and the loop moves on.
                            if ((next.d and 0x400) == 0) {
                                h2.g_2.a(children, next)
                                continue
                            }
                            var candidate: i1.n_2? = next
                            // Walks the f chain to the first entry whose c field has the 0x400
                            // bit.
                            while (candidate != null) {
                                if ((candidate.c and 0x400) != 0) {
                                    var branches: d_2<i1.n_2>? = null
                                    while (candidate != null) {
                                        if (candidate is n1.s_2) {
                                            focusTarget = candidate
                                            break@search
                                        }
                                        if ((candidate.c and 0x400) != 0 && candidate is o_2) {
                                            // Same delegate rule as the outer walk: one flagged
                                            // delegate is followed directly, while several are all
                                            // pushed onto branches.
                                            var delegate = candidate.o
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (branches == null) {
                                                            branches = d_2(arrayOfNulls<i1.n_2>(16))
                                                        }
                                                        if (candidate != null) {
                                                            branches.b(candidate)
                                                            candidate = null
                                                        }
                                                        branches.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = h2.g_2.c(branches)
                                    }
                                    // Once a flagged chain entry has been searched without
                                    // success, the rest of its f chain is skipped and the next
                                    // stack entry is taken.
                                    break
                                }
                                candidate = candidate.f
                            }
                        }
                        // Whether or not the child search found a target, the outer loop ends
                        // here.
                        break
                    }
                    if (current !is n1.s_2) {
                        // Only an o_2 whose c field has the 0x400 bit has its o delegate chain,
                        // linked through f, scanned; exactly one flagged delegate becomes the next
                        // node directly.
                        if ((current.c and 0x400) != 0 && current is o_2) {
                            var delegate = current.o
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.c and 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate
                                    } else {
                                        if (delegateStack == null) {
                                            delegateStack = d_2(arrayOfNulls<i1.n_2>(16))
                                        }
                                        // From the second flagged delegate on, the first one held
                                        // in node is moved onto the stack too, so none is lost.
                                        if (node != null) {
                                            delegateStack.b(node)
                                            node = null
                                        }
                                        delegateStack.b(delegate)
                                    }
                                }
                                delegate = delegate.f
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // The next node comes from h2.g_2.c applied to the stack, which may still
                        // be null; a null next node sends the following pass to the child search.
                        node = h2.g_2.c(delegateStack)
                        continue
                    }
                    focusTarget = current
                    break
                }
                val found = focusTarget
                // With no target the branch returns false; otherwise the F0().a flag chooses
                // between the two n1.d_2 calls.
                if (found == null) {
                    false
                } else if (found.F0().a) {
                    n1.d_2.C(found)
                } else {
                    n1.d_2.i(found, 7, n1.j.h)
                }
            }
            18 -> {
                // Sums each value's hash xor-ed with its name's hash times 127.
                var hash = 0
                // Addition does not depend on order, so map iteration order cannot change the
                // result; a non-String key fails the cast and a null value throws at !!. For one
                // entry "a" to 1: 97 * 127 = 12319, and 1 xor 12319 = 12318.
                for (entry in (target as Map<*, *>).entries) {
                    val key = entry.key as String
                    val value = entry.value
                    // Arrays hash by content, so two maps holding distinct but equal arrays hash
                    // alike.
                    hash += (when (value) {
                        is BooleanArray -> value.contentHashCode()
                        is CharArray -> value.contentHashCode()
                        is ByteArray -> value.contentHashCode()
                        is ShortArray -> value.contentHashCode()
                        is IntArray -> value.contentHashCode()
                        is FloatArray -> value.contentHashCode()
                        is LongArray -> value.contentHashCode()
                        is DoubleArray -> value.contentHashCode()
                        is Array<*> -> value.contentHashCode()
                        else -> value!!.hashCode()
                    }) xor (key.hashCode() * 127)
                }
                hash
            }
            19 -> {
                val viewModel = target as HomeViewModel
                // Starts the coroutine and returns Unit at once without waiting for it.
                androidx.lifecycle.g1_2.i(viewModel).launch(block = HomeViewModelCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            20 -> {
                val requestCode = PremiumPlanActivity.REQUEST_CODE
                val activity = target as SplashScreenActivity
                // The splash activity is finished right after it hands off to the premium screen.
                activity.startActivity(PremiumIntents.createIntent(activity, "splash_screen", null, 12))
                activity.finish()
            }
            21 -> {
                (target as EnhanceScreenAction).invoke()
                Unit
            }
            // Returns the target itself, checked only by the cast.
            22 -> target as VideoEnhancerUploadDialogFragment
            else -> {
                val localDensity = p1_2.f
                val node = target as r1_2
                // The value found for the node under p1_2.f must be a d3.b_2; it is wrapped twice
                // and stored in the node's B.a.
                val density = h2.g_2.e(node, localDensity) as d3.b_2
                val densityBased = r2_2(density)
                val holder = y_2(densityBased)
                node.B.a = holder
                Unit
            }
        }
}

/*
 * Runs one of many unrelated no-argument actions, chosen by switchId, over a single captured
 * object. Each branch first casts captured to the type that branch needs, so a mismatched pairing
 * fails with ClassCastException before any work is done. The value returned is the branch's own
 * result, or Unit for branches run only for their effects. Some branches read or change state
 * shared across instances: the registry of active DataStore paths guarded by o4.i0_2.k, and the
 * scope object held in h2.f1_2.E.
 */
package androidx.lifecycle

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.unity3d.ads.core.data.repository.GOPb.utlaeL
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import survey.OnboardingSurveySkipAction
import app.onboarding.OnboardingSurveyViewModel
import java.io.File
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import ixvelio.app.remove.screen.onboarding.OnboardingActivity

/**
 * switchId values 0 through 28 each select a branch, and any other value falls through to the else
 * branch, so a new case must take an unused number below the else.
 */
class h1_2(val captured: Any?, val switchId: Int) : Lambda<Any?>(0), Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (switchId) {
            0 -> g1_2.h(captured as s1_2)
            1 -> captured as b3.m_2
            2 -> {
                val configuration = captured as b8.h_2
                val context = configuration.a
                val helper: SQLiteOpenHelper
                // The name is placed under noBackupFilesDir only when configuration.b is non-null
                // and configuration.d is true; otherwise configuration.b is passed unchanged,
                // including when it is null.
                if (configuration.b != null && configuration.d) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, configuration.b).absolutePath
                    helper = b8.g_2(context, absolutePath, ea.b_2(3), configuration.c, configuration.e)
                } else {
                    helper = b8.g_2(context, configuration.b, ea.b_2(3), configuration.c, configuration.e)
                }
                // Write-ahead logging is set on the helper before it is returned, whichever of the
                // two constructions was used.
                helper.setWriteAheadLoggingEnabled(configuration.g)
                helper
            }
            3 -> (captured as h2.j).invoke()
            4 -> {
                (captured as OnboardingActivity).finish()
                Unit
            }
            5 -> {
                val viewModel = captured as OnboardingSurveyViewModel
                // launch returns as soon as the coroutine is started, so the skip event below is
                // logged without waiting for OnboardingSurveySkipAction to finish.
                g1_2.i(viewModel).launch(block = OnboardingSurveySkipAction(0L, viewModel, null) as suspend CoroutineScope.() -> Unit)
                val bundle = Bundle()
                analytics.Analytics.getInstance().logEvent("ONBOARD_SURVEY_CLICK_SKIP", bundle)
                Unit
            }
            6 -> {
                // The !! throws NullPointerException when e is null, and the cast inside map
                // throws ClassCastException on any element that is not an X509Certificate, so a
                // partial list is never returned.
                val certificates = (captured as cr.m_2).e!!.a() as Iterable<*>
                certificates.map {
                    it as X509Certificate
                }
            }
            7 -> captured
            8 -> captured as fs.a_2
            9 -> {
                val holder = captured as f1.b_2
                // A null d is rejected with IllegalArgumentException before holder.a.c is called,
                // so c never receives a null value.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")
                holder.a.c(holder, value)
            }
            10 -> {
                do {
                    // The whole pass repeats as long as g1.x_2.a reports true, and c is set for
                    // the duration of a pass so that a nested call made while c is set skips the
                    // work.
                    val observer = captured as g1.x_2
                    synchronized(observer.f) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val size = scopeMaps.c
                                if (size > 0) {
                                    val content = scopeMaps.a
                                    var index = 0
                                    do {
                                        val scopeMap = content[index] as g1.w_2
                                        val invalidated = scopeMap.g
                                        val elements = invalidated.b
                                        val metadata = invalidated.a
                                        // Each long in metadata packs eight one-byte slot entries,
                                        // and groups run up to size - 2; with a metadata size of
                                        // 1, lastGroup is -1 and the map is skipped.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var slots = metadata[group]
                                                // Skips groups in which no slot is occupied.
                                                if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // For a group before the last, group - lastGroup is
                                                    // negative, its inverse is non-negative and the
                                                    // shift gives 0, so 8 slots are scanned; for the
                                                    // last group the difference is 0, the inverse is -1,
                                                    // the shift gives 1, and only 7 slots are scanned.
                                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slotCount) {
                                                        // Only a byte below 128 has its high bit clear, and
                                                        // only such slots have their element, at index group
                                                        // * 8 + slot, passed to scopeMap.a; the shift moves
                                                        // the next byte into place.
                                                        if ((slots and 0xffL) < 128L) {
                                                            val element = elements[(group shl 3) + slot]
                                                            scopeMap.a.invoke(element)
                                                        }
                                                        slots = slots shr 8
                                                    }
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // invalidated.b runs for every scope map after its
                                        // elements have been passed on, including maps whose
                                        // metadata holds no group.
                                        invalidated.b()
                                    } while (++index < size)
                                }
                            } finally {
                                // Clearing c in finally keeps a later pass possible even when a
                                // callback throws.
                                observer.c = false
                            }
                        }
                    }
                } while (g1.x_2.a(captured as g1.x_2))
                Unit
            }
            11 -> {
                // Sets v on the r delegate before calling H0 on s, which is skipped when s is
                // null.
                val layoutDelegate = (captured as h2.h0_2).x
                layoutDelegate.r.v = true
                layoutDelegate.s?.H0()
                Unit
            }
            12 -> {
                val measureDelegate = captured as h2.o0_2
                val layoutDelegate = measureDelegate.F
                layoutDelegate.k = 0
                val children = layoutDelegate.a.v()
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val child = (content[index] as h2.h0_2).x.r
                        // The previous h is saved into g before h is reset to Int.MAX_VALUE, and
                        // the loop below compares that saved g against t(); for example g = 2 and
                        // t() = 5 differ, so J and y run on the parent.
                        child.g = child.h
                        child.h = Int.MAX_VALUE
                        child.s = false
                        // Only a k of 2 is moved to 3; other values are left unchanged.
                        if (child.k == 2) {
                            child.k = 3
                        }
                    } while (++index < childCount)
                }
                val currentDelegate = measureDelegate.F
                val siblings = currentDelegate.a.v()
                val siblingCount = siblings.c
                if (siblingCount > 0) {
                    val content = siblings.a
                    var index = 0
                    do {
                        (content[index] as h2.h0_2).x.r.t.d = false
                    } while (++index < siblingCount)
                }
                measureDelegate.w().x0().b()
                val layoutNode = currentDelegate.a
                val nodes = layoutNode.v()
                val nodeCount = nodes.c
                if (nodeCount > 0) {
                    val content = nodes.a
                    var index = 0
                    do {
                        val node = content[index] as h2.h0_2
                        // When t() is Int.MAX_VALUE, t0 is also called on that child's r delegate.
                        if (node.x.r.g != node.t()) {
                            layoutNode.J()
                            layoutNode.y()
                            if (node.t() == Int.MAX_VALUE) {
                                node.x.r.t0()
                            }
                        }
                    } while (++index < nodeCount)
                }
                val lines = layoutNode.v()
                val lineCount = lines.c
                if (lineCount > 0) {
                    val content = lines.a
                    var index = 0
                    do {
                        val alignmentLines = (content[index] as h2.h0_2).x.r.t
                        // This copy of d into e runs last, after d was cleared for every child and
                        // after measureDelegate.w().x0().b() ran.
                        alignmentLines.e = alignmentLines.d
                    } while (++index < lineCount)
                }
                Unit
            }
            13 -> {
                val layoutDelegate = captured as h2.q0
                layoutDelegate.a().K(layoutDelegate.t)
                Unit
            }
            14 -> {
                (captured as h2.f1_2).n?.U0()
                Unit
            }
            15 -> {
                val scope = h2.f1_2.E
                (captured as (p1.r0) -> Any?).invoke(scope)
                // The lambda runs first on the shared scope, so the r, t and s passed to o.h are
                // the values it left there, and the result is stored back into u.
                scope.u = scope.o.h(scope.r, scope.t, scope.s)
                Unit
            }
            16 -> {
                (captured as i2.z0_2).b = null
                Unit
            }
            17 -> an.s_2.b(captured as Context)
            18 -> {
                // Keeps only entries whose b.a equals "composable"; an empty list gives an empty
                // result.
                val entries = (captured as w0.x0_2).value as List<*>
                entries.filter {
                    (it as j7.o_2).b.a == "composable"
                }
            }
            19 -> {
                val file = ((captured as o4.i0_2).a as Function0<*>).invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add happen under the same lock, so two callers cannot both
                // pass the check for one path; a second registration of a path already in j throws
                // IllegalStateException.
                synchronized(o4.i0_2.k) {
                    val activeFiles = o4.i0_2.j
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: $file. " +
                            "You should either maintain your DataStore as a singleton or confirm that there is no " +
                            "two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            20 -> {
                val resourceFileSystem = captured as or.g_2
                val classLoader = resourceFileSystem.b
                // Only classpath roots with the "file" protocol are kept; any other protocol maps
                // to null and is dropped by mapNotNull.
                val fromDirs = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol == "file") {
                        Pair(resourceFileSystem.c, ix.b_2.r(File(url.toURI())))
                    } else {
                        null
                    }
                }

                val fromJars = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val path = url.toString()
                    // Only manifests inside local jars qualify, and lastIndexOf takes the last
                    // "!"; for example "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" yields
                    // "file:/a/b.jar".
                    if (!path.startsWith("jar:file:")) return@mapNotNull null

                    val separatorIndex = path.lastIndexOf("!")
                    if (separatorIndex == -1) return@mapNotNull null

                    // Drops the "jar:" prefix and everything from the "!" on.
                    val jarFile = File(URI.create(path.substring(4, separatorIndex)))
                    Pair(z1.c_2.R(resourceFileSystem.c, ix.b_2.r(jarFile)), or.g_2.e)
                }

                // Jar entries come before directory entries in the combined list.
                fromJars + fromDirs
            }
            21 -> {
                val file = (captured as h2.n0_2).invoke() as File
                val fileName = file.name
                // check throws IllegalStateException unless substringAfterLast yields "preferences_pb"; the file
                // is returned only on a match.
                check(fileName.substringAfterLast('.', utlaeL.FhUGjpgDS) == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: " +
                        "preferences_pb"
                }
                file
            }
            22 -> {
                // Removes and returns the first element, or null when the stack is empty.
                val parameterStack = (captured as ss.b_2).d
                (if (!parameterStack.isEmpty()) parameterStack.removeFirst() else null) as ps.a_2?
            }
            23 -> {
                val state = captured as v1.i0_2
                val invalidationCount = state.h
                // Increment invalidation.
                if (state.k == invalidationCount.l()) {
                    invalidationCount.m(invalidationCount.l() + 1)
                }
                Unit
            }
            24 -> {
                val owner = captured as w0.e1_2
                val map = t.b0_2(owner.a.size)
                val groups = owner.a
                val groupCount = groups.size
                for (index in 0 until groupCount) {
                    val group = groups[index] as w0.p0
                    var value: Any? = group
                    // The key is an o0_2 built from a and b when b is non-null, and a alone
                    // otherwise, so equal a values with different b values land under different
                    // keys.
                    val key: Any = if (group.b != null) {
                        w0.o0_2(group.a, group.b)
                    } else {
                        group.a
                    }
                    val slot = map.d(key)
                    // A negative slot means the key is not yet in the map.
                    val absent = slot < 0
                    // The first group for a key is stored as itself, the second turns the entry
                    // into a two-element list, and later ones are appended; for example three
                    // groups with one key end as [g1, g2, g3].
                    val existing = if (absent) null else map.c[slot]
                    if (existing != null) {
                        if (existing is MutableList<*>) {
                            (existing as MutableList<Any?>).add(value)
                            value = existing
                        } else {
                            value = mutableListOf(existing, value)
                        }
                    }
                    if (absent) {
                        // For an absent key, d returns the inverse of the insertion slot, so inv()
                        // recovers the index where both key and value are written.
                        val insertAt = slot.inv()
                        map.b[insertAt] = key
                        map.c[insertAt] = value
                    } else {
                        map.c[slot] = value
                    }
                }
                w0.w0_2(map)
            }
            25 -> {
                val recomposer = captured as w0.q1_2
                val continuation = synchronized(recomposer.b) {
                    val awaiter = recomposer.t()
                    // Throws when the state is ShuttingDown or below it, even if an awaiter was
                    // found, so that awaiter is then never resumed.
                    if ((recomposer.r.value as w0.k1_2) <= w0.k1_2.ShuttingDown) {
                        throw a.a_2.b("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d)
                    }
                    awaiter
                }
                // The continuation is resumed after the lock on recomposer.b is released, so code
                // run by the resumption does not run while that lock is held.
                if (continuation != null) {
                    (continuation as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                }
                Unit
            }
            26 -> {
                val view = (captured as v2.k_2).a as View
                // The system service is looked up through the view's own context and cast to
                // InputMethodManager.
                view.context.getSystemService("input_method") as InputMethodManager
            }
            27 -> {
                val view = (captured as w2.c0_2).a
                // The false argument makes the connection not act as a full editor.
                BaseInputConnection(view, false)
            }
            28 -> {
                val statement = captured as w7.u_2
                val sql = statement.b()
                val database = statement.a
                // database.a and database.b run before the writable database is opened and c is
                // called with the SQL from statement.b.
                database.a()
                database.b()
                database.g().writableDatabase.c(sql)
            }
            else -> wn.r_2(captured as wn.t_2)
        }
    }
}

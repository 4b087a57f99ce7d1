/*
 * One class whose integer type picks what each interface method does, so a single instance can
 * serve many unrelated callback interfaces. It computes span sizes through
 * TemplateCategoryItemController, rebuilds objects from the fields of a Bundle, and looks up the
 * optional FLAC or MIDI extractor constructors by reflection. It also sets a view's top margin
 * from insets and passes failures, tokens, AppSetIdInfo, invocations and object-stream creation on
 * to other classes. Only b, c and a branch on type; every other method acts the same for any type.
 * Case 25 of c makes its own instance with type 26 to rebuild nested stream keys.
 */
package app.auth

import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.m1_2
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.common.StreamKey
import androidx.media3.common.b_2
import app.logging.LogRegistry
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import java.io.InputStream
import java.io.ObjectInputStream
import java.lang.reflect.Constructor
import java.util.Objects
import java.util.UUID

/**
 * type is fixed for the life of the instance; a value that a method does not list falls into that
 * method's else branch, so for example type 6 given to c builds the object of c's else case.
 */
public class MultiTypeHandler(private val type: Int) : OnFailureListener, OnSuccessListener<Any?>,
    com.google.android.material.textfield.y_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker,
    com.vungle.ads.internal.util.f_2, com.airbnb.epoxy.e0_2, m1_2, e4.x_2, j5.g_2 {
    /**
     * Type 6 uses categorySpanSize and every other type uses templateSpanSize, each getting the
     * three arguments unchanged.
     */
    override fun b(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        val spanSize: Int

        when (type) {
            6 -> {
                spanSize = TemplateCategoryItemController.categorySpanSize(totalSpanCount, position, itemCount)
            }

            else -> {
                spanSize = TemplateCategoryItemController.templateSpanSize(totalSpanCount, position, itemCount)
            }
        }
        return spanSize
    }

    /**
     * Each case reads keys taken from static fields of the target classes and falls back to the
     * default given to the getter when a key is absent.
     */
    override fun c(bundle: Bundle): j5.h_2 {
        when (type) {
            15 -> {
                // A missing list gives zero groups rather than an error; each entry is passed to
                // j5.a_2.q.c and the result is cast.
                val groupBundles = bundle.getParcelableArrayList<Bundle>(j5.b_2.h)
                val groups: Array<j5.a_2?>
                if (groupBundles == null) {
                    groups = arrayOfNulls(0)
                } else {
                    groups = arrayOfNulls(groupBundles.size)
                    for (index in 0 until groupBundles.size) {
                        groups[index] = j5.a_2.q.c(groupBundles[index]) as j5.a_2
                    }
                }
                // The default -9223372036854775807 equals Long.MIN_VALUE + 1.
                return j5.b_2(groups, bundle.getLong(j5.b_2.i, 0), bundle.getLong(j5.b_2.j, -9223372036854775807L), bundle.getInt(j5.b_2.k, 0))
            }

            16 -> {
                val arrayList = bundle.getParcelableArrayList<Uri>(j5.a_2.k)
                // Absent arrays become empty arrays, so the constructor never gets null for them,
                // and the scalar reads default to 0 or false.
                return j5.a_2(bundle.getLong(j5.a_2.i), bundle.getInt(j5.a_2.j), bundle.getInt(j5.a_2.p), bundle.getIntArray(j5.a_2.l) ?: IntArray(0), arrayList?.toTypedArray() ?: emptyArray<Uri>(), bundle.getLongArray(j5.a_2.m) ?: LongArray(0), bundle.getLong(j5.a_2.n), bundle.getBoolean(j5.a_2.o))
            }

            17 -> {
                // Each int defaults to -1 when absent; the byte array may be null.
                return j5.j(bundle.getInt(j5.j.g, -1), bundle.getInt(j5.j.h, -1), bundle.getInt(j5.j.i, -1), bundle.getByteArray(j5.j.j))
            }

            18 -> {
                val builder = j5.o_2()

                // The bundle unparcels Metadata and DrmInitData with this class loader, so it is
                // set before those getParcelable calls.
                bundle.classLoader = m5.a_2::class.java.classLoader
                // Absent fields take their value from the fields of b_2.I.
                val defaults = b_2.I
                builder.a = bundle.getString(b_2.J, defaults.a)
                builder.b = bundle.getString(b_2.K, defaults.b)
                builder.c = bundle.getString(b_2.L, defaults.c)
                builder.d = bundle.getInt(b_2.M, defaults.d)
                builder.e = bundle.getInt(b_2.N, defaults.e)
                builder.f = bundle.getInt(b_2.O, defaults.f)
                builder.g = bundle.getInt(b_2.P, defaults.g)
                builder.h = bundle.getString(b_2.Q, defaults.i)
                builder.i = bundle.getParcelable<Metadata>(
                    b_2.R
                ) ?: defaults.j
                builder.j = bundle.getString(b_2.S, defaults.k)
                builder.k = bundle.getString(b_2.T, defaults.l)
                builder.l = bundle.getInt(b_2.U, defaults.m)
                // Each byte array is stored under the base key plus "_" plus its index in base 36,
                // so index 10 has the suffix "a"; reading stops at the first missing index, so a
                // gap drops every later entry.
                val byteArrays = ArrayList<ByteArray>()
                var index: Int = 0
                while (true) {
                    val byteArray = bundle.getByteArray(b_2.V + "_" + Integer.toString(index, 36))
                    if (byteArray == null) {
                        break
                    }
                    index++
                    byteArrays.add(byteArray)
                }
                builder.m = byteArrays
                // There is no default here, so an absent DrmInitData leaves builder.n null.
                builder.n = bundle.getParcelable<DrmInitData>(b_2.W)
                builder.o = bundle.getLong(b_2.X, defaults.p)
                builder.p = bundle.getInt(b_2.Y, defaults.q)
                builder.q = bundle.getInt(b_2.Z, defaults.r)
                builder.r = bundle.getFloat(b_2.a0, defaults.s)
                builder.s = bundle.getInt(b_2.b0, defaults.t)
                builder.t = bundle.getFloat(b_2.c0, defaults.u)
                builder.u = bundle.getByteArray(b_2.d0)
                builder.v = bundle.getInt(
                    b_2.e0, defaults.w
                )
                val colorBundle = bundle.getBundle(b_2.f0)
                // The nested bundle is decoded only when present; otherwise builder.w keeps the
                // value the builder started with.
                if (colorBundle != null) {
                    builder.w = j5.j.k.c(colorBundle) as j5.j
                }
                builder.x = bundle.getInt(b_2.g0, defaults.y)
                builder.y = bundle.getInt(b_2.h0, defaults.z)
                builder.z = bundle.getInt(b_2.i0, defaults.A)
                builder.A = bundle.getInt(b_2.j0, defaults.B)
                builder.B = bundle.getInt(b_2.k0, defaults.C)
                builder.C = bundle.getInt(b_2.l0, defaults.D)
                builder.D = bundle.getInt(b_2.n0, defaults.E)
                builder.E = bundle.getInt(b_2.o0, defaults.F)
                builder.F = bundle.getInt(b_2.m0, defaults.G)
                return b_2(builder)
            }

            19 -> {
                // With the default -1, a bundle that lacks j5.s0_2.a passes false to m5.a_2.f.
                m5.a_2.f(bundle.getInt(j5.s0_2.a, -1) == 0)
                // The one-argument constructor is used only when the j5.p_2.e flag is true;
                // otherwise the no-argument one is used.
                if (bundle.getBoolean(j5.p_2.e, false)) {
                    return j5.p_2(bundle.getBoolean(j5.p_2.f, false))
                }
                return j5.p_2()
            }

            20 -> {
                val liveBundle = bundle.getBundle(
                    j5.d0_2.i
                )
                // Each nested part is decoded only when its bundle exists; a missing part takes a
                // fixed static instance, except local, which stays null.
                val live = if (liveBundle == null) j5.x_2.f else j5.x_2.l.c(liveBundle)
                val metadataBundle = bundle.getBundle(j5.d0_2.j)
                val metadata = if (metadataBundle == null) j5.f0_2.I else j5.f0_2.q0.c(metadataBundle)
                val clippingBundle = bundle.getBundle(j5.d0_2.k)
                val clipping = if (clippingBundle == null) j5.u_2.m else j5.t_2.l.c(clippingBundle)
                val requestBundle = bundle.getBundle(j5.d0_2.l)
                val request = if (requestBundle == null) j5.z_2.c else j5.z_2.g.c(requestBundle)
                val localBundle = bundle.getBundle(j5.d0_2.m)
                var local: j5.y_2? = null
                if (localBundle != null) {
                    local = j5.y_2.p.c(localBundle) as j5.y_2
                }
                // An absent id string becomes an empty string.
                return j5.d0_2(bundle.getString(j5.d0_2.h, ""), clipping as j5.u_2, local, live as j5.x_2, metadata as j5.f0_2, request as j5.z_2)
            }

            21 -> {
                val adsBuilder = j5.q_2()
                // The Uri is required: a bundle without it throws NullPointerException from the !!
                // operator.
                adsBuilder.a = bundle.getParcelable<Uri>(j5.r_2.b)!!
                return j5.r_2(adsBuilder)
            }

            22 -> {
                val clippingBuilder = j5.s_2()
                val defaults = j5.t_2.f
                val start = bundle.getLong(j5.t_2.g, defaults.a)
                // start 5000 passes true here, and for end, Long.MIN_VALUE or any value of 0 or
                // more passes true, while -1 passes false.
                m5.a_2.f(start >= 0)
                clippingBuilder.a = start
                val end = bundle.getLong(j5.t_2.h, defaults.b)
                m5.a_2.f(end == Long.MIN_VALUE || end >= 0)
                clippingBuilder.b = end
                clippingBuilder.c = bundle.getBoolean(j5.t_2.i, defaults.c)
                clippingBuilder.d = bundle.getBoolean(j5.t_2.j, defaults.d)
                clippingBuilder.e = bundle.getBoolean(j5.t_2.k, defaults.e)
                return j5.u_2(clippingBuilder)
            }

            23 -> {
                // The id is required: a missing string throws from !!, and a malformed one throws
                // IllegalArgumentException from UUID.fromString.
                val uuid = UUID.fromString(bundle.getString(j5.v_2.i)!!)
                val uri = bundle.getParcelable<Uri>(j5.v_2.j)
                // The identity check against Bundle.EMPTY tells whether the nested bundle was
                // absent without looking at its keys.
                val emptyBundle: BaseBundle = Bundle.EMPTY
                val headersBundle: BaseBundle = bundle.getBundle(j5.v_2.k) ?: emptyBundle
                val emptyHeaders = jf.b1_2.g
                // Only string values of the nested bundle are copied into the map
                val headers = if (headersBundle === emptyBundle) {
                    emptyHeaders
                } else {
                    val headerMap = HashMap<String, String>()
                    for (headerKey in headersBundle.keySet()) {
                        val headerValue = headersBundle.getString(headerKey)
                        if (headerValue != null) {
                            headerMap[headerKey] = headerValue
                        }
                    }
                    jf.i0_2.a(headerMap)
                }
                val trackTypes = jf.f0_2.o(bundle.getIntegerArrayList(j5.v_2.o) ?: ArrayList())
                val keyBytes = bundle.getByteArray(j5.v_2.p)
                // drmBuilder.f and drmBuilder.g are each assigned twice, and the later headers and
                // trackTypes values are the ones kept.
                val drmBuilder = i2.c2_2(0)
                drmBuilder.d = uuid
                drmBuilder.f = emptyHeaders
                drmBuilder.g = jf.w0_2.e
                drmBuilder.e = uri
                drmBuilder.f = jf.i0_2.a(headers)
                drmBuilder.a = bundle.getBoolean(j5.v_2.l, false)
                drmBuilder.c = bundle.getBoolean(j5.v_2.n, false)
                drmBuilder.b = bundle.getBoolean(j5.v_2.m, false)
                drmBuilder.g = jf.f0_2.o(trackTypes)
                // copyOf makes a new array, so later writes to the bundle's array do not reach the
                // built object.
                drmBuilder.h = keyBytes?.copyOf()
                return j5.v_2(drmBuilder)
            }

            24 -> {
                // Absent longs default to Long.MIN_VALUE + 1 and absent floats to
                // -Float.MAX_VALUE.
                return j5.x_2(bundle.getLong(j5.x_2.g, -9223372036854775807L), bundle.getLong(j5.x_2.h, -9223372036854775807L), bundle.getLong(j5.x_2.i, -9223372036854775807L), bundle.getFloat(j5.x_2.j, -3.4028235E38f), bundle.getFloat(j5.x_2.k, -3.4028235E38f))
            }

            25 -> {
                val drmBundle = bundle.getBundle(
                    j5.y_2.k
                )
                // drm and ads stay null when their bundles are missing.
                val drm = drmBundle?.let { j5.v_2.q.c(it) as j5.v_2 }
                val adsBundle = bundle.getBundle(
                    j5.y_2.l
                )
                val ads = adsBundle?.let { j5.r_2.c.c(it) as j5.r_2 }
                val streamKeyBundles = bundle.getParcelableArrayList<Bundle>(j5.y_2.m)
                // A new handler of type 26, whose c reads the StreamKey fields, is handed to
                // m5.a_2.r with the list; an absent list uses jf.w0_2.e.
                val streamKeys = if (streamKeyBundles == null) jf.w0_2.e else m5.a_2.r(MultiTypeHandler(26), streamKeyBundles)
                val subtitleBundles = bundle.getParcelableArrayList<Bundle>(j5.y_2.o)
                // The Uri is required through Objects.requireNonNull, and the last argument is
                // always null.
                return j5.y_2(Objects.requireNonNull(bundle.getParcelable<Uri>(j5.y_2.i)), bundle.getString(j5.y_2.j), drm, ads, streamKeys, bundle.getString(j5.y_2.n), if (subtitleBundles == null) jf.w0_2.e else m5.a_2.r(j5.c0_2.o, subtitleBundles), null)
            }

            26 -> {
                // All three ints default to 0.
                return StreamKey(bundle.getInt(StreamKey.d, 0), bundle.getInt(StreamKey.e, 0), bundle.getInt(StreamKey.f, 0))
            }

            27 -> {
                val requestBuilder = lu.c_2()
                requestBuilder.a = bundle.getParcelable<Uri>(j5.z_2.d)
                requestBuilder.b = bundle.getString(j5.z_2.e)
                requestBuilder.c = bundle.getBundle(j5.z_2.f)
                return j5.z_2(requestBuilder)
            }

            else -> {
                // This branch handles every type not listed above; the Uri is required through !!,
                // and the ints default to 0.
                val uri = bundle.getParcelable<Uri>(j5.c0_2.h)!!
                val subtitleBuilder = j5.b0_2()
                subtitleBuilder.a = uri
                subtitleBuilder.b = bundle.getString(j5.c0_2.i)
                subtitleBuilder.c = bundle.getString(j5.c0_2.j)
                subtitleBuilder.d = bundle.getInt(j5.c0_2.k, 0)
                subtitleBuilder.e = bundle.getInt(j5.c0_2.l, 0)
                subtitleBuilder.f = bundle.getString(j5.c0_2.m)
                subtitleBuilder.g = bundle.getString(j5.c0_2.n)
                return j5.c0_2(subtitleBuilder)
            }
        }
    }

    // Looks up an optional decoder extension's extractor through reflection
    override fun a(): Constructor<out e6.o_2>? {
        // Stays null for type 11 when the library does not report itself available.
        var constructor: Constructor<out e6.o_2>? = null

        when (type) {
            11 -> {
                // Only a result equal to true selects the FLAC extractor; Class.forName throws
                // ClassNotFoundException if the class is not on the classpath.
                if (Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null) == true) {
                    // The FLAC extractor's constructor takes one int argument.
                    constructor =
                        Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(e6.o_2::class.java)
                            .getConstructor(Integer.TYPE)
                }
            }

            else -> {
                // Every other type looks up the MIDI extractor's no-argument constructor without
                // an availability check, so a missing class throws.
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(e6.o_2::class.java).getConstructor()
            }
        }
        return constructor
    }

    /**
     * Accepts the bundle and key and does nothing with them.
     */
    override fun e(bundle: Bundle, key: String) {}

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onFailure(exc: Exception) {
        LogRegistry.instance.error(
            exc
        )
    }

    override fun onReady(str: String?) {
        InMemoryTokenStorage.a(str)
    }

    override fun onSuccess(obj: Any?) {
        // The value is cast to AppSetIdInfo, so any other type throws ClassCastException.
        com.inmobi.media.s0_2.a(obj as AppSetIdInfo)
    }

    override fun p(view: View, insets: e4.n2_2): e4.n2_2 {
        // The b field of insets.a.f(1) becomes the view's new top margin.
        val topInsets = insets.a.f(1)

        val layoutParams = view.layoutParams
        // Throws NullPointerException when the view has no layout params; params that are not
        // margin params fail the cast below with ClassCastException.
        if (layoutParams == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        }
        layoutParams as ViewGroup.MarginLayoutParams
        // Assigning layoutParams again makes the view request a layout with the changed margin.
        view.layoutParams = layoutParams.apply {
            topMargin = topInsets.b
        }
        // Returns the static e4.n2_2.b rather than the incoming insets.
        return e4.n2_2.b
    }

    override fun provideObjectInputStream(inputStream: InputStream?): ObjectInputStream {
        // Object stream creation is handed to com.vungle.ads.internal.util.g_2.a unchanged.
        return com.vungle.ads.internal.util.g_2.a(inputStream)
    }
}

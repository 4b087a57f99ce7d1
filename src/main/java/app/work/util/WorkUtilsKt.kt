/*
 * Gathers unrelated top-level helpers: paired Int codecs for the WorkManager backoff, network,
 * quota and state enums, a byte layout for content-URI triggers, conversions from country names to
 * flags, JSON parsing of event mappings, and a one-time move of two ID counters out of shared
 * preferences. In each toInt/intTo pair, both functions must use the same numbers, so that
 * converting a value out and back returns the original. serializeTriggers and deserializeTriggers
 * share one stream layout, and parseMappings passes each array entry through mappingFromJson. The
 * other functions are standalone wrappers over view, coroutine and Compose calls.
 */
package app.work.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.flow.k_2
import b2.h0_2
import b2.s_2
import b8.d_2
import app.constants.PUBEKfbQRZgZRg
import f0.n_2
import i1.o_2
import i2.p1_2
import i2.z1_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import kotlin.coroutines.coroutineContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import tb.w1_2
import w0.p_2
import x.a0_2
import x.n1_2
import x.q1_2
import x.r1_2
import yq.c0_2
import yq.l0_2
import z.r0
import z.s1_2
import z.u0_2

public suspend fun awaitEligibleSpec(flow: h0_2): s_2 {
    while (true) {
        val event = flow.a(b2.j.Main)
        // Loops until an event has a field c that shares a bit with 0x42 and whose list a holds
        // only elements with j() false, h false and d true; it then returns the first of those
        // elements.
        if ((event.c and 0x42) != 0) {
            val changes = event.a as List<s_2>
            var allEligible = true
            for (i in 0 until changes.size) {
                val change = changes[i]
                if (change.j() || change.h || !change.d) {
                    allEligible = false
                    break
                }
            }
            if (allEligible) {
                return changes[0]
            }
        }
    }
}

/**
 * Must stay the inverse of intToBackoffPolicy, so EXPONENTIAL maps to 0 and LINEAR maps to 1.
 */
public fun backoffPolicyToInt(backoffPolicy: BackoffPolicy): Int = when (backoffPolicy) {
    BackoffPolicy.EXPONENTIAL -> 0
    BackoffPolicy.LINEAR -> 1
}

public fun deserializeTriggers(bs: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
    val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
    // An empty array is the encoding serializeTriggers writes for an empty set, so this returns an
    // empty set without opening a stream.
    if (bs.isEmpty()) {
        return triggers
    }
    ByteArrayInputStream(bs).use { inp ->
        try {
            ObjectInputStream(inp).use { ois ->
                val totalTriggers = ois.readInt()
                // Reads the layout serializeTriggers writes: a count, then a UTF URI string and a
                // descendants flag for each trigger, in that order.
                for (i in 0 until totalTriggers) {
                    val uri = Uri.parse(ois.readUTF())
                    val isTriggerForDescendants = ois.readBoolean()
                    triggers.add(Constraints.ContentUriTrigger(uri, isTriggerForDescendants))
                }
            }
        } catch (e: IOException) {
            // On a truncated or corrupt stream, the triggers read so far are returned instead of
            // an error.
            e.printStackTrace()
        }
    }
    return triggers
}

public fun countryCodeToFlagEmoji(countryCode: String): String {
    if (countryCode.length != 2) {
        return countryCode
    }
    val upperCode = countryCode.uppercase(Locale.getDefault())
    // Shifts 'A'..'Z' onto the regional indicator symbols
    val first = Character.codePointAt(upperCode, 0) + 127397
    // For example, "us" becomes "US"; 'U' (85) maps to 127482 and 'S' (83) maps to 127480, and
    // together these two code points render as one flag.
    val second = Character.codePointAt(upperCode, 1) + 127397
    // Both offsets are computed first, but they are only used when both characters are letters;
    // input such as "1A" is returned unchanged.
    if (Character.isLetter(upperCode[0]) && Character.isLetter(upperCode[1])) {
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }
    return countryCode
}

/**
 * Takes an English country name, for example "France", finds its code "FR", and returns that
 * code's flag; an unknown name gives an empty string.
 */
public fun String.toCountryFlag(): String = toIsoCountryCode()?.let { countryCodeToFlagEmoji(it) } ?: ""

public fun eh.c_2.findBinaryClass(classId: bp.b_2): io.b_2? = p(classId)?.a as io.b_2?

public fun getCountryLocale(context: Context): Locale? {
    // The SIM country is tried first and the network country second, but the network country is
    // skipped on CDMA phones; any exception, or a missing service, yields null.
    try {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = manager.simCountryIso
        if (simCountryIso != null && simCountryIso.length == 2) {
            // The language is always English; for example, a SIM ISO "de" gives the locale en_DE.
            return Locale(Locale.US.language, simCountryIso.lowercase(Locale.US))
        }
        if (manager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            val networkCountryIso = manager.networkCountryIso
            if (networkCountryIso != null && networkCountryIso.length == 2) {
                return Locale(Locale.US.language, networkCountryIso.lowercase(Locale.US))
            }
        }
    } catch (e: Exception) {
    }
    return null
}

public fun String.toIsoCountryCode(): String? {
    val isoCountries = Locale.getISOCountries()
    for (code in isoCountries) {
        // Compares exact US-English display names, case-sensitively, across every ISO code;
        // "united states" therefore finds nothing and returns null.
        if (Locale("", code).getDisplayCountry(Locale.US) == this) {
            return code
        }
    }
    return null
}

@Throws(JSONException::class)
public fun mappingFromJson(mapping: JSONObject): zb.c_2 {
    // The getString and getJSONArray keys are required and throw JSONException when absent; an
    // unknown method or event_type name makes valueOf throw IllegalArgumentException.
    val eventName = mapping.getString("event_name")
    // Upper-casing with Locale.ENGLISH keeps enum lookups independent of the device locale, such
    // as Turkish dotted i.
    val method = zb.b_2.valueOf(mapping.getString("method").uppercase(Locale.ENGLISH))
    val type = zb.a_2.valueOf(mapping.getString("event_type").uppercase(Locale.ENGLISH))
    val appVersion = mapping.getString("app_version")
    val jsonPathArray = mapping.getJSONArray("path")
    val path = ArrayList<zb.f_2>()
    for (i in 0 until jsonPathArray.length()) {
        val jsonPath = jsonPathArray.getJSONObject(i)
        path.add(zb.f_2(jsonPath))
    }
    // Optional keys fall back as follows: path_type becomes "absolute", parameters become an empty
    // list, and component_id and activity_name become empty strings.
    val pathType = mapping.optString("path_type", "absolute")
    val jsonParameterArray = mapping.optJSONArray("parameters")
    val parameters = ArrayList<zb.d_2>()
    if (jsonParameterArray != null) {
        for (i in 0 until jsonParameterArray.length()) {
            val jsonParameter = jsonParameterArray.getJSONObject(i)
            parameters.add(zb.d_2(jsonParameter))
        }
    }
    val componentId = mapping.optString("component_id")
    val activityName = mapping.optString("activity_name")
    return zb.c_2(eventName, method, type, appVersion, path, parameters, componentId, pathType, activityName)
}

public fun getTransformInfo(view: ImageView): NorviTraLayerTransformInfo {
    val translationX = view.translationX
    val translationY = view.translationY
    val scaleX = view.scaleX
    val scaleY = view.scaleY
    val rotation = view.rotation
    val width = view.width
    // The constructor takes its values in a different order than they are read above: rotation
    // comes first and the integer pixel width comes last.
    return NorviTraLayerTransformInfo(rotation, scaleX, scaleY, translationX, translationY, width)
}

public fun intToBackoffPolicy(value: Int): BackoffPolicy = when (value) {
    0 -> BackoffPolicy.EXPONENTIAL
    1 -> BackoffPolicy.LINEAR
    else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
}

public fun intToNetworkType(value: Int): NetworkType = when (value) {
    0 -> NetworkType.NOT_REQUIRED
    1 -> NetworkType.CONNECTED
    2 -> NetworkType.UNMETERED
    3 -> NetworkType.NOT_ROAMING
    4 -> NetworkType.METERED
    else -> {
        // Code 5 is only accepted on SDK 30 and above; elsewhere it throws like any other unknown
        // value.
        if (Build.VERSION.SDK_INT >= 30 && value == 5) {
            NetworkType.TEMPORARILY_UNMETERED
        } else {
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }
    }
}

public fun intToOutOfQuotaPolicy(intToOutOfQuotaPolicy: Int): OutOfQuotaPolicy {
    return when (intToOutOfQuotaPolicy) {
        0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
        else -> throw IllegalArgumentException("Could not convert $intToOutOfQuotaPolicy to OutOfQuotaPolicy")
    }
}

public fun intToState(value: Int): WorkInfo.State = when (value) {
    0 -> WorkInfo.State.ENQUEUED
    1 -> WorkInfo.State.RUNNING
    2 -> WorkInfo.State.SUCCEEDED
    3 -> WorkInfo.State.FAILED
    4 -> WorkInfo.State.BLOCKED
    5 -> WorkInfo.State.CANCELLED
    else -> throw IllegalArgumentException("Could not convert $value to State")
}

public fun failedCheckDescription(check: yp.a_2, target: oo.e_2): String? =
    if (!check.a(target)) check.description else null

public fun migrateIdPreferences(context: Context, db: d_2) {
    // Does nothing unless at least one of the two keys exists; a key that is missing is copied as
    // 0.
    val prefs = context.getSharedPreferences("androidx.work.util.id", 0)
    if (prefs.contains("next_job_scheduler_id") || prefs.contains("next_alarm_manager_id")) {
        val nextJobId = prefs.getInt("next_job_scheduler_id", 0)
        val nextAlarmId = prefs.getInt("next_alarm_manager_id", 0)
        db.a()
        // The preferences are cleared only after both db.f calls return; if either throws, db.n
        // and the clear are skipped, db.d still runs, and the old values remain for a later
        // attempt.
        try {
            db.f(arrayOf<Any>("next_job_scheduler_id", nextJobId))
            db.f(arrayOf<Any>("next_alarm_manager_id", nextAlarmId))
            prefs.edit().clear().apply()
            db.n()
        } finally {
            db.d()
        }
    }
}

public fun networkTypeToInt(networkType: NetworkType): Int = when (networkType) {
    NetworkType.NOT_REQUIRED -> 0
    NetworkType.CONNECTED -> 1
    NetworkType.UNMETERED -> 2
    NetworkType.NOT_ROAMING -> 3
    NetworkType.METERED -> 4
    else -> {
        // Mirrors intToNetworkType: 5 is produced only on SDK 30 and above.
        if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED) {
            5
        } else {
            throw IllegalArgumentException("Could not convert $networkType to int")
        }
    }
}

public fun policyToInt(policy: OutOfQuotaPolicy): Int = when (policy) {
    OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST -> 0
    OutOfQuotaPolicy.DROP_WORK_REQUEST -> 1
}

public fun parseMappings(array: JSONArray?): ArrayList<zb.c_2> {
    val list = ArrayList<zb.c_2>()
    if (array != null) {
        try {
            // The first bad entry stops the loop but keeps earlier results; for example, with
            // three entries and a bad second one, the list holds only the first.
            for (i in 0 until array.length()) {
                list.add(mappingFromJson(array.getJSONObject(i)))
            }
        } catch (e: JSONException) {
        } catch (e: IllegalArgumentException) {
        }
    }
    return list
}

@Composable
public fun o_2.scrollableWithOverscroll(
    state: s1_2,
    orientation: u0_2,
    enabled: Boolean,
    reverseDirection: Boolean,
    flingBehavior: r0?,
    interactionSource: k_2?,
    bringIntoViewSpec: n_2? = null,
): o_2 {
    val context = LocalContext.current
    val overscrollConfiguration = q1_2.a.current
    // The effect is remembered and rebuilt only when the context or the configuration changes; a
    // null configuration uses the shared n1_2.c instead.
    val overscrollEffect: r1_2 = if (overscrollConfiguration != null) {
        remember(context, overscrollConfiguration) { x.n_2(context, overscrollConfiguration) }
    } else {
        n1_2.c
    }
    return androidx.compose.foundation.gestures.a_2.b(
        this.j(if (orientation == u0_2.Vertical) a0_2.c else a0_2.b).j(overscrollEffect.b()),
        state,
        orientation,
        overscrollEffect,
        enabled,
        if (p1_2.l.current == d3.k_2.Rtl && orientation != u0_2.Vertical) reverseDirection else !reverseDirection,
        flingBehavior,
        interactionSource,
        bringIntoViewSpec
    )
}

public fun serializeTriggers(triggers: Set<Constraints.ContentUriTrigger>): ByteArray {
    if (triggers.isEmpty()) {
        return ByteArray(0)
    }
    val baos = ByteArrayOutputStream()
    baos.use {
        // Closing the ObjectOutputStream flushes its buffer, so toByteArray is called after the
        // use block and then sees every written byte.
        ObjectOutputStream(baos).use { oos ->
            oos.writeInt(triggers.size)
            for (trigger in triggers) {
                oos.writeUTF(trigger.uri.toString())
                oos.writeBoolean(trigger.isTriggerForDescendants)
            }
        }
    }
    return baos.toByteArray()
}

public fun workStateToInt(workState: WorkInfo.State): Int = when (workState) {
    WorkInfo.State.ENQUEUED -> 0
    WorkInfo.State.RUNNING -> 1
    WorkInfo.State.SUCCEEDED -> 2
    WorkInfo.State.FAILED -> 3
    WorkInfo.State.BLOCKED -> 4
    WorkInfo.State.CANCELLED -> 5
}

public fun File.toFormDataPart(fieldName: String): c0_2 =
    w1_2.h(fieldName, name, l0_2.Companion.a(this, yq.e_2.e(PUBEKfbQRZgZRg.IgQxOs)))

public suspend fun <R> withFrameClock(onFrame: (Long) -> R): R {
    // Throws ClassCastException when the coroutine context has an element under key z1_2.a;
    // otherwise the frame callback is handed to the object obtained from the context.
    if (coroutineContext[z1_2.a] != null) {
        throw ClassCastException()
    }
    return p_2.I(coroutineContext).i(onFrame)
}

/*
 * Rebuilds objects of many unrelated parcelable types from a Parcel through one creator class,
 * where the constructor's kind value picks the type. Kinds 0 through 28 each map to one type, and
 * any other value falls back to SaveResult. newArray and createFromParcel share the same
 * kind-to-type table, so an array and the elements later stored in it agree. Most kinds either
 * pass the Parcel to the type's own Parcel constructor or read fields in a fixed order that must
 * mirror how they were written. In that second group, a leading int of zero marks a nullable field
 * as null. The MediaDescriptionCompat kind is different: it unparcels a framework MediaDescription
 * and copies its parts into the compat object.
 */
package android.support.v4.media

import aidl.ResultReceiverInterface
import aidl.ResultReceiverProxy
import aidl.ResultReceiverStub
import android.content.Intent
import android.content.IntentSender
import android.graphics.Rect
import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.common.StreamKey
import androidx.versionedparcelable.ParcelImpl
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.GraphRequest
import com.facebook.Profile
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.perf.metrics.Counter
import mediapicker.library.MediaFilter
import java.util.ArrayList
import java.util.Locale
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import ixvelio.app.remove.norvitra.screen.save.SaveResult
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * A Parcelable.Creator shared by several parcelable types; [kind] selects which type is created.
 */
class a_2(@JvmField val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Returns an array of the requested size for the type matching kind, with every slot null.
     * Unmatched kind values, including negatives, give a SaveResult array, which is the same
     * fallback createFromParcel uses.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            2 -> arrayOfNulls<MediaMetadataCompat?>(size)
            3 -> arrayOfNulls<RatingCompat?>(size)
            4 -> arrayOfNulls<NorviTraLayerTransformInfo?>(
                size
            )

            5 -> arrayOfNulls<MelvoVanRemoveBackgroundItem?>(size)
            6 -> arrayOfNulls<AuthenticationToken?>(size)
            7 -> arrayOfNulls<AuthenticationTokenClaims?>(size)
            8 -> arrayOfNulls<AuthenticationTokenHeader?>(size)
            9 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(size)
            10 -> arrayOfNulls<Profile?>(size)
            11 -> arrayOfNulls<FlexboxLayout.LayoutParams?>(size)
            12 -> arrayOfNulls<ParcelableSparseBooleanArray?>(
                size
            )

            13 -> arrayOfNulls<ParcelableSparseIntArray?>(size)
            14 -> arrayOfNulls<ResultReceiver?>(size)
            15 -> arrayOfNulls<RemovedImageData?>(size)
            16 -> arrayOfNulls<ActivityResult?>(size)
            17 -> arrayOfNulls<IntentSenderRequest?>(size)
            18 -> arrayOfNulls<BadgeState.State?>(size)
            19 -> arrayOfNulls<Counter?>(size)
            20 -> arrayOfNulls<ParcelImpl?>(size)
            21 -> arrayOfNulls<AssetPickerConfig?>(size)
            22 -> arrayOfNulls<MelvoVanHomeConfig?>(size)
            23 -> arrayOfNulls<MelvoVanHomeTemplateCategory?>(size)
            24 -> arrayOfNulls<MelvoVanResizeCustomSize?>(size)
            25 -> arrayOfNulls<DrmInitData?>(size)
            26 -> arrayOfNulls<Metadata?>(size)
            27 -> arrayOfNulls<StreamKey?>(size)
            28 -> arrayOfNulls<TextStyleBuilder?>(size)
            else -> arrayOfNulls<SaveResult?>(size)
        }
    }

    /**
     * Each branch must read exactly the values that were written, in the same order, because a
     * skipped or reordered read shifts every later read in the Parcel. Any kind outside 0..28
     * builds a SaveResult. Its PassportTemplate is read with no flag, while each of its five
     * SaveImageResult values is preceded by a presence int.
     */
    override fun createFromParcel(p: Parcel): Any? {
        when (kind) {
            0 -> return MediaBrowserCompat.MediaItem(p)
            1 -> {
                // A null framework description makes the whole result null, and none of the steps
                // below run.
                val description = MediaDescription.CREATOR.createFromParcel(p) ?: return null
                val mediaId = b_2.g(description)
                val title = b_2.i(description)
                val subtitle = b_2.h(description)
                val descriptionText = b_2.c(description)
                val iconBitmap = b_2.e(description)
                val iconUri = b_2.f(description)
                var extras: Bundle? = b_2.d(description)
                if (extras != null) {
                    // Extras that cannot be unparcelled are dropped.
                    extras.classLoader = android.support.v4.media.session.b_2::class.java.classLoader
                    try {
                        // isEmpty forces the bundle to unparcel its contents with the class loader
                        // set above, so a bad entry throws here rather than later in a caller.
                        extras.isEmpty()
                    } catch (e: BadParcelableException) {
                        extras = null
                    }
                }
                // The URI is looked up only when the extras survived; a missing or dropped bundle
                // leaves mediaUri null.
                val mediaUri: Uri? = if (extras != null) {
                    extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else {
                    null
                }
                // A media URI stored in the extras replaces the framework one; the marker keys are removed again.
                if (mediaUri != null) {
                    // extras is non-null here because mediaUri could only come from a non-null
                    // bundle. A bundle holding the flag key and exactly two entries held only the
                    // two markers, so it becomes null. For example, a URI plus the flag gives size
                    // 2 and null extras, while a URI, the flag and one other key leaves a bundle
                    // with just that other key.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        && extras.size() == 2
                    ) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // When the extras held a URI it is used; otherwise the value from
                // c_2.a(description) is passed instead.
                val compat = MediaDescriptionCompat(
                    mediaId,
                    title,
                    subtitle,
                    descriptionText,
                    iconBitmap,
                    iconUri,
                    extras,
                    mediaUri ?: c_2.a(description)
                )
                compat.i = description
                return compat
            }

            2 -> return MediaMetadataCompat(p)
            // Reads an int and then a float, passed to the constructor in that order.
            3 -> return RatingCompat(
                p.readInt(),
                p.readFloat()
            )

            // Reads five floats and then one int, passed positionally, so the write side must emit
            // them in this same order.
            4 -> return NorviTraLayerTransformInfo(
                p.readFloat(),
                p.readFloat(),
                p.readFloat(),
                p.readFloat(),
                p.readFloat(),
                p.readInt()
            )

            // Reads two nullable Uris, an optional int list and a string. The list starts with a
            // presence int and then a count: a flag of 0 gives null and reads no count, while 1
            // followed by 3 reads three more ints into the list.
            5 -> return MelvoVanRemoveBackgroundItem(
                p.readParcelable<Uri?>(MelvoVanRemoveBackgroundItem::class.java.classLoader),
                p.readParcelable<Uri?>(MelvoVanRemoveBackgroundItem::class.java.classLoader),
                if ((p.readInt() != 0)) p.readInt().let { count ->
                    ArrayList<Int>(count).also {
                        // The loop stops when i equals count. A negative count would already have
                        // made the ArrayList constructor throw IllegalArgumentException.
                        var i = 0
                        while (i != count) {
                            it.add(p.readInt())
                            i++
                        }
                    }
                } else null,
                p.readString()
            )

            6 -> return AuthenticationToken(p)
            7 -> return AuthenticationTokenClaims(p)
            8 -> return AuthenticationTokenHeader(p)
            9 -> return GraphRequest.ParcelableResourceWithMimeType<Parcelable>(p)
            10 -> return Profile(p)
            // Each field is first given a default, and every one is then replaced by a Parcel
            // read. The reads run from a through j, then the bottom, left, right and top margins,
            // then height and width.
            11 -> return FlexboxLayout.LayoutParams(0, 0).also {
                it.a = 1
                it.b = 0.0f
                it.c = 1.0f
                it.d = -1
                it.e = -1.0f
                it.f = -1
                it.g = -1
                it.h = 16777215
                it.i = 16777215
                it.a = p.readInt()
                it.b = p.readFloat()
                it.c = p.readFloat()
                it.d = p.readInt()
                it.e = p.readFloat()
                it.f = p.readInt()
                it.g = p.readInt()
                it.h = p.readInt()
                it.i = p.readInt()
                // The boolean is stored as a byte, and any non-zero byte reads as true.
                it.j = (p.readByte().toInt() != 0)
                it.bottomMargin = p.readInt()
                it.leftMargin = p.readInt()
                it.rightMargin = p.readInt()
                it.topMargin = p.readInt()
                it.height = p.readInt()
                it.width = p.readInt()
            }

            12 -> {
                // The layout is a count, then all keys, then all values, stored as two whole
                // arrays. readIntArray and readBooleanArray throw when the stored length differs
                // from the size of the array passed in.
                val i = p.readInt()
                return ParcelableSparseBooleanArray(i).also {
                    val keys = IntArray(i)
                    val values = BooleanArray(i)
                    p.readIntArray(keys)
                    p.readBooleanArray(values)
                    // Pairs are restored by index, so keys[j] goes with values[j]. A count of 0
                    // gives an empty array with no puts.
                    for (j in 0..<i) {
                        it.put(keys[j], values[j])
                    }
                }
            }

            13 -> {
                // Uses the same count-then-two-arrays layout as the boolean case, with an int
                // array for the values.
                val i = p.readInt()
                return ParcelableSparseIntArray(i).also {
                    val keys = IntArray(i)
                    val values = IntArray(i)
                    p.readIntArray(keys)
                    p.readIntArray(values)
                    for (j in 0..<i) {
                        it.put(keys[j], values[j])
                    }
                }
            }

            14 -> return ResultReceiver().also {
                // A null strong binder gives a null value without any interface lookup.
                val binder = p.readStrongBinder()
                // Read for its class-loading side effect only.
                val classInit = ResultReceiverStub.classInit
                // Use the local interface when the binder lives in this process, otherwise wrap it in a proxy.
                it.a = if (binder == null) null else {
                    val localInterface = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    if (localInterface != null && localInterface is ResultReceiverInterface) {
                        localInterface
                    } else {
                        ResultReceiverProxy().also { proxy -> proxy.remote = binder }
                    }
                }
            }

            // Reads five nullable Uris, a string and then two nullable Rects, all through
            // RemovedImageData's class loader.
            15 -> return RemovedImageData(
                p.readParcelable<Uri?>(RemovedImageData::class.java.classLoader),
                p.readParcelable<Uri?>(RemovedImageData::class.java.classLoader),
                p.readParcelable<Uri?>(RemovedImageData::class.java.classLoader),
                p.readParcelable<Uri?>(RemovedImageData::class.java.classLoader),
                p.readParcelable<Uri?>(RemovedImageData::class.java.classLoader),
                p.readString(),
                p.readParcelable<Rect?>(RemovedImageData::class.java.classLoader),
                p.readParcelable<Rect?>(RemovedImageData::class.java.classLoader)
            )

            16 -> return ActivityResult(p)
            // The IntentSender is required, and a null one throws NullPointerException through !!.
            // The Intent may be null. The two ints that follow are passed in constructor order.
            17 -> return IntentSenderRequest(
                p.readParcelable<IntentSender>(
                    IntentSender::class.java.classLoader
                )!!,
                p.readParcelable<Intent?>(Intent::class.java.classLoader),
                p.readInt(),
                p.readInt()
            )

            // Four fields get defaults first, and then every field is overwritten in Parcel order.
            // The boxed values come back through readSerializable and are cast, so a value of a
            // different type in the stream throws ClassCastException.
            18 -> return BadgeState.State(0).also {
                it.i = 255
                it.j = -2
                it.k = -2
                it.q = true
                it.a = p.readInt()
                it.b = p.readSerializable() as Int?
                it.c = p.readSerializable() as Int?
                it.d = p.readSerializable() as Int?
                it.e = p.readSerializable() as Int?
                it.f = p.readSerializable() as Int?
                it.g = p.readSerializable() as Int?
                it.h = p.readSerializable() as Int?
                it.i = p.readInt()
                it.j = p.readInt()
                it.k = p.readInt()
                it.m = p.readString()
                it.n = p.readInt()
                it.p = p.readSerializable() as Int?
                it.r = p.readSerializable() as Int?
                it.s = p.readSerializable() as Int?
                it.t = p.readSerializable() as Int?
                it.u = p.readSerializable() as Int?
                it.v = p.readSerializable() as Int?
                it.w = p.readSerializable() as Int?
                it.q = p.readSerializable() as Boolean?
                it.l = p.readSerializable() as Locale?
            }

            19 -> return Counter(p)
            20 -> return ParcelImpl(p)
            // The first string is required, and the second must be the name of a MediaFilter
            // constant. A null throws through !!, and an unknown name makes valueOf throw
            // IllegalArgumentException. The two booleans are stored as ints, where non-zero means
            // true.
            21 -> return AssetPickerConfig(
                p.readString()!!,
                MediaFilter.valueOf(p.readString()!!),
                p.readParcelable<SelectionType?>(AssetPickerConfig::class.java.classLoader),
                p.readInt() != 0,
                p.readInt() != 0
            )

            // Each nullable field is a flag int, followed by its value only when the flag is
            // non-zero. For example, 1 then 7 gives 7, while a lone 0 gives null and consumes one
            // int. A nullable boolean reads a second int in which non-zero means true. The string
            // has no flag.
            22 -> return MelvoVanHomeConfig(
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt() != 0,
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                p.readString(),
                if ((p.readInt() == 0)) null else p.readInt() != 0
            )

            // Only the first string is required. The template list has a presence flag and then a
            // count, and the trailing float also has its own flag.
            23 -> return MelvoVanHomeTemplateCategory(
                p.readString()!!,
                p.readString(),
                p.readString(),
                p.readString(),
                if ((p.readInt() == 0)) null else p.readInt().let { count ->
                    ArrayList<Template>(count).also {
                        var i = 0
                        while (i != count) {
                            // Each item is read in place by Template.CREATOR from the same Parcel
                            // with no per-item flag, so the list never contains a null entry.
                            it.add(Template.CREATOR.createFromParcel(p))
                            i++
                        }
                    }
                },
                p.readString(),
                if ((p.readInt() == 0)) null else p.readFloat()
            )

            // Reads two ints and then a long, in constructor order.
            24 -> return MelvoVanResizeCustomSize(
                p.readInt(),
                p.readInt(),
                p.readLong()
            )

            25 -> return DrmInitData(p)
            26 -> return Metadata(p)
            27 -> return StreamKey(p)
            // Reads a required string, a float and an int, followed by five nullable ints that
            // each have their own presence flag.
            28 -> return TextStyleBuilder(
                p.readString()!!,
                p.readFloat(),
                p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt()
            )

            else -> return SaveResult(
                if ((p.readInt() == 0)) null else SaveImageResult.CREATOR.createFromParcel(p),
                PassportTemplate.CREATOR.createFromParcel(p),
                if ((p.readInt() == 0)) null else SaveImageResult.CREATOR.createFromParcel(p),
                if ((p.readInt() == 0)) null else SaveImageResult.CREATOR.createFromParcel(p),
                if ((p.readInt() == 0)) null else SaveImageResult.CREATOR.createFromParcel(p),
                (if ((p.readInt() == 0)) null else SaveImageResult.CREATOR.createFromParcel(
                    p
                ))
            )
        }
    }
}

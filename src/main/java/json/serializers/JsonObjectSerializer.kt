/*
 * Converts JsonObject values: both directions first pass the decoder or encoder to to.v_2, then go
 * through the serializer that f_2.p builds, and deserialize wraps the decoded result in a new
 * JsonObject.
 */
package json.serializers

import com.bumptech.glide.f_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

public object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = vq.w_2.b

    override fun deserialize(decoder: Decoder): JsonObject {
        to.v_2.k(decoder)
        return JsonObject(f_2.p(vq.m_2.a).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        to.v_2.l(encoder)
        f_2.p(vq.m_2.a).serialize(encoder, value)
    }
}

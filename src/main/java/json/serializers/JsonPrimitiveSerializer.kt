/*
 * Converts JsonPrimitive values under the serial name kotlinx.serialization.json.JsonPrimitive.
 * Decoding reads a whole element and accepts it only if it is a primitive. Encoding picks a
 * serializer by whether the value is JsonNull.
 */
package json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

public object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor =
        qr.a_2.n("kotlinx.serialization.json.JsonPrimitive", sq.e_2.l, arrayOf(), sq.i_2.d)

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val jsonElement = to.v_2.k(decoder).h()
        // Objects and arrays are rejected here with an error that names the element's class and
        // carries its text and -1.
        if (jsonElement !is JsonPrimitive) throw wq.j.d("Unexpected JSON element, expected JsonPrimitive, had ${jsonElement::class}", jsonElement.toString(), -1)
        return jsonElement
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        to.v_2.l(encoder)
        when (value) {
            is JsonNull -> encoder.encodeSerializableValue(vq.u_2.a, JsonNull)
            else -> encoder.encodeSerializableValue(vq.r_2.a, value as vq.q_2)
        }
    }
}

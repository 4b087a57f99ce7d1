/*
 * Collects a descriptor's elements in four parallel lists, where the same index in each list
 * describes the same element, plus a name set that blocks duplicates.
 */
package serialization

import app.util.z_2
import java.util.ArrayList
import java.util.HashSet

public class SerialDescriptorBuilder(serialName: String) {
    public val elementNames: ArrayList<String> = ArrayList()
    public val elementNameSet: HashSet<String> = HashSet()
    public val elementDescriptors: ArrayList<SerialDescriptor> = ArrayList()
    public val elementAnnotations: ArrayList<Any> = ArrayList()
    public val elementOptionals: ArrayList<Boolean> = ArrayList()

    public companion object {
        // Registers a required element with no annotations.
        @JvmStatic
        public fun addElement(
            builder: SerialDescriptorBuilder,
            elementName: String,
            descriptor: SerialDescriptor
        ) {
            // The set check runs first, so a duplicate name throws IllegalArgumentException before
            // any list changes, and the lists keep equal lengths.
            require(builder.elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
            builder.elementAnnotations.add(z_2.a)
            builder.elementOptionals.add(false)
        }
    }
}

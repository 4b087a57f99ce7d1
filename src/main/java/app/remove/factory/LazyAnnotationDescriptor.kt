/*
 * Value arguments of this descriptor are computed on demand through a LazyValue backed by the
 * resolver's storage manager, which runs LazyProvider with kind 0; the getter hands that value and
 * the property reference to e_2.P and casts the result to a name-to-constant map.
 */
package app.remove.factory

import builtins.StandardFqNames
import components.ResolverComponents
import constants.ConstantValue
import javamodel.JavaAnnotation
import lazyresolve.ResolverContext
import names.Name
import storage.LazyValue

class LazyAnnotationDescriptor(annotation: JavaAnnotation, c: ResolverContext) :
    BaseAnnotationDescriptor(c, annotation, StandardFqNames.TARGET) {

    val allValueArgumentsValue = LazyValue((c.components as ResolverComponents).storageManager, LazyProvider(this, 0), 0)

    @Suppress("UNCHECKED_CAST")
    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = com.bumptech.glide.e_2.P(
            allValueArgumentsValue,
            LazyAnnotationDescriptor::allValueArguments
        ) as Map<Name, ConstantValue<*>>
}

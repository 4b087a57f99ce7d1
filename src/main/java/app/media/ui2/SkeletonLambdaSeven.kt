package app.media.ui2

/**
 * Adds no members; subclasses inherit everything from kotlin.jvm.internal.Lambda.
 */
abstract class SkeletonLambdaSeven(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)

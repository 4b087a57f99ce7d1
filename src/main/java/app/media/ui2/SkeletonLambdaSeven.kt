package app.media.ui2

/**
 * Adds no members; subclasses inherit everything from kotlin.jvm.internal.l_2.
 */
abstract class SkeletonLambdaSeven : kotlin.jvm.internal.l_2()

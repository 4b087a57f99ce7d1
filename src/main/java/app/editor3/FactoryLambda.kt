/*
 * On each call, kind 0 returns a new LutGpuFilter, and every other kind, including both remaining
 * shared instances, returns Unit.
 */
package app.editor3

import gpufilter.LutGpuFilter

internal class FactoryLambda private constructor(private val kind: Int) : () -> Any {
	override fun invoke(): Any = when (kind) {
		0 -> LutGpuFilter()
		1 -> Unit
		else -> Unit
	}
	companion object {
		val newInstanceFactory = FactoryLambda(0)
		val unitFactory = FactoryLambda(1)
		val noopAction = FactoryLambda(2)
	}
}

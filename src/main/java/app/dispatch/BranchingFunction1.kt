/*
 * Branch 0 takes the argument as a module and registers a definition on it. That definition's
 * factory is a BranchingFunction2 on branch 0, which returns the captured context as an
 * Application, and it is bound under both Context and Application. Every other branch creates a
 * controller from the context, restores it from the Bundle argument and returns it.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.b_2
import definition.BeanDefinition
import module.Module
import registry.ScopeRegistry
import shared.Factories
import util.Helpers

/** Shared one-argument function over a captured [context]; [branch] selects the behaviour. */
class BranchingFunction1(
    @JvmField val context: Context,
    @JvmField val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (branch) {
            0 -> {
                val module = argument as Module
                val factory = BranchingFunction2(context, 0)
                val scopeQualifier = ScopeRegistry.rootScopeQualifier
                val definition = BeanDefinition(scopeQualifier, Application::class, null, factory, 1)
                // The definition is wrapped for the module here, and the module's createdAtStart
                // flag alone decides whether that wrapper also joins its eager instances.
                val instanceFactory = b_2.s(definition, module)
                if (module.createdAtStart) {
                    module.eagerInstances.add(instanceFactory)
                }
                val types = arrayOf(Context::class, Application::class)
                // Appending keeps any secondary types already on the definition and adds Context
                // and Application after them.
                definition.secondaryTypes = definition.secondaryTypes + types
                // Register the single instance under every bound type.
                for (type in types) {
                    val bound = instanceFactory.beanDefinition
                    // The key joins the type with the bound definition's qualifier and scope
                    // qualifier, so Context and Application give two keys that lead to the same
                    // instance factory.
                    val key: String = Helpers.indexKey(type, bound.qualifier, bound.scopeQualifier)
                    module.mappings.put(key, instanceFactory)
                }
                Unit
            }
            else -> {
                val bundle = argument as Bundle
                val controller = Factories.createController(context)
                controller.restoreState(bundle)
                controller
            }
        }
    }
}

package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel as koinResolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Resolves a screen's view model through Koin against the screen's own ViewModelStore, so the same
 * instance lives on across configuration changes; hands on to Koin's resolveViewModel.
 */
object ViewModelResolver {

    /**
     * The view model of [viewModelClass] held in [viewModelStore], built by its Koin definition in
     * [scope] with the screen's [extras] when the store holds none yet.
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T : ViewModel> resolve(
        viewModelClass: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        scope: Scope,
    ): T = koinResolveViewModel(viewModelClass, viewModelStore, extras = extras, scope = scope)

    /** The same as [resolve], under the name some screens use. */
    @JvmStatic
    fun <T : ViewModel> resolveViewModel(
        viewModelClass: KClass<T>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        scope: Scope,
    ): T = resolve(viewModelClass, viewModelStore, extras, scope)
}

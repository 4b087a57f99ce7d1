package androidext

import android.content.Context
import org.koin.core.scope.Scope

/**
 * The Android context registered with the dependency container at start-up (the application
 * context). Throws if none was registered.
 */
fun Scope.appContext(): Context = get()

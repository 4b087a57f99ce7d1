package androidext

import android.content.Context
import injection.DependencyScope

/**
 * The Android context registered with the dependency container at start-up (the application
 * context). Throws if none was registered.
 */
fun DependencyScope.appContext(): Context = get(null, null, Context::class) as Context

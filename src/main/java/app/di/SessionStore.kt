package app.di

import android.app.Application

/**
 * The app session's holder in the dependency graph, built once from the [application]. Nothing
 * reads members of it yet.
 */
class SessionStore(val application: Application)

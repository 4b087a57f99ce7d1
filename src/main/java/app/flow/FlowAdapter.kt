package app.flow

import app.tasks.LimitedFlow

/**
 * The same flow wrapper as [LimitedFlow], under the name the splash screen uses: kind 6 skips the
 * nulls of a state that is not loaded yet, kind 5 reads an unreadable DataStore as empty.
 */
typealias FlowAdapter<T> = LimitedFlow<T>

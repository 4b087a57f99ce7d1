/*
 * Adapts a lifecycle observer to LifecycleEventObserver in one of two modes fixed by the
 * constructor used. Mode 0 calls a DefaultLifecycleObserver's per-event methods and then forwards
 * the same event to an optional delegate observer. Mode 1 looks up per-class handler info, b_2, in
 * the cache d_2.c and runs the handler lists for the event and for ON_ANY.
 */
package androidx.lifecycle

class h_2 : LifecycleEventObserver {
    val mode: Int
    val observer: LifecycleObserver
    val delegate: Any?

    constructor(observer: DefaultLifecycleObserver, delegate: LifecycleEventObserver?) {
        mode = 0
        this.observer = observer
        this.delegate = delegate
    }

    constructor(observer: LifecycleObserver) {
        mode = 1
        this.observer = observer
        val cache = d_2.c
        val klass: Class<*> = observer.javaClass
        // The cache is consulted first, and cache.a is called only on a miss.
        var info: b_2? = cache.a[klass] as b_2?
        if (info == null) {
            info = cache.a(klass, null)
        }
        this.delegate = info
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.mode) {
            0 -> {
                val observer: DefaultLifecycleObserver = this.observer as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.a(source)
                    Lifecycle.Event.ON_START -> observer.j(source)
                    Lifecycle.Event.ON_RESUME -> observer.b(source)
                    // Nothing is dispatched for ON_PAUSE.
                    Lifecycle.Event.ON_PAUSE -> {}
                    Lifecycle.Event.ON_STOP -> observer.d(source)
                    Lifecycle.Event.ON_DESTROY -> observer.e(source)
                    Lifecycle.Event.ON_ANY -> {
                        // ON_ANY is rejected here because it may only be used as a handler key and
                        // is never dispatched as an event.
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    }
                }
                // The delegate sees each event only after the observer's own method for it has
                // run, and it is skipped when null.
                val delegate = this.delegate as LifecycleEventObserver?
                delegate?.onStateChanged(source, event)
            }
            else -> {
                val handlers = (this.delegate as b_2).a
                b_2.a(handlers[event] as List<*>?, source, event, observer)
                // For every event, handlers registered under ON_ANY run after the handlers for
                // that specific event.
                b_2.a(handlers[Lifecycle.Event.ON_ANY] as List<*>?, source, event, observer)
            }
        }
    }
}

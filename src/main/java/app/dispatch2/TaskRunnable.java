/*
 * Wraps a deferred call that takes an int and an extra object so it can be posted as a Runnable.
 * The two constructors store the same four fields and differ only in the order of the int and the
 * extra argument. run() casts the target and extra to the types its mode expects: subscriber
 * notification, result callbacks, consumers, a dispatcher sink, or a package error callback for
 * any mode outside 0 to 4.
 */
package app.dispatch2;

import android.content.pm.PackageManager;
import android.util.Pair;

import app.editor2.EditorCallbacks;

import com.inmobi.media.j1_2;
import com.inmobi.media.la_2;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import events.Consumer;
import events.Holder;
import player.ProviderHolder;
import playerutil.Invoker;
import playerutil.Subscriber;
import source.Payload;

/** Runs one of several deferred actions that take an int value and an extra object; the mode picks which one. */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final int intValue;
    public final Object target;
    public final Object extra;

    public TaskRunnable(Object object, int n, Object object2, int n2) {
        this.mode = n2;
        this.target = object;
        this.intValue = n;
        this.extra = object2;
    }

    public TaskRunnable(Object object, Object object2, int n, int n2) {
        this.mode = n2;
        this.target = object;
        this.extra = object2;
        this.intValue = n;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // The default case is listed first but still runs only for modes other than 0 to
                // 4, negative ones included.
                packages.ErrorCallback errorCallback = (packages.ErrorCallback)this.target;
                int n = this.intValue;
                PackageManager.NameNotFoundException nameNotFoundException = (PackageManager.NameNotFoundException)this.extra;
                errorCallback.onPackageError(n, nameNotFoundException);
                break;
            }
            case 0: {
                int n = this.intValue;
                j1_2.a((j1_2)this.target, (la_2)this.extra, n);
                break;
            }
            case 1: {
                CopyOnWriteArraySet<Subscriber> copyOnWriteArraySet = (CopyOnWriteArraySet<Subscriber>)this.target;
                // A CopyOnWriteArraySet iterator walks a snapshot, so subscribers added or removed
                // while this loop runs do not disturb it.
                Iterator<Subscriber> iterator = copyOnWriteArraySet.iterator();
                while (iterator.hasNext()) {
                    Subscriber subscriber = iterator.next();
                    // Cancelled subscribers get neither the value nor the invoker call.
                    if (subscriber.cancelled) continue;
                    int n = this.intValue;
                    // -1 means there is no value to record
                    if (n != -1) {
                        subscriber.listener.onValue(n);
                    }
                    // Marked done before the invoker runs, so any code reached from the invoker
                    // already sees the subscriber as done.
                    subscriber.done = true;
                    Invoker invoker = (Invoker)this.extra;
                    Object obj2 = subscriber.item;
                    invoker.invoke(obj2);
                }
                break;
            }
            case 2: {
                EditorCallbacks editorCallbacks = (EditorCallbacks)this.target;
                ProviderHolder providerHolder = (ProviderHolder)editorCallbacks.secondary;
                Object object = providerHolder.callback;
                callbacks.ResultCallback resultCallback = (callbacks.ResultCallback)object;
                Object object2 = this.extra;
                // The extra must be a Pair whose first element is an Integer and whose second is a
                // Payload; other types fail in the casts below.
                object2 = (Pair)object2;
                Object object3 = ((Pair)object2).first;
                Integer n1 = (Integer)object3;
                Object object4 = ((Pair)object2).second;
                Payload payload = (Payload)object4;
                int n2 = this.intValue;
                resultCallback.onResult(n1, payload, n2);
                break;
            }
            case 3: {
                Holder holder = (Holder)this.target;
                // Throws NullPointerException early if the holder is null.
                holder.getClass();
                Object object = this.extra;
                Consumer consumer = (Consumer)object;
                Payload payload = holder.payload;
                int n = this.intValue;
                consumer.accept(holder.key, payload, n);
                break;
            }
            case 4: {
                dispatch.Dispatcher dispatcher = (dispatch.Dispatcher)this.target;
                int n = this.intValue;
                Serializable serializable = (Serializable)this.extra;
                // The last case, so it needs no break to leave the switch.
                dispatcher.sink.dispatch(n, serializable);
            }
        }
    }
}

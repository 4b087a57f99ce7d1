/*
 * Receives either an error or a result source with its items.
 */
package app.dispatch3;

import java.util.ArrayList;

public interface ResultListener {
    /**
     * Interface fields are implicitly public static final; this object is distinct from
     * Singletons.instance.
     */
    DefaultResultListener defaultInstance = new DefaultResultListener();

    void onError(core.Reportable error);

    void onResults(core.ResultSource results, ArrayList items);
}

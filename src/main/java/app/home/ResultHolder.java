/*
 * wrapper holding one a_2 value, set once by the constructor
 */
package app.home;

import hk.a_2;

public final class ResultHolder {

    public final a_2 result;

    public ResultHolder(a_2 analyticsTracker) {
        this.result = analyticsTracker;
    }
}

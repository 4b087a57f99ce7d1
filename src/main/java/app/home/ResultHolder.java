package app.home;

import hk.AnalyticsTracker;

/**
 * Holds one analytics tracker; the final field is set only by the constructor.
 */
public final class ResultHolder {

    public final AnalyticsTracker result;

    public ResultHolder(AnalyticsTracker analyticsTracker) {
        this.result = analyticsTracker;
    }
}

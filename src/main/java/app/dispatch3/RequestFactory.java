/*
 * Builds a request from filters and a query string, with separate success and error handlers.
 */
package app.dispatch3;

import types.EmailSignInCoroutine;
import types.ResultHandler;

import schema.QuerySet;

public interface RequestFactory {
    EmailSignInCoroutine createRequest(QuerySet filters, String query, ResultHandler onSuccess, ResultHandler onError);
}

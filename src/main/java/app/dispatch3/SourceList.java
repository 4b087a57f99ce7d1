/*
 * Pairs a list value with the data source that supplied its items.
 */
package app.dispatch3;

import java.util.ArrayList;

import types.EmailSignInCoroutine;

public final class SourceList extends values.ListValue {
    public final EmailSignInCoroutine dataSource;

    public SourceList(ArrayList sources, EmailSignInCoroutine dataSource) {
        // The type provider gets 1 and the same dataSource that the field below keeps.
        super(sources, new values.ValueTypeProvider(1, dataSource));
        this.dataSource = dataSource;
    }
}

/*
 * Declares lookups that read lists from an Edge source, each keyed by a different key type, plus
 * conversions that turn groups, records or query sets into ArrayLists through a Mapper. The range
 * variants take a PageKey with a limit, a page index, or a page index with page size and filter;
 * fetchOne takes a callback and returns a single Object.
 */
package app.dispatch3;

import java.util.ArrayList;
import java.util.List;

import graph.Edge;

import paging.PageKey;

import types.EmailSignInCoroutine;

import schema.ImagePickerHandler;
import schema.InputRecord;
import schema.MeasurePolicyState;
import schema.PhotoCollageViewModel;
import schema.QuerySet;

public interface ResultLoader {
    List listEntries(Edge source, ImagePickerHandler key);

    List listRange(Edge source, PageKey key, int limit);

    List listItems(Edge source, MeasurePolicyState key);

    List listRangeFiltered(Edge source, PageKey key, int page, int pageSize, PhotoCollageViewModel filter);

    List listPageOf(Edge source, PageKey key, int page);

    Object fetchOne(Edge source, MeasurePolicyState key, EmailSignInCoroutine callback);

    ArrayList convertItems(ItemGroup input);

    ArrayList mapItems(InputRecord input, mapping.Mapper mapper);

    List listAll(Edge source, MeasurePolicyState key);

    ArrayList mapQueries(QuerySet queries, mapping.Mapper mapper);
}

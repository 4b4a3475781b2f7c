/*
 * Loads review filters in two chained requests. The text from the given URL is parsed into a
 * JSONObject, then the URL in its variationFilter.listUrl is fetched, and any non-empty variations
 * array from that reply is merged back into the same filters object, which the returned Single
 * emits. The static apply helpers only invoke a Kotlin function and cast its result, adapting
 * those functions to Rx map and flatMap. The repository keeps no state, and INSTANCE is its shared
 * instance.
 */
package com.renvadex.productDetail.review.data;

import com.renvadex.retrofit.ApiCalls;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReviewDataRepository {
    public static final ReviewDataRepository INSTANCE = new ReviewDataRepository();

    public static JSONObject applyResponseParse(Function1 parse, Object response) {
        return (JSONObject) parse.invoke(response);
    }

    // Parses the response, falling back to an empty object when it is not valid JSON
    public static JSONObject parseResponse(String response) {
        try {
            // Malformed text yields an empty object instead of an error, so the chain continues
            // with no filters.
            return new JSONObject(response);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    public static JSONObject applyVariationMerge(Function1 merge, Object response) {
        return (JSONObject) merge.invoke(response);
    }

    // Adds the non-empty "variations" of the response to the filters as "variationFilter"
    public static JSONObject mergeVariations(JSONObject filters, String response) {
        try {
            JSONObject variationResponse;
            try {
                variationResponse = new JSONObject(response);
            } catch (Throwable e) {
                variationResponse = null;
            }
            if (variationResponse != null) {
                JSONArray variations = variationResponse.optJSONArray("variations");
                if (variations != null && variations.length() > 0) {
                    // put replaces the earlier variationFilter, dropping its listUrl, and returns
                    // filters itself; for example a reply of {"variations":[a]} leaves
                    // filters.variationFilter as {"variations":[a]}.
                    JSONObject merged = filters.put("variationFilter", (new JSONObject()).put("variations", variations));
                    if (merged != null) {
                        return merged;
                    }
                }
            }
            // An unparseable reply, or one with an empty or missing variations array, returns
            // filters unchanged.
            return filters;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static SingleSource<JSONObject> applyVariationFetch(Function1 fetch, Object filters) {
        return (SingleSource<JSONObject>) fetch.invoke(filters);
    }

    public static Single<JSONObject> fetchVariations(JSONObject filterData) {
        ApiCalls.Statics companion = ApiCalls.Statics;
        JSONObject variationFilter = filterData.optJSONObject("variationFilter");
        Single<String> request = companion.observeText(variationFilter != null ? variationFilter.optString("listUrl") : null, -1, true);
        Function1 merge = (Function1<String, JSONObject>) response -> mergeVariations(filterData, response);
        return request.map(response -> applyVariationMerge(merge, response));
    }

    public final Single<JSONObject> fetchReviewFilters(String url) {
        Single<String> request = ApiCalls.Statics.observeText(url, -1, true);
        Function1 parse = (Function1<String, JSONObject>) ReviewDataRepository::parseResponse;
        Single<JSONObject> parsed = request.map(response -> applyResponseParse(parse, response));
        Function1 fetch = (Function1<JSONObject, SingleSource<JSONObject>>) ReviewDataRepository::fetchVariations;
        // flatMap starts the variation request only after the first reply is parsed, and a failure
        // in either request ends the Single with that error.
        return parsed.flatMap(filters -> applyVariationFetch(fetch, filters));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

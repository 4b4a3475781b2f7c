/*
 * Sends review requests through ReviewApi and turns each response into calls on caller-supplied
 * functions through ResponseCallback. saveRating builds a JSON body from the chosen satisfaction
 * option, the device model and the hidden items in PhotoReviewJson, then posts it to
 * saveReviewUrl. The three request methods fetch URLs also held in PhotoReviewJson. Every call is
 * enqueued, so the callbacks run after the method has returned.
 */
package com.renvadex.review.repository;

import android.os.Build;

import com.renvadex.review.data.PhotoReviewItemData;
import com.renvadex.review.data.PhotoReviewJsonHiddenData;
import com.renvadex.review.network.ReviewApi;
import com.renvadex.review.photo.PhotoReviewJson;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

public final class ReviewRepository {
    public final ReviewApi api;

    public ReviewRepository(ReviewApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Error path of saveRating: the message is dropped and only the no-argument function runs.
     */
    public static final Unit submitReview$lambda$0(Function0 function0, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        function0.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Success path of saveRating: the body goes to onSuccess first, then the no-argument function
     * runs.
     */
    public static final Unit submitReview$lambda$1(Function1 function1, Function0 function0, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        function1.invoke(it);
        function0.invoke();
        return Unit.INSTANCE;
    }

    /**
     * onStart runs before the body is built. The option at index i is looked up with getOrNull, so
     * an out-of-range index, such as 5 with three options, sends the string null as the
     * satisfaction value instead of throwing. Hidden items are added after the fixed keys, so a
     * hidden item with the same name replaces that value.
     */
    public final void saveRating(int i, Function0<Unit> onStart, Function1<? super String, Unit> onSuccess, Function0<Unit> onError) throws JSONException {
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        onStart.invoke();
        PhotoReviewItemData photoReviewItemData = CollectionsKt.getOrNull(PhotoReviewJson.satisfactionOptions, i);
        JSONObject requestJson = new JSONObject().put("edtrType", "05").put("model", Build.MODEL).put("isStarReview", true).put(PhotoReviewJson.satisfactionName, String.valueOf(photoReviewItemData != null ? Integer.valueOf(photoReviewItemData.getValue()) : null));
        Iterator it = PhotoReviewJson.hiddenItems.iterator();
        while (it.hasNext()) {
            PhotoReviewJsonHiddenData photoReviewJsonHiddenData = (PhotoReviewJsonHiddenData) it.next();
            requestJson.put(photoReviewJsonHiddenData.getName(), photoReviewJsonHiddenData.getValue());
        }
        // onError runs after both a successful and a failed request
        this.api.post(PhotoReviewJson.saveReviewUrl, requestJson.toString()).enqueue(createCallback(
                result -> submitReview$lambda$1(onSuccess, onError, result),
                message -> submitReview$lambda$0(onError, message)));
    }

    /**
     * Fetches reviewUploadGuideUrl and passes the body or the error text straight to the given
     * functions.
     */
    public final void requestUploadGuide(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        this.api.fetch(PhotoReviewJson.reviewUploadGuideUrl).enqueue(createCallback(onSuccess, onError));
    }

    /**
     * Same pattern as requestUploadGuide, for rewardGuideUrl.
     */
    public final void requestAppDisplayUrl(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        this.api.fetch(PhotoReviewJson.rewardGuideUrl).enqueue(createCallback(onSuccess, onError));
    }

    /**
     * Same pattern as requestUploadGuide, for rewardPointUrl.
     */
    public final void requestRewardInfo(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        this.api.fetch(PhotoReviewJson.rewardPointUrl).enqueue(createCallback(onSuccess, onError));
    }

    /**
     * Swaps the argument order to match the ResponseCallback constructor, which takes onError
     * first.
     */
    public final Callback createCallback(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onError) {
        return new ResponseCallback(onError, onSuccess);
    }
}

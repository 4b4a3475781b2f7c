/*
 * Three callbacks for how a flow ends: completion with a URL string, failure, or cancellation.
 */
package com.renvadex.review.photo;

public interface PhotoMovieReviewActivityCallback {
	void onCompleted(String retUrl);
    void onFailed();
    void onCanceled();
}

/*
 * Builds the review snapshot block. It shows the total review count right away, then loads the
 * review sections over the network and fills them in as responses arrive. The first request
 * returns review post data, which is stored back into item under reviewPostData. That data drives
 * the satisfaction summary, the photo and video section and, through a second request, up to two
 * review rows. Each section is built through PCellCreator.create followed by bindView. The whole
 * block is hidden when the data is missing, a request fails, or no section has content. playVideo
 * later reads the same reviewPostData key from its data argument to start the first photo review's
 * video.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SnapshotReviewCell {
    public static View createView(final Context context, final JSONObject item, Object data, final CellClickListener listener) {
        // Inflated without a parent. The callbacks below keep this reference and change its
        // children after createView has already returned.
        final View rootView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_review_b, null);

        try {
            final JSONObject v = (JSONObject)data;
            // The cell's data goes into the tag, and that same tag is handed to the listener on
            // both the "more" tap and the load notification.
            final CellTag cellTag = new CellTag(rootView, v, 0, 0, 0, 0, 0);

            rootView.setTag(cellTag);

            rootView.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {

                    ClickTracker.logClick(v, new TrackingLog("click.review.review_more_all"));

                    try {
                        // The tag is the block's own tag set on rootView. The third
                        // argument 0 marks the "more" tap, while 1 is sent after loading.
                        listener.onCellClick(cellTag, PCellType.SNAPSHOT_REVIEW.ordinal(), 0);
                    } catch (Exception e) {
                        AppLog.logException("ProductCellSnapshotReview", e);
                    }
                }
            });

            // Without prdReviewPost the count stays "0".
            String reviewCount = "0";
            if (item.has("prdReviewPost")) {
                // optString returns an empty string when totalCount is missing. parseInt then
                // throws, and the outer catch hides the whole block.
                reviewCount = item.optJSONObject("prdReviewPost").optString("totalCount");
            }

            // Counts of 100000 or more are capped, for example 123456 shows as "99,999+". Smaller
            // counts go through CellCreator.addThousandsSeparators.
            if (Integer.parseInt(reviewCount) >= 100000) {
                reviewCount = "99,999+";
            } else {
                reviewCount = CellCreator.addThousandsSeparators(reviewCount);
            }
            ((TextView)rootView.findViewById(ViewIds.count)).setText(reviewCount + "건");

            // The review sections need prdReviewPost for the URL of the first request.
            JSONObject prdReviewPost = item.optJSONObject("prdReviewPost");
            if (prdReviewPost != null) {
                String apiUrl = prdReviewPost.optString("reviewPostListApiUrl");
                ApiCalls.startCall(apiUrl, 0, true, new Callback() {
                    public void onFailure(Call call, Throwable t) {
                        // If the first request fails, the whole block is hidden.
                        rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
                    }

                    public void onResponse(Call call, Response response) {
                        JSONObject reviewPostData;
                        // Set when any of the review area, summary or photo sections applies. If
                        // it stays false, the block is hidden at the end.
                        boolean hasReviewContent = false;
                        try {
                            // A missing body also hides the whole block.
                            if (response.body() == null) {
                                rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
                                return;
                            }

                            // The body is treated as a JSON string. A parse error lands in the
                            // catch below and hides the block.
                            reviewPostData = new JSONObject((String)response.body());
                            // Stored on item so that later calls can find the loaded data, as
                            // playVideo does through its data argument.
                            item.put("reviewPostData", reviewPostData);

                            if (reviewPostData.has("reviewAreaApiUrl")) {
                                // Marked as content before the second request returns, so the
                                // block stays visible even if that request later yields no
                                // reviews.
                                hasReviewContent = true;
                                String apiUrl = reviewPostData.optString("reviewAreaApiUrl");
                                // The second request fetches the review list that fills the review
                                // rows.
                                ApiCalls.startCall(apiUrl, 0, true, new Callback() {
                                    public void onFailure(Call call, Throwable t) {
                                        // A failure here is only logged, and the other sections
                                        // stay as they are.
                                        AppLog.logErrorWithThrowable("ProductCellSnapshotReview", "Response failed", t);
                                    }

                                    public void onResponse(Call call, Response response) {
                                        try {
                                            if (response.body() != null) {
                                                ViewGroup container = (ViewGroup) rootView.findViewById(ViewIds.container);
                                                JSONObject v = new JSONObject((String)response.body());
                                                // The rows live under review.list. Without a review
                                                // object, the container, the more area and the title
                                                // are hidden.
                                                v = v.optJSONObject("review");
                                                if (v != null) {
                                                    JSONArray reviewArray = v.optJSONArray("list");
                                                    if (reviewArray != null && reviewArray.length() != 0) {
                                                        // At most two rows are shown; for example, a list of
                                                        // 5 adds rows 0 and 1.
                                                        for (int i = 0; i < reviewArray.length() && i < 2; i++) {
                                                            try {
                                                                // With ProductCellReviewSummary on the item, each
                                                                // row's evlList is removed before building, and the
                                                                // summary is shown by the SNAPSHOT_SUMMARY cell
                                                                // instead.
                                                                if (item.has("ProductCellReviewSummary"))
                                                                    reviewArray.optJSONObject(i).remove("evlList");
                                                                // These flags are written into the row JSON before
                                                                // create and bindView read it.
                                                                reviewArray.optJSONObject(i).put("disableReviewEval", true);
                                                                reviewArray.optJSONObject(i).put("reviewOpened", "N");

                                                                // Rows are created and then bound with position i,
                                                                // in the same two-step pattern as the other
                                                                // sections.
                                                                View child = PCellCreator.create(null, context, PCellType.REVIEW_SNAPSHOT_ROW.ordinal(), null, reviewArray.optJSONObject(i), listener);
                                                                PCellCreator.bindView(context, PCellType.REVIEW_SNAPSHOT_ROW.ordinal(), null, reviewArray.optJSONObject(i), child, i, listener);

                                                                container.addView(child, new ViewGroup.LayoutParams(-1, -2));
                                                            } catch (JSONException e4) {
                                                                AppLog.logException("ProductCellSnapshotReview", e4);
                                                            }
                                                        }
                                                    } else {
                                                        // With an empty list the container itself stays
                                                        // visible, while the more area and the title are
                                                        // hidden.
                                                        rootView.findViewById(ViewIds.more_root).setVisibility(View.GONE);
                                                        rootView.findViewById(ViewIds.title_layout).setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    rootView.findViewById(ViewIds.container).setVisibility(View.GONE);
                                                    rootView.findViewById(ViewIds.more_root).setVisibility(View.GONE);
                                                    rootView.findViewById(ViewIds.title_layout).setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (Exception e4) {
                                            AppLog.logException("ProductCellSnapshotReview", e4);
                                            // Any other error in this callback hides the review
                                            // row area but leaves the summary and photo sections
                                            // alone.
                                            rootView.findViewById(ViewIds.container).setVisibility(View.GONE);
                                            rootView.findViewById(ViewIds.more_root).setVisibility(View.GONE);
                                            rootView.findViewById(ViewIds.title_layout).setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                // Without a review area URL the review row area is hidden, and no
                                // second request is made.
                                rootView.findViewById(ViewIds.container).setVisibility(View.GONE);
                                rootView.findViewById(ViewIds.more_root).setVisibility(View.GONE);
                                rootView.findViewById(ViewIds.title_layout).setVisibility(View.GONE);
                            }

                            // 만족도
                            if (!reviewPostData.has("reviewSummary")) {
                                rootView.findViewById(ViewIds.satisfy_layout).setVisibility(View.GONE);
                            } else {
                                hasReviewContent = true;
                                ViewGroup satisfy_container = (ViewGroup) rootView.findViewById(ViewIds.satisfy_container);
                                rootView.findViewById(ViewIds.satisfy_layout).setVisibility(View.VISIBLE);

                                View satisfy;
                                // ProductCellReviewSummary on the item selects the
                                // SNAPSHOT_SUMMARY cell; otherwise the REVIEW_SATISFY cell is
                                // used. Both take the same reviewSummary object as header and
                                // data.
                                if (item.has("ProductCellReviewSummary")) {
                                    satisfy = PCellCreator.create(null, context, PCellType.SNAPSHOT_SUMMARY.ordinal(), reviewPostData.optJSONObject("reviewSummary"), reviewPostData.optJSONObject("reviewSummary"), listener);
                                    PCellCreator.bindView(context, PCellType.SNAPSHOT_SUMMARY.ordinal(), reviewPostData.optJSONObject("reviewSummary"), reviewPostData.optJSONObject("reviewSummary"), satisfy, 0, listener);
                                } else {
                                    satisfy = PCellCreator.create(null, context, PCellType.REVIEW_SATISFY.ordinal(), reviewPostData.optJSONObject("reviewSummary"), reviewPostData.optJSONObject("reviewSummary"), listener);
                                    PCellCreator.bindView(context, PCellType.REVIEW_SATISFY.ordinal(), reviewPostData.optJSONObject("reviewSummary"), reviewPostData.optJSONObject("reviewSummary"), satisfy, 0, listener);
                                }

                                satisfy_container.addView(satisfy, new ViewGroup.LayoutParams(-1, -2));
                            }

                            // 포토/동영상 리뷰
                            ViewGroup photo_container = (ViewGroup) rootView.findViewById(ViewIds.photo_container);

                            // photoReview counts as content even when its list is empty, in which
                            // case only the photo layout is hidden.
                            if (reviewPostData.has("photoReview")) {
                                hasReviewContent = true;
                                JSONArray photoArray = reviewPostData.optJSONObject("photoReview").optJSONArray("list");
                                if (photoArray != null && photoArray.length() > 0) {
                                    rootView.findViewById(ViewIds.photo_layout).setVisibility(View.VISIBLE);
                                    View photo = PCellCreator.create(null, context, PCellType.REVIEW_PHOTO.ordinal(), reviewPostData.optJSONObject("photoReview"), reviewPostData.optJSONObject("photoReview"), listener);
                                    PCellCreator.bindView(context, PCellType.REVIEW_PHOTO.ordinal(), reviewPostData.optJSONObject("photoReview"), reviewPostData.optJSONObject("photoReview"), photo, 0, listener);
                                    photo_container.addView(photo, new ViewGroup.LayoutParams(-1, -2));
                                } else {
                                    rootView.findViewById(ViewIds.photo_layout).setVisibility(View.GONE);
                                }
                            } else {
                                rootView.findViewById(ViewIds.photo_layout).setVisibility(View.GONE);
                            }

                            // The block is hidden only when none of the three sections applied.
                            if (!hasReviewContent) {
                                rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
                            }

                            // Reached only on the successful parse path. The failure paths hide
                            // the block without notifying the listener.
                            listener.onCellClick(cellTag, PCellType.SNAPSHOT_REVIEW.ordinal(), 1);

                        } catch (Exception e) {
                            AppLog.logException("ProductCellSnapshotReview", e);
                            // A failure while handling the first response hides the whole block,
                            // including sections already added.
                            rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // No prdReviewPost means there are no sections to load, so the block is hidden and
                // nothing is requested.
                AppLog.logError("ProductCellSnapshotReview", "Not found data prdReviewPost");
                rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
            }
        } catch (final Exception e1) {
            AppLog.logException("ProductCellSnapshotReview", e1);
            // Errors before the requests start, such as the count parse, also hide the whole
            // block.
            rootView.findViewById(ViewIds.ll_snapshot_review_b).setVisibility(View.GONE);
        }

        return rootView;
    }

    public static void playVideo(final Context context, JSONObject product, Object data, View view, int position, CellClickListener listener) {
        // Does nothing unless data is a JSONObject that already holds reviewPostData with a
        // non-empty photoReview list, which exists only after the first request has been handled.
        if (data instanceof JSONObject) {
            JSONObject reviewPostData = ((JSONObject) data).optJSONObject("reviewPostData");
            if (reviewPostData != null && reviewPostData.has("photoReview")) {
                JSONArray photoArray = reviewPostData.optJSONObject("photoReview").optJSONArray("list");
                if (photoArray != null && photoArray.length() > 0) {
                    BaseSharePlayerLayout sharePlayerLayout = view.findViewById(ViewIds.productVideoPlayer);
                    // Only the first photo review entry is played, in the productVideoPlayer found
                    // under the given view.
                    ShareExoPlayerUtil.playVideo(context, view, sharePlayerLayout, photoArray.optJSONObject(0), true, false, false);
                }
            }
        }
    }
}

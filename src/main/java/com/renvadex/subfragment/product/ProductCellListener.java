/*
 * Routes taps on product-detail list cells to actions on the owning ProductFragment. The cell type
 * index picks a case, and the position argument picks a sub-action within it. Most cases change
 * the fragment's paired type and data lists (QnA, review, top cells or the adapter's own lists)
 * and then reload or notify the adapter, so each type list and its data list must always be
 * changed together at the same index. Actions that need a signed-in user open the login screen
 * instead, and only the like button registers a login callback that replays the click. Exceptions
 * raised while dispatching are logged rather than passed to the caller.
 */
package com.renvadex.subfragment.product;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvadex.StringResources2;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.cell.CellViewHelper;
import com.renvadex.subfragment.product.cell.PCellType;
import com.renvadex.subfragment.product.cell.ProductLikeShareCell;
import com.renvadex.subfragment.product.util.LikeHelper;
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment;
import com.renvadex.tracker.RakeEventTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the fragment reference; it is installed as the adapter cells' click
 * listener and is also handed to the ApiCalls callback objects it creates, so they can reach the
 * fragment through it.
 */
public class ProductCellListener implements CellCreator.CellClickListener {

    /**
     * The fragment whose lists, adapter, loading indicator and tracking fields every case reads
     * and writes; the listener holds no list state of its own.
     */
    final ProductFragment productFragment;

    public ProductCellListener(ProductFragment productFragment) {
        this.productFragment = productFragment;
    }

    /**
     * pCellType is an ordinal of PCellType and position is a case-specific sub-action code, not
     * always a list index. For example, 0 and 1 mean edit and delete for QNA_ROW, and 0 to 3 mean
     * the four tabs for PRD_TAB.
     */
    @Override
    public void onCellClick(CellCreator.CellTag cellTag, int pCellType, int position) {
        // Shared video playback is stopped on every click, before the cell type is even checked,
        // so taps on types with no case below still stop the video.
        if (productFragment.getContext() != null) {
            ShareExoPlayerUtil.stopShareVideo(productFragment.getContext());
        }

        try {
            // An ordinal outside PCellType.values() throws ArrayIndexOutOfBoundsException, which
            // the catch at the end of this method logs.
            switch (PCellType.values()[pCellType])
            {
                case QNA_ROW: {   //QnA 셀 삭제/수정
                    if (position == 0) {
                        String url = "app://popupBrowser/open/{\"url\":\"" + cellTag.data.optString("qnaModifyLinkUrl") + "\",\"title\":\"Q&A 수정\",\"showTitle\":false,\"controls\":\"\"}";
                        HbComponentManager.getInstance().openUrl(url);
                        // The close listener runs after the popup closes, so the QnA list is
                        // rebuilt from the server even if the user closed without editing. Both
                        // lists are cleared first because loadQnaCells appends to them.
                        PopupBrowserManager.getInstance().setCloseListener(() -> {
                            // QnA 수정 후 리스트 reload
                            try {
                                productFragment.qnaTypes.clear();
                                productFragment.qnaData.clear();
                                productFragment.loadQnaCells();
                            } catch (Exception e) {
                                AppLog.logException("ProductFragment", e);
                            }
                        });
                    }
                    else if (position == 1) {
                        // Deletion goes through the cached request path, and ListClearCallback
                        // receives this listener so the result can be acted on against the
                        // fragment.
                        ApiCalls.requestCached(cellTag.data.optString("qnaDeleteApiUrl"), 0, true, new ListClearCallback( this ));
                    }
                }
                break;
                case QNA_TAB_FILTER: { //QnA 필터
                    // sectionName here carries the filter's API URL rather than a display name. An
                    // empty or null value leaves the current list and qnaApiUrl untouched.
                    if (cellTag.sectionName != null && cellTag.sectionName.length() > 0) {
                        productFragment.qnaTypes.clear();
                        productFragment.qnaData.clear();
                        productFragment.qnaApiUrl = cellTag.sectionName;
                        productFragment.loadQnaCells();
                    }
                }
                break;
                case QNA_WRITE: {  //QnA 글쓰기
                    // Unlike the like button, no login callback is set here, so the write action
                    // is not replayed after login and the user must tap again.
                    if (!LockScreenInstance.getInstance().ensureLoaded()) {
                        String url = DataManager.getInstance().getUrl("login");
                        Intent login = new Intent( Intro.instance, AppLoginActivity.class);
                        login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        login.putExtra("URL", url);
                        // Uses the same request code as the other login launches in this class, so
                        // the activity's result handling treats them alike.
                        Intro.instance.startActivityForResult(login, 79);
                        return;
                    }

                    // Throws a NullPointerException, which the outer catch logs, if the product
                    // JSON has no prdQna object.
                    String url = "app://popupBrowser/open/{\"url\":\"" + productFragment.productAdapter.getProductJson().optJSONObject("prdQna").optString("qnaWriteLink") + "\",\"title\":\"Q&A 쓰기\",\"showTitle\":false,\"controls\":\"\"}";
                    HbComponentManager.getInstance().openUrl(url);
                    PopupBrowserManager.getInstance().setCloseListener(() -> {
                        // QnA 등록 후 리스트 reload
                        try {
                            productFragment.qnaTypes.clear();
                            productFragment.qnaData.clear();
                            productFragment.loadQnaCells();
                        }
                        catch(Exception e) {
                            AppLog.logException("ProductFragment", e);
                        }
                    });
                }
                break;
                // Expands the "viewed together" section in place inside the adapter's lists
                // instead of rebuilding them from the fragment's top cells.
                case SNAPSHOT_RECOPIC: {
                    //같이본 아이템 show more
                    JSONObject showTogetherData = productFragment.productAdapter.getProductJson().optJSONObject("recommendArea");
                    if (showTogetherData != null) {
                        JSONObject adItems = showTogetherData.optJSONObject("adItems");
                        if (adItems != null) {
                            JSONObject viewTogether = adItems.optJSONObject("viewTogether");
                            if (viewTogether != null) {
                                // Any rows from an earlier expansion are removed first, walking
                                // backwards so that removing index i does not shift indices still
                                // to be checked. A second tap therefore rebuilds the rows instead
                                // of duplicating them.
                                for (int i = productFragment.productAdapter.getViewTypes().size() - 1; i >= 0; i--) {
                                    if (productFragment.productAdapter.getViewTypes().get(i) == PCellType.VIEW_TOGETHER_ITEM.ordinal() || productFragment.productAdapter.getViewTypes().get(i) == PCellType.VIEW_TOGETHER_DIVIDER.ordinal()) {
                                        productFragment.productAdapter.getViewTypes().remove(i);
                                        productFragment.productAdapter.getListData().remove(i);
                                    }
                                }

                                // Only the first SNAPSHOT_RECOPIC cell gets rows; the break after
                                // insertion ends the search.
                                for (int i = 0; i < productFragment.productAdapter.getViewTypes().size(); ++i) {
                                    if (productFragment.productAdapter.getViewTypes().get(i) == PCellType.SNAPSHOT_RECOPIC.ordinal()) {
                                        JSONArray rectItem = viewTogether.optJSONArray("items");
                                        if (rectItem != null) {
                                            int offset = 0;
                                            // Items are paired two per row, and pos is set to the
                                            // 1-based rank. For five items, idx takes 0, 2 and 4,
                                            // giving rows (1,2), (3,4) and (5) with no right cell.
                                            // These rows go at i+1 to i+3, and the divider goes at
                                            // i+4.
                                            for (int idx = 0; idx < rectItem.length(); idx += 2) {
                                                JSONObject data = new JSONObject();
                                                JSONObject left = rectItem.optJSONObject(idx);
                                                // A missing left item skips the whole row, including
                                                // its right item, and offset is not advanced, so no
                                                // gap is left in the lists.
                                                if (left != null) {
                                                    left.put("pos", idx + 1);
                                                    data.put("left", left);
                                                    JSONObject right = rectItem.optJSONObject(idx + 1);
                                                    if (right != null) {
                                                        right.put("pos", idx + 2);
                                                        data.put("right", right);
                                                    }

                                                    offset++;
                                                    productFragment.productAdapter.getViewTypes().add(i + offset, PCellType.VIEW_TOGETHER_ITEM.ordinal());
                                                    productFragment.productAdapter.getListData().add(i + offset, data);
                                                }
                                            }

                                            offset++;
                                            productFragment.productAdapter.getViewTypes().add(i + offset, PCellType.VIEW_TOGETHER_DIVIDER.ordinal());
                                            // The divider's data slot holds Boolean true so that
                                            // the data list keeps the same length as the type
                                            // list.
                                            productFragment.productAdapter.getListData().add(i + offset, true);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // The adapter is notified whenever recommendArea exists, even if nothing
                        // was inserted.
                        productFragment.productAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case SNAPSHOT_BRAND_INFO:
                {
                    // Requests the brand like only for a signed-in user, with the loading
                    // indicator shown. BrandLikeCallback receives the cellTag so the result can be
                    // applied to the tapped cell.
                    if (LockScreenInstance.getInstance().ensureLoaded()) {
                        productFragment.showLoading();
                        ApiCalls.requestCached("http://m.shop.example/MW/Like/addLikeBrand.tmall?likeBrandNo="
                                + cellTag.data.optJSONObject("brandInfo").optString("brandCd"), 1, true, new BrandLikeCallback(this, cellTag));
                    } else {
                        String url = DataManager.getInstance().getUrl("login");
                        Intent login = new Intent(Intro.instance, AppLoginActivity.class);
                        login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        login.putExtra("URL", url);
                        Intro.instance.startActivityForResult(login, 79);
                    }
                }
                break;
                // All three filter cell types share one reload path, with sectionName passed as
                // the review query. The true flag is passed each time the review lists are
                // cleared.
                case REVIEW_TAB_FILTER:
                case REVIEW_FILTER:   //리뷰 필터
                case REVIEW_OPTION:
                {
                    if (cellTag.sectionName != null && cellTag.sectionName.length() > 0) {
                        productFragment.reviewCellTypes.clear();
                        productFragment.reviewCellData.clear();
                        productFragment.loadReviewPage(true, cellTag.sectionName);
                    }
                }
                break;
                case REVIEW_MORE:   //리뷰 더보기 버튼
                // This loop only checks that a REVIEW_MORE cell exists in the adapter; the
                // progress indicator is shown on the tapped view, not on the cell found.
                for (int i = 0; i < productFragment.productAdapter.getViewTypes().size(); ++i) {
                    if (productFragment.productAdapter.getViewTypes().get(i) == PCellType.REVIEW_MORE.ordinal()) {
                        CellViewHelper.showProgress(cellTag.view);
                        break;
                    }
                }

                // The fetch follows the current tab. On tab 1, reviewTabPosition 0 fetches reviews
                // and 1 fetches posts, and tab 2 fetches QnA. Any other combination fetches
                // nothing, while the progress indicator may already be showing.
                if(productFragment.tabIndex == 1 && productFragment.reviewTabPosition ==0)
                    productFragment.fetchReviewList(cellTag);    //리뷰 리스트 조회
                else if(productFragment.tabIndex == 1 && productFragment.reviewTabPosition ==1)
                    productFragment.fetchPostList(cellTag);     //포스트 조회
                else if(productFragment.tabIndex ==2)
                    productFragment.fetchQnaList(cellTag);       //QnA 조회

                break;
                case PRD_TAB:
                {
                    // Positions 0 to 3 select the product, review, QnA and purchase-info tabs.
                    // Other values do nothing.
                    if (position == 0) {
                        productFragment.restoreFixedCells();
                    }
                    else if (position == 1) {
                        productFragment.openReviewTab();
                    }
                    else if (position == 2) {
                        productFragment.loadQnaCells();
                    }
                    else if (position == 3) {
                        productFragment.loadBuyInfoCells();
                    }
                }
                break;
                case QNA_TOC: //톡상담
                {
                    ProductFragment.openTalk(productFragment);
                }
                break;
                case WEBVIEW:
                {
                    // A web view cell reports page loading through position: 0 when loading starts
                    // and 1 when it ends. These are mapped onto the fragment's loading indicator.
                    if (position == 0) {
                        productFragment.showLoading();
                    }
                    else if (position == 1) {
                        productFragment.hideLoading();
                    }
                }
                break;
                case MART_QNA:
                {
                    try {
                        // The store number is cut at the first '~' and then reduced to digits. For
                        // example "1234-5678~9" becomes "1234-5678" and then "12345678".
                        String phone = cellTag.data.optJSONObject("martInfo").optString("tel");
                        if (phone.contains("~")) {
                            phone = phone.subSequence(0, phone.indexOf('~')).toString();
                        }

                        phone = phone.replaceAll("[^0-9]", "");

                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                        phoneIntent.setData(Uri.parse("tel:" + phone));
                        productFragment.startActivity(phoneIntent);
                    } catch (ActivityNotFoundException ex) {
                        AppLog.logThrowable(ex);
                        Toast.makeText(Intro.instance, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case PRD_SATISFY:
                {
                    productFragment.openReviewTab();
                    // The scroll offset 0 is posted after the tab opens, so the restore runs once
                    // the review cells are in place.
                    productFragment.postScrollRestore(0);
                }
                break;
                case SNAPSHOT_REVIEW:
                {
                    if (position == 0) {
                        productFragment.openReviewTab();
                    }
                    else {
                        // Any position other than 0 only redraws the list, for example after the
                        // cell has changed its own expanded state.
                        productFragment.productAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case SNAPSHOT_MORE:
                {
                    // cellTag.minHeight acts as the count of description images already shown as
                    // SNAPSHOT cells. Expansion appends the rest, and collapse trims back to that
                    // count.
                    if (position == 0) { //펼치기
                        // 마지막 스냅샷 셀 뒤에 나머지 이미지를 추가
                        int alignIdx = -1;
                        // alignIdx ends at the last SNAPSHOT index, or -1 if there is none, in
                        // which case the inserted images go to the top of the list.
                        for (int i = 0; i < productFragment.topCellTypes.size(); ++i) {
                            if ((productFragment.topCellTypes.get(i) == PCellType.SNAPSHOT.ordinal())) {
                                alignIdx = i;
                            }
                        }

                        JSONArray images = productFragment.productAdapter.getProductJson().optJSONObject("prdDescImage").optJSONArray("images");
                        // Example: SNAPSHOT cells at 2 to 4, minHeight 3 and 7 images. Images 3 to
                        // 6 are inserted at indices 5 to 8.
                        for (int i = cellTag.minHeight; i < images.length(); ++i) {
                            alignIdx++;

                            productFragment.topCellTypes.add(alignIdx, PCellType.SNAPSHOT.ordinal());
                            productFragment.topCellData.add(alignIdx, images.optString(i));
                        }

                        //노출용 상품 설명 이미지
                        if(productFragment.productAdapter.getProductJson().has("prdExImages")){
                            JSONArray prdExImages = productFragment.productAdapter.getProductJson().optJSONArray("prdExImages");
                            if(prdExImages != null && prdExImages.length() > 0){
                                int imgLen = prdExImages.length();
                                for (int i = 0; i < imgLen; ++i) {
                                    JSONObject prdExImage = prdExImages.optJSONObject(i);
                                    // Only outlet-type exposure images are added, placed right
                                    // after the last inserted snapshot. Collapse removes every
                                    // PRD_EX_IMAGES cell again.
                                    if("outlet".equals(prdExImage.optString("type"))){
                                        alignIdx++;
                                        productFragment.topCellTypes.add(alignIdx, PCellType.PRD_EX_IMAGES.ordinal());
                                        productFragment.topCellData.add(alignIdx, prdExImage);
                                    }
                                }
                            }
                        }

                        // The adapter lists are replaced with copies of the fragment's top-cell
                        // lists, so topCellTypes and topCellData stay the source that later expand
                        // and collapse taps edit.
                        productFragment.productAdapter.clearCells();
                        productFragment.productAdapter.getViewTypes().addAll(productFragment.topCellTypes);
                        productFragment.productAdapter.getListData().addAll(productFragment.topCellData);
                        productFragment.productAdapter.notifyDataSetChanged();
                        // Returns directly, which skips the break; nothing else runs after the
                        // switch apart from the catch, so the effect is the same.
                        return;
                    }
                    else {  //접기
                        int firstSnapIdx = -1;
                        int lastSnapIdx = -1;
                        for (int i = 0; i < productFragment.topCellTypes.size(); ++i) {
                            if ((productFragment.topCellTypes.get(i) == PCellType.SNAPSHOT.ordinal())) {
                                if (firstSnapIdx == -1) {
                                    firstSnapIdx = i;
                                }
                                lastSnapIdx = i;
                            }
                        }

                        // Removal starts just after the first minHeight snapshots. Example:
                        // snapshots at 2 to 8 with minHeight 3 give removeCount 9 and snapIdx 5.
                        // Indices 5 to 8 are removed, which is four cells, and the remaining
                        // iterations find a non-SNAPSHOT cell at 5 and do nothing.
                        int removeCount = lastSnapIdx - firstSnapIdx + cellTag.minHeight;
                        int snapIdx = firstSnapIdx + cellTag.minHeight;
                        for (int i = 0; i < removeCount; ++i) {
                            // Removing at a fixed index works because each removal shifts the next
                            // snapshot into snapIdx. The type check stops removal at the first
                            // cell after the snapshot run.
                            if (productFragment.topCellTypes.get(snapIdx) == PCellType.SNAPSHOT.ordinal()) {
                                productFragment.topCellTypes.remove(snapIdx);
                                productFragment.topCellData.remove(snapIdx);
                            }
                        }

                        // Walks backwards so removals do not shift unchecked indices. The loop
                        // stops before index 0, so a PRD_EX_IMAGES cell there would be kept.
                        for (int i = productFragment.topCellTypes.size() - 1; i > 0; --i) {
                            if (productFragment.topCellTypes.get(i) == PCellType.PRD_EX_IMAGES.ordinal()) {    //접기
                                productFragment.topCellTypes.remove(i);
                                productFragment.topCellData.remove(i);
                            }
                        }

                        productFragment.productAdapter.clearCells();
                        productFragment.productAdapter.getViewTypes().addAll(productFragment.topCellTypes);
                        productFragment.productAdapter.getListData().addAll(productFragment.topCellData);
                        productFragment.productAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case PRD_DELIVERY:
                {
                    if (position == 0) {
                        // The fragment's share URL is appended directly to the delivery-address
                        // page link before it is opened as an app link.
                        String extLink = productFragment.productAdapter.getProductJson().optJSONObject("prdDelivery").optString("dlvAddrSetLinkUrl") + productFragment.buildShareUrl();
                        HbComponentManager.getInstance().openAppLink(extLink);
                    }
                    else if (position == 101) {
                        // Positions 101 and 102 come from the option drawer's delivery dialog
                        // rather than from a list position: 101 refreshes the drawer and 102 is a
                        // plain close.
                        productFragment.optionDrawer.refresh();
                    }
                    else if (position == 102) {
                        //닫기. 딱히 할 게 없다.
                    }
                    else {
                        // Each parameter is appended with a leading '&'. The address and mart
                        // parts are left out when their objects are missing, while strNo is always
                        // sent, as an empty value if the key is absent.
                        String linkUrl = "https://m.shop.example/MW/Product/Detail/setMartDeliveryStoreAjax.tmall?";

                        JSONObject data = ProductFragment.findSelectedAddress(productFragment.productAdapter.getProductJson());
                        if (data != null) {
                            String addrSeq = data.optString("addrSeq");
                            linkUrl += ("&addrSeq=" + addrSeq);
                        }

                        data = productFragment.productAdapter.getProductJson().optJSONObject("martInfo");
                        if (data != null) {
                            String martNo = data.optString("martNo");
                            linkUrl += ("&martNo=" + martNo);
                        }

                        String strNo = productFragment.productAdapter.getProductJson().optString("SELECTED_MART_STR_NO");
                        linkUrl += ("&strNo=" + strNo);

                        ApiCalls.requestCached(linkUrl, 1, true, new DeliverySettingCallback( this ) );
                    }
                }
                break;
                case PRD_LIKE:
                {
                    if (position == 0) {    //좋아요
                        if (LockScreenInstance.getInstance().ensureLoaded()) {   //이미 로그인 한 유저
                            // Without a prdLike object, the break leaves the switch, so the tap
                            // does nothing beyond stopping the video.
                            JSONObject prdLike = productFragment.productAdapter.getProductJson().optJSONObject("prdLike");
                            if (prdLike == null) {
                                break;
                            }

                            productFragment.showLoading();
                            // The previous state is captured before the toggle starts. The
                            // callbacks use it to know whether this tap liked or unliked the
                            // product.
                            boolean prevLike = "Y".equals(prdLike.optString("likeYn"));
                            // LikeHelper receives three callbacks: success rebinds and tracks,
                            // failure only hides the loading indicator, and the third calls the
                            // fragment's own toggleLike with the previous state.
                            LikeHelper.toggleLike(prdLike, data -> onLikeSuccess(cellTag, prevLike, prdLike, data), this::onLikeFailure, () -> toggleLike(cellTag, prevLike));

                            //다시 좋아요를 누른 것으로 바뀐 경우에만 app dynamic.
                            if (!prevLike) {
                                // The wishlist event is logged here, when the toggle is requested,
                                // rather than in the success callback. The flag stored in the
                                // product JSON limits it to once per loaded product.
                                if (!"Y".equals(productFragment.productAdapter.getProductJson().optString("tune_yn_add_to_widthlist"))) {
                                    productFragment.productAdapter.getProductJson().put("tune_yn_add_to_widthlist", "Y");
                                    new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST).setCurrency(CurrencyType.KRW)
                                            .addContentItems(new BranchUniversalObject[] { new BranchUniversalObject()
                                                .setContentMetadata(new ContentMetadata().setProductName(productFragment.productNo)
                                                .setPrice(productFragment.productAdapter.getProductJson().optDouble("cpnParamSelPrc", 0), CurrencyType.KRW)
                                                .setQuantity(1.0).addCustomMetadata("attribute_sub1", productFragment.productAdapter.getProductJson().optString("lDispCtgrNo"))
                                                .addCustomMetadata("attribute_sub2", productFragment.productNo)
                                                .setSku(productFragment.productNo)) })
                                            .logEvent(Intro.instance);
                                }
                            }
                        }
                        else {
                            String url = DataManager.getInstance().getUrl("login");
                            Intent login = new Intent( Intro.instance, AppLoginActivity.class);
                            login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            login.putExtra("URL", url);
                            // The login callback is set before the login screen opens, so a
                            // successful login can replay this like tap through onLoginResult.
                            Intro.instance.setLoginCallback(result -> onLoginResult(cellTag, position, result));
                            Intro.instance.startActivityForResult(login, 79);
                        }
                    }
                    else if (position == 2) {   //공유
                        String shareUrl = productFragment.productAdapter.getProductJson().optString("shareLinkUrl");
                        JSONObject flags = productFragment.productAdapter.getProductJson().optJSONObject("flags");
                        JSONObject moneyBack =  productFragment.productAdapter.getProductJson().optJSONObject("moneyBack");
                        JSONObject infoArea = null;
                        if(moneyBack != null) infoArea = moneyBack.optJSONObject("infoArea");

                        // A signed-in user with flags present and no referral code shares at once.
                        // Everyone else sees the money-back share dialog if the product has one,
                        // and otherwise also shares at once.
                        if (LockScreenInstance.getInstance().ensureLoaded() && flags != null && StringUtil.isEmpty(flags.optString("referralCode"))) {      //일단 로그인은 되었네.
                                ProductFragment.shareProduct(productFragment, shareUrl);
                        }
                        else {
                            if (moneyBack != null) {
                                if (infoArea != null) {
                                    // The infoArea object from the product JSON is modified in
                                    // place, so type and shareLink stay set on it for later taps.
                                    infoArea.put("type", "share");
                                    infoArea.put("shareLink", shareUrl);
                                    ProductFragment.setBottomDialog(productFragment, ProductBottomDialogFragment.create(infoArea.toString()));
                                    ProductFragment.getBottomDialog(productFragment).setClickListener(result -> shareLink(shareUrl, result));
                                    ProductFragment.getBottomDialog(productFragment).show(Intro.instance.getSupportFragmentManager(), "ProductBottomDialogFragment");
                                }
                                else {
                                    ProductFragment.shareProduct(productFragment, shareUrl);
                                }
                            }
                            else {
                                ProductFragment.shareProduct(productFragment, shareUrl);
                            }
                        }

                        // Share tracking runs whichever share path was taken, including when only
                        // the dialog was shown and the user had not shared yet.
                        TrackerManager.getInstance().trackShare(productFragment.productNo);

                        //rake 공통로그
                        if(productFragment.dispSpceRank != null) {
                            RakeEventTracker.trackShareClick(productFragment.dispSpceId, productFragment.rakeTrTypeCd, productFragment.productNo, productFragment.dispSpceRank, productFragment.productAdapter.getProductJson().optString("lDispCtgrNo"), productFragment.productAdapter.getProductJson().optString("mDispCtgrNo"), productFragment.productAdapter.getProductJson().optString("sDispCtgrNo"));
                        }

                        // The Branch SHARE event is limited to once per loaded product by the
                        // tune_yn_share flag stored in the product JSON.
                        if (!"Y".equals(productFragment.productAdapter.getProductJson().optString("tune_yn_share"))) {
                            productFragment.productAdapter.getProductJson().put("tune_yn_share", "Y");
                            new BranchEvent(BRANCH_STANDARD_EVENT.SHARE).setCurrency(CurrencyType.KRW)
                                    .addContentItems(new BranchUniversalObject[] { new BranchUniversalObject()
                                    .setContentMetadata(new ContentMetadata().setProductName(productFragment.productNo)
                                    .setPrice(productFragment.productAdapter.getProductJson().optDouble("cpnParamSelPrc", 0), CurrencyType.KRW)
                                    .setQuantity(1.0).addCustomMetadata("attribute_sub1", productFragment.productAdapter.getProductJson().optString("lDispCtgrNo"))
                                    .addCustomMetadata("attribute_sub2", productFragment.productNo)
                                    .setSku(productFragment.productNo)) })
                                    .logEvent(Intro.instance);
                        }
                        JSONObject brazeLog = productFragment.productAdapter.getProductJson().optJSONObject("shareLink").optJSONObject("brazeLog");   //braze log
                        if (brazeLog != null) {
                            productFragment.brazeLogger.sendObject(brazeLog);
                        }
                    }
                }
                break;
            }
        }
        catch (Exception e) {
            AppLog.logException("ProductFragment", e);
        }
    }

    /**
     * Success callback for LikeHelper, returning Unit to satisfy its function type. It rebinds the
     * like/share cell from cellTag.data, which the toggle is expected to have updated, and then
     * animates it.
     */
    private Unit onLikeSuccess(CellCreator.CellTag cellTag, boolean prevLike, JSONObject prdLike, Boolean result) {
        productFragment.hideLoading();
        try {
            ProductLikeShareCell.bindLikeShareView(Intro.instance, cellTag.data, cellTag.data, cellTag.view, cellTag.position, productFragment.cellListener);
            ProductLikeShareCell.startLikeAnimation(cellTag.view);

            //다시 좋아요를 누른 것으로 바뀐 경우에만 트래킹.
            if (!prevLike) {
                productFragment.trackLikeLogs(cellTag.data);

                //rake 공통로그
                if(productFragment.dispSpceRank != null) {
                    RakeEventTracker.trackLikeClick(productFragment.dispSpceId, productFragment.rakeTrTypeCd, productFragment.productNo, productFragment.dispSpceRank, productFragment.productAdapter.getProductJson().optString("lDispCtgrNo"), productFragment.productAdapter.getProductJson().optString("mDispCtgrNo"), productFragment.productAdapter.getProductJson().optString("sDispCtgrNo"));
                }
            }
            JSONObject brazeLog = prdLike.optJSONObject("brazeLog");
            if (brazeLog != null) {
                // The braze log is sent on both like and unlike, with the flag telling whether
                // this tap added a like.
                productFragment.brazeLogger.sendObjectWithFlag(brazeLog, !prevLike);
            }
        }
        catch(Exception e) {
            AppLog.logException("ProductFragment", e);
        }

        return Unit.INSTANCE;
    }

    /**
     * Failure callback: it only hides the loading indicator, leaving the cell as it was drawn.
     */
    private Unit onLikeFailure() {
        productFragment.hideLoading();
        return Unit.INSTANCE;
    }

    /**
     * Adapts ProductFragment.toggleLike to the Unit-returning function type that LikeHelper
     * expects.
     */
    private Unit toggleLike(CellCreator.CellTag cellTag, boolean prevLike) {
        ProductFragment.toggleLike(productFragment, cellTag, prevLike);
        return Unit.INSTANCE;
    }

    /**
     * Runs after the login screen reports back. On success it re-enters onCellClick as a PRD_LIKE
     * tap with the original position and then redraws the list; on failure it does nothing.
     */
    private void onLoginResult(CellCreator.CellTag cellTag, int position, boolean result) {
        if (result) {
            try {
                productFragment.cellListener.onCellClick(cellTag, PCellType.PRD_LIKE.ordinal(), position);
                productFragment.productAdapter.notifyDataSetChanged();
            }
            catch(Exception e) {
                AppLog.logException("ProductFragment", e);
            }
        }
    }

    /**
     * Shares the URL whatever result the bottom dialog passes to its click listener.
     */
    private void shareLink(String shareUrl, Object result) {
        ProductFragment.shareProduct(productFragment, shareUrl);
    }

    // 메시지 알림창. 링크가 있으면 전체보기 버튼으로 링크를 연다.
    public final void showAlert(String message, String linkUrl) {
        // A null message shows nothing. Without a link the alert shows only its own default
        // buttons; with a link it gets a full-view button that opens it and a close button that
        // just dismisses.
        if (message != null) {
            AlertHelper alert = new AlertHelper(Intro.instance, message);
            if (linkUrl != null && !"".equals(linkUrl)) {
                alert.setPositiveButton("전체보기", (dialog, which) -> {
                    try {
                        // Errors while opening the link are logged here, because the button runs
                        // after this method has returned.
                        HbComponentManager.getInstance().openAppLink(linkUrl);
                    }
                    catch(Exception e) {
                        AppLog.logException("ProductFragment", e);
                    }
                });
                alert.setButtonText("닫기", (dialog, which) -> {});
            }
            alert.show(Intro.instance);
        }
    }
}

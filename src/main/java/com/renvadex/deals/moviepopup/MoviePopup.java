/*
 * Shows a product's video in a full-screen popup. show parses the product JSON into a
 * MovieComponent and lets VideoUtil pick the stream URL. It then either passes the fields to a
 * MoviePopup DialogFragment through setInfo, whose onCreateView calls createView, or, for an
 * activity that is not a FragmentActivity, builds a plain Dialog around createView directly.
 * createView fills the texts, sizes the player through byOrientation and starts playback, and
 * onConfigurationChanged calls byOrientation again on the stored root view.
 */
package com.renvadex.deals.moviepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.data.PreloadData;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.volley.VolleyInstance;
import com.braterex.video11st.lite.view.TextureMovieView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.NumberFormatUtil;
import skt.tmall.mobile.util.URLUtil;

public class MoviePopup extends DialogFragment {
	/**
	 * When false, onCreateView passes a null detail listener, so a tap on the product area does
	 * nothing.
	 */
	private boolean onClickDetailMode = true;
	
	public void setOnClickDetailMode(boolean mode) {
		this.onClickDetailMode = mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme);
	}

	String productNo;
	String imgPath;
	String smallImgPath;
	String title;
	String price;
	String original_price;
	String moviePath;
	int playTime;
	String sold_count;
	String viewCount;
	boolean soldOut;
	/**
	 * Stores the values that onCreateView later hands to createView, so it must be called before
	 * the fragment creates its view.
	 */
	public void setInfo(String productNo, String imgPath, String smallImgPath,
			String title, String price, String original_price,
			String moviePath, String sold_count, String viewCount,
			int playTime, boolean soldout) {
		this.productNo = productNo;
		this.imgPath = imgPath;
		this.smallImgPath = smallImgPath;
		this.title = title;
		this.price = price;
		this.original_price = original_price;
		this.moviePath = moviePath;
		this.sold_count = sold_count;
		this.viewCount = viewCount;
		this.playTime = playTime;
		this.soldOut = soldout;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the dialog exists; the transparent background and MATCH_PARENT size let the
		// layout cover the whole window.
		final Window window = getDialog().getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Builds the popup view for both display paths. The close and detail actions come from the
	 * caller, so this method decides no navigation itself.
	 */
	public static View createView(final Activity activity, LayoutInflater inflater, String productNo, 
			final String imgPath, String smallImgPath, 
			String title, String price, 
			String original_price, final String movieUrl, 
			String sold_count, String viewCount,
			int playTime,
			View.OnClickListener onClickClose, View.OnClickListener detailClick,
			boolean isSoldOut){
		final View r = inflater.inflate(R.layout.layout_movie_popup, null);
		final TextureMovieView tmv = (TextureMovieView) r.findViewById(R.id.tmv);
		TextView tv_title = (TextView)r.findViewById(R.id.title);
		TextView tv_price = (TextView)r.findViewById(R.id.price);
		TextView tv_original_price = (TextView)r.findViewById(R.id.original_price);
		TextView tv_sold_out = (TextView)r.findViewById(R.id.sold_count);
		// Portrait means the reported width is smaller than the height in pixels, so equal sides
		// count as landscape.
		boolean isPortrait = (ScreenInfo.getInstance().getScreenWidth() < 
				ScreenInfo.getInstance().getHeightPx())?true:false;

		byOrientation(activity, r,isPortrait);
		tmv.setViewCount(viewCount);
		tmv.setPlayTime(playTime);
		

		NetworkImageView img_small = (NetworkImageView)r.findViewById(R.id.img_small);
		img_small.setImageUrl(smallImgPath, VolleyInstance.getInstance().getImageLoader());

		tv_title.setText(title);
		tv_price.setText(getMoneyFormat(price));
		tv_original_price.setText(getMoneyFormat(original_price)+"원");
		
		View soldOutView = r.findViewById(R.id.sold_out);
		if (isSoldOut) {
			soldOutView.setVisibility(View.VISIBLE);
		} else {
			soldOutView.setVisibility(View.GONE);
		}
		
		// A null, empty or "0" count leaves the label blank. Otherwise the count gets commas and a
		// suffix, so "12345" is shown as 12,345 followed by the suffix.
		if(sold_count==null || sold_count.equals("") || sold_count.equals("0")) {
			tv_sold_out.setText("");
		} else {
			tv_sold_out.setText(NumberFormatUtil.addCommas(sold_count)+"개 구매");
		}
		
		tmv.showThumbnail(imgPath);
		// Pause, resume, restart or go full screen depending on the player's current status
		tmv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextureMovieView tmv = (TextureMovieView)v;
				// Any status other than 5, 1, 2, 8 or 9 ignores the tap; statuses 2 and 8 call
				// showMovie with the same movieUrl as the automatic start below.
				if(tmv.getStatus() == 5){
					tmv.pauseMovie();
				}else if(tmv.getStatus() == 1){
					tmv.resumeMovie();
				}else if(tmv.getStatus() == 2 || 
						tmv.getStatus() == 8){
					tmv.showMovie(movieUrl);
				}else if(tmv.getStatus() == 9){
					tmv.playFullMode();
				}
			}
		});

		View close = r.findViewById(R.id.close);
		close.setOnClickListener(onClickClose);
		// Starts playback by itself 300 ms after the view is built, so the user does not have to
		// tap the player.
		tmv.postDelayed(new Runnable() {

			@Override
			public void run() {
				tmv.showMovie(movieUrl);
				
			}
		}, 300);
		
		// A sold-out product gets no listener on the click area, so a tap there cannot open the
		// detail page.
		if (!isSoldOut) {
			View clickArea = r.findViewById(R.id.clickArea);
			clickArea.setOnClickListener(detailClick);
		}

		return r;
	}

	/**
	 * Sizes the player to a 4:3 box based on the screen's shorter side and shows the close button
	 * only in portrait; createView calls it once, and onConfigurationChanged calls it again on
	 * each orientation change.
	 */
	public static void byOrientation(Activity activity, View root, boolean isPortrait) {
		if(isPortrait){
			TextureMovieView tmv = (TextureMovieView) root.findViewById(R.id.tmv);
			// Portrait: 11dp margin on each side and a 4:3 box. With a 1080 px short side at
			// density 3.0, the margin is 33 px, giving 1014 x 760. The short side is used, so the
			// result does not depend on which way ScreenInfo reports.
			int dp11px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, activity.getResources().getDisplayMetrics());
			int width = Math.min(ScreenInfo.getInstance().getScreenWidth(), ScreenInfo.getInstance().getHeightPx());
			tmv.getLayoutParams().width = width - (dp11px * 2);
			tmv.getLayoutParams().height = (int) ((width - (dp11px * 2)) * 0.75f);
			root.findViewById(R.id.close).setVisibility(View.VISIBLE);
		}else{
			// Landscape leaves 44dp on each side: with a 1080 px short side at density 3.0 that is
			// 132 px per side, giving a box of 816 x 612, and the close button is hidden.
			TextureMovieView tmv = (TextureMovieView) root.findViewById(R.id.tmv);
			int dp11px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, activity.getResources().getDisplayMetrics());
			int width = Math.min(ScreenInfo.getInstance().getScreenWidth(), ScreenInfo.getInstance().getHeightPx());
			tmv.getLayoutParams().width = width - (dp11px * 8);
			tmv.getLayoutParams().height = (int) (tmv.getLayoutParams().width * 0.75f);
			root.findViewById(R.id.close).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The view returned by onCreateView, kept so that onConfigurationChanged can resize it.
	 */
	View root;
	/**
	 * Only ORIENTATION_PORTRAIT selects the portrait sizes; every other value, undefined included,
	 * gets the landscape sizes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			byOrientation(getActivity(), root,true);
		}else{
			byOrientation(getActivity(), root,false);
		}
		
	}
	
	/**
	 * Closes the popup when the host pauses, so the popup is not shown again when the user
	 * returns.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(getDialog()!=null && getDialog().isShowing()){
			getDialog().dismiss();
		}
	}
	/**
	 * Builds the fragment's view from the fields stored by setInfo. The close listener and, in
	 * detail mode, the detail listener both dismiss this fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View.OnClickListener detailClick = null;
		if (onClickDetailMode) {
			detailClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = PreloadData.getInstance().getUrl("product");
					// The {{prdNo}} placeholder in the product URL template becomes the product
					// number, and hybrid parameters are added before HbComponentManager loads the
					// URL.
					url = url.replaceAll("\\{\\{prdNo\\}\\}", productNo);
					url = URLUtil.addHybridParameters(
							getActivity().getApplicationContext(), url);
					HbComponentManager.getInstance().loadUrl(url);
					MoviePopup.this.dismiss();
				}
			};
		}
		
		root = MoviePopup.createView(getActivity(), inflater, productNo, imgPath, smallImgPath, title, price, original_price, moviePath, sold_count, viewCount, playTime,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MoviePopup.this.dismiss();
					}
				}, 
				detailClick, 
				soldOut);
		
		return root;
	}

	/**
	 * The JSON must hold a movie object that contains aMovies and iMovies objects and a numeric
	 * movieRunningTime; otherwise this method throws before any popup is shown.
	 */
	public static void show(final Activity activity,
			JSONObject o, boolean isOnClickDetailMode) {
		MovieComponent mc = new MovieComponent();
		JSONObject movie = o.optJSONObject("movie");
		mc.setMoviePlayCnt(String.valueOf(movie.optInt("moviePlayCnt")));
		mc.setMovieNo(movie.optString("movieNo"));
		
		mc.setMovieImgUrl(movie.optString("movieImgUrl"));
		mc.setMovieRunningTime(Integer.parseInt(movie.optString("movieRunningTime")));
		JSONObject amovie = movie.optJSONObject("aMovies");
		// Each map is set on mc before it is filled; because the same map object is stored, the
		// later puts are visible through mc.
		Map<String, String> aMovies = new HashMap<String, String>();
		mc.setaMovies(aMovies);
		Iterator<String> ii = amovie.keys();
		while(ii.hasNext()){
			String k = ii.next();
			String value = amovie.optString(k);
			aMovies.put(k, value);
		}
		
		JSONObject imovie = movie.optJSONObject("iMovies");
		Map<String, String> iMovies = new HashMap<String, String>();
		mc.setiMovies(iMovies);
		ii = imovie.keys();
		while(ii.hasNext()){
			String k = ii.next();
			String value = imovie.optString(k);
			iMovies.put(k, value);
		}
		
		// A FragmentActivity host gets a DialogFragment managed by its fragment manager; any other
		// activity gets a plain Dialog built here.
		if(activity instanceof FragmentActivity){
			MoviePopup popup = new MoviePopup();
			popup.setShowsDialog(true);
			popup.setOnClickDetailMode(isOnClickDetailMode);
			
			// This path passes the image URLs through createImgUrlLarge and createImgUrlSmall,
			// whereas the plain Dialog path passes the raw JSON values. The product counts as sold
			// out only for the exact string "Y".
			popup.setInfo(o.optString("prdNo"),
					PreloadData.getInstance().createImgUrlLarge(mc.getMovieImgUrl()),
					PreloadData.getInstance().createImgUrlSmall(o.optString("imgUrl")),
					o.optString("prdNm"),
					o.optString("finalDscPrc"),
					o.optString("selPrc"), VideoUtil.getProperUrl(mc), 
					o.optString("selQty"), mc==null?"0":mc.getMoviePlayCnt(), mc==null?0:mc.getMovieRunningTime(),
					"Y".equals(o.optString("soldout")));
			
			popup.show(((FragmentActivity)activity).getSupportFragmentManager(), "dialog");
		}else{
			Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			final String prdNo = o.optString("prdNo");
			final Dialog d = dialog;
			View v = MoviePopup.createView(activity, LayoutInflater.from(activity), 
					prdNo,
					mc.getMovieImgUrl(),
					o.optString("imgUrl"),
					o.optString("prdNm"),
					o.optString("finalDscPrc"),
					o.optString("selPrc"), VideoUtil.getProperUrl(mc), 
					o.optString("selQty"), mc==null?"0":mc.getMoviePlayCnt(), mc==null?0:mc.getMovieRunningTime(),
					
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							d.dismiss();
						}
					},
					new View.OnClickListener() {
						
						// Opens the detail page the same way as the fragment's detail listener,
						// but dismisses dialog d and uses this activity's application context.
						@Override
						public void onClick(View v) {
							String url = PreloadData.getInstance().getUrl("product");
							url = url.replaceAll("\\{\\{prdNo\\}\\}", prdNo);
							url = URLUtil.addHybridParameters(activity.getApplicationContext(), url);
							HbComponentManager.getInstance().loadUrl(url);
							d.dismiss();
						}
					},
					"Y".equals(o.optString("soldout")));
			
			dialog.setContentView(v);
			dialog.show();
		}
	}
	
	// 숫자 앞에 3자리마다 ',' 생성
	public static String getMoneyFormat(String money)// 가격 콤마 표시해주는 함수
			{
		// Null gives an empty string, and an empty input also comes back empty because the loop
		// never runs.
		if (money == null)
			return "";

		StringBuffer sb = new StringBuffer(money);

		StringBuffer rsb = new StringBuffer();

		sb = sb.reverse();

		// The loop walks the reversed text and adds a comma before every third character after the
		// first: "1234567" reverses to "7654321", becomes "765,432,1", and reversing that gives
		// "1,234,567".
		for (int i = 0; i < money.length(); i++) {
			int p = i % 3;
			if (i > 0 && p == 0)
				rsb.append(",");
			rsb.append(sb.substring(i, i + 1));
		}

		return rsb.reverse().toString();

	}
}

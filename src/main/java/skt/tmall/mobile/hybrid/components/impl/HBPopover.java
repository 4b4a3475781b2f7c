package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;
import com.renvadex.review.photo.HBImageUtil;
import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import skt.tmall.mobile.manager.HBSchemeManager;
import skt.tmall.mobile.manager.SImageDownloadManager;
import skt.tmall.mobile.manager.SPopoverManager;
import skt.tmall.mobile.util.Trace;

/**
 * Popover 컴포넌트 클래스
 */
public class HBPopover extends HBComponent{
	public static final String TAG = "11st-HBPopover";
	private Activity activity = null;
	private ViewGroup viewGroup= null;
	private View sender= null; 	
	private LinearLayout body = null;
	private View pointer = null;

	private HBPopoverData mPopoverData = null;
	
	public static final String indentifier = "popover";
	
	/**
	 * Maximum number of menu rows per column in landscape.
	 */
	public static final int LANDSCAPE_DEFAULT_ROWS	= 3; // 가로 화면에서 한 열에 표시되는 행 갯수
	/**
	 * In landscape, item counts up to this value still use the single-column portrait layout.
	 */
	public static final int LANDSCAPE_MAX_ROWS 		= 5; // 가로 화면에서 이 갯수 이하이면 세로로만 표시한다
	/**
	 * HBPopover 생성자
	 */
	public HBPopover(Activity activity, JSONObject json) { 
		super(activity, json);
		
		if(mPopoverData == null)
			mPopoverData = new HBPopoverData();
		
		this.activity = activity;
		
		// parsePopoverJSON dereferences json without a null check, so it is only called when json
		// is non-null.
		if (json != null) {
			setData(activity, json);
		}
	}
	
	public HBPopover(Activity activity) {
		this(activity, null);
		if(mPopoverData == null) 
			mPopoverData = new HBPopoverData(); 
	}
	
	@Override
	public void setData(Activity activity, JSONObject json) {
		super.setData(activity, json);
		this.activity = activity;
		
		parsePopoverJSON(json); 
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public View getView() {
		return this.viewGroup;
	}
	
	@Override
	public Activity getActivity() {
		return this.activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public View getSender() {
		return this.sender;
	}
	
	public void setSender(View sender) {
		this.sender = sender;
	}

	public LinearLayout getBody() {
		return this.body;
	}
	
	public void setBody(LinearLayout body) {
		this.body = body;
	}
	
	public View getPointer() {
		return this.pointer;
	}
	
	public void setPointer(View pointer) {
		this.pointer = pointer;
	}
	
	public ViewGroup getViewGroup() {
		return this.viewGroup;
	}
	
	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}
	
	public ViewGroup getContentView(Activity activity) {
		ViewGroup contentView = (ViewGroup)activity.findViewById(R.id.contents);
		return contentView;
	}
	
	@Override
	public void createView(Activity activity) {
		// POPOVER 영역의 레이아웃을 생성한다.
		ViewGroup layout = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.popover_layout, null);
		// The container stays hidden until resizePopover has positioned it, so it never appears at
		// an unplaced location.
		layout.setVisibility(View.INVISIBLE); 
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SPopoverManager.getInstance().clearPopover();
				sender.setSelected(false);
			}
		});
		
		setViewGroup(layout);
		// POPOVER 영역 세팅 (body, pointer 영역으로 만들어진다.)
		setBody((LinearLayout)layout.findViewById(R.id.popover_body));
		setPointer(layout.findViewById(R.id.popover_pointer));
		// POPOVER 영역에 표시될 메뉴를 body 영역에 표시한다.
		createItemsView();

		sender.setSelected(true);
		
		ViewGroup contentView = getContentView(activity);
		// The content view must contain R.id.contents. Otherwise contentView is null and addView
		// throws.
		contentView.addView(viewGroup);
	}
	
	@Override
	public void resizeComponent(Activity activity) {
		super.resizeComponent(activity);
		
		// body 영역에 메뉴가 생성되면서 body 영역의 넓이와 위치가 변경되었기 때문에 다시 화면 위치를 지정한다.
		ViewTreeObserver viewTreeObserver = this.sender.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(this.onLayoutListener);
		}
	}
	
	ViewTreeObserver.OnGlobalLayoutListener onLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// The listener removes itself on its first callback, so each resizeComponent call
			// triggers exactly one rebuild. If it stayed registered, the relayout caused by
			// createItemsView would fire it again on every layout pass.
			getSender().getViewTreeObserver().removeGlobalOnLayoutListener(onLayoutListener);
			createItemsView();
		}
	};
	
	private void createItemsView() {
		// POPOVER 데이터가 있을 때만 메뉴를 생성한다.
		if (mPopoverData != null) {
			// POPOVER 사이즈를 변경시키는 것을 숨기기 위해서 표시되었어도, 숨기고 메뉴 표시가 끝나면 화면에 표시한다.
			body.setVisibility(View.INVISIBLE);
			// 화면의 가로 여부에 따라 POPOVER 레이아웃을 다르게 표시한다.
			if (HBLayoutUtil.isLandscape(this.activity)) {
				makeLandscapeBody();
			} else { 
				makePortraitBody();
			}
			
			final Activity targetActivity = this.activity;
			// 해당 메뉴가 화면에 표시되면 POPOVER 영역의 화면 위치와 사이즈를 조정한다.
			body.post(new Runnable() {
				@Override
				public void run() {
					resizePopover(targetActivity);
					getBody().setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * popover 를 세로로 표시할 경우 생성한다.
	 */
	void makePortraitBody() {
		// 화면전환이 되었어도, 기존 popover 를 다시 그려야하기 때문에 기존에 표시 상태에 따라서 크기를 조정한다.
		LinearLayout viewBody = this.body;
		viewBody.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		viewBody.removeAllViews();
		viewBody.setOrientation(LinearLayout.VERTICAL);
		// One LayoutParams instance is shared by every separator. The separator height is the
		// configured line size.
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mPopoverData.getLineSeperatorSize());
		int lineColor = parseColor(mPopoverData.getLineSeperatorColor());
		// 메뉴를 popover 사이즈 자동조정이 가능하도록 세로로 표시한다.
		List<HBPopoverItemData> datas = mPopoverData.getListItemData();
		int dataCount = datas.size();
		for (int i = 0; i < dataCount; i++) {
			HBPopoverItemData data = datas.get(i);
			if(data == null)
				continue;
			
			// 메뉴와 메뉴사이를 구분하는 선을 만든다.
			if (i > 0) {
				ImageView ivSeperator = new ImageView(activity);
				ivSeperator.setLayoutParams(lpLine);
				ivSeperator.setBackgroundColor(lineColor);
				viewBody.addView(ivSeperator);
			}
			
			// The access log code is built from the item's list position, including skipped null
			// entries. Index 0 gives "UMA0501" and index 11 gives "UMA0512".
			LinearLayout viewItem = makeItemView(data, String.format("UMA05%02d", i+1));
			viewBody.addView(viewItem);
		}
	}
	
	/**
	 * popover 를 가로로 표시할 경우 생성한다.
	 */
	void makeLandscapeBody() {
		// 화면 방향에 따라서 popover 레이아웃이 변경되기 때문에 기존 popover 가 있으면, 가로형태이든 세로형태든 기존 내용을 삭제한다.
		List<HBPopoverItemData> datas = mPopoverData.getListItemData();
		int dataCount = datas.size();
		// With up to five items the landscape layout falls back to a single vertical list. Above
		// five, items fill columns of three. For example, seven items make columns 1–3, 4–6 and 7,
		// with two vertical separators between them.
		if (dataCount <= LANDSCAPE_MAX_ROWS) {
			// LANDSCAPE_MAX_ROWS 에 정의 된 라인수 이하이면, 가로로 popover 를 구성하지 않는다.
			makePortraitBody();
		} else {
			LinearLayout viewBody = this.body;
			viewBody.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			viewBody.removeAllViews();
			viewBody.setOrientation(LinearLayout.HORIZONTAL);

			// 메뉴를 popover 사이즈 자동조정이 가능하도록 가로, 세로로 표시하는 layout 을 만들어낸다. 
			LinearLayout layoutColumn = null;
			LinearLayout.LayoutParams lpColumnLine = new LinearLayout.LayoutParams(mPopoverData.getLineSeperatorSize(), LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams lpRowLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mPopoverData.getLineSeperatorSize());
			
			int lineColor = parseColor(mPopoverData.getLineSeperatorColor());
			// 메뉴를 popover 사이즈 자동조정이 가능하도록 가로로 표시한다
			for (int i = 0; i < dataCount; i++) {
				HBPopoverItemData data = datas.get(i);
				if(data == null)
					continue;

				if (i % LANDSCAPE_DEFAULT_ROWS == 0) {
					// 열과 열 사이를 구분하는 선을 만든다.
					if (i > 0) {
						ImageView ivSepColumn = new ImageView(activity);
						ivSepColumn.setLayoutParams(lpColumnLine);
						ivSepColumn.setBackgroundColor(lineColor);
						viewBody.addView(ivSepColumn);
					}

					// 메뉴를 popover 사이즈 자동조정이 가능하도록 세로로 표시하는 layout 을 만들어낸다.
					layoutColumn = new LinearLayout(activity);
					layoutColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					layoutColumn.setOrientation(LinearLayout.VERTICAL);
					String bgColor = mPopoverData.getBackgroundNorColor();
					if(bgColor != null)
						layoutColumn.setBackgroundColor(parseColor(bgColor));
					viewBody.addView(layoutColumn);

				} else {
					// 메뉴와 메뉴사이를 구분하는 선을 만든다.
					ImageView ivSeperator = new ImageView(activity);
					ivSeperator.setLayoutParams(lpRowLine);
					ivSeperator.setBackgroundColor(lineColor);
					layoutColumn.addView(ivSeperator);
				}

				LinearLayout viewItem = makeItemView(data, String.format("UMA05%02d", i+1));
				layoutColumn.addView(viewItem);
			}
		}
	}
	
	/**
	 * 메뉴를 생성한다.
	 * @param data 각 메뉴의 데이터가 들어 있다.
	 * @param accessLogCode 메뉴 클릭 시 남길 ACT 로그 코드
	 * @return 생성된 메뉴 뷰
	 */
	LinearLayout makeItemView(HBPopoverItemData data, String accessLogCode) {
		// 메뉴의 레이아웃을 둘러싸는 view 는 LinearLayout 을 쓴다.
		LinearLayout viewItem = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPopoverData.getItemSizeWidth(), mPopoverData.getItemSizeHeight());
		viewItem.setLayoutParams(layoutParams);
		viewItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		viewItem.setOrientation(LinearLayout.HORIZONTAL);
		viewItem.setClickable(true);
		viewItem.setFocusable(true);
		
		/**
		 * 메뉴의 각 상태를 등록해서 해당 주어진 상태마다 다른 drawable 을 지정할 수 있도록 한다.
		 * 기본, 활성화, 선택됨, 선택 안됨 상태에 따라 다른 drawable 을 지정할 수 있다.
		 */
		StateListDrawable bgDrawable =
				HBImageUtil.getStateListDrawableWithColor(
						mPopoverData.getBackgroundNorColor(),
						mPopoverData.getBackgroundHighColor(),
						mPopoverData.getBackgroundSelColor(),
						mPopoverData.getBackgroundNorColor());
		
		HBImageUtil.setBackground(viewItem, bgDrawable);
		
		HBIconData iconData = data.getIcon();
		if (iconData != null) { 
			ImageView ivIcon = new ImageView(activity);
			LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(iconData.getWidth(), iconData.getHeight());
			lpIcon.setMargins(iconData.getPaddingLeft(), 0, iconData.getPaddingRight(), 0);
			ivIcon.setLayoutParams(lpIcon);
			ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			int resId = getLocalResourceId(iconData.getNormalImg());
			// A non-negative id from getLocalResourceId is used as a bundled resource. Otherwise
			// the same string is handed to the download manager as a remote image.
			if (resId >= 0) { // 로컬 이미지 사용
				ivIcon.setImageResource(resId);
			} else { // 원격 이미지 사용
				SImageDownloadManager.getInstance().setImageBitmap(activity, iconData.getNormalImg(), ivIcon);
			}

			viewItem.addView(ivIcon);
		}
		
		// 메뉴 항목의 텍스트를 생성한다.
		TextView tvItem = new TextView(activity);
		LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvItem.setLayoutParams(lpBtn);
		tvItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tvItem.setBackgroundColor(Color.TRANSPARENT);
		tvItem.setText(data.getText());
		// TextView.setTextSize(float) interprets the value in sp.
		tvItem.setTextSize(mPopoverData.getFontSize());
		tvItem.setSingleLine();
		tvItem.setEllipsize(TextUtils.TruncateAt.END);
		
		/**
		 * 텍스트 또한 각 상태를 등록해서 해당 주어진 상태마다 다른 색상을 지정할 수 있도록 한다.
		 * 기본, 활성화, 선택됨, 선택 안됨 상태에 따라 다른 색상을 지정할 수 있다.
		 */
		ColorStateList pColorStateList = new ColorStateList(
			new int[][] { new int[] { android.R.attr.state_selected }, new int[] { android.R.attr.state_focused },
					new int[] { android.R.attr.state_pressed }, new int[] {}
			},
			new int[] { parseColor(mPopoverData.getTextColor()), parseColor(mPopoverData.getTextColor()), 
					parseColor(mPopoverData.getTextColor()), parseColor(mPopoverData.getTextColor()) });
		
		tvItem.setTextColor(pColorStateList);
		tvItem.setTypeface(null, Typeface.BOLD);
		// The color's alpha byte is 0, so the shadow is drawn fully transparent.
		tvItem.setShadowLayer(2, 0, 2, 0x00FFFFFF);
		
		viewItem.addView(tvItem);
		
		// 각 메뉴의 버튼 동작(onClick) 이벤트를 추가한다.		
		viewItem.setTag(new MenuInfo(data.getRequest(), accessLogCode));
		viewItem.setOnClickListener(mItemClickListener);
		return viewItem;
	}
	
	/**
	 * 각 메뉴에서 발생하는 클릭이벤트에 대해서 처리하기 위한 리스너
	 */
	View.OnClickListener mItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 선택된 메뉴의 설정값(Uri 정보, ACT 로그 코드)을 가져온다.
			Object tag = v.getTag();
			// A view without a MenuInfo tag, or with a null link, is ignored.
			if(tag == null || !(tag instanceof MenuInfo) || ((MenuInfo)tag).link == null)
				return;

			MenuInfo menuInfo = (MenuInfo)tag;
			
			// POPOVER 영역을 사라지게 한 후에 스킴을 호출한다.
			SPopoverManager.getInstance().clearPopover();
			sender.setSelected(false);
			
			String request = menuInfo.link;
			HBSchemeManager.getInstance().openHybridScheme(v, request, getActivity());
			// ACT 로그가 없으면 남기지 않도록 한다.
			if (menuInfo.accessCode != null) {
				AccessLogger.getInstance().sendAccessLog(activity, menuInfo.accessCode);
			}
		}
	};

	/**
	 * 메뉴 정보를 전달해주기 위한 내부 클래스
	 */
	protected class MenuInfo {
		public String link;
		public String accessCode;
		
		public MenuInfo(String link, String accessCode) {
			this.link = link;
			this.accessCode = accessCode;
		}
	}
	
	/**
	 * 입력받은 set 파일의 색상값을 안드로이드에서 사용하는 색상 포맷으로 변경한다.
	 * @param strColor set 에 정의 된 색상값
	 * @return 안드로이드에서 사용하는 색상 포맷 값
	 */
	public int parseColor(String strColor) {		
		int color;
		// Null or empty input falls back to white, and the leading "#" is optional. For example,
		// "FF0000" becomes "#FF0000". Invalid strings make Color.parseColor throw
		// IllegalArgumentException.
		if (strColor == null || strColor.length() == 0) {
			// color 값이 없으면 기본값으로 #FFFFFF 를 넣어준다.
			color = Color.parseColor("#FFFFFF");
		} else {
			if (strColor.startsWith("#")) {
				color = Color.parseColor(strColor);
			} else {
				color = Color.parseColor("#" + strColor);
			}
		}
		
		return color;
	}
	
	/**
	 * 명세 JSON 에서 popover 를 위한 데이터를 파싱해 채운다.
	 * @param inputJson
	 */
	private void parsePopoverJSON(JSONObject inputJson) {
		try {
			// main popover global properties
			String direction = inputJson.optString("direction");
			if(direction != null)
				mPopoverData.setDirection(direction);

			// spacing, padding, textShadow, lineSeperator, background and itemSize must all be
			// present. A missing object makes optJSONObject return null, and a missing key in a
			// get* call throws. Either way the exception is caught below, values set before the
			// failure are kept, and no items are added when the failure comes before the items
			// array.
			int iSpacing_Right = inputJson.optJSONObject("spacing").optInt("right");
			int iSpacing_Top = inputJson.optJSONObject("spacing").optInt("top");
			int iSpacing_Left = inputJson.optJSONObject("spacing").optInt("left");
			int iSpacing_bottom = inputJson.optJSONObject("spacing").optInt("bottom");
			mPopoverData.setSpacing(iSpacing_Right, iSpacing_Top, iSpacing_Left, iSpacing_bottom);

			int iPadding_Right = inputJson.optJSONObject("padding").optInt("right");
			int iPadding_Top = inputJson.optJSONObject("padding").getInt("top");
			int iPadding_Left = inputJson.optJSONObject("padding").getInt("left");
			int iPadding_Bottom = inputJson.optJSONObject("padding").getInt("bottom");
			mPopoverData.setPadding(iPadding_Right, iPadding_Top, iPadding_Left, iPadding_Bottom);

			int iTextShadow_Radius = inputJson.optJSONObject("textShadow").getInt("radius");
			String strTextShadow_Color = inputJson.optJSONObject("textShadow").getString("color");
			int iTextShadow_X = inputJson.optJSONObject("textShadow").getInt("dx");
			int iTextShadow_Y =inputJson.optJSONObject("textShadow").getInt("dy");
			long iTextShadow_Opacity = inputJson.optJSONObject("textShadow").getLong("opacity");
			mPopoverData.setTextShadow(iTextShadow_Radius, iTextShadow_X, iTextShadow_Y, iTextShadow_Opacity, strTextShadow_Color);

			mPopoverData.setTextColor(inputJson.optJSONObject("textColor").optString("normal"));

			int iFontSize = inputJson.getInt("fontSize");
			mPopoverData.setFontSize(iFontSize);

			String strLineSeperator_Color = inputJson.optJSONObject("lineSeperator").getString("color");
			int iLineSeperator_Size = inputJson.optJSONObject("lineSeperator").getInt("size");
			mPopoverData.setLineSeperator(strLineSeperator_Color, iLineSeperator_Size);


			String strBackground_High = inputJson.optJSONObject("background").getString("highlighted");
			String strBackground_Select = inputJson.optJSONObject("background").getString("selected");
			String strBackground_normal = inputJson.optJSONObject("background").getString("normal");
			mPopoverData.setBackground(strBackground_High, strBackground_Select, strBackground_normal);

			int iItemSize_Width =  inputJson.optJSONObject("itemSize").getInt("width");
			int iItemSize_Height =  inputJson.optJSONObject("itemSize").getInt("height");
			mPopoverData.setItemSize(iItemSize_Width, iItemSize_Height);

			//UI 구성에 필요한 형식으로 생성될 HBPopoverItemData 구성
			JSONArray jsonItems = inputJson.getJSONArray("items");
			for (int i = 0; i < jsonItems.length(); i++) {
				HBPopoverItemData itemData = new HBPopoverItemData();
				JSONObject joItem = jsonItems.getJSONObject(i);

				itemData.setRequest(joItem.optString("request"));
				itemData.setText(joItem.optString("text"));

				//HBPopoverItemData 내부 member : HBIconData 설정
				JSONObject joIcon = joItem.optJSONObject("icon");

				if(joIcon != null){
					HBIconData iconData = new HBIconData();
					int iItemWidth = joIcon.optInt("width");
					int iItmeHeight =  joIcon.optInt("height");
					int iItemPaddingRight =  joIcon.optInt("rightPadding");
					int iItemPaddingLeft =  joIcon.optInt("leftPadding");
					String strAlign = joIcon.optString("align");
					String strNormalImg = joIcon.optString("normal");

					iconData.setWidth(iItemWidth);
					iconData.setHeight(iItmeHeight);
					iconData.setPaddingRight(iItemPaddingRight);
					iconData.setPaddingLeft(iItemPaddingLeft);
					iconData.setAlign(strAlign);
					iconData.setNormalImg(strNormalImg);

					//HBPopoverItemData 내부 member : HBIconData 설정
					itemData.setIcon(iconData);
				}
				mPopoverData.addItemData(itemData);
			}

		} catch (Exception e) {
			//Popover를 생성할 수 없음
			Trace.e(TAG, "Fail to parsePopoverJson.", e);
		}
	}
	
	
	
    /**
     * 주어진 상태로 POPOVER 넓이를 조정한다.
     * @param activity
     */
    protected void resizePopover(Activity activity) {
    	Trace.e(TAG, "resizePopover");
    	try {
			boolean isDirectionDown = HBPopoverData.DIRECTION_DOWN.equals(mPopoverData.getDirection());
    		// POPOVER 항목를 포함하고 있는 레이아웃의 넓이를 구한다.
    		ViewGroup contentView = getContentView(activity);
			// 메뉴를 가로로 나열할 경우 메뉴 갯수에 따라 화면전체 width 를 벗어날 수 있기 때문에
			// 화면 전체 width 값을 넘어서지 않도록 계산해서 처리한다.
    		int rootWidth = contentView.getMeasuredWidth();
    		// popover 위치 및 크기 조절을 위한 기본 뷰 크기값을 구해놓는다.
    		int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
    		// sender 의 화면 위치로 중심 좌표를 구한다.
    		int[] location = new int[2];
    		sender.getLocationOnScreen(location);
    		int senderCenter = location[0] + (sender.getMeasuredWidth() / 2);
    		// popover 렌더링 영역을 확인한다.
    		Rect rectRoot = new Rect();
    		contentView.getGlobalVisibleRect(rectRoot);
    		Rect rectSender = new Rect();
    		sender.getGlobalVisibleRect(rectSender);
    		// pointer 영역에 대한 레이아웃을 조정한다.
    		RelativeLayout.LayoutParams lpPoint = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int pointerWidth = pointer.getMeasuredWidth();
			// marginLeft is still 0 at this point, so this is senderCenter minus half the pointer
			// width. For example, a sender at x=600 with width 80 gives a center of 640, and a
			// 30px pointer then gets a left margin of 625.
			marginLeft = Math.abs(senderCenter - marginLeft) - (pointerWidth/2);
			if (isDirectionDown) { // 아래로 펼쳐지면서, arrow 가 위쪽을 가리켜야하는 경우, 출력할 메뉴 position 계산(상단)
				pointer.setBackgroundResource(R.drawable.popover_arrow_up);
				lpPoint.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The pointer's top edge sits just below the sender, measured from the content
				// view's top. For example, sender bottom 300, root top 100 and spacing 8 give 208.
				marginTop = rectSender.bottom - rectRoot.top + mPopoverData.getSpacingTop();
			} else { // 위로 펼쳐지면서, arrow 가 아래쪽을 가리켜야하는 경우, 출력할 메뉴 position 계산(하단)
				pointer.setBackgroundResource(R.drawable.popover_arrow_down);
				lpPoint.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				marginBottom = rectRoot.bottom - rectSender.top + mPopoverData.getSpacingBottom();
			}

			// 루트 view 에서 어느 정도 간격을 두고 구성될 것인지 여부를 결정한다.
			lpPoint.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			pointer.setLayoutParams(lpPoint);
    		// 메뉴를 포함하고 있는 영역의 레이아웃을 조정한다.
			RelativeLayout.LayoutParams lpBody = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int bodyWidth = body.getMeasuredWidth();
			// 메뉴가 가운데 정렬되도록 이동되어야 하는 값을 구한다.
			marginLeft = mPopoverData.getSpacingLeft();
			int bodyWidthHalf = bodyWidth / 2;
			// The body is centered on the sender, then clamped to the right edge, then to
			// spacingLeft, then to 0. The left clamps win when the body is wider than the screen.
			// For example, rootWidth 1080, bodyWidth 400, senderCenter 1000 and spacingRight 10
			// give 800, which the right clamp cuts to 670.
			if (senderCenter > bodyWidthHalf){
				marginLeft = senderCenter - bodyWidthHalf;
			}
			// 해당 메뉴가 화면의 right 끝(right margin 가진상태에서)에 걸칠 경우
			if (marginLeft + bodyWidth + mPopoverData.getSpacingRight() > rootWidth) {
				marginLeft = rootWidth - bodyWidth - mPopoverData.getSpacingRight();
			}
			//해당 메뉴가 화면의 left 끝(left margin 가진상태에서 벗어났을 경우
			if (marginLeft < mPopoverData.getSpacingLeft()) {
				marginLeft = mPopoverData.getSpacingLeft();
			}
			if (marginLeft < 0)
				marginLeft = 0;
			marginRight = mPopoverData.getSpacingRight();
			// Vertical placement comes only from the BELOW/ABOVE rule against the pointer, so the
			// body's top and bottom margins are cleared.
			marginTop = marginBottom = 0;

			// 화살표 영역을 기준으로 메뉴가 생성되기 때문에 무조건 pointer 영역 기준으로 붙어야한다.
			if (isDirectionDown) 
				lpBody.addRule(RelativeLayout.BELOW, R.id.popover_pointer);
			else
				lpBody.addRule(RelativeLayout.ABOVE, R.id.popover_pointer);
			// 루트 view 에서 어느 정도 간격을 두고 구성될 것인지 여부를 결정한다.
			lpBody.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			body.setLayoutParams(lpBody);
			viewGroup.setVisibility(View.VISIBLE);
			//레이아웃 사이즈가 변경되었으므로 컴포넌트를 다시 그린다.
			viewGroup.invalidate();
    	} catch (Exception e) {
    		Trace.e(TAG, "Fail to resizePopover. " + e.getMessage(), e);
    	}
    }
}

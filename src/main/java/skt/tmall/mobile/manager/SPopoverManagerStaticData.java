/*
 * Builds the three fixed popover templates as new JSONObject trees that
 * SPopoverManager.getStaticJsonData hands out by name ("popoverMain", "popoverSub",
 * "popoverCapture") and that addPopover then passes to the HBPopover constructor. Each builder
 * runs every dimension through getDpFromPixcel with the caller's Activity, so the pixel sizes
 * stored depend on that Activity's display density at call time. All three trees share one key
 * layout: itemSize, textColor, an items array of icon/text/request objects, textShadow,
 * background, spacing, fontSize, padding and lineSeperator. Nothing is cached; each call allocates
 * fresh objects, so a caller may modify a result without affecting later calls.
 */
package skt.tmall.mobile.manager;

import android.app.Activity;
import android.util.TypedValue;

import com.renvadex.R;
import com.renvadex.data.PreloadData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 팝오버의 템플릿 정보를 가진 JSONObject를 생성하는 클래스
 *
 */
public class SPopoverManagerStaticData {
	
	/**
	 * dp 값을 pixcel 값으로 변환한 후에 String으로 반환
	 * @param activity Activity 객체
	 * @param dpValue dp 값
	 * @return pixcel 값으로 변환시킨 값을 String으로 반환
	 */
	public static String getDpFromPixcel(Activity activity, int dpValue) {
		
		// Scales the dp count by the display density and truncates toward zero through the int
		// cast, so fractions are dropped rather than rounded; at density 1.5, 25 dp gives 37.5 and
		// becomes 37, while at density 2.0, 45 dp gives exactly 90. Zero stays 0 at any density.
		// The Activity must be non-null because its resources supply the display metrics.
		int pixcel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, activity.getResources().getDisplayMetrics());
		
		// Returned as a String because every size in the templates is stored as text rather than
		// as a number.
		return String.valueOf(pixcel);
	}
	
	/**
	 * 팝오버 메인을 구성하기 위한 "템플릿 데이터" JSONObject를 생성하여 반환
	 * @param activity Activity 객체
	 * @return 팝오버 메인을 구성할 템플릿 데이터를 가진 JSON 객체
	 * @throws Exception
	 */
	public static JSONObject getJsonPopoverMain(Activity activity) throws Exception {
		// Main template: taller 45 dp rows, five items, and the only template with 10 dp side
		// spacing; its redirect targets are literal strings rather than values looked up at run
		// time.
		JSONObject jsonPopoverMain = new JSONObject();

		JSONObject jsonItemSize = new JSONObject(); // itemSize
		// Row size is 45 by 126 dp; at density 2.0 these are stored as "90" and "252".
		jsonItemSize.put("height", getDpFromPixcel(activity, 45));
		jsonItemSize.put("width", getDpFromPixcel(activity, 126));
		jsonPopoverMain.put("itemSize", jsonItemSize);

		JSONObject jsonTextColor = new JSONObject(); // textColor
		jsonTextColor.put("normal", "484E59");
		jsonPopoverMain.put("textColor", jsonTextColor);

		// JSONArray.put appends, so the order of the put calls below is the order of the items in
		// the array.
		JSONArray jsonItems = new JSONArray(); // items
		JSONObject jsonItems0 = new JSONObject();

		JSONObject jsonIcon = new JSONObject(); // items - icon
		// Icon geometry is the same for every item in every template: 5 dp left padding, 10 dp
		// right padding and a 25 by 25 dp box aligned left.
		jsonIcon.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon.put("height", getDpFromPixcel(activity, 25));
		jsonIcon.put("rightPadding", getDpFromPixcel(activity, 10));
		// The icon's normal entry is an int drawable resource id, whereas the color entries
		// elsewhere are hex strings.
		jsonIcon.put("normal", R.drawable.icon_popover_back);
		jsonIcon.put("align", "left");
		jsonIcon.put("width", getDpFromPixcel(activity, 25));
		jsonItems0.put("icon", jsonIcon);

		// Each item object gets the same three keys, icon, text and request, as the items in the
		// other two templates.
		jsonItems0.put("text", "이전 페이지"); // items - text
		jsonItems0.put("request", "app://changeBrowser/-1"); // items - request
		jsonItems.put(jsonItems0);

		JSONObject jsonItems1 = new JSONObject();

		JSONObject jsonIcon1 = new JSONObject(); // items - icon
		jsonIcon1.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon1.put("height", getDpFromPixcel(activity, 25));
		jsonIcon1.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon1.put("normal", R.drawable.icon_popover_refresh);
		jsonIcon1.put("align", "left");
		jsonIcon1.put("width", getDpFromPixcel(activity, 25));
		jsonItems1.put("icon", jsonIcon1);

		jsonItems1.put("text", "새로고침"); // items - text
		jsonItems1.put("request", "app://browser/refresh"); // items - request
		jsonItems.put(jsonItems1);

		JSONObject jsonItems3 = new JSONObject();

		JSONObject jsonIcon2 = new JSONObject(); // items - icon
		jsonIcon2.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon2.put("height", getDpFromPixcel(activity, 25));
		jsonIcon2.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon2.put("normal", R.drawable.icon_popover_03);
		jsonIcon2.put("align", "left");
		jsonIcon2.put("width", getDpFromPixcel(activity, 25));
		jsonItems3.put("icon", jsonIcon2);

		jsonItems3.put("text", "최근본 상품"); // items - text
		// Unlike the sub template, this redirect target is a fixed literal, so it does not change
		// with data loaded at run time.
		jsonItems3.put("request", "app://redirect/http://m.shop.example/MW/MyPage/todayProductList.tmall"); // items -
																										  // request
		jsonItems.put(jsonItems3);

		JSONObject jsonItems4 = new JSONObject();

		JSONObject jsonIcon3 = new JSONObject(); // items - icon
		jsonIcon3.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon3.put("height", getDpFromPixcel(activity, 25));
		jsonIcon3.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon3.put("normal", R.drawable.icon_popover_04);
		jsonIcon3.put("align", "left");
		jsonIcon3.put("width", getDpFromPixcel(activity, 25));
		jsonItems4.put("icon", jsonIcon3);

		jsonItems4.put("text", "좋아요"); // items - text
		jsonItems4.put("request", "app://redirect/http://m.shop.example/MW/MyPage/interestList.tmall"); // items -
																										// request
		jsonItems.put(jsonItems4);

		JSONObject jsonItems5 = new JSONObject();

		JSONObject jsonIcon4 = new JSONObject(); // items - icon
		jsonIcon4.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon4.put("height", getDpFromPixcel(activity, 25));
		jsonIcon4.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon4.put("normal", R.drawable.icon_popover_05);
		jsonIcon4.put("align", "left");
		jsonIcon4.put("width", getDpFromPixcel(activity, 25));
		jsonItems5.put("icon", jsonIcon4);

		jsonItems5.put("text", "설정"); // items - text
		jsonItems5.put("request", "app://user/preference"); // items - request
		jsonItems.put(jsonItems5);

		// Attached once all five items have been appended.
		jsonPopoverMain.put("items", jsonItems); // items

		JSONObject jsonTextShadow = new JSONObject(); // textShadow
		// Shadow offsets and radius go through the same conversion, so dx of 0 dp is "0" at any
		// density while dy and radius scale with the screen.
		jsonTextShadow.put("dx", getDpFromPixcel(activity, 0));
		jsonTextShadow.put("dy", getDpFromPixcel(activity, 1));
		jsonTextShadow.put("color", "FFFFFF");
		// Opacity is a fractional string and is not scaled.
		jsonTextShadow.put("opacity", "0.5");
		jsonTextShadow.put("radius", getDpFromPixcel(activity, 1));
		jsonPopoverMain.put("textShadow", jsonTextShadow);

		JSONObject jsonBackground = new JSONObject(); // background
		jsonBackground.put("selected", "E5E5E5");
		jsonBackground.put("normal", "FFFFFF");
		jsonBackground.put("highlighted", "E5E5E5");
		jsonPopoverMain.put("background", jsonBackground);

		JSONObject jsonSpacing = new JSONObject(); // spacing
		// Main spacing is 1 dp at the bottom and 10 dp on each side, versus 6 dp at the bottom and
		// no side spacing in the sub and capture templates.
		jsonSpacing.put("bottom", getDpFromPixcel(activity, 1));
		jsonSpacing.put("left", getDpFromPixcel(activity, 10));
		jsonSpacing.put("right", getDpFromPixcel(activity, 10));
		jsonSpacing.put("top", getDpFromPixcel(activity, 0));
		jsonPopoverMain.put("spacing", jsonSpacing);

		// fontSize is the only size written as a raw string without the dp conversion, so the
		// stored value does not vary with density.
		jsonPopoverMain.put("fontSize", "12"); // fontSize

		JSONObject jsonPadding = new JSONObject(); // padding
		// Padding of 3 dp on all four sides is the same in all three templates.
		jsonPadding.put("bottom", getDpFromPixcel(activity, 3));
		jsonPadding.put("left", getDpFromPixcel(activity, 3));
		jsonPadding.put("right", getDpFromPixcel(activity, 3));
		jsonPadding.put("top", getDpFromPixcel(activity, 3));
		jsonPopoverMain.put("padding", jsonPadding);

		JSONObject jsonLineSeperator = new JSONObject(); // lineSeperator
		jsonLineSeperator.put("color", "DADCDE");
		// The separator's 1 dp is truncated after scaling, so at density 0.75 it becomes 0.75 and
		// is stored as "0"; it stays at least "1" only when density is 1.0 or more.
		jsonLineSeperator.put("size", getDpFromPixcel(activity, 1));
		jsonPopoverMain.put("lineSeperator", jsonLineSeperator);

		return jsonPopoverMain;
	}
	/**
	 * 팝오버 서브 영역을 구성하기 위한 "템플릿 데이터" JSONObject를 생성하여 반환
	 * @param activity Activity 객체
	 * @return 팝오버 서브 영역을 구성할 템플릿 데이터를 가진 JSON 객체
	 * @throws Exception
	 */
	public static JSONObject getJsonPopoverSub(Activity activity) throws Exception {
		// Sub template: 35 dp rows and five items, two of whose request strings are built from
		// PreloadData each time the method runs.
		JSONObject jsonPopoverSub = new JSONObject();
		JSONObject jsonItemSize = new JSONObject(); // itemSize
		// 35 dp rows instead of the main template's 45, with the same 126 dp width.
		jsonItemSize.put("height", getDpFromPixcel(activity, 35));
		jsonItemSize.put("width", getDpFromPixcel(activity, 126));
		jsonPopoverSub.put("itemSize", jsonItemSize);
		JSONObject jsonTextColor = new JSONObject(); // textColor
		jsonTextColor.put("normal", "484E59");
		jsonPopoverSub.put("textColor", jsonTextColor);
		JSONArray jsonItems = new JSONArray(); // items

		JSONObject jsonItems0 = new JSONObject();
		JSONObject jsonIcon = new JSONObject(); // items - icon
		jsonIcon.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon.put("height", getDpFromPixcel(activity, 25));
		jsonIcon.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon.put("normal", R.drawable.icon_popover_03);
		jsonIcon.put("align", "left");
		jsonIcon.put("width", getDpFromPixcel(activity, 25));
		jsonItems0.put("icon", jsonIcon);
		jsonItems0.put("text", "최근본 상품"); // items - text
		// items - request
		jsonItems0.put("request", "app://redirect/" + PreloadData.getInstance().getUrl("todayProduct"));
		jsonItems.put(jsonItems0);

		JSONObject jsonItems1 = new JSONObject();
		JSONObject jsonIcon1 = new JSONObject(); // items - icon
		jsonIcon1.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon1.put("height", getDpFromPixcel(activity, 25));
		jsonIcon1.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon1.put("normal", R.drawable.icon_popover_04);
		jsonIcon1.put("align", "left");
		jsonIcon1.put("width", getDpFromPixcel(activity, 25));
		jsonItems1.put("icon", jsonIcon1);
		jsonItems1.put("text", "좋아요"); // items - text
		// items - request
		jsonItems1.put("request", "app://redirect/" + PreloadData.getInstance().getUrl("interest"));
		jsonItems.put(jsonItems1);

		JSONObject jsonItems2 = new JSONObject();
		JSONObject jsonIcon2 = new JSONObject(); // items - icon
		jsonIcon2.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon2.put("height", getDpFromPixcel(activity, 25));
		jsonIcon2.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon2.put("normal", R.drawable.icon_popover_share);
		jsonIcon2.put("align", "left");
		jsonIcon2.put("width", getDpFromPixcel(activity, 25));
		jsonItems2.put("icon", jsonIcon2);
		jsonItems2.put("text", "페이지 공유"); // items - text
		jsonItems2.put("request", "app://share/page"); // items - request
		jsonItems.put(jsonItems2);

		JSONObject jsonItems3 = new JSONObject();
		JSONObject jsonIcon3 = new JSONObject(); // items - icon
		jsonIcon3.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon3.put("height", getDpFromPixcel(activity, 25));
		jsonIcon3.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon3.put("normal", R.drawable.icon_popover_05);
		jsonIcon3.put("align", "left");
		jsonIcon3.put("width", getDpFromPixcel(activity, 25));
		jsonItems3.put("icon", jsonIcon3);
		jsonItems3.put("text", "설정"); // items - text
		jsonItems3.put("request", "app://user/preference"); // items - request
		jsonItems.put(jsonItems3);

		JSONObject jsonItems4 = new JSONObject();
		JSONObject jsonIcon4 = new JSONObject(); // items - icon
		jsonIcon4.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon4.put("height", getDpFromPixcel(activity, 25));
		jsonIcon4.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon4.put("normal", R.drawable.icon_popover_browser);
		jsonIcon4.put("align", "left");
		jsonIcon4.put("width", getDpFromPixcel(activity, 25));
		jsonItems4.put("icon", jsonIcon4);
		jsonItems4.put("text", "브라우저"); // items - text
		jsonItems4.put("request", "app://browser/external"); // items - request
		jsonItems.put(jsonItems4);

		jsonPopoverSub.put("items", jsonItems); // items
		JSONObject jsonTextShadow = new JSONObject(); // textShadow
		jsonTextShadow.put("dx", getDpFromPixcel(activity, 0));
		jsonTextShadow.put("dy", getDpFromPixcel(activity, 1));
		jsonTextShadow.put("color", "FFFFFF");
		jsonTextShadow.put("opacity", "0.5");
		jsonTextShadow.put("radius", getDpFromPixcel(activity, 1));
		jsonPopoverSub.put("textShadow", jsonTextShadow);
		JSONObject jsonBackground = new JSONObject(); // background
		jsonBackground.put("selected", "E5E5E5");
		jsonBackground.put("normal", "FFFFFF");
		jsonBackground.put("highlighted", "E5E5E5");
		jsonPopoverSub.put("background", jsonBackground);
		JSONObject jsonSpacing = new JSONObject(); // spacing
		// Bottom-only spacing of 6 dp; the sides and top are 0 dp and convert to "0" at any
		// density.
		jsonSpacing.put("bottom", getDpFromPixcel(activity, 6));
		jsonSpacing.put("left", getDpFromPixcel(activity, 0));
		jsonSpacing.put("right", getDpFromPixcel(activity, 0));
		jsonSpacing.put("top", getDpFromPixcel(activity, 0));
		jsonPopoverSub.put("spacing", jsonSpacing);
		jsonPopoverSub.put("fontSize", "12"); // fontSize
		JSONObject jsonPadding = new JSONObject(); // padding
		jsonPadding.put("bottom", getDpFromPixcel(activity, 3));
		jsonPadding.put("left", getDpFromPixcel(activity, 3));
		jsonPadding.put("right", getDpFromPixcel(activity, 3));
		jsonPadding.put("top", getDpFromPixcel(activity, 3));
		jsonPopoverSub.put("padding", jsonPadding);
		JSONObject jsonLineSeperator = new JSONObject(); // lineSeperator
		jsonLineSeperator.put("color", "DADCDE");
		jsonLineSeperator.put("size", getDpFromPixcel(activity, 1));
		jsonPopoverSub.put("lineSeperator", jsonLineSeperator);
		return jsonPopoverSub;
	}
	
	/**
	 * 팝오버 캡쳐 영역을 구성하기 위한 "템플릿 데이터" JSONObject를 생성하여 반환
	 * @param activity Activity 객체
	 * @return 팝오버 캡쳐 영역을 구성할 템플릿 데이터를 가진 JSON 객체
	 * @throws Exception
	 */
	public static JSONObject getJsonPopoverCapture(Activity activity) throws Exception {
		// Capture template: same row size, colors, shadow, spacing and padding as the sub
		// template, but only two items; the throws clause covers the JSONException that org.json
		// declares on put.
		JSONObject jsonPopoverCapture = new JSONObject();
		JSONObject jsonItemSize = new JSONObject(); // itemSize
		jsonItemSize.put("height", getDpFromPixcel(activity, 35));
		jsonItemSize.put("width", getDpFromPixcel(activity, 126));
		jsonPopoverCapture.put("itemSize", jsonItemSize);
		JSONObject jsonTextColor = new JSONObject(); // textColor
		jsonTextColor.put("normal", "484E59");
		jsonPopoverCapture.put("textColor", jsonTextColor);
		JSONArray jsonItems = new JSONArray(); // items

		JSONObject jsonItems0 = new JSONObject();
		JSONObject jsonIcon = new JSONObject(); // items - icon
		jsonIcon.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon.put("height", getDpFromPixcel(activity, 25));
		jsonIcon.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon.put("normal", R.drawable.icon_popover_bookmark);
		jsonIcon.put("align", "left");
		jsonIcon.put("width", getDpFromPixcel(activity, 25));
		jsonItems0.put("icon", jsonIcon);
		jsonItems0.put("text", "즐겨찾기"); // items - text
		// Both capture items use fixed request strings, with no run-time lookup.
		jsonItems0.put("request", "app://capture/edit"); // items - request
		jsonItems.put(jsonItems0);

		JSONObject jsonItems1 = new JSONObject();
		JSONObject jsonIcon1 = new JSONObject(); // items - icon
		jsonIcon1.put("leftPadding", getDpFromPixcel(activity, 5));
		jsonIcon1.put("height", getDpFromPixcel(activity, 25));
		jsonIcon1.put("rightPadding", getDpFromPixcel(activity, 10));
		jsonIcon1.put("normal", R.drawable.icon_popover_screenlist);
		jsonIcon1.put("align", "left");
		jsonIcon1.put("width", getDpFromPixcel(activity, 25));
		// Only this item, across all three templates, supplies a disable drawable id alongside its
		// normal one.
		jsonIcon1.put("disable", R.drawable.icon_popover_screenlist_disable);
		jsonItems1.put("icon", jsonIcon1);
		jsonItems1.put("text", "즐겨찾기 목록"); // items - text
		jsonItems1.put("request", "app://capture/list"); // items - request
		jsonItems.put(jsonItems1);

		jsonPopoverCapture.put("items", jsonItems); // items
		JSONObject jsonTextShadow = new JSONObject(); // textShadow
		jsonTextShadow.put("dx", getDpFromPixcel(activity, 0));
		jsonTextShadow.put("dy", getDpFromPixcel(activity, 1));
		jsonTextShadow.put("color", "FFFFFF");
		jsonTextShadow.put("opacity", "0.5");
		jsonTextShadow.put("radius", getDpFromPixcel(activity, 1));
		jsonPopoverCapture.put("textShadow", jsonTextShadow);
		JSONObject jsonBackground = new JSONObject(); // background
		jsonBackground.put("selected", "E5E5E5");
		jsonBackground.put("normal", "FFFFFF");
		jsonBackground.put("highlighted", "E5E5E5");
		jsonPopoverCapture.put("background", jsonBackground);
		JSONObject jsonSpacing = new JSONObject(); // spacing
		jsonSpacing.put("bottom", getDpFromPixcel(activity, 6));
		jsonSpacing.put("left", getDpFromPixcel(activity, 0));
		jsonSpacing.put("right", getDpFromPixcel(activity, 0));
		jsonSpacing.put("top", getDpFromPixcel(activity, 0));
		jsonPopoverCapture.put("spacing", jsonSpacing);
		jsonPopoverCapture.put("fontSize", "12"); // fontSize
		JSONObject jsonPadding = new JSONObject(); // padding
		jsonPadding.put("bottom", getDpFromPixcel(activity, 3));
		jsonPadding.put("left", getDpFromPixcel(activity, 3));
		jsonPadding.put("right", getDpFromPixcel(activity, 3));
		jsonPadding.put("top", getDpFromPixcel(activity, 3));
		jsonPopoverCapture.put("padding", jsonPadding);
		JSONObject jsonLineSeperator = new JSONObject(); // lineSeperator
		jsonLineSeperator.put("color", "DADCDE");
		jsonLineSeperator.put("size", getDpFromPixcel(activity, 1));
		jsonPopoverCapture.put("lineSeperator", jsonLineSeperator);
		return jsonPopoverCapture;
	}
}

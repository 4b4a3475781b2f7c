/*
 * Abstract base for hybrid UI components described by JSON. setData reads layout and style fields,
 * passes non-empty background image URLs to the component manager, and marks history back or
 * forward buttons there. addSubComponentView walks the ordered child map, creating or detaching
 * each child's view, loading backgrounds, and placing visible children in a left-to-right row
 * inside this view group before recursing into them. resizeSubComponents reapplies the same row
 * layout to children that already have views. After either pass, a component can grow to its
 * tallest child, and children are re-spaced for the "subToolBar" component or grid sorting.
 * Subclasses supply getView and createView.
 */
package skt.tmall.mobile.hybrid.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.renvadex.R;
import com.renvadex.preferences.Defines;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.renvadex.review.photo.HBImageUtil;
import skt.tmall.mobile.hybrid.util.HBJSONUtil;
import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import skt.tmall.mobile.hybrid.util.HBStringUtil;
import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.manager.HBSchemeManager;
import skt.tmall.mobile.util.Trace;

abstract public class HBComponent extends HBLayout {
	static final String TAG = "11st-HBComponent";

	/**
	 * Assigned to each child by addSubComponentView and resizeSubComponents, not by setData.
	 */
	private HBComponent parentComponent = null;
	/**
	 * Insertion order fixes the left-to-right order of children and the array index used for
	 * spacing and accessibility text. Null means no children.
	 */
	private LinkedHashMap<String, HBComponent> childComponents = null;

	//+++ json properties
	private int left = 0;
	private int top = 0;
	/**
	 * Width and height may be full or auto, both -1, which FrameLayout.LayoutParams reads as
	 * MATCH_PARENT.
	 */
	private int width = 0;
	private int height = 0;
	private HBAlign position = new HBAlign();
	private HBAlign align = new HBAlign();
	private HBFixed fixed = HBFixed.none;
	private HBSort sort = HBSort.none;
	private boolean remain = false;
	private boolean sizeForChilds = false;
	private boolean paging = false;

	/**
	 * Set after the first loadDrawables call even if the image failed or was empty, so a
	 * background is attempted only once per component.
	 */
	private boolean isLoadDrawables = false;

	private String canvas = "";
	private String bgColor = "";
	protected String bgImage = "";
	private String request = "";
	//--- json properties

	private Activity activity = null;

	/**
	 * full and auto share -1, so code comparing sizes cannot tell them apart.
	 */
	public static final int full = -1;
	public static final int auto = -1;

	/**
	 * Only bgImage is read here, and unlike setData it is not passed to the component manager.
	 */
	public HBComponent(Activity activity, JSONObject json) {
		super(activity, json);

		this.activity = activity;

		if (json != null) {
			if (json.has("bgImage"))
				bgImage = json.optString("bgImage");
		}
	}

	public HBComponent(Activity activity) {
		this(activity, null);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * json must be non-null, because json.has is called on it. Each field changes only when its
	 * key is present, so repeated calls keep earlier values for absent keys.
	 */
	@Override
	public void setData(Activity activity, JSONObject json) {
		super.setData(activity, json);

		this.activity = activity;

		if (json.has("left")) {
			left = HBJSONUtil.getPoint(json, "left");
		}

		if (json.has("top")) {
			top = HBJSONUtil.getPoint(json, "top");
		}

		if (json.has("width")) {
			width = HBJSONUtil.getSize(json, "width");
		}

		if (json.has("height")) {
			height = HBJSONUtil.getSize(json, "height");
		}

		if (json.has("position")) {
			position = HBJSONUtil.getAlign(json, "position");
		}

		if (json.has("align")) {
			align = HBJSONUtil.getAlign(json, "align");
		}

		if (json.has("fixed")) {
			fixed = HBJSONUtil.getFixed(json, "fixed");
		}

		if (json.has("sort")) {
			sort = HBJSONUtil.getSort(json, "sort");
		}

		if (json.has("remain")) {
			remain = HBJSONUtil.getBoolean(json, "remain");
		}

		if (json.has("sizeForChilds")) {
			sizeForChilds = HBJSONUtil.getBoolean(json, "sizeForChilds");
		}

		if (json.has("paging")) {
			paging = HBJSONUtil.getBoolean(json, "paging");
		}

		if (json.has("canvas")) {
			canvas = HBJSONUtil.getString(json, "canvas");
		}

		if (json.has("bgColor")) {
			bgColor = HBJSONUtil.getString(json, "bgColor");
		}

		if (json.has("bgImage")) {
			bgImage = HBJSONUtil.getString(json, "bgImage");
			if (HBStringUtil.isNotEmpty(bgImage)) {
				HBComponentManager.getInstance().addHybridImageURL(this, bgImage);
			}
		}

		if (json.has("request")) {
			request = HBJSONUtil.getString(json, "request");

			// Back is checked first, so a request matching both is only set as the back button.
			if (HBSchemeManager.getInstance().isHistoryBack(request)) {
				HBComponentManager.getInstance().setHistoryBackButton(this);
			} else if (HBSchemeManager.getInstance().isHistoryForward(request)) {
				HBComponentManager.getInstance().setHistoryForwardButton(this);
			}
		}

	}

	/**
	 * The drawable becomes this view's background. On failure the view is left unchanged and the
	 * error is logged.
	 */
	protected void loadDrawables(Context context) {
		Trace.v(TAG, getName() + " loadDrawables " + this.bgImage);

		if (HBStringUtil.isNotEmpty(this.bgImage)) {

			BitmapDrawable drawable = HBImageUtil.getDrawableFromUrl(context, this.bgImage);

			if (drawable != null) {
				getView().setBackgroundDrawable(drawable);
			} else {
				Trace.e(TAG, getName() + "Fail to loadDrawables " + this.bgImage);
			}
		}

		isLoadDrawables = true;
	}

	/**
	 * Any exception is caught and logged, so a failure part way leaves the children already added
	 * in place.
	 */
	public void addSubComponentView(Activity activity) {
		Trace.d(TAG, getName() + " addSubComponentView(). childComponents count: " + ((childComponents == null) ? 0 : childComponents.size()) );

		try {
			View curView = getView();

			if (!isLoadDrawables) {
				loadDrawables(activity);
			}

			if (curView instanceof ViewGroup && childComponents != null) {

				ViewGroup curViewGroup = (ViewGroup) curView;
				int countVisibleChild = 0;
				int sumChildWidth = 0;
				
				int maxChildHeight = 0;

				Collection<HBComponent> collection = childComponents.values();
				// The array keeps insertion order so later passes can use index positions, for
				// example to find the last child.
				HBComponent[] subComponents = collection.toArray(new HBComponent[collection.size()]);

				for (int i = 0; i < subComponents.length; i++) {

					HBComponent component = subComponents[i];
					component.setParentComponent(this);
					
					View subView = component.getView();

					// A view can have only one parent, so an existing view is detached before
					// addView. Otherwise ViewGroup.addView throws IllegalStateException.
					if (subView != null) {
						ViewParent parent = subView.getParent();
						if (parent != null && parent instanceof ViewGroup) {
							ViewGroup prevParent = (ViewGroup) parent;
							prevParent.removeView(subView);
						}
					} else {
						// A child with no view yet gets one built here, and the new view is
						// assumed non-null.
						component.createView(activity);
						subView = component.getView();
					}

					if (!component.isLoadDrawables) {
						component.loadDrawables(activity);
					}

					// Invisible children are not added or counted, but they still get their parent
					// set and their background loaded.
					if (component.isVisibility()) {
						countVisibleChild++;
						subView.setVisibility(View.VISIBLE);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(component.getWidth(), component.getHeight(), component.getGravity());

						int marginLeft = 0;
						int marginTop = 0;
						int marginRight = 0;
						int marginBottom = 0;

						// Each visible child's left margin is the sum of the positive widths
						// before it. For widths 40, -1 and 60, the margins are 0, 40 and 40.
						marginLeft = sumChildWidth;

						if (component.getWidth() > 0 ) {
							sumChildWidth += component.getWidth();
						}

						params.setMargins(marginLeft, marginTop, marginRight, marginBottom);

						if (Trace.isDebug) {
							Trace.v(TAG, component.getName() + " component width:"+component.getWidth()+" height:"+component.getHeight() +" gravity:"+ component.getAlign());
							Trace.v(TAG, component.getName() + " margin left:"+marginLeft+" margin top:"+marginTop+" margin right:"+marginRight+" margin bottom:"+marginBottom);
						}

						subView.setLayoutParams(params);

						curViewGroup.addView(subView);						

						//recursive
						component.addSubComponentView(activity);
						if (component.getHeight() > maxChildHeight) {
							maxChildHeight = component.getHeight();
						}					
					}
				}

				// Resize my size relate to Child component
				if (sizeForChilds) {				
					// This only grows a height other than -1. For example, height 50 with children
					// 40 and 72 becomes 72. The new params carry zero margins, replacing any
					// margins this view had.
					if (height != auto && height != full && maxChildHeight > height) {
						height = maxChildHeight;
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
						params.gravity = this.getGravity(this.position);
						getView().setLayoutParams(params);	
			            Trace.d(TAG, getName() + " resized by isSizeForChilds option. height:" + height);
					}
				}			

				// Adjust child component position or size for some specific components
				if ("subToolBar".equals(getName())) {
					// The subToolBar branch takes precedence, so grid spacing never applies to it.
					adjustSubToolBarChilds(subComponents, sumChildWidth, countVisibleChild);

					// Descriptions are matched by array index, counting invisible children.
					// Children past the seventh get none.
					String[] acessibilityDescription = {
							activity.getString(R.string.acessibility_submenu_btn0), 
							activity.getString(R.string.acessibility_submenu_btn1),
							activity.getString(R.string.acessibility_submenu_btn2),
							activity.getString(R.string.acessibility_submenu_btn3),
							activity.getString(R.string.acessibility_submenu_btn4),
							activity.getString(R.string.acessibility_submenu_btn5), 
							activity.getString(R.string.acessibility_submenu_btn6)}; 	

					// Codes are keyed by child name. Names not in the map get no tag.
					Map<String, String> accessCodeMap = new HashMap<String, String>();
					accessCodeMap.put("subToolBar_item_01", "UMA0601");
					accessCodeMap.put("subToolBar_item_02", "UMA0602");
					accessCodeMap.put("subToolBar_item_03", "UMA0602");
					accessCodeMap.put("subToolBar_item_04", "UMA0603");
					accessCodeMap.put("subToolBar_item_05", "UMA0604");
					accessCodeMap.put("subToolBar_item_06", "UMA0605");
					accessCodeMap.put("subToolBar_item_07", "UMA0606");

					for (int i = 0; subComponents != null && i < subComponents.length; i++) {
						// Only untagged views are touched, so a view that is already tagged keeps
						// its tag and gets no description. A repeated call does not overwrite
						// earlier tags.
						if (subComponents[i].getView().getTag() == null) {
							String componentName = subComponents[i].getName();
							String accessCode = accessCodeMap.get(componentName);
							if (null != accessCode) {
								subComponents[i].getView().setTag(accessCode);							
							} 
							
							if (i < acessibilityDescription.length) {
								subComponents[i].getView().setContentDescription(acessibilityDescription[i]);
							}						
						}
					}
				} else if (HBSort.grid.equals(sort)) {
					adjustGridChilds(subComponents, sumChildWidth, countVisibleChild);
				}
			}
						
			getView().invalidate();

		} catch (Exception e) {
			Trace.e(TAG, "Fail to addSubComponentView + ", e);
		}
	} 
	
	/**
	 * In this class it only logs.
	 */
	public void resizeComponent(Activity activity) {
		Trace.d(TAG, getName() + " resizeComponent() " + this);		
	}	

	/**
	 * Unlike addSubComponentView, every child that has a view is counted and repositioned whatever
	 * its visibility. Children without a view are skipped, not created.
	 */
	public void resizeSubComponents(Activity activity) {
		Trace.d(TAG, getName() + " resizeSubComponents() " + this);

		try {
			
			if (getView() instanceof ViewGroup && childComponents != null) {
			
				int countVisibleChild = 0;
				int sumChildWidth = 0;

				int maxChildHeight = 0;
				
				Collection<HBComponent> collection = childComponents.values();
				HBComponent[] subComponents = collection.toArray(new HBComponent[collection.size()]);
				for (int i = 0; i < subComponents.length; i++) {

					HBComponent component = subComponents[i];
					component.setParentComponent(this);
					
					View subView = component.getView();

					if (subView != null) {
						countVisibleChild++;
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(component.getWidth(), component.getHeight(), component.getGravity());

						int marginLeft = 0;
						int marginTop = 0;
						int marginRight = 0;
						int marginBottom = 0;

						marginLeft = sumChildWidth;

						if (component.getWidth() > 0 ) {
							sumChildWidth += component.getWidth();
						}
						
						params.setMargins(marginLeft, marginTop, marginRight, marginBottom);					

						subView.setLayoutParams(params);

						// Recursion lets nested children pick up any size change before this
						// component's height is checked.
						component.resizeSubComponents(activity);
						
						if (component.getHeight() > maxChildHeight) {
							maxChildHeight = component.getHeight();
						}
					} else {
						Trace.v(TAG, "omitted resize " + " subView: " + subView);
					}
				}

				// Resize my size relate to Child component
				if (sizeForChilds) {				
					if (height != auto && height != full && maxChildHeight > height) {
						
						height = maxChildHeight;
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
						params.gravity = this.getGravity(this.position);
						getView().setLayoutParams(params);	
			            Trace.d(TAG, getName() + " resized by isSizeForChilds option. height:" + height);
					}
				}			

				// Adjust child component position or size for some specific components
				if ("subToolBar".equals(getName())) {
					// Re-spacing is repeated here but the accessibility tags are not, since they
					// were set when the views were added.
					adjustSubToolBarChilds(subComponents, sumChildWidth, countVisibleChild);
				} else if (HBSort.grid.equals(sort)) {
					adjustGridChilds(subComponents, sumChildWidth, countVisibleChild);
				}
			}

			getView().invalidate();

		} catch (Exception e) {
			Trace.e(TAG, "Fail to resizeSubComponents. " + e.getMessage(), e);
		}
	}
	
	/**
	 * The gap is (root width - children's width - right padding) / visible count. For root 720,
	 * widths 100+100+100+100, padding 20 and four children, the gap is 75. Integer division
	 * truncates, and the gap is negative when the children overflow.
	 */
	void adjustSubToolBarChilds(HBComponent[] subComponents, int sumChildWidth, int countVisibleChild) {
		// spread visible children with flexible padding, last one aligned right
		if (countVisibleChild > 0) {
			
			int paddingRight = (int) HBLayoutUtil.convertDpToPixel(Defines.BROWSER_TOP_BUTTON_MARGIN_RIGHT, activity);					
			int widthSum = 0;

			int flexiblePadding = (HBProperties.getWidthRoot() - sumChildWidth - paddingRight) / countVisibleChild;

			for (int i = 0; i < subComponents.length; i++) {
				HBComponent component = subComponents[i];
				if (component.isVisibility()) {
					View subView = component.getView();

					if (subView != null) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subView.getLayoutParams();

						if (params != null) {
							// Only the final array entry, when visible, is pinned right with
							// paddingRight. Its width is left out of widthSum.
							if (i == subComponents.length -1) {
								params.setMargins(0, 0, paddingRight, 0);
								params.gravity = Gravity.RIGHT | Gravity.CENTER;

								subComponents[i].getView().setLayoutParams(params);
							} else {
								// widthSum is the right edge of the previous placed child. With
								// gap 75 and widths 100, the first two margins are 75 and 250.
								int marginLeft = widthSum + flexiblePadding;
								widthSum = marginLeft + component.getWidth();

								params.setMargins(marginLeft, 0, 0, 0);
								params.gravity = this.getGravity(this.align);

								subComponents[i].getView().setLayoutParams(params);								
							}
						}
					}
				}
			}
		}		
	}

	/**
	 * countVisibleChild + 1 gaps give equal space before, between and after the children. For root
	 * 720 and three children of width 100, the gap is 105, the margins are 105, 310 and 515, and
	 * 105 is left at the end.
	 */
	void adjustGridChilds(HBComponent[] subComponents, int sumChildWidth, int countVisibleChild) {
		int flexiblePadding = (HBProperties.getWidthRoot() - sumChildWidth) / (countVisibleChild + 1);
		int widthSum = 0;

		for (int i = 0; i < subComponents.length; i++) {
			HBComponent component = subComponents[i];
			if (component.isVisibility()) {
				View subView = component.getView();

				if (subView != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subView.getLayoutParams();

					if (params != null) {
						int marginTop = 0;
						int marginRight = 0;
						int marginBottom = 0;

						int marginLeft = widthSum + flexiblePadding;
						widthSum = marginLeft + component.getWidth();

						params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
						// Gravity comes from align, not from the child's own position.
						params.gravity = this.getGravity(this.align);

						subComponents[i].getView().setLayoutParams(params);
					}
				}
			}
		}
	}

	public static int getFull() {
		return full;
	}

	public static int getAuto() {
		return auto;
	}

	public HBComponent getParentComponent() {
		return parentComponent;
	}

	public LinkedHashMap<String, HBComponent> getChildComponents() {
		return childComponents;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public HBAlign getPosition() {
		return position;
	}

	public HBAlign getAlign() {
		return align;
	}

	public HBFixed getFixed() {
		return fixed;
	}

	public HBSort getSort() {
		return sort;
	}

	public boolean isRemain() {
		return remain;
	}

	public boolean isSizeForChilds() {
		return sizeForChilds;
	}

	public boolean isPaging() {
		return paging;
	}

	public String getCanvas() {
		return canvas;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getBgImage() {
		return bgImage;
	}

	public String getRequest() {
		return request;
	}

	public void setParentComponent(HBComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	/**
	 * The map is stored as given, and its order drives layout.
	 */
	public void setChildComponents(LinkedHashMap<String, HBComponent> childComponents) {
		this.childComponents = childComponents;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPosition(HBAlign position) {
		this.position = position;
	}

	public void setAlign(HBAlign align) {
		this.align = align;
	}

	public void setFixed(HBFixed fixed) {
		this.fixed = fixed;
	}

	public void setSort(HBSort sort) {
		this.sort = sort;
	}

	public void setRemain(boolean remain) {
		this.remain = remain;
	}

	public void setSizeForChilds(boolean sizeForChilds) {
		this.sizeForChilds = sizeForChilds;
	}

	public void setPaging(boolean paging) {
		this.paging = paging;
	}

	public void setCanvas(String canvas) {
		this.canvas = canvas;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	/**
	 * addSubComponentView treats null as a view not yet built and calls createView.
	 */
	public abstract View getView();

	abstract public void createView(Activity activity);

	/**
	 * This clears the activity reference, detaches this view, then releases each child depth-first
	 * before dropping the map. The component cannot lay out children afterwards.
	 */
	@Override
	public void release() {
		activity = null;

		removeFromParent();

		if (childComponents != null) {
			Iterator<String> iter = childComponents.keySet().iterator();
			while (iter.hasNext()) {
				childComponents.get(iter.next()).release();
			}
			childComponents.clear();
			childComponents = null;
		}
	}

	/**
	 * A view with no ViewGroup parent is left as is.
	 */
	public void removeFromParent() {
		View view = getView();

		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
		}
	}

	/**
	 * A static form for any view, and null is ignored.
	 */
	public static void removeFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
		}
	}

	/**
	 * This parses a decimal string, so "123" gives 123. Any failure, including null, gives -1.
	 */
	public int getLocalResourceId(String resourceStr) {
		int resourceID = -1;
		try {
			resourceID = Integer.parseInt(resourceStr);
		} catch (Exception ex) {}
		return resourceID;
	}

	/**
	 * A horizontal value other than left or right maps to CENTER_HORIZONTAL, and a vertical value
	 * other than bottom or top maps to CENTER_VERTICAL. For example, right with bottom gives
	 * RIGHT|BOTTOM. input must be non-null.
	 */
	public int getGravity(HBAlign input) {
		int gravity = 0;
		if (input.hAlign == HBHAlign.left) {
			gravity |= Gravity.LEFT;
		} else if (input.hAlign == HBHAlign.right) {
			gravity |= Gravity.RIGHT;
		} else {
			gravity |= Gravity.CENTER_HORIZONTAL;
		}

		if (input.vAlign == HBVAlign.bottom) {
			gravity |= Gravity.BOTTOM;
		} else if (input.vAlign == HBVAlign.top) {
			gravity |= Gravity.TOP;
		} else {
			gravity |= Gravity.CENTER_VERTICAL;
		}
		return gravity;
	}

	/**
	 * This uses the same mapping applied to position, and it is used for this component's layout
	 * params inside its parent.
	 */
	public int getGravity() {
		int gravity = 0;
		if (position.hAlign == HBHAlign.left) {
			gravity |= Gravity.LEFT;
		} else if (position.hAlign == HBHAlign.right) {
			gravity |= Gravity.RIGHT;
		} else {
			gravity |= Gravity.CENTER_HORIZONTAL;
		}

		if (position.vAlign == HBVAlign.bottom) {
			gravity |= Gravity.BOTTOM;
		} else if (position.vAlign == HBVAlign.top) {
			gravity |= Gravity.TOP;
		} else {
			gravity |= Gravity.CENTER_VERTICAL;
		}
		return gravity;
	}
}

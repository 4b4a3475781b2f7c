/*
 * Shows a seller's products in a paged grid, lets the user narrow them by category or keyword, and
 * returns the one picked to the caller. onCreate reads the seller id, builds the views, seeds the
 * category list with an "all" entry and loads categories. When that load succeeds, a CATEGORY
 * message on the main-thread handler runs initCategory, which requests the first unfiltered page.
 * Every product response comes back as a PRODUCT message that either replaces or extends the grid
 * and then refreshes the empty-state layouts. The fields page, searchMode, categoryId and
 * lastScrollPosition are shared by all request paths and feed buildParams, while selectedProduct
 * and selectedView track the current pick for the send button.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import ci.LoadingDialogFragment;

import com.skplanet.ec2sdk.data.chat.Product;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import jh.FeatureFlags;

import mh.ProductAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.EncryptUtils;
import com.skplanet.ec2sdk.util.ToastUtil;
import com.skplanet.ec2sdk.util.ViewUtils;

import rh.ApiClient;

import wh.EventTracker;
import wh.ProductCategory;

public class RecommendProductActivity extends TalkPlusActivity implements
		View.OnClickListener {

	/**
	 * Only the ordinals are used, as Message.what values between the API callbacks and the
	 * handler.
	 */
	private static enum MessageType {
		CATEGORY,
		PRODUCT
	}

	/**
	 * Chooses the extra filter buildParams adds and which empty layout updateEmptyState shows;
	 * scroll paging reuses the current mode.
	 */
	private static enum SearchMode {
		e_category,
		e_search,
		e_none
	}

	/**
	 * Replaced in onCreate by the "seller" intent extra; buildParams parses it with
	 * Long.parseLong, so it must hold a decimal number.
	 */
	private String sellerId = "";
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout searchLayout;
	private EditText searchEdit;
	private ImageButton searchButton;
	private Button sendButton;
	private LoadingDialogFragment loadingDialog;
	GridView productGrid;
	ProductAdapter productAdapter;
	/**
	 * Set only together with enabling the send button; the send click returns nothing while it is
	 * null.
	 */
	private Product selectedProduct = null;
	/**
	 * Holds the product_check view inside the chosen grid cell, not the cell itself, so only the
	 * check mark is toggled.
	 */
	private View selectedView;
	/**
	 * Zero-based page index; buildParams turns it into a row offset of page * 30.
	 */
	private int page = 0;
	/**
	 * Sent to the server only in e_category mode; 0 is the id of the local "all" entry.
	 */
	private int categoryId = 0;
	private TextView categorySelectedView;
	private ImageView categoryButton;
	private LinearLayout categoryLayout;

	/**
	 * Index 0 is always the local "all" entry added in onCreate, and server categories are
	 * appended after it. CategoryAdapter and the popup click both index into this list directly.
	 */
	private ArrayList categories;
	private LinearLayout emptySearchLayout;
	private Button showAllButton;
	private LinearLayout emptyProductLayout;
	private LinearLayout productLayout;
	private SearchMode searchMode = SearchMode.e_none;

	/**
	 * API callbacks post here, so view updates run on the main looper whatever thread the callback
	 * uses.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MessageType.CATEGORY.ordinal()) {
				initCategory();
			} else if (msg.what == MessageType.PRODUCT.ordinal()) {
				Bundle data = msg.getData();
				// false means a fresh query (replace the grid), true means a further page from
				// scrolling (append).
				boolean isNext = data.getBoolean("isNext");
				ArrayList productList = data.getParcelableArrayList("productList");
				if (!isNext) {
					showProducts(productList);
				} else {
					appendProducts(productList);
				}

				updateEmptyState();
			}
		}
	};

	/**
	 * Runs once, after the category load succeeds; it wires the category picker and then loads
	 * page 0 with no filter.
	 */
	private void initCategory() {
		categorySelectedView.setText(BundleUtils.getString(R.string.tp_all_product));
		categoryButton = (ImageView) findViewById(R.id.btn_category);
		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		categoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception while building or showing the popup is dropped, so a tap just does
				// nothing.
				try {
					showCategoryPopup();
				} catch (Exception e) {
				}
			}
		});

		// page must be reset before buildParams, since the start offset is computed from it.
		page = 0;
		SearchMode mode = SearchMode.e_none;
		HashMap params = buildParams(mode);
		searchMode = mode;
		requestProducts(params, false);
	}

	/**
	 * Binds the grid and empty-state views; must run before any PRODUCT message arrives, since
	 * those handlers use these fields.
	 */
	private void initProductViews() {
		categorySelectedView = (TextView) findViewById(R.id.category_selected_view);
		productGrid = (GridView) findViewById(R.id.product_grideview);
		// Tablets get 6 columns, phones 3; the adapter is later created with this count.
		int colCount = DisplayUtils.isTablet(this) ? 6 : 3;
		productGrid.setNumColumns(colCount);
		productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
									long id) {
				Product product = (Product) productAdapter.getItem(position);
				if (product != null) {
					trackClick("all_product", "product_select");
					boolean isSelected = false;
					// A second tap on the product with the same code undoes the pick. This happens
					// only when a check view was recorded, and setSendEnabled(false) also clears
					// the adapter's selection.
					if (selectedProduct != null
							&& selectedProduct.getCode().equals(product.getCode())) {
						if (selectedView != null) {
							selectedProduct = null;
							selectedView.setSelected(isSelected);
							setSendEnabled(false);
						}
					} else {

						// isSelected is always false here, so the old check mark is cleared and
						// the new one is set to true.
						if (selectedView != null) {
							selectedView.setSelected(isSelected);
						}
						View checkbox = view.findViewById(R.id.product_check);
						if (checkbox != null) {
							checkbox.setSelected(!isSelected);
							selectedView = checkbox;
						}
						selectedProduct = product;
						setSendEnabled(true);
					}
				}
				// Runs after both branches, so the adapter is told about the tapped product even
				// right after a deselect.
				productAdapter.updateSelection(product);
			}
		});

		productGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int itemCount) {
				// load the next page once the last item becomes visible
				if (visibleItemCount != 0 && itemCount != 0
						&& (firstVisibleItem + visibleItemCount) == itemCount) {
					// onScroll fires many times while the bottom is visible. Example: with 30
					// items, the first call stores 30 and asks for page 1, and later calls return
					// here until appending raises itemCount to 60. An empty page leaves the count
					// unchanged, so paging stops.
					if (lastScrollPosition == itemCount) {
						return;
					}
					lastScrollPosition = itemCount;
					// Incremented before building params, so page 1 asks for start 30.
					page++;
					SearchMode mode = searchMode;
					HashMap params = buildParams(mode);
					requestProducts(params, true);
				}
			}
		});

		emptySearchLayout = (LinearLayout) findViewById(R.id.empty_search_layout);
		showAllButton = (Button) findViewById(R.id.btn_show_all_product);
		showAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns to the unfiltered list: category label and id reset, page 0, search text
				// cleared, then a fresh, non-appending request.
				DisplayUtils.hideKeyboard(searchEdit);
				resetFilters();
				clearSearchText();
				searchMode = SearchMode.e_none;
				HashMap params = buildParams(searchMode);
				requestProducts(params, false);
			}
		});
		emptyProductLayout = (LinearLayout) findViewById(R.id.empty_product_layout);
		productLayout = (LinearLayout) findViewById(R.id.product_layout);
	}

	/**
	 * The first call creates the adapter with the grid's column count; later calls swap the list
	 * and scroll back to the top. The loading dialog shown in onCreate is dismissed only here.
	 */
	private void showProducts(ArrayList products) {
		if (productAdapter == null) {
			productAdapter = new ProductAdapter(this, products,
					productGrid.getNumColumns());
			productGrid.setAdapter(productAdapter);
		} else {
			productAdapter.setProducts(products);
			productAdapter.notifyDataSetChanged();
			productGrid.smoothScrollToPosition(0);
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void initSearchViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (ImageButton) findViewById(R.id.search_btn);

		if (FeatureFlags.isStoreMode()) {
			titleView.setText(getString(R.string.tp_select_product));
		} else {
			titleView.setText(getString(R.string.tp_select_product));
		}

		searchLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String str = s.toString();
				int length = str.length();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The keyboard's search action runs search() and consumes the event; other actions fall
		// through.
		searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true; // consume.
				}
				return false; // pass on to other listeners.
			}
		});
	}

	/**
	 * Only reached for isNext responses, which come from scrolling a grid that already has items,
	 * so productAdapter is already set.
	 */
	private void appendProducts(ArrayList productList) {
		for (int i = 0; i < productList.size(); i++) {
			Product item = (Product) productList.get(i);
			productAdapter.addProduct(item);
		}
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds {"seller", "rows": 30, "start": page*30} plus "category" or "keyword" by mode. For
	 * example, page 2 in category 5 gives start 60 and category 5. The JSON text is then encrypted
	 * and sent as the single "encrypt_data" value.
	 */
	private HashMap buildParams(SearchMode mode) {
		JSONObject params = new JSONObject();
		try {
			params.put("seller", Long.parseLong(sellerId));
			params.put("rows", 30);
			params.put("start", (page * 30));

			switch (mode) {
				case e_category:
					params.put("category", categoryId);
					break;
				case e_search:
					String keyword = searchEdit.getText().toString();
					params.put("keyword", keyword);
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HashMap realParams = new HashMap();
		realParams.put("encrypt_data", EncryptUtils.encrypt(params.toString()));
		return realParams;
	}

	/**
	 * On success, appends any returned list to categories and posts CATEGORY even if the payload
	 * was not a list, leaving just the "all" entry. On failure nothing is posted.
	 */
	private void loadCategories() {
		ApiClient client = new ApiClient();
		client.getService().getCategories(sellerId, new ApiClient.ApiCallback() {
			@Override
			public void onFailure(Object... objects) {

			}

			@Override
			public void onSuccess(Object... objects) {
				if (objects.length > 0 && objects[0] instanceof ArrayList) {
					categories.addAll((ArrayList) objects[0]);
				}
				Message msg = handler.obtainMessage();
				msg.what = MessageType.CATEGORY.ordinal();
				handler.sendMessage(msg);
			}
		});
	}

	private void requestProducts(HashMap params, final boolean isNext) {
		if (!isNext) {
			// A fresh query clears the scroll guard, so paging can start again on the new list.
			lastScrollPosition = 0;
		}
		new ApiClient().getService().getProducts(params,
				new ApiClient.ApiCallback() {
					@Override
					public void onFailure(Object... objects) {
						// A failed first page posts an empty list, so the grid clears and the
						// empty layout appears; a failed later page is ignored.
						if (!isNext) {
							Bundle data = new Bundle();
							data.putBoolean("isNext", false);
							data.putParcelableArrayList("productList", new ArrayList());
							Message msg = handler.obtainMessage();
							msg.what = MessageType.PRODUCT.ordinal();
							msg.setData(data);
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onSuccess(Object... objects) {
						// Assumes the first callback argument is the product list.
						ArrayList productList = (ArrayList) objects[0];
						Bundle data = new Bundle();
						data.putBoolean("isNext", isNext);
						data.putParcelableArrayList("productList", productList);
						Message msg = handler.obtainMessage();
						msg.what = MessageType.PRODUCT.ordinal();
						msg.setData(data);
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Sends a click event with a fixed page; openScreen becomes the area and value the label.
	 */
	private void trackClick(String openScreen, String value) {
		new EventTracker.Builder()
				.setPage("/11talk/other_product")
				.setAction("click")
				.setArea(openScreen)
				.setLabel(value)
				.send();
	}

	/**
	 * Leaves searchMode unchanged; each caller sets the mode it needs.
	 */
	private void resetFilters() {
		if (categorySelectedView != null) {
			categorySelectedView.setText(BundleUtils
					.getString(R.string.tp_all_product));
		}
		categoryId = 0;
		page = 0;
	}

	private void clearSearchText() {
		if (searchEdit != null) {
			searchEdit.setText("");
		}
	}

	private void clearProductSelection() {
		if (productAdapter != null) {
			productAdapter.clearSelection();
		}
	}

	/**
	 * The label is the name plus the count in brackets, e.g. "Shoes" with 12 gives "Shoes(12)",
	 * while the "all" entry keeps its plain name. CategoryAdapter builds the same text to
	 * highlight the current row.
	 */
	private void selectCategory(ProductCategory category) {
		if (category == null) {
			return;
		}
		String label = category.name;
		if (!label.equals(BundleUtils
				.getString(R.string.tp_all_product))) {
			label += String.format("(%s)", category.count);
		}
		categorySelectedView.setText(label);

		page = 0;
		// category.id is parsed as an int; the local "all" entry uses "0".
		categoryId = Integer.parseInt(category.id);
		SearchMode mode = SearchMode.e_category;
		HashMap params = buildParams(mode);
		searchMode = mode;
		requestProducts(params, false);
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		setSendEnabled(false);
		// Cleared after the params are built; in category mode the keyword is not sent anyway.
		clearSearchText();
	}

	/**
	 * Reads the activity's categories list instead of ArrayAdapter's own storage, so the
	 * superclass item list is unused.
	 */
	public class CategoryAdapter extends ArrayAdapter {
		CategoryAdapter(Context ctx, int resource) {
			super(ctx, resource);
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ProductCategory category = (ProductCategory) categories
					.get(position);

			CategoryViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.product_category_item, null);

				holder = new CategoryViewHolder();
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.category_item_layout);
				holder.label = (TextView) convertView
						.findViewById(R.id.category_item_textview);
				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}

			String label = category.name;
			if (!label.equals(BundleUtils
					.getString(R.string.tp_all_product))) {
				label += String.format("(%s)", category.count);
			}
			holder.label.setText(label);
			// The current row is found by comparing label text. Two categories with the same name
			// and count would both be highlighted.
			String selectedText = categorySelectedView.getText().toString();
			if (label.equals(selectedText)) {
				holder.layout
						.setBackgroundResource(R.color.recom_product_category_item_selected);
			} else {
				holder.layout
						.setBackgroundResource(R.color.recom_product_category_item_unselected);
			}
			// Every row but the first gets 1dp of top padding, which acts as a separator since
			// styleListView removes the divider.
			int topPadding = position == 0 ? 0 : ViewUtils.dpToPxInt(1);
			convertView.setPadding(0, topPadding, 0, 0);
			return convertView;
		}

		public class CategoryViewHolder {
			public TextView label;
			public LinearLayout layout;
		}
	}

	/**
	 * An empty keyword shows a toast and changes nothing. Otherwise the category is reset to
	 * "all", page 0 is loaded in e_search mode, and the send button is disabled, which also clears
	 * the adapter selection.
	 */
	private void search() {
		String keyword = searchEdit.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToast(getApplicationContext(), BundleUtils
					.getString(R.string.tp_input_search_keyword));
			return;
		}
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		resetFilters();
		DisplayUtils.hideKeyboard(searchEdit);
		page = 0;
		SearchMode mode = SearchMode.e_search;
		HashMap params = buildParams(mode);
		this.searchMode = mode;
		requestProducts(params, false);

		setSendEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Tapping the search bar clears the text and any pick without running a search.
		if (v.getId() == R.id.back_btn) {
			onBackPressed();
		} else if (v.getId() == R.id.search_layout) {
			trackClick("search", "btn");
			searchEdit.setText("");
			if (selectedView != null) {
				selectedView.setSelected(false);
				selectedView = null;
			}
			selectedProduct = null;
			setSendEnabled(false);
		} else if (v.getId() == R.id.search_btn) {
			search();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_product);
		DisplayUtils.applyWindowStyle(getWindow());

		Intent intent = getIntent();
		sellerId = intent.getStringExtra("seller");

		initSearchViews();

		// Must exist before loadCategories, whose success callback appends to it.
		categories = new ArrayList();
		ProductCategory allCat = new ProductCategory();
		allCat.id = "0";
		allCat.name = BundleUtils
				.getString(R.string.tp_all_product);
		categories.add(allCat);

		initProductViews();

		loadCategories();

		sendButton = (Button) findViewById(R.id.send_btn);
		if (FeatureFlags.isSellerMode()) {
			sendButton.setText(BundleUtils
					.getString(R.string.tp_recommend_select_buyer));
		}
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackClick("question", "ok");
				if (selectedProduct == null) {
					return;
				}
				Product product = selectedProduct;
				Intent intent = new Intent();
				intent.putExtra("prodCode", product.getCode());
				intent.putExtra("prodName", product.getName());
				intent.putExtra("prodPrice", product.getPrice());
				intent.putExtra("prodThumb", product.getThumbnail());
				// Returns result code 200 with the chosen product's code, name, price and
				// thumbnail as extras.
				setResult(200, intent);
				finish();
			}
		});

		// Stays up until the first showProducts call dismisses it.
		loadingDialog = LoadingDialogFragment.newInstance();
		loadingDialog
				.show(getSupportFragmentManager(),
						"loadin_dialog");

		setSendEnabled(false);
	}

	/**
	 * Disabling also clears the adapter's selection, so every path that turns the button off drops
	 * the grid highlight.
	 */
	private void setSendEnabled(boolean enabled) {
		sendButton.setEnabled(enabled);
		if (enabled) {
			sendButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),
					R.color.tp_red_new,
					null));
		} else {
			sendButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),
					R.color.m07,
					null));
			clearProductSelection();
		}
	}

	/**
	 * Acts only on page 0, so appended pages never change visibility. An empty keyword search
	 * shows the search-empty layout; an empty category or unfiltered list shows the no-product
	 * layout.
	 */
	private void updateEmptyState() {
		if (page == 0 && searchMode == SearchMode.e_search) {
			if (productAdapter.getCount() > 0) {
				emptySearchLayout.setVisibility(View.GONE);
				emptyProductLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.VISIBLE);
			} else {
				emptySearchLayout.setVisibility(View.VISIBLE);
				emptyProductLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.GONE);
			}
		} else if (page == 0 && searchMode == SearchMode.e_category) {
			if (productAdapter.getCount() > 0) {
				emptySearchLayout.setVisibility(View.GONE);
				emptyProductLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.VISIBLE);
			} else {
				emptySearchLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.GONE);
				emptyProductLayout.setVisibility(View.VISIBLE);
			}
		} else if (page == 0 && searchMode == SearchMode.e_none) {
			if (productAdapter.getCount() > 0) {
				emptySearchLayout.setVisibility(View.GONE);
				emptyProductLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.VISIBLE);
			} else {
				emptySearchLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.GONE);
				emptyProductLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A modal list anchored under the category bar, as wide as the screen minus 32dp and 240dp
	 * tall. A tap picks categories.get(position) and closes it.
	 */
	private void showCategoryPopup() {
		final ListPopupWindow popup = new ListPopupWindow(this);
		CategoryAdapter adapter = new CategoryAdapter(this,
				R.layout.recommend_product_category);
		popup.setAdapter(adapter);
		popup.setAnchorView(categoryLayout);
		popup.setBackgroundDrawable(null);
		popup.setWidth((int) (getWindowManager().getDefaultDisplay()
				.getWidth() - DisplayUtils.dpToPx(
				getApplicationContext(), 32.0f)));
		popup.setHeight((int) DisplayUtils.dpToPx(getApplicationContext(),
				240.0f));
		popup.setVerticalOffset((int) DisplayUtils.dpToPx(
				getApplicationContext(), 0.2f));
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
									int position, long id) {
				trackClick("all_product", "more");
				ProductCategory category = (ProductCategory) categories
						.get(position);
				selectCategory(category);
				if (popup.isShowing()) {
					popup.dismiss();
				}
			}
		});
		popup.show();
		// Styled after show(), because ListPopupWindow creates its list view only when shown;
		// styleListView returns on null.
		styleListView(popup.getListView());
	}

	/**
	 * Turns the popup list's scrollbar always-visible and reaches View's private mScrollCache and
	 * its scrollBar by reflection to set a custom thumb drawable. If any field or method is
	 * absent, the exception is printed and the default thumb kept, and the padding set at the end
	 * of this block is skipped too.
	 */
	private void styleListView(ListView listView) {
		if (listView == null) {
			return;
		}

		try {
			listView.setVerticalScrollBarEnabled(true);
			listView.setDividerHeight(0);
			listView.setDivider(null);
			listView.setScrollbarFadingEnabled(false);
			listView.setBackgroundColor(getResources().getColor(
					R.color.m07));
			Field f = View.class.getDeclaredField("mScrollCache");
			f.setAccessible(true); // mScrollCache 开启访问权限
			Object mScrollCache = f.get(listView); // 取得变量的实际对象
			if (mScrollCache != null) {
				f = mScrollCache.getClass().getDeclaredField(
						"scrollBar");
				f.setAccessible(true); // scrollBar 开启访问权限
				Object scrollBar = f.get(mScrollCache); // 取得变量的实际对象值
				if (scrollBar != null) {
					// 用反射获取scrollBar的方法setVerticalThumbDrawable
					Method method = scrollBar.getClass().getDeclaredMethod(
							"setVerticalThumbDrawable",
							new Class[] { Drawable.class });
					method.setAccessible(true);
					method.invoke(
							scrollBar,
							getResources().getDrawable(
									R.drawable.recommend_product_category_scrollbar));
					listView.setScrollBarSize((int) ViewUtils.toPixels(4.0f));
				}
			}
			int padding = ViewUtils.dpToPx(this, 1);
			listView.setPadding(padding, 0, padding, padding);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The item count at which the last next-page request was sent; reset to 0 by every fresh
	 * request.
	 */
	int lastScrollPosition = 0;
}

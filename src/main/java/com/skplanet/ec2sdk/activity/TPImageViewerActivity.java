/*
 * Shows one or more images in a swipeable pager, opening on the image that was tapped. onCreate
 * reads image_url and a Chat extra; parsePayload collects each non-empty url found at
 * payload.items[].freedom.data[0].action[0].value.url into imageUrls. The tapped url is added on
 * its own only when that JSON fails to parse. ImagePagerAdapter builds a TPImageViewerItem for
 * each page from imageUrls, and indexOfUrl picks the starting page.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skplanet.ec2sdk.data.chat.Chat;
import com.skplanet.ec2sdk.view.TPImageViewerItem;

import java.util.ArrayList;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.DisplayUtils;

public class TPImageViewerActivity extends FragmentActivity {

  List<String> imageUrls = new ArrayList<String>();
  ViewPager viewPager;
  ImagePagerAdapter adapter;

//------------------------------------------------------------------------------------------------
// Activity Overriding
//------------------------------------------------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gif_viewer);

    DisplayUtils.applyWindowStyle(getWindow());

    viewPager = (ViewPager) findViewById(R.id.viewpager_imageview);

    Intent intent = getIntent();
    String imageUrl = intent.getStringExtra("image_url");

    // Without a Chat extra nothing is added, so the pager stays empty even when image_url is set.
    Chat chat = intent.getParcelableExtra("chat");
    if (chat != null) {
      boolean result = parsePayload(chat.etc);
      // A parse error can come after earlier items were already added, so the fallback url is
      // appended after any urls collected before the error.
      if (!result) {
        imageUrls.add(imageUrl);
      }
    }

    adapter = new ImagePagerAdapter();
    viewPager.setAdapter(adapter);

    if (imageUrls.size() > 0) {
      // indexOfUrl returns the list size when the url is absent, e.g. 3 for a list of three
      // images.
      viewPager.setCurrentItem(indexOfUrl(imageUrl));
    }

    ImageButton closeButton = (ImageButton) findViewById(R.id.gallery_viewer_close);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * 그림 목록에서 주어진 url 에 해당하는 그림 index 를 반환.
   * @param url 검색 대상 url
   * @return index
   */
  int indexOfUrl(String url) {
    // Counts the entries before the first match; with no match the loop runs to the end and the
    // result is imageUrls.size().
    int i = 0;
    for (String u : imageUrls) {
      if (url.equals(u)) {
        break;
      }
      i++;
    }
    return i;
  }

  private boolean parsePayload(String payload) {
    try {
      JSONObject jsonObject = new JSONObject(payload);
      // Missing keys fall back to empty objects and arrays, so a payload without payload or items
      // yields zero images and still returns true.
      JSONObject container = new JSONObject();
      if (jsonObject.has("payload")) {
        container = jsonObject.getJSONObject("payload");
      }
      JSONArray items = new JSONArray();
      if (container.has("items")) {
        items = container.getJSONArray("items");
      }

      for (int i = 0; i < items.length(); i++) {
        JSONObject item = items.getJSONObject(i);
        parseItem(item);
      }

      return true;
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }
  }

  private void parseItem(JSONObject item) throws JSONException {
    JSONObject freedom = new JSONObject();
    if (item.has("freedom")) {
      freedom = item.getJSONObject("freedom");
    }
    JSONArray dataArray = new JSONArray();
    if (freedom.has("data")) {
      dataArray = freedom.getJSONArray("data");
    }
    // getJSONObject(0) throws JSONException when data or action is missing or empty, which stops
    // parsePayload from reading any later items.
    JSONObject data = dataArray.getJSONObject(0);

    JSONArray actionArray = new JSONArray();
    if (data.has("action")) {
      actionArray = data.getJSONArray("action");
    }
    JSONObject actionObject = actionArray.getJSONObject(0);

    JSONObject value = new JSONObject();
    if (actionObject.has("value")) {
      value = actionObject.getJSONObject("value");
    }

    String imageUrl = "";
    if (value.has("url")) {
      imageUrl = value.getString("url");
    }

    // Empty or missing urls are skipped, so no blank page is created.
    if (!TextUtils.isEmpty(imageUrl)) {
      imageUrls.add(imageUrl);
    }
  }

//------------------------------------------------------------------------------------------------
// imageUrls 를 위한 Adapter
//------------------------------------------------------------------------------------------------
  public class ImagePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

      // A new view is built for each page as it is instantiated and removed in destroyItem;
      // isViewFromObject works by identity because the view itself is returned as the page key.
      TPImageViewerItem image = new TPImageViewerItem(getApplicationContext());
      image.setImage(imageUrls.get(position));

      container.addView(image);
      return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}

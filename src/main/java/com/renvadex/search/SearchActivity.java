package com.renvadex.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvadex.intro.Intro;

/**
 * Search entry started by SearchManager.startSearchMode: it hands the keyword, if any, to Intro,
 * whose search view runs the search, the same way the widget's search screen does.
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, Intro.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_option", "search");
        String keyword = getIntent().getStringExtra("INTENT_SEARCH_KEYWORD");
        if (keyword != null) {
            intent.putExtra("searchType", SearchType.TEXT.getValue());
            intent.putExtra("searchValue", keyword);
        }
        startActivity(intent);
        finish();
    }
}

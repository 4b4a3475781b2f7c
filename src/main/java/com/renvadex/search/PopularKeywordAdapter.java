/*
 * Shows each object of a JSON array as a ranked keyword row and runs a search when a row is
 * tapped. getView binds the rank and text from the array index and stores that index as the row's
 * tag. The shared click listener reads the tag back to find the same entry, passes its keyword to
 * SearchBoardControl and logs an access code.
 */
package com.renvadex.search;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularKeywordAdapter extends ArrayAdapter<JSONArray> {

    private static final String TAG = "11st-PopularKeywordAdapter";

    /**
     * Rows come from this array, not from ArrayAdapter's own item list, which the constructor
     * leaves empty; getCount reads its length.
     */
    private JSONArray data = null;
    Activity activity;

    SearchBoardControl searchBoardControl;

    View.OnClickListener onClickRow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position set in getView on every bind, so a recycled row still points
            // at the entry it currently shows.
            int position = (Integer)v.getTag();
            JSONObject o = data.optJSONObject(position);
            searchBoardControl.searchKeyword(v, o.optString("keyword"));
            AccessLogger.getInstance().sendAccessLog(PopularKeywordAdapter.this.getContext(), "ASRB05");
        }
    };

    public PopularKeywordAdapter(Activity activity, JSONArray data, SearchBoardControl searchBoardControl) {
        super(activity, R.layout.search_popular_row);
        this.activity = activity;
        this.data = data;
        this.searchBoardControl = searchBoardControl;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; every field below is set again on each bind, so
        // nothing from an earlier keyword remains.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.search_popular_row, null);
        }
        JSONObject o = data.optJSONObject(position);
        TextView rank = (TextView)convertView.findViewById(R.id.rank);
        TextView text = (TextView)convertView.findViewById(R.id.text);
        ImageView upAndDown = (ImageView)convertView.findViewById(R.id.upAndDown);
        TextView upAndDownText = (TextView)convertView.findViewById(R.id.upAndDownText);
        TextView textNew = (TextView)convertView.findViewById(R.id.textNew);

        // Rank is 1-based: position 0 shows 1, ranks 1 to 3 get the high-rank background and red
        // text, and later ranks get the low-rank style with dark gray text.
        int intRank = position + 1;

        text.setText(o.optString("keyword"));
        rank.setText(String.valueOf(intRank));

        if (intRank < 4) {
            rank.setBackgroundResource(R.drawable.search_icon_rank_high);
            text.setTextColor(Color.argb(255, 233, 30, 59));
        }
        else {
            rank.setBackgroundResource(R.drawable.search_icon_rank_low);
            text.setTextColor(Color.argb(255, 51, 51, 51));
        }

        // The change indicators of the shared row layout are hidden for every row here.
        textNew.setVisibility(View.GONE);
        upAndDown.setVisibility(View.GONE);
        upAndDownText.setVisibility(View.GONE);

        convertView.setOnClickListener(onClickRow);
        convertView.setTag(position);
        return convertView;
    }

}

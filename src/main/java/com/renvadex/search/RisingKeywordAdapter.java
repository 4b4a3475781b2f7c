/*
 * Shows a JSON array of keywords as ranked rows, each with a rank-change indicator, and runs a
 * search when a row is tapped. Displayed ranks are offset by startRank. getView tags each row with
 * its array index, and the shared click listener reads that index back, passes the entry's keyword
 * to SearchBoardControl and logs an access code.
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

public class RisingKeywordAdapter extends ArrayAdapter<JSONArray> {

    private static final String TAG = "11st-RisingKeywordAdapter";

    private JSONArray data = null;
    Activity activity;

    SearchBoardControl searchBoardControl;
    /**
     * Count of ranks before this array's first entry; 0 makes the first row rank 1.
     */
    int startRank = 0;

    View.OnClickListener onClickRow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            JSONObject o = data.optJSONObject(position);
            searchBoardControl.searchKeyword(v, o.optString("keyword"));

            AccessLogger.getInstance().sendAccessLog(RisingKeywordAdapter.this.getContext(), "ASRB11");
        }
    };

    public RisingKeywordAdapter(Activity activity, JSONArray data, SearchBoardControl searchBoardControl, int startRank) {
        super(activity, R.layout.search_popular_row);
        this.activity = activity;
        this.data = data;
        this.searchBoardControl = searchBoardControl;
        this.startRank = startRank;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.search_popular_row, null);
        }
        JSONObject o = data.optJSONObject(position);
        TextView rank = (TextView)convertView.findViewById(R.id.rank);
        TextView text = (TextView)convertView.findViewById(R.id.text);
        ImageView upAndDown = (ImageView)convertView.findViewById(R.id.upAndDown);
        TextView upAndDownText = (TextView)convertView.findViewById(R.id.upAndDownText);
        TextView textNew = (TextView)convertView.findViewById(R.id.textNew);

        // With startRank 10, position 0 shows rank 11 and gets the low-rank style; only ranks 1 to
        // 3 get the high style.
        int intRank = startRank + position + 1;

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

        // The row counts as new unless searchRankOrder parses as an int; a missing field gives an
        // empty string from optString, which also fails to parse.
        boolean isNew = false;
        try {
            String strRankOrder = o.optString("searchRankOrder");
            Integer.parseInt(strRankOrder);
        } catch (NumberFormatException nfe) {
            // NOT an integer
            isNew = true;
        } catch (Exception e) {
            // NOT an integer
            isNew = true;
        }

        // A new row shows only the new label, with both change indicators hidden.
        if(isNew){
            // NEW 표시
            textNew.setVisibility(View.VISIBLE);
            upAndDown.setVisibility(View.GONE);
            upAndDownText.setVisibility(View.GONE);
        }
        else{
            // The field is read again as an int, now that it is known to parse.
            int intRankOrder = o.optInt("searchRankOrder");

            // up..
            if(intRankOrder > 0){
                upAndDown.setImageResource(R.drawable.search_icon_arrow_up);
            }
            // down..
            else if(intRankOrder < 0){
                upAndDown.setImageResource(R.drawable.search_icon_arrow_down);
            }
            // 순위 변동 없음.
            else if(intRankOrder == 0){
                upAndDown.setImageResource(R.drawable.search_icon_arrow_same);
            }

            // The signed value is shown as text: 3 gives an up arrow and "3", -2 a down arrow and
            // "-2", 0 the flat arrow and "0".
            upAndDownText.setText(String.valueOf(intRankOrder));
            textNew.setVisibility(View.GONE);
            upAndDown.setVisibility(View.VISIBLE);
            upAndDownText.setVisibility(View.VISIBLE);
        }

        // The listener and tag are set on every bind, so a recycled row always refers to its
        // current entry.
        convertView.setOnClickListener(onClickRow);
        convertView.setTag(position);
        return convertView;
    }

}

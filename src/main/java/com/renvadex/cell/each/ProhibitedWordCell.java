/*
 * Shows a notice that search results for a blocked word are not provided, with the word itself in
 * bold red. createListCell only inflates the layout; updateListCell builds and sets the styled
 * message on every bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;

import org.json.JSONObject;

public abstract class ProhibitedWordCell {
    public static View createListCell(Context context, JSONObject cellData, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_search_prohibited_word_result, null, false);
    }

    public static void updateListCell(Context context, JSONObject cellData, View view, int cellIndex) {
        // A missing word falls back to a single space, keeping the quotes and the span range
        // valid.
        String prohibitedWord = cellData.optString("prohibitedWord", " ");
        SpannableString sString = new SpannableString("'" + prohibitedWord + "'에 대한 검색결과는 현재 제공하지 않습니다.");
        // Both spans start at 1 to skip the opening quote; for the word "abc" the message begins
        // with 'abc' and indexes 1 to 4 cover exactly abc.
        sString.setSpan(new StyleSpan(Typeface.BOLD), 1, 1 + prohibitedWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(new ForegroundColorSpan(Color.rgb(246, 45, 61)), 1, 1 + prohibitedWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) view.findViewById(ViewIds.recommend_text_one);
        tv.setText(sString);
    }
}

/*
 * Builds a list cell for a phone offer held in the "tworldDirect" object: device name, icon label,
 * formatted price, image and up to two highlighted benefit lines. createListCell attaches one
 * click handler to the root layout. updateListCell puts a CellTag holding the inner object on that
 * layout, and the handler reads "linkUrl" from it at click time. If "tworldDirect" is missing,
 * updateListCell changes nothing, so a recycled view keeps its earlier content and tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class TWorldDirectCell {

    public static View createListCell(final Context context, final JSONObject json, final CellCreator.CellClickListener clickListener){
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_t_world_direct_item, null, false);
        convertView.findViewById(ViewIds.rl_t_world_direct_root).setOnClickListener(
            new View.OnClickListener(){
                public void onClick(View v){
                    // Tracking runs before the try, so the click is counted even if opening the
                    // link fails.
                    ClickTracker.trackClick(v);
                    try{
                        CellCreator.CellTag ct = (CellCreator.CellTag)v.getTag();
                        // A null tag, as before the first update, means the click does nothing
                        // beyond tracking.
                        if(ct != null) {
                            final String linkUrl = ct.data.optString("linkUrl");
                            ct.data.optJSONObject("clickCodeInfo");
                            if (linkUrl != null) {
                                // Whitespace around the link is trimmed before it is opened.
                                String _linkUrl = linkUrl.trim();
                                HbComponentManager.getInstance().openUrl(_linkUrl);
                            }
                        }
                    }catch(Exception e){
                        AppLog.logThrowable(e);
                    }
                }
            }
        );
        return convertView;
    }

    public static void updateListCell(final Context context,
                                      JSONObject json,
                                      View convertView,
                                      int position){

        JSONObject inJson = json.optJSONObject("tworldDirect");
        if(inJson != null) {
            // The tag data is the inner object, not the whole JSON, which is why the handler reads
            // "linkUrl" from it directly.
            convertView.findViewById(ViewIds.rl_t_world_direct_root).setTag(new CellCreator.CellTag(convertView, inJson, position, -1, -1, -1, -1));
            ((TextView) convertView.findViewById(ViewIds.tv_t_world_direct_icon_tag)).setText(inJson.optString("iconName"));
            ((TextView) convertView.findViewById(ViewIds.tv_t_world_direct_title)).setText(inJson.optString("phoneName"));
            TextView priceTv = (TextView)convertView.findViewById(ViewIds.tv_t_world_direct_price);
            String phonePriceStr = inJson.optString("phonePrice");
            if(phonePriceStr != null){
                priceTv.setText(CellCreator.addThousandsSeparators(phonePriceStr));
            }
            GlideImageView imgimg = (GlideImageView)convertView.findViewById(ViewIds.niv_t_world_direct_img);
            String imageUrl = inJson.optString("imageUrl");
            if(imageUrl != null)
                imgimg.setImageUrl(imageUrl);

            // Each benefit line shows only when its title key exists and is hidden otherwise. With
            // no "benefit" at all both lines are hidden, so a recycled view does not keep old
            // lines.
            if(inJson.has("benefit")){
                 JSONObject benefitObj = inJson.optJSONObject("benefit");
                TextView tvSpecial1 = (TextView)convertView.findViewById(ViewIds.tv_t_world_direct_special_txt_1);
                if(benefitObj.has("title1")) {
                    tvSpecial1.setVisibility(View.VISIBLE);
                    String title1 = benefitObj.optString("title1");
                    String content1 = benefitObj.optString("content1");
                    // Title and content are joined with one space, and only the title, from 0 to
                    // its length, gets the color span. Example: title "Gift" and content "case"
                    // give "Gift case" with characters 0 to 4 colored. SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps the span from growing when text is inserted at its edges.
                    SpannableStringBuilder builder = new SpannableStringBuilder(title1 + " " + content1);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5f2e")), 0, title1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSpecial1.setText(builder);
                } else {
                    tvSpecial1.setVisibility(View.GONE);
                }

                TextView tvSpecial2 = (TextView)convertView.findViewById(ViewIds.tv_t_world_direct_special_txt_2);
                if(benefitObj.has("title2")) {
                    tvSpecial2.setVisibility(View.VISIBLE);
                    String title2 = benefitObj.optString("title2");
                    String content2 = benefitObj.optString("content2");
                    // The second line follows the same rule, coloring only "title2".
                    SpannableStringBuilder builder = new SpannableStringBuilder(title2 + " " + content2);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5f2e")), 0, title2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSpecial2.setText(builder);
                } else {
                    tvSpecial2.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(ViewIds.tv_t_world_direct_special_txt_1).setVisibility(View.GONE);
                convertView.findViewById(ViewIds.tv_t_world_direct_special_txt_2).setVisibility(View.GONE);
            }
        }
    }
}

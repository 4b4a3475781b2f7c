/*
 * Builds and refreshes a list cell showing a title and an optional go arrow that opens a link.
 * createListCell inflates the layout and attaches a CellCreator.CellTag. updateListCell must run
 * after it, because it casts and updates that tag before reading the "ctgrBestPrdTab" object from
 * the row JSON. Failures are logged rather than thrown, so a bad row leaves the view as it was.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CtgrBestPrdTabCell {

    public static View createListCell(Context context, JSONObject jo, CellCreator.CellClickListener clickListener)
    {
        View v = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_best_title_tab, null, false);
        try
        {
            // All five numeric arguments are zero here; updateListCell overwrites view, data and
            // position on every bind, so only the tag object itself has to exist.
            CellCreator.CellTag tag = new CellCreator.CellTag(v, jo, 0, 0, 0, 0, 0);
            v.setTag(tag);
        }
        catch (Exception e)
        {
            AppLog.logException("CellCtgrBestPrdTab", e);
        }
        return v;
    }

    public static void updateListCell(Context context, JSONObject jo, View v, final int position)
    {
        try
        {
            CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
            tag.view = v;
            tag.data = jo;
            tag.position = position;

            // If the row lacks this object, cell_data is null and the has() call below throws; the
            // outer catch logs it and the rest of the bind is skipped.
            JSONObject cell_data = jo.optJSONObject("ctgrBestPrdTab");

            if (cell_data.has("title"))
            {
                TextView tv_best_title = (TextView) v.findViewById(ViewIds.tv_best_link_title);
                tv_best_title.setText(cell_data.optString("title"));
                tv_best_title.setContentDescription(cell_data.optString("title"));
            }

            TouchEffectFrameLayout go = (TouchEffectFrameLayout) v.findViewById(ViewIds.te_go_title);
            ImageView go_img = (ImageView) v.findViewById(ViewIds.iv_go);

            final String linkUrl = cell_data.optString("linkUrl", "");
            // An empty or missing linkUrl takes the else branch, which hides the arrow and removes
            // the listener so a recycled view keeps no earlier row's link.
            if (!"".equals(linkUrl))
            {
                go_img.setVisibility(View.VISIBLE);

                go.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            if (linkUrl == null)
                            {
                                return;
                            }

                            if (linkUrl.startsWith("app://"))
                            {
                                SchemeManager.getInstance().openScheme(v, linkUrl, Intro.instance);
                            }
                            else
                            {
                                HbComponentManager.getInstance().openAppLink(linkUrl);
                            }
                        }
                        catch (Exception e)
                        {
                            AppLog.logException("CellCtgrBestPrdTab", e);
                        }
                    }
                });
            }
            else
            {
                go_img.setVisibility(View.GONE);
                go.setOnClickListener(null);
            }
        }
        catch (Exception e)
        {
            AppLog.logException("CellCtgrBestPrdTab", e);
        }
    }
}

/*
 * Builds a coupon-box link tab cell from the ctgrEcouponBoxLinkTab object. The cell has a title,
 * an optional link opened from both a right arrow and the surrounding box, and an info button that
 * shows a tip dialog placed next to itself. All binding and listeners are set once in
 * createListCell, and updateListCell does nothing, so a reused view keeps the content it was
 * created with. EcouponTipPopup is the dialog the info button opens.
 */
package com.renvadex.cell.each;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CellCtgrEcouponBoxLinkTab
{
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener cellClickListener)
	{
		// The view is returned in every case. A missing ctgrEcouponBoxLinkTab key throws at
		// getJSONObject, so the view comes back with its CellTag but no title or listeners.
		final View rootView = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_ecoupon_box_link_tab, null, false);
		
		try
		{
      final CellCreator.CellTag cellTag = new CellCreator.CellTag(rootView, data, 0, 0, 0, 0, 0);
      rootView.setTag(cellTag);

      final JSONObject tabObject = data.getJSONObject("ctgrEcouponBoxLinkTab");
		  
      TextView tabTitle = (TextView)rootView.findViewById(ViewIds.title);      
      tabTitle.setText(tabObject.optString("text"));

      TouchEffectRelativeLayout goBox = (TouchEffectRelativeLayout)rootView.findViewById(ViewIds.te_goBox);

      TouchEffectImageView iv_go = (TouchEffectImageView)rootView.findViewById(ViewIds.iv_go);
      //오른화살표.
      String tmpLinkUrl = tabObject.optString("linkUrl", "");
      final String linkUrl = tmpLinkUrl;
      // The arrow and the box get listeners only when linkUrl is non-empty. Otherwise the arrow is
      // hidden and the box gets no listener here.
      if (!"".equals(tmpLinkUrl))
      {
        iv_go.setVisibility(View.VISIBLE);
        // 오른화살표 클릭.
        iv_go.setOnClickListener(new View.OnClickListener()
        {
        @Override
          public void onClick(View view)
          {
          try
          {
            if( linkUrl.startsWith("app://") )
            {
              SchemeManager.getInstance().openScheme(view, linkUrl, Intro.instance);
            }
            else
            {
              HbComponentManager.getInstance().openAppLink(linkUrl);
            }
          }
          catch( Exception e )
          {
            AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
          }
          }
        });
        //뒷 박스 클릭.
        goBox.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            try
            {
              if( linkUrl.startsWith("app://") )
              {
                SchemeManager.getInstance().openScheme(view, linkUrl, Intro.instance);
              }
              else
              {
                HbComponentManager.getInstance().openAppLink(linkUrl);
              }
            }
            catch( Exception e )
            {
              AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
            }
          }
        });
      }
      else
      {
        iv_go.setVisibility(View.GONE);
      }

      // 툴팁 클릭
      View tipButton = rootView.findViewById(ViewIds.iv_info);
      tipButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          try
          {
            // The tip is placed at the info button's position in the window, moved down by dp3.
            int[] location = new int[2];
            rootView.findViewById(ViewIds.iv_info).getLocationInWindow(location);
            location[1] = (location[1] + Mobile11stApplication.dp3);

            // An empty tipText leaves the popup's text as inflated, because the dialog only sets
            // non-empty text.
            String tipText = tabObject.optString("tipText", "");
            EcouponTipPopup popup = new EcouponTipPopup(Intro.instance, tipText, location);
            popup.setCanceledOnTouchOutside(true);
            popup.show();
          }
          catch( Exception e )
          {
            AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
          }
        }
      });
		}
		catch( Exception e )
		{
			AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
		}
		
		return rootView;
	}

	public static void updateListCell(Context context, JSONObject data, View cellView, int position)
	{
	}
	
  public static class EcouponTipPopup
    extends Dialog
  {
    /**
     * Pads the content by the given x and y so the tip box appears at that window position.
     * Tapping the content dismisses the dialog. configureWindow runs after the try even if the
     * content setup failed.
     */
    public EcouponTipPopup(Context mContext, String boxText, int[] location)
    {
      super(mContext, StyleResources.SmallPopup);
      try
      {
        setContentView(LayoutIds.cell_ecoupon_box_link_tab_popup);
        
        setCancelable(true);
        
        View popupInfo = findViewById(ViewIds.fl_popup_info);
        popupInfo.setPadding(location[0], location[1], 0, 0);
        popupInfo.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            try
            {
              EcouponTipPopup.this.dismiss();
            }
            catch (Exception e)
            {
              AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
            }
            
          }
        });
        if( !"".equals(boxText) )
        {
          TextView text = (TextView)popupInfo.findViewById(ViewIds.text);
          text.setText(boxText);
          text.setContentDescription(boxText);
        }
      }
      catch( Exception e )
      {
        AppLog.logException("CellCtgrEcouponBoxLinkTab", e);
      }
      configureWindow();
    }
    
    /**
     * Adjusts the dialog window's status bar flags and colour, and ORs an extra flag into the
     * decor view's system UI visibility so existing bits are kept. Returns early when the dialog
     * has no window.
     */
    public final void configureWindow()
    {
      try
      {
        Window window = getWindow();
        if (window == null) {
          return;
        }
        window.addFlags(-2147483648);
        window.clearFlags(67108864);
        window.setStatusBarColor(-1);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
      }
      catch (Exception e)
      {
        AppLog.logThrowable(e);
      }
    }
    
    @Override
    public void show()
    {
      super.show();
    }
  }
}

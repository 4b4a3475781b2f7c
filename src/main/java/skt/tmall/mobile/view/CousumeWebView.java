/*
 * A ControlWebView subclass that can be created from layout XML. It adds no behavior beyond
 * forwarding context and attributes.
 */
package skt.tmall.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvadex.view.ControlWebView;

public class CousumeWebView extends ControlWebView
{
  public CousumeWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CousumeWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs);
  }
}

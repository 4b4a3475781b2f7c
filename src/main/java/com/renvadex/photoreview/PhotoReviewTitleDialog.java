/*
 * Shows PhotoReviewJson's selected-title list in a plain list dialog. Tapping a row passes that
 * title string to the registered OnTitleCallback and closes the dialog. The title is read back
 * from the same list by position, so the list must not change while the dialog is open.
 */
package com.renvadex.photoreview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvadex.R;

public class PhotoReviewTitleDialog extends Dialog implements android.widget.AdapterView.OnItemClickListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
    private final static String TAG = "11st-" + PhotoReviewTitleDialog.class.getSimpleName();

    private Context mContext;
    private ArrayAdapter<String> mListAdapter;
    private ListView mListViewTitle;

    /**
     * Must be set through setOnTitleCallback before a row can be tapped; otherwise onItemClick
     * throws NullPointerException.
     */
    private OnTitleCallback mTitleCallback;

    public interface OnTitleCallback
    {
        public void onSelectedTitle(String p_selectedTitle);
    }

    public PhotoReviewTitleDialog(Context p_context)
    {
        super(p_context);
        mContext = p_context;
    }

    public void setOnTitleCallback(OnTitleCallback p_titleCallback)
    {
        mTitleCallback = p_titleCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.photoreview_dialog_review_title);

        mListViewTitle = (ListView) findViewById(R.id.listview_review_title);
        mListViewTitle.setOnItemClickListener(this);

        // ArrayAdapter displays the list object it is given, so rows and the lookup in onItemClick
        // both index the same title list.
        mListAdapter = new ArrayAdapter<String>(mContext, R.layout.photoreview_listview_text_row, PhotoReviewJson.getInstance().getListSelectedTitleItem());

        mListViewTitle.setAdapter(mListAdapter);
        // Repeats the registration made above; the second call simply replaces the same listener.
        mListViewTitle.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Dismisses only after the callback returns, so the callback runs while the dialog is
        // still showing.
        if(position > -1){
            mTitleCallback.onSelectedTitle(PhotoReviewJson.getInstance().getListSelectedTitleItem().get(position));
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface p_dialog)
    {

    }

    @Override
    public void onCancel(DialogInterface p_dialog)
    {
    }
}

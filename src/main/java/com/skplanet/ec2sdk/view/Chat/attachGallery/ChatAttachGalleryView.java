/*
 * Shows a horizontal strip of device images for picking chat attachments, with send, close and
 * open-gallery buttons. setupViews inflates the layout and wires the buttons. It then reads the
 * MediaStore image table from its last row backwards, collecting up to 29 paths whose size is
 * non-empty and not "0". Those paths go to a GalleryAdapter, which tracks the selection. Send
 * hands the selected paths to GalleryButtonListener and clears the selection. The gallery button
 * calls the same listener with null data. Hiding the view clears the selection and scrolls back to
 * the first image.
 */
package com.skplanet.ec2sdk.view.Chat.attachGallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.view.ImageEdit.HorizontalListView;

import java.util.ArrayList;

public class ChatAttachGalleryView extends FrameLayout {

    Context context;
    ImageButton showGalleryButton, closeButton;
    Button sendButton;
    HorizontalListView imageListView;

    /**
     * Used by both the send and gallery buttons. It has to be set before either is clicked.
     */
    GalleryButtonListener buttonClickListener;
    GalleryAdapter galleryAdapter;

    public ChatAttachGalleryView(Context context) {
        super(context);
        this.context = context;
    }

    public ChatAttachGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatAttachGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnButtonClickListener(GalleryButtonListener listener) {
        this.buttonClickListener = listener;
    }

    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.chat_attach_gallery_view, this);

        imageListView = (HorizontalListView) view
                .findViewById(R.id.image_listview);
        // After each toggle, the send button's background colour shows whether anything is
        // selected. Only the colour changes; the button stays clickable.
        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                galleryAdapter.toggleSelection(position);
                if (galleryAdapter.getSelectedCount() > 0) {
                    sendButton.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.chatfragment_send_btn_normal));
                } else {
                    sendButton.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.chatfragment_send_btn_disable));
                }
            }
        });

        closeButton = (ImageButton) view.findViewById(R.id.attach_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the view triggers onVisibilityChanged below, which clears the selection
                // and resets the scroll position.
                setVisibility(View.GONE);
            }
        });

        sendButton = (Button) view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is cleared only after the listener has received the paths.
                ArrayList<String> paths = galleryAdapter.getSelectedPaths();
                if (paths != null) {
                    buttonClickListener.onActionClick(v, paths);

                    galleryAdapter.clearSelection();
                }
            }
        });

        showGalleryButton = (ImageButton) view
                .findViewById(R.id.show_gallery_btn);
        showGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null user data, together with the clicked view, lets the shared listener tell
                // this button from send.
                buttonClickListener.onActionClick(v, null);
            }
        });

        // load images from media store
        Uri MediaStoreImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // All columns are requested and no sort order is given, so row order is whatever the
        // provider returns.
        Cursor cursor = context.getContentResolver().query(MediaStoreImages, null, null, null,
                null);

        if (cursor != null) {
            // On an empty cursor moveToLast fails, and the count check below skips the loop.
            cursor.moveToLast();
            if (cursor.getCount() > 0) {
                // up to 29 most recent files with a non-zero size
                int count = 0;
                do {
                    // The check is at the top of the loop, so at most 29 paths are added. For
                    // example, with 40 qualifying rows only the last 29 are kept. Rows skipped for
                    // size do not count toward the 29.
                    if (count >= 29) {
                        break;
                    }
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    String imgSize = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.SIZE));

                    // Size is read as a string, so both a null or empty value and "0" are
                    // excluded.
                    if (!TextUtils.isEmpty(imgSize) && !imgSize.equals("0")) {
                        // This list collects every path shown in the strip. The adapter is built
                        // from it below.
                        selectedPaths.add(path);
                        count++;
                    }
                } while (cursor.moveToPrevious());
            }

            cursor.close();
        }

        // The adapter is created only after loading, so the listeners above see it by the time any
        // click arrives.
        galleryAdapter = new GalleryAdapter(getContext(), selectedPaths);
        imageListView.setAdapter(galleryAdapter);
        initialized = true;
    }

    /**
     * Created at construction, before setupViews. Each setupViews call appends another batch of
     * paths to it.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();

    boolean initialized = false;
    public boolean isInitialized() {
        return initialized;
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // clear selected images
        if (visibility == View.GONE) {
            // Visibility can change before setupViews has run, when there is no adapter yet.
            if (galleryAdapter != null) {
                galleryAdapter.clearSelection();

                // The scroll is posted so it runs after this callback returns, instead of during
                // the visibility change.
                imageListView.post(new Runnable() {
                    @Override public void run() {
                        imageListView.scrollToPosition(0);
                    }
                });
            }
        }
    }

    public interface GalleryButtonListener {
        void onActionClick(View v, Object userData);
    }
}

/*
 * Shows the albums held by the MediaRepository singleton in a list and hands the tapped one back
 * to the calling activity. The activity builds an AlbumAdapter and gives it a listener that puts
 * the album's bucket id into a result Intent and finishes. Two header buttons simply finish with
 * no result. The adapter copies the album collection once, each row stores its position as a tag,
 * and the row click handler reads that tag back to find the album before calling the listener.
 */
package com.renvadex.review.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvadex.photoreview.R;
import com.renvadex.review.Logger;
import com.renvadex.review.media.MediaItem;
import com.renvadex.review.util.ImageUtil;

import java.util.ArrayList;

public class PhotoAlbumSelector extends Activity implements View.OnClickListener {

    private ListView albumList;
    private AlbumAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            final int id = v.getId();
            // Both buttons close the screen without calling setResult, so the caller gets no
            // bucketId extra in that case.
            if (id == R.id.select_gallary_folder || id == R.id.btnPrev) {
                finish();
            }
        } catch (Exception e) {
            Logger.log("PhotoAlbumSelector", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.photoreview_photo_album_selector);
            ImageUtil.setStatusBarColor(this, Color.WHITE);

            albumList = (ListView) findViewById(R.id.photo_album_list);

            // The listener is set before setAdapter because getView attaches row click handlers
            // only while a listener is present; rows bound while it is null are not clickable.
            adapter = new AlbumAdapter();
            adapter.setListener(new OnAlbumSelectedListener(){
                @Override
                public void onAlbumSelected(int position, long album) {
                    try {
                        Intent i = new Intent();
                        if (position == 0) {
                            // Position 0 always returns bucket id 0.
                            i.putExtra("bucketId", 0L);
                        } else {
                            i.putExtra("bucketId", album);
                        }
                        // The result code is 0, the same value as RESULT_CANCELED, so the choice
                        // reaches the caller only through the bucketId extra.
                        setResult(0, i);

                        finish();
                    } catch (Exception e) {
                        Logger.log("PhotoAlbumSelector", e);
                    }
                }
            });
            albumList.setAdapter(adapter);
            // Shown in place of the list when the repository supplied no albums.
            albumList.setEmptyView(findViewById(R.id.emptyLayout));

            findViewById(R.id.select_gallary_folder).setOnClickListener(this);
            findViewById(R.id.btnPrev).setOnClickListener(this);
        } catch (Exception e) {
            Logger.log("PhotoAlbumSelector", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class AlbumAdapter extends BaseAdapter {

        private ArrayList<Album> albums;
        private OnAlbumSelectedListener listener;

        public AlbumAdapter() {
            super();

            // A one-time snapshot of the repository's album map values: albums added later appear
            // only in a new adapter, and row order follows the map's iteration order.
            albums = new ArrayList<Album>(MediaRepository.getInstance().getAlbums().values());
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(final int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.photoreview_listview_row, null);
                }

                // The tag is rewritten on every bind, not only on inflate, so a recycled row
                // always points at its current album. For example, a row reused from position 2
                // for position 7 carries tag 7, and a tap reports index 7 and that album's bucket
                // id.
                v.setTag(new Integer(position));

                final Album album = albums.get(position);
                final MediaItem coverMediaItem = album.getCover();
                final int count = album.getCount();
                final String folder = album.getName();


                ImageView image = (ImageView) v.findViewById(R.id.album_img);
                Glide.with(getApplicationContext()).load(coverMediaItem.getUri()).into(image);

                TextView albumText = (TextView) v.findViewById(R.id.albumText);
                TextView photoCount = (TextView) v.findViewById(R.id.photoCount);

                albumText.setText(folder);
                photoCount.setText(Integer.toString(count));

                if (listener != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int id = (Integer) v.getTag();
                            Album selectedAlbum = albums.get(id);
                            listener.onAlbumSelected(id, ((Album) selectedAlbum).getBucketId());
                        }
                    });
                }
            } catch (Exception e) {
                Logger.log("PhotoAlbumSelector", e);
            }

            return v;
        }

        public void setListener(OnAlbumSelectedListener listener) {
            this.listener = listener;
        }
    }

    interface OnAlbumSelectedListener {

        void onAlbumSelected(int idx, long album);
    }
}

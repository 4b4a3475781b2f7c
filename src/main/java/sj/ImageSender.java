package sj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.util.UrlHelper;

import java.io.File;

import tj.OnResultListener;
import xj.ImageFiles;

/**
 * One page of the picture edit screen: the picture to send, which a tap asks to crop. A crop
 * takes the largest centred part of the picture in the page's ratio (width / height; a square
 * without one), shown framed while it is being chosen; applying it keeps the cropped picture as
 * the edited copy (UrlHelper.getEditedPrefix() + name), cancelling shows the picture again.
 */
public class ImageSender extends Fragment {
    public interface BitmapListener {
        void onBitmapLoaded(int pos, Bitmap original);

        void onBitmapChanged(Bitmap original, int pos);
    }

    public interface EditListener {
        void onImageSaved(String newFilePath, String newFileName);
    }

    int position;
    String fileName;
    String resizedPath;
    float ratio;
    boolean forceCrop;
    BitmapListener bitmapListener;
    TagSpan.ItemListener itemListener;
    TagSpan.ActionListener actionListener;
    EditListener editListener;

    private Bitmap original;
    private Bitmap result;
    private Bitmap cropPreview;
    private ImageView imageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onEditRequested();
            }
        });
        load(inflater.getContext());
        return imageView;
    }

    /**
     * Decodes the page's picture once and shows it when the page is on screen; the screen hears of
     * it, or of the failure. A page that must be cropped asks for the crop as it shows.
     */
    void load(Context context) {
        if (original == null) {
            original = ImageFiles.decodeBitmap(resizedPath, context);
            if (original == null) {
                itemListener.onLoadError("");
                return;
            }
            bitmapListener.onBitmapLoaded(position, original);
        }
        show();
        if (forceCrop) {
            actionListener.onEditRequested();
        }
    }

    private void show() {
        Bitmap shown = cropPreview != null ? cropPreview : result != null ? result : original;
        if (imageView == null || shown == null) {
            return;
        }
        imageView.setImageBitmap(shown);
        imageView.setBackgroundColor(cropPreview != null ? Color.YELLOW : Color.TRANSPARENT);
        imageView.setPadding(cropPreview != null ? 6 : 0, cropPreview != null ? 6 : 0, cropPreview != null ? 6 : 0,
                cropPreview != null ? 6 : 0);
        itemListener.onImageShown(position, shown);
    }

    /** Frames the part of the picture a crop keeps, from the original at originalPath when it is there. */
    public void startCrop(Activity activity, String originalPath, Object extra) {
        Bitmap source = original;
        if (originalPath != null && new File(originalPath).exists()) {
            Bitmap decoded = ImageFiles.decodeBitmap(originalPath, activity);
            if (decoded != null) {
                source = decoded;
            }
        }
        if (source == null) {
            return;
        }
        float wanted = ratio > 0 ? ratio : 1f;
        int width = source.getWidth();
        int height = Math.round(width / wanted);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * wanted);
        }
        cropPreview = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        show();
    }

    /** Keeps the framed part as the page's picture and as its edited copy. */
    public void applyCrop(Activity activity, OnResultListener listener, boolean force) {
        if (cropPreview == null) {
            startCrop(activity, null, null);
        }
        if (cropPreview == null) {
            return;
        }
        result = cropPreview;
        cropPreview = null;
        show();
        String path = UrlHelper.getEditedPrefix() + fileName;
        ImageFiles.saveBitmap(result, path);
        bitmapListener.onBitmapChanged(original, position);
        editListener.onImageSaved(path, fileName);
        listener.onResult(0, result, path);
    }

    public void cancelCrop() {
        cropPreview = null;
        show();
    }

    /** Drops the crops made on this page. */
    public void cancelEdit() {
        cropPreview = null;
        result = null;
        show();
    }

    /** Writes the page's picture (cropped, if it was) to path; false when it can't. */
    public boolean saveImage(String path) {
        return ImageFiles.saveBitmap(result != null ? result : original, path);
    }

    public Bitmap getOriginalBitmap() {
        return original;
    }

    public Bitmap getResultBitmap() {
        return result;
    }
}

package lh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.skplanet.ec2sdk.util.UrlHelper;
import com.skplanet.ec2sdk.view.TPImageViewerItem;

import tj.ChatData;
import xj.ChatItem;

/**
 * The photo viewer's pages: one picture message each, shown from the copy kept on the device once
 * it is there, else from the image server. Every change of the pictures (a download, a delete)
 * makes the pages again. Every album type pages the same way.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final ChatData chatData;

    public PhotoPagerAdapter(FragmentManager fm, ChatData chatData, int albumType) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.chatData = chatData;
    }

    @Override
    public int getCount() {
        return chatData == null ? 0 : chatData.getCount();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ChatItem item = chatData.getItem(position);
        String local = UrlHelper.toLocalPath(item.getFilePath().replace("/", "_"));
        return PhotoFragment.newInstance(UrlHelper.fileExists(local) ? local : item.getImageUrl());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** One picture, fitted to the page. */
    public static class PhotoFragment extends Fragment {
        static PhotoFragment newInstance(String source) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("source", source);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TPImageViewerItem view = new TPImageViewerItem(inflater.getContext());
            view.setContentDescription(requireArguments().getString("source"));
            view.setImage(requireArguments().getString("source"));
            return view;
        }
    }
}

package setting;

import android.os.Bundle;

import com.skplanet.ec2sdk.fragment.setting.BlockListFragment;

/** The TalkPlus settings' block list of the rooms of one part code (e.g. "SB"). */
public class SellerBlockFragment extends BlockListFragment {
    public static SellerBlockFragment newInstance(String part) {
        SellerBlockFragment fragment = new SellerBlockFragment();
        Bundle args = new Bundle();
        args.putString("part", part);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPart() {
        return requireArguments().getString("part");
    }
}

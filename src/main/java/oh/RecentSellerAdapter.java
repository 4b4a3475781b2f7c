/*
 * Binds each recycled row to one seller from a raw list, which setData can swap out. The row shows
 * the profile picture and name, and a product line that adds the order date when there is one. One
 * listener, shared by the profile area and the talk button, is set again on each bind.
 */
package oh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.R;
import com.skplanet.ec2sdk.data.seller.RecentSeller;
import com.skplanet.ec2sdk.view.profile.ProfileImageView;

import java.util.ArrayList;

/**
 * Rows of the recent sellers screen: the seller's picture and name with the last product ordered
 * (the profile area) and a talk button. Both report the tapped view and the row's seller.
 */
public class RecentSellerAdapter extends BaseAdapter {
    public interface OnSellerClickListener {
        void onSellerClick(View v, RecentSeller seller);
    }

    private final Context context;
    /**
     * Holds items as raw objects; getView casts each one to RecentSeller.
     */
    private ArrayList sellers;
    private final OnSellerClickListener listener;

    public RecentSellerAdapter(Context context, ArrayList sellers, OnSellerClickListener listener) {
        this.context = context;
        this.sellers = sellers;
        this.listener = listener;
    }

    /** Shows the given sellers; refresh redraws the list at once. */
    public void setData(ArrayList sellers, boolean refresh) {
        this.sellers = sellers;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return sellers == null ? 0 : sellers.size();
    }

    @Override
    public Object getItem(int position) {
        return sellers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_recent_seller_item, parent, false);
        // With no order date the product line is the product name alone; otherwise it uses the
        // format string with the name and the date.
        final RecentSeller seller = (RecentSeller) sellers.get(position);
        ((ProfileImageView) view.findViewById(R.id.imageview_seller_profile))
                .setProfileImage("S", seller.serialNo, seller.profileImage, ProfileImageView.ImageStyle.round);
        ((TextView) view.findViewById(R.id.textview_seller_name)).setText(seller.name);
        ((TextView) view.findViewById(R.id.textview_seller_product)).setText(TextUtils.isEmpty(seller.orderDate)
                ? seller.prodName : context.getString(R.string.tp_recent_seller_product, seller.prodName, seller.orderDate));
        // The click listener is rebuilt on every bind, so a recycled row reports its current
        // seller rather than the one it showed before.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSellerClick(v, seller);
            }
        };
        view.findViewById(R.id.layout_profile).setOnClickListener(click);
        // Both views share the same listener; the view passed in is what tells a profile tap from
        // a talk tap.
        view.findViewById(R.id.btn_talk).setOnClickListener(click);
        return view;
    }
}

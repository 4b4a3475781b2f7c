/*
 * A row in a product-sharing list that shows a product's thumbnail, name and price, and marks it
 * as checked or unchecked by swapping the foreground drawable of a frame. setData fills every
 * field from a Product and ends by applying its checked flag. setCheck can also be called on its
 * own to toggle the mark without reloading the image or text.
 */
package com.skplanet.ec2sdk.view.chat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.chat.Product;
import com.squareup.picasso.Picasso;

public class ShareProductItemView extends LinearLayout {

    Context context;

    ImageView thumbView;
    TextView nameView;
    TextView priceView;
    FrameLayout checkView;

    public ShareProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.partial_share_product_item, this);

        thumbView = findViewById(R.id.product_thumb);
        nameView = findViewById(R.id.product_name);
        priceView = findViewById(R.id.product_price);
        checkView = findViewById(R.id.product_check);

    }

    public void setData(Product product) {
        // The thumbnail loads asynchronously into thumbView, using the application context rather
        // than this view's context.
        Picasso.with(context.getApplicationContext())
                .load(product.getImageUrl())
                .into(thumbView);

        nameView.setText(product.getName());
        // an empty price counts as digits-only but cannot be parsed
        if (!TextUtils.isEmpty(product.getPrice()) && TextUtils.isDigitsOnly(product.getPrice())) {
            // For "15000" the format receives the int 15000. A digit string beyond the int range,
            // such as "3000000000", makes parseInt throw NumberFormatException.
            priceView.setText(String.format(context.getString(R.string.tp_price_format), Integer.parseInt(product.getPrice())));
        } else {
            // Prices that are not purely digits, such as "12,000" or "Sold out", are shown exactly
            // as given.
            priceView.setText(product.getPrice());
        }

        setCheck(product.isChecked());
    }

    public void setCheck(boolean checked) {
        if (checked) {
            // From Lollipop on, getDrawable takes a theme argument and null means no theme; older
            // versions use the one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkView.setForeground(getResources().getDrawable(R.drawable.share_check_on, null));
            } else {
                checkView.setForeground(getResources().getDrawable(R.drawable.share_check_on));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkView.setForeground(getResources().getDrawable(R.drawable.share_check_off, null));
            } else {
                checkView.setForeground(getResources().getDrawable(R.drawable.share_check_off));
            }
        }
    }
}

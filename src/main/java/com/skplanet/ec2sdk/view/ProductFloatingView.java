/*
 * A floating product card that inflates its own layout and shows a product's image, name and
 * formatted price. Its maximize and minimize buttons show or hide the product info panel. The
 * constructor inflates and wires every child view, so setData and the button clicks depend on
 * initView having run.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.InteractionData.ProductData;

public class ProductFloatingView extends RelativeLayout implements View.OnClickListener {
    ProductImageView productImageView;
    TextView nameText;
    TextView priceText;

    ImageButton maximizeButton;
    ImageButton minimizeButton;

    LinearLayout productInfoLayout;

    Context context;


    public ProductFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as the root and attaching on by default, the layout's views become
        // children of this RelativeLayout, which is why the findViewById calls below find them.
        inflater.inflate(R.layout.layout_product_floating, this);

        productImageView = findViewById(R.id.imageview_product);
        nameText = findViewById(R.id.textview_name);
        priceText = findViewById(R.id.textview_price);
        maximizeButton = findViewById(R.id.button_maximize);
        minimizeButton = findViewById(R.id.button_minimize);

        productInfoLayout = findViewById(R.id.layout_product_info);

        // Both buttons share this view as listener, and onClick tells them apart by view id.
        maximizeButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);

    }

    public void setData(ProductData productData) {
        productImageView.loadImage(productData.getImageUrl(), ProductImageView.ImageShape.oval);

        nameText.setText(productData.getName());

        String price = productData.getPrice();
        // A null or empty price skips the update, so a reused card keeps showing the previous
        // product's price text.
        if (!TextUtils.isEmpty(price)) {
            // The price must be a plain integer string: "12000" is formatted, but "12,000" makes
            // Integer.parseInt throw NumberFormatException.
            price = String.format(context.getString(R.string.tp_price_format1), Integer.parseInt(price));
            priceText.setText(price);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maximize hides itself and reveals the info panel and the minimize button, and minimize
        // does the reverse, so after any click exactly one of the two buttons is visible.
        if (id == R.id.button_maximize) {
            maximizeButton.setVisibility(View.GONE);
            productInfoLayout.setVisibility(View.VISIBLE);
            minimizeButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.button_minimize) {
            productInfoLayout.setVisibility(View.GONE);
            minimizeButton.setVisibility(View.GONE);
            maximizeButton.setVisibility(View.VISIBLE);
        }

    }
}

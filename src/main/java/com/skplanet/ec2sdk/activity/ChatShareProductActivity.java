/*
 * Lets the user pick one product from a three-column grid of recently viewed, cart and liked
 * products, and returns it to the caller. onCreate reads the optional division number, builds the
 * views, then loads the three product lists one request after another into a shared list. The grid
 * adapter is created only after the last list arrives. Category headers and padding items live in
 * the same list with codes "-1" and "-2", which taps ignore. The send button finishes with result
 * 200 and the chosen product's code, name, price and thumbnail, or with code "-1" when a division
 * was given and nothing was found.
 */
package com.skplanet.ec2sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.skplanet.ec2sdk.adapter.product.ProductGridAdapter;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.data.ChatData.ChatProduct;
import com.skplanet.ec2sdk.util.ResponseDecoder;
import com.skplanet.ec2sdk.view.ViewHeader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatShareProductActivity extends FragmentActivity {
    ViewHeader header;
    Button sendButton;
    GridView productGrid;
    com.skplanet.ec2sdk.adapter.product.ProductGridAdapter productAdapter;
    ArrayList<ChatProduct> products;
    private FrameLayout checkedLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    /**
     * Set and cleared by grid taps. The send button returns a product only when this is non-null.
     */
    private ChatProduct selectedProduct = null;
    /**
     * -1 means the caller gave no division number. Any value of 0 or more changes the labels and
     * allows sending with an empty result.
     */
    private int divisionNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.skplanet.ec2sdk.R.layout.activity_chat_share_product);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("divisionNo")) {
                divisionNo = bundle.getInt("divisionNo");
            }
        }

        // initViews must run before requestProducts because it creates the products list the
        // callbacks append to. It must also follow the divisionNo read above, because it checks
        // that value.
        initViews();
        requestProducts(0, divisionNo, new ContactLoader.ProgressListener() {
            @Override
            public void onSuccess() {
                productAdapter = new com.skplanet.ec2sdk.adapter.product.ProductGridAdapter(getApplicationContext(), products);

                productGrid.setAdapter(productAdapter);

                // The count includes header and padding items, so any category with items makes
                // this branch run.
                if (products.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    productGrid.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    // With no products and no division number, nothing here changes the views.
                    if (divisionNo>=0) {
                        sendButton.setText("상품을 추천해 주세요");
                        sendButton.setVisibility(View.VISIBLE);
                        setSendEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initViews() {
        header = (ViewHeader) findViewById(com.skplanet.ec2sdk.R.id.viewheader);
        header.setOnHeaderLeftClickListener(new ViewHeader.OnHeaderLeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        sendButton = (Button) findViewById(com.skplanet.ec2sdk.R.id.send_btn);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection, the button acts only in division mode with an empty list,
                // returning code "-1". Otherwise the tap does nothing.
                if (selectedProduct == null) {
                    if (divisionNo >= 0 && products.size() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("prodCode", "-1");
                        setResult(200, intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    ChatProduct product = selectedProduct;
                    intent.putExtra("prodCode", product.getCode());
                    intent.putExtra("prodName", product.getName());
                    intent.putExtra("prodPrice", product.getPrice());
                    intent.putExtra("prodThumb", product.getThumbnail());
                    setResult(200, intent);
                    finish();
                }
            }
        });

        products = new ArrayList<ChatProduct>();
        productGrid = (GridView) findViewById(com.skplanet.ec2sdk.R.id.product_grideview);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChatProduct product = (ChatProduct) productAdapter.getItem(i);
                if (product != null) {
                    // Headers and spacers (code "-1") and padding (code "-2") cannot be selected.
                    if (product.getCode().equals("-1") || product.getCode().equals("-2")) return;
                    // Tapping the already selected product clears the selection and its check mark
                    // and disables sending.
                    if (selectedProduct != null && selectedProduct.getCode().equals(product.getCode())) {
                        if (checkedLayout != null) {
                            selectedProduct = null;
                            checkedLayout.setForeground(getResources().getDrawable(com.skplanet.ec2sdk.R.drawable.share_check_off));
                            setSendEnabled(false);
                        }
                    } else {
                        // Only one check mark shows at a time: the previous cell's overlay is
                        // turned off before the tapped cell's is turned on.
                        if (checkedLayout != null)
                            checkedLayout.setForeground(getResources().getDrawable(com.skplanet.ec2sdk.R.drawable.share_check_off));
                        FrameLayout checkedLayout2 = (FrameLayout) view.findViewById(com.skplanet.ec2sdk.R.id.product_check);
                        if (checkedLayout2 != null) {
                            checkedLayout2.setForeground(getResources().getDrawable(com.skplanet.ec2sdk.R.drawable.share_check_on));
                            checkedLayout = checkedLayout2;
                        }
                        selectedProduct = product;
                        setSendEnabled(true);
                    }
                }
                productAdapter.setSelectedItem(product);
            }
        });

        emptyLayout = (LinearLayout) findViewById(com.skplanet.ec2sdk.R.id.empty_layout);

        // In division mode the button label, the title and the empty-state text change.
        if (divisionNo>=0) {
            sendButton.setText("이 상품 선택");
            header.setTitleText("상품 선택");
            emptyText = (TextView) findViewById(com.skplanet.ec2sdk.R.id.empty_textview);
            emptyText.setText("\"최저가로 살게요\" 상담이 가능한 카테고리에서 고객님의 최근 본 상품, 장바구니상품, 좋아요상품이 없습니다.\n\n디지털 컨시어지에서 상품을 추천받고 최저가로 구매해 보세요.");
        }
    }

    /**
     * Enables or disables the button and swaps its background color resource to match.
     */
    private void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);

        if (enabled) {
            sendButton.setBackgroundResource(com.skplanet.ec2sdk.R.color.mdn_cert_btn_on);
        } else {
            sendButton.setBackgroundResource(com.skplanet.ec2sdk.R.color.mdn_cert_btn_off);
        }
    }

    // loads the product types 0, 1 and 2 one after another, then notifies the listener
    private void requestProducts(final int type, final int divNo, final ContactLoader.ProgressListener listener) {
        // Types 1 and 2 pass through, and any other type is requested as 0.
        int productType = 0;
        if(type == 1) {
            productType = 1;
        } else if(type == 2) {
            productType = 2;
        }

        ApiClient.getProducts(productType, divNo, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A state other than 200 ends the chain without calling either listener
                    // method.
                    if(response.getInt("state") == 200) {
                        String decoded = ResponseDecoder.decode(response.getString("res"));
                        JSONArray items = new JSONArray(decoded);
                        // A header row is added only for a category with items, so empty
                        // categories take no rows.
                        if(items.length() > 0) addCategoryHeaders(type);

                        for(int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            ChatProduct product = new ChatProduct();
                            product.parse(item);
                            products.add(product);
                        }

                        // pad the last row of the three-column grid
                        int r = products.size() % 3;
                        if(r != 0) {
                            for(int j = 0; j < 3 - r; j++) {
                                products.add(new ChatProduct("", "-2", "", ""));
                            }
                        }

                        // The next request starts only from inside this reply handler, so
                        // categories are appended strictly in the order 0, 1, 2.
                        if(type == 0) {
                            requestProducts(1, divNo, listener);
                        } else if(type == 1) {
                            requestProducts(2, divNo, listener);
                        } else {
                            listener.onSuccess();
                        }
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                    // A parse error reports failure and stops the chain. The onFailure in onCreate
                    // does nothing.
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                listener.onFailure();
            }
        });
    }

    /**
     * Fills exactly one grid row: a titled header and two blank spacers, all with code "-1" so
     * taps ignore them.
     */
    private void addCategoryHeaders(int type) {
        // Types other than 0, 1 and 2 get an empty title.
        String categoryName = "";
        if (type == 0) {
            categoryName = "최근 본 상품";
        } else if (type == 1) {
            categoryName = "장바구니 상품";
        } else if (type == 2) {
            categoryName = "좋아요 상품";
        }

        ChatProduct header = new ChatProduct(categoryName, "-1", "", "");
        ChatProduct space = new ChatProduct("", "-1", "", "");
        ChatProduct space2 = new ChatProduct("", "-1", "", "");

        products.add(header);
        products.add(space);
        products.add(space2);
    }
}

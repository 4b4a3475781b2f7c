/*
 * Fills the order check list: getView binds each Order to a recycled or new row, and optionLines
 * turns the order's options JSON into text lines. The detail and send buttons of every row share
 * one listener, and each carries its row's Order as its tag, so the listener reads the tag to know
 * which order was pressed.
 */
package lh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;
import com.skplanet.ec2sdk.data.order.Order;
import com.skplanet.ec2sdk.data.order.OrderOption;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order check screen: the order's date and number, its product (picture and name) and
 * option lines, and the detail and send buttons, each tagged with its order for the listener.
 */
public class OrderListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Order> orders;
    /**
     * Rows pick the listener up as they are drawn, so rows already drawn keep the earlier one
     * until redrawn.
     */
    private View.OnClickListener buttonListener;

    public OrderListAdapter(Context context, ArrayList orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOnOrderButtonClickListener(View.OnClickListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, so every field below is set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_order_check_item, parent, false);
        Order order = orders.get(position);

        ((TextView) view.findViewById(R.id.textview_order_date)).setText(
                context.getString(R.string.tp_order_date_format, order.getOrderDate(), order.getOrderNo()));
        ((TextView) view.findViewById(R.id.textview_order_product)).setText(order.getProductName());
        ((TextView) view.findViewById(R.id.textview_order_options)).setText(optionLines(order));

        ImageView thumbnail = view.findViewById(R.id.imageview_order_thumbnail);
        if (!TextUtils.isEmpty(order.getThumbnail())) {
            Picasso.with(context).load(order.getThumbnail()).into(thumbnail);
        } else {
            // Cleared rather than left alone, or a recycled row would keep the previous order's
            // picture.
            thumbnail.setImageDrawable(null);
        }

        for (int id : new int[] {R.id.btn_detail, R.id.btn_send}) {
            View button = view.findViewById(id);
            button.setTag(order);
            button.setOnClickListener(buttonListener);
        }
        return view;
    }

    /** One line per option: its name and quantity. */
    private String optionLines(Order order) {
        StringBuilder lines = new StringBuilder();
        try {
            JSONArray options = new JSONArray(order.getOrderOptions());
            for (int i = 0; i < options.length(); i++) {
                OrderOption option = new OrderOption();
                option.parseFromJson(options.getJSONObject(i));
                // Example: an option Red with quantity 2 and an option Blue with no quantity give
                // "Red x2" and "Blue" on two lines.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(option.getOptionName());
                if (!TextUtils.isEmpty(option.getSellQty())) {
                    lines.append(" x").append(option.getSellQty());
                }
            }
        } catch (Exception e) {
            // no readable options: none shown
        }
        // Text that can't be parsed stops the loop, keeping the lines built so far; nothing
        // readable gives an empty string.
        return lines.toString();
    }
}

/*
 * Builds a grid of chat attachment actions and reports each tap to a listener as an
 * AttachMenuItemType. setupMenu inflates the layout and picks an item list from three tests: the
 * room type from AppConfig, whether concierge is enabled, and whether the room type string equals
 * "C". It then installs a click handler that repeats the same tests to turn a grid position back
 * into a type. The adapter stores only icons and labels, so the item order in setupMenu and the
 * position checks in the handler must change together. isInitialized reports whether setupMenu has
 * finished.
 */
package com.skplanet.ec2sdk.view.Chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;

import java.util.ArrayList;

public class ChatAttachMenuView extends FrameLayout {

    /**
     * Kept for inflating layouts and reading string resources in setupMenu.
     */
    Context context;
    GridView gridView;
    MenuAdapter adapter;

    AttachMenuListener listener;

    /**
     * Saved so the click handler, which runs later, can re-run the same branch tests that chose
     * the displayed items.
     */
    String roomType;

    public ChatAttachMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public ChatAttachMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatAttachMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setAttachMenuListener(AttachMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Each call inflates chat_attach_view into this view again and adds a new set of items. A
     * second call would therefore stack a second copy of the layout.
     */
    public void setupMenu(String roomType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_attach_view, this);

        this.roomType = roomType;
        gridView = (GridView) findViewById(R.id.chat_attach_grid);

        adapter = new MenuAdapter(context);
        gridView.setAdapter(adapter);

        // There are four possible lists. A seller room with concierge enabled and a type other
        // than "C" gets four items. A seller room with concierge and "C" gets three items plus a
        // blank. A seller room without concierge gets six items. Any other room gets three items
        // plus a blank.
        if (AppConfig.getRoomType(roomType) == AppConfig.RoomType.e_seller_room) {
            if (AppConfig.isConciergeEnabled()) {
                if(!roomType.equals("C")){
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_photo,
                            context.getString(R.string.photo)));
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_camera,
                            context.getString(R.string.camera)));
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_goods,
                            context.getString(R.string.ask_another_product)));
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_order,
                            context.getString(R.string.search_delivery)));
                }else{
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_photo,
                            context.getString(R.string.photo)));
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_camera,
                            context.getString(R.string.camera)));
                    adapter.addItem(new MenuItem2(R.drawable.tp_ic_diffrent,
                            context.getString(R.string.new_concierge)));
                    // A blank filler cell. Its null text makes getView hide the icon and disable
                    // the cell. The click handler has no mapping for position 3 in this branch, so
                    // a tap there leaves the type as e_none.
                    adapter.addItem(new MenuItem2(R.drawable.tp_btn_bg_transparent,
                            null));
                }

            } else {
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_photo,
                        context.getString(R.string.photo)));
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_camera,
                        context.getString(R.string.camera)));
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_text,
                        context.getString(R.string.regist_title)));
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_goods,
                        context.getString(R.string.recommend_product)));
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_order,
                        context.getString(R.string.search_delivery)));
                adapter.addItem(new MenuItem2(R.drawable.tp_ic_coupon,
                        context.getString(R.string.issue_coupon)));
            }
        } else {
            adapter.addItem(new MenuItem2(R.drawable.tp_ic_photo,
                    context.getString(R.string.photo)));
            adapter.addItem(new MenuItem2(R.drawable.tp_ic_camera,
                    context.getString(R.string.camera)));
            // This label is a literal string, not a string resource, so it is not localised
            // through R.string.
            adapter.addItem(new MenuItem2(R.drawable.tp_ic_goods, "상품공유"));
            adapter.addItem(new MenuItem2(R.drawable.tp_btn_bg_transparent, null));
        }

        // The items were added after setAdapter, so the grid has to be told the data changed
        // before it shows them.
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This default is kept for any position that no branch maps, such as a filler
                // cell. The listener is still called with it.
                AttachMenuItemType type = AttachMenuItemType.e_none;

                // AppConfig is read again at tap time, not cached. If the room type mapping or the
                // concierge flag differs from setup time, positions map to types that may not
                // match the icons shown. For example, if concierge is switched off after setup,
                // position 2 gives e_regist_message while the grid shows the concierge item.
                if (AppConfig.getRoomType(ChatAttachMenuView.this.roomType) == AppConfig.RoomType.e_seller_room) {
                    if (AppConfig.isConciergeEnabled()) {
                        if(!ChatAttachMenuView.this.roomType.equals("C")) {
                            if (position == 0) {
                                type = AttachMenuItemType.e_picture;
                            } else if (position == 1) {
                                type = AttachMenuItemType.e_camera;
                            } else if (position == 2) {
                                type = AttachMenuItemType.e_ask_other_product;
                            } else if (position == 3) {
                                type = AttachMenuItemType.e_check_order_buyer;
                            }
                        }else{
                            if (position == 0) {
                                type = AttachMenuItemType.e_picture;
                            } else if (position == 1) {
                                type = AttachMenuItemType.e_camera;
                            } else if (position == 2) {
                                type = AttachMenuItemType.e_new_concierge;
                            }
                        }
                    } else {
                        if (position == 0) {
                            type = AttachMenuItemType.e_picture;
                        } else if (position == 1) {
                            type = AttachMenuItemType.e_camera;
                        } else if (position == 2) {
                            type = AttachMenuItemType.e_regist_message;
                        } else if (position == 3) {
                            type = AttachMenuItemType.e_recomm_product;
                        } else if (position == 4) {
                            type = AttachMenuItemType.e_check_order_seller;
                        } else if (position == 5) {
                            type = AttachMenuItemType.e_issue_coupon;
                        }
                    }
                } else {
                    if (position == 0) {
                        type = AttachMenuItemType.e_picture;
                    } else if (position == 1) {
                        type = AttachMenuItemType.e_camera;
                    } else if (position == 2) {
                        type = AttachMenuItemType.e_share_product;
                    }
                }

                // Called on every tap, including taps that map to e_none.
                listener.onMenuItemSelected(type);
            }
        });

        // Set only at the end of setup, after the adapter and click handler are in place.
        initialized = true;
    }

    boolean initialized = false;
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * One grid cell: a drawable resource id and a label. A null label marks a blank filler cell.
     */
    class MenuItem2 {
        private int iconResId;
        private String text;

        public MenuItem2(int iconResId, String text) {
            this.iconResId = iconResId;
            this.text = text;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Stored in each cell view's tag, so recycled cells can skip findViewById.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * List order is grid position. getItemId returns the position itself, so ids carry no meaning
     * beyond the index.
     */
    class MenuAdapter extends BaseAdapter {

        ArrayList<MenuItem2> items = new ArrayList<>();
        Context context;

        public MenuAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The GridView passes back an earlier cell for reuse. Such a cell already has a
            // ViewHolder in its tag.
            View view = convertView;
            MenuItem2 item = items.get(position);

            ViewHolder holder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // applied against the grid.
                view = inflater.inflate(R.layout.chat_attach_view_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view
                        .findViewById(R.id.attach_item_imageview);
                holder.label = (TextView) view
                        .findViewById(R.id.attach_item_textview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Icon, text and visibility are set on every call, because a recycled cell still shows
            // whatever item it displayed before.
            holder.icon.setImageResource(item.getIconResId());
            holder.label.setText(item.getText());

            // items without text are placeholders that fill the grid
            if(TextUtils.isEmpty(item.getText())){
                holder.icon.setVisibility(View.GONE);
                view.setEnabled(false);
            }else{
                // Needed because a recycled cell may have been a filler whose icon was set to
                // GONE.
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setEnabled(true);
            }

            return view;
        }

        public void addItem(MenuItem2 item) {
            items.add(item);
        }
    }

    /**
     * Values a tap can report. e_none means the tapped position has no action.
     */
    public enum AttachMenuItemType {
        e_picture, e_camera, e_regist_message, e_ask_other_product, e_check_order_buyer, e_recomm_product, e_check_order_seller, e_issue_coupon, e_share_product, e_none,
        e_new_concierge
    }

    /**
     * Receives the type chosen in the grid's click handler.
     */
    public interface AttachMenuListener {
        void onMenuItemSelected(AttachMenuItemType item);
    }
}

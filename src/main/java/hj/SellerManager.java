package hj;

import android.content.Context;
import android.content.SharedPreferences;

import com.skplanet.ec2sdk.data.seller.RecentSeller;
import com.skplanet.ec2sdk.util.AppContext;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The sellers the user talked with lately, as the chat keeps them: a JSON array of sellers
 * ("usn", "id", "name", "prod_name", "order_date", ...) saved under "recent_sellers" in the SDK's
 * settings ("ec2sdk").
 */
public final class SellerManager {
    private static final SellerManager INSTANCE = new SellerManager();

    private SellerManager() {
    }

    public static SellerManager getInstance() {
        return INSTANCE;
    }

    public ArrayList getRecentSellers() {
        ArrayList<RecentSeller> sellers = new ArrayList<RecentSeller>();
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("ec2sdk", Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(prefs.getString("recent_sellers", "[]"));
            for (int i = 0; i < array.length(); i++) {
                RecentSeller seller = new RecentSeller();
                if (seller.parseFromJson(array.getJSONObject(i))) {
                    sellers.add(seller);
                }
            }
        } catch (Exception e) {
            ChatLog.logException(e);
        }
        return sellers;
    }
}

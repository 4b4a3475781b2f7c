package com.skplanet.ec2sdk.loader;

import com.skplanet.ec2sdk.api.ContactLoader;

/**
 * Reloads the user's rooms into ChatRepository (a page from start, count rooms, changed since a
 * time). The chat API answers every room at once, so a load is ContactLoader's room list.
 */
public class DataLoader {
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    private static DataLoader instance;

    public static synchronized DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public void load(int start, int count, long since, final LoadCallback callback) {
        ContactLoader.getInstance().loadSellerRooms(new ContactLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}

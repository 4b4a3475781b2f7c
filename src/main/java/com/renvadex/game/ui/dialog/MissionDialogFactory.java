/*
 * Creates a GameSearchMissionDialog by taking the navigator and the Draggable delegate from a
 * LegacyGameProviderHub and pairing them with the given ApiClient.
 */
package com.renvadex.game.ui.dialog;

import com.renvadex.game.network.ApiClient;
import com.renvadex.game.provider.LegacyGameProviderHub;

public abstract class MissionDialogFactory {
    public static final GameSearchMissionDialog createMissionDialog(LegacyGameProviderHub legacyGameProviderHub, ApiClient apiClient) {
        return new GameSearchMissionDialog(legacyGameProviderHub.getNavigator(), apiClient, legacyGameProviderHub.getDelegate());
    }
}

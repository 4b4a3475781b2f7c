package co.vellezo.offerwall.lumberjack;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Events that wait for the next upload to the tracking server.
 */
public final class LogBatch {
    public int count;
    public final ArrayList<JSONObject> items = new ArrayList<>();
}

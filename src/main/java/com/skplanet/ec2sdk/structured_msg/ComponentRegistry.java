package com.skplanet.ec2sdk.structured_msg;

import com.skplanet.ec2sdk.R;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared definitions for structured messages: the default layout of each component code ("comp")
 * that an item applies before its own values, and the SDK drawables that a "local://name" icon
 * names.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public final Map<String, Integer> resourceIds = new HashMap<>();
    private final Map<String, JSONObject> components = new HashMap<>();

    private ComponentRegistry() {
        for (Field field : R.drawable.class.getFields()) {
            try {
                resourceIds.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /** The default layout for a component code, or null when none is defined. */
    public JSONObject getComponent(String code) {
        return components.get(code);
    }
}

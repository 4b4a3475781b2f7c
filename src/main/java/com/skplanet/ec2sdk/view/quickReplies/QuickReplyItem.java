package com.skplanet.ec2sdk.view.quickReplies;

import ti.AttributeSource;

/** One quick reply of a message: its title, icon, the actions it sends and its style properties. */
public class QuickReplyItem {
    private final String title;
    private final String icon;
    private final Object actions;
    private final AttributeSource property;

    public QuickReplyItem(String title, String icon, Object actions, AttributeSource property) {
        this.title = title;
        this.icon = icon;
        this.actions = actions;
        this.property = property;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public Object getActions() {
        return actions;
    }

    public AttributeSource getProperty() {
        return property;
    }
}

/*
 * Holds one entry's display settings: a type code, a title, a target url and four flags. Title,
 * url, type, enabled and visible are fixed at construction; only checked and selected can change
 * later, through their public fields or their setters.
 */
package com.renvadex.jsonmode;

public final class JsonModeConfig {

    public final int type;

    public final String url;

    public final String title;

    public boolean checked;

    public boolean selected;

    public final boolean enabled;

    public final boolean visible;

    /**
     * The parameter order differs from the field order (visible before enabled, title before url),
     * so callers must pass arguments by position with care; a null title or url throws at once.
     */
    public JsonModeConfig(int type, boolean visible, boolean enabled, boolean selected, String title, String url, boolean checked) {
        if (title == null) {
            throw new NullPointerException("title");
        }
        if (url == null) {
            throw new NullPointerException("url");
        }
        this.type = type;
        this.visible = visible;
        this.enabled = enabled;
        this.selected = selected;
        this.title = title;
        this.url = url;
        this.checked = checked;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Copies the generated R.styleable entries used to read custom XML attributes. Each int[] field is
 * the attribute set passed to Context.obtainStyledAttributes, and each int field after it is an
 * index into the TypedArray that call returns. Assigning an array copies only the reference, so
 * these int[] fields point to the same arrays as R.styleable. Changing an element through either
 * name changes it for both.
 */
package co.vellezo.offerwall;

public abstract class StyleableResources {
    /**
     * Passed as the attrs array when obtaining styled attributes for this view. The returned
     * TypedArray must be recycled after reading.
     */
    public static int[] AOPlayerView = R.styleable.AOPlayerView;
    /**
     * An index into the AOPlayerView set only. For example,
     * getInt(StyleableResources.AOPlayerView_playerType, fallback) reads that attribute, or
     * returns fallback when the XML does not set it.
     */
    public static int AOPlayerView_playerType = R.styleable.AOPlayerView_playerType;
    public static int[] CenteredIconButton = R.styleable.CenteredIconButton;
    /**
     * The android_ part of this name shows a platform attribute, android:drawablePadding, included
     * in the CenteredIconButton set. Its index is read from the same TypedArray as the custom
     * attributes.
     */
    public static int CenteredIconButton_android_drawablePadding = R.styleable.CenteredIconButton_android_drawablePadding;
    public static int CenteredIconButton_drawableSize = R.styleable.CenteredIconButton_drawableSize;
    public static int CenteredIconButton_drawableTint = R.styleable.CenteredIconButton_drawableTint;
    public static int[] CircularImageView = R.styleable.CircularImageView;
    /**
     * Each CircularImageView_ index is valid only for a TypedArray built from the
     * CircularImageView array. Used with another array's TypedArray, it reads a different
     * attribute or goes out of range.
     */
    public static int CircularImageView_civ_border = R.styleable.CircularImageView_civ_border;
    public static int CircularImageView_civ_border_color = R.styleable.CircularImageView_civ_border_color;
    public static int CircularImageView_civ_border_width = R.styleable.CircularImageView_civ_border_width;
    public static int CircularImageView_civ_circle_color = R.styleable.CircularImageView_civ_circle_color;
    public static int CircularImageView_civ_shadow = R.styleable.CircularImageView_civ_shadow;
    public static int CircularImageView_civ_shadow_color = R.styleable.CircularImageView_civ_shadow_color;
    public static int CircularImageView_civ_shadow_gravity = R.styleable.CircularImageView_civ_shadow_gravity;
    public static int CircularImageView_civ_shadow_radius = R.styleable.CircularImageView_civ_shadow_radius;
    /**
     * The tagsview_ prefix is part of the generated name; the two padding fields below index this
     * array in the same way.
     */
    public static int[] tagsview_TagsView = R.styleable.tagsview_TagsView;
    public static int tagsview_TagsView_tagsview_horizontal_padding = R.styleable.tagsview_TagsView_tagsview_horizontal_padding;
    public static int tagsview_TagsView_tagsview_vertical_padding = R.styleable.tagsview_TagsView_tagsview_vertical_padding;
}

/*
 * Copies the generated R.style identifiers into public static int fields with matching names, set
 * once when the class is initialized. The theme IDs here are applied with calls such as setTheme
 * or passed to a dialog's constructor. The text style IDs are applied with
 * TextView.setTextAppearance. Like the other resource classes, the fields are not final and can be
 * reassigned.
 */
package co.vellezo.offerwall;

public abstract class StyleResources {
    /**
     * A theme given to an activity's setTheme must be set before setContentView or any view
     * inflation. Views created earlier keep the attributes they were built with.
     */
    public static int Vellezo_AppTheme = R.style.Vellezo_AppTheme;
    public static int Vellezo_AppTheme_NoActionBar = R.style.Vellezo_AppTheme_NoActionBar;
    public static int Vellezo_AppTheme_NoActionBar_DarkStatus = R.style.Vellezo_AppTheme_NoActionBar_DarkStatus;
    /**
     * The VellezoOfw styles below are separate IDs from the Vellezo_AppTheme themes above. Passing
     * a text style where a theme is expected compiles, because both are plain ints.
     */
    public static int VellezoOfwIndicator = R.style.VellezoOfwIndicator;
    public static int VellezoOfwShowTransparent = R.style.VellezoOfwShowTransparent;
    public static int VellezoOfwText = R.style.VellezoOfwText;
    public static int VellezoOfwText_Bold = R.style.VellezoOfwText_Bold;
    public static int VellezoOfwText_Medium = R.style.VellezoOfwText_Medium;
    public static int VellezoOfwText_Regular = R.style.VellezoOfwText_Regular;
    public static int VellezoOfwText_SemiBold = R.style.VellezoOfwText_SemiBold;
    public static int VellezoOfwTransparent = R.style.VellezoOfwTransparent;
    /**
     * The styles from here on lack the Vellezo prefix but are copied the same way.
     */
    public static int DefaultWebToolBar = R.style.DefaultWebToolBar;
    public static int HorizontalProgressBarStyle = R.style.HorizontalProgressBarStyle;
    public static int RadioButton_style = R.style.RadioButton_style;
    public static int Theme_VellezoDialog = R.style.Theme_VellezoDialog;
    public static int Toolbar = R.style.Toolbar;
    public static int WebToolbar = R.style.WebToolbar;
}

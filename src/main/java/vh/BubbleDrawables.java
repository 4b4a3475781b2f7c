package vh;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.AppContext;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat bubble backgrounds and the icons that a structured message names with "local://". The
 * bubble set is the same for every view type, so a drawable id maps to itself; iconMap holds the
 * SDK's drawables under their resource names.
 */
public final class BubbleDrawables {

    public static final Map<String, Integer> iconMap = new HashMap<>();

    static {
        for (Field field : R.drawable.class.getFields()) {
            try {
                iconMap.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private BubbleDrawables() {
    }

    public static int getDrawableId(Integer viewType, int drawableId) {
        return drawableId;
    }

    public static Drawable getBubbleDrawable(Integer viewType, int drawableId) {
        return ContextCompat.getDrawable(AppContext.getContext(), getDrawableId(viewType, drawableId));
    }
}

package com.torbemex.paigamification.CommonMethods;

import android.content.Context;

import com.torbemex.paigamification.R;

/**
 * Loads the app font (R.string.FontPath) in place of the SERIF face; CommonMethods uses it on API 21.
 */
public class FontsOverride {
    private Context context;

    public FontsOverride(Context context) {
        this.context = context;
    }

    /**
     * "SERIF" must match a static Typeface field name. A wrong name is only logged, and the
     * default face stays.
     */
    public void loadFonts() {
        TypeFaceUtil.overrideFont(context, "SERIF", context.getString(R.string.FontPath));
    }
}

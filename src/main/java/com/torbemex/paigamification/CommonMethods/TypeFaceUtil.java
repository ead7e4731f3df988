package com.torbemex.paigamification.CommonMethods;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of the system's default faces (a static Typeface field such as "SERIF") with a font
 * from the assets, so views and dialogs that ask for that face get the app font.
 */
public class TypeFaceUtil {

    /**
     * defaultFontNameToOverride must be the exact name of a static Typeface field. The field is
     * replaced through reflection.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            // A missing asset throws, which the catch below also handles.
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // Some platforms refuse to replace the field; the default face then stays.
            Log.e("TypeFaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride + ": " + e);
        }
    }
}

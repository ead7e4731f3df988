/*
 * Serves as the app's Application object: it starts Crashlytics when the process launches and
 * gives screens shared helpers. Strings and dialog texts follow the language saved in
 * LanguageSharedPreference rather than the device locale. The dialogs report their buttons back
 * through the calling context, which must implement DialogActionListener. Other helpers check
 * connectivity, turn the Base64 profile image from SessionManager into bitmaps, resize bitmaps,
 * reset the static filter state held in SharingData, and map a 0 to 100 score to a half-step star
 * rating.
 */
package com.torbemex.paigamification.CommonMethods;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Interface.DialogActionListener;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.LanguageSharedPreference;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;
import com.makeramen.roundedimageview.RoundedImageView;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Methods below call getApplicationContext, getBaseContext and getSystemService on this instance,
 * so they need the context the framework attaches to an Application; an instance built with new
 * has no such context to use.
 */
public class CommonMethods extends Application {

    public void onCreate() {
        super.onCreate();
        // Registering Crashlytics in onCreate starts crash reporting before any activity is
        // created.
        Fabric.with(this, new Crashlytics());
    }

    /*Show Toast*/
    public void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /*Get String Resource Based On Locale*/
    @NonNull
    public String getResourceString(int id) {

        // The strings follow the in-app language code, not the device locale, and no global
        // configuration is changed: a copy of the current configuration gets the saved locale, and
        // a context built from that copy resolves the resource id; if that language has no
        // translation, Android falls back to the default strings.
        String languageCode = new LanguageSharedPreference(getApplicationContext()).getSharedPreferencesLangauge();
        // Copying the live configuration keeps density, orientation and other qualifiers, so only
        // the locale differs when resources are resolved.
        Configuration configuration = new Configuration(getApplicationContext().getResources().getConfiguration());
        configuration.setLocale(new Locale(languageCode));

        Context localizedContext = getApplicationContext().createConfigurationContext(configuration);
        return localizedContext.getResources().getString(id);
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    @SuppressWarnings("deprecation")
    private static void setSystemLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }

    public void changeLang(Context context, String lang) {
        Locale myLocale = new Locale(lang);
        // Setting the JVM default also makes Locale-dependent formatting, such as number and date
        // formats, use the chosen language; the configuration built next carries only that locale.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        setSystemLocale(config, myLocale);
        updateConfiguration(config, context);
    }

    public void updateLanguage(Context context, String language) {

        Locale myLocale = new Locale(language);
        // Does the same steps as changeLang: JVM default locale first, then a configuration
        // holding only the new locale is applied.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        setSystemLocale(config, myLocale);
        updateConfiguration(config, context);

    }

    private void updateConfiguration(Configuration config, Context context) {

        // On API 17 and later, the resources of the passed context are updated. On older versions,
        // the Application's base context is updated instead, and the passed context is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getBaseContext().createConfigurationContext(config);
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } else {
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    public void setApplicationFont(String fontPath) {
        // Only on API 21 is fontPath ignored; there FontsOverride loads its own fonts. On other
        // versions, fontPath is passed to TypeFaceUtil under the name SERIF, the same typeface the
        // dialogs below set on their text.
        if (Build.VERSION.SDK_INT == 21) {
            FontsOverride fontsOverride = new FontsOverride(this);
            fontsOverride.loadFonts();
        } else {
            TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", fontPath);
        }
    }

    /*show loader*/
    public AlertDialog showCustomProgressDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_loader, null);
        alertDialog.setView(dialogView);
        // Because the loader can't be cancelled, the back button won't close it; the caller must
        // keep the returned dialog and dismiss it.
        alertDialog.setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.theme_dialog_bg_color);
        if (!alert.isShowing()) {
            alert.show();
        }
        return alert;
    }

    /*Show not Internet Connection Alert*/
    public AlertDialog showInternetAlertDialog(Context context) {
        // The context must implement DialogActionListener, or this cast throws ClassCastException.
        // Each dialog keeps its own listener.
        final DialogActionListener listener = (DialogActionListener) context;
        // A full-screen theme with no title bar, plus setCancelable(false), leaves try again as
        // the only way out; the listener receives the dialog and decides whether to dismiss it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_no_internet_connection, null);

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_description = dialogView.findViewById(R.id.tv_description);
        TextView tv_detail_description = dialogView.findViewById(R.id.tv_detail_description);
        Button btn_tryagain = dialogView.findViewById(R.id.btn_tryagain);

        tv_title.setTypeface(Typeface.SERIF);
        tv_description.setTypeface(Typeface.SERIF);
        tv_detail_description.setTypeface(Typeface.SERIF);
        btn_tryagain.setTypeface(Typeface.SERIF);

        // Each text goes through getResourceString so the dialog matches the in-app language even
        // when the device locale differs.
        tv_title.setText(getResourceString(R.string.oops));
        tv_description.setText(getResourceString(R.string.no_internet_connection));
        tv_detail_description.setText(getResourceString(R.string.no_internet_connection_please_try_again_later));
        btn_tryagain.setText(getResourceString(R.string.try_again));
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        final AlertDialog alert = alertDialog.create();
        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.internetConnectionCallback(alert);
            }
        });
        if (!alert.isShowing()) {
            alert.show();
        }
        return alert;
    }

    /*Show Error Alert Dialog*/
    public AlertDialog showErrorAlertDialog(Context context, String message) {
        // As with the connection dialog, the context must implement DialogActionListener or this
        // cast throws ClassCastException.
        final DialogActionListener listener = (DialogActionListener) context;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_error, null);

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_description = dialogView.findViewById(R.id.tv_description);
        ImageView img_cancel = dialogView.findViewById(R.id.img_cancel);
        Button btn_tryagain = dialogView.findViewById(R.id.btn_tryagain);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        tv_title.setTypeface(Typeface.SERIF);
        tv_description.setTypeface(Typeface.SERIF);
        btn_tryagain.setTypeface(Typeface.SERIF);

        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        final AlertDialog alert = alertDialog.create();

        // Joining with an empty string turns a null message into the text "null" instead of
        // throwing.
        tv_description.setText("" + message);
        tv_title.setText(getResourceString(R.string.error));
        btn_tryagain.setText(getResourceString(R.string.try_again));

        // The close icon is hidden, so while it stays gone, the ways out are tv_cancel, which only
        // dismisses, and try again, which hands the dialog to errorCallback.
        img_cancel.setVisibility(View.GONE);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        btn_tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.errorCallback(alert);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        // The window background is set before show so the dialog is not first drawn with the
        // theme's default background.
        alert.getWindow().setBackgroundDrawableResource(R.color.theme_dialog_bg_color);
        if (!alert.isShowing()) {
            alert.show();
        }

        return null;
    }

    /*Connection Checking*/
    public boolean isOnline() {
        // Checks Wi-Fi, then mobile data, then the active network, and returns true at the first
        // one reported connected. A device without one of these radios gets null for that type,
        // and the null check skips it, so the next check runs.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public void setFilterName(Context context) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.layout_filter, null);
        TextView filterName = dialogView.findViewById(R.id.filter_name);

        // The text comes from the static filterName in SharingData, which other screens write.
        filterName.setText(SharingData.filterName);
    }

    public void setHeaderUserImage(RoundedImageView image) {
        // The session keeps the profile photo as a Base64 string, and empty means none is saved.
        // Base64.decode throws IllegalArgumentException on malformed input, and bytes that aren't
        // an image give a null bitmap.
        if (!new SessionManager(getApplicationContext()).getProfile_image().equals("")) {
            byte[] imageBytes = Base64.decode(new SessionManager(getApplicationContext()).getProfile_image(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(bitmap);
        } else {
            image.setBackgroundResource(R.drawable.user);

        }
    }

    public void setProfileUserImage(RoundedImageView image) {
        if (!new SessionManager(getApplicationContext()).getProfile_image().equals("")) {
            byte[] imageBytes = Base64.decode(new SessionManager(getApplicationContext()).getProfile_image(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(bitmap);
        } else {
            // Same decoding as setHeaderUserImage; only the placeholder drawable differs.
            image.setBackgroundResource(R.drawable.icon_aviatar);
        }
    }

    public Bitmap setBitmapRatio(Bitmap bitmap){
        // extractThumbnail scales so the shorter side fills 400, then crops the centre. For
        // example, 800x600 scales to about 533x400, and its middle 400x400 is kept.
        Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ThumbImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return ThumbImage;
    }

    public void setImage(RoundedImageView profile_image,Context context) {
        // Unlike the two helpers above, this one reads the session through the context passed in,
        // not the application context.
        SessionManager sessionManager = new SessionManager(context);

        if (sessionManager.getProfile_image() != "") {
            byte[] imageBytes = Base64.decode(sessionManager.getProfile_image(), Base64.DEFAULT);
            // Zero decoded bytes, or bytes BitmapFactory can't read, both fall back to the user
            // placeholder instead of a blank image.
            if(imageBytes.length == 0){
                profile_image.setBackgroundResource(R.drawable.user);
            }else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (bitmap != null) {
                    // The width is fixed at 512 and the height follows the aspect ratio: 1024x768
                    // becomes 512x384, and 256x512 becomes 512x1024.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
                    profile_image.setImageBitmap(bitmap);
                } else {
                    profile_image.setBackgroundResource(R.drawable.user);
                }
            }
        }
    }

    public void setValueFormatter(String value) {
        DecimalFormat formatter = (DecimalFormat)
                NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("0.00");
    }

    public void onBack() {
        // Resets the shared navigation and filter state to its defaults before leaving a screen:
        // first page, no selected status or employee, the status and employee filters as the
        // strings "6" and "1", and the localized "all" label. onBack is set to true so the next
        // screen can see that a back navigation happened.
        SharingData.onBack = true;
        SharingData.currentPage = 0;
        SharingData.selectedStatus = 0;
        SharingData.selectedFeedbackEmpId = 0;
        SharingData.statusFilter = "6";
        SharingData.empIdFilter = "1";
        SharingData.multiSeclectionFilterName = getResourceString(R.string.all);
    }
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize,boolean filter) {
        // The smaller of the two ratios makes the longer side exactly maxImageSize and keeps the
        // aspect ratio. For example, 2000x1000 with max 500 gives min(0.25, 0.5) = 0.25, so the
        // result is 500x250. An image smaller than max is enlarged, and filter selects bilinear
        // smoothing.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Each band of 10 points adds half a star: below 10, and any negative value, gives 0.0, and
     * 100 or above gives 5.0. For example, 47.3 falls in 40 to 49.99 and returns 2.0, and 65
     * returns 3.0. NaN fails every comparison and reaches the final else, returning 0.0.
     */
    public double calculateRating(double ratingValue){
        if(ratingValue <= 0.0){
            return 0.0;
        }else if(10 > ratingValue) {
            return 0.0;
        } else  if(ratingValue >= 10 && ratingValue <= 19.99){
            return 0.5;
        } else  if(ratingValue >= 20 && ratingValue <= 29.99){
            return 1.0;
        } else  if(ratingValue >= 30 && ratingValue <= 39.99){
            return 1.5;
        } else  if(ratingValue >= 40 && ratingValue <= 49.99){
            return 2.0;
        } else  if(ratingValue >= 50 && ratingValue <= 59.99){
            return 2.5;
        } else  if(ratingValue >= 60 && ratingValue <= 69.99){
            return 3.0;
        } else  if(ratingValue >= 70 && ratingValue <= 79.99){
            return 3.5;
        } else  if(ratingValue >= 80 && ratingValue <= 89.99){
            return 4.0;
        } else  if(ratingValue >= 90 && ratingValue <= 99.99){
            return 4.5;
        } else  if(ratingValue >= 100){
            return 5.0;
        }else{
            return 0.0;
        }
    }
}

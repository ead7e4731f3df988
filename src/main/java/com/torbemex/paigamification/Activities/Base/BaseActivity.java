/*
 * Shared base for the app's screens. onCreate casts the application object to CommonMethods and
 * sets up a SessionManager and a LanguageSharedPreference in protected fields, and the handlers
 * below that use them expect super.onCreate to have run first. The stored language code, "en" or
 * "ar", is applied again through updateLanguage on create, resume, restart and configuration
 * change; updateLanguge flips it, and changeLanguage then relaunches the current intent. Layout
 * click handlers reset SharingData values and finish or start screens, and the
 * DialogActionListener callbacks dismiss the dialog passed in.
 */
package com.torbemex.paigamification.Activities.Base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Activities.filters.FilterActivity;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.CommonMethods.TypeFaceUtil;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Interface.DialogActionListener;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.LanguageSharedPreference;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity implements DialogActionListener {
    /**
     * Set to this in onCreate, so anonymous listeners and callbacks can pass the activity as a
     * Context.
     */
    protected Context context = null;
    /**
     * Cast from the application context in onCreate; if that cast throws, the exception is only
     * logged and this stays null.
     */
    protected CommonMethods getMethod = null;
    protected LanguageSharedPreference languageSharedPreference = null;
    protected Dialog networkDialog = null;
    protected SessionManager sessionManager = null;
    /**
     * Request codes handed to startActivityForResult, so a result handler can tell a gallery pick
     * (1) from a camera capture (2).
     */
    protected int GALLERY = 1;
    protected int CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception in this block is only logged; fields assigned after the failing step stay
        // null.
        try {
            context = this;
            getMethod = (CommonMethods) context.getApplicationContext();
            sessionManager = new SessionManager(context);
            languageSharedPreference = new LanguageSharedPreference(context);

            // Replaces the "SERIF" font with the font whose path is stored in the FontPath string
            // resource.
            TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", getMethod.getResourceString(R.string.FontPath));



            // Only "en" and "ar" are applied; any other stored value leaves the current locale
            // unchanged.
            if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
                getMethod.updateLanguage(context, "en");
            } else if (languageSharedPreference.getSharedPreferencesLangauge().equals("ar")) {
                getMethod.updateLanguage(context, "ar");
            }

            // When offline, the dialog is kept in networkDialog.
            if (!getMethod.isOnline()) {
                networkDialog = getMethod.showInternetAlertDialog(context);
            }
        } catch (Exception e) {
            Log.e("Exception:", e.toString());
        }
    }

    /**
     * Resets the shared filter values to fixed defaults and clears the session before returning to
     * the login screen.
     */
    public void onBtnLogoutClick(View view){
        SharingData.filterName = "شهري";
        SharingData.empDuration = "2";
        sessionManager.logoutUser();
        Intent intent = new Intent(this,LoginActivity.class);
        // finish plus finishAffinity removes this screen and the ones below it with the same
        // affinity, so Back cannot reach a dashboard after logout.
        finish();
        finishAffinity();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }



    /**
     * Empty body: a click bound to it has no effect.
     */
    public void onHeaderImageClick(View view){
    }

    public void onBackButtonClick(View view){
        finish();
    }

    public void OnFilterBtnClick(View view){
        // Exit animation is fade_out with no enter animation (0).
        startActivity(new Intent(getApplicationContext(), FilterActivity.class));
        overridePendingTransition(0, R.anim.fade_out);
    }


    /**
     * Does not call super; it clears filterType and finishes.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.filterType = "";
        finish();
    }

    /**
     * Sets page 0 and filterType "dashboard" before finishing, so the screen that resumes reads
     * these values.
     */
    public void onFilterBackButtonClick(View view){
        SharingData.currentPage = 0;
        SharingData.filterType = "dashboard";
        finish();
    }

    /**
     * Item order must match the switch below: index 0 opens the gallery and index 1 opens the
     * camera.
     */
    public void showPictureDialog(){
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle(getMethod.getResourceString(R.string.Select_Action));
        pictureDialog.setNegativeButton(getMethod.getResourceString(R.string.Cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        String[] pictureDialogItems = {
                getMethod.getResourceString(R.string.Select_Photo_from_gallery),
                getMethod.getResourceString(R.string.Capture_photo_from_camera)};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        // Back and outside touches do not close the dialog; only Cancel or an item closes it.
        pictureDialog.setCancelable(false);
        AlertDialog alertDialog = pictureDialog.create();
        // getWindow is called after create() and before show(), so the background colour is set
        // before the dialog appears.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.theme_dialog_bg_color);
        alertDialog.show();
        // getButton returns the button only after show(), which is why the red text colour is
        // applied last.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.red));
    }

    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }



    /**
     * Flips the stored language, then restarts this activity with its own intent.
     * overridePendingTransition(0, 0) around finish and FLAG_ACTIVITY_NO_ANIMATION suppress the
     * transition.
     */
    public void changeLanguage(View v) {
        updateLanguge();
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * A configuration change such as a new system locale can reset resources, so the stored
     * language is written back and applied again. The system locale is only logged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            languageSharedPreference.setSharedPreferences("en");
            getMethod.updateLanguage(context, "en");
        } else if (languageSharedPreference.getSharedPreferencesLangauge().equals("ar")) {
            languageSharedPreference.setSharedPreferences("ar");
            getMethod.updateLanguage(context, "ar");
        }
        Log.e("ConfigrationLanguage", getSystemLocale(newConfig).toString() + "\t");
    }


    /**
     * Applies the stored language again, so a change made on another screen shows here on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            getMethod.updateLanguage(context, "en");
        } else if (languageSharedPreference.getSharedPreferencesLangauge().equals("ar")) {
            getMethod.updateLanguage(context, "ar");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            getMethod.updateLanguage(context, "en");
        } else if (languageSharedPreference.getSharedPreferencesLangauge().equals("ar")) {
            getMethod.updateLanguage(context, "ar");
        }

    }

    /**
     * Toggles between the two supported codes: "en" becomes "ar" and "ar" becomes "en". Any other
     * stored value changes nothing.
     */
    public void updateLanguge() {
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            languageSharedPreference.setSharedPreferences("ar");
            getMethod.updateLanguage(context, "ar");
        } else if (languageSharedPreference.getSharedPreferencesLangauge().equals("ar")) {

            languageSharedPreference.setSharedPreferences("en");
            getMethod.updateLanguage(context, "en");
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * On API 24 and above, returns the first entry of the LocaleList; on older versions, returns
     * the deprecated locale field.
     */
    @SuppressWarnings("deprecation")
    private static Locale getSystemLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }


    /**
     * Dismisses the dialog only if it is showing and the device is back online; otherwise the
     * dialog stays up.
     */
    @Override
    public void internetConnectionCallback(android.support.v7.app.AlertDialog dialog) {
        Log.e("internetConn", "internetConnectionCallback");
        if (dialog.isShowing()) {
            if (getMethod.isOnline()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void successCallback(android.support.v7.app.AlertDialog dialog) {
        Log.e("successCallback", "successCallback");
    }

    @Override
    public void errorCallback(android.support.v7.app.AlertDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Log.e("errorCallback", "errorCallback");
    }

    /**
     * When the dialog is showing, dismisses it and restarts at LoginActivity in a cleared task.
     * When it is not showing, the method only logs.
     */
    @Override
    public void tipCallback(android.support.v7.app.AlertDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            finish();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        Log.e("Callback", "tipCallback");
    }
}

package com.torbemex.paigamification.SharedPrefernces;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in its own preferences file: the logged-in user's id, name, designation
 * and department, the employee and department last selected on a dashboard, and the profile image.
 * Getters never return null; an unset value reads as "".
 */
public class SessionManager {
    private static final String PREF_NAME = "PaiGamificationSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESIGNATION = "designation";
    private static final String KEY_DEPT_ID = "deptId";
    private static final String KEY_SELECTED_EMP_ID = "selectedEmpId";
    private static final String KEY_SELECTED_DEPT_ID = "selectedDeptId";
    private static final String KEY_PROFILE_IMAGE = "profileImage";

    private SharedPreferences pref;
    /**
     * One editor serves every write. Each write method commits, so no put is left pending between
     * calls.
     */
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String id, String name, String designation, String deptId) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_ID, id);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_DESIGNATION, designation);
        editor.putString(KEY_DEPT_ID, deptId);
        // One commit for all five puts, so the login flag and the user fields are written
        // together.
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getDesignation() {
        return pref.getString(KEY_DESIGNATION, "");
    }

    public String getUserId() {
        return pref.getString(KEY_ID, "");
    }

    public String getDeptId() {
        return pref.getString(KEY_DEPT_ID, "");
    }

    /**
     * The logged-in user's id when the session holds that designation; otherwise the employee
     * selected last on a higher level's dashboard.
     */
    public String getUserId(String designation) {
        // The session designation defaults to "", so before login this never matches and the
        // selected id is returned.
        if (getDesignation().equals(designation)) {
            return getUserId();
        }
        // The value last stored by createEmpIdSession, kept until logout; "" if none was stored.
        return pref.getString(KEY_SELECTED_EMP_ID, "");
    }

    /**
     * The logged-in user's department when the session holds that designation; otherwise the
     * department selected last on a higher level's dashboard.
     */
    public String getDeptId(String designation) {
        if (getDesignation().equals(designation)) {
            return getDeptId();
        }
        return pref.getString(KEY_SELECTED_DEPT_ID, "");
    }

    public void createEmpIdSession(String empId) {
        editor.putString(KEY_SELECTED_EMP_ID, empId);
        editor.commit();
    }

    public void createDeptIdSession(String deptId) {
        editor.putString(KEY_SELECTED_DEPT_ID, deptId);
        editor.commit();
    }

    public void createProfileImageSession(String image) {
        editor.putString(KEY_PROFILE_IMAGE, image);
        editor.commit();
    }

    public String getProfile_image() {
        return pref.getString(KEY_PROFILE_IMAGE, "");
    }

    /**
     * Clears the whole session. The caller opens the login screen.
     */
    public void logoutUser() {
        // Removes every key in this file, including the selected ids and the profile image. The
        // language is stored in another file, so it stays.
        editor.clear();
        editor.commit();
    }
}

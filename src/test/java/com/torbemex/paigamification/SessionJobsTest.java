/*
 * Robolectric tests of behaviour that spans screens: logging out, switching language, and the
 * no-internet notice shown while offline. Each test starts the driver, then reads the session,
 * language preference and shared `SharingData` statics directly to check what a tap changed.
 * `setOnline` rewrites the shadow ConnectivityManager's mobile network, and dialogs are read back
 * through ShadowDialog. The application, cast to `CommonMethods`, supplies resource strings and is
 * passed to the session and preference classes.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.tap;
import static com.torbemex.paigamification.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Gm.DashboardGm;
import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.SharedPrefernces.LanguageSharedPreference;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Log out, switch language, offline notice. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * Set before each test. It is used for resource strings and to build `SessionManager` and
     * `LanguageSharedPreference`.
     */
    private CommonMethods app;

    @Before
    public void setUp() {
        AppDriver.start();
        app = (CommonMethods) RuntimeEnvironment.getApplication();
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginFormAlone() {
        DashboardEmployee dashboard = AppDriver.login("2001", "1234", DashboardEmployee.class);
        // Non-default values, so the checks after logout show that the tap reset both statics.
        SharingData.filterName = "weekly";
        SharingData.empDuration = "1";

        tap(dashboard, "onBtnLogoutClick");

        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals("", new SessionManager(app).getUserId());
        // The tap must restore `filterName` to this value and `empDuration` to "2".
        assertEquals("شهري", SharingData.filterName);
        assertEquals("2", SharingData.empDuration);
        assertTrue(dashboard.isFinishing());
        LoginActivity login = AppDriver.follow(dashboard, LoginActivity.class);
        // The login screen must stay open while the dashboard finishes, leaving the form as the
        // only screen shown.
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.input_userId).isShown());
    }

    @Test
    public void languageSwitchRestartsTheScreenInTheOtherLanguageAndHoldsOnTheNext() {
        LoginActivity arabic = AppDriver.open(LoginActivity.class);
        // Kept to prove the label really changes after the switch, beyond matching "Log in".
        String arabicLogin = text(arabic, R.id.login_text);

        tap(arabic, "changeLanguage");

        // The tap stores "en" before the screen restarts.
        assertEquals("en", new LanguageSharedPreference(app).getSharedPreferencesLangauge());
        assertTrue(arabic.isFinishing());
        LoginActivity english = AppDriver.follow(arabic, LoginActivity.class);
        assertEquals("Log in", text(english, R.id.login_text));
        assertFalse(arabicLogin.equals(text(english, R.id.login_text)));

        ((TextView) english.findViewById(R.id.input_userId)).setText("2001");
        ((TextView) english.findViewById(R.id.input_password)).setText("1234");
        tap(english, "onBtnLoginClick");
        // The login answer arrives asynchronously, so the test waits for the next screen's intent
        // without taking it.
        idleUntil("the dashboard", () -> shadowOf(english).peekNextStartedActivity() != null);
        DashboardEmployee dashboard = AppDriver.follow(english, DashboardEmployee.class);
        assertTrue(AppDriver.visibleTexts(dashboard).contains("Log out"));

        // Switching again from the dashboard stores "ar" and restarts the dashboard rather than
        // returning to login.
        tap(dashboard, "changeLanguage");
        assertEquals("ar", new LanguageSharedPreference(app).getSharedPreferencesLangauge());
        DashboardEmployee again = AppDriver.follow(dashboard, DashboardEmployee.class);
        // The logout label must now come from the app's resources in the stored language, with the
        // English text gone.
        assertTrue(AppDriver.visibleTexts(again).contains(app.getResourceString(R.string.logout)));
        assertFalse(AppDriver.visibleTexts(again).contains("Log out"));
    }

    @Test
    public void offlineShowsTheNoInternetDialogUntilTryAgainFindsTheNetwork() {
        // Set before the screen opens, so the notice appears as soon as login starts.
        setOnline(false);
        LoginActivity login = AppDriver.open(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getResourceString(R.string.oops), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getResourceString(R.string.no_internet_connection), ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());

        dialog.findViewById(R.id.btn_tryagain).performClick();
        // Try again while still offline leaves the same dialog showing.
        assertTrue(dialog.isShowing());

        // Tapping Login while offline shows the notice again and sends nothing.
        ((TextView) login.findViewById(R.id.input_userId)).setText("2001");
        ((TextView) login.findViewById(R.id.input_password)).setText("1234");
        tap(login, "onBtnLoginClick");
        Dialog second = ShadowDialog.getLatestDialog();
        // A login attempt must bring up a new dialog, not reuse the first one.
        assertTrue(second != dialog && second.isShowing());

        setOnline(true);
        second.findViewById(R.id.btn_tryagain).performClick();
        // Once online, try again must close the dialog.
        assertFalse(second.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dashboardsOpenedOfflineShowTheNoticeForEachCallTheirPagesMake() {
        // Per dashboard, the notices it shows offline: the start's, the data call's and those of its pages' picture calls.
        Object[][] dashboards = {{"2001", DashboardEmployee.class, 5}, {"3001", DashboardSection.class, 4}, {"4001", DashboardDirector.class, 4},
                {"5001", DashboardSector.class, 4}, {"6001", DashboardGm.class, 4}};
        for (Object[] d : dashboards) {
            // Logs out before each login so every dashboard starts from a fresh session.
            new SessionManager(app).logoutUser();
            AppDriver.login((String) d[0], "1234", (Class<? extends Activity>) d[1]);
            setOnline(false);
            // Only dialogs shown after this point are counted, so notices from earlier dashboards
            // don't add up.
            int before = ShadowDialog.getShownDialogs().size();
            Activity dashboard = AppDriver.open((Class<? extends Activity>) d[1]);
            // Counting waits until both pager pages exist, since their calls add notices too.
            idleUntil("both pages", () -> ((ViewGroup) dashboard.findViewById(R.id.view_pager)).getChildCount() == 2);
            long notices = ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()).stream()
                    .filter(dialog -> dialog.findViewById(R.id.tv_detail_description) != null).count();
            assertEquals(d[1] + " offline", (int) d[2], notices);
            setOnline(true);
        }
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Offline leaves no active network at all, rather than a disconnected one.
        shadowOf(manager).setActiveNetworkInfo(online ? mobile : null);
    }
}

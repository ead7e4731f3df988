/*
 * Robolectric tests that drive the login screen through AppDriver and check where each attempt
 * ends: the launcher target, one validation message per empty-field case, the invalid-credentials
 * message, the routing of each designation to its own dashboard with a stored session, and the
 * server-unreachable dialog. Each test starts from AppDriver.start() in setUp, types credentials
 * with typeLogin and waits with idleUntil for the asynchronous result before asserting.
 * SessionManager is read and reset directly to check what a login stored. The standin.data system
 * property is only changed inside try/finally, so later tests get their usual data back.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.text;
import static com.torbemex.paigamification.AppDriver.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Gm.DashboardGm;
import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start and log in, against the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private CommonMethods app;

    @Before
    public void setUp() {
        AppDriver.start();
        // The application is cast to CommonMethods so expected messages come from the same string
        // resources the screens use, not from literals.
        app = (CommonMethods) RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherOpensTheLoginForm() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must resolve to LoginActivity; any other launcher activity
        // fails here before a screen is built.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.input_userId).isShown());
        assertTrue(login.findViewById(R.id.input_password).isShown());
        assertTrue(AppDriver.visibleTexts(login).contains(app.getResourceString(R.string.login)));
        // The error label starts INVISIBLE rather than GONE, the same state the validation test
        // expects after a field is tapped.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.validation_error_message).getVisibility());
    }

    @Test
    public void emptyFieldsEachGetTheirOwnMessageAndErrorBackground() {
        // Each row is user id, password, expected message: both empty, only the id empty, only the
        // password empty.
        String[][] cases = {
                {"", "", app.getResourceString(R.string.user_id_password_required)},
                {"", "1234", app.getResourceString(R.string.user_id_required)},
                {"2001", "", app.getResourceString(R.string.password_required)},
        };
        for (String[] c : cases) {
            LoginActivity login = typeLogin(c[0], c[1]);
            TextView message = login.findViewById(R.id.validation_error_message);
            assertEquals(c[2], message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
            // Drawables are compared by the resource id they were created from, because
            // Robolectric keeps that id on the shadow.
            int errorBackground = shadowOf(login.getResources().getDrawable(R.drawable.shape_edittext_error, null)).getCreatedFromResId();
            // Only an empty field's frame is checked for the error background; the other frame is
            // not asserted in the single-field cases.
            if (c[0].isEmpty()) {
                assertEquals(errorBackground, shadowOf(login.findViewById(R.id.frame_userId).getBackground()).getCreatedFromResId());
            }
            if (c[1].isEmpty()) {
                assertEquals(errorBackground, shadowOf(login.findViewById(R.id.frame_password).getBackground()).getCreatedFromResId());
            }
            // No activity may have started, so validation must stop the attempt before any login
            // request.
            assertTrue(shadowOf(login).peekNextStartedActivity() == null);

            // Tapping a field clears the error styling again.
            AppDriver.tap(login, "onClickUserId");
            assertEquals(View.INVISIBLE, message.getVisibility());
        }
    }

    @Test
    public void wrongPasswordShowsTheInvalidCredentialsMessage() throws Exception {
        LoginActivity login = typeLogin("2001", "wrong");
        // The credential check is asynchronous, so the test waits for the label to become visible
        // before reading its text.
        idleUntil("the invalid-credentials message", () -> login.findViewById(R.id.validation_error_message).getVisibility() == View.VISIBLE);
        assertEquals(app.getResourceString(R.string.invalid_user_name_or_password), text(login, R.id.validation_error_message));
        assertEquals(false, new SessionManager(app).isLoggedIn());

        // A designation that opens no dashboard gets the same message and stores no session, so the next start shows the form.
        AppDriver.useData(root -> root.getJSONArray("employees").getJSONObject(1).put("designation", "auditor"));
        LoginActivity other = typeLogin("2002", "1234");
        idleUntil("the invalid-credentials message", () -> other.findViewById(R.id.validation_error_message).getVisibility() == View.VISIBLE);
        assertEquals(false, new SessionManager(app).isLoggedIn());
        // A fresh LoginActivity must still show the form, which holds only if no session was
        // stored.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.input_userId).isShown());
    }

    @Test
    public void eachDesignationOpensItsDashboardAndTheSessionSkipsTheFormNextStart() {
        // Each row: user id, expected dashboard class, and the designation the session must store;
        // every row uses password 1234.
        Object[][] logins = {
                {"2001", DashboardEmployee.class, "employee"},
                {"3001", DashboardSection.class, "sectionhead"},
                {"4001", DashboardDirector.class, "directorhead"},
                {"5001", DashboardSector.class, "sectorhead"},
                {"6001", DashboardGm.class, "gmhead"},
        };
        for (Object[] l : logins) {
            SessionManager session = new SessionManager(app);
            // Clears the session stored by the previous row; otherwise that stored session would
            // redirect before the form is used.
            session.logoutUser();
            LoginActivity login = typeLogin((String) l[0], "1234");
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still consume it.
            idleUntil("the dashboard of " + l[2], () -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(((Class<?>) l[1]).getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // The login screen must finish itself after routing to the dashboard.
            assertTrue(login.isFinishing());
            assertEquals(l[2], session.getDesignation());
            assertEquals(l[0], session.getUserId());

            // Next start: the stored session goes straight to the dashboard, without the form.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertTrue(again.isFinishing());
            assertEquals(((Class<?>) l[1]).getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void serverFailureShowsTheUnreachableDialog() {
        // Pointing standin.data at a file that is not there makes the login request fail, which
        // must show the unable-to-contact dialog instead of opening a dashboard.
        System.setProperty("standin.data", "missing-data-file.json");
        try {
            LoginActivity login = typeLogin("2001", "1234");
            idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_description) != null);
            TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.tv_description);
            assertEquals(app.getResourceString(R.string.unable_to_contact_server_please_try_again_later), description.getText().toString());
            assertTrue(shadowOf(login).peekNextStartedActivity() == null);
        } finally {
            // Cleared in finally so that a failed assertion does not leave later tests reading the
            // missing file.
            System.clearProperty("standin.data");
        }
    }
}

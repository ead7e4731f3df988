package com.torbemex.paigamification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Activities.filters.FilterActivity;
import com.torbemex.paigamification.Constants.SharingData;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way a user does: starts the server stand-in once per JVM and
 * points the app at it, opens screens, types, taps, and idles the main looper until an answer shows.
 */
public final class AppDriver {
    public static final String BASE_URL_PROPERTY = "paigamification.base_url";

    private AppDriver() {
    }

    /** Starts the stand-in (once per JVM) and resets the process-wide screen state to its start values. */
    public static void start() {
        if (System.getProperty(BASE_URL_PROPERTY) == null) {
            System.setProperty(BASE_URL_PROPERTY, server.StandInServer.start());
        }
        // Drops any data override an earlier test left, so each test starts on the default data
        // file.
        System.clearProperty("standin.data");
        // SharingData fields are static and outlive every activity, so one test's filter and
        // cursor would otherwise carry into the next.
        SharingData.currentPage = 0;
        SharingData.empDuration = "2";
        SharingData.filterName = "شهري";
        SharingData.multiSeclectionFilterName = "الكل";
        SharingData.filterType = "dashboard";
        SharingData.statusFilter = "6";
        SharingData.empIdFilter = "1";
        SharingData.selectedStatus = 0;
        SharingData.selectedFeedbackEmpId = 0;
        SharingData.onBack = false;
    }

    public interface JsonChange {
        void apply(JSONObject root) throws JSONException;
    }

    /** Points the stand-in at a changed copy of its data file; start() points it back. */
    public static void useData(JsonChange change) throws Exception {
        // A relative path, resolved against the working directory, so tests must run from the
        // project root.
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        change.apply(root);
        Path copy = Files.createTempFile("standin-data", ".json");
        // The copy is deleted when the JVM exits, not when the test ends.
        copy.toFile().deleteOnExit();
        Files.write(copy, root.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", copy.toString());
    }

    /** Idles the main looper, letting background calls finish, until the condition holds (20 s at most). */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // idle() runs only what is already queued. Background calls post their results later,
            // hence the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // Advances the clock so delayed posts fall due, then sleeps so background threads can
            // deliver their results.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop still ends only on the condition or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Posts the keys and values to the stand-in's endpoint, as the app does, and returns the answer's
     * data; null when the answer's code is not "S". Tests compare the screens with it.
     */
    public static JSONObject ask(String endpoint, String... keysAndValues) {
        try {
            JSONObject body = new JSONObject();
            // Arguments alternate key and value, so their count must be even; an odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            Request request = new Request.Builder().url(System.getProperty(BASE_URL_PROPERTY) + endpoint)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                // Any other code yields null, so a later getString on the result throws
                // NullPointerException rather than comparing.
                return answer.getString("code").equals("S") ? answer.getJSONObject("data") : null;
            }
        } catch (IOException | JSONException e) {
            // Wrapped as AssertionError so callers need not declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        // setup() runs the screen through create, start, resume and visible, as when it is
        // launched.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        // Built from the captured intent so the screen receives the extras its opener put in.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Types the id and password on a fresh login screen and taps Login; returns the login screen. */
    public static LoginActivity typeLogin(String id, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_userId)).setText(id);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        tap(login, "onBtnLoginClick");
        return login;
    }

    /** Taps the shown view whose layout wires android:onClick to the named handler. */
    public static void tap(Activity activity, String handler) {
        View view = findByHandler(activity.getWindow().getDecorView(), handler);
        if (view == null) {
            throw new AssertionError("No shown view on " + activity.getClass().getSimpleName() + " calls " + handler);
        }
        view.performClick();
    }

    private static View findByHandler(View view, String handler) {
        // Skips hidden views and everything under them, so a handler on a hidden view is never
        // found.
        if (!view.isShown()) {
            return null;
        }
        // Depth-first in child order; the first match wins.
        if (handler.equals(declaredHandler(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByHandler(group.getChildAt(i), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The method name of an android:onClick listener, read from the framework's private fields. */
    private static String declaredHandler(View view) {
        try {
            // Reads private framework fields. A renamed field throws NoSuchFieldException,
            // reported below as an AssertionError.
            Object info = field(View.class, "mListenerInfo").get(view);
            // mListenerInfo is null on a view that has never had a listener.
            Object listener = info == null ? null : field(info.getClass(), "mOnClickListener").get(info);
            // Only android:onClick in a layout produces a DeclaredOnClickListener, so listeners
            // set in code never match.
            if (listener == null || !listener.getClass().getSimpleName().equals("DeclaredOnClickListener")) {
                return null;
            }
            return (String) field(listener.getClass(), "mMethodName").get(listener);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Opens the filter from the screen's filter button and taps the row; returns the row's label. */
    public static String choose(Activity from, int row) {
        tap(from, "OnFilterBtnClick");
        FilterActivity filter = follow(from, FilterActivity.class);
        ListView items = filter.findViewById(R.id.filter_items_list);
        // The row's own view, position and id are passed, as a real tap on that row would pass
        // them.
        items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        // Choosing a row must close the filter and reset the page cursor to 0.
        assertTrue(filter.isFinishing());
        assertEquals(0, SharingData.currentPage);
        return (String) items.getAdapter().getItem(row);
    }

    /** The screen comes to the front again, as when the filter closes; waits for the reload it starts. */
    public static void backTo(Activity screen) {
        // Pausing, then resuming, brings the screen back to the front the way closing the filter
        // does; the reload is expected to start on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // The reload must show the blocking loader, which is the latest dialog.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue("a reload started", loader.isShowing());
        idleUntil("the reload", () -> !loader.isShowing());
    }

    /**
     * The paging rules a list with the duration filter rests on, from the screen that opens it: it asks for its first
     * page whatever cursor another screen left; the filter closed on the period it has reloads the rows; and rows that
     * a failed answer (to the next page, when the list has one) or an ND answer to the next page drops leave the screen
     * too.
     */
    public static void assertListRules(Activity opener, String handler, Class<? extends Activity> type, int listId, boolean paged,
                                       boolean ndDrops) throws Exception {
        // The position of the current duration in the filter list. For example "2" is row 3 and
        // "5" is row 1; an unknown duration gives -1.
        int period = Arrays.asList("", "5", "1", "2", "3", "4").indexOf(SharingData.empDuration);
        // A cursor of 1, as another screen might leave it. The list must still ask for its first
        // page, after which the cursor reads 1.
        SharingData.currentPage = 1;
        tap(opener, handler);
        Activity list = follow(opener, type);
        RecyclerView rows = list.findViewById(listId);
        idleUntil(type.getSimpleName() + "'s first page", () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        assertEquals(1, SharingData.currentPage);
        // A reload on the same period must bring back exactly this many rows.
        int count = rows.getAdapter().getItemCount();
        choose(list, period);
        backTo(list);
        idleUntil(type.getSimpleName() + "'s rows again", () -> rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0);

        if (ndDrops) {
            // Empty score, attendance, feedback and task data make the next page answer ND.
            useData(root -> root.put("scores", new JSONObject()).put("attendance", new JSONObject()).put("feedback", new JSONObject()).put("tasks", new JSONObject()));
            // Scrolling far past the end makes the list ask for its next page.
            rows.scrollBy(0, 100_000);
            assertRowsDropped(rows, "the empty view", () -> list.findViewById(R.id.no_content).isShown());
            // Default data again, so the reload below brings the rows back.
            System.clearProperty("standin.data");
            choose(list, period);
            backTo(list);
            idleUntil(type.getSimpleName() + "'s rows again", () -> rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0);
        }

        // A data file that does not exist makes the next answer fail.
        System.setProperty("standin.data", "missing-data-file.json");
        if (paged) {
            rows.scrollBy(0, 100_000);
        } else {
            choose(list, period);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        }
        // The error dialog is recognised by its cancel view.
        assertRowsDropped(rows, "the error dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null);
        System.clearProperty("standin.data");
        // Closed before leaving, so the next list's checks do not find this dialog still showing.
        ShadowDialog.getLatestDialog().dismiss();
        list.onBackPressed();
    }

    /**
     * Waits with the frames paused, so that background answers arrive but nothing lays the screen out, until the
     * answer that drops the rows shows. Then no row on the screen may still stand for an item (a scroll or tap would
     * bind or read one the list no longer holds), and the next frames take them off.
     */
    public static void assertRowsDropped(RecyclerView rows, String answer, BooleanSupplier shown) {
        long deadline = System.currentTimeMillis() + 20_000;
        // With frames paused, posted work runs but no layout pass happens, so the rows on screen
        // are checked as the data change left them.
        ShadowChoreographer.setPaused(true);
        while (!shown.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + answer);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each child still on screen must already be detached from its item.
            assertEquals("a dropped row still stands on the screen", RecyclerView.NO_POSITION, rows.getChildAdapterPosition(rows.getChildAt(i)));
        }
        // Resumed before waiting; while paused, no layout pass runs and the rows never leave.
        ShadowChoreographer.setPaused(false);
        idleUntil("the dropped rows to leave the screen", () -> rows.getChildCount() == 0);
    }

    /** Logs in through the login screen and opens the dashboard it starts. */
    public static <T extends Activity> T login(String id, String password, Class<T> dashboard) {
        LoginActivity login = typeLogin(id, password);
        // Waits until the login screen has started a screen; follow() then checks that it is the
        // expected dashboard.
        idleUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, dashboard);
    }

    /** Stars for a 0..100 score: half a star per full ten points, 5 from 100. */
    public static float stars(double score) {
        // Truncates to whole tens, caps at ten, then halves. For example 87.5 gives 8, so 4.0
        // stars; 45 gives 2.0; 120 is capped to 5.0.
        return Math.min(10, (int) (score / 10)) / 2f;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of every shown TextView on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView textView = (TextView) view;
            // A password field shows dots, so its text is not printed.
            texts.add(textView.getTransformationMethod() instanceof PasswordTransformationMethod ? "••••" : textView.getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

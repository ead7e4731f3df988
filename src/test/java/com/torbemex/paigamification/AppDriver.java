package com.torbemex.paigamification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Constants.SharingData;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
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
        System.clearProperty("standin.data");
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
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        change.apply(root);
        Path copy = Files.createTempFile("standin-data", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, root.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", copy.toString());
    }

    /** Idles the main looper, letting background calls finish, until the condition holds (20 s at most). */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            Request request = new Request.Builder().url(System.getProperty(BASE_URL_PROPERTY) + endpoint)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                return answer.getString("code").equals("S") ? answer.getJSONObject("data") : null;
            }
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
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
        if (!view.isShown()) {
            return null;
        }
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
            Object info = field(View.class, "mListenerInfo").get(view);
            Object listener = info == null ? null : field(info.getClass(), "mOnClickListener").get(info);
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

    /** Logs in through the login screen and opens the dashboard it starts. */
    public static <T extends Activity> T login(String id, String password, Class<T> dashboard) {
        LoginActivity login = typeLogin(id, password);
        idleUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, dashboard);
    }

    /** Stars for a 0..100 score (ref/api-spec.md 3.4): half a star per full ten points, 5 from 100. */
    public static float stars(double score) {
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

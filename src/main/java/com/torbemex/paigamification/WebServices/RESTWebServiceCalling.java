package com.torbemex.paigamification.WebServices;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.torbemex.paigamification.CommonMethods.CommonMethods;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request body to the server off the main thread and hands the response body to the
 * caller's AsyncResponse on the main thread, or null when the call fails in any way.
 */
public class RESTWebServiceCalling extends AsyncTask<Void, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    /**
     * One client shared by every call, so connections and threads are reused across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Context context;
    private boolean showLoader;
    private String url, method;
    /**
     * The callers pass a second flag whose meaning none of them shows; it is kept as given.
     */
    private boolean flag;
    private RequestBody body;
    private AsyncResponse delegate;
    private AlertDialog loader = null;

    /**
     * showLoader shows the blocking loader while the call runs; the paged lists pass it for their
     * first page only and show their own bottom spinner for the rest.
     */
    public RESTWebServiceCalling(Context context, Boolean showLoader, String url, String method, Boolean flag, RequestBody body, AsyncResponse delegate) {
        this.context = context;
        this.showLoader = showLoader;
        this.url = url;
        this.method = method;
        this.flag = flag;
        this.body = body;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        if (showLoader) {
            // The application object must be CommonMethods, or this cast throws. loader stays null
            // when showLoader is false.
            loader = ((CommonMethods) context.getApplicationContext()).showCustomProgressDialog(context);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Upper-cased with Locale.US so a lower-case method name such as "post" gives the same
        // result whatever the device locale.
        Request request = new Request.Builder().url(url).method(method.toUpperCase(Locale.US), body).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status or a missing body is reported as null, the same way a network
            // failure is.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            Log.e("RESTWebServiceCalling", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String output) {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        // Called with null too, so every delegate must handle a null output.
        delegate.processFinish(output);
    }
}

/*
 * Shows the GM's employees as a scrolling list of names with feedback, attendance, performance and
 * overall scores, loaded one page at a time from Constants.GM_EMP_LIST. onCreate rewinds the
 * cursor and requests page 0, the scroll listener asks for the next page when the last row comes
 * into view, and the response callback appends rows and advances the cursor. A failed response
 * goes through serverNotResponding, which resets paging, and errorCallback retries the request.
 * onResume clears or refetches the list when the shared cursor was rewound elsewhere or the
 * selected duration changed.
 */
package com.torbemex.paigamification.Activities.Gm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.Adapters.Gm.GmEmployeeListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Gm.GmEmployeeListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Paged list of the GM's employees with their feedback, attendance, performance and overall
 * scores, 20 per request. It shares the page counter SharingData.currentPage with other screens.
 */
public class GmEmployeeList extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager manager;
    GmEmployeeListAdapter adapter;
    TextView header_name;
    ProgressBar progressBar;
    /**
     * The list handed to the adapter. Every change to it here is followed by
     * adapter.notifyDataSetChanged().
     */
    ArrayList<GmEmployeeListModel> gmEmployeeListModelArrayList = new ArrayList<>();

    TextView filter_name;
    TextView filterTitle;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;

    /**
     * Gate for the scroll listener. It is false until a page arrives, is set false before each
     * page request, and is set true again only by an "S" response, so one request is pending at a
     * time.
     */
    Boolean isScrolling = false;
    /**
     * Filled by the scroll listener: visible rows, rows in the adapter, and the position of the
     * first visible row.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * True until the first "S" response and again after serverNotResponding or a rewound cursor in
     * onResume. It is passed to the request helper and decides whether the bottom progress bar is
     * shown.
     */
    boolean loading = true;
    int totalElements;
    /**
     * Becomes "1" after the first "S" response; from then on later page requests show the bottom
     * progress bar.
     */
    String progress_bottom = "0";
    RelativeLayout no_content;
    /**
     * filterSelection switches to "FilterSelected" once any response has been parsed, which lets
     * onResume refetch. duration holds the duration last returned by the server and is compared
     * with SharingData.empDuration.
     */
    String filterSelection = "FilterUnSelected", duration = "0";
    /**
     * totalPages stays 0 until an "S" response reports it; serverNotResponding sets it back to 0.
     */
    int filterFlag = 0, totalPages = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();

        recyclerView = findViewById(R.id.employee_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.navigation_employee_list_sector) + "  " + "|");
        filterTitle.setTextSize(12);
        no_content = findViewById(R.id.no_content);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView header_user_img = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_img);
        manager = new LinearLayoutManager(this);
        adapter = new GmEmployeeListAdapter(gmEmployeeListModelArrayList, context);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();


                // The last row is on screen when the visible count plus the first visible position
                // equals the item count. For example, with 20 rows, first visible 12 and 8
                // visible, 8 + 12 = 20, so the next page is requested.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {

                    // When the cursor equals totalPages, every page has been fetched and nothing
                    // is requested.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage Value:" + SharingData.currentPage);
                        System.out.println("List Size:" + gmEmployeeListModelArrayList.size());


                    } else {
                        // Cleared before the request so further scroll events don't send the same
                        // page again while this one is pending.
                        isScrolling = false;
                        getGmEmpList();

                    }
                }
            }
        });
        // The list is cleared and paging starts at page 0 before the first request so that only
        // fresh rows are shown.
        SharingData.currentPage = 0;
        gmEmployeeListModelArrayList.clear();
        getGmEmpList();
    }


    /**
     * Rewinds the shared cursor before closing so a screen that reads SharingData.currentPage next
     * starts from page 0.
     */
    public void onBackPressed() {

        Log.d("CDA", "onBackPressed Called");
        SharingData.currentPage = 0;
        finish();
    }

    /**
     * Posts duration, user id, department id, page and size "20" as JSON when online, and handles
     * the reply in the callback below. When offline, it shows the internet alert and sends
     * nothing.
     */
    public void getGmEmpList() {

        if (getMethod.isOnline()) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            //okhttp
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId());
                json.put("deptId", sessionManager.getDeptId());
                // The page sent is the current cursor, which is the index of the next page still
                // to fetch.
                json.put("page", SharingData.currentPage + "");
                json.put("size", "20");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            RequestBody body = RequestBody.create(JSON, String.valueOf(json));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading, Constants.GM_EMP_LIST, "post", false, body, output -> {

                filter_name = findViewById(R.id.filter_name);

                // The filter label is refreshed from SharingData.filterName on every reply,
                // including failed ones.
                filter_name.setText(SharingData.filterName);
                System.out.println("filterName"+SharingData.filterName);

                if (output != null) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = (JSONObject) new JSONTokener(output).nextValue();
                        jsonResponse.getString("code").trim();
                        // Marks that a reply was parsed; from now on onResume is allowed to
                        // refetch.
                        filterFlag = 1;
                        RelativeLayout no_content = findViewById(R.id.no_content);
                        no_content.setVisibility(View.GONE);
                        if (filterFlag == 1) {
                            filterSelection = "FilterSelected";
                        }

                        // On "S", the bottom progress bar is hidden, totals are read, rows are
                        // appended, and only then is the cursor advanced.
                        if (jsonResponse.getString("code").equals("S")) {
                            progress_bottom = "1";
                            no_content.setVisibility(View.GONE);
                            if (progress_bottom.equals("1")) {
                                loading = false;
                                progressBar.setVisibility(View.GONE);
                            }

                            JSONObject jsonObject = new JSONObject(jsonResponse.getString("data"));
                            // totalPages bounds both the scroll listener and onResume. For
                            // example, with totalPages 3, after three "S" replies the cursor is 3
                            // and paging stops.
                            totalPages = jsonObject.getInt("totalPages");
                            totalElements = jsonObject.getInt("totalElements");

                            JSONArray jsonArray = jsonObject.getJSONArray("employeeDailyOverallperformances");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject item = jsonArray.getJSONObject(i);
                                String empId = item.getString("empId");
                                String empName = item.getString("empName");
                                String feedback = item.getString("feedback");
                                String attendance = item.getString("attendance");
                                String performance = item.getString("performance");
                                String overallPerformance = item.getString("overallperformance");
                                // duration comes from the page data, not from the row, so it is
                                // read again for each row. An empty array leaves the previous
                                // value.
                                duration = jsonObject.getString("duration");

                                // The US locale fixes the dot as the decimal separator. With the
                                // "0.00" pattern, "3.14159" becomes "3.14" and "72" becomes
                                // "72.00".
                                DecimalFormat decimal = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                decimal.applyPattern("0.00");

                                // Each score is a string. A non-numeric one throws
                                // NumberFormatException, caught with JSONException below.
                                gmEmployeeListModelArrayList.add(new GmEmployeeListModel(empName, empId, decimal.format(Float.parseFloat(feedback)), decimal.format(Float.parseFloat(attendance)), decimal.format(Float.parseFloat(performance)), decimal.format(Float.parseFloat(overallPerformance))));


                            }

                            // The cursor advances only after the page's rows are appended. A parse
                            // failure partway through leaves it unchanged.
                            SharingData.currentPage++;

                            adapter.notifyDataSetChanged();
                            // Re-arms the scroll listener for the next page.
                            isScrolling = true;

                            System.out.print("totalElements:::" + totalElements);
                            System.out.print("totalItems:::" + totalItems);
                            System.out.println("ResponseEmployeePerformanceList" + gmEmployeeListModelArrayList.size());


                        } else if (jsonResponse.getString("code").equals("NL")) {
                            RelativeLayout no_content_2 = findViewById(R.id.no_content);
                            no_content_2.setVisibility(View.GONE);

                            serverNotResponding();
                        } else if (jsonResponse.getString("code").equals("ND")) {

                            // no data: clear the list and show the empty view
                            gmEmployeeListModelArrayList.clear();
                            adapter.notifyDataSetChanged();
                            RelativeLayout no_content_2 = findViewById(R.id.no_content);
                            no_content_2.setVisibility(View.VISIBLE);

                        } else {
                            serverNotResponding();
                        }

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        System.out.print("Exception:" + e);
                    }
                    Log.e("Response2", "Response:" + output);

                } else {
                    // A null reply clears the list and rewinds paging through serverNotResponding.
                    serverNotResponding();

                    Log.e("Response2", "Response:null");
                }
            });
            restWebServiceCalling.execute();

            // Once a page has succeeded (progress_bottom "1", loading false), the bottom progress
            // bar is shown for the new request, and the "S" branch hides it again.
            if (progress_bottom.equals("1")) {
                if (!loading) {
                    progressBar.setVisibility(View.VISIBLE);

                }

            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }

    /**
     * Resets paging to page 0, empties the list and shows the error dialog; errorCallback then
     * retries from page 0.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        gmEmployeeListModelArrayList.clear();
        adapter.notifyDataSetChanged();

        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

    }

    /**
     * Runs after onCreate and whenever the screen returns to the front, for example after another
     * screen changed SharingData.empDuration or the cursor.
     */
    protected void onResume() {
        super.onResume();

        // currentPage is 0 when another screen or an error reset it. Old rows are removed and the
        // adapter is notified before the reload below.
        if (SharingData.currentPage == 0) {
            loading = true;
            gmEmployeeListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        // Until a reply has been parsed nothing is fetched here, so the first load is left to
        // onCreate.
        if (filterSelection.equals("FilterSelected")) {

            // Skips the fetch when all pages are loaded. Otherwise it reloads only if the cursor
            // is 0 or the server's last duration differs from the selected one; a duration change
            // with the cursor above 0 fetches the next page at that cursor.
            if (SharingData.currentPage == totalPages && totalPages > 0) {
                //Do nothing
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else if (SharingData.currentPage == 0 || !duration.equals(SharingData.empDuration)) {
                getGmEmpList();
            }

        }

    }

    /**
     * Called with the error dialog: it shows a toast, dismisses the dialog and repeats the request
     * at the current cursor.
     */
    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getGmEmpList();

    }

}

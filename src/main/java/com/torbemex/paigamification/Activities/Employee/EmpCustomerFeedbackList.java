/*
 * Shows the signed-in employee's customer feedback entries in a list that grows by 20 rows per
 * page from a paged POST endpoint. onCreate wires the RecyclerView to an adapter over
 * employeeCustomerFeedbackModelArrayList, resets the SharingData.currentPage cursor and requests
 * the first page. getEmpCustomerFeedbackList posts the cursor, appends each returned row and then
 * advances the cursor. The scroll listener asks for the next page when the last row is visible,
 * and onResume can refetch when the screen returns. The cursor is a static field that
 * EmpPerformanceList also uses, so this screen resets it on create, on back and on server errors.
 */
package com.torbemex.paigamification.Activities.Employee;

import android.os.Bundle;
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
import com.torbemex.paigamification.Adapters.Employee.EmployeeCustomerFeedbackListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Employee.EmployeeCustomerFeedbackModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmpCustomerFeedbackList extends BaseActivity {

    TextView header_name, filterTitle, filter_name;
    ProgressBar progressBar;
    /**
     * Set true only after a page loads and set false when the scroll listener starts the next
     * request, so the listener issues at most one request per loaded page.
     */
    Boolean isScrolling = false;
    /**
     * The first three are refreshed on every onScrolled call; totalElements is read from each S
     * response.
     */
    int currentItems, totalItems, scrollOutItems, totalElements;
    RecyclerView recyclerView;
    ArrayList<EmployeeCustomerFeedbackModel> employeeCustomerFeedbackModelArrayList = new ArrayList<>();
    EmployeeCustomerFeedbackListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Passed to RESTWebServiceCalling with each request. It stays true until the first S response
     * and becomes true again after a reset by serverNotResponding or onResume.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first S response. Together with loading == false, it makes
     * getEmpCustomerFeedbackList show the bottom progressBar for later page requests.
     */
    String progress_bottom = "0";
    /**
     * Becomes "FilterSelected" once any response carrying a code has been parsed. Until then
     * onResume makes no request.
     */
    String filterSelection = "FilterUnSelected";
    int filterFlag = 0;
    RelativeLayout no_content;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    /**
     * Page count from the last S response. Zero means no page count is known yet, or paging was
     * reset.
     */
    int totalPages = 0;
    /**
     * Reused for every row to turn the logDate milliseconds into a Date.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emloyee_customer_feedback_list);
        this.context = EmpCustomerFeedbackList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.emp_customer_feedback_list);
        progressBar = findViewById(R.id.progressBar_emp_customer_feedback);
        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);
        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);
        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.dashboard) + "  |");
        no_content = findViewById(R.id.no_content);
        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView header_user_iamge = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_iamge);

        manager = new LinearLayoutManager(this);
        adapter = new EmployeeCustomerFeedbackListAdapter(employeeCustomerFeedbackModelArrayList, EmpCustomerFeedbackList.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 20 rows are loaded, 8 are on screen and the first visible one is at
                // position 12, so 8 + 12 == 20 and the last row is showing.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // currentPage counts the pages already loaded, so equality means every page is
                    // in. For example, totalPages 3 is matched after three S responses.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + employeeCustomerFeedbackModelArrayList.size());
                    } else {
                        // Cleared before the request so further scroll events do nothing until the
                        // next S response sets it back to true.
                        isScrolling = false;
                        getEmpCustomerFeedbackList();
                    }
                }
            }
        });
        // The first page is requested at page 0; back navigation and server errors reset the
        // cursor to 0 too.
        SharingData.currentPage = 0;
        getEmpCustomerFeedbackList();
    }

    /**
     * Builds the request from the session and the shared cursor and posts it. The callback appends
     * a parsed page or handles the S, NL, ND and other codes. When offline, it only shows the
     * internet alert and makes no request.
     */
    public void getEmpCustomerFeedbackList() {
        if (getMethod.isOnline()) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId("employee"));
                json.put("deptId", sessionManager.getDeptId());
                // The cursor is sent as text; after two loaded pages this sends "2". The page size
                // is always "20".
                json.put("page", "" + SharingData.currentPage);
                json.put("size", "20");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(EmpCustomerFeedbackList.this, loading, Constants.Emp_Customer_Feedback_list, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {

                    // filter_name is set to SharingData.filterName whenever a response comes back,
                    // including a null one.
                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);

                    if (response != null) {
                        try {
                            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                            String code = json.getString("code").trim();
                            // filterFlag is set to 1 on every parsed response, so filterSelection
                            // becomes "FilterSelected" here. A missing code field throws
                            // JSONException first and leaves filterSelection unchanged.
                            filterFlag = 1;
                            RelativeLayout noDataView = findViewById(R.id.no_content);
                            noDataView.setVisibility(View.GONE);
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }

                            // An S response carries a page. Its data value holds totalPages,
                            // totalElements and employeeCustomerFeedbackList.
                            if (json.getString("code").equals("S")) {
                                progress_bottom = "1";
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.GONE);

                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                // data is read as a string and parsed again, so it may be a nested
                                // object or a string that holds one.
                                JSONObject objJson = new JSONObject(json.getString("data"));
                                totalPages = objJson.getInt("totalPages");
                                totalElements = objJson.getInt("totalElements");
                                JSONArray jsonarray = objJson.getJSONArray("employeeCustomerFeedbackList");

                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String empID = jsonobject.getString("empId");
                                    String logDate = jsonobject.getString("logDate");

                                    String requestNumberId = jsonobject.getString("requestNumberId");
                                    String status = jsonobject.getString("status");

                                    // logDate must be a numeric epoch-millisecond string. Any
                                    // other text throws NumberFormatException, caught below with
                                    // JSONException.
                                    myCalendar.setTimeInMillis(Long.parseLong(logDate));
                                    // The date is formatted in the device's default time zone; for
                                    // example, logDate "0" gives "01-01-70" in UTC.
                                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);
                                    String formattedDate = dateFormat.format(myCalendar.getTime());

                                    EmployeeCustomerFeedbackModel employeeCustomerFeedbackModel = new EmployeeCustomerFeedbackModel(requestNumberId, formattedDate, status);
                                    // Rows are appended, never replaced, so the list holds every
                                    // page loaded since the last clear.
                                    employeeCustomerFeedbackModelArrayList.add(employeeCustomerFeedbackModel);
                                }

                                // If a row throws, the rows before it stay in the list, but the
                                // cursor and isScrolling are not updated.
                                SharingData.currentPage = SharingData.currentPage + 1;
                                adapter.notifyDataSetChanged();
                                isScrolling = true;
                                System.out.println("ResponseEmployeePerformanceList" + employeeCustomerFeedbackModelArrayList.size());
                            } else if (json.getString("code").equals("NL")) {
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.GONE);
                                serverNotResponding();
                            } else if (json.getString("code").equals("ND")) {
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                serverNotResponding();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:" + e);
                        }
                        Log.e("Response2", "Response:" + response);
                    } else {
                        serverNotResponding();
                        Log.e("Response2", "Response:null");
                    }
                }
            });
            restWebServiceCalling.execute();
            // This check runs right after execute, not in the callback. Once a page has loaded,
            // each later request shows the bottom progressBar, and the next S response hides it.
            if (progress_bottom.equals("1") && loading == false) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Resets the shared cursor so the next list screen starts from page 0.
        SharingData.currentPage = 0;
        finish();
    }

    /**
     * Resets paging to the first page and empties the list and its adapter.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        employeeCustomerFeedbackModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cursor of 0 means no loaded page is kept, so the list is emptied and loading is
        // restored before any refetch.
        if (SharingData.currentPage == 0) {
            loading = true;
            employeeCustomerFeedbackModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // Refetches only after some response has been parsed, and skips the request once
        // totalPages is known and reached. Otherwise it requests the page at the cursor: with
        // totalPages 3 and cursor 1 it appends page 1, and with cursor 0 it starts over.
        if (filterSelection.equals("FilterSelected")) {
            if ((SharingData.currentPage == totalPages) && (totalPages > 0)) {
                System.out.println("Do Nothing");
            } else {
                getEmpCustomerFeedbackList();
            }
        }
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getEmpCustomerFeedbackList();
    }
}

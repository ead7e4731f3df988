/*
 * Shows the employee's performance records in a list that grows by 20 rows per page from a paged
 * POST endpoint. Each row shows a date, a task total, the bonus and penalty counts added together,
 * and a performance figure with two decimals. onCreate sets up the RecyclerView and an adapter
 * over employeePerformanceModelArrayList, resets SharingData.currentPage and requests the first
 * page. getEmpPerformanceList posts the cursor and appends the parsed rows before advancing it.
 * The scroll listener requests the next page when the last row shows, and onResume may refetch on
 * return. The cursor is the same static field EmpCustomerFeedbackList uses, so both screens reset
 * it on create, on back and on server errors.
 */
package com.torbemex.paigamification.Activities.Employee;

import android.annotation.SuppressLint;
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
import com.torbemex.paigamification.Adapters.Employee.EmployeePerformanceListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Employee.EmployeePerformanceModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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

public class EmpPerformanceList extends BaseActivity {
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
    ArrayList<EmployeePerformanceModel> employeePerformanceModelArrayList = new ArrayList<>();
    EmployeePerformanceListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Passed to RESTWebServiceCalling with each request. It stays true until the first S response
     * and becomes true again after serverNotResponding or an onResume reset.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first S response. Together with loading == false, it makes
     * getEmpPerformanceList show the bottom progressBar for later requests.
     */
    String progress_bottom = "0";
    /**
     * Becomes "FilterSelected" once any response carrying a code has been parsed. Before that,
     * onResume makes no request.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * Page count from the last S response. Zero means it is not known yet, or paging was reset.
     */
    int totalPages = 0;
    int filterFlag = 0;
    RelativeLayout no_content;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;

    /**
     * Reused for every row to turn the logDate milliseconds into a Date.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_performance_list);
        this.context = EmpPerformanceList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.emp_performance_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);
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
        adapter = new EmployeePerformanceListAdapter(employeePerformanceModelArrayList, context);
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
                // Example: 40 rows are loaded, 9 are visible and the first visible one is at
                // position 31, so 9 + 31 == 40 and the next page is due.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // currentPage counts loaded pages, so equality means nothing is left to fetch.
                    // For example, totalPages 2 is matched after two S responses.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage Value:" + SharingData.currentPage);
                        System.out.println("List Size:" + employeePerformanceModelArrayList.size());
                    } else {
                        // Cleared first so more scroll events cannot start another request until
                        // the next S response sets it back to true.
                        isScrolling = false;
                        getEmpPerformanceList();
                    }
                }
            }
        });
        // Starts from an empty list at page 0 so the first page is not appended after rows left
        // over from earlier.
        SharingData.currentPage = 0;
        employeePerformanceModelArrayList.clear();
        getEmpPerformanceList();
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Puts the shared cursor back to 0 so the next list screen starts from its first page.
        SharingData.currentPage = 0;
        finish();
    }

    /**
     * Builds the request from the session and the shared cursor and posts it. The callback parses
     * the reply by its code. When offline, it only shows the internet alert.
     */
    public void getEmpPerformanceList() {
        if (getMethod.isOnline()) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId("employee"));
                json.put("deptId", sessionManager.getDeptId());
                // The cursor is sent as text; after one loaded page this sends "1". The page size
                // is always "20".
                json.put("page", "" + SharingData.currentPage);
                json.put("size", "20");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(EmpPerformanceList.this, loading, Constants.EMP_PERFORMANCE_LIST, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    // filter_name is refreshed from SharingData.filterName on every response,
                    // including a null one.
                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    System.out.println("filterName" + SharingData.filterName);

                    if (response != null) {
                        try {
                            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
                            String code = json.getString("code").trim();
                            // filterFlag is set to 1 on each parsed response, so filterSelection
                            // becomes "FilterSelected" here. A missing code field throws
                            // JSONException before this line and leaves filterSelection unchanged.
                            filterFlag = 1;
                            RelativeLayout noDataView = findViewById(R.id.no_content);
                            noDataView.setVisibility(View.GONE);
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }
                            // An S response carries a page. Its data value holds totalPages,
                            // totalElements and employeePerformanceList.
                            if (json.getString("code").equals("S")) {
                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);
                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                                // data is fetched as a string and parsed again, so it may be a
                                // nested object or a string holding one.
                                JSONObject objJson = new JSONObject(json.getString("data"));
                                totalPages = objJson.getInt("totalPages");
                                totalElements = objJson.getInt("totalElements");
                                JSONArray jsonarray = objJson.getJSONArray("employeePerformanceList");

                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String empID = jsonobject.getString("empId");
                                    String logDate = jsonobject.getString("logDate");
                                    // getInt accepts a number or a numeric string. Anything else
                                    // throws JSONException, which the catch below handles.
                                    int totalTask = jsonobject.getInt("totalTask");
                                    int bonusTask = jsonobject.getInt("bonusTask");
                                    int penaltyTask = jsonobject.getInt("penaltyTask");

                                    // logDate must be a numeric epoch-millisecond string. Any
                                    // other text throws NumberFormatException, caught below with
                                    // JSONException.
                                    myCalendar.setTimeInMillis(Long.parseLong(logDate));
                                    // Formatted in the device's default time zone; for example,
                                    // logDate "0" gives "01-01-70" in UTC.
                                    @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);
                                    String formattedDate = dateFormat.format(myCalendar.getTime());

                                    String perfromance = jsonobject.getString("perfromance");
                                    // The US locale keeps "." as the decimal separator whatever
                                    // the device locale, and the pattern "0.00" gives two
                                    // decimals: "7.5" becomes "7.50" and "3" becomes "3.00".
                                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    decimalFormat.applyPattern("0.00");
                                    System.out.println("ID::" + empID + "  Date::" + logDate + "  totalTask::" + totalTask + "  bonusTask::" + bonusTask + "  penaltyTask::" + penaltyTask + "  performance::" + perfromance);
                                    // totalTask is passed as its text, so 5 becomes "5", and the
                                    // bonus and penalty counts are added: 2 and 1 give 3. A
                                    // perfromance value that is not numeric throws
                                    // NumberFormatException, which the catch below handles.
                                    EmployeePerformanceModel employeePerformanceModel = new EmployeePerformanceModel(jsonobject.getString("empId"), formattedDate, jsonobject.getString("totalTask"), bonusTask + penaltyTask, decimalFormat.format(Float.parseFloat(perfromance)));
                                    // Rows are appended, so the list keeps every page loaded since
                                    // the last clear.
                                    employeePerformanceModelArrayList.add(employeePerformanceModel);
                                }

                                // Reached only when every row parsed. If a row throws, the rows
                                // before it stay in the list, but the cursor and isScrolling are
                                // not updated.
                                SharingData.currentPage = SharingData.currentPage + 1;
                                adapter.notifyDataSetChanged();
                                isScrolling = true;
                                System.out.print("totalElements:::" + totalElements);
                                System.out.print("totalItems:::" + totalItems);
                                System.out.println("ResponseEmployeePerformanceList" + employeePerformanceModelArrayList.size());
                            } else if (json.getString("code").equals("NL")) {
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.GONE);
                                serverNotResponding();
                            } else if (json.getString("code").equals("ND")) {
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.VISIBLE);
                            } else {
                                serverNotResponding();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:" + e);
                        }
                        Log.e("Response2", "Response:" + response);
                    } else {
                        // A null response is handled as a server failure and resets paging.
                        serverNotResponding();
                        Log.e("Response2", "Response:null");
                    }
                }
            });
            restWebServiceCalling.execute();
            // This check runs right after execute, not in the callback. After the first loaded
            // page, each later request shows the bottom progressBar until the next S response
            // hides it.
            if (progress_bottom.equals("1") && loading == false) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Resets paging to the first page and empties the list and its adapter.
     */
    public void serverNotResponding() {
        // Afterwards the next request starts again from the first page.
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        employeePerformanceModelArrayList.clear();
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
            employeePerformanceModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // Refetches only after a response has been parsed, and skips the request once totalPages
        // is known and reached. Otherwise it requests the page at the cursor: with totalPages 4
        // and cursor 2 it appends page 2, and with cursor 0 it starts over.
        if (filterSelection.equals("FilterSelected")) {
            if ((SharingData.currentPage == totalPages) && (totalPages > 0)) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {
                getEmpPerformanceList();
            }
        }
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getEmpPerformanceList();
    }
}

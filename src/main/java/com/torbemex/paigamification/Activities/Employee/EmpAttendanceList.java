/*
 * Shows the signed-in employee's attendance as pages of 20 rows, each with a date, punch-in,
 * punch-out and a two-decimal performance value. onCreate resets the shared
 * SharingData.currentPage to 0 and requests the first page. Each successful response appends rows,
 * advances the counter, records the server's duration and re-arms the scroll listener, which
 * fetches the next page when the last row shows. onResume reloads only when the counter is back at
 * 0 or the shared duration differs from the one last returned. serverNotResponding and
 * onBackPressed reset the same static counter, and the error dialog retries through errorCallback.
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
import com.torbemex.paigamification.Adapters.Employee.EmployeeAttendanceListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Employee.EmployeeAttendanceModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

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

public class EmpAttendanceList extends BaseActivity {

    //defining views
    RecyclerView recyclerView;

    EmployeeAttendanceListAdapter adapter;
    /**
     * False until a page arrives and cleared before each scroll-triggered request, so repeated
     * onScrolled calls cannot send duplicates while one is pending.
     */
    Boolean isScrolling = false;
    //list backing the adapter
    ArrayList<EmployeeAttendanceModel> employeeAttendanceModelArrayList = new ArrayList<>();
    int currentItems, totalItems, scrollOutItems;
    LinearLayoutManager manager;
    ProgressBar progressBar;
    /**
     * Passed to RESTWebServiceCalling. It becomes false after the first successful page and true
     * again on every reset.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first successful page; from then on, each new request shows the bottom
     * progress bar.
     */
    String progress_bottom = "0";
    /**
     * Set to "FilterSelected" once any response parses; onResume issues requests only after that.
     */
    String filterSelection = "FilterUnSelected";
    TextView filterTitle;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    int filterFlag = 0;
    RelativeLayout no_content;
    TextView filter_name, header_name;

    /**
     * totalPages holds the value from the last successful response and is 0 before any. It is
     * compared with SharingData.currentPage to decide whether pages remain.
     */
    int totalPages = 0, totalElements;
    /**
     * One calendar is reused for every row's timestamp. It uses the device's default time zone.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * The duration echoed by the server in the last successful page. onResume compares it with
     * SharingData.empDuration to see whether the user picked another period.
     */
    String duration = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_attendance_list);
        context = EmpAttendanceList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.emp_attendance_list);
        progressBar = findViewById(R.id.progressBar);
        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);
        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);
        filterTitle = findViewById(R.id.title_filter);
        String strTitle = getMethod.getResourceString(R.string.dashboard) + "  |";
        filterTitle.setText(strTitle);
        no_content = findViewById(R.id.no_content);
        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView roundedImageView = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(roundedImageView);
        //creating a layout Manager
        manager = new LinearLayoutManager(this);

        //creating the adapter
        adapter = new EmployeeAttendanceListAdapter(employeeAttendanceModelArrayList, context);

        //now adding the adapter to recyclerview
        recyclerView.setAdapter(adapter);

        //now adding the layout manager
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The dragging state only writes an empty debug log; paging is driven entirely by
                // onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d("", "");
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                // Example: 6 rows on screen, first visible position 34, itemCount 40; 6 + 34 = 40,
                // so the last row is visible and the next page is considered.
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // load the next page once the last item becomes visible
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // currentPage counts the pages appended. Once it reaches totalPages, scrolling
                    // only logs.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + employeeAttendanceModelArrayList.size());
                    } else {
                        isScrolling = false;
                        getEmpAttendanceList();
                    }

                }

            }
        });
        // Empty the list and start paging at page 0 before the first request.
        SharingData.currentPage = 0;
        employeeAttendanceModelArrayList.clear();
        getEmpAttendanceList();
    }


    /**
     * The request carries the shared duration, the user id read with the "employee" key, the
     * department id, the page index and a fixed size of 20. page and size are sent as strings.
     */
    public void getEmpAttendanceList() {
        if (getMethod.isOnline()) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("duration", SharingData.empDuration);
                jsonObject.put("id", sessionManager.getUserId("employee"));
                jsonObject.put("deptId", sessionManager.getDeptId());
                jsonObject.put("page", "" + SharingData.currentPage);
                jsonObject.put("size", "20");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));

            new RESTWebServiceCalling(context, loading, Constants.EMP_ATTENDANCE_LIST, "post", false, requestBody, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String res) {

                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    if (res != null) {
                        JSONObject jsonObjectResponse = null;
                        try {
                            // The body must be a JSON object with a "code" string. Parse errors
                            // and missing fields are caught below and leave the list and counter
                            // as they were.
                            jsonObjectResponse = (JSONObject) new JSONTokener(res).nextValue();
                            jsonObjectResponse.getString("code").trim();
                            // Any parsed response enables onResume reloads by marking the screen
                            // as filtered.
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if (filterFlag == 1)
                                filterSelection = "FilterSelected";

                            // "S" appends a page. "NL" and unrecognised codes reset through
                            // serverNotResponding. "ND" clears the list and shows the no-content
                            // view.
                            if (jsonObjectResponse.getString("code").equals("S")) {

                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);
                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                                JSONObject object = new JSONObject(jsonObjectResponse.getString("data"));
                                totalPages = object.getInt("totalPages");
                                totalElements = object.getInt("totalElements");
                                // Stored so that onResume can tell whether the shared duration has
                                // changed since this page was fetched.
                                duration = object.getString("duration");
                                JSONArray jArrayEmployeeDetails = object.getJSONArray("attendanceDetaiList");
                                for (int i = 0; i < jArrayEmployeeDetails.length(); i++) {
                                    JSONObject jObjEmployeeDetails = jArrayEmployeeDetails.getJSONObject(i);
                                    // The value is discarded, but a row without "empId" throws
                                    // JSONException and stops the rest of the page.
                                    jObjEmployeeDetails.getString("empId");
                                    String empAttendanceDate = jObjEmployeeDetails.getString("logDate");
                                    String punchIn = jObjEmployeeDetails.getString("punchInStr");
                                    String punchOut = jObjEmployeeDetails.getString("punchOutStr");
                                    // logDate must be a decimal epoch-milliseconds string;
                                    // anything else throws NumberFormatException, which is caught
                                    // below. It is shown as two-digit day-month-year in the device
                                    // time zone.
                                    myCalendar.setTimeInMillis(Long.parseLong(empAttendanceDate));
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);
                                    String formattedDate = sdf.format(myCalendar.getTime());

                                    String performance = jObjEmployeeDetails.getString("performance");
                                    // US locale forces '.' as the decimal separator on any device.
                                    // The 0.00 pattern turns "87.456" into "87.46" and "5" into
                                    // "5.00".
                                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    df.applyPattern("0.00");
                                    employeeAttendanceModelArrayList.add(new EmployeeAttendanceModel(formattedDate, punchIn, punchOut, df.format(Float.parseFloat(performance))));

                                }
                                // Advanced only after the whole page has been appended. It then
                                // equals the pages loaded and the index the next request sends.
                                SharingData.currentPage = SharingData.currentPage + 1;
                                adapter.notifyDataSetChanged();
                                // Re-enables scroll loading only after a successful page.
                                isScrolling = true;
                                System.out.print("totalElements:::" + totalElements);
                                System.out.print("totalItems:::" + totalItems);
                                System.out.println("ResponseEmployeePerformanceList" + employeeAttendanceModelArrayList.size());

                            } else if (jsonObjectResponse.getString("code").equals("NL")) {
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);
                            } else if (jsonObjectResponse.getString("code").equals("ND")) {
                                // "ND" drops every row, including earlier pages.
                                employeeAttendanceModelArrayList.clear();
                                adapter.notifyDataSetChanged();
                                no_content.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                            } else {
                                serverNotResponding();
                            }
                        } catch (JSONException | NumberFormatException e) {

                            e.printStackTrace();
                            System.out.print("Exception:" + e);
                        }
                        Log.e("Response2", "Response:" + res);
                    } else {
                        serverNotResponding();
                        getMethod.showToast("Server not responding", context);
                        Log.e("Response2", "Response:" + null);
                    }
                }

            }).execute();

            // Checked after execute() is called. After the first successful page, each new request
            // shows the bottom progress bar, which the next success hides.
            if (progress_bottom.equals("1") && !loading) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline: no request is sent and paging state is left unchanged.
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // The static counter is shared with other screens, so it is set back to 0 before closing.
        SharingData.currentPage = 0;
        EmpAttendanceList.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counter 0 means nothing is loaded or a reset happened elsewhere. The rows are cleared so
        // that the first-page reload below cannot duplicate them.
        if (SharingData.currentPage == 0) {
            loading = true;
            employeeAttendanceModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // On the first resume no response has been processed yet, so the request from onCreate is
        // not repeated.
        if (filterSelection.equals("FilterSelected")) {
            // With every page loaded, nothing is requested, even if the duration has changed.
            if (SharingData.currentPage == totalPages && totalPages > 0) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {
                // reload only when the rows were dropped above or the selected duration changed
                if (SharingData.currentPage == 0 || !duration.equals(SharingData.empDuration)) {
                    getEmpAttendanceList();
                }
            }

        }
    }

    /**
     * Puts paging back to its initial state (page 0, no known total, empty list, loading true) and
     * shows an error dialog whose retry goes to errorCallback.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        employeeAttendanceModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getEmpAttendanceList();
    }
}

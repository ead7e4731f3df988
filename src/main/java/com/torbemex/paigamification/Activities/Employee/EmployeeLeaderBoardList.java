/*
 * Shows a paged employee leaderboard and fills it from a POST web service. onCreate resets the
 * static SharingData.currentPage and requests page 0. Each successful response appends up to 20
 * rows, advances that counter and re-arms the scroll listener, which asks for the next page when
 * the last row comes into view. Server codes and null results either append, clear the list, or
 * call serverNotResponding, which resets the paging state before showing an error dialog. onResume
 * and errorCallback request again using the same shared counter.
 */
package com.torbemex.paigamification.Activities.Employee;

import android.os.Bundle;
import android.os.Handler;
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
import com.torbemex.paigamification.Adapters.Employee.EmployeeLeaderBoardListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Employee.EmployeeLeaderBoardListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmployeeLeaderBoardList extends BaseActivity {


    TextView header_name,filterTitle;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    TextView filter_name;
    RelativeLayout no_content;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    /**
     * These three are recomputed on every scroll event from the layout manager, and only their sum
     * is used to detect the end of the list.
     */
    int currentItems;
    int totalItems;
    int scrollOutItems;
    /**
     * Stops duplicate page requests. It is false until a page with an array arrives and is cleared
     * just before each next-page request.
     */
    Boolean isScrolling = false;
    EmployeeLeaderBoardListAdapter adapter;
    ArrayList<EmployeeLeaderBoardListModel> employeeLeaderBoardListModelArrayList = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Passed to RESTWebServiceCalling when each request is built. It turns false after the first
     * success and true again on any reset.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first success. With loading false, it makes the bottom progress bar
     * appear for each later request.
     */
    String progress_bottom = "0";
    /**
     * Set after any response parses as JSON. onResume requests data only once it holds
     * "FilterSelected".
     */
    String filterSelection = "FilterUnSelected";
    int filterFlag = 0;
    /**
     * Page count reported by the server. When it equals SharingData.currentPage, the scroll
     * listener stops requesting.
     */
    int totalPages = 0;
    int totalElements;
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_leaderboard_list);
        context = EmployeeLeaderBoardList.this;
        getMethod = (CommonMethods) context.getApplicationContext();

        recyclerView = findViewById(R.id.section_leaderBoard_list);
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
        RoundedImageView header_user_img = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_img);

        manager = new LinearLayoutManager(this);

        adapter = new EmployeeLeaderBoardListAdapter(employeeLeaderBoardListModelArrayList, context);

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
                // Example: 20 rows loaded, 8 on screen, first visible at position 12 gives 8 + 12
                // = 20, so the end has been reached and a request may fire.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {

                    // With totalPages 3 and pages 0 to 2 fetched, the counter is 3 and nothing is
                    // requested. isScrolling stays true, so each further scroll only logs.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + employeeLeaderBoardListModelArrayList.size());
                    } else {
                        // Cleared before the call so that scroll events during the request cannot
                        // start another one.
                        isScrolling = false;
                        getEmployeeLeaderBoardList();
                    }
                }
            }
        });

        // The counter is static and outlives this activity, so it must be zeroed before the first
        // request or paging would resume mid-list.
        SharingData.currentPage = 0;
        getEmployeeLeaderBoardList();
    }

    /**
     * Posts, with no delay, a task on the main thread that appends 20 empty models and notifies
     * the adapter after each one.
     */
    private void fetchData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    employeeLeaderBoardListModelArrayList.add(new EmployeeLeaderBoardListModel("",  "","",""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }

    /**
     * Sends duration, employee id, department id, page number and page size 20, all taken from
     * shared state, so the caller controls the page only through SharingData.currentPage.
     */
    public void getEmployeeLeaderBoardList() {

        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // If a put fails, the error is printed and the partly filled object is still sent.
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
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading,
                    Constants.Employee_LeaderBoard_list,
                    "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    // The filter label is refreshed on every response, including a null one.
                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    if (result != null) {
                        try {
                            JSONObject json_main = (JSONObject) new JSONTokener(result).nextValue();
                            json_main.getString("code").trim();
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }
                            if (json_main.getString("code").equals("S")) {
                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);
                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The data field is read as text and parsed again as an object
                                // holding the page counts and the row array.
                                JSONObject json_data = new JSONObject(json_main.getString("data"));
                                totalPages = json_data.getInt("totalPages");
                                totalElements = json_data.getInt("totalElements");

                                // The literal text "null" means no array. The list is cleared, so
                                // earlier pages vanish too.
                                if (!json_data.getString("employeeDailyOverallperformances").equals("null")) {
                                    JSONArray performanceArray = json_data.getJSONArray("employeeDailyOverallperformances");

                                    // The empty view is shown first and hidden once any element is
                                    // processed. An empty array leaves it visible, yet the page
                                    // counter still advances.
                                    no_content.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < performanceArray.length(); i++) {

                                        no_content.setVisibility(View.GONE);
                                        JSONObject object = performanceArray.getJSONObject(i);

                                        String empName = object.getString("empName");
                                        String performance = object.getString("performance");
                                        String employeeRank = object.getString("employeeRank");
                                        String empId = object.getString("empId");

                                        // Locale.US forces a dot as the separator. Pattern "0.00"
                                        // turns "5" into "5.00" and "87.456" into "87.46".
                                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                        decimalFormat.applyPattern("0.00");
                                        // parseFloat throws NumberFormatException, not
                                        // JSONException, on a value that is not a number; the
                                        // catch below handles both.
                                        performance = decimalFormat.format(Float.parseFloat(performance));

                                        employeeLeaderBoardListModelArrayList.add(new EmployeeLeaderBoardListModel(empName, empId, employeeRank, performance));
                                    }

                                    // Advanced only after an array was processed, so the next
                                    // request asks for the following page.
                                    SharingData.currentPage++;

                                    adapter.notifyDataSetChanged();
                                    // Re-arms the scroll listener now that the adapter holds the
                                    // new rows.
                                    isScrolling = true;
                                    System.out.print("totalElements:::" + totalElements);
                                    System.out.print("totalItems:::" + totalItems);
                                    System.out.println("ResponseEmployeePerformanceList" + employeeLeaderBoardListModelArrayList.size());
                                } else {
                                    employeeLeaderBoardListModelArrayList.clear();
                                    adapter.notifyDataSetChanged();
                                    no_content.setVisibility(View.VISIBLE);
                                }
                            } else if (json_main.getString("code").equals("NL")) {
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);
                            } else if (json_main.getString("code").equals("ND")) {
                                employeeLeaderBoardListModelArrayList.clear();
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
                        Log.e("Response2", "Response:" + result);
                    } else {
                        serverNotResponding();
                        getMethod.showToast("Server not responding", context);
                        Log.e("Response2", "Response:" + null);
                    }
                }
            });
            restWebServiceCalling.execute();
            // True only for follow-up pages, after the first success. The success branch hides the
            // bar again.
            if (progress_bottom.equals("1") && loading == false) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline, no request is made and the paging state is left untouched.
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Reset so that the next opening of this screen starts from page 0.
        SharingData.currentPage = 0;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A zero counter means a fresh start or a reset, so rows are dropped and loading is
        // re-armed before any refetch.
        if (SharingData.currentPage == 0) {
            loading = true;
            employeeLeaderBoardListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // Until a response has parsed, this stays unselected, so the resume right after onCreate
        // does not duplicate the first request.
        if (filterSelection.equals("FilterSelected")) {
            // Skipped only when every page is loaded and totalPages is positive. After a reset,
            // totalPages is 0, so data is fetched from page 0.
            if (SharingData.currentPage == totalPages && totalPages > 0) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {
                getEmployeeLeaderBoardList();
            }
        }
    }


    /**
     * Zeroes the counter and totalPages, empties the list and sets loading, so the next request
     * starts a clean first page, then shows the error dialog.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        employeeLeaderBoardListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }
    @Override
    public void errorCallback(AlertDialog alertDialog){
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getEmployeeLeaderBoardList();
    }
}

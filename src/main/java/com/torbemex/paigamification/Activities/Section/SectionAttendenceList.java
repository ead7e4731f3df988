/*
 * Shows a paged attendance list of section employees, each row holding an employee id, name,
 * formatted log date and status, loaded twenty rows per request with the shared status and
 * employee filters applied. onCreate clears SharingData.onBack, sets the shared filter type, sets
 * up the RecyclerView scroll listener and requests page 0. Each successful non-empty page appends
 * rows, advances SharingData.currentPage and re-arms isScrolling for the next page. Each success
 * also stores the response's employee list in empArray, which the filter button passes to
 * MultipuleFilterActivity as JSON text. onResume fetches again after a parsed reply unless
 * SharingData.onBack is true.
 */
package com.torbemex.paigamification.Activities.Section;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.torbemex.paigamification.Activities.filters.MultipuleFilterActivity;
import com.torbemex.paigamification.Adapters.Section.SectionAttendanceListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionAttendanceListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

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

public class SectionAttendenceList extends BaseActivity {

    LinearLayout linearLayoutBackBtn, linearLayoutTitle;
    ProgressBar progressBar;
    RecyclerView recyclerView;

    /**
     * Refreshed on every scroll callback: the number of visible rows, the adapter's item count and
     * the index of the first visible row.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * Gate for the scroll listener: true only after a non-empty page succeeds, and set false just
     * before each next-page request so scrolling during a request doesn't start another.
     */
    Boolean isScrolling = false;
    SectionAttendanceListAdapter adapter;
    LinearLayoutManager manager;
    TextView filterTitle, filter_name, header_name;

    ArrayList<SectionAttendanceListModel> sectionAttendanceListModelArrayList = new ArrayList<>();
    /**
     * Passed to each web call: true for the first page and after a reset, false once a page has
     * loaded.
     */
    boolean loading = true;
    String progress_bottom = "0";
    /**
     * Becomes "FilterSelected" after any reply that parses, and onResume only requests data once
     * it has.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * totalPages is taken from each successful response and stops paging when
     * SharingData.currentPage reaches it; serverNotResponding sets it back to 0.
     */
    int filterFlag = 0, totalPages = 0, totalElements;
    RelativeLayout no_content;
    /**
     * One Calendar is reused for every row: it is set to the row's epoch milliseconds and then
     * formatted.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);

    /**
     * Employee list from the latest successful response. It stays null until one arrives, and
     * OnFilterBtnClick sends it to the filter screen.
     */
    public JSONArray empArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_attendence_list);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();

        // onBack starts false so that onResume may clear and refetch; when it is true, onResume
        // keeps the rows and sends no request.
        SharingData.onBack = false;
        SharingData.filterType = "SectionAttendance";
        recyclerView = findViewById(R.id.section_employee_attendance_list);
        progressBar = findViewById(R.id.progressBar);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.head_plate) + "  |");

        no_content = findViewById(R.id.no_content);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView iv = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(iv);

        manager = new LinearLayoutManager(this);
        adapter = new SectionAttendanceListAdapter(sectionAttendanceListModelArrayList, context);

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

                // True when the last row is on screen: for example, with 20 items, 8 visible rows
                // and the first visible row at 12, 8 + 12 = 20.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {

                    // All pages are loaded. After pages 0 and 1 of a 2-page result, currentPage is
                    // 2, so nothing more is requested.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage Value:" + SharingData.currentPage);
                        System.out.println("List Size:" + sectionAttendanceListModelArrayList.size());
                    } else {
                        isScrolling = false;
                        getSectionEmpAttendanceList();
                    }
                }
            }
        });

        SharingData.currentPage = 0;
        getSectionEmpAttendanceList();
    }


    private void fetchData() {

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    sectionAttendanceListModelArrayList.add(new SectionAttendanceListModel("", "", "", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);


    }

    //Get Employee Attendance List
    public void getSectionEmpAttendanceList() {

        // When offline, only the internet dialog is shown and paging state stays unchanged.
        if (getMethod.isOnline()) {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            JSONObject json = null;

            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                // Session ids are read with the "sectionhead" key, and the status and employee-id
                // filters chosen in the shared filter state are sent along with the page and a
                // fixed size of 20.
                json.put("id", sessionManager.getUserId("sectionhead"));
                json.put("deptId", sessionManager.getDeptId("sectionhead"));
                json.put("page", SharingData.currentPage + "");
                json.put("size", "20");
                json.put("status", SharingData.statusFilter);
                json.put("empId", SharingData.empIdFilter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Section_Emp_Attendance, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    filter_name = findViewById(R.id.filter_name);
                    // The label is refreshed from the multi-selection filter name on every reply,
                    // including failures.
                    filter_name.setText(SharingData.multiSeclectionFilterName);

                    System.out.println("filterName" + SharingData.filterName);

                    if (result != null) {

                        try {
                            JSONObject jsonRootObject = (JSONObject) new JSONTokener(result).nextValue();
                            String code = jsonRootObject.getString("code").trim();

                            filterFlag = 1;


                            ((RelativeLayout) findViewById(R.id.no_content)).setVisibility(View.GONE);

                            // Any reply that parses and has a code field sets filterSelection,
                            // which lets onResume fetch again later.
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }

                            // "S" appends a page, "ND" only shows the empty-state view, and "NL"
                            // or any other code resets paging through serverNotResponding.
                            if (jsonRootObject.getString("code").equals("S")) {
                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);

                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                // data is read with getString and then parsed, which accepts
                                // either a nested object or JSON text.
                                JSONObject dataObj = new JSONObject(jsonRootObject.getString("data"));

                                totalPages = dataObj.getInt("totalPages");
                                totalElements = dataObj.getInt("totalElements");

                                JSONArray dataArray = dataObj.getJSONArray("gamificationAttendanceDataList");

                                // Replaced on every success, even one with no attendance rows, so
                                // the filter screen offers the employees from the latest reply.
                                empArray = dataObj.getJSONArray("empList");


                                // An empty page shows the empty-state view without advancing
                                // currentPage or re-arming isScrolling.
                                if (dataArray.length() > 0) {

                                    for (int j = 0; j < dataArray.length(); ++j) {
                                        JSONObject item = dataArray.getJSONObject(j);
                                        String empName = item.getString("empName");
                                        String empId = item.getString("empId");
                                        String logDate = item.getString("logDate");
                                        // logDate is epoch milliseconds sent as text and formatted
                                        // in the device's default time zone; for example, 86400000
                                        // becomes 02-01-1970 where that zone is UTC. A non-numeric
                                        // value throws NumberFormatException, which is caught
                                        // below, and rows added earlier in the page stay in the
                                        // list.
                                        myCalendar.setTimeInMillis(Long.parseLong(logDate));
                                        SimpleDateFormat simpleDateFormatSecond = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                        String reportDate = simpleDateFormatSecond.format(myCalendar.getTime());
                                        String statusAr = item.getString("statusAr");


                                        // The constructor takes id, name, date and status, in that
                                        // order.
                                        sectionAttendanceListModelArrayList.add(new SectionAttendanceListModel(empId, empName, reportDate, statusAr));
                                    }

                                    // Advanced only after all rows parse, so the next request asks
                                    // for the following page: after page 0 it asks for page 1.
                                    SharingData.currentPage = SharingData.currentPage + 1;
                                    adapter.notifyDataSetChanged();

                                    isScrolling = true;

                                    System.out.print("totalElements:::" + totalElements);
                                    System.out.print("totalItems:::" + totalItems);
                                    System.out.println("ResponseEmployeePerformanceList" + sectionAttendanceListModelArrayList.size());

                                } else {
                                    ((RelativeLayout) findViewById(R.id.no_content)).setVisibility(View.VISIBLE);
                                }


                            } else if (jsonRootObject.getString("code").equals("NL")) {
                                ((RelativeLayout) findViewById(R.id.no_content)).setVisibility(View.GONE);
                                // Clears the list, returns paging to page 0 and shows the error
                                // dialog.
                                serverNotResponding();

                            } else if (jsonRootObject.getString("code").equals("ND")) {
                                ((RelativeLayout) findViewById(R.id.no_content)).setVisibility(View.VISIBLE);

                            } else {
                                // Unrecognised codes get the same reset and error dialog as "NL".
                                serverNotResponding();

                            }


                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:" + e);
                        }

                        Log.e("Response2", "Response:" + result);
                    } else {

                        // A null result resets paging and shows the error dialog, without a toast.
                        serverNotResponding();
                        Log.e("Response2", "Response:null");
                    }
                }
            });

            restWebServiceCalling.execute();

            // These checks read values left by earlier responses, so from the second page on the
            // bottom progressBar is shown, and the next success hides it again.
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
     * Returns paging to page 0 with an empty list and shows the error dialog, so the next request
     * starts from the first page.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        sectionAttendanceListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    protected void onResume() {

        super.onResume();

        // At page 0, rows are cleared unless SharingData.onBack is true, in which case the rows
        // already shown are kept; the first-page loading flag is restored either way.
        if (SharingData.currentPage == 0) {
            if (!SharingData.onBack.equals(true)) {
                sectionAttendanceListModelArrayList.clear();

            }
            adapter.notifyDataSetChanged();
            loading = true;
        }

        if (filterSelection.equals("FilterSelected")) {
            // Skips the request only when every page is already loaded, for example when
            // currentPage and totalPages are both 3.
            if ((SharingData.currentPage == totalPages) && (totalPages > 0)) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {

                // With onBack true no request is made, so returning to this screen shows the rows
                // already loaded.
                if (!SharingData.onBack.equals(true)) {
                    getSectionEmpAttendanceList();
                } else{
                    System.out.println("Do Nothing");
                }
            }
        }

    }

    @Override
    public void errorCallback(AlertDialog errorAlertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        errorAlertDialog.dismiss();
        // Retries from the current SharingData.currentPage, which is page 0 after
        // serverNotResponding.
        getSectionEmpAttendanceList();
    }

    @Override
    public void OnFilterBtnClick(View view) {
        Intent filterIntent = new Intent(getApplicationContext(), MultipuleFilterActivity.class);
        // Before any successful response has set empArray, the filter offers only "All".
        filterIntent.putExtra("emp_array", empArray != null ? empArray.toString() : "[]");
        startActivity(filterIntent);
        // The filter screen opens with no enter animation while this screen fades out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onFilterBackButtonClick(View view) {
        // The toolbar back button and the system back button both call getMethod.onBack() and then
        // close the screen.
        getMethod.onBack();
        finish();

    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        getMethod.onBack();
        finish();
    }
}

/*
 * Shows a paged list of customer feedback entries for the signed-in user, loaded by POST requests
 * of 20 rows each. onCreate sets up the RecyclerView and a scroll listener, resets the shared page
 * counter SharingData.currentPage to 0 and requests the first page. Each non-empty success
 * response appends rows, advances the counter and re-arms the listener, which asks for the next
 * page at the bottom until the counter reaches totalPages. Failures go through
 * serverNotResponding, which resets paging and clears the rows so a retry starts at page 0.
 * onResume refetches after a filter has been applied in MultipuleFilterActivity.
 */
package com.torbemex.paigamification.Activities.Section;

import android.content.Intent;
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
import com.torbemex.paigamification.Activities.filters.MultipuleFilterActivity;
import com.torbemex.paigamification.Adapters.Section.SectionCustomerFeedbackListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionCustomerFeedbackListModel;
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

@SuppressWarnings("ALL")
public class SectionCustomerFeedbackList extends BaseActivity {
    TextView header_name;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    SectionCustomerFeedbackListAdapter adapter;

    LinearLayoutManager manager;
    /**
     * Gate for scroll-driven paging: it is set false before a request and true only after a
     * non-empty success page, so scroll events during a request cannot start a second one.
     */
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    ArrayList<SectionCustomerFeedbackListModel> sectionCustomerFeedbackModelArrayList = new ArrayList<>();
    /**
     * Passed to RESTWebServiceCalling when each request starts; true until the first success
     * response, and set back to true by serverNotResponding and by onResume when the page counter
     * is 0.
     */
    boolean loading = true;
    /**
     * Stays "0" until the first success response, then "1"; together with loading being false it
     * makes the progress bar show for later page requests.
     */
    String progress_bottom = "0";
    LinearLayout linearLayoutBackBtn, linearLayoutTitle;
    TextView filter_name, filterTitle;
    /**
     * Becomes "FilterSelected" after any response that parses with a code, and only then does
     * onResume request data.
     */
    String filterSelection = "FilterUnSelected";
    int filterFlag = 0;
    /**
     * Page count from the last success response; it stops scroll paging once
     * SharingData.currentPage reaches it.
     */
    int totalPages = 0;
    RelativeLayout no_content;
    int totalElements;
    /**
     * One calendar reused for converting every row's log date.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Employee list from the latest success response, handed to the filter screen.
     */
    public JSONArray empArray = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_customer_feedback_list);
        context = SectionCustomerFeedbackList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        // onResume reads SharingData.onBack, so it is cleared here before the first resume.
        SharingData.onBack = false;
        SharingData.filterType = "SectionFeedback";


        recyclerView = findViewById(R.id.section_employee_customer_feedback_list);
       progressBar = findViewById(R.id.progressBar);
       linearLayoutTitle = findViewById(R.id.filter_title_layout);
       linearLayoutTitle.setVisibility(View.VISIBLE);
       linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
       linearLayoutBackBtn.setVisibility(View.VISIBLE);
       filterTitle = findViewById(R.id.title_filter);
       filterTitle.setText(getMethod.getResourceString(R.string.head_plate)+"  |");
       no_content = findViewById(R.id.no_content);
       header_name = findViewById(R.id.header_name);
       header_name.setText(sessionManager.getName());
       RoundedImageView userImage= findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(userImage);
        manager = new LinearLayoutManager(this);
        adapter = new SectionCustomerFeedbackListAdapter(sectionCustomerFeedbackModelArrayList,context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

        // Paging trigger; requests go out only through getSectionEmpFeedBackList, and isScrolling
        // keeps them one at a time.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 5 children on screen, first visible position 15 and 20 items gives 5 +
                // 15 == 20, so the bottom is reached; the test is equality, so only the exact last
                // item triggers it.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // Load the next page once the last item becomes visible
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // After three successful pages with totalPages 3 the counter is 3, so nothing
                    // is requested and only the values are logged.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage Value:" + SharingData.currentPage);
                        System.out.println("List Size:" + sectionCustomerFeedbackModelArrayList.size());
                    } else {
                        isScrolling = false;
                        getSectionEmpFeedBackList();
                    }
                }


            }
        });

        System.out.println(SharingData.statusFilter);
        System.out.println(SharingData.empIdFilter);

        // The counter is a shared static and may hold a count from an earlier screen, so it is
        // reset before the first page is requested.
        SharingData.currentPage = 0;
        getSectionEmpFeedBackList();

    }
    private void fetchData(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<20; i++){
                    sectionCustomerFeedbackModelArrayList.add(new SectionCustomerFeedbackListModel("","","",""));
                    adapter.notifyDataSetChanged();
                }
            }
        },0);
    }
    /**
     * Builds the request from shared filter values and the session ids, then handles the reply in
     * processFinish; when offline it only shows the internet dialog and changes no state.
     */
    public void getSectionEmpFeedBackList() {
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("duration", SharingData.empDuration);
                jsonObject.put("id", sessionManager.getUserId("sectionhead"));
                jsonObject.put("deptId", sessionManager.getDeptId("sectionhead"));
                // The page number is zero-based and sent as text; size "20" sets the rows per page
                // that totalPages is counted in.
                jsonObject.put("page",SharingData.currentPage+"");
                jsonObject.put("size","20");
                jsonObject.put("status", SharingData.statusFilter);
                jsonObject.put("empId", SharingData.empIdFilter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            new RESTWebServiceCalling(
                    context,
                    loading,
                    Constants.Section_Emp_FeedBack,
                    "post",
                    false,
                    body,
                    new RESTWebServiceCalling.AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            // The filter label is refreshed on every reply, success or not.
                            filter_name = findViewById(R.id.filter_name);
                            filter_name.setText(SharingData.multiSeclectionFilterName);
                            System.out.println("filterName" + SharingData.filterName);
                            progressBar.setVisibility(View.GONE);

                            if (output != null) {
                                try {
                                    JSONObject response = (JSONObject) new JSONTokener(output).nextValue();
                                    // A reply without "code" throws JSONException here, which the
                                    // catch below only logs, leaving rows and paging unchanged.
                                    response.getString("code").trim();
                                    // Set on every parsed reply, whatever its code, so
                                    // filterSelection turns "FilterSelected" after the first
                                    // response.
                                    filterFlag = 1;
                                    findViewById(R.id.no_content).setVisibility(View.GONE);

                                    /*filterFlag=1 for FilterSelection */
                                    if (filterFlag == 1) {
                                        filterSelection = "FilterSelected";
                                    }
                                    // "S" appends rows, "ND" shows the empty view, and "NL" or any
                                    // other code resets state through serverNotResponding.
                                    switch (response.getString("code")) {


                                        case "S":
                                            // progress_bottom is set just before it is checked, so
                                            // loading always turns false on a success reply.
                                            progress_bottom = "1";
                                            no_content.setVisibility(View.GONE);
                                            if (progress_bottom.equals("1")) {
                                                loading = false;
                                                progressBar.setVisibility(View.GONE);
                                            }

                                            // The "data" field holds the page object as a string,
                                            // so it is parsed a second time.
                                            JSONObject jsonObject = new JSONObject(response.getString("data"));
                                            totalPages = jsonObject.getInt("totalPages");
                                            totalElements = jsonObject.getInt("totalElements");

                                            final JSONArray data = jsonObject.getJSONArray("employeeCustomerFeedbackList");
                                            empArray = jsonObject.getJSONArray("empList");
                                            if (data.length() > 0) {
                                                for (int i = 0; i < data.length(); i++) {
                                                    JSONObject dataObject = data.getJSONObject(i);
                                                    final String empName = dataObject.getString("empName");
                                                    final String empId = dataObject.getString("empId");

                                                    final String date = dataObject.getString("logDate");
                                                    // logDate is epoch milliseconds as text; a
                                                    // non-numeric value throws NumberFormatException,
                                                    // which the catch below handles, keeping rows added
                                                    // before it but not advancing the page.
                                                    myCalendar.setTimeInMillis(Long.parseLong(date));
                                                    // Locale.ENGLISH keeps the digits ASCII; the time
                                                    // zone is the device default, so the shown day can
                                                    // differ between devices.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                                    String logDate = sdf.format(myCalendar.getTime());
                                                    final String status = dataObject.getString("status");

                                                    final String customerName = dataObject.getString("customerName");
                                                    final String phone = dataObject.getString("phone");
                                                    // For a "directorhead" designation the model also
                                                    // gets customer name, empId again and phone; every
                                                    // other designation gets the four-field model.
                                                    if(sessionManager.getDesignation().equals("directorhead"))
                                                    sectionCustomerFeedbackModelArrayList.add(new SectionCustomerFeedbackListModel(empId, empName, logDate,status,customerName,empId,phone));
                                                    else
                                                    sectionCustomerFeedbackModelArrayList.add(new SectionCustomerFeedbackListModel(empId, empName, logDate,status));

                                                }
                                                // The counter moves on only when the page had rows;
                                                // an empty success page shows the empty view and
                                                // leaves isScrolling false, which stops further
                                                // scroll requests.
                                                SharingData.currentPage++;
                                                adapter.notifyDataSetChanged();
                                                isScrolling = true;
                                                System.out.print("totalElements:::" + totalElements);
                                                System.out.print("totalItems:::" + totalItems);
                                                System.out.println("ResponseEmployeePerformanceList" + sectionCustomerFeedbackModelArrayList.size());
                                            } else {
                                                findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                                            }

                                            break;

                                        case "ND":
                                            findViewById(R.id.no_content).setVisibility(View.VISIBLE);


                                            break;

                                        case "NL":
                                            findViewById(R.id.no_content).setVisibility(View.GONE);
                                            serverNotResponding();

                                            break;

                                        default:
                                            serverNotResponding();

                                            break;

                                    }

                                } catch (JSONException | NumberFormatException jsonException) {
                                    jsonException.printStackTrace();
                                    System.out.print("Exception:" + jsonException);

                                }


                                Log.e("Response2", "Response:" + output);

                            } else {
                                // A null reply is treated like a server failure.
                                serverNotResponding();

                                Log.e("Response2", "Response:null");
                            }

                        }
                    }
            ).execute();
            // This check runs right after the request is started, not in the callback; on the
            // first request progress_bottom is still "0", so the bar is only shown for later
            // pages.
            if (progress_bottom.equals("1") && !loading) {
                progressBar.setVisibility(View.VISIBLE);

            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }


    /**
     * Returns paging to its start state (page 0, no known page count, no rows) so the next request
     * reloads from the first page, then shows the error dialog.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        sectionCustomerFeedbackModelArrayList.clear();
        adapter.notifyDataSetChanged();

        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A counter of 0 means no page is loaded yet or paging was reset; rows are cleared unless
        // SharingData.onBack is true.
        if (SharingData.currentPage==0) {
            if (!SharingData.onBack.equals(true)) {
                sectionCustomerFeedbackModelArrayList.clear();
            }
            adapter.notifyDataSetChanged();
            loading = true;

        }
        // On the resume right after onCreate filterSelection is normally still "FilterUnSelected",
        // so the onCreate request is not repeated unless a reply has already been parsed.
        if (filterSelection.equals("FilterSelected")) {
            // When every page is loaded nothing is requested; the totalPages > 0 test makes a
            // state of 0 of 0 pages still fetch.
            if (SharingData.currentPage == totalPages && totalPages > 0) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);

            } else {
                // With SharingData.onBack true no request is made and existing rows are kept.
                if (!SharingData.onBack.equals(true)) {
                    getSectionEmpFeedBackList();

                } else {
                    System.out.println("Do Nothing");

                }
            }
        }
    }
    /**
     * Retry from the error dialog: it is dismissed, then the current page is requested again,
     * which is page 0 after serverNotResponding.
     */
    @Override
    public void errorCallback(AlertDialog alertDialog) {
        android.util.Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getSectionEmpFeedBackList();
    }

    @Override
    public void OnFilterBtnClick(View view) {
        // The employee list goes to the filter screen as a JSON string extra.
        Intent intent = new Intent(getApplicationContext(), MultipuleFilterActivity.class);
        // empArray is filled only by a successful response; before one, the filter offers only
        // "All".
        intent.putExtra("emp_array", empArray != null ? empArray.toString() : "[]");
        startActivity(intent);
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onFilterBackButtonClick(View view) {
        // Same exit path as onBackPressed: getMethod.onBack() runs before the activity finishes.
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

/*
 * Shows a paged list of section employees' request records fetched from a REST endpoint, and lets
 * the user open a multi-select filter screen. onCreate sets the shared page counter to zero and
 * asks for the first page. The scroll listener asks for the next page when the last row comes into
 * view and more pages remain. Each request posts the filter values held in SharingData together
 * with the session user and department ids. A success appends the returned rows to the list behind
 * the adapter and advances SharingData.currentPage, while failures reset paging through
 * serverNotResponding and errorCallback retries.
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
import com.torbemex.paigamification.Adapters.Section.SectionPerformanceListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionPerformanceListModel;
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

/**
 * context, getMethod and sessionManager are used here without being declared, so they are
 * inherited from BaseActivity or above.
 */
public class SectionPerformanceList extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * The first three are refreshed on every scroll event from the layout manager; totalElements
     * is read from each successful response and is only logged.
     */
    int currentItems, totalItems, scrollOutItems, totalElements;
    /**
     * Gates paging: it is set true only after a non-empty page has been added, and cleared just
     * before the next request, so the many onScrolled calls while a request is in flight do not
     * start duplicates.
     */
    Boolean isScrolling = false;
    ProgressBar progressBar;
    LinearLayoutManager manager;
    SectionPerformanceListAdapter adapter;
    ArrayList<SectionPerformanceListModel> sectionPerformanceListModelArrayList = new ArrayList<SectionPerformanceListModel>();
    /**
     * Passed to RESTWebServiceCalling with every request; it is true until the first successful
     * page, and serverNotResponding and onResume at page 0 set it back to true.
     */
    boolean loading = true;
    /**
     * Becomes "1" on the first success and is never set back, so together with loading == false it
     * marks that later requests should show the bottom progress bar.
     */
    String progress_bottom = "0";
    RelativeLayout no_content;
    /**
     * Set to "FilterSelected" once any response has been parsed; onResume only fetches again after
     * that.
     */
    String filterSelection = "FilterUnSelected";
    TextView header_name, filter_name, filterTitle;
    int filterFlag = 0;
    /**
     * Holds the page count from the last successful response; the scroll listener stops asking for
     * pages when SharingData.currentPage reaches it.
     */
    int totalPages = 0;
    /**
     * Separate calendars hold the end and the start timestamps of each row while it is being
     * formatted.
     */
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);
    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Employee list from the last successful response, handed to the filter screen as a JSON
     * string.
     */
    public JSONArray empArray = null;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_performance_list);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();

        // Shared flags in SharingData are reset on each creation, so a stale back flag from an
        // earlier visit cannot suppress the fetch in onResume.
        SharingData.onBack = false;
        SharingData.filterType = "SectionPerformance";

        recyclerView = findViewById(R.id.section_employee_performance_list);
        progressBar = findViewById(R.id.progressBar);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.head_plate)+"  |");

        no_content=findViewById(R.id.no_content);
        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        final RoundedImageView userImg = findViewById(R.id.header_user_img);

        getMethod.setHeaderUserImage(userImg);

        manager = new LinearLayoutManager(this);
        adapter = new SectionPerformanceListAdapter(sectionPerformanceListModelArrayList, context);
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
                // Example: 5 rows visible, first visible position 15, 20 items in total gives 5 +
                // 15 == 20, so the last row is on screen.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // With totalPages 3, three successful pages leave currentPage at 3, so nothing
                    // more is requested and only the state is printed.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage Value:" + SharingData.currentPage);
                        System.out.println("List Size:" + sectionPerformanceListModelArrayList.size());
                    }  else {
                        isScrolling = false;
                        getSectionEmpPerformanceList();
                    }
                }
            }
        });

        // Reset before the first request so page 0 is fetched even if another screen left the
        // shared counter at a higher value.
        SharingData.currentPage=0;
        getSectionEmpPerformanceList();

    }

    /**
     * Posts a task with zero delay to this thread's looper that appends 20 blank rows, notifying
     * the adapter after each add.
     */
    private void fetchData() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    sectionPerformanceListModelArrayList.add(new SectionPerformanceListModel("", "", "", "", "", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);

    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Resets the shared page counter before leaving; the filter back button below leaves
        // without doing so.
        SharingData.currentPage=0;
        getMethod.onBack();
        finish();
    }

    @Override
    public void onFilterBackButtonClick(View view) {
        getMethod.onBack();
        finish();
    }

    /**
     * Builds the request for page SharingData.currentPage of size 20 and sends it; the response
     * handler appends rows and advances the page, or calls serverNotResponding. Offline it only
     * shows the internet dialog and leaves the paging state unchanged.
     */
    public void getSectionEmpPerformanceList() {
        if (getMethod.isOnline()) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId("sectionhead"));
                json.put("deptId", sessionManager.getDeptId("sectionhead"));
                // Page and size are sent as strings, for example "0" and "20" for the first
                // request.
                json.put("page", "" + SharingData.currentPage);
                json.put("size", "" + 20);
                json.put("status", SharingData.statusFilter);
                json.put("empId", SharingData.empIdFilter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(mediaType, String.valueOf(json));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Section_Emp_Performance, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String Response) {

                    // The filter label is refreshed from SharingData on every response, including
                    // null ones.
                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.multiSeclectionFilterName);
                    System.out.println("filterName"+SharingData.multiSeclectionFilterName);

                    if (Response != null) {
                        try {
                            JSONObject json = (JSONObject) new JSONTokener(Response).nextValue();

                            json.getString("code").trim();
                            filterFlag = 1;
                            final RelativeLayout no_content = findViewById(R.id.no_content);
                            no_content.setVisibility(View.GONE);

                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }


                            // "S" carries data, "ND" means no data and shows the empty view, and
                            // "NL" or any other code resets paging and shows the error dialog.
                            if(json.getString("code").equals("S"))
                            {
                                progress_bottom="1";
                                no_content.setVisibility(View.GONE);


                                if (progress_bottom.equals("1"))
                                {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The data field is read as a string and parsed again, so it works
                                // whether the server nests an object or sends it as JSON text.
                                JSONObject jsonObject=new JSONObject(json.getString("data"));
                                totalPages = jsonObject.getInt("totalPages");
                                totalElements = jsonObject.getInt("totalElements");
                                JSONArray array = jsonObject.getJSONArray("gamificationITPSDataList");
                                empArray = jsonObject.getJSONArray("empList");
                                // An empty page shows the empty view and neither advances the page
                                // nor re-arms isScrolling, so scrolling requests nothing further.
                                if(array.length()>0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject item = array.getJSONObject(i);

                                        String empName = item.getString("empName");
                                        String doneUser = item.getString("doneUser");
                                        String requestNumberId = item.getString("requestNumberId");

                                        String actualStartDate = item.getString("actualStartDate");
                                        String startDate, endDate;
                                        // The server sends the text "null" for a missing
                                        // timestamp; any other value is parsed as epoch
                                        // milliseconds and throws NumberFormatException if it is
                                        // not numeric, caught with JSONException below.
                                        if (actualStartDate.equals("null")) {
                                            startDate = "";
                                        } else {
                                            long timestamp = Long.parseLong(actualStartDate);
                                            cal.setTimeInMillis(timestamp);
                                            // Formats in the device's default time zone as
                                            // day-month-two-digit-year, followed by hh, the
                                            // 12-hour hour field, and minutes.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy hh:mm", Locale.ENGLISH);
                                            startDate = sdf.format(cal.getTime());
                                        }

                                        // The same "null"-text rule and format apply to the end
                                        // date as to the start date.
                                        String actualEndDate = item.getString("actualEndDate");
                                        if (actualEndDate.equals("null")) {
                                            endDate = "";
                                        } else {
                                            long timestamp = Long.parseLong(actualEndDate);
                                            myCalendar.setTimeInMillis(timestamp);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy hh:mm", Locale.ENGLISH);
                                            endDate = sdf.format(myCalendar.getTime());
                                        }

                                        String requestStatus = item.getString("requestStatus1");

                                        sectionPerformanceListModelArrayList.add(new SectionPerformanceListModel(empName, doneUser, requestNumberId, startDate, endDate, requestStatus));

                                    }
                                    // The page advances only after all rows of this page were
                                    // added, so the next request asks for the following page.
                                    SharingData.currentPage++;
                                    adapter.notifyDataSetChanged();
                                    isScrolling = true;
                                    System.out.print("totalElements:::" + totalElements);
                                    System.out.print("totalItems:::" + totalItems);
                                    System.out.println("ResponseEmployeePerformanceList" + sectionPerformanceListModelArrayList.size());
                                }
                                else
                                {
                                    no_content.setVisibility(View.VISIBLE);
                                }

                            }
                            else if (json.getString("code").equals("NL")) {
                                no_content.setVisibility(View.GONE);
                                serverNotResponding();
                            } else if (json.getString("code").equals("ND")) {
                                no_content.setVisibility(View.VISIBLE);
                            } else {
                                serverNotResponding();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:" + e);
                        }
                        Log.e("Response2", "Response:" + Response);
                    } else {
                        serverNotResponding();
                        Log.e("Response2", "Response:null");
                    }
                }
            });
            restWebServiceCalling.execute();
            // Evaluated right after execute returns; it is true only once a first page has
            // succeeded, so the first load never shows the bottom bar here.
            if ((progress_bottom.equals("1")) && (loading == false)) {
                progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }

    /**
     * Resets paging to the first page and empties the list and its adapter so the retry in
     * errorCallback starts from page 0.
     */
    public void serverNotResponding() {
        // loading goes back to true so the next request behaves like the first-page load.
        loading=true;
        SharingData.currentPage=0;
        totalPages=0;
        sectionPerformanceListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 means nothing is loaded yet or paging was reset; the list is cleared unless
        // SharingData.onBack is true, which keeps the current rows on screen.
        if(SharingData.currentPage==0)
        {
            if(!SharingData.onBack.equals(true))
            {
                sectionPerformanceListModelArrayList.clear();
            }
            adapter.notifyDataSetChanged();
            loading=true;
        }
        // filterSelection is still unselected on the first resume after onCreate, so that resume
        // adds no request beyond the one onCreate made.
        if (filterSelection.equals("FilterSelected")) {
            // All pages are already loaded when the counter equals a positive totalPages, so no
            // request is sent.
            if((SharingData.currentPage==totalPages) && (totalPages>0))
            {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::"+totalPages);
            }
            else {
                // When SharingData.onBack is true, no fetch is made on resume.
                if(!SharingData.onBack.equals(true))
                {
                    getSectionEmpPerformanceList();
                }
                else{
                    System.out.println("Do Nothing");
                }

            }

        }

    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getSectionEmpPerformanceList();
    }

    @Override
    public void OnFilterBtnClick(View view) {
        Intent intent = new Intent(getApplicationContext(), MultipuleFilterActivity.class);
        // empArray stays null until a successful response; the filter then offers only "All".
        intent.putExtra("emp_array", empArray != null ? empArray.toString() : "[]");
        startActivity(intent);
        // No enter animation for the filter screen, and this screen fades out.
        overridePendingTransition(0, R.anim.fade_out);
    }
}

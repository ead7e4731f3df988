/*
 * Shows a director's department employees with their scores as a paged list, fetched 20 rows at a
 * time from a REST endpoint and appended to a RecyclerView. onCreate builds the header and the
 * list, rewinds the shared page cursor SharingData.currentPage and requests page 0. The scroll
 * listener asks for the next page when the last row is on screen. processFinish parses each reply,
 * appends formatted rows and advances the cursor. Because the cursor is a static in SharingData,
 * onBackPressed and serverNotResponding reset it, and onResume reads it with the duration filter
 * to decide whether to drop and reload the rows.
 */
package com.torbemex.paigamification.Activities.Director;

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
import com.torbemex.paigamification.Adapters.Director.DirectorEmployeeListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Director.DirectorEmployeeListModel;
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

public class DirectorEmployeeList extends BaseActivity {

    RecyclerView recyclerView;
    TextView header_name,filter_name,filterTitle;
    LinearLayout linearLayoutTitle,linearLayoutBackBtn;
    ProgressBar progressBar;
    /**
     * Only totalPages is written with an initialiser; the other int fields start at 0 by default.
     * totalPages holds the page count from the last successful reply and is compared with the
     * shared cursor to stop paging.
     */
    int currentItems, totalItems, scrollOutItems,totalElements,totalPages = 0;
    /**
     * isScrolling stays false until a page arrives and is cleared before each scroll-triggered
     * request, so further onScrolled calls at the bottom of the list don't issue a second request
     * while one is pending.
     */
    Boolean isScrolling = false;
    RelativeLayout no_content;
    ArrayList<DirectorEmployeeListModel> directorEmployeeListModelArrayList = new ArrayList<>();
    DirectorEmployeeListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * loading is passed to every RESTWebServiceCalling. It is true until the first "S" reply and
     * false after it. serverNotResponding, and onResume when the cursor is 0, set it back to true.
     */
    boolean loading = true;
    /**
     * progress_bottom turns "1" after the first successful page. filterSelection becomes
     * "FilterSelected" once any reply parses, which enables the reload logic in onResume. duration
     * keeps the duration the server last reported.
     */
    String progress_bottom = "0",filterSelection = "FilterUnSelected",duration= "0";
    int filterFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        // context and getMethod are inherited fields set here. The cast requires the application
        // object to be a CommonMethods.
        context = DirectorEmployeeList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.employee_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        // The filter bar title is the dashboard label followed by a separator.
        filterTitle.setText(getMethod.getResourceString(R.string.dashboard) + "  " + "|");

        no_content = findViewById(R.id.no_content);
        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView imageView = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(imageView);

        manager = new LinearLayoutManager(DirectorEmployeeList.this);

        // The adapter is given this same list instance, so the in-place add and clear calls
        // followed by notifyDataSetChanged are what refresh the view.
        adapter = new DirectorEmployeeListAdapter(directorEmployeeListModelArrayList, context);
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
                // Example: with 20 rows loaded and 8 on screen starting at position 12, 8 + 12 ==
                // 20, so the end test below passes.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if(isScrolling&&(currentItems+scrollOutItems)==totalItems){

                    // A cursor equal to totalPages means every page has been fetched. For example,
                    // totalPages 3 after three successful replies leaves currentPage at 3, and
                    // nothing more is requested.
                    if(totalPages== SharingData.currentPage){
                        System.out.println("CurrentPage Value:"+SharingData.currentPage);
                        System.out.println("List Size:"+directorEmployeeListModelArrayList.size());
                    }else {
                        // The flag is cleared before the call and set again only by a successful
                        // reply, so a pending or failed request is not repeated by further scroll
                        // events.
                        isScrolling = false;
                        getDirectorEmpList();
                    }

                }

            }

        });
        // The list is cleared and paging starts at page 0 before the first request, so that only
        // server rows get appended to it.
        SharingData.currentPage = 0;
        directorEmployeeListModelArrayList.clear();
        getDirectorEmpList();
    }

    private void fetchData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    directorEmployeeListModelArrayList.add(new DirectorEmployeeListModel("", "", "", "", "", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }

    /**
     * The static cursor outlives this activity, so it is rewound before finishing.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.currentPage = 0;
        finish();
    }

    /**
     * Posts a JSON body with the duration filter, user id, department id, zero-based page number
     * from the shared cursor and a page size of 20 to Constants.Director_Emp_list. The reply is
     * handled in processFinish. When offline, it shows the internet alert and sends nothing.
     */
    public void getDirectorEmpList() {
        if (getMethod.isOnline()) {
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject postdata = null;
            try {
                postdata = new JSONObject();
                postdata.put("duration", SharingData.empDuration);
                postdata.put("id", sessionManager.getUserId());
                postdata.put("deptId",sessionManager.getDeptId("directorhead"));
                // Page and size are sent as strings, not numbers.
                postdata.put("page",SharingData.currentPage+"");
                postdata.put("size","20");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postdata));
            RESTWebServiceCalling.AsyncResponse asyncResponse = new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {

                    // The filter label is refreshed on every callback, including a null reply.
                    filter_name  = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    System.out.println("filterName"+SharingData.filterName);

                    // A null reply is handled as a server failure, which resets paging and clears
                    // the list.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String status = jsonObject.getString("code");

                            status = status.trim();
                            filterFlag = 1;
                            no_content = findViewById(R.id.no_content);
                            no_content.setVisibility(View.GONE);
                            if(filterFlag == 1){
                                filterSelection = "FilterSelected";
                            }
                            // "S" is the success code. Only this branch appends rows and advances
                            // the cursor.
                            if(jsonObject.getString("code").equals("S")) {
                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);
                                if(progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                // The "data" value is read as text and parsed again into an
                                // object.
                                JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                                // Both totals are overwritten from every page, so the stop test
                                // uses the latest server values.
                                totalPages = dataObj.getInt("totalPages");
                                totalElements = dataObj.getInt("totalElements");
                                JSONArray jsonArray = dataObj.getJSONArray("employeeDailyPerformanceLists");

                                for(int i = 0;i<jsonArray.length();i++){
                                    JSONObject item = jsonArray.getJSONObject(i);

                                    String empId = item.getString("empId");
                                    String empName = item.getString("empName");
                                    String feedBack = item.getString("feedback");
                                    String attendance = item.getString("attendance");
                                    String performance = item.getString("performance");
                                    String overallPerformance = item.getString("overallperformance");
                                    // duration is read from the page object inside the row loop.
                                    // If a page has no rows, it keeps its previous value.
                                    duration = dataObj.getString("duration");
                                    // Locale.US makes the decimal separator a dot, and "0.00"
                                    // gives two decimals. For example, "3.456" becomes "3.46" and
                                    // "4.5" becomes "4.50".
                                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    decimalFormat.applyPattern("0.00");

                                    // Float.parseFloat throws NumberFormatException on a
                                    // non-numeric score, caught below with JSONException.
                                    directorEmployeeListModelArrayList.add(new DirectorEmployeeListModel(empName,empId,
                                            decimalFormat.format(Float.parseFloat(feedBack)),
                                            decimalFormat.format(Float.parseFloat(attendance)),
                                            decimalFormat.format(Float.parseFloat(performance)),
                                            decimalFormat.format(Float.parseFloat(overallPerformance))));

                                }
                                // The cursor advances only after the whole page has parsed. If a
                                // row throws, rows already added stay in the list, while the
                                // cursor and isScrolling are left unchanged.
                                SharingData.currentPage++;
                                adapter.notifyDataSetChanged();
                                isScrolling = true;

                                System.out.print("totalElements:::"+totalElements);
                                System.out.print("totalItems:::"+totalItems);
                                System.out.println("ResponseEmployeePerformanceList"+directorEmployeeListModelArrayList.size());
                            }
                            else if(jsonObject.getString("code").equals("NL")){
                                no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.GONE);
                                serverNotResponding();

                            }
                            else if(jsonObject.getString("code").equals("ND")) {

                                    // "ND" means no data. The list is emptied and the empty-state
                                    // view is shown.
                                    directorEmployeeListModelArrayList.clear();
                                    adapter.notifyDataSetChanged();
                                    no_content = findViewById(R.id.no_content);
                                    no_content.setVisibility(View.VISIBLE);


                            }
                            else {
                                serverNotResponding();
                            }

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:"+e);
                        }
                        Log.e("Response2", "Response:" + response);
                    } else {
                        serverNotResponding();
                        Log.e("Response2", "Response:null");
                    }
                }
            };

            // The request carries the current loading value, true for a first or reset load and
            // false for later pages.
            RESTWebServiceCalling webServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Director_Emp_list, "post", false, body, asyncResponse);
            webServiceCalling.execute();
            // The bottom progress bar appears only for requests after the first successful page. A
            // later "S" reply hides it again.
            if(progress_bottom.equals("1")&&!loading){
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }
    /**
     * Rewinds paging to page 0, drops every row, marks the next request as a first load and shows
     * the error dialog. Zeroing totalPages keeps onResume's all-loaded check from matching until a
     * new page arrives.
     */
    public void serverNotResponding() {

        loading = true;
        SharingData.currentPage =0;
        totalPages = 0;
        directorEmployeeListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A cursor of 0 means paging was reset, so rows still shown are dropped and loading is set
        // for a first load.
        if (SharingData.currentPage ==0) {
            loading = true;
            directorEmployeeListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        // A reload happens only after at least one response, and only if the rows were dropped
        // above or the duration filter differs from the one last loaded. Comparing with a null
        // duration would throw, but duration starts as "0".
        if(filterSelection.equals("FilterSelected")){
            // Example: totalPages 2 with the cursor at 2 means every page is present, so the list
            // is kept as it is.
            if(SharingData.currentPage== totalPages&&totalPages>0){
                System.out.println("Do Nothing");
                System.out.print("TotalPages::"+totalPages);
            }
            else {
                if(SharingData.currentPage == 0 || !duration.equals(SharingData.empDuration)){
                    getDirectorEmpList();
                }
            }
        }
    }
    /**
     * Dismisses the given dialog and repeats the request with the current cursor, which is 0 after
     * serverNotResponding.
     */
    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback","errorCallback");
        getMethod.showToast("try Again",context);
        alertDialog.dismiss();
        getDirectorEmpList();
    }
}

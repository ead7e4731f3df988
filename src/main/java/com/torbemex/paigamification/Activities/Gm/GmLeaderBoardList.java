/*
 * Shows the GM's leaderboard of employee names, ranks and overall scores, fetched page by page
 * from Constants.GM_LEADERBOARD_LIST. onCreate rewinds the cursor and requests page 0. The scroll
 * listener asks for the next page once the last row is visible and not every page has arrived. The
 * response callback appends rows, records the totals and the server's duration, and moves the
 * cursor forward. Failed replies go through serverNotResponding, which empties the list and
 * rewinds paging, and errorCallback retries. onResume clears the rows when the cursor was rewound
 * elsewhere and decides whether to refetch.
 */
package com.torbemex.paigamification.Activities.Gm;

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
import com.torbemex.paigamification.Adapters.Gm.GmLeaderBoardListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Gm.GmLeaderBoardListModel;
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
 * Paged leaderboard for the GM. Pages of 20 rows are appended as the list is scrolled to its
 * end. The page cursor lives in SharingData.currentPage, which FilterActivity also resets, so it
 * is shared state rather than per-screen state.
 */
public class GmLeaderBoardList extends BaseActivity {
    /**
     * Allows the scroll listener to request a page. It is false until an "S" reply, is set false
     * before each page request, and is set true again after rows are appended, so pages are not
     * requested twice.
     */
    Boolean isScrolling = false;
    /**
     * Scroll metrics refreshed on every onScrolled call.
     */
    int currentItems, totalItems, scrollOutItems;
    ProgressBar progressBar;
    /**
     * The duration the server last returned. It stays null until an "S" reply, and onResume treats
     * null as needing a fetch.
     */
    String duration;
    TextView header_name,filterTitle,filter_name;
    RecyclerView recyclerView;
    RelativeLayout no_content;
    LinearLayout linearLayoutTitle,linearLayoutBackBtn;
    GmLeaderBoardListAdapter adapter;
    /**
     * The rows shown by the adapter. Each change to it here is followed by
     * adapter.notifyDataSetChanged().
     */
    ArrayList<GmLeaderBoardListModel> gmLeaderBoardListModelArrayList = new ArrayList<>();
    LinearLayoutManager manager;
    /**
     * True before the first "S" reply and after any reset. It is handed to the request helper and,
     * together with progress_bottom, controls the bottom progress bar.
     */
    boolean loading=true;
    int totalElements;
    /**
     * Page count from the last "S" reply, or 0 before one and after serverNotResponding.
     */
    int totalPages=0;
    /**
     * Set to "1" after the first "S" reply so that later page requests show the bottom progress
     * bar.
     */
    String progress_bottom="0";
    /**
     * Becomes "FilterSelected" after the first parsed reply and enables the refetch logic in
     * onResume.
     */
    String filterSelection = "FilterUnSelected";
    int filterFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_leaderboard_list);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();


        recyclerView = findViewById(R.id.section_leaderBoard_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.navigation_leader_board_list_sector)+"  |");
        filterTitle.setTextSize(12);

        no_content = findViewById(R.id.no_content);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView roundedImageView = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(roundedImageView);

        manager = new LinearLayoutManager(this);
        adapter = new GmLeaderBoardListAdapter(gmLeaderBoardListModelArrayList,context);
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
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // The end of the list is visible when the visible rows plus the first visible
                // position equal the item count. For example, 40 rows with the first visible at 33
                // and 7 visible gives 33 + 7 = 40, which triggers a request.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {

                    // Equal values mean every page reported by the server has been appended, so no
                    // request is made.
                    if(totalPages==SharingData.currentPage) {
                        System.out.println("CurrentPage:"+SharingData.currentPage);
                        System.out.println("List Size:"+gmLeaderBoardListModelArrayList.size());

                    }else {
                        // Cleared before the request so repeated scroll events while it is pending
                        // don't request the same page.
                        isScrolling = false;
                        getGmLeaderBoardList();// Load More Items
                    }
                }
            }
        });

        // The list is emptied and the cursor rewound before the first fetch so that rows are only
        // ever appended from page 0 onward in this instance.
        SharingData.currentPage = 0;
        gmLeaderBoardListModelArrayList.clear();
        getGmLeaderBoardList();

    }

    /**
     * Posts duration, user, GM department, page and size 20 as JSON. Rows are appended to the
     * list, and SharingData.currentPage advances only on a "S" response. When offline, it shows an
     * alert and sends no request.
     */
    public void getGmLeaderBoardList(){
        if (getMethod.isOnline()) {
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id",sessionManager.getUserId());
                json.put("deptId",sessionManager.getDeptId());
                // The page number is the cursor, which counts the pages already appended, so it
                // names the next page.
                json.put("page",""+ SharingData.currentPage);
                json.put("size","20");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(jsonType,String.valueOf(json));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context,loading,
                    Constants.GM_LEADERBOARD_LIST,"post",false,
                    requestBody, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    filter_name = findViewById(R.id.filter_name);
                    // The filter label is refreshed on every reply, whatever its code.
                    filter_name.setText(SharingData.filterName);//Setting FIlter Name

                    if (output != null) {

                        try {
                            JSONObject response = (JSONObject) new JSONTokener(output).nextValue();
                            response.getString("code").trim();
                            // Records that a reply was parsed; onResume may refetch from now on.
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }

                            switch (response.getString("code")) {
                                // On "S", the bottom progress bar is hidden, totals and duration
                                // are stored, rows are appended, the cursor advances and scrolling
                                // is re-armed.
                                case "S":
                                    progress_bottom="1";
                                    no_content.setVisibility(View.GONE);
                                    if (progress_bottom.equals("1")){
                                        loading=false;
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    JSONObject data = new JSONObject(response.getString("data"));
                                    // totalPages and the cursor together stop paging. With
                                    // totalPages 2, the second "S" reply brings the cursor to 2
                                    // and the scroll listener stops requesting.
                                    totalPages = data.getInt("totalPages");
                                    totalElements = data.getInt("totalElements");
                                    // Stored before the rows are parsed, so a row that fails later
                                    // still leaves the new duration in place.
                                    duration = data.getString("duration");

                                    JSONArray jsonArray = data.getJSONArray("employeeDailyOverallperformances");

                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String empName = jsonObject.getString("empName");
                                        String overallPerformance= jsonObject.getString("overallperformance");
                                        // The rank is shown as the server sends it, and rows keep
                                        // the order of the array.
                                        String employeeRank=jsonObject.getString("employeeRank");
                                        String empID=jsonObject.getString("empId");
                                        // Pinning the locale to US keeps a dot as the decimal
                                        // separator whatever the device locale. For example,
                                        // "87.456" is shown as "87.46" and "5" as "5.00". A
                                        // non-numeric value throws NumberFormatException, caught
                                        // with JSONException below.
                                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                        df.applyPattern("0.00");
                                        // A bad score stops the loop here. Rows parsed before it
                                        // stay, and the cursor isn't advanced.
                                        String performance=df.format(Float.parseFloat(overallPerformance));

                                        gmLeaderBoardListModelArrayList.add(new GmLeaderBoardListModel(empName, empID,
                                                employeeRank,performance));

                                    }
                                    // Advanced only after the whole page was appended, so the next
                                    // request asks for the following page.
                                    SharingData.currentPage++;
                                    adapter.notifyDataSetChanged();
                                    isScrolling = true;

                                    System.out.print("totalElements:::".concat(String.valueOf(totalElements)));
                                    System.out.print("totalItems:::".concat(String.valueOf(totalItems)));

                                    System.out.println("ResponseEmployeePerformanceList"+gmLeaderBoardListModelArrayList.size());
                                    break;
                                // "NL" is handled like a failed reply, and the bottom progress bar
                                // is hidden as well.
                                case "NL":
                                    serverNotResponding();
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                case "ND":
                                    // "ND" means no data. The old rows are dropped and the
                                    // empty-state view is shown.
                                    gmLeaderBoardListModelArrayList.clear();//to clear the old list
                                    adapter.notifyDataSetChanged();
                                    no_content.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    break;
                                // Any other code is treated as a failure and resets paging.
                                default:

                                    serverNotResponding();
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:"+e);
                        }
                        Log.e("Response2", "Response:" + output);
                    }  else {
                        // A null reply resets paging through serverNotResponding and also shows a
                        // short toast.
                        serverNotResponding();
                        getMethod.showToast("Server not responding", context);
                        Log.e("Response2", "Response:" + null);
                    }
                }
            });

            restWebServiceCalling.execute();
            // After a successful page, loading is false, so the bottom progress bar appears for
            // this request until the next "S" or "ND" reply hides it.
            if (progress_bottom.equals("1") && loading == false){
                progressBar.setVisibility(View.VISIBLE);
            }

        }else {
            // Offline: only the internet alert is shown; the cursor and rows are left as they are.
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.currentPage = 0;//to set the current page to 0
        finish();
    }

    @Override
    protected void onResume() {
        super .onResume();
        if(SharingData.currentPage==0){
            loading=true;
            gmLeaderBoardListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        if(filterSelection.equals("FilterSelected")) {
            // Nothing is fetched when every page is already loaded. Otherwise a fetch happens only
            // if the rows were dropped above, the selected duration differs from the one last
            // returned, or none has been returned yet.
            if(SharingData.currentPage==totalPages&&totalPages>0){
                System.out.println("Do Nothing");
                System.out.print("TotalPages::".concat(String.valueOf(totalPages)));
            }else if(duration == null || SharingData.currentPage==0 || !duration.equals(SharingData.empDuration)){
                getGmLeaderBoardList();
            }
        }
    }
    /**
     * Puts paging back to its starting state and shows the error dialog; the next request starts
     * at page 0.
     */
    public void serverNotResponding(){
        loading=true;
        SharingData.currentPage = 0;//to set the current page to 0
        totalPages = 0;
        gmLeaderBoardListModelArrayList.clear();
        adapter.notifyDataSetChanged();

        getMethod.showErrorAlertDialog(context,
                getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }
    /**
     * Invoked with the error dialog: it shows a toast, closes the dialog and requests the page at
     * the current cursor again.
     */
    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getGmLeaderBoardList();
    }
}

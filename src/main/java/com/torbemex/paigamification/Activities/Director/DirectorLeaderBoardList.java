/*
 * Shows a director's department leaderboard (name, id, rank and overall score) as a list loaded 20
 * rows per page from a REST endpoint. onCreate sets up the header and list, rewinds
 * SharingData.currentPage and loads page 0. The scroll listener requests more pages at the end of
 * the list, and processFinish appends rows and advances the cursor on an "S" reply. The static
 * cursor is shared with other screens, so back navigation and serverNotResponding reset it.
 * onResume uses it, together with the duration the server reported, to decide whether to clear and
 * reload.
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
import com.torbemex.paigamification.Adapters.Director.DirectorLeaderBoardListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Director.DirectorLeaderBoardListModel;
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

public class DirectorLeaderBoardList extends BaseActivity {

    RecyclerView recyclerView;
    TextView header_name,filter_name,filterTitle;
    LinearLayout linearLayoutTitle,linearLayoutBackBtn;
    RelativeLayout no_content;
    ProgressBar progressBar;
    /**
     * duration is null until the first successful reply sets it from the server's data object.
     */
    String duration;
    /**
     * Only totalPages has an explicit initialiser; the rest default to 0. totalPages is the last
     * reported page count and ends paging when the cursor reaches it.
     */
    int currentItems, totalItems, scrollOutItems,totalElements,totalPages = 0;
    /**
     * isScrolling is false until a page arrives and is cleared before a scroll-triggered request,
     * so only one such request is sent until the next success.
     */
    Boolean isScrolling = false;
    ArrayList<DirectorLeaderBoardListModel> directorLeaderBoardListModelArrayList = new ArrayList<>();
    DirectorLeaderBoardListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * loading is handed to every request. It stays true until the first success and is set true
     * again by serverNotResponding and by onResume when the cursor is 0.
     */
    boolean loading = true;
    /**
     * progress_bottom becomes "1" after the first success and enables the bottom progress bar for
     * later pages. filterSelection turns "FilterSelected" once any reply parses, allowing onResume
     * to reload.
     */
    String progress_bottom = "0",filterSelection = "FilterUnSelected";
    int filterFlag  = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_leaderboard_list);
        context = DirectorLeaderBoardList.this;
        // getMethod is the application object cast to CommonMethods, so the application class must
        // be a CommonMethods.
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.section_leaderBoard_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);
        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.dashboard) + "  " + "|");

        no_content = findViewById(R.id.no_content);
        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView imageView = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(imageView);

        manager = new LinearLayoutManager(DirectorLeaderBoardList.this);

        // The adapter keeps this list instance, so rows are changed in place and announced with
        // notifyDataSetChanged.
        adapter = new DirectorLeaderBoardListAdapter(directorLeaderBoardListModelArrayList, context);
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
                // Example: 20 rows, 7 visible from position 13; 7 + 13 == 20, so the end of the
                // list has been reached.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if(isScrolling&&(currentItems+scrollOutItems)==totalItems){

                    // A cursor equal to totalPages means no page is left. For example, 2 pages
                    // fetched of 2 stops further requests.
                    if(totalPages== SharingData.currentPage){
                        System.out.println("CurrentPage:"+SharingData.currentPage);
                        System.out.println("List Size:"+directorLeaderBoardListModelArrayList.size());
                    }else {
                        // Cleared before the call and restored only by an "S" reply, so further
                        // scroll events at the bottom don't send duplicates.
                        isScrolling = false;
                        getDirectorLeaderBoardList();
                    }

                }



            }
        });
        // The list is emptied and the cursor rewound so that the first page starts from a clean
        // list.
        SharingData.currentPage = 0;
        directorLeaderBoardListModelArrayList.clear();
        getDirectorLeaderBoardList();
    }

    private void fetchData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    directorLeaderBoardListModelArrayList.add(new DirectorLeaderBoardListModel("", "", "", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }
    /**
     * Builds the request body from the duration filter, user id, department id, zero-based page
     * from the shared cursor and page size 20, then posts it to
     * Constants.Director_LeaderBoard_list. The callback parses the reply. Offline, it only shows
     * the internet alert.
     */
    public void getDirectorLeaderBoardList(){
        if (getMethod.isOnline()) {
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject postdata = null;
            try {
                postdata = new JSONObject();
                postdata.put("duration",SharingData.empDuration);
                postdata.put("id", sessionManager.getUserId());
                postdata.put("deptId",sessionManager.getDeptId("directorhead"));
                postdata.put("page",SharingData.currentPage+"");
                postdata.put("size","20");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postdata));

            RESTWebServiceCalling.AsyncResponse asyncResponse = new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    // The filter label is updated on every reply, even a null one.
                    filter_name  = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);

                    if (response != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String status = jsonObject.getString("code");

                            status = status.trim();
                            // Any reply that parses this far hides the empty-state view and marks
                            // the filter as applied for onResume.
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if(filterFlag == 1){
                                filterSelection = "FilterSelected";
                            }
                            if(jsonObject.getString("code").equals("S")) {
                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);

                                // Once loading is false, later requests pass false to
                                // RESTWebServiceCalling and show the bottom progress bar instead.
                                if(progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                                totalPages = dataObj.getInt("totalPages");
                                totalElements = dataObj.getInt("totalElements");
                                // The reported duration is stored once per page. onResume compares
                                // it with SharingData.empDuration to detect a changed filter.
                                duration = dataObj.getString("duration");
                                JSONArray jsonArray = dataObj.getJSONArray("employeeDailyPerformanceLists");

                                for(int i = 0;i<jsonArray.length();i++){
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String empName = item.getString("empName");
                                    String overallPerformance = item.getString("overallperformance");
                                    String employeeRank = item.getString("employeeRank");
                                    String empId = item.getString("empId");
                                    // Scores are formatted with a dot separator and two decimals.
                                    // For example, "87.456" gives "87.46" and "90" gives "90.00".
                                    // The rank is kept as the server's text.
                                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    decimalFormat.applyPattern("0.00");

                                    // Float.parseFloat throws NumberFormatException on a
                                    // non-numeric score, caught below with JSONException.
                                    directorLeaderBoardListModelArrayList.add(new DirectorLeaderBoardListModel(empName,empId,employeeRank,decimalFormat.format(Float.parseFloat(overallPerformance))));

                                }

                                // The cursor advances only once all rows of the page have parsed.
                                // After a row error, earlier rows remain while the cursor and
                                // isScrolling stay as they were.
                                SharingData.currentPage++;
                                adapter.notifyDataSetChanged();
                                isScrolling = true;

                                System.out.print("totalElements:::"+totalElements);
                                System.out.print("totalItems:::"+totalItems);
                                System.out.println("ResponseEmployeePerformanceList"+directorLeaderBoardListModelArrayList.size());
                            }
                            else if(jsonObject.getString("code").equals("NL")){
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);
                            }
                            else if(jsonObject.getString("code").equals("ND")) {
                                // "ND" shows the empty-state view and empties the list.
                                no_content.setVisibility(View.VISIBLE);
                                directorLeaderBoardListModelArrayList.clear();
                                adapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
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
                        // A null reply resets paging and also shows a short toast beside the error
                        // dialog.
                        serverNotResponding();
                        getMethod.showToast("Server not responding",context);
                        Log.e("Response2", "Response:null");
                    }
                }
            };
            RESTWebServiceCalling webServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Director_LeaderBoard_list, "post",false, body, asyncResponse);
            webServiceCalling.execute();
            // The bottom bar is shown only after a first successful page, that is, for the
            // follow-up pages.
            if(progress_bottom.equals("1")&&!loading){
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // SharingData is static and outlives this activity, so the cursor is rewound before
        // finishing.
        SharingData.currentPage = 0;
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A cursor of 0 means paging was reset, so stale rows are dropped and reloaded below.
        if (SharingData.currentPage ==0) {
            loading = true;
            directorLeaderBoardListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        if(filterSelection.equals("FilterSelected")) {
            // Example: totalPages 4 with the cursor at 4 means all rows are present, and nothing
            // is requested.
            if (SharingData.currentPage == totalPages&&totalPages>0) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::"+totalPages);
            } else {
                // A null duration means no page has loaded yet, so a load is always attempted in
                // that case. Otherwise the list reloads only when its rows were dropped above or
                // the duration filter has changed.
                if(duration == null || SharingData.currentPage == 0 || !duration.equals(SharingData.empDuration)) {
                    getDirectorLeaderBoardList();
                }
            }
        }
    }

    /**
     * Resets the cursor to 0, drops the rows, marks the next call as a first load and shows the
     * error dialog. Zeroing totalPages keeps the all-loaded check in onResume false until a page
     * arrives again.
     */
    public void serverNotResponding() {

        loading = true;
        SharingData.currentPage =0;
        totalPages = 0;
        directorLeaderBoardListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback","errorCallback");
        getMethod.showToast("try Again",context);
        alertDialog.dismiss();
        getDirectorLeaderBoardList();
    }
}

/*
 * Shows the signed-in sector head a paged list of departments ranked by overall performance,
 * loaded 20 rows per request from a REST endpoint. onCreate resets the static
 * SharingData.currentPage, clears the list and asks for page 0. Each response with code "S"
 * appends rows, advances currentPage and sets isScrolling, so the scroll listener can ask for the
 * next page once the last row is visible, until currentPage reaches totalPages. Other codes and
 * null responses go through serverNotResponding, which resets paging and clears the list, and
 * errorCallback then retries.
 */
package com.torbemex.paigamification.Activities.Sector;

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
import com.torbemex.paigamification.Adapters.Sector.SectorTopPerformerListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Sector.SectorTopPerformerListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SectorDirectorTopPerformerDeptList extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager manager;
    SectorTopPerformerListAdapter adapter;
    TextView header_name;
    /**
     * Gates the scroll listener: it is false until a page has loaded, set false when a scroll
     * starts a request, and set true again only by a response with code "S". One scroll therefore
     * starts at most one request.
     */
    Boolean isScrolling = false;
    /**
     * Layout-manager snapshots refreshed on each scroll event; totalElements is read from each "S"
     * response and only logged.
     */
    int currentItems, totalItems, scrollOutItems, totalElements;
    ArrayList<SectorTopPerformerListModel> sectorTopPerformerListModelArrayList = new ArrayList<>();
    /**
     * Passed to RESTWebServiceCalling as its second argument. It is true for the first load and
     * after any reset, and false after the first successful page.
     */
    boolean loading = true;
    ProgressBar progressBar;
    /**
     * Set to "1" by the first "S" response. With loading false, it makes each later request show
     * the bottom progress bar.
     */
    String progress_bottom = "0";
    TextView filter_name;
    RelativeLayout no_content;
    TextView filterTitle, top_performing_dept_tv;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    /**
     * Becomes "FilterSelected" after any response that parses. onResume reloads only then, so the
     * first onResume after onCreate does not send a second request.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * Page count from the last "S" response. It is 0 until then and after serverNotResponding.
     */
    int filterFlag = 0, totalPages = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_sectionlist_performance);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();

        recyclerView = findViewById(R.id.top_performing_sections_list);
        progressBar = findViewById(R.id.progressBar);

        linearLayoutTitle = findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        filterTitle = findViewById(R.id.title_filter);
        top_performing_dept_tv = findViewById(R.id.top_performing_dept_tv);
        filterTitle.setText(getMethod.getResourceString(R.string.navigation_top_performing_list_sector) + "  " + "|");
        filterTitle.setTextSize(12);

        top_performing_dept_tv.setText(getMethod.getResourceString(R.string.top_performing_departments));
        no_content = findViewById(R.id.no_content);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView header_user_img = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_img);
        manager = new LinearLayoutManager(this);
        adapter = new SectorTopPerformerListAdapter(sectorTopPerformerListModelArrayList, context);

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

                // Example: with 20 rows loaded, 8 rows visible and the first visible at position
                // 12, 8 + 12 == 20, so the last row is on screen.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();


                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {

                    // Equality means every page has been fetched. For example, after three
                    // successful requests with totalPages 3, currentPage is 3, so nothing more is
                    // requested.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + sectorTopPerformerListModelArrayList.size());


                    } else {
                        // Cleared before the call so that further scroll events cannot send
                        // duplicate requests while this one is pending.
                        isScrolling = false;
                        getSectorTopPerformerList();

                    }

                }
            }
        });
        // The list is cleared and currentPage reset before the first request so that rows left
        // from an earlier instance are not kept.
        SharingData.currentPage = 0;
        sectorTopPerformerListModelArrayList.clear();
        getSectorTopPerformerList();

    }

    private void fetchData() {
        //data set to list
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    sectorTopPerformerListModelArrayList.add(new SectorTopPerformerListModel("", 1.0, ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);

    }

    /**
     * Posts the duration from SharingData.empDuration, the user id, the sector head's dept id, the
     * zero-based page number and a page size of 20. It handles the reply in processFinish. When
     * offline, it shows the internet dialog and sends nothing.
     */
    public void getSectorTopPerformerList() {

        if (getMethod.isOnline()) {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            //okhttp
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId());
                json.put("deptId", sessionManager.getDeptId("sectorhead"));
                json.put("page", SharingData.currentPage + "");
                json.put("size", "20");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            RequestBody body = RequestBody.create(JSON, String.valueOf(json));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading, Constants.SECTOR_DIRECTOR_LIST_PERFORMER, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    // Looked up on every response; it shows SharingData.filterName whatever the
                    // response code.
                    filter_name = findViewById(R.id.filter_name);

                    filter_name.setText(SharingData.filterName);
                    if (response != null) {
                        JSONObject jsonResponse = null;
                        try {
                            jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
                            jsonResponse.getString("code").trim();
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }

                            // On code "S", the empty view and progress bar are hidden. The "data"
                            // value is read as a string and parsed again into an object that holds
                            // the paging totals and the rows.
                            if (jsonResponse.getString("code").equals("S")) {

                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);

                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }

                                JSONObject jsonObject = new JSONObject(jsonResponse.getString("data"));
                                totalPages = jsonObject.getInt("totalPages");
                                totalElements = jsonObject.getInt("totalElements");

                                JSONArray jsonArray = jsonObject.getJSONArray("employeeDailyOverallperformances");

                                // Each element becomes one row: the department name, the value
                                // getMethod.calculateRating returns for overallperformance, and
                                // deptId.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String departmentName = item.getString("departmentName");
                                    String deptId = item.getString("deptId");
                                    String overallPerformance = item.getString("overallperformance");

                                    // overallperformance arrives as a string. A non-numeric value
                                    // throws NumberFormatException, caught with JSONException
                                    // below.
                                    sectorTopPerformerListModelArrayList.add(new SectorTopPerformerListModel(departmentName, getMethod.calculateRating(Double.parseDouble(overallPerformance)), deptId));
                                }

                                // currentPage advances only after a page is appended, so the next
                                // request asks for the page that follows. Setting isScrolling
                                // afterwards lets the listener fire again.
                                SharingData.currentPage++;
                                adapter.notifyDataSetChanged();
                                isScrolling = true;

                                System.out.print("totalElements:::" + totalElements);
                                System.out.print("totalItems:::" + totalItems);

                                System.out.println("ResponseEmployeePerformanceList" + sectorTopPerformerListModelArrayList.size());


                            } else if (jsonResponse.getString("code").equals("NL")) {

                                // serverNotResponding also resets currentPage and totalPages, so
                                // the list restarts from page 0 on retry.
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);

                            } else if (jsonResponse.getString("code").equals("ND")) {

                                // no data: clear the list and show the empty view
                                sectorTopPerformerListModelArrayList.clear();
                                // The adapter must be notified after clearing, or it would keep
                                // drawing rows that are no longer in the list.
                                adapter.notifyDataSetChanged();
                                no_content.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                            } else {
                                // Any code other than S, NL or ND is handled like an unreachable
                                // server.
                                serverNotResponding();
                            }

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:" + e);

                        }
                        Log.e("Response2", "Response:" + response);

                    } else {

                        // No body reached the callback. Paging is reset, the error dialog is shown
                        // and a toast is added.
                        serverNotResponding();
                        getMethod.showToast("Server not responding", context);
                        Log.e("Response2", "Response:null");
                    }

                }
            });
            restWebServiceCalling.execute();

            // After the first success, progress_bottom is "1" and loading is false, so the bar
            // shows for each later page request. The "S" branch hides it again.
            if (progress_bottom.equals("1")) {
                if (!loading) {
                    progressBar.setVisibility(View.VISIBLE);

                }

            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }

    @Override
    public void onBackPressed() {

        Log.d("CDA", "onBackPressed Called");
        // Resets the static page counter before finishing so that this list's position is not kept
        // past finish().
        SharingData.currentPage = 0;
        finish();
    }

    /**
     * When currentPage is 0, old rows are dropped and loading is set true. Then, once a response
     * has been parsed, this reloads unless every page is in. With totalPages 2 and currentPage 2
     * nothing is sent; with currentPage 1, page 1 is requested and appended.
     */
    protected void onResume() {
        super.onResume();

        if (SharingData.currentPage == 0) {
            loading = true;
            sectorTopPerformerListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        if (filterSelection.equals("FilterSelected")) {

            if (SharingData.currentPage == totalPages && totalPages > 0) {
                //Do nothing
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {
                getSectorTopPerformerList();
            }

        }

    }

    /**
     * Resets loading, currentPage and totalPages and clears the list before showing the dialog, so
     * any retry starts from page 0 with no stale rows.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        sectorTopPerformerListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getSectorTopPerformerList();

    }

}

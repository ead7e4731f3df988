/*
 * Shows a paged, endlessly scrolling list of department performance entries for the signed-in
 * user's department, fetched twenty at a time from the sector performer endpoint. onCreate sets up
 * the RecyclerView and its scroll listener, resets the shared static page counter and requests
 * page 0. Each successful response appends entries, advances SharingData.currentPage and re-arms
 * isScrolling, so the listener can ask for the next page once the last row is on screen.
 * serverNotResponding and onBackPressed put the page counter back to 0, and onResume fetches again
 * once a first response has been parsed.
 */
package com.torbemex.paigamification.Activities.Gm;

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
import com.torbemex.paigamification.Adapters.Gm.GmTopPerformerListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Gm.GmTopPerformerListModel;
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

public class GmSectorTopPerformerDeptList extends BaseActivity {

    LinearLayout linearLayoutBackBtn, linearLayoutTitle;

    ProgressBar progressBar;
    RecyclerView recyclerView;

    /**
     * Refreshed on every scroll callback: the number of visible rows, the adapter's item count and
     * the index of the first visible row.
     */
    int currentItems, totalItems, scrollOutItems;
    /**
     * Gate for the scroll listener: false until a page succeeds, and set false again just before
     * each next-page request so repeated scroll events don't start a second request.
     */
    Boolean isScrolling = false;
    GmTopPerformerListAdapter adapter;
    LinearLayoutManager manager;
    TextView filterTitle, filter_name, header_name;

    ArrayList<GmTopPerformerListModel> gmTopPerformerListModelArrayList = new ArrayList<>();
    /**
     * Passed to each web call: true for the first page and after a reset, false once a page has
     * loaded.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first successful page; together with loading false it makes later
     * requests show progressBar.
     */
    String progress_bottom = "0";
    /**
     * Switches to "FilterSelected" after any reply that parses, and onResume only requests data
     * once it has.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * totalPages comes from each successful response and is compared with SharingData.currentPage
     * to stop paging; serverNotResponding sets it back to 0.
     */
    int filterFlag = 0, totalPages = 0, totalElements;
    RelativeLayout no_content;

    @Override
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
        filterTitle.setText(String.format("%s  |", getMethod.getResourceString(R.string.navigation_top_performing_list_sector)));
        filterTitle.setTextSize(12);

        no_content = findViewById(R.id.no_content);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView header_user_img = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_img);

        manager = new LinearLayoutManager(this);


        adapter = new GmTopPerformerListAdapter(gmTopPerformerListModelArrayList, context);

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

                    // All pages are loaded. After pages 0, 1 and 2 of a 3-page result, currentPage
                    // is 3, so nothing more is requested.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + gmTopPerformerListModelArrayList.size());
                    } else {
                        // Cleared before the request so further scroll callbacks are ignored until
                        // the success path sets it true again.
                        isScrolling = false;
                        getGmTopPerformerList();
                    }
                }
            }
        });


        // Drops items left from an earlier visit and starts at page 0.
        SharingData.currentPage = 0;
        gmTopPerformerListModelArrayList.clear();

        getGmTopPerformerList();
    }


    private void fetchData() {

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    gmTopPerformerListModelArrayList.add(new GmTopPerformerListModel("", 1.0, "", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);


    }

    //Get sector department performance list
    public void getGmTopPerformerList() {

        // When offline, only the internet dialog is shown and paging state stays unchanged.
        if (getMethod.isOnline()) {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            JSONObject json = null;

            try {
                json = new JSONObject();
                // The body carries the shared duration, the session user and department ids, the
                // zero-based page as a string and a fixed page size of 20.
                json.put("duration", SharingData.empDuration);
                json.put("id", sessionManager.getUserId());
                json.put("deptId", sessionManager.getDeptId());
                json.put("page", SharingData.currentPage + "");
                json.put("size", "20");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, loading, Constants.GM_SECTOR_LIST_PERFORMER, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    // The filter label is refreshed from SharingData.filterName on every reply,
                    // including failures.
                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);

                    if (result != null) {

                        try {
                            JSONObject jsonRootObject = (JSONObject) new JSONTokener(result).nextValue();
                            String code = jsonRootObject.getString("code").trim();

                            filterFlag = 1;

                            no_content.setVisibility(View.GONE);

                            // Any reply that parses and has a code field sets filterSelection,
                            // which lets onResume fetch again later.
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                            }

                            // "S" appends a page, "ND" empties the list, and "NL" or any other
                            // code resets paging through serverNotResponding.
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

                                // Overwritten on each success, so the stop check in the scroll
                                // listener follows the latest server count.
                                totalPages = dataObj.getInt("totalPages");
                                totalElements = dataObj.getInt("totalElements");

                                JSONArray dataArray = dataObj.getJSONArray("employeeDailyOverallperformances");


                                // If a row fails to parse, the rows added before it stay in the
                                // list, and currentPage and isScrolling are not updated.
                                for (int j = 0; j < dataArray.length(); ++j) {
                                    JSONObject item = dataArray.getJSONObject(j);
                                    String departmentName = item.getString("departmentName");
                                    String overallperformance = item.getString("overallperformance");
                                    String deptId = item.getString("deptId");
                                    String deptType = item.getString("deptType");
                                    // overallperformance arrives as a string. A non-numeric value
                                    // throws NumberFormatException, caught with JSONException
                                    // below.
                                    gmTopPerformerListModelArrayList.add(new GmTopPerformerListModel(departmentName, getMethod.calculateRating(Double.parseDouble(overallperformance)), deptId, deptType));

                                }

                                // Advanced only after the rows are added, so the next request asks
                                // for the following page: after page 0 it asks for page 1.
                                SharingData.currentPage = SharingData.currentPage + 1;
                                adapter.notifyDataSetChanged();

                                // Re-arms the scroll listener for the next page.
                                isScrolling = true;
                                System.out.print("totalElements:::" + totalElements);
                                System.out.print("totalItems:::" + totalItems);
                                System.out.println("ResponseEmployeePerformanceList" + gmTopPerformerListModelArrayList.size());

                            } else if (jsonRootObject.getString("code").equals("NL")) {
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);

                            } else if (jsonRootObject.getString("code").equals("ND")) {
                                // "ND" empties the list and shows the empty-state view.
                                gmTopPerformerListModelArrayList.clear();
                                adapter.notifyDataSetChanged();
                                no_content.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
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
                        // A null result resets paging, shows the error dialog and also shows a
                        // toast.
                        serverNotResponding();
                        getMethod.showToast("Server not responding", context);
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

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Leaves the shared static page counter at 0 when the screen closes.
        SharingData.currentPage = 0;
        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A page of 0 means nothing is loaded yet or paging was reset, so any stale rows are
        // dropped and the first-page loading flag is restored.
        if (SharingData.currentPage == 0) {
            loading = true;
            gmTopPerformerListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        if (filterSelection.equals("FilterSelected")) {
            // Skips the request only when every page is already loaded. Otherwise it fetches page
            // currentPage, which appends to any rows kept above.
            if ((SharingData.currentPage == totalPages) && (totalPages > 0)) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {
                getGmTopPerformerList();
            }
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
        gmTopPerformerListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    public void errorCallback(AlertDialog errorAlertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        errorAlertDialog.dismiss();
        // Retries from the current SharingData.currentPage, which is page 0 after
        // serverNotResponding.
        getGmTopPerformerList();
    }
}

/*
 * Shows a director a paged list of departments with a performance rating, loaded 20 rows at a time
 * from a POST endpoint. onCreate resets the shared SharingData.currentPage to 0 and asks for the
 * first page. Each successful response appends its rows, advances that counter and re-arms the
 * scroll listener. The listener then asks for the next page when the last row comes into view and
 * pages remain. onResume, serverNotResponding, onBackPressed and the error-dialog retry all read
 * or reset the same static counter, so the page sent in every request depends on all of these
 * paths.
 */
package com.torbemex.paigamification.Activities.Director;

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
import com.torbemex.paigamification.Adapters.Director.DirectorTopPerformerListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Director.DirectorTopPerformerListModel;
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

public class DirectorSectionTopPerformerDeptList extends BaseActivity {

    //defining views
    RecyclerView recyclerView;

    DirectorTopPerformerListAdapter adapter;
    /**
     * Gate for scroll-triggered loading. It is false until a page arrives and is set false just
     * before each scroll request, so the many onScrolled callbacks that follow cannot start
     * duplicate requests before the response re-arms it.
     */
    Boolean isScrolling = false;
    //list backing the adapter
    ArrayList<DirectorTopPerformerListModel> directorTopPerformerListModelArrayList = new ArrayList<>();
    /**
     * Filled on every onScrolled call from the layout manager; totalItems is also printed after
     * each successful page.
     */
    int currentItems, totalItems, scrollOutItems;
    LinearLayoutManager manager;
    ProgressBar progressBar;
    /**
     * Passed to RESTWebServiceCalling on each request. It becomes false after the first successful
     * page and true again whenever serverNotResponding or onResume (at page 0) resets the list.
     */
    boolean loading = true;
    /**
     * Becomes "1" after the first successful page; from then on, each new request shows the bottom
     * progress bar.
     */
    String progress_bottom = "0";
    /**
     * Switches to "FilterSelected" once any response parses, which is what lets onResume issue
     * requests.
     */
    String filterSelection = "FilterUnSelected";
    TextView filterTitle;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    int filterFlag = 0;
    RelativeLayout no_content;
    TextView filter_name, header_name;


    /**
     * totalPages comes from the most recent successful response and stays 0 until then. The scroll
     * listener and onResume compare it with SharingData.currentPage to tell whether pages remain.
     */
    int totalPages = 0, totalElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_sectionlist_performance);
        context = DirectorSectionTopPerformerDeptList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.top_performing_sections_list);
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
        adapter = new DirectorTopPerformerListAdapter(directorTopPerformerListModelArrayList, context);

        //now adding the adapter to recyclerview
        recyclerView.setAdapter(adapter);

        //now adding the layout manager
        recyclerView.setLayoutManager(manager);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 5 rows on screen (childCount 5), first visible position 15, itemCount
                // 20; 5 + 15 = 20, so the last row is visible.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();
                // load the next page once the last item becomes visible
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // currentPage counts the pages already appended. With totalPages 3, after
                    // three successful loads it is 3 and no further request is sent.
                    if (totalPages == SharingData.currentPage) {
                        System.out.println("CurrentPage:" + SharingData.currentPage);
                        System.out.println("List Size:" + directorTopPerformerListModelArrayList.size());

                    } else {
                        isScrolling = false;
                        getDirectorTopPerformerList();
                    }


                }

            }
        });
        // Start from an empty list at page 0.
        SharingData.currentPage = 0;
        directorTopPerformerListModelArrayList.clear();
        getDirectorTopPerformerList();
    }

    //adds empty placeholder rows
    private void fetchData() {
        //creating an handler
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    directorTopPerformerListModelArrayList.add(new DirectorTopPerformerListModel("", 1.0, ""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0L);
    }

    /**
     * Builds the request from the shared duration, the user id, the department id read with the
     * "directorhead" key, the current page index and a fixed size of 20. page and size are sent as
     * strings.
     */
    public void getDirectorTopPerformerList() {
        if (getMethod.isOnline()) {

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("duration", SharingData.empDuration);
                jsonObject.put("id", sessionManager.getUserId());
                jsonObject.put("deptId", sessionManager.getDeptId("directorhead"));
                jsonObject.put("page", "" + SharingData.currentPage);
                jsonObject.put("size", "20");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));

            // processFinish receives the response body, or null when there is none. The null case
            // resets paging and shows an error.
            new RESTWebServiceCalling(context, loading, Constants.Director_section_list_performer, "post", false, requestBody, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String res) {

                    filter_name = findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    if (res != null) {
                        JSONObject jsonObjectResponse = null;
                        try {
                            // The body must be a JSON object carrying a "code" string. A missing
                            // "code" throws JSONException, caught below with nothing changed.
                            jsonObjectResponse = (JSONObject) new JSONTokener(res).nextValue();
                            jsonObjectResponse.getString("code").trim();
                            // Any response that parses marks the screen as filtered. After that,
                            // onResume may issue requests.
                            filterFlag = 1;
                            no_content.setVisibility(View.GONE);
                            if (filterFlag == 1)
                                filterSelection = "FilterSelected";

                            // "S" appends a page. "NL" and any unrecognised code reset everything
                            // through serverNotResponding. "ND" empties the list and shows the
                            // no-content view.
                            if (jsonObjectResponse.getString("code").equals("S")) {

                                progress_bottom = "1";
                                no_content.setVisibility(View.GONE);
                                if (progress_bottom.equals("1")) {
                                    loading = false;
                                    progressBar.setVisibility(View.GONE);
                                }
                                // data is read in its string form and parsed again into an object
                                // holding the page counts and the row array.
                                JSONObject object = new JSONObject(jsonObjectResponse.getString("data"));
                                totalPages = object.getInt("totalPages");
                                totalElements = object.getInt("totalElements");
                                JSONArray jArrayEmployeeDetails = object.getJSONArray("topPerformerEmployee");
                                for (int i = 0; i < jArrayEmployeeDetails.length(); i++) {
                                    JSONObject jObjEmployeeDetails = jArrayEmployeeDetails.getJSONObject(i);
                                    String sectionName = jObjEmployeeDetails.getString("departmentName");
                                    String sectionId = jObjEmployeeDetails.getString("deptId");
                                    String overallPerformance = jObjEmployeeDetails.getString("overallperformance");

                                    // The server's overallperformance string is converted to a
                                    // rating before it is stored. A value that is not a number
                                    // makes parseDouble throw, caught below with JSONException.
                                    directorTopPerformerListModelArrayList.add(new DirectorTopPerformerListModel(sectionName, getMethod.calculateRating(Double.parseDouble(overallPerformance)), sectionId));

                                }

                                // The counter is advanced only after all rows of the page were
                                // added, so it equals the number of pages loaded. That is also the
                                // zero-based index the next request asks for. If a row fails to
                                // parse, the counter and isScrolling stay unchanged.
                                SharingData.currentPage = SharingData.currentPage + 1;
                                adapter.notifyDataSetChanged();
                                // Re-enables scroll loading only after a successful page.
                                isScrolling = true;
                                System.out.print("totalElements:::" + totalElements);
                                System.out.print("totalItems:::" + totalItems);
                                System.out.println("ResponseEmployeePerformanceList" + directorTopPerformerListModelArrayList.size());

                            } else if (jsonObjectResponse.getString("code").equals("NL")) {
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);
                            } else if (jsonObjectResponse.getString("code").equals("ND")) {
                                // "ND" drops every row, including pages loaded earlier.
                                directorTopPerformerListModelArrayList.clear();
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

            // Checked after execute() is called. Once the first page has succeeded,
            // progress_bottom is "1" and loading is false, so later page requests show the
            // progress bar, and the next success hides it again.
            if (progress_bottom.equals("1") && !loading) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline: nothing is sent and the counter and list are left as they are.
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // The counter is static and shared with other screens, so it is set back to 0 before the
        // screen closes.
        SharingData.currentPage = 0;
        DirectorSectionTopPerformerDeptList.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A counter of 0 means nothing is loaded, or something else reset it. Clearing the rows
        // here keeps a following first-page request from duplicating them.
        if (SharingData.currentPage == 0) {
            loading = true;
            directorTopPerformerListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        // On the first resume no response has arrived yet, so this branch is skipped and the
        // request from onCreate is not doubled.
        if (filterSelection.equals("FilterSelected")) {
            // When every page is loaded nothing is requested; otherwise the page at currentPage is
            // fetched and appended.
            if (SharingData.currentPage == totalPages && totalPages > 0) {
                System.out.println("Do Nothing");
                System.out.print("TotalPages::" + totalPages);
            } else {

                getDirectorTopPerformerList();
            }
        }
    }

    /**
     * Returns all paging state to its initial values: page 0, no known total, empty list, loading
     * true. It then shows an error dialog whose retry leads to errorCallback.
     */
    public void serverNotResponding() {
        loading = true;
        SharingData.currentPage = 0;
        totalPages = 0;
        directorTopPerformerListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getDirectorTopPerformerList();
    }
}

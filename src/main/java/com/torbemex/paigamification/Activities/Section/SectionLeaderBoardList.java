/*
 * Shows a ranked performance list for a section head's employees, fetched 20 rows per page from a
 * paginated POST endpoint as the user scrolls. getSectionLeaderBoardList posts the page in the
 * static SharingData.currentPage. On a success code it appends rows of name, id, rank and a
 * two-decimal score, advances the counter and re-arms the scroll listener. The listener requests
 * the next page when the last row is visible and fewer than totalPages pages have arrived. Failure
 * codes or a null reply reset the list and paging through serverNotResponding, and onCreate and
 * onBackPressed also set the shared counter back to 0.
 */
package com.torbemex.paigamification.Activities.Section;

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
import com.torbemex.paigamification.Adapters.Section.SectionLeaderBoardListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionLeaderBoardListModel;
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

public class SectionLeaderBoardList extends BaseActivity {
    RecyclerView recyclerView;
    SectionLeaderBoardListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Scroll gate: set true only after a page is appended, and false when a next-page request goes
     * out, so the listener cannot send a second request for the same page.
     */
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems,totalElements;
    TextView header_name,filter_name,filterTitle;
    LinearLayout linearLayoutTitle,linearLayoutBackBtn;
        ProgressBar progressBar;
    ArrayList<SectionLeaderBoardListModel> sectionLeaderBoardListModelArrayList=new ArrayList<>();
    RelativeLayout no_content;
    /**
     * Handed to RESTWebServiceCalling with each request; true for the first request and after a
     * reset, false after any successful page.
     */
    boolean loading=true;
    /**
     * progress_bottom becomes "1" at the first success and stays so; filterSelection becomes
     * "FilterSelected" after any reply with a code and enables onResume's refetch.
     */
    String progress_bottom="0",filterSelection="FilterUnSelected";
    /**
     * totalPages holds the page count from the latest successful reply and bounds paging; 0 means
     * unknown or reset.
     */
    int filterFlag=0,totalPages=0;
    Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_leaderboard_list);
        context = SectionLeaderBoardList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.section_leaderBoard_list);
        progressBar = findViewById(R.id.progressBar_emp_performance);

        linearLayoutTitle=findViewById(R.id.filter_title_layout);
        linearLayoutTitle.setVisibility(View.VISIBLE);

        linearLayoutBackBtn=findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);
        filterTitle=findViewById(R.id.title_filter);
        filterTitle.setText(getMethod.getResourceString(R.string.dashboard)+"  |");
        no_content=findViewById(R.id.no_content);



        header_name=findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());

        RoundedImageView header_img=findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_img);



        manager = new LinearLayoutManager(this);
        adapter = new SectionLeaderBoardListAdapter(sectionLeaderBoardListModelArrayList,context);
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
                // The last row is on screen when visible children plus the first visible index
                // equal the item count, e.g. 10 children from index 30 in a 40-row list.
                currentItems=manager.getChildCount();
                totalItems=manager.getItemCount();
                scrollOutItems=manager.findFirstVisibleItemPosition();
                if(isScrolling && currentItems + scrollOutItems == totalItems){
                    // With totalPages 2, two successful replies leave currentPage at 2, so
                    // reaching the bottom again only logs.
                    if(totalPages==SharingData.currentPage){
                        System.out.println("CurrentPage:"+SharingData.currentPage);
                        System.out.println("List Size:"+sectionLeaderBoardListModelArrayList.size());
                    } else {
                        // Disarmed before requesting so repeated scroll callbacks cannot fetch
                        // this page twice; the success branch re-arms it.
                        isScrolling=false;
                        getSectionLeaderBoardList();
                    }

                }

            }
        });
        // The list field starts empty, so only the shared page counter needs resetting before the
        // first request.
        SharingData.currentPage=0;
        getSectionLeaderBoardList();
    }
    /**
     * Posts a zero-delay task on a Handler that adds 20 blank rows, notifying the adapter after
     * each addition.
     */
    private void fetchData(){
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i= 0; i < 20; i++) {
                    sectionLeaderBoardListModelArrayList.add(new SectionLeaderBoardListModel("","","",""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }
    /**
     * Asks for page SharingData.currentPage, 20 rows, for the section head's id, department and
     * SharingData.empDuration, and handles the reply asynchronously in processFinish. Offline, it
     * shows the internet dialog and sends nothing.
     */
    public void getSectionLeaderBoardList(){
        if(getMethod.isOnline()) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("duration",SharingData.empDuration);
                jsonObject.put("id",sessionManager.getUserId("sectionhead"));
                jsonObject.put("deptId",sessionManager.getDeptId("sectionhead"));
                jsonObject.put("page",SharingData.currentPage+"");
                jsonObject.put("size","20");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // String.valueOf uses JSONObject.toString, so the body carries every key put before
            // any JSONException.
            RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
            RESTWebServiceCalling webServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Section_LeaderBoard_list, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    // The filter label is reset from SharingData.filterName whatever the reply
                    // turns out to be.
                    filter_name=findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    if (output != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(output).nextValue();
                            // The result is dropped; the call throws JSONException when there is
                            // no code key, so none of the branches below run.
                            jsonObject.getString("code").trim();
                            // A reply that has a code marks the filter as selected, so onResume
                            // will fetch again later.
                            filterFlag=1;


                                no_content.setVisibility(View.GONE);
                            if(filterFlag == 1){
                                filterSelection = "FilterSelected";
                            }
                            if (jsonObject.getString("code").equals("S")) {
                                progress_bottom="1";
                                no_content.setVisibility(View.GONE);
                                if(progress_bottom.equals("1")){
                                    loading=false;
                                    progressBar.setVisibility(View.GONE);

                                }
                                // Reading data with getString and parsing it again accepts it
                                // either as a nested object or as a JSON string.
                                JSONObject dataObject=new JSONObject(jsonObject.getString("data"));
                                totalPages= dataObject.getInt("totalPages");
                                totalElements=dataObject.getInt("totalElements");


                                JSONArray dataResultArray = dataObject.getJSONArray("employeeDailyOverallperformances");

                                for (int i = 0; i < dataResultArray.length(); i++) {
                                    JSONObject item = dataResultArray.getJSONObject(i);
                                    String empName=item.getString("empName");
                                    String empPerformance=item.getString("performance");
                                    String employeeRank=item.getString("employeeRank");
                                    String empId=item.getString("empId");
                                    // Locale.US keeps '.' as the decimal separator. With "0.00",
                                    // "87.5" shows as "87.50". A non-numeric performance value
                                    // throws NumberFormatException, caught with JSONException below.
                                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    df.applyPattern("0.00");
                                    // Rows are appended in the order the server sends them, and
                                    // the rank is stored as the text received.
                                    sectionLeaderBoardListModelArrayList.add(new SectionLeaderBoardListModel(empName,empId,employeeRank,df.format(Float.parseFloat(empPerformance))));
                                }
                                // Advanced only after a page is appended, so the next request asks
                                // for the following page: after page 1 arrives the counter is 2.
                                SharingData.currentPage++;
                                adapter.notifyDataSetChanged();
                                isScrolling=true;
                                System.out.print("totalElements:::"+totalElements);
                                System.out.print("totalItems:::"+totalItems);
                                System.out.println("ResponseEmployeePerformanceList"+sectionLeaderBoardListModelArrayList.size());
                            } else if (jsonObject.getString("code").equals("NL")) {
                                // NL resets paging and the list, then hides the bottom progress
                                // bar that may have been shown for this request.
                                serverNotResponding();
                                progressBar.setVisibility(View.GONE);
                            } else if (jsonObject.getString("code").equals("ND")) {
                                // ND removes all rows already loaded, shows the empty view and
                                // hides the bottom bar; the page counter is kept.
                                sectionLeaderBoardListModelArrayList.clear();
                                adapter.notifyDataSetChanged();
                                no_content.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                            } else {
                                serverNotResponding();
                            }

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            System.out.print("Exception:"+e);
                        }
                        Log.e("Response2", "Response:" + output);
                    } else {
                        serverNotResponding();
                        // A null reply shows a toast on top of the error dialog from
                        // serverNotResponding.
                        getMethod.showToast("Server not responding", context);
                        Log.e("Response2", "Response:null" );
                    }
                }
            });
            webServiceCalling.execute();
            // From the second request on, once loading is false, the bottom progress bar shows
            // while the call runs; the reply branches hide it.
            if(progress_bottom.equals("1")){
                if(!loading) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }
    /**
     * Puts the static page counter back to 0 before finishing, since SectionEmployeeList pages
     * with the same SharingData.currentPage.
     */
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.currentPage=0;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SharingData.currentPage==0){
            loading=true;
            sectionLeaderBoardListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        if(filterSelection.equals("FilterSelected")) {
            // Requiring totalPages>0 stops a reset state, where both values are 0, from counting
            // as fully loaded, so page 0 is requested again.
            if(SharingData.currentPage==totalPages&&totalPages>0){
                System.out.println("Do Nothing");
                System.out.print("TotalPages::"+totalPages);
            }else{
                getSectionLeaderBoardList();
            }
        }
    }
    /**
     * Restores the starting state: blocking loader on, page 0, page count 0, empty list, then
     * shows the server error dialog.
     */
    public void serverNotResponding() {
        loading=true;
        SharingData.currentPage=0;
        totalPages=0;
        sectionLeaderBoardListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }
    /**
     * Closes the given dialog and reissues the request for the page now in
     * SharingData.currentPage, which is page 0 after a reset.
     */
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getSectionLeaderBoardList();
    }
}

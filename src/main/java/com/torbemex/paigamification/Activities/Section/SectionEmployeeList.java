/*
 * Shows a section head's employees with four two-decimal scores each, loaded 20 rows at a time
 * from a paginated POST endpoint as the user scrolls. getSectionEmpList sends the page number held
 * in SharingData.currentPage. On a success code it appends the parsed rows, advances that counter
 * and re-arms the scroll listener. The listener then asks for the next page once the last row is
 * visible and fewer than totalPages pages have arrived. Failure codes or a null reply go to
 * serverNotResponding, which empties the list and resets paging, and the static page counter is
 * also set to 0 by onCreate and onBackPressed.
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
import com.torbemex.paigamification.Adapters.Section.SectionEmployeeListAdapter;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionEmployeeListModel;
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

public class SectionEmployeeList extends BaseActivity {
    RecyclerView recyclerView;
    SectionEmployeeListAdapter adapter;
    LinearLayoutManager manager;
    /**
     * Gate for the scroll listener: it becomes true only after a successful page is added and is
     * set false when a next-page request is sent, so one visible last row triggers at most one
     * request until that reply arrives.
     */
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems,totalElements;
    TextView header_name,filter_name,filterTitle;
    ProgressBar progressBar;
    LinearLayout linearLayoutTitle,linearLayoutBackBtn;
    ArrayList<SectionEmployeeListModel> sectionEmployeeListModelArrayList=new ArrayList<>();
    RelativeLayout no_content;
    /**
     * Passed to RESTWebServiceCalling on every request; true for the first request and again after
     * serverNotResponding or a page-0 onResume, false after any successful page.
     */
    boolean loading=true;
    /**
     * progress_bottom turns "1" at the first success and is never set back; filterSelection turns
     * "FilterSelected" after any reply that parses and has a code, which is what lets onResume
     * fetch again.
     */
    String progress_bottom="0",filterSelection="FilterUnSelected",duration="0";
    /**
     * totalPages is taken from the latest successful reply and caps paging; 0 means no page count
     * is known yet or paging was reset.
     */
    int filterFlag=0,totalPages=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        context = SectionEmployeeList.this;
        getMethod = (CommonMethods) context.getApplicationContext();
        recyclerView = findViewById(R.id.employee_list);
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
        adapter = new SectionEmployeeListAdapter(sectionEmployeeListModelArrayList,context);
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
                // Bottom check: visible child count plus the index of the first visible row equals
                // the adapter size only when the last row is on screen, e.g. 8 visible rows
                // starting at index 12 in a 20-row list.
                currentItems=manager.getChildCount();
                totalItems=manager.getItemCount();
                scrollOutItems=manager.findFirstVisibleItemPosition();
                if(isScrolling && currentItems + scrollOutItems == totalItems){
                    // All pages loaded: with totalPages 3, three successful replies leave
                    // currentPage at 3, so further scrolling only logs.
                    if(totalPages==SharingData.currentPage){
                        System.out.println("CurrentPage Value:"+SharingData.currentPage);
                        System.out.println("List Size:"+sectionEmployeeListModelArrayList.size());
                    } else {
                        // Cleared before the request so more scroll events cannot send the same
                        // page again; only the success branch sets it back to true.
                        isScrolling=false;
                        getSectionEmpList();
                    }

                }

            }
        });
        // Starts from an empty list at page 0 so the first response fills page 0 cleanly.
        SharingData.currentPage=0;
        sectionEmployeeListModelArrayList.clear();
        getSectionEmpList();
    }
    /**
     * Queues on a Handler, with zero delay, a task that appends 20 blank rows and notifies the
     * adapter after each one.
     */
    private void fetchData(){
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i= 0; i<20;i++) {
                    sectionEmployeeListModelArrayList.add(new SectionEmployeeListModel("","","","","",""));
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }
    /**
     * SharingData.currentPage is static and also used by SectionLeaderBoardList, so it is put back
     * to 0 before this screen closes.
     */
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.currentPage=0;
        finish();
    }
    /**
     * Requests page SharingData.currentPage with 20 rows for the section head's id and department
     * and the duration in SharingData.empDuration; the reply is handled asynchronously in
     * processFinish. When offline it only shows the internet dialog and sends nothing.
     */
    public void getSectionEmpList(){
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
            // String.valueOf calls JSONObject.toString, so the body holds whichever keys were put
            // before any JSONException.
            RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
            RESTWebServiceCalling webServiceCalling = new RESTWebServiceCalling(context, loading, Constants.Section_Emp_list, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    // The filter label is refreshed from SharingData.filterName on every reply,
                    // including null and failure replies.
                    filter_name=findViewById(R.id.filter_name);
                    filter_name.setText(SharingData.filterName);
                    System.out.println("filterName"+SharingData.filterName);
                    if (output != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(output).nextValue();
                            // The trimmed value is discarded. The call still throws JSONException
                            // when the reply has no code key, which skips every branch below.
                            jsonObject.getString("code").trim();
                            // Any reply with a code marks the filter as selected, which later lets
                            // onResume request data again.
                            filterFlag=1;

                            ((RelativeLayout) findViewById(R.id.no_content)).setVisibility(View.GONE);
                            if(filterFlag == 1){
                                filterSelection = "FilterSelected";
                            }
                            if (jsonObject.getString("code").equals("S")) {
                                progress_bottom="1";
                                no_content.setVisibility(View.GONE);
                                if(progress_bottom.equals("1")){
                                    // loading=false makes later requests run without the blocking
                                    // loader, and the bottom bar is shown instead.
                                    loading=false;
                                    progressBar.setVisibility(View.GONE);

                                }
                                // getString returns the data value as text and it is parsed again,
                                // so data sent either as a nested object or as a JSON string is
                                // read the same way.
                                JSONObject dataObject=new JSONObject(jsonObject.getString("data"));
                                totalPages= dataObject.getInt("totalPages");
                                totalElements=dataObject.getInt("totalElements");

                                JSONArray dataResultArray = dataObject.getJSONArray("employeeDailyList");

                                for (int i = 0; i < dataResultArray.length(); i++) {
                                    JSONObject item = dataResultArray.getJSONObject(i);
                                    String empId=item.getString("empId");
                                    String empName=item.getString("empName");
                                    String feedback=item.getString("feedback");
                                    String attendance=item.getString("attendance");
                                    String performance=item.getString("performance");
                                    String overallperformance=item.getString("overallperformance");
                                    duration=dataObject.getString("duration");

                                    // Locale.US forces a '.' decimal separator whatever the device
                                    // locale. With "0.00", a feedback value of "3.456" becomes
                                    // "3.46" and "4" becomes "4.00". A non-numeric value throws
                                    // NumberFormatException, caught with JSONException below.
                                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                    df.applyPattern("0.00");
                                    sectionEmployeeListModelArrayList.add(new SectionEmployeeListModel(empName,empId,df.format(Float.parseFloat(feedback)),df.format(Float.parseFloat(attendance)),df.format(Float.parseFloat(performance)),df.format(Float.parseFloat(overallperformance))));
                                }
                                // The counter advances only here, after a page is appended, so the
                                // next request asks for the following page: a reply to page 0
                                // leaves it at 1.
                                SharingData.currentPage++;
                                adapter.notifyDataSetChanged();
                                // Re-arms the scroll listener now that the new rows are in the
                                // adapter.
                                isScrolling=true;
                                System.out.print("totalElements:::"+totalElements);
                                System.out.print("totalItems:::"+totalItems);
                                System.out.println("ResponseEmployeePerformanceList"+sectionEmployeeListModelArrayList.size());
                            } else if (jsonObject.getString("code").equals("NL")) {
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.GONE);
                                serverNotResponding();
                            } else if (jsonObject.getString("code").equals("ND")) {
                                // ND discards every page already shown and shows the empty view;
                                // the page counter is left as it is.
                                sectionEmployeeListModelArrayList.clear();
                                adapter.notifyDataSetChanged();
                                RelativeLayout no_content = findViewById(R.id.no_content);
                                no_content.setVisibility(View.VISIBLE);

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
                        Log.e("Response2", "Response:null" );
                    }
                }
            });
            webServiceCalling.execute();
            // After the first success, each later request shows the bottom progress bar while it
            // runs, and the success branch hides it again.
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
     * Returns the screen to its starting state: blocking loader on, page 0, no known page count
     * and an empty list, then shows the error dialog.
     */
    public void serverNotResponding () {
        loading=true;
        SharingData.currentPage=0;
        totalPages=0;
        sectionEmployeeListModelArrayList.clear();
        adapter.notifyDataSetChanged();
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(SharingData.currentPage==0){
            loading=true;
            sectionEmployeeListModelArrayList.clear();
            adapter.notifyDataSetChanged();
        }
        if(filterSelection.equals("FilterSelected")) {
            // totalPages>0 keeps a reset state, where both values are 0, from counting as
            // complete, so after serverNotResponding page 0 is fetched again.
            if(SharingData.currentPage==totalPages&&totalPages>0){
                System.out.println("Do Nothing");
                System.out.print("TotalPages::"+totalPages);
            }else{
                getSectionEmpList();
            }
        }
    }
    /**
     * Dismisses the given dialog and repeats the request for the page SharingData.currentPage now
     * holds, which is 0 after serverNotResponding.
     */
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        alertDialog.dismiss();
        getSectionEmpList();
    }

}

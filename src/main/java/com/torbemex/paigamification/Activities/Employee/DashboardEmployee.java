/*
 * Shows an employee's performance dashboard in a two-page swipeable pager with dot indicators, and
 * lets an employee change their profile picture. Creating page 0 starts the dashboard request and
 * a profile-image request, and creating any page starts a header-image request for that page. The
 * dashboard callback stores scores, rank and six months of overall performance in fields, fills
 * rating bars, percentages and the rank badge, and then builds both bar charts from those fields.
 * Pictures from the gallery or camera come back through onActivityResult, which resizes and
 * Base64-encodes them into shared fields that uploadImage sends and, on success, shows in the
 * profile and header views. onResume reloads the dashboard when the duration the server last
 * reported differs from the shared filter duration, and errorCallback reloads it and then
 * dismisses the dialog it is given.
 */
package com.torbemex.paigamification.Activities.Employee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DashboardEmployee extends BaseActivity{
    /**
     * One bullet TextView per page, rebuilt from scratch by addBottomDots each time the selected
     * page changes.
     */
    private TextView[] dots;
    /**
     * Layout resource for each pager page; its length sets both the page count and the number of
     * dots, and index 0 is the page whose creation starts the dashboard and profile-image
     * requests.
     */
    private int[] layouts;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private MyViewPagerAdapter myViewPagerAdapter;
    LinearLayout linearlayout_content = null;
    ExecutorService executorService;
    Thread thread;
    TextView filter_name;
    /**
     * Filter labels on page 0 and page 1; the dashboard success callback writes both, so each must
     * have been found before that response arrives.
     */
    TextView filter_name1 = null;
    TextView filter_name2 = null;
    /**
     * Switches to "FilterSelected" once any dashboard response has been parsed; onResume only
     * considers a reload after that.
     */
    String filterSelection = "FilterUnSelected";
    String empName, desigName, deptName;
    String rank;
    /**
     * Duration taken from the last successful dashboard response, compared in onResume with
     * SharingData.empDuration to decide whether to reload.
     */
    String durationDashboard = "0";
    int filterFlag = 0;
    BarChart barChart, barChart2;
    /**
     * Score fields filled from the dashboard response and read afterwards by barChart1 and the
     * rating bars; they are shown as whole numbers with a percent sign.
     */
    int employeePerformance;
    int employeeCustomerFeedback;
    int employeeAttendance;
    TextView header_name;
    TextView name_emp;
    TextView designation_emp;
    TextView department_emp;
    TextView rank_emp;
    LinearLayout linearLayoutBackBtn, linearLayoutTitle;
    TextView filterTitle;
    /**
     * header_user_img is reassigned by each image-fetch callback to the header of the page it was
     * given, while header_user_img1 always holds page 0's header; uploadImage updates both.
     */
    RoundedImageView header_user_img, header_user_img1;
    RoundedImageView profileImageView;
    /**
     * Month-wise overall performance values, kept as the JSON strings from keys "1" to "6" and
     * parsed to floats only in barChart2.
     */
    String overallPerformanceMonthWiseValue1, overallPerformanceMonthWiseValue2, overallPerformanceMonthWiseValue3, overallPerformanceMonthWiseValue4, overallPerformanceMonthWiseValue5, overallPerformanceMonthWiseValue6;
    /**
     * Month names for the same six keys, used in the same order as x-axis labels of the second
     * chart.
     */
    String overallPerformanceMonthName1, overallPerformanceMonthName2, overallPerformanceMonthName3, overallPerformanceMonthName4, overallPerformanceMonthName5, overallPerformanceMonthName6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and getMethod are inherited fields used by every request and dialog below; the
        // cast means the application object must be a CommonMethods, or a ClassCastException is
        // thrown here.
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();
        setContentView(R.layout.dashboard_swapi);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        linearlayout_content = findViewById(R.id.r);
        layouts = new int[]{
                R.layout.activity_employee_dashboard_1,
                R.layout.activity_employee_dashboard_2};
        // Draws the indicator for page 0 before the adapter exists, since the pager starts on the
        // first page.
        addBottomDots(0);

        myViewPagerAdapter = new MyViewPagerAdapter();
        // Keeping up to two pages on each side means both pages are instantiated in the first
        // layout pass and stay attached; the dashboard callback writes to page 1's label and looks
        // up charts by id, so those views must already be in the hierarchy when its response
        // arrives.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myViewPagerAdapter);
        // Only onPageSelected does work; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

    }



    //  viewpager change listener
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        public void onPageSelected(int position) {
            // Rebuilds the whole dot row so the new position gets the active color and every other
            // dot the inactive one.
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    // adding bottom dots
    private void addBottomDots(int currentPage) {
        // A fresh array each call replaces the previous dots; removeAllViews below drops the old
        // TextViews from the layout before new ones are added.
        dots = new TextView[layouts.length];

        // Both color arrays are indexed by the current page, so each needs at least layouts.length
        // entries; on page 1, for example, every dot takes inactive color [1] and then dot 1 takes
        // active color [1].
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // Html.fromHtml turns the entity into a bullet character, drawn at 25 sp.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the highlight for an empty layouts array, where dots[currentPage] would not
        // exist.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the page index offset from the current one, e.g. getItem(1) on page 0 gives 1; no
     * bounds check is made, so callers must keep the result between 0 and layouts.length - 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    //  page adapter
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Fetched anew each time a page is created; the field only carries it within that call.
         */
        private LayoutInflater layoutInflater;
        public MyViewPagerAdapter() {
        }

        /**
         * Called by the ViewPager on the main thread for each page it keeps; page 0 wires the
         * profile picture, filter title and dashboard load, page 1 only its labels, and both start
         * a header-image request against their own view.
         */
        public Object instantiateItem(ViewGroup container, int position) {

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // header_name is shared across pages, so after both pages are created it refers to the
            // header of whichever page was inflated last.
            header_name = view.findViewById(R.id.header_name);


            if(position==0) {

                header_user_img1 = view.findViewById(R.id.header_user_img);

                // Only the "employee" designation may change the picture; tapping page 0's header
                // image opens the picture dialog, whose result returns through onActivityResult.
                if(sessionManager.getDesignation().equals("employee"))
                {
                    header_user_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureDialog();
                        }
                    });

                }

                // Every other designation gets the back-button and title layouts made visible
                // instead of the picture click handler.
                if(!sessionManager.getDesignation().equals("employee")) {
                    linearLayoutTitle = view.findViewById(R.id.filter_title_layout);
                    linearLayoutTitle.setVisibility(View.VISIBLE);
                    linearLayoutBackBtn = view.findViewById(R.id.filter_back_btn_layout);
                    linearLayoutBackBtn.setVisibility(View.VISIBLE);
                    filterTitle = view.findViewById(R.id.title_filter);
                    if(sessionManager.getDesignation().equals("sectionhead"))
                    {
                        filterTitle.setText("العودة إلى القسم الخاص بي  |");
                    }
                    // This if/else runs after the section-head check and always sets the title, so
                    // the directorhead text appears only when filterType is not "Section"; every
                    // other case, section heads included, ends with the first title text.
                    if((sessionManager.getDesignation().equals("directorhead")) && (!SharingData.filterType.equals("Section")))
                    {
                        filterTitle.setText("لوحة القيادة لرئيس المدير  |");
                    }
                    else {
                        filterTitle.setText("العودة إلى القسم الخاص بي  |");
                    }
                }
                // filter_name1 has to be assigned before employeeDashboard starts, because the
                // success callback writes to it.
                filter_name1 = view.findViewById(R.id.filter_name);

                // Passing the ViewPager as root lets the callback find views on either attached
                // page by id.
                employeeDashboard(viewPager);

                // instantiateItem already runs on the main thread, so runOnUiThread executes this
                // at once rather than queuing it.
                runOnUiThread( new Runnable() {
                    public void run() {
                        getProfileImage(view);
                    }

                });

                header_name.setText(sessionManager.getName());
                // Shows the shared filter name right away; the dashboard callback writes it again
                // once data arrives.
                filter_name1.setText(SharingData.filterName);
            }
            else if(position==1)
            {
                // Page 1 only refreshes its labels; its contents are filled by the dashboard
                // callback started from page 0.
                filter_name2 = view.findViewById(R.id.filter_name);

                 header_name.setText(sessionManager.getName());
                 filter_name2.setText(SharingData.filterName);
            }

            // Each page starts its own header-image request, so two such requests are made when
            // both pages are created.
            runOnUiThread( new Runnable() {
                public void run() {
                    getHeaderImage(view);
                }
            });

            // The page is attached here and returned as its own key, which isViewFromObject
            // compares by identity.
            container.addView(view);

            return view;
        }
        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by their root view, so identity comparison is enough.
            return view == obj;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes only the view; fields that point into it keep referring to the detached
            // page.
            container.removeView(view);
        }
    }


    /**
     * Sets value text size 2, dark gray, and MPAndroidChart's PercentFormatter, which appends a
     * percent sign to each value, on whatever chart data is passed in.
     */
    protected void styleData(ChartData data) {
        data.setValueTextSize(2f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueFormatter(new PercentFormatter());
    }

    /**
     * Builds the three-bar summary chart from the score fields, so it must run after the dashboard
     * response has stored them.
     */
    public void barChart1() {
        // Looked up on the activity rather than a page view, so the page holding this chart must
        // be attached.
        barChart = findViewById(R.id.bar_chart);
        XAxis xAxis1 = barChart.getXAxis();
        xAxis1.setGranularity(1f);
        barChart.setDrawBarShadow(false);
        YAxis yAxisRight1 = barChart.getAxisRight();
        yAxisRight1.setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        // All touch, drag and zoom are turned off, so the chart shows scoreSum fixed view of the data.
        barChart.setPinchZoom(false);
        // Chooses the no-data text by language preference: exactly "en" gets English, any other
        // value gets Arabic text in the font at the FontPath asset.
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en"))
        {
            barChart.setNoDataText("No record found");
            barChart.setNoDataTextColor(Color.BLACK);
        }
        else
        {
            barChart.setNoDataText("لا يوجد سجلات");
            barChart.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            barChart.setNoDataTextColor(Color.BLACK);
        }

        // Each score is its own one-entry dataset at x 0, 1 and 2 so every bar can take its own
        // color; alpha 200 of 255 makes them slightly translucent.
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0f, employeeCustomerFeedback));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);
        set1.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1f, employeePerformance));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);
        set2.setColor(Color.rgb(169, 202, 233),200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2f, employeeAttendance));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);
        set3.setColor(Color.rgb(217, 239, 196), 200);

        // The data-level formatter prints each bar value through String.valueOf(float), so a score
        // of 75 is labelled "75.0".
        BarData data = new BarData(set1, set2, set3);
         data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        // Bars are one x unit apart, so scoreSum width of 0.9 leaves scoreSum 0.1 gap between neighbours.
        data.setBarWidth(0.9f);
        barChart.setData(data);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        // Zero extra offsets and a hidden x axis let the bars fill the chart area.
        barChart.setExtraOffsets(0f, 0f, 0f, 0f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false);
        // Bars grow upward over 1400 ms with an ease-in-out curve.
        barChart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChart.getXAxis().setDrawGridLines(false);

        // Left-axis labels are truncated to whole numbers, e.g. 62.5 shows as 62.
        barChart.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        // Example: feedback 0, attendance 0 and performance 0 sum to 0 and clear the data; any
        // nonzero total, such as 0 + 40 + 0, keeps the bars.
        int scoreSum = employeeCustomerFeedback + employeeAttendance + employeePerformance;
        System.out.println("Sum abc:"+ scoreSum);
        // no data at all shows the "no record" text instead of empty bars
        if( scoreSum== 0)
        {
            barChart.setData(null);
        }
        else{
            barChart.setData(data);
        }

    }

    /**
     * Builds the six-month overall performance chart from the month value and name fields, so the
     * dashboard callback must have filled all twelve first.
     */
    public void barChart2() {
        barChart2 = findViewById(R.id.bar_chart2);
        XAxis xAxis = barChart2.getXAxis();
        xAxis.setGranularity(1f);
        barChart2.setDrawBarShadow(false);
        YAxis yAxisRight = barChart2.getAxisRight();
        yAxisRight.setEnabled(false);

        ArrayList<BarEntry> entries = new ArrayList<>();
        // Each value must be a numeric string; Float.parseFloat throws NumberFormatException for
        // text such as "" and NullPointerException for null, neither of which is a JSONException.
        entries.add(new BarEntry(0f, Float.parseFloat(overallPerformanceMonthWiseValue1)));
        entries.add(new BarEntry(1f, Float.parseFloat(overallPerformanceMonthWiseValue2)));
        entries.add(new BarEntry(2f, Float.parseFloat(overallPerformanceMonthWiseValue3)));
        entries.add(new BarEntry(3f, Float.parseFloat(overallPerformanceMonthWiseValue4)));
        entries.add(new BarEntry(4f, Float.parseFloat(overallPerformanceMonthWiseValue5)));
        entries.add(new BarEntry(5f, Float.parseFloat(overallPerformanceMonthWiseValue6)));


        // One dataset spans x 0 to 5, so every month shares the same color.
        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setValueTextSize(10);
        set1.setColor(Color.rgb(255, 236, 192),180);

        BarData data = new BarData(set1);
        // Width 0.7 of each one-unit slot leaves 0.3 between neighbouring months.
        data.setBarWidth(0.7f);
        barChart2.setData(data);
        // Set after setData on the same BarData object the chart now holds, so it still applies
        // when the chart draws.
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        Legend legend = barChart2.getLegend();
        legend.setEnabled(false);
        Description description = barChart2.getDescription();
        description.setEnabled(false);

        YAxis yAxisRight1 = barChart2.getAxisRight();
        yAxisRight1.setEnabled(false);
        barChart2.setTouchEnabled(false);
        barChart2.setDragEnabled(false);
        barChart2.setScaleEnabled(false);
        barChart2.setScaleXEnabled(false);
        barChart2.setScaleYEnabled(false);
        barChart2.setPinchZoom(false);
        // The 20-unit bottom offset leaves room for the month labels drawn under the bars.
        barChart2.setExtraOffsets(0f, 0f, 0f, 20f);

        barChart2.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        // Label order matches x positions: labelNames[0] for x 0 through labelNames[5] for x 5.
        String[] labelNames = {overallPerformanceMonthName1, overallPerformanceMonthName2, overallPerformanceMonthName3, overallPerformanceMonthName4, overallPerformanceMonthName5, overallPerformanceMonthName6};

        barChart2.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        XAxis xAxis2 = barChart2.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity 1 the axis asks only for whole positions, which the formatter turns
        // into array indices.
        xAxis2.setValueFormatter(new MyXAxisValueFormatter(labelNames));
    }

    /**
     * Maps an x-axis position to its label by casting to int, e.g. 2.0 gives labels[2].
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter
    {
        private String[] labels;

        public MyXAxisValueFormatter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates, and a position outside 0 to labels.length - 1 throws
            // ArrayIndexOutOfBoundsException.
            return labels[(int) value];
        }
    }

    /**
     * Serves both as axis formatter and as value formatter, giving different text for each role.
     */
    public class MyXAxisValueLocalFormatter implements IAxisValueFormatter, IValueFormatter
    {

        private Locale locale;

        public MyXAxisValueLocalFormatter(Locale locale) {
            this.locale = locale;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Axis labels drop the fraction: 87.9 becomes "87".
            return String.valueOf((int)value);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Bar labels keep Java's float text, so 87 becomes "87.0" and 87.5 stays "87.5".
            return String.valueOf(value);

        }

    }

    //employee leader board
    public void onBtnEmployeeLeaderBoardClick(View view) {
        // These four handlers each open their list screen with no extras, and have the public void
        // (View) signature that an XML onClick attribute requires.
        Intent intent = new Intent(getApplicationContext(), EmployeeLeaderBoardList.class);
        startActivity(intent);
    }

    //Attendance List Page
    public void onBtnAttendanceListClick(View view) {

        Intent intent= new Intent(getApplicationContext(),EmpAttendanceList.class);
        startActivity(intent);
    }

    //Customer FeedBack Page
    public void onBtnCustomerFeedbackListClick(View view) {

        Intent intent= new Intent(getApplicationContext(),EmpCustomerFeedbackList.class);
        startActivity(intent);
    }

    //Performance List Page
    public void onBtnPerformanceListClick(View view) {

        Intent intent= new Intent(getApplicationContext(),EmpPerformanceList.class);
        startActivity(intent);
    }

    /**
     * Fetches a picture for page 0's large profile view and header, using the "employee"-keyed
     * user id and department from the session.
     */
    public void getProfileImage(final View view)
    {
        if (getMethod.isOnline()) {
            JSONObject jsonObject = null;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId("employee"));
                jsonObject.put("deptId", sessionManager.getDeptId("employee"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            // The callback runs when the request finishes; both image views are looked up inside
            // it, under the page view passed in.
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.Get_Profile_Image, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                public void processFinish(String response) {
                    if (response == null) {
                        Log.e("Response2", "Response:null");
                    } else {
                        try {
                            JSONObject responseJsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            // The code decides the outcome: "S" shows the returned image, while
                            // "NL" and any other code set the placeholder avatar and user icon as
                            // backgrounds.
                            String code = responseJsonObject.getString("code").trim();
                            header_user_img = view.findViewById(R.id.header_user_img);
                            profileImageView = view.findViewById(R.id.emp_profile_img);
                            if (code.equals("S")) {
                                // The data field holds a JSON object encoded as a string, so it is
                                // parsed a second time.
                                JSONObject object = new JSONObject(responseJsonObject.getString("data"));
                                String image = object.getString("image");
                                // Only the logged-in employee's own picture is stored in the
                                // session; a head viewing an employee keeps theirs. The display
                                // below is decoded straight from the response.
                                if (sessionManager.getDesignation().equals("employee")) {
                                    sessionManager.createProfileImageSession(image);
                                }

                                if (image != "") {

                                    // Decodes the Base64 text to raw bytes; a string that yields
                                    // zero bytes gets the avatar placeholder instead of a bitmap.
                                    byte[] decodedBytes = Base64.decode(image, Base64.DEFAULT);
                                    if(decodedBytes.length == 0) {
                                        profileImageView.setBackgroundResource(R.drawable.icon_aviatar);
                                    } else
                                    {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                        // setBitmapRatio adjusts the decoded bitmap before
                                        // display; the header fetch and the uploads pass their
                                        // bitmaps through the same call.
                                        Bitmap finalbitmapimage = getMethod.setBitmapRatio(bitmap);
                                        profileImageView.setImageBitmap(finalbitmapimage);

                                    }

                                }
                                else
                                {
                                    // Without an image the large profile view gets the avatar
                                    // drawable and the header the generic user icon, both as
                                    // backgrounds.
                                    profileImageView.setBackgroundResource(R.drawable.icon_aviatar);
                                    header_user_img.setBackgroundResource(R.drawable.user);
                                }

                            } else if (responseJsonObject.getString("code").equals("NL")) {
                                profileImageView.setBackgroundResource(R.drawable.icon_aviatar);
                                header_user_img.setBackgroundResource(R.drawable.user);

                            } else {
                                profileImageView.setBackgroundResource(R.drawable.icon_aviatar);
                                header_user_img.setBackgroundResource(R.drawable.user);
                            }
                        } catch (JSONException e) {
                            // A malformed body leaves whatever images were shown before; the raw
                            // response is still logged below.
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + response);
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            // Offline, no request is sent and the shared internet-alert dialog is shown instead.
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Fetches a picture for the header of the given page, keyed by the session's default user id
     * and department rather than the "employee"-keyed ones.
     */
    public void getHeaderImage(final View view)
    {
        if (getMethod.isOnline()) {
            JSONObject jsonObject = null;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId());
                jsonObject.put("deptId", sessionManager.getDeptId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.Get_Profile_Image, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                public void processFinish(String response) {
                    if (response == null) {
                        Log.e("Response2", "Response:null");
                    } else {
                        try {
                            JSONObject responseJsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String code = responseJsonObject.getString("code").trim();
                            header_user_img = view.findViewById(R.id.header_user_img);
                            if (code.equals("S")) {
                                JSONObject object = new JSONObject(responseJsonObject.getString("data"));
                                // Unlike getProfileImage, this stores the image in the session for
                                // every designation and then reads it back from the session for
                                // display.
                                sessionManager.createProfileImageSession(object.getString("image"));

                                if (sessionManager.getProfile_image()!= "") {

                                    byte[] decodedBytes = Base64.decode(sessionManager.getProfile_image(), Base64.DEFAULT);
                                    // Zero decoded bytes, an empty image or a non-"S" code all
                                    // leave the generic user icon as the header background.
                                    if(decodedBytes.length == 0) {
                                        header_user_img.setBackgroundResource(R.drawable.user);
                                    } else
                                    {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                                        Bitmap finalbitmapimage = getMethod.setBitmapRatio(bitmap);
                                        header_user_img.setImageBitmap(finalbitmapimage);

                                    }

                                }
                                else
                                {
                                    header_user_img.setBackgroundResource(R.drawable.user);
                                }

                            } else if (responseJsonObject.getString("code").equals("NL")) {
                                header_user_img.setBackgroundResource(R.drawable.user);

                            } else {
                                header_user_img.setBackgroundResource(R.drawable.user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + response);
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Last picked picture, kept so the upload callback can show it without decoding the Base64
     * string again.
     */
    Bitmap bitmap;
    /**
     * Whitespace-free Base64 JPEG of that picture; set by onActivityResult and read by uploadImage
     * and its callback.
     */
    String base64EncodedImage = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns at once, leaving the current picture and both
        // fields unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // GALLERY and CAMERA are request codes inherited from BaseActivity; any other request code
        // does nothing here.
        if (requestCode == GALLERY) {
            if (data != null) {
                try {
                    Uri contentURI = data.getData();

                    // The chosen content is read through the content resolver and the stream is
                    // closed before resizing.
                    InputStream input = getContentResolver().openInputStream(contentURI);
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();

                    // Resized first so the uploaded bytes and the later displayed bitmap both come
                    // from setBitmapRatio's output.
                    bitmap = getMethod.setBitmapRatio(bitmap);

                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Compressed to JPEG at quality 50, matching the "jpeg" image type that
                    // uploadImage sends.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
                    // Base64.DEFAULT inserts line breaks. All whitespace is
                    // stripped so the JSON string is one continuous value.
                    base64EncodedImage = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT).replaceAll("\\s", "");
                    Log.e("Base64Gallery", base64EncodedImage);
                    System.out.println("Base64Gallery:::" + base64EncodedImage);
                    // uploadImage reads bitmap and base64EncodedImage, so both are assigned before
                    // this call.
                    uploadImage();
                    Log.e("bitmap", String.valueOf(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException from opening or closing the stream reaches this toast.
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == CAMERA) {
            // The camera returns its picture as a Bitmap in the "data" extra rather than as a
            // content URI.
            bitmap = (Bitmap) data.getExtras().get("data");
            bitmap = getMethod.setBitmapRatio(bitmap);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
            // Same resize, compression and whitespace stripping as the gallery branch, without the
            // logging.
            base64EncodedImage = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT).replaceAll("\\s", "");
            uploadImage();
        }
    }

    /**
     * Sends the encoded picture as the user's image and, on code "S", shows the kept bitmap in the
     * profile view and both headers.
     */
    public void uploadImage() {

        if (getMethod.isOnline()) {
            JSONObject jsonObject = null;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId());
                // The image name is the user id, so every upload for one user carries the same
                // name.
                jsonObject.put("imagename", sessionManager.getUserId());
                jsonObject.put("imagetype", "jpeg");
                jsonObject.put("imagestring", base64EncodedImage);
                jsonObject.put("deptId", sessionManager.getDeptId());
                Log.e("input", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context,

                    false, Constants.UPLOAD_IMAGE, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {

                    if (response == null) {

                        // A null response means the server could not be reached; a toast is shown
                        // and no view or session value changes.
                        getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);

                    } else {

                        Log.e("Response2", "ResponseuploadImage:" + response);
                        try {

                            JSONObject mainjson = (JSONObject) new JSONTokener(response).nextValue();
                            if (mainjson.getString("code").equals("S")) {
                                System.out.println("start session");
                                JSONObject json = new JSONObject(mainjson.getString("data"));
                                // The session copy becomes the uploaded string, and the views get
                                // the bitmap already in memory instead of decoding it again.
                                sessionManager.createProfileImageSession(base64EncodedImage);
                                // profileImageView, header_user_img and header_user_img1 are only
                                // assigned by page 0's setup and the image-fetch callbacks, so
                                // those must have run before an upload succeeds.
                                profileImageView.setImageBitmap(bitmap);
                                header_user_img.setImageBitmap(bitmap);
                                header_user_img1.setImageBitmap(bitmap);
                                System.out.println("end session");
                            } else if (mainjson.getString("code").equals("NL")) {

                                // An "NL" code and any other code get the same server-error toast
                                // as a null response.
                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);


                            } else {

                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    // loads the dashboard data and fills both pages
    public void employeeDashboard(final View view)
    {
        // Without a connection no request is made and the internet alert is shown; with one, the
        // body carries the "employee"-keyed id, the shared filter duration and the session
        // department.
        if (getMethod.isOnline()) {
            JSONObject jsonObject = null;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId("employee"));
                // The "duration" in the reply is stored in durationDashboard and compared with
                // this shared value in onResume.
                jsonObject.put("duration", SharingData.empDuration);
                jsonObject.put("deptId", sessionManager.getDeptId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            // Unlike the image requests, failures here show an error alert dialog rather than only
            // logging.
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context,
                    true, Constants.EMP_DASHBOARD, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                public void processFinish(String response) {
                    if (response == null) {
                        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                        Log.e("Response2", "Response:null");
                    } else {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            jsonObject.getString("code").trim();
                            // Any parseable response, whatever its code, sets the flag and marks
                            // the filter as selected, which arms the reload check in onResume.
                            filterFlag = 1;

                            if(filterFlag == 1)
                            {
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }

                            if (jsonObject.getString("code").equals("S")) {

                                // Writes both page labels, so both pages must already be
                                // instantiated; the offscreen limit set in onCreate provides that.
                                filter_name1.setText(SharingData.filterName);
                                filter_name2.setText(SharingData.filterName);

                                JSONObject object = new JSONObject(jsonObject.getString("data"));

                                // getInt throws JSONException for a missing or non-numeric field,
                                // which skips the rest of this branch, charts included.
                                employeePerformance = object.getInt("employeePerformanceLong");
                                employeeCustomerFeedback = object.getInt("customerFeedbackSummaryScoreLong");
                                employeeAttendance = object.getInt("attendanceSummaryScoreLong");
                                rank = object.getString("rank");
                                durationDashboard = object.getString("duration");
                                int overAllPerformance = object.getInt("overAllPerformance");
                                String overallPerfromanceMonthName = object.getString("currentMontName");

                                // These three fields are JSON objects encoded as strings, so each
                                // is parsed again.
                                JSONObject employeeDashboardDetail = new JSONObject(object.getString("gamificationEmployeeDO"));
                                JSONObject overallPerformanceMonthwiseObject = new JSONObject(object.getString("overallPerfromanceMonthWise1"));
                                JSONObject overallPerfromanceMonthNameObject = new JSONObject(object.getString("overallPerfromanceMonthName"));

                                // Keys "1" to "6" fill the month slots in order; slot 1 becomes
                                // the leftmost bar of the second chart.
                                overallPerformanceMonthWiseValue1 = overallPerformanceMonthwiseObject.getString("1");
                                overallPerformanceMonthWiseValue2 = overallPerformanceMonthwiseObject.getString("2");
                                overallPerformanceMonthWiseValue3 = overallPerformanceMonthwiseObject.getString("3");
                                overallPerformanceMonthWiseValue4 = overallPerformanceMonthwiseObject.getString("4");
                                overallPerformanceMonthWiseValue5 = overallPerformanceMonthwiseObject.getString("5");
                                overallPerformanceMonthWiseValue6 = overallPerformanceMonthwiseObject.getString("6");

                                overallPerformanceMonthName1 = overallPerfromanceMonthNameObject.getString("1");
                                overallPerformanceMonthName2 = overallPerfromanceMonthNameObject.getString("2");
                                overallPerformanceMonthName3 = overallPerfromanceMonthNameObject.getString("3");
                                overallPerformanceMonthName4 = overallPerfromanceMonthNameObject.getString("4");
                                overallPerformanceMonthName5 = overallPerfromanceMonthNameObject.getString("5");
                                overallPerformanceMonthName6 = overallPerfromanceMonthNameObject.getString("6");

                                empName = employeeDashboardDetail.getString("userName");
                                desigName = employeeDashboardDetail.getString("desigName");
                                deptName = employeeDashboardDetail.getString("deptName");

                                System.out.println("Response"+object.getString("employeePerformanceLong")+object.getString("customerFeedbackSummaryScoreLong")+object.getString("attendanceSummaryScoreLong")+":"+desigName);

                                // Looked up under the ViewPager, so these ids resolve on whichever
                                // attached page holds them.
                                name_emp = view.findViewById(R.id.empNam);
                                designation_emp = view.findViewById(R.id.empDesignation);
                                department_emp = view.findViewById(R.id.empDepatrment);
                                rank_emp = view.findViewById(R.id.empRank);

                                RatingBar ratingBar_emp = view.findViewById(R.id.ratingBar_emp);
                                RatingBar ratingBar_attendance = view.findViewById(R.id.ratingBar_attendance);
                                RatingBar ratingBar_customer = view.findViewById(R.id.ratingBar_customer);
                                RatingBar ratingBar_emp_performance = view.findViewById(R.id.ratingBar_emp_performance);

                                TextView emp_percentage = view.findViewById(R.id.emp_percentage);
                                TextView percentage_attendance = view.findViewById(R.id.percentage_attendance);
                                TextView percentage_customer = view.findViewById(R.id.percentage_customer);
                                TextView percentage_emp_performance = view.findViewById(R.id.percentage_emp_performance);

                                TextView ban = view.findViewById(R.id.ban);
                                TextView cup = view.findViewById(R.id.cup);


                                System.out.println("desigName:"+desigName);
                                // The four text views are written only when the session name,
                                // desigName, deptName and rank are all non-null; empName is shown
                                // without being checked.
                                if(sessionManager.getName() != null && desigName != null && deptName != null && rank != null) {
                                    name_emp.setText(empName);
                                    designation_emp.setText(desigName);
                                    department_emp.setText(deptName);
                                    rank_emp.setText(rank);
                                }

                                // Each rating bar gets getMethod.calculateRating of its matching
                                // score, with overall performance for the first bar.
                                ratingBar_emp.setRating((float) getMethod.calculateRating(overAllPerformance));
                                ratingBar_attendance.setRating((float) getMethod.calculateRating(employeeAttendance));
                                ratingBar_customer.setRating((float) getMethod.calculateRating(employeeCustomerFeedback));
                                ratingBar_emp_performance.setRating((float) getMethod.calculateRating(employeePerformance));


                                // Percentages are the raw integers with a percent sign, e.g. 85
                                // shows as "85%".
                                emp_percentage.setText(overAllPerformance + "%");
                                percentage_attendance.setText(employeeAttendance + "%");
                                percentage_customer.setText(employeeCustomerFeedback + "%");
                                percentage_emp_performance.setText(employeePerformance + "%");

                                // Colors by rank position: ranks 1 and 2 share the first color,
                                // rank 3 takes the third entry and rank 4 the fourth.
                                int [] cupColors = {R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};

                                // Only rank "1" shows the ban view; every other rank hides it with
                                // INVISIBLE, which keeps its space in the layout.
                                if(rank.equals("1"))
                                {
                                    ban.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    ban.setVisibility(View.INVISIBLE);
                                }
                                // ranks beyond the color table use its last color
                                int cupColorIndex = Math.min(Integer.parseInt(rank), cupColors.length) - 1;

                                // cupColors holds resource ids, so getColor turns the chosen id
                                // into the color value the text uses.
                                cup.setTextColor(getResources().getColor(cupColors[cupColorIndex]));

                                // Charts are built last, after every field they read has been
                                // assigned from this response.
                                barChart1();
                                barChart2();

                            } else if (jsonObject.getString("code").equals("NL")) {
                                // An "NL" code gets the same error dialog as an unreachable
                                // server.
                                getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

                            } else {
                                getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                            }
                        } catch (JSONException e) {
                            // A JSON failure part-way stops the update there; fields and views set
                            // before it keep their new values.
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + response);
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume runs before any response, while filterSelection is still
        // "FilterUnSelected", so the initial load comes only from page 0's creation.
        if(filterSelection.equals("FilterSelected"))
        {
            // Example: the last response reported "1" and SharingData.empDuration has since become
            // "3", so returning here reloads; equal values skip the request.
            if(!durationDashboard.equals(SharingData.empDuration)) {
                employeeDashboard(viewPager);

            }
            else
            {
                System.out.println("Filter values equal");
            }
        }

    }

    @Override
    public void errorCallback(final AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");

        // Reloads the dashboard into the same ViewPager and then dismisses the dialog passed in.
        employeeDashboard(viewPager);

        alertDialog.dismiss();
    }
}

/*
 * Shows a sector dashboard as two swipeable pages, with a row of dots that tracks the selected
 * page. When the adapter inflates page 0, it posts a dashboard request. The reply is parsed into
 * string and id fields, fills the page views and draws five bar charts from those fields. Every
 * inflated page also requests the header image, and a tap on page 0's header image can lead
 * through onActivityResult to uploadImage. The tap handlers read the ids stored from the reply,
 * and onResume and errorCallback request the dashboard again, searching the whole ViewPager.
 */
package com.torbemex.paigamification.Activities.Sector;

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
import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DashboardSector extends BaseActivity {

    /**
     * Each chart field is looked up again with findViewById every time its draw method runs. It
     * therefore points at whichever matching view the activity finds at that moment, not at one
     * cached in onCreate.
     */
    BarChart barChartDepartmentPerformance;
    BarChart barChartTopPerformingSection1;
    BarChart barChartTopPerformingSection2;
    BarChart barChartTopPerformingSection3;
    BarChart barChartTopPerformingSection4;
    /**
     * Scaled image from the latest gallery or camera result. onActivityResult writes it, and the
     * upload reply reads it to fill the header views, so a newer pick made before that reply
     * arrives changes which image is shown.
     */
    Bitmap bitmap;

    /**
     * Layout ids of the pages in swipe order. Its length sets both the adapter's page count and
     * the number of dots, so adding an id adds a page and a dot together. It must be assigned
     * before addBottomDots first runs.
     */
    private int[] layouts;
    LinearLayout linearLayoutTitle, linearLayoutBackBtn;
    TextView filterTitle;
    String userId;
    public String rank;
    LinearLayout linearlayout_content = null;
    /**
     * Inputs for the sector chart, kept as text and parsed with Float.parseFloat when the chart is
     * drawn. They start as "0" and become "0.0" when the reply has no graph object. Only the "0.0"
     * form matches the empty-chart check in barChartDepartmentPerformance.
     */
    String departmentPerformance = "0", departmentCustomerFeedback = "0", departmentAttendance = "0";
    TextView header_name;
    /**
     * Becomes "FilterSelected" after the first reply that parses as a JSON object, and nothing
     * here sets it back. onResume refetches only in that state, so resuming before any reply has
     * arrived reloads nothing.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * Duration echoed by the last successful reply. onResume compares it with
     * SharingData.empDuration to decide whether the shown data is out of step with the current
     * filter.
     */
    String durationDashboard = "0";
    /**
     * Set to 1 just before it is tested in the reply handler, so that test passes for every reply
     * that parses.
     */
    int filterFlag = 0;
    /**
     * Employee id for each star-performer slot, in reply order. A null id marks an empty slot, and
     * the matching onTopEmp handler then skips navigation.
     */
    String starPerformerId1 = null;
    String starPerformerId2 = null;
    String starPerformerId3 = null;
    /**
     * Department of each star performer. It is written to the session together with the employee
     * id when that slot is tapped.
     */
    String starPerformerDeptId1 = null;
    String starPerformerDeptId2 = null;
    String starPerformerDeptId3 = null;

    /**
     * Overall performance of each top department slot. It is read with getInt and turned into that
     * slot's RatingBar value by getMethod.calculateRating.
     */
    int topSectionOverallPerformance1, topSectionOverallPerformance2, topSectionOverallPerformance3, topSectionOverallPerformance4;
    /**
     * Department names shown both in the department list and as captions of the section charts.
     */
    String sectorDepartmentName1,sectorDepartmentName2,sectorDepartmentName3,sectorDepartmentName4;
    /**
     * Department id for each top-department slot. It is null until a reply fills the slot, and the
     * onTopSect and onTopPerfSect handlers ignore taps on slots whose id is null.
     */
    String sectorDepartmentId1 = null, sectorDepartmentId2 = null,sectorDepartmentId3 = null,sectorDepartmentId4 = null;


    /**
     * Base64 text of the last compressed image, with all whitespace removed. It is set before
     * uploadImage runs, sent in that request and, on success, saved as the session's profile
     * image.
     */
    String base64EncodedImage = null;
    /**
     * Header image view of the page whose header-image reply was parsed most recently. Each reply
     * replaces it, and it stays null until the first one is parsed.
     */
    RoundedImageView header_user_img;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private ViewPager viewPager;
    /**
     * Only page selection has an effect: onPageSelected repaints the dots, and both scroll
     * callbacks are empty.
     */
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        public void onPageSelected(int position) {
            // Rebuilds the whole dot row for the newly selected index, so the active colour
            // follows the swipe.
            addBottomDots(position);
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Filter label views of page 0 and page 1. They are assigned when the adapter inflates each
     * page and rewritten with SharingData.filterName by every successful dashboard reply.
     */
    TextView filter_name1 = null;
    TextView filter_name2 = null;
    RoundedImageView header_user_img1 = null;
    RoundedImageView header_user_img2 = null;

    /**
     * Star performer names and ranks as text from the reply. The rank text is also parsed as an
     * integer to choose the trophy colour, so it must hold a whole number.
     */
    String starPerformerName1,starPerformerRank1, starPerformerName2,starPerformerRank2, starPerformerName3,starPerformerRank3;
    /**
     * Copies of the department names, read together with sectorDepartmentName1 to 4.
     */
    String sectionDepertmentName1,sectionDepertmentName2,sectionDepertmentName3,sectionDepertmentName4;
    /**
     * Chart inputs for each section slot. They stay null until a successful reply resets them to
     * "0.0", so the four section chart methods must only run after that reset.
     */
    String topSectionPerformance1,topSectionAttendance1,topSectionCustomerFeedback1;
    String topSectionPerformance2,topSectionAttendance2,topSectionCustomerFeedback2;
    String topSectionPerformance3,topSectionAttendance3,topSectionCustomerFeedback3;
    String topSectionPerformance4,topSectionAttendance4,topSectionCustomerFeedback4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and getMethod are set before anything else because the requests, dialogs and
        // image helpers used later all read them.
        super.onCreate(savedInstanceState);
        context = this;
        getMethod = (CommonMethods)context.getApplicationContext();

        setContentView(R.layout.dashboard_swapi);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        // These lookups follow setContentView because findViewById returns null before the layout
        // is inflated.
        linearlayout_content = findViewById(R.id.r);

        // layouts of all dashboard pages
        layouts = new int[]{
                R.layout.activity_sector_dashboard_1,
                R.layout.acticity_sector_dashboard_2};

        // adding bottom dots
        addBottomDots(0);

        // The adapter is attached after the dots for page 0 are drawn. Once it is attached, the
        // ViewPager creates pages through instantiateItem, and creating page 0 starts the
        // dashboard request.
        myViewPagerAdapter = new MyViewPagerAdapter();
        // With only two pages, a limit of 2 keeps both inflated at once, so the reply handler can
        // reach views on the second page through the ViewPager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        myViewPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Applies one value style to any chart data: small value text, values drawn in dark grey and a
     * percent formatter for labels. It replaces whatever value formatter the data had before.
     */
    protected void styleData(ChartData data) {
        data.setValueTextSize(2f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueFormatter(new PercentFormatter());
    }

    /**
     * Creates a new bullet for every page on each call instead of recolouring the old ones.
     * removeAllViews clears the previous row first, so the number of dots stays equal to
     * layouts.length.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        // Both colour arrays are indexed by page number, so each needs at least one entry per
        // page. Example: on page 1, every dot first takes colorsInactive[1], then dot 1 takes
        // colorsActive[1].
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // The length check guards the index below: with no pages there would be no dot to
        // highlight.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the current page index shifted by i. Example: on page 0 with i = 1 the result is 1.
     * The result is not limited to the page count here.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Draws the sector chart from departmentCustomerFeedback, departmentPerformance and
     * departmentAttendance at x positions 0, 1 and 2. Each value gets its own single-entry data
     * set so that each bar can have its own colour. If a value is not numeric text,
     * Float.parseFloat throws before any data is set.
     */
    public void barChartDepartmentPerformance() {
        barChartDepartmentPerformance = findViewById(R.id.bar_chart_sector_dept_perf);
        // Granularity 1 keeps the x step on whole positions, matching the three bar slots,
        // although the x axis is disabled further down.
        barChartDepartmentPerformance.getXAxis().setGranularity(1f);
        barChartDepartmentPerformance.setDrawBarShadow(false);
        barChartDepartmentPerformance.getAxisRight().setEnabled(false);
        // All touch, drag and zoom input is turned off, so the chart can only be viewed.
        barChartDepartmentPerformance.setTouchEnabled(false);
        barChartDepartmentPerformance.setDragEnabled(false);
        barChartDepartmentPerformance.setScaleEnabled(false);
        barChartDepartmentPerformance.setScaleXEnabled(false);
        barChartDepartmentPerformance.setScaleYEnabled(false);
        barChartDepartmentPerformance.setPinchZoom(false);

        // The chart draws the text and font chosen here instead of bars when its data is null,
        // which the check at the end of this method can cause. Any language code other than "en"
        // takes the second branch, which uses a typeface loaded from assets.
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartDepartmentPerformance.setNoDataText("No record found");
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChartDepartmentPerformance.setNoDataText("لا يوجد سجلات");
            barChartDepartmentPerformance.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(),context.getResources().getString(R.string.FontPath)));
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(departmentCustomerFeedback)));


        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        // An alpha of 200 out of 255 leaves each bar about 78 percent opaque. The three sets use
        // fixed, distinct colours in feedback, performance, attendance order.
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(departmentPerformance)));


        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(departmentAttendance)));


        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        // The three sets are combined in feedback, performance, attendance order, matching x
        // positions 0, 1 and 2.
        BarData data = new BarData(feedbackSet,performanceSet,attendanceSet);
        // Labels on the bars print the raw float: 72.5 shows as "72.5". The left axis, set further
        // down, drops the fraction instead.
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        // The bars are one unit apart, so a width of 0.9 leaves a gap of 0.1 between neighbours.
        data.setBarWidth(0.9f);
        barChartDepartmentPerformance.setData(data);

        Legend legend = barChartDepartmentPerformance.getLegend();
        legend.setEnabled(false);

        Description description = barChartDepartmentPerformance.getDescription();
        description.setEnabled(false);
        // Zero extra offsets let the bars fill the whole chart area.
        barChartDepartmentPerformance.setExtraOffsets(0, 0, 0,0);
        XAxis xAxis = barChartDepartmentPerformance.getXAxis();
        xAxis.setEnabled(false);
        // The bars grow upward over 1400 ms on an ease-in-out curve.
        barChartDepartmentPerformance.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        barChartDepartmentPerformance.getXAxis().setDrawGridLines(false);

        // The left axis labels its values as whole numbers: 72.6 shows as "72".
        barChartDepartmentPerformance.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        String joinedValues = departmentPerformance + departmentAttendance + departmentCustomerFeedback;
        System.out.println("Sum abc:" + joinedValues);
        if(joinedValues.equals("0.00.00.0"))
            barChartDepartmentPerformance.setData(null);
        else
            barChartDepartmentPerformance.setData(data);

    }

    /**
     * Maps an axis position to a label by array index: position 1.0 returns values[1]. Positions
     * are truncated to int, so the array must cover every position the axis can ask for.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private String[] mValues;

        public MyXAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return mValues[(int) value];
        }
    }


    /**
     * Serves as both the axis formatter and the bar-value formatter for every chart here, with a
     * different output shape for each role.
     */
    public class MyXAxisValueLocalFormatter implements IAxisValueFormatter, IValueFormatter {

        private Locale locale;

        public MyXAxisValueLocalFormatter(Locale locale) {
            this.locale = locale;

        }

        /**
         * Axis role: the int cast truncates toward zero, so 72.9 becomes "72" and -0.5 becomes
         * "0".
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return String.valueOf((int)value);
        }

        /**
         * Value role: prints the float the way Java renders it, so 80 shows as "80.0" and 72.5 as
         * "72.5".
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return String.valueOf(value);
        }
    }

    /**
     * Same drawing steps as barChartDepartmentPerformance, applied to the first top-department
     * slot with topSectionCustomerFeedback1, topSectionPerformance1 and topSectionAttendance1.
     * These fields must be non-null, which the dashboard reply guarantees by resetting them to
     * "0.0" before it calls this method.
     */
    public void barChartTopPerformingSection1() {
        barChartTopPerformingSection1 = findViewById(R.id.bar_chart_top_performing_section1);
        barChartTopPerformingSection1.getXAxis().setGranularity(1f);
        barChartTopPerformingSection1.setDrawBarShadow(false);
        barChartTopPerformingSection1.getAxisRight().setEnabled(false);
        barChartTopPerformingSection1.setTouchEnabled(false);
        barChartTopPerformingSection1.setDragEnabled(false);
        barChartTopPerformingSection1.setScaleEnabled(false);
        barChartTopPerformingSection1.setScaleXEnabled(false);
        barChartTopPerformingSection1.setScaleYEnabled(false);
        barChartTopPerformingSection1.setPinchZoom(false);

        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection1.setNoDataText("No record found");
            barChartTopPerformingSection1.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChartTopPerformingSection1.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection1.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(),context.getResources().getString(R.string.FontPath)));
            barChartTopPerformingSection1.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectionCustomerFeedback1)));


        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectionPerformance1)));


        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectionAttendance1)));


        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(feedbackSet,performanceSet,attendanceSet);
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection1.setData(data);

        Legend legend = barChartTopPerformingSection1.getLegend();
        legend.setEnabled(false);

        Description description = barChartTopPerformingSection1.getDescription();
        description.setEnabled(false);
        barChartTopPerformingSection1.setExtraOffsets(0, 0, 0,0);
        XAxis xAxis = barChartTopPerformingSection1.getXAxis();
        xAxis.setEnabled(false);
        barChartTopPerformingSection1.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        barChartTopPerformingSection1.getXAxis().setDrawGridLines(false);
        barChartTopPerformingSection1.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        // For an empty slot all three fields still hold "0.0" from the reset, so the joined text
        // matches and the chart shows the no-data text instead of bars.
        String joinedValues = topSectionCustomerFeedback1 + topSectionPerformance1 + topSectionAttendance1;
        System.out.println("Sum abc:" + joinedValues);
        if(joinedValues.equals("0.00.00.0"))
            barChartTopPerformingSection1.setData(null);
        else
            barChartTopPerformingSection1.setData(data);

    }

    /**
     * Second-slot version of the section chart: it reads the fields ending in 2 and draws into
     * bar_chart_top_performing_section2.
     */
    public void barChartTopPerformingSection2() {
        barChartTopPerformingSection2 = findViewById(R.id.bar_chart_top_performing_section2);
        barChartTopPerformingSection2.getXAxis().setGranularity(1f);
        barChartTopPerformingSection2.setDrawBarShadow(false);
        barChartTopPerformingSection2.getAxisRight().setEnabled(false);
        barChartTopPerformingSection2.setTouchEnabled(false);
        barChartTopPerformingSection2.setDragEnabled(false);
        barChartTopPerformingSection2.setScaleEnabled(false);
        barChartTopPerformingSection2.setScaleXEnabled(false);
        barChartTopPerformingSection2.setScaleYEnabled(false);
        barChartTopPerformingSection2.setPinchZoom(false);

        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection2.setNoDataText("No record found");
            barChartTopPerformingSection2.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChartTopPerformingSection2.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection2.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(),context.getResources().getString(R.string.FontPath)));
            barChartTopPerformingSection2.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectionCustomerFeedback2)));


        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectionPerformance2)));


        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectionAttendance2)));


        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(feedbackSet,performanceSet,attendanceSet);
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection2.setData(data);

        Legend legend = barChartTopPerformingSection2.getLegend();
        legend.setEnabled(false);

        Description description = barChartTopPerformingSection2.getDescription();
        description.setEnabled(false);
        barChartTopPerformingSection2.setExtraOffsets(0, 0, 0,0);
        XAxis xAxis = barChartTopPerformingSection2.getXAxis();
        xAxis.setEnabled(false);
        barChartTopPerformingSection2.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSection2.getXAxis().setDrawGridLines(false);
        barChartTopPerformingSection2.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        String joinedValues = topSectionCustomerFeedback2 + topSectionPerformance2 + topSectionAttendance2;
        System.out.println("Sum abc:" + joinedValues);
        if(joinedValues.equals("0.00.00.0"))
            barChartTopPerformingSection2.setData(null);
        else
            barChartTopPerformingSection2.setData(data);

    }

    /**
     * Third-slot version: it reads the fields ending in 3 and draws into
     * bar_chart_top_performing_section3.
     */
    public void barChartTopPerformingSection3() {
        barChartTopPerformingSection3 = findViewById(R.id.bar_chart_top_performing_section3);
        barChartTopPerformingSection3.getXAxis().setGranularity(1f);
        barChartTopPerformingSection3.setDrawBarShadow(false);
        barChartTopPerformingSection3.getAxisRight().setEnabled(false);
        barChartTopPerformingSection3.setTouchEnabled(false);
        barChartTopPerformingSection3.setDragEnabled(false);
        barChartTopPerformingSection3.setScaleEnabled(false);
        barChartTopPerformingSection3.setScaleXEnabled(false);
        barChartTopPerformingSection3.setScaleYEnabled(false);
        barChartTopPerformingSection3.setPinchZoom(false);

        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection3.setNoDataText("No record found");
            barChartTopPerformingSection3.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChartTopPerformingSection3.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection3.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(),context.getResources().getString(R.string.FontPath)));
            barChartTopPerformingSection3.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectionCustomerFeedback3)));


        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectionPerformance3)));


        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectionAttendance3)));


        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(feedbackSet,performanceSet,attendanceSet);
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection3.setData(data);

        Legend legend = barChartTopPerformingSection3.getLegend();
        legend.setEnabled(false);

        Description description = barChartTopPerformingSection3.getDescription();
        description.setEnabled(false);
        barChartTopPerformingSection3.setExtraOffsets(0, 0, 0,0);
        XAxis xAxis = barChartTopPerformingSection3.getXAxis();
        xAxis.setEnabled(false);
        barChartTopPerformingSection3.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        barChartTopPerformingSection3.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection3.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        String joinedValues = topSectionCustomerFeedback3 + topSectionPerformance3 + topSectionAttendance3;
        System.out.println("Sum abc:" + joinedValues);
        if(joinedValues.equals("0.00.00.0"))
            barChartTopPerformingSection3.setData(null);
        else
            barChartTopPerformingSection3.setData(data);

    }

    /**
     * Fourth-slot version: it reads the fields ending in 4 and draws into
     * bar_chart_top_performing_section4.
     */
    public void barChartTopPerformingSection4() {
        barChartTopPerformingSection4 = findViewById(R.id.bar_chart_top_performing_section4);
        barChartTopPerformingSection4.getXAxis().setGranularity(1f);
        barChartTopPerformingSection4.setDrawBarShadow(false);
        barChartTopPerformingSection4.getAxisRight().setEnabled(false);
        barChartTopPerformingSection4.setTouchEnabled(false);
        barChartTopPerformingSection4.setDragEnabled(false);
        barChartTopPerformingSection4.setScaleEnabled(false);
        barChartTopPerformingSection4.setScaleXEnabled(false);
        barChartTopPerformingSection4.setScaleYEnabled(false);
        barChartTopPerformingSection4.setPinchZoom(false);

        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection4.setNoDataText("No record found");
            barChartTopPerformingSection4.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChartTopPerformingSection4.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection4.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(),context.getResources().getString(R.string.FontPath)));
            barChartTopPerformingSection4.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectionCustomerFeedback4)));


        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectionPerformance4)));


        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectionAttendance4)));


        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(feedbackSet,performanceSet,attendanceSet);
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection4.setData(data);

        Legend legend = barChartTopPerformingSection4.getLegend();
        legend.setEnabled(false);

        Description description = barChartTopPerformingSection4.getDescription();
        description.setEnabled(false);
        barChartTopPerformingSection4.setExtraOffsets(0, 0, 0,0);
        XAxis xAxis = barChartTopPerformingSection4.getXAxis();
        xAxis.setEnabled(false);
        barChartTopPerformingSection4.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        barChartTopPerformingSection4.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection4.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        String joinedValues = topSectionCustomerFeedback4 + topSectionPerformance4 + topSectionAttendance4;
        System.out.println("Sum abc:" + joinedValues);
        if(joinedValues.equals("0.00.00.0"))
            barChartTopPerformingSection4.setData(null);
        else
            barChartTopPerformingSection4.setData(data);

    }

    /**
     * Opens the sector employee list. This handler and the two after it start their screens
     * without putting any extras on the intent.
     */
    public void onBtnEmpListSectorClick(View view)
    {
        Intent intnt = new Intent(getApplicationContext(),SectorEmployeeList.class);
        startActivity(intnt);

    }

    public void onBtnLeaderBoardSectorListClick(View view)
    {
        Intent i = new Intent(getApplicationContext(),SectorLeaderBoardList.class);
        startActivity(i);
    }

    public void onBtnTopPerfSectClick(View view)
    {
        Intent i = new Intent(getApplicationContext(),SectorDirectorTopPerformerDeptList.class);
        startActivity(i);
    }

    /**
     * Stores the first star performer's employee and department ids in the session, then opens the
     * employee dashboard. This slot needs both ids to be set, while slots 2 and 3 test only the
     * employee id.
     */
    public void onTopEmp1Click(View view) {
        if(starPerformerId1 != null && starPerformerDeptId1 != null) {
            sessionManager.createEmpIdSession(starPerformerId1);
            sessionManager.createDeptIdSession(starPerformerDeptId1);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }
        else {
            System.out.println("starPerformerId1 null");
        }
    }

    public void onTopEmp2Click(View view) {

        if(starPerformerId2 != null)  {
            sessionManager.createEmpIdSession(starPerformerId2);
            sessionManager.createDeptIdSession(starPerformerDeptId2);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }
        else
        {
            System.out.println("starPerformerId2 null");
        }

    }

    public void onTopEmp3Click(View view) {
        if(starPerformerId3 != null) {
            sessionManager.createEmpIdSession(starPerformerId3);
            sessionManager.createDeptIdSession(starPerformerDeptId3);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }
        else {
            System.out.println("starPerformerId3 null");
        }
    }

    /**
     * Stores the slot's department id in the session and opens the director dashboard. A null id,
     * left when the reply had fewer departments, makes the tap do nothing.
     */
    public void onTopSect1Click(View view) {

       if(sectorDepartmentId1 != null) {
           sessionManager.createDeptIdSession(sectorDepartmentId1);
           Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
           startActivity(intent);
       }
    }

    public void onTopSect2Click(View view) {
        if(sectorDepartmentId2 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId2);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }
    }

    public void onTopSect3Click(View view) {
        if(sectorDepartmentId3 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId3);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }
    }

    public void onTopSect4Click(View view) {
        if(sectorDepartmentId4 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId4);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }
    }

    /**
     * Same navigation as onTopSect1Click, except that it prints a console line when the slot is
     * empty. The handlers for slots 2 to 4 follow the same pattern.
     */
    public void onTopPerfSectClick1(View view) {
        if(sectorDepartmentId1 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId1);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }
        else {
            System.out.println("sectorDepartmentId1 null");
        }
    }

    public void onTopPerfSectClick2(View view) {
        if(sectorDepartmentId2 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId2);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }

        else {
            System.out.println("sectorDepartmentId2 null");
        }
    }

    public void onTopPerfSectClick3(View view) {
        if(sectorDepartmentId3 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId3);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }

        else {
            System.out.println("sectorDepartmentId3 null");
        }
    }

    public void onTopPerfSectClick4(View view) {
        if(sectorDepartmentId4 != null) {
            sessionManager.createDeptIdSession(sectorDepartmentId4);
            Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
            startActivity(intent);
        }

        else {
            System.out.println("sectorDepartmentId4 null");
        }
    }

    /**
     * Posts the user id and department id to the profile image service and updates the header
     * image inside the given page view from the reply. With no connection, it only shows the
     * internet alert.
     */
    public void getSectorHeaderImage(final View view) {
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObjectInfo = null;
            try {
                jsonObjectInfo = new JSONObject();
                jsonObjectInfo.put("id", sessionManager.getUserId());
                jsonObjectInfo.put("deptId", sessionManager.getDeptId("sectorhead"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObjectInfo));
            // A null output is only logged and leaves every view unchanged.
            RESTWebServiceCalling mWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.Get_Profile_Image, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    if (output != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(output).nextValue();
                            // The code is trimmed before the switch, so spaces around it do not
                            // change which case runs.
                            String code = jsonObject.getString("code").trim();
                            // The view is looked up inside the page view that started this request
                            // and stored in the shared field that the upload reply also uses.
                            header_user_img = view.findViewById(R.id.header_user_img);
                            switch (code) {
                                // "S" carries data.image. That text is saved into the session, and
                                // then getMethod.setImage updates the header view.
                                case "S":
                                    JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                                    String image = jsonObjectData.getString("image");
                                    sessionManager.createProfileImageSession(image);
                                    getMethod.setImage(header_user_img, context);
                                    break;
                                // "NL", and any other code through the default branch, fall back
                                // to the default user drawable as the view's background.
                                case "NL":
                                    header_user_img.setBackgroundResource(R.drawable.user);
                                    break;
                                default:
                                    header_user_img.setBackgroundResource(R.drawable.user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response2", "ResponseHeaderImageSector:" + output);
                    } else {
                        Log.e("Response2", "ResponseHeaderImageSector:" + null);
                        Log.e("Response2", "ResponseHeaderImageSector:" + output);
                    }
                }
            });
            // execute starts the call, and the outcome is handled in processFinish above.
            mWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Handles the result of the picture dialog. A cancelled result returns before any branch, and
     * request codes other than GALLERY and CAMERA do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // GALLERY is the gallery path: the image comes from a content URI in the intent data.
        if (requestCode == GALLERY) {

            // The gallery branch goes on only when the result intent carries data.
            if (data != null) {
                try {
                    Uri contentURI = data.getData();
                    // The stream is opened from the returned URI through the content resolver. A
                    // missing file throws FileNotFoundException, which is an IOException, so it
                    // ends in the "Failed!" toast below.
                    InputStream inputStream = getContentResolver().openInputStream(contentURI);
                    Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // The decoded image passes through getMethod.setBitmapRatio before
                    // compression, and the result is kept in the bitmap field for the upload
                    // reply.
                    this.bitmap = getMethod.setBitmapRatio(selectedImage);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // JPEG quality 50 out of 100 gives up some image detail for a smaller request
                    // body.
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks into its output. Removing all whitespace
                    // leaves one continuous string for the JSON field.
                    base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                            .replaceAll("\\s", "");
                    Log.e("Base64Gallery",base64EncodedImage);
                    // The upload starts only after base64EncodedImage is set, because uploadImage
                    // reads that field.
                    uploadImage();
                    Log.e("bitmap", String.valueOf(this.bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashboardSector.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == CAMERA) {
            // Camera branch: the bitmap comes from the "data" extra of the result intent, then
            // goes through the same scaling, compression and encoding steps as the gallery branch.
            bitmap = (Bitmap) data.getExtras().get("data");
            bitmap = getMethod.setBitmapRatio(bitmap);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                    .replaceAll("\\s", "");
            uploadImage();
        }
    }

    /**
     * Posts the encoded image, using the user id as both id and imagename. On "S" the session
     * image and the header views are updated. Any other code, or a null reply, shows a server
     * error toast, and with no connection only the internet alert appears.
     */
    public void uploadImage() {
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObjectInfo = null;
            try {
                jsonObjectInfo = new JSONObject();
                jsonObjectInfo.put("id", sessionManager.getUserId());
                jsonObjectInfo.put("imagename", sessionManager.getUserId());
                jsonObjectInfo.put("imagetype", "jpeg");
                // Sends base64EncodedImage exactly as it stands when this method runs.
                jsonObjectInfo.put("imagestring", base64EncodedImage);
                Log.e("input",jsonObjectInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObjectInfo));
            RESTWebServiceCalling mWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.UPLOAD_IMAGE, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    if (output != null) {
                        Log.e("Response2", "ResponseuploadImage:" + output);
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(output).nextValue();
                            switch (jsonObject.getString("code")) {
                                case "S":
                                    // The session keeps the same Base64 text that was sent, so the
                                    // stored profile image matches the upload.
                                    sessionManager.createProfileImageSession(base64EncodedImage);
                                    // The bitmap is set on both headers: header_user_img1 is page
                                    // 0's image, and header_user_img is the view last assigned by
                                    // getSectorHeaderImage, null if no reply has been parsed.
                                    header_user_img1.setImageBitmap(bitmap);
                                    if (header_user_img != null) {
                                        header_user_img.setImageBitmap(bitmap);
                                    }
                                    break;
                                // "NL" and every unknown code show the same server error toast.
                                case "NL":
                                    getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                                    break;
                                default:
                                    getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                    }

                }
            });
            mWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }

    /**
     * Inflates one page per position from layouts and returns the inflated view itself as the page
     * key, which isViewFromObject then compares by identity.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The inflater is fetched again from the activity's system service on each call.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The page is inflated without being attached, and it is added to the container
            // explicitly at the end of this method.
            final View view = layoutInflater.inflate(layouts[position], container, false);
            // header_name is shared by both pages, so once both exist it points at whichever page
            // was inflated last.
            header_name = view.findViewById(R.id.header_name);

            // Page 0 owns the dashboard request. Page 1 only shows the name and filter label here,
            // and the page 0 reply fills the rest of it later through the ViewPager.
            if (position == 0) {
                filter_name1 = view.findViewById(R.id.filter_name);
                header_user_img1 = view.findViewById(R.id.header_user_img);
                // The request is started before this view is added to the container. Its reply is
                // handled in a callback whose lookups search this page view directly, so they do
                // not depend on the view being attached.
                sectorDashboard(view);
                filter_name1.setText(SharingData.filterName);
                // For the sector head, the header shows the session name, and a tap on page 0's
                // header image opens showPictureDialog.
                if (sessionManager.getDesignation().equals("sectorhead")) {
                    header_name.setText(sessionManager.getName());
                    header_user_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPictureDialog();
                        }
                    });
                }
                // Any other designation sees the filter title row and the back button instead,
                // with a fixed title text.
                if (!sessionManager.getDesignation().equals("sectorhead")) {
                    linearLayoutTitle = view.findViewById(R.id.filter_title_layout);
                    linearLayoutTitle.setVisibility(View.VISIBLE);

                    linearLayoutBackBtn = view.findViewById(R.id.filter_back_btn_layout);
                    linearLayoutBackBtn.setVisibility(View.VISIBLE);

                    filterTitle = view.findViewById(R.id.title_filter);
                    filterTitle.setText("لوحة القيادة المدير العام  |");
                }
            } else if (position==1) {
                // Page 1 shows the session name for every designation, unlike page 0.
                filter_name2 = view.findViewById(R.id.filter_name);
                header_name.setText(sessionManager.getName());
                filter_name2.setText(SharingData.filterName);

            }

            // The header image is requested on the main thread for every page that is inflated,
            // so once per page. Each response fills header_user_img inside the view it was given.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSectorHeaderImage(view);
                }
            });


            // The view must be added here because it was inflated with attachToRoot set to false.
            container.addView(view);

            return view;
        }

        /**
         * The page count follows layouts, matching the number of dots.
         */
        @Override
        public int getCount() {
            return layouts.length;
        }

        /**
         * Valid because instantiateItem returns the page view itself as its key.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        /**
         * Removes the page view from the container. Fields that point into it, such as
         * filter_name1, keep their references.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Posts the user id, the shared duration filter and the department id to the sector dashboard
     * service, then fills the given view from the reply. That view is page 0 when the adapter
     * calls this, or the ViewPager when onResume or errorCallback does. Some lookups go straight
     * through the ViewPager so they resolve in whichever page holds the id.
     */
    public void sectorDashboard(final View view) {
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObjectInfo = null;
            try {
                jsonObjectInfo = new JSONObject();
                jsonObjectInfo.put("id", sessionManager.getUserId());
                // The duration comes from SharingData.empDuration. The reply's own duration is
                // saved further down for onResume's comparison.
                jsonObjectInfo.put("duration", SharingData.empDuration);
                jsonObjectInfo.put("deptId", sessionManager.getDeptId("sectorhead"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObjectInfo));
            RESTWebServiceCalling mWebServiceCalling = new RESTWebServiceCalling(context, true, Constants.Sector_Dashboard, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    if (output != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(output).nextValue();

                            // Any reply that parses as a JSON object, even one with an error code,
                            // marks the filter as selected and so allows refetching in onResume.
                            filterFlag = 1;
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }
                            // "S" fills every section, "ND" leaves the screen as it is, and "NL"
                            // or any other code shows the error dialog.
                            switch (jsonObject.getString("code")) {
                                case "S":

                                    filter_name1.setText(SharingData.filterName);
                                    filter_name2.setText(SharingData.filterName);

                                    JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                                    // A JSON null reads back through getString as the text "null".
                                    // In that case all three graph values are set to "0.0", so the
                                    // chart shows the no-data text.
                                    if (jsonObjectData.getString("sectorPerformanceGraph").equals("null")) {
                                        departmentPerformance = "0.0";
                                        departmentCustomerFeedback = "0.0";
                                        departmentAttendance = "0.0";
                                    } else {
                                        departmentPerformance = jsonObjectData.getJSONObject("sectorPerformanceGraph").getString("performance");
                                        departmentCustomerFeedback = jsonObjectData.getJSONObject("sectorPerformanceGraph").getString("feedback");
                                        departmentAttendance = jsonObjectData.getJSONObject("sectorPerformanceGraph").getString("attendance");
                                    }
                                    // rank is kept in a public field, and the duration is stored
                                    // for onResume. The sector chart is then drawn from the values
                                    // just read, before the lists below are parsed.
                                    rank = jsonObjectData.getString("rank");
                                    durationDashboard = jsonObjectData.getString("duration");

                                    // set charts
                                    barChartDepartmentPerformance();

                                    // The star performer views are searched inside the given view,
                                    // while the four chart captions below are searched across the
                                    // whole ViewPager.
                                    final TextView starPerformerNameTv1 = view.findViewById(R.id.sector_star_performer_name1);
                                    final TextView starPerformerNameTv2 = view.findViewById(R.id.sector_star_performer_name2);
                                    final TextView starPerformerNameTv3 = view.findViewById(R.id.sector_star_performer_name3);
                                    final TextView starPerformerRankTv1 = view.findViewById(R.id.sector_star_performer_rank1);
                                    final TextView starPerformerRankTv2 = view.findViewById(R.id.sector_star_performer_rank2);
                                    final TextView starPerformerRankTv3 = view.findViewById(R.id.sector_star_performer_rank3);

                                    final TextView trophy1 = view.findViewById(R.id.sector_star_performer_cup1);
                                    final TextView trophy2 = view.findViewById(R.id.sector_star_performer_cup2);
                                    final TextView trophy3 = view.findViewById(R.id.sector_star_performer_cup3);

                                    TextView banTv1 = view.findViewById(R.id.sector_star_performer_ban1);
                                    TextView banTv2 = view.findViewById(R.id.sector_star_performer_ban2);
                                    TextView banTv3 = view.findViewById(R.id.sector_star_performer_ban3);

                                    TextView topsectordept_textview1 = viewPager.findViewById(R.id.sector_graph_tv1);
                                    TextView topsectordept_textview2 = viewPager.findViewById(R.id.sector_graph_tv2);
                                    TextView topsectordept_textview3 = viewPager.findViewById(R.id.sector_graph_tv3);
                                    TextView topsectordept_textview4 = viewPager.findViewById(R.id.sector_graph_tv4);

                                    // Names, ranks and employee ids are cleared before the array
                                    // is read, so a shorter list than last time leaves none of the
                                    // old entries showing or tappable.
                                    starPerformerNameTv1.setText("");
                                    starPerformerNameTv2.setText("");
                                    starPerformerNameTv3.setText("");
                                    starPerformerRankTv1.setText("");
                                    starPerformerRankTv2.setText("");
                                    starPerformerRankTv3.setText("");

                                    banTv1.setText("");
                                    banTv2.setText("");
                                    banTv3.setText("");

                                    trophy1.setText("");
                                    trophy2.setText("");
                                    starPerformerId1 = starPerformerId2 = starPerformerId3 = null;

                                    // getString on a JSON null returns "null", which selects the
                                    // no-record branch below.
                                    if (!jsonObjectData.getString("topPerformingEmployee").equals("null")) {
                                        JSONArray jsonArr = new JSONArray(jsonObjectData.getString("topPerformingEmployee"));
                                        // The list is shown and the no-record panel hidden before
                                        // the loop, so a present but empty array shows an empty
                                        // list rather than the no-record panel.
                                        LinearLayout topperf = view.findViewById(R.id.top_performing_emp_layout);
                                        topperf.setVisibility(View.VISIBLE);

                                        LinearLayout noRecordFound = view.findViewById(R.id.no_record_found);
                                        noRecordFound.setVisibility(View.GONE);

                                        // Only the first three entries are read; any extra array
                                        // elements are ignored. Slots past the array length keep
                                        // the ids cleared above, so tapping them opens nothing.
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            if (i == 0) {
                                                starPerformerName1 = jsonArr.getJSONObject(0).getString("empName");
                                                starPerformerId1 = jsonArr.getJSONObject(0).getString("empId");
                                                starPerformerDeptId1 = jsonArr.getJSONObject(0).getString("deptId");
                                                starPerformerRank1 = jsonArr.getJSONObject(0).getString("employeeRank");

                                                starPerformerNameTv1.setText(starPerformerName1);
                                                starPerformerRankTv1.setText(starPerformerRank1);
                                            }

                                            if (i == 1) {
                                                starPerformerName2 = jsonArr.getJSONObject(1).getString("empName");
                                                starPerformerId2 = jsonArr.getJSONObject(1).getString("empId");
                                                starPerformerDeptId2 = jsonArr.getJSONObject(1).getString("deptId");
                                                starPerformerRank2 = jsonArr.getJSONObject(1).getString("employeeRank");
                                                starPerformerNameTv2.setText(starPerformerName2);
                                                starPerformerRankTv2.setText(starPerformerRank2);
                                            }

                                            if (i == 2) {
                                                starPerformerName3 = jsonArr.getJSONObject(2).getString("empName");
                                                starPerformerId3 = jsonArr.getJSONObject(2).getString("empId");
                                                starPerformerDeptId3 = jsonArr.getJSONObject(2).getString("deptId");
                                                starPerformerRank3 = jsonArr.getJSONObject(2).getString("employeeRank");
                                                starPerformerNameTv3.setText(starPerformerName3);
                                                starPerformerRankTv3.setText(starPerformerRank3);
                                            }
                                        }

                                        // Colour for each rank, indexed by rank minus one: ranks 1
                                        // and 2 use colorFilterBg, rank 3 uses ratingbar_bg and
                                        // rank 4 uses trophy. Ranks must lie between 1 and 4 to
                                        // stay inside this array.
                                        int trophyColor [] = {R.color.colorFilterBg,R.color.colorFilterBg,R.color.ratingbar_bg,R.color.trophy};

                                        // The banner shows only when the rank text is exactly "1".
                                        // Any other rank hides it with INVISIBLE, which keeps its
                                        // space in the layout.
                                        if (starPerformerRankTv1.getText().equals("1")) {
                                            banTv1.setVisibility(View.VISIBLE);
                                            banTv1.setText(R.string.ban);
                                        } else
                                            banTv1.setVisibility(View.INVISIBLE);

                                        if (!starPerformerRankTv1.getText().equals("")) {
                                            trophy1.setText(R.string.trophy);
                                            // Example: rank "3" gives index 2, so the trophy text
                                            // takes ratingbar_bg.
                                            trophy1.setTextColor(getResources().getColor(trophyColor[Integer.parseInt(starPerformerRank1) -1]));
                                        } else
                                            trophy1.setText("");


                                        if (starPerformerRankTv2.getText().equals("1")) {
                                            banTv2.setVisibility(View.VISIBLE);
                                            banTv2.setText(R.string.ban);
                                        } else
                                            banTv2.setVisibility(View.INVISIBLE);

                                        if (!starPerformerRankTv2.getText().equals("")) {
                                            trophy2.setText(R.string.trophy);
                                            trophy2.setTextColor(getResources().getColor(trophyColor[Integer.parseInt(starPerformerRank2) -1]));
                                        } else
                                            trophy2.setText("");

                                        if (starPerformerRankTv3.getText().equals("1")) {
                                            banTv3.setText(R.string.ban);
                                            banTv3.setVisibility(View.VISIBLE);
                                        } else
                                            banTv3.setVisibility(View.INVISIBLE);

                                        if (!starPerformerRankTv3.getText().equals("")) {
                                            trophy3.setText(R.string.trophy);
                                            trophy3.setTextColor(getResources().getColor(trophyColor[Integer.parseInt(starPerformerRank3) -1]));
                                        } else
                                            trophy3.setText("");

                                    } else {
                                        // No-record branch: the list is hidden, the no-record
                                        // panel is shown, and all three slots and both id sets are
                                        // cleared, so taps on the slots do nothing.
                                        LinearLayout topperf = view.findViewById(R.id.top_performing_emp_layout);
                                        topperf.setVisibility(View.GONE);

                                        LinearLayout noRecordFound = view.findViewById(R.id.no_record_found);
                                        noRecordFound.setVisibility(View.VISIBLE);


                                        starPerformerNameTv1.setText("");
                                        starPerformerNameTv2.setText("");
                                        starPerformerNameTv3.setText("");
                                        starPerformerRankTv1.setText("");
                                        starPerformerRankTv2.setText("");
                                        starPerformerRankTv3.setText("");

                                        banTv1.setText("");
                                        banTv2.setText("");
                                        banTv3.setText("");

                                        trophy1.setText("");
                                        trophy2.setText("");
                                        trophy3.setText("");

                                        starPerformerId1 = null;
                                        starPerformerId2 = null;
                                        starPerformerId3 = null;

                                        starPerformerDeptId1 = null;
                                        starPerformerDeptId2 = null;
                                        starPerformerDeptId3 = null;

                                        System.out.println("Array null");
                                    }


                                    // Get Sector Department JSON
                                    System.out.println("IN");
                                    // Built from the field's text. An empty array still parses and
                                    // leads to the no-data panel below.
                                    JSONArray jsonArrTopPerformingDepartments = new JSONArray(jsonObjectData.getString("topPerformingDepartments"));

                                    final TextView sectorDepartmentNameTv1 = view.findViewById(R.id.sector_department_name1);
                                    final TextView sectorDepartmentNameTv2 = view.findViewById(R.id.sector_department_name2);
                                    final TextView sectorDepartmentNameTv3 = view.findViewById(R.id.sector_department_name3);
                                    final TextView sectorDepartmentNameTv4 = view.findViewById(R.id.sector_department_name4);

                                    // The RatingBars start as INVISIBLE rather than GONE, so empty
                                    // slots keep their space in the layout.
                                    final RatingBar section_ratingbar1  = view.findViewById(R.id.ratingBar_sector1);
                                    final RatingBar section_ratingbar2  = view.findViewById(R.id.ratingBar_sector2);
                                    final RatingBar section_ratingbar3  = view.findViewById(R.id.ratingBar_sector3);
                                    final RatingBar section_ratingbar4  = view.findViewById(R.id.ratingBar_sector4);

                                    sectorDepartmentNameTv1.setText("");
                                    sectorDepartmentNameTv2.setText("");
                                    sectorDepartmentNameTv3.setText("");
                                    sectorDepartmentNameTv4.setText("");

                                    section_ratingbar1.setVisibility(View.INVISIBLE);
                                    section_ratingbar2.setVisibility(View.INVISIBLE);
                                    section_ratingbar3.setVisibility(View.INVISIBLE);
                                    section_ratingbar4.setVisibility(View.INVISIBLE);

                                    topsectordept_textview1.setText("");
                                    topsectordept_textview2.setText("");
                                    topsectordept_textview3.setText("");
                                    topsectordept_textview4.setText("");

                                    // Reset top performing department values
                                     topSectionPerformance1 = "0.0";
                                     // The reset gives every slot "0.0", so slots the array does
                                     // not fill are drawn as no-data charts. Example: with two
                                     // departments, slots 3 and 4 keep "0.0" and null ids.
                                     topSectionCustomerFeedback1 = "0.0";
                                     topSectionAttendance1 = "0.0";

                                     topSectionPerformance2 = "0.0";
                                     topSectionCustomerFeedback2 = "0.0";
                                     topSectionAttendance2 = "0.0";

                                     topSectionPerformance3 = "0.0";
                                     topSectionCustomerFeedback3 = "0.0";
                                     topSectionAttendance3 = "0.0";

                                     topSectionPerformance4 = "0.0";
                                     topSectionCustomerFeedback4 = "0.0";
                                     topSectionAttendance4 = "0.0";

                                     sectorDepartmentId1 = null;
                                     sectorDepartmentId2 = null;
                                     sectorDepartmentId3 = null;
                                     sectorDepartmentId4 = null;

                                    if (jsonArrTopPerformingDepartments.length() > 0) {

                                        // The department list and its empty panel are found
                                        // through the ViewPager, so they resolve in whichever
                                        // inflated page holds these ids.
                                        LinearLayout topPerformerLayout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        topPerformerLayout.setVisibility(View.VISIBLE);

                                        LinearLayout mNoDataTopPerformer = viewPager.findViewById(R.id.no_data_top_performer);
                                        mNoDataTopPerformer.setVisibility(View.GONE);

                                        // Only indices 0 to 3 fill a slot. A fifth or later
                                        // department is passed over by the loop without any
                                        // effect.
                                        for (int i = 0; i < jsonArrTopPerformingDepartments.length(); i++) {

                                            if (i == 0) {
                                                sectorDepartmentName1 = jsonArrTopPerformingDepartments.getJSONObject(0).getString("departmentName");
                                                sectorDepartmentNameTv1.setText(sectorDepartmentName1);

                                                sectionDepertmentName1 =jsonArrTopPerformingDepartments.getJSONObject(0).getString("departmentName");

                                                // overallperformance is read as an int and converted
                                                // by getMethod.calculateRating into this slot's
                                                // RatingBar value.
                                                topSectionOverallPerformance1 = jsonArrTopPerformingDepartments.getJSONObject(0).getInt("overallperformance");

                                                float rating = (float) getMethod.calculateRating(topSectionOverallPerformance1);

                                                section_ratingbar1.setRating(rating);
                                                section_ratingbar1.setVisibility(View.VISIBLE);

                                                // This id is what onTopSect1Click and
                                                // onTopPerfSectClick1 place in the session.
                                                sectorDepartmentId1 = jsonArrTopPerformingDepartments.getJSONObject(0).getString("deptId");

                                                // Single Top Performing Department Details
                                                topSectionPerformance1 = jsonArrTopPerformingDepartments.getJSONObject(0).getString("performance");
                                                // The three chart values stay as text and are parsed
                                                // only when barChartTopPerformingSection1 draws.
                                                topSectionCustomerFeedback1 = jsonArrTopPerformingDepartments.getJSONObject(0).getString("feedback");
                                                topSectionAttendance1 = jsonArrTopPerformingDepartments.getJSONObject(0).getString("attendance");
                                                topsectordept_textview1.setText(sectorDepartmentName1);
                                            }

                                            // Slots 2 to 4 repeat slot 1's steps with their own
                                            // views and fields.
                                            if (i == 1) {
                                                sectorDepartmentName2 = jsonArrTopPerformingDepartments.getJSONObject(1).getString("departmentName");
                                                sectorDepartmentNameTv2.setText(sectorDepartmentName2);

                                                sectionDepertmentName2 =jsonArrTopPerformingDepartments.getJSONObject(1).getString("departmentName");
                                                topSectionOverallPerformance2 = jsonArrTopPerformingDepartments.getJSONObject(1).getInt("overallperformance");
                                                float rating = (float) getMethod.calculateRating(topSectionOverallPerformance2);

                                                section_ratingbar2.setRating(rating);
                                                section_ratingbar2.setVisibility(View.VISIBLE);

                                                sectorDepartmentId2 = jsonArrTopPerformingDepartments.getJSONObject(1).getString("deptId");

                                                // Single Top Performing Department Details
                                                topSectionPerformance2 = jsonArrTopPerformingDepartments.getJSONObject(1).getString("performance");
                                                topSectionCustomerFeedback2 = jsonArrTopPerformingDepartments.getJSONObject(1).getString("feedback");
                                                topSectionAttendance2 = jsonArrTopPerformingDepartments.getJSONObject(1).getString("attendance");
                                                topsectordept_textview2.setText(sectorDepartmentName2);
                                            }

                                            if (i == 2) {
                                                sectorDepartmentName3 = jsonArrTopPerformingDepartments.getJSONObject(2).getString("departmentName");
                                                sectorDepartmentNameTv3.setText(sectorDepartmentName3);

                                                sectionDepertmentName3 =jsonArrTopPerformingDepartments.getJSONObject(2).getString("departmentName");
                                                topSectionOverallPerformance3 = jsonArrTopPerformingDepartments.getJSONObject(2).getInt("overallperformance");
                                                float rating = (float) getMethod.calculateRating(topSectionOverallPerformance3);

                                                section_ratingbar3.setRating(rating);
                                                section_ratingbar3.setVisibility(View.VISIBLE);

                                                sectorDepartmentId3 = jsonArrTopPerformingDepartments.getJSONObject(2).getString("deptId");

                                                // Single Top Performing Department Details
                                                topSectionPerformance3 = jsonArrTopPerformingDepartments.getJSONObject(2).getString("performance");
                                                topSectionCustomerFeedback3 = jsonArrTopPerformingDepartments.getJSONObject(2).getString("feedback");
                                                topSectionAttendance3 = jsonArrTopPerformingDepartments.getJSONObject(2).getString("attendance");

                                                topsectordept_textview3.setText(sectorDepartmentName3);
                                            }
                                            if (i == 3) {
                                                sectorDepartmentName4 = jsonArrTopPerformingDepartments.getJSONObject(3).getString("departmentName");
                                                sectorDepartmentNameTv4.setText(sectorDepartmentName4);

                                                sectionDepertmentName4 =jsonArrTopPerformingDepartments.getJSONObject(3).getString("departmentName");
                                                topSectionOverallPerformance4 = jsonArrTopPerformingDepartments.getJSONObject(3).getInt("overallperformance");
                                                float rating = (float) getMethod.calculateRating(topSectionOverallPerformance4);

                                                section_ratingbar4.setRating(rating);
                                                section_ratingbar4.setVisibility(View.VISIBLE);

                                                sectorDepartmentId4 = jsonArrTopPerformingDepartments.getJSONObject(3).getString("deptId");

                                                // Single Top Performing Department Details
                                                topSectionPerformance4 = jsonArrTopPerformingDepartments.getJSONObject(3).getString("performance");
                                                topSectionCustomerFeedback4 = jsonArrTopPerformingDepartments.getJSONObject(3).getString("feedback");
                                                topSectionAttendance4 = jsonArrTopPerformingDepartments.getJSONObject(3).getString("attendance");

                                                topsectordept_textview4.setText(sectorDepartmentName4);
                                            }
                                        }
                                    } else {

                                        // The empty-array branch repeats the resets done above,
                                        // hides the list and shows the no-data panel.
                                        LinearLayout mNoDataTopPerformer = viewPager.findViewById(R.id.no_data_top_performer);
                                        mNoDataTopPerformer.setVisibility(View.VISIBLE);

                                        LinearLayout topPerformerLayout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        topPerformerLayout.setVisibility(View.GONE);

                                        sectorDepartmentNameTv1.setText("");
                                        sectorDepartmentNameTv2.setText("");
                                        sectorDepartmentNameTv3.setText("");
                                        sectorDepartmentNameTv4.setText("");

                                        section_ratingbar1.setVisibility(View.INVISIBLE);
                                        section_ratingbar2.setVisibility(View.INVISIBLE);
                                        section_ratingbar3.setVisibility(View.INVISIBLE);
                                        section_ratingbar4.setVisibility(View.INVISIBLE);

                                        topsectordept_textview1.setText("");
                                        topsectordept_textview2.setText("");
                                        topsectordept_textview3.setText("");
                                        topsectordept_textview4.setText("");

                                        // Reset top performing department values
                                        topSectionPerformance1 = "0.0";
                                        topSectionCustomerFeedback1 = "0.0";
                                        topSectionAttendance1 = "0.0";

                                        topSectionPerformance2 = "0.0";
                                        topSectionCustomerFeedback2 = "0.0";
                                        topSectionAttendance2 = "0.0";

                                        topSectionPerformance3 = "0.0";
                                        topSectionCustomerFeedback3 = "0.0";
                                        topSectionAttendance3 = "0.0";

                                        topSectionPerformance4 = "0.0";
                                        topSectionCustomerFeedback4 = "0.0";
                                        topSectionAttendance4 = "0.0";

                                        sectorDepartmentId1 = null;
                                        sectorDepartmentId2 = null;
                                        sectorDepartmentId3 = null;
                                        sectorDepartmentId4 = null;
                                    }

                                    // The four section charts are drawn once every slot is
                                    // settled, each from its own three fields, whether filled from
                                    // the reply or left at "0.0".
                                    barChartTopPerformingSection1();
                                    barChartTopPerformingSection2();
                                    barChartTopPerformingSection3();
                                    barChartTopPerformingSection4();

                                    break;

                                // "ND" leaves every view and field as it was, apart from the
                                // filter state set above.
                                case "ND":
                                    break;

                                case "NL":
                                default:
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse error stops the handler at the failing field, and views and
                            // fields set before that point keep their new values.
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + output);
                    } else {
                        // A null reply shows the same server error dialog as an "NL" code.
                        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                        Log.e("Response2", "Response:" + null);
                    }
                }
            });

            mWebServiceCalling.execute();
        }
        else
        {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Refetches only when a reply has already arrived and the duration filter has changed since
     * then. Passing the ViewPager lets the lookups search every inflated page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (filterSelection.equals("FilterSelected")) {
            // Example: the last reply had duration "1" and the filter now holds "3", so the
            // dashboard is requested again. Equal values only print a line.
            if (!(durationDashboard.equals(SharingData.empDuration))) {
                sectorDashboard(viewPager);
            } else {
                System.out.println("Filter values equal");
            }
        }
    }

    /**
     * Retries the dashboard request with the ViewPager as the view to search, then dismisses the
     * dialog that was passed in.
     */
    @Override
    public void errorCallback(AlertDialog errorDialoge) {
        Log.e("errorCallback", "errorCallback");
        sectorDashboard(viewPager);
        errorDialoge.dismiss();
    }

}

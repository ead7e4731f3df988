/*
 * Runs a two-page director dashboard. A pager inflates both pages, and page 0 starts one dashboard
 * request whose response fills a department chart, three star-performer slots and four top-section
 * slots with charts. Each page also requests the header profile image. Response values go into
 * fields such as metric strings, slot ids and names, which the chart builders and tap handlers
 * read later, so a chart must be built after its fields are set, and a tap does nothing until its
 * slot id is filled. Employee taps open the employee dashboard, and section taps first look up the
 * section head with a second request. onResume repeats the dashboard request when the shared
 * filter duration changes, and a picked gallery or camera image is re-encoded and uploaded as the
 * profile picture.
 */
package com.torbemex.paigamification.Activities.Director;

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
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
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

public class DashboardDirector extends BaseActivity {

    /**
     * Holds one chart per slot. Each builder looks its chart up again and rebuilds it from the
     * current metric strings every time it runs.
     */
    BarChart barChartDepartmentPerformance;
    BarChart barChartTopPerformingSection1;
    BarChart barChartTopPerformingSection2;
    BarChart barChartTopPerformingSection3;
    BarChart barChartTopPerformingSection4;

    /**
     * Holds the page layout ids. Their count drives getCount and the number of dots, and a page
     * position passed to instantiateItem indexes into this array.
     */
    private int[] layouts;
    LinearLayout linearlayout_content = null;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Holds one bullet TextView per page. addBottomDots recreates the whole set on every page
     * change.
     */
    private TextView[] dots;
    private LinearLayout dotsLayout;

    TextView filterTitle;
    LinearLayout linearLayoutTitle;
    LinearLayout linearLayoutBackBtn;

    /**
     * Department metrics are kept as decimal strings from the response and must parse with
     * Float.parseFloat. They start as "0" and become "0.0" when the response has no graph. Only
     * the "0.0" form empties the chart in barChartDepartmentPerformance.
     */
    String departmentPerformance = "0";
    String departmentCustomerFeedback = "0";
    String departmentAttendance = "0";
    /**
     * Becomes "FilterSelected" once any dashboard response is parsed. onResume compares durations
     * only after that.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * Holds the duration echoed by the last successful dashboard response. onResume compares it
     * with SharingData.empDuration.
     */
    String durationDashboard = "0";

    int filterFlag = 0;

    public String rank;

    /**
     * Employee ids for the three star-performer slots. A null id means the slot is empty, and its
     * tap handler only logs.
     */
    String starPerformerId1 = null;
    String starPerformerId2 = null;
    String starPerformerId3 =null;
    /**
     * Department ids for the four top-section slots. They are reset to null before each section
     * array is read, and a tap on a slot is ignored while its id is null.
     */
    String directorDepartmentId1=null;
    String directorDepartmentId2=null;
    String directorDepartmentId3=null;
    String directorDepartmentId4=null;
    /**
     * Holds the section head user id from the last getSectionHeadId response. It is stored as the
     * employee-id session before DashboardSection starts.
     */
    String userId;

    String starPerformerName1,starPerformerName2,starPerformerName3;
    String starPerformerRank1,starPerformerRank2,starPerformerRank3;

    /**
     * Per-slot section metrics, kept as strings. They are reset to "0.0" before each section array
     * is read, so slots beyond the array length render the no-data text.
     */
    String topSectionPerformance1,topSectionPerformance2,topSectionPerformance3,topSectionPerformance4;
    String topSectionCustomerFeedback1,topSectionCustomerFeedback2,topSectionCustomerFeedback3,topSectionCustomerFeedback4;
    String topSectionAttendance1,topSectionAttendance2,topSectionAttendance3,topSectionAttendance4;

    /**
     * Overall performance per section slot, as an integer that calculateRating turns into the star
     * value.
     */
    int topSectionOverallPerformance1, topSectionOverallPerformance2, topSectionOverallPerformance3, topSectionOverallPerformance4;
    String directorDepartmentName1, directorDepartmentName2, directorDepartmentName3, directorDepartmentName4;
    String sectionDepertmentName1,sectionDepertmentName2,sectionDepertmentName3,sectionDepertmentName4;
    /**
     * Reassigned by every instantiateItem call, so it holds the header label of the last page
     * inflated.
     */
    TextView header_name;
    /**
     * Stays null until the first header image response is parsed. uploadImage checks for that
     * before using it.
     */
    RoundedImageView header_user_img;

    /**
     * Filter labels and header image views for page 0 and page 1, assigned in instantiateItem.
     * They are read when a dashboard response arrives or an upload succeeds.
     */
    TextView filter_name1 = null;
    TextView filter_name2 = null;
    RoundedImageView header_user_img1 = null;
    RoundedImageView header_user_img2 = null;

    /**
     * Holds the last picked image after scaling, and its Base64 JPEG text with whitespace removed.
     * uploadImage sends the text and shows the bitmap on success.
     */
    Bitmap bitmap;
    String base64EncodedImage = null;


    /**
     * Sets context and getMethod before any view is built, because the adapter and the request
     * callbacks use both. layouts must be assigned before addBottomDots, which sizes the dot array
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();
        setContentView(R.layout.dashboard_swapi);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        linearlayout_content = findViewById(R.id.r);
        layouts = new int[]{
                R.layout.activity_director_dashboard_1,
                R.layout.acticity_director_dashboard_2};

        addBottomDots(0);
        myViewPagerAdapter = new MyViewPagerAdapter();
        // With two pages, a limit of 2 keeps both pages attached. Lookups made through viewPager
        // can therefore reach views on either page, and both pages are instantiated, each starting
        // its own header image request.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        myViewPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Maps an axis position to a label by truncating it to an array index. With values
     * {"A","B","C"}, position 1.0 returns "B", and a position outside the array throws
     * ArrayIndexOutOfBoundsException.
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
     * Serves as both the axis formatter and the bar value formatter. Axis labels drop the
     * fraction, so 72.6 reads "72", while bar values keep it, so 72.6 reads "72.6".
     */
    public class MyXAxisValueLocalFormatter implements IAxisValueFormatter, IValueFormatter {

        private Locale locale;

        public MyXAxisValueLocalFormatter(Locale locale) {
            this.locale = locale;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return String.valueOf((int) value);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            return String.valueOf(value);
        }
    }

    /**
     * Applies one value-label style to any chart data: tiny dark grey text and the chart library's
     * PercentFormatter, which renders values as percentages.
     */
    protected void styleData(ChartData data) {
        data.setValueTextSize(2f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueFormatter(new PercentFormatter());
    }

    /**
     * Rebuilds the dot row from scratch. It removes the old dots, paints every dot with the
     * inactive colour at index currentPage, then repaints the current dot with the active colour
     * at the same index. Both colour arrays need an entry for every page index. For currentPage 1,
     * all dots take colorsInactive[1] and dot 1 takes colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // &#8226; is the HTML entity for a bullet character, so each dot is a single large
            // bullet glyph.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);

        }
        // Guards the active-dot index when layouts is empty.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the page index at offset i from the current page; for example, current page 0 and i
     * = 1 give 1. The result is not checked against layouts.length.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Builds the department chart from the three department metric strings, which
     * directorDashboard sets just before calling it. Float.parseFloat needs each string to be
     * numeric, and a null or non-numeric value throws.
     */
    public void barChartDepartmentPerformance() {
        // The chart is looked up through the activity on every call, so the page holding it must
        // already be attached.
        barChartDepartmentPerformance = findViewById(R.id.bar_chart_dir_dept_perf);
        barChartDepartmentPerformance.getXAxis().setGranularity(1f);
        barChartDepartmentPerformance.setDrawBarShadow(false);
        barChartDepartmentPerformance.getAxisRight().setEnabled(false);

        // The chart is display-only, with touch, drag and every kind of scaling turned off.
        barChartDepartmentPerformance.setTouchEnabled(false);
        barChartDepartmentPerformance.setDragEnabled(false);
        barChartDepartmentPerformance.setScaleEnabled(false);
        barChartDepartmentPerformance.setScaleXEnabled(false);
        barChartDepartmentPerformance.setScaleYEnabled(false);
        barChartDepartmentPerformance.setPinchZoom(false);

        // English gets a plain no-data text. Any other language gets the localized text, drawn
        // with the font at the FontPath asset.
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartDepartmentPerformance.setNoDataText("No record found");
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);

        } else {
            barChartDepartmentPerformance.setNoDataText("لا يوجد سجلات");
            barChartDepartmentPerformance.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);
        }

        // Each metric gets its own one-bar data set so it can have its own colour. The x positions
        // are fixed: 0 is customer feedback, 1 is performance and 2 is attendance.
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(departmentCustomerFeedback)));
        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        // Alpha 200 out of 255 makes each bar slightly translucent. The other two sets use the
        // same alpha with their own colours.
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

        // The three single-entry sets are combined into one data object, so the chart draws three
        // bars side by side.
        BarData data = new BarData(feedbackSet, performanceSet, attendanceSet);

        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        // Bars sit at x = 0, 1 and 2, so a width of 0.9 leaves a 0.1 gap between neighbouring
        // bars.
        data.setBarWidth(0.9f);
        // The data is set here and again in the check below, which either replaces it with null or
        // sets the same object.
        barChartDepartmentPerformance.setData(data);
        barChartDepartmentPerformance.getLegend().setEnabled(false);
        barChartDepartmentPerformance.getDescription().setEnabled(false);
        barChartDepartmentPerformance.setExtraOffsets(0, 0, 0, 0);
        barChartDepartmentPerformance.getXAxis().setEnabled(false);
        // The bars grow upward over 1400 ms with ease-in-out easing.
        barChartDepartmentPerformance.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartDepartmentPerformance.getXAxis().setDrawGridLines(false);


        barChartDepartmentPerformance.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        String joinedValues = departmentPerformance + departmentAttendance + departmentCustomerFeedback;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            // Null data makes the chart draw the no-data text set above.
            barChartDepartmentPerformance.setData(null);
        } else {
            barChartDepartmentPerformance.setData(data);
        }
    }

    /**
     * Builds the chart the same way as the department chart, fed from slot 1's section metrics.
     * directorDashboard calls all four section builders after filling or resetting the slot
     * fields.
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

        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection1.setNoDataText("No record found");
            barChartTopPerformingSection1.setNoDataTextColor(Color.BLACK);

        } else {
            barChartTopPerformingSection1.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection1.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            barChartTopPerformingSection1.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectionCustomerFeedback1)));
        BarDataSet feedbackSet = new BarDataSet(feedbackEntries, "");
        feedbackSet.setValueTextSize(10f);
        feedbackSet.setColor(Color.rgb(181, 178, 210), 200);

        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1,Float.parseFloat(topSectionPerformance1)));
        BarDataSet performanceSet = new BarDataSet(performanceEntries, "");
        performanceSet.setValueTextSize(10f);
        performanceSet.setColor(Color.rgb(169, 202, 233), 200);

        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2,Float.parseFloat(topSectionAttendance1)));
        BarDataSet attendanceSet = new BarDataSet(attendanceEntries, "");
        attendanceSet.setValueTextSize(10f);
        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(feedbackSet, performanceSet, attendanceSet);

        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection1.setData(data);
        barChartTopPerformingSection1.getLegend().setEnabled(false);
        barChartTopPerformingSection1.getDescription().setEnabled(false);
        barChartTopPerformingSection1.setExtraOffsets(0, 0, 0, 0);
        barChartTopPerformingSection1.getXAxis().setEnabled(false);
        barChartTopPerformingSection1.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSection1.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection1.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        // A slot with no section entry keeps the "0.0" values that directorDashboard sets, so it
        // matches here and shows the no-data text.
        String joinedValues = topSectionCustomerFeedback1 + topSectionPerformance1 + topSectionAttendance1;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSection1.setData(null);
        } else {
            barChartTopPerformingSection1.setData(data);
        }
    }


    /**
     * Builds the slot 2 section chart. Only the chart id and the three metric fields differ from
     * slot 1.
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

        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection2.setNoDataText("No record found");
            barChartTopPerformingSection2.setNoDataTextColor(Color.BLACK);

        } else {
            barChartTopPerformingSection2.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection2.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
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

        BarData data = new BarData(feedbackSet, performanceSet, attendanceSet);

        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection2.setData(data);
        barChartTopPerformingSection2.getLegend().setEnabled(false);
        barChartTopPerformingSection2.getDescription().setEnabled(false);
        barChartTopPerformingSection2.setExtraOffsets(0, 0, 0, 0);
        barChartTopPerformingSection2.getXAxis().setEnabled(false);
        barChartTopPerformingSection2.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSection2.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection2.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        String joinedValues = topSectionCustomerFeedback2 + topSectionPerformance2 + topSectionAttendance2;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSection2.setData(null);
        } else {
            barChartTopPerformingSection2.setData(data);
        }
    }


    /**
     * Builds the slot 3 section chart from topSectionCustomerFeedback3, topSectionPerformance3 and
     * topSectionAttendance3 at x = 0, 1 and 2.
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

        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection3.setNoDataText("No record found");
            barChartTopPerformingSection3.setNoDataTextColor(Color.BLACK);

        } else {
            barChartTopPerformingSection3.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection3.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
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

        BarData data = new BarData(feedbackSet, performanceSet, attendanceSet);

        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection3.setData(data);
        barChartTopPerformingSection3.getLegend().setEnabled(false);
        barChartTopPerformingSection3.getDescription().setEnabled(false);
        barChartTopPerformingSection3.setExtraOffsets(0, 0, 0, 0);
        barChartTopPerformingSection3.getXAxis().setEnabled(false);
        barChartTopPerformingSection3.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSection3.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection3.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        String joinedValues = topSectionCustomerFeedback3 + topSectionPerformance3 + topSectionAttendance3;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSection3.setData(null);
        } else {
            barChartTopPerformingSection3.setData(data);
        }
    }



    /**
     * Builds the slot 4 section chart. When fewer than four sections are returned, this chart
     * stays in its no-data state.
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

        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSection4.setNoDataText("No record found");
            barChartTopPerformingSection4.setNoDataTextColor(Color.BLACK);

        } else {
            barChartTopPerformingSection4.setNoDataText("لا يوجد سجلات");
            barChartTopPerformingSection4.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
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

        BarData data = new BarData(feedbackSet, performanceSet, attendanceSet);

        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSection4.setData(data);
        barChartTopPerformingSection4.getLegend().setEnabled(false);
        barChartTopPerformingSection4.getDescription().setEnabled(false);
        barChartTopPerformingSection4.setExtraOffsets(0, 0, 0, 0);
        barChartTopPerformingSection4.getXAxis().setEnabled(false);
        barChartTopPerformingSection4.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSection4.getXAxis().setDrawGridLines(false);

        barChartTopPerformingSection4.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        String joinedValues = topSectionCustomerFeedback4 + topSectionPerformance4 + topSectionAttendance4;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSection4.setData(null);
        } else {
            barChartTopPerformingSection4.setData(data);
        }
    }



    /**
     * Opens the director's employee list. Like the other tap handlers, it takes the tapped view
     * and does not read it.
     */
    public void onBtnEmpListDirClick(View v) {
        Intent directorEmpList = new Intent(getApplicationContext(), DirectorEmployeeList.class);
        startActivity(directorEmpList);
    }

    /**
     * Opens the director leaderboard list without passing any extras.
     */
    public void onBtnLeaderBoardDirListClick(View v) {
        Intent directorLBList = new Intent(getApplicationContext(), DirectorLeaderBoardList.class);
        startActivity(directorLBList);

    }

    /**
     * Opens the list of top-performing sections without passing any extras.
     */
    public void onBtnTopPerfSectClick(View v) {
        Intent directorTopPerfSectLBList = new Intent(getApplicationContext(), DirectorSectionTopPerformerDeptList.class);
        startActivity(directorTopPerfSectLBList);
    }

    /**
     * Stores the slot 1 employee id as the employee-id session, then starts DashboardEmployee.
     * While the slot is empty, only a log line is printed.
     */
    public void onTopEmp1Click(View v){
        if (starPerformerId1 != null) {
            sessionManager.createEmpIdSession(starPerformerId1);
            Intent dashboardEmployee = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(dashboardEmployee);

        } else
            System.out.println("starPerformerId1 null");
    }

    /**
     * Handles slot 2 the same way as onTopEmp1Click, using the id from the second array entry.
     */
    public void onTopEmp2Click(View v) {
        if (starPerformerId2 != null) {
            sessionManager.createEmpIdSession(starPerformerId2);
            Intent dashboardEmployee = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(dashboardEmployee);

        } else
            System.out.println("starPerformerId2 null");
    }

    /**
     * Handles slot 3 the same way; the id is null whenever the response listed fewer than three
     * employees.
     */
    public void onTopEmp3Click(View v) {
        if (starPerformerId3 != null) {
            sessionManager.createEmpIdSession(starPerformerId3);
            Intent dashboardEmployee = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(dashboardEmployee);

        } else
            System.out.println("starPerformerId3 null");
    }

    /**
     * onTopSectN and onTopPerfSectClickN handle slot N the same way. Each stores the department id
     * as the session department, then calls getSectionHeadId, which opens the section dashboard on
     * success. Here a null id does nothing at all.
     */
    public void onTopSect1Click(View v) {
            if (directorDepartmentId1 != null) {
                sessionManager.createDeptIdSession(directorDepartmentId1);
                getSectionHeadId(directorDepartmentId1);
            }
    }

    /**
     * Routes slot 2 through the session and getSectionHeadId, and logs when the slot is empty.
     */
    public void onTopSect2Click(View v) {
        if (directorDepartmentId2 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId2);
            getSectionHeadId(directorDepartmentId2);
        } else {
            System.out.println("directorDepartmentId2 null");
        }
    }

    /**
     * Routes slot 3 the same way. The id is null whenever the response held fewer than three
     * sections.
     */
    public void onTopSect3Click(View v) {
        if (directorDepartmentId3 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId3);
            getSectionHeadId(directorDepartmentId3);
        } else {
            System.out.println("directorDepartmentId3 null");
        }
    }

    /**
     * Routes slot 4 the same way.
     */
    public void onTopSect4Click(View v) {
        if (directorDepartmentId4 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId4);
            getSectionHeadId(directorDepartmentId4);

        } else {
            System.out.println("directorDepartmentId4 null");
        }
    }

    /**
     * Handles slot 1 the same way as onTopSect1Click, but logs a line when the slot is empty.
     */
    public void onTopPerfSectClick1(View v){
        if (directorDepartmentId1 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId1);
            getSectionHeadId(directorDepartmentId1);
        } else
            System.out.println("directorDepartmentId1 null");

    }


    /**
     * Handles slot 2 the same way as onTopSect2Click.
     */
    public void onTopPerfSectClick2(View v){
        if (directorDepartmentId2 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId2);
            getSectionHeadId(directorDepartmentId2);

        } else
            System.out.println("directorDepartmentId2 null");

    }


    /**
     * Handles slot 3 the same way as onTopSect3Click.
     */
    public void onTopPerfSectClick3(View v){
        if (directorDepartmentId3 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId3);
            getSectionHeadId(directorDepartmentId3);
        } else
            System.out.println("directorDepartmentId3 null");

    }


    /**
     * Handles slot 4 the same way as onTopSect4Click.
     */
    public void onTopPerfSectClick4(View v){
        if (directorDepartmentId4 != null) {
            sessionManager.createDeptIdSession(directorDepartmentId4);
            getSectionHeadId(directorDepartmentId4);
        } else
            System.out.println("directorDepartmentId4 null");

    }


    /**
     * Requests the profile image for the session user and paints it into the header image of the
     * page view passed in. Each page calls this once from instantiateItem.
     */
    public void getDirectorHeaderImage(final View view){

        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                // Uses the no-argument getUserId, while directorDashboard uses the "directorhead"
                // variant.
                jsonObject.put("id", sessionManager.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));

            new RESTWebServiceCalling(context, false,Constants.Get_Profile_Image, "post",
                    true, body, new RESTWebServiceCalling.AsyncResponse() {

                public void processFinish(String responseString) {
                    if (responseString != null) {

                        try {

                            // The response text must be a JSON object for this cast to hold.
                            JSONObject response = (JSONObject) new JSONTokener(responseString).nextValue();
                            String code = response.getString("code").trim();

                            header_user_img = view.findViewById(R.id.header_user_img);
                            switch (code) {

                                // On success, the image value from data is saved as the session
                                // profile image, and setImage then fills the header view.
                                // uploadImage writes the same session entry with Base64 text.
                                case "S":
                                    JSONObject dataObj = new JSONObject(response.getString("data"));
                                    String amazonImage = dataObj.getString("image");
                                    sessionManager.createProfileImageSession(amazonImage);
                                    getMethod.setImage(header_user_img, context);
                                    break;

                                // Any other code, including "NL", falls back to the default user
                                // drawable, set as the view background.
                                case "NL":
                                    header_user_img.setBackgroundResource(R.drawable.user);
                                    break;

                                default:
                                    header_user_img.setBackgroundResource(R.drawable.user);
                            }
                            } catch(JSONException e){
                                e.printStackTrace();
                            }
                        Log.e("Response2", "ResponseHeaderImageDirector:" + responseString);
                    } else {
                        // A null response leaves the header view untouched and is only logged.
                        Log.e("Response2", "ResponseHeaderImageDirector:null");
                        Log.e("Response2", "ResponseHeaderImageDirector:" + responseString);
                    }
                }
            }).execute();
        }else{
            getMethod.showInternetAlertDialog(context);
        }
        }


    // DashboardFilter
    public void directorDashboard(final View view) {
        // Posts the user id, the shared filter duration and the department id, and on code "S"
        // refreshes every dashboard widget from the response. view is the page-0 root when called
        // from instantiateItem, and the pager when called from onResume or errorCallback. Lookups
        // made through viewPager reach both pages because both stay attached.
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId("directorhead"));
                // SharingData.empDuration is the filter duration chosen outside this screen. The
                // response echoes it back as "duration", which onResume compares later.
                jsonObject.put("duration", SharingData.empDuration);
                jsonObject.put("deptId", sessionManager.getDeptId("directorhead"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));

            new RESTWebServiceCalling(context, true,Constants.Director_Dashboard, "post",
                    true, body, new RESTWebServiceCalling.AsyncResponse() {

                public void processFinish(String responseString) {
                    if (responseString != null) {
                        try {

                            JSONObject response = (JSONObject) new JSONTokener(responseString).nextValue();
                            // Every parsed response, whatever its code, sets filterSelection.
                            // onResume therefore starts comparing durations only after the first
                            // response.
                            filterFlag = 1;
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }

                            switch (response.getString("code")) {

                                case "S":

                                    // filter_name1 and filter_name2 are assigned by
                                    // instantiateItem for pages 0 and 1, and both show the current
                                    // filter name.
                                    filter_name1.setText(SharingData.filterName);
                                    filter_name2.setText(SharingData.filterName);
                                    JSONObject dataObj = new JSONObject(response.getString("data"));
                                    // getString reads a JSON null as the text "null". The metrics
                                    // then become "0.0", and the chart shows its no-data text.
                                    if (dataObj.getString("departmentPerformanceGraph").equals("null")) {

                                        departmentPerformance = "0.0";
                                        departmentCustomerFeedback = "0.0";
                                        departmentAttendance = "0.0";

                                    } else {

                                        departmentPerformance = dataObj.getJSONObject("departmentPerformanceGraph").getString("performance");
                                        departmentCustomerFeedback = dataObj.getJSONObject("departmentPerformanceGraph").getString("feedback");
                                        departmentAttendance = dataObj.getJSONObject("departmentPerformanceGraph").getString("attendance");
                                    }

                                    // durationDashboard is updated only here, on a successful
                                    // response, so onResume compares against the latest returned
                                    // duration.
                                    rank = dataObj.getString("rank");
                                    durationDashboard = dataObj.getString("duration");
                                    // Builds the department chart now that its three metric
                                    // strings are set.
                                    barChartDepartmentPerformance();

                                    TextView star_performer_1_name = view.findViewById(R.id.director_star_performer_name1);
                                    TextView star_performer_2_name = view.findViewById(R.id.director_star_performer_name2);
                                    TextView star_performer_3_name = view.findViewById(R.id.director_star_performer_name3);
                                    TextView star_performer_1_rank = view.findViewById(R.id.director_star_performer_rank1);
                                    TextView star_performer_2_rank = view.findViewById(R.id.director_star_performer_rank2);
                                    TextView star_performer_3_rank = view.findViewById(R.id.director_star_performer_rank3);
                                    TextView star_performer_1_cup = view.findViewById(R.id.director_star_performer_cup1);
                                    TextView star_performer_2_cup = view.findViewById(R.id.director_star_performer_cup2);
                                    TextView star_performer_3_cup = view.findViewById(R.id.director_star_performer_cup3);
                                    TextView star_performer_1_ban = view.findViewById(R.id.director_star_performer_ban1);
                                    TextView star_performer_2_ban = view.findViewById(R.id.director_star_performer_ban2);
                                    TextView star_performer_3_ban = view.findViewById(R.id.director_star_performer_ban3);

                                    // The graph labels are looked up through the pager, not
                                    // through view, so they are found on whichever attached page
                                    // holds them.
                                    TextView graph_tv1 = viewPager.findViewById(R.id.director_graph_tv1);
                                    TextView graph_tv2 = viewPager.findViewById(R.id.director_graph_tv2);
                                    TextView graph_tv3 = viewPager.findViewById(R.id.director_graph_tv3);
                                    TextView graph_tv4 = viewPager.findViewById(R.id.director_graph_tv4);

                                    // The labels and ids are blanked before they are filled, so a
                                    // response with fewer than three performers does not leave text
                                    // or a tappable id from an earlier response.
                                    starPerformerId1 = starPerformerId2 = starPerformerId3 = null;
                                    star_performer_1_name.setText("");
                                    star_performer_2_name.setText("");
                                    star_performer_3_name.setText("");
                                    star_performer_1_rank.setText("");
                                    star_performer_2_rank.setText("");
                                    star_performer_3_rank.setText("");
                                    star_performer_1_ban.setText("");
                                    star_performer_2_ban.setText("");
                                    star_performer_3_ban.setText("");
                                    star_performer_1_cup.setText("");
                                    star_performer_2_cup.setText("");


// getString reads a JSON null as "null", so this test picks the empty-state layout when the server
// sends no employee array.
if(!dataObj.getString("topPerformerEmployee").equals("null")){


                                    JSONArray jsonArrayTopEmp = new JSONArray(dataObj.getString("topPerformerEmployee"));
    LinearLayout topPerformEmpLayout = view.findViewById(R.id.top_performing_emp_layout);
    topPerformEmpLayout.setVisibility(View.VISIBLE);
    LinearLayout noPerformingEmpRecord = view.findViewById(R.id.no_record_found);
    noPerformingEmpRecord.setVisibility(View.GONE);

    // Only the first three array entries are used, and extra entries are ignored. With fewer than
    // three entries, the later ids stay null.
    for (int i = 0; i < jsonArrayTopEmp.length(); i++) {
                                        if (i == 0) {
                                            starPerformerName1 = jsonArrayTopEmp.getJSONObject(0).getString("empName");
                                            starPerformerId1 = jsonArrayTopEmp.getJSONObject(0).getString("empId");
                                            starPerformerRank1 = jsonArrayTopEmp.getJSONObject(0).getString("employeeRank");
                                            star_performer_1_name.setText(starPerformerName1);
                                            star_performer_1_rank.setText(starPerformerRank1);
                                        }

                                        if (i == 1) {
                                            starPerformerName2 = jsonArrayTopEmp.getJSONObject(1).getString("empName");
                                            starPerformerId2 = jsonArrayTopEmp.getJSONObject(1).getString("empId");

                                            starPerformerRank2 = jsonArrayTopEmp.getJSONObject(1).getString("employeeRank");
                                            star_performer_2_name.setText(starPerformerName2);
                                            star_performer_2_rank.setText(starPerformerRank2);
                                        }

                                        if (i == 2) {
                                            starPerformerName3 = jsonArrayTopEmp.getJSONObject(2).getString("empName");
                                            starPerformerId3 = jsonArrayTopEmp.getJSONObject(2).getString("empId");
                                            starPerformerRank3 = jsonArrayTopEmp.getJSONObject(2).getString("employeeRank");
                                            star_performer_3_name.setText(starPerformerName3);
                                            star_performer_3_rank.setText(starPerformerRank3);
                                        }

                                    }
                                    // Cup colours are indexed by rank minus one: ranks 1 and 2 use
                                    // colorFilterBg, 3 uses ratingbar_bg and 4 uses trophy. A rank
                                    // string must parse as an integer from 1 to 4 to pick a colour
                                    // here.
                                    int[] colors = {
                                            R.color.colorFilterBg,
                                            R.color.colorFilterBg,
                                            R.color.ratingbar_bg,
                                            R.color.trophy
                                    };


                                    // Only rank "1" shows the ban label. Any other rank hides it
                                    // with INVISIBLE, which keeps its space in the layout.
                                    if (star_performer_1_rank.getText().equals("1")) {
                                        star_performer_1_ban.setVisibility(View.VISIBLE);
                                        star_performer_1_ban.setText(R.string.ban);

                                    } else {
                                        star_performer_1_ban.setVisibility(View.INVISIBLE);
                                    }

                                    // An empty rank label means this slot got no entry, so no cup
                                    // is shown. Otherwise the cup takes the rank colour; for
                                    // example, rank "3" picks colors[2], which is ratingbar_bg.
                                    if (star_performer_1_rank.getText().equals("")){
                                        star_performer_1_cup.setText("");
                                    }

                                    else {
                                        star_performer_1_cup.setText(R.string.trophy);
                                        star_performer_1_cup.setTextColor(getResources().getColor(colors[Integer.parseInt(starPerformerRank1) - 1]));
                                    }

                                    // Slot 2 follows the same ban and cup rules, using
                                    // starPerformerRank2.
                                    if (star_performer_2_rank.getText().equals("1")) {
                                        star_performer_2_ban.setVisibility(View.VISIBLE);
                                        star_performer_2_ban.setText(R.string.ban);

                                    } else {
                                        star_performer_2_ban.setVisibility(View.INVISIBLE);
                                    }
                                    if (star_performer_2_rank.getText().equals("")){
                                        star_performer_2_cup.setText("");
                                    } else {

                                        star_performer_2_cup.setText(R.string.trophy);
                                        star_performer_2_cup.setTextColor(getResources().getColor(colors[Integer.parseInt(starPerformerRank2) - 1]));
                                    }

                                    // Slot 3 follows the same rules. Its cup label is cleared only
                                    // in the no-employee branch, so an earlier trophy stays until
                                    // the rank label decides below.
                                    if (star_performer_3_rank.getText().equals("1")) {
                                        star_performer_3_ban.setText(R.string.ban);
                                        star_performer_3_ban.setVisibility(View.VISIBLE);

                                    } else {
                                        star_performer_3_ban.setVisibility(View.INVISIBLE);
                                    }

                                    if (star_performer_3_rank.getText().equals("")) {
                                        star_performer_3_cup.setText("");
                                    } else {
                                        star_performer_3_cup.setText(R.string.trophy);
                                        star_performer_3_cup.setTextColor(getResources().getColor(colors[Integer.parseInt(starPerformerRank3) - 1]));

                                    }
}
                                    else {
    // When there is no employee array, the list layout is hidden, the no-record layout is shown,
    // and every slot label and id is cleared, so employee taps are ignored.
    LinearLayout topPerformEmpLayout = view.findViewById(R.id.top_performing_emp_layout);
    topPerformEmpLayout.setVisibility(View.GONE);
    LinearLayout noPerformingEmpRecord = view.findViewById(R.id.no_record_found);
    noPerformingEmpRecord.setVisibility(View.VISIBLE);

    star_performer_1_name.setText("");
    star_performer_2_name.setText("");
    star_performer_3_name.setText("");
    star_performer_1_rank.setText("");
    star_performer_2_rank.setText("");
    star_performer_3_rank.setText("");
    star_performer_1_ban.setText("");
    star_performer_2_ban.setText("");
    star_performer_3_ban.setText("");
    star_performer_1_cup.setText("");
    star_performer_2_cup.setText("");
    star_performer_3_cup.setText("");

    starPerformerId1 = null;
    starPerformerId2 = null;
    starPerformerId3 = null;
    System.out.println("Array null");
}

                                    System.out.println("IN");
                                    // The section list must be JSON array text. Anything else
                                    // makes the constructor throw JSONException, which the outer
                                    // catch logs, and the section and chart updates below are
                                    // skipped.
                                    JSONArray jsonArray = new JSONArray(dataObj.getString("topPerformingSections"));

                                    TextView name1 = view.findViewById(R.id.department_name1);
                                    TextView name2 = view.findViewById(R.id.department_name2);
                                    TextView name3 = view.findViewById(R.id.department_name3);
                                    TextView name4 = view.findViewById(R.id.department_name4);

                                    RatingBar starRating1 = view.findViewById(R.id.ratingBar_department1);
                                    RatingBar starRating2 = view.findViewById(R.id.ratingBar_department2);
                                    RatingBar starRating3 = view.findViewById(R.id.ratingBar_department3);
                                    RatingBar starRating4 = view.findViewById(R.id.ratingBar_department4);

                                    // All four slots are cleared and their metrics reset before
                                    // the array is read. An array shorter than four therefore
                                    // leaves the later slots empty and their charts in the no-data
                                    // state.
                                    name1.setText("");
                                    name2.setText("");
                                    name3.setText("");
                                    name4.setText("");

                                    starRating1.setVisibility(View.INVISIBLE);
                                    starRating2.setVisibility(View.INVISIBLE);
                                    starRating3.setVisibility(View.INVISIBLE);
                                    starRating4.setVisibility(View.INVISIBLE);

                                    graph_tv1.setText("");
                                    graph_tv2.setText("");
                                    graph_tv3.setText("");
                                    graph_tv4.setText("");

                                    topSectionPerformance1="0.0";
                                    topSectionCustomerFeedback1="0.0";
                                    topSectionAttendance1="0.0";
                                    topSectionPerformance2="0.0";
                                    topSectionCustomerFeedback2="0.0";
                                    topSectionAttendance2="0.0";
                                    topSectionPerformance3="0.0";
                                    topSectionCustomerFeedback3="0.0";
                                    topSectionAttendance3="0.0";
                                    topSectionPerformance4="0.0";
                                    topSectionCustomerFeedback4="0.0";
                                    topSectionAttendance4="0.0";

                                    directorDepartmentId1=null;
                                    directorDepartmentId2=null;
                                    directorDepartmentId3=null;
                                    directorDepartmentId4=null;

                                    if (jsonArray.length() > 0) {
                                        LinearLayout topPerformDeptLayout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        topPerformDeptLayout.setVisibility(View.VISIBLE);
                                        LinearLayout noPerformingDeptRecord = viewPager.findViewById(R.id.no_data_top_performer);
                                        noPerformingDeptRecord.setVisibility(View.GONE);
                                    // Only indexes 0 to 3 are used. Later entries are visited by
                                    // the loop but ignored.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        if (i == 0) {
                                            directorDepartmentName1 = jsonArray.getJSONObject(0).getString("departmentName");
                                            name1.setText(directorDepartmentName1);
                                            sectionDepertmentName1=jsonArray.getJSONObject(0).getString("departmentName");
                                            topSectionOverallPerformance1 = jsonArray.getJSONObject(0).getInt("overallperformance");
                                            // calculateRating turns the integer overall
                                            // performance into the star value shown by this rating
                                            // bar, which becomes visible only for filled slots.
                                            starRating1.setRating((float) getMethod.calculateRating(topSectionOverallPerformance1));
                                            starRating1.setVisibility(View.VISIBLE);
                                            // The slot becomes tappable only here. This id is what
                                            // onTopSect1Click and onTopPerfSectClick1 send to
                                            // getSectionHeadId.
                                            directorDepartmentId1 = jsonArray.getJSONObject(0).getString("deptId");
                                            topSectionPerformance1=jsonArray.getJSONObject(0).getString("performance");
                                            topSectionCustomerFeedback1=jsonArray.getJSONObject(0).getString("feedback");
                                            topSectionAttendance1=jsonArray.getJSONObject(0).getString("attendance");
                                            graph_tv1.setText(directorDepartmentName1);
                                        }

                                        if (i == 1) {
                                            directorDepartmentName2 = jsonArray.getJSONObject(1).getString("departmentName");
                                            name2.setText(directorDepartmentName2);
                                            sectionDepertmentName2=jsonArray.getJSONObject(1).getString("departmentName");
                                            topSectionOverallPerformance2 = jsonArray.getJSONObject(1).getInt("overallperformance");
                                            starRating2.setRating((float) getMethod.calculateRating(topSectionOverallPerformance2));
                                            starRating2.setVisibility(View.VISIBLE);
                                            directorDepartmentId2 = jsonArray.getJSONObject(1).getString("deptId");
                                            topSectionPerformance2=jsonArray.getJSONObject(1).getString("performance");
                                            topSectionCustomerFeedback2=jsonArray.getJSONObject(1).getString("feedback");
                                            topSectionAttendance2=jsonArray.getJSONObject(1).getString("attendance");
                                            graph_tv2.setText(directorDepartmentName2);
                                        }

                                        if (i == 2) {
                                            directorDepartmentName3 = jsonArray.getJSONObject(2).getString("departmentName");
                                            name3.setText(directorDepartmentName3);
                                            sectionDepertmentName3=jsonArray.getJSONObject(2).getString("departmentName");
                                            topSectionOverallPerformance3 = jsonArray.getJSONObject(2).getInt("overallperformance");
                                            starRating3.setRating((float) getMethod.calculateRating(topSectionOverallPerformance3));
                                            starRating3.setVisibility(View.VISIBLE);
                                            directorDepartmentId3 = jsonArray.getJSONObject(2).getString("deptId");
                                            topSectionPerformance3=jsonArray.getJSONObject(2).getString("performance");
                                            topSectionCustomerFeedback3=jsonArray.getJSONObject(2).getString("feedback");
                                            topSectionAttendance3=jsonArray.getJSONObject(2).getString("attendance");
                                            graph_tv3.setText(directorDepartmentName3);
                                        }

                                        if (i == 3) {
                                            directorDepartmentName4 = jsonArray.getJSONObject(3).getString("departmentName");
                                            name4.setText(directorDepartmentName4);
                                            sectionDepertmentName4=jsonArray.getJSONObject(3).getString("departmentName");
                                            topSectionOverallPerformance4 = jsonArray.getJSONObject(3).getInt("overallperformance");
                                            starRating4.setRating((float) getMethod.calculateRating(topSectionOverallPerformance4));
                                            starRating4.setVisibility(View.VISIBLE);
                                            directorDepartmentId4 = jsonArray.getJSONObject(3).getString("deptId");
                                            topSectionPerformance4=jsonArray.getJSONObject(3).getString("performance");
                                            topSectionCustomerFeedback4=jsonArray.getJSONObject(3).getString("feedback");
                                            topSectionAttendance4=jsonArray.getJSONObject(3).getString("attendance");
                                            graph_tv4.setText(directorDepartmentName4);
                                        }
                                    }
                                }
                                else{

                                        // An empty array shows the no-data layout instead. The
                                        // resets here repeat those done before the length check.
                                        LinearLayout noPerformingDeptRecord = viewPager.findViewById(R.id.no_data_top_performer);
                                        noPerformingDeptRecord.setVisibility(View.VISIBLE);
                                        LinearLayout topPerformDeptLayout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        topPerformDeptLayout.setVisibility(View.GONE);

                                        name1.setText("");
                                        name2.setText("");
                                        name3.setText("");
                                        name4.setText("");

                                        starRating1.setVisibility(View.INVISIBLE);
                                        starRating2.setVisibility(View.INVISIBLE);
                                        starRating3.setVisibility(View.INVISIBLE);
                                        starRating4.setVisibility(View.INVISIBLE);

                                        graph_tv1.setText("");
                                        graph_tv2.setText("");
                                        graph_tv3.setText("");
                                        graph_tv4.setText("");

                                        topSectionPerformance1="0.0";
                                        topSectionCustomerFeedback1="0.0";
                                        topSectionAttendance1="0.0";
                                        topSectionPerformance2="0.0";
                                        topSectionCustomerFeedback2="0.0";
                                        topSectionAttendance2="0.0";
                                        topSectionPerformance3="0.0";
                                        topSectionCustomerFeedback3="0.0";
                                        topSectionAttendance3="0.0";
                                        topSectionPerformance4="0.0";
                                        topSectionCustomerFeedback4="0.0";
                                        topSectionAttendance4="0.0";

                                        directorDepartmentId1=null;
                                        directorDepartmentId2=null;
                                        directorDepartmentId3=null;
                                        directorDepartmentId4=null;
                                }

                                    // All four section charts are rebuilt after the slot fields
                                    // are settled, whether they were filled or reset.
                                    barChartTopPerformingSection1();
                                    barChartTopPerformingSection2();
                                    barChartTopPerformingSection3();
                                    barChartTopPerformingSection4();

                                    break;

                                // Every non-success code, including "NL" and "ND", shows the same
                                // server error dialog.
                                case "NL":
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                                    break;

                                case "ND":
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                                    break;

                                default:
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + responseString);
                    } else {
                        // A null response also shows the server error dialog, whereas the header
                        // image and section head requests only log it.
                        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                        Log.e("Response2", "Response:" + responseString);
                    }
                }
            }).execute();
        }else{
            getMethod.showInternetAlertDialog(context);
        }

        }

/**
 * Looks up the user id of the head of the given department; callers store the department id in the
 * session first. On "S", the id is saved as the employee-id session and DashboardSection starts.
 * Other codes and a null response open nothing.
 */
public void getSectionHeadId(final String directorDepartmentID){

        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("deptId", directorDepartmentID);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));

            new RESTWebServiceCalling(context, true,Constants.Get_SectionHead_Id, "post",
                    true, body, new RESTWebServiceCalling.AsyncResponse() {

                @Override
                public void processFinish(String responseString) {
                    if (responseString != null) {
                        try {

                            JSONObject jsonObject = (JSONObject) new JSONTokener(responseString).nextValue();
                            String code = jsonObject.getString("code");
                            switch (code) {

                                case "S":

                                    JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                                    // getString throws JSONException when the key is missing. That
                                    // lands in the catch below, and no screen opens.
                                    userId = dataObj.getString("userId");

                                    if (userId!= null) {
                                        sessionManager.createEmpIdSession(userId);
                                        Intent sectionDashboard = new Intent(getApplicationContext(), DashboardSection.class);
                                        startActivity(sectionDashboard);
                                        System.out.println("userId \t" + userId);
                                    } else System.out.println("userId null");

                                    break;

                                case "NL":
                                    break;

                                default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("Response2", "Response:" + responseString);
                            } else {
                                Log.e("Response2", "Response:null");
                            }
                        }
                    }).execute();
                } else {
                    getMethod.showInternetAlertDialog(context);
                }
            }

    /**
     * Refetches only after a first response has set filterSelection, and only when the shared
     * filter duration differs from the duration the last response returned. For example, stored
     * "1" and shared "3" trigger a refetch with the pager as the lookup root.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (filterSelection.equals("FilterSelected")) {
            if (!durationDashboard.equals(SharingData.empDuration)) {
                directorDashboard(viewPager);
            } else {
                System.out.println("Filter values equal");
            }
        }
    }

    /**
     * Retries the dashboard request with the pager as the view root, then dismisses the dialog
     * that reported the failure.
     */
    @Override
    public void errorCallback(AlertDialog alert) {
        Log.e("errorCallback", "errorCallback");
        directorDashboard(viewPager);
        alert.dismiss();
    }

    /**
     * Only page selection matters: it repaints the dots for the new page. Scroll events are
     * ignored.
     */
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //DashBoardViewPager
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Builds pages on demand. With the offscreen limit, the pager builds both pages, and
         * building a page also assigns the fields that the dashboard response and uploads later
         * use.
         */
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call and stored in the field.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching. The view is added to container below and also returned
            // as the page key.
            final View view = layoutInflater.inflate(layouts[position], container, false);
            header_name = view.findViewById(R.id.header_name);

            if (position == 0) {

                filter_name1 = view.findViewById(R.id.filter_name);
                header_user_img1 = view.findViewById(R.id.header_user_img);
                // Starts the dashboard request with this page's view as the lookup root for the
                // employee and section widgets.
                directorDashboard(view);

                filter_name1.setText(SharingData.filterName);

                header_name.setText(sessionManager.getName());

                // Only a user with the "directorhead" designation can tap the header image to pick
                // a new picture. Every other designation gets the filter title bar and back button
                // shown below instead.
                if (sessionManager.getDesignation().equals("directorhead")) {

                    header_user_img1.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            showPictureDialog();
                        }

                    });
                }

                if (!sessionManager.getDesignation().equals("directorhead")) {

                linearLayoutTitle = view.findViewById(R.id.filter_title_layout);
                linearLayoutTitle.setVisibility(View.VISIBLE);

                linearLayoutBackBtn = view.findViewById(R.id.filter_back_btn_layout);
                linearLayoutBackBtn.setVisibility(View.VISIBLE);

                filterTitle = view.findViewById(R.id.title_filter);
                filterTitle.setText("لوحة القيادة لرئيس المدير  |");
                }
            } else if (position == 1) {

                // Page 1 sets only its filter label and the user name, and starts no dashboard
                // request of its own.
                filter_name2 = view.findViewById(R.id.filter_name);
                header_name.setText(sessionManager.getName());
                filter_name2.setText(SharingData.filterName);
            }

                // The header image request is started on the main thread, once per page. Each
                // response assigns header_user_img from the view of the page it was started for,
                // so the field ends up pointing at whichever page answered last.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        getDirectorHeaderImage(view);
                    }

                });

            // Adding the view before returning it makes the page visible. isViewFromObject relies
            // on the returned object being this same view.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view. A later instantiateItem inflates a fresh view and reassigns
            // the page fields.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return view == obj;
        }
    }

    /**
     * Handles results from the picture dialog: a GALLERY result arrives as a content URI, and a
     * CAMERA result as a bitmap in the "data" extra. Both paths scale through setBitmapRatio,
     * compress to JPEG at quality 50, encode to Base64 and call uploadImage. A cancelled result
     * returns before either path runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == GALLERY) {
            // A gallery result without data is dropped without any message.
            if (data != null) {

                try {
                    Uri contentURI = data.getData();
                    // openInputStream throws FileNotFoundException, an IOException, for a URI it
                    // cannot open, and the catch then shows a "Failed!" toast.
                    InputStream imageStream = getContentResolver().openInputStream(contentURI);
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    bitmap = getMethod.setBitmapRatio(selectedImage);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 50 of 100 trades detail for a smaller Base64 payload in the upload
                    // body.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] imageBytes = baos.toByteArray();

                    base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    // Base64.DEFAULT wraps its output with a newline every 76 characters.
                    // Stripping all whitespace leaves one continuous string for the JSON field.
                    base64EncodedImage = base64EncodedImage.replaceAll("\\s", "");
                    Log.e("Base64Gallery", base64EncodedImage);
                    uploadImage();
                    Log.e("bitmap", String.valueOf(bitmap));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(DashboardDirector.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == CAMERA) {

            // The capture intent returns its thumbnail bitmap in the "data" extra, and that
            // thumbnail is what gets scaled and uploaded.
            bitmap = getMethod.setBitmapRatio((Bitmap) data.getExtras().get("data"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] imageBytes = baos.toByteArray();

            base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            base64EncodedImage = base64EncodedImage.replaceAll("\\s", "");

            uploadImage();
        }
    }

    /**
     * Sends the last encoded image as the session user's JPEG profile picture, using the user id
     * as the image name too. base64EncodedImage and bitmap must be set before the call, as
     * onActivityResult does.
     */
    public void uploadImage() {
        if (getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", sessionManager.getUserId());
                jsonObject.put("imagename", sessionManager.getUserId());
                jsonObject.put("imagetype", "jpeg");
                jsonObject.put("imagestring", base64EncodedImage);
                Log.e("input", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

           RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));

            new RESTWebServiceCalling(context, false, Constants.UPLOAD_IMAGE, "post",
                    true, body, new RESTWebServiceCalling.AsyncResponse() {
                public void processFinish(String responseString) {
                    if (responseString != null) {
                        Log.e("Response2", "ResponseuploadImage:" + responseString);
                        try {

                            JSONObject response = (JSONObject) new JSONTokener(responseString).nextValue();

                            if (response.getString("code").equals("S")) {
                                // Stores the Base64 text in the profile image session, the same
                                // entry getDirectorHeaderImage writes with the server's image
                                // value.
                                sessionManager.createProfileImageSession(base64EncodedImage);
                                // header_user_img1 comes from page 0. header_user_img is whichever
                                // header view was assigned by the last image response, and is
                                // still null if no response has been parsed.
                                header_user_img1.setImageBitmap(bitmap);
                                if (header_user_img != null) {
                                    header_user_img.setImageBitmap(bitmap);
                                }

                            } else if (response.getString("code").equals("NL")) {
                                // Failure codes only show a toast, and the header keeps its
                                // previous image.
                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                            } else {
                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null response also only shows the toast, so the picked image is not
                        // shown in the header.
                        getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                    }

                }

            }).execute();

        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }
}

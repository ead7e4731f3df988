/*
 * Shows a section head's dashboard as two swipeable pages, each page a layout inflated on demand
 * by the ViewPager adapter below. Building the first page posts a dashboard request, and the JSON
 * reply fills the activity's fields: result strings, category counts turned into percentages, six
 * month values with their names, and up to three top performers. The bar and pie chart builders
 * and the star-performer views then read those fields, so a chart may only be built after a reply
 * has set them. Each page also fetches the profile image, which the user can replace from the
 * gallery or camera; the new picture is scaled, JPEG-compressed, Base64-encoded, uploaded and then
 * shown in the header. On resume the dashboard is reloaded only when the shared filter duration no
 * longer matches the one the last reply carried.
 */
package com.torbemex.paigamification.Activities.Section;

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
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * context, getMethod, sessionManager, languageSharedPreference, GALLERY, CAMERA and
 * showPictureDialog are not declared here, so they come from BaseActivity or its supertypes;
 * onCreate sets context and getMethod before any other method uses them.
 */
public class DashboardSection extends BaseActivity {
    private ViewPager viewPager;
    LinearLayout linearlayout_content = null;
    /**
     * Set to 1 by every reply that parses; its only use is to switch filterSelection to
     * "FilterSelected".
     */
    int filterFlag = 0;
    /**
     * Stays "FilterUnSelected" until the first dashboard reply parses. onResume reloads only when
     * it reads "FilterSelected", so resuming before any reply has arrived never starts a second
     * request.
     */
    String filterSelection = "FilterUnSelected";
    /**
     * durationDashboard holds the "duration" string of the last successful reply, starting at "0",
     * and onResume compares it with SharingData.empDuration. The three result strings stay null
     * until a reply sets them, and barChart1 parses them with Float.parseFloat.
     */
    String durationDashboard = "0", attendanceResult, performanceResult, feedBackResult;
    BarChart barChart, barChart2;
    /**
     * Month labels taken from the reply's object keyed "1" to "6"; barChart2 puts name k at x
     * position k-1 on its bottom axis.
     */
    String overallPerformanceMonthName1, overallPerformanceMonthName2, overallPerformanceMonthName3, overallPerformanceMonthName4, overallPerformanceMonthName5, overallPerformanceMonthName6;
    /**
     * Month values as strings, set only when the reply's month-wise object is present; barChart2
     * parses all six into bar heights.
     */
    String overallPerformanceMonthWiseValue1, overallPerformanceMonthWiseValue2, overallPerformanceMonthWiseValue3, overallPerformanceMonthWiseValue4, overallPerformanceMonthWiseValue5, overallPerformanceMonthWiseValue6;
    /**
     * Each id stays null until a non-empty performer list arrives and goes back to null on an
     * empty list. The onTopEmpSec click handlers open an employee dashboard only when their id is
     * non-null.
     */
    String starPerformerName1, starPerformerName2, starPerformerName3, starPerformerId1 = null, starPerformerId2 = null, starPerformerId3 = null;
    String starPerformerRank1, starPerformerRank2, starPerformerRank3;
    /**
     * Percentages from 0 to 100 that sectionDashboard computes from raw counts. Within a group
     * they add up to 100 when the group's total is non-zero; when the total is zero each one is
     * 0/0, which is NaN, and the pie builders check for that.
     */
    float completedPerformance = 0, delayedPerformance = 0, pendingPerformance = 0, overduePerformance = 0,//Performance
            happyFeedback = 0, sadFeedback = 0, neutralFeedback = 0,//Feedback
            absenceAttend = 0, attendanceAttend = 0, lateAttend = 0, otherAttend = 0;//Attendance
    /**
     * Last picked picture after getMethod.setBitmapRatio. It is kept here so the upload reply can
     * show it in the header once the server accepts it.
     */
    Bitmap bitmap;
    private TextView[] dots;
    /**
     * Page layout ids. The length of this array is the page count and also the number of indicator
     * dots.
     */
    private int[] layouts;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * Whitespace-free Base64 text of the JPEG built in onActivityResult. uploadImage sends it, and
     * it is written to the session only after a successful upload.
     */
    String base64EncodedImage = null;
    /**
     * header_user_img1 is page 0's image view and is the one given the picture-dialog click
     * listener. header_user_img is reassigned by each header-image reply to the image view of the
     * page that sent that request.
     */
    RoundedImageView header_user_img, header_user_img1;
    TextView header_name, filter_name, filterTitle;
    /**
     * Filter title and back-button layouts, shown only when the signed-in designation is not
     * "sectionhead".
     */
    LinearLayout linearLayoutBackBtn, linearLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two must be set first because every request, dialog and toast in this class goes
        // through context and getMethod; getMethod is the application object cast to
        // CommonMethods.
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();
        setContentView(R.layout.dashboard_swapi);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        linearlayout_content = findViewById(R.id.r);
        header_name = findViewById(R.id.header_name);
        // layouts of the dashboard pages
        layouts = new int[]{
                R.layout.activity_section_dashboard_1,
                R.layout.activity_section_dashboard_2};
        // adding bottom dots
        addBottomDots(0);

        myViewPagerAdapter = new MyViewPagerAdapter();
        // With two pages, a limit of 2 keeps both page views attached. Lookups made through
        // viewPager, such as charts, header image and star-performer views, can then find views on
        // either page, whichever page is on screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myViewPagerAdapter);
        // Repaints the dots each time a page is selected.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Shared value styling for any chart data: very small dark-grey value text and the library's
     * PercentFormatter for value labels.
     */
    protected void styleData(ChartData data) {

        data.setValueTextSize(2f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueFormatter(new PercentFormatter());


    }

    /**
     * Rebuilds the dot row from scratch on each call. Every dot first takes the inactive colour at
     * index currentPage, then the dot for currentPage takes the active colour at the same index,
     * so each colour array needs at least layouts.length entries. Example: currentPage 1 gives two
     * dots coloured colorsInactive[1], and the second is then recoloured colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // The HTML entity renders as a single dot glyph, which serves as the page indicator.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty layouts array, where dots[currentPage] would not exist.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Page index offset from the current one, e.g. current page 0 with i = 1 gives 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Draws one bar each for feedback, performance and attendance, at x = 0, 1 and 2. Each bar has
     * its own data set so it can have its own colour. The view passed in is the ViewPager, which
     * is searched for the chart. This must run after a reply has stored the three result strings,
     * because they are parsed here.
     */
    public void barChart1(View view) {

        barChart = view.findViewById(R.id.bar_chart);
        // A granularity of 1 keeps x-axis steps on whole positions, matching the bars at x 0, 1
        // and 2.
        barChart.getXAxis().setGranularity(1f);
        barChart.setDrawBarShadow(false);
        barChart.getAxisRight().setEnabled(false);

        // disable touch gestures
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);

        // The no-data text appears whenever the chart's data is null. Any language other than "en"
        // gets the other text and the font asset named by R.string.FontPath.
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")){
            barChart.setNoDataText("No record found");
            barChart.setNoDataTextColor(Color.BLACK);
        }
        else {
            barChart.setNoDataText("لا يوجد سجلات");
            barChart.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            barChart.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<BarEntry> feedBackYVals = new ArrayList<BarEntry>();
        // The reply's feedback result string becomes the height of the bar at x 0, e.g. "87.5"
        // gives a bar of 87.5.
        feedBackYVals.add(new BarEntry(0, Float.parseFloat(feedBackResult)));
        BarDataSet feedBackSet = new BarDataSet(feedBackYVals, "");

        // The second argument is alpha on a 0 to 255 scale, so 200 draws the bar slightly
        // translucent.
        feedBackSet.setColor(Color.rgb(181, 178, 210), 200);
        feedBackSet.setValueTextSize(10);

        //PerformanceResult

        ArrayList<BarEntry> performanceYVals = new ArrayList<BarEntry>();
        performanceYVals.add(new BarEntry(1, Float.parseFloat(performanceResult)));
        BarDataSet performanceSet = new BarDataSet(performanceYVals, "");

        performanceSet.setColor(Color.rgb(169, 202, 233), 200);
        performanceSet.setValueTextSize(10);
        //AttendanceResult

        ArrayList<BarEntry> attendanceYVals = new ArrayList<BarEntry>();
        attendanceYVals.add(new BarEntry(2, Float.parseFloat(attendanceResult)));
        BarDataSet attendanceSet = new BarDataSet(attendanceYVals, "");

        attendanceSet.setColor(Color.rgb(217, 239, 196), 200);
        attendanceSet.setValueTextSize(10);

        // All three single-bar sets share one BarData. A width of 0.9 takes 90 percent of the
        // one-unit spacing, which leaves a small gap between bars.
        BarData data = new BarData(feedBackSet, performanceSet, attendanceSet);

        // Value labels print with at most two decimals ("87.5" stays 87.5, 66.666664 shows 66.67).
        // Left-axis labels instead go through the axis form of the same formatter, which truncates
        // to a whole number.
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChart.setData(data);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setExtraOffsets(0, 0, 0, 0);

        // The x-axis is hidden because the three bars carry no labels.
        barChart.getXAxis().setEnabled(false);

        // The bars grow upward over 1400 ms with a quartic ease in and out.
        barChart.animateY(1400, Easing.EasingOption.EaseInOutQuart);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        // all three results zero: show the no-data text instead of the bars
        String joinedValues = feedBackResult + performanceResult + attendanceResult;
        System.out.println("Sum abc:" + joinedValues);
        // The check is on the joined text, so it matches only when each result string is exactly
        // "0"; "0.0" in any of them keeps the bars. Setting null replaces the data set just above,
        // and the chart then shows its no-data text.
        if (joinedValues.equals("000")) {
            barChart.setData(null);
        } else {
            barChart.setData(data);
        }

    }

    /**
     * Draws six bars at x 0 to 5 from the month-wise values and labels them with the month names.
     * sectionDashboard calls this only after both month objects have been parsed, because all
     * twelve fields are read here and the six values are parsed as floats.
     */
    public void barChart2(View view) {

        barChart2 = view.findViewById(R.id.bar_chart2);
        barChart2.getXAxis().setGranularity(1f);
        barChart2.setDrawBarShadow(false);
        barChart2.getAxisRight().setEnabled(false);

        ArrayList<BarEntry> MonthYVals = new ArrayList<BarEntry>();
        MonthYVals.add(new BarEntry(0, Float.parseFloat(overallPerformanceMonthWiseValue1)));
        MonthYVals.add(new BarEntry(1, Float.parseFloat(overallPerformanceMonthWiseValue2)));
        MonthYVals.add(new BarEntry(2, Float.parseFloat(overallPerformanceMonthWiseValue3)));
        MonthYVals.add(new BarEntry(3, Float.parseFloat(overallPerformanceMonthWiseValue4)));
        MonthYVals.add(new BarEntry(4, Float.parseFloat(overallPerformanceMonthWiseValue5)));
        MonthYVals.add(new BarEntry(5, Float.parseFloat(overallPerformanceMonthWiseValue6)));
        BarDataSet set1 = new BarDataSet(MonthYVals, "");
        set1.setValueFormatter(new PercentFormatter());
        // Alpha 180 out of 255 gives a lighter tone than the 200 used in barChart1.
        set1.setColor(Color.rgb(255, 236, 192), 180);

        BarData data = new BarData(set1);
        data.setBarWidth(0.7f);
        // A data-level formatter is applied to every data set in data, so bar values print through
        // the "#.##" pattern of MyXAxisValueLocalFormatter.
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setValueTextSize(10);
        barChart2.setData(data);
        barChart2.getLegend().setEnabled(false);
        barChart2.getDescription().setEnabled(false);
        barChart2.getAxisRight().setEnabled(false);
        barChart2.setTouchEnabled(false);
        barChart2.setDragEnabled(false);
        barChart2.setScaleEnabled(false);
        barChart2.setScaleXEnabled(false);
        barChart2.setScaleYEnabled(false);
        barChart2.setPinchZoom(false);

        // extra bottom offset for the month labels
        barChart2.setExtraOffsets(0, 0, 0, 20);
        barChart2.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChart2.getAxisLeft().setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));

        // Index i of this array labels the bar at x = i, so the order of names here must match the
        // order of the values above.
        String[] MonthName = new String[]{overallPerformanceMonthName1, overallPerformanceMonthName2, overallPerformanceMonthName3, overallPerformanceMonthName4, overallPerformanceMonthName5, overallPerformanceMonthName6};
        XAxis xAxis = barChart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Each x position is turned into a month label by indexing this array, e.g. x 2.0 gives
        // the third month name.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(MonthName));
    }

    /**
     * Builds a four-slice pie from overdue, pending, delayed and completed percentages, in that
     * order, and the four colours below follow the same order. The values are already percentages,
     * so setUsePercentValues(false) stops the library from rescaling them.
     */
    public void pieChartSectionPerformance(ViewPager view) {
        PieChart mChartPerformance;
        mChartPerformance = view.findViewById(R.id.pie_chart_performance);
        mChartPerformance.setUsePercentValues(false);
        mChartPerformance.getDescription().setEnabled(false);
        mChartPerformance.getLegend().setEnabled(false);
        mChartPerformance.setExtraOffsets(0, 5, 0, 5);//for displaying value correctly in pie chart
        mChartPerformance.setDragDecelerationFrictionCoef(0.95f);

        mChartPerformance.setDrawHoleEnabled(false);
        mChartPerformance.setTransparentCircleRadius(3f);
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")){
            mChartPerformance.setNoDataText("No record found");
            mChartPerformance.setNoDataTextColor(Color.BLACK);
        }
        else {
            mChartPerformance.setNoDataText("لا يوجد سجلات");
            mChartPerformance.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            mChartPerformance.setNoDataTextColor(Color.BLACK);
        }

        // Slice labels are empty; only the value text outside each slice identifies it, together
        // with its colour.
        ArrayList<PieEntry> pieyVals = new ArrayList<PieEntry>();
        pieyVals.add(new PieEntry(overduePerformance, ""));
        pieyVals.add(new PieEntry(pendingPerformance, ""));
        pieyVals.add(new PieEntry(delayedPerformance, ""));
        pieyVals.add(new PieEntry(completedPerformance, ""));
        //animation entry
        mChartPerformance.animateY(1000, Easing.EasingOption.EaseInOutCubic);
        PieDataSet dataSet = new PieDataSet(pieyVals, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.5f);

        // Values are drawn outside the slices on connector lines whose two segment lengths are set
        // just above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Colours go to slices by position: the first colour is the overdue slice and the last is
        // the completed slice.
        dataSet.setColors(ColorTemplate.rgb("#6EC9E3"), ColorTemplate.rgb("#A3C87F"), ColorTemplate.rgb("#72A8DC"), ColorTemplate.rgb("#857FB5"));

        // Slice values use "#.##", e.g. 33.333332 shows as 33.33 and 25.0 shows as 25.
        dataSet.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        // a zero total gives NaN percentages: show the no-data text
        double percentTotal = overduePerformance + pendingPerformance + delayedPerformance + completedPerformance;
        String percentTotalText = Double.toString(percentTotal);
        System.out.println("Sum abc:" + percentTotalText);
        // Only a NaN sum prints as "NaN". Any NaN term makes the whole sum NaN, so a group whose
        // counts were all zero (0/0 each) shows the no-data text rather than an empty pie.
        if (percentTotalText.equals("NaN")) {
            mChartPerformance.setData(null);
        } else {
            mChartPerformance.setData(pieData);
        }

    }

    /**
     * Three-slice pie of neutral, sad and happy feedback percentages, in that order. It has three
     * colours, one per slice, and uses the same NaN test as the performance pie.
     */
    public void pieChartSectionCustomerFeedback(ViewPager view) {
        PieChart mChartCustomerFeedback;
        mChartCustomerFeedback = view.findViewById(R.id.pie_chart_customerfeedback);
        mChartCustomerFeedback.setUsePercentValues(false);
        mChartCustomerFeedback.getDescription().setEnabled(false);
        mChartCustomerFeedback.getLegend().setEnabled(false);
        mChartCustomerFeedback.setExtraOffsets(0, 5, 0, 5);//for displaying value correctly in pie chart
        mChartCustomerFeedback.setDragDecelerationFrictionCoef(0.95f);
        mChartCustomerFeedback.setDrawHoleEnabled(false);
        mChartCustomerFeedback.setTransparentCircleRadius(3f);
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")){
            mChartCustomerFeedback.setNoDataText("No record found");
            mChartCustomerFeedback.setNoDataTextColor(Color.BLACK);
        }
        else {
            mChartCustomerFeedback.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            mChartCustomerFeedback.setNoDataText("لا يوجد سجلات");
            mChartCustomerFeedback.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<PieEntry> pieyVals = new ArrayList<PieEntry>();
        // Slice order must match the colour order below: neutral gets the first colour and happy
        // the last.
        pieyVals.add(new PieEntry(neutralFeedback, ""));
        pieyVals.add(new PieEntry(sadFeedback, ""));
        pieyVals.add(new PieEntry(happyFeedback, ""));
        //animation entry
        mChartCustomerFeedback.animateY(1000, Easing.EasingOption.EaseInOutCubic);
        PieDataSet dataSet = new PieDataSet(pieyVals, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.5f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setColors(ColorTemplate.rgb("#A3C87F"), ColorTemplate.rgb("#72A8DC"), ColorTemplate.rgb("#857FB5"));

        dataSet.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        // a zero total gives NaN percentages: show the no-data text
        double percentTotal = neutralFeedback + sadFeedback + happyFeedback;
        String percentTotalText = Double.toString(percentTotal);
        System.out.println("Sum abc:" + percentTotalText);
        if (percentTotalText.equals("NaN")) {
            mChartCustomerFeedback.setData(null);
        } else {
            mChartCustomerFeedback.setData(pieData);
        }


    }

    /**
     * Four-slice pie of absence, attended, late and combined other percentages, in that order. It
     * uses the same NaN test as the other pies.
     */
    public void pieChartSectionAttendance(ViewPager view) {
        PieChart mChartSectionAttendance;
        mChartSectionAttendance = view.findViewById(R.id.pie_chart_section_attendance);
        mChartSectionAttendance.setUsePercentValues(false);
        mChartSectionAttendance.getDescription().setEnabled(false);
        mChartSectionAttendance.getLegend().setEnabled(false);
        mChartSectionAttendance.setExtraOffsets(0, 5, 0, 10);//for displaying value correctly in pie chart
        mChartSectionAttendance.setDragDecelerationFrictionCoef(0.95f);
        mChartSectionAttendance.setDrawHoleEnabled(false);
        mChartSectionAttendance.setTransparentCircleRadius(3f);
        if(languageSharedPreference.getSharedPreferencesLangauge().equals("en")){
            mChartSectionAttendance.setNoDataText("No record found");
            mChartSectionAttendance.setNoDataTextColor(Color.BLACK);
        }
        else {
            mChartSectionAttendance.setNoDataText("لا يوجد سجلات");
            mChartSectionAttendance.setNoDataTextTypeface(Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath)));
            mChartSectionAttendance.setNoDataTextColor(Color.BLACK);
        }

        ArrayList<PieEntry> pieyVals = new ArrayList<PieEntry>();
        pieyVals.add(new PieEntry(absenceAttend, ""));
        pieyVals.add(new PieEntry(attendanceAttend, ""));
        pieyVals.add(new PieEntry(lateAttend, ""));
        pieyVals.add(new PieEntry(otherAttend, ""));
        //animation entry
        mChartSectionAttendance.animateY(1000, Easing.EasingOption.EaseInOutCubic);
        PieDataSet dataSet = new PieDataSet(pieyVals, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);

        // The first connector segment starts 80 percent of the way out along the radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // These calls come after the 0.2 and 0.4 lengths set above and overwrite them, so the
        // attendance connectors end up with 0.8 for both segments.
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(0.8f);

        dataSet.setColors(ColorTemplate.rgb("#6EC9E3"), ColorTemplate.rgb("#A3C87F"), ColorTemplate.rgb("#72A8DC"), ColorTemplate.rgb("#857FB5"));

        dataSet.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        // Data is set here before the NaN test, which then sets either null or this same data
        // again.
        mChartSectionAttendance.setData(pieData);
        // a zero total gives NaN percentages: show the no-data text
        double percentTotal = absenceAttend + attendanceAttend + lateAttend + otherAttend;
        String percentTotalText = Double.toString(percentTotal);
        System.out.println("Sum abc:" + percentTotalText);
        if (percentTotalText.equals("NaN")) {
            mChartSectionAttendance.setData(null);
        } else {
            mChartSectionAttendance.setData(pieData);
        }

    }

    /*For sectionemployeelistClick*/
    public void onBtnEmpListClick(View v) {
        // Opens the section employee list; no extras are put on the intent.
        startActivity(new Intent(getApplicationContext(), SectionEmployeeList.class));
    }

    /*For LeaderboardlistCLick*/
    public void onBtnLeaderBoardListClick(View v) {
        // Opens the section leaderboard list with no extras.
        startActivity(new Intent(getApplicationContext(), SectionLeaderBoardList.class));
    }

    /*For SectionPerformanceClick*/
    public void onBtnSectionPerformanceClick(View v) {
        // Opens the section performance list with no extras.
        startActivity(new Intent(getApplicationContext(), SectionPerformanceList.class));
    }

    /*For SectionCustomerFeedBackClick*/
    public void onBtnSectionCustomerFeedbackListClick(View v) {
        // Opens the section customer feedback list with no extras.
        startActivity(new Intent(getApplicationContext(), SectionCustomerFeedbackList.class));
    }

    /*For SectionAttendencelistClick*/
    public void onBtnSectionAttendanceListClick(View v) {
        // Opens the section attendance list with no extras.
        startActivity(new Intent(getApplicationContext(), SectionAttendenceList.class));
    }

    /**
     * Posts the user id and department id stored for the "sectionhead" role, together with
     * SharingData.empDuration, to the section dashboard service. Its callback fills the fields and
     * redraws the charts and performer slots. The ViewPager passed in is searched for chart and
     * performer views on both pages. When offline, only the internet dialog is shown and no field
     * changes.
     */
    public void sectionDashboard(ViewPager view) {
        if (getMethod.isOnline()) {
            final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("id", sessionManager.getUserId("sectionhead"));
                json.put("duration", SharingData.empDuration);
                json.put("deptId", sessionManager.getDeptId("sectionhead"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON object is sent as text with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, true, Constants.Section_Dashboard, "post", false, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        try {
                            // Parses the reply as an object. If "code" is missing, getString
                            // throws a JSONException, and the catch below only prints it, leaving
                            // every field unchanged.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.getString("code").trim();
                            // Because the flag is set to 1 just before the check, every reply that
                            // reaches this line marks the filter as selected. From then on
                            // onResume compares durations and may reload.
                            filterFlag = 1;
                            if (filterFlag == 1) {
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }

                            // "S" marks success; "NL" and any other code fall through to the same
                            // error dialog below.
                            if (jsonObject.getString("code").equals("S")) {
                                // filter_name1 and filter_name2 are captured when pages 0 and 1
                                // are built; here both take the current filter name.
                                filter_name1.setText(SharingData.filterName);
                                filter_name2.setText(SharingData.filterName);

                                // The header image on page 0 is found through the ViewPager and
                                // filled by getMethod.
                                RoundedImageView imageView = viewPager.findViewById(R.id.header_user_img);
                                getMethod.setHeaderUserImage(imageView);

                                // "data" is read as a string and parsed again into its own object.
                                JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                                attendanceResult = dataObj.getString("attendanceResult");
                                performanceResult = dataObj.getString("performanceResult");
                                feedBackResult = dataObj.getString("feedBackResult");
                                // Stored so onResume can tell whether the filter duration has
                                // changed since this reply.
                                durationDashboard = dataObj.getString("duration");
                                //Performance
                                float completed, pending, overdue, delayed, sumPerformance;
                                // Counts are read as ints into floats so the divisions below are
                                // floating point. Example: completed 3, delayed 1, pending 0,
                                // overdue 0 give a sum of 4, then 75, 25, 0 and 0 percent. A sum
                                // of 0 makes all four NaN.
                                completed = dataObj.getInt("completed");
                                delayed = dataObj.getInt("delayed");
                                pending = dataObj.getInt("pending");
                                overdue = dataObj.getInt("overdue");
                                sumPerformance = completed + delayed + pending + overdue;
                                completedPerformance = (completed / sumPerformance) * 100;
                                delayedPerformance = (delayed / sumPerformance) * 100;
                                pendingPerformance = (pending / sumPerformance) * 100;
                                overduePerformance = (overdue / sumPerformance) * 100;

                                //Customer Feedback
                                float neutral, sad, happy, sumFeedback;
                                neutral = dataObj.getInt("neutral");
                                sad = dataObj.getInt("sad");
                                happy = dataObj.getInt("happy");
                                // Example: happy 2, sad 1, neutral 1 give a sum of 4, then happy
                                // 50, sad 25 and neutral 25 percent.
                                sumFeedback = happy + sad + neutral;
                                neutralFeedback = (neutral / sumFeedback) * 100;
                                sadFeedback = (sad / sumFeedback) * 100;
                                happyFeedback = (happy / sumFeedback) * 100;

                                //Attendance
                                float stAbsense, stAttend, stLate, noSignIn, noSignOut, stAllowance, stAllowanceOut, stAttWeekend, stAllowanceIn, stAllowanceLate, stWeekend, stLeave, stPermission, stNoDawam, sumAttendance;
                                // Fourteen attendance counts are read, and all of them enter
                                // sumAttendance below.
                                stAbsense = dataObj.getInt("stAbsense");
                                stAttend = dataObj.getInt("stAttend");
                                stLate = dataObj.getInt("stLate");
                                noSignIn = dataObj.getInt("noSignIn");
                                noSignOut = dataObj.getInt("noSignOut");
                                stAllowance = dataObj.getInt("stAllowance");
                                stAllowanceOut = dataObj.getInt("stAllowanceOut");
                                stAttWeekend = dataObj.getInt("stAttWeekend");
                                stAllowanceIn = dataObj.getInt("stAllowanceIn");
                                stAllowanceLate = dataObj.getInt("stAllowanceLate");
                                stWeekend = dataObj.getInt("stWeekend");
                                stLeave = dataObj.getInt("stLeave");
                                stPermission = dataObj.getInt("stPermission");
                                stNoDawam = dataObj.getInt("stNoDawam");

                                float other;
                                // The two missing-sign counts are pooled first, then added with
                                // the other twelve counts to make the attendance total.
                                other = noSignIn + noSignOut;
                                sumAttendance = other + stAbsense + stAllowance + stAttend + stLate + stAllowanceOut + stAttWeekend + stAllowanceIn + stAllowanceLate + stWeekend + stLeave + stPermission + stNoDawam;

                                absenceAttend = (stAbsense / sumAttendance) * 100;
                                attendanceAttend = (stAttend / sumAttendance) * 100;
                                lateAttend = (stLate / sumAttendance) * 100;
                                // Everything except absence, attended and late goes into the one
                                // "other" slice, so the four attendance slices add up to 100.
                                // Example: absence 2, attended 6, late 1, noSignIn 1, the rest 0
                                // give a sum of 10, then 20, 60, 10 and 10 percent.
                                otherAttend = (other + stAllowance + stAllowanceOut + stAttWeekend + stAllowanceIn + stAllowanceLate + stWeekend + stLeave + stPermission + stNoDawam) / sumAttendance * 100;


                                // In Android's org.json a JSON null comes back from getString as
                                // the text "null", which this test detects. The nested object
                                // holds six values keyed "1" to "6", and each is kept as a string.
                                String jsonOverallPerformanceMonthWise = dataObj.getString("overallPerfromanceMonthWise1");
                                if (!jsonOverallPerformanceMonthWise.equals("null")) {
                                    JSONObject jsonTopOverallPerformanceMonthWise = new JSONObject(jsonOverallPerformanceMonthWise);
                                    overallPerformanceMonthWiseValue1 = jsonTopOverallPerformanceMonthWise.getString("1");
                                    overallPerformanceMonthWiseValue2 = jsonTopOverallPerformanceMonthWise.getString("2");
                                    overallPerformanceMonthWiseValue3 = jsonTopOverallPerformanceMonthWise.getString("3");
                                    overallPerformanceMonthWiseValue4 = jsonTopOverallPerformanceMonthWise.getString("4");
                                    overallPerformanceMonthWiseValue5 = jsonTopOverallPerformanceMonthWise.getString("5");
                                    overallPerformanceMonthWiseValue6 = jsonTopOverallPerformanceMonthWise.getString("6");
                                }

                                String jsonOverallPerformanceMonthName = dataObj.getString("overallPerfromanceMonthName");
                                // Names are parsed only when both month objects are present. If
                                // the values were parsed but the names are null, the values stay
                                // set and the else branch only logs.
                                if (!jsonOverallPerformanceMonthName.equals("null") && !jsonOverallPerformanceMonthWise.equals("null")) {
                                    JSONObject jsonTopOverallPerformanceMonthName = new JSONObject(jsonOverallPerformanceMonthName);
                                    overallPerformanceMonthName1 = jsonTopOverallPerformanceMonthName.getString("1");
                                    overallPerformanceMonthName2 = jsonTopOverallPerformanceMonthName.getString("2");
                                    overallPerformanceMonthName3 = jsonTopOverallPerformanceMonthName.getString("3");
                                    overallPerformanceMonthName4 = jsonTopOverallPerformanceMonthName.getString("4");
                                    overallPerformanceMonthName5 = jsonTopOverallPerformanceMonthName.getString("5");
                                    overallPerformanceMonthName6 = jsonTopOverallPerformanceMonthName.getString("6");


                                    // All five charts are drawn only when month names and values
                                    // are present. Without them no chart is refreshed, because
                                    // barChart2 needs all six of each.
                                    barChart1(view);
                                    barChart2(view);
                                    pieChartSectionPerformance(viewPager);
                                    pieChartSectionCustomerFeedback(viewPager);
                                    pieChartSectionAttendance(viewPager);

                                } else {
                                    Log.e("OverallPerformanceMonth", "jsonOverallPerformanceMonthName Null");
                                }
                                // getJSONArray throws a JSONException when the key is missing or
                                // is not an array. The catch then stops the rest of this handler,
                                // so the performer slots keep their old content.
                                JSONArray arrayEmployeeDailyOverallPerformanceList = dataObj.getJSONArray("employeeDailyOverallPerformanceList");
                                if (arrayEmployeeDailyOverallPerformanceList.equals("null")) {
                                    Log.e("List Null", "arrayEmployeeDailyOverallPerformanceList Null");
                                } else {
                                    TextView starPerformerNameView1 = view.findViewById(R.id.star_performer_name1);
                                    TextView starPerformerNameView2 = view.findViewById(R.id.star_performer_name2);
                                    TextView starPerformerNameView3 = view.findViewById(R.id.star_performer_name3);
                                    TextView starPerformerRankView1 = view.findViewById(R.id.star_performer_rank1);
                                    TextView starPerformerRankView2 = view.findViewById(R.id.star_performer_rank2);
                                    TextView starPerformerRankView3 = view.findViewById(R.id.star_performer_rank3);
                                    TextView starPerformerCup1 = view.findViewById(R.id.star_performer_cup1);
                                    TextView starPerformerCup2 = view.findViewById(R.id.star_performer_cup2);
                                    TextView starPerformerCup3 = view.findViewById(R.id.star_performer_cup3);
                                    TextView starPerformerBan1 = view.findViewById(R.id.star_performer_ban1);
                                    TextView starPerformerBan2 = view.findViewById(R.id.star_performer_ban2);
                                    TextView starPerformerBan3 = view.findViewById(R.id.star_performer_ban3);
                                    // Earlier names, ranks and ban marks are cleared first, so a
                                    // shorter list does not leave entries from an earlier reply in
                                    // the unused slots.
                                    starPerformerNameView1.setText("");
                                    starPerformerNameView2.setText("");
                                    starPerformerNameView3.setText("");
                                    starPerformerRankView1.setText("");
                                    starPerformerRankView2.setText("");
                                    starPerformerRankView3.setText("");
                                    starPerformerBan1.setText("");
                                    starPerformerBan2.setText("");
                                    starPerformerBan3.setText("");
                                    starPerformerCup1.setText("");
                                    starPerformerCup2.setText("");

                                    // A non-empty list shows the performer layout and hides the
                                    // no-record layout.
                                    if (arrayEmployeeDailyOverallPerformanceList.length() > 0) {
                                        LinearLayout topPerformersLayout = view.findViewById(R.id.top_performing_emp_layout);
                                        topPerformersLayout.setVisibility(View.VISIBLE);
                                        LinearLayout noRecordLayout = view.findViewById(R.id.no_record_found);
                                        noRecordLayout.setVisibility(View.GONE);

                                        // Only indices 0 to 2 fill slots; entries after the third
                                        // are skipped. The ids kept here are used by the
                                        // onTopEmpSec click handlers.
                                        for (int i = 0; i < arrayEmployeeDailyOverallPerformanceList.length(); i++) {
                                            System.out.println("length:" + arrayEmployeeDailyOverallPerformanceList.length());
                                            if (i == 0) {
                                                starPerformerId1 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(0).getString("empId");
                                                starPerformerName1 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(0).getString("empName");
                                                starPerformerRank1 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(0).getString("employeeRank");
                                                starPerformerNameView1.setText(arrayEmployeeDailyOverallPerformanceList.getJSONObject(0).getString("empName"));
                                                starPerformerRankView1.setText(arrayEmployeeDailyOverallPerformanceList.getJSONObject(0).getString("employeeRank"));
                                            }

                                            if (i == 1) {
                                                starPerformerId2 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(1).getString("empId");
                                                starPerformerName2 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(1).getString("empName");
                                                starPerformerRank2 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(1).getString("employeeRank");
                                                starPerformerNameView2.setText(starPerformerName2);
                                                starPerformerRankView2.setText(starPerformerRank2);
                                            }

                                            if (i == 2) {
                                                starPerformerId3 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(2).getString("empId");
                                                starPerformerName3 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(2).getString("empName");
                                                starPerformerRank3 = arrayEmployeeDailyOverallPerformanceList.getJSONObject(2).getString("employeeRank");
                                                starPerformerNameView3.setText(starPerformerName3);
                                                starPerformerRankView3.setText(starPerformerRank3);
                                            }
                                        }
                                        // trophy colour by rank (rank 1 is index 0)
                                        int trophyColorList[] = {R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};

                                        // The ban mark is shown only for rank text "1"; any other
                                        // slot keeps it invisible while still taking its space.
                                        if (starPerformerRankView1.getText().equals("1")) {
                                            starPerformerBan1.setVisibility(View.VISIBLE);
                                            starPerformerBan1.setText(R.string.ban);
                                        } else {
                                            starPerformerBan1.setVisibility(View.INVISIBLE);
                                        }
                                        // A trophy is drawn only in a slot that received a rank,
                                        // i.e. a slot the list filled.
                                        if (!starPerformerRankView1.getText().equals("")) {
                                            starPerformerCup1.setText(R.string.trophy);
                                            // The colour index is rank minus 1, so rank 1 takes
                                            // colorFilterBg, rank 3 takes ratingbar_bg and rank 4
                                            // takes trophy; ranks must lie between 1 and 4 to
                                            // index the array.
                                            starPerformerCup1.setTextColor(getResources().getColor(trophyColorList[Integer.parseInt(starPerformerRank1) - 1]));
                                        } else {
                                            starPerformerCup1.setText("");
                                        }
                                        if (starPerformerRankView2.getText().equals("1")) {
                                            starPerformerBan2.setVisibility(View.VISIBLE);
                                            starPerformerBan2.setText(R.string.ban);
                                        } else {
                                            starPerformerBan2.setVisibility(View.INVISIBLE);
                                        }
                                        if (!starPerformerRankView2.getText().equals("")) {
                                            starPerformerCup2.setText(R.string.trophy);
                                            starPerformerCup2.setTextColor(getResources().getColor(trophyColorList[Integer.parseInt(starPerformerRank2) - 1]));
                                        } else {
                                            starPerformerCup2.setText("");
                                        }
                                        if (starPerformerRankView3.getText().equals("1")) {
                                            starPerformerBan3.setText(R.string.ban);
                                            starPerformerBan3.setVisibility(View.VISIBLE);
                                        } else {
                                            starPerformerBan3.setVisibility(View.INVISIBLE);
                                        }
                                        if (!starPerformerRankView3.getText().equals("")) {
                                            starPerformerCup3.setText(R.string.trophy);
                                            starPerformerCup3.setTextColor(getResources().getColor(trophyColorList[Integer.parseInt(starPerformerRank3) - 1]));
                                        } else {
                                            starPerformerCup3.setText("");
                                        }
                                    } else {
                                        // An empty list shows the no-record layout and clears
                                        // every slot. It nulls all three ids so the performer
                                        // click handlers do nothing, then redraws the three pies
                                        // from the percentages stored above.
                                        LinearLayout topPerformersLayout = view.findViewById(R.id.top_performing_emp_layout);
                                        topPerformersLayout.setVisibility(View.GONE);
                                        LinearLayout noRecordLayout = view.findViewById(R.id.no_record_found);
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                        starPerformerId1 = null;
                                        starPerformerId2 = null;
                                        starPerformerId3 = null;

                                        starPerformerNameView1.setText("");
                                        starPerformerNameView2.setText("");
                                        starPerformerNameView3.setText("");
                                        starPerformerRankView1.setText("");
                                        starPerformerRankView2.setText("");
                                        starPerformerRankView3.setText("");
                                        starPerformerBan1.setText("");
                                        starPerformerBan2.setText("");
                                        starPerformerBan3.setText("");
                                        starPerformerCup1.setText("");
                                        starPerformerCup2.setText("");
                                        starPerformerCup3.setText("");
                                        System.out.println("Array null");

                                        pieChartSectionPerformance(viewPager);
                                        pieChartSectionCustomerFeedback(viewPager);
                                        pieChartSectionAttendance(viewPager);

                                    }
                                }
                            } else if (jsonObject.getString("code").equals("NL")) {
                                // Server failure codes and an unparsable success both leave the
                                // previous dashboard on screen; only this dialog is added.
                                getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                            } else {
                                getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // The raw reply is logged after any parse outcome.
                        Log.e("Response2", "Response:" + response);
                    } else {
                        // A null reply means no usable response arrived; the fields keep their
                        // previous values.
                        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                        Log.e("Response2", "Response:" + null);

                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            // No request is sent while offline.
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Shared by the bar and pie charts as both an axis and a value formatter. The axis form
     * truncates toward zero, so 87.9 prints as "87". The value form prints at most two decimals,
     * so 66.666664 shows 66.67 and 25.0 shows 25.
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
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Locale.US fixes the decimal separator as a dot, whatever the device locale.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            df.applyPattern("#.##");
            return df.format(value);
        }
    }

    /**
     * Maps each bar's x position to a month name held in the labels array.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private String[] labels;

        public MyXAxisValueFormatter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float is cast to an index, so x 0.0 gives labels[0]. This relies on bars sitting
            // at whole positions 0 to 5 and on the granularity of 1 set on the axis.
            return labels[(int) value];
        }
    }

    //  viewpager change listener
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        public void onPageSelected(int position) {
            // Moves the active dot to the newly selected page.
            addBottomDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Assigned when pages 0 and 1 are instantiated; a successful dashboard reply writes the filter
     * name into both.
     */
    TextView filter_name1 = null, filter_name2 = null;
    /*Dashboard Pager*/

    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Pages are built on demand from layouts. Page 0 wires the header image click and the
         * filter header and starts the dashboard request; page 1 only fills its labels. Every page
         * then requests its own header image.
         */
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching; it is added to the container just before it is returned.
            final View pageView = layoutInflater.inflate(layouts[position], container, false);

            header_name = pageView.findViewById(R.id.header_name);

            // header_name is replaced by each new page's view, so after both pages exist it points
            // at whichever page was built last.
            if (position == 0) {
                header_user_img1 = pageView.findViewById(R.id.header_user_img);
                // Only the "sectionhead" designation may change the picture, by tapping page 0's
                // header image to open the picture dialog.
                if (sessionManager.getDesignation().equals("sectionhead")) {
                    header_user_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPictureDialog();
                        }
                    });
                }

                // Other designations see the filter title and back button instead, with a fixed
                // title text.
                if (!sessionManager.getDesignation().equals("sectionhead")) {
                    linearLayoutTitle = pageView.findViewById(R.id.filter_title_layout);
                    linearLayoutTitle.setVisibility(View.VISIBLE);
                    linearLayoutBackBtn = pageView.findViewById(R.id.filter_back_btn_layout);
                    linearLayoutBackBtn.setVisibility(View.VISIBLE);
                    filterTitle = pageView.findViewById(R.id.title_filter);
                    filterTitle.setText("لوحة القيادة لرئيس المدير  |");
                }
                filter_name1 = pageView.findViewById(R.id.filter_name);
                header_name.setText(sessionManager.getName());
                // The request starts as page 0 is built, and the filter label is set right after
                // from SharingData. The reply later sets the label again and fills the charts.
                sectionDashboard(viewPager);
                filter_name1.setText(SharingData.filterName);

            } else if (position == 1) {
                filter_name2 = pageView.findViewById(R.id.filter_name);
                header_name.setText(sessionManager.getName());
                filter_name2.setText(SharingData.filterName);

            }
            // Each instantiated page starts its own header-image request for its own pageView, on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's own view is passed in, so the reply fills the header image of
                    // that page.
                    getSectionHeaderImage(pageView);
                }
            });

            // The view added here is also the returned key, which is why isViewFromObject compares
            // by identity.
            container.addView(pageView);

            return pageView;
        }

        @Override
        public int getCount() {
            // Two pages, one per layout id.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so it can be removed directly.
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Posts the user id to the profile-image service. On "S" it stores the Base64 image in the
     * session, decodes it from the session and shows it scaled in this page's header image. Zero
     * decoded bytes or an "NL" reply show the default user drawable; other codes leave the image
     * as it is.
     */
    public void getSectionHeaderImage(final View view) {
        if (getMethod.isOnline()) {
            final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("id", sessionManager.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.Get_Profile_Image, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            String responseCode = jsonObject.getString("code").trim();
                            //Header User Image
                            header_user_img = view.findViewById(R.id.header_user_img);

                            // header_user_img has already been pointed at this page's view before
                            // the code is checked, so it changes even when the reply is not "S".
                            if (responseCode.equals("S")) {
                                JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                                String imageEncodedString = dataObj.getString("image");
                                // The image is written to the session first and then read back
                                // from it for decoding.
                                sessionManager.createProfileImageSession(imageEncodedString);
                                if (sessionManager.getProfile_image() != "") {

                                    byte[] decodedBytes = Base64.decode(sessionManager.getProfile_image(), Base64.DEFAULT);
                                    // Zero bytes means no stored picture, so the default user
                                    // drawable is shown.
                                    if (decodedBytes.length == 0) {
                                        header_user_img.setBackgroundResource(R.drawable.user);
                                    } else {
                                        Bitmap decodedBitmap = null;
                                        decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                        // The decoded bitmap is scaled through
                                        // getMethod.setBitmapRatio before display.
                                        header_user_img.setImageBitmap(getMethod.setBitmapRatio(decodedBitmap));
                                    }
                                }

                            } else if (jsonObject.getString("code").equals("NL")) {
                                header_user_img.setBackgroundResource(R.drawable.user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("Response2", "Response:" + response);
                    } else {
                        Log.e("Response2", "Response:" + null);
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            // Offline, only the internet dialog is shown and the header keeps its layout image.
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Stores the first performer's id in the session, sets filterType to "Section" and opens the
     * employee dashboard. Before any list has loaded, or after an empty list, the id is null and
     * only a log line is written.
     */
    public void onTopEmpSec1Click(View v) {
        if(starPerformerId1!=null) {
            sessionManager.createEmpIdSession(starPerformerId1);
            Intent i = new Intent(getApplicationContext(), DashboardEmployee.class);
            SharingData.filterType = "Section";
            startActivity(i);
        }else{
            System.out.println("starPerformerId1 null");
        }
    }

    /**
     * Same flow as the first slot, using the second performer's id.
     */
    public void onTopEmpSec2Click(View v) {
        if(starPerformerId2!=null) {
            sessionManager.createEmpIdSession(starPerformerId2);
            Intent i = new Intent(getApplicationContext(), DashboardEmployee.class);
            SharingData.filterType = "Section";
            startActivity(i);
        }else{
            System.out.println("starPerformerId2 null");
        }
    }
    /**
     * Same flow as the first slot, using the third performer's id.
     */
    public void onTopEmpSec3Click(View v) {
        if(starPerformerId3!=null) {
            sessionManager.createEmpIdSession(starPerformerId3);
            Intent i = new Intent(getApplicationContext(), DashboardEmployee.class);
            SharingData.filterType = "Section";
            startActivity(i);
        }else{
            System.out.println("starPerformerId2 null");
        }
    }

    /**
     * A cancelled pick returns at once. Otherwise the gallery or camera result is turned into a
     * scaled bitmap, compressed to JPEG at quality 50, encoded as single-line Base64 and handed to
     * uploadImage. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                try {
                    Uri contentURI = data.getData();
                    // Opening or reading the chosen content can throw an IOException; the catch
                    // below prints it and shows a "Failed!" toast without uploading.
                    InputStream inputStream = getContentResolver().openInputStream(contentURI);
                    bitmap = getMethod.setBitmapRatio(BitmapFactory.decodeStream(inputStream));
                    inputStream.close();

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 50 out of 100 makes the image smaller before it is encoded and sent.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    byte[] byteArrayImage = baos.toByteArray();

                    // Base64.DEFAULT breaks the output into lines, so all whitespace is stripped
                    // to send one unbroken string.
                    base64EncodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT).replaceAll("\\s", "");
                    Log.e("Base64Gallery", base64EncodedImage);
                    System.out.println("Base64Gallery:::" + base64EncodedImage);
                    uploadImage();
                    Log.e("bitmap", String.valueOf(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == CAMERA) {
            // The camera result carries its bitmap in the intent's "data" extra, which is scaled
            // the same way as a gallery pick.
            bitmap = (Bitmap) data.getExtras().get("data");
            bitmap = getMethod.setBitmapRatio(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] byteArrayImage = baos.toByteArray();

            base64EncodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT).replaceAll("\\s", "");
            uploadImage();
        }
    }

    /**
     * Posts the user id, the user id again as the image name, type "jpeg" and base64EncodedImage.
     * On "S" it saves the image in the session and shows bitmap in the header views. Any other
     * code or a null reply shows a toast, and the session keeps its old image.
     */
    public void uploadImage() {
        if (getMethod.isOnline()) {
            final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("id", sessionManager.getUserId());
                json.put("imagename", sessionManager.getUserId());
                json.put("imagetype", "jpeg");
                json.put("imagestring", base64EncodedImage);
                Log.e("input", json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(json));
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.UPLOAD_IMAGE, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        Log.e("Response2", "ResponseuploadImage:" + response);
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                            // The session is updated only after the server accepts, so a failed
                            // upload leaves the stored image unchanged.
                            if (jsonObject.getString("code").equals("S")) {
                                sessionManager.createProfileImageSession(base64EncodedImage);
                                // header_user_img is null until a header-image reply has arrived;
                                // header_user_img1 is set when page 0 is built.
                                if (header_user_img != null) {
                                    header_user_img.setImageBitmap(bitmap);
                                }
                                header_user_img1.setImageBitmap(bitmap);
                            } else if (jsonObject.getString("code").equals("NL")) {
                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                            } else {
                                getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getMethod.showToast(getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later), context);
                    }

                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }

    }

    /**
     * Resets SharingData.filterType to "dashboard"; the performer click handlers change it to
     * "Section" before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharingData.filterType = "dashboard";

        // reload only when the filter duration changed since the last load
        if (filterSelection.equals("FilterSelected")) {
            // Reloads only when the filter duration differs from the one in the last reply.
            // Example: last reply "0" and empDuration now "1" sends a new request; equal values
            // only log.
            if (!durationDashboard.equals(SharingData.empDuration)) {
                sectionDashboard(viewPager);

            } else {
                System.out.println("Filter values equal");
            }
        }

    }

    /**
     * Shows the same server error dialog used for failed dashboard replies.
     */
    public void serverNotResponding() {
        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
    }

    /**
     * Dismisses the dialog and re-sends the dashboard request with the current session ids and
     * filter duration.
     */
    @Override
    public void errorCallback(AlertDialog errorDialog) {
        Log.e("errorCallback", "errorCallback");
        getMethod.showToast("try Again", context);
        errorDialog.dismiss();
        sectionDashboard(viewPager);

    }
}

/*
 * Runs a two-page swipeable dashboard that loads its figures with one web request and spreads them
 * over labels, rating bars and five bar charts. onCreate sets up a ViewPager whose adapter
 * inflates the two page layouts. Building page 0 starts gmDashboard, and building any page starts
 * a header-image request. The gmDashboard callback writes the response into the activity's fields,
 * clears the views, fills up to three employee slots and four sector slots, and then calls the
 * chart builders, which read those fields. Tapping a slot stores the chosen id in the session and
 * opens another dashboard, and a picked or captured picture is Base64-encoded and uploaded.
 */
package com.torbemex.paigamification.Activities.Gm;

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
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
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

/**
 * context, getMethod, sessionManager, languageSharedPreference, GALLERY, CAMERA and
 * showPictureDialog are used below but not declared here, so they reach this class through
 * BaseActivity.
 */
public class DashboardGm extends BaseActivity {

    /**
     * Each instantiateItem call reassigns this field, so after both pages are built it points at
     * the header of the last page inflated.
     */
    TextView header_name;
    /**
     * Stays null until the first header-image reply. From then on it holds the image view of
     * whichever page's reply was handled last, which is why uploadImage checks it for null.
     */
    RoundedImageView header_user_img;
    /**
     * Each builder method looks its chart up again with activity-wide findViewById before
     * configuring it, so these fields only cache the most recent lookup.
     */
    BarChart barChartDepartmentPerformance, barChartTopPerformingSector1, barChartTopPerformingSector2, barChartTopPerformingSector3, barChartTopPerformingSector4;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt from scratch on every page change, with one bullet TextView per entry in layouts.
     */
    private TextView[] dots;
    /**
     * Page layouts in display order. Its length sets both the adapter's page count and the number
     * of indicator dots.
     */
    private int[] layouts;

    String GmDepartmentName2, GmDepartmentName1,GmDepartmentName3,GmDepartmentName4;
    String starPerformerName1,starPerformerName2,starPerformerName3;
    String starPerformerRank1,starPerformerRank2,starPerformerRank3;
    String sectorDepertmentName1,sectorDepertmentName2,sectorDepertmentName3,sectorDepertmentName4;
    LinearLayout linearlayout_content = null;
    String userId;
    public String rank;
    Bitmap bitmap;

    /**
     * Numeric text that barChartDepartmentPerformance parses with Float.parseFloat. The
     * gmDashboard callback overwrites these values before it builds that chart, and it uses "0.0"
     * when the server sends no graph object.
     */
    String departmentPerformance = "0", departmentCustomerFeedback = "0", departmentAttendance = "0";
    /**
     * Whole-number overall scores read with getInt for each sector slot and passed to
     * getMethod.calculateRating to set the matching rating bar.
     */
    int topSectorOverallPerformance1, topSectorOverallPerformance2,topSectorOverallPerformance3,topSectorOverallPerformance4;
    /**
     * Slot 1 to 4 values for the sector charts. Each response resets all of them to "0.0" before
     * filling, so a slot without data ends up with the all-zero text that clears its chart.
     */
    String topSectorCustomerFeedback1,topSectorCustomerFeedback2,topSectorCustomerFeedback3,topSectorCustomerFeedback4;
    String topSectorPerformance1,topSectorPerformance2,topSectorPerformance3,topSectorPerformance4;
    String topSectorAttendance1,topSectorAttendance2,topSectorAttendance3,topSectorAttendance4;
    /**
     * filterSelection changes to "FilterSelected" once any response has been parsed.
     * durationDashboard holds the duration the server sent back, and onResume compares it with
     * SharingData.empDuration.
     */
    String filterSelection = "FilterUnSelected",durationDashboard ="0";
    /**
     * gmDashboard sets this to 1 directly before testing it, so the test that follows always
     * passes once a response has been parsed.
     */
    int filterFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getMethod = (CommonMethods) context.getApplicationContext();
        // The content layout hosts the pager, the dot strip and the content layout looked up
        // below. The two dashboard pages are inflated separately by the adapter.
        setContentView(R.layout.dashboard_swapi);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        linearlayout_content = findViewById(R.id.r);
        // Index 0 is the page that starts the dashboard request and owns the clickable header
        // picture. Index 1 only shows the header name and the filter name.
        layouts = new int[]{
                R.layout.activity_gm_dashboard_1,
                R.layout.acticity_gm_dashboard_2
        };
        // Drawing the dots needs layouts to be set already, and passing 0 marks the first page
        // active before the pager shows anything.
        addBottomDots(0);
        myViewPagerAdapter = new MyViewPagerAdapter();
        // With only two pages, a limit of 2 keeps both pages instantiated and attached. That way
        // views found through viewPager.findViewById, such as the graph titles and sector layouts,
        // stay reachable whichever page is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener only redraws the dots. Page content does not reload on swipes.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        myViewPagerAdapter.notifyDataSetChanged();

     }

    protected void styleData(ChartData data) {


        data.setValueTextSize(2f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.DKGRAY);

        data.setValueFormatter(new PercentFormatter());
    }

    private void addBottomDots(int currentPage) {
        // One dot per page, so the dot count follows layouts.length.
        dots = new TextView[layouts.length];

        // Both colour arrays are indexed by the current page, so each needs at least as many
        // entries as there are pages.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first stops dots from piling up, because this method runs again on every page
        // selection.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            // Every dot first takes the inactive colour of the current page. For page 1, both dots
            // get colorsInactive[1], and then dot 1 alone is recoloured with colorsActive[1]
            // below.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the active-dot recolour for a layouts array with no pages.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Builds the department chart from departmentCustomerFeedback, departmentPerformance and
     * departmentAttendance. It is called from the gmDashboard callback once those fields are set,
     * and the page holding the chart must already be attached for the activity-wide lookup to find
     * it.
     */
    public void barChartDepartmentPerformance() {
        barChartDepartmentPerformance = findViewById(R.id.bar_chart_gm_dept_perf);
        // Granularity 1 keeps x positions on whole steps, matching the bar positions 0, 1 and 2
        // used below.
        barChartDepartmentPerformance.getXAxis().setGranularity(1f);
        barChartDepartmentPerformance.setDrawBarShadow(false);
        barChartDepartmentPerformance.getAxisRight().setEnabled(false);
        // Touch, drag, scale and pinch are all switched off, so the chart is display-only.
        barChartDepartmentPerformance.setTouchEnabled(false);
        barChartDepartmentPerformance.setDragEnabled(false);
        barChartDepartmentPerformance.setScaleEnabled(false);
        barChartDepartmentPerformance.setScaleXEnabled(false);
        barChartDepartmentPerformance.setScaleYEnabled(false);
        barChartDepartmentPerformance.setPinchZoom(false);
        // Only the exact preference value "en" gets the English message. Any other value gets the
        // other message, drawn with a typeface loaded from the asset path held in the FontPath
        // string resource.
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartDepartmentPerformance.setNoDataText("No record found");
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);
        } else {
            barChartDepartmentPerformance.setNoDataText("لا يوجد سجلات");
            Typeface c_font = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath));
            barChartDepartmentPerformance.setNoDataTextTypeface(c_font);
            barChartDepartmentPerformance.setNoDataTextColor(Color.BLACK);
        }
        // Each bar is its own one-entry data set so that it can carry its own colour. The x
        // positions 0, 1 and 2 fix the left-to-right order as feedback, performance, attendance.
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(departmentCustomerFeedback)));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);

        // The second argument is alpha, so 200 of 255 draws the bar slightly see-through.
        set1.setColor(Color.rgb(181, 178, 210), 200);
        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(departmentPerformance)));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);

        set2.setColor(Color.rgb(169, 202, 233), 200);
        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(departmentAttendance)));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);

        set3.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(set1, set2, set3);


        // Bar labels use the formatter's value overload, which prints the float as is. A value of
        // 72.5 shows as "72.5" and a value of 80 shows as "80.0".
        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between neighbouring bars.
        data.setBarWidth(0.9f);
        // This data is set early and then reset by the zero check at the end of the method, which
        // decides what the chart finally holds.
        barChartDepartmentPerformance.setData(data);

        barChartDepartmentPerformance.getLegend().setEnabled(false);   // Hide the legend
        barChartDepartmentPerformance.getDescription().setEnabled(false);

        // Zero extra offsets plus the hidden x axis give the bars the whole chart area.
        barChartDepartmentPerformance.setExtraOffsets(0f, 0f, 0f, 0f);
        barChartDepartmentPerformance.getXAxis().setEnabled(false);
        barChartDepartmentPerformance.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartDepartmentPerformance.getXAxis().setDrawGridLines(false);



        // The left axis uses the axis overload, which truncates to a whole number. A tick at 72.9
        // is labelled "72".
        IAxisValueFormatter custom = new MyXAxisValueLocalFormatter(Locale.ENGLISH);
        barChartDepartmentPerformance.getAxisLeft().setValueFormatter(custom);
        String joinedValues = departmentPerformance + departmentAttendance + departmentCustomerFeedback;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            // Setting null data makes the chart show the no-data text configured above instead of
            // bars.
            barChartDepartmentPerformance.setData(null);

        } else {
            barChartDepartmentPerformance.setData(data);
        }


    }


    /**
     * Same construction as the department chart, using the first sector slot's fields
     * topSectorCustomerFeedback1, topSectorPerformance1 and topSectorAttendance1. The gmDashboard
     * callback calls it after the sector loop, and the loop resets those fields to "0.0" when the
     * slot is empty.
     */
    public void barChartTopPerformingSector1() {
        barChartTopPerformingSector1 = findViewById(R.id.bar_chart_top_performing_section1);
        barChartTopPerformingSector1.getXAxis().setGranularity(1f);
        barChartTopPerformingSector1.setDrawBarShadow(false);
        barChartTopPerformingSector1.getAxisRight().setEnabled(false);
        barChartTopPerformingSector1.setTouchEnabled(false);
        barChartTopPerformingSector1.setDragEnabled(false);
        barChartTopPerformingSector1.setScaleEnabled(false);
        barChartTopPerformingSector1.setScaleXEnabled(false);
        barChartTopPerformingSector1.setScaleYEnabled(false);
        barChartTopPerformingSector1.setPinchZoom(false);
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSector1.setNoDataText("No record found");
            barChartTopPerformingSector1.setNoDataTextColor(Color.BLACK);
        } else {
            barChartTopPerformingSector1.setNoDataText("لا يوجد سجلات");
            Typeface c_font = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath));
            barChartTopPerformingSector1.setNoDataTextTypeface(c_font);
            barChartTopPerformingSector1.setNoDataTextColor(Color.BLACK);
        }
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectorCustomerFeedback1)));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);

        set1.setColor(Color.rgb(181, 178, 210), 200);
        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectorPerformance1)));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);

        set2.setColor(Color.rgb(169, 202, 233), 200);
        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectorAttendance1)));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);

        set3.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(set1, set2, set3);


        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSector1.setData(data);

        barChartTopPerformingSector1.getLegend().setEnabled(false);   // Hide the legend
        barChartTopPerformingSector1.getDescription().setEnabled(false);

        barChartTopPerformingSector1.setExtraOffsets(0f, 0f, 0f, 0f);
        barChartTopPerformingSector1.getXAxis().setEnabled(false);
        barChartTopPerformingSector1.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSector1.getXAxis().setDrawGridLines(false);


        IAxisValueFormatter custom = new MyXAxisValueLocalFormatter(Locale.ENGLISH);
        barChartTopPerformingSector1.getAxisLeft().setValueFormatter(custom);
        String joinedValues = topSectorCustomerFeedback1 + topSectorPerformance1 + topSectorAttendance1;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSector1.setData(null);

        } else {
            barChartTopPerformingSector1.setData(data);
        }


    }
    /**
     * Builds the second sector slot's chart from the fields ending in 2, in the same way as the
     * first slot's chart.
     */
    public void barChartTopPerformingSector2() {
        barChartTopPerformingSector2 = findViewById(R.id.bar_chart_top_performing_section2);
        barChartTopPerformingSector2.getXAxis().setGranularity(1f);
        barChartTopPerformingSector2.setDrawBarShadow(false);
        barChartTopPerformingSector2.getAxisRight().setEnabled(false);
        barChartTopPerformingSector2.setTouchEnabled(false);
        barChartTopPerformingSector2.setDragEnabled(false);
        barChartTopPerformingSector2.setScaleEnabled(false);
        barChartTopPerformingSector2.setScaleXEnabled(false);
        barChartTopPerformingSector2.setScaleYEnabled(false);
        barChartTopPerformingSector2.setPinchZoom(false);
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSector2.setNoDataText("No record found");
            barChartTopPerformingSector2.setNoDataTextColor(Color.BLACK);
        } else {
            barChartTopPerformingSector2.setNoDataText("لا يوجد سجلات");
            Typeface c_font = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath));
            barChartTopPerformingSector2.setNoDataTextTypeface(c_font);
            barChartTopPerformingSector2.setNoDataTextColor(Color.BLACK);
        }
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectorCustomerFeedback2)));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);

        set1.setColor(Color.rgb(181, 178, 210), 200);
        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectorPerformance2)));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);

        set2.setColor(Color.rgb(169, 202, 233), 200);
        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectorAttendance2)));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);

        set3.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(set1, set2, set3);


        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSector2.setData(data);

        barChartTopPerformingSector2.getLegend().setEnabled(false);   // Hide the legend
        barChartTopPerformingSector2.getDescription().setEnabled(false);

        barChartTopPerformingSector2.setExtraOffsets(0f, 0f, 0f, 0f);
        barChartTopPerformingSector2.getXAxis().setEnabled(false);
        barChartTopPerformingSector2.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSector2.getXAxis().setDrawGridLines(false);


        IAxisValueFormatter custom = new MyXAxisValueLocalFormatter(Locale.ENGLISH);
        barChartTopPerformingSector2.getAxisLeft().setValueFormatter(custom);
        String joinedValues = topSectorCustomerFeedback2 + topSectorPerformance2 + topSectorAttendance2;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSector2.setData(null);

        } else {
            barChartTopPerformingSector2.setData(data);
        }


    }

    /**
     * Builds the third sector slot's chart from the fields ending in 3, in the same way as the
     * first slot's chart.
     */
    public void barChartTopPerformingSector3() {
        barChartTopPerformingSector3 = findViewById(R.id.bar_chart_top_performing_section3);
        barChartTopPerformingSector3.getXAxis().setGranularity(1f);
        barChartTopPerformingSector3.setDrawBarShadow(false);
        barChartTopPerformingSector3.getAxisRight().setEnabled(false);
        barChartTopPerformingSector3.setTouchEnabled(false);
        barChartTopPerformingSector3.setDragEnabled(false);
        barChartTopPerformingSector3.setScaleEnabled(false);
        barChartTopPerformingSector3.setScaleXEnabled(false);
        barChartTopPerformingSector3.setScaleYEnabled(false);
        barChartTopPerformingSector3.setPinchZoom(false);
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSector3.setNoDataText("No record found");
            barChartTopPerformingSector3.setNoDataTextColor(Color.BLACK);
        } else {
            barChartTopPerformingSector3.setNoDataText("لا يوجد سجلات");
            Typeface c_font = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath));
            barChartTopPerformingSector3.setNoDataTextTypeface(c_font);
            barChartTopPerformingSector3.setNoDataTextColor(Color.BLACK);
        }
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectorCustomerFeedback3)));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);

        set1.setColor(Color.rgb(181, 178, 210), 200);
        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectorPerformance3)));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);

        set2.setColor(Color.rgb(169, 202, 233), 200);
        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectorAttendance3)));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);

        set3.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(set1, set2, set3);


        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSector3.setData(data);

        barChartTopPerformingSector3.getLegend().setEnabled(false);   // Hide the legend
        barChartTopPerformingSector3.getDescription().setEnabled(false);

        barChartTopPerformingSector3.setExtraOffsets(0f, 0f, 0f, 0f);
        barChartTopPerformingSector3.getXAxis().setEnabled(false);
        barChartTopPerformingSector3.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSector3.getXAxis().setDrawGridLines(false);


        IAxisValueFormatter custom = new MyXAxisValueLocalFormatter(Locale.ENGLISH);
        barChartTopPerformingSector3.getAxisLeft().setValueFormatter(custom);
        // Empty third slots clear the chart through the same all-"0.0" comparison.
        String joinedValues = topSectorCustomerFeedback3 + topSectorPerformance3 + topSectorAttendance3;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSector3.setData(null);

        } else {
            barChartTopPerformingSector3.setData(data);
        }


    }
    /**
     * Builds the fourth sector slot's chart from the fields ending in 4, in the same way as the
     * first slot's chart.
     */
    public void barChartTopPerformingSector4() {
        barChartTopPerformingSector4 = findViewById(R.id.bar_chart_top_performing_section4);
        barChartTopPerformingSector4.getXAxis().setGranularity(1f);
        barChartTopPerformingSector4.setDrawBarShadow(false);
        barChartTopPerformingSector4.getAxisRight().setEnabled(false);
        barChartTopPerformingSector4.setTouchEnabled(false);
        barChartTopPerformingSector4.setDragEnabled(false);
        barChartTopPerformingSector4.setScaleEnabled(false);
        barChartTopPerformingSector4.setScaleXEnabled(false);
        barChartTopPerformingSector4.setScaleYEnabled(false);
        barChartTopPerformingSector4.setPinchZoom(false);
        if (languageSharedPreference.getSharedPreferencesLangauge().equals("en")) {
            barChartTopPerformingSector4.setNoDataText("No record found");
            barChartTopPerformingSector4.setNoDataTextColor(Color.BLACK);
        } else {
            barChartTopPerformingSector4.setNoDataText("لا يوجد سجلات");
            Typeface c_font = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.FontPath));
            barChartTopPerformingSector4.setNoDataTextTypeface(c_font);
            barChartTopPerformingSector4.setNoDataTextColor(Color.BLACK);
        }
        ArrayList<BarEntry> feedbackEntries = new ArrayList<>();
        feedbackEntries.add(new BarEntry(0, Float.parseFloat(topSectorCustomerFeedback4)));
        BarDataSet set1 = new BarDataSet(feedbackEntries, "");
        set1.setValueTextSize(10);

        set1.setColor(Color.rgb(181, 178, 210), 200);
        ArrayList<BarEntry> performanceEntries = new ArrayList<>();
        performanceEntries.add(new BarEntry(1, Float.parseFloat(topSectorPerformance4)));
        BarDataSet set2 = new BarDataSet(performanceEntries, "");
        set2.setValueTextSize(10);

        set2.setColor(Color.rgb(169, 202, 233), 200);
        ArrayList<BarEntry> attendanceEntries = new ArrayList<>();
        attendanceEntries.add(new BarEntry(2, Float.parseFloat(topSectorAttendance4)));
        BarDataSet set3 = new BarDataSet(attendanceEntries, "");
        set3.setValueTextSize(10);

        set3.setColor(Color.rgb(217, 239, 196), 200);

        BarData data = new BarData(set1, set2, set3);


        data.setValueFormatter(new MyXAxisValueLocalFormatter(Locale.ENGLISH));
        data.setBarWidth(0.9f);
        barChartTopPerformingSector4.setData(data);

        barChartTopPerformingSector4.getLegend().setEnabled(false);   // Hide the legend
        barChartTopPerformingSector4.getDescription().setEnabled(false);

        barChartTopPerformingSector4.setExtraOffsets(0f, 0f, 0f, 0f);
        barChartTopPerformingSector4.getXAxis().setEnabled(false);
        barChartTopPerformingSector4.animateY(1400, Easing.EasingOption.EaseInOutQuart);
        barChartTopPerformingSector4.getXAxis().setDrawGridLines(false);


        IAxisValueFormatter custom = new MyXAxisValueLocalFormatter(Locale.ENGLISH);
        barChartTopPerformingSector4.getAxisLeft().setValueFormatter(custom);
        // Empty fourth slots clear the chart through the same all-"0.0" comparison.
        String joinedValues = topSectorCustomerFeedback4 + topSectorPerformance4 + topSectorAttendance4;
        System.out.println("Sum abc:" + joinedValues);
        if (joinedValues.equals("0.00.00.0")) {
            barChartTopPerformingSector4.setData(null);

        } else {
            barChartTopPerformingSector4.setData(data);
        }


    }
    /**
     * These handlers take a single View, the signature a layout's android:onClick attribute needs.
     * They open list screens without putting anything into the Intent.
     */
    public void onBtnEmpListDirClick(View view){
        Intent intent = new Intent(getApplicationContext(), GmEmployeeList.class);
        startActivity(intent);
    }
    public void onBtnLeaderBoardDirListClick(View view){
        Intent intent = new Intent(getApplicationContext(), GmLeaderBoardList.class);
        startActivity(intent);
    }
    public void onBtnTopPerfSectClick(View view){
        Intent intent = new Intent(getApplicationContext(), GmSectorTopPerformerDeptList.class);
        startActivity(intent);
    }
    /**
     * Employee ids for the three top-performer slots. Each successful dashboard response sets them
     * back to null before filling, so a slot the response leaves empty cannot be tapped.
     */
    String starPerformerId1 = null,starPerformerId2 = null,starPerformerId3 = null;

    /**
     * The id is written to the session first and the activity is started afterwards. The Intent
     * carries no extras, so the session is the only place the choice is passed on. A null id only
     * logs.
     */
    public void onTopEmp1Click(View view){
        if(starPerformerId1!=null) {
            sessionManager.createEmpIdSession(starPerformerId1);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }else{
            System.out.println("starPerformerId1 null");
        }
    }
    public void onTopEmp2Click(View view){
        if(starPerformerId2!=null) {
            sessionManager.createEmpIdSession(starPerformerId2);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }else{
            System.out.println("starPerformerId2 null");
        }
    }
    public void onTopEmp3Click(View view){
        if(starPerformerId3!=null) {
            sessionManager.createEmpIdSession(starPerformerId3);
            Intent intent = new Intent(getApplicationContext(), DashboardEmployee.class);
            startActivity(intent);
        }else{
            System.out.println("starPerformerId3 null");
        }
    }
    /**
     * Department id and type for each of the four sector slots, always set together from the same
     * response object and cleared together when a new response arrives.
     */
    String gmDepartmentId1 = null,gmDepartmentId2 = null,gmDepartmentId3 = null,gmDepartmentId4 = null,
            gmDepartmentType1 = null,gmDepartmentType2 = null,gmDepartmentType3 = null,gmDepartmentType4 = null;
    /**
     * Routes by type text. "1" opens DashboardSector and "3" opens DashboardDirector. Any other
     * type still stores the department id in the session but opens nothing, and a null id does
     * nothing and logs nothing.
     */
    public void onTopSect1Click(View view){
        if(gmDepartmentId1!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId1);
            if(gmDepartmentType1.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType1.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }
    }
    /**
     * Same routing for slot 2, except that an empty slot writes a log line.
     */
    public void onTopSect2Click(View view){
        if(gmDepartmentId2!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId2);
            if(gmDepartmentType2.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType2.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }
        else{
            System.out.println("gmDepartmentId2 null");
        }
    }
    /**
     * Same routing for slot 3, logging when the slot is empty.
     */
    public void onTopSect3Click(View view){
        if(gmDepartmentId3!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId3);
            if(gmDepartmentType3.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType3.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }else{
            System.out.println("gmDepartmentId3 null");
        }
    }
    /**
     * Same routing for slot 4, logging when the slot is empty.
     */
    public void onTopSect4Click(View view){
        if(gmDepartmentId4!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId4);
            if(gmDepartmentType4.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType4.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }
        else{
            System.out.println("gmDepartmentId4 null");
        }
    }
    /**
     * Same session write and type routing for slot 1 as onTopSect1Click, with a log line when the
     * slot is empty. The two handler families share the same slot fields.
     */
    public void onTopPerfSectClick1(View view){
        if(gmDepartmentId1!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId1);
            if(gmDepartmentType1.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType1.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }else{
            System.out.println("gmDepartmentId1 null");
        }
    }
    /**
     * Slot 2 version of the routing above.
     */
    public void onTopPerfSectClick2(View view){
        if(gmDepartmentId2!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId2);
            if(gmDepartmentType2.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType2.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }else{
            System.out.println("gmDepartmentId2 null");
        }
    }
    /**
     * Slot 3 version of the routing above.
     */
    public void onTopPerfSectClick3(View view){
        if(gmDepartmentId3!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId3);
            if(gmDepartmentType3.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType3.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }else{
            System.out.println("gmDepartmentId3 null");
        }
    }
    /**
     * Slot 4 version of the routing above.
     */
    public void onTopPerfSectClick4(View view){
        if(gmDepartmentId4!=null) {
            sessionManager.createDeptIdSession(gmDepartmentId4);
            if(gmDepartmentType4.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), DashboardSector.class);
                startActivity(intent);
            }else if(gmDepartmentType4.equals("3")) {
                Intent intent = new Intent(getApplicationContext(), DashboardDirector.class);
                startActivity(intent);
            }
        }else{
            System.out.println("gmDepartmentId4 null");
        }
    }

    /**
     * Fetches the profile image for the logged-in user and applies it to the header picture inside
     * the given page view. When there is no connection it shows the internet alert instead and
     * sends nothing.
     */
    public void getGmHeaderImage(final View view) {
        if (getMethod.isOnline()) {


            // The JSON media type tells okhttp how to label the request body built below.
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            JSONObject postData = null;
            try {
                postData = new JSONObject();
                // The request carries only the session's user id.
                postData.put("id", sessionManager.getUserId());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));

            // This call passes false as its second argument, while the dashboard and section-head
            // calls pass true. The reply arrives through processFinish.
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.Get_Profile_Image, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {

                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        try {


                            JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
                            String code = jsonResponse.getString("code").trim();
                            // The image view is looked up in the page that started this request
                            // and stored in the shared field, so the field ends up holding
                            // whichever page's reply came last.
                            header_user_img = view.findViewById(R.id.header_user_img);
                            if (code.equals("S")) {
                                JSONObject jsonObject = new JSONObject(jsonResponse.getString("data"));
                                String img = jsonObject.getString("image");


                                // setImage receives only the view and the context, not img. The
                                // session write just before it is where the new image is kept.
                                sessionManager.createProfileImageSession(img);
                                getMethod.setImage(header_user_img, context);
                            } else if (jsonResponse.getString("code").equals("NL")) {

                                // On "NL" or any other code, the default user drawable is set as
                                // the view's background rather than its image.
                                header_user_img.setBackgroundResource(R.drawable.user);

                            } else {

                                header_user_img.setBackgroundResource(R.drawable.user);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Logged after the try block, so the raw reply is recorded even when
                        // parsing threw.
                        Log.e("Response2", "ResponseHeaderImageGm:" + response);

                    } else {
                        Log.e("Response2", "ResponseHeaderImageGm:null");
                        Log.e("Response2", "ResponseHeaderImageGm:" + response);
                    }
                }
            });
            // Nothing above sends anything; the request starts only here.
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * Requests the dashboard figures and redraws both pages from the reply. view is the page-0
     * view when called from instantiateItem, or the whole pager when called from onResume and
     * errorCallback, and most lookups below search inside it.
     */
    public void gmDashboard(final View view) {
        if (getMethod.isOnline()) {


            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            JSONObject postData = null;
            try {
                postData = new JSONObject();
                // The request sends the user id, the currently shared duration and the session's
                // department id. onResume later compares this shared duration with the one the
                // server returns.
                postData.put("id", sessionManager.getUserId());
                postData.put("duration", SharingData.empDuration);
                postData.put("deptId", sessionManager.getDeptId());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));

            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, true, Constants.GM_DASHBOARD, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {

                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        try {

                            JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
                            // Every reply that parses as a JSON object marks the filter as
                            // selected, which lets onResume refetch when the shared duration has
                            // changed.
                            filterFlag =1;
                            if(filterFlag==1){
                                filterSelection = "FilterSelected";
                                System.out.println("filter");
                            }
                            // Only "S" updates the screen. "NL" and every other code show the same
                            // server error dialog and leave the previous figures in place.
                            switch (jsonResponse.getString("code")) {
                                case "S":
                                    // Both filter labels are written through fields that
                                    // instantiateItem assigns, one per page.
                                    filter_name1.setText(SharingData.filterName);
                                    filter_name2.setText(SharingData.filterName);
                                    JSONObject jsonObject = new JSONObject(jsonResponse.getString("data"));
                                    // A JSON null read through getString comes back as the text
                                    // "null". In that case all three department values become
                                    // "0.0", which clears the department chart.
                                    if (jsonObject.getString("gmDepartementPerformanceGraph").equals("null")) {
                                        departmentPerformance = "0.0";
                                        departmentCustomerFeedback ="0.0";
                                        departmentAttendance = "0.0";
                                    } else {
                                        departmentPerformance = jsonObject.getJSONObject("gmDepartementPerformanceGraph").getString("performance");
                                        departmentCustomerFeedback = jsonObject.getJSONObject("gmDepartementPerformanceGraph").getString("feedback");
                                        departmentAttendance = jsonObject.getJSONObject("gmDepartementPerformanceGraph").getString("attendance");
                                    }
                                    // The duration the server echoes back is kept so that onResume
                                    // can tell whether the filter changed since this reply.
                                    rank = jsonObject.getString("rank");
                                    durationDashboard = jsonObject.getString("duration");



                                    // Built before the employee and sector sections. If parsing
                                    // fails further down, this chart has already been redrawn.
                                    barChartDepartmentPerformance();

                                    // Top performing employees
                                    TextView gm_star_performer_name1 = view.findViewById(R.id.gm_star_performer_name1);
                                    TextView gm_star_performer_name2 = view.findViewById(R.id.gm_star_performer_name2);
                                    TextView gm_star_performer_name3 = view.findViewById(R.id.gm_star_performer_name3);
                                    TextView gm_star_performer_rank1 = view.findViewById(R.id.gm_star_performer_rank1);
                                    TextView gm_star_performer_rank2 = view.findViewById(R.id.gm_star_performer_rank2);
                                    TextView gm_star_performer_rank3 = view.findViewById(R.id.gm_star_performer_rank3);
                                    TextView gm_star_performer_cup1 = view.findViewById(R.id.gm_star_performer_cup1);
                                    TextView gm_star_performer_cup2 = view.findViewById(R.id.gm_star_performer_cup2);
                                    TextView gm_star_performer_cup3 = view.findViewById(R.id.gm_star_performer_cup3);
                                    TextView gm_star_performer_ban1 = view.findViewById(R.id.gm_star_performer_ban1);
                                    TextView gm_star_performer_ban2 = view.findViewById(R.id.gm_star_performer_ban2);
                                    TextView gm_star_performer_ban3 = view.findViewById(R.id.gm_star_performer_ban3);

                                    // These titles are looked up through the pager rather than
                                    // through view, so they are found on whichever attached page
                                    // holds them.
                                    TextView gm_graph_tv1 = viewPager.findViewById(R.id.gm_graph_tv1);
                                    TextView gm_graph_tv2 = viewPager.findViewById(R.id.gm_graph_tv2);
                                    TextView gm_graph_tv3 = viewPager.findViewById(R.id.gm_graph_tv3);
                                    TextView gm_graph_tv4 = viewPager.findViewById(R.id.gm_graph_tv4);


                                    // All slot labels are blanked before filling, so a shorter
                                    // list from this reply leaves no text behind from an earlier
                                    // one.
                                    gm_star_performer_name1.setText("");
                                    gm_star_performer_name2.setText("");
                                    gm_star_performer_name3.setText("");
                                    gm_star_performer_rank1.setText("");
                                    gm_star_performer_rank2.setText("");
                                    gm_star_performer_rank3.setText("");
                                    gm_star_performer_ban1.setText("");
                                    gm_star_performer_ban2.setText("");
                                    gm_star_performer_ban3.setText("");
                                    gm_star_performer_cup1.setText("");
                                    gm_star_performer_cup2.setText("");
                                    // Cleared with the labels, so a shorter list leaves no
                                    // tappable id from an earlier response.
                                    starPerformerId1 = starPerformerId2 = starPerformerId3 = null;

                                    // The employee list is used only when it is not JSON null. Its
                                    // layout is shown and the no-record block is hidden.
                                    if (!jsonObject.getString("topPerformingEmployee").equals("null")) {
                                        JSONArray jsonArrayTopEmp = new JSONArray(jsonObject.getString("topPerformingEmployee"));
                                        LinearLayout top_perf_emp_layout = view.findViewById(R.id.top_performing_emp_layout);
                                        LinearLayout no_record_found = view.findViewById(R.id.no_record_found);
                                        top_perf_emp_layout.setVisibility(View.VISIBLE);
                                        no_record_found.setVisibility(View.GONE);

                                        // Only the first three entries are read, and extra entries
                                        // are ignored. With two entries, slot 3 keeps the blank
                                        // text from the reset, so its rank check below finds ""
                                        // and its cup is cleared.
                                        for (int i = 0; i < jsonArrayTopEmp.length(); i++) {

                                            if (i == 0) {

                                                starPerformerName1 = jsonArrayTopEmp.getJSONObject(0).getString("empName");
                                                starPerformerId1 = jsonArrayTopEmp.getJSONObject(0).getString("empId");
                                                starPerformerRank1 = jsonArrayTopEmp.getJSONObject(0).getString("employeeRank");
                                                gm_star_performer_name1.setText(starPerformerName1);
                                                gm_star_performer_rank1.setText(starPerformerRank1);
                                            }
                                            if (i == 1) {

                                                starPerformerName2 = jsonArrayTopEmp.getJSONObject(1).getString("empName");
                                                starPerformerId2 = jsonArrayTopEmp.getJSONObject(1).getString("empId");
                                                starPerformerRank2 = jsonArrayTopEmp.getJSONObject(1).getString("employeeRank");
                                                gm_star_performer_name2.setText(starPerformerName2);
                                                gm_star_performer_rank2.setText(starPerformerRank2);
                                            }
                                            if (i == 2) {

                                                starPerformerName3 = jsonArrayTopEmp.getJSONObject(2).getString("empName");
                                                starPerformerId3 = jsonArrayTopEmp.getJSONObject(2).getString("empId");
                                                starPerformerRank3 = jsonArrayTopEmp.getJSONObject(2).getString("employeeRank");
                                                gm_star_performer_name3.setText(starPerformerName3);
                                                gm_star_performer_rank3.setText(starPerformerRank3);
                                            }
                                        }
                                        // Trophy colour per rank, indexed by rank - 1
                                        int[] paletteColors = new int[]{
                                                R.color.colorFilterBg,
                                                R.color.colorFilterBg,
                                                R.color.ratingbar_bg,
                                                R.color.trophy

                                        };
                                        // A banner is shown only when the slot's rank text is
                                        // exactly "1". Any other rank hides the banner but keeps
                                        // its space, because the view is set INVISIBLE.
                                        if (gm_star_performer_rank1.getText().equals("1")) {
                                            gm_star_performer_ban1.setVisibility(View.VISIBLE);
                                            gm_star_performer_ban1.setText(R.string.ban);
                                        } else {
                                            gm_star_performer_ban1.setVisibility(View.INVISIBLE);
                                        }

                                        // A slot with a rank gets a trophy coloured by that rank.
                                        // Rank "2" parses to 2, which indexes paletteColors[1].
                                        // The palette has four entries, so ranks from 1 to 4 are
                                        // expected.
                                        if (!gm_star_performer_rank1.getText().equals("")) {
                                            gm_star_performer_cup1.setText(R.string.trophy);
                                            gm_star_performer_cup1.setTextColor(getResources().getColor(paletteColors[Integer.parseInt(starPerformerRank1) - 1]));

                                        }else {
                                            gm_star_performer_cup1.setText("");
                                        }
                                        if (gm_star_performer_rank2.getText().equals("1")) {
                                            gm_star_performer_ban2.setVisibility(View.VISIBLE);
                                            gm_star_performer_ban2.setText(R.string.ban);
                                        } else {
                                            gm_star_performer_ban2.setVisibility(View.INVISIBLE);
                                        }
                                        if (!gm_star_performer_rank2.getText().equals("")) {
                                            gm_star_performer_cup2.setText(R.string.trophy);
                                            gm_star_performer_cup2.setTextColor(getResources().getColor(paletteColors[Integer.parseInt(starPerformerRank2) - 1]));
                                        }
                                        else {
                                            gm_star_performer_cup2.setText("");
                                        }
                                        if (gm_star_performer_rank3.getText().equals("1")) {
                                            gm_star_performer_ban3.setText(R.string.ban);
                                            gm_star_performer_ban3.setVisibility(View.VISIBLE);
                                        } else {
                                            gm_star_performer_ban3.setVisibility(View.INVISIBLE);
                                        }
                                        if (!gm_star_performer_rank3.getText().equals("")) {
                                            gm_star_performer_cup3.setText(R.string.trophy);
                                            gm_star_performer_cup3.setTextColor(getResources().getColor(paletteColors[Integer.parseInt(starPerformerRank3) - 1]));
                                        }
                                        else {
                                            gm_star_performer_cup3.setText("");
                                        }
                                    } else {
                                        // With no employee list, the list layout is removed and
                                        // the no-record block is shown. All three slots and their
                                        // tappable ids are cleared.
                                        LinearLayout top_perf_emp_layout = view.findViewById(R.id.top_performing_emp_layout);
                                        LinearLayout no_record_found = view.findViewById(R.id.no_record_found);
                                        top_perf_emp_layout.setVisibility(View.GONE);
                                        no_record_found.setVisibility(View.VISIBLE);
                                        gm_star_performer_name1.setText("");
                                        gm_star_performer_name2.setText("");
                                        gm_star_performer_name3.setText("");
                                        gm_star_performer_rank1.setText("");
                                        gm_star_performer_rank2.setText("");
                                        gm_star_performer_rank3.setText("");
                                        gm_star_performer_ban1.setText("");
                                        gm_star_performer_ban2.setText("");
                                        gm_star_performer_ban3.setText("");
                                        gm_star_performer_cup1.setText("");
                                        gm_star_performer_cup2.setText("");
                                        gm_star_performer_cup3.setText("");
                                        starPerformerId1 = null;
                                        starPerformerId2 = null;
                                        starPerformerId3 = null;
                                        System.out.println("Array null");
                                    }
                                    System.out.println("IN");
                                    // No JSON-null check comes before this parse, so the value has
                                    // to be array text. A JSONException here ends the handler at
                                    // the catch below, before the sector section and charts are
                                    // updated.
                                    JSONArray jsonArrayTopSec = new JSONArray(jsonObject.getString("topPerformingSectors"));
                                    // Top performing sectors
                                    TextView department_name1 = view.findViewById(R.id.department_name1);
                                    TextView department_name2 = view.findViewById(R.id.department_name2);
                                    TextView department_name3 = view.findViewById(R.id.department_name3);
                                    TextView department_name4 = view.findViewById(R.id.department_name4);

                                    RatingBar ratingBar_department1 = view.findViewById(R.id.ratingBar_department1);
                                    RatingBar ratingBar_department2 = view.findViewById(R.id.ratingBar_department2);
                                    RatingBar ratingBar_department3 = view.findViewById(R.id.ratingBar_department3);
                                    RatingBar ratingBar_department4 = view.findViewById(R.id.ratingBar_department4);
                                    // The names, rating bars and graph titles of all four slots
                                    // are reset first, so slots beyond the reply's length stay
                                    // blank and hidden.
                                    department_name1.setText("");
                                    department_name2.setText("");
                                    department_name3.setText("");
                                    department_name4.setText("");
                                    ratingBar_department1.setVisibility(View.INVISIBLE);
                                    ratingBar_department2.setVisibility(View.INVISIBLE);
                                    ratingBar_department3.setVisibility(View.INVISIBLE);
                                    ratingBar_department4.setVisibility(View.INVISIBLE);

                                    gm_graph_tv1.setText("");
                                    gm_graph_tv2.setText("");
                                    gm_graph_tv3.setText("");
                                    gm_graph_tv4.setText("");

                                    //BAR CHART
                                    topSectorPerformance1 = "0.0";
                                    topSectorCustomerFeedback1 = "0.0";
                                    topSectorAttendance1 = "0.0";
                                    topSectorPerformance2 = "0.0";
                                    topSectorCustomerFeedback2 = "0.0";
                                    topSectorAttendance2 = "0.0";
                                    topSectorPerformance3 = "0.0";
                                    topSectorCustomerFeedback3 = "0.0";
                                    topSectorAttendance3 = "0.0";
                                    topSectorPerformance4 = "0.0";
                                    topSectorCustomerFeedback4 = "0.0";
                                    topSectorAttendance4 = "0.0";
                                    // The ids and types are cleared here as well, so tapping a
                                    // slot the reply leaves empty does nothing.
                                    gmDepartmentId1 = null;
                                    gmDepartmentId2 = null;
                                    gmDepartmentId3 = null;
                                    gmDepartmentId4 = null;
                                    gmDepartmentType1 = null;
                                    gmDepartmentType2 = null;
                                    gmDepartmentType3 = null;
                                    gmDepartmentType4 = null;
                                    // When the array has entries, the sector layout is shown and
                                    // its no-data block is hidden. Both are found through the
                                    // pager.
                                    if (jsonArrayTopSec.length() > 0) {
                                        LinearLayout top_perf_dept_layout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        LinearLayout no_data_top_performer = viewPager.findViewById(R.id.no_data_top_performer);
                                        top_perf_dept_layout.setVisibility(View.VISIBLE);
                                        no_data_top_performer.setVisibility(View.GONE);

                                        // At most four sectors are read, in array order, into
                                        // slots 1 to 4, and extra entries are ignored. A reply
                                        // with three sectors leaves slot 4 at the reset values, so
                                        // its chart clears.
                                        for (int i = 0; i < jsonArrayTopSec.length(); i++) {

                                            if (i == 0) {

                                                GmDepartmentName1 = jsonArrayTopSec.getJSONObject(0).getString("departmentName");
                                                department_name1.setText(GmDepartmentName1);

                                                sectorDepertmentName1 = jsonArrayTopSec.getJSONObject(0).getString("departmentName");

                                                // getInt accepts a whole number or numeric text and
                                                // throws for anything else, which would end the
                                                // handler at the catch.
                                                topSectorOverallPerformance1 = jsonArrayTopSec.getJSONObject(0).getInt("overallperformance");
                                                ratingBar_department1.setRating((float) getMethod.calculateRating(topSectorOverallPerformance1));
                                                ratingBar_department1.setVisibility(View.VISIBLE);
                                                // The id and type come from the same object, so the
                                                // click handlers can rely on a slot's type being set
                                                // whenever its id is.
                                                gmDepartmentId1 = jsonArrayTopSec.getJSONObject(0).getString("deptId");
                                                gmDepartmentType1 = jsonArrayTopSec.getJSONObject(0).getString("deptType");
                                                topSectorPerformance1 = jsonArrayTopSec.getJSONObject(0).getString("performance");
                                                topSectorCustomerFeedback1 = jsonArrayTopSec.getJSONObject(0).getString("feedback");
                                                topSectorAttendance1 = jsonArrayTopSec.getJSONObject(0).getString("attendance");
                                                gm_graph_tv1.setText(GmDepartmentName1);

                                            }


                                            if (i == 1) {

                                                GmDepartmentName2 = jsonArrayTopSec.getJSONObject(1).getString("departmentName");
                                                department_name2.setText(GmDepartmentName2);

                                                sectorDepertmentName2 = jsonArrayTopSec.getJSONObject(1).getString("departmentName");

                                                topSectorOverallPerformance2 = jsonArrayTopSec.getJSONObject(1).getInt("overallperformance");
                                                ratingBar_department2.setRating((float) getMethod.calculateRating(topSectorOverallPerformance2));
                                                ratingBar_department2.setVisibility(View.VISIBLE);
                                                gmDepartmentId2 = jsonArrayTopSec.getJSONObject(1).getString("deptId");
                                                gmDepartmentType2 = jsonArrayTopSec.getJSONObject(1).getString("deptType");
                                                topSectorPerformance2 = jsonArrayTopSec.getJSONObject(1).getString("performance");
                                                topSectorCustomerFeedback2 = jsonArrayTopSec.getJSONObject(1).getString("feedback");
                                                topSectorAttendance2 = jsonArrayTopSec.getJSONObject(1).getString("attendance");
                                                gm_graph_tv2.setText(GmDepartmentName2);
                                            }
                                            if (i == 2) {

                                                GmDepartmentName3 = jsonArrayTopSec.getJSONObject(2).getString("departmentName");
                                                department_name3.setText(GmDepartmentName3);

                                                sectorDepertmentName3 = jsonArrayTopSec.getJSONObject(2).getString("departmentName");

                                                topSectorOverallPerformance3 = jsonArrayTopSec.getJSONObject(2).getInt("overallperformance");
                                                ratingBar_department3.setRating((float) getMethod.calculateRating(topSectorOverallPerformance3));
                                                ratingBar_department3.setVisibility(View.VISIBLE);
                                                gmDepartmentId3 = jsonArrayTopSec.getJSONObject(2).getString("deptId");
                                                gmDepartmentType3 = jsonArrayTopSec.getJSONObject(2).getString("deptType");
                                                topSectorPerformance3 = jsonArrayTopSec.getJSONObject(2).getString("performance");
                                                topSectorCustomerFeedback3 = jsonArrayTopSec.getJSONObject(2).getString("feedback");
                                                topSectorAttendance3 = jsonArrayTopSec.getJSONObject(2).getString("attendance");
                                                gm_graph_tv3.setText(GmDepartmentName3);
                                            }
                                            if (i == 3) {

                                                GmDepartmentName4 = jsonArrayTopSec.getJSONObject(3).getString("departmentName");
                                                department_name4.setText(GmDepartmentName4);

                                                sectorDepertmentName4 = jsonArrayTopSec.getJSONObject(3).getString("departmentName");

                                                topSectorOverallPerformance4 = jsonArrayTopSec.getJSONObject(3).getInt("overallperformance");
                                                ratingBar_department4.setRating((float) getMethod.calculateRating(topSectorOverallPerformance4));
                                                ratingBar_department4.setVisibility(View.VISIBLE);
                                                gmDepartmentId4 = jsonArrayTopSec.getJSONObject(3).getString("deptId");
                                                gmDepartmentType4 = jsonArrayTopSec.getJSONObject(3).getString("deptType");
                                                topSectorPerformance4 = jsonArrayTopSec.getJSONObject(3).getString("performance");
                                                topSectorCustomerFeedback4 = jsonArrayTopSec.getJSONObject(3).getString("feedback");
                                                topSectorAttendance4 = jsonArrayTopSec.getJSONObject(3).getString("attendance");
                                                gm_graph_tv4.setText(GmDepartmentName4);

                                            }



                                        }
                                    } else {
                                        // With an empty array, the sector layout is hidden, the
                                        // no-data block is shown, and every slot is reset just as
                                        // above.
                                        LinearLayout no_data_top_performer = viewPager.findViewById(R.id.no_data_top_performer);
                                        no_data_top_performer.setVisibility(View.VISIBLE);
                                        LinearLayout top_perf_dept_layout = viewPager.findViewById(R.id.top_performing_dept_layout);
                                        top_perf_dept_layout.setVisibility(View.GONE);
                                        department_name1.setText("");
                                        department_name2.setText("");
                                        department_name3.setText("");
                                        department_name4.setText("");
                                        ratingBar_department1.setVisibility(View.INVISIBLE);
                                        ratingBar_department2.setVisibility(View.INVISIBLE);
                                        ratingBar_department3.setVisibility(View.INVISIBLE);
                                        ratingBar_department4.setVisibility(View.INVISIBLE);

                                        gm_graph_tv1.setText("");
                                        gm_graph_tv2.setText("");
                                        gm_graph_tv3.setText("");
                                        gm_graph_tv4.setText("");

                                        topSectorPerformance1 = "0.0";
                                        topSectorCustomerFeedback1 = "0.0";
                                        topSectorAttendance1 = "0.0";
                                        topSectorPerformance2 = "0.0";
                                        topSectorCustomerFeedback2 = "0.0";
                                        topSectorAttendance2 = "0.0";
                                        topSectorPerformance3 = "0.0";
                                        topSectorCustomerFeedback3 = "0.0";
                                        topSectorAttendance3 = "0.0";
                                        topSectorPerformance4 = "0.0";
                                        topSectorCustomerFeedback4 = "0.0";
                                        topSectorAttendance4 = "0.0";
                                        gmDepartmentId1 = null;
                                        gmDepartmentId2 = null;
                                        gmDepartmentId3 = null;
                                        gmDepartmentId4 = null;
                                        gmDepartmentType1 = null;
                                        gmDepartmentType2 = null;
                                        gmDepartmentType3 = null;
                                        gmDepartmentType4 = null;
                                    }
                                    // All four charts are rebuilt on every successful reply. An
                                    // empty slot's fields are all "0.0", so its chart shows the
                                    // no-data text instead of bars.
                                    barChartTopPerformingSector1();
                                    barChartTopPerformingSector2();
                                    barChartTopPerformingSector3();
                                    barChartTopPerformingSector4();


                                    break;
                                // "NL" and unknown codes take the same path.
                                case "NL":
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

                                    break;
                                default:
                                    getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));

                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("Response2", "Response:" + response);

                    } else {
                        // A null reply is handled like a failed request and shows the server error
                        // dialog.
                        getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                        Log.e("Response2", "Response:null");
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }


    /**
     * Looks up the user id for the given department and, on success, stores it as the employee id
     * in the session before opening DashboardSection. The Intent carries no extras.
     */
    public void getSectionHeadId(final String deptId) {
        if (getMethod.isOnline()) {


            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            JSONObject postData = null;
            try {
                postData = new JSONObject();
                postData.put("deptId", deptId);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));

            // The second argument is true here, as in the dashboard request.
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, true, Constants.Get_SectionHead_Id, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {

                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        try {

                            JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();
                            if (jsonResponse.getString("code").equals("S")) {
                                JSONObject jsonObject = new JSONObject(jsonResponse.getString("data"));

                                // getString throws for a missing key instead of returning null, so
                                // a reply without "userId" goes to the catch rather than to the
                                // null branch.
                                userId = jsonObject.getString("userId");
                                if (userId != null) {
                                    sessionManager.createEmpIdSession(userId);
                                    Intent intent = new Intent(getApplicationContext(), DashboardSection.class);
                                    startActivity(intent);
                                    System.out.println("userId " + " \t" + userId);
                                } else {
                                    System.out.println("userId null");
                                }

                            } else if (jsonResponse.getString("code").equals("NL")) {


                            } else {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response2", "Response:" + response);
                    } else {
                        Log.e("Response2", "Response:null");
                    }
                }
            });
            restWebServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }

    /**
     * The onResume that follows onCreate sends nothing, because filterSelection is still
     * "FilterUnSelected". Later, suppose a reply set durationDashboard to "0" and the shared
     * duration is now "30". The two differ, so the dashboard is fetched again with the whole pager
     * as the lookup root. Equal values skip the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(filterSelection.equals("FilterSelected")){
            if(!durationDashboard.equals(SharingData.empDuration)) {
                gmDashboard(viewPager);
            }else{
                System.out.println("Filter values equal");
            }
        }
    }

    /**
     * Retries the dashboard request with the pager as root and then closes the dialog it was
     * given.
     */
    @Override
    public void errorCallback(AlertDialog alertDialog) {
        Log.e("errorCallback", "errorCallback");
        gmDashboard(viewPager);
        alertDialog.dismiss();

    }


    //  viewpager change listener
    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // On each page selection the dots are rebuilt with the new page as the active one.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

        }

        // Scroll offsets and scroll-state changes are ignored, so the dots change only when a page
        // is fully selected.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    };

    /**
     * Filter labels for pages 0 and 1. instantiateItem assigns them, and a successful dashboard
     * reply writes SharingData.filterName into both.
     */
    TextView filter_name1 = null, filter_name2 = null;
    /**
     * header_user_img1 is page 0's picture, the view that a successful upload updates.
     */
    RoundedImageView header_user_img1 = null, header_user_img2 = null;


    /**
     * Inflates one layout per page from layouts and starts the network requests for that page as
     * it is built.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call rather than kept from the constructor.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, because the view is added to the container explicitly at
            // the end of this method.
            final View view = layoutInflater.inflate(layouts[position], container, false);
            header_name = view.findViewById(R.id.header_name);


            if (position == 0) {
                filter_name1 = view.findViewById(R.id.filter_name);
                header_user_img1 = view.findViewById(R.id.header_user_img);


                // Page 0 starts the dashboard request before its view is added to the container.
                // Results are applied only when the reply arrives in processFinish.
                gmDashboard(view);
                filter_name1.setText(SharingData.filterName);

                header_name.setText(sessionManager.getName());
                // Only page 0's header picture responds to taps. It opens showPictureDialog, and
                // onActivityResult below handles GALLERY and CAMERA results.
                header_user_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPictureDialog();


                    }
                });


            } else if (position == 1) {
                // Page 1 only sets the header name and filter label. It starts no dashboard
                // request of its own.
                filter_name2 = view.findViewById(R.id.filter_name);


                header_name.setText(sessionManager.getName());
                filter_name2.setText(SharingData.filterName);

            }
            // The header image request runs once per instantiated page, so with two pages it is
            // sent twice. It is started on the main thread, and the request object itself handles
            // the network callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGmHeaderImage(view);
                }
            });
            // The returned object is the page view itself, which is what isViewFromObject compares
            // against.
            container.addView(view);
            return view;
        }


        @Override
        public int getCount() {
            // The page count comes from layouts, so adding a layout there adds a page and a dot.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are identified by identity, because instantiateItem returns the view it added.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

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
     * One object serves as both the chart value formatter and the axis formatter. Bar values keep
     * their decimals, for example 72.5 shows as "72.5", while axis ticks are cut to whole numbers,
     * for example 72.5 shows as "72".
     */
    public class MyXAxisValueLocalFormatter implements IAxisValueFormatter, IValueFormatter {

        private Locale locale;


        public MyXAxisValueLocalFormatter(Locale locale) {
            this.locale = locale;


        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return String.valueOf((int) value);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf(value);
        }
    }

    /**
     * The encoded JPEG text built in onActivityResult. uploadImage sends it, and a successful
     * upload stores it in the session.
     */
    String base64EncodedImage = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera leaves everything unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // GALLERY reads a picked image from a content Uri, and CAMERA reads a camera thumbnail
        // from the "data" extra.
        if (requestCode == GALLERY) {

            // Gallery results are read only when an Intent came back carrying the chosen content
            // Uri.
            if (data != null) {

                try {
                    Uri uri = data.getData();


                    // The picked image is read through the content resolver. The stream is closed
                    // right after decoding, and an IOException shows a short failure toast instead
                    // of uploading.
                    InputStream imageStream = getContentResolver().openInputStream(uri);
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    // The scaled bitmap is kept in the field so that the upload callback can show
                    // exactly this picture once the server accepts it.
                    bitmap = getMethod.setBitmapRatio(selectedImage);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // JPEG at quality 50 reduces the payload before Base64 makes it about a third
                    // larger.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);

                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT wraps its output with line breaks. Stripping all whitespace
                    // leaves a single unbroken string for the JSON field.
                    base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT).replaceAll("\\s", "");
                    Log.e("Base64Gallery", base64EncodedImage);

                    // The upload is started only after base64EncodedImage is set, because
                    // uploadImage reads that field.
                    uploadImage();
                    Log.e("bitmap", String.valueOf(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();

                }

            }

        } else if (requestCode == CAMERA) {


            // The camera path reads the bitmap from the result's "data" extra and then uses the
            // same scale, compress, encode and upload steps as the gallery path.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            bitmap = getMethod.setBitmapRatio(thumbnail);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);

            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            base64EncodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT).replaceAll("\\s", "");
            uploadImage();

        }
    }

    /**
     * Sends the encoded picture for the current user and, on success, updates the session and the
     * visible header pictures. With no connection it shows the internet alert and sends nothing.
     */
    public void uploadImage() {
        if (getMethod.isOnline()) {

            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            JSONObject postData = null;
            try {
                postData = new JSONObject();
                // The user id doubles as the image name, and the type is always "jpeg" to match
                // the compression used in onActivityResult.
                postData.put("id", sessionManager.getUserId());
                postData.put("imagename", sessionManager.getUserId());
                postData.put("imagetype", "jpeg");
                postData.put("imagestring", base64EncodedImage);


                Log.e("input", postData.toString());


            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));


            // This request passes false as the second argument, like the header-image request.
            RESTWebServiceCalling restWebServiceCalling = new RESTWebServiceCalling(context, false, Constants.UPLOAD_IMAGE, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {

                @Override
                public void processFinish(String response) {
                    if (response != null) {
                        Log.e("Response2", "ResponseuploadImage:" + response);


                        try {
                            JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();


                            if (jsonResponse.getString("code").equals("S")) {
                                // The session gets the same Base64 text that was uploaded, so
                                // later header loads can use it. Page 0's picture is then updated,
                                // along with the last reply's picture if one exists.
                                sessionManager.createProfileImageSession(base64EncodedImage);
                                header_user_img1.setImageBitmap(bitmap);
                                if (header_user_img != null) {
                                    header_user_img.setImageBitmap(bitmap);
                                }
                            } else if (jsonResponse.getString("code").equals("NL")) {
                                // "NL", other codes and a null reply all show the same short
                                // server-error toast, and the pictures stay unchanged.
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


}

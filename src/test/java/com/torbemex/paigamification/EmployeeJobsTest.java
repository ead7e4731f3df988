/*
 * Drives the employee screens under Robolectric and checks each screen against the JSON that ask()
 * returns for the same endpoint and parameters. Each test logs in through loginLoaded, which
 * blocks until the dashboard's pages, rank and pictures are in place. It then taps, scrolls or
 * picks, and waits with idleUntil before asserting. One row of LISTS describes a whole list
 * screen, so openList, askPage, expectedRow and shownRow all read the same row by index.
 * SharingData.empDuration and SharingData.currentPage are static state shared with the app, so
 * tests set the period before login and read the page counter after scrolling.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.ask;
import static com.torbemex.paigamification.AppDriver.backTo;
import static com.torbemex.paigamification.AppDriver.choose;
import static com.torbemex.paigamification.AppDriver.follow;
import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.stars;
import static com.torbemex.paigamification.AppDriver.tap;
import static com.torbemex.paigamification.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Employee.EmpAttendanceList;
import com.torbemex.paigamification.Activities.Employee.EmpCustomerFeedbackList;
import com.torbemex.paigamification.Activities.Employee.EmpPerformanceList;
import com.torbemex.paigamification.Activities.Employee.EmployeeLeaderBoardList;
import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The employee dashboard, its four lists, the duration filter, the profile picture, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployeeJobsTest {
    /** Per list: dashboard handler, screen, endpoint, row array, RecyclerView, spinner, then each column's view and what it shows. */
    private static final Object[][] LISTS = {
            {"onBtnAttendanceListClick", EmpAttendanceList.class, "employeeattendancePaginationrest", "attendanceDetaiList", R.id.emp_attendance_list, R.id.progressBar,
                    R.id.emp_attendance_id, "=2001", R.id.emp_attendance_date, "logDate", R.id.emp_attendance_timein, "punchInStr",
                    R.id.emp_attendance_timeout, "punchOutStr", R.id.emp_attendance_score, "%performance"},
            {"onBtnCustomerFeedbackListClick", EmpCustomerFeedbackList.class, "employeecustfeedbackPaginationrest", "employeeCustomerFeedbackList",
                    R.id.emp_customer_feedback_list, R.id.progressBar_emp_customer_feedback, R.id.emp_customer_feedback_date, "logDate",
                    R.id.emp_customer_feedback_request_number_id, "requestNumberId", R.id.emp_customer_feedback_status, "status"},
            {"onBtnPerformanceListClick", EmpPerformanceList.class, "employeeperformancePaginationrest", "employeePerformanceList", R.id.emp_performance_list,
                    R.id.progressBar_emp_performance, R.id.emp_id_performance, "empId", R.id.emp_performance_date, "logDate", R.id.total_task, "totalTask",
                    R.id.total_done, "bonusTask+penaltyTask", R.id.emp_performance_score, "%perfromance"},
            {"onBtnEmployeeLeaderBoardClick", EmployeeLeaderBoardList.class, "employee-leader-board-pagination-rest", "employeeDailyOverallperformances",
                    R.id.section_leaderBoard_list, R.id.progressBar_emp_performance, R.id.section_leaderBoard_serial_no, "#", R.id.section_leaderBoard_emp_name, "empName",
                    R.id.section_leaderBoard_emp_id, "empId", R.id.section_leaderBoard_emp_points, "employeeRank", R.id.section_leaderBoard_emp_overAllScore, "%performance"},
    };
    /**
     * Trophy colour per rank tier, read at index min(rank, 4) - 1 on the dashboard. Ranks 1 and 2
     * share colorFilterBg, rank 3 uses ratingbar_bg, and rank 7 gives index 3, the trophy colour.
     */
    private static final int[] TIERS = {R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};

    /**
     * The application cast to CommonMethods, read again before each test, for resource strings and
     * calculateRating.
     */
    private CommonMethods app;

    @Before
    public void setUp() {
        AppDriver.start();
        app = (CommonMethods) RuntimeEnvironment.getApplication();
    }

    @Test
    public void dashboardShowsTheEmployeesDataChartsDotsAndPictureOnBothPages() throws Exception {
        // Employee 2001 logs in, and loginLoaded returns only after the pager has both pages and
        // the rank text is filled.
        DashboardEmployee dashboard = loginLoaded("2001");
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        View first = pager.getChildAt(0), second = pager.getChildAt(1);
        // Expected values come from duration "2", which the filter test pairs with the monthly
        // label, in department 1111.
        JSONObject data = ask("employeedashboardrestpost1", "id", "2001", "duration", "2", "deptId", "1111");
        JSONObject who = data.getJSONObject("gamificationEmployeeDO");
        assertArrayEquals(new String[]{who.getString("userName"), who.getString("desigName"), who.getString("deptName")},
                new String[]{text(first, R.id.empNam), text(first, R.id.empDesignation), text(first, R.id.empDepatrment)});
        String rank = data.getString("rank"); // a position: the badge for 1, the trophy's colour by tier min(rank, 4)
        assertEquals(rank, text(first, R.id.empRank));
        // The badge must be visible exactly when the rank is "1".
        assertEquals(rank.equals("1"), first.findViewById(R.id.ban).getVisibility() == View.VISIBLE);
        // Rank "3", for example, gives min(3, 4) - 1 = 2, so the cup must show ratingbar_bg.
        assertEquals(dashboard.getColor(TIERS[Math.min(Integer.parseInt(rank), 4) - 1]), ((TextView) first.findViewById(R.id.cup)).getCurrentTextColor());
        assertScores(first, data);

        BarChart scores = second.findViewById(R.id.bar_chart), months = second.findViewById(R.id.bar_chart2);
        // Each bar dataset holds one entry whose x equals its index here: 0 is customer feedback,
        // 1 employee performance and 2 attendance.
        String[] byX = {"customerFeedbackSummaryScoreLong", "employeePerformanceLong", "attendanceSummaryScoreLong"};
        for (int x = 0; x < 3; x++) {
            Entry bar = scores.getData().getDataSets().get(x).getEntryForIndex(0);
            assertEquals(x, bar.getX(), 0);
            assertEquals(data.getInt(byX[x]), bar.getY(), 0);
        }
        // Six monthly points, keyed "1" to "6" in both JSON objects. Point x reads key x + 1 for
        // both its height and its axis label, so x = 0 uses key "1".
        for (int x = 0; x < 6; x++) {
            String key = String.valueOf(x + 1);
            assertEquals(data.getJSONObject("overallPerfromanceMonthWise1").getDouble(key), months.getData().getDataSets().get(0).getEntryForIndex(x).getY(), 0.001);
            assertEquals(data.getJSONObject("overallPerfromanceMonthName").getString(key), months.getXAxis().getValueFormatter().getFormattedValue(x, months.getXAxis()));
        }

        LinearLayout dots = dashboard.findViewById(R.id.layoutDots);
        int active = dashboard.getColor(R.color.dot_active), inactive = dashboard.getColor(R.color.dot_inactive);
        // Selecting a page must recolour the two dot TextViews so that only the current one is
        // dot_active; page 1 expects {inactive, active}.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            assertArrayEquals(new int[]{page == 0 ? active : inactive, page == 1 ? active : inactive},
                    new int[]{((TextView) dots.getChildAt(0)).getCurrentTextColor(), ((TextView) dots.getChildAt(1)).getCurrentTextColor()});
        }

        // Header name on both pages; the server's picture in both headers and the profile view.
        byte[] image = Base64.decode(ask("employee-image", "id", "2001").getString("image"), Base64.DEFAULT);
        // Only the centre pixel is compared, each bitmap at its own centre, so a shown bitmap may
        // differ in size from the served one.
        Bitmap served = BitmapFactory.decodeByteArray(image, 0, image.length);
        int centre = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        for (View page : new View[]{first, second}) {
            assertEquals(who.getString("userName"), text(page, R.id.header_name));
            assertTrue(isColour(centre, shown(page, R.id.header_user_img)));
        }
        // The profile view is checked on the first page only.
        assertTrue(isColour(centre, shown(first, R.id.emp_profile_img)));
    }

    @Test
    public void theFourListsShowTheDataRowsLoadTheNextPageAtTheEndAndStopAtTheLast() throws Exception {
        SharingData.empDuration = "3"; // a quarter, as FilterActivity sets it: every list has two pages then
        DashboardEmployee dashboard = loginLoaded("2001");
        for (Object[] l : LISTS) {
            Activity list = openList(dashboard, l);
            RecyclerView rows = list.findViewById((int) l[4]);
            // Waits for the first page before expecting exactly 20 rows, the page size askPage
            // requests.
            idleUntil("the first page of " + l[1], () -> rows.getAdapter().getItemCount() > 0);
            JSONObject page0 = askPage(l, "2001", "3", 0);
            assertEquals(20, rows.getAdapter().getItemCount());
            for (int i = 0; i < 20; i++) {
                // On the first page the position equals i, so leaderboard serial numbers run from
                // 1 to 20.
                assertArrayEquals(expectedRow(l, page0, i, i), shownRow(rows, i, l));
            }
            rows.scrollBy(0, 100_000); // to the end
            // More than 20 rows means the second page was appended rather than replacing the
            // first.
            idleUntil("the next page of " + l[1], () -> rows.getAdapter().getItemCount() > 20);
            assertEquals(page0.getInt("totalElements"), rows.getAdapter().getItemCount());
            // Row 0 of page 1 must appear at position 20, so a leaderboard serial there reads 21.
            assertArrayEquals(expectedRow(l, askPage(l, "2001", "3", 1), 0, 20), shownRow(rows, 20, l));
            // That was the last page: at the end again, no request starts (it would show the bottom spinner).
            rows.scrollBy(0, 100_000);
            // With the last page loaded, the bottom spinner must stay gone and currentPage must
            // equal totalPages, which is 2 for a quarter.
            assertEquals(View.GONE, list.findViewById((int) l[5]).getVisibility());
            assertEquals(page0.getInt("totalPages"), SharingData.currentPage);
            // Goes back so that the next openList taps from the dashboard.
            list.onBackPressed();
        }
    }

    @Test
    public void eachFilterChoiceSetsThePeriodAndTheDashboardAndListReloadForIt() throws Exception {
        DashboardEmployee dashboard = loginLoaded("2001");
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        int[] labels = {R.string.day, R.string.weekly, R.string.monthly, R.string.quarterly, R.string.another_value};
        String[] codes = {"5", "1", "2", "3", "4"};
        // Filter rows 1 to 5 map in order to day "5", weekly "1", monthly "2", quarterly "3" and
        // another value "4", and choose returns the row's label.
        for (int row = 1; row <= 5; row++) {
            String label = choose(dashboard, row);
            assertEquals(app.getResourceString(labels[row - 1]), label);
            assertEquals(codes[row - 1], SharingData.empDuration);
            // After returning, the dashboard's scores must match that period's answer, and both
            // pages must show the chosen label.
            backTo(dashboard);
            assertScores(pager.getChildAt(0), ask("employeedashboardrestpost1", "id", "2001", "duration", codes[row - 1], "deptId", "1111"));
            assertEquals(label, text(pager.getChildAt(0), R.id.filter_name));
            assertEquals(label, text(pager.getChildAt(1), R.id.filter_name));
        }

        // From a list: the leaderboard reloads for the week and shows the filter's name.
        Activity list = openList(dashboard, LISTS[3]);
        RecyclerView rows = list.findViewById(R.id.section_leaderBoard_list);
        idleUntil("the leaderboard", () -> rows.getAdapter().getItemCount() > 0);
        // Row 2 is weekly, so the leaderboard must reload with duration "1".
        String weekly = choose(list, 2);
        backTo(list);
        JSONObject week = askPage(LISTS[3], "2001", "1", 0);
        // The reload holds at most one page: 13 weekly rows show 13 and 35 show 20.
        assertEquals(Math.min(20, week.getInt("totalElements")), rows.getAdapter().getItemCount());
        // Position 0 must read serial "1", showing that the list restarted instead of appending.
        assertArrayEquals(expectedRow(LISTS[3], week, 0, 0), shownRow(rows, 0, LISTS[3]));
        assertEquals(weekly, text(list, R.id.filter_name));
    }

    @Test
    public void pickedPictureIsUploadedShownAndServedOnTheNextStart() throws Exception {
        // Saved before any change so that the finally block restores the server's picture even if
        // an assertion fails.
        String before = ask("employee-image", "id", "2001").getString("image");
        try {
            DashboardEmployee dashboard = loginLoaded("2001");
            View first = ((ViewPager) dashboard.findViewById(R.id.view_pager)).getChildAt(0);
            // Tapping the header picture opens a two-item chooser, gallery first and camera
            // second.
            first.findViewById(R.id.header_user_img).performClick();
            ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertArrayEquals(new CharSequence[]{app.getResourceString(R.string.Select_Photo_from_gallery), app.getResourceString(R.string.Capture_photo_from_camera)},
                    picker.getItems());
            picker.clickOnItem(0);
            // Item 0 must start an ACTION_PICK for a result, which the test answers itself below.
            Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A solid red 64x48 PNG is registered under a content URI, so reading the returned URI
            // yields exactly these bytes.
            Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = Uri.parse("content://media/external/images/media/7");
            shadowOf(dashboard.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            // Once the profile view turns red, the header must be red too, and the profile image
            // kept by SessionManager must equal the server's string.
            idleUntil("the uploaded picture", () -> isColour(Color.RED, shown(first, R.id.emp_profile_img)));
            assertTrue(isColour(Color.RED, shown(first, R.id.header_user_img)));
            assertEquals(new SessionManager(app).getProfile_image(), ask("employee-image", "id", "2001").getString("image"));

            // Next start: the stored session opens the dashboard, whose headers show the server's copy.
            DashboardEmployee again = follow(AppDriver.open(LoginActivity.class), DashboardEmployee.class);
            ViewPager pager = again.findViewById(R.id.view_pager);
            // Both headers of the new dashboard must show red, read back from the server.
            idleUntil("the served picture", () -> pager.getChildCount() == 2 && isColour(Color.RED, shown(pager.getChildAt(0), R.id.header_user_img))
                    && isColour(Color.RED, shown(pager.getChildAt(1), R.id.header_user_img)));
        } finally {
            ask("set-employee-image", "id", "2001", "imagestring", before);
        }
    }

    @Test
    public void calculateRatingGivesHalfAStarPerTenPointsWithinItsBands() {
        // Each pair is a score and its expected stars, rising by 0.5 at each multiple of ten: 45
        // gives 2, 59.99 gives 2.5 and 100 gives 5.
        double[][] cases = {{0, 0}, {9.99, 0}, {10, 0.5}, {19.99, 0.5}, {20, 1}, {29.99, 1}, {30, 1.5}, {45, 2}, {50, 2.5},
                {59.99, 2.5}, {60, 3}, {75, 3.5}, {80, 4}, {89.99, 4}, {90, 4.5}, {99.99, 4.5}, {100, 5}};
        for (double[] c : cases) {
            // A delta of 0 requires exact equality.
            assertEquals("rating of " + c[0], c[1], app.calculateRating(c[0]), 0);
        }
    }

    @Test
    public void aPeriodWithoutRowsShowsTheEmptyViewsAndTheNoRecordChart() {
        SharingData.empDuration = "5"; // today, when 2002 has no rows
        DashboardEmployee dashboard = loginLoaded("2002");
        BarChart scores = dashboard.findViewById(R.id.bar_chart);
        // With no rows, the bar chart has no data and shows the no_record_found text instead.
        assertNull(scores.getData());
        assertEquals(app.getResourceString(R.string.no_record_found), scores.getNoDataText());
        for (Object[] l : LISTS) {
            // The screen must show no_content with an empty adapter exactly when askPage returns
            // null for that list; otherwise it shows rows with no_content hidden.
            boolean none = askPage(l, "2002", "5", 0) == null;
            Activity list = openList(dashboard, l);
            RecyclerView rows = list.findViewById((int) l[4]);
            View empty = list.findViewById(R.id.no_content);
            // Waits for either outcome, so the loop moves on in both cases.
            idleUntil("the answer on " + l[1], () -> empty.getVisibility() == View.VISIBLE || rows.getAdapter().getItemCount() > 0);
            assertEquals(none, empty.getVisibility() == View.VISIBLE);
            assertEquals(none, rows.getAdapter().getItemCount() == 0);
            list.onBackPressed();
        }
    }

    @Test
    public void serverFailureClearsTheListAndTheErrorDialogsRetryReloadsItFromTheFirstPage() {
        DashboardEmployee dashboard = loginLoaded("2001");
        try {
            System.setProperty("standin.data", "missing-data-file.json"); // the stand-in answers NL
            Activity list = openList(dashboard, LISTS[3]);
            RecyclerView rows = list.findViewById(R.id.section_leaderBoard_list);
            // Waits until the latest dialog is the error dialog, recognised by its img_cancel
            // view.
            idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.img_cancel) != null);
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertEquals(app.getResourceString(R.string.unable_to_contact_server_please_try_again_later), text(error.getWindow().getDecorView(), R.id.tv_description));
            // The failed load must leave no rows and currentPage at 0.
            assertEquals(0, rows.getAdapter().getItemCount());
            assertEquals(0, SharingData.currentPage);
            // Cleared before the retry so that the retried request runs without the property set.
            System.clearProperty("standin.data");
            error.findViewById(R.id.btn_tryagain).performClick();
            // The retry must load the first page afresh: exactly 20 rows, the dialog closed and
            // currentPage at 1.
            idleUntil("the leaderboard after retry", () -> rows.getAdapter().getItemCount() == 20);
            assertFalse(error.isShowing());
            assertEquals(1, SharingData.currentPage);
        } finally {
            // Cleared again in case an assertion failed before the clear above.
            System.clearProperty("standin.data");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsStartAtTheFirstPageReloadOnTheSamePeriodAndTakeDroppedRowsOffTheScreen() throws Exception {
        SharingData.empDuration = "3"; // a quarter: every list has two pages then
        DashboardEmployee dashboard = loginLoaded("2001");
        for (Object[] l : LISTS) {
            // The feedback and performance logs keep their rows under an ND next page.
            boolean ndDrops = l[1] == EmpAttendanceList.class || l[1] == EmployeeLeaderBoardList.class;
            // Passes each list's handler name, screen class and RecyclerView id, with the flag
            // true and ndDrops, to AppDriver's shared list checks.
            AppDriver.assertListRules(dashboard, (String) l[0], (Class<Activity>) l[1], (int) l[4], true, ndDrops);
        }
    }

    /** Logs in and waits for the dashboard's data and, where the server has one, its pictures. */
    private DashboardEmployee loginLoaded(String id) {
        // Every login here uses the password "1234".
        DashboardEmployee dashboard = AppDriver.login(id, "1234", DashboardEmployee.class);
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        // optString returns "" for a missing key, so an absent or blank image leaves no picture to
        // wait for.
        boolean pictures = !ask("employee-image", "id", id).optString("image").isEmpty();
        // Waits for two pages and the rank text. If a picture exists, it also waits for bitmaps in
        // the profile view and both headers, because shown returns null until a RoundedDrawable is
        // set.
        idleUntil("the dashboard", () -> pager.getChildCount() == 2 && !text(dashboard, R.id.empRank).isEmpty() && (!pictures
                || shown(pager.getChildAt(0), R.id.emp_profile_img) != null && shown(pager.getChildAt(0), R.id.header_user_img) != null
                && shown(pager.getChildAt(1), R.id.header_user_img) != null));
        return dashboard;
    }

    private static void assertScores(View page, JSONObject data) throws JSONException {
        // Four pairs of rating bar and percentage view, aligned by index with keys for overall,
        // attendance, customer feedback and employee performance.
        int[][] views = {{R.id.ratingBar_emp, R.id.emp_percentage}, {R.id.ratingBar_attendance, R.id.percentage_attendance},
                {R.id.ratingBar_customer, R.id.percentage_customer}, {R.id.ratingBar_emp_performance, R.id.percentage_emp_performance}};
        String[] keys = {"overAllPerformance", "attendanceSummaryScoreLong", "customerFeedbackSummaryScoreLong", "employeePerformanceLong"};
        for (int i = 0; i < 4; i++) {
            int score = data.getInt(keys[i]);
            // A score of 73 must read "73%", and the bar must hold exactly stars(73).
            assertEquals(score + "%", text(page, views[i][1]));
            assertEquals(stars(score), ((RatingBar) page.findViewById(views[i][0])).getRating(), 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity openList(Activity dashboard, Object[] list) {
        // Taps the dashboard handler by name; follow returns the started screen of the given
        // class.
        tap(dashboard, (String) list[0]);
        return follow(dashboard, (Class<Activity>) list[1]);
    }

    private static JSONObject askPage(Object[] list, String id, String duration, int page) {
        // Always asks for department 1111 and 20 rows, with pages counted from 0.
        return ask((String) list[2], "id", id, "deptId", "1111", "duration", duration, "page", "" + page, "size", "20");
    }

    /** What row i of the stand-in's page shows at the given position */
    private String[] expectedRow(Object[] list, JSONObject page, int i, int position) throws JSONException {
        // Row i of the page's array, which is named by list[3].
        JSONObject r = page.getJSONArray((String) list[3]).getJSONObject(i);
        // There is one column per view and key pair after the six leading entries, so the 16-entry
        // attendance row gives 5 columns, and the key of column c sits at 7 + 2c.
        String[] want = new String[(list.length - 6) / 2];
        for (int c = 0; c < want.length; c++) {
            String key = (String) list[7 + 2 * c];
            // "#" gives position + 1, and "=" gives the text after the sign. "%" gives two
            // decimals and a percent sign, so 87.5 reads "87.50%", and logDate formats epoch
            // millis as dd-MM-yy. status names a string resource whose text is expected, "+" adds
            // bonusTask and penaltyTask (3 and 2 give "5"), and any other key gives the raw field.
            want[c] = key.equals("#") ? "" + (position + 1) : key.startsWith("=") ? key.substring(1)
                    : key.startsWith("%") ? String.format(Locale.US, "%.2f%%", r.getDouble(key.substring(1)))
                    : key.equals("logDate") ? new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH).format(new Date(r.getLong(key)))
                    : key.equals("status") ? app.getResourceString(app.getResources().getIdentifier(r.getString(key), "string", app.getPackageName()))
                    : key.contains("+") ? "" + (r.getInt("bonusTask") + r.getInt("penaltyTask")) : r.getString(key);
        }
        return want;
    }

    /** The texts a row shows, bound by the list's own adapter; on the leaderboard, also checks the tier's trophy colour and badge. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String[] shownRow(RecyclerView list, int position, Object[] columns) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a fresh holder lets positions outside the visible area, such as 20,
        // be checked through the list's own adapter.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        String[] texts = new String[(columns.length - 6) / 2];
        for (int i = 0; i < texts.length; i++) {
            // The view id of column i sits at 6 + 2i, just before its key.
            texts[i] = text(holder.itemView, (int) columns[6 + 2 * i]);
        }
        // Only the leaderboard row has a trophy view; on the other lists it is null and the check
        // is skipped.
        TextView trophy = holder.itemView.findViewById(R.id.section_leaderBoard_emp_trophy);
        if (trophy != null) {
            // The tier is the rank in the fourth column, so rank 2 expects colorFilterBg and a
            // hidden badge.
            int tier = Integer.parseInt(texts[3]);
            assertEquals(list.getContext().getColor(TIERS[tier - 1]), trophy.getCurrentTextColor());
            assertEquals(tier == 1, holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban).getVisibility() == View.VISIBLE);
        }
        return texts;
    }

    private static Bitmap shown(View page, int id) {
        // Only a RoundedDrawable counts as shown; any other drawable, or none, yields null.
        Object drawable = ((ImageView) page.findViewById(id)).getDrawable();
        return drawable instanceof RoundedDrawable ? ((RoundedDrawable) drawable).getSourceBitmap() : null;
    }

    /** Whether the bitmap's centre has the colour, within JPEG's error. */
    private static boolean isColour(int colour, Bitmap bitmap) {
        // A null bitmap makes the result false. Otherwise each channel must be within 11, so (250,
        // 5, 3) matches red but (240, 0, 0) does not.
        int c = bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return bitmap != null && Math.abs(Color.red(c) - Color.red(colour)) < 12 && Math.abs(Color.green(c) - Color.green(colour)) < 12
                && Math.abs(Color.blue(c) - Color.blue(colour)) < 12;
    }
}

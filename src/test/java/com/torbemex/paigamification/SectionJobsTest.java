/*
 * Robolectric tests for the section head's dashboard and its five paged lists, logged in as 3001
 * over section 1111, or as 3006 for a section with no rows. Each LISTS row describes one list: its
 * dashboard button handler, screen class, RecyclerView id, endpoint, row-array key, and the
 * space-separated keys whose rendered text a row must show. The helpers turn a LISTS row into
 * navigation (open, rows, openFilter), expected data (page, expected) and on-screen data
 * (rowTexts, texts). Expected values come from AppDriver.ask with the parameters the screens are
 * expected to send, so screens are compared with the server's answer rather than with fixed
 * numbers.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.tap;
import static com.torbemex.paigamification.AppDriver.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Section.*;
import com.torbemex.paigamification.Activities.filters.MultipuleFilterActivity;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.SharingData;

import org.json.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.*;

/** The section dashboard, its five lists, the status and employee filter; as 3001, head of section 1111. */
@RunWith(RobolectricTestRunner.class)
public class SectionJobsTest {
    // Each list: the dashboard button, the screen, its rows, the endpoint, its row array and the keys a row shows.
    private static final Object[][] LISTS = {
            {"onBtnEmpListClick", SectionEmployeeList.class, R.id.employee_list, "section-employee-performance-pagination-rest", "employeeDailyList",
                    "empId empName feedback attendance performance overallperformance"},
            {"onBtnLeaderBoardListClick", SectionLeaderBoardList.class, R.id.section_leaderBoard_list, "section-leader-board-pagination-rest",
                    "employeeDailyOverallperformances", "# empName empId employeeRank trophy performance"},
            {"onBtnSectionPerformanceClick", SectionPerformanceList.class, R.id.section_employee_performance_list, "section-employee-performance-log-pagination-rest",
                    "gamificationITPSDataList", "empName doneUser requestNumberId actualStartDate actualEndDate requestStatus1"},
            {"onBtnSectionAttendanceListClick", SectionAttendenceList.class, R.id.section_employee_attendance_list, "section-employee-attendance-log-pagination-rest",
                    "gamificationAttendanceDataList", "empName empId logDate statusAr"},
            {"onBtnSectionCustomerFeedbackListClick", SectionCustomerFeedbackList.class, R.id.section_employee_customer_feedback_list, "section-custom-feedback-pagination-rest",
                    "employeeCustomerFeedbackList", "empName empId logDate status"},
    };
    /**
     * Indexes into LISTS for the three log lists that have a status filter; GREY is the background
     * a chosen filter item must get.
     */
    private static final int PERFORMANCE = 2, ATTENDANCE = 3, FEEDBACK = 4, GREY = Color.rgb(217, 217, 217);

    private CommonMethods app;
    /**
     * Set by login; open and the dashboard taps use it, so every test logs in before opening a
     * list.
     */
    private DashboardSection dashboard;

    @Before
    public void setUp() {
        AppDriver.start();
        app = (CommonMethods) RuntimeEnvironment.getApplication();
    }

    @Test
    public void dashboardShowsTheSectionsChartsAndTopThreeAndOpensATopEmployee() throws JSONException {
        ViewPager pager = login("3001").findViewById(R.id.view_pager);
        idleUntil("the section's charts", () -> chart(pager, R.id.bar_chart).getData() != null);
        // Duration 2 and deptId 1111 are the parameters the dashboard is expected to send for
        // 3001, so this answer is what the charts must plot.
        JSONObject want = AppDriver.ask("sectiondashboard-filter-rest", "id", "3001", "duration", "2", "deptId", "1111");
        // The first bar chart holds three values in this order: feedback, performance, attendance.
        assertEquals(values(want, "feedBackResult", "performanceResult", "attendanceResult"), ys(chart(pager, R.id.bar_chart)));
        BarChart months = (BarChart) chart(pager, R.id.bar_chart2);
        assertEquals(values(want.getJSONObject("overallPerfromanceMonthWise1"), "1", "2", "3", "4", "5", "6"), ys(months));
        for (int m = 0; m < 6; m++) {
            // The label at x index m is the month name under key m+1; for example, index 0 must
            // show the name stored under "1".
            assertEquals(want.getJSONObject("overallPerfromanceMonthName").getString("" + (m + 1)), months.getXAxis().getValueFormatter().getFormattedValue(m, null));
        }
        assertSlices(chart(pager, R.id.pie_chart_performance), want, "overdue", "pending", "delayed", "completed");
        assertSlices(chart(pager, R.id.pie_chart_customerfeedback), want, "neutral", "sad", "happy");
        // The last attendance slice is a single value: assertSlices sums the eleven statuses
        // joined by "+".
        assertSlices(chart(pager, R.id.pie_chart_section_attendance), want, "stAbsense", "stAttend", "stLate",
                "noSignIn+noSignOut+stAllowance+stAllowanceOut+stAttWeekend+stAllowanceIn+stAllowanceLate+stWeekend+stLeave+stPermission+stNoDawam");

        // Page two, its dot lit: the top three with names and ratings; the second opens that employee's dashboard.
        pager.setCurrentItem(1);
        idleUntil("page two", () -> pager.getCurrentItem() == 1);
        // The second dot's text colour must be dot_active once page two is current.
        assertEquals(app.getColor(R.color.dot_active), ((TextView) ((ViewGroup) dashboard.findViewById(R.id.layoutDots)).getChildAt(1)).getCurrentTextColor());
        JSONArray top = want.getJSONArray("employeeDailyOverallPerformanceList");
        int[] slots = {R.id.star_performer_name1, R.id.star_performer_rank1, R.id.star_performer_name2, R.id.star_performer_rank2,
                R.id.star_performer_name3, R.id.star_performer_rank3};
        for (int i = 0; i < 3; i++) {
            // Slots alternate name and rank, so performer i uses slots 2i and 2i+1; for example, i
            // = 1 uses star_performer_name2 and star_performer_rank2.
            assertEquals(top.getJSONObject(i).getString("empName"), text(pager, slots[2 * i]));
            assertEquals(top.getJSONObject(i).getString("employeeRank"), text(pager, slots[2 * i + 1]));
        }
        tap(dashboard, "onTopEmpSec2Click");
        ViewPager employee = AppDriver.follow(dashboard, DashboardEmployee.class).findViewById(R.id.view_pager);
        idleUntil("the employee's dashboard", () -> !text(employee, R.id.empNam).isEmpty());
        // The employee dashboard is expected to ask for the second performer's id with the
        // section's duration and deptId.
        JSONObject his = AppDriver.ask("employeedashboardrestpost1", "id", top.getJSONObject(1).getString("empId"), "duration", "2", "deptId", "1111");
        // Only the start of the title is compared, so any text after the fixed prefix is not
        // checked.
        assertTrue(text(employee, R.id.title_filter).startsWith("العودة إلى القسم الخاص بي"));
        assertEquals(his.getJSONObject("gamificationEmployeeDO").getString("userName"), text(employee, R.id.empNam));
        assertEquals(his.getString("rank"), text(employee, R.id.empRank));
        // The percentage is the integer overAllPerformance followed by a percent sign; for
        // example, 87 must show as "87%".
        assertEquals(his.getInt("overAllPerformance") + "%", text(employee, R.id.emp_percentage));
    }

    @Test
    public void eachListShowsTheSectionsRowsPagesOnScrollAndStopsAtTheLastPage() throws JSONException {
        login("3001");
        for (Object[] list : LISTS) {
            Activity screen = open(list);
            RecyclerView rows = rows(screen, list);
            // The employee and leader-board screens use a different progress-bar id from the three
            // log lists.
            View more = screen.findViewById(list[0].toString().matches("onBtn(Emp|LeaderBoard)ListClick") ? R.id.progressBar_emp_performance : R.id.progressBar);
            // Pages hold 20 rows, so a complete first page is 20 items.
            idleUntil("page one", () -> rows.getAdapter().getItemCount() == 20);
            JSONObject first = page(list, 0);
            assertShows(list, rows, first);
            // Only two pages are checked: a section with 57 rows must reach 40 rows after page
            // two, and one with 31 rows must reach 31.
            int total = Math.min(40, first.getInt("totalElements"));
            // Scrolling to position 19, the last row of page one, is what starts the page-two
            // request and shows the progress bar.
            scrollTo(rows, 19);
            assertEquals(View.VISIBLE, more.getVisibility());
            idleUntil("page two", () -> rows.getAdapter().getItemCount() == total);
            scrollTo(rows, 20);
            // Position 20 is the first row of page two, so it must match item 0 of the page-1
            // answer, rendered at position 20 (a leader-board "#" of 21).
            assertEquals(expected(list, page(list, 1).getJSONArray((String) list[4]), 0, 20), rowTexts(rows, 20));
            // When two pages hold every row, scrolling to the end must start no further load; with
            // 40 or more rows a third page may exist, so this check is skipped.
            if (total < 40) {
                scrollTo(rows, total - 1); // the last page is in: nothing more is asked for
                assertEquals(View.GONE, more.getVisibility());
            }
            // Returns to the dashboard so the next LISTS row can be opened from it.
            tap(screen, "onFilterBackButtonClick");
        }
    }

    @Test
    public void filterNarrowsEachLogListByStatusAndOrEmployeeAndBackResetsToAll() throws JSONException {
        login("3001");
        // The employee choices come from empList in the performance log's first page, and every
        // log list's filter must show exactly these names after All.
        JSONArray members = page(LISTS[PERFORMANCE], 0).getJSONArray("empList");
        List<String> employees = new ArrayList<>(Arrays.asList(app.getResourceString(R.string.all)));
        for (int i = 0; i < members.length(); i++) {
            employees.add(members.getJSONObject(i).getString("name"));
        }
        // The list, its status labels, the status and the employee chosen: a status, an employee, both.
        Object[][] cases = {
                {PERFORMANCE, new int[]{R.string.completed_lbl, R.string.delayed_lbl, R.string.in_progress_lbl, R.string.pending_lbl, R.string.overdue_lbl}, 1, 0},
                {ATTENDANCE, new int[]{R.string.no_sign_in_lbl, R.string.no_sign_out_lbl, R.string.st_absence_lbl, R.string.st_allowance_lbl,
                        R.string.st_att_weekend_lbl, R.string.st_allowance_late_lbl, R.string.st_allowance_out_lbl, R.string.st_attend_lbl,
                        R.string.st_allowance_in_lbl, R.string.late_lbl, R.string.st_leave, R.string.st_no_dawam_lbl, R.string.st_permission_lbl,
                        R.string.st_weekend_lbl}, 0, 11},
                {FEEDBACK, new int[]{R.string.happy_lbl, R.string.sad_lbl, R.string.neutral_lbl}, 1, 1}};
        // Each case holds a LISTS index, the status label resources in display order after All,
        // and the status and employee positions to choose; position 0 is All in both pickers.
        for (Object[] c : cases) {
            Object[] list = LISTS[(Integer) c[0]];
            Activity screen = open(list);
            idleUntil("the whole list", () -> rows(screen, list).getAdapter().getItemCount() == 20);
            MultipuleFilterActivity filter = openFilter(screen);
            List<String> statuses = new ArrayList<>(Arrays.asList(app.getResourceString(R.string.all)));
            for (int label : (int[]) c[1]) {
                statuses.add(app.getResourceString(label));
            }
            assertEquals(statuses, items(filter.findViewById(R.id.filter_items_status)));
            assertEquals(employees, items(filter.findViewById(R.id.filter_items_list_epm_id)));
            if ((Integer) c[0] == ATTENDANCE) { // past the sixth entry attendance sends the position plus one: code 6 is skipped
                // Position 8 is past the sixth entry, so it must send code 9; employee position 0
                // (All) sends 1. The filter screen is then opened again for the main case.
                filterBy(filter, screen, list, 8, "9", 0, "1");
                filter = openFilter(screen);
            }
            int status = (Integer) c[2], who = (Integer) c[3];
            // Status position 0 sends 6 and employee position 0 sends 1, the same defaults page
            // uses. Other positions send the position itself, or the chosen member's id; for
            // example, employee position 1 sends the id of empList[0].
            filterBy(filter, screen, list, status, status == 0 ? "6" : "" + status, who, who == 0 ? "1" : members.getJSONObject(who - 1).getString("id"));

            // Back on the filter screen, then on the list: the choice is all again, and the list reopened shows every row.
            tap(openFilter(screen), "onFilterBackButtonClick");
            // Reopened after going back, the filter must highlight item 0, All, in the employee
            // picker, so the earlier choice is dropped.
            assertEquals(GREY, background(openFilter(screen).findViewById(R.id.filter_items_list_epm_id), 0));
            tap(screen, "onFilterBackButtonClick");
            Activity again = open(list);
            idleUntil("all rows again", () -> rows(again, list).getAdapter().getItemCount() == 20);
            // The reopened list's filter label must read All, so the choice does not carry over to
            // a new list screen.
            assertEquals(app.getResourceString(R.string.all), text(again, R.id.filter_name));
            assertShows(list, rows(again, list), page(list, 0));
            tap(again, "onFilterBackButtonClick");
        }
    }

    @Test
    public void aServerFailureOnTheNextPageResetsTheListAndTryAgainLoadsPageOne() throws JSONException {
        login("3001");
        Object[] list = LISTS[ATTENDANCE];
        Activity log = open(list);
        idleUntil("page one", () -> rows(log, list).getAdapter().getItemCount() == 20);
        System.setProperty("standin.data", "missing-data-file.json"); // the stand-in answers NL
        try {
            // Scrolling to the last row of page one requests page two, which fails while the
            // property points at the missing file.
            scrollTo(rows(log, list), 19);
            idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tryagain) != null);
        } finally {
            System.clearProperty("standin.data");
        }
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(app.getResourceString(R.string.unable_to_contact_server_please_try_again_later), text(error.getWindow().getDecorView(), R.id.tv_description));
        // After the failure, the shared page cursor must be back at 0.
        assertEquals(0, SharingData.currentPage);
        // Try again must close the dialog and load from the first page, after which the cursor
        // reads 1.
        error.findViewById(R.id.btn_tryagain).performClick();
        assertFalse(error.isShowing());
        idleUntil("page one again", () -> SharingData.currentPage == 1);
        assertShows(list, rows(log, list), page(list, 0));
    }

    @Test
    public void anEmptySectionShowsNoRecordOnTheDashboardAndTheEmptyViewOnEveryList() {
        // 3006 is used as the head of a section for which the data has no rows.
        ViewPager pager = login("3006").findViewById(R.id.view_pager);
        idleUntil("the empty dashboard", () -> pager.findViewById(R.id.no_record_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pager.findViewById(R.id.top_performing_emp_layout).getVisibility());
        for (int id : new int[]{R.id.bar_chart, R.id.pie_chart_performance, R.id.pie_chart_customerfeedback, R.id.pie_chart_section_attendance}) {
            assertNull(chart(pager, id).getData());
        }
        for (Object[] list : LISTS) {
            Activity screen = open(list);
            // The endpoint name in the wait message shows which list failed to show its empty
            // view.
            idleUntil(list[3] + "'s empty view", () -> screen.findViewById(R.id.no_content).isShown());
            assertEquals(0, rows(screen, list).getAdapter().getItemCount());
            tap(screen, "onFilterBackButtonClick");
        }
    }

    @Test
    public void listsStartAtTheFirstPageAndTakeDroppedRowsOffTheScreenAndTheLogFilterOpensBeforeAnyRows() throws Exception {
        login("3001");
        // The employee and leader-board lists go through AppDriver's shared list checks; the three
        // log lists are checked by the loop below.
        AppDriver.assertListRules(dashboard, "onBtnEmpListClick", SectionEmployeeList.class, R.id.employee_list, true, true);
        AppDriver.assertListRules(dashboard, "onBtnLeaderBoardListClick", SectionLeaderBoardList.class, R.id.section_leaderBoard_list, true, true);
        for (int l : new int[]{PERFORMANCE, ATTENDANCE, FEEDBACK}) {
            Object[] list = LISTS[l];
            // The server fails before any rows came: the filter still opens, with only "All" to choose from.
            System.setProperty("standin.data", "missing-data-file.json");
            Activity failed = open(list);
            idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null);
            // Cancel closes the error dialog so the list's filter button can be tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            MultipuleFilterActivity filter = openFilter(failed);
            // With no answer received, the employee picker must offer only All.
            assertEquals(Arrays.asList(app.getResourceString(R.string.all)), items(filter.findViewById(R.id.filter_items_list_epm_id)));
            tap(filter, "onFilterBackButtonClick");
            tap(failed, "onFilterBackButtonClick");
            System.clearProperty("standin.data");

            // A cursor another screen left: the list still asks for its first page; a failed next page takes its rows off.
            SharingData.currentPage = 1;
            Activity screen = open(list);
            idleUntil("page one", () -> rows(screen, list).getAdapter().getItemCount() == 20);
            // A cursor of 1 after the first load shows the list requested page 0 and advanced by
            // one, rather than continuing from the leftover 1.
            assertEquals(1, SharingData.currentPage);
            System.setProperty("standin.data", "missing-data-file.json");
            scrollTo(rows(screen, list), 19);
            AppDriver.assertRowsDropped(rows(screen, list), "the error dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) != null);
            System.clearProperty("standin.data");
            // Dismissed directly so this dialog is not still showing when the next list opens.
            ShadowDialog.getLatestDialog().dismiss();
            tap(screen, "onFilterBackButtonClick");
        }
    }

    private DashboardSection login(String id) {
        // Every account uses password 1234; the dashboard is kept for open and for button taps.
        return dashboard = AppDriver.login(id, "1234", DashboardSection.class);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Object[] list) {
        // Taps the list's dashboard button by its handler name, then takes the activity that tap
        // started.
        tap(dashboard, (String) list[0]);
        return AppDriver.follow(dashboard, (Class<Activity>) list[1]);
    }

    private static RecyclerView rows(Activity screen, Object[] list) {
        return screen.findViewById((Integer) list[2]);
    }

    private static MultipuleFilterActivity openFilter(Activity list) {
        // The handler name is OnFilterBtnClick with a capital O; the filter screen's confirm
        // button uses the same name.
        tap(list, "OnFilterBtnClick");
        return AppDriver.follow(list, MultipuleFilterActivity.class);
    }

    /** Scrolls the item into view if it is below, taps it, and waits for its highlight. */
    private static void choose(ListView items, int position) {
        // Only positions below the visible range are scrolled to; the wait that follows needs the
        // position to be on screen.
        if (position > items.getLastVisiblePosition()) {
            items.setSelection(position);
        }
        idleUntil("item " + position, () -> items.getFirstVisiblePosition() <= position && position <= items.getLastVisiblePosition());
        // getChildAt takes an index among visible children, so the adapter position is offset by
        // the first visible position; for example, position 11 with first visible 4 is child 7.
        items.performItemClick(items.getChildAt(position - items.getFirstVisiblePosition()), position, position);
        idleUntil("item " + position + " highlighted", () -> background(items, position) == GREY);
    }

    /** Picks the items and taps the filter button; the list, resumed as the system does, shows the label and the stand-in's rows for the codes. */
    private void filterBy(Activity filter, Activity screen, Object[] list, int status, String code, int who, String empId) throws JSONException {
        // The label is read before choosing, so the wait below can match filter_name against it.
        String label = items(filter.findViewById(R.id.filter_items_status)).get(status);
        choose(filter.findViewById(R.id.filter_items_status), status);
        choose(filter.findViewById(R.id.filter_items_list_epm_id), who);
        tap(filter, "OnFilterBtnClick");
        // onResume is invoked on the list by hand; the list is expected to pick up the chosen
        // filter there and reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        JSONObject want = page(list, 0, "status", code, "empId", empId);
        int n = want.getJSONArray((String) list[4]).length();
        // The wait needs the label, the row count and, for an empty result, the empty view,
        // because a count of 0 alone can also hold before the reload finishes.
        idleUntil("the list filtered by " + label, () -> text(screen, R.id.filter_name).equals(label)
                && rows(screen, list).getAdapter().getItemCount() == n && (n > 0 || screen.findViewById(R.id.no_content).isShown()));
        assertShows(list, rows(screen, list), want);
    }

    private static int background(ListView items, int position) {
        View item = items.getChildAt(position - items.getFirstVisiblePosition());
        // A child that is not laid out gives 0, never GREY, so the highlight wait keeps polling
        // instead of throwing.
        return item == null ? 0 : ((ColorDrawable) item.getBackground()).getColor();
    }

    private static List<String> items(ListView items) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are built through the adapter's getView rather than read from visible
            // children, so entries scrolled off screen are included.
            out.add(((TextView) items.getAdapter().getView(i, null, items)).getText().toString());
        }
        return out;
    }

    /** The rows are the stand-in's page (the first three checked in full), or the empty view when it has none. */
    private void assertShows(Object[] list, RecyclerView rows, JSONObject want) throws JSONException {
        JSONArray array = want.getJSONArray((String) list[4]);
        assertEquals(array.length(), rows.getAdapter().getItemCount());
        // The empty view is found through the RecyclerView's parent and must be shown exactly when
        // the page has no rows.
        assertEquals(array.length() == 0, ((View) rows.getParent()).findViewById(R.id.no_content).isShown());
        // Scrolls to the top so the first three rows have bound view holders.
        scrollTo(rows, 0);
        for (int i = 0; i < Math.min(3, array.length()); i++) {
            assertEquals(expected(list, array, i, i), rowTexts(rows, i));
        }
    }

    /** Scrolls so that the position shows and lays the rows out at once; the scroll listener runs in that layout. */
    private static void scrollTo(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Measuring and laying out at the current size makes the RecyclerView bind the rows now
        // instead of on a later frame.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
    }

    private static JSONObject page(Object[] list, int page, String... filter) {
        // The defaults are a section head's first request: id 3001, duration 2, section 1111, page
        // size 20, and status 6 with empId 1 for the All choices.
        List<String> keys = new ArrayList<>(Arrays.asList("id", "3001", "duration", "2", "deptId", "1111", "page", "" + page, "size", "20", "status", "6", "empId", "1"));
        keys.addAll(Arrays.asList(filter));
        return AppDriver.ask((String) list[3], keys.toArray(new String[0]));
    }

    /** The texts a row shows for the stand-in's row i at the list position: its keys' values as the screen writes them. */
    private List<String> expected(Object[] list, JSONArray array, int i, int position) throws JSONException {
        JSONObject r = array.getJSONObject(i);
        List<String> t = new ArrayList<>();
        for (String key : ((String) list[5]).split(" ")) {
            // "#" is the one-based list position, not a field; for example, row 0 shown at
            // position 20 gives "21".
            if (key.equals("#")) {
                t.add("" + (position + 1));
            } else if (key.equals("trophy")) {
                // The trophy text is always expected, and a second text is expected only for rank
                // "1".
                t.add(app.getString(R.string.trophy));
                if (r.getString("employeeRank").equals("1")) {
                    t.add(app.getString(R.string.ban));
                }
            } else if (key.matches("feedback|attendance|performance|overallperformance")) {
                // Scores show two decimals and a percent sign in US format; for example, 87.5
                // becomes "87.50%".
                t.add(String.format(Locale.US, "%.2f%%", r.getDouble(key)));
            } else if (key.matches("logDate|actual.*") && !r.isNull(key)) {
                // Dates are epoch milliseconds: logDate is shown as day-month-year, and the actual
                // start and end dates with a two-digit year and 12-hour time. A null date adds no
                // text.
                t.add(new SimpleDateFormat(key.equals("logDate") ? "dd-MM-yyyy" : "dd-MM-yy hh:mm", Locale.ENGLISH).format(new Date(r.getLong(key))));
            } else if (key.equals("status")) {
                // The words happy, sad and neutral map by index to their string resources; any
                // other word fails the test with an index exception.
                t.add(app.getResourceString(new int[]{R.string.happy, R.string.sad, R.string.neutral}[Arrays.asList("happy", "sad", "neutral").indexOf(r.getString(key))]));
            } else if (!r.isNull(key)) {
                t.add(r.getString(key));
            }
        }
        return t;
    }

    private static List<String> rowTexts(RecyclerView rows, int position) {
        // The position must already be bound, or findViewHolderForAdapterPosition returns null, so
        // callers scroll to it first.
        return texts(rows.findViewHolderForAdapterPosition(position).itemView, new ArrayList<>());
    }

    /** The texts of the shown TextViews in the view, in layout order. */
    private static List<String> texts(View view, List<String> into) {
        // Only visible, non-empty TextViews count, so hidden or blank fields do not shift the
        // comparison with expected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, which gives layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static Chart<?> chart(View pager, int id) {
        return pager.findViewById(id);
    }

    private static List<Float> values(JSONObject json, String... keys) throws JSONException {
        List<Float> out = new ArrayList<>();
        for (String key : keys) {
            // JSON numbers are narrowed to float because chart entries hold float y values.
            out.add((float) json.getDouble(key));
        }
        return out;
    }

    private static List<Float> ys(Chart<?> chart) {
        List<Float> out = new ArrayList<>();
        // Entries are concatenated in data-set order, then entry order within each set.
        for (DataSet<?> set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                out.add(set.getEntryForIndex(i).getY());
            }
        }
        return out;
    }

    /** Each slice is its count (or the "+"-joined counts) as a percentage of all the slices' counts. */
    private static void assertSlices(Chart<?> pie, JSONObject want, String... slices) throws JSONException {
        float[] counts = new float[slices.length];
        float sum = 0;
        for (int i = 0; i < slices.length; i++) {
            for (String key : slices[i].split("\\+")) {
                // A "+"-joined slice adds each key's count.
                counts[i] += want.getInt(key);
            }
            sum += counts[i];
        }
        List<Float> shown = ys(pie);
        assertEquals(slices.length, shown.size());
        for (int i = 0; i < slices.length; i++) {
            // Each slice must be its share of the total as a percentage; for example, counts 2, 3
            // and 5 must show 20, 30 and 50. The tolerance is 0.01 percentage points, and the
            // slice name is the failure message.
            assertEquals(slices[i], counts[i] / sum * 100, shown.get(i), 0.01);
        }
    }
}

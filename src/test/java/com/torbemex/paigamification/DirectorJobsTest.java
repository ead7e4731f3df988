/*
 * Robolectric tests that log in as the director and drive the dashboard and its three lists. Each
 * test fetches the expected values by posting the same request the screen makes through
 * AppDriver.ask, then compares them with what is shown. setUp runs AppDriver.start before every
 * test, which resets the shared SharingData cursor and filters and clears the data-file property.
 * Tests that need empty or failing answers point "standin.data" at a changed or missing file and
 * clear it again. The helpers wait for rows and charts to be laid out, read chart bars by x index,
 * and resolve numbered view ids by name.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.ask;
import static com.torbemex.paigamification.AppDriver.follow;
import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.stars;
import static com.torbemex.paigamification.AppDriver.tap;
import static com.torbemex.paigamification.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Director.DirectorEmployeeList;
import com.torbemex.paigamification.Activities.Director.DirectorLeaderBoardList;
import com.torbemex.paigamification.Activities.Director.DirectorSectionTopPerformerDeptList;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The director dashboard and drill-downs, the director lists: the README's director head of directorate 111. */
@RunWith(RobolectricTestRunner.class)
public class DirectorJobsTest {
    /**
     * Every request below sends these as id and deptId, so the expected answers match what the
     * screens asked for.
     */
    private static final String DIRECTOR = "4001", DIRECTORATE = "111";

    /**
     * Without this, a page cursor, filter or data file left by an earlier test would change which
     * request the screens make.
     */
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /**
     * start() set empDuration to "2", so the dashboard's own request uses duration "2" too, and
     * the expected answer is asked for with the same value.
     */
    @Test
    public void dashboardShowsTheDirectorateAndOpensTopEmployeesAndSections() throws Exception {
        DashboardDirector dashboard = AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);
        JSONObject expected = ask("directordashboard-filter-rest", "id", DIRECTOR, "duration", "2", "deptId", DIRECTORATE);
        BarChart department = dashboard.findViewById(R.id.bar_chart_dir_dept_perf);
        // The chart gets data only when the answer is bound, so non-null data marks the load as
        // finished.
        idleUntil("the director dashboard", () -> department.getData() != null);

        ViewPager pages = dashboard.findViewById(R.id.view_pager);
        String name = ask("loginRest", "id", DIRECTOR, "password", "1234").getString("name");
        // The pager holds two pages, each with its own header, and both must show the login name
        // and the current filter name.
        for (int page = 0; page < 2; page++) {
            assertEquals(name, text(pages.getChildAt(page), R.id.header_name));
            assertEquals(SharingData.filterName, text(pages.getChildAt(page), R.id.filter_name));
        }
        assertBars(expected.getJSONObject("departmentPerformanceGraph"), department);
        JSONArray top = expected.getJSONArray("topPerformerEmployee");
        // The data is expected to hold exactly three top employees, one for each numbered slot.
        assertEquals(3, top.length());
        for (int i = 0; i < 3; i++) {
            assertEquals(top.getJSONObject(i).getString("empName"), text(dashboard, id("director_star_performer_name", i + 1)));
            assertEquals(top.getJSONObject(i).getString("employeeRank"), text(dashboard, id("director_star_performer_rank", i + 1)));
        }
        JSONArray sections = expected.getJSONArray("topPerformingSections");
        // There are four numbered section slots. Slots past the answer's count must stay blank,
        // keep their stars INVISIBLE and get no chart data. With the two sections this data holds,
        // slots 3 and 4 take the else branch.
        for (int n = 1; n <= 4; n++) {
            RatingBar stars = dashboard.findViewById(id("ratingBar_department", n));
            BarChart chart = dashboard.findViewById(id("bar_chart_top_performing_section", n));
            if (n <= sections.length()) {
                JSONObject section = sections.getJSONObject(n - 1);
                assertEquals(section.getString("departmentName"), text(dashboard, id("department_name", n)));
                assertEquals(section.getString("departmentName"), text(dashboard, id("director_graph_tv", n)));
                // stars() maps a score as the screen should. For 87.5, (int) 8.75 is 8, and 8 / 2
                // gives 4.0 stars.
                assertEquals(stars(section.getDouble("overallperformance")), stars.getRating(), 0.001);
                assertEquals(View.VISIBLE, stars.getVisibility());
                assertBars(section, chart);
            } else {
                assertEquals("", text(dashboard, id("department_name", n)));
                assertEquals(View.INVISIBLE, stars.getVisibility());
                assertNull(chart.getData());
            }
        }

        // A top employee opens that employee's dashboard.
        tap(dashboard, "onTopEmp1Click");
        DashboardEmployee employee = follow(dashboard, DashboardEmployee.class);
        // The employee's dashboard is asked for with that employee's id but still with the
        // directorate's deptId.
        JSONObject person = ask("employeedashboardrestpost1", "id", top.getJSONObject(0).getString("empId"), "duration", "2", "deptId", DIRECTORATE);
        idleUntil("the employee dashboard", () -> !text(employee, R.id.empNam).isEmpty());
        assertEquals(person.getJSONObject("gamificationEmployeeDO").getString("userName"), text(employee, R.id.empNam));
        // getInt truncates a fractional value, so 87.9 is expected to show as "87%".
        assertEquals(person.getInt("overAllPerformance") + "%", text(employee, R.id.emp_percentage));

        // A top section is opened through its head.
        tap(dashboard, "onTopSect1Click");
        // The section screen starts only after a background answer, so the test idles until some
        // screen has been started.
        idleUntil("the section dashboard", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertSectionDashboard(follow(dashboard, DashboardSection.class), sections.getJSONObject(0).getString("deptId"));
    }

    @Test
    public void dashboardButtonsOpenTheThreeListsAndASectionRowOpensItsDashboard() throws Exception {
        DashboardDirector dashboard = AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);

        tap(dashboard, "onBtnEmpListDirClick");
        DirectorEmployeeList employees = follow(dashboard, DirectorEmployeeList.class);
        // Page 0 of size 20 is taken to be the same request the list makes for its own first page.
        JSONArray people = listPage("director-employee-performance-pagination-rest").getJSONArray("employeeDailyPerformanceLists");
        RecyclerView employeeRows = shownRows(employees, R.id.employee_list, people.length());
        View row = employeeRows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(people.getJSONObject(0).getString("empName"), text(row, R.id.section_emp_name));
        assertEquals(people.getJSONObject(0).getString("empId"), text(row, R.id.emp_id_section_emp_list));
        // Two decimals with a US-locale dot and a percent sign; 87.456 is expected as "87.46%".
        assertEquals(String.format(java.util.Locale.US, "%.2f%%", people.getJSONObject(0).getDouble("overallperformance")), text(row, R.id.section_emp_overall_score));
        // Back closes the list, so the next button tap starts from the dashboard again.
        tap(employees, "onFilterBackButtonClick");

        tap(dashboard, "onBtnLeaderBoardDirListClick");
        DirectorLeaderBoardList board = follow(dashboard, DirectorLeaderBoardList.class);
        JSONObject first = listPage("director-leader-board-pagination-rest");
        JSONArray ranked = first.getJSONArray("employeeDailyPerformanceLists");
        RecyclerView boardRows = shownRows(board, R.id.section_leaderBoard_list, ranked.length());
        row = boardRows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(ranked.getJSONObject(0).getString("empName"), text(row, R.id.section_leaderBoard_emp_name));
        assertEquals(ranked.getJSONObject(0).getString("employeeRank"), text(row, R.id.section_leaderBoard_emp_points));
        // This board's data spans two pages, so scrolling to the end must load the second page and
        // raise the item count to totalElements.
        int total = first.getInt("totalElements");
        assertEquals(2, first.getInt("totalPages"));
        scrollToEnd(boardRows);
        idleUntil("the second page", () -> boardRows.getAdapter().getItemCount() == total);
        // The shared cursor read 1 after the first page and must read 2 after the second.
        assertEquals(2, SharingData.currentPage);
        // The last row's serial number equals totalElements, which shows that numbering carries on
        // across pages rather than restarting at 1.
        assertEquals(String.valueOf(total), text(scrollToEnd(boardRows), R.id.section_leaderBoard_serial_no));
        // At the last page's end nothing more is asked for: no bottom spinner, the cursor stays.
        assertEquals(View.GONE, board.findViewById(R.id.progressBar_emp_performance).getVisibility());
        assertEquals(2, SharingData.currentPage);
        tap(board, "onFilterBackButtonClick");

        tap(dashboard, "onBtnTopPerfSectClick");
        DirectorSectionTopPerformerDeptList list = follow(dashboard, DirectorSectionTopPerformerDeptList.class);
        // The sections arrive under the key topPerformerEmployee in one answer, with no paging.
        JSONArray sections = listPage("sectionlist-performance-rest").getJSONArray("topPerformerEmployee");
        RecyclerView sectionRows = shownRows(list, R.id.top_performing_sections_list, sections.length());
        for (int i = 0; i < sections.length(); i++) {
            row = sectionRows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(sections.getJSONObject(i).getString("departmentName"), text(row, R.id.department_name));
            assertEquals(stars(sections.getJSONObject(i).getDouble("overallperformance")), ((RatingBar) row.findViewById(R.id.ratingBar_department)).getRating(), 0.001);
        }
        // Tapping the last row checks that the tapped row's deptId decides which section opens,
        // not simply the first entry.
        String last = sections.getJSONObject(sections.length() - 1).getString("deptId");
        sectionRows.findViewHolderForAdapterPosition(sections.length() - 1).itemView.performClick();
        idleUntil("the section dashboard", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertSectionDashboard(follow(list, DashboardSection.class), last);
    }

    @Test
    public void aDirectorateWithoutScoresShowsTheNoRecordViewsAndTheListsTheirEmptyView() throws Exception {
        // Writes a copy of the data with scores replaced by an empty object and points the server
        // at it. The finally block clears the property, so a failing assertion cannot leave the
        // empty data to later tests.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        File file = File.createTempFile("no-scores", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.put("scores", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
        try {
            DashboardDirector dashboard = AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);
            // With no scores, the dashboard shows its no-record view, hides the top-employee block
            // and gives neither chart any data.
            idleUntil("the empty dashboard", () -> dashboard.findViewById(R.id.no_record_found).isShown());
            assertFalse(dashboard.findViewById(R.id.top_performing_emp_layout).isShown());
            assertNull(((BarChart) dashboard.findViewById(R.id.bar_chart_dir_dept_perf)).getData());
            assertNull(((BarChart) dashboard.findViewById(R.id.bar_chart_top_performing_section1)).getData());

            tap(dashboard, "onBtnEmpListDirClick");
            Activity employees = follow(dashboard, DirectorEmployeeList.class);
            idleUntil("the employee list's empty view", () -> employees.findViewById(R.id.no_content).isShown());
            // Empty data gives the empty view with zero items, not the error dialog.
            assertEquals(0, ((RecyclerView) employees.findViewById(R.id.employee_list)).getAdapter().getItemCount());
            tap(employees, "onFilterBackButtonClick");

            tap(dashboard, "onBtnLeaderBoardDirListClick");
            Activity board = follow(dashboard, DirectorLeaderBoardList.class);
            idleUntil("the leaderboard's empty view", () -> board.findViewById(R.id.no_content).isShown());
            assertEquals(0, ((RecyclerView) board.findViewById(R.id.section_leaderBoard_list)).getAdapter().getItemCount());
        } finally {
            System.clearProperty("standin.data");
        }
    }

    @Test
    public void dashboardFailureShowsTheErrorDialogWhoseRetryLoadsIt() throws Exception {
        // Login runs on the normal data, so the session holds the director; only the dashboard
        // opened next meets the missing file.
        AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);
        System.setProperty("standin.data", "missing-data-file.json");
        DashboardDirector dashboard;
        try {
            dashboard = AppDriver.open(DashboardDirector.class);
            // The error dialog is told apart from the loader by its retry button.
            idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tryagain) != null);
        } finally {
            // Cleared before the retry, so the retried request gets the normal data.
            System.clearProperty("standin.data");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getResourceString(R.string.unable_to_contact_server_please_try_again_later),
                ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        assertNull(((BarChart) dashboard.findViewById(R.id.bar_chart_dir_dept_perf)).getData());

        // Retry must dismiss the dialog at once and load the dashboard again.
        dialog.findViewById(R.id.btn_tryagain).performClick();
        assertFalse(dialog.isShowing());
        JSONObject expected = ask("directordashboard-filter-rest", "id", DIRECTOR, "duration", "2", "deptId", DIRECTORATE);
        BarChart department = dashboard.findViewById(R.id.bar_chart_dir_dept_perf);
        idleUntil("the dashboard after the retry", () -> department.getData() != null);
        assertBars(expected.getJSONObject("departmentPerformanceGraph"), department);
        assertEquals(expected.getJSONArray("topPerformerEmployee").getJSONObject(0).getString("empName"), text(dashboard, R.id.director_star_performer_name1));
    }

    @Test
    public void secondPageChartsOpenTheirSectionThroughItsHeadAndEmptySlotsOpenNothing() throws Exception {
        DashboardDirector dashboard = AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);
        JSONArray sections = ask("directordashboard-filter-rest", "id", DIRECTOR, "duration", "2", "deptId", DIRECTORATE).getJSONArray("topPerformingSections");
        idleUntil("the director dashboard", () -> ((BarChart) dashboard.findViewById(R.id.bar_chart_dir_dept_perf)).getData() != null);
        ((ViewPager) dashboard.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Two sections means slots 3 and 4 are empty.
        assertEquals(2, sections.length());

        // Taps on empty slots, through either their chart handler or their section handler, must
        // start no screen.
        tap(dashboard, "onTopPerfSectClick3");
        tap(dashboard, "onTopPerfSectClick4");
        tap(dashboard, "onTopSect3Click");
        assertNull(shadowOf(dashboard).peekNextStartedActivity());

        // The second slot's chart opens the second section of the answer.
        tap(dashboard, "onTopPerfSectClick2");
        idleUntil("the section dashboard", () -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertSectionDashboard(follow(dashboard, DashboardSection.class), sections.getJSONObject(1).getString("deptId"));
    }

    /**
     * The section list is neither paged nor dropped by an ND answer, so both flags are false for
     * it.
     */
    @Test
    public void listsStartAtTheFirstPageReloadOnTheSamePeriodAndTakeDroppedRowsOffTheScreen() throws Exception {
        DashboardDirector dashboard = AppDriver.login(DIRECTOR, "1234", DashboardDirector.class);
        AppDriver.assertListRules(dashboard, "onBtnEmpListDirClick", DirectorEmployeeList.class, R.id.employee_list, true, true);
        AppDriver.assertListRules(dashboard, "onBtnLeaderBoardDirListClick", DirectorLeaderBoardList.class, R.id.section_leaderBoard_list, true, true);
        AppDriver.assertListRules(dashboard, "onBtnTopPerfSectClick", DirectorSectionTopPerformerDeptList.class, R.id.top_performing_sections_list, false, false);
    }

    /**
     * Asks for the first page the way the lists ask for it: page "0", size "20".
     */
    private static JSONObject listPage(String endpoint) {
        return ask(endpoint, "duration", "2", "id", DIRECTOR, "deptId", DIRECTORATE, "page", "0", "size", "20");
    }

    /** Waits for the list's first page and lays its rows out. */
    private static RecyclerView shownRows(Activity list, int listId, int count) {
        // The wait checks both the count and a bound first row, because the adapter can hold items
        // before any row view is laid out.
        RecyclerView rows = list.findViewById(listId);
        idleUntil("the list's rows", () -> rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(0) != null);
        return rows;
    }

    /** Scrolls the list to its last row and lays it out; returns that row. */
    private static View scrollToEnd(RecyclerView rows) {
        // scrollToPosition only requests the scroll, and the row exists once layout has run, so
        // the next line waits for it.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        idleUntil("the list's last row", () -> rows.findViewHolderForAdapterPosition(last) != null);
        return rows.findViewHolderForAdapterPosition(last).itemView;
    }

    private static CommonMethods app() {
        // The application object is cast to CommonMethods so that its getResourceString gives the
        // text the dialog should show.
        return (CommonMethods) RuntimeEnvironment.getApplication();
    }

    /** The section dashboard shows the given section's chart and top employees, asked for as its head. */
    private static void assertSectionDashboard(DashboardSection section, String deptId) throws Exception {
        // A new SessionManager reads the same preferences file the app wrote to.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Section dashboards are asked for as the section's head, whose id comes from this lookup.
        String head = ask("getsectionheadid-rest", "deptId", deptId).getString("userId");
        // Opening a section from the director stores its deptId and its head's id as the selected
        // ones. The session's designation is not "sectionhead", so these getters return those
        // selections.
        assertEquals(deptId, session.getDeptId("sectionhead"));
        assertEquals(head, session.getUserId("sectionhead"));
        JSONObject expected = ask("sectiondashboard-filter-rest", "id", head, "duration", "2", "deptId", deptId);
        BarChart chart = section.findViewById(R.id.bar_chart);
        idleUntil("the section dashboard's chart", () -> chart.getData() != null);
        float[] bars = bars(chart);
        // This answer names its values feedBackResult, performanceResult and attendanceResult,
        // while the director's answer uses feedback, performance and attendance; the bar order is
        // the same in both.
        assertEquals(expected.getDouble("feedBackResult"), bars[0], 0.01);
        assertEquals(expected.getDouble("performanceResult"), bars[1], 0.01);
        assertEquals(expected.getDouble("attendanceResult"), bars[2], 0.01);
        assertEquals(expected.getJSONArray("employeeDailyOverallPerformanceList").getJSONObject(0).getString("empName"),
                text(section, R.id.star_performer_name1));
    }

    /** The bars of a 3-bar chart at x 0, 1, 2: feedback, performance, attendance. */
    private static void assertBars(JSONObject values, BarChart chart) throws Exception {
        float[] bars = bars(chart);
        assertEquals(values.getDouble("feedback"), bars[0], 0.01);
        assertEquals(values.getDouble("performance"), bars[1], 0.01);
        assertEquals(values.getDouble("attendance"), bars[2], 0.01);
    }

    private static float[] bars(BarChart chart) {
        // Each data set holds one bar, and the bar's x value picks its slot, so the order of data
        // sets in the chart does not matter. An x outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        float[] bars = new float[3];
        for (BarDataSet set : chart.getData().getDataSets()) {
            bars[(int) set.getEntryForIndex(0).getX()] = set.getEntryForIndex(0).getY();
        }
        return bars;
    }

    private static int id(String name, int n) {
        // Builds numbered ids such as department_name1 from a name and a number; getIdentifier
        // returns 0 when no id has that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name + n, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}

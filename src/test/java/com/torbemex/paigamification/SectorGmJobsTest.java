/*
 * Robolectric tests that log in as a sector head ("5001") and as a GM ("6001") and check that
 * their dashboards, paged lists and department lists show the values `ask` returns for the same
 * endpoint and parameters. Each test taps a handler by its method name, takes the started screen
 * with `follow`, then waits with `idleUntil` until the expected text appears. The private helpers
 * hold the shared checks: `assertDashboard` covers both dashboard pages, `assertPages` covers the
 * two-page employee and leaderboard lists, and `assertDeptRows` covers the department lists. `row`
 * and `layout` make a RecyclerView bind a given position so its views can be read. `tearDown`
 * clears the `standin.data` property, which the try-again test changes.
 */
package com.torbemex.paigamification;

import static com.torbemex.paigamification.AppDriver.ask;
import static com.torbemex.paigamification.AppDriver.follow;
import static com.torbemex.paigamification.AppDriver.idleUntil;
import static com.torbemex.paigamification.AppDriver.stars;
import static com.torbemex.paigamification.AppDriver.tap;
import static com.torbemex.paigamification.AppDriver.text;
import static com.torbemex.paigamification.AppDriver.useData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Gm.DashboardGm;
import com.torbemex.paigamification.Activities.Gm.GmEmployeeList;
import com.torbemex.paigamification.Activities.Gm.GmLeaderBoardList;
import com.torbemex.paigamification.Activities.Gm.GmSectorTopPerformerDeptList;
import com.torbemex.paigamification.Activities.LoginActivity;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
import com.torbemex.paigamification.Activities.Sector.SectorDirectorTopPerformerDeptList;
import com.torbemex.paigamification.Activities.Sector.SectorEmployeeList;
import com.torbemex.paigamification.Activities.Sector.SectorLeaderBoardList;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The sector head's and the GM's dashboards, drill-downs and lists, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class SectorGmJobsTest {
    /**
     * Key of the row array in each answer from the paged list and department list endpoints, read
     * by `assertPages` and `assertDeptRows`.
     */
    private static final String ROWS = "employeeDailyOverallperformances";

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails partway through. A `standin.data` value set by the try-again
        // test therefore never reaches the next test.
        System.clearProperty("standin.data");
    }

    @Test
    public void j15SectorDashboardShowsItsDataAndOpensEmployeeAndDirectorDashboards() throws JSONException {
        DashboardSector sector = AppDriver.login("5001", "1234", DashboardSector.class);
        // The dashboard is expected to load department "110" with duration "2" on its own, so
        // asking with the same parameters gives the values it should show.
        JSONObject data = ask("sectordashboard-rest", "deptId", "110", "duration", "2");
        JSONArray depts = assertDashboard(sector, data, "sector", "sectorPerformanceGraph", "topPerformingDepartments", "sector_department_name", "ratingBar_sector");

        // `onTopEmp2Click` is the second top employee, so it is compared with index 1 of
        // `topPerformingEmployee`.
        tap(sector, "onTopEmp2Click");
        assertShowsEmployee(follow(sector, DashboardEmployee.class), data.getJSONArray("topPerformingEmployee").getJSONObject(1));
        // The first department's handler is named differently from the rest. With three
        // departments the taps are `onTopSect1Click`, `onTopPerfSectClick2` and
        // `onTopPerfSectClick3`, each checked against `depts` index n - 1.
        for (int n = 1; n <= depts.length(); n++) {
            tap(sector, n == 1 ? "onTopSect1Click" : "onTopPerfSectClick" + n);
            assertShowsItsData(follow(sector, DashboardDirector.class), depts.getJSONObject(n - 1).getString("deptId"));
        }
    }

    @Test
    public void j16SectorListsPageOnScrollAndADirectorateRowOpensItsDashboard() throws JSONException {
        DashboardSector sector = AppDriver.login("5001", "1234", DashboardSector.class);
        tap(sector, "onBtnEmpListSectorClick");
        // `assertPages` ends with a back press, so the next tap is again made on the sector
        // dashboard.
        assertPages(follow(sector, SectorEmployeeList.class), "sector-employee-performance-rest", "110");
        tap(sector, "onBtnLeaderBoardSectorListClick");
        assertPages(follow(sector, SectorLeaderBoardList.class), "sector-leader-board-rest", "110");

        tap(sector, "onBtnTopPerfSectClick");
        SectorDirectorTopPerformerDeptList depts = follow(sector, SectorDirectorTopPerformerDeptList.class);
        RecyclerView list = depts.findViewById(R.id.top_performing_sections_list);
        JSONArray rows = assertDeptRows(list, "sector-deptlist-performance-rest", "110");
        // The second row (index 1) must open the director dashboard of that row's `deptId`.
        row(list, 1).performClick();
        assertShowsItsData(follow(depts, DashboardDirector.class), rows.getJSONObject(1).getString("deptId"));
    }

    @Test
    public void sectorListsStartAtTheFirstPageReloadOnTheSamePeriodAndTakeDroppedRowsOffTheScreen() throws Exception {
        DashboardSector sector = AppDriver.login("5001", "1234", DashboardSector.class);
        // The two paged lists pass true, true and the department list passes false, false,
        // matching the split between `assertPages` and `assertDeptRows`.
        AppDriver.assertListRules(sector, "onBtnEmpListSectorClick", SectorEmployeeList.class, R.id.employee_list, true, true);
        AppDriver.assertListRules(sector, "onBtnLeaderBoardSectorListClick", SectorLeaderBoardList.class, R.id.section_leaderBoard_list, true, true);
        AppDriver.assertListRules(sector, "onBtnTopPerfSectClick", SectorDirectorTopPerformerDeptList.class, R.id.top_performing_sections_list, false, false);
    }

    @Test
    public void j17GmDashboardShowsItsDataAndOpensEmployeeSectorAndDirectorDashboards() throws JSONException {
        DashboardGm gm = AppDriver.login("6001", "1234", DashboardGm.class);
        // Same request the GM dashboard is expected to make for department "100". The answer's
        // keys differ from the sector's: `gmDepartementPerformanceGraph` and
        // `topPerformingSectors`.
        JSONObject data = ask("gmdashboard-rest", "deptId", "100", "duration", "2");
        JSONArray children = assertDashboard(gm, data, "gm", "gmDepartementPerformanceGraph", "topPerformingSectors", "department_name", "ratingBar_department");

        tap(gm, "onTopEmp3Click");
        assertShowsEmployee(follow(gm, DashboardEmployee.class), data.getJSONArray("topPerformingEmployee").getJSONObject(2));
        // Collects each child's `deptType` so the check after the loop can show them in its
        // message, for example "131".
        String types = "";
        for (int n = 1; n <= children.length(); n++) {
            JSONObject child = children.getJSONObject(n - 1);
            types += child.getString("deptType");
            tap(gm, "onTopSect" + n + "Click");
            // `byType` chooses which dashboard the tap must open: type "1" gives the sector
            // dashboard, any other type the director dashboard.
            assertShowsItsData(follow(gm, byType(child.getString("deptType"))), child.getString("deptId"));
        }
        // Both types must occur among the top children, so each branch of `byType` is exercised by
        // at least one tap.
        assertTrue(types, types.contains("1") && types.contains("3"));
    }

    @Test
    public void j18GmListsPageOnScrollAndADepartmentRowOpensItsDashboardByType() throws JSONException {
        DashboardGm gm = AppDriver.login("6001", "1234", DashboardGm.class);
        tap(gm, "onBtnEmpListDirClick");
        assertPages(follow(gm, GmEmployeeList.class), "gm-employee-performance-rest", "100");
        tap(gm, "onBtnLeaderBoardDirListClick");
        assertPages(follow(gm, GmLeaderBoardList.class), "gm-leader-board-rest", "100");

        tap(gm, "onBtnTopPerfSectClick");
        GmSectorTopPerformerDeptList depts = follow(gm, GmSectorTopPerformerDeptList.class);
        RecyclerView list = depts.findViewById(R.id.top_performing_sections_list);
        JSONArray rows = assertDeptRows(list, "gm-sectorlist-performance-rest", "100");
        // Each pass finds the first row of its type. If no row has that type, the search runs past
        // the end and `getJSONObject` throws a JSONException.
        for (String type : new String[]{"1", "3"}) { // one sector, one directorate
            int i = 0;
            while (!rows.getJSONObject(i).getString("deptType").equals(type)) {
                i++;
            }
            row(list, i).performClick();
            assertShowsItsData(follow(depts, byType(type)), rows.getJSONObject(i).getString("deptId"));
        }
    }

    @Test
    public void gmListsStartAtTheFirstPageReloadOnTheSamePeriodAndTakeDroppedRowsOffTheScreen() throws Exception {
        DashboardGm gm = AppDriver.login("6001", "1234", DashboardGm.class);
        AppDriver.assertListRules(gm, "onBtnEmpListDirClick", GmEmployeeList.class, R.id.employee_list, true, true);
        AppDriver.assertListRules(gm, "onBtnLeaderBoardDirListClick", GmLeaderBoardList.class, R.id.section_leaderBoard_list, true, true);
        AppDriver.assertListRules(gm, "onBtnTopPerfSectClick", GmSectorTopPerformerDeptList.class, R.id.top_performing_sections_list, false, false);
    }

    @Test
    public void onlyDeptTypesOneAndThreeOpenADashboardButEveryTapStoresTheDept() throws Exception {
        // Sets the fourth department's type to "2" before logging in, so the GM answers include a
        // department that opens no dashboard.
        useData(root -> root.getJSONArray("departments").getJSONObject(3).put("type", "2"));
        DashboardGm gm = AppDriver.login("6001", "1234", DashboardGm.class);
        JSONArray children = ask("gmdashboard-rest", "deptId", "100", "duration", "2").getJSONArray("topPerformingSectors");
        // The third name slot being filled shows the second dashboard page has been built before
        // the taps begin.
        idleUntil("the GM dashboard", () -> !text(gm, R.id.department_name3).isEmpty());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        for (int n = 1; n <= children.length(); n++) {
            JSONObject child = children.getJSONObject(n - 1);
            // This test uses the `onTopPerfSectClick` handlers, which store the department under
            // "directorhead" whatever its type.
            tap(gm, "onTopPerfSectClick" + n);
            assertEquals(child.getString("deptId"), session.getDeptId("directorhead"));
            Intent started = shadowOf(gm).getNextStartedActivity();
            String type = child.getString("deptType");
            // `getNextStartedActivity` removes the intent it returns, so each pass sees only the
            // screen its own tap started. A type "2" tap must start nothing, giving null on both
            // sides.
            assertEquals(type.equals("2") ? null : byType(type).getName(), started == null ? null : started.getComponent().getClassName());
        }

        tap(gm, "onBtnTopPerfSectClick");
        GmSectorTopPerformerDeptList depts = follow(gm, GmSectorTopPerformerDeptList.class);
        RecyclerView list = depts.findViewById(R.id.top_performing_sections_list);
        JSONArray rows = assertDeptRows(list, "gm-sectorlist-performance-rest", "100");
        int other = 0;
        while (!rows.getJSONObject(other).getString("deptType").equals("2")) {
            other++;
        }
        // Blanks the stored department first, so the check below proves the row click itself
        // stored the id.
        session.createDeptIdSession("");
        row(list, other).performClick();
        // The type "2" row's click stores "130", the value in the test data, under "sectorhead",
        // and starts no activity.
        assertEquals("130", session.getDeptId("sectorhead"));
        assertNull(shadowOf(depts).getNextStartedActivity());
    }

    @Test
    public void listsShowTheEmptyViewWhenTheAnswerIsNd() throws Exception {
        DashboardGm gm = AppDriver.login("6001", "1234", DashboardGm.class);
        // Waits for the dashboard before emptying the scores, so only the lists opened afterwards
        // see the changed data.
        idleUntil("the GM dashboard", () -> !text(gm, R.id.department_name1).isEmpty());

        // With no scores in the data, the employee lists and leaderboards (the GM's, and those of a sector it opens) answer ND.
        useData(root -> root.put("scores", new JSONObject()));
        Object[][] lists = {
                {"onBtnEmpListDirClick", GmEmployeeList.class, R.id.employee_list},
                {"onBtnLeaderBoardDirListClick", GmLeaderBoardList.class, R.id.section_leaderBoard_list},
                {"onBtnEmpListSectorClick", SectorEmployeeList.class, R.id.employee_list},
                {"onBtnLeaderBoardSectorListClick", SectorLeaderBoardList.class, R.id.section_leaderBoard_list},
        };
        Activity from = gm;
        for (Object[] l : lists) {
            // The sector lists come after the GM's in `lists`. Before them the first top child is
            // opened, and it must be a sector, so the remaining taps are made on its dashboard.
            if (l[1] == SectorEmployeeList.class) {
                tap(gm, "onTopSect1Click");
                from = follow(gm, DashboardSector.class);
            }
            tap(from, (String) l[0]);
            Activity empty = follow(from, (Class<? extends Activity>) l[1]);
            idleUntil("the empty view", () -> empty.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
            // An empty answer must leave the adapter with no rows as well as show `no_content`.
            assertEquals(0, ((RecyclerView) empty.findViewById((int) l[2])).getAdapter().getItemCount());
        }
    }

    @Test
    public void tryAgainOnTheErrorDialogReloadsTheDashboardAndTheList() throws JSONException {
        LoginActivity login = AppDriver.typeLogin("5001", "1234");
        // `peekNextStartedActivity` leaves the intent in place so `follow` can still take it
        // below.
        idleUntil("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Set after the login answer but before the dashboard is built, so only the dashboard's
        // own request runs against a file that doesn't exist and fails.
        System.setProperty("standin.data", "missing-data-file.json");
        DashboardSector sector = follow(login, DashboardSector.class);
        retry();
        String best = ask("sectordashboard-rest", "deptId", "110", "duration", "2").getJSONArray("topPerformingEmployee").getJSONObject(0).getString("empName");
        idleUntil("the dashboard after try again", () -> text(sector, R.id.sector_star_performer_name1).equals(best));

        // Broken again just before the leaderboard opens, so its first page request fails.
        System.setProperty("standin.data", "missing-data-file.json");
        tap(sector, "onBtnLeaderBoardSectorListClick");
        SectorLeaderBoardList board = follow(sector, SectorLeaderBoardList.class);
        retry();
        RecyclerView list = board.findViewById(R.id.section_leaderBoard_list);
        // 20 is the page size `page` asks for, so one full page has loaded after try again.
        idleUntil("the first page after try again", () -> list.getAdapter().getItemCount() == 20);
        // After the retried load the shared page counter is expected to be 1. `assertPages`
        // expects 2 after a second page.
        assertEquals(1, SharingData.currentPage);
    }

    /** Waits for the error dialog, brings the data back and taps try again. */
    private static void retry() {
        // Only a showing dialog that has a try-again button counts, so no other dialog can end the
        // wait.
        idleUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tryagain) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(((CommonMethods) RuntimeEnvironment.getApplication()).getResourceString(R.string.unable_to_contact_server_please_try_again_later),
                ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        // Cleared before the click, so the reload the button starts reads the normal data and
        // succeeds.
        System.clearProperty("standin.data");
        dialog.findViewById(R.id.btn_tryagain).performClick();
        // The dialog must close on the click rather than stay up while reloading.
        assertFalse(dialog.isShowing());
    }

    /**
     * Page one: the chart, the top three names, the top four names with their stars; page two: each top
     * department's name and chart, and "no record" in the slots the answer leaves empty. Returns the departments.
     */
    private static JSONArray assertDashboard(Activity screen, JSONObject data, String p, String graphKey, String childKey,
                                             String nameId, String ratingId) throws JSONException {
        // View ids are built from the prefix. With `p` = "sector" they are
        // "sector_star_performer_name1" and "bar_chart_sector_dept_perf".
        idleUntil("the dashboard", () -> !text(screen, id(p + "_star_performer_name1")).isEmpty());
        assertBars(screen, id("bar_chart_" + p + "_dept_perf"), data.getJSONObject(graphKey));
        JSONArray top = data.getJSONArray("topPerformingEmployee");
        for (int n = 1; n <= 3; n++) {
            assertEquals(top.getJSONObject(n - 1).getString("empName"), text(screen, id(p + "_star_performer_name" + n)));
        }
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        JSONArray children = data.getJSONArray(childKey);
        for (int n = 1; n <= 4; n++) {
            // `optJSONObject` gives null past the end of the array. With three departments, slot 4
            // must show empty names and a chart with no data.
            JSONObject c = children.optJSONObject(n - 1);
            assertEquals(c == null ? "" : c.getString("departmentName"), text(screen, id(nameId + n)));
            assertEquals(c == null ? "" : c.getString("departmentName"), text(screen, id(p + "_graph_tv" + n)));
            if (c == null) {
                assertNull(((BarChart) screen.findViewById(id("bar_chart_top_performing_section" + n))).getData());
                continue;
            }
            // `stars` turns the percentage into the expected rating. The tolerance is 0.001.
            assertEquals(stars(c.getDouble("overallperformance")), ((RatingBar) screen.findViewById(id(ratingId + n))).getRating(), 0.001);
            assertBars(screen, id("bar_chart_top_performing_section" + n), c);
        }
        return children;
    }

    /** The three bars: x0 feedback, x1 performance, x2 attendance. */
    private static void assertBars(Activity screen, int chartId, JSONObject values) throws JSONException {
        BarData bars = ((BarChart) screen.findViewById(chartId)).getData();
        String[] keys = {"feedback", "performance", "attendance"};
        for (int x = 0; x < 3; x++) {
            // Each data set's first entry holds one value. The key is the failure message, so a
            // mismatch names the bar that differs.
            assertEquals(keys[x], values.getDouble(keys[x]), bars.getDataSets().get(x).getEntryForIndex(0).getY(), 0.01);
        }
    }

    /** The first page as the stand-in answers it; scrolling to the end brings the second and last page, and nothing after it. */
    private static void assertPages(Activity screen, String endpoint, String deptId) throws JSONException {
        // Any endpoint name containing "leader" uses the leaderboard's view ids; any other uses
        // the employee list's.
        boolean board = endpoint.contains("leader");
        RecyclerView list = screen.findViewById(board ? R.id.section_leaderBoard_list : R.id.employee_list);
        int name = board ? R.id.section_leaderBoard_emp_name : R.id.section_emp_name;
        int score = board ? R.id.section_leaderBoard_emp_overAllScore : R.id.section_emp_overall_score;
        JSONObject first = page(0, endpoint, deptId);
        JSONArray second = page(1, endpoint, deptId).getJSONArray(ROWS);
        int total = first.getInt("totalElements");
        // The two pages must hold everything, and page two must be needed. With `totalElements`
        // 27, page two must carry 7 rows.
        assertTrue(total > 20 && total == 20 + second.length());
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        JSONObject top = first.getJSONArray(ROWS).getJSONObject(0);
        assertEquals(top.getString("empName"), text(row(list, 0), name));
        // The score is shown with two decimals and a percent sign in the US format, so 87.456 must
        // read "87.46%".
        assertEquals(String.format(Locale.US, "%.2f%%", top.getDouble("overallperformance")), text(row(list, 0), score));
        scrollToEnd(list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == total);
        // Row total - 1 is the last row of page two.
        assertEquals(second.getJSONObject(second.length() - 1).getString("empName"), text(row(list, total - 1), name));
        // At the end, scrolling again sends nothing (a request would show the bottom spinner at once).
        scrollToEnd(list);
        // The bottom spinner staying hidden shows no third request was sent.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar_emp_performance).getVisibility());
        assertEquals(2, SharingData.currentPage);
        // Goes back so the caller's next tap lands on the dashboard again.
        screen.onBackPressed();
    }

    /** The department rows with their names and stars, as the stand-in answers them; returns the rows. */
    private static JSONArray assertDeptRows(RecyclerView list, String endpoint, String deptId) throws JSONException {
        // Department lists are read from page 0 only. The whole list must fit in that one answer,
        // since the adapter count is compared with its length.
        JSONArray rows = page(0, endpoint, deptId).getJSONArray(ROWS);
        idleUntil("the departments", () -> list.getAdapter().getItemCount() == rows.length());
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            assertEquals(r.getString("departmentName"), text(row(list, i), R.id.department_name));
            assertEquals(stars(r.getDouble("overallperformance")), ((RatingBar) row(list, i).findViewById(R.id.ratingBar_department)).getRating(), 0.001);
        }
        return rows;
    }

    private static void assertShowsEmployee(DashboardEmployee dashboard, JSONObject employee) {
        // `optString` gives "" when `empName` is missing, so the wait then expects an empty name.
        idleUntil("the dashboard of " + employee, () -> text(dashboard, R.id.empNam).equals(employee.optString("empName")));
    }

    /** A sector or director dashboard opened on a department shows that department's best employee. */
    private static void assertShowsItsData(Activity dashboard, String deptId) throws JSONException {
        boolean sector = dashboard instanceof DashboardSector;
        // Director dashboards use a different endpoint and a different key,
        // `topPerformerEmployee`, for their best employee.
        JSONObject data = ask(sector ? "sectordashboard-rest" : "directordashboard-filter-rest", "deptId", deptId, "duration", "2");
        String best = data.getJSONArray(sector ? "topPerformingEmployee" : "topPerformerEmployee").getJSONObject(0).getString("empName");
        int name = sector ? R.id.sector_star_performer_name1 : R.id.director_star_performer_name1;
        idleUntil("the dashboard of " + deptId, () -> text(dashboard, name).equals(best));
    }

    private static JSONObject page(int page, String endpoint, String deptId) {
        // Pages are counted from 0 in the request. Size "20" is the page length the list checks
        // rely on.
        return ask(endpoint, "deptId", deptId, "duration", "2", "page", String.valueOf(page), "size", "20");
    }

    private static Class<? extends Activity> byType(String deptType) {
        // Type "2" also maps to the director dashboard, so callers handle that type apart from
        // this method.
        return deptType.equals("1") ? DashboardSector.class : DashboardDirector.class;
    }

    private static int id(String name) {
        // `getIdentifier` returns 0 for an unknown name, so a wrong prefix makes the later
        // `findViewById` find nothing.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.torbemex.paigamification");
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only during layout. Without it, `findViewHolderForAdapterPosition` would
        // return null for a position just scrolled to.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        layout(list);
        // 100,000 pixels is taller than any of these lists, so one scroll reaches the last row.
        list.scrollBy(0, 100_000);
    }

    private static void layout(RecyclerView list) {
        // Measures and lays out at a fixed 480 × 800, so the list has a size and binds rows
        // whatever the activity's own layout did.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}

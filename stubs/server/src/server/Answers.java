// Stand-in for the organisation's REST server, which can't be had: one method per endpoint, each computing
// its answer from the data set and the request. Written from the app's calls, not the real server; key
// names (misspellings included) and value types are the ones the app parses.
package server;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Answers {

    interface Route {
        JSONObject answer(Answers a) throws JSONException;
    }

    /** Endpoints by the last segment of the path. */
    static final Map<String, Route> ROUTES = Map.ofEntries(
            Map.entry("loginRest", Answers::login),
            Map.entry("employee-image", Answers::image),
            Map.entry("set-employee-image", Answers::upload),
            Map.entry("employeedashboardrestpost1", Answers::employeeDashboard),
            Map.entry("employeeattendancePaginationrest", Answers::employeeAttendance),
            Map.entry("employeecustfeedbackPaginationrest", Answers::employeeFeedback),
            Map.entry("employeeperformancePaginationrest", Answers::employeePerformance),
            Map.entry("employee-leader-board-pagination-rest", Answers::employeeLeaderBoard),
            Map.entry("sectiondashboard-filter-rest", Answers::sectionDashboard),
            Map.entry("section-employee-performance-pagination-rest", a -> a.employees("employeeDailyList")),
            Map.entry("section-leader-board-pagination-rest",
                    a -> a.leaderBoard(a.req.optString("deptId"), "employeeDailyOverallperformances", "performance")),
            Map.entry("section-employee-performance-log-pagination-rest", Answers::taskLog),
            Map.entry("section-employee-attendance-log-pagination-rest", Answers::attendanceLog),
            Map.entry("section-custom-feedback-pagination-rest", Answers::feedbackLog),
            Map.entry("getsectionheadid-rest", Answers::sectionHead),
            Map.entry("directordashboard-filter-rest",
                    a -> a.deptDashboard("departmentPerformanceGraph", "topPerformerEmployee", "topPerformingSections", false)),
            Map.entry("director-employee-performance-pagination-rest", a -> a.employees("employeeDailyPerformanceLists")),
            Map.entry("director-leader-board-pagination-rest",
                    a -> a.leaderBoard(a.req.optString("deptId"), "employeeDailyPerformanceLists", "overallperformance")),
            Map.entry("sectionlist-performance-rest", a -> a.deptList("topPerformerEmployee", false)),
            Map.entry("gmdashboard-rest",
                    a -> a.deptDashboard("gmDepartementPerformanceGraph", "topPerformingEmployee", "topPerformingSectors", true)),
            Map.entry("gm-sectorlist-performance-rest", a -> a.deptList("employeeDailyOverallperformances", true)),
            Map.entry("sectordashboard-rest",
                    a -> a.deptDashboard("sectorPerformanceGraph", "topPerformingEmployee", "topPerformingDepartments", false)),
            Map.entry("sector-employee-performance-rest", a -> a.employees("employeeDailyOverallperformances")),
            Map.entry("sector-leader-board-rest",
                    a -> a.leaderBoard(a.req.optString("deptId"), "employeeDailyOverallperformances", "overallperformance")),
            Map.entry("sector-deptlist-performance-rest", a -> a.deptList("employeeDailyOverallperformances", false)),
            // No call site in the app (its two GM list screens are missing): the sector twins, GM-scoped.
            Map.entry("gm-employee-performance-rest", a -> a.employees("employeeDailyOverallperformances")),
            Map.entry("gm-leader-board-rest",
                    a -> a.leaderBoard(a.req.optString("deptId"), "employeeDailyOverallperformances", "overallperformance")));

    /** Pictures uploaded with set-employee-image, by employee id; kept while the JVM runs. */
    static final Map<String, String> UPLOADS = new ConcurrentHashMap<>();

    private static final String[] MOODS = {"happy", "sad", "neutral"};

    private final Data d;
    private final JSONObject req;
    private final JSONObject data = new JSONObject();
    private final String duration;
    private final int from;

    Answers(Data d, JSONObject req) {
        this.d = d;
        this.req = req;
        this.duration = req.optString("duration", "2");
        this.from = Data.windowStart(duration);
    }

    static JSONObject code(String code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    private JSONObject ok() throws JSONException {
        return code("S").put("data", data);
    }

    private Data.Emp emp() {
        return d.emps.get(req.optString("id"));
    }

    private Data.Dept dept() {
        return d.depts.get(req.optString("deptId"));
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(req.optString(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String image(Data.Emp e) {
        return UPLOADS.getOrDefault(e.id, e.image);
    }

    // ---- login and pictures ----

    private JSONObject login() throws JSONException {
        Data.Emp e = emp();
        if (e == null || !e.password.equals(req.optString("password"))) {
            return code("ND");
        }
        data.put("id", e.id).put("name", e.name).put("designation", e.designation)
                .put("deptId", e.deptId).put("image", image(e));
        return ok();
    }

    private JSONObject image() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        data.put("image", image(e));
        return ok();
    }

    private JSONObject upload() throws JSONException {
        Data.Emp e = emp();
        String picture = req.optString("imagestring", null);
        if (e == null || picture == null) {
            return code("ND");
        }
        UPLOADS.put(e.id, picture);
        return ok();
    }

    // ---- paging ----

    /**
     * One page of rows (page zero-based, size rows a page) with totalPages and totalElements. An empty
     * list answers ND where asked; a page past the end answers S with an empty array and the totals.
     */
    private JSONObject page(String key, List<JSONObject> rows, boolean ndWhenEmpty) throws JSONException {
        if (rows.isEmpty() && ndWhenEmpty) {
            return code("ND");
        }
        int size = number("size", 20);
        size = size > 0 ? size : 20;
        long first = (long) Math.max(0, number("page", 0)) * size;
        JSONArray array = new JSONArray();
        for (long i = first; i < rows.size() && i < first + size; i++) {
            array.put(rows.get((int) i));
        }
        data.put("totalElements", rows.size());
        data.put("totalPages", (rows.size() + size - 1) / size);
        data.put("duration", duration);
        data.put(key, array);
        return ok();
    }

    // ---- employee screens (the employee is the request's id) ----

    private JSONObject employeeDashboard() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        Data.Score s = d.score(e, from, 0);
        List<Data.Score> section = d.ranked(d.members(e.deptId), from, 0);
        int rank = section.size() + 1;
        for (Data.Score o : section) {
            if (o.emp == e) {
                rank = o.position;
            }
        }
        data.put("employeePerformanceLong", s == null ? 0 : (int) s.p);
        data.put("customerFeedbackSummaryScoreLong", s == null ? 0 : (int) s.f);
        data.put("attendanceSummaryScoreLong", s == null ? 0 : (int) s.a);
        data.put("overAllPerformance", s == null ? 0 : (int) s.overall);
        data.put("rank", rank);
        data.put("duration", duration);
        data.put("currentMontName", d.today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        Data.Dept dept = d.depts.get(e.deptId);
        data.put("gamificationEmployeeDO", new JSONObject().put("userName", e.name)
                .put("desigName", e.desigName).put("deptName", dept == null ? "" : dept.name));
        List<Data.Emp> one = new ArrayList<>();
        one.add(e);
        putMonths(one);
        return ok();
    }

    /** The six-month maps: the members' average overall per calendar month, "1" the oldest. */
    private void putMonths(List<Data.Emp> members) throws JSONException {
        JSONObject values = new JSONObject();
        JSONObject names = new JSONObject();
        int k = 1;
        for (YearMonth m : d.lastSixMonths()) {
            int start = d.offset(m.atDay(1));
            int end = Math.min(0, d.offset(m.atEndOfMonth()));
            double[] avg = Data.average(d.ranked(members, start, end));
            values.put(String.valueOf(k), avg == null ? 0 : avg[3]);
            names.put(String.valueOf(k), m.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            k++;
        }
        data.put("overallPerfromanceMonthWise1", values);
        data.put("overallPerfromanceMonthName", names);
    }

    private JSONObject employeeAttendance() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONArray r : newestFirst(Data.rows(d.attendance, e.id, from, 0))) {
            rows.add(new JSONObject().put("empId", e.id).put("logDate", d.millis(r.getInt(0), null))
                    .put("punchInStr", r.getString(1)).put("punchOutStr", r.getString(2))
                    .put("performance", r.getInt(4)));
        }
        return page("attendanceDetaiList", rows, true);
    }

    private JSONObject employeeFeedback() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONArray r : newestFirst(Data.rows(d.feedback, e.id, from, 0))) {
            rows.add(new JSONObject().put("empId", e.id).put("logDate", d.millis(r.getInt(0), null))
                    .put("requestNumberId", r.getString(1)).put("status", r.getString(2)));
        }
        return page("employeeCustomerFeedbackList", rows, true);
    }

    /** One row a day that has tasks or a score: tasks that day, done with bonus or penalty, the day's score. */
    private JSONObject employeePerformance() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        List<JSONArray> tasks = Data.rows(d.tasks, e.id, from, 0);
        List<JSONArray> scores = Data.rows(d.scores, e.id, from, 0);
        TreeSet<Integer> days = new TreeSet<>(Comparator.reverseOrder());
        for (JSONArray r : tasks) {
            days.add(r.getInt(0));
        }
        for (JSONArray r : scores) {
            days.add(r.getInt(0));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int day : days) {
            int total = 0, bonus = 0, penalty = 0;
            for (JSONArray t : tasks) {
                if (t.getInt(0) == day) {
                    total++;
                    bonus += t.getInt(6);
                    penalty += t.getInt(7);
                }
            }
            int performance = 0;
            for (JSONArray s : scores) {
                if (s.getInt(0) == day) {
                    performance = s.getInt(1);
                }
            }
            rows.add(new JSONObject().put("empId", e.id).put("logDate", d.millis(day, null))
                    .put("totalTask", total).put("bonusTask", bonus).put("penaltyTask", penalty)
                    .put("perfromance", performance));
        }
        return page("employeePerformanceList", rows, true);
    }

    /** The leaderboard of the employee's own section. */
    private JSONObject employeeLeaderBoard() throws JSONException {
        Data.Emp e = emp();
        if (e == null) {
            return code("ND");
        }
        return leaderBoard(e.deptId, "employeeDailyOverallperformances", "performance");
    }

    // ---- department lists (the department is the request's deptId, with its whole subtree) ----

    private JSONObject employees(String key) throws JSONException {
        Data.Dept dept = dept();
        if (dept == null) {
            return code("ND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Data.Emp e : d.members(dept.id)) {
            Data.Score s = d.score(e, from, 0);
            if (s != null) {
                rows.add(new JSONObject().put("empId", e.id).put("empName", e.name).put("feedback", s.f)
                        .put("attendance", s.a).put("performance", s.p).put("overallperformance", s.overall));
            }
        }
        return page(key, rows, true);
    }

    /** Members by overall, best first; employeeRank is the 1..4 trophy tier min(position, 4). */
    private JSONObject leaderBoard(String deptId, String key, String scoreKey) throws JSONException {
        if (!d.depts.containsKey(deptId)) {
            return code("ND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Data.Score s : d.ranked(d.members(deptId), from, 0)) {
            rows.add(new JSONObject().put("empName", s.emp.name).put(scoreKey, s.overall)
                    .put("employeeRank", String.valueOf(Math.min(s.position, 4))).put("empId", s.emp.id));
        }
        return page(key, rows, true);
    }

    /** The direct child departments, best overall first. */
    private JSONObject deptList(String key, boolean withType) throws JSONException {
        Data.Dept dept = dept();
        if (dept == null) {
            return code("ND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object[] c : children(dept)) {
            Data.Dept child = (Data.Dept) c[0];
            double[] avg = (double[]) c[1];
            JSONObject row = new JSONObject().put("departmentName", child.name).put("deptId", child.id)
                    .put("overallperformance", avg == null ? 0 : avg[3]);
            if (withType) {
                row.put("deptType", child.type);
            }
            rows.add(row);
        }
        return page(key, rows, true);
    }

    /** Each direct child with its averages (null when it has no scores), best overall first. */
    private List<Object[]> children(Data.Dept dept) throws JSONException {
        List<Object[]> out = new ArrayList<>();
        for (Data.Dept c : dept.children) {
            out.add(new Object[] {c, d.deptAverage(c.id, from, 0)});
        }
        out.sort(Comparator.comparingDouble((Object[] c) -> c[1] == null ? -1 : ((double[]) c[1])[3]).reversed());
        return out;
    }

    // ---- section log lists: S with an empty array and empList when nothing matches ----

    private JSONObject taskLog() throws JSONException {
        return log(d.tasks, "gamificationITPSDataList", (e, r) -> {
            String start = r.isNull(2) ? null : r.getString(2);
            return new JSONObject().put("empName", e.name).put("doneUser", e.id)
                    .put("requestNumberId", r.getString(1))
                    .put("actualStartDate", start == null ? JSONObject.NULL : d.millis(r.getInt(0), start))
                    .put("actualEndDate", r.isNull(3) ? JSONObject.NULL : d.millis(r.getInt(3), r.getString(4)))
                    .put("requestStatus1", d.taskStatus.optString(r.getString(5), ""));
        }, r -> r.getString(5));
    }

    private JSONObject attendanceLog() throws JSONException {
        return log(d.attendance, "gamificationAttendanceDataList", (e, r) -> new JSONObject()
                .put("empName", e.name).put("empId", e.id).put("logDate", d.millis(r.getInt(0), null))
                .put("statusAr", d.attendanceStatus.optString(r.getString(3), "")), r -> r.getString(3));
    }

    private JSONObject feedbackLog() throws JSONException {
        return log(d.feedback, "employeeCustomerFeedbackList", (e, r) -> {
            JSONArray customer = d.customers.optJSONArray(r.getInt(3));
            return new JSONObject().put("empName", e.name).put("empId", e.id)
                    .put("logDate", d.millis(r.getInt(0), null)).put("status", r.getString(2))
                    .put("customerName", customer == null ? "" : customer.getString(0))
                    .put("phone", customer == null ? "" : customer.getString(1));
        }, r -> {
            String mood = r.getString(2);
            for (int i = 0; i < MOODS.length; i++) {
                if (MOODS[i].equals(mood)) {
                    return String.valueOf(i + 1);
                }
            }
            return "";
        });
    }

    interface RowMaker {
        JSONObject make(Data.Emp e, JSONArray row) throws JSONException;
    }

    interface StatusOf {
        String code(JSONArray row) throws JSONException;
    }

    /** The members' rows in the window, newest first, filtered by status ("6" all) and empId ("1" all). */
    private JSONObject log(JSONObject table, String key, RowMaker maker, StatusOf statusOf) throws JSONException {
        Data.Dept dept = dept();
        if (dept == null) {
            return code("ND");
        }
        String status = req.optString("status", "6");
        String who = req.optString("empId", "1");
        JSONArray empList = new JSONArray();
        List<Object[]> picked = new ArrayList<>();
        for (Data.Emp e : d.members(dept.id)) {
            empList.put(new JSONObject().put("name", e.name).put("id", e.id));
            if (!who.equals("1") && !who.isEmpty() && !who.equals(e.id)) {
                continue;
            }
            for (JSONArray r : Data.rows(table, e.id, from, 0)) {
                if (status.equals("6") || status.isEmpty() || status.equals(statusOf.code(r))) {
                    picked.add(new Object[] {dayOf(r), maker.make(e, r)});
                }
            }
        }
        picked.sort(Comparator.comparingInt((Object[] p) -> (Integer) p[0]).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Object[] p : picked) {
            rows.add((JSONObject) p[1]);
        }
        data.put("empList", empList);
        return page(key, rows, false);
    }

    private static int dayOf(JSONArray row) {
        return row.optInt(0);
    }

    private static List<JSONArray> newestFirst(List<JSONArray> rows) {
        rows.sort(Comparator.comparingInt(Answers::dayOf).reversed());
        return rows;
    }

    private JSONObject sectionHead() throws JSONException {
        Data.Dept dept = dept();
        if (dept == null || dept.headId == null) {
            return code("ND");
        }
        data.put("userId", dept.headId);
        return ok();
    }

    // ---- dashboards of a department ----

    private JSONObject sectionDashboard() throws JSONException {
        Data.Dept dept = dept();
        if (dept == null) {
            return code("ND");
        }
        List<Data.Emp> members = d.members(dept.id);
        List<Data.Score> ranked = d.ranked(members, from, 0);
        double[] avg = Data.average(ranked);
        // Integer 0 when empty: the client shows "No record found" only for the joined text "000".
        data.put("performanceResult", avg == null ? (Object) 0 : avg[0]);
        data.put("attendanceResult", avg == null ? (Object) 0 : avg[1]);
        data.put("feedBackResult", avg == null ? (Object) 0 : avg[2]);
        data.put("duration", duration);
        int[] tasks = new int[6];
        int[] moods = new int[3];
        int[] attendance = new int[16];
        for (Data.Emp e : members) {
            for (JSONArray r : Data.rows(d.tasks, e.id, from, 0)) {
                tasks[r.getInt(5)]++;
            }
            for (JSONArray r : Data.rows(d.feedback, e.id, from, 0)) {
                for (int i = 0; i < MOODS.length; i++) {
                    moods[i] += MOODS[i].equals(r.getString(2)) ? 1 : 0;
                }
            }
            for (JSONArray r : Data.rows(d.attendance, e.id, from, 0)) {
                attendance[r.getInt(3)]++;
            }
        }
        data.put("completed", tasks[1]).put("delayed", tasks[2]).put("pending", tasks[4]).put("overdue", tasks[5]);
        data.put("happy", moods[0]).put("sad", moods[1]).put("neutral", moods[2]);
        String[] keys = {null, "noSignIn", "noSignOut", "stAbsense", "stAllowance", "stAttWeekend", null,
            "stAllowanceLate", "stAllowanceOut", "stAttend", "stAllowanceIn", "stLate", "stLeave", "stNoDawam",
            "stPermission", "stWeekend"};
        for (int c = 1; c < keys.length; c++) {
            if (keys[c] != null) {
                data.put(keys[c], attendance[c]);
            }
        }
        putMonths(members);
        data.put("employeeDailyOverallPerformanceList", topThree(ranked, false));
        return ok();
    }

    private JSONArray topThree(List<Data.Score> ranked, boolean withDept) throws JSONException {
        JSONArray top = new JSONArray();
        for (Data.Score s : ranked.subList(0, Math.min(3, ranked.size()))) {
            JSONObject row = new JSONObject().put("empName", s.emp.name).put("empId", s.emp.id);
            if (withDept) {
                row.put("deptId", s.emp.deptId);
            }
            top.put(row.put("employeeRank", String.valueOf(Math.min(s.position, 4))));
        }
        return top;
    }

    /**
     * Director, sector and GM dashboards: the subtree's averages (null when nobody has scores), the top
     * three employees (null when none), and the direct children, best first. A child without scores gets
     * the text "0.0" for its three values, which the client shows as "No record found".
     */
    private JSONObject deptDashboard(String graphKey, String topKey, String childKey, boolean gm)
            throws JSONException {
        Data.Dept dept = dept();
        if (dept == null) {
            return code("ND");
        }
        boolean sector = childKey.equals("topPerformingDepartments");
        List<Data.Score> ranked = d.ranked(d.members(dept.id), from, 0);
        double[] avg = Data.average(ranked);
        data.put(graphKey, avg == null ? JSONObject.NULL : graph(new JSONObject(), avg));
        int rank = 1;
        Data.Dept parent = dept.parentId == null ? null : d.depts.get(dept.parentId);
        if (parent != null) {
            List<Object[]> siblings = children(parent);
            for (int i = 0; i < siblings.size(); i++) {
                rank = siblings.get(i)[0] == dept ? i + 1 : rank;
            }
        }
        data.put("rank", rank);
        data.put("duration", duration);
        data.put(topKey, ranked.isEmpty() ? JSONObject.NULL : topThree(ranked, sector));
        JSONArray children = new JSONArray();
        for (Object[] c : children(dept)) {
            Data.Dept child = (Data.Dept) c[0];
            double[] a = (double[]) c[1];
            JSONObject row = new JSONObject().put("departmentName", child.name)
                    .put("overallperformance", a == null ? 0 : a[3]).put("deptId", child.id);
            if (gm) {
                row.put("deptType", child.type);
            }
            if (a == null) {
                row.put("performance", "0.0").put("feedback", "0.0").put("attendance", "0.0");
            } else {
                graph(row, a);
            }
            children.put(row);
        }
        data.put(childKey, children);
        return ok();
    }

    private static JSONObject graph(JSONObject into, double[] avg) throws JSONException {
        return into.put("performance", avg[0]).put("feedback", avg[2]).put("attendance", avg[1]);
    }
}

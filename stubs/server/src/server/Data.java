// Stand-in for the organisation's REST server, which can't be had: the data set (stubs/server/data.json)
// and the figures computed from it. Written from the app's calls, not the real server.
package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Data {

    static final class Dept {
        String id, name, type, parentId, headId;
        final List<Dept> children = new ArrayList<>();
    }

    static final class Emp {
        String id, password, name, designation, desigName, deptId, image;
    }

    /** An employee's averages over some days, each rounded to 2 decimals; overall = (p+a+f)/3. */
    static final class Score {
        final Emp emp;
        final double p, a, f, overall;
        int position;

        Score(Emp emp, double p, double a, double f) {
            this.emp = emp;
            this.p = round(p);
            this.a = round(a);
            this.f = round(f);
            this.overall = round((this.p + this.a + this.f) / 3);
        }
    }

    final LocalDate today = LocalDate.now();
    final Map<String, Dept> depts = new LinkedHashMap<>();
    final Map<String, Emp> emps = new LinkedHashMap<>();
    final JSONObject scores, attendance, feedback, tasks, attendanceStatus, taskStatus;
    final JSONArray customers;

    /** Reads the data file: the system property standin.data, else stubs/server/data.json. */
    static Data load() throws IOException, JSONException {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        return new Data(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
    }

    private Data(JSONObject root) throws JSONException {
        JSONArray ds = root.getJSONArray("departments");
        for (int i = 0; i < ds.length(); i++) {
            JSONObject o = ds.getJSONObject(i);
            Dept d = new Dept();
            d.id = o.getString("deptId");
            d.name = o.getString("name");
            d.type = o.getString("type");
            d.parentId = o.isNull("parentId") ? null : o.getString("parentId");
            d.headId = o.isNull("headUserId") ? null : o.getString("headUserId");
            depts.put(d.id, d);
        }
        for (Dept d : depts.values()) {
            if (d.parentId != null && depts.containsKey(d.parentId)) {
                depts.get(d.parentId).children.add(d);
            }
        }
        JSONArray es = root.getJSONArray("employees");
        for (int i = 0; i < es.length(); i++) {
            JSONObject o = es.getJSONObject(i);
            Emp e = new Emp();
            e.id = o.getString("id");
            e.password = o.getString("password");
            e.name = o.getString("name");
            e.designation = o.getString("designation");
            e.desigName = o.optString("desigName", "");
            e.deptId = o.getString("deptId");
            e.image = o.optString("image", "");
            emps.put(e.id, e);
        }
        scores = root.getJSONObject("scores");
        attendance = root.getJSONObject("attendance");
        feedback = root.getJSONObject("feedback");
        tasks = root.getJSONObject("tasks");
        attendanceStatus = root.getJSONObject("attendanceStatus");
        taskStatus = root.getJSONObject("taskStatus");
        customers = root.getJSONArray("customers");
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * First day (as an offset, 0 = today) of the window a duration code asks for; the window ends today.
     * 5 today, 1 last 7 days, 2 last 30 days, 3 last 90 days, 4 last 365 days; anything else as 2.
     */
    static int windowStart(String duration) {
        switch (duration) {
            case "5": return 0;
            case "1": return -6;
            case "3": return -89;
            case "4": return -364;
            default: return -29;
        }
    }

    int offset(LocalDate date) {
        return (int) ChronoUnit.DAYS.between(today, date);
    }

    /** Epoch milliseconds, in the default time zone, of a day offset at a time ("HH:mm"; null = midnight). */
    long millis(int day, String time) {
        LocalTime t = time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time);
        return today.plusDays(day).atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The six calendar months ending with this one, oldest first. */
    List<YearMonth> lastSixMonths() {
        List<YearMonth> months = new ArrayList<>();
        for (int k = 5; k >= 0; k--) {
            months.add(YearMonth.from(today).minusMonths(k));
        }
        return months;
    }

    /** An employee's dated rows from one of the tables, in file order. */
    static List<JSONArray> rows(JSONObject table, String empId, int from, int to) throws JSONException {
        List<JSONArray> out = new ArrayList<>();
        JSONArray all = table.optJSONArray(empId);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONArray r = all.getJSONArray(i);
            int day = r.getInt(0);
            if (day >= from && day <= to) {
                out.add(r);
            }
        }
        return out;
    }

    /** The employees of a department's subtree, in file order. */
    List<Emp> members(String deptId) {
        Set<String> tree = new HashSet<>();
        collect(depts.get(deptId), tree);
        List<Emp> out = new ArrayList<>();
        for (Emp e : emps.values()) {
            if (tree.contains(e.deptId)) {
                out.add(e);
            }
        }
        return out;
    }

    private static void collect(Dept d, Set<String> into) {
        if (d != null && into.add(d.id)) {
            for (Dept c : d.children) {
                collect(c, into);
            }
        }
    }

    /** The employee's averages over the days from..to, or null when there is no score row then. */
    Score score(Emp e, int from, int to) throws JSONException {
        List<JSONArray> rs = rows(scores, e.id, from, to);
        if (rs.isEmpty()) {
            return null;
        }
        double p = 0, a = 0, f = 0;
        for (JSONArray r : rs) {
            p += r.getDouble(1);
            a += r.getDouble(2);
            f += r.getDouble(3);
        }
        int n = rs.size();
        return new Score(e, p / n, a / n, f / n);
    }

    /** The employees that have scores in from..to, best overall first, with 1-based positions. */
    List<Score> ranked(List<Emp> members, int from, int to) throws JSONException {
        List<Score> out = new ArrayList<>();
        for (Emp e : members) {
            Score s = score(e, from, to);
            if (s != null) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparingDouble((Score s) -> s.overall).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).position = i + 1;
        }
        return out;
    }

    /** Averages over the scored members: {performance, attendance, feedback, overall}, or null when none. */
    static double[] average(List<Score> scored) {
        if (scored.isEmpty()) {
            return null;
        }
        double[] sum = new double[4];
        for (Score s : scored) {
            sum[0] += s.p;
            sum[1] += s.a;
            sum[2] += s.f;
            sum[3] += s.overall;
        }
        for (int i = 0; i < 4; i++) {
            sum[i] = round(sum[i] / scored.size());
        }
        return sum;
    }

    /** A department subtree's averages over the days from..to (see average). */
    double[] deptAverage(String deptId, int from, int to) throws JSONException {
        return average(ranked(members(deptId), from, to));
    }
}

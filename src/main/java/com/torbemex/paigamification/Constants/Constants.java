/*
 * Builds every server endpoint URL by appending a fixed path to BASE_URL, grouped by screen:
 * dashboards, employee lists, leaderboards, section performers, feedback, attendance, login and
 * profile image. All fields are static finals computed once when the class is initialised. The
 * base URL therefore comes from the system property as it stands at that moment, and setting the
 * property later changes none of the endpoint strings. No query string or parameter is added here.
 */
package com.torbemex.paigamification.Constants;

public class Constants {
    /**
     * The trailing slash is required because every endpoint below adds its path with no separator
     * of its own. Without it, "paiws" and "loginRest" would join into one path segment. The system
     * property "paigamification.base_url" points it at another server, for example a local one.
     */
    public static final String BASE_URL = System.getProperty("paigamification.base_url", "https://gamification.example/paiws/");

/*---------------------------------------- DASHBOARD & Filter --------------------------------------------------*/

    public static final String Director_Dashboard = BASE_URL + "directordashboard-filter-rest";
    /**
     * Director and section dashboards carry a "-filter-rest" suffix while the GM and sector ones
     * below use plain "-rest"; each path is joined verbatim onto BASE_URL, so the text must stay
     * exactly as written.
     */
    public static final String Section_Dashboard = BASE_URL + "sectiondashboard-filter-rest";
    public static final String GM_DASHBOARD = BASE_URL + "gmdashboard-rest";
    public static final String Sector_Dashboard = BASE_URL + "sectordashboard-rest";
    public static final String EMP_DASHBOARD = BASE_URL + "employeedashboardrestpost1";
    public static final String Get_SectionHead_Id = BASE_URL + "getsectionheadid-rest";

/*---------------------------------------- EMPLOYEE LIST --------------------------------------------------*/

    public static final String Director_Emp_list = BASE_URL + "director-employee-performance-pagination-rest";
    /**
     * Director and section list paths include a "pagination" segment; the GM and sector variants
     * just below do not.
     */
    public static final String Section_Emp_list = BASE_URL + "section-employee-performance-pagination-rest";
    public static final String GM_EMP_LIST = BASE_URL + "gm-employee-performance-rest";
    public static final String SECTOR_EMP_LIST = BASE_URL + "sector-employee-performance-rest";
    public static final String Section_Emp_Performance = BASE_URL + "section-employee-performance-log-pagination-rest";
    /**
     * Employee-level paths such as this one and the feedback and attendance ones are single
     * run-together words with mixed case rather than hyphenated; the case is kept in the URL
     * exactly as typed.
     */
    public static final String EMP_PERFORMANCE_LIST = BASE_URL + "employeeperformancePaginationrest";

    /*Leaderboard employee rank wise*/

    public static final String Director_LeaderBoard_list = BASE_URL + "director-leader-board-pagination-rest";
    /**
     * The leaderboard group repeats the list group's split: director, section and employee paths
     * name pagination, GM and sector ones do not.
     */
    public static final String Section_LeaderBoard_list = BASE_URL + "section-leader-board-pagination-rest";
    public static final String GM_LEADERBOARD_LIST = BASE_URL + "gm-leader-board-rest";
    public static final String SECTOR_LEADERBOARD_LIST = BASE_URL + "sector-leader-board-rest";
    public static final String Employee_LeaderBoard_list = BASE_URL + "employee-leader-board-pagination-rest";

 /*---------------------------------------- Section wise performer List --------------------------------------------------*/

    public static final String Director_section_list_performer = BASE_URL +"sectionlist-performance-rest";
    public static final String GM_SECTOR_LIST_PERFORMER = BASE_URL +"gm-sectorlist-performance-rest";
    public static final String SECTOR_DIRECTOR_LIST_PERFORMER = BASE_URL +"sector-deptlist-performance-rest";

  /*---------------------------------------- Customer Feedback List --------------------------------------------------*/


    public static final String Section_Emp_FeedBack = BASE_URL + "section-custom-feedback-pagination-rest";
    public static final String Emp_Customer_Feedback_list=BASE_URL+"employeecustfeedbackPaginationrest";

 /*---------------------------------------- Attendance  List --------------------------------------------------*/

    public static final String Section_Emp_Attendance = BASE_URL + "section-employee-attendance-log-pagination-rest";
    public static final String EMP_ATTENDANCE_LIST=BASE_URL +"employeeattendancePaginationrest";

/*---------------------------------------- LOGIN --------------------------------------------------*/

    public static final String LOG_IN = BASE_URL + "loginRest";

    /*---------------------------------------- Get Profile Image --------------------------------------*/

    public static final String Get_Profile_Image = BASE_URL +"employee-image";

 /*---------------------------------------- Upload Profile Image --------------------------------------*/

    public static final String UPLOAD_IMAGE = BASE_URL + "set-employee-image";

}

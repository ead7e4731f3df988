/*
 * Static, mutable fields that every screen shares as global filter and selection state; values
 * live as long as the process and start from the defaults shown, with currentPage starting at 0.
 */
package com.torbemex.paigamification.Constants;

import com.torbemex.paigamification.Activities.Base.BaseActivity;

public class SharingData extends BaseActivity {
    public static int selectedFeedbackEmpId = 0, currentPage;
    public static String filterName = "شهري", multiSeclectionFilterName = "الكل";
    public static String filterType = "dashboard";
    public static String empDuration = "2", statusFilter = "6";
    public static int selectedStatus = 0;
    public static String empIdFilter = "1";
    public static Boolean onBack = false;
}

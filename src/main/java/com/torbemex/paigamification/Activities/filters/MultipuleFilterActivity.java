/*
 * Shows a filter screen with two lists: a status list whose entries depend on
 * SharingData.filterType, and an employee list built from the JSON array passed in the "emp_array"
 * intent extra. Both lists keep their selection in static SharingData fields. A click stores the
 * row index, repaints the rows and writes the derived filter value (statusFilter or empIdFilter).
 * Each adapter's getView re-reads the stored index to highlight that row and, for all but the
 * feedback list, writes the same value again. The filter button resets the current page and closes
 * the screen; the two back paths call getMethod.onBack() before closing.
 */
package com.torbemex.paigamification.Activities.filters;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.Models.Section.SectionEmployeeIdsFilterModel;
import com.torbemex.paigamification.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in SharingData rather than in fields here, so a choice made on an earlier
 * visit is highlighted again when the lists are redrawn.
 */
public class MultipuleFilterActivity extends BaseActivity {

    LinearLayout linearLayoutBackBtn, linearLayoutFilterBtn;

    TextView header_name;
    /**
     * lv_emp_status shows the status choices and lv_emp_id the employees; their click listeners
     * walk these views' children to repaint rows.
     */
    ListView lv_emp_status, lv_emp_id;

    /**
     * Stays null until one of the three filterType branches below assigns it; the status click
     * listener uses it both to refresh rows and to read the clicked label.
     */
    ArrayAdapter<String> arrayAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multipule_filter_items);

        // Set to false on every creation of this screen; no other code in this class assigns it
        // directly.
        SharingData.onBack = false;


        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);
        linearLayoutBackBtn.setVisibility(View.VISIBLE);
        TextView txt_Filter = findViewById(R.id.filter);
        txt_Filter.setText(R.string.check);


        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());

        RoundedImageView header_user_img = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(header_user_img);


        lv_emp_status = findViewById(R.id.filter_items_status);
        lv_emp_id = findViewById(R.id.filter_items_list_epm_id);

        /*
        * List Items for Status Filter
        * */

        final ArrayList<String> feedbackStatuses = new ArrayList<>();
        // Row 0 of every status list is "all". The row index, not the label, becomes
        // SharingData.statusFilter, so the order of these adds is part of the filter mapping.
        feedbackStatuses.add(getMethod.getResourceString(R.string.all));
        feedbackStatuses.add(getMethod.getResourceString(R.string.happy_lbl));
        feedbackStatuses.add(getMethod.getResourceString(R.string.sad_lbl));
        feedbackStatuses.add(getMethod.getResourceString(R.string.neutral_lbl));


        // Six rows, indices 0 to 5, so the "position > 5" shift used by the click listener never
        // applies to this list.
        final ArrayList<String> performanceStatuses = new ArrayList<>();
        performanceStatuses.add(getMethod.getResourceString(R.string.all));
        performanceStatuses.add(getMethod.getResourceString(R.string.completed_lbl));
        performanceStatuses.add(getMethod.getResourceString(R.string.delayed_lbl));
        performanceStatuses.add(getMethod.getResourceString(R.string.in_progress_lbl));
        performanceStatuses.add(getMethod.getResourceString(R.string.pending_lbl));
        performanceStatuses.add(getMethod.getResourceString(R.string.overdue_lbl));


        // Fifteen rows: "all" at 0, then labels 1 to 14. For example, late_lbl is at index 10 and
        // st_weekend_lbl at 14.
        final ArrayList<String> attendanceStatuses = new ArrayList<>();
        attendanceStatuses.add(getMethod.getResourceString(R.string.all));
        attendanceStatuses.add(getMethod.getResourceString(R.string.no_sign_in_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.no_sign_out_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_absence_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_allowance_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_att_weekend_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_allowance_late_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_allowance_out_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_attend_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_allowance_in_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.late_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_leave));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_no_dawam_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_permission_lbl));
        attendanceStatuses.add(getMethod.getResourceString(R.string.st_weekend_lbl));


        /*
        * List Items for Employee IDs filter
        * */

        final ArrayList<SectionEmployeeIdsFilterModel> empIds = new ArrayList<>();
        // The "all" row has an empty id; its filter value is the fixed "1" set by the position-0
        // branches below, not this id.
        empIds.add(new SectionEmployeeIdsFilterModel(getMethod.getResourceString(R.string.all), ""));


        JSONArray emp_array = null;

        // Expects a JSON array of objects that each carry "name" and "id" keys.
        String empArray = getIntent().getExtras().getString("emp_array");
        try {
            emp_array = new JSONArray(empArray);
        } catch (JSONException e) {
            // A malformed string is only printed here, which leaves emp_array null.
            e.printStackTrace();
        }

        System.out.println("Emp_array:" + empArray);

        if (empArray != null) {
            for (int i = 0; i < emp_array.length(); i++) {
                // Each element is read in its own try, so an entry missing "name" or "id" is
                // skipped after its stack trace prints, while the remaining entries are still
                // added.
                try {
                    JSONObject jsonObject = emp_array.getJSONObject(i);
                    String employeeName = jsonObject.getString("name");
                    String employeeId = jsonObject.getString("id");
                    empIds.add(new SectionEmployeeIdsFilterModel(employeeName, employeeId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // filterType picks the status list and its mapping; equals is called on filterType, so it
        // must be non-null here.
        if (SharingData.filterType.equals("SectionFeedback")) {

            // Unlike the other two status adapters, this one only highlights the selected row. For
            // feedback, statusFilter is written only by the click listener: row 0 gives "6" and
            // rows 1 to 3 give their own index.
            arrayAdapter = new ArrayAdapter<String>(MultipuleFilterActivity.this, android.R.layout.simple_list_item_1, feedbackStatuses) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(feedbackStatuses.get(position));

                    // selectedStatus is static, so a row chosen before this screen was opened is
                    // shown grey as soon as the list is drawn.
                    if (SharingData.selectedStatus == position) {

                        view.setBackgroundColor(Color.rgb(217, 217, 217));

                    } else {

                        view.setBackgroundColor(Color.WHITE);
                    }
                    return view;
                }
            };

        } else if (SharingData.filterType.equals("SectionPerformance")) {

            // Drawing the highlighted row also writes statusFilter, so the stored index is turned
            // back into a value each time it is shown. For example, pending_lbl at index 4 gives
            // "4".
            arrayAdapter = new ArrayAdapter<String>(MultipuleFilterActivity.this, android.R.layout.simple_list_item_1, performanceStatuses) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(performanceStatuses.get(position));

                    if (SharingData.selectedStatus == position) {

                        view.setBackgroundColor(Color.rgb(217, 217, 217));

                        // "all" maps to "6". Rows 1 to 5 use their index, so "6" is unambiguous
                        // here.
                        if (position == 0) {

                            SharingData.statusFilter = "6";

                        } else {

                            SharingData.statusFilter = String.valueOf(SharingData.selectedStatus);
                        }

                        System.out.println("Status Value:" + SharingData.statusFilter);

                    } else {

                        view.setBackgroundColor(Color.WHITE);
                    }
                    return view;
                }
            };

        } else if (SharingData.filterType.equals("SectionAttendance")) {

            arrayAdapter = new ArrayAdapter<String>(MultipuleFilterActivity.this, android.R.layout.simple_list_item_1, attendanceStatuses) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setText(attendanceStatuses.get(position));
                    // Worked mapping: row 0 gives "6", rows 1 to 5 keep their index, and rows 6 to
                    // 14 give 7 to 15. For example, late_lbl at 10 gives "11", so no row but "all"
                    // ever yields "6".
                    if (SharingData.selectedStatus == position) {

                        view.setBackgroundColor(Color.rgb(217, 217, 217));

                        if (position == 0) {

                            SharingData.statusFilter = "6";

                        } else {


                            if (position > 5) {
                                // status codes after the sixth entry are shifted by one
                                SharingData.statusFilter = String.valueOf(SharingData.selectedStatus + 1);
                            } else {

                                SharingData.statusFilter = String.valueOf(SharingData.selectedStatus);
                            }

                        }

                        System.out.println("Status Value:" + SharingData.statusFilter);

                    } else {

                        view.setBackgroundColor(Color.WHITE);
                    }
                    return view;
                }
            };


        }

        lv_emp_status.setAdapter(arrayAdapter);

        // Stores the clicked index, repaints rows, derives statusFilter with one mapping shared by
        // all three filter types, and records the clicked label. The "> 5" branch can only be
        // reached by attendance rows, since feedback has 4 rows and performance 6.
        lv_emp_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharingData.selectedStatus = position;
                System.out.println("onItemClick" + SharingData.selectedStatus);

                // Paints the matching child grey and the other children white at once, instead of
                // waiting for the adapter to redraw.
                for (int listItem = 0; listItem < lv_emp_status.getChildCount(); listItem++) {

                    if (position == listItem) {


                        lv_emp_status.getChildAt(listItem).setBackgroundColor(Color.rgb(217, 217, 217));

                        if (position == 0) {

                            SharingData.statusFilter = "6";
                        } else {

                            if (position > 5) {
                                // status codes after the sixth entry are shifted by one
                                SharingData.statusFilter = String.valueOf(SharingData.selectedStatus + 1);
                            } else {

                                SharingData.statusFilter = String.valueOf(SharingData.selectedStatus);
                            }
                        }

                        System.out.println("Status Value:" + SharingData.statusFilter);

                    } else {

                        lv_emp_status.getChildAt(listItem).setBackgroundColor(Color.WHITE);
                    }

                    // Runs once per child inside the loop. Each call requests a redraw, in which
                    // getView re-applies the grey row from selectedStatus.
                    arrayAdapter.notifyDataSetChanged();
                }

                // Keeps the clicked row's visible text in SharingData alongside its index, e.g.
                // the R.string.all text when row 0 is clicked.
                SharingData.multiSeclectionFilterName = arrayAdapter.getItem(position);

                System.out.println("Data of " + feedbackStatuses.indexOf(position) + " " + arrayAdapter.getItem(position));
                System.out.println("String:" + arrayAdapter.getItem(position));
            }
        });

        /*
         * For Employee IDs list
         */
        final ArrayAdapter<SectionEmployeeIdsFilterModel> empIdsAdapter = new ArrayAdapter<SectionEmployeeIdsFilterModel>(MultipuleFilterActivity.this,
                android.R.layout.simple_list_item_1, empIds) {

            // Highlights the row whose index equals selectedFeedbackEmpId and writes empIdFilter
            // for it. Row 0 gives "1"; any other row gives that employee's id as parsed from the
            // intent extra.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);

                SectionEmployeeIdsFilterModel sectionEmployeeIdsFilterModel = empIds.get(position);
                textView.setText(sectionEmployeeIdsFilterModel.getEmployeeName());

                if (SharingData.selectedFeedbackEmpId == position) {

                    view.setBackgroundColor(Color.rgb(217, 217, 217));

                    if (position == 0) {

                        SharingData.empIdFilter = "1";
                    } else {

                        SharingData.empIdFilter = empIds.get(position).getEmployeeId();
                    }

                    System.out.println("EmployeeId Value:" + SharingData.empIdFilter);

                } else {

                    view.setBackgroundColor(Color.WHITE);
                }
                return view;
            }
        };

        lv_emp_id.setAdapter(empIdsAdapter);

        // Same repaint pattern as the status list; only empIdFilter and selectedFeedbackEmpId
        // change, and no label is stored.
        lv_emp_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is a row index into empIds, not an employee id; the id is
                // looked up from that index below.
                SharingData.selectedFeedbackEmpId = position;
                System.out.println("onItemClick" + SharingData.selectedFeedbackEmpId);

                for (int listItem = 0; listItem < lv_emp_id.getChildCount(); listItem++) {

                    if (position == listItem) {


                        lv_emp_id.getChildAt(listItem).setBackgroundColor(Color.rgb(217, 217, 217));

                        if (position == 0) {

                            SharingData.empIdFilter = "1";
                        } else {

                            SharingData.empIdFilter = empIds.get(position).getEmployeeId();
                        }

                        System.out.println("EmployeeId Value:" + SharingData.empIdFilter);

                    } else {

                        lv_emp_id.getChildAt(listItem).setBackgroundColor(Color.WHITE);
                    }
                    empIdsAdapter.notifyDataSetChanged();
                }


            }
        });


    }


    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Hardware back and the on-screen back button run the same steps: getMethod.onBack(),
        // finish, then the exit animation.
        getMethod.onBack();
        finish();
        // 0 gives the screen being returned to no enter animation, while this one fades out.
        overridePendingTransition(0, R.anim.fade_out);

    }


    @Override
    public void onFilterBackButtonClick(View v) {

        // Same sequence as onBackPressed, minus the log line.
        getMethod.onBack();
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }


    @Override
    public void OnFilterBtnClick(View v) {

        // Only this exit resets currentPage to 0, and it skips getMethod.onBack(). The status and
        // employee values already written to SharingData by the list clicks stay as they are.
        SharingData.currentPage = 0;

        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }
}

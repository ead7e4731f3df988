/*
 * Shows section employees in a RecyclerView, using the same row layout and view ids as the GM
 * employee list. It fills an ID, a name and four percentage scores from SectionEmployeeListModel.
 * onCreateViewHolder inflates employee_list_row, and VHolder caches its six text views.
 * onBindViewHolder copies the model at each position into them, and getItemCount bounds the
 * positions by the list size.
 */
package com.torbemex.paigamification.Adapters.Section;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Section.SectionEmployeeListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

/**
 * @apiNote This is SectionEmployeeList Adapter
 */

public class SectionEmployeeListAdapter extends RecyclerView.Adapter<SectionEmployeeListAdapter.VHolder> {
    /**
     * The constructor stores this list by reference, so entries the caller changes show up on the
     * next bind.
     */
    ArrayList<SectionEmployeeListModel> sectionEmployeeListModelArrayList;
    Context context;
    SessionManager sessionManager;
    public SectionEmployeeListAdapter(ArrayList<SectionEmployeeListModel> employeeList, Context context) {
        this.sectionEmployeeListModelArrayList = employeeList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
       // layout parameters.
       View view = LayoutInflater.from(context).inflate(R.layout.employee_list_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // Rows are striped by position parity: position 4 gets "#ffffff" and position 5 gets
        // "#def1fc". One branch always runs, so recycled rows are always recolored.
        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        holder.section_emp_id.setText(sectionEmployeeListModelArrayList.get(position).getEmployeeId());
        holder.section_emp_name.setText(sectionEmployeeListModelArrayList.get(position).getEmployeeName());
        // Scores get a percent sign by string concatenation, so a score of 72 appears as "72%" and
        // a null value would appear as "null%".
        holder.section_emp_customer_feedback.setText(sectionEmployeeListModelArrayList.get(position).getEmployeeCustomerFeedback()+"%");
        holder.section_emp_attendance.setText(sectionEmployeeListModelArrayList.get(position).getEmployeeAttendance()+"%");
        holder.section_emp_performance.setText(sectionEmployeeListModelArrayList.get(position).getEmployeePerformance()+"%");
        holder.section_emp_overall_score.setText(sectionEmployeeListModelArrayList.get(position).getEmployeeOverAllScore()+"%");
    }

    @Override
    public int getItemCount() {
        return sectionEmployeeListModelArrayList.size();
    }
    public class VHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once in the constructor, so binding only sets text and does not
         * search the row's view tree.
         */
        TextView section_emp_id,section_emp_name,section_emp_customer_feedback,section_emp_attendance,section_emp_performance,section_emp_overall_score;

        public VHolder(View itemView) {
            super(itemView);
            section_emp_id = itemView.findViewById(R.id.emp_id_section_emp_list);
            section_emp_name = itemView.findViewById(R.id.section_emp_name);
            section_emp_customer_feedback = itemView.findViewById(R.id.section_emp_customer_feedback);
            section_emp_attendance = itemView.findViewById(R.id.section_emp_attendance);
            section_emp_performance = itemView.findViewById(R.id.section_emp_performance);
            section_emp_overall_score = itemView.findViewById(R.id.section_emp_overall_score);
        }
    }
}

/*
 * Shows one row per employee in a RecyclerView, filling an ID, a name and four score columns from
 * a list of GmEmployeeListModel. RecyclerView calls onCreateViewHolder to inflate
 * employee_list_row and cache its text views in a VHolder. It then calls onBindViewHolder to copy
 * the model at a position into those views, and getItemCount bounds the positions it asks for.
 */
package com.torbemex.paigamification.Adapters.Gm;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Gm.GmEmployeeListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

/**
 * @apiNote  This is GmEmployeeList Adapter
 */

public class GmEmployeeListAdapter extends RecyclerView.Adapter<GmEmployeeListAdapter.VHolder> {

    /**
     * The list passed to the constructor is kept by reference, so entries the caller adds or
     * removes change what getItemCount and onBindViewHolder see.
     */
    ArrayList<GmEmployeeListModel> GmEmployeeListModelArrayList;
    Context context;
    public GmEmployeeListAdapter(ArrayList<GmEmployeeListModel> employeeList, Context context) {
        this.GmEmployeeListModelArrayList = employeeList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout parameters are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.employee_list_row, parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // Rows alternate by position: 0, 2 and 4 get "#ffffff", while 1, 3 and 5 get "#def1fc".
        // Both branches set a color, so a recycled row never keeps the color of its previous
        // position.
        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        holder.gm_emp_id.setText(GmEmployeeListModelArrayList.get(position).getEmployeeId());
        holder.gm_emp_name.setText(GmEmployeeListModelArrayList.get(position).getEmployeeName());
        // Each score is shown with a percent sign added by string concatenation, so a value of 85
        // reads "85%".
        holder.gm_emp_customer_feedback.setText(GmEmployeeListModelArrayList.get(position).getEmployeeCustomerFeedback()+"%");
        holder.gm_emp_attendance.setText(GmEmployeeListModelArrayList.get(position).getEmployeeAttendance()+"%");
        holder.gm_emp_performance.setText(GmEmployeeListModelArrayList.get(position).getEmployeePerformance()+"%");
        holder.gm_emp_overall_score.setText(GmEmployeeListModelArrayList.get(position).getEmployeeOverAllScore()+"%");
    }

    @Override
    public int getItemCount() {
        return GmEmployeeListModelArrayList.size();
    }
    public class VHolder extends RecyclerView.ViewHolder {

        TextView gm_emp_id,gm_emp_name,gm_emp_customer_feedback,gm_emp_attendance,gm_emp_performance,gm_emp_overall_score;

        public VHolder(View itemView) {
            super(itemView);
            gm_emp_id = itemView.findViewById(R.id.emp_id_section_emp_list);
            gm_emp_name = itemView.findViewById(R.id.section_emp_name);
            gm_emp_customer_feedback = itemView.findViewById(R.id.section_emp_customer_feedback);
            gm_emp_attendance = itemView.findViewById(R.id.section_emp_attendance);
            gm_emp_performance = itemView.findViewById(R.id.section_emp_performance);
            gm_emp_overall_score = itemView.findViewById(R.id.section_emp_overall_score);
        }
    }
}

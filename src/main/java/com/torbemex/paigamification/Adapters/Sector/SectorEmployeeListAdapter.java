/*
 * Shows a sector's employees as RecyclerView rows built from employee_list_row. Each row has an
 * id, a name and four percentage columns. The list and Context come in through the constructor,
 * and VHolder caches the row's views once per inflated row. onBindViewHolder then copies each
 * entry's values into those views and alternates the background colour by position.
 */
package com.torbemex.paigamification.Adapters.Sector;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Sector.SectorEmployeeListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class SectorEmployeeListAdapter extends RecyclerView.Adapter<SectorEmployeeListAdapter.VHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes to that list reach the
     * rows only after the adapter is notified.
     */
    ArrayList<SectorEmployeeListModel> sectorEmployeeListModelArrayList;
    Context context;

    public SectorEmployeeListAdapter(ArrayList<SectorEmployeeListModel> sectorEmployeeListModelArrayList, Context context) {
        this.sectorEmployeeListModelArrayList = sectorEmployeeListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching it, because the RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.employee_list_row, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // Parity decides the colour: positions 0, 2, 4 are white and 1, 3, 5 are #def1fc. The
        // colour is set on every bind so that recycled rows do not keep stale colours.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        holder.sector_emp_id.setText(sectorEmployeeListModelArrayList.get(position).getEmployeeId());
        holder.sector_emp_name.setText(sectorEmployeeListModelArrayList.get(position).getEmployeeName());
        // Each score is joined with "%" by string concatenation, so a value of 87 shows as "87%".
        holder.sector_emp_customer_feedback.setText(sectorEmployeeListModelArrayList.get(position).getEmployeeCustomerFeedback()+"%");
        holder.sector_emp_attendance.setText(sectorEmployeeListModelArrayList.get(position).getEmployeeAttendance()+"%");
        holder.sector_emp_performance.setText(sectorEmployeeListModelArrayList.get(position).getEmployeePerformance()+"%");
        holder.sector_emp_overall_score.setText(sectorEmployeeListModelArrayList.get(position).getEmployeeOverAllScore()+"%");

    }

    @Override
    public int getItemCount() {
        // The number of rows always matches the size of the held list.
        return sectorEmployeeListModelArrayList.size();
    }

    /**
     * Caches the six text views of one row. The ids looked up here are the section_ prefixed ids
     * defined in employee_list_row.
     */
    public class VHolder extends RecyclerView.ViewHolder {

        TextView sector_emp_id;
        TextView sector_emp_name;
        TextView sector_emp_customer_feedback;
        TextView sector_emp_attendance;
        TextView sector_emp_performance;
        TextView sector_emp_overall_score;

        public VHolder(View itemView) {
            super(itemView);

            sector_emp_id = itemView.findViewById(R.id.emp_id_section_emp_list);
            sector_emp_name = itemView.findViewById(R.id.section_emp_name);
            sector_emp_customer_feedback = itemView.findViewById(R.id.section_emp_customer_feedback);
            sector_emp_attendance = itemView.findViewById(R.id.section_emp_attendance);
            sector_emp_performance = itemView.findViewById(R.id.section_emp_performance);
            sector_emp_overall_score = itemView.findViewById(R.id.section_emp_overall_score);
        }
    }
}

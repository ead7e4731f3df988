/*
 * Shows per-employee performance records as RecyclerView rows built from
 * section_performance_list_row. The list and Context come in through the constructor. The
 * RecyclerView calls onCreateViewHolder to inflate a row, VHolder caches its six text views, and
 * onBindViewHolder copies the record's strings into them. The only logic beyond copying is the
 * background colour, which alternates with position.
 */
package com.torbemex.paigamification.Adapters.Section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Section.SectionPerformanceListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class SectionPerformanceListAdapter extends RecyclerView.Adapter<SectionPerformanceListAdapter.VHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes to that list reach the
     * rows only after the adapter is notified.
     */
    ArrayList<SectionPerformanceListModel> sectionPerformanceList;
    Context context;

    public SectionPerformanceListAdapter(ArrayList<SectionPerformanceListModel> sectionPerformanceList, Context context) {
        this.sectionPerformanceList = sectionPerformanceList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because the RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.section_performance_list_row, parent, false);
        return new VHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // Even positions are white and odd positions are #def1fc. Both branches set the colour
        // because a recycled row keeps the colour from its previous position.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        // Each column receives its model getter's value as is, with no formatting or null handling
        // in this adapter.
        holder.section_emp_performance_name.setText(sectionPerformanceList.get(position).getEmployeeName());
        // The id column is filled from getDoneUser.
        holder.section_emp_performance_id.setText(sectionPerformanceList.get(position).getDoneUser());
        holder.section_emp_performance_req_id.setText(sectionPerformanceList.get(position).getRequestId());
        holder.section_emp_performance_start_date.setText(sectionPerformanceList.get(position).getStartDate());
        holder.section_emp_performance_end_date.setText(sectionPerformanceList.get(position).getEndDate());
        holder.section_emp_performance_status.setText(sectionPerformanceList.get(position).getPerformanceStatus());

    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the held list, and an empty list shows
        // no rows.
        return sectionPerformanceList.size();
    }

    /**
     * Looks up the six text views once per inflated row so that every later bind reuses them.
     */
    public class VHolder extends RecyclerView.ViewHolder {
        TextView section_emp_performance_name;
        TextView section_emp_performance_id;
        TextView section_emp_performance_req_id;
        TextView section_emp_performance_start_date;
        TextView section_emp_performance_end_date;
        TextView section_emp_performance_status;

        public VHolder(View itemView) {
            super(itemView);

            section_emp_performance_name = itemView.findViewById(R.id.section_emp_performance_name);
            section_emp_performance_id = itemView.findViewById(R.id.section_emp_performance_id);
            section_emp_performance_req_id = itemView.findViewById(R.id.section_emp_performance_req_id);
            section_emp_performance_start_date = itemView.findViewById(R.id.section_emp_performance_start_date);
            section_emp_performance_end_date = itemView.findViewById(R.id.section_emp_performance_end_date);
            section_emp_performance_status = itemView.findViewById(R.id.section_emp_performance_status);
        }
    }


}

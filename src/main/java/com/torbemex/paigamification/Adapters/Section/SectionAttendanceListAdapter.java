/*
 * Shows attendance records in a RecyclerView, one row per SectionAttendanceListModel, with the
 * employee name, ID, date and status. onCreateViewHolder inflates section_attendence_list_row and
 * caches its four text views in VHolder. onBindViewHolder then copies the model at each position
 * into them.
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

import com.torbemex.paigamification.Models.Section.SectionAttendanceListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

/**
 * @apiNote This is SectionEmpAttendance Adapter
 */

public class SectionAttendanceListAdapter extends RecyclerView.Adapter<SectionAttendanceListAdapter.VHolder> {
    /**
     * Held by reference as passed in, so getItemCount reflects later changes to the caller's list.
     */
    ArrayList<SectionAttendanceListModel> sectionAttendanceList;
    Context context;

    public SectionAttendanceListAdapter(ArrayList<SectionAttendanceListModel> sectionAttendanceList, Context context) {
        this.sectionAttendanceList = sectionAttendanceList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.section_attendence_list_row,parent,false);

        return new VHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // Even positions take "#ffffff" and odd ones take "#def1fc". Setting both cases keeps a
        // recycled row from showing the color of the position it last held.
        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        // Values are copied straight into the views with no formatting, so the date and status
        // appear exactly as the model holds them.
        holder.section_emp_attend_name.setText(sectionAttendanceList.get(position).getEmployeeName());
        holder.section_emp_attend_id.setText(sectionAttendanceList.get(position).getEmployeeId());
        holder.section_emp_attend_date.setText(sectionAttendanceList.get(position).getAttendanceDate());
        holder.section_emp_attend_status.setText(sectionAttendanceList.get(position).getAttendanceStatus());

    }

    @Override
    public int getItemCount() {
        return sectionAttendanceList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        /**
         * The four views are looked up once per holder here, not on every bind.
         */
        TextView section_emp_attend_name,section_emp_attend_id,section_emp_attend_date,section_emp_attend_status;
        public VHolder(View itemView) {
            super(itemView);
            section_emp_attend_name = itemView.findViewById(R.id.section_emp_attend_name);
            section_emp_attend_id = itemView.findViewById(R.id.section_emp_attend_id);
            section_emp_attend_date = itemView.findViewById(R.id.section_emp_attend_date);
            section_emp_attend_status = itemView.findViewById(R.id.section_emp_attend_status);
        }
    }
}

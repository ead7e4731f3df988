/*
 * Shows one attendance record per row in a RecyclerView list, reading each row's date, time-in,
 * time-out and score from the list given to the constructor. onCreateViewHolder inflates a row and
 * VHolder looks up its text views once. onBindViewHolder then fills those views for a position,
 * and getItemCount bounds the positions by the list's size.
 */
package com.torbemex.paigamification.Adapters.Employee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Employee.EmployeeAttendanceModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class EmployeeAttendanceListAdapter extends RecyclerView.Adapter<EmployeeAttendanceListAdapter.VHolder>{

    ArrayList<EmployeeAttendanceModel> empAttendanceData;
    Context context;
    SessionManager sessionManager;
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear only after the
     * adapter is notified. The context is used both to inflate rows and to build the
     * SessionManager during binding.
     */
    public EmployeeAttendanceListAdapter(ArrayList<EmployeeAttendanceModel> employeeAttendanceModel,Context context){
        empAttendanceData = employeeAttendanceModel;
        this.context = context;
    }
    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.employee_attendance_row,parent,false);
        return new VHolder(view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // A new SessionManager is built from the stored context on every bind.
        SessionManager sessionManager = new SessionManager(context);

        // Rows alternate colour by position: even positions such as 0 and 2 get white, odd ones
        // such as 1 and 3 get light blue. Positions are never negative, so one branch always
        // applies.
        if(position % 2 == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        else if(position % 2 == 1){

            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        // The id column shows the same value in every row, the one sessionManager returns for
        // "employee", rather than a field of the record.
        holder.emp_attendance_id.setText(sessionManager.getUserId("employee"));
        holder.emp_attendance_date.setText(empAttendanceData.get(position).getEmpAttendanceDate());
        holder.emp_attendance_timein.setText(empAttendanceData.get(position).getEmpTimeIn());
        holder.emp_attendance_timeout.setText(empAttendanceData.get(position).getEmpTimeOut());
        // The score gets a percent sign appended, so a score of 85 reads "85%".
        holder.emp_attendance_score.setText(empAttendanceData.get(position).getEmpAttendanceScore() + "%");
        // Builds a locale from the string form of Locale.US and applies it to the score view only.
        holder.emp_attendance_score.setTextLocale(Locale.forLanguageTag(Locale.US.toString().trim()));

    }

    @Override
    public int getItemCount() {
        return empAttendanceData.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{
        TextView emp_attendance_id;
        TextView emp_attendance_date;
        TextView emp_attendance_timein;
        TextView emp_attendance_timeout;
        TextView emp_attendance_score;

        public VHolder(View itemView){
            super(itemView);
            emp_attendance_id = itemView.findViewById(R.id.emp_attendance_id);
            emp_attendance_date = itemView.findViewById(R.id.emp_attendance_date);
            emp_attendance_timein = itemView.findViewById(R.id.emp_attendance_timein);
            emp_attendance_timeout = itemView.findViewById(R.id.emp_attendance_timeout);
            emp_attendance_score = itemView.findViewById(R.id.emp_attendance_score);
        }
    }
}

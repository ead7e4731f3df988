/*
 * Shows one row per performance record in a RecyclerView: employee id, total tasks, tasks done,
 * performance score and date. onCreateViewHolder inflates the row, and VHolder caches its five
 * text views. onBindViewHolder fills them from the record at the position, and getItemCount
 * returns the size of the list given to the constructor.
 */
package com.torbemex.paigamification.Adapters.Employee;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Employee.EmployeePerformanceModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

public class EmployeePerformanceListAdapter extends RecyclerView.Adapter<EmployeePerformanceListAdapter.VHolder> {

    ArrayList<EmployeePerformanceModel> employeePerformanceModelArrayList;
    Context context;
    SessionManager sessionManager;
    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public EmployeePerformanceListAdapter(ArrayList<EmployeePerformanceModel> employeePerformanceModelArrayList,Context context) {
        this.employeePerformanceModelArrayList = employeePerformanceModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.employee_performance_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // Even positions get a white background and odd ones light blue, matching the other
        // employee lists.
        if(position % 2 == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        else if(position % 2 == 1){

            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        holder.emp_id.setText(employeePerformanceModelArrayList.get(position).getEmployeeId());
        holder.emp_totalTask.setText(employeePerformanceModelArrayList.get(position).getTotalTask());
        holder.emp_performance_date.setText(employeePerformanceModelArrayList.get(position).getEmployeePerformanceDate());
        // A percent sign is appended to the score, so 72 reads "72%".
        holder.emp_performance_score.setText(employeePerformanceModelArrayList.get(position).getPerformance()+"%");
        // The done count is turned into a string first because TextView.setText with an int
        // argument would treat it as a string resource id.
        holder.emp_total_done.setText(Integer.toString(employeePerformanceModelArrayList.get(position).getTotalDone()));
    }

    @Override
    public int getItemCount() {
        return employeePerformanceModelArrayList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{

        TextView emp_id;
        TextView emp_totalTask;
        TextView emp_total_done;
        TextView emp_performance_score;
        TextView emp_performance_date;
        /**
         * Each view is looked up once when the row is created, so rebinding a recycled row only
         * sets text.
         */
        public VHolder(View itemView){
            super(itemView);
            emp_id = itemView.findViewById(R.id.emp_id_performance);
            emp_totalTask = itemView.findViewById(R.id.total_task);
            emp_total_done = itemView.findViewById(R.id.total_done);
            emp_performance_score = itemView.findViewById(R.id.emp_performance_score);
            emp_performance_date = itemView.findViewById(R.id.emp_performance_date);
        }
    }
}

/*
 * Lists customer feedback in a RecyclerView, one row per record, showing its date, request number
 * and a status label. onCreateViewHolder inflates the row layout, and VHolder caches its three
 * text views. onBindViewHolder fills them from the record at the bound position, and getItemCount
 * reports the list's size, which bounds those positions.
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

import com.torbemex.paigamification.Models.Employee.EmployeeCustomerFeedbackModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

public class EmployeeCustomerFeedbackListAdapter extends RecyclerView.Adapter<EmployeeCustomerFeedbackListAdapter.VHolder> {

    ArrayList<EmployeeCustomerFeedbackModel> empCustomerFeedbackData;
    Context context;
    SessionManager sessionManager;

    /**
     * Stores the caller's list by reference, so later changes to it appear after the adapter is
     * notified.
     */
    public EmployeeCustomerFeedbackListAdapter(ArrayList<EmployeeCustomerFeedbackModel> employeeCustomerFeedbackModel, Context context){
        empCustomerFeedbackData = employeeCustomerFeedbackModel;
        this.context = context;
    }
    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.employee_customer_feedback_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // Same striping as the other lists: even positions are white and odd positions light blue.
        if(position % 2 == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        else if(position % 2 == 1){

            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        holder.emp_customer_feedback_date.setText(empCustomerFeedbackData.get(position).getEmployeeCustomerFeedbackDate());
        holder.emp_customer_feedback_request_number_id.setText(empCustomerFeedbackData.get(position).getEmployeeCustomerFeedbackRequestNumberId());
        // The raw status string is mapped to a string resource. Only the exact lowercase values
        // "happy", "sad" and "neutral" match, since equals is case-sensitive, and any other value
        // leaves the status text as it was. The three checks are separate ifs, but at most one can
        // match a given value.
        if(empCustomerFeedbackData.get(position).getEmployeeCustomerFeedbackStatus().equals("happy")){
            holder.emp_customer_feedback_status.setText(R.string.happy);
        }
        if(empCustomerFeedbackData.get(position).getEmployeeCustomerFeedbackStatus().equals("sad")){
            holder.emp_customer_feedback_status.setText(R.string.sad);
        }
        if(empCustomerFeedbackData.get(position).getEmployeeCustomerFeedbackStatus().equals("neutral")){
            holder.emp_customer_feedback_status.setText(R.string.neutral);
        }
    }

    @Override
    public int getItemCount() {
        return empCustomerFeedbackData.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{
        TextView emp_customer_feedback_date;
        TextView emp_customer_feedback_request_number_id;
        TextView emp_customer_feedback_status;

        /**
         * Finds the three text views once when the row is created, so binding only has to set
         * their text.
         */
        public VHolder(View itemView){
            super(itemView);
            emp_customer_feedback_date = itemView.findViewById(R.id.emp_customer_feedback_date);
            emp_customer_feedback_request_number_id = itemView.findViewById(R.id.emp_customer_feedback_request_number_id);
            emp_customer_feedback_status = itemView.findViewById(R.id.emp_customer_feedback_status);
        }
    }
}

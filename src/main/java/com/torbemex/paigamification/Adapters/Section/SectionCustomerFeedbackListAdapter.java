/*
 * Shows customer feedback entries in a RecyclerView, with two row layouts chosen by the session
 * designation. When SessionManager reports "directorhead", rows use
 * section_director_customer_feedback_list_row and also show the customer's name, phone and ID.
 * Otherwise section_customer_feedback_list_row shows only the employee name, ID, date and feedback
 * status. onCreateViewHolder and onBindViewHolder each read the designation from a new
 * SessionManager. The two reads must agree, so that the customer views are filled only in rows
 * inflated from the director layout.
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

import com.torbemex.paigamification.Models.Section.SectionCustomerFeedbackListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

/**
 * @apiNote This is SectionCustomerFeedback Adapter
 */

public class SectionCustomerFeedbackListAdapter extends RecyclerView.Adapter<SectionCustomerFeedbackListAdapter.VHolder> {

    /**
     * Kept by reference, so getItemCount follows changes the caller makes to this list.
     */
    ArrayList<SectionCustomerFeedbackListModel> sectionCustomerFeedbackList;
    Context context;

    public SectionCustomerFeedbackListAdapter(ArrayList<SectionCustomerFeedbackListModel> sectionCustomerFeedbackLists, Context context) {
        this.sectionCustomerFeedbackList = sectionCustomerFeedbackLists;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SessionManager sessionManager = new SessionManager(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // The comparison is exact and case-sensitive, so any other designation, including
        // "DirectorHead", falls to the standard layout.
        if(sessionManager.getDesignation().equals("directorhead"))
        view = inflater.inflate(R.layout.section_director_customer_feedback_list_row,parent,false);
        else
        view = inflater.inflate(R.layout.section_customer_feedback_list_row,parent,false);

        return new VHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // Read again on every bind rather than kept from onCreateViewHolder, so the branch below
        // depends on the stored designation not changing between inflation and binding.
        SessionManager sessionManager = new SessionManager(context);
        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
      // This is the same test as in onCreateViewHolder. In the other layout the customer views may
      // be absent, in which case findViewById leaves their holder fields null, so only this branch
      // touches them.
      if(sessionManager.getDesignation().equals("directorhead")){
          holder.section_emp_customer_feedback_name.setText(sectionCustomerFeedbackList.get(position).getEmployeeName());
          holder.section_emp_customer_feedback_id.setText(sectionCustomerFeedbackList.get(position).getEmployeeId());
          holder.section_emp_customer_feedback_date.setText(sectionCustomerFeedbackList.get(position).getCustomerFeedbackDate());
          // A customer name that is the literal text "null" is shown as an empty field; any other
          // value, including an empty one, is shown as it is.
          if(sectionCustomerFeedbackList.get(position).getCustomerName().equals("null")) {
              holder.section_customer_cus_feedback_name.setText("");
          }
          else
          {
              holder.section_customer_cus_feedback_name.setText(sectionCustomerFeedbackList.get(position).getCustomerName());
          }
          // The phone number follows the same rule: the text "null" becomes blank.
          if(sectionCustomerFeedbackList.get(position).getPhoneNo().equals("null")) {
              holder.section_customer_cus_feedback_phone.setText("");
          }
          else
          {
              holder.section_customer_cus_feedback_phone.setText(sectionCustomerFeedbackList.get(position).getPhoneNo());
          }
          holder.section_customer_cus_feedback_id.setText(sectionCustomerFeedbackList.get(position).getCustomerId());
          // The status string maps to a localized resource, with "happy", "sad" and "neutral" each
          // picking their own string. Any other value sets nothing, so the view keeps whatever
          // text it had.
          if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("happy")) {
              holder.section_emp_customer_feedback_status.setText(R.string.happy);
          }
          if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("sad")) {
              holder.section_emp_customer_feedback_status.setText(R.string.sad);
          }
          if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("neutral")) {
              holder.section_emp_customer_feedback_status.setText(R.string.neutral);
          }
      }
      else
      {holder.section_emp_customer_feedback_name.setText(sectionCustomerFeedbackList.get(position).getEmployeeName());
      holder.section_emp_customer_feedback_id.setText(sectionCustomerFeedbackList.get(position).getEmployeeId());
      holder.section_emp_customer_feedback_date.setText(sectionCustomerFeedbackList.get(position).getCustomerFeedbackDate());
      // The status maps the same way as in the director branch, and an unmatched value leaves the
      // previous text in place.
      if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("happy")) {
          holder.section_emp_customer_feedback_status.setText(R.string.happy);
      }
         if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("sad")) {
           holder.section_emp_customer_feedback_status.setText(R.string.sad);
      }
      if (sectionCustomerFeedbackList.get(position).getCustomerFeedbackStatus().equals("neutral")) {
          holder.section_emp_customer_feedback_status.setText(R.string.neutral);
      }
      }

    }

    @Override
    public int getItemCount() {

        return sectionCustomerFeedbackList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        /**
         * The last three fields hold the customer name, phone and ID views, and they are written
         * only in the director branch of onBindViewHolder.
         */
        TextView section_emp_customer_feedback_name,section_emp_customer_feedback_id,section_emp_customer_feedback_date,section_emp_customer_feedback_status,section_customer_cus_feedback_name,section_customer_cus_feedback_phone,section_customer_cus_feedback_id;
        public VHolder(View itemView) {
            super(itemView);
            section_emp_customer_feedback_name = itemView.findViewById(R.id.section_emp_customer_feedback_name);
            section_emp_customer_feedback_id = itemView.findViewById(R.id.section_emp_customer_feedback_id);
            section_emp_customer_feedback_date = itemView.findViewById(R.id.section_emp_customer_feedback_date);
            section_emp_customer_feedback_status = itemView.findViewById(R.id.section_emp_customer_feedback_status);
            section_customer_cus_feedback_name = itemView.findViewById(R.id.section_customer_cus_feedback_name);
            section_customer_cus_feedback_phone = itemView.findViewById(R.id.section_cus_customer_feedback_phone);
            section_customer_cus_feedback_id = itemView.findViewById(R.id.section_cus_customer_feedback_id);
        }
    }
}

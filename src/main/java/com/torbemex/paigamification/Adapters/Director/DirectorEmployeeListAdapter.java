/*
 * Binds a list of employee score records to RecyclerView rows, one row per list element. The
 * constructor keeps the caller's list reference, so getItemCount and binding read whatever that
 * list holds when the view asks. onCreateViewHolder inflates a row, and VHolder looks up its six
 * text views once. onBindViewHolder then fills those views and sets the row background by
 * position.
 */
package com.torbemex.paigamification.Adapters.Director;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Director.DirectorEmployeeListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class DirectorEmployeeListAdapter extends RecyclerView.Adapter<DirectorEmployeeListAdapter.VHolder> {
    /**
     * Used only to get a LayoutInflater when new rows are created.
     */
    Context context;
    ArrayList<DirectorEmployeeListModel> directorEmployeeListModelArrayList;

    public DirectorEmployeeListAdapter(ArrayList<DirectorEmployeeListModel> directorEmployeeListModelArrayList, Context context) {
        this.directorEmployeeListModelArrayList = directorEmployeeListModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.employee_list_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // Even positions get one background color and odd positions the other, so neighbouring
        // rows alternate: positions 0 and 2 share a color and position 1 differs. The color is set
        // on every bind because a recycled row would otherwise keep the color of its previous
        // position.
        if(position%2==0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        // The id and name are shown as given, while the four score fields get a percent sign
        // appended to the model value.
        holder.director_emp_id.setText(directorEmployeeListModelArrayList.get(position).getEmployeeId());
        holder.director_emp_name.setText(directorEmployeeListModelArrayList.get(position).getEmployeeName());
        holder.director_emp_customer_feedback.setText(directorEmployeeListModelArrayList.get(position).getEmployeeCustomerFeedback()+"%");
        holder.director_emp_attendance.setText(directorEmployeeListModelArrayList.get(position).getEmployeeAttendance()+"%");
        holder.director_emp_performance.setText(directorEmployeeListModelArrayList.get(position).getEmployeePerformance()+"%");
        holder.director_emp_overall_score.setText(directorEmployeeListModelArrayList.get(position).getEmployeeOverAllScore()+"%");
    }

    @Override
    public int getItemCount() {
        return directorEmployeeListModelArrayList.size();
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class VHolder extends RecyclerView.ViewHolder {
        TextView director_emp_id,director_emp_name,director_emp_customer_feedback,director_emp_attendance,director_emp_performance,director_emp_overall_score;
        public VHolder(View itemView) {
            super(itemView);
            director_emp_id=itemView.findViewById(R.id.emp_id_section_emp_list);
            director_emp_name=itemView.findViewById(R.id.section_emp_name);
            director_emp_customer_feedback=itemView.findViewById(R.id.section_emp_customer_feedback);
            director_emp_attendance=itemView.findViewById(R.id.section_emp_attendance);
            director_emp_performance=itemView.findViewById(R.id.section_emp_performance);
            director_emp_overall_score=itemView.findViewById(R.id.section_emp_overall_score);
        }
    }
}

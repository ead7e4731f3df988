/*
 * Lists departments with a name and a star rating, and opens a department dashboard when a row is
 * tapped. onCreateViewHolder inflates director_section_list_performer_row and creates the
 * SessionManager that VHolder.onClick uses. onBindViewHolder sets the name and parses the rating
 * string. A tap stores the row's department ID in the session, then starts DashboardSector for
 * type "1" or DashboardDirector for type "3".
 */
package com.torbemex.paigamification.Adapters.Gm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
import com.torbemex.paigamification.Models.Gm.GmTopPerformerListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

/**
 * @apiNote This is GmTopPerformerList Adapter
 */

public class GmTopPerformerListAdapter extends RecyclerView.Adapter<GmTopPerformerListAdapter.VHolder> {
    private ArrayList<GmTopPerformerListModel> gmTopPerformerListModelArrayList;
    private Context context;
    /**
     * Replaced with a new instance each time a holder is created. A holder always exists before
     * any of its clicks, so this is set by the time onClick runs.
     */
    private SessionManager sessionManager=null;
    public GmTopPerformerListAdapter(ArrayList<GmTopPerformerListModel> topPerformerList, Context context) {
        this.gmTopPerformerListModelArrayList = topPerformerList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.director_section_list_performer_row,parent,false);
        sessionManager = new SessionManager(context);
        return  new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        holder.gm_dept_name.setText(gmTopPerformerListModelArrayList.get(position).getDepName());
        // The rating arrives as text and is parsed with Float.parseFloat, so "3.5" gives three and
        // a half stars; a non-numeric string throws NumberFormatException.
        holder.gm_dept_rating.setRating(Float.parseFloat(gmTopPerformerListModelArrayList.get(position).getRatingOverAllPerformance()));
    }

    @Override
    public int getItemCount() {
        return gmTopPerformerListModelArrayList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView gm_dept_name;
        RatingBar gm_dept_rating;
        public VHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, so the tapped row is found from
            // getAdapterPosition rather than from an index captured at bind time.
            itemView.setOnClickListener(this);
            gm_dept_name = itemView.findViewById(R.id.department_name);
            gm_dept_rating = itemView.findViewById(R.id.ratingBar_department);

        }
        @Override
        public void onClick(View v) {
          // getAdapterPosition returns NO_POSITION when the holder is not tied to a current item,
          // such as during a pending layout update. Both that case and a null department ID skip
          // navigation.
          if (getAdapterPosition() != RecyclerView.NO_POSITION && gmTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId() != null) {

                // The ID is saved before either activity starts. For a department type other than
                // "1" or "3" it is still saved, but no screen opens.
                sessionManager.createDeptIdSession(gmTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId());
                if (gmTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptType().equals("1")) {
                    Intent intent = new Intent(context, DashboardSector.class);
                    context.startActivity(intent);
                } else if (gmTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptType().equals("3")) {
                    Intent intent = new Intent(context, DashboardDirector.class);
                    context.startActivity(intent);
                }
            }
            else
          {
              System.out.println("DepartmentId null");
          }
        }
    }
}

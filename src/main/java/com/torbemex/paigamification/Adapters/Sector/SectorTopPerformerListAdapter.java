/*
 * Lists departments as RecyclerView rows, each with a name and a star rating, built from
 * director_section_list_performer_row. The list and Context come in through the constructor.
 * onCreateViewHolder inflates a row and creates the SessionManager that the click handlers use.
 * When a row with a department id is tapped, that id is stored in the session and
 * DashboardDirector is started.
 */
package com.torbemex.paigamification.Adapters.Sector;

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
import com.torbemex.paigamification.Models.Sector.SectorTopPerformerListModel;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;

import java.util.ArrayList;

public class SectorTopPerformerListAdapter extends RecyclerView.Adapter<SectorTopPerformerListAdapter.VHolder> {

    /**
     * The constructor stores the caller's list reference. The click handler reads from the same
     * list, so a tap uses the entry at the row's current position.
     */
    private ArrayList<SectorTopPerformerListModel> sectorTopPerformerListModelArrayList;
    Context context;
    /**
     * This field stays null until onCreateViewHolder first runs. Every VHolder is created there,
     * so it is set before any row can be clicked.
     */
    private SessionManager sessionManager = null;

    public SectorTopPerformerListAdapter(ArrayList<SectorTopPerformerListModel> sectorTopPerformerListModelArrayList, Context context) {
        this.sectorTopPerformerListModelArrayList = sectorTopPerformerListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.director_section_list_performer_row, parent, false);
        // A new SessionManager is built for each inflated row, and all holders share whichever one
        // was assigned last.
        sessionManager = new SessionManager(context);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // Alternates the background colour, white on even positions and #def1fc on odd ones. It is
        // set on every bind because rows are recycled.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }

        holder.sector_dept_name.setText(sectorTopPerformerListModelArrayList.get(position).getDepName());
        // The rating string is parsed as a float, so "3.5" gives 3.5 on the RatingBar. A null or
        // non-numeric string makes parseFloat throw.
        holder.sector_dept_rating.setRating(Float.parseFloat(sectorTopPerformerListModelArrayList.get(position).getRatingOverAllPerformance()));


    }

    @Override
    public int getItemCount() {
        // The number of rows always matches the size of the held list.
        return sectorTopPerformerListModelArrayList.size();
    }

    /**
     * The holder is its own click listener, so each row handles its own taps by looking up its
     * current position.
     */
    public class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView sector_dept_name;
        RatingBar sector_dept_rating;

        public VHolder(View itemView) {
            super(itemView);

            // The listener is registered once when the row is created, not on every bind.
            itemView.setOnClickListener(this);

            sector_dept_name = itemView.findViewById(R.id.department_name);
            sector_dept_rating = itemView.findViewById(R.id.ratingBar_department);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition is NO_POSITION (-1) during layout changes; such a tap does nothing.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && sectorTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId() != null) {

                // The id is stored before the activity starts, so the session already holds this
                // department's id when DashboardDirector is launched.
                sessionManager.createDeptIdSession(sectorTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId());
                Intent intent = new Intent(context, DashboardDirector.class);
                context.startActivity(intent);

            } else {
                // Taps without a valid position or with a null department id only print this
                // message and do not navigate.
                System.out.println("DepartmentId null");
            }
        }
    }
}

/*
 * Shows a ranked leaderboard in a RecyclerView, one row per GmLeaderBoardListModel, with a serial
 * number, name, ID, rank text, overall score and a trophy colored by rank. onCreateViewHolder
 * inflates section_leaderboard_list_row into a VHolder, and onBindViewHolder fills that holder for
 * a position. It alternates the row and divider colors and shows the ban badge only for rank "1".
 * The rank string must parse to a number from 1 to 4, because it indexes the four-entry trophy
 * color table.
 */
package com.torbemex.paigamification.Adapters.Gm;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Gm.GmLeaderBoardListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

/**
 * @apiNote This is GmLeaderBoard Adapter
 */

public class GmLeaderBoardListAdapter extends RecyclerView.Adapter<GmLeaderBoardListAdapter.VHolder> {
    ArrayList<GmLeaderBoardListModel> gmLeaderBoardListModelArrayList;
    Context context;

    public GmLeaderBoardListAdapter(ArrayList<GmLeaderBoardListModel>  gmLeaderBoardListModelArrayList, Context context) {
        this.gmLeaderBoardListModelArrayList = gmLeaderBoardListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.section_leaderboard_list_row, parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // The ban badge is looked up on every bind rather than cached in the holder.
        TextView banView = holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban);
        // The table is indexed by rank minus one: ranks "1" and "2" both take colorFilterBg, "3"
        // takes ratingbar_bg and "4" takes trophy.
        int trophy_color[] = {R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};

        // The row background and the two divider lines swap colors. Even rows are "#ffffff" with
        // "#def1fc" lines, and odd rows are "#def1fc" with white lines, so the lines always differ
        // from their own row.
        if(position % 2 == 0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.parseColor("#def1fc"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.WHITE);
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.WHITE);
        }
        // The serial number comes from the position, not the model, so position 0 shows "1" and
        // position 4 shows "5".
        holder.gm_leaderBoard_serial_no.setText(String.valueOf(position +1));
        holder.gm_leaderBoard_emp_name.setText(gmLeaderBoardListModelArrayList.get(position).getEmployeeName());
        holder.gm_leaderBoard_id.setText(gmLeaderBoardListModelArrayList.get(position).getEmployeeId());
        holder.gm_leaderBoard_emp_points.setText((gmLeaderBoardListModelArrayList.get(position).getEmployeeRank()));
        holder.gm_leaderBoard_emp_overAllScore.setText(gmLeaderBoardListModelArrayList.get(position).getEmployeeOverAllScore() + "%");
        // Both branches set the visibility because rows are recycled. INVISIBLE keeps the badge's
        // space in the layout, so the other columns do not shift between rank 1 and other rows.
        if(gmLeaderBoardListModelArrayList.get(position).getEmployeeRank().equals("1")) {
            banView.setVisibility(View.VISIBLE);
        }
        else {
            banView.setVisibility(View.INVISIBLE);
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric rank. For rank "3" the
        // index is 2, and the text color is resolved from ratingbar_bg through the Context's
        // resources.
        holder.gm_leaderBoard_emp_trophy.setTextColor(context.getResources().getColor(trophy_color[Integer.parseInt(gmLeaderBoardListModelArrayList.get(position).getEmployeeRank())-1]));
    }

    @Override
    public int getItemCount() {
        return gmLeaderBoardListModelArrayList.size();
    }
    public class VHolder extends RecyclerView.ViewHolder {
        TextView gm_leaderBoard_serial_no,gm_leaderBoard_emp_name,gm_leaderBoard_id,gm_leaderBoard_emp_points,gm_leaderBoard_emp_trophy,gm_leaderBoard_emp_overAllScore;
        public VHolder(View view) {
            super(view);
            gm_leaderBoard_serial_no = view.findViewById(R.id.section_leaderBoard_serial_no);
            gm_leaderBoard_emp_name = view.findViewById(R.id.section_leaderBoard_emp_name);
            gm_leaderBoard_id = view.findViewById(R.id.section_leaderBoard_emp_id);
            gm_leaderBoard_emp_points = view.findViewById(R.id.section_leaderBoard_emp_points);
            gm_leaderBoard_emp_trophy = view.findViewById(R.id.section_leaderBoard_emp_trophy);
            gm_leaderBoard_emp_overAllScore = view.findViewById(R.id.section_leaderBoard_emp_overAllScore);

        }
    }


}

/*
 * Shows a leaderboard in a RecyclerView, turning each list element into a row with serial number,
 * name, id, rank text, overall score and a trophy colored by rank. Rows alternate background color
 * by position, and the divider lines inside a row take the opposite color so they contrast with
 * their own row. The model's rank string drives three things: the text in the points view, the
 * visibility of a badge view that only rank 1 shows, and the trophy color taken from a four-entry
 * table. The adapter keeps the caller's list reference and reads it at bind time.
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

import com.torbemex.paigamification.Models.Director.DirectorLeaderBoardListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class DirectorLeaderBoardListAdapter extends RecyclerView.Adapter<DirectorLeaderBoardListAdapter.VHolder> {
    Context context;
    ArrayList<DirectorLeaderBoardListModel> directorLeaderBoardListModelArrayList;

    public DirectorLeaderBoardListAdapter(ArrayList<DirectorLeaderBoardListModel> directorLeaderBoardListModelArrayList, Context context) {
        this.directorLeaderBoardListModelArrayList = directorLeaderBoardListModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.section_leaderboard_list_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // This view is not cached in VHolder, so it is looked up again on every bind.
        TextView section_leaderBoard_emp_ban=holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban);
        // Trophy colors are indexed by rank minus one. Ranks 1 and 2 share the first color, rank 3
        // uses the third entry and rank 4 the fourth. A rank that does not parse to an integer
        // from 1 to 4 makes the lookup below throw.
        int color_trophy[]={R.color.colorFilterBg,R.color.colorFilterBg,R.color.ratingbar_bg,R.color.trophy};
        // Even positions get a white row with lines in the other color, and odd positions get the
        // reverse.
        if(position%2==0)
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
        // The serial number is the 1-based list position, so it follows list order and not the
        // model's rank: position 0 shows 1.
        holder.director_leaderBoard_serial_no.setText(String.valueOf(position+1));
        holder.director_leaderBoard_emp_name.setText(directorLeaderBoardListModelArrayList.get(position).getEmployeeName());
        holder.director_leaderBoard_id.setText(directorLeaderBoardListModelArrayList.get(position).getEmployeeId());
        holder.director_leaderBoard_emp_points.setText(directorLeaderBoardListModelArrayList.get(position).getEmployeeRank());
        holder.director_leaderBoard_emp_overAllScore.setText(directorLeaderBoardListModelArrayList.get(position).getEmployeeOverAllScore()+"%");
        // Only the exact rank string "1" shows the badge. Otherwise the badge is INVISIBLE rather
        // than GONE, so it keeps its space and the row layout stays the same. Both branches are
        // needed because recycled rows keep their previous visibility.
        if(directorLeaderBoardListModelArrayList.get(position).getEmployeeRank().equals("1"))
        {
            section_leaderBoard_emp_ban.setVisibility(View.VISIBLE);
        }
        else
        {
            section_leaderBoard_emp_ban.setVisibility(View.INVISIBLE);
        }
        // For example, rank "3" parses to 3, giving index 2 and the third entry of color_trophy.
        holder.director_leaderBoard_emp_trophy.setTextColor(context.getResources().getColor(color_trophy[Integer.parseInt(directorLeaderBoardListModelArrayList.get(position).getEmployeeRank())-1]));
    }

    @Override
    public int getItemCount() {
        return directorLeaderBoardListModelArrayList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        TextView director_leaderBoard_serial_no,director_leaderBoard_emp_name,director_leaderBoard_id,director_leaderBoard_emp_points,director_leaderBoard_emp_trophy,director_leaderBoard_emp_overAllScore;

        public VHolder(View itemView) {
            super(itemView);
            director_leaderBoard_serial_no=itemView.findViewById(R.id.section_leaderBoard_serial_no);
            director_leaderBoard_emp_name=itemView.findViewById(R.id.section_leaderBoard_emp_name);
            director_leaderBoard_id=itemView.findViewById(R.id.section_leaderBoard_emp_id);
            director_leaderBoard_emp_points=itemView.findViewById(R.id.section_leaderBoard_emp_points);
            director_leaderBoard_emp_trophy=itemView.findViewById(R.id.section_leaderBoard_emp_trophy);
            director_leaderBoard_emp_overAllScore=itemView.findViewById(R.id.section_leaderBoard_emp_overAllScore);
        }
    }
}

/*
 * Shows a section leaderboard as RecyclerView rows built from the section_leaderboard_list_row
 * layout. The list and Context come in through the constructor. The RecyclerView calls
 * onCreateViewHolder to inflate a row, and VHolder looks up its text views once per row.
 * onBindViewHolder then fills those views from the entry at the given position. Each bind sets the
 * row and divider colours by position parity, shows the ban view only for rank "1", and picks a
 * trophy colour from the rank.
 */
package com.torbemex.paigamification.Adapters.Section;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Section.SectionLeaderBoardListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class SectionLeaderBoardListAdapter extends RecyclerView.Adapter<SectionLeaderBoardListAdapter.VHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes to that list reach the
     * rows only after the adapter is notified.
     */
    ArrayList<SectionLeaderBoardListModel> sectionLeaderBoardListModelArrayList;
    Context context;

    public SectionLeaderBoardListAdapter(ArrayList<SectionLeaderBoardListModel> sectionLeaderBoardListModelArrayList, Context context) {
        this.sectionLeaderBoardListModelArrayList = sectionLeaderBoardListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.section_leaderboard_list_row, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // The ban view is looked up on every bind, because VHolder does not cache it.
        TextView banView = holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban);
        // The index into this array is the rank minus one, so ranks 1 and 2 both get
        // colorFilterBg, rank 3 gets ratingbar_bg and rank 4 gets trophy.
        int[] trophyColors = new int[]{R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};
        // Even positions get a white row with #def1fc dividers, and odd positions get the reverse.
        // Both branches set all three colours because a recycled row keeps whatever colours it was
        // last given.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.parseColor("#def1fc"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.WHITE);
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.WHITE);
        }

        holder.section_leaderBoard_emp_name.setText(sectionLeaderBoardListModelArrayList.get(position).getEmployeeName());
        // The serial number comes from the list position, not from the rank, so position 0 shows
        // "1".
        holder.section_leaderBoard_serial_no.setText(String.valueOf(position + 1));
        holder.section_leaderBoard_id.setText(sectionLeaderBoardListModelArrayList.get(position).getEmployeeId());
        // The points column is filled with the rank string.
        holder.section_leaderBoard_emp_points.setText(sectionLeaderBoardListModelArrayList.get(position).getEmployeeRank());
        holder.section_leaderBoard_emp_overAllScore.setText(sectionLeaderBoardListModelArrayList.get(position).getEmployeeOverAllScore() + "%");

        // Both branches set the visibility so that a recycled row shown earlier for rank 1 does
        // not keep its ban view. INVISIBLE keeps the space, so the row layout does not shift.
        if (sectionLeaderBoardListModelArrayList.get(position).getEmployeeRank().equals("1")) {
            banView.setVisibility(View.VISIBLE);
        } else {
            banView.setVisibility(View.INVISIBLE);
        }

        // The rank must be a decimal string from 1 to 4. For example, "3" gives index 2, which is
        // ratingbar_bg, while any other value makes parseInt or the array lookup throw.
        holder.section_leaderBoard_emp_trophy.setTextColor(context.getResources().getColor(trophyColors[Integer.parseInt(sectionLeaderBoardListModelArrayList.get(position).getEmployeeRank()) - 1]));

    }

    @Override
    public int getItemCount() {
        return sectionLeaderBoardListModelArrayList.size();
    }

    /**
     * Caches the six text views of one inflated row so that binding does not search the view tree
     * for them.
     */
    public class VHolder extends RecyclerView.ViewHolder {
        TextView section_leaderBoard_serial_no;
        TextView section_leaderBoard_emp_name;
        TextView section_leaderBoard_id;
        TextView section_leaderBoard_emp_points;
        TextView section_leaderBoard_emp_trophy;
        TextView section_leaderBoard_emp_overAllScore;

        public VHolder(View itemView) {
            super(itemView);
            section_leaderBoard_serial_no = itemView.findViewById(R.id.section_leaderBoard_serial_no);
            section_leaderBoard_emp_name = itemView.findViewById(R.id.section_leaderBoard_emp_name);
            section_leaderBoard_id = itemView.findViewById(R.id.section_leaderBoard_emp_id);
            section_leaderBoard_emp_points = itemView.findViewById(R.id.section_leaderBoard_emp_points);
            section_leaderBoard_emp_trophy = itemView.findViewById(R.id.section_leaderBoard_emp_trophy);
            section_leaderBoard_emp_overAllScore = itemView.findViewById(R.id.section_leaderBoard_emp_overAllScore);
        }
    }
}

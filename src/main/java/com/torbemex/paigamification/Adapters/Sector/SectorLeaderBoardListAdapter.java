/*
 * Shows a sector leaderboard as RecyclerView rows. It reuses the section_leaderboard_list_row
 * layout and the same view ids as SectionLeaderBoardListAdapter. The list and Context come in
 * through the constructor, and VHolder caches the row's text views. onBindViewHolder fills those
 * views from the entry at the position, alternates the row and divider colours, shows the ban view
 * only for rank "1", and colours the trophy by rank.
 */
package com.torbemex.paigamification.Adapters.Sector;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.paigamification.Models.Sector.SectorLeaderBoardListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class SectorLeaderBoardListAdapter extends RecyclerView.Adapter<SectorLeaderBoardListAdapter.VHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes to that list reach the
     * rows only after the adapter is notified.
     */
    ArrayList<SectorLeaderBoardListModel> sectorLeaderBoardListModelArrayList;
    Context context;

    public SectorLeaderBoardListAdapter(ArrayList<SectorLeaderBoardListModel> sectorLeaderBoardListModelArrayList, Context context) {
        this.sectorLeaderBoardListModelArrayList = sectorLeaderBoardListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout that the section leaderboard uses, which is why VHolder
        // looks up section_ prefixed ids.
        View view = LayoutInflater.from(context).inflate(R.layout.section_leaderboard_list_row, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        // The ban view is found on each bind, because it is not cached in VHolder.
        TextView banView = holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban);
        // The index into this array is the rank minus one: ranks 1 and 2 get colorFilterBg, rank 3
        // gets ratingbar_bg and rank 4 gets trophy.
        int[] trophyColors = new int[]{R.color.colorFilterBg, R.color.colorFilterBg, R.color.ratingbar_bg, R.color.trophy};
        // Even rows are white with #def1fc dividers, and odd rows swap these colours. All three
        // colours are reset on each bind because rows are recycled.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.parseColor("#def1fc"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.WHITE);
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.WHITE);
        }


        // The serial number is the position plus one, independent of the rank, so position 4 shows
        // "5".
        holder.sector_leaderBoard_serial_no.setText(String.valueOf(position+1));
        holder.sector_leaderBoard_emp_name.setText(sectorLeaderBoardListModelArrayList.get(position).getEmployeeName());
        holder.sector_leaderBoard_id.setText(sectorLeaderBoardListModelArrayList.get(position).getEmployeeId());
        // The points column is filled with the rank string.
        holder.sector_leaderBoard_emp_points.setText(sectorLeaderBoardListModelArrayList.get(position).getEmployeeRank());
        holder.sector_leaderBoard_emp_overAllScore.setText(sectorLeaderBoardListModelArrayList.get(position).getEmployeeOverAllScore()+"%");

        // Both branches set the visibility so that a reused row does not keep the ban view from an
        // earlier rank-1 entry.
        if(sectorLeaderBoardListModelArrayList.get(position).getEmployeeRank().equals("1")){
            banView.setVisibility(View.VISIBLE);
        }else {
            banView.setVisibility(View.INVISIBLE);
        }

        // The rank has to parse to an integer from 1 to 4. For example, "1" gives index 0, which
        // is colorFilterBg, while any other rank makes parseInt or the array lookup throw.
        holder.sector_leaderBoard_emp_trophy.setTextColor(context.getResources().getColor(trophyColors[Integer.parseInt(sectorLeaderBoardListModelArrayList.get(position).getEmployeeRank())-1]));

    }

    @Override
    public int getItemCount() {
        return sectorLeaderBoardListModelArrayList.size();
    }

    /**
     * Holds the six text views of one row, looked up once when the row is inflated.
     */
    public class VHolder extends RecyclerView.ViewHolder {

        TextView sector_leaderBoard_serial_no;
        TextView sector_leaderBoard_emp_name;
        TextView sector_leaderBoard_id;
        TextView sector_leaderBoard_emp_points;
        TextView sector_leaderBoard_emp_trophy;
        TextView sector_leaderBoard_emp_overAllScore;

        public VHolder(View itemView) {

            super(itemView);
            sector_leaderBoard_serial_no = itemView.findViewById(R.id.section_leaderBoard_serial_no);
            sector_leaderBoard_emp_name = itemView.findViewById(R.id.section_leaderBoard_emp_name);
            sector_leaderBoard_id = itemView.findViewById(R.id.section_leaderBoard_emp_id);
            sector_leaderBoard_emp_points = itemView.findViewById(R.id.section_leaderBoard_emp_points);
            sector_leaderBoard_emp_trophy = itemView.findViewById(R.id.section_leaderBoard_emp_trophy);
            sector_leaderBoard_emp_overAllScore = itemView.findViewById(R.id.section_leaderBoard_emp_overAllScore);

        }
    }

}

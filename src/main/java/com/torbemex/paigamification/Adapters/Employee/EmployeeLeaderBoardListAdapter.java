/*
 * Builds the leaderboard rows of a RecyclerView from a list of employee entries. Each row shows a
 * serial number, name, id, rank, overall score, a marker shown only for rank 1, and a trophy
 * tinted by rank. onCreateViewHolder inflates the row, and VHolder caches most of its text views.
 * onBindViewHolder fills them per position, also looking up the marker and the two divider lines
 * on each bind, and getItemCount returns the list's size.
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

import com.torbemex.paigamification.Models.Employee.EmployeeLeaderBoardListModel;
import com.torbemex.paigamification.R;

import java.util.ArrayList;

public class EmployeeLeaderBoardListAdapter extends RecyclerView.Adapter<EmployeeLeaderBoardListAdapter.VHolder> {

    ArrayList<EmployeeLeaderBoardListModel> employeeLeaderBoardListModelArrayList;
    Context context;

    public EmployeeLeaderBoardListAdapter(ArrayList<EmployeeLeaderBoardListModel> employeeLeaderBoardListModelArrayList, Context context) {
        this.employeeLeaderBoardListModelArrayList = employeeLeaderBoardListModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.section_leaderboard_list_row,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        TextView banView=holder.itemView.findViewById(R.id.section_leaderBoard_emp_ban);
        // Holds colour resource ids, not colours, indexed by rank minus one: ranks 1 and 2 both
        // map to colorFilterBg, rank 3 to ratingbar_bg and rank 4 to trophy.
        int[] colors={R.color.colorFilterBg,R.color.colorFilterBg,R.color.ratingbar_bg,R.color.trophy};

        // Background and divider lines swap colours per row. Even rows are white with light-blue
        // lines and odd rows light blue with white lines, so the lines stay visible against either
        // background.
        if(position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.parseColor("#def1fc"));
        }
        else {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
            holder.itemView.findViewById(R.id.leaderBoard_line_horizontal).setBackgroundColor(Color.WHITE);
            holder.itemView.findViewById(R.id.leaderBoard_line_vertical).setBackgroundColor(Color.WHITE);
        }

        holder.employee_leaderBoard_emp_name.setText(employeeLeaderBoardListModelArrayList.get(position).getEmployeeName());
        // The serial number comes from the position, not the data, so position 0 shows "1" and
        // position 4 shows "5".
        holder.employee_leaderBoard_serial_no.setText(String.valueOf(position+1));
        holder.employee_leaderBoard_id.setText(employeeLeaderBoardListModelArrayList.get(position).getEmployeeId());
        // The points view is filled with the rank string.
        holder.employee_leaderBoard_emp_points.setText(employeeLeaderBoardListModelArrayList.get(position).getEmployeeRank());
        holder.employee_leaderBoard_emp_overAllScore.setText(employeeLeaderBoardListModelArrayList.get(position).getEmployeeOverAllScore()+"%");
        // INVISIBLE rather than GONE keeps the marker's space, so every row keeps the same layout
        // whether or not the marker shows.
        if(employeeLeaderBoardListModelArrayList.get(position).getEmployeeRank().equals("1"))
            banView.setVisibility(View.VISIBLE);
        else
            banView.setVisibility(View.INVISIBLE);
        // Parses the rank as an integer and picks colors[rank - 1], so the rank must be a numeric
        // string from 1 to 4. For example, rank "3" gives index 2, the ratingbar_bg id, which is
        // resolved to a colour through the context's resources.
        holder.employee_leaderBoard_emp_trophy.setTextColor(context.getResources().getColor(colors[Integer.parseInt(employeeLeaderBoardListModelArrayList.get(position).getEmployeeRank())-1]));
    }

    @Override
    public int getItemCount() {
        return employeeLeaderBoardListModelArrayList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{
        TextView employee_leaderBoard_serial_no;
        TextView employee_leaderBoard_emp_name;
        TextView employee_leaderBoard_id;
        TextView employee_leaderBoard_emp_points;
        TextView employee_leaderBoard_emp_trophy;
        TextView employee_leaderBoard_emp_overAllScore;

        /**
         * Looks up the cached views once per created row; the marker and divider lines are not
         * cached and are found again in each bind.
         */
        public VHolder(View itemView){
            super(itemView);
            employee_leaderBoard_serial_no = itemView.findViewById(R.id.section_leaderBoard_serial_no);
            employee_leaderBoard_emp_name = itemView.findViewById(R.id.section_leaderBoard_emp_name);
            employee_leaderBoard_id = itemView.findViewById(R.id.section_leaderBoard_emp_id);
            employee_leaderBoard_emp_points = itemView.findViewById(R.id.section_leaderBoard_emp_points);
            employee_leaderBoard_emp_trophy = itemView.findViewById(R.id.section_leaderBoard_emp_trophy);
            employee_leaderBoard_emp_overAllScore = itemView.findViewById(R.id.section_leaderBoard_emp_overAllScore);
        }
    }
}

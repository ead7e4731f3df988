/*
 * Lists departments with a name and a star rating, and turns a tap on a row into a request for
 * that department's section head. A tap goes from VHolder.onClick to getSectionHeadId, which posts
 * the department id as JSON through RESTWebServiceCalling and handles the reply in a callback. On
 * the success code it stores the department id and the returned user id in the session, then
 * starts DashboardSection. The CommonMethods and SessionManager fields are assigned in
 * onCreateViewHolder, so getSectionHeadId relies on a row having been created first, which is true
 * for any row that can be tapped.
 */
package com.torbemex.paigamification.Adapters.Director;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Models.Director.DirectorTopPerformerListModel;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.SharedPrefernces.SessionManager;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DirectorTopPerformerListAdapter extends RecyclerView.Adapter<DirectorTopPerformerListAdapter.VHolder> {
    private ArrayList<DirectorTopPerformerListModel> directorTopPerformerListModelArrayList;
    private Context context;
    /**
     * Application-level helper used for the connectivity check and the offline dialog. It stays
     * null until the first row is inflated.
     */
    private CommonMethods getMethod =null;
    private SessionManager sessionManager=null;
    public DirectorTopPerformerListAdapter(ArrayList<DirectorTopPerformerListModel> directorTopPerformerListModelArrayList, Context context) {
        this.directorTopPerformerListModelArrayList = directorTopPerformerListModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.director_section_list_performer_row,parent,false);
        // The cast requires the application object to be a CommonMethods. Both fields are
        // reassigned each time a row is inflated.
        getMethod=(CommonMethods)context.getApplicationContext();
        sessionManager=new SessionManager(context);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        if(position%2==0)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#def1fc"));
        }
        holder.director_dept_name.setText(directorTopPerformerListModelArrayList.get(position).getDepName());
        // The rating string is parsed as a float, so a non-numeric value throws
        // NumberFormatException during binding.
        holder.director_dept_rating.setRating(Float.parseFloat(directorTopPerformerListModelArrayList.get(position).getRatingOverAllPerformance()));
    }

    @Override
    public int getItemCount() {
        return directorTopPerformerListModelArrayList.size();
    }
    /**
     * Asks the server which user heads the given department. When offline it sends nothing and
     * only shows the alert dialog.
     */
    private void getSectionHeadId(final String deptId) {
        if(getMethod.isOnline()) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("deptId", deptId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is the object's JSON text, for example {"deptId":"7"} for department id
            // "7".
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            RESTWebServiceCalling webServiceCalling = new RESTWebServiceCalling(context, true, Constants.Get_SectionHead_Id, "post", true, body, new RESTWebServiceCalling.AsyncResponse() {
                @Override
                public void processFinish(String responseString) {
                    if (responseString != null) {
                        try {
                            // The reply must be a JSON object with a "code" field. Its "data"
                            // field holds another JSON object encoded as a string, which is why it
                            // is parsed a second time.
                            JSONObject response = (JSONObject) new JSONTokener(responseString).nextValue();
                            String statusCode = response.getString("code");
                            switch (statusCode) {
                                // Only "S" triggers any action: both ids are saved to the session
                                // before the dashboard activity is launched.
                                case "S":
                                    JSONObject dataObj = new JSONObject(response.getString("data"));
                                    String userId = dataObj.getString("userId");
                                    if (userId != null) {
                                        sessionManager.createDeptIdSession(deptId);
                                        sessionManager.createEmpIdSession(userId);
                                        Intent intent = new Intent(context, DashboardSection.class);
                                        context.startActivity(intent);
                                        System.out.println("userId \t" + userId);
                                    } else {
                                        System.out.println("userId null");
                                    }


                                    break;
                                // "NL" and any other code are ignored, so the user stays on this
                                // list and sees no message.
                                case "NL":

                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed, and the raw response is still
                            // logged below.
                            e.printStackTrace();


                        }
                        Log.e("Response2", "Response:" + responseString);
                    } else {
                        Log.e("Response2", "Response:null");

                    }
                }
            });
            // The request runs here, and processFinish receives either the response text or null.
            webServiceCalling.execute();
        } else {
            getMethod.showInternetAlertDialog(context);
        }
    }
    /**
     * The holder registers itself as the row's click listener, so every inflated row reacts to
     * taps.
     */
    public class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView director_dept_name;
        RatingBar director_dept_rating;
        public VHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            director_dept_name=itemView.findViewById(R.id.department_name);
            director_dept_rating=itemView.findViewById(R.id.ratingBar_department);
        }

        @Override
        public void onClick(View v) {
           // getAdapterPosition is NO_POSITION (-1) during a layout change; such a tap does
           // nothing.
           if(getAdapterPosition() != RecyclerView.NO_POSITION && directorTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId()!=null)
           {
               // The position is read again here rather than stored, so the id comes from the
               // element currently at this row.
               getSectionHeadId(directorTopPerformerListModelArrayList.get(getAdapterPosition()).getDeptId());
           }
           else
           {
               System.out.println("directorDepartmentId null");
           }
        }
    }
}

/*
 * Lets the user pick a leaderboard period from a list and hands the choice back through shared
 * static state. Row 0 is a styled heading. Each of rows 1–5 writes a duration code, a display name
 * and page cursor 0 into SharingData, then closes the screen with a fade. The leaderboard's
 * onResume then sees the cursor at 0, drops its rows and fetches the first page for the new
 * duration.
 */
package com.torbemex.paigamification.Activities.filters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterActivity extends BaseActivity {
    LinearLayout linearLayoutBackBtn,linearLayoutFilterBtn;
    TextView header_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filter_items);

        linearLayoutBackBtn = findViewById(R.id.filter_back_btn_layout);//Back button
        linearLayoutBackBtn.setVisibility(View.VISIBLE);

        linearLayoutFilterBtn = findViewById(R.id.filter_btn_layout);//Filter button
        // INVISIBLE keeps the button's space in the header while hiding it.
        linearLayoutFilterBtn.setVisibility(View.INVISIBLE);

        header_name = findViewById(R.id.header_name);
        header_name.setText(sessionManager.getName());
        RoundedImageView roundedImageView = findViewById(R.id.header_user_img);
        getMethod.setHeaderUserImage(roundedImageView);

        ListView listView = findViewById(R.id.filter_items_list);
        // Position in this array is what the click handler switches on, so reordering entries
        // changes which duration each row sets.
        String[] values = new String[] { getMethod.getResourceString(R.string.select_schedule_filter),
                getMethod.getResourceString(R.string.day),
                getMethod.getResourceString(R.string.weekly),
                getMethod.getResourceString(R.string.monthly),
                getMethod.getResourceString(R.string.quarterly),
                getMethod.getResourceString(R.string.another_value) };

        final ArrayList<String> list = new ArrayList<>(Arrays.asList(values));

        // Anonymous adapter that styles row 0 as a heading and uses two view types, so the heading
        // and option rows are recycled separately.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,list)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if(position==0){

                    // The font is loaded from the asset path held in a string resource, each time
                    // the heading row is bound.
                    Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),
                            getMethod.getResourceString(R.string.FontPath));
                    view.setBackgroundColor(Color.parseColor("#B3D9EF"));
                    TextView textView = view.findViewById(android.R.id.text1);
                    textView.setTextColor(Color.WHITE);

                    textView.setTypeface(typeFace, Typeface.BOLD);
                    // The dimension is already in pixels, so the size is applied in pixel units
                    // rather than scaled again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen._15sdp));
                }else {
                    // Option rows get a plain white background.
                    view.setBackgroundColor(Color.WHITE);
                }

                return view;
            }

            // Row 0 has its own view type, so its styled view is never recycled for an option row.
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

        });

        // A click on row 0 only plays the animation; just rows 1–5 change state and close the
        // screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Fades the tapped row from 30% to full opacity over four seconds.
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(4000);
                view.startAnimation(animation);

                if (position == 1) {
                    // The code strings are passed to the leaderboard request unchanged as its
                    // "duration" value: Day "5", Weekly "1", Monthly "2", Quarterly "3", the last
                    // option "4".
                    SharingData.empDuration="5";
                    // A cursor of 0 is what makes the leaderboard's onResume clear its rows and
                    // fetch page 0 for the new duration.
                    SharingData.currentPage = 0;//to set the current page to 0
                    SharingData.filterName = getMethod.getResourceString(R.string.day);
                    finish();
                    // No enter animation; this screen leaves with the fade_out animation.
                    overridePendingTransition(0, R.anim.fade_out);
                }
                if (position == 2) {
                    SharingData.empDuration="1";
                    SharingData.currentPage = 0;//to set the current page to 0
                    SharingData.filterName = getMethod.getResourceString(R.string.weekly);
                    finish();
                    overridePendingTransition(0, R.anim.fade_out);
                }
                if (position == 3) {
                    SharingData.empDuration="2";
                    SharingData.currentPage = 0;//to set the current page to 0
                    SharingData.filterName = getMethod.getResourceString(R.string.monthly);
                    finish();
                    overridePendingTransition(0, R.anim.fade_out);
                }
                if (position == 4) {
                    SharingData.empDuration="3";
                    SharingData.currentPage = 0;//to set the current page to 0
                    SharingData.filterName = getMethod.getResourceString(R.string.quarterly);
                    finish();
                    overridePendingTransition(0, R.anim.fade_out);
                }

                if (position == 5) {
                    SharingData.empDuration="4";
                    SharingData.currentPage = 0;//to set the current page to 0
                    SharingData.filterName = getMethod.getResourceString(R.string.another_value);
                    finish();
                    overridePendingTransition(0, R.anim.fade_out);
                }
            }
        });
    }
}

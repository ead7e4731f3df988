/*
 * Login screen and entry router. If a session exists, onCreate reads its designation and opens one
 * of five dashboards without loading the layout; otherwise it shows the form. onBtnLoginClick
 * checks the two fields, marking empty ones with an error background, and passes them to getLogin.
 * getLogin posts id, password and the stored deptId as JSON to Constants.LOG_IN through
 * RESTWebServiceCalling. processFinish branches on the reply's "code": "S" saves the session and
 * opens the dashboard for the designation, "NL" shows a server error dialog, and anything else
 * shows the invalid-credentials message. Back sends the user to the home screen.
 */
package com.torbemex.paigamification.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbemex.paigamification.Activities.Base.BaseActivity;
import com.torbemex.paigamification.Activities.Director.DashboardDirector;
import com.torbemex.paigamification.Activities.Employee.DashboardEmployee;
import com.torbemex.paigamification.Activities.Gm.DashboardGm;
import com.torbemex.paigamification.Activities.Section.DashboardSection;
import com.torbemex.paigamification.Activities.Sector.DashboardSector;
import com.torbemex.paigamification.CommonMethods.CommonMethods;
import com.torbemex.paigamification.Constants.Constants;
import com.torbemex.paigamification.Constants.SharingData;
import com.torbemex.paigamification.R;
import com.torbemex.paigamification.WebServices.RESTWebServiceCalling;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseActivity {

    /**
     * Bound only in the not-logged-in branch of onCreate; on the redirect path they stay null
     * while the activity finishes.
     */
    EditText input_id,input_password;
    TextView login_text,validation_error_message;
    FrameLayout frame_userId,frame_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the stored designation matches none of the five cases, nothing is started and no
        // layout is set.
        if(sessionManager.isLoggedIn())
        {
            String designation = sessionManager.getDesignation();
            switch (designation)
            {
                case "employee":
                    // finish only schedules removal, so the following startActivity still runs and
                    // this screen leaves the back stack.
                    finish();
                    startActivity(new Intent(getApplicationContext(), DashboardEmployee.class));
                    break;
                case "sectionhead":
                    finish();
                    startActivity(new Intent(getApplicationContext(), DashboardSection.class));
                    break;
                case "directorhead":
                    finish();
                    startActivity(new Intent(getApplicationContext(), DashboardDirector.class));
                    break;
                case "sectorhead":
                    finish();
                    startActivity(new Intent(getApplicationContext(), DashboardSector.class));
                    break;
                case "gmhead":
                    finish();
                    startActivity(new Intent(getApplicationContext(), DashboardGm.class));
                    break;
            }
        }
        else
        {
            // requestWindowFeature must come before setContentView, or Android throws an
            // AndroidRuntimeException.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_login);

            // Reassigns the same values super.onCreate already set.
            context = this;
            getMethod = (CommonMethods) context.getApplicationContext();

            input_id = findViewById(R.id.input_userId);
            input_password = findViewById(R.id.input_password);
            // A password input type can switch the field to a monospace typeface; copying the id
            // field's typeface keeps the two fields matching.
            input_password.setTypeface(input_id.getTypeface());
            frame_userId = findViewById(R.id.frame_userId);
            frame_password = findViewById(R.id.frame_password);
            validation_error_message = findViewById(R.id.validation_error_message);
            login_text = findViewById(R.id.login_text);
            // Places the cursor after any prefilled id text.
            if(input_id.getText().length() > 0){
                input_id.setSelection(input_id.getText().length());
            }

        }
    }

    /**
     * Tapping either field clears the error borders on both fields and hides the message;
     * onClickUserId does the same.
     */
    public void onClickPassword(View view){
        Log.e("BtnClickPerform","On Login Button Click");
        frame_userId.setBackgroundResource(R.drawable.shape_edittext);
        frame_password.setBackgroundResource(R.drawable.shape_edittext);
        validation_error_message.setVisibility(View.INVISIBLE);
    }
    public void onClickUserId(View view){
        Log.e("BtnClickPerform","On Login Button Click");
        frame_userId.setBackgroundResource(R.drawable.shape_edittext);
        frame_password.setBackgroundResource(R.drawable.shape_edittext);
        validation_error_message.setVisibility(View.INVISIBLE);
    }

    public void onBtnLoginClick(View view)
    {
        Log.e("BtnClickPerform","On Login Button Click");

        // When offline, only the internet dialog is shown and the fields are not checked.
        if (!getMethod.isOnline()) {
            getMethod.showInternetAlertDialog(context);
        }
        else {

            // The both-empty case must be tested first, or its combined message would never
            // appear. Example: an empty id with password "abc" skips this branch and marks only
            // the id frame.
            if (input_id.getText().toString().length() <= 0  &&  input_password.getText().toString().length() <= 0) {
                frame_userId.setBackgroundResource(R.drawable.shape_edittext_error);
                frame_password.setBackgroundResource(R.drawable.shape_edittext_error);
                validation_error_message.setText(getMethod.getResourceString(R.string.user_id_password_required));
                validation_error_message.setVisibility(View.VISIBLE);
            } else if (input_id.getText().toString().length() <= 0) {

                frame_userId.setBackgroundResource(R.drawable.shape_edittext_error);
                validation_error_message.setText(getMethod.getResourceString(R.string.user_id_required));
                validation_error_message.setVisibility(View.VISIBLE);

            } else if (input_password.getText().toString().length() <= 0) {
                frame_password.setBackgroundResource(R.drawable.shape_edittext_error);
                validation_error_message.setText(getMethod.getResourceString(R.string.password_required));
                validation_error_message.setVisibility(View.VISIBLE);
            } else if (input_id.getText().toString().length() > 0 && input_password.getText().toString().length() > 0) {
                getLogin(input_id.getText().toString(), input_password.getText().toString());
            } else {
                Log.d("Do Nothing", "Do Nothing");
            }
        }
    }

    /**
     * Checks connectivity again because it can be called directly, not only from onBtnLoginClick.
     */
    public void getLogin(final String uid, final String pass)
    {
        if(getMethod.isOnline())
        {
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            JSONObject postdata = null;
            try {
                postdata = new JSONObject();
                postdata.put("id", uid);
                postdata.put("password", pass);
                // deptId comes from the stored session, not from the form.
                postdata.put("deptId", sessionManager.getDeptId());
            } catch(JSONException e){
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postdata));

            // processFinish receives the response body as a string, or null when none arrived.
            RESTWebServiceCalling restWebServiceCalling=new RESTWebServiceCalling( context,true, Constants.LOG_IN,"post",true,body,
                    new RESTWebServiceCalling.AsyncResponse() {
                        public void processFinish(String response) {
                            // A null response shows a toast and logs; no field or dialog changes.
                            if(response !=null)
                            {
                                try {
                                    // A body that isn't a JSON object makes this cast throw
                                    // ClassCastException, caught below with JSONException.
                                    JSONObject responseObj = (JSONObject) new JSONTokener(response).nextValue();

                                    // A missing "code" key throws JSONException, which the empty
                                    // catch swallows, so the user sees no message.
                                    switch (responseObj.getString("code")) {
                                        case "S":
                                            // "data" is read with getString and parsed again,
                                            // which accepts both a nested object and a
                                            // JSON-encoded string.
                                            JSONObject data = new JSONObject(responseObj.getString("data"));
                                            // The value is unused, but the read makes a reply
                                            // without "id" throw before the session is saved.
                                            data.getString("id");
                                            String name = data.getString("name");
                                            String designation = data.getString("designation");
                                            String deptId = data.getString("deptId");

                                            Bundle bundle = new Bundle();

                                            // The bundle passes the user's name to whichever
                                            // dashboard opens.
                                            bundle.putString("name",name);
                                            // The session is written before the designation is
                                            // checked. An unknown designation clears it again, so
                                            // the next onCreate shows the form.
                                            sessionManager.createLoginSession(input_id.getText().toString(),name,designation,deptId);
                                            // Matches the same five designations that onCreate
                                            // routes.
                                            switch (designation)
                                            {
                                                case "employee":
                                                    Intent intentEmp = new Intent(context, DashboardEmployee.class);
                                                    intentEmp.putExtras(bundle);
                                                    finish();
                                                    // overridePendingTransition right after finish sets
                                                    // the slide animations for this switch.
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    startActivity(intentEmp);
                                                    break;
                                                case "sectionhead":
                                                    Intent intentSection = new Intent(context, DashboardSection.class);
                                                    intentSection.putExtras(bundle);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    startActivity(intentSection);
                                                    break;
                                                case "directorhead":
                                                    Intent intentDirector = new Intent(context, DashboardDirector.class);
                                                    intentDirector.putExtras(bundle);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    startActivity(intentDirector);
                                                    break;
                                                case "sectorhead":
                                                    Intent intentSector = new Intent(context, DashboardSector.class);
                                                    intentSector.putExtras(bundle);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    startActivity(intentSector);
                                                    break;
                                                case "gmhead":
                                                    Intent intentGm = new Intent(context, DashboardGm.class);
                                                    intentGm.putExtras(bundle);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    startActivity(intentGm);
                                                    break;
                                                default:
                                                    sessionManager.logoutUser();
                                                    validation_error_message.setText(getMethod.getResourceString(R.string.invalid_user_name_or_password));
                                                    validation_error_message.setVisibility(View.VISIBLE);
                                            }
                                            // Runs after the switch for every designation,
                                            // including the default. A reply without "image"
                                            // throws here after navigation has started; the catch
                                            // hides that.
                                            System.out.println("Response" + data.getString("id") + data.getString("name") + data.getString("image"));
                                            break;
                                        // "NL" is the only code that opens an error dialog instead
                                        // of setting the inline message.
                                        case "NL":
                                            getMethod.showErrorAlertDialog(context, getMethod.getResourceString(R.string.unable_to_contact_server_please_try_again_later));
                                            break;
                                        // "ND" and any unrecognised code show the same
                                        // invalid-credentials message.
                                        case "ND":
                                        default:
                                            validation_error_message.setText(getMethod.getResourceString(R.string.invalid_user_name_or_password));
                                            validation_error_message.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                } catch (JSONException | ClassCastException e) {
                                }
                                // Logged for every non-null response, including when parsing
                                // threw.
                                Log.e("Response2", "Response:" + response);
                            }
                            else
                            {
                                getMethod.showToast("Server not responding",context);
                                Log.e("Response2", "Response:null");
                            }


                        }
                    });
            restWebServiceCalling.execute();
        }
        else
        {

            getMethod.showInternetAlertDialog(context);
        }

    }



    /**
     * Sends the user to the home screen instead of finishing, so the login screen stays in its
     * task. filterType is cleared here as in the base class.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        SharingData.filterType = "";
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);

    }
}

/*
 * Collects a feedback subject and summary from the user and posts them to the server. The send
 * button's handler refuses an empty field with a warning dialog, and otherwise shows the spinner
 * and calls send_my_feedback. That method wraps the field texts and the saved company and customer
 * IDs in Feedback_Model_Data, nests it in Model_Feedback with the server ID and Links.Secretkey,
 * and enqueues the request. A response with a body clears both fields and opens the thank-you
 * screen; an empty body or a failed call only shows a toast.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Send_Feedback extends AppCompatActivity  {
    EditText summary, title;
    Model_Feedback my_feedback;
    SaveData saveData;
    Button send_feedback;
    /**
     * Copies of the field texts taken at click time, used only for the empty checks;
     * send_my_feedback reads the fields again itself.
     */
    String subject, message;
    Costum_Dialog costum_dialog;
    Gson gson;
    CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feed_back);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefeedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        gson = new GsonBuilder().create();
        saveData = new SaveData(getApplicationContext());
        costum_dialog = new Costum_Dialog(this);
        title = (EditText) findViewById(R.id.feedback_title);
        summary = (EditText) findViewById(R.id.feedback_summary);
        send_feedback = (Button) findViewById(R.id.send_feedback);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject = title.getText().toString();
                message = summary.getText().toString();
                // Only the exact empty string is refused, so a subject of three spaces passes and
                // is sent as is.
                if (subject.equalsIgnoreCase("")) {
                    costum_dialog.warningDialog("", "Please write the subject");
                } else if (message.equalsIgnoreCase("")) {
                    costum_dialog.warningDialog("", "Please write your thoughts");
                } else if (!subject.equalsIgnoreCase("") && !message.equalsIgnoreCase("")) {
                    // The spinner starts before the request, and both callbacks stop and hide it,
                    // whichever way the call ends.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.startAnimation();
                    send_my_feedback();

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void send_my_feedback() {
        Feedback_Model_Data feedback_info = new Feedback_Model_Data();
        feedback_info.setCompanyID(saveData.getPermanentCompanyID());
        feedback_info.setCustomerID(saveData.getPermanentCustomerID());
        // The texts are read straight from the fields, so they match what the click handler
        // checked unless the user edits them in between.
        feedback_info.setFeedbackTitle(title.getText().toString());
        feedback_info.setSummary(summary.getText().toString());
        my_feedback = new Model_Feedback();
        my_feedback.setServerID(saveData.getPermanentServerID());
        my_feedback.setFeedbackInfo(feedback_info);
        my_feedback.setKey(Links.Secretkey);
        API api = APIClient.getApiNoToken();
        Call<JsonObject> call = api.sendFeedback(my_feedback);
        // The body is taken as a raw JsonObject, and only whether it is present is checked; its
        // contents are never read.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);

                // Gson serializes a null body as "null", so any response with a body counts as
                // success here.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    title.setText("");
                    summary.setText("");
                    Intent thank_you = new Intent(getApplicationContext(), Activity_feedback_thank_you.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a thank-you activity is already in the
                    // task, the activities above it are closed and it is brought to the front
                    // rather than stacked again.
                    thank_you.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(thank_you);
                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // Network or conversion failures end here; the typed text stays in the fields so
                // the user can send it again.
                Toast.makeText(getApplicationContext(), "on failure", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

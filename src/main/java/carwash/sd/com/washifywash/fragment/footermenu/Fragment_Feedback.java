/*
 * Shows a feedback form and posts its two fields to the server. onCreateView inflates the layout,
 * makes the keyboard visible and wires the send button. A click checks that both fields are
 * filled; if so it starts the spinner and calls send_my_feedback. send_my_feedback builds the
 * request from the IDs in SaveData and the current field text, then sends it asynchronously
 * through Retrofit. The reply stops the spinner and then shows an error dialog or opens the
 * thank-you screen. The three dialog helpers are thin wrappers over the AwesomeDialog builders.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_feedback_thank_you;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.model_data.Feedback_Model_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Footer-menu screen that sends a feedback title and summary to the server. A reply whose body is
 * not null opens the thank-you screen, unless the user has left the tab by then.
 */
public class Fragment_Feedback extends Fragment{
    /**
     * Local store that supplies the permanent company, customer and server IDs that
     * send_my_feedback puts into each request.
     */
    SaveData saveData;
    EditText title,summary;
    Button send_feedback;
    /**
     * Set from the fields on each click and used only for the emptiness checks; send_my_feedback
     * reads the EditTexts again when it builds the request.
     */
    String subject,message;
    /**
     * Replaced by a new request object on every send.
     */
    Model_Feedback my_feedback;
    Gson gson;
    CircularProgressView progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed_back, null);
        // The two constants occupy separate bit ranges of the soft-input mode, so adding them has
        // the same effect as OR-ing them. The keyboard opens with the screen, and the window
        // resizes so the button stays reachable above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE+WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        saveData = new SaveData(getActivity());
        gson = new GsonBuilder().create();
        title = (EditText) v.findViewById(R.id.feedback_title);
        summary = (EditText) v.findViewById(R.id.feedback_summary);
        send_feedback = (Button) v.findViewById(R.id.send_feedback);
        progressView = (CircularProgressView) v.findViewById(R.id.progress_view);
        send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject=title.getText().toString();
                message = summary.getText().toString();

                // An empty title is reported first, so if both fields are empty only this warning
                // appears. A title made only of spaces is not empty and passes this check.
                if(subject.equalsIgnoreCase("")){
                    warningDialog("Please fill out message form!");
                }else if(message.equalsIgnoreCase("")){
                    warningDialog("Please write your thoughts!");
                }else if(!subject.equalsIgnoreCase("") && !message.equalsIgnoreCase("")) {
                    // The spinner starts before the request is queued, and only the two callbacks
                    // in send_my_feedback hide it again.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.startAnimation();
                    send_my_feedback();
                }
            }
        });

        MainMenu.fragment_selected = "feedback_selected";

        return v;
    }

    private void send_my_feedback(){
        // The inner object carries the IDs and the text. The outer Model_Feedback wraps it
        // together with the server ID and the key constant from Links.
        Feedback_Model_Data feedback_info = new Feedback_Model_Data();
        feedback_info.setCompanyID(saveData.getPermanentCompanyID());
        feedback_info.setCustomerID(saveData.getPermanentCustomerID());
        feedback_info.setFeedbackTitle(title.getText().toString());
        feedback_info.setSummary(summary.getText().toString());

        my_feedback = new Model_Feedback();
        my_feedback.setServerID(saveData.getPermanentServerID());
        my_feedback.setFeedbackInfo(feedback_info);
        my_feedback.setKey(Links.Secretkey);


        final API api = APIClient.getApiNoToken();
        final Call<JsonObject> call = api.sendFeedback(my_feedback);
        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // which is why they can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The spinner is hidden before the detach check, so it is stopped even when the
                // fragment has already left its activity.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // getActivity is null once the fragment is detached. Going on would make the
                // Intent and the dialog's getContext and getString calls fail.
                if (getActivity() == null) {
                    return;
                }
                // Gson turns a null body into the text "null". For example, an HTTP 500 reply
                // leaves body() null, so toJson gives "null" and the error dialog is shown.
                if(!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // The fields are cleared so that the form is blank when the user comes back
                    // from the thank-you screen.
                    title.setText("");
                    summary.setText("");
                    Intent i = new Intent(getActivity(), Activity_feedback_thank_you.class);
                    // If the thank-you activity is already in the task, the activities above it
                    // are closed instead of another copy being stacked.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else{
                    errorDialog("An error occurred!");
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                // Reached when the request itself fails, for example with no network or a body
                // that cannot be parsed into a JsonObject.
                errorDialog("on failure!");
            }
        });
    }

    /**
     * Unlike the other footer tabs, this one does not change the soft-input mode here, so the
     * visible-and-resize mode set in onCreateView stays in effect.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Single-button warning dialog titled with the app name. The click closure is empty, so
     * pressing OK does nothing beyond the dialog's own handling.
     */
    public void warningDialog(String Data){
        new AwesomeWarningDialog(getContext())
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogWarningBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogWarningBackgroundColor)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setWarningButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * Same layout as warningDialog but with the error colours and icon. The button closure is also
     * empty.
     */
    public void errorDialog(String Data){
        new AwesomeErrorDialog(getContext())
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                .setCancelable(true)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * Yes/no dialog in the success colours. Both button closures are empty, so neither choice
     * triggers any action from this fragment.
     */
    public void successDialog(String Data){
        new AwesomeSuccessDialog(getContext())
                .setTitle(R.string.app_name)
                .setMessage(Data)
                .setColoredCircle(R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.dialog_yes_button))
                .setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText(getString(R.string.dialog_no_button))
                .setNegativeButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

}

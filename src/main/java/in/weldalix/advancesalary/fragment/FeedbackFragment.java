/*
 * Collects a name, email and feedback message, checks them, and posts them to the feedback
 * endpoint. onViewCreated caches the input layouts, wires the submit button and text watchers, and
 * prefills name and email from the stored user data. A submit click runs validateInputs, and only
 * if that passes does it call submitFeedback. submitFeedback shows the host activity's progress
 * indicator, builds the JSON body and queues an authenticated POST on the inherited requestQueue.
 * The response hides the progress, then opens the thank-you dialog or toasts the server message.
 */
package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Request;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.dialogs.AppDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseRequestFragment implements View.OnClickListener {

    public FeedbackFragment() {
    }


    /**
     * Each of the three input helpers looks its field up in the current view on every call, so
     * they work only while getView() is non-null, between view creation and destruction.
     */
    private EditText emailInput() {
        return (EditText) getView().findViewById(R.id.edt_email);
    }

    private EditText feedbackInput() {
        return (EditText) getView().findViewById(R.id.edt_feedback);
    }

    private EditText fullNameInput() {
        return (EditText) getView().findViewById(R.id.edt_fullname);
    }

    /**
     * Emptiness is tested before trimming but the pattern is matched after it, so "  " passes the
     * first test, trims to "" and fails the match, giving false.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target.toString().trim()).matches());
    }

    /**
     * Must run on the main thread with the view alive, because it reads the three inputs directly
     * and casts the host to BaseActivity for the progress indicator.
     */
    private void submitFeedback() {
        ((BaseActivity) getActivity()).showProgress();
        JSONObject paramObj = new JSONObject();
        // A JSONException here is only logged, so the request is still sent with whatever fields
        // were put before the failure.
        try {

            SessionManager userSession = new SessionManager(getActivity());
            String userId = userSession.getString(getContext(), "user_id");
            paramObj.put("user_code",userId);
            paramObj.put("full_name", fullNameInput().getText());
            paramObj.put("email", emailInput().getText());
            paramObj.put("loan_type", "AS");
            paramObj.put("feedback", feedbackInput().getText());
            // The locale is stored in prefs as a JSON string under "app_loacle" and is nested as
            // an object, not a string, under "locale".
            String localeString = PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject localeObj = new JSONObject(localeString);
            paramObj.put("locale", localeObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = "https://api.lending-service.example/v1/" + ApiPaths.saveFeedback;
        JSONObject inparams = new JSONObject();
        // The plain body goes through AppUtils.decryptResponse with the encryptor singleton, and
        // the returned object, not paramObj, is the one sent.
        JSONObject request2 = AppUtils.decryptResponse(getActivity(), paramObj, JetEncryptor.getInstance());

        // method 1 is POST
        Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, request2, response -> {
            if (response == null) {
                return;
            }
            // The body is parsed as SignInResponseModel but used only through its base-class code
            // and message.
            BaseResponseModel modalDecodeResponse = gson.fromJson(response.toString(),SignInResponseModel.class);
            // Stops before touching the UI if the fragment was detached while the request was in
            // flight.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logInfo("getFeedback" + modalDecodeResponse.toString());

            // Only code 200 counts as success; any other code shows the server's message as a
            // toast and leaves the form filled.
            if (modalDecodeResponse.getCode()==200) {

                showThankYouDialog();
            } else {
                MessageUtil.showToast(getActivity(), modalDecodeResponse.getMessage());
            }

        }, error -> {

            // The error path hides the progress indicator but shows no message to the user.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();

        }, getActivity(), " ");
        // Caching is off so each submit reaches the server, and each attempt waits up to 20
        // seconds.
        jsonObjectRequest.setShouldCache(false);
        int socketTimeout = 20000;
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, -1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * The negative callback closes the host activity; the positive one does nothing, leaving the
     * user on the form.
     */
    private void showThankYouDialog() {
        AppDialogs.showInfoDialog(getActivity(), "Thank you for your Feedback", getString(R.string.text_okay), new SimpleChoiceListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                // Guards against the dialog outliving the fragment's attachment to its activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Checks run in the order name, email present, email format, feedback, and the first failure
     * returns false, so only one error shows at a time.
     */
    private boolean validateInputs() {
        // The name is trimmed before the empty test, so whitespace-only names fail; the email and
        // feedback checks do not trim.
        if (fullNameInput() != null && TextUtils.isEmpty(fullNameInput().getText().toString().trim())) {
            fullNameLayout.setErrorEnabled(true);
            fullNameLayout.setError("Please Enter full name");
            return false;
        }
        if (emailInput() != null && TextUtils.isEmpty(emailInput().getText().toString())) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError("\"Email Required\"");
            return false;

        }
        if (!TextUtils.isEmpty(emailInput().getText().toString()) && !isValidEmail(emailInput().getText())) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError("Valid email required");
            return false;
        }
        // The feedback error is set on the EditText itself, not on a TextInputLayout as the name
        // and email errors are.
        if (feedbackInput() != null && TextUtils.isEmpty(feedbackInput().getText().toString())) {
            feedbackField.setError("Please Enter feedback message");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; any other view id falls through silently.
        switch (view.getId()) {
            case R.id.btn_submit:
                if (validateInputs()) {
                    submitFeedback();
                }
                break;
        }

    }

    /**
     * Set in onViewCreated and used by validateInputs and the text watchers to show and clear
     * errors.
     */
    private TextInputLayout fullNameLayout,emailLayout;
    private EditText feedbackField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back_fragement, null);


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fullNameLayout = (TextInputLayout) view.findViewById(R.id.edt_fullname_layout);
        emailLayout = (TextInputLayout) view.findViewById(R.id.edt_email_layout);
        feedbackField = (EditText) view.findViewById(R.id.edt_feedback);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        // The name and email watchers disable their layout's error once the field has any text;
        // clearing the field again does not bring the error back.
        fullNameInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    fullNameLayout.setErrorEnabled(false);
                }
            }
        });

        emailInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    emailLayout.setErrorEnabled(false);
                }
            }
        });

        // The feedback watcher does nothing, since the EditText's own error is cleared by the
        // platform when key input changes its text.
        feedbackInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // The stored "user_data" JSON is parsed into UserData to prefill name and email; any
        // failure, such as no stored data, is caught and the fields stay as they were.
        String userDataStr = null;
        try {
            SessionManager userSession = new SessionManager(getActivity());
            userDataStr = userSession.getString(getActivity(), "user_data");
            UserData userObj = new Gson().fromJson(userDataStr, UserData.class);
            fullNameInput().setText(userObj.getFirstName() + " " + userObj.getLastName());
            emailInput().setText("" + userObj.getEmail());
            feedbackInput().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

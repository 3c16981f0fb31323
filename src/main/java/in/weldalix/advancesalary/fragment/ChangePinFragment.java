package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the six-digit login PIN: the old PIN, the new PIN and its confirmation are sent for
 * phoneNumber. ChangePinActivity passes its extras (action_to_perform, phone_num) as arguments.
 */
public class ChangePinFragment extends BaseRequestFragment implements View.OnClickListener {

    private EditText oldPinInput;
    private EditText newPinInput;
    private EditText confirmPinInput;
    private String phoneNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_num", "");
        }
        return inflater.inflate(R.layout.fragment_change_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oldPinInput = view.findViewById(R.id.edt_old_pin);
        newPinInput = view.findViewById(R.id.edt_new_pin);
        confirmPinInput = view.findViewById(R.id.edt_confirm_pin);
        view.findViewById(R.id.btn_change_pin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_change_pin && validateFields()) {
            changePin(phoneNumber, oldPinInput.getText().toString(), newPinInput.getText().toString());
        }
    }

    /**
     * Stops at the first failing field, as the other forms do. Each PIN has six characters, and the
     * confirmation must equal the new PIN.
     */
    private boolean validateFields() {
        if (oldPinInput.getText().toString().length() != 6) {
            oldPinInput.setError("Please Enter Old PIN");
            oldPinInput.requestFocus();
            return false;
        }
        if (newPinInput.getText().toString().length() != 6) {
            newPinInput.setError("Please Enter New PIN");
            newPinInput.requestFocus();
            return false;
        }
        if (!TextUtils.equals(newPinInput.getText(), confirmPinInput.getText())) {
            confirmPinInput.setError(getString(R.string.pin_doent_match));
            confirmPinInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Posts the number with the old and new PIN, as PinCodeActivity posts setPinNumber. On code 200
     * the server message is shown and its button closes the screen; any other code shows the
     * message in a toast. The new PIN is kept in the session, as sign-in keeps it, for the silent
     * re-sign-in at the next start.
     */
    void changePin(String mobile_number, String old_pin_number, String pin_number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_number", mobile_number);
            jsonObject.put("old_pin_number", old_pin_number);
            jsonObject.put("pin_number", pin_number);
            JSONObject jsonLocale = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            jsonObject.put("locale", jsonLocale);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String Url = "https://api.lender.example/v1/" + ApiPaths.changePinNumber;

        JSONObject requestObject = AppUtils.decryptResponse(getActivity(), jsonObject, encryptor);

        ((BaseActivity) getActivity()).showProgress();
        Request<JSONObject> jsonObjectApiRequest = new AuthJsonRequest(1, Url, requestObject,
                response -> {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgress();
                    BaseResponseModel responseModel = gson.fromJson(response.toString(), BaseResponseModel.class);
                    if (responseModel.getCode() == 200) {
                        new SessionManager(getActivity()).putString(getActivity(), "user_pass", pin_number);
                        AppDialogs.showInfoDialog(getActivity(), "" + responseModel.getMessage(),
                                getString(R.string.text_okay), new SimpleChoiceListener() {
                                    @Override
                                    public void onPositive() {
                                    }

                                    @Override
                                    public void onNegative() {
                                        getActivity().finish();
                                    }
                                });
                    } else {
                        Toast.makeText(getActivity(), "" + responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgress();
                    Toast.makeText(getActivity(), "Unable to change PIN. Please try again.", Toast.LENGTH_SHORT).show();
                }, getActivity(), " ");

        jsonObjectApiRequest.setShouldCache(false);
        jsonObjectApiRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1f));
        requestQueue.add(jsonObjectApiRequest);
    }
}

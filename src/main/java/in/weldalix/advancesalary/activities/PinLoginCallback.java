/*
 * Choice listener that completes a PIN sign-in when its negative choice fires; onPositive does
 * nothing. It holds the PIN screen, the decoded sign-in response and the password. onNegative
 * sends the user either to the maintenance screen or, after saving session fields and the JWT, to
 * the main screen. It then finishes the PIN activity so that screen leaves the back stack.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.utilities.SessionManager;

class PinLoginCallback implements SimpleChoiceListener {
    final PinCodeActivity activity;
    final SignInResponseModel model;
    final String password;

    PinLoginCallback(PinCodeActivity activity, SignInResponseModel model, String password) {
        this.activity = activity;
        this.model = model;
        this.password = password;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        Intent intent;
        // A maintenance flag of exactly 1 opens the maintenance screen without saving any session
        // data; any other value counts as a normal login.
        if (this.model.getData().getMaintance() == 1) {
            intent = new Intent(this.activity, UnderMaintenanceActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the sign-in
            // flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            SessionManager sessionManager = new SessionManager(this.activity);
            sessionManager.putBoolean(this.activity, "is_logged_in", true);
            sessionManager.putString(this.activity, "user_data", this.activity.gson2.toJson(this.model.getData()));
            sessionManager.putString(this.activity, "user_id", this.model.getData().getUserCode());
            sessionManager.putString(this.activity, "user_mob_no", this.model.getData().getMobileNumber());
            sessionManager.putString(this.activity, "user_email", this.model.getData().getEmail());
            sessionManager.putString(this.activity, "user_pass", this.password);
            // The JWT goes onto the shared encryptor singleton, so later encrypted calls use this
            // user's token.
            JetEncryptor.getInstance().setJwtkey(this.model.getData().getJwt());
            intent = new Intent(this.activity, MainActivity.class);
        }
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        this.activity.finish();
    }
}

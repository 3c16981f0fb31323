/*
 * Choice listener whose negative choice opens the web view screen, passing the given URL under the
 * "weburl" extra, and then finishes the sign-up screen; the positive choice does nothing.
 */
package in.weldalix.advancesalary.activities;

import android.content.Intent;

import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;

class WebAppLaunchCallback implements SimpleChoiceListener {
    final SignUpActivity activity;
    final String webUrl;

    WebAppLaunchCallback(SignUpActivity activity, String webUrl) {
        this.activity = activity;
        this.webUrl = webUrl;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        Intent intent = new Intent(this.activity, WebviewActivity.class);
        // CLEAR_TOP closes any activities above an existing web view instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("weburl", this.webUrl);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

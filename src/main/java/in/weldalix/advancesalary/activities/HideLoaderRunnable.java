/*
 * Runnable that hides the sign-in activity's error text by setting it to View.GONE, which also
 * frees its layout space.
 */
package in.weldalix.advancesalary.activities;

import android.view.View;

class HideLoaderRunnable implements Runnable
{
    final SignInActivity activity;

    HideLoaderRunnable(SignInActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.errorText.setVisibility(View.GONE);
    }
}

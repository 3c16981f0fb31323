/*
 * Builds and shows the app's modal dialogs from layout resources and routes their buttons, timers
 * and outside taps into SimpleChoiceListener or StepCallback callbacks supplied by the caller. The
 * common recipe is to create a Dialog with a platform theme, set window features and
 * cancelability, inflate the layout with setContentView, make the window background transparent,
 * look up views by id, attach click handlers, and then call show. Most listener-bound buttons
 * report back through onNegative. The two payment result dialogs instead fill a RecyclerView from
 * the response, switch between success and failure headers, and start MainActivity on Done. The
 * class keeps no state between calls, and the timed variants post to a Handler, so these methods
 * belong on a thread with a Looper, such as the UI thread.
 */
package in.weldalix.advancesalary.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import in.weldalix.advancesalary.ui.adapter.PaymentSuccessAdapter2;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.callbacks.StepCallback;
import in.weldalix.advancesalary.utilities.ActivityWebViewClient;

/**
 * Holds only static methods and no fields, so two dialogs opened in a row share nothing; each call
 * owns its Dialog and the listeners captured by its click handlers.
 */
public class AppDialogs {

    /**
     * The dialog is not cancelable, so the back key does not close it and one of the two buttons
     * must be tapped to leave.
     */
    public static void showOldDocChooserDialog(final Activity activity, final SimpleChoiceListener listener, String message) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_old_doc_chooser);
        Window window = dialog.getWindow();
        // A transparent window background lets whatever the layout draws show through, instead of
        // the black window fill the theme would otherwise paint.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Button yesBtn = (Button) dialog.findViewById(R.id.btn_yes);
        Button noBtn = (Button) dialog.findViewById(R.id.btn_no);
        // btn_yes reports onNegative and btn_no reports onPositive. Both notify the listener
        // before dismissing, so the listener runs while the dialog is still on screen.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onPositive();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Greets a returning user by name and closes itself without any button. The timer is the only
     * way this dialog ends, so onNegative is the only callback the listener receives.
     */
    public static void showOldUserPromptDialog(final Activity activity, String message, String StringName, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_old_user_prompt);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = dialog.findViewById(R.id.text_dialog_msg);
        // String concatenation turns a null StringName into the text "null". The trailing newline
        // separates the greeting from the body paragraph.
        String head = "Hi "+StringName+" \n";
        String body = "Welcome back. We are in process of revamping our app and we immensely value your support and patience.\nYou will now be redirected to the classic interface.\n";
        text.setText("" + head
                + body);
        // new Handler() below binds to the calling thread's Looper, so this method must run on a
        // thread that has one. The posted task holds the dialog and the listener until it fires.
        dialog.show();
        // Closes itself after a delay and then hands over to the listener
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismiss runs before the listener, so the dialog is already off screen when
                // onNegative runs. The 4000 ms delay is counted from the moment the task is
                // posted, right after show.
                dialog.dismiss();
                listener.onNegative();
            }
        }, 4000);
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later. It is not cancelable and has no
     * click handler, so closing it is entirely up to the caller. If anything throws while it is
     * being built, the stack trace is printed and null is returned, so callers must null-check the
     * result.
     */
    public static Dialog showNoInternetDialog(Context context) {
        try {
            // Uses the black theme without the fullscreen flag, unlike most dialogs here. The
            // R.color.transparent_background window fill replaces the theme's black.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_no_internet_connection);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent_background);
            TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_tap_to_retry);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * buttonMessage must be non-null because isEmpty is called on it; an empty string keeps the
     * label set in the layout. The listener is called without a null check, so it must be non-null
     * by the time the button is tapped.
     */
    public static void showBottomInfoDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.bottom_dialog_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Follows the same button-label rule as the bottom variant but uses the dialog_info layout.
     * Here a null listener is tolerated, and the button then only dismisses.
     */
    public static void showInfoDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null)
                    listener.onNegative();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows dialog_info and also closes itself 3000 ms after show if it is still on screen; a tap
     * on the button closes it earlier.
     */
    public static void showAutoDismissInfoDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null)
                    listener.onNegative();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
        // The delayed task binds to the calling thread's Looper. The isShowing check stops it from
        // dismissing a dialog the button already closed, and onNegative is reported when the timer
        // fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (listener != null)
                    listener.onNegative();
            }
        }, 3000);
    }

    /**
     * Loads a terms page into a WebView inside the dialog and reports acceptance through
     * onNegative when btn_agree is tapped. The views are looked up first, but a null url returns
     * before show, so the dialog never appears and the listener is never called.
     */
    public static void showAcceptTermsDialog(final Activity activity, String url, String title, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_accept_terms);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WebView webView = dialog.findViewById(R.id.webView);
        Button btnAgree = dialog.findViewById(R.id.btn_agree);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);

        if (url == null)
            return;

        // tv_title is treated as optional; when the layout lacks it, the title is skipped instead
        // of throwing.
        if (tvTitle != null)
            tvTitle.setText(title);
        // JavaScript is enabled for the loaded page, and form-data saving is turned off. Setting
        // ActivityWebViewClient, built with the activity, gives that class control over the
        // page-loading callbacks of this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new ActivityWebViewClient(activity));
        webView.loadUrl(url);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A read-only web page viewer with the same WebView setup as the terms dialog but no listener;
     * the cancel image only dismisses. A null url returns before show, so nothing appears.
     */
    public static void showWebViewDialog(final Activity activity, String url, String title, String s) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_with_web_view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WebView webView = dialog.findViewById(R.id.webView);
        ImageView cancelButton = dialog.findViewById(R.id.cancelButton);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);

        if (url == null)
            return;

        if (tvTitle != null)
            tvTitle.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new ActivityWebViewClient(activity));
        webView.loadUrl(url);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Works like the auto-dismissing info dialog but uses dialog_signin_success. The button
     * handler calls the listener without a null check, while the 3000 ms timer checks both whether
     * the dialog is showing and whether the listener is null.
     */
    public static void showSignInSuccessDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_signin_success);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (listener != null)
                    listener.onNegative();
            }
        }, 3000);
    }

    /**
     * Offers three choices and maps them onto StepCallback: layout_camera_open calls onAccept,
     * layout_camera calls onReject, and layout_file calls onDismiss. The cancel button closes the
     * dialog without notifying the callback.
     */
    public static void showPickMediaDialog(final Activity activity, final StepCallback callback) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_pick_media);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.layout_camera_open);
        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.layout_camera);
        LinearLayout file = (LinearLayout) dialog.findViewById(R.id.layout_file);
        Button cancel = (Button) dialog.findViewById(R.id.cancelButton);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // With a null callback, a tap on any of the three choices does nothing and the dialog
        // stays open, because dismiss sits inside the null check. Cancel is then the only way out.
        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAccept();
                    dialog.dismiss();
                }
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReject();
                    dialog.dismiss();
                }
            }
        });

        file.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismiss();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }


    /**
     * A two-button prompt on the shared dialog_info_two_button layout that keeps the layout's own
     * button labels and sets only the message text.
     */
    public static void showTwoButtonDialog(final Activity activity, String message, String statusMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_two_button);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_cancel);
        text.setText(message);
        // The R.id.btn_cancel button reports onPositive and then closes, the same mapping
        // showSettingsDialog uses.
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                listener.onPositive();
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                listener.onNegative();


            }
        });
        dialog.show();
    }

    /**
     * The two-button dialog with buttonMessage on btn_yes (R.id.btn_ok), which closes and reports
     * onNegative, e.g. to open a settings screen. btn_no (R.id.btn_cancel) closes and reports
     * onPositive.
     */
    public static void showSettingsDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_two_button);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_cancel);
        text.setText(message);
        // buttonMessage replaces the btn_ok label unconditionally, unlike the info dialogs, which
        // keep the layout label when given an empty string.
        btn_yes.setText(buttonMessage);
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onPositive();
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns silently without creating a dialog when the response has no data. Past this check,
     * getData() is non-null for every later call in the method.
     */
    public static void showPrePaymentResultDialog(final Activity activity, PaymentResponseSuccess data, boolean successFlag) {
        if (data.getData() == null)
            return;


        // Uses the non-fullscreen theme, with R.color.transparent_background as the window fill.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_payment_pre_pay);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent_background);
        Button done = (Button) dialog.findViewById(R.id.btn_done);
        RelativeLayout header_success = (RelativeLayout) dialog.findViewById(R.id.rl_header_success);
        RelativeLayout header_fail = (RelativeLayout) dialog.findViewById(R.id.rl_header_fail);
        TextView status_success = (TextView) dialog.findViewById(R.id.tv_payment_status_success);
        TextView status_fail = (TextView) dialog.findViewById(R.id.tv_payment_status_fail);


        // Must come after setContentView, because setupDisplayList looks up R.id.recycler inside
        // this dialog's content.
        setupDisplayList(activity, data, dialog);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity != null) {
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in its task. The dialog is dismissed before finish so its
                    // window is not left attached to a finishing activity.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });

        String statusMessage = "";
        // paymentStatus is compared without regard to case. For example, "SUCCESS" or "Success"
        // selects the success header and a CONTINUE label, while any other value, such as
        // "failed", shows the failure header and CLOSE. A null status throws here, because
        // toLowerCase is called on it. Both branches show the server's payment_status_message.
        if (data.getData().getPaymentStatus().toLowerCase().equalsIgnoreCase("success")) {
            header_success.setVisibility(View.VISIBLE);
            header_fail.setVisibility(View.GONE);
            status_success.setText(data.getData().getPayment_status_message());
            statusMessage = "CONTINUE";
        } else {
            header_success.setVisibility(View.GONE);
            header_fail.setVisibility(View.VISIBLE);
            status_fail.setText(data.getData().getPayment_status_message());
            statusMessage = "CLOSE";

        }
        // The label is set after the branch, so the button reads CONTINUE or CLOSE, but both
        // labels run the same MainActivity handler.
        done.setText(statusMessage);
        dialog.show();
    }

    /**
     * Uses dialog_feedback_success with the same button rules as the bottom info dialog:
     * buttonMessage must be non-null, an empty one keeps the layout label, and the listener is
     * called without a null check.
     */
    public static void showFeedbackSuccessDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_feedback_success);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike most dialogs here, this one is cancelable, so the back key closes it, and a tap on
     * the surrounding rl_parent closes it too. Neither route calls the listener; only
     * btn_submit_otp does.
     */
    public static void showForgotPinDialog(final Activity activity, String message, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_forgot_pin);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_submit_otp);
        RelativeLayout parent = (RelativeLayout) dialog.findViewById(R.id.rl_parent);
        LinearLayout child = (LinearLayout) dialog.findViewById(R.id.ll_child);
        // Consume touches on the content so only taps outside it reach the parent
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text.setText(message);
        if (!buttonMessage.isEmpty())
            btn_ok.setText(buttonMessage);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * A null or empty userMsg leaves the text set in the dialog_topup_success layout. The
     * btn_great button reports onNegative and then closes the dialog.
     */
    public static void showTopUpSuccessDialog(final Activity activity, String userMsg, String buttonMessage, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_topup_success);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialog_msg = dialog.findViewById(R.id.text_dialog_msg);
        Button btn_ok = dialog.findViewById(R.id.btn_great);
        if (!TextUtils.isEmpty(userMsg))
            dialog_msg.setText("" + userMsg);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The bill-payment result dialog takes a PaymentWebActivity, which is also handed to
     * bindBillerHeader for the Glide logo load. It returns without a dialog when the response data
     * is null.
     */
    public static void showPaymentResultDialog(final PaymentWebActivity activity, PaymentResponseSuccess data, boolean successFlag) {
        if (data.getData() == null)
            return;


        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_payment);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent_background);
        Button done = dialog.findViewById(R.id.btn_done);
        RelativeLayout header_success = dialog.findViewById(R.id.rl_header_success);
        RelativeLayout header_fail = dialog.findViewById(R.id.rl_header_fail);
        TextView status_success = dialog.findViewById(R.id.tv_payment_status_success);
        TextView status_fail = dialog.findViewById(R.id.tv_payment_status_fail);


        setupDisplayList(activity, data, dialog);
        // Fills the biller name and logo views from the same response data used for the list; like
        // setupDisplayList, it needs setContentView to have run first.
        bindBillerHeader(activity, dialog, data.getData());

        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                if (activity != null) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });

        String statusMessage = "";
        // This check keys on biller_status, not paymentStatus. "success" or "pending" in any case
        // shows the success header with CONTINUE, so "PENDING" counts as success here, while any
        // other value, such as "failed", shows the failure header with CLOSE. A null biller_status
        // throws at toLowerCase.
        if (data.getData().getBiller_status().toLowerCase().equalsIgnoreCase("success")
                ||
                data.getData().getBiller_status().toLowerCase().equalsIgnoreCase("pending")) {
            header_success.setVisibility(View.VISIBLE);
            header_fail.setVisibility(View.GONE);
            status_success.setText(data.getData().getPayment_status_message());
            statusMessage = "CONTINUE";
        } else {
            header_success.setVisibility(View.GONE);
            header_fail.setVisibility(View.VISIBLE);
            status_fail.setText(data.getData().getPayment_status_message());
            statusMessage = "CLOSE";

        }
        done.setText(statusMessage);
        dialog.show();
    }

    /**
     * Builds a vertical, non-reversed list from the response's display array through
     * PaymentSuccessAdapter2. The dialog's layout must contain R.id.recycler, and data.getData()
     * must be non-null, which both callers check before calling.
     */
    private static void setupDisplayList(Context activity, PaymentResponseSuccess data, Dialog dialog) {
        RecyclerView recycler = dialog.findViewById(R.id.recycler);
        PaymentSuccessAdapter2 adapter = new PaymentSuccessAdapter2(activity, data.getData().getDisplayArray());
        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's content do not
        // change the size of the RecyclerView itself.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    /**
     * When data is null, the whole header is hidden; otherwise the name, the biller logo and the
     * bharat_bill_image mark are filled in.
     */
    private static void bindBillerHeader(PaymentWebActivity activity, Dialog dialog, PaymentResponseSuccess.Data data) {
        RelativeLayout header = dialog.findViewById(R.id.header);
        if (data == null) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            TextView billerName = dialog.findViewById(R.id.tv_biller_bord_lable);
            ImageView billerLogo = dialog.findViewById(R.id.biller_image);
            ImageView bharatBillLogo = dialog.findViewById(R.id.bharat_bill_image);
            billerName.setText(data.getBillerName());

            // "Y" in any case shows bharat_bill_image; any other value makes it INVISIBLE, which
            // keeps its space so nearby views do not shift. getIsBillerBbps must return non-null
            // here, since equalsIgnoreCase is called on it.
            bharatBillLogo.setVisibility(data.getIsBillerBbps().equalsIgnoreCase("Y") ? View.VISIBLE : View.INVISIBLE);
            // Load the biller logo with a placeholder image
            RequestManager requestOptions = com.bumptech.glide.Glide.with(activity);
            // applyDefaultRequestOptions changes the defaults of this RequestManager and must come
            // before load to affect this request. Glide.with(activity) ties the request to the
            // activity's lifecycle.
            requestOptions.applyDefaultRequestOptions(RequestOptions.placeholderOf(R.drawable.ic_smartphone));
            requestOptions.load(data.getBillerLogo()).into(billerLogo);
        }
    }

    /**
     * Not cancelable for the back key, but a tap on rl_parent outside ll_child still dismisses the
     * dialog without telling the listener; only btn_goto_profile reports onNegative.
     */
    public static void showProfileIncompleteDialog(final Activity activity, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_profile_incomplete);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_goto_profile);
        RelativeLayout parent = (RelativeLayout) dialog.findViewById(R.id.rl_parent);
        LinearLayout child = (LinearLayout) dialog.findViewById(R.id.ll_child);

        // Returning true consumes every touch on the content area, so those touches never become a
        // click on rl_parent, and a tap inside the content does not close the dialog.
        child.setOnTouchListener((v, event) -> true);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A blocking prompt: it is not cancelable, outside taps are swallowed, and the only exit is
     * btn_goto_profile, which reports onNegative and then dismisses.
     */
    public static void showForceUpdateDialog(final Activity activity, final SimpleChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_force_update);

        // getWindow is null-checked here before the transparent background is set.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button updateBtn = (Button) dialog.findViewById(R.id.btn_goto_profile);
        RelativeLayout parent = (RelativeLayout) dialog.findViewById(R.id.rl_parent);
        LinearLayout child = (LinearLayout) dialog.findViewById(R.id.ll_child);
        child.setOnTouchListener((v, event) -> true);
        // Taps outside the content are swallowed so the dialog cannot be closed
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * isDataUploaded picks the success or failure image, title and fallback text. A null or empty
     * message falls back to personal_detail_success or personal_detail_failure, and any other
     * message is shown as given. For example, false with an empty message shows
     * doc_upload_failure, data_upload_failed and personal_detail_failure.
     */
    public static void showDocumentUploadSuccessDialog(final Activity activity, final SimpleChoiceListener listener, boolean isDataUploaded, String message) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_document_upload_success);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imgTitle = dialog.findViewById(R.id.img_title);
        TextView title = dialog.findViewById(R.id.text_title);
        TextView desc = dialog.findViewById(R.id.text_dialog_msg);
        Button btnOkay = dialog.findViewById(R.id.btn_submit_otp);

        if (isDataUploaded) {
            imgTitle.setImageResource(R.drawable.doc_upload_success);
            title.setText(activity.getString(R.string.data_upload_success));
            desc.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.personal_detail_success) : ""+message);
        } else {
            imgTitle.setImageResource(R.drawable.doc_upload_failure);
            title.setText(activity.getString(R.string.data_upload_failed));
            desc.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.personal_detail_failure) : ""+message);
        }

        // The button label is set to text_okay whichever branch ran above.
        btnOkay.setText(activity.getString(R.string.text_okay));

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNegative();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}

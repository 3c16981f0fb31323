/*
 * Shows the more tab: a profile summary plus rows that each open a settings page, a payments
 * screen, the profile editor or a share sheet. onViewCreated binds the views, registers this
 * fragment as the click listener for every row and fills in the profile. onResume fills it again,
 * so changes saved in ProfileActivity appear on return. The settings rows go through
 * openSettingPage with a type, a title and a URL read from preferences, while the payment rows
 * open the bill-pay activities.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.MoreSettingActivity;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.billpay.activity.PaymentsManagerActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentsManagerDetailActivity;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout notifyLayout, securityLayout,refundPolicyLayout, aboutUsLayout, faqLayout, feedbackLayout, privacyPolicyLayout, termsLayout,
            fairPracticeLayout, shareLayout,paymentsLayout;
    private CircleImageView profileImage;
    private ImageView editProfileButton;

    private TextView notificationText, securityText, aboutUsText, faqText, feedbackText, tellFriendsText, privacyPolicyText, termsText,
            fairPracticeText, paymentsText,refundPolicyText, userNameText, mobileNumText;
    /**
     * Created in onViewCreated; loadUserProfile depends on it, so the profile can only be loaded
     * once the view exists.
     */
    Gson gson;

    public MoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar becomes the host's support action bar; the cast requires the host to be
        // MainActivity.
        toolbar = view.findViewById(R.id.toolbar);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);

        gson = new Gson();
        notifyLayout = view.findViewById(R.id.ll_notify);
        securityLayout = view.findViewById(R.id.ll_security);
        aboutUsLayout = view.findViewById(R.id.ll_about_us);
        faqLayout = view.findViewById(R.id.ll_faq);
        feedbackLayout = view.findViewById(R.id.ll_feedback);
        shareLayout = view.findViewById(R.id.ll_share);
        privacyPolicyLayout = view.findViewById(R.id.ll_privacy_policy);
        termsLayout = view.findViewById(R.id.ll_terms_cond);
        paymentsLayout = view.findViewById(R.id.ll_payments);
        refundPolicyLayout = view.findViewById(R.id.ll_refund_policy);
        fairPracticeLayout = view.findViewById(R.id.ll_fair_practice);
        profileImage = view.findViewById(R.id.imp_profile_pic);
        editProfileButton = view.findViewById(R.id.img_edit_profile);

        notificationText = view.findViewById(R.id.text_notification);
        securityText = view.findViewById(R.id.text_security);
        aboutUsText = view.findViewById(R.id.text_about_us);
        faqText = view.findViewById(R.id.text_faq);
        feedbackText = view.findViewById(R.id.text_feedback);
        tellFriendsText = view.findViewById(R.id.text_tell_friends);
        privacyPolicyText = view.findViewById(R.id.text_privacy_policy);
        termsText = view.findViewById(R.id.text_terms_condition);
        fairPracticeText = view.findViewById(R.id.text_fair_practice);
        userNameText = view.findViewById(R.id.text_user_name);
        mobileNumText = view.findViewById(R.id.text_mobile_num);
        paymentsText = view.findViewById(R.id.text_payments);
        refundPolicyText =view.findViewById(R.id.text_refund_policy);

        notifyLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        fairPracticeLayout.setOnClickListener(this);
        editProfileButton.setOnClickListener(this);
        paymentsLayout.setOnClickListener(this);
        refundPolicyLayout.setOnClickListener(this);
        // The manage billers row is not kept in a field; only its clicks are routed to onClick.
        view.findViewById(R.id.ll_manage_billers).setOnClickListener(this);

        // Fills the profile right after binding. On first display onResume follows and loads it a
        // second time.
        loadUserProfile();
    }

    /**
     * MoreSettingActivity receives the page type, the toolbar title and a URL, which is null when
     * the preference key was never stored.
     */
    private void openSettingPage(String type, String title, String url) {
        Intent intent = new Intent(getActivity(), MoreSettingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The payments screen gets only a title and a type; no URL is passed.
     */
    private void openPaymentsPage(String type, String title) {
        Intent intent = new Intent(getActivity(), PaymentsManagerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab returns to the foreground, picking up profile changes saved in
        // the session.
        loadUserProfile();
    }

    @Override
    public void onClick(View v) {
        // Each settings row maps to a page type, a fixed title and the preference key whose URL is
        // passed along.
        switch (v.getId()) {
            case R.id.ll_notify:
                openSettingPage("notification", "Notifications", PrefsManager.getInstance().getStringOrNull("notification"));
                break;
            case R.id.ll_security:
                openSettingPage("security", "Security", PrefsManager.getInstance().getStringOrNull("notification"));
                break;
            case R.id.ll_about_us:
                openSettingPage("about_us", "About Us", PrefsManager.getInstance().getStringOrNull("about_us"));
                break;
            case R.id.ll_faq:
                openSettingPage("faq", "FAQs", PrefsManager.getInstance().getStringOrNull("faq"));
                break;
            case R.id.ll_feedback:
                openSettingPage("feedback", "Feedback/Complaints", PrefsManager.getInstance().getStringOrNull("notification"));
                break;
            case R.id.ll_share:
                shareApp();
                break;
            case R.id.ll_privacy_policy:
                openSettingPage("privacy", "Privacy Policy", PrefsManager.getInstance().getStringOrNull("privacy"));
                break;
            case R.id.ll_terms_cond:
                openSettingPage("terms_and_conditions", "Terms and Conditions", PrefsManager.getInstance().getStringOrNull("terms_and_conditions"));
                break;
            case R.id.ll_fair_practice:
                openSettingPage("fair_practice_policy", "Fair Practice Code", PrefsManager.getInstance().getStringOrNull("fair_practice_policy"));
                break;
            
            case R.id.ll_payments:
                openPaymentsPage("payments", "Payments History");
                break;
            // Manage billers goes straight to the detail activity with type manage_billers,
            // instead of going through openPaymentsPage.
            case R.id.ll_manage_billers:
                Intent manageBillers = new Intent(getActivity(), PaymentsManagerDetailActivity.class);
                manageBillers.putExtra("title", "Manage Billers");
                manageBillers.putExtra("type", "manage_billers");
                startActivity(manageBillers);
                break;
            case R.id.ll_refund_policy :
                openSettingPage("refund_policy", "Refund Policy", PrefsManager.getInstance().getStringOrNull("refund_policy"));
                break;
            case R.id.img_edit_profile:
                // Profile edits made there appear when onResume reloads the profile on return.
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    private void shareApp() {
        // Sends a fixed plain-text message with a store link to whichever app handles ACTION_SEND;
        // no chooser is built here.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=in.weldalix.advancesalary&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Shows the stored user's name, mobile number and profile picture.
     */
    public void loadUserProfile() {
        // Any exception while reading or parsing the stored profile is printed, and the views keep
        // their current content.
        try {
            // The profile is stored as JSON under user_data. A null or empty value makes Gson
            // return null, which skips every update.
            String loginData = new SessionManager(getActivity()).getString(getActivity(), "user_data");
            UserData userData = gson.fromJson(loginData, UserData.class);
            if (userData != null) {
                // For example, first name "X" and last name "Y" are shown as "X Y".
                userNameText.setText(userData.getFirstName() + " " + userData.getLastName());
                mobileNumText.setText(userData.getMobileNumber());

                // Glide runs only for a non-empty picture value. A null value throws, is caught
                // below, and leaves the image unchanged.
                if (!userData.getProfilePic().isEmpty()) {

                    RequestManager requestBuilder = Glide .with(getActivity());
                    // The default options set a placeholder drawable that shows until the picture
                    // has loaded.
                    requestBuilder.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.poonawalla_logo));
                    requestBuilder.load(userData.getProfilePic()).into(profileImage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}

/*
 * Shows the "title", "body" and "summaryText" extras of the starting intent in one text view. It
 * then posts the user code, platform "android" and locale to the notification endpoint. When the
 * parsed reply has non-null data, the raw JSON reply is shown in a second text view. Any error
 * raised while reading the extras is caught, so the notification request is still made.
 */
package in.weldalix.advancesalary.demo;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.GetNotificationResponse;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCActivity extends BaseActivity {

        /**
         * titleText is bound in onCreate but is not written to in this class.
         */
        private TextView titleText, intentDataText;
        private TextView apiResponseText;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_screen_c);


             titleText = findViewById(R.id.title);
             intentDataText = findViewById(R.id.text_intent_data);
            apiResponseText = findViewById(R.id.text_api_response);

            try {
                // With no extras, the intent-data view keeps its layout text and only the request
                // below runs.
                if (getIntent().getExtras() != null) {


                            // A missing key yields an empty string. For example, title "Pay", body
                            // "Due" and no summaryText give "title :Pay\nMessage Body
                            // :Due\nsummaryText :\n".
                            String title = getIntent().getExtras().getString("title", "");
                            String message = getIntent().getExtras().getString("body", "");
                            String summaryText = getIntent().getExtras().getString("summaryText", "");

                            String str = "";
                            String str2 = str +
                                    ("title :" + title + "\nMessage Body :" + message+"\nsummaryText :" + summaryText + "\n");
                            String str3 = str2;
                            intentDataText.setText("" + str3);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

            fetchNotifications();
        }

        void fetchNotifications() {

            JSONObject jsonBody = new JSONObject();
            String user_code = new SessionManager(this).getString(this, "user_id");
            try {
                jsonBody.put("user_code", user_code);
                jsonBody.put("platform", "android");
                // An invalid stored locale throws JSONException after user_code and platform are
                // set, so the request is sent without a locale.
                JSONObject jsonObject = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
                jsonBody.put("locale", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = "https://api.lender.example/v1/" + ApiPaths.getNotification;
            JSONObject params = new JSONObject();

            // Here the body is passed through AppUtils.decryptResponse with JetEncryptor's shared
            // instance, which is obtained directly.
            JSONObject encryptedJsonObject = AppUtils.decryptResponse(this, jsonBody, JetEncryptor.getInstance());
            showProgress();
            Request<JSONObject> jsonObjectRequest = new AuthJsonRequest(1, url, encryptedJsonObject, response -> {
                hideProgress();
                if (response == null) {
                    return;
                }
                MessageUtil.logDebug("Notificatio", "Notificatio  response " + response.toString());
                // The parsed object is used only for the null check on its data; the view shows
                // the raw reply text.
                GetNotificationResponse getNotificationResponse = gson.fromJson(String.valueOf(response), GetNotificationResponse.class);

                // When data is null, the view keeps whatever text it already had.
                if (getNotificationResponse.getData() != null) {
                    apiResponseText.setText("" + response.toString());
                }
            }, error -> hideProgress(), this, " ");
            jsonObjectRequest.setShouldCache(false);
            // A 20-second timeout with a retry count of -1 means Volley makes a single attempt;
            // caching is off so every visit goes to the server.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1, 1.0f));
            volleyQueue.add(jsonObjectRequest);

        }


    }

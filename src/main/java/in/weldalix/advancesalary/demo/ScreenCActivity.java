package in.weldalix.advancesalary.demo;

import android.os.Bundle;
import android.widget.TextView;

import c.a.a.e_2;
import c.a.a.n;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiEndpoints;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.GetNotificationResponse;
import in.weldalix.advancesalary.utilities.ApiJsonRequest;
import in.weldalix.advancesalary.utilities.AppDataStore;
import in.weldalix.advancesalary.utilities.LogUtil;
import in.weldalix.advancesalary.utilities.PreferenceHelper;
import in.weldalix.advancesalary.utilities.RequestEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCActivity extends BaseActivity {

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
                if (getIntent().getExtras() != null) {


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
            String user_code = new PreferenceHelper(this).getString(this, "user_id");
            try {
                jsonBody.put("user_code", user_code);
                jsonBody.put("platform", "android");
                JSONObject jsonObject = new JSONObject(AppDataStore.getInstance().getString("app_loacle"));
                jsonBody.put("locale", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = "https://api.lender.example/v1/" + ApiEndpoints.NOTIFICATIONS;
            JSONObject params = new JSONObject();

            JSONObject encryptedJsonObject = RequestEncryptor.encrypt(this, jsonBody, JetEncryptor.getInstance());
            showProgress();
            n<JSONObject> jsonObjectRequest = new ApiJsonRequest(1, url, encryptedJsonObject, response -> {
                hideProgress();
                if (response == null) {
                    return;
                }
                LogUtil.debug("Notificatio", "Notificatio  response " + response.toString());
                GetNotificationResponse getNotificationResponse = gson.fromJson(String.valueOf(response), GetNotificationResponse.class);

                if (getNotificationResponse.getData() != null) {
                    apiResponseText.setText("" + response.toString());
                }
            }, error -> hideProgress(), this, " ");
            jsonObjectRequest.l0(false);
            jsonObjectRequest.j0(new e_2(0, -1, 1.0f));
            requestQueue.a(jsonObjectRequest);

        }


    }

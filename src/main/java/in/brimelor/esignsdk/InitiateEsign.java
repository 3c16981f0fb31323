/*
 * Checks the extras of the launching intent and either forwards them to PDFPreview or sends a
 * failure reply to the caller. onCreate gives the whole bundle to
 * EsignRequestValidator.validateRequest and accepts it only when the result has valid true and
 * error_code exactly NA. Any other result becomes a failed JSON reply, which sendEsignResponse
 * sends as an intent whose action is the caller's response_action.
 */
package in.brimelor.esignsdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.brimelor.esignsdk.activity.PDFPreview;
import in.brimelor.esignsdk.h.EsignRequestValidator;

import org.json.JSONObject;

public class InitiateEsign extends AppCompatActivity {

    String signType;
    Bundle extras;
    String responseAction;
    public static long timeoutSeconds = 50;
    public static long pollIntervalSeconds = 40;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_initiate_esign);


        extras = getIntent().getExtras();
        // The launching intent must carry extras, because response_action is read here, before the
        // try block, and an exception at this point is not handled by the catch below.
        responseAction = extras.getString("response_action");
        try {
            JSONObject inputPayloadValidationResult = EsignRequestValidator.validateRequest(extras);

               boolean inValidPayload = inputPayloadValidationResult.getBoolean("valid");
               String errorCode = inputPayloadValidationResult.getString("error_code");

               if (inValidPayload && errorCode.equals("NA")) {
                   String esignType = "eSign";
                   signType = esignType;
                   if (signType.equals("eSign")) {
                       Intent intent = new Intent(InitiateEsign.this, PDFPreview.class);
                       // PDFPreview receives the same bundle unchanged, and this activity is not
                       // finished, so it stays beneath PDFPreview on the back stack.
                       intent.putExtras(extras);
                       startActivity(intent);
                   }
               } else {
                   JSONObject error_response = new JSONObject();
                   error_response.put("error_code", inputPayloadValidationResult.get("error_code"));
                   error_response.put("status", "failed");
                   error_response.put("message", inputPayloadValidationResult.getString("message"));
                   sendEsignResponse(error_response);
               }
        } catch (Exception e){
            // A missing valid, error_code or message key makes the org.json getters throw; the
            // exception is only printed, so this activity stays on screen and no reply is sent.
            e.printStackTrace();
        }
       }

    private void sendEsignResponse(JSONObject errorResponse) {
        Intent intent = new Intent(responseAction);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Bundle bundleEsignResponse = new Bundle();
        bundleEsignResponse.putString("esign_response",errorResponse.toString());
        intent.putExtras(bundleEsignResponse);
        // If no activity handles response_action, nothing is started and this activity is not
        // finished.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            finish();
        }
    }

}

/*
 * Maps an eSign error code to the message and code reported to callers and builds a JSON error
 * object from them. The static lastErrorCode carries the code chosen in getErrorMessage over to
 * buildErrorJson.
 */
package in.brimelor.esignsdk.h;

import android.content.Context;

import in.brimelor.esignsdk.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessages {
	private static String lastErrorCode;

	public static String getErrorMessage(String error_code, String message, Context context) {
		// Sets the reported code to a string resource by default; only the NA and es_ branch below
		// swaps in the caller's code.
		lastErrorCode = context.getResources().getString(StringIds.common_esp_error_code_esign);

		// The listed codes, and through the final else any unmatched code, get the same generic
		// text; only ESP-944 and the NA or es_ codes differ.
		if (error_code.equals("ESP-901") || error_code.equals("ESP-902") ||error_code.equals("ESP-903") ||error_code.equals("ESP-905") ||
				error_code.equals("ESP-906") || error_code.equals("ESP-907") ||error_code.equals("ESP-908") ||error_code.equals("ESP-909") ||
				error_code.equals("ESP-910") || error_code.equals("ESP-911") || error_code.equals("ESP-922") ||error_code.equals("ESP-991")  ||
				error_code.equals("ESP-992") || error_code.equals("ESP-993") || error_code.equals("ESP-999")) {

			message = "Sorry.There is some issue with the ESP.Please try again";
		}
		else if(error_code.equals("ESP-944")) {
			message = "User terminated eSign process";
		}
		else if (error_code.startsWith("NA") || error_code.startsWith("es_")) {

			lastErrorCode = error_code;
		}
		else {
			// any other code is reported as a generic ESP failure
			message = "Sorry.There is some issue with the ESP.Please try again";
		}

		return message;
	}

	public static JSONObject buildErrorJson(String error_code, String status,String message,String documentId,String signerId,Context context) {
		lastErrorCode = error_code;
		JSONObject errorResponse = new JSONObject();
		// This call sets lastErrorCode, so it must run before that field is read below. For
		// example, "ESP-944" gives "User terminated eSign process" with the resource code, while
		// "es_101" keeps the passed message and "es_101".
		String errorMessage = ErrorMessages.getErrorMessage(error_code, message, context);
		try {
			errorResponse.put("status",status);
			errorResponse.put("message", errorMessage);
			errorResponse.put("error_code", lastErrorCode );
			errorResponse.put("document_id",documentId);
			errorResponse.put("signer_id",signerId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorResponse;
	}
}

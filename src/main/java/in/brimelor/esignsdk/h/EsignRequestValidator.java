/*
 * Checks an eSign request Bundle field by field and returns JSON that starts as valid with
 * error_code "NA". The checks run in a fixed order, and the first failure returns at once with
 * valid false, an error code, the failing field and a message, so only one problem is reported per
 * call. The two x-parse keys, response_action, server_path, document_id and signer_id are
 * required; esign_using, esign_type and encryption_required are checked only when present.
 * esign_using is kept in static state so the esign_type rules can depend on it.
 */
package in.brimelor.esignsdk.h;

import android.os.Build;
import android.os.Bundle;

import org.json.JSONObject;

public class EsignRequestValidator {
	/**
	 * Both are reset at the start of validateRequest and keep the last request's values
	 * afterwards.
	 */
	static String eSignType = "";
	static String eSignUsing =  "";

	/**
	 * Builds a readable device name from the build manufacturer and model: manufacturer "xyz" with
	 * model "Xyz Z1" gives "Xyz Z1", and with model "Z1" it also gives "Xyz Z1".
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The case-insensitive prefix test keeps the maker from appearing twice.
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Returns "" for null or empty input. Otherwise it upper-cases the first character and trims
	 * the rest, so " ab" becomes " ab" because a space has no upper case, while "Ab " is trimmed
	 * whole to "Ab".
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s.trim();
		} else {
			return Character.toUpperCase(first) + s.substring(1).trim();
		}
	}

	public static JSONObject validateRequest(Bundle requestBundle) {
		// Reset so that values from an earlier request never reach this request's esign_type
		// checks.
		eSignType = "";
		eSignUsing = "";
		if (requestBundle.containsKey("aadhaar_number")) {
		 requestBundle.getString("aadhaar_number");
		}
		// Starts as the success result; a failure overwrites valid and error_code and adds field
		// and message.
		JSONObject validationSuccess = new JSONObject();
		try {
			validationSuccess.put("valid", true);
			validationSuccess.put("error_code", "NA");
			// A key that is absent and a key that is blank after trimming both fail with es_101
			// and the same message.
			if (requestBundle.containsKey("x-parse-application-id")) {
				if (requestBundle.getString("x-parse-application-id", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("field", "x-parse-application-id");
					validationSuccess.put("message", "The required x-parse-application-id was not found.");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("field", "x-parse-application-id");
				validationSuccess.put("message", "The required x-parse-application-id was not found.");
				return validationSuccess;
			}

			if (requestBundle.containsKey("x-parse-rest-api-key")) {
				if (requestBundle.getString("x-parse-rest-api-key", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("field", "x-parse-rest-api-key");
					validationSuccess.put("message", "The required x-parse-rest-api-key was not found.");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("field", "x-parse-rest-api-key");
				validationSuccess.put("message", "The required x-parse-rest-api-key was not found.");
				return validationSuccess;
			}

			if (requestBundle.containsKey("response_action")) {
				if (requestBundle.getString("response_action", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("field", "response_action");
					validationSuccess.put("message", "The required response_action was not found in the request");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("field", "response_action");
				validationSuccess.put("message", "The required response_action was not found in the request");
				return validationSuccess;

			}

			if (requestBundle.containsKey("esign_using")) {
				eSignUsing = requestBundle.getString("esign_using", "");
				// Compared after trimming and case-sensitively, so " SDK" passes but "sdk" fails
				// with es_102. The stored value keeps its spaces, which is why later comparisons
				// trim it too.
				if (!eSignUsing.trim().equals("APK") && !eSignUsing.trim().equals("SDK") && !eSignUsing.trim().equals("WEBVIEW")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("field", "esign_using");
					validationSuccess.put("error_code", "es_102");
					validationSuccess.put("message", "The esign_using value used in the request is invalid.");
					return validationSuccess;
				}
			}


			// Unlike the other value checks, an unaccepted server_path reports es_101, not es_102.
			if (requestBundle.containsKey("server_path")) {
				if (requestBundle.getString("server_path", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("field", "server_path");
					validationSuccess.put("message", "The required server_path was not found in the request");
					return validationSuccess;
				}
				// The trimmed path must exactly equal one entry in a fixed list of accepted base
				// URLs, including scheme, port and trailing slash.
				if (!(requestBundle.getString("server_path").trim().equals("http://192.168.1.8:6066/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://203.0.113.10:8088/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://203.0.113.10:4000/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://vendor.example:4044/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://api.vendor.example/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://vendor.example:6066/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://uat.vendor.example/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://192.168.1.64:6066/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://altvendor.example:8088/api/") )&&
								!(requestBundle.getString("server_path").trim().equals("http://192.168.1.8:8088/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://203.0.113.10:8088/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://203.0.113.10:4000/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://vendor.example:4044/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://api.vendor.example/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://vendor.example:6066/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://uat.vendor.example/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("http://192.168.1.64:6066/api/")) &&
								!(requestBundle.getString("server_path").trim().equals("https://altvendor.example:8088/api/"))) {
					validationSuccess.put("valid", false);
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("field", "server_path");
					validationSuccess.put("message", "The server_path value used in the request is invalid.");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("field", "server_path");
				validationSuccess.put("message", "The required server_path was not found in the request");
				return validationSuccess;
			}

			if (requestBundle.containsKey("document_id")) {

				if (requestBundle.getString("document_id", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("field", "document_id");
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("message", "The required document_id was not found.");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("field", "document_id");
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("message", "The required document_id was not found.");
				return validationSuccess;
			}

			if (requestBundle.containsKey("signer_id")) {
				if (requestBundle.getString("signer_id", "").trim().equals("")) {
					validationSuccess.put("valid", false);
					validationSuccess.put("field", "signer_id");
					validationSuccess.put("error_code", "es_101");
					validationSuccess.put("message", "The required signer_id was not found.");
					return validationSuccess;
				}
			} else {
				validationSuccess.put("valid", false);
				validationSuccess.put("field", "signer_id");
				validationSuccess.put("error_code", "es_101");
				validationSuccess.put("message", "The required signer_id was not found.");
				return validationSuccess;
			}

			// An empty esign_type skips every type rule. A non-empty one is compared untrimmed and
			// case-sensitively, so " otp" is rejected.
			if (requestBundle.containsKey("esign_type")) {
				eSignType = requestBundle.getString("esign_type", "");
				if (!(eSignType.equals("")) && eSignType != null) {
					if (!(eSignType.equals("otp")) && !(eSignType.equals("biometric")) && !(eSignType.equals("iris")) &&
							!(eSignType.equals("otp_biometric")) && !(eSignType.equals("biometric_iris")) && !(eSignType.equals("otp_iris")) &&
							!(eSignType.equals("all"))) {
						validationSuccess.put("valid", false);
						validationSuccess.put("field", "esign_type");
						validationSuccess.put("error_code", "es_102");
						validationSuccess.put("message", "The esign_type value used in the request is invalid.");
						return validationSuccess;
					}

					// Iris types requested through SDK need iris_licence_key only on the one
					// device model matched by getDeviceName; elsewhere the key is not checked. A
					// failure reports em_101 under the esign_type field.
					if (((eSignType.equals("iris")) || (eSignType.equals("biometric_iris")) || (eSignType.equals("otp_iris"))) && eSignUsing.trim().equals("SDK")) {
						if (!(requestBundle.containsKey("iris_licence_key")) && (getDeviceName().equals("Samsung SM-T116IR"))) {
							validationSuccess.put("valid", false);
							validationSuccess.put("field", "esign_type");
							validationSuccess.put("error_code", "em_101");
							validationSuccess.put("message", "The required iris_licence_key was not found in request");
							return validationSuccess;
						}
					}

					// WEBVIEW accepts only "otp", so "otp_iris" with WEBVIEW fails with es_102
					// even though it passed the list above.
					if(eSignUsing.trim().equals("WEBVIEW")) {
						if(!eSignType.equals("otp")) {
							validationSuccess.put("valid", false);
							validationSuccess.put("field", "esign_type");
							validationSuccess.put("error_code", "es_102");
							validationSuccess.put("message", "The esign_type value used in the request is invalid as esign_using is 'WEBVIEW'.");
							return validationSuccess;
						}
					}

				}
			}

			// Only a Boolean stored in the Bundle passes, so the string "true" fails. This branch
			// does not return, but as the last check it reaches the same final return with valid
			// false.
			if (requestBundle.containsKey("encryption_required")){
				if (!(requestBundle.get("encryption_required") instanceof Boolean)){
					validationSuccess.put("valid", false);
					validationSuccess.put("field", "encryption_required");
					validationSuccess.put("error_code", "es_102");
					validationSuccess.put("message", "The encryption_required value used in the request is invalid");

				}
			}


		}
		catch (Exception e) {
			// The exception is printed and the object is returned as it was built up to that
			// point.
			e.printStackTrace();
		}
		return validationSuccess;
	}
}

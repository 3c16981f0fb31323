/*
 * Shows the loan documents the server asks for, lets the user pick a file for one of them and
 * uploads it, and sends the device location to the server once per view. onViewCreated binds the
 * views, reads the arguments, starts location updates and calls loadDocList, whose reply is
 * regrouped by groupDocuments and handed to DocUploadAdapter2 with this fragment as its listener.
 * A tap reported through onDocumentUploaded stores the chosen item and its positions in fields,
 * then opens FilePickerActivity with request code 1234. onActivityResult reads those fields and
 * calls uploadDocument, which writes the uploaded path back into the adapter on success. In
 * parallel, onResume walks the location permission and GPS checks, and FragmentLocationListener
 * posts only the first fix it receives.
 */
package in.weldalix.advancesalary.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.DocViewerActivity;
import in.weldalix.advancesalary.activities.GenericFragmentLoaderActivity;
import in.weldalix.advancesalary.activities.LoanDetailsActivity;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import in.weldalix.advancesalary.adapters.DocUploadAdapter2;
import in.weldalix.advancesalary.beans.ASDocUploadResponse;
import in.weldalix.advancesalary.beans.DocListResponse;
import in.weldalix.advancesalary.beans.DocUploadItem;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fileupload.activity.FilePickerActivity;
import in.weldalix.advancesalary.fileupload.utils.FileUtils;
import in.weldalix.advancesalary.filepicker.config.FilePickerConfig.FilePickerConfigBuilder;
import in.weldalix.advancesalary.data.model.ParcelableRecord;
import in.weldalix.advancesalary.callbacks.DocumentUploadListener;
import in.weldalix.advancesalary.callbacks.LocationUpdateListener;
import in.weldalix.advancesalary.callbacks.SimpleCallback;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.callbacks.StepCallback;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.LocationHelper;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the DocumentUploadListener for the adapter it creates and as the connection callback
 * target for the GoogleApiClient built in startLocationUpdates.
 */
public class DocUploadFragment extends BaseRequestFragment
        implements DocumentUploadListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Defaults to true and is overwritten from the "user_loan_doc_editable" argument; it is passed
     * unchanged to the adapter.
     */
    boolean loanDocEditable = true;
    /**
     * Holds the title passed to onDocumentUploaded until the picked file is uploaded; a 200 upload
     * resets it to "".
     */
    String docCode = "";
    /**
     * Starts from the "user_loan_type_id" argument and is replaced by the loan type inside
     * LOAN_DATA when that is present; sent with the document list request and used in analytics
     * when the host is not PersonalDetailActivity.
     */
    int loanTypeId = 0;
    /**
     * Built in onViewCreated, installed on PersonalDetailActivity in onStart and removed again in
     * onDetach.
     */
    private SimpleCallback backToMainListener;

    private ImageView numIndicator;
    private TextView titleText;
    private RecyclerView documentRecyclerView;
    private ImageView saveInfoImage;
    private TextView needHelpText;
    /**
     * Stays null until the first successful document list reply reaches showDocList.
     */
    DocUploadAdapter2 documentAdapter;

    /**
     * Read from the arguments; uploadDocument falls back to the session's "user_loan_id" when it
     * is empty.
     */
    String loanId;
    private TextView docStatusText;
    private TextView docProgressText;
    private ProgressBar progressBar;
    private TextView docMessageText;
    private RelativeLayout bulbLayout;
    LinearLayout uploadDescLayout;
    /**
     * Pending selection, set by onDocumentUploaded before the picker opens and read when the
     * picker returns; uploadDocument needs it non-null and clears it after a 200 reply.
     */
    DocUploadItem selectedDocItem;
    /**
     * Row and sub-row of the pending selection in the adapter; both become -1 after a successful
     * upload.
     */
    int uploadPosition, uploadSubPosition;

    private FragmentLocationListener locationListener;
    LocationHelper locationHelper;
    LocationManager locationManager;
    GoogleApiClient googleApiClient;
    /**
     * Makes sure only one fix is posted per view; it is reset only in onViewCreated.
     */
    private boolean locationSent = false;

    /**
     * Used only when the GPS provider is off. It rebuilds the Play services client, dropping any
     * earlier one so a single client stays alive, and then asks the Settings API whether a
     * high-accuracy request can be met. SUCCESS hands the work to LocationHelper.
     * RESOLUTION_REQUIRED shows the app's own dialog rather than the Play services resolution.
     * SETTINGS_CHANGE_UNAVAILABLE is only logged.
     */
    private void startLocationUpdates() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        googleApiClient = builder.build();
        googleApiClient.connect();
        LocationRequest mLocationRequestHighAccuracy = LocationRequest.create();
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for updates every 500 ms and accepts them as often as every 100 ms; the request is
        // used only to describe the settings being checked.
        mLocationRequestHighAccuracy.setInterval(500);
        mLocationRequestHighAccuracy.setFastestInterval(100);
        LocationSettingsRequest.Builder builder1 = new LocationSettingsRequest.Builder();
        builder1.addLocationRequest(mLocationRequestHighAccuracy);
        builder1.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder1.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        locationHelper.checkLocationSettings(getActivity());
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The dialog appears only while the GPS provider is disabled; with GPS
                            // on, this status changes nothing.
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                AppDialogs.showSettingsDialog(getActivity(),
                                        "Please enable Location Services to upload documents.",
                                        "Open Location Settings",
                                        new SimpleChoiceListener() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            // The dialog's negative action is the one that opens
                                            // the system location settings. It starts from the
                                            // activity with code 11, so the result does not come
                                            // back to this fragment; the check runs again from
                                            // onResume when the user returns.
                                            @Override
                                            public void onNegative() {
                                                try {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    Objects.requireNonNull(getActivity()).startActivityForResult(intent, 11);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        MessageUtil.logDebug("Settings",
                                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) ? " SETTINGS_CHANGE_UNAVAILABLE User Loaction Enable   " : "SETTINGS_CHANGE_UNAVAILABLE  User Loaction   Disable");

                        break;
                }
            }
        });
    }

    /**
     * Builds the location body with coordinates as strings, the stored push token and the stored
     * "app_loacle" JSON. The locale is added last, so if that string fails to parse as JSON, the
     * fields already put are still sent.
     */
    void sendLocationToServer(String lat, String lng) {
        JSONObject jsonObject = new JSONObject();
        String fbToken =PrefsManager.getInstance(getActivity()).getString("firebase_token","");
        String userCode = new SessionManager(getActivity()).getString(getActivity(), "user_id");
        try {
            jsonObject.put("user_code", userCode);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            jsonObject.put("firebase_token",fbToken);
            jsonObject.put("platform", "android");
            jsonObject.put("locale",new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String urlWithParams = "https://api.salaryadvance.example/v1/" + ApiPaths.setLocation;
        JSONObject encryptedRequestJson = new JSONObject();
        // Only the JSON returned by AppUtils.decryptResponse is sent; the plain object built above
        // is not.
        encryptedRequestJson = AppUtils.decryptResponse(getActivity(), jsonObject, encryptor);

        ((BaseActivity) getActivity()).showProgress();

        // Method 1 is Volley's POST. The " " last argument is passed as it stands.
        AuthJsonRequest jsonRequest = new AuthJsonRequest(1, urlWithParams, encryptedRequestJson,
                response -> {
                    // The reply can come back after the fragment is detached, so it returns
                    // without touching the activity.
                    if (getActivity() == null) {
                        return;
                    }
                    ((BaseActivity) getActivity()).hideProgress();
                    if (response != null) {
                        MessageUtil.logDebug("FCM", "FCM  response " + response.toString());
                    }
                }, error -> {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideProgress();
            }
        }, getActivity(), " ");
        jsonRequest.setShouldCache(false);
        // The timeout is 20 s. A retry count of -1 makes Volley give up after the first attempt,
        // so the location is posted at most once.
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, -1, 1.0F));
        requestQueue.add(jsonRequest);
    }

    /**
     * Uploads one file as a multipart request built from the pending selection. The docCode
     * parameter shadows the field, so the reset on success goes through DocUploadFragment.this.
     * Success and error both hide the progress shown here, after a null-activity check.
     */
    private void uploadDocument(String filePath, int position, String docCode) {

        SessionManager pref = new SessionManager(getActivity());
        PrefsManager prefs = PrefsManager.getInstance(getContext());
        String deviceId = prefs.getString("google_ad_id", "");
        String userId = pref.getString(getActivity(), "user_id");
        String mobileNo = pref.getString(getActivity(), "user_mob_no");
        // The argument value wins; the session value is used only when the argument was missing or
        // empty.
        if (TextUtils.isEmpty(loanId)) {
            loanId = pref.getString(getActivity(), "user_loan_id");
        }
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_code", userId);
            jsonObject.put("appversion", "2.6");
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("applicationid", loanId);
            jsonObject.put("platform", "Android");
            jsonObject.put("doc_code", "" + docCode);
            // doc_desc is sent only when the item has one, while doc_f_code is always put. Both
            // read selectedDocItem, so this method must run only after onDocumentUploaded has set
            // it.
            if (selectedDocItem.getDoc_desc() != null) {
                jsonObject.put("doc_desc", "" + selectedDocItem.getDoc_desc());
            }
            jsonObject.put("doc_f_code", selectedDocItem.getDoc_f_code());
            jsonObject.put("locale",new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject encryptedRequestJson = new JSONObject();
        encryptedRequestJson = AppUtils.decryptResponse(getActivity(), jsonObject, JetEncryptor.getInstance());
        Map<String, String> params = new HashMap<>();
        try {
            // Only the keys param1 to param3 of the returned JSON become form fields; optString
            // turns a missing key into "".
            params.put("param1", encryptedRequestJson.optString("param1"));
            params.put("param2", encryptedRequestJson.optString("param2"));
            params.put("param3", encryptedRequestJson.optString("param3"));
            // addLocaleParams returns the map that is actually sent, so its result replaces
            // params.
            params=AppUtils.addLocaleParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        try {
            // The bearer header is added only when the encryptor holds a JWT key; otherwise the
            // request goes without Authorization.
            if (JetEncryptor.getInstance().getJwtkey() != null) {
                headers.put("Authorization", "Bearer " + JetEncryptor.getInstance().getJwtkey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<File> files = new ArrayList<>();
        // A null path leaves the file list empty rather than failing here.
        if (filePath != null) {
            files.add(new File(filePath));
        }
        String urlWithParams = "https://api.salaryadvance.example/v1/" + ApiPaths.loanDocUpload;
        // The last argument is passed as it stands to RequestParams.
        app.network.RequestParams requestParams = new app.network.RequestParams(getActivity(), urlWithParams, headers, params, files, "muiltipart");
        // Uploads get a 60 s timeout, and a retry count of -1 allows no retry.
        requestParams.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, -1, 1.0F));
        ((BaseActivity) getActivity()).showProgress();
        new app.network.RequestManager(getActivity()).handle(requestParams, new app.network.ResponseListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(Object object) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideProgress();
                // The raw Volley response is decoded with the charset named in its headers;
                // Volley's parser uses ISO-8859-1 when none is given.
                com.android.volley.NetworkResponse response = (com.android.volley.NetworkResponse) object;
                try {
                    // Parse or decode failures show an error toast, and the pending selection
                    // fields keep their values.
                    String jsonStr = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
                    MessageUtil.logInfo(jsonStr);
                    ASDocUploadResponse docResponse = new Gson().fromJson(jsonStr, ASDocUploadResponse.class);

                    // Success is read from the code in the JSON body, not from the HTTP status;
                    // either way the server's message is shown.
                    if (docResponse.getCode() == 200) {
                        Uri imageUri = Uri.fromFile(new File(filePath));
                        // The adapter gets the local path of the uploaded file at the stored row
                        // and sub-row, not the positions passed to this method.
                        documentAdapter.updateDocPath(uploadPosition, uploadSubPosition, imageUri.getPath());
                        // Clears the pending selection, so a later picker result needs a fresh
                        // onDocumentUploaded first.
                        uploadPosition = -1;
                        uploadSubPosition = -1;
                        DocUploadFragment.this.docCode = "";
                        selectedDocItem = null;
                        Toast.makeText(getActivity(), "" + docResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "" + docResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Error deSerializing
                    Toast.makeText(getActivity(), "Document upload failed. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Object error) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideProgress();
                Toast.makeText(getActivity(), "Document upload failed. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests the document list for the current user and loanTypeId. Only a non-null reply with
     * code 200 reaches showDocList; anything else just hides the progress.
     */
    private void loadDocList() {
        SessionManager pref = new SessionManager(getActivity());
        String userId = pref.getString(getActivity(), "user_id");
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_code", userId);
            jsonObject.put("loan_type_id", loanTypeId);
            jsonObject.put("locale",new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String urlWithParams = "https://api.salaryadvance.example/v1/" + ApiPaths.getDocList;
        JSONObject encryptedRequestJson = new JSONObject();
        encryptedRequestJson = AppUtils.decryptResponse(getActivity(), jsonObject, JetEncryptor.getInstance());
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        AuthJsonRequest jsonRequest = new AuthJsonRequest(1, urlWithParams, encryptedRequestJson,
                response -> {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                    if (response == null) {
                        return;
                    }
                    MessageUtil.logDebug("Loans", "Loan DOC response " + response.toString());
                    DocListResponse responseBean = null;
                    // The reply is reparsed from its string form with the Gson instance from
                    // getGson.
                    responseBean = getGson().fromJson(response.toString(), DocListResponse.class);
                    if (responseBean.getCode() == 200) {
                        showDocList(responseBean);
                    }
                }, error -> {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideProgress();
            }
        }, getActivity(), " ");
        jsonRequest.setShouldCache(false);
        // A 20 s timeout with one retry and multiplier 1.0: the retry waits 20 + 20 × 1.0 = 40 s.
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(jsonRequest);

    }

    /**
     * Returns mandatory items one by one, followed by one container item per optional group.
     * Example: M1(1), P(0,"PAN"), M2(1), Q(0,"Bank"), R(0,"PAN") gives [M1, M2, {P,R}, {Q}].
     * Mandatory items keep their input order because the sort is stable. Containers follow HashSet
     * order, not input order. The caller's list is reordered in place. Any exception, such as a
     * null group on an optional item, makes the result null.
     */
    private ArrayList<DocUploadItem> groupDocuments(ArrayList<DocUploadItem> list) {
        ArrayList<DocUploadItem> groupedItemList = new ArrayList<>();
        try {
            //Sort Mandatory and Optional docs
            Collections.sort(list, (lhs, rhs) -> {
                // The comparator puts higher isMandatory values first, so items with 1 come before
                // items with 0.
                if (lhs.getIsMandatory() > rhs.getIsMandatory()) {
                    return -1;
                } else if (lhs.getIsMandatory() < rhs.getIsMandatory()) {
                    return 1;
                } else {
                    return 0;
                }
            });
            //Add Mandatory Docs separately
            HashSet<String> groupList = new HashSet<>();
            // Index of the first optional item after sorting, or -1 until one is found.
            int optionalDocPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                // Only a value of exactly 1 counts as mandatory; every other value falls into the
                // optional branch.
                if (list.get(i).getIsMandatory() == 1) {
                    groupedItemList.add(list.get(i));
                } else {
                    if (optionalDocPosition == -1) {
                        optionalDocPosition = i;
                    }
                    groupList.add(list.get(i).getDocGroup());
                }
            }
            // With no optional items the set is empty and optionalDocPosition is never read as -1.
            for (String group : groupList) {
                DocUploadItem item = new DocUploadItem();
                for (int i = optionalDocPosition; i < list.size(); i++) {
                    // Group names match ignoring case, and only items from the first optional
                    // index on are searched.
                    if (list.get(i).getDocGroup().equalsIgnoreCase(group)) {
                        item.addSubGroupDoc(list.get(i));
                    }
                }
                groupedItemList.add(item);
            }

        } catch (Exception e) {
            return null;
        }
        return groupedItemList;

    }

    /**
     * Builds a new adapter from the grouped list on each call and attaches it with a vertical
     * layout.
     */
    private void showDocList(DocListResponse responseBean) {
        documentAdapter = new DocUploadAdapter2(getActivity(), groupDocuments(responseBean.getData().getDocList()),
                loanDocEditable, this);

        documentRecyclerView.setNestedScrollingEnabled(false);
        documentRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 10, 10));
        documentRecyclerView.setHasFixedSize(true);
        documentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        documentRecyclerView.setAdapter(documentAdapter);
    }

    /**
     * Connection events are not acted on; the client is used only for the settings check in
     * startLocationUpdates.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * The result depends on the host activity. PersonalDetailActivity and
     * GenericFragmentLoaderActivity show the same completion dialog. LoanDetailsActivity marks the
     * progress views complete in place. Any other host gets nothing.
     */
    @Override
    public void onRefresh() {
        if (getActivity() instanceof PersonalDetailActivity) {
            AppDialogs.showInfoDialog(getActivity(), "All Documents Uploaded Successfully.\n Thank You", "Okay", new SimpleChoiceListener() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {
                    try {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity, and the
                        // host is then finished so it cannot be returned to.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (getActivity() instanceof LoanDetailsActivity) {
            // Of the three strings fetched, only doc_message is shown; the progress and status
            // texts are set from literals.
            String message = getString(R.string.doc_progress);
            docProgressText.setText("100% Completed");
            message = getString(R.string.doc_status);
            docStatusText.setText("Document status … ");
            progressBar.setProgress(100);
            message = getString(R.string.doc_message);
            docMessageText.setText(message);
            bulbLayout.setVisibility(View.GONE);
            numIndicator.setVisibility(View.GONE);
        } else if (getActivity() instanceof GenericFragmentLoaderActivity) {
            AppDialogs.showInfoDialog(getActivity(), "All Documents Uploaded Successfully.\n Thank You", "Okay", new SimpleChoiceListener() {
                @Override
                public void onPositive() {

                }

                @Override
                public void onNegative() {
                    try {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only records the selection and opens the media choice dialog; the upload starts later from
     * onActivityResult. Each of the three choices launches FilePickerActivity for a single file
     * with request code 1234 on the fragment, so the result comes back here.
     */
    @Override
    public void onDocumentUploaded(DocUploadItem docItem, int position, int subPosition, String title) {
        this.selectedDocItem = docItem;
        uploadPosition = position;
        uploadSubPosition = subPosition;
        docCode = title;
        // Open Docs for Uploading
        AppDialogs.showPickMediaDialog(getActivity(), new StepCallback() {
            @Override
            public void onAccept() {
                // Analytics assume a PersonalDetailActivity host. Under any other host the cast
                // throws, the catch skips the event and the picker still opens.
                try {
                    PersonalDetailActivity personalActivty = ((PersonalDetailActivity) getActivity());
                    JetAnalyticsModel analyticsModel = new JetAnalyticsModel("Interaction");
                    analyticsModel.setParam2("" + personalActivty.getLoanType());
                    analyticsModel.setParam3("" + personalActivty.getAmount());
                    analyticsModel.setParam4("SCR_Upload_Documents");
                    analyticsModel.setParam5("Click");
                    analyticsModel.setParam6("Medium: Camera Pdf");
                    analyticsModel.setParam7("" + personalActivty.getLoanSummary());
                    analyticsModel.setParam8("" + DocUploadFragment.this.selectedDocItem.getDocTitle());
                    AnalyticsHelper.logEvent(getActivity(), analyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Accept shows files and no images, and it is the only branch that adds the
                // "open_camera" extra.
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();
                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.setShowHiddenFiles(false);
                builder.setShowImages(false);
                builder.setSingleChoiceMode(true);
                intent.putExtra("CONFIGS", builder.build());
                intent.putExtra("open_camera", 1234);
                DocUploadFragment.this.startActivityForResult(intent, 1234);
            }

            @Override
            public void onReject() {
                try {
                    PersonalDetailActivity personalActivty = ((PersonalDetailActivity) getActivity());
                    JetAnalyticsModel analyticsModel = new JetAnalyticsModel("Interaction");
                    analyticsModel.setParam2("" + personalActivty.getLoanType());
                    analyticsModel.setParam3("" + personalActivty.getAmount());
                    analyticsModel.setParam4("SCR_Upload_Documents");
                    analyticsModel.setParam5("Click");
                    analyticsModel.setParam6("Medium: Gallery");
                    analyticsModel.setParam7("" + personalActivty.getLoanSummary());
                    analyticsModel.setParam8("" + DocUploadFragment.this.selectedDocItem.getDocTitle());
                    AnalyticsHelper.logEvent(getActivity(), analyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reject shows images and no files.
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();
                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(false);
                builder.setShowImages(true);
                builder.setSingleChoiceMode(true);
                intent.putExtra("CONFIGS", builder.build());
                DocUploadFragment.this.startActivityForResult(intent, 1234);
            }

            @Override
            public void onDismiss() {
                try {
                    PersonalDetailActivity personalActivty = ((PersonalDetailActivity) getActivity());
                    JetAnalyticsModel analyticsModel = new JetAnalyticsModel("Interaction");
                    analyticsModel.setParam2("" + personalActivty.getLoanType());
                    analyticsModel.setParam3("" + personalActivty.getAmount());
                    analyticsModel.setParam4("SCR_Upload_Documents");
                    analyticsModel.setParam5("Click");
                    analyticsModel.setParam6("Medium: Gallery Pdf");
                    analyticsModel.setParam7("" + personalActivty.getLoanSummary());
                    analyticsModel.setParam8("" + DocUploadFragment.this.selectedDocItem.getDocTitle());
                    AnalyticsHelper.logEvent(getActivity(), analyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismiss shows files without images and is the only branch that sets a suffix,
                // "pdf".
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);
                FilePickerConfigBuilder builder = new FilePickerConfigBuilder();
                builder.setCheckPermission(true);
                builder.setSkipZeroSizeFiles(true);
                builder.setMaxSelection(1);
                builder.setShowAudios(false);
                builder.setShowFiles(true);
                builder.setShowVideos(false);
                builder.setShowHiddenFiles(false);
                builder.setShowImages(false);
                builder.setSingleChoiceMode(true);
                builder.setSuffixes("pdf");
                intent.putExtra("CONFIGS", builder.build());
                DocUploadFragment.this.startActivityForResult(intent, 1234);
            }
        });

    }

    @Override
    public void onUploadFailed(String docPath) {

        Intent intent = new Intent(getActivity(), DocViewerActivity.class);
        if (docPath.startsWith("/")) {
            docPath = "file://" + docPath;
        }
        intent.putExtra("doc_name", docPath);
        intent.putExtra("user_loan_id", loanId);
        intent.putExtra("user_loan_type_id", 1);
        startActivity(intent);

    }

    /**
     * Posts the first fix and then stops updates; later fixes are only logged until the view is
     * recreated.
     */
    class FragmentLocationListener implements LocationUpdateListener {
        @Override
        public void onLocationChanged(Location location) {
            MessageUtil.logDebug("LOCATION", "onLocationChanged " + location.getLatitude() + "," + location.getLongitude());
            if (!locationSent) {
                MessageUtil.logDebug("LOCATION", "onLocationChanged  in block" + location.getLatitude() + "," + location.getLongitude());
                sendLocationToServer("" + location.getLatitude(), "" + location.getLongitude());
                locationSent = true;
                locationHelper.stopLocationUpdates(getActivity());
            }
        }
    }

    /**
     * Called from every onResume. Without the permission, it shows the app-details dialog when a
     * rationale is due and otherwise asks through the fragment. With the permission, it calls
     * startLocationUpdates when GPS is off and hands over to LocationHelper when GPS is on.
     */
    public void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                AppDialogs.showSettingsDialog(getActivity(),
                        "Please enable Location Services to upload documents.",
                        "Open Settings",
                        new SimpleChoiceListener() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    // Started from the activity with code 11; the fresh check
                                    // happens in onResume when the user comes back.
                                    getActivity().startActivityForResult(intent, 11);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } else {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                // Asked through the fragment, so the answer comes back to onRequestPermissionsResult below.
                requestPermissions(permissions, 99);
            }


        } else {

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                startLocationUpdates();

            } else {
                locationHelper.checkLocationSettings(getActivity());
            }
        }
    }

    /**
     * Handles only code 1234 and only the first record of "MEDIA_FILES", whose code is used as a
     * file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {

            if (data != null) {
                ArrayList<ParcelableRecord> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                if (mediaFiles.size() > 0) {
                    if (mediaFiles.get(0).getCode() != null) {
                        File file = new File(mediaFiles.get(0).getCode());
                        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes, and the check is strict,
                        // so a file of exactly that size passes. A missing file has length 0 and
                        // also passes.
                        if (file.length() > 5 * 1024 * 1024) {
                            AppUtils.showAlert(getActivity(), null, "File size Exceeds Upload limit. File size should be less than 5 MB.");
                            return;
                        }
                        try {
                            if (!TextUtils.isEmpty(mediaFiles.get(0).getCode()) && AppUtils.isImageUrl(mediaFiles.get(0).getCode())) {
                                // Images are replaced by their compressed copy before upload. If
                                // compression throws, the catch keeps the original path.
                                mediaFiles.get(0).setCode(FileUtils.compressImage(mediaFiles.get(0).getCode(), getActivity()));
                                FileUtils.processImage(mediaFiles.get(0).getCode(), getActivity());
                            }

                        } catch (Exception e) {
                            // Ignore Exception
                        }
                        if (!mediaFiles.get(0).getCode().isEmpty() && mediaFiles.get(0).getCode() != null) {
                            // Uploads with the position and code stored by onDocumentUploaded.
                            uploadDocument(mediaFiles.get(0).getCode(), uploadPosition, docCode);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_asupload_document, null);
    }

    @Override
    public void onDestroyView() {
        // Stops the helper's updates even if no fix ever arrived, before the view is torn down.
        locationHelper.stopLocationUpdates(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the handler that onStart installed, so the activity stops routing back presses
        // to this fragment.
        if (getActivity() instanceof PersonalDetailActivity)
            ((PersonalDetailActivity) getActivity()).setBackPressHandler(null);
    }

    /**
     * Handles only the request made with code 99. A grant rechecks the permission and then takes
     * the same GPS branch as checkLocationPermission. A denial, or an empty result array from a
     * cancelled prompt, shows the app-details settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        startLocationUpdates();
                    } else {
                        locationHelper.checkLocationSettings(getActivity());

                    }

                }

            } else {

                AppDialogs.showSettingsDialog(getActivity(),
                        "Please enable Location Services to upload documents.",
                        "Open Settings",
                        new SimpleChoiceListener() {
                            @Override
                            public void onPositive() {
                            }

                            @Override
                            public void onNegative() {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    getActivity().startActivityForResult(intent, 11);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Running the check on every resume picks the flow up again after the user returns from
        // either settings screen.
        checkLocationPermission();
    }

    /**
     * Logs a "Start" page event with host-specific fields, then installs the back handler.
     * onViewCreated has already run by now, so backToMainListener is built.
     */
    @Override
    public void onStart() {
        try {
            JetAnalyticsModel analyticsModel = new JetAnalyticsModel("Page Visit");
            if (getActivity() instanceof PersonalDetailActivity) {
                PersonalDetailActivity personalActivty = ((PersonalDetailActivity) getActivity());
                analyticsModel.setParam2("" + personalActivty.getLoanType());
                analyticsModel.setParam3("" + personalActivty.getAmount());
                analyticsModel.setParam7("" + personalActivty.getLoanSummary());
            } else {
                // Outside PersonalDetailActivity only the loan type id is known, so parameters 3
                // and 7 stay unset.
                analyticsModel.setParam2("" + loanTypeId);
            }
            analyticsModel.setParam4("SCR_Upload_Documents");
            analyticsModel.setParam5("Start");
            analyticsModel.setParam6("Loan Id:"+loanId);
            AnalyticsHelper.logEvent(getActivity(), analyticsModel, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStart();
        if (getActivity() instanceof PersonalDetailActivity)
            ((PersonalDetailActivity) getActivity()).setBackPressHandler(backToMainListener);

    }


    /**
     * Logs the matching "Exit" event and drops the Play services client, so the next
     * startLocationUpdates builds a fresh one.
     */
    @Override
    public void onStop() {
        try {
            JetAnalyticsModel analyticsModel = new JetAnalyticsModel("Page Visit");
            if (getActivity() instanceof PersonalDetailActivity) {
                PersonalDetailActivity personalActivty = ((PersonalDetailActivity) getActivity());
                analyticsModel.setParam2("" + personalActivty.getLoanType());
                analyticsModel.setParam3("" + personalActivty.getAmount());
                analyticsModel.setParam7("" + personalActivty.getLoanSummary());
            } else {
                analyticsModel.setParam2("" + loanTypeId);
            }
            analyticsModel.setParam4("SCR_Upload_Documents");
            analyticsModel.setParam5("Exit");
            analyticsModel.setParam6("Loan Id:"+loanId);
            AnalyticsHelper.logEvent(getActivity(), analyticsModel, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        super.onStop();

    }

    /**
     * Order matters here: views are bound and arguments read before loadDocList runs, because the
     * reply fills documentRecyclerView and the request uses loanTypeId.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        numIndicator = view.findViewById(R.id.num_indicator);
        titleText = view.findViewById(R.id.text_title);
        documentRecyclerView = view.findViewById(R.id.document_recycler_view);
        saveInfoImage = view.findViewById(R.id.img_save_info);
        needHelpText = view.findViewById(R.id.text_need_help);
        docStatusText = view.findViewById(R.id.tv_doc_status);
        docProgressText = view.findViewById(R.id.tv_doc_progress);
        progressBar = view.findViewById(R.id.progress);
        docMessageText = view.findViewById(R.id.tv_doc_message);
        bulbLayout = view.findViewById(R.id.rl_bulb_layout);
        uploadDescLayout = view.findViewById(R.id.layout_doc_upload_desc);

        try {
            // A missing arguments bundle throws here and is caught, leaving the field defaults in
            // place.
            loanId = getArguments().getString("user_loan_id", "");
            loanTypeId = getArguments().getInt("user_loan_type_id", 0);
            loanDocEditable = getArguments().getBoolean("user_loan_doc_editable", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A LOAN_DATA argument overrides the loan type id read just above.
            LoanData loanData = getArguments().getParcelable("LOAN_DATA");
            if (loanData != null)
                loanTypeId = loanData.getLoanInfo().getLoanTypeId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Get Location
        locationSent = false;
        locationListener = new FragmentLocationListener();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationHelper = LocationHelper.getInstance();
        // Updates start before the permission check in onResume, and they go to locationListener.
        locationHelper.startLocationUpdates(getActivity(), locationListener);
        LinearLayout emailLayout = view.findViewById(R.id.ll_send_email);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The recipient comes from the stored "support_email" value, and the loan id
                    // goes into the subject.
                    String email = PrefsManager.getInstance(getActivity()).getStringOrNull("support_email");
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Loan Account : " + loanId);
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // If no app handles the intent directly, a chooser is tried; failures there
                    // are ignored.
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        try {
                            startActivity(Intent.createChooser(intent, "Choose App"));
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Sends the user to MainActivity, clearing activities above it, and finishes the host; it
        // does nothing once the fragment is detached.
        backToMainListener = new SimpleCallback() {
            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }

            }

        };

        // The list request is last, so every view it needs is already bound when its reply
        // arrives.
        loadDocList();

    }


}

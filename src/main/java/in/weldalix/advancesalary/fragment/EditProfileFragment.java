/*
 * Lets the signed-in user edit a profile read from and written back to SessionManager.
 * onCreateView builds the picture bottom sheet and the Gson instance, and onViewCreated then binds
 * the form, sets up the single-choice gender chips and fills the fields from the stored user JSON.
 * Both sheet options start FilePickerActivity with request code 1234. onActivityResult checks the
 * 5 MB limit, compresses images and keeps the chosen path for upload. The save button runs
 * validateFields and then submitProfile, which sends the fields and any picture as a multipart
 * request. A reply with code 200 overwrites the stored session values and finishes the activity.
 */
package in.weldalix.advancesalary.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.network.ResponseListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.SignInResponseModel;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.customview.chipcloud.ChipCloud;
import in.weldalix.advancesalary.customview.chipcloud.ChipGravity;
import in.weldalix.advancesalary.customview.chipcloud.ChipSelectionListener;
import in.weldalix.advancesalary.filepicker.config.FilePickerConfig;
import in.weldalix.advancesalary.data.model.ParcelableRecord;
import in.weldalix.advancesalary.fileupload.activity.FilePickerActivity;
import in.weldalix.advancesalary.fileupload.utils.FileUtils;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.DateUtils;
import in.weldalix.advancesalary.utilities.FormValidator;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment implements View.OnClickListener {

    private FrameLayout profilePicLayout;
    private CircleImageView profilePic;
    private LinearLayout mobileNumberLayout;
    private TextView mobileNumberText;
    private LinearLayout personalDetailsLayout;
    private EditText dobInput;
    private EditText firstNameInput;
    TextInputLayout lastNameLayout;
    private EditText lastNameInput;
    private EditText emailInput;
    private ChipCloud genderChips;
    /**
     * Today's date, captured in onCreateView, used as the date picker's starting selection. The
     * month is zero-based, as Calendar returns it.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Null until a picked file passes the size check in onActivityResult. When set, submitProfile
     * attaches this file to the request.
     */
    private String selectedFilePath = null;

    /**
     * Chip labels in index order. The index chosen from the stored gender (0 for male, 1 for
     * female) matches this order, and submitProfile sends the label at selectedGenderIndex as
     * "gender".
     */
    private String[] genderOptions = {"Male", "Female"};
    /**
     * -1 means no chip is selected, and submitProfile then leaves "gender" out of the payload. The
     * chip listener updates this on each selection.
     */
    private int selectedGenderIndex = -1;
    /**
     * Parsed in loadUserProfile. When it is null, submitProfile omits "mobile_number".
     */
    private UserData userData;
    private Gson gson;
    private String userId;

    BottomSheetDialog bottomSheet;
    LinearLayout removeImageLayout;

    /**
     * The picker reports a zero-based month, so it is raised by one before formatting; March
     * arrives as 2 and is shown as 3.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view1, year, monthOfYear, dayOfMonth) -> {
        int setMonthOfYear = monthOfYear;
        ++setMonthOfYear;

        setDobText(year, setMonthOfYear, dayOfMonth);
    };

    /**
     * Built once from onCreateView. Each option dismisses the sheet first and launches the picker
     * with the same request code 1234, so onActivityResult treats both alike. The camera option
     * turns image capture on and image, video, audio and file listings off. The gallery option
     * turns capture off and lists images.
     */
    private void initImagePickerSheet() {
        bottomSheet = new BottomSheetDialog(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bottomsheet_pickimage, null);
        LinearLayout pickFromGallery = dialogView.findViewById(R.id.lin_pick_gallery);
        LinearLayout pickFromCamera = dialogView.findViewById(R.id.lin_pick_camera);
        removeImageLayout = dialogView.findViewById(R.id.lin_remove_image);

        pickFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((bottomSheet != null && bottomSheet.isShowing()))
                    bottomSheet.dismiss();

                // Configuration
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);

                FilePickerConfig.FilePickerConfigBuilder filePickerConfigBuilder = new FilePickerConfig.FilePickerConfigBuilder();
                filePickerConfigBuilder.setCheckPermission(true);
                filePickerConfigBuilder.setSingleChoiceMode(true);
                filePickerConfigBuilder.setMaxSelection(1);
                filePickerConfigBuilder.setShowAudios(false);
                filePickerConfigBuilder.enableImageCapture(true);
                filePickerConfigBuilder.setShowFiles(false);
                filePickerConfigBuilder.setShowVideos(false);
                filePickerConfigBuilder.setShowImages(false);
                filePickerConfigBuilder.setSkipZeroSizeFiles(true);
                filePickerConfigBuilder.setSuffixes("pdf");
                intent.putExtra("CONFIGS", filePickerConfigBuilder.build());
                // Only the camera intent carries this extra; the gallery intent does not set it.
                intent.putExtra("open_camera", 1234);

                startActivityForResult(intent, 1234);


            }
        });

        pickFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((bottomSheet != null && bottomSheet.isShowing()))
                    bottomSheet.dismiss();
                // Configuration
                Intent intent = new Intent(getActivity(), FilePickerActivity.class);

                FilePickerConfig.FilePickerConfigBuilder filePickerConfigBuilder = new FilePickerConfig.FilePickerConfigBuilder();
                filePickerConfigBuilder.setCheckPermission(true);
                filePickerConfigBuilder.setSingleChoiceMode(true);
                filePickerConfigBuilder.setMaxSelection(1);
                filePickerConfigBuilder.setShowAudios(false);
                filePickerConfigBuilder.enableImageCapture(false);
                filePickerConfigBuilder.setShowImages(true);
                filePickerConfigBuilder.setSkipZeroSizeFiles(true);
                intent.putExtra("CONFIGS", filePickerConfigBuilder.build());

                startActivityForResult(intent, 1234);
            }
        });

        bottomSheet.setContentView(dialogView);
    }

    /**
     * Reads the stored "user_data" JSON and "user_id" strings. Gson yields null for a null or
     * empty string, which leaves the form blank. Any exception is printed and stops the remaining
     * fields from being filled.
     */
    private void loadUserProfile() {

        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            String userDataJsonString = sessionManager.getString(getActivity(), "user_data");
            userId = sessionManager.getString(getActivity(), "user_id");

            userData = gson.fromJson(userDataJsonString, UserData.class);

            if (userData != null) {

                // A null or empty picture value skips loading and leaves the placeholder image.
                if (!TextUtils.isEmpty(userData.getProfilePic())) {
                    RequestManager imgbuilder = Glide.with(getActivity());
                    imgbuilder.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.poonawalla_logo));
                    imgbuilder.load(userData.getProfilePic()).into(profilePic);
                }
                firstNameInput.setText(userData.getFirstName());
                if (!TextUtils.isEmpty(userData.getLastName())) {
                    lastNameInput.setText(userData.getLastName());
                }
                emailInput.setText(userData.getEmail());
                mobileNumberText.setText(userData.getMobileNumber());

                // A date that cannot be converted from the server format to the display format
                // leaves the field empty, with no message.
                try {
                    String dd = DateUtils.convertDate(userData.getDob(), DateUtils.SERVER_DATE_FORMAT,
                            DateUtils.DISPLAY_DATE_FORMAT);
                    dobInput.setText(dd);
                } catch (Exception e) {

                }


                // Matching ignores case. Any gender other than male or female leaves no chip
                // selected.
                if (userData.getGender() != null) {
                    if (userData.getGender().equalsIgnoreCase("male")) {
                        genderChips.setSelectedChip(0);
                    } else if (userData.getGender().equalsIgnoreCase("female")) {
                        genderChips.setSelectedChip(1);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes day-month-year with no zero padding; 5 March 2001 becomes "5-3-2001". This text is
     * sent as "dob" unchanged.
     */
    private void setDobText(int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "-" + monthOfYear + "-" + year;
        dobInput.setText(""+date);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and the presence of data are checked, not the result code.
        if (requestCode == 1234 && data != null) {
            // Handle the selected files

            ArrayList<ParcelableRecord> obj = data.getParcelableArrayListExtra("MEDIA_FILES");

            if (obj.size() > 0 && obj.get(0).getCode() != null) {
                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes and is measured on the file as
                // picked, before compression. A larger file shows an alert and returns, keeping
                // any earlier selectedFilePath.
                if (new File(obj.get(0).getCode()).length() > 5 * 1024 * 1024) {
                    // file exceeds the limit
                    AppUtils.showAlert(getActivity(), null, "File size Exceeds Upload limit. File size should be less than 5 MB.");
                    return;
                }

                // If compressImage throws, the record keeps the picker's path.
                try {
                    if (!TextUtils.isEmpty(obj.get(0).getCode())) {
                        if (AppUtils.isImageUrl(obj.get(0).getCode())) {
                            // For images, the record's path is replaced by the path compressImage
                            // returns, and processImage is then run on that new path.
                            obj.get(0).setCode(FileUtils.compressImage(obj.get(0).getCode(), getActivity()));
                            FileUtils.processImage(obj.get(0).getCode(), getActivity());
                        }
                    }
                } catch (Exception e) {
                }

                // From here on submitProfile uploads this path, and the circle view previews it.
                selectedFilePath = obj.get(0).getCode();
                Glide.with(getActivity()).load(selectedFilePath).into(profilePic);
            }


        }

    }

    @Override
    public void onClick(View view) {
        // Handles the three views whose listener onViewCreated sets to this fragment: the save
        // button, the birth-date field and the picture.
        switch (view.getId()) {
            case R.id.btn_personal_detail:
                if (validateFields()) {
                    submitProfile();
                }
                break;

            case R.id.edt_dob:
                // The picker opens on today's date, not on the date already in the field. A
                // maximum of the current time rules out future dates.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        dateSetListener, currentYear, currentMonth,
                        currentDay);
                datePickerDialog.getDatePicker().setMaxDate(DateUtils.getCurrentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.imp_profile_pic:
                bottomSheet.show();
                break;
        }
    }

    /**
     * Gathers the form into one JSON object and passes it through AppUtils.decryptResponse with
     * the JetEncryptor instance. The returned param1 to param3 values, the locale parameters, a
     * bearer header and the optional picture go out as one multipart request. A JSONException
     * while building the payload is printed, and the request still goes out with whatever keys
     * were set before it.
     */
    private void submitProfile() {

        JSONObject param = new JSONObject();
        try {
            param.put("user_code", userId);
            param.put("first_name", firstNameInput.getText().toString().trim());
            param.put("last_name", lastNameInput.getText().toString().trim());
            if (userData != null)
                param.put("mobile_number", userData.getMobileNumber());
            param.put("email", emailInput.getText().toString());
            if (selectedGenderIndex != -1) {
                param.put("gender", "" + genderOptions[selectedGenderIndex]);
            }
            param.put("dob", dobInput.getText().toString());
            // The stored "app_loacle" preference is parsed as a JSON object and nested under
            // "locale".
            JSONObject locale = new JSONObject(PrefsManager.getInstance().getStringOrNull("app_loacle"));
            param.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject encryParam = new JSONObject();
        encryParam = AppUtils.decryptResponse(getActivity(), param,
                JetEncryptor.getInstance());

        Map<String, String> paramsMap = new HashMap<>();
        try {
            // The server receives only these three values taken from the helper's result;
            // optString turns a missing key into an empty string.
            paramsMap.put("param1", encryParam.optString("param1"));
            paramsMap.put("param2", encryParam.optString("param2"));
            paramsMap.put("param3", encryParam.optString("param3"));
            paramsMap = AppUtils.addLocaleParams(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        //add headers as required
        try {
            // The Authorization header is added only when a key is present.
            if (JetEncryptor.getInstance().getJwtkey() != null)
                headers.put("Authorization", "Bearer " + JetEncryptor.getInstance().getJwtkey());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays empty when no picture was chosen, so the request then carries no file.
        List<File> filesToUpload = new ArrayList<>();

        if (selectedFilePath != null) {
            File file = new File(selectedFilePath);
            filesToUpload.add(file);
        }

        app.network.RequestParams request = new app.network.RequestParams(getActivity(), "https://api.app.example/v1/" +
                ApiPaths.saveUserInfo, headers, paramsMap, filesToUpload, "muiltipart");

        // Volley's DefaultRetryPolicy takes a 10-second initial timeout, one retry and a backoff
        // multiplier of 1.0, so the retry also waits 10 seconds.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10 * 1000, 1, 1.0F));
        //send request
        ((BaseActivity) getActivity()).showProgress();

        new app.network.RequestManager(getActivity()).handle(request, new ResponseListener() {
            // Hides the progress before parsing so it is cleared even when the body cannot be
            // read; a failure below is logged and reported to the user with a toast.
            @Override
            public void onSuccess(Object response) {
                // A fragment detached from its activity returns before any UI or session work.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgress();
                String encryResponse = "";
                try {
                    NetworkResponse networkResponse = (NetworkResponse) response;
                    // The body is decoded with the charset from the response headers before Gson
                    // parses it.
                    encryResponse =
                            new String(networkResponse.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(networkResponse.headers));
                    MessageUtil.logInfo(encryResponse);
                    SignInResponseModel signInResponseModel =
                            gson.fromJson(encryResponse, SignInResponseModel.class);

                    // Success is judged by the code field in the response body, not by the HTTP
                    // status.
                    if (signInResponseModel.getCode() == 200) {

                        // These four writes replace the session's login flag, user JSON, user code
                        // and mobile number, so a later loadUserProfile shows the saved values.
                        SessionManager sessionManager =
                                new SessionManager(getActivity());
                        sessionManager.putBoolean(getActivity(),
                                "is_logged_in", true);


                        sessionManager.putString(getActivity(),
                                "user_data",
                                gson.toJson(signInResponseModel.getData()));


                        sessionManager.putString(getActivity(), "user_id",
                                signInResponseModel.getData().getUserCode());

                        sessionManager.putString(getActivity(), "user_mob_no",
                                signInResponseModel.getData().getMobileNumber());


                        try {
                            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                            jetAnalyticsModel.setParam4("SCR_Profile");
                            jetAnalyticsModel.setParam5("Save");
                            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, Boolean.FALSE);
                        } catch (Exception e) {

                        }


                        MessageUtil.showToast(getActivity(), signInResponseModel.getMessage());

                        getActivity().finish();
                    } else {
                        MessageUtil.showToast(getActivity(), signInResponseModel.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showToast(getActivity(), "Something went wrong. Please try again.");
                }
            }

            @Override
            public void onError(Object response) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgress();
            }

            @Override
            public void onProgress(float progress) {

            }
        });

    }

    /**
     * Runs four checks in order: first name, last name, email present, then email format. Trimmed
     * text is used throughout. The first failure sets an error on that field, focuses it and
     * returns false. Birth date and gender are not checked.
     */
    public boolean validateFields() {
        if (TextUtils.isEmpty(firstNameInput.getText().toString().trim())) {
            firstNameInput.setError("Please Enter First Name");
            firstNameInput.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(lastNameInput.getText().toString().trim())) {
            lastNameInput.setError("Please Enter Last Name");
            lastNameInput.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            emailInput.setError("Please enter Email Address");
            emailInput.requestFocus();
            return false;
        }

        if (!FormValidator.isValidEmail(emailInput.getText().toString().trim())) {
            emailInput.setError("Please enter Valid Email Address");
            emailInput.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before onViewCreated, so the sheet, today's date and gson are ready before
     * loadUserProfile uses gson.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        initImagePickerSheet();

        // Initialize the date-related variables
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        gson = new Gson();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A page-visit Start event on each start; any analytics failure is ignored.
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam4("SCR_Profile");
            jetAnalyticsModel.setParam5("Start");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, Boolean.FALSE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The matching Exit event on each stop, with failures ignored as well.
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam4("SCR_Profile");
            jetAnalyticsModel.setParam5("Exit");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, Boolean.FALSE);
        } catch (Exception e) {

        }
    }

    /**
     * Binds the views and builds the chips in single-select mode with deselection off, labelled
     * from genderOptions. It then registers the click listeners and loads the profile last,
     * because loadUserProfile writes into these views and selects a chip.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profilePicLayout = view.findViewById(R.id.profile_pic_layout);
        profilePic = view.findViewById(R.id.imp_profile_pic);
        mobileNumberLayout = view.findViewById(R.id.layout_mobile_num);
        lastNameLayout = view.findViewById(R.id.edt_lastName_layout);
        mobileNumberText = view.findViewById(R.id.text_mobile_num);
        personalDetailsLayout = view.findViewById(R.id.expandable_personal_details);
        dobInput = view.findViewById(R.id.edt_dob);
        firstNameInput = view.findViewById(R.id.edt_fullname);
        lastNameInput = view.findViewById(R.id.edt_lastName);
        emailInput = view.findViewById(R.id.edt_email);
        genderChips = view.findViewById(R.id.tabview_gender);

        // Build and set up the ChipCloud
        ChipCloud.ChipCloudBuilder chipBuilder = new ChipCloud.ChipCloudBuilder();
        chipBuilder.chipCloud(genderChips);
        chipBuilder.selectMode(ChipCloud.ChipSelectMode.SINGLE);
        chipBuilder.allowDeselection(false);
        chipBuilder.gravity(ChipGravity.ChipHorizontalAlign.LEFT);
        chipBuilder.labels(genderOptions);
        chipBuilder.chipListener(new ChipSelectionListener() {
            @Override
            public void onChipDeselected(int index) {
                selectedGenderIndex = -1;
            }

            @Override
            public void onChipSelected(int index) {
                selectedGenderIndex = index;
            }
        });
        chipBuilder.build();

        view.findViewById(R.id.btn_personal_detail).setOnClickListener(this);
        dobInput.setOnClickListener(this);
        profilePic.setOnClickListener(this);

        try {
            loadUserProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

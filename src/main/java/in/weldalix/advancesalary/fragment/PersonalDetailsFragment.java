/*
 * Collects the applicant's personal, address and employment details into one form and hands them
 * to the host activity's user detail object. onViewCreated binds the views, fills the chip groups
 * and spinners from option lists held by PersonalDetailActivity, and then prefills fields from
 * that activity's past loan detail. Choosing a state triggers a network call that reloads the city
 * spinner, and typing in the company field triggers a debounced company search that refreshes the
 * autocomplete adapter. When the bank details button is pressed, validateAndCollect checks the
 * fields in a fixed order and copies each accepted value into the activity's user detail. Only if
 * every check passes does the fragment log an analytics event and report result code 301 to the
 * host's ResultListener.
 */
package in.weldalix.advancesalary.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import in.weldalix.advancesalary.adapters.CityAdapter;
import in.weldalix.advancesalary.adapters.CompanyAdapter;
import in.weldalix.advancesalary.adapters.EmployerAdapter;
import in.weldalix.advancesalary.adapters.StateAdapter;
import in.weldalix.advancesalary.beans.City;
import in.weldalix.advancesalary.beans.CityListResponse;
import in.weldalix.advancesalary.beans.CompanyListResponse;
import in.weldalix.advancesalary.beans.EmployerAS;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.beans.State;
import in.weldalix.advancesalary.callbacks.ResultListener;
import in.weldalix.advancesalary.customview.InstantAutoComplete;
import in.weldalix.advancesalary.customview.chipcloud.ChipCloud;
import in.weldalix.advancesalary.customview.chipcloud.ChipGravity;
import in.weldalix.advancesalary.customview.chipcloud.ChipSelectionListener;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.DateUtils;
import in.weldalix.advancesalary.utilities.FormValidator;
import in.weldalix.advancesalary.utilities.MessageUtil;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch handles the bank details button, the
 * date of birth field and the read-only text fields that open their matching spinners.
 */
public class PersonalDetailsFragment extends BaseRequestFragment implements View.OnClickListener {
    /**
     * selectedCity and selectedState are set only by the city and state spinner listeners.
     * validateAndCollect rejects the form while either is null, so showing a text value in etState
     * or etCity is not enough on its own.
     */
    City selectedCity;
    State selectedState;
    private EditText etFirstName;
    private EditText etLastName;
    private ToggleButton personalCollapseToggle;
    private ToggleButton currentAddressCollapseToggle;
    private ToggleButton employmentCollapseToggle;
    private RelativeLayout currentAddressHeader;
    private RelativeLayout employmentHeader;
    private RelativeLayout employmentTopHeaderUnused;
    private ImageView numIndicator;
    private TextView titleText;
    private EditText etEmail;
    private EditText etMobileNum;
    private EditText etAlternateMobileNum;
    private EditText etDob;
    private EditText etPanNumber;
    private EditText etAadhaarNumber;

    InstantAutoComplete companyField;
    EditText etPlaceOfWork;
    EditText etGrossMonthly;
    EditText etDependents;

    private EditText etAddressLine1;
    private EditText etAddressLine2;
    private EditText etAddressLine3;
    private EditText etAddressPhone;
    private EditText etAlternateAddressPhone;
    private EditText etPostalCode;
    private EditText etLandmark;
    EditText etHrContactName;
    EditText etHrContactEmail;
    EditText etHrContactPhone;
    EditText etCity;
    private Spinner spinnerResidentialCity;
    /**
     * Rebuilt for each state chosen. After a successful load, index 0 holds the "Select City"
     * placeholder and the server's cities follow it, so positions line up with the city spinner.
     */
    private ArrayList<City> cities;


    private EditText etOrganizationType;
    private Spinner spinnerOrganizationType;
    /**
     * organizationTypeIndex, industryTypeIndex and loanPurposeIndex store the raw spinner
     * position. It is -1 until a position other than 0 is picked. validateAndCollect subtracts one
     * before looking up the item code.
     */
    int organizationTypeIndex = -1;
    private EditText etIndustryType;
    private Spinner spinnerIndustryType;
    int industryTypeIndex = -1;
    private EditText etPurposeOfLoan;
    private Spinner spinnerPurposeOfLoan;
    int loanPurposeIndex = -1;

    private EditText etEmployerName;
    private Spinner spinnerEmployerName;

    private EditText etState;
    private Spinner spinnerResidentialState;

    private ExpandableLayout personalExpandable;
    private ExpandableLayout employmentExpandable;
    private ExpandableLayout currentAddressExpandable;
    private LinearLayout personalDetailsLayout;
    private ChipCloud genderChips;
    /**
     * -1 means no gender chip is selected. In validateAndCollect, chip 0 is stored as "M" and
     * every other chip as "F".
     */
    private int genderIndex = -1;
    private ChipCloud maritalStatusChips;
    /**
     * The order of these labels carries meaning: validateAndCollect maps index 0 to "Y" and index
     * 1 to "N", and fillFromDetail matches saved values against the same Y/N order.
     */
    String[] resignationOptions = new String[]{"Yes", "No"};
    int maritalStatusIndex = -1;
    private ChipCloud resignedStatusChips;
    int resignedStatusIndex = -1;
    private LinearLayout employmentLayout;
    private ChipCloud addressCategoryChips;
    int addressCategoryIndex = -1;
    private ChipCloud residenceCodeChips;
    int residenceCodeIndex = -1;
    /**
     * Read from the session under "user_mob_no" in onViewCreated, before fillFromDetail runs, so
     * that fillFromDetail can write it back into etMobileNum.
     */
    String mobileNumber;
    /**
     * Stays null when the host activity does not implement ResultListener. The cast failure is
     * caught in onCreateView, and onClick then skips the 301 callback.
     */
    private ResultListener fragmentCallback;
    private ExpandableLayout hrDetailsExpandable;
    /**
     * Initial date for the date of birth dialog. onCreateView sets it to today, and it is never
     * changed after a date is picked.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;

    private StateAdapter stateAdapter;
    private EmployerAdapter employerAdapter;
    CompanyAdapter companyAdapter;
    /**
     * Posts message 3000 to delay company searches while the user types. It must be assigned
     * before any text is set on companyField, because the company TextWatcher calls it without a
     * null check.
     */
    private Handler companyHandler;
    CityAdapter cityAdapter;

    /**
     * Uses List.indexOf, which returns the first equal element or -1. With duplicate codes, the
     * earlier position wins.
     */
    private int indexOfValue(String value, ArrayList<String> values) {
        return values.indexOf(value);
    }

    /**
     * Fetches the cities of one state and rebuilds the city spinner from them. The call is
     * asynchronous: it shows the activity's progress indicator now and hides it in either
     * callback. Because it ends by calling populateCity, a city saved in the past loan detail is
     * selected again once its state's list arrives.
     */
    private void loadCities(String stateCode) {
        SessionManager session = new SessionManager(getActivity());
        String userCode = session.getString(getActivity(), "user_id");

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("user_code", userCode);
            requestJSON.put("state_code", stateCode);
            // The locale is stored in preferences as a JSON string under "app_loacle" and is
            // embedded as a nested object. A JSONException from any put or parse is only printed,
            // and the request is still sent with whatever fields were added before it.
            String loacle=PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject loacleJSon=new JSONObject(loacle);
            requestJSON.put("locale", loacleJSon);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonResponse = new JSONObject();
        // The request body is not sent as built: the JSON is passed with the JetEncryptor instance
        // through AppUtils.decryptResponse, and its result becomes the body. The same pattern is
        // used in searchCompanies.
        jsonResponse = AppUtils.decryptResponse(getActivity(), requestJSON, JetEncryptor.getInstance());
        String url = "https://api.lending.example/v1/" + ApiPaths.getCityByStateCode;
        ((BaseActivity) getActivity()).showProgress();
        // The first argument, 1, matches Volley's Request.Method.POST. The success lambda runs on
        // the main thread after the response arrives, possibly after the fragment has detached.
        Request<JSONObject> request = new AuthJsonRequest(1, url, jsonResponse, response -> {
            // If the fragment is no longer attached, getActivity() is null and the response is
            // dropped before any cast or view access.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logDebug("GetCityList", " response " + response.toString());
            // The field is replaced before the response code is checked. For a code other than
            // 200, cities stays empty and the spinner keeps whatever adapter it had.
            cities = new ArrayList<>();
            Gson gson = new Gson();
            final CityListResponse cityListResponse = gson.fromJson(response.toString(), CityListResponse.class);
            if (cityListResponse.getCode() == 200) {
                // The placeholder is given code "", name "Select City" and id -1, and it takes
                // position 0. That keeps real cities at positions 1 and up, which matches how the
                // other spinners treat position 0.
                City city=new City();
                city.setCityCode("");
                city.setCityName("Select City");
                city.setId(-1);
                cities.add(city);
                cities.addAll(cityListResponse.getData());

                // Clears the city chosen under the previous state, so validateAndCollect fails
                // with "Please Choose City" until a city from the new list is picked.
                selectedCity=null;
                etCity.setText("");
                cityAdapter = new CityAdapter(getActivity(), cities);
                spinnerResidentialCity.setAdapter(cityAdapter);
                // Passing false selects the placeholder without animation, so the new list always
                // starts at "Select City".
                spinnerResidentialCity.setSelection(0, false);
                // The CitySpinnerListener is attached after the adapter and the starting position
                // are set. It receives this fragment so that it can act on the fragment's city
                // fields.
                spinnerResidentialCity.setOnItemSelectedListener(new CitySpinnerListener(PersonalDetailsFragment.this));


                // Any exception while restoring the saved city is swallowed, so a bad past loan
                // detail leaves the placeholder selected instead of breaking the list.
                try {
                    if (getActivity() instanceof PersonalDetailActivity) {
                        populateCity(((PersonalDetailActivity) getActivity()).getPastLoanDetail(), cities);
                    }
                } catch (Exception e) {
                }
            }

        }, error -> { if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress(); }, getActivity(), " ");

        // Caching is disabled so every state change goes back to the server. The retry policy
        // gives a 20000 ms timeout, one retry and a backoff multiplier of 1.
        request.setShouldCache(false);
        int socketTimeout = 20000;
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 1, 1);
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
    }

    /**
     * Asks the server for companies whose names start with keyWord, and puts the results into
     * companyAdapter so the autocomplete dropdown shows them. It is called only from the debounce
     * handler, after the typed text passes the length and mismatch checks.
     */
    private void searchCompanies(String keyWord) {
        SessionManager session = new SessionManager(getActivity());
        String userCode = session.getString(getActivity(), "user_id");

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("user_code", userCode);
            // The trimmed text from companyField is sent under "start_with", next to the user code
            // and locale.
            requestJSON.put("start_with", keyWord);
            String loacle=PrefsManager.getInstance().getStringOrNull("app_loacle");
            JSONObject loacleJSon=new JSONObject(loacle);
            requestJSON.put("locale", loacleJSon);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonResponse = new JSONObject();
        jsonResponse = AppUtils.decryptResponse(getActivity(), requestJSON, JetEncryptor.getInstance());
        String url = "https://api.lending.example/v1/" + ApiPaths.getProbe42CompanyList;
        ((BaseActivity) getActivity()).showProgress();
        Request<JSONObject> request = new AuthJsonRequest(1, url, jsonResponse, response -> {
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).hideProgress();
            MessageUtil.logDebug("CompanyListResponse", "CompanyListResponse response " + response.toString());
            try {
                Gson gson = new Gson();
                final CompanyListResponse companyListResponse = gson.fromJson(response.toString(), CompanyListResponse.class);
                // The adapter is changed only when both data and its company list are present. An
                // empty or malformed reply keeps the previous suggestions, and a parse error is
                // caught and printed.
                if (companyListResponse.getData() != null && companyListResponse.getData().getCompanies() != null) {
                    companyAdapter.replaceItems(companyListResponse.getData().getCompanies());
                    companyAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> { if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress(); }, getActivity(), " ");

        request.setShouldCache(false);
        int socketTimeout = 20000;
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 1, 1);
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
    }

    /**
     * Selects the spinner position whose city code equals the saved code from getCit. It checks
     * pastLoanDetail for null itself, because loadCities passes the activity's past loan detail
     * straight in.
     */
    private void populateCity(PastLoanDetail pastLoanDetail, ArrayList<City> cityList) {
        if (pastLoanDetail == null) return;
        if (pastLoanDetail.getCit() != null) {
            // Builds a code list parallel to cityList, so an index found here is also a spinner
            // position. For example, the code at index 3 selects the fourth row, where the
            // placeholder is row 0.
            ArrayList<String> cityCodes = new ArrayList<>(cityList.size());
            for (City city : cityList) {
                cityCodes.add(city.getCityCode());
            }

            int indexOfCity = indexOfValue(pastLoanDetail.getCit(), cityCodes);
            if (indexOfCity != -1) {
                spinnerResidentialCity.setSelection(indexOfCity);
            }
        }
    }

    /**
     * Selects the saved employer by matching getEnm against the employer codes, in the same order
     * as the list given to employerAdapter. Unlike populateCity, it does not check pastLoanDetail
     * for null, so callers must pass a non-null detail.
     */
    private void populateEmployer(PastLoanDetail pastLoanDetail, PersonalDetailActivity activity) {
        if (pastLoanDetail.getEnm() != null) {
            // The list's positions are the employer spinner's positions, because setupSelectors
            // builds employerAdapter from the same activity.getEmployerList().
            ArrayList<EmployerAS> employerList = activity.getEmployerList();
            ArrayList<String> employerCodes = new ArrayList<>(employerList.size());
            for (EmployerAS em : employerList) {
                employerCodes.add(em.getEmployerCode());
            }

            int indexOfEmployer = indexOfValue(pastLoanDetail.getEnm(), employerCodes);
            // When the code is not found, the spinner keeps its current position and
            // selectedEmployer is left as it was.
            if (indexOfEmployer != -1) {
                spinnerEmployerName.setSelection(indexOfEmployer);
            }
        }
    }

    /**
     * Matches getIty against the codes returned for "industry_type" and uses the match index
     * directly as the spinner position.
     */
    private void populateIndustry(PastLoanDetail pastLoanDetail, PersonalDetailActivity activity) {
        if (pastLoanDetail.getIty() != null) {
            ArrayList<String> industryCodes = activity.getOptionCodes("industry_type");

            int indexOfIndustry = indexOfValue(pastLoanDetail.getIty(), industryCodes);
            if (indexOfIndustry != -1) {
                spinnerIndustryType.setSelection(indexOfIndustry);
            }
        }
    }

    /**
     * Same as populateIndustry, but for the "organization _type" key, whose exact spelling must
     * match the key used in setupSelectors and validateAndCollect.
     */
    private void populateOrganizationType(PastLoanDetail pastLoanDetail, PersonalDetailActivity activity) {
        if (pastLoanDetail.getOrty() != null) {
            ArrayList<String> organizationCodes = activity.getOptionCodes("organization _type");

            int indexOfOrgType = indexOfValue(pastLoanDetail.getOrty(), organizationCodes);
            if (indexOfOrgType != -1) {
                spinnerOrganizationType.setSelection(indexOfOrgType);
            }
        }
    }

    /**
     * Selects the saved state in the state spinner. A selection change notifies the listener set
     * in setupSelectors, which sets selectedState and starts loadCities; that call later restores
     * the saved city as well.
     */
    private void populateState(PastLoanDetail pastLoanDetail, PersonalDetailActivity activity) {
        if (pastLoanDetail.getSta() != null) {
            ArrayList<State> stateList = activity.getStateList();

            ArrayList<String> stateCodes = new ArrayList<>(stateList.size());
            for (State state : stateList) {
                stateCodes.add(state.getStateCode());
            }

            int indexOfState = indexOfValue(pastLoanDetail.getSta(), stateCodes);
            if (indexOfState != -1) {
                spinnerResidentialState.setSelection(indexOfState);
            }
        }

    }


    /**
     * Dispatches by view id. Fields that only show a spinner's choice forward the tap to that
     * spinner with performClick, so the user never types into them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_bank_details:
                // Analytics logging and the callback sit in separate steps. A failure to log, such
                // as a cast error on getActivity(), is caught and printed and does not stop the
                // 301 result from being sent.
                if (validateAndCollect()) {
                    try {
                        PersonalDetailActivity activity = (PersonalDetailActivity) getActivity();
                        JetAnalyticsModel jetAnalyticsModelother = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModelother.setParam2("" + activity.getLoanType());
                        jetAnalyticsModelother.setParam3("" + activity.getAmount());
                        jetAnalyticsModelother.setParam4("SCR_Personal_Details");
                        jetAnalyticsModelother.setParam5("Start");
                        jetAnalyticsModelother.setParam6("Success");
                        jetAnalyticsModelother.setParam7("" + activity.getLoanSummary());
                        AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModelother, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Result code 301 with no payload tells the host that the form is valid and
                    // that the user detail has been filled.
                    if (fragmentCallback != null) {
                        fragmentCallback.onResult(301, null);
                    }
                } else {
                    // A failed check is logged with the same fields as a success, but param6 is
                    // "Error" instead of "Success". No callback is sent, so the fragment stays on
                    // screen showing the field error.
                    try {
                        PersonalDetailActivity activity = (PersonalDetailActivity) getActivity();
                        JetAnalyticsModel jetAnalyticsModelother = new JetAnalyticsModel("Interaction");
                        jetAnalyticsModelother.setParam2("" + activity.getLoanType());
                        jetAnalyticsModelother.setParam3("" + activity.getAmount());
                        jetAnalyticsModelother.setParam4("SCR_Personal_Details");
                        jetAnalyticsModelother.setParam5("Start");
                        jetAnalyticsModelother.setParam6("Error");
                        jetAnalyticsModelother.setParam7("" + activity.getLoanSummary());
                        AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModelother, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.edt_state:
                spinnerResidentialState.performClick();
                break;
            case R.id.edt_city:
                spinnerResidentialCity.performClick();
                break;

            case R.id.edt_organization_type:
                spinnerOrganizationType.performClick();
                break;
            case R.id.edt_industry_type:
                spinnerIndustryType.performClick();
                break;
            case R.id.edt_employer_name:
                spinnerEmployerName.performClick();
                break;
            case R.id.edt_purpose_of_loan:
                spinnerPurposeOfLoan.performClick();
                break;
            // The keyboard is hidden first so it does not stay open over the dialog when the
            // tapped field was focused.
            case R.id.edt_dob:
                AppUtils.hideKeyboard(getActivity());

                DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(), dateSetListener, pickerYear, pickerMonth, pickerDay);
                // The latest selectable date comes from DateUtils.getEighteenYearsAgoMillis. The
                // dialog still opens on pickerYear, pickerMonth and pickerDay, which are today's
                // date.
                datePickerDialog.getDatePicker().setMaxDate(DateUtils.getEighteenYearsAgoMillis());
                datePickerDialog.show();
                break;

        }
    }


    /**
     * DatePicker reports months starting at 0, so one is added before formatting. For example,
     * January arrives as 0 and is written as 01.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            showSelectedDate(year, month + 1, day);
        }
    });

    /**
     * Writes the date as dd-MM-yyyy, padding the day and month below 10 with a leading zero. For
     * example, year 1990, month 3 and day 7 give "07-03-1990".
     */
    private void showSelectedDate(int year, int month, int day) {
        etDob.setText("" + new StringBuilder().append(day < 10 ? "0" + day : day).append("-").append(month < 10 ? "0" + month : month).append("-").append(year).toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        try {
            // The host must implement ResultListener for the 301 callback to be delivered.
            // Otherwise the ClassCastException is printed and fragmentCallback stays null.
            fragmentCallback = (ResultListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is 0-based, which matches what DatePickerDialog expects, so pickerMonth
        // is passed on without change.
        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        Gson gson = new Gson();
        return view;
    }

    /**
     * Logs a "Page Visit" event with param5 "Start" each time the fragment becomes visible, using
     * the loan type, amount and summary from PersonalDetailActivity. Any failure, including a host
     * of another type, is caught and printed.
     */
    @Override
    public void onStart() {
        try {
            PersonalDetailActivity activity = ((PersonalDetailActivity) getActivity());
            JetAnalyticsModel jetAnalyticsModelother = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModelother.setParam2("" + activity.getLoanType());
            jetAnalyticsModelother.setParam3("" + activity.getAmount());
            jetAnalyticsModelother.setParam4("SCR_Personal_Details");
            jetAnalyticsModelother.setParam5("Start");
            jetAnalyticsModelother.setParam7("" + activity.getLoanSummary());
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModelother, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Mirrors onStart, with param5 "Exit". The event is logged before super.onStop() is called.
     */
    @Override
    public void onStop() {
        try {
            PersonalDetailActivity activity = ((PersonalDetailActivity) getActivity());
            JetAnalyticsModel jetAnalyticsModelother = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModelother.setParam2("" + activity.getLoanType());
            jetAnalyticsModelother.setParam3("" + activity.getAmount());
            jetAnalyticsModelother.setParam4("SCR_Personal_Details");
            jetAnalyticsModelother.setParam5("Exit");
            jetAnalyticsModelother.setParam7("" + activity.getLoanSummary());
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModelother, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Binds every view, wires the listeners, sets up the selectors and finally prefills the form.
     * The order matters: companyHandler is created before fillFromDetail sets company text, and
     * setupSelectors runs before fillFromDetail, whose populate calls need the spinner adapters
     * and chip clouds in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Although named employmentTopHeaderUnused, this field is bound to
        // personal_expandable_top, and its click listener below expands and collapses the personal
        // section.
        employmentTopHeaderUnused = view.findViewById(R.id.personal_expandable_top);
        currentAddressHeader = view.findViewById(R.id.current_address_expandable_top);
        employmentHeader = view.findViewById(R.id.employment_expandable_top);
        numIndicator = view.findViewById(R.id.num_indicator);
        titleText = view.findViewById(R.id.text_title);
        personalCollapseToggle = view.findViewById(R.id.img_personal_detail_collapse);
        personalExpandable = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        personalExpandable = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        employmentExpandable = (ExpandableLayout) view.findViewById(R.id.expandable_layout_employment);
        personalDetailsLayout = (LinearLayout) view.findViewById(R.id.expandable_personal_details);
        employmentCollapseToggle = view.findViewById(R.id.img_employment_collapse);
        employmentExpandable = (ExpandableLayout) view.findViewById(R.id.expandable_layout_employment);
        employmentLayout = (LinearLayout) view.findViewById(R.id.layout_employment);
        genderChips = view.findViewById(R.id.tabview_gender);
        view.findViewById(R.id.btn_bank_details).setOnClickListener(this);
        maritalStatusChips = view.findViewById(R.id.tabview_marital_status);
        resignedStatusChips = view.findViewById(R.id.tabview_resigned_status);
        currentAddressExpandable = view.findViewById(R.id.expandable_layout_current_address);

        etFirstName = view.findViewById(R.id.edt_firstname);
        etLastName = view.findViewById(R.id.edt_lastname);
        etEmail = view.findViewById(R.id.edt_email);
        etMobileNum = view.findViewById(R.id.edt_mobile_num);
        etDob = view.findViewById(R.id.edt_dob);
        etPanNumber = view.findViewById(R.id.edt_pan_num);
        etAadhaarNumber = view.findViewById(R.id.edt_adhaar_num);
        companyField = view.findViewById(R.id.edt_company);
        etPlaceOfWork = view.findViewById(R.id.edt_place_of_work);
        etGrossMonthly = view.findViewById(R.id.edt_gross_monthly);
        etDependents = view.findViewById(R.id.edt_num_dependent);
        etAlternateMobileNum = view.findViewById(R.id.edt_alternate_mobile_num);
        etAddressLine1 = view.findViewById(R.id.edt_address_line1);
        etAddressLine2 = view.findViewById(R.id.edt_address_line2);
        etAddressLine3 = view.findViewById(R.id.edt_address_line3);
        etState = view.findViewById(R.id.edt_state);
        etCity = view.findViewById(R.id.edt_city);
        etPostalCode = view.findViewById(R.id.edt_postal_code);
        etLandmark = view.findViewById(R.id.edt_landmark);
        etAddressPhone = view.findViewById(R.id.edt_address_phone_num);
        etAlternateAddressPhone = view.findViewById(R.id.edt_alternate_address_phone_num);
        etOrganizationType = view.findViewById(R.id.edt_organization_type);
        spinnerOrganizationType = view.findViewById(R.id.spinner_organization_type);
        etIndustryType = view.findViewById(R.id.edt_industry_type);
        spinnerIndustryType = view.findViewById(R.id.spinner_industry_type);
        etEmployerName = view.findViewById(R.id.edt_employer_name);
        spinnerEmployerName = view.findViewById(R.id.spinner_employer_name);
        etPurposeOfLoan = view.findViewById(R.id.edt_purpose_of_loan);
        spinnerPurposeOfLoan = view.findViewById(R.id.spinner_purpose_of_loan);
        etHrContactName = view.findViewById(R.id.edt_hr_contact_name);
        etHrContactEmail = view.findViewById(R.id.edt_hr_contact_email);
        etHrContactPhone = view.findViewById(R.id.edt_hr_contact_phone);
        etPlaceOfWork = view.findViewById(R.id.edt_place_of_work);
        hrDetailsExpandable = view.findViewById(R.id.expandable_hr_details);
        spinnerResidentialState = view.findViewById(R.id.spinner_residential_state);
        spinnerResidentialCity = view.findViewById(R.id.spinner_residential_city);
        personalCollapseToggle = view.findViewById(R.id.img_personal_detail_collapse);


        addressCategoryChips = view.findViewById(R.id.tabview_address_category);
        residenceCodeChips = view.findViewById(R.id.tabview_residence_code);
        currentAddressCollapseToggle = view.findViewById(R.id.img_current_address_collapse);
        employmentCollapseToggle = view.findViewById(R.id.img_employment_collapse);


        // The method references route these fields through the same onClick switch used for the
        // bank details button.
        etState.setOnClickListener(this::onClick);
        etCity.setOnClickListener(this::onClick);
        etDob.setOnClickListener(this::onClick);

        etOrganizationType.setOnClickListener(this::onClick);
        etIndustryType.setOnClickListener(this::onClick);
        etEmployerName.setOnClickListener(this::onClick);
        etPurposeOfLoan.setOnClickListener(this::onClick);

        // Copies the alternate mobile number into the alternate address phone field once, so that
        // field does not have to be typed twice.
        etAlternateMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The copy happens only at exactly 10 characters while the target is empty. For
                // example, when the tenth digit is typed the number is copied, and later edits are
                // not copied because the target now has text.
                if (!TextUtils.isEmpty(s) && s.length() == 10 && etAlternateAddressPhone != null && etAlternateAddressPhone.getText().length() == 0) {
                    etAlternateAddressPhone.setText(s.toString());
                }

            }
        });

        // Starts with an empty list. searchCompanies later fills it through replaceItems.
        companyAdapter = new CompanyAdapter(getActivity(), new ArrayList<>());
        // The dropdown appears from 2 typed characters, but the handler below sends a server
        // search only when the trimmed text is longer than 3.
        companyField.setThreshold(2);
        companyField.setAdapter(companyAdapter);
        companyField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Setting the legal name here is itself a text change, so it also schedules a
                // debounced check. That check searches again only if companyAdapter.isMismatch
                // returns true for the new text.
                companyField.setText(companyAdapter.getItem(position).getLegalName());
            }
        });

        companyField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // debounce the company lookup while the user is typing
                companyHandler.removeMessages(3000);
                // Removing the pending message before posting a new one means only the last
                // keystroke in any 300 ms gap causes a check. For example, typing "abcd" quickly
                // results in a single check of "abcd", 300 ms after the "d".
                companyHandler.sendEmptyMessageDelayed(3000, 300);

            }
        });
        // Created with no Looper argument, so it runs on the thread that runs onViewCreated, the
        // main thread, where touching companyField and starting the request are allowed.
        companyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 3000) {
                    // At least 4 trimmed characters are needed. For example, "abc" does nothing,
                    // while "abcd" moves on to the mismatch check.
                    if (!TextUtils.isEmpty(companyField.getText()) && companyField.getText().toString().trim().length() > 3 ) {
                        // A search is sent only when companyAdapter.isMismatch returns true for
                        // the trimmed text. Otherwise the current suggestions are kept and no
                        // request goes out.
                        if (companyAdapter.isMismatch(companyField.getText().toString().trim())){
                            searchCompanies(companyField.getText().toString().trim());
                        }
                    }
                }
                // Returning false lets Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });

        // The signed-in user's mobile number fills both the mobile field and the address phone
        // field.
        SessionManager sessionManager = new SessionManager(getActivity());
        mobileNumber = sessionManager.getString(getActivity(), "user_mob_no");

        etMobileNum.setText(mobileNumber);
        // Turning off focus in both modes and turning off clicks leaves the mobile number readable
        // but not editable. validateAndCollect still checks that it has exactly 10 characters.
        etMobileNum.setFocusable(false);
        etMobileNum.setFocusableInTouchMode(false); // user touches widget on phone with touch screen
        etMobileNum.setClickable(false);
        etAddressPhone.setText(mobileNumber);
        // Builds the adapters and chip groups before fillFromDetail, which selects positions and
        // chips inside them.
        setupSelectors();

        employmentTopHeaderUnused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A state of 0 expands the section, and any other state collapses it. The toggle
                // is unchecked while expanded and checked while collapsed, and the other two
                // headers use the same pattern.
                if (personalExpandable.getState() == 0) {
                    personalExpandable.expand();
                    personalCollapseToggle.setChecked(false);
                } else {
                    personalExpandable.collapse();
                    personalCollapseToggle.setChecked(true);
                }


            }
        });
        currentAddressHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentAddressExpandable.getState() == 0) {
                    currentAddressExpandable.expand();
                    currentAddressCollapseToggle.setChecked(false);
                } else {
                    currentAddressExpandable.collapse();
                    currentAddressCollapseToggle.setChecked(true);
                }

            }
        });
        employmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (employmentExpandable.getState() == 0) {
                    employmentExpandable.expand();
                    employmentCollapseToggle.setChecked(false);
                } else {
                    employmentExpandable.collapse();
                    employmentCollapseToggle.setChecked(true);
                }

            }
        });

        // Runs last, so every field, adapter and handler it writes to or triggers already exists.
        fillFromDetail();
    }

    /**
     * Fills the chip groups and spinners from option lists held by PersonalDetailActivity and
     * records each choice in the fragment's index and selection fields. With any other host it
     * does nothing, and validateAndCollect then finds no chip or spinner choices.
     */
    public void setupSelectors() {
        if (getActivity() instanceof PersonalDetailActivity) {
            PersonalDetailActivity activity = (PersonalDetailActivity) getActivity();


            // Each chip group below is single-select. Selecting a chip stores its index, and
            // deselecting resets the index to -1, which validateAndCollect treats as missing.
            new ChipCloud.ChipCloudBuilder()
                    .chipCloud(maritalStatusChips)
                    .selectMode(ChipCloud.ChipSelectMode.SINGLE)
                    .allCaps(false)
                    .gravity(ChipGravity.ChipHorizontalAlign.LEFT)
                    .labels(activity.getOptionValueArray("marital_status"))
                    .chipListener(new ChipSelectionListener() {
                        @Override
                        public void onChipDeselected(int i) {
                            maritalStatusIndex = -1;
                        }

                        @Override
                        public void onChipSelected(int i) {
                            MessageUtil.logInfo("Select " + i);

                            maritalStatusIndex = i;
                        }
                    })
                    .build();


            // Labels come from resignationOptions, so chip 0 is "Yes" and chip 1 is "No".
            // validateAndCollect relies on this order.
            new ChipCloud.ChipCloudBuilder()
                    .chipCloud(resignedStatusChips)
                    .selectMode(ChipCloud.ChipSelectMode.SINGLE)
                    .allCaps(false)
                    .gravity(ChipGravity.ChipHorizontalAlign.LEFT)
                    .labels(resignationOptions)
                    .chipListener(new ChipSelectionListener() {
                        @Override
                        public void onChipDeselected(int i) {
                            resignedStatusIndex = -1;
                        }

                        @Override
                        public void onChipSelected(int i) {
                            resignedStatusIndex = i;
                        }
                    })
                    .build();

            new ChipCloud.ChipCloudBuilder()
                    .chipCloud(genderChips)
                    .selectMode(ChipCloud.ChipSelectMode.SINGLE)
                    .allCaps(false)
                    .gravity(ChipGravity.ChipHorizontalAlign.LEFT)
                    .labels(activity.getOptionValueArray("gender"))
                    .chipListener(new ChipSelectionListener() {
                        @Override
                        public void onChipDeselected(int i) {
                            genderIndex = -1;
                        }

                        @Override
                        public void onChipSelected(int i) {
                            genderIndex = i;
                        }
                    })
                    .build();


            new ChipCloud.ChipCloudBuilder()
                    .chipCloud(addressCategoryChips)
                    .selectMode(ChipCloud.ChipSelectMode.SINGLE)
                    .allCaps(false)
                    .gravity(ChipGravity.ChipHorizontalAlign.LEFT)
                    .labels(activity.getOptionValueArray("address_category"))
                    .chipListener(new ChipSelectionListener() {
                        @Override
                        public void onChipDeselected(int i) {
                            addressCategoryIndex = -1;
                        }

                        @Override
                        public void onChipSelected(int i) {
                            addressCategoryIndex = i;
                        }
                    })
                    .build();
            new ChipCloud.ChipCloudBuilder()
                    .chipCloud(residenceCodeChips)
                    .selectMode(ChipCloud.ChipSelectMode.SINGLE)
                    .allCaps(false)
                    .gravity(ChipGravity.ChipHorizontalAlign.LEFT)
                    .labels(activity.getOptionValueArray("residential_code"))
                    .chipListener(new ChipSelectionListener() {
                        @Override
                        public void onChipDeselected(int i) {
                            residenceCodeIndex = -1;
                        }

                        @Override
                        public void onChipSelected(int i) {
                            residenceCodeIndex = i;
                        }
                    })
                    .build();


            // The state adapter is built from activity.getStateList(), the same list populateState
            // searches, so their positions correspond.
            stateAdapter = new StateAdapter(getActivity(), activity.getStateList());
            spinnerResidentialState.setAdapter(stateAdapter);
            spinnerResidentialState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is ignored here and in the other spinners. Choosing it again
                    // leaves the previous text, index and selection in place.
                    if (position != 0) {
                        selectedState=stateAdapter.getItem(position);
                        etState.setText(selectedState.getStateName());
                        cities = new ArrayList<>();
                        // Each pick of a real state sends a new city request. The response clears
                        // selectedCity and replaces the city list.
                        loadCities(selectedState.getStateCode());

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Built from activity.getEmployerList(), so spinner positions match the code list that
            // populateEmployer builds.
            employerAdapter = new EmployerAdapter(getActivity(), activity.getEmployerList());
            spinnerEmployerName.setAdapter(employerAdapter);
            // HR contact fields start hidden and appear only for an employer named OTHERS.
            hrDetailsExpandable.collapse();
            spinnerEmployerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        selectedEmployer=employerAdapter.getItem(position);
                        // The name is compared ignoring case. The same check in validateAndCollect
                        // decides whether the company and HR fields are required.
                        if (selectedEmployer.getEmployerName().equalsIgnoreCase("OTHERS")) {
                            hrDetailsExpandable.expand();
                        } else {
                            hrDetailsExpandable.collapse();
                        }
                        etEmployerName.setText(selectedEmployer.getEmployerName());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Option values for the "organization _type" key fill this spinner. The spelled key
            // must stay identical in getOptionCodes and getItemCode elsewhere.
            ArrayAdapter organizationAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, activity.getOptionValues("organization _type"));
            organizationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerOrganizationType.setAdapter(organizationAdapter);
            spinnerOrganizationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the raw position. For example, picking the third row stores 2, and
                    // validateAndCollect later asks getItemCode for index 1.
                    if (position != 0) {
                        etOrganizationType.setText((CharSequence) organizationAdapter.getItem(position));
                        organizationTypeIndex = position;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter industryAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_dropdown_item, activity.getOptionValues("industry_type"));
            industryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerIndustryType.setAdapter(industryAdapter);
            spinnerIndustryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        etIndustryType.setText((CharSequence) industryAdapter.getItem(position));
                        industryTypeIndex = position;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter purposeOfLoanAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_dropdown_item, activity.getOptionValues("loan_purpose"));
            industryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerPurposeOfLoan.setAdapter(purposeOfLoanAdapter);
            spinnerPurposeOfLoan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        etPurposeOfLoan.setText((CharSequence) purposeOfLoanAdapter.getItem(position));
                        loanPurposeIndex = position;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Prefills the form from PersonalDetailActivity's past loan detail. Text fields are copied
     * when their value is non-null, chips are matched by comparing strings, and the spinner
     * choices are restored through the populate methods. Nothing happens when the host is of
     * another type or has no past loan detail.
     */
    public void fillFromDetail() {
        if (getActivity() instanceof PersonalDetailActivity) {
            PersonalDetailActivity activity = ((PersonalDetailActivity) getActivity());
            PastLoanDetail pastLoanDetail = activity.getPastLoanDetail();
            if (pastLoanDetail != null) {
                if (pastLoanDetail.getFon() != null) {
                    etFirstName.setText("" + pastLoanDetail.getFon());
                }
                if (pastLoanDetail.getLsn() != null) {
                    etLastName.setText("" + pastLoanDetail.getLsn());
                }
                if (pastLoanDetail.getEmaili() != null) {
                    etEmail.setText("" + pastLoanDetail.getEmaili());
                }
                // mobileNumber comes from the session, not from the past loan detail, so the
                // session value always takes priority here.
                if (mobileNumber != null) {
                    etMobileNum.setText("" + mobileNumber);
                }
                if (pastLoanDetail.getPh() != null) {
                    etAlternateMobileNum.setText("" + pastLoanDetail.getPh());
                }
                if (pastLoanDetail.getDob() != null) {
                    etDob.setText("" + pastLoanDetail.getDob());
                }
                if (pastLoanDetail.getPan() != null) {
                    etPanNumber.setText("" + pastLoanDetail.getPan());
                }
                if (pastLoanDetail.getUid1() != null) {
                    etAadhaarNumber.setText("" + pastLoanDetail.getUid1());
                }
                if (pastLoanDetail.getGsal() != null) {
                    etGrossMonthly.setText("" + pastLoanDetail.getGsal());
                }
                if (pastLoanDetail.getA1() != null) {
                    etAddressLine1.setText("" + pastLoanDetail.getA1());
                }
                if (pastLoanDetail.getA2() != null) {
                    etAddressLine2.setText("" + pastLoanDetail.getA2());
                }
                if (pastLoanDetail.getEx1() != null) {
                    etAddressLine3.setText("" + pastLoanDetail.getEx1());
                }
                // The raw saved values from getSta and getCit are placed in the state and city
                // fields first. If populateState finds the state, its spinner listener later
                // replaces the state text with the state name, and the city load then clears
                // etCity and restores the city selection.
                if (pastLoanDetail.getSta() != null) {
                    etState.setText("" + pastLoanDetail.getSta());
                }
                if (pastLoanDetail.getCit() != null) {
                    etCity.setText("" + pastLoanDetail.getCit());
                }
                if (pastLoanDetail.getPoscd() != null) {
                    etPostalCode.setText("" + pastLoanDetail.getPoscd());
                }
                if (pastLoanDetail.getEx2() != null) {
                    etLandmark.setText("" + pastLoanDetail.getEx2());
                }
                if (pastLoanDetail.getNod() != null) {
                    etDependents.setText("" + pastLoanDetail.getNod());
                }

                // getOtherCompany goes into companyField, which also schedules the debounced
                // company check through the TextWatcher.
                if (pastLoanDetail.getOtherCompany() != null) {
                    companyField.setText("" + pastLoanDetail.getOtherCompany());
                }
                if (pastLoanDetail.getHrContactName() != null) {
                    etHrContactName.setText("" + pastLoanDetail.getHrContactName());
                }
                if (pastLoanDetail.getHrContactNo() != null) {
                    etHrContactPhone.setText("" + pastLoanDetail.getHrContactNo());
                }
                if (pastLoanDetail.getHrEmail() != null) {
                    etHrContactEmail.setText("" + pastLoanDetail.getHrEmail());
                }


                //Marital status
                if (pastLoanDetail.getMas() != null) {


                    // Marital status is matched against the option values, that is the labels,
                    // case-insensitively, and the first match selects the chip at that index.
                    String[] values = activity.getOptionValueArray("marital_status");

                    for (int ix = 0; ix < values.length; ix++) {
                        if (values[ix].toLowerCase().equalsIgnoreCase(pastLoanDetail.getMas().toLowerCase())) {
                            maritalStatusChips.setSelectedChip(ix);
                            break;
                        }

                    }
                }


                //Gender

                if (pastLoanDetail.getSex() != null) {

                    // Gender is matched against the option codes rather than the labels, unlike
                    // marital status above.
                    String[] values = activity.getOptionCodeArray("gender");

                    for (int ix = 0; ix < values.length; ix++) {
                        if (values[ix].toLowerCase().equalsIgnoreCase(pastLoanDetail.getSex().toLowerCase())) {
                            genderChips.setSelectedChip(ix);
                            break;
                        }

                    }
                }

                if (pastLoanDetail.getRegs() != null) {

                    // Saved resignation values are compared with Y and N. Index 0 selects the
                    // "Yes" chip and index 1 the "No" chip, matching resignationOptions.
                    String[] values = new String[]{"Y", "N"};

                    for (int ix = 0; ix < values.length; ix++) {
                        if (values[ix].toLowerCase().equalsIgnoreCase(pastLoanDetail.getRegs().toLowerCase())) {
                            resignedStatusChips.setSelectedChip(ix);
                            break;
                        }
                    }
                }
                // Only state, employer, organization type and industry are restored here. The city
                // waits for the state's city list, and the loan purpose is not restored from the
                // saved detail.
                populateState(pastLoanDetail, activity);
                populateEmployer(pastLoanDetail, activity);
                populateOrganizationType(pastLoanDetail, activity);
                populateIndustry(pastLoanDetail, activity);
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It marks the failing field
     * with setError and focus, or shows a Toast for chip and spinner choices, and returns false.
     * Accepted values are written into activity.getUserDetail() as it goes, so after a failure the
     * fields checked earlier have already been stored. It returns true when the host is not
     * PersonalDetailActivity, and false if anything throws.
     */
    public boolean validateAndCollect() {
        boolean valid = true;
        try {
            if (getActivity() instanceof PersonalDetailActivity) {
                PersonalDetailActivity activity = ((PersonalDetailActivity) getActivity());


                if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
                    etFirstName.setError("Please Enter Firstname");
                    etFirstName.requestFocus();
                    return false;
                }
                // Values are trimmed before storing, except where noted below, so stray spaces
                // around names are removed.
                activity.getUserDetail().setFon(etFirstName.getText().toString().trim());



                if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
                    etLastName.setError("Please Enter Lastname");
                    etLastName.requestFocus();
                    return false;
                }
                activity.getUserDetail().setLsn(etLastName.getText().toString().trim());


                if (TextUtils.isEmpty(etEmail.getText().toString().trim().trim())) {
                    etEmail.setError("Please enter Email Address ");
                    etEmail.requestFocus();
                    return false;
                }

                // A non-empty email must also pass FormValidator.isValidEmail. It is then stored
                // in lower case.
                if (FormValidator.isValidEmail(etEmail.getText().toString().trim()) == false) {
                    etEmail.setError("Please enter Valid Email Address ");
                    etEmail.requestFocus();
                    return false;
                }


                activity.getUserDetail().setEmaili(etEmail.getText().toString().toLowerCase().trim());

                if (TextUtils.isEmpty(etDob.getText().toString().trim())) {
                    etDob.setError("Please Pick Date Of Birth");
                    etDob.requestFocus();
                    return false;
                }
                activity.getUserDetail().setDob(etDob.getText().toString().trim());

                if (genderIndex == -1) {
                    Toast.makeText(getActivity(), "Choose Gender", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Relies on the chip order from the "gender" option values: index 0 is stored as
                // "M" and any other index as "F".
                activity.getUserDetail().setSex(genderIndex == 0  ? "M" : "F");
                if (maritalStatusIndex == -1) {
                    Toast.makeText(activity, "Choose Marital Status", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Converts the chip index into the item code for "marital_status" and stores it in
                // upper case.
                activity.getUserDetail().setMas("" + activity.getItemCode("marital_status", maritalStatusIndex).toUpperCase());
                if (TextUtils.isEmpty(etDependents.getText().toString())) {
                    etDependents.setError("Please Enter Number Of Dependents");
                    etDependents.requestFocus();
                    return false;
                }
                activity.getUserDetail().setNod(etDependents.getText().toString());


                if (TextUtils.isEmpty(etPanNumber.getText().toString())) {
                    etPanNumber.setError("Please Enter PAN Number");
                    etPanNumber.requestFocus();
                    return false;
                }
                // The length check uses the untrimmed text, so a 10-character PAN with a trailing
                // space fails here.
                if (etPanNumber.getText().toString().length() != 10) {
                    etPanNumber.setError("PAN Length Must Be 10");
                    etPanNumber.requestFocus();
                    return false;
                }


                if (FormValidator.isValidPan(etPanNumber.getText().toString())==false) {
                    etPanNumber.setError("PAN Number Is Not Valid ");
                    etPanNumber.requestFocus();
                    return false;
                }
                activity.getUserDetail().setPan(etPanNumber.getText().toString());


                //Aadhar number not mandatory
                if (TextUtils.isEmpty(etAadhaarNumber.getText().toString().trim())) {
                    // Aadhaar is optional. When blank it is stored as an empty string. When
                    // present, its trimmed length must be exactly 12, but the untrimmed text is
                    // what gets stored.
                    activity.getUserDetail().setUid("" + etAadhaarNumber.getText());
                } else {
                    if (etAadhaarNumber.getText().toString().trim().length() != 12) {
                        etAadhaarNumber.setError("Please Enter Valid Aadhar Number ");
                        etAadhaarNumber.requestFocus();
                        return false;
                    }
                    activity.getUserDetail().setUid(etAadhaarNumber.getText().toString());
                }

                if (TextUtils.isEmpty(etGrossMonthly.getText().toString())) {
                    etGrossMonthly.setError("Please Enter Salary (Net Take Home)");
                    etGrossMonthly.requestFocus();
                    return false;
                }
                activity.getUserDetail().setGsal(etGrossMonthly.getText().toString());

                if (TextUtils.isEmpty(etMobileNum.getText().toString().trim())) {
                    etMobileNum.setError("Please Enter Mobile Number");
                    etMobileNum.requestFocus();
                    return false;
                }
                // The number is prefilled from the session and cannot be edited, so this check
                // fails only if the session value is missing or not 10 characters long.
                if (etMobileNum.getText().toString().trim().length() != 10) {
                    etMobileNum.setError("Please Enter 10 Digit Mobile Number");
                    etMobileNum.requestFocus();
                    return false;
                }

                activity.getUserDetail().setMobn(etMobileNum.getText().toString());

                // The alternate mobile number is stored as typed, with no length or emptiness
                // check.
                activity.getUserDetail().setPh(etAlternateMobileNum.getText().toString());


                if (TextUtils.isEmpty(etAddressLine1.getText().toString().trim())) {
                    etAddressLine1.setError("Please Enter Address 1");
                    etAddressLine1.requestFocus();
                    return false;
                }
                activity.getUserDetail().setA1(etAddressLine1.getText().toString());
                if (TextUtils.isEmpty(etAddressLine2.getText().toString().trim())) {
                    etAddressLine2.setError("Please Enter Address 2");
                    etAddressLine2.requestFocus();
                    return false;
                }
                activity.getUserDetail().setA2(etAddressLine2.getText().toString());
                activity.getUserDetail().setEx1(etAddressLine3.getText().toString());

                // Both the text and the spinner selection are required. A state shown only from
                // the saved detail, but never selected in the spinner, still fails here.
                if (TextUtils.isEmpty(etState.getText().toString()) || selectedState ==null) {
                    etState.requestFocus();
                    etState.setError("Please Choose State");
                    return false;
                }
                activity.getUserDetail().setSta(selectedState.getStateCode());

                // selectedCity is cleared on every city reload, so after changing state the user
                // must pick a city again before this passes.
                if (TextUtils.isEmpty(etCity.getText().toString()) || selectedCity ==null) {
                    etCity.requestFocus();
                    etCity.setError("Please Choose City");
                    return false;
                }
                activity.getUserDetail().setCit(selectedCity.getCityCode());
                // The pincode must be exactly 6 characters after trimming. For example, "56001"
                // and "5600011" are both rejected.
                if (TextUtils.isEmpty(etPostalCode.getText().toString()) || etPostalCode.getText().toString().trim().length() != 6) {
                    etPostalCode.setError("Please Enter Valid Pincode");
                    etPostalCode.requestFocus();
                    return false;
                }
                activity.getUserDetail().setPos(etPostalCode.getText().toString());
                activity.getUserDetail().setEx2(etLandmark.getText().toString());

                // The address phones follow the landmark in the same list.
                activity.getUserDetail().setArrayData(activity.getUserDetail().getEx2(), etAddressPhone.getText().toString().trim());
                // Both phone calls pass the landmark from getEx2 as their first argument, and the
                // second call sends the alternate phone untrimmed.
                activity.getUserDetail().setArrayData(activity.getUserDetail().getEx2(), etAlternateAddressPhone.getText().toString());
                activity.getUserDetail().setPow(etPlaceOfWork.getText().toString());

                if (addressCategoryIndex == -1) {
                    Toast.makeText(activity, "Choose Address Category Type", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Both address chip indexes are converted to item codes through getItemCode, using
                // the chip index as it is, with no offset.
                activity.getUserDetail().setAddcat(activity.getItemCode("address_category", addressCategoryIndex));
                if (residenceCodeIndex == -1) {
                    Toast.makeText(activity, "Choose Residence Code Type", Toast.LENGTH_SHORT).show();
                    return false;
                }
                activity.getUserDetail().setRescode(activity.getItemCode("residential_code", residenceCodeIndex));

                // An employer must have been picked in the spinner. Position 0 never sets
                // selectedEmployer, so it stays null until a real row is chosen.
                if(selectedEmployer==null){
                    etEmployerName.setError("Please Choose Company ");
                    etEmployerName.requestFocus();
                    return false;
                }
                activity.getUserDetail().setEnm(selectedEmployer.getEmployerCode());

                // Only for an employer named OTHERS, ignoring case, are the free-text company name
                // and all three HR contact fields required and stored.
                if (selectedEmployer!=null && selectedEmployer.getEmployerName().equalsIgnoreCase("OTHERS")) {
                    if (TextUtils.isEmpty(companyField.getText().toString().trim())) {
                        companyField.setError("Please Enter Company Name");
                        companyField.requestFocus();
                        return false;
                    }
                    activity.getUserDetail().setOthemp(companyField.getText().toString());


                    if (TextUtils.isEmpty(etHrContactName.getText().toString().trim())) {
                        etHrContactName.setError("Please Enter HR Contact Name ");
                        etHrContactName.requestFocus();
                        return false;
                    }
                    activity.getUserDetail().setHrcn(etHrContactName.getText().toString());

                    if (TextUtils.isEmpty(etHrContactEmail.getText().toString().trim())) {
                        etHrContactEmail.setError("Please Enter HR Contact Email");
                        etHrContactEmail.requestFocus();
                        return false;
                    }
                    String hr_email_id = etHrContactEmail.getText().toString().toLowerCase().trim();
                    if (FormValidator.isValidEmail(hr_email_id) == false) {
                        etHrContactEmail.setError("Please enter Valid Email Address ");
                        etHrContactEmail.requestFocus();
                        return false;
                    }
                    if (hr_email_id.endsWith("gmail.com") || hr_email_id.endsWith("gmail.co.in") || hr_email_id.endsWith("yahoo.com") || hr_email_id.endsWith("yahoo.co.in") || hr_email_id.endsWith("hotmail.com") || hr_email_id.endsWith("rediffmail.com")) {
                        etHrContactEmail.setError("Please enter Valid Email Address ");
                        etHrContactEmail.requestFocus();
                        return false;
                    }

                    activity.getUserDetail().setHrce(hr_email_id.toLowerCase());


                    if (TextUtils.isEmpty(etHrContactPhone.getText().toString().trim())) {
                        etHrContactPhone.setError("Please Enter HR Contact Phone");
                        etHrContactPhone.requestFocus();
                        return false;
                    }
                    // The HR phone needs at least 10 trimmed characters. Longer numbers are
                    // accepted and stored untrimmed.
                    if (etHrContactPhone.getText().toString().trim().length() < 10) {
                        etHrContactPhone.setError("Please Enter Valid HR Contact Phone");
                        etHrContactPhone.requestFocus();
                        return false;
                    }

                    activity.getUserDetail().setHrcp(etHrContactPhone.getText().toString());

                }

                if (organizationTypeIndex == -1) {
                    Toast.makeText(activity, "Choose Organisation Type", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The spinner position is reduced by one before looking up the code. For example,
                // position 1 reads item code 0. The same offset is used for industry type and loan
                // purpose.
                activity.getUserDetail().setOrty(activity.getItemCode("organization _type", organizationTypeIndex-1));
                if (industryTypeIndex == -1) {
                    Toast.makeText(activity, "Choose Industry Type", Toast.LENGTH_SHORT).show();
                    return false;
                }
                activity.getUserDetail().setIty(activity.getItemCode("industry_type", industryTypeIndex-1));
                if (resignedStatusIndex == -1) {
                    Toast.makeText(activity, "Select Resignation Status", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Chip 0, "Yes", is stored as "Y", and any other chip as "N".
                activity.getUserDetail().setRegs(resignedStatusIndex == 0 ? "Y" : "N");
                if (loanPurposeIndex == -1) {
                    Toast.makeText(activity, "Select Purpose Of Loan", Toast.LENGTH_SHORT).show();
                    return false;
                }
                activity.getUserDetail().setLop(activity.getItemCode("loan_purpose", loanPurposeIndex-1));


                MessageUtil.logInfo("Purpose of loan ------- " + activity.getItemCode("loan_purpose", loanPurposeIndex-1));

            }
        } catch (Exception e) {
            // Any runtime failure, such as a cast error or a missing option list, makes the form
            // count as invalid, and no field error is shown.
            valid = false;
        }
        // Reaching this line without an exception means every check passed, or the host was not
        // PersonalDetailActivity so no check ran.
        return valid;
    }

    /**
     * Set only by the employer spinner listener in setupSelectors. It is read by
     * validateAndCollect, both to require an employer and to decide whether the OTHERS fields
     * apply.
     */
    private EmployerAS selectedEmployer;
}

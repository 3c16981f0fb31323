/*
 * Full-screen dialog that lets the user reuse documents from an earlier loan instead of uploading
 * new ones. When the view is created, loadPreviousDocs posts the user code and locale and fills
 * the list from the reply. If the list is missing or empty, or the code is not 200, it shows a
 * toast and closes both itself and the parent dialog recorded by newInstance. Submit sends the
 * selected document codes with the loan application number; a 200 reply closes both dialogs, any
 * other reply shows the server's message. The static parentDialog is the only link to the dialog
 * that opened this one.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.ApiPaths;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.BaseActivity;
import in.weldalix.advancesalary.adapters.PreviousDocAdapter;
import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.PreviousLoanDocResponse;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.AuthJsonRequest;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SessionManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldDocListDialog extends CompatBaseFragment {

    RecyclerView docList;
    Button submitButton;
    ImageView backButton;
    PreviousDocAdapter docAdapter;

    /**
     * Captured in onCreateView and used for the toasts shown from the network callbacks.
     */
    Context context;
    /**
     * Public, so the framework can rebuild the dialog after a rotation. Callers use newInstance,
     * which records the parent dialog.
     */
    public OldDocListDialog() {
    }

    /**
     * Posts user_code and the stored locale, passed through AppUtils.decryptResponse with
     * JetEncryptor, to the previous-documents endpoint.
     */
    private void loadPreviousDocs() {
        JSONObject jsonBody = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            jsonBody.put("user_code", sessionManager.getString(getContext(), "user_id"));
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            jsonBody.put("locale", new JSONObject(locale));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonRequest = null;
        String url = "https://api.lender.example/v1/" + ApiPaths.getPreviousLoanDocuments;

        jsonRequest = new JSONObject();
        final JSONObject enRequest = AppUtils.decryptResponse(getActivity(), jsonBody,
                JetEncryptor.getInstance());

        // Method 1 is Volley's POST.
        AuthJsonRequest stringRequest = new AuthJsonRequest(1, url, enRequest, (response) -> {
            // Closed by its back button before the reply came: both dialogs are gone already.
            if (getActivity() == null)
                return;

            PreviousLoanDocResponse docResponse = getGson().fromJson(response.toString(), PreviousLoanDocResponse.class);
            if(docResponse.getCode() == 200) {
                boolean noDocs = false;
                // A null list and an empty list are both treated as having no documents.
                if(docResponse.getData().getDocList()==null) {
                    noDocs = true;
                }
                else if(docResponse.getData().getDocList().isEmpty()) {
                    noDocs = true;
                }

                // With nothing to choose, the dialog cannot be used, so both it and the parent
                // close after the toast.
                if(noDocs) {
                    Toast.makeText(context, "No Documents found. Please Upload Required Documents", Toast.LENGTH_SHORT).show();
                    if (parentDialog != null)
                        parentDialog.dismiss();
                    dismiss();
                    return;
                }

                // This is the only place docAdapter is assigned, so submit only sees selections
                // after this point.
                docAdapter = new PreviousDocAdapter(getActivity(), docResponse.getData().getDocList());
                docList.setNestedScrollingEnabled(false);
                // loadPreviousDocs runs once per onViewCreated, so this decoration is added once
                // per inflated list.
                docList.addItemDecoration(new SpacingItemDecoration(0,0,10, 10));

                docList.setHasFixedSize(true);
                docList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                docList.setAdapter(docAdapter);
            } else {
                Toast.makeText(context, "No Documents found. Please Upload Required Documents", Toast.LENGTH_SHORT).show();
                if (parentDialog != null)
                    parentDialog.dismiss();
                dismiss();
            }
        }, (error) -> {
            // On a network error the dialog stays open with an empty list.
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");

        stringRequest.setShouldCache(false);
        // 20000 ms timeout; with a retry count of -1, Volley never retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1,
                1.0F));

        requestQueue.add(stringRequest);
    }

    /**
     * Always reports false, whatever setCancelable was given.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme makes the dialog cover the whole screen with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();

        return inflater.inflate(R.layout.fragment_old_doc_list_chooser, container, false);
    }

    /**
     * Static, so every instance shares one parent. The latest newInstance call wins, and onDismiss
     * sets it back to null. A dialog rebuilt after a rotation has none, and closes alone.
     */
    static DialogInterface parentDialog;
    /**
     * Must be called before the dialog is shown; it overwrites the shared parentDialog for all
     * instances.
     */
    public static OldDocListDialog newInstance(DialogInterface dilaog) {
        OldDocListDialog f = new OldDocListDialog();
        parentDialog = dilaog;
        return f;
    }

    /**
     * An empty selection stops here with a toast, before any request is built or progress is
     * shown.
     */
    private void submitDocs(ArrayList<String> selectedDocs){

        if(selectedDocs.isEmpty()){
            Toast.makeText(context, "Please select atleast 1 Doc", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            jsonBody.put("user_code", sessionManager.getString(getContext(), "user_id"));
            // The application number comes from the session's user_loan_id entry, not from the
            // server reply.
            jsonBody.put("loan_app_no", sessionManager.getString(getContext(), "user_loan_id"));
            JSONArray docArray = new JSONArray();
            // Names are added in the order the adapter returns them; duplicates are kept as they
            // are.
            for(String docName: selectedDocs) {
                docArray.put(docName);
            }
            jsonBody.put("doc_codes", docArray);
            String locale = PrefsManager.getInstance().getStringOrNull("app_loacle");
            jsonBody.put("locale", new JSONObject(locale));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonRequest = null;
        String url = "https://api.lender.example/v1/" + ApiPaths.usePreviousLoanDocuments;

        jsonRequest = new JSONObject();
        final JSONObject enRequest = AppUtils.decryptResponse(getActivity(), jsonBody,
                JetEncryptor.getInstance());

        if(getActivity() != null)
            ((BaseActivity)getActivity()).showProgress();

        AuthJsonRequest stringRequest = new AuthJsonRequest(1, url, enRequest, (response) -> {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();

            BaseResponseModel docResponse = getGson().fromJson(response.toString(), BaseResponseModel.class);
            // Success closes the parent first, then this dialog, as the back button does.
            if(docResponse.getCode() == 200) {
                if (parentDialog != null)
                    parentDialog.dismiss();
                OldDocListDialog.this.dismiss();

            } else {
                // Prefixing with an empty string turns a null message into the text "null" instead
                // of passing null to the toast.
                Toast.makeText(context, ""+docResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, (error) -> {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideProgress();
        }, getActivity(), " ");

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, -1,
                1.0F));

        requestQueue.add(stringRequest);
    }
    /**
     * Clears the shared parent before the base dismissal runs. Because the field is static,
     * dismissing any instance clears it for all instances.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        parentDialog = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        submitButton = view.findViewById(R.id.btn_submit);
        backButton = view.findViewById(R.id.img_back_nav);
        docList = view.findViewById(R.id.list_previous_loan_doc);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // docAdapter is set only after loadPreviousDocs gets a 200 response. Until then
                // nothing is selected.
                submitDocs(docAdapter == null ? new ArrayList<>() : docAdapter.getSelectedDocNames());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentDialog != null)
                    parentDialog.dismiss();
                dismiss();
            }
        });
        // Runs after the listeners are set, so a fast reply finds docList bound.
        loadPreviousDocs();

    }

}

/*
 * Shows one loan application: a header fragment always, and for loan type ids below 4 a
 * personal-details fragment plus a document-upload fragment inside a collapsible section. The
 * application id, loan type id and document-editable flag come from the launching intent and are
 * handed on as fragment arguments. With no id the activity sets no layout. The window is flagged
 * secure to keep its content out of screenshots.
 */
package in.weldalix.advancesalary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.DocUploadFragment;
import in.weldalix.advancesalary.fragment.LoanDetailsHeaderFragment;
import in.weldalix.advancesalary.fragment.PersonalDetailFragment;
import in.weldalix.advancesalary.utilities.SessionManager;

import net.cachapa.expandablelayout.ExpandableLayout;

public class LoanDetailsActivity extends BaseActivity {

    private String applicationId;
    private int userLoanTypeId;

    private RelativeLayout docUploadParent;
    private ExpandableLayout docUploadLayout;

    boolean docEditable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        // Returns before any layout is set, leaving the activity blank.
        if(getIntent() == null){
            return;
        }

        applicationId = getIntent().getStringExtra("application_id");
        // The defaults are the field values when the extras are absent: 0 for the type id and true
        // for the editable flag.
        userLoanTypeId = getIntent().getIntExtra("user_loan_type_id",userLoanTypeId);
        docEditable = getIntent().getBooleanExtra("user_loan_doc_editable",docEditable);

        if(TextUtils.isEmpty(applicationId))
            return;

        setContentView(R.layout.activity_loan_details);

        findViewById(R.id.back_nav).setOnClickListener(v -> onBackPressed());

        final SessionManager prefs = new SessionManager(this);
        final ToggleButton collapseButton = (ToggleButton) findViewById(R.id.img_doc_upload_collapse);
        docUploadParent = (RelativeLayout)findViewById(R.id.rl_doc_upload_expandable_parent);
        docUploadLayout = (ExpandableLayout)findViewById(R.id.doc_upload_expandable_layout);

        // Tapping the section header flips the expandable layout. State 0 expands it and unchecks
        // the toggle, and any other state collapses it and checks the toggle, so checked marks the
        // collapsed state.
        docUploadParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(docUploadLayout.getState() == 0){
                    docUploadLayout.expand();
                    collapseButton.setChecked(false);
                } else {
                    docUploadLayout.collapse();
                    collapseButton.setChecked(true);
                }
            }
        });

        showHeaderFragment();
        // Ids below 4, including 0 when the extra is missing, load details and documents. Ids of 4
        // and above call the long-term setup methods instead, and since those have no body, only
        // the header appears.
        if(userLoanTypeId < 4) {
            showLoanDetailsFragment();
            showDocumentUploadFragment();
        }else {
            setupLongTermView();
            setupLongTermFooter();
        }

    }

    private void showHeaderFragment(){
        Fragment frag = new LoanDetailsHeaderFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container_header,frag);
        ft.commit();
    }

    /**
     * The upload fragment reads the id under "user_loan_id" rather than "application_id", and the
     * false flag hides its own document header.
     */
    private void showDocumentUploadFragment(){
        Fragment frag = new DocUploadFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("get_document_header_visibility",false);
        bundle.putString("user_loan_id", applicationId);
        bundle.putInt("user_loan_type_id", userLoanTypeId);
        bundle.putBoolean("user_loan_doc_editable", docEditable);
        frag.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container_document_upload,frag);
        ft.commit();
    }

    /**
     * Receives only the id and type id; the editable flag goes only to the upload fragment.
     */
    private void showLoanDetailsFragment(){
        Fragment frag = new PersonalDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("application_id",applicationId);
        bundle.putInt("user_loan_type_id",userLoanTypeId);

        frag.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container,frag);
        ft.commit();
    }

    private void setupLongTermView(){

    }

    private void setupLongTermFooter(){

    }

}

/*
 * Builds the loans tab. It makes the layout's toolbar the host activity's action bar, nests a
 * LoanFragment in the header container and links the how-it-works text to a web dialog. Views are
 * looked up in onViewCreated, after onCreateView has inflated the layout.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.AdvanceSalaryActivity;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.PrefsManager;

public class LoansFragment extends BaseRequestFragment implements View.OnClickListener {


    private Toolbar toolbar;

    private FrameLayout headerContainer;

    private RecyclerView loanTypeList;
    private FrameLayout testimonialContainer;
    private TextView howItWorksText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from the parent
        // container.
        View view = inflater.inflate(R.layout.fragment_loans, null);



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar becomes the host's support action bar; the cast requires the host to be
        // MainActivity.
        toolbar = view.findViewById(R.id.toolbar);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);


        howItWorksText = view.findViewById(R.id.tv_type_0_how_it_work_loan);

        headerContainer = view.findViewById(R.id.frame_container_header);
        testimonialContainer = view.findViewById(R.id.testimonial_container);
        loanTypeList = view.findViewById(R.id.loan_type_recyclerview);
        addHeaderFragment();



        howItWorksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHowItWorks();
            }
        });


    }

    /**
     * Uses the child fragment manager, so the header is tied to this fragment. Because replace
     * clears whatever the container held, recreating the view does not stack headers.
     */
    private void addHeaderFragment() {
        LoanFragment fragment = new LoanFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container_header, fragment);
        fragmentTransaction.commit();

    }



    private void showHowItWorks() {

        // The dialog content comes from the how_it_works preference, which may be null if it was
        // never stored. The title is a string resource and the button label is fixed.
        AppDialogs.showWebViewDialog(getActivity(), PrefsManager.getInstance().getStringOrNull("how_it_works"), getString(R.string.how_it_works), "CLOSE");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Opens the advance salary flow with the slide animation.
            case R.id.btn_get_started:
                Intent i = new Intent(getActivity(), AdvanceSalaryActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

}

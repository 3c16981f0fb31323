/*
 * Shows a prepaid/postpaid choice for mobile bills and places the matching bill form as a child
 * fragment inside frame_container_mobile. onCreate sets the category, and onViewCreated attaches
 * onCheckedChanged to both radio buttons and then checks prepaid, which loads the first form. Each
 * later toggle replaces the form, and both forms receive selectedCategory under the
 * "biller_category" argument.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;

public class GetMobileBillFragment extends BaseRequestFragment implements View.OnClickListener, RadioButton.OnCheckedChangeListener {

    private RelativeLayout parentLayout;
    private RadioGroup radioGroup;
    private RadioButton prepaidRadio;
    private RadioButton postpaidRadio;
    private FrameLayout frameContainer;
    private String selectedCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_mobile_bill, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set before the view exists so it is ready for the first checked-change callback; nothing
        // in this class changes it afterwards.
        selectedCategory = "Mobile Prepaid";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_mobile_pay_parent);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_grp);
        prepaidRadio = (RadioButton) view.findViewById(R.id.radio_prepaid);
        postpaidRadio = (RadioButton) view.findViewById(R.id.radio_postpaid);
        frameContainer = (FrameLayout) view.findViewById(R.id.frame_container_mobile);

        // The listeners are attached before setChecked(true) so that checking prepaid goes through
        // onCheckedChanged and loads the prepaid form.
        postpaidRadio.setOnCheckedChangeListener(this);
        prepaidRadio.setOnCheckedChangeListener(this);

        prepaidRadio.setChecked(true);
    }

    /**
     * Uses the child fragment manager so the form belongs to this fragment, and replace drops
     * whichever form the container held; commit only schedules the transaction, which runs later
     * on the main thread.
     */
    private void showPostpaidFragment(String category) {

        Fragment fragment = new PostpaidBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biller_category", category);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container_mobile, fragment);
        ft.commit();
    }

    private void showPrepaidFragment(String category) {

        Fragment fragment = new PrepaidBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("biller_category", category);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container_mobile, fragment);
        ft.commit();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Events that carry isChecked false are skipped, so each switch triggers one replace, from
        // the button that became checked.
        if (isChecked) {

            if (buttonView.getId() == R.id.radio_prepaid) {

                showPrepaidFragment(selectedCategory);

            } else if (buttonView.getId() == R.id.radio_postpaid) {

                showPostpaidFragment(selectedCategory);
            }
        }
    }
}

/*
 * Fragment that only inflates the terms-and-conditions layout and returns it as its view, with no
 * state or listeners of its own.
 */
package in.weldalix.advancesalary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.weldalix.advancesalary.R;

public class TermsAndConditionFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
    }


}

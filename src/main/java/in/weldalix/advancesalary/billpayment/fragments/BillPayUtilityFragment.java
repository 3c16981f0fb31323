/*
 * Shows a three-column grid of bill categories passed in through the "payMore" argument and
 * handles a tap on one of them. onCreateView reads the list, and onViewCreated builds the grid and
 * attaches PayMoreAdapter with this fragment as its click listener, so taps come back to onClick.
 * Before the biller list for the tapped category opens, onClick checks the stored user profile.
 * When email, first name or last name is empty, it shows a dialog instead.
 */
package in.weldalix.advancesalary.billpayment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.billpay.activity.GetBillerListActivity;
import in.weldalix.advancesalary.ui.adapter.PayMoreAdapter;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.fragment.BaseRequestFragment;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

public class BillPayUtilityFragment extends BaseRequestFragment implements View.OnClickListener {

    private ArrayList<CategoryItem> categories;
    private RecyclerView categoriesRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments, categories stays null, and that null is what the adapter receives.
        if (getArguments() != null) {
            categories = (ArrayList<CategoryItem>) getArguments().getSerializable("payMore");
        }

        return inflater.inflate(R.layout.fragment_bill_pay_utility, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesRecycler = view.findViewById(R.id.more_bill_pay_recycler);

        // Every position reports a span of 1, so each category takes one of the three columns and
        // each row holds three items; for example, seven categories give rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        categoriesRecycler.setLayoutManager(gridLayoutManager);
        setupCategoryAdapter();
    }

    private void setupCategoryAdapter() {
        PayMoreAdapter adapter = new PayMoreAdapter(getActivity(), categories, this);
        categoriesRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the layout_mobile_pay id is handled; clicks from views with any other id are
        // ignored.
        switch (view.getId()) {
            case R.id.layout_mobile_pay:
                // The profile is read again on every tap, from the "user_data" JSON string in the
                // session, and Gson parses it into UserData.
                String userData = new SessionManager(getActivity()).getString(getActivity(),
                        "user_data");
                UserData data = new Gson().fromJson(userData, UserData.class);
                if (TextUtils.isEmpty(data.getEmail()) || TextUtils.isEmpty(data.getFirstName())
                        || TextUtils.isEmpty(data.getLastName())) {
                    // profile is incomplete: offer to open the profile screen
                    AppDialogs.showProfileIncompleteDialog(getActivity(), new SimpleChoiceListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            Intent intentProfile = new Intent(getActivity(), ProfileActivity.class);
                            getActivity().startActivity(intentProfile);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                } else {
                    // The category bound to the tapped view is read from its tag, and only its
                    // title travels on, as the "biller_category" extra.
                    CategoryItem category = (CategoryItem) view.getTag();
                    openBillerList(category);
                }
                break;
        }
    }

    private void openBillerList(CategoryItem category) {
        Intent billerListIntent = new Intent(getActivity(), GetBillerListActivity.class);
        billerListIntent.putExtra("biller_category", category.getTitle());
        startActivity(billerListIntent);
    }
}

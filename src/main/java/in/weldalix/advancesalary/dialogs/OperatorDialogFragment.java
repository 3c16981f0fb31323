package in.weldalix.advancesalary.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.adapters.OperatorListAdapter;
import in.weldalix.advancesalary.beans.OperatorList;
import in.weldalix.advancesalary.callbacks.OperatorSelectionListener;
import in.weldalix.advancesalary.fragment.CompatBaseFragment;
import in.weldalix.advancesalary.utilities.MessageUtil;

import java.util.ArrayList;

/**
 * Shows the operators (billers) as a list and reports the one picked to the listener; the
 * operator twin of OperatorSelectionDialog.
 */
public class OperatorDialogFragment extends CompatBaseFragment implements View.OnClickListener {

    private RecyclerView operatorList;
    private ArrayList<OperatorList> operators;
    private OperatorSelectionListener listener;

    public static OperatorDialogFragment newInstance(ArrayList<OperatorList> operators) {
        OperatorDialogFragment fragment = new OperatorDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateView.
        args.putParcelableArrayList("operatorList", operators);
        fragment.setArguments(args);
        return fragment;
    }

    private void populateList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        operatorList.setLayoutManager(manager);
        // Row clicks arrive in onClick under the ll_parent_view id, with the row's OperatorList as
        // its tag.
        OperatorListAdapter adapter = new OperatorListAdapter(getActivity(), operators, this);
        operatorList.setAdapter(adapter);
    }

    public void setListener(OperatorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent_view:
                OperatorList operator = (OperatorList) v.getTag();
                listener.onOperatorSelected(operator);
                // falls through: a selection also closes the dialog

            case R.id.btn_cancel:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            operators = getArguments().getParcelableArrayList("operatorList");
        }
        return inflater.inflate(R.layout.dilog_operator_selection, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        operatorList = view.findViewById(R.id.recycler_operator_list);
        if (operators.size() > 0) {
            populateList();
        } else {
            MessageUtil.showToast(getActivity(), "No Operator List available");
        }
    }
}

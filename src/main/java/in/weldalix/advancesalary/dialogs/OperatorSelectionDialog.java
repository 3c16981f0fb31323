/*
 * Shows a list of circle entries handed in through the argument bundle, reports the tapped entry
 * to a registered listener and then closes the dialog. newInstance stores the list, onCreateView
 * reads it back, and onViewCreated wires the cancel button and fills the recycler. setListener
 * should be called before any row can be tapped.
 */
package in.weldalix.advancesalary.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.CircleList;
import in.weldalix.advancesalary.fragment.CompatBaseFragment;
import in.weldalix.advancesalary.ui.adapter.OperatorListAdapter;
import in.weldalix.advancesalary.callbacks.CircleSelectionListener;
import in.weldalix.advancesalary.utilities.MessageUtil;

import java.util.ArrayList;

public class OperatorSelectionDialog extends CompatBaseFragment implements View.OnClickListener {

    private RecyclerView operatorList;
    private ArrayList<CircleList> operators;
    private CircleSelectionListener listener;

    /**
     * The list goes into the argument bundle under "circleList", the same key onCreateView reads
     * back, so both places must keep that key identical.
     */
    public static OperatorSelectionDialog newInstance(ArrayList<CircleList> operators) {
        OperatorSelectionDialog fragment = new OperatorSelectionDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("circleList", operators);
        fragment.setArguments(args);
        return fragment;
    }

    private void populateList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        operatorList.setLayoutManager(manager);
        // Passing this as the click listener routes row taps to onClick, which expects each row
        // view's tag to hold its CircleList.
        OperatorListAdapter adapter = new OperatorListAdapter(getActivity(), operators, this);
        operatorList.setAdapter(adapter);
    }

    public void setListener(CircleSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent_view:
                CircleList circleList = (CircleList) v.getTag();
                listener.onCircleSelected(circleList);
                // falls through: a selection also closes the dialog

            case R.id.btn_cancel:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            operators = getArguments().getParcelableArrayList("circleList");
        }
        // A null root inflates the layout without attaching it to the container.
        return inflater.inflate(R.layout.dilog_operator_selection, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        operatorList = view.findViewById(R.id.recycler_operator_list);
        // Only a non-empty list gets an adapter; an empty one shows a toast instead, while cancel
        // still dismisses.
        if (operators.size() > 0) {
            populateList();
        } else {
            MessageUtil.showToast(getActivity(), "No Operator List available");
        }
    }
}

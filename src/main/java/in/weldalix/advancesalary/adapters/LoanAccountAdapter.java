/*
 * Gives one row per loan account, using the item_loan_account layout. Binding attaches only a
 * click handler that reports the tapped row's position to the ItemSelectionListener, and the
 * caller can turn that position back into a LoanAccountModel through getLoanAccount.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.LoanAccountModel;
import in.weldalix.advancesalary.callbacks.ItemSelectionListener;

import java.util.ArrayList;

public class LoanAccountAdapter extends RecyclerView.Adapter<LoanAccountAdapter.LoanAccountViewHolder> {

    ArrayList<LoanAccountModel> loanAccounts;
    ItemSelectionListener listener;
    public LoanAccountAdapter(Context context, ArrayList<LoanAccountModel> accountList,
                              ItemSelectionListener listener) {
        this.loanAccounts = accountList;
        this.listener = listener;

    }

    /**
     * Returns null when the list is null. Otherwise an out-of-range position makes get throw.
     */
    public LoanAccountModel getLoanAccount(int position){
        return loanAccounts != null ? loanAccounts.get(position): null;
    }

    @Override
    public void onBindViewHolder(final LoanAccountViewHolder viewHolder, final int position) {

        // The reported position is the one captured at this bind.
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if(listener!=null){
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public LoanAccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loan_account, null);
        LoanAccountViewHolder holder = new LoanAccountViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return loanAccounts != null ? loanAccounts.size() : 0;
    }

    public class LoanAccountViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout containerLayout;

        public LoanAccountViewHolder(View item_view) {
            super(item_view);
            containerLayout = item_view.findViewById(R.id.layout_loan_ac_container);
        }
    }
}

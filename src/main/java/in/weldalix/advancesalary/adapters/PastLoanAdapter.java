/*
 * Lists past loans, one card per PastLoanDetail. Each card shows the application number prefixed
 * with the loan_acc string, the amount prefixed with the rupee string, the tenure as "N EMIs", a
 * "Closed on" date converted from slash format to short-month format, and the app name.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.utilities.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PastLoanAdapter extends RecyclerView.Adapter<PastLoanAdapter.PastLoanViewHolder> {

    private Context context;
    private ArrayList<PastLoanDetail> loans;

    public PastLoanAdapter(Context context, ArrayList<PastLoanDetail> parcels, View.OnClickListener listener) {

        new DecimalFormat("##,##,##,###");
        this.context = context;
        this.loans = parcels;
    }

    @Override
    public void onBindViewHolder(PastLoanViewHolder viewHolder, int position) {

        final PastLoanDetail loan = loans.get(position);
        // A null entry leaves the row as bound. Each field is set when it is non-null, and a
        // missing field shows "-" as in the layout.
        if (loan != null) {
            if (loan.getAppno() != null) {
                // For example, an appno of "123" shows as the loan_acc text, a space, then "123".
                String loanAcc = context.getString(R.string.loan_acc) + " " + loan.getAppno();
                viewHolder.accountNoText.setText(loanAcc);
            } else {
                viewHolder.accountNoText.setText("-");
            }
            if (loan.getLoa() != null) {
                String amount = context.getString(R.string.rs) + " " + loan.getLoa();
                viewHolder.amountText.setText(amount);
            } else {
                viewHolder.amountText.setText("-");
            }
            if (loan.getTen() != null) {
                // A tenure of 12 shows as "12 EMIs".
                String emis = loan.getTen() + " EMIs";
                viewHolder.emisText.setText(emis);
            } else {
                viewHolder.emisText.setText("-");
            }
            if (loan.getDTSTATUS() != null) {
                // The date string is converted between the DateUtils slash and short-month
                // patterns before it is prefixed.
                String closed = "Closed on " + DateUtils.convertDate(loan.getDTSTATUS(), DateUtils.slashDate, DateUtils.shortMonthDate);
                viewHolder.closedDateText.setText(closed);
            } else {
                viewHolder.closedDateText.setText("-");
            }


            // The app name is set on every non-null row, whatever the loan fields hold.
            viewHolder.appNameText.setText(context.getString(R.string.app_name));
        }
    }

    @Override
    public PastLoanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the root's layout parameters from
        // XML take effect.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loan_history, viewGroup, false);
        PastLoanViewHolder holder = new PastLoanViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size is called on it directly.
        return loans.size();
    }

    /**
     * The holder is static because it needs nothing from the adapter instance.
     */
    public static class PastLoanViewHolder extends RecyclerView.ViewHolder {

        private TextView accountNoText, amountText, appNameText, emisText, closedDateText;

        PastLoanViewHolder(View item_view) {
            super(item_view);
            closedDateText = item_view.findViewById(R.id.history_loan_closed_date);
            accountNoText = item_view.findViewById(R.id.history_loan_account_no);
            amountText = item_view.findViewById(R.id.loan_amount);
            appNameText = item_view.findViewById(R.id.history_app_name);
            emisText = item_view.findViewById(R.id.history_emis);
        }
    }
}

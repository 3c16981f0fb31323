/*
 * Binds past bill payments to list rows built from item_past_payment. Each row shows the biller
 * logo loaded by Glide, the name, the amount with the R.string.rs text in front, the date
 * converted between two DateUtils formats, a line built from the first authenticator's value, the
 * payment id and a colored status from applyStatus. A null payments list shows no rows.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PastPaymentsResponseAuthenticators;
import in.weldalix.advancesalary.beans.PastPaymentsResponseData;
import in.weldalix.advancesalary.utilities.DateUtils;

import java.util.ArrayList;

public class PastPaymentsAdapter extends RecyclerView.Adapter<PastPaymentsAdapter.PastPaymentViewHolder> {

    private ArrayList<PastPaymentsResponseData> payments;
    private Context context;

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the tree
     * again.
     */
    public class PastPaymentViewHolder extends RecyclerView.ViewHolder {

        protected ImageView billerLogo;
        protected TextView billerName;
        protected TextView txnDateTime;
        protected TextView billAmount;
        protected TextView paramName;
        protected TextView paramValue;
        protected TextView statusText;

        public PastPaymentViewHolder(View v) {
            super(v);

            billerLogo = (ImageView) v.findViewById(R.id.iv_biller_logo);
            billerName = (TextView) v.findViewById(R.id.tv_biller_name);
            txnDateTime = (TextView) v.findViewById(R.id.tv_tnsx_date_time);
            billAmount = (TextView) v.findViewById(R.id.tv_bill_amount);
            paramName = (TextView) v.findViewById(R.id.tv_param_name);
            paramValue = (TextView) v.findViewById(R.id.tv_param_value);
            statusText = (TextView) v.findViewById(R.id.text_success_failure);
        }
    }

    /**
     * Keeps the list it is given; the click listener argument is not stored.
     */
    public PastPaymentsAdapter(Context context, ArrayList<PastPaymentsResponseData> payments, View.OnClickListener clickListener) {

        this.payments = payments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PastPaymentViewHolder holder, int position) {

        PastPaymentsResponseData payment = payments.get(position);

        // The default options are applied to the RequestManager for this context, so the
        // ic_smartphone placeholder shows while a logo loads.
        com.bumptech.glide.RequestManager loader = com.bumptech.glide.Glide.with(context);
        loader.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        loader.load(payment.getBillerLogo()).into(holder.billerLogo);

        holder.billerName.setText(payment.getBillerName());

        String amount = context.getString(R.string.rs) + payment.getPaymentAmount();
        holder.billAmount.setText(amount);

        // Reformats the stored time from the DateUtils.dashDateTime pattern to
        // DateUtils.displayDateTime.
        String displayDate = DateUtils.convertDate(payment.getTxnDateTime(), DateUtils.dashDateTime, DateUtils.displayDateTime);
        holder.txnDateTime.setText(displayDate);

        // The case-insensitive check means "Mobile Prepaid" or "MOBILE PREPAID" both get the
        // recharge wording. The category must be non-null and the authenticator list must have at
        // least one entry, or get(0) throws IndexOutOfBoundsException.
        if (payment.getBillerCategory().equalsIgnoreCase("Mobile prepaid"))
            holder.paramName.setText("Recharge Done for " + ((PastPaymentsResponseAuthenticators) payment.getAuthenticators().get(0)).getValue());
        else
            holder.paramName.setText("Bill paid for " + ((PastPaymentsResponseAuthenticators) payment.getAuthenticators().get(0)).getValue());

        holder.paramValue.setText("Transaction ID - " + payment.getPaymentid());
        // Rows are recycled, so the text is cleared first; a status outside the three known values
        // then shows empty text instead of an earlier row's status.
        holder.statusText.setText("");
        applyStatus(holder.statusText, payment.getBillerStatus());
    }

    @Override
    public PastPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_past_payment, null);

        return new PastPaymentViewHolder(v);
    }

    /**
     * Matches case-insensitively but writes the uppercase form, so "success" shows as SUCCESS with
     * its own color. Any other value leaves the view unchanged, and a null status throws
     * NullPointerException.
     */
    void applyStatus(TextView view, String status) {

        if (status.equalsIgnoreCase("PENDING")) {
            view.setText("PENDING");
            view.setTextColor(Color.parseColor("#ffd54f"));

        } else if (status.equalsIgnoreCase("SUCCESS")) {
            view.setText("SUCCESS");
            view.setTextColor(Color.parseColor("#37CD32"));

        } else if (status.equalsIgnoreCase("FAILED")) {

            view.setText("FAILED");
            view.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return payments != null ? payments.size() : 0;
    }
}

/*
 * Builds the loan product list with three row layouts chosen per item: a coming-soon card, a card
 * with an amount slider, and a card that opens a web page. getItemViewType derives the code from
 * the loan info and the URL, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * casts the holder by the same code, so the three must stay in step. Slider rows turn the seek bar
 * position into an amount, log an analytics event and hand the loan and the amount to
 * LoanSelectionListener. Web rows log an event and start WebviewActivity. The context is cast to
 * Activity for dialogs and transitions, so it must be an Activity.
 */
package in.weldalix.advancesalary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.WebviewActivity;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.callbacks.LoanSelectionListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.PrefsManager;
import in.weldalix.advancesalary.utilities.SeekBarBinder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LoanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LoanData> loans;
    private LoanItemClickListener clickListener;
    private Context context;
    private LoanSelectionListener loanSelectListener;
    /**
     * DecimalFormat groups by the interval after the last comma only, so this pattern groups in
     * threes; for example, 1234567 formats as "1,234,567".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("##,##,##,###");

    /**
     * The item-click listener goes to slider rows, and the selection listener receives the amount
     * picked with the apply button.
     */
    public LoanAdapter(Context context, ArrayList<LoanData> loans, LoanAdapter.LoanItemClickListener loanItemClickListener, View.OnClickListener onItemClickListener, LoanSelectionListener loanSelectListener) {
        this.context = context;
        this.loans = loans;
        clickListener = loanItemClickListener;
        this.loanSelectListener = loanSelectListener;
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked here, so the adapter needs a non-null list.
        return loans.size();
    }

    // 101: coming soon, 102: loan with amount slider, 103: loan opened in a web page
    @Override
    public int getItemViewType(int position) {
        // Missing loan info picks coming soon or web by the URL. Any other exception while reading
        // the item falls back to the slider layout (102).
        try {
            // The info is read again on the next line, after this null check, so the getMaxAmount
            // call never sees a null info.
            if (loans.get(position).getLoanInfo() == null)
                return TextUtils.isEmpty(loans.get(position).getUrl()) ? 101 : 103;
            // A zero maximum means there is no slider range, so the same URL rule decides between
            // coming soon and web. For example, max 0 with URL "" gives 101.
            if (loans.get(position).getLoanInfo().getMaxAmount()==0)
            {
                if (TextUtils.isEmpty(loans.get(position).getUrl()))
                    return 101;
                else
                    return 103;
            }else
            {
                // Any non-zero maximum, including a negative one, gets the slider layout.
                return 102;
            }

        }catch (Exception e)
        {
        }
        // Reached only when reading the item threw, for example for a null entry in the list.
        return 102;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType only ever returns 101, 102 or 103, so one of these cases always matches
        // and the trailing null is not reached for codes from this adapter.
        switch (viewType) {
            case 102:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_types, parent, false);
                viewHolder = new LoanAdapter.LoanTypeViewHolder(view);
                return viewHolder;
            case 103:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_web_loan, parent, false);
                viewHolder = new LoanAdapter.WebLoanViewHolder(view);
                return viewHolder;
            case 101:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coming_soon_loan, parent, false);
                viewHolder = new LoanAdapter.ComingSoonViewHolder(view);
                return viewHolder;

        }
        return null;
    }

    private void showHowItWorksDialog() {
        // The URL is read from PrefsManager on each tap rather than at bind time. The cast needs
        // an Activity context.
        AppDialogs.showWebViewDialog((Activity)context, PrefsManager.getInstance().getStringOrNull("how_it_works"), context.getString(R.string.how_it_works), "CLOSE");
    }

    private void showEligibilityDialog(String url) {
        // The leading space in the title is passed to the dialog as written.
        AppDialogs.showWebViewDialog((Activity)context, url, " Eligibility Criteria", "CLOSE");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoanData loan = loans.get(position);
        // Each branch casts the holder to the class that onCreateViewHolder created for the same
        // view type.
        if (holder.getItemViewType() == 102) {
            LoanAdapter.LoanTypeViewHolder itemHolder = (LoanAdapter.LoanTypeViewHolder) holder;
            itemHolder.setItemClickListener(loan, clickListener);
            itemHolder.titleView.setText(loan.getLoanTitle());
            // The minimum appears both as the lower label and as the starting value of the
            // calculated amount, matching a slider at position zero.
            itemHolder.minValueView.setText("" + amountFormat.format(loan.getLoanInfo().getMinAmount()));
            itemHolder.amountCalculatedView.setText("" + amountFormat.format(loan.getLoanInfo().getMinAmount()));
            itemHolder.maxValueView.setText("" + amountFormat.format(loan.getLoanInfo().getMaxAmount()));
            itemHolder.howItWorksView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHowItWorksDialog();
                }
            });

            // The step of 5000 given to SeekBarBinder must match the 5000 used below when the
            // apply button turns progress back into an amount.
            SeekBarBinder.bindSeekBar(itemHolder.amountSeekBar, loan.getLoanInfo().getMinAmount(), loan.getLoanInfo().getMaxAmount(), 5000, itemHolder.amountCalculatedView, amountFormat, "", "");
            itemHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a minimum of 10000 and progress 3, the amount is 10000 + 3 × 5000 =
                    // 25000. The variable named max holds this picked amount, not the loan's
                    // maximum.
                    int progress = itemHolder.amountSeekBar.getProgress();
                    // amount picked on the slider, which moves in steps of 5000
                    int max = loan.getLoanInfo().getMinAmount() + (progress * 5000);
                    // Any exception while building or sending the analytics event is printed and
                    // dropped, so the selection callback below still runs.
                    try {
                        JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                        model.setParam1("Loan_Product_Clicked");
                        model.setParam2(loan.getLoanType()+"");
                        model.setParam3(max+"");
                        model.setParam4("SCR_Loans");
                        model.setParam5("Clicked");
                        AnalyticsHelper.logEvent(context, model, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The selection listener is not null-checked, so a slider row's apply tap
                    // needs a non-null listener.
                    loanSelectListener.onLoanSelected(loan, max);
                }
            });

            itemHolder.eligibilityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no eligibility URL the tap does nothing.
                    if (!TextUtils.isEmpty(loan.getLoanInfo().getEligibilityUrl()))
                        showEligibilityDialog(loan.getLoanInfo().getEligibilityUrl());
                }
            });


        } else if (holder.getItemViewType() == 101) {
            LoanAdapter.ComingSoonViewHolder itemHolder = (LoanAdapter.ComingSoonViewHolder) holder;
            itemHolder.titleView.setText(loan.getLoanTitle());
            // Clearing cancels any load pending on a recycled holder before the local drawable is
            // set, so a late download cannot replace it.
            if (TextUtils.isEmpty(loan.getImage_url())) {
                com.bumptech.glide.Glide.with(context).clear(itemHolder.typeImage);
                itemHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_educational_loan));
            } else {
                // A remote image shows the smartphone placeholder while it loads.
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
                requestManager.load(loan.getImage_url()).into(itemHolder.typeImage);
            }

        } else if (holder.getItemViewType() == 103) {
            LoanAdapter.WebLoanViewHolder itemHolder = (LoanAdapter.WebLoanViewHolder) holder;
            itemHolder.titleView.setText(loan.getLoanTitle());
            itemHolder.descriptionView.setText(loan.getDescription());
            itemHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Analytics failures are swallowed silently. param3 is empty because a web row
                    // has no chosen amount.
                    try {
                        JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                        model.setParam1("Loan_Product_Clicked");
                        model.setParam2(loan.getLoanTitle());
                        model.setParam3("");
                        model.setParam4("SCR_Loans");
                        model.setParam5("Clicked");
                        AnalyticsHelper.logEvent(context, model, false);
                    } catch (Exception e) {

                    }
                    // The activity gets the loan URL and title through the "weburl" and "webtitle"
                    // extras, and the slide animations are applied after it starts.
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("weburl", loan.getUrl());
                    intent.putExtra("webtitle", loan.getLoanTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

        }
    }

    /**
     * Receives the row's layout position at the time of the tap.
     */
    public interface LoanItemClickListener {
        void onItemClick(int position);
    }

    public static class ComingSoonViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView typeImage;

        public ComingSoonViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_loan_title);
            typeImage = itemView.findViewById(R.id.img_loan_type);
        }
    }

    /**
     * Holds the slider card's views. Only some of them are set in onBindViewHolder.
     */
    public static class LoanTypeViewHolder extends RecyclerView.ViewHolder {

        private CardView parentLayout;
        private TextView titleView;
        private TextView howMuchView;
        private TextView amountCalculatedView;
        private TextView amountView;
        private SeekBar amountSeekBar;
        private LinearLayout minAmountLayout;
        private TextView minCurrencyView;
        private TextView minValueView;
        private LinearLayout maxAmountLayout;
        private TextView maxCurrencyView;
        private TextView maxValueView;
        private Button applyButton;

        private TextView eligibilityView;
        private TextView howItWorksView;

        public LoanTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            titleView = itemView.findViewById(R.id.text_loan_title);
            howMuchView = itemView.findViewById(R.id.text_how_much);
            amountCalculatedView = itemView.findViewById(R.id.text_amount_calculated);
            amountView = itemView.findViewById(R.id.text_amount);
            amountSeekBar = itemView.findViewById(R.id.seekbar_advance_salary);
            minAmountLayout = itemView.findViewById(R.id.layout_min_amount);
            minCurrencyView = itemView.findViewById(R.id.text_currency_min);
            minValueView = itemView.findViewById(R.id.text_min_value);
            maxAmountLayout = itemView.findViewById(R.id.layout_max_amount);
            maxCurrencyView = itemView.findViewById(R.id.text_currency_max);
            maxValueView = itemView.findViewById(R.id.text_max_value);
            applyButton = itemView.findViewById(R.id.btn_apply_now);
            eligibilityView = itemView.findViewById(R.id.text_eligibility);
            howItWorksView = itemView.findViewById(R.id.tv_type_0_how_it_work);
        }

        /**
         * The listener is set on the whole card and asks for getLayoutPosition at tap time, so it
         * reports where the row is now rather than where it was bound. A null clickListener makes
         * the tap throw.
         */
        public void setItemClickListener(final LoanData loan, final LoanItemClickListener clickListener)
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    clickListener.onItemClick(LoanAdapter.LoanTypeViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    public static class WebLoanViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView descriptionView;
        private Button applyButton;

        public WebLoanViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_loan_title);
            descriptionView = itemView.findViewById(R.id.description);
            applyButton = itemView.findViewById(R.id.btn_apply_now);
        }
    }
}

/*
 * Lets the user pick a loan amount and an EMI duration with two seek bars, then opens the personal
 * detail screen with that choice. onViewCreated finds the views, reads the amount and both loan
 * objects from the fragment arguments, and then calls bindLoanInfo. bindLoanInfo sets the range
 * labels and attaches listeners that write into the shared amount and duration fields. Those two
 * fields are what the analytics events in onStart, onStop and onClick report, and what the intent
 * to PersonalDetailActivity carries.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.LoanData;
import in.weldalix.advancesalary.beans.PastLoanDetail;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.SeekBarBinder;

import java.text.DecimalFormat;

import net.cachapa.expandablelayout.ExpandableLayout;

public class RepaymentInEmisFragment extends Fragment implements View.OnClickListener {

    private ToggleButton expandToggle;
    private TextView amountText, rupeeSymbol, repaymentMonthText, interestText,
            interestValue, processingFeeText, processingFeeValue, stampDutyText, stampDutyValue,
            gstText, gstValue, durationMinText, durationMaxText, amountMinText, amountMaxText, totalEmisText;
    private SeekBar amountSeekBar, durationSeekBar;

    private ExpandableLayout expandableLayout;

    private PastLoanDetail pastLoanDetail;

    /**
     * loanData supplies only the amount seek bar range and its initial offset; subLoan supplies
     * the labels, the duration range and the loan type for analytics, and it is the object
     * forwarded to the next screen.
     */
    LoanData loanData, subLoan;
    /**
     * Current selection, written by the seek bar listeners and read by analytics and the outgoing
     * intent; amount starts from the "AMOUNT" argument and duration from the sub loan's minimum
     * EMI duration.
     */
    int amount = 0, duration = 0;
    /**
     * DecimalFormat applies only the last grouping interval to the whole number, so this pattern
     * groups by three throughout; for example, 150000 is shown as "150,000".
     */
    private final DecimalFormat formatter = new DecimalFormat("##,##,##,###");

    /**
     * Both seek bar listeners call this after updating a field, passing the current amount and
     * duration.
     */
    public void onAmountOrDurationChanged(int amount, int duration) {
        // Called whenever the selected amount or duration changes
    }

    /**
     * Requires the views from onViewCreated and non-null loanData and subLoan from the arguments,
     * because every label and listener below reads from them.
     */
    public void bindLoanInfo() {

        // Starts duration at the minimum so that analytics and the intent carry a value even if
        // the duration bar is never moved.
        duration = subLoan.getLoanInfo().getMinEmiDuration();

        amountMinText.setText("₹ " + formatter.format(subLoan.getLoanInfo().getMinAmount()));
        amountMaxText.setText("Get upto ₹ " + formatter.format(subLoan.getLoanInfo().getMaxAmount()));
        // The amount bar uses loanData's bounds with a step of 5000, while the min and max labels
        // above come from subLoan.
        SeekBarBinder.bindSeekBarWithCallback(amountSeekBar, loanData.getLoanInfo().getMinAmount(), loanData.getLoanInfo().getMaxAmount(), 5000, amountText, formatter, "", "", new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the progress value reported to this callback as the amount and forwards
                // the new pair.
                amount = progress;
                onAmountOrDurationChanged(amount, duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // No action needed
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No action needed
            }
        });

        // Shows the amount passed in the arguments, which is 0 when none was given.
        amountText.setText("" + formatter.format(amount));
        // Converts the amount to a step index on the 5000 step: with amount 27000 and a minimum of
        // 10000, (27000 - 10000) / 5000 gives 3 by integer division, so amounts between steps snap
        // down.
        int seekbarProgress = (amount - loanData.getLoanInfo().getMinAmount()) / 5000;
        amountSeekBar.setProgress(seekbarProgress);

        // Picks the singular label only for a one month minimum, for example "1 Month" against "3
        // Months".
        if (subLoan.getLoanInfo().getMinEmiDuration() == 1) {
            durationMinText.setText(subLoan.getLoanInfo().getMinEmiDuration() + " Month");
        } else {
            durationMinText.setText(subLoan.getLoanInfo().getMinEmiDuration() + " Months");
        }
        durationMaxText.setText("Select upto " + subLoan.getLoanInfo().getMaxEmiDuration() + " Months");
        
        // Matches the initial duration set at the top of this method.
        totalEmisText.setText("" + subLoan.getLoanInfo().getMinEmiDuration());

        SeekBarBinder.bindSeekBarWithListener(durationSeekBar, subLoan.getLoanInfo().getMinEmiDuration(), subLoan.getLoanInfo().getMaxEmiDuration(), 1, repaymentMonthText, formatter, "", " Month", new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the total EMI count label in step with the selected duration before
                // notifying the hook.
                duration = progress;
                totalEmisText.setText("" + duration);
                onAmountOrDurationChanged(amount, duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // No action needed
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No action needed
            }
        });

        // Written after the binder call, so this is the label shown until the duration bar reports
        // a change.
        repaymentMonthText.setText(subLoan.getLoanInfo().getMinEmiDuration() + " Months");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_personal_detail: {
                // Analytics is wrapped so that any failure, including a null subLoan, is printed
                // and skipped rather than stopping the navigation below.
                try {
                    JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Interaction");
                    jetAnalyticsModel.setParam2(subLoan.getLoanType() + "");
                    jetAnalyticsModel.setParam3(amount + "");
                    jetAnalyticsModel.setParam4("SCR_Repayment Time");
                    jetAnalyticsModel.setParam5("Click");
                    jetAnalyticsModel.setParam7(duration + " Months");
                    AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The sub loan, not loanData, is forwarded under the "LOAN_DATA" key, together
                // with the current amount, the duration and the past loan detail, which may be
                // null.
                Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                intent.putExtra("AMOUNT", amount);
                intent.putExtra("Duration", duration);
                intent.putExtra("loan_type", 101);
                intent.putExtra("LOAN_DATA", subLoan);
                intent.putExtra("past_loan_detail", pastLoanDetail);
                startActivity(intent);
            }
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repayment_in_emis, container, false);
    }

    @Override
    public void onStart() {
        // Logs a page visit "Start" event with the current loan type, amount and duration; onStart
        // runs after onViewCreated, so these values reflect the arguments and the minimum
        // duration.
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam2(subLoan.getLoanType() + "");
            jetAnalyticsModel.setParam3(amount + "");
            jetAnalyticsModel.setParam4("SCR_Repayment Time");
            jetAnalyticsModel.setParam5("Start");
            jetAnalyticsModel.setParam7(duration + " Months");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            JetAnalyticsModel jetAnalyticsModel = new JetAnalyticsModel("Page Visit");
            jetAnalyticsModel.setParam2(subLoan.getLoanType() + "");
            jetAnalyticsModel.setParam3(amount + "");
            jetAnalyticsModel.setParam4("SCR_Repayment Time");
            jetAnalyticsModel.setParam5("Exit");
            jetAnalyticsModel.setParam7(duration + " Months");
            AnalyticsHelper.logEvent(getActivity(), jetAnalyticsModel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandToggle = view.findViewById(R.id.text_expand_collapse);
        amountText = view.findViewById(R.id.text_amount);
        rupeeSymbol = view.findViewById(R.id.text_rupee_symbol);
        amountSeekBar = view.findViewById(R.id.seekbar_amount_needed);
        repaymentMonthText = view.findViewById(R.id.text_repayment_month);
        durationSeekBar = view.findViewById(R.id.seekbar_repayment_in);
        interestText = view.findViewById(R.id.text_interest);
        interestValue = view.findViewById(R.id.edt_interest);
        processingFeeText = view.findViewById(R.id.text_processing_fee);
        processingFeeValue = view.findViewById(R.id.edt_processing_fee);
        stampDutyText = view.findViewById(R.id.text_stamp_duty);
        stampDutyValue = view.findViewById(R.id.edt_stamp_duty);
        gstText = view.findViewById(R.id.text_gst_applied);
        gstValue = view.findViewById(R.id.edt_gst_applied);
        totalEmisText = view.findViewById(R.id.text_total_emis);

        expandableLayout = view.findViewById(R.id.expandable_amount_needed);

        amountMinText = view.findViewById(R.id.text_amount_seekbar_min);
        amountMaxText = view.findViewById(R.id.text_amount_seekbar_max);
        durationMinText = view.findViewById(R.id.text_duration_seekbar_min);
        durationMaxText = view.findViewById(R.id.text_duration_seekbar_max);

        // When arguments are absent the lookup throws and the exception is swallowed, leaving
        // amount at 0 and both loan objects null.
        try {
            Bundle data = getArguments();
            amount = data.getInt("AMOUNT", 0);
            loanData = data.getParcelable("LOAN_DATA");
            subLoan = data.getParcelable("SUB_LOAN");
        } catch (Exception e) {
            // ignored: keep defaults when arguments are missing
        }
        // Read in its own block so that a failure in the block above does not skip it; any failure
        // leaves it null.
        try {
            pastLoanDetail = getArguments().getParcelable("past_loan_detail");
        } catch (Exception e) {
            pastLoanDetail = null;
        }

        view.findViewById(R.id.btn_personal_detail).setOnClickListener(this);

        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // state 0: collapsed
                if (expandableLayout.getState() == 0) {
                    expandableLayout.expand();
                } else {
                    expandableLayout.collapse();
                }
            }
        });
        // Must come last, because it reads the views found and the arguments parsed above.
        bindLoanInfo();
    }
}

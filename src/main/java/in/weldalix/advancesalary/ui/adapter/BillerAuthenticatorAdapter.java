/*
 * Adapter that renders one text input per biller authenticator and validates typed text against
 * that authenticator's regex. Each non-empty edit stores an EditTextCheckBean into enteredValues
 * at the row's position and then calls validationListener with true. The caller reads
 * getEnteredValues to learn which fields are valid and what was typed. enteredValues must already
 * hold at least one entry per authenticator, because ArrayList.set throws for an index past its
 * size.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.BillerAuthenticators;
import in.weldalix.advancesalary.beans.EditTextCheckBean;
import in.weldalix.advancesalary.callbacks.LoadingStateListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillerAuthenticatorAdapter extends RecyclerView.Adapter<BillerAuthenticatorAdapter.AuthenticatorViewHolder> {
    private ArrayList<BillerAuthenticators> authenticators;
    /**
     * Indexed in step with authenticators; entries are replaced, never appended.
     */
    private ArrayList<EditTextCheckBean> enteredValues;
    private LoadingStateListener validationListener;

    public BillerAuthenticatorAdapter(Context context, ArrayList<BillerAuthenticators> billerAuthenticators, View.OnClickListener clickListener, LoadingStateListener validationListener, ArrayList<EditTextCheckBean> enteredValues) {
        this.authenticators = billerAuthenticators;
        this.validationListener = validationListener;
        this.enteredValues = enteredValues;
    }

    /**
     * Returns the caller's own list, holding the latest check result for each position.
     */
    public ArrayList<EditTextCheckBean> getEnteredValues() {
        return enteredValues;
    }

    /**
     * Matcher.matches requires the whole input to match, not a substring; with "\\d{4}", "1234"
     * passes and "12345" fails. The pattern is compiled on every call.
     */
    public boolean matchesRegex(String username, String regex) {
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(username);
        return matcher.matches();

    }

    public void onBindViewHolder(final AuthenticatorViewHolder holder, final int position) {
        // Data type is compared case-insensitively, so "numeric" also switches the field to number
        // input.
        if (authenticators.get(position).getDataType().equalsIgnoreCase("Numeric")) {
            holder.inputLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // A recycled holder still carries the watcher from its previous row; removing it stops
        // edits from being validated against the old position.
        if (holder.textWatcher != null) {
            holder.inputLayout.getEditText().removeTextChangedListener(holder.textWatcher);
        }
        // The watcher captures the position of this bind; later edits use that index into both
        // authenticators and enteredValues.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing a field leaves the last stored entry for that
                // position unchanged.
                if (s.length() > 0) {

                    if (matchesRegex(s.toString(), authenticators.get(position).getRegex())) {
                        holder.inputLayout.setErrorEnabled(false);
                        // A valid entry records the parameter name and the typed value for
                        // submission.
                        EditTextCheckBean validity = new EditTextCheckBean();
                        validity.setIsVAlid(true);
                        validity.setParameter_name(authenticators.get(position).getParameterName());
                        validity.setValue(s.toString());
                        enteredValues.set(position, validity);
                        validationListener.onLoadingChanged(true);

                    } else {
                        // An invalid entry holds only the false flag, with no name or value.
                        EditTextCheckBean validity = new EditTextCheckBean();
                        validity.setIsVAlid(false);
                        enteredValues.set(position, validity);
                        // The listener receives true in both branches; validity has to be read
                        // from enteredValues.
                        validationListener.onLoadingChanged(true);
                        holder.inputLayout.setErrorEnabled(true);
                        holder.inputLayout.setError(authenticators.get(position).getErrorMessage());
                    }


                }

            }
        };
        holder.inputLayout.getEditText().addTextChangedListener(holder.textWatcher);


        // The label under the field shows the authenticator's error message, while the floating
        // hint shows its parameter name.
        holder.hintText.setText(this.authenticators.get(position).getErrorMessage());
        holder.inputLayout.setHint(this.authenticators.get(position).getParameterName());
    }

    public int getItemCount() {
        return this.authenticators != null ? this.authenticators.size() : 0;
    }


    public AuthenticatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        return new AuthenticatorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_get_bill, null));
    }

    public class AuthenticatorViewHolder extends RecyclerView.ViewHolder {
        private TextInputLayout inputLayout;
        private TextView hintText;
        private TextWatcher textWatcher;

        public AuthenticatorViewHolder(View itemView) {
            super(itemView);
            this.inputLayout = itemView.findViewById(R.id.til_bill_number);
            this.hintText = itemView.findViewById(R.id.tv_bill_hint_lable);
        }
    }
}

/*
 * Shows the security settings screen; tapping the change PIN row starts ChangePinActivity with an
 * action code and the user's stored mobile number, and expects a result back under request code
 * 104.
 */
package in.weldalix.advancesalary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.ChangePinActivity;
import in.weldalix.advancesalary.utilities.SessionManager;

public class SecurityFragment extends Fragment {

    private RelativeLayout changePinLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root gets no layout parameters from the
        // container.
        return inflater.inflate(R.layout.fragment_security, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changePinLayout = view.findViewById(R.id.rl_change_pin);
        changePinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangePinActivity.class);
                intent.putExtra("action_to_perform", 102);
                // The mobile number is read from the session under the "user_mob_no" key each time
                // the row is tapped.
                intent.putExtra("phone_num", new SessionManager(getActivity()).getString(getActivity(), "user_mob_no"));
                startActivityForResult(intent, 104);
            }
        });

    }
}

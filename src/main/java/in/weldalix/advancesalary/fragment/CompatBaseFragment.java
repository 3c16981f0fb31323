package in.weldalix.advancesalary.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.NetworkClient;

/**
 * The dialog twin of BaseRequestFragment: the same shared queue, Gson, encryptor and request
 * helper, set in onCreate.
 */
public class CompatBaseFragment extends DialogFragment {

    protected JetEncryptor encryptor;
    protected AppUtils requestBuilder;
    protected RequestQueue requestQueue;
    protected Gson gson;

    public Gson getGson() {
        return gson;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null)
            gson = new Gson();
        if (encryptor == null)
            encryptor = JetEncryptor.getInstance();
        if (requestBuilder == null)
            requestBuilder = new AppUtils();
        if (requestQueue == null)
            requestQueue = NetworkClient.getInstance(getActivity().getApplicationContext()).getRequestQueue();
    }
}

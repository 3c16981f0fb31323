package in.weldalix.advancesalary.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.NetworkClient;

/**
 * Common base for the request-making fragments: the shared Volley queue, Gson, encryptor and
 * request helper, set in onCreate as BaseActivity sets its own.
 */
public class BaseRequestFragment extends Fragment {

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

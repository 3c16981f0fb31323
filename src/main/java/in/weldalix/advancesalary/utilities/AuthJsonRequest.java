package in.weldalix.advancesalary.utilities;

import android.content.Context;

import c.a.a.t;
import c.a.a.u;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley-style request that sends JSON headers with an optional bearer token and hands responses
 * and errors straight to the given listeners.
 */
public class AuthJsonRequest extends c.a.a.w.l {
    private c.a.a.p.b_2<JSONObject> listener;
    private c.a.a.p.a_2 errorListener;
    Gson gson;
    private static Context appContext;
    private JetEncryptor encryptor;

    public AuthJsonRequest(int method, String url, JSONObject jsonRequest,
                           c.a.a.p.b_2<JSONObject> listener, c.a.a.p.a_2 errorListener,
                           Context context, String tag) {

        super(method, url, jsonRequest, listener, errorListener);
        new AppUtils();
        this.listener = listener;
        this.errorListener = errorListener;
        // The field is static, so every instance sees the context of the most recently constructed
        // request.
        AuthJsonRequest.appContext = context;

        // gson is an instance field and is always null at this point, so each request creates its
        // own Gson.
        if (gson == null) gson = new Gson();
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> C()  {
        // Authorization is added only when a key is present. If getInstance or getJwtkey throws,
        // the map is still returned and can lack the JSON headers.
        Map<String, String> headers = new HashMap<>();
        try {
            encryptor = JetEncryptor.getInstance();
            if (encryptor.getJwtkey() != null) {
                headers.put("Authorization", "Bearer "+encryptor.getJwtkey());
            }
            headers.put("Content-Type", "application/json");
            headers.put("Accept", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    @Override
    protected u d0(u volleyError)  {
        super.d0(volleyError);
        return volleyError;
    }

    @Override
    protected c.a.a.p<JSONObject> e0(c.a.a.k response)  {
        return super.e0(response);
    }

    // every error type is passed on to the error listener unchanged
    @Override
    public void n(u error) {
        if (error instanceof c.a.a.j) {
            errorListener.a(error);
        } else if (error instanceof c.a.a.s) {
            errorListener.a(error);
        } else if (error instanceof c.a.a.a_2) {
            errorListener.a(error);
        } else if (error instanceof c.a.a.m) {
            errorListener.a(error);
        } else if (error instanceof c.a.a.l) {
            errorListener.a(error);
        } else if (error instanceof t) {
            errorListener.a(error);
        } else {
            errorListener.a(error);
        }
    }

    @Override
    protected void q(JSONObject response) {
        // Successful responses reach the listener with no extra processing here.
        listener.a(response);
    }

    @Override
    public String x(){
        return "application/json";
    }
}

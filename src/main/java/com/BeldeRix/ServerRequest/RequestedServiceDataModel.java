/*
 * execute reads baseRequestData, so setBaseRequestData must be called before it; the user segment
 * and query pairs are optional. Each answer reaches the delegate with the same BaseRequestData, so
 * the caller can tell by its tag which request answered.
 */
package com.BeldeRix.ServerRequest;

import android.content.Context;
import android.net.Uri;

import com.BeldeRix.Utills.Util;
import com.BeldeRix.Utills.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to baseUrl + user + "/" + webservice (service type 2: the queries POSTed as a
 * form, else a GET with them) and hands the answer to the delegate on the main thread.
 */
public class RequestedServiceDataModel {
    private final String baseUrl;
    private final Context context;
    private final ResponseDelegate delegate;
    /**
     * One map serves as the GET query and the POST body; entries are never cleared, so they stay
     * for later execute calls on this instance.
     */
    private final Map<String, String> qurry = new HashMap<>();
    /**
     * Empty by default, so the URL is baseUrl followed directly by "/" and the service name.
     */
    private String user = "";
    private String webServiceType;
    private BaseRequestData baseRequestData;

    public RequestedServiceDataModel(String baseUrl, Context context, ResponseDelegate delegate) {
        this.baseUrl = baseUrl;
        this.context = context;
        this.delegate = delegate;
    }

    public void setWebServiceType(String webServiceType) {
        this.webServiceType = webServiceType;
    }

    public void putQurry(String key, String value) {
        qurry.put(key, value);
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setBaseRequestData(BaseRequestData baseRequestData) {
        this.baseRequestData = baseRequestData;
    }

    public void execute() {
        final BaseRequestData data = baseRequestData;
        if (!Util.isOnline(context)) {
            // With no connection, no request is made and the message is empty.
            delegate.onNoNetwork("", data);
            return;
        }
        String url = baseUrl + user + "/" + data.getWebservice();
        int method = Request.Method.POST;
        if (data.getServiceType() != 2) {
            method = Request.Method.GET;
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // For example, base "B", user "u", service "w" and the pair a=1 give "Bu/w?a=1"; the
            // builder encodes values, and HashMap order decides the order of pairs.
            for (Map.Entry<String, String> e : qurry.entrySet())
                builder.appendQueryParameter(e.getKey(), e.getValue());
            url = builder.build().toString();
        }
        StringRequest request = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        delegate.onSuccess(response, data);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // When the server replied, its body is passed, decoded with the platform
                        // default charset; otherwise the error's message is passed, which becomes
                        // "null" when absent.
                        delegate.onFailure(error.networkResponse == null ? String.valueOf(error.getMessage())
                                : new String(error.networkResponse.data), data);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these only when it builds a POST body, so for GET they matter only
                // through the URL above.
                return qurry;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}

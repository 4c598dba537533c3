/*
 * Sends one form-encoded POST off the main thread and turns the reply body into text. Callers fill
 * two parallel lists: index 0 of the values holds the target address and is never sent as a field,
 * and every later key and value pair becomes one form field. Any exception, from building the form
 * to reading the reply, is logged and becomes an empty result, so a caller cannot tell a network
 * failure from an empty body.
 */
package com.BeldeRix.Utills;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts keys[i]=values[i] (i >= 1) as a form to values[0], the address under key "url".
 * execute().get() gives the answer's body, or "" when the server could not be reached.
 */
public class GetResponce extends AsyncTask<Void, Void, String> {

    private final ArrayList<String> keys;
    private final ArrayList<String> values;

    public GetResponce(Context context, ArrayList<String> keys, ArrayList<String> values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder form = new StringBuilder();
            // For example, keys [url, a, b] and values [address, "1", null] give the form
            // "a=1&b=". If keys is longer than values, the get throws inside the try and the
            // result is "".
            for (int i = 1; i < keys.size(); i++) {
                if (form.length() > 0) form.append('&');
                String value = values.get(i) == null ? "" : values.get(i);
                form.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(values.get(0)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A connect taking over 15 s, or any single read waiting over 30 s, throws and so
            // yields "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream, so the server's error text is still
            // returned as the body. getErrorStream can be null, which the loop's null check turns
            // into an empty body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("GetResponce", "request failed", e);
            return "";
        }
    }
}

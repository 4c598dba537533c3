/*
 * Serves an in-memory payment list over HTTP: a GET to a path ending in /api/v1/payments returns
 * JSON with the matching user_id's payments, newest first. Any other method on that path reads a
 * form body and stores a new PENDING payment. A missing field, or an amount that is not a positive
 * number, gives a 400 answer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the UPI payments gateway: GET api/v1/payments?user_id= lists that user's payments
 * (newest first), POST api/v1/payments (form user_id, name, amount, note) stores a payment as not
 * paid yet (PENDING). Bad input answers 400 with the reason. Starts with no payments.
 */
public class UpiGateway implements HttpHandler {
    private List<JsonObject> payments;
    private List<String> users;
    private int next;

    public UpiGateway() {
        reset();
    }

    public synchronized void reset() {
        payments = new ArrayList<>();
        users = new ArrayList<>();
        next = 1;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String answer;
        try {
            if (!ex.getRequestURI().getPath().endsWith("/api/v1/payments")) {
                code = 404;
                answer = "Not found";
            } else if ("GET".equals(ex.getRequestMethod())) {
                answer = list(need(form(ex.getRequestURI().getRawQuery()), "user_id"));
            } else {
                answer = pay(form(read(ex.getRequestBody())));
            }
        } catch (IllegalArgumentException e) {
            code = 400;
            answer = e.getMessage();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String need(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(field + " is required");
        return value;
    }

    private synchronized String list(String user) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < payments.size(); i++) {
            if (users.get(i).equals(user)) rows.add(payments.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("payments", rows);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json.toString();
    }

    private synchronized String pay(Map<String, String> form) {
        String user = need(form, "user_id"), name = need(form, "name"), amount = need(form, "amount");
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        if (value.signum() <= 0) throw new IllegalArgumentException("Invalid amount " + amount);
        JsonObject p = new JsonObject();
        p.addProperty("otxn_id", "OTXN" + (1000 + next++));
        p.addProperty("upi_txnStatus", "PENDING");
        p.addProperty("rupi_name", name);
        p.addProperty("otxn_note", form.containsKey("note") ? form.get("note") : "");
        p.addProperty("otxn_amount", amount);
        p.addProperty("upi_txnDate", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
        users.add(0, user);
        payments.add(0, p);
        JsonObject json = new JsonObject();
        json.add("data", p);
        return json.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (s == null) return form;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return form;
    }
}

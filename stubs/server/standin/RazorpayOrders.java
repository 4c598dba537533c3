/*
 * Creates orders like the Razorpay orders API, but checks no API key, which the real service
 * requires.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the Razorpay orders API (POST v1/orders): creates an order from the form fields
 * amount (paise), currency, receipt, payment_capture. Nothing is ever paid here.
 */
public class RazorpayOrders implements HttpHandler {
    private int next;

    public RazorpayOrders() {
        reset();
    }

    public synchronized void reset() {
        next = 1;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int code = 200;
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().endsWith("/v1/orders")) {
            code = 404;
            answer.put("error", error("The requested URL was not found on the server."));
        } else {
            Map<String, String> form = form(ex.getRequestBody());
            int amount;
            try {
                amount = Integer.parseInt(form.get("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount < 100) {
                code = 400;
                answer.put("error", error("The amount must be at least INR 1.00."));
            } else {
                synchronized (this) {
                    answer.put("id", String.format("order_%014d", next++));
                }
                answer.put("entity", "order");
                answer.put("amount", amount);
                // Always INR here, whatever currency the form sends, while the real API returns
                // the requested one.
                answer.put("currency", "INR");
                answer.put("receipt", form.get("receipt"));
                // Real order responses also include amount_paid, amount_due, attempts and
                // created_at, which this stub omits.
                answer.put("status", "created");
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> error(String description) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("code", "BAD_REQUEST_ERROR");
        e.put("description", description);
        return e;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}

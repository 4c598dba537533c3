package standin;

import com.BeldeRix.Utills.ApiConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Hosts the stand-ins of the app's outside servers on one free port of this machine: the backend
 * at /backend/, the Razorpay orders API at /razorpay/ and the UPI gateway at /upi, and points
 * the app's settings (the system properties BaseUrl, RazorpayUrl and UpiBaseUrl, read by
 * ApiConstants) at them.
 */
public class StandIns {

    public static Backend backend;
    public static RazorpayOrders razorpay;
    public static UpiGateway upi;

    public static synchronized void startAll() {
        if (backend != null) return;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            backend = new Backend();
            razorpay = new RazorpayOrders();
            upi = new UpiGateway();
            server.createContext("/backend/", backend);
            server.createContext("/razorpay/", razorpay);
            server.createContext("/upi", upi);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("BaseUrl", base + "/backend/");
            System.setProperty("RazorpayUrl", base + "/razorpay/");
            System.setProperty("UpiBaseUrl", base + "/upi");
            ApiConstants.BaseUrl = System.getProperty("BaseUrl");
            ApiConstants.RazorpayUrl = System.getProperty("RazorpayUrl");
            ApiConstants.UpiBaseUrl = System.getProperty("UpiBaseUrl");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void reset() {
        backend.reset();
        razorpay.reset();
        upi.reset();
    }
}

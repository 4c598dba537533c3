package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
 * Stand-in for the app's backend server, which can't be had here. It takes the form posts that
 * GetResponce sends, keeps members (with their wallets and transactions), operators, circles,
 * number series and plans in memory, loaded from backend.json beside it, and computes every
 * answer from them in the server's form: {"<op>":[rows]}, or {"Unknown":[...]} when nothing is
 * found.
 */
public class Backend implements HttpHandler {

    public static class Member {
        public String memberid, msrno, code, name, email, password, mobile, mpin, type, parent, address;
        public boolean active;
        public int wallet, aeps;
        List<Tx> walletTx, aepsTx;
        public String location;
    }

    static class Tx {
        int id, amount, balance;
        String date, factor, narration;
    }

    private List<Member> members;
    private JsonArray operators, circles, series, plans;
    private int nextAepsId, nextRecharge;

    public Backend() {
        reset();
    }

    public synchronized void reset() {
        InputStream in = Backend.class.getResourceAsStream("backend.json");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        members = new ArrayList<>();
        nextAepsId = 501;
        for (JsonElement e : data.getAsJsonArray("members")) {
            Member m = new Gson().fromJson(e, Member.class);
            if (m.walletTx == null) m.walletTx = new ArrayList<>();
            if (m.aepsTx == null) m.aepsTx = new ArrayList<>();
            for (Tx t : m.aepsTx) nextAepsId = Math.max(nextAepsId, t.id + 1);
            members.add(m);
        }
        operators = data.getAsJsonArray("optrs");
        circles = data.getAsJsonArray("circle");
        series = data.getAsJsonArray("series");
        plans = data.getAsJsonArray("plans");
        nextRecharge = 1;
    }

    public synchronized Member member(String memberid) {
        return find("memberid", memberid);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String op = form.containsKey("OperationName") ? form.get("OperationName") : form.getOrDefault("OPERATIONNAME", "");
        String answer;
        synchronized (this) {
            answer = answer(op, form).toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(String op, Map<String, String> f) {
        Member m = caller(f);
        int amount = amount(f.get("amount") != null ? f.get("amount") : f.get("amt"));
        switch (op) {
            case "login":
                Member user = find("email", f.get("email"));
                if (user == null || !user.password.equals(f.get("password"))) return answer(op, row("0", "Invalid email or password"));
                if (!user.active) return answer(op, row("0", "Your account not active"));
                JsonObject r = row("1", "Login successful");
                r.addProperty("MyCode", user.code);
                r.addProperty("Memberid", user.memberid);
                r.addProperty("Msrno", user.msrno);
                r.addProperty("Mobile", user.mobile);
                r.addProperty("MemberName", user.name);
                r.addProperty("Email", user.email);
                r.addProperty("Mpin", user.mpin);
                r.addProperty("MemberType", user.type);
                return answer(op, r);
            case "getoperator":
                JsonObject lists = new JsonObject();
                lists.add("optrs", operators);
                lists.add("circle", circles);
                return answer(op, lists);
            case "forgotpassword":
                return find("email", f.get("email")) != null
                        ? answer(op, row("1", "Password sent to your registered email"))
                        : answer(op, row("0", "This email is not registered"));
            case "signup":
                String email = f.getOrDefault("email", "").trim();
                if (email.isEmpty() || f.getOrDefault("password", "").isEmpty()) return answer(op, row("0", "Enter email and password"));
                if (find("email", email) != null) return answer(op, row("0", "This email is already registered"));
                Member added = new Member();
                added.memberid = "BR" + (1001 + members.size());
                added.msrno = String.valueOf(members.size() + 1);
                added.code = "MC" + (1001 + members.size());
                added.name = email.substring(0, Math.max(0, email.indexOf('@')));
                added.email = email;
                added.password = f.get("password");
                added.mobile = added.mpin = added.parent = added.address = "";
                added.type = "Retailer";
                added.walletTx = new ArrayList<>();
                added.aepsTx = new ArrayList<>();
                members.add(added);
                return answer(op, row("1", "Registration successful, your account will be activated soon"));
            case "opcdata":
                String mobile = f.getOrDefault("mobile", "");
                for (JsonElement e : series) {
                    JsonObject s = e.getAsJsonObject();
                    if (mobile.matches("\\d{10}") && mobile.startsWith(s.get("prefix").getAsString())) {
                        JsonObject found = row("1", null);
                        found.addProperty("operatorcode", s.get("operator").getAsString());
                        found.addProperty("circlecode", s.get("circle").getAsString());
                        return answer(op, found);
                    }
                }
                return unknown("Operator not found");
            case "getplans":
                JsonObject operator = lookup(operators, f.get("operator"), "OperatorCode", "OperatorName", "opcname");
                JsonObject circle = lookup(circles, f.get("circle"), "Circlecode", "CircleName");
                JsonArray rows = new JsonArray();
                for (JsonElement e : plans) {
                    JsonObject p = e.getAsJsonObject();
                    String pc = p.get("circle").getAsString();
                    if (operator != null && p.get("operator").getAsString().equals(operator.get("OperatorCode").getAsString())
                            && (pc.equals("*") || circle != null && pc.equals(circle.get("Circlecode").getAsString()))) {
                        JsonObject plan = row("1", null);
                        plan.addProperty("amount", p.get("amount").getAsString());
                        plan.addProperty("validity", p.get("validity").getAsString());
                        plan.addProperty("description", p.get("description").getAsString());
                        rows.add(plan);
                    }
                }
                if (rows.size() == 0) return unknown("No Plans Found");
                return answer(op, rows);
            case "recharge":
                if (m == null) return answer(op, row("0", "Member not found"));
                JsonObject rechargeOp = lookup(operators, f.get("operatorcode"), "OperatorCode");
                if (rechargeOp == null) return answer(op, row("0", "Invalid operator"));
                if (amount < 1) return answer(op, row("0", "Invalid amount"));
                if (m.wallet < amount) return answer(op, row("0", "Insufficient wallet balance"));
                String number = f.getOrDefault("number", "");
                m.wallet -= amount;
                m.walletTx.add(tx(amount, "Dr", "Recharge " + number + " (" + rechargeOp.get("opcname").getAsString() + ")", m.wallet));
                JsonObject done = row("1", "Recharge of Rs " + amount + " to " + number + " successful");
                done.addProperty("TransID", "RC" + (1000 + nextRecharge++));
                return answer(op, done);
            case "listreg":
                Member parent = f.get("memberid") != null && !f.get("memberid").isEmpty() ? find("memberid", f.get("memberid")) : m;
                JsonArray under = new JsonArray();
                for (Member child : members) {
                    if (parent != null && parent.memberid.equals(child.parent)) {
                        JsonObject c = new JsonObject();
                        c.addProperty("MemberType", child.type);
                        c.addProperty("MemberID", child.memberid);
                        c.addProperty("MemberName", child.name);
                        c.addProperty("Email", child.email);
                        c.addProperty("Mobile", child.mobile);
                        c.addProperty("ActiveStatus", child.active ? "Active" : "Inactive");
                        c.addProperty("Address", child.address);
                        under.add(c);
                    }
                }
                return answer(op, under);
            case "trf":
                Member to = find("mobile", f.get("tonumber"));
                if (m == null || to == null || to == m) return answer(op, row("0", "Member not found"));
                if (amount < 1) return answer(op, row("0", "Invalid amount"));
                if (m.wallet < amount) return answer(op, row("0", "Insufficient wallet balance"));
                m.wallet -= amount;
                m.walletTx.add(tx(amount, "Dr", "Top-up to " + to.name + " (" + to.mobile + ")", m.wallet));
                to.wallet += amount;
                to.walletTx.add(tx(amount, "Cr", "Top-up from " + m.name, to.wallet));
                return answer(op, row("1", "Rs " + amount + " transferred to " + to.name));
            case "ewtran":
                if (m == null) return answer(op, row("0", "Member not found"));
                if (!m.active) return answer(op, row("0", "Your account not active"));
                if (m.walletTx.isEmpty()) return answer(op, row("0", "No Record Found"));
                JsonArray trans = new JsonArray();
                for (int i = m.walletTx.size() - 1; i >= 0; i--) {
                    Tx t = m.walletTx.get(i);
                    JsonObject w = row("1", null);
                    w.addProperty("amount", String.valueOf(t.amount));
                    w.addProperty("Balance", String.valueOf(t.balance));
                    w.addProperty("Factor", t.factor);
                    w.addProperty("Date", t.date);
                    w.addProperty("narration", t.narration);
                    trans.add(w);
                }
                return answer(op, trans);
            case "aepsbalance":
                if (m == null) return answer(op, row("0", "Member not found"));
                JsonObject balance = row("1", null);
                balance.addProperty("AepsBalance", String.valueOf(m.aeps));
                balance.addProperty("Balance", String.valueOf(m.wallet));
                return answer(op, balance);
            case "aepstransfer":
            case "aepswithdraw":
                if (m == null) return answer(op, row("0", "Member not found"));
                if (amount < 1) return answer(op, row("0", "Invalid amount"));
                if (m.aeps < amount) return answer(op, row("0", "Insufficient AEPS balance"));
                m.aeps -= amount;
                Tx out = tx(amount, "Dr", op.equals("aepstransfer") ? "Moved to main wallet" : "Payout to bank", m.aeps);
                out.id = nextAepsId++;
                m.aepsTx.add(out);
                if (op.equals("aepswithdraw")) return answer(op, row("1", "Withdraw request of Rs " + amount + " submitted"));
                m.wallet += amount;
                m.walletTx.add(tx(amount, "Cr", "From AEPS wallet", m.wallet));
                return answer(op, row("1", "Rs " + amount + " moved to main wallet"));
            case "aepswallethistory":
                if (m == null || m.aepsTx.isEmpty()) return unknown("No Transaction");
                JsonArray history = new JsonArray();
                for (int i = m.aepsTx.size() - 1; i >= 0; i--) {
                    Tx t = m.aepsTx.get(i);
                    JsonObject h = new JsonObject();
                    h.addProperty("RWalletTransactionID", t.id);
                    h.addProperty("Amount", t.amount);
                    h.addProperty("Factor", t.factor);
                    h.addProperty("CreateDate", t.date);
                    h.addProperty("MemberID", m.memberid);
                    h.addProperty("IsActive", true);
                    history.add(h);
                }
                return answer(op, history);
            case "atomaddamt":
                if (m == null) return answer(op, row("0", "Member not found"));
                if (amount < 1) return answer(op, row("0", "Invalid amount"));
                m.wallet += amount;
                m.walletTx.add(tx(amount, "Cr", "Added through payment gateway (" + f.get("txnid") + ")", m.wallet));
                return answer(op, row("1", "Rs " + amount + " added to wallet"));
            case "LocationData":
                if (m == null) return answer(op, row("0", "Member not found"));
                m.location = f.get("Lat") + "," + f.get("Long");
                return answer(op, row("1", "Location saved"));
            default:
                return unknown("Unknown operation " + op);
        }
    }

    // The member an op is made for: by its code, else its msrno, else its member id.
    private Member caller(Map<String, String> f) {
        for (String[] key : new String[][]{{"mcode", "code"}, {"msrno", "msrno"}, {"MsrNo", "msrno"}, {"memberid", "memberid"}, {"MemberId", "memberid"}}) {
            String value = f.get(key[0]);
            if (value != null && !value.isEmpty()) return find(key[1], value);
        }
        return null;
    }

    private Member find(String field, String value) {
        for (Member m : members) {
            String v = field.equals("memberid") ? m.memberid : field.equals("code") ? m.code : field.equals("msrno") ? m.msrno
                    : field.equals("email") ? m.email : m.mobile;
            if (value != null && !value.isEmpty() && value.equalsIgnoreCase(v)) return m;
        }
        return null;
    }

    private static JsonObject lookup(JsonArray list, String value, String... fields) {
        for (JsonElement e : list) {
            for (String field : fields) {
                if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int amount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Tx tx(int amount, String factor, String narration, int balance) {
        Tx t = new Tx();
        t.amount = amount;
        t.factor = factor;
        t.narration = narration;
        t.balance = balance;
        t.date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        return t;
    }

    private static JsonObject row(String code, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("ResponseCode", code);
        if (status != null) row.addProperty("ResponseStatus", status);
        return row;
    }

    private static JsonObject answer(String op, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return answer(op, rows);
    }

    private static JsonObject answer(String op, JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add(op, rows);
        return answer;
    }

    private static JsonObject unknown(String status) {
        JsonObject row = new JsonObject();
        row.addProperty("ResponseStatus", status);
        return answer("Unknown", row);
    }
}

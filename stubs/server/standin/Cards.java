// Part of the stand-in server (see StandInServer): card payments and micro-ATM: mPOS activation, requests and reports
// (api/mPos/*), the VM30 terminal's login issued to a retailer and its reports, and the card payment host
// (https proxy.payments.example:2053: terminal login, password reset by OTP, key exchange, authorisation, completion,
// reversal, void, UPI dynamic QR, the terminal's transaction list, totals and support contact).
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps card transactions, VM30 terminals and issuer accounts in static collections that a store
 * reset clears, and serves two sets of routes: the app's mPOS and micro-ATM report calls through
 * the shared route table, and the card payment host's calls on a separate HTTPS server whose key
 * store comes from the javax.net.ssl.trustStore property or stubs/standin.p12. Each host call runs
 * under the store's lock; a terminal must first log in for the bearer token that the other host
 * calls match against Authorization. Its keys load in order: tmk, then dukpt, which refuses until
 * a master key exists, while card requests refuse until the IPEK is loaded. An approved purchase
 * or withdrawal debits the issuer account, credits the retailer's wallet at once and stays Pending
 * until complete or reversal, and reversal and void give the money back on both sides. Tests seed
 * cards with issueCard and read OTPs and card balances through otp and cardBalance.
 */
public class Cards {

    /** A card transaction: reported by the app (mPOS) or authorised by the payment host (VM30). */
    static class Txn {
        String id, userId, type, status, rrn, card, cardType, description, pan, network, authCode, tid, method = "card";
        double amount, remainPre, remainPost;
        final Date date = new Date();
        boolean host, completed;
    }

    /** The VM30 terminal issued to a retailer, and the keys the host loaded into its reader. */
    static class Terminal {
        String loginId, password, userId, tid, token, otp, resetToken;
        byte[] tmk, ipek;
        boolean used;
    }

    /** A card account at the issuer: what a test puts in (issueCard). */
    static class Account {
        String pin;
        double balance;
    }

    static final Map<String, Map<String, String>> requests = new HashMap<>();
    static final List<Txn> txns = new ArrayList<>();
    static final Map<String, Terminal> terminals = new LinkedHashMap<>();
    static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, StandInServer.Route> hostRoutes = new LinkedHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();
    private static int next = 1;
    private static final String QR = "/v1.0/transactions/upi/qr/";

    /** The issuer holds the card with this PAN, PIN and balance. */
    public static void issueCard(String pan, String pin, double balance) {
        synchronized (store) {
            Account a = new Account();
            a.pin = pin;
            a.balance = balance;
            accounts.put(pan, a);
        }
    }

    /** The OTP the host last sent for the terminal's user (the SMS a test reads). */
    public static String otp(String loginId) {
        synchronized (store) {
            return terminals.get(loginId).otp;
        }
    }

    public static double cardBalance(String pan) {
        synchronized (store) {
            return accounts.get(pan).balance;
        }
    }

    static void register() throws Exception {
        store.onReset(() -> {
            requests.clear();
            txns.clear();
            terminals.clear();
            accounts.clear();
        });
        // ActivationTask: the merchant and partner keys of the retailer's mPOS account.
        route("/api/mPos/Check", call -> {
            Store.User user = call.user();
            if (!user.role.equals("Retailer") || !"Y".equals(user.status)) {
                return Map.of("STATUS", "Failed", "message", "mPOS is not enabled for this account");
            }
            return Map.of("STATUS", "Success", "message", "mPOS active", "MerchantID", "MPOS" + user.id, "PartnerID", user.parentId);
        });
        // PaymentTransactionActivity: registers the request before the card is read.
        route("/api/mPos/mPOSInfo_request", call -> {
            Store.User user = call.user();
            String reqid = call.param("reqid");
            if (reqid.isEmpty() || requests.containsKey(reqid)) {
                return Map.of("STATUS", "Failed", "MESSAGE", reqid.isEmpty() ? "No request id" : "Duplicate request");
            }
            requests.put(reqid, new HashMap<>(Map.of("user", user.id, "transtype", call.param("transtype"),
                    "amount", call.param("amount"), "message", call.param("message"))));
            return Map.of("STATUS", "Success", "MESSAGE", "Request " + reqid + " registered");
        });
        // TransactionDetails: the reader's record of the transaction; an approved one is credited to the wallet.
        route("/api/mPos/mPosInfo", call -> {
            Store.User user = call.user();
            JsonObject body = call.json();
            String reqid = str(body, "reqid");
            Map<String, String> request = requests.get(reqid);
            if (request == null || !request.get("user").equals(user.id) || request.containsKey("reported")) {
                return Map.of("STATUS", "Failed", "MESSAGE", request == null ? "Unknown request" : "Request already reported");
            }
            JsonObject record = JsonParser.parseString(str(body, "message")).getAsJsonObject();
            double amount = record.get("amount").getAsDouble();
            if (Math.abs(amount - Double.parseDouble(request.get("amount"))) > 0.001) {
                return Map.of("STATUS", "Failed", "MESSAGE", "Amount does not match the request");
            }
            request.put("reported", "Y");
            boolean ok = "00".equals(str(record, "responseCode"));
            String type = str(record, "paymentMethod");
            Txn t = txn(user, type, amount, ok ? "Success" : "Failed");
            t.id = reqid;
            t.rrn = str(record, "rrn");
            t.card = str(record, "cardNumber");
            t.cardType = str(record, "cardBrand") + "/" + str(record, "cardType");
            t.description = str(record, "responseMessage");
            if (ok && !type.equalsIgnoreCase("PreAuth")) {
                credit(user, t, "MPOS");
            }
            return Map.of("STATUS", ok ? "Success" : "Failed", "MESSAGE", ok ? type + " of " + Store.money(amount)
                    + " recorded, balance " + Store.money(user.balance) : "Transaction failed: " + t.description);
        });
        route("/api/mPos/History", call -> {
            Store.User user = call.user();
            String status = call.param("Status");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Txn t : between(user, false, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                if (status.equals("ALL") || t.type.replace(" ", "").equalsIgnoreCase(status.replace(" ", "").replace("@", "At"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Reqid", t.id);
                    row.put("TransType", t.type);
                    row.put("Amount", Store.money(t.amount));
                    row.put("Status", t.status);
                    row.put("Rrn", t.rrn);
                    row.put("CardNumber", t.card);
                    row.put("CardType", t.cardType);
                    row.put("TxnDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(t.date));
                    row.put("RemainPre", Store.money(t.remainPre));
                    row.put("RemainPost", Store.money(t.remainPost));
                    rows.add(row);
                }
            }
            return rows;
        });
        // vm30ActivationTask: the login of the retailer's VM30 terminal at the payment host.
        route("/api/data/ApiPassword", call -> {
            Store.User user = call.user();
            if (!user.role.equals("Retailer")) {
                return Map.of("IsValidCustomer", false, "LoginId", "", "Password", "", "IsNewLogin", false);
            }
            Terminal t = terminalOf(user);
            boolean fresh = t == null;
            if (fresh) {
                t = new Terminal();
                t.loginId = "VM30" + user.id;
                t.password = hex(bytes(4));
                t.userId = user.id;
                t.tid = String.format("%08d", 30000000 + terminals.size() + 1);
                terminals.put(t.loginId, t);
            }
            return Map.of("IsValidCustomer", true, "LoginId", t.loginId, "Password", t.password, "IsNewLogin", !t.used);
        });
        route("/api/data/MIcroAtmReport", call -> {
            Store.User user = call.user();
            String status = call.param("ddl_status");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Txn t : between(user, true, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                if (status.equals("ALL") || status.equalsIgnoreCase(t.status)) {
                    rows.add(matmRow(t));
                }
            }
            return rows;
        });
        // Approved by the host but never completed by the terminal: held.
        route("/api/data/Micro_Atm_hold_Rem_Report", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Txn t : txns) {
                if (t.host && t.userId.equals(user.id) && t.status.equals("Pending")) {
                    rows.add(matmRow(t));
                }
            }
            return rows;
        });
        registerHost();
        registerScreens();
        startHost();
    }

    // ---- the payment host ----

    private static void registerHost() {
        hostRoute("/v1.0/terminals/login", call -> {
            JsonObject body = call.json();
            Terminal t = terminals.get(str(body, "username"));
            if (t == null || !t.password.equals(str(body, "password"))) {
                return new StandInServer.Reply(401, Map.of("error", "Invalid username or password"));
            }
            Store.User user = store.users.get(t.userId);
            t.token = hex(bytes(16));
            t.used = true;
            Map<String, Object> sets = new LinkedHashMap<>();
            for (String s : new String[]{"pos_sales", "pos_void", "micro_atm_withdrawal", "micro_atm_balance_enquiry", "upi_sales"}) {
                sets.put(s, true);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("token", t.token);
            res.put("tid", t.tid);
            res.put("mid", "MPOS" + user.id);
            res.put("merchant_name", user.name);
            res.put("merchant_address", user.mobile);
            res.put("merchant_pincode", "000000");
            res.put("merchant_tcc", "6012");
            res.put("transaction_sets", sets);
            return res;
        });
        hostRoute("/v1.0/terminals/tmk", call -> {
            Terminal t = terminal(call);
            t.tmk = bytes(16);
            return iso("DE98", "10" + hex(t.tmk) + "03" + kcv(t.tmk));
        });
        hostRoute("/v1.0/terminals/dukpt", call -> {
            Terminal t = terminal(call);
            if (t.tmk == null) {
                return new StandInServer.Reply(422, Map.of("error", "Master key not loaded"));
            }
            t.ipek = bytes(16);
            byte[] ksn = bytes(10);
            ksn[7] &= (byte) 0xE0;
            ksn[8] = ksn[9] = 0;
            return iso("DE98", "10" + hex(des(t.tmk, t.ipek, true, false)) + "03" + kcv(t.ipek) + "10" + hex(ksn));
        });
        hostRoute("/v1.0/terminals/tmk/ack", call -> ack(terminal(call)));
        hostRoute("/v1.0/terminals/dukpt/ack", call -> ack(terminal(call)));
        hostRoute("/v1.0/transactions/send", Cards::authorise);
        hostRoute("/v1.0/transactions/complete", call -> {
            Txn t = hostTxn(call);
            if (!t.status.equals("Pending")) {
                return new StandInServer.Reply(422, Map.of("error", "Transaction is " + t.status));
            }
            t.status = "Success";
            t.completed = true;
            return Map.of("transaction_id", t.id);
        });
        hostRoute("/v1.0/transactions/reversal", call -> {
            Txn t = hostTxn(call);
            if (!t.status.equals("Pending")) {
                return new StandInServer.Reply(422, Map.of("error", "Transaction is " + t.status));
            }
            t.status = "Reversed";
            t.description = "Reversed " + str(call.json().getAsJsonObject("iso_data"), "DE39");
            accounts.get(t.pan).balance += t.amount;
            Store.User user = store.users.get(t.userId);
            if (t.amount > 0) {
                store.debit(user, "MATM", "VM30", t.card, t.amount, "Reversed");
            }
            return Map.of("transaction_id", t.id);
        });
    }

    /** The SDK's own screens: password reset, the terminal's transactions and totals, void, UPI QR, support. */
    private static void registerScreens() {
        // Forgot password: an OTP for the terminal's user (the test reads it with otp()).
        hostRoute("/v1.0/terminals/forgot/password", call -> {
            Terminal t = byLogin(str(call.json(), "username"));
            t.otp = String.format("%06d", random.nextInt(1000000));
            return Map.of("message", "OTP sent to " + store.users.get(t.userId).mobile);
        });
        // The right OTP lets the user set a new password (with the token it hands over).
        hostRoute("/v1.0/terminals/otp/verify", call -> {
            JsonObject body = call.json();
            Terminal t = byLogin(str(body, "username"));
            if (t.otp == null || !t.otp.equals(str(body, "otp"))) {
                return new StandInServer.Reply(422, Map.of("error", "Invalid OTP"));
            }
            t.otp = null;
            t.resetToken = hex(bytes(16));
            return Map.of("token", t.resetToken, "change_password", true);
        });
        hostRoute("/v1.0/terminals/password/change", call -> {
            String token = call.header("Authorization");
            for (Terminal t : terminals.values()) {
                if (t.resetToken != null && t.resetToken.equals(token)) {
                    t.password = str(call.json(), "password");
                    t.resetToken = null;
                    t.token = null;
                    return Map.of("message", "Password changed");
                }
            }
            return new StandInServer.Reply(401, Map.of("error", "Password change not requested"));
        });
        hostRoute("/v1.0/terminals/support", call -> {
            Store.User dealer = store.users.get(store.users.get(terminal(call).userId).parentId);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("email", dealer.userName + "@retailhub.example");
            res.put("mobile_number", dealer.mobile);
            res.put("whatsapp_number", dealer.mobile);
            res.put("phone_number", dealer.mobile);
            res.put("website", "http://webapi.retailhub.example/");
            return res;
        });
        hostRoute("/v1.0/transactions/terminal", call -> Map.of("docs", docs(filter(terminal(call), call))));
        hostRoute("/v1.0/transactions/terminal/aggregate", call -> List.of(totals(filter(terminal(call), call))));
        // One row of totals per day, the latest first.
        hostRoute("/v1.0/transactions/terminal/timeline", call -> {
            Map<String, List<Txn>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Txn t : filter(terminal(call), call)) {
                days.computeIfAbsent(new SimpleDateFormat("yyyy-MM-dd").format(t.date), d -> new ArrayList<>()).add(t);
            }
            List<Object> rows = new ArrayList<>();
            for (List<Txn> day : days.values()) {
                rows.add(totals(day));
            }
            return rows;
        });
        // For a void: today's transactions of the card just read.
        hostRoute("/v1.0/transactions/terminal/today", call -> {
            Terminal term = terminal(call);
            String pan = pan(term, call.json());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Txn> list = new ArrayList<>();
            for (Txn t : filter(term, call)) {
                if (pan.equals(t.pan) && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(t.date)) && t.amount > 0 && !t.type.equals("void")) {
                    list.add(t);
                }
            }
            return Map.of("docs", docs(list));
        });
        // Void: the card's money goes back and the retailer's wallet gives it up.
        hostRoute("/v1.0/transactions/void", call -> {
            Txn t = hostTxn(call);
            Terminal term = terminal(call);
            if (!pan(term, call.json()).equals(t.pan)) {
                return new StandInServer.Reply(422, Map.of("error", "Card does not match the transaction"));
            }
            if (!t.status.equals("Success") || t.amount <= 0 || t.type.equals("void")) {
                return new StandInServer.Reply(422, Map.of("error", "Transaction is " + t.status));
            }
            Store.User user = store.users.get(t.userId);
            store.debit(user, "MATM", "VM30", t.card, t.amount, "Voided");
            accounts.get(t.pan).balance += t.amount;
            t.status = "Voided";
            Txn v = txn(user, "void", t.amount, "Success");
            v.host = true;
            v.pan = t.pan;
            v.card = t.card;
            v.cardType = t.cardType;
            v.network = t.network;
            v.tid = term.tid;
            v.rrn = String.format("%012d", System.currentTimeMillis() % 1000000000000L);
            v.authCode = String.format("%06d", random.nextInt(1000000));
            v.description = "Void of " + t.id;
            v.remainPost = user.balance;
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("transaction_id", v.id);
            res.put("rrn", v.rrn);
            res.put("network", v.network);
            res.put("response_description", "Approved");
            res.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v.date));
            res.put("iso_data", Map.of("DE39", "00", "DE38", v.authCode));
            return res;
        });
        // A UPI collect for the amount: pending until paid; its QR carries the payment link.
        hostRoute("/v1.0/transactions/upi/dynamic", call -> {
            Terminal term = terminal(call);
            JsonObject body = call.json();
            double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
            if (amount <= 0) {
                return new StandInServer.Reply(422, Map.of("error", "Invalid amount"));
            }
            Store.User user = store.users.get(term.userId);
            Txn t = txn(user, "purchase", amount, "Pending");
            t.host = true;
            t.method = "upi";
            t.network = "upi";
            t.tid = term.tid;
            t.card = str(body, "mobile_number");
            t.description = "Awaiting UPI payment";
            t.rrn = String.format("%012d", System.currentTimeMillis() % 1000000000000L);
            return Map.of("vpa_id", vpa(user), "qr_code_url", "https://proxy.payments.example:2053/v1.0/transactions/upi/qr/" + t.id);
        });
    }

    static String vpa(Store.User user) {
        return "mpos" + user.id.toLowerCase() + "@rpay";
    }

    /**
     * The QR image of a pending UPI transaction: the bits of its payment link drawn as square modules (a plain picture
     * of the link, not an ISO 18004 symbol: no QR encoder is on the class path).
     */
    private static Object qr(String id) throws Exception {
        for (Txn t : txns) {
            if (t.id.equals(id) && "upi".equals(t.method)) {
                byte[] link = ("upi://pay?pa=" + vpa(store.users.get(t.userId)) + "&am=" + Store.money(t.amount) + "&tr=" + t.id + "&cu=INR")
                        .getBytes(StandardCharsets.US_ASCII);
                int side = (int) Math.ceil(Math.sqrt(link.length * 8.0)), scale = 4;
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side * scale, side * scale,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < side * side; i++) {
                    boolean dark = i < link.length * 8 && (link[i / 8] >> (7 - i % 8) & 1) == 1;
                    for (int k = 0; k < scale * scale; k++) {
                        image.setRGB(i % side * scale + k % scale, i / side * scale + k / scale, dark ? 0 : 0xFFFFFF);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        return new StandInServer.Reply(404, Map.of("error", "No UPI transaction " + id));
    }

    private static Terminal byLogin(String loginId) {
        Terminal t = terminals.get(loginId);
        if (t == null) {
            throw new StandInServer.Refused(404, Map.of("error", "Unknown terminal " + loginId));
        }
        return t;
    }

    /** The PAN of the card the request carries (DE02 under the terminal's DUKPT data key). */
    private static String pan(Terminal term, JsonObject body) {
        JsonObject iso = body.getAsJsonObject("iso_data");
        if (term.ipek == null || iso == null || str(iso, "DE02").isEmpty()) {
            throw new StandInServer.Refused(422, Map.of("error", "No card data"));
        }
        return clear(dukpt(term.ipek, unhex(str(iso, "ksn")), false), str(iso, "DE02"));
    }

    /** The terminal's transactions, the latest first, by rrn, status and from_date/to_date ("yyyy-MM-dd HH:mm"). */
    private static List<Txn> filter(Terminal term, StandInServer.Call call) {
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String rrn = call.param("rrn"), status = call.param("status"), from = call.param("from_date"), to = call.param("to_date");
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            String d = minute.format(t.date);
            if (t.host && t.userId.equals(term.userId) && (rrn.isEmpty() || rrn.equals(t.rrn)) && (status.isEmpty() || status.equalsIgnoreCase(t.status))
                    && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                list.add(0, t);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> docs(List<Txn> list) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        List<Map<String, Object>> docs = new ArrayList<>();
        for (Txn t : list) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("_id", t.id);
            d.put("payment_method", t.method);
            d.put("status", t.status.toLowerCase());
            d.put("transaction_type", t.type);
            d.put("amount", t.amount);
            d.put("rrn", t.rrn);
            d.put("masked_pan", t.card);
            d.put("card_type", t.cardType);
            d.put("network", t.network);
            d.put("response_description", t.description);
            d.put("auth_code", t.authCode);
            d.put("tid", t.tid);
            d.put("created_at", iso.format(t.date));
            d.put("is_settled", false);
            docs.add(d);
        }
        return docs;
    }

    /** Sales volume and count (approved, money moved), voids; no dispute can be raised from the app. */
    private static Map<String, Object> totals(List<Txn> list) {
        double volume = 0;
        int count = 0, voids = 0;
        for (Txn t : list) {
            if (t.type.equals("void") && t.status.equals("Success")) {
                voids++;
            } else if (t.amount > 0 && t.status.equals("Success")) {
                volume += t.amount;
                count++;
            }
        }
        return Map.of("total_volume", volume, "count", count, "total_void", voids, "total_disputed", 0);
    }

    /** transactions/send: the card (DE02), PIN block (DE52) and amount (DE04) against the issuer's account. */
    private static Object authorise(StandInServer.Call call) throws Exception {
        Terminal term = terminal(call);
        JsonObject body = call.json();
        JsonObject isoIn = body.getAsJsonObject("iso_data");
        if (term.ipek == null || isoIn == null) {
            return new StandInServer.Reply(422, Map.of("error", "Keys not loaded"));
        }
        byte[] ksn = unhex(str(isoIn, "ksn"));
        String pan = clear(dukpt(term.ipek, ksn, false), str(isoIn, "DE02"));
        String type = str(body, "transaction_type");
        double amount = isoIn.has("DE04") ? Long.parseLong(str(isoIn, "DE04")) / 100.0 : 0;
        Account account = accounts.get(pan);
        String code = account == null ? "14" : "00";
        if (code.equals("00") && isoIn.has("DE52")) {
            code = account.pin.equals(pin(dukpt(term.ipek, ksn, true), str(isoIn, "DE52"), pan)) ? "00" : "55";
        }
        boolean enquiry = type.equals("balance_enquiry");
        if (code.equals("00") && !enquiry && (amount <= 0 || account.balance < amount)) {
            code = amount <= 0 ? "13" : "51";
        }
        Store.User user = store.users.get(term.userId);
        Txn t = txn(user, type, enquiry ? 0 : amount, code.equals("00") ? (enquiry ? "Success" : "Pending") : "Failed");
        t.host = true;
        t.pan = pan;
        t.tid = term.tid;
        t.network = str(body, "network");
        t.card = str(body, "masked_pan");
        t.cardType = str(body, "card_type");
        t.rrn = String.format("%012d", System.currentTimeMillis() % 1000000000000L);
        t.description = Map.of("00", "Approved", "14", "Invalid card number", "55", "Incorrect PIN", "51",
                "Insufficient funds", "13", "Invalid amount").get(code);
        if (code.equals("00") && !enquiry) {
            account.balance -= amount;
            credit(user, t, "MATM");
        }
        Map<String, Object> iso = new LinkedHashMap<>();
        iso.put("DE39", code);
        if (code.equals("00")) {
            iso.put("DE38", t.authCode = String.format("%06d", random.nextInt(1000000)));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("transaction_id", t.id);
        res.put("rrn", t.rrn);
        res.put("network", str(body, "network"));
        res.put("response_description", t.description);
        res.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t.date));
        if (account != null && code.equals("00")) {
            res.put("account_balance", account.balance);
        }
        res.put("iso_data", iso);
        return res;
    }

    private static void hostRoute(String path, StandInServer.Route route) {
        hostRoutes.put(path, route);
    }

    private static void startHost() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its tables now: under Robolectric, the Conscrypt provider that comes first later
        // can't give the EC parameters it needs.
        ssl.createSSLEngine().getSupportedCipherSuites();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("proxy.payments.example"), 2053), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Cards::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    private static void handle(HttpExchange exchange) {
        int status = 200;
        Object body;
        try {
            StandInServer.Call call = new StandInServer.Call(exchange);
            StandInServer.Route route = call.path.startsWith(QR) ? c -> qr(c.path.substring(QR.length())) : hostRoutes.get(call.path);
            if (route == null) {
                status = 404;
                body = Map.of("message", "Not found");
            } else {
                synchronized (store) {
                    body = route.answer(call);
                }
                if (body instanceof StandInServer.Reply) {
                    status = ((StandInServer.Reply) body).status;
                    body = ((StandInServer.Reply) body).body;
                }
            }
        } catch (StandInServer.Refused refused) {
            status = refused.status;
            body = refused.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Map.of("message", String.valueOf(e));
        }
        try {
            byte[] bytes = body instanceof byte[] ? (byte[]) body : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Terminal terminal(StandInServer.Call call) {
        String token = call.header("Authorization");
        for (Terminal t : terminals.values()) {
            if (t.token != null && t.token.equals(token)) {
                return t;
            }
        }
        throw new StandInServer.Refused(401, Map.of("error", "Unauthenticated"));
    }

    private static Txn hostTxn(StandInServer.Call call) {
        Terminal term = terminal(call);
        String id = str(call.json(), "transaction_id");
        for (Txn t : txns) {
            if (t.host && t.id.equals(id) && t.userId.equals(term.userId)) {
                return t;
            }
        }
        throw new StandInServer.Refused(404, Map.of("error", "No transaction " + id));
    }

    private static Object ack(Terminal t) {
        return Map.of("message", "Acknowledged " + t.tid);
    }

    private static Map<String, Object> iso(String field, String value) {
        return Map.of("iso_data", Map.of(field, value));
    }

    // ---- helpers ----

    private static Terminal terminalOf(Store.User user) {
        for (Terminal t : terminals.values()) {
            if (t.userId.equals(user.id)) {
                return t;
            }
        }
        return null;
    }

    private static Txn txn(Store.User user, String type, double amount, String status) {
        Txn t = new Txn();
        t.id = "CT" + (500000 + next++);
        t.userId = user.id;
        t.type = type;
        t.amount = amount;
        t.status = status;
        t.remainPre = t.remainPost = user.balance;
        txns.add(t);
        return t;
    }

    /** The card money reaches the retailer's wallet (the retailer pays out the cash or keeps the sale). */
    private static void credit(Store.User user, Txn t, String kind) {
        user.balance += t.amount;
        t.remainPost = user.balance;
        store.record(user, kind, t.type, t.card, -t.amount, t.status);
    }

    private static List<Txn> between(Store.User user, boolean host, String from, String to) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            String d = day.format(t.date);
            if (t.userId.equals(user.id) && t.host == host && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                list.add(t);
            }
        }
        return list;
    }

    private static Map<String, Object> matmRow(Txn t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("transaction_id", t.id);
        row.put("status", t.status);
        row.put("amount", Store.money(t.amount));
        row.put("rrn", t.rrn);
        row.put("retailer_remain_pre", Store.money(t.remainPre));
        row.put("transaction_type", t.type);
        row.put("card_payment_type", t.cardType + " " + t.card);
        row.put("transtime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(t.date));
        row.put("retailer_remain_post", Store.money(t.remainPost));
        row.put("response_description", t.description);
        return row;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- keys: TDES, key check values and ANSI X9.24 DUKPT, as the reader's PIN pad derives them ----

    static byte[] des(byte[] key, byte[] data, boolean encrypt, boolean cbc) {
        try {
            String alg = key.length == 8 ? "DES" : "DESede";
            byte[] k = key;
            if (key.length == 16) {
                k = Arrays.copyOf(key, 24);
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher c = Cipher.getInstance(alg + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (cbc) {
                c.init(mode, new SecretKeySpec(k, alg), new IvParameterSpec(new byte[8]));
            } else {
                c.init(mode, new SecretKeySpec(k, alg));
            }
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String kcv(byte[] key) {
        return hex(des(key, new byte[8], true, false)).substring(0, 6);
    }

    /** The current key of the KSN's counter; the PIN variant, or the data key derived from the data variant. */
    static byte[] dukpt(byte[] ipek, byte[] ksn, boolean pinKey) {
        byte[] key = ipek.clone();
        byte[] reg = Arrays.copyOfRange(ksn, 2, 10);
        int counter = ((reg[5] & 0x1F) << 16) | ((reg[6] & 0xFF) << 8) | (reg[7] & 0xFF);
        reg[5] &= (byte) 0xE0;
        reg[6] = reg[7] = 0;
        for (int bit = 0x100000; bit > 0; bit >>= 1) {
            if ((counter & bit) != 0) {
                reg[5] |= (byte) (bit >> 16);
                reg[6] |= (byte) (bit >> 8);
                reg[7] |= (byte) bit;
                byte[] right = half(key, reg);
                byte[] left = half(xor(key, unhex("C0C0C0C000000000C0C0C0C000000000")), reg);
                key = Arrays.copyOf(left, 16);
                System.arraycopy(right, 0, key, 8, 8);
            }
        }
        byte[] variant = new byte[16];
        variant[pinKey ? 7 : 5] = variant[pinKey ? 15 : 13] = (byte) 0xFF;
        key = xor(key, variant);
        if (pinKey) {
            return key;
        }
        byte[] data = Arrays.copyOf(des(key, Arrays.copyOf(key, 8), true, false), 16);
        System.arraycopy(des(key, Arrays.copyOfRange(key, 8, 16), true, false), 0, data, 8, 8);
        return data;
    }

    private static byte[] half(byte[] key, byte[] reg) {
        byte[] r = Arrays.copyOfRange(key, 8, 16);
        return xor(des(Arrays.copyOf(key, 8), xor(reg, r), true, false), r);
    }

    /** Deciphers "three digits of length, then the text" sent TDES-CBC under the data key. */
    private static String clear(byte[] key, String hex) {
        String text = new String(des(key, unhex(hex), false, true), StandardCharsets.US_ASCII);
        return text.substring(3, 3 + Integer.parseInt(text.substring(0, 3)));
    }

    /** The PIN of an ISO 9564 format 0 block. */
    private static String pin(byte[] key, String block, String pan) {
        String a = "000000000000" + pan.substring(0, pan.length() - 1);
        String p = hex(xor(des(key, unhex(block), false, false), unhex("0000" + a.substring(a.length() - 12))));
        return p.substring(2, 2 + Integer.parseInt(p.substring(1, 2), 16));
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] r = a.clone();
        for (int i = 0; i < r.length; i++) {
            r[i] ^= b[i];
        }
        return r;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}

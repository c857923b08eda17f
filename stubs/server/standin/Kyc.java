// Part of the stand-in server (see StandInServer): KYC documents (the profile's uploads to https www.portal-host.example
// and the stored images served back; https on port 443 for it and webapi.walletapp.example, which answer the API host's
// routes) and the bank details tile (the admin's and the upline's banks, wallets and charges).
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Kyc {

    /** Each user's uploaded documents (image bytes) by the form field they came in. */
    public static final Map<String, Map<String, byte[]>> documents = new HashMap<>();
    static final String PORTAL = "https://www.portal-host.example/";

    /** The profile's status flag and path field of each document field. */
    static final String[][] FIELDS = {{"PancardFront", "PSAStatus", "pancardPath"}, {"AadharcardFront", "aadharsts", "aadharcardPath"},
            {"AadharcardBack", "aadharsts", "aadharcardBacksidePath"}, {"ShopeWithSelfie", "ShopwithSalfieStatus", "ShopwithSalfie"},
            {"ProfileImagess", null, "Photo"}};

    static void register() throws Exception {
        store.onReset(documents::clear);
        // ProfileFragment's uploads: every document the form carries must be an image in Base64; it is kept, and the profile
        // (Rem_profile / dealer_profile) then shows it as on file ("Y") with the path it is served under.
        StandInServer.Route upload = call -> {
            Store.User user = Login.user(call, "txtretailerid");
            Map<String, byte[]> found = new HashMap<>();
            for (String[] field : FIELDS) {
                if (!call.param(field[0]).isEmpty()) {
                    found.put(field[0], Base64.getMimeDecoder().decode(call.param(field[0])));
                }
            }
            if (found.isEmpty() || found.containsKey("AadharcardFront") != found.containsKey("AadharcardBack")) {
                return Map.of("Message", "Failed");
            }
            documents.computeIfAbsent(user.id, k -> new HashMap<>()).putAll(found);
            for (String[] field : FIELDS) {
                if (found.containsKey(field[0])) {
                    if (field[1] != null) {
                        user.profile.put(field[1], "Y");
                    }
                    user.profile.put(field[2], PORTAL + "KycDocs/" + user.id + "/" + field[0] + ".jpg");
                }
            }
            return Map.of("Message", "Image Updated Successfully.");
        };
        route("/api/user/UploadDocumentsImages", upload);
        route("/api/user/UploadUserImages", upload);

        // The bank details tile: the admin's and the upline's bank accounts and wallets, and their deposit charges.
        route("/api/data/ChargesBankInfo", call -> bankInfo(call.user(), "dealer"));
        route("/api/data/AdminMasterBankChargeInfo", call -> bankInfo(call.user(), "master"));
        startHttps();
    }

    static Map<String, Object> bankInfo(Store.User user, String upline) {
        Map<String, Object> info = new HashMap<>();
        info.put("admincharges", Map.of("adminCashcharges", charge(null, "cash"), "adminCreditcharges", charge(null, "credit")));
        info.put(upline + "charges", Map.of("dealerCashcharges", charge(user.parentId, "cash"), "dealerCreditcharges", charge(user.parentId, "credit")));
        info.put("adminbank", accounts("ADMIN", "admin", "bank"));
        info.put("adminwallet", accounts("ADMIN", "admin", "wallet"));
        info.put(upline + "bank", accounts(user.parentId, upline, "bank"));
        info.put(upline.equals("dealer") ? "dealerWallet" : "masterwallet", accounts(user.parentId, upline, "wallet"));
        return info;
    }

    /** The admin charges 0.25 % on cash deposits, the uplines 0.5 %; credit is free. */
    static String charge(String owner, String kind) {
        return kind.equals("credit") ? "0.00 %" : owner == null ? "0.25 %" : "0.50 %";
    }

    /** Accounts.BANKS of one owner, under the prefixed keys the tile reads; IFSC and holder follow from the account. */
    static List<Map<String, String>> accounts(String owner, String prefix, String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        Store.User user = store.users.get(owner);
        String holder = user == null ? "RetailHub Services Pvt Ltd" : user.name;
        for (String[] bank : Accounts.BANKS) {
            if (bank[0].equals(owner) && bank[1].equals(kind)) {
                Map<String, String> row = new HashMap<>();
                if (kind.equals("bank")) {
                    row.put(prefix + "banknm", bank[2]);
                    row.put(prefix + "acno", bank[3]);
                    row.put(prefix + "ifsccode", bank[2].replaceAll("[^A-Z]", "").concat("XXXX").substring(0, 4) + "0" + bank[3].substring(bank[3].length() - 6));
                    row.put(prefix + "actype", user == null ? "Current" : "Savings");
                    row.put(prefix + "holdername", holder);
                    row.put(prefix + "address", user == null ? "Pune" : user.profile.get("District"));
                } else {
                    row.put(prefix + "walletname", bank[2]);
                    row.put(prefix + "walletno", bank[3]);
                    row.put(prefix + "walletholdername", holder);
                }
                list.add(row);
            }
        }
        return list;
    }

    /** The two https hosts on port 443: the same routes as the API host, and the stored documents. */
    private static void startHttps() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // As in Cards: the JDK's TLS sets up its tables before Robolectric's Conscrypt comes first.
        ssl.createSSLEngine().getSupportedCipherSuites();
        List<InetAddress> bound = new ArrayList<>();
        for (String host : new String[]{"www.portal-host.example", "webapi.walletapp.example"}) {
            InetAddress address = InetAddress.getByName(host);
            if (bound.contains(address)) {
                continue;
            }
            bound.add(address);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StandInServer::handle);
            https.createContext("/KycDocs/", Kyc::document);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
    }

    /** GET /KycDocs/<user>/<field>.jpg: a stored document. */
    private static void document(HttpExchange exchange) {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            byte[] jpeg = null;
            synchronized (store) {
                Map<String, byte[]> mine = parts.length == 4 ? documents.get(parts[2]) : null;
                jpeg = mine == null ? null : mine.get(parts[3].replace(".jpg", ""));
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(jpeg == null ? 404 : 200, jpeg == null ? -1 : jpeg.length);
            if (jpeg != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(jpeg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}

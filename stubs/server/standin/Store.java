// Part of the stand-in server (see StandInServer): the in-memory store of users, sessions and the ledger.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public final String id, userName, role, name, mobile, parentId;
        public String password;
        public double balance;
        public boolean twoFactor;
        public String status = "Y";
        /** The profile fields the app shows and updates, by the names it reads. */
        public final Map<String, String> profile = new LinkedHashMap<>();

        User(String id, String userName, String password, String role, String name, String mobile, String parentId, double balance) {
            this.id = id;
            this.userName = userName;
            this.password = password;
            this.role = role;
            this.name = name;
            this.mobile = mobile;
            this.parentId = parentId;
            this.balance = balance;
            profile.put("Name", name);
            profile.put("Mobile", mobile);
            profile.put("Email", userName + "@retailhub.example");
            profile.put("firmName", name.split(" ")[0] + " Stores");
            profile.put("Address", "12 Market Road");
            profile.put("District", "Pune");
            profile.put("DistrictID", "1");
            profile.put("State", "Maharashtra");
            profile.put("StateID", "1");
            profile.put("PIN", "411001");
            profile.put("PAN", "");
            profile.put("Aadhar", "");
            profile.put("GST", "");
            profile.put("dob", "");
            profile.put("JoinDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            profile.put("Photo", "");
            for (String document : new String[]{"PSAStatus", "aadharsts", "Registractioncertificatepath", "serviceagreementpath", "AddressProofpath", "ShopwithSalfieStatus"}) {
                profile.put(document, "N");
            }
        }
    }

    /** One ledger row: what was done, for whom, the amount taken (or, when negative, given) and the balance after. */
    public static class Entry {
        public final String id, userId, kind, operator, number, status, date;
        public final double amount, balanceAfter;

        Entry(String id, String userId, String kind, String operator, String number, double amount, double balanceAfter, String status) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.operator = operator;
            this.number = number;
            this.amount = amount;
            this.balanceAfter = balanceAfter;
            this.status = status;
            this.date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Entry> ledger = new ArrayList<>();
    /** Each login: the user's id, the address it came from, and when. */
    public final List<String[]> logins = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Runnable> resets = new ArrayList<>();
    private int nextEntry = 1;

    Store() {
        reset();
    }

    /** The users of each role, their balances, and an empty ledger. */
    public synchronized void reset() {
        users.clear();
        ledger.clear();
        logins.clear();
        tokens.clear();
        resets.forEach(Runnable::run);
        add(new User("MD1001", "master", "master@123", "master", "Meera Master", "9800000001", null, 100000));
        add(new User("DL2001", "dealer", "dealer@123", "Dealer", "Dev Dealer", "9800000002", "MD1001", 20000));
        add(new User("RT3001", "retailer", "retailer@123", "Retailer", "Ravi Retailer", "9800000003", "DL2001", 5000));
    }

    /** An area's own data is cleared with the store's. */
    public synchronized void onReset(Runnable reset) {
        resets.add(reset);
        reset.run();
    }

    private void add(User user) {
        users.put(user.id, user);
    }

    public synchronized User byUserName(String userName) {
        for (User user : users.values()) {
            if (user.userName.equalsIgnoreCase(userName) || user.id.equalsIgnoreCase(userName) || user.mobile.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User byToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** Takes amount from the user's balance (refused when it is short) and records it. */
    public synchronized Entry debit(User user, String kind, String operator, String number, double amount, String status) {
        if (amount <= 0) {
            throw new StandInServer.Refused(400, Map.of("Message", "Invalid amount"));
        }
        if (user.balance < amount) {
            throw new StandInServer.Refused(400, Map.of("Message", "Insufficient balance"));
        }
        user.balance -= amount;
        return record(user, kind, operator, number, amount, status);
    }

    public synchronized Entry record(User user, String kind, String operator, String number, double amount, String status) {
        Entry entry = new Entry("TX" + (100000 + nextEntry++), user.id, kind, operator, number, amount, user.balance, status);
        ledger.add(entry);
        return entry;
    }

    public synchronized List<Entry> entries(User user, String kind) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : ledger) {
            if (entry.userId.equals(user.id) && (kind == null || entry.kind.equals(kind))) {
                list.add(entry);
            }
        }
        return list;
    }

    public static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}

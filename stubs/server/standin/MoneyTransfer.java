// Part of the stand-in server (see StandInServer): money transfer (DMT): service status, senders (remitters) with OTP, beneficiaries, IFSC search, bank status, account verification, transfers and their history.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MoneyTransfer {

    /** Bank, IFSC of its branch, and whether the bank is down. */
    static final String[][] BANKS = {{"State Bank of India", "SBIN0000691", "up"}, {"HDFC Bank", "HDFC0001234", "up"},
            {"ICICI Bank", "ICIC0000011", "up"}, {"Punjab National Bank", "PUNB0112000", "down"}};
    /** The accounts the banks know: account number, bank (IFSC prefix), holder. */
    static final String[][] ACCOUNTS = {{"50100012345678", "HDFC", "Asha Verma"}, {"30112233445", "SBIN", "Rahul Singh"},
            {"000401234567", "ICIC", "Priya Nair"}, {"0112000100234567", "PUNB", "Kiran Das"}};
    static final double MONTHLY_LIMIT = 25000, PART = 5000, VERIFY_FEE = 3;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static class Beneficiary {
        public String id, name, account, ifsc, bank, status;
    }

    public static class Remitter {
        public String id, mobile, name, surname, pincode;
        public boolean verified;
        public final List<Beneficiary> beneficiaries = new ArrayList<>();
    }

    public static class Transfer {
        public String id, userId, sender, account, receiver, bank, ifsc, type, status, bankRef;
        public double amount, charge, remainPre, remainPost;
        public LocalDateTime date;
    }

    public static final Map<String, Remitter> remitters = new LinkedHashMap<>();
    public static final List<Transfer> transfers = new ArrayList<>();
    /** Users whose DMT service is active from the start (others buy it: Travel's ServicePurchase). */
    public static final Set<String> subscribed = new HashSet<>();
    /** The last OTP sent to each mobile number (the sender's SMS). */
    static final Map<String, String> sms = new HashMap<>();
    /** Accounts a retailer has verified (retailer id + account). */
    static final Set<String> verifiedAccounts = new HashSet<>();
    static final Random random = new Random();
    static int next;

    /** The OTP last sent to the mobile number, as the sender would read it. */
    public static String sms(String mobile) {
        synchronized (store) {
            return sms.get(mobile);
        }
    }

    static void register() {
        store.onReset(() -> {
            remitters.clear();
            transfers.clear();
            sms.clear();
            verifiedAccounts.clear();
            subscribed.clear();
            next = 1;
            Remitter r = remitter("9876543210", "Suresh", "Kumar");
            r.verified = true;
            beneficiary(r, "Asha Verma", "50100012345678", "HDFC0001234", "Verified");
        });
        route("/api/data/DMTStatusCheck", call -> {
            Set<String> bought = Travel.paid.getOrDefault(call.user().id, Set.of());
            boolean ok = subscribed.contains(call.user().id) || bought.contains("DMT") || bought.contains("ALL");
            return Map.of("Response", ok ? "Success" : "BOTHNOTDONE", "Message", ok ? "Service active" : "Money transfer service not purchased");
        });
        route("/api/Money/GetBeneficiaryList", call -> {
            call.user();
            Remitter r = remitters.get(call.param("sender_number"));
            if (!call.param("sender_number").matches("[6-9][0-9]{9}")) {
                return ok("ERR", "Invalid sender number", null);
            }
            if (r == null) {
                return ok("RNF", "Remitter Not Found", null);
            }
            if (!r.verified) {
                return ok("TTP", "Remitter registration pending, verify the OTP", null);
            }
            double consumed = consumed(r);
            List<Map<String, String>> list = new ArrayList<>();
            for (Beneficiary b : r.beneficiaries) {
                list.add(Map.of("id", b.id, "name", b.name, "account", b.account, "ifsc", b.ifsc, "status", b.status, "bank", b.bank));
            }
            Map<String, Object> remitter = Map.of("id", r.id, "name", r.name + " " + r.surname, "mobile", r.mobile,
                    "consumedlimit", Store.money(consumed), "remaininglimit", Store.money(MONTHLY_LIMIT - consumed), "kycstatus", "0");
            Map<String, Object> answer = ok("TXN", "Transaction Successful", Map.of("remitter", remitter, "beneficiary", list));
            ((Map<String, Object>) answer.get("ADDINFO")).put("CardDetail",
                    Map.of("Balance", Store.money(consumed), "RemitLimitAvailable", Store.money(MONTHLY_LIMIT - consumed)));
            return answer;
        });
        route("/api/Money/RegisterMobileForIMPS", call -> {
            call.user();
            String mobile = call.param("Mobile");
            Remitter r = remitters.get(mobile);
            if (!mobile.matches("[6-9][0-9]{9}") || call.param("Name").isEmpty()) {
                return failed("Mobile number and name are required");
            }
            if (r != null && r.verified) {
                return failed("Remitter already registered");
            }
            if (r == null) {
                r = remitter(mobile, call.param("Name"), call.param("surname"));
            }
            r.name = call.param("Name");
            r.pincode = call.param("pincode");
            sendOtp(mobile);
            return ok("TXN", "OTP sent to " + mobile, Map.of("remitter", Map.of("id", r.id)));
        });
        route("/api/Money/VerifiyOTP_ToAddNewMobile", call -> {
            call.user();
            Remitter r = remitters.get(call.param("Mobile"));
            if (r == null || !r.id.equals(call.param("remitterid"))) {
                return failed("Remitter not found");
            }
            if (sms.get(r.mobile) == null || !sms.get(r.mobile).equals(call.param("OTP"))) {
                return failed("Invalid OTP");
            }
            sms.remove(r.mobile);
            if (call.param("Action").equalsIgnoreCase("delete")) {
                Beneficiary b = find(r, call.param("beneficiaryid"));
                if (b == null) {
                    return failed("Beneficiary not found");
                }
                r.beneficiaries.remove(b);
                return ok("TXN", "Beneficiary " + b.name + " deleted", null);
            }
            r.verified = true;
            return ok("TXN", "Remitter " + r.name + " registered successfully", null);
        });
        route("/api/Money/DeleteReceipent", call -> {
            call.user();
            Remitter r = remitters.get(call.param("Mobile"));
            if (r == null || find(r, call.param("beneficiaryid")) == null) {
                return failed("Beneficiary not found");
            }
            sendOtp(r.mobile);
            return ok("TXN", "OTP sent to " + r.mobile, null);
        });
        route("/api/Money/MasterIfsc", call -> {
            call.user();
            if (!call.param("AccountNo").matches("[0-9]{9,18}")) {
                return Map.of("statuscode", "ERR", "status", "Invalid account number", "data", List.of());
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] bank : BANKS) {
                list.add(Map.of("bank_name", bank[0], "branch_ifsc", bank[1]));
            }
            return Map.of("statuscode", "TXN", "status", "Transaction Successful", "data", list);
        });
        route("/api/Money/GetBankDown", call -> {
            call.user();
            for (String[] bank : BANKS) {
                if (!call.param("bankname").isEmpty() && bank[0].toLowerCase().startsWith(call.param("bankname").toLowerCase()) && bank[2].equals("down")) {
                    return Map.of("RESULT", "1", "ADDINFO", bank[0] + " is down");
                }
            }
            return Map.of("RESULT", "0", "ADDINFO", "Bank is up");
        });
        route("/api/Money/mmmn2", call -> verify(call, false));
        route("/api/Money/mmmn2Again", call -> verify(call, true));
        route("/api/Money/AddNewRecipient", call -> {
            call.user();
            Remitter r = remitters.get(call.param("SenderNo"));
            if (r == null || !r.verified || !r.id.equals(call.param("remitterid"))) {
                return failed("Remitter not found");
            }
            String name = call.param("Name").replace("%20", " ").trim();
            String account = call.param("AccountNo");
            String ifsc = call.param("IFSC").toUpperCase();
            if (name.isEmpty() || !account.matches("[0-9]{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return failed("Invalid beneficiary details");
            }
            if (bank(ifsc) == null) {
                return failed("Unknown IFSC " + ifsc);
            }
            for (Beneficiary b : r.beneficiaries) {
                if (b.account.equals(account) && b.ifsc.equals(ifsc)) {
                    return ok("RXN", "Beneficiary already exists", null);
                }
            }
            String status = verifiedAccounts.contains(call.user().id + account) ? "Verified" : "Not Verified";
            Beneficiary b = beneficiary(r, name, account, ifsc, status);
            return ok("TXN", "Beneficiary added", Map.of("beneficiary", Map.of("id", b.id), "remitter", Map.of("id", r.id)));
        });
        route("/api/Money/Imps_checking_transfer", call -> {
            String refusal = refusal(call);
            return Map.of("status", refusal == null ? "Success" : "Failed", "msg", refusal == null ? "Ready to transfer" : refusal);
        });
        route("/api/Money/yyyy2", MoneyTransfer::transfer);
        route("/api/Money/GetBeneIMPSReport", call -> {
            Store.User user = call.user();
            Store.User owner = store.users.get(call.param("Id"));
            if (owner == null || !owner.id.equals(user.id) && !user.id.equals(owner.parentId)) {
                throw new StandInServer.Refused(403, Map.of("Message", "Not your account"));
            }
            // A status other than Success, Pending or Failed (ALL, or the first load's "1000") lists them all.
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = transfers.size() - 1; i >= 0; i--) {
                Transfer t = transfers.get(i);
                String day = t.date.format(ISO).substring(0, 10);
                // With role=Dealer the dealer (Id) sees his retailers' transfers; otherwise the user's own.
                Store.User by = store.users.get(t.userId);
                boolean listed = call.param("role").equalsIgnoreCase("Dealer") ? by != null && owner.id.equals(by.parentId) : t.userId.equals(owner.id);
                if (listed && day.compareTo(call.param("txt_frm_date")) >= 0 && day.compareTo(call.param("txt_to_date")) <= 0
                        && (!call.param("status").matches("(?i)Success|Pending|Failed") || t.status.equalsIgnoreCase(call.param("status")))) {
                    rows.add(row(t, by));
                }
            }
            int size = Integer.parseInt(call.param("pagesize").isEmpty() ? "20" : call.param("pagesize"));
            int page = Integer.parseInt(call.param("pageindex").isEmpty() ? "1" : call.param("pageindex"));
            return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        });
    }

    static Remitter remitter(String mobile, String name, String surname) {
        Remitter r = new Remitter();
        r.id = "RM" + (1000 + next++);
        r.mobile = mobile;
        r.name = name;
        r.surname = surname;
        remitters.put(mobile, r);
        return r;
    }

    static Beneficiary beneficiary(Remitter r, String name, String account, String ifsc, String status) {
        Beneficiary b = new Beneficiary();
        b.id = "BN" + (1000 + next++);
        b.name = name;
        b.account = account;
        b.ifsc = ifsc;
        b.bank = bank(ifsc)[0];
        b.status = status;
        r.beneficiaries.add(b);
        return b;
    }

    static Beneficiary find(Remitter r, String id) {
        for (Beneficiary b : r.beneficiaries) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    static String[] bank(String ifsc) {
        for (String[] bank : BANKS) {
            if (ifsc.length() >= 4 && bank[1].startsWith(ifsc.substring(0, 4))) {
                return bank;
            }
        }
        return null;
    }

    static void sendOtp(String mobile) {
        sms.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    static Map<String, Object> ok(String code, String status, Object data) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("statuscode", code);
        info.put("status", status);
        info.put("data", data);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RESULT", "0");
        answer.put("ADDINFO", info);
        return answer;
    }

    static Map<String, Object> failed(String message) {
        return Map.of("RESULT", "1", "ADDINFO", message);
    }

    /** This month's successful transfers of the sender. */
    static double consumed(Remitter r) {
        double sum = 0;
        LocalDateTime now = LocalDateTime.now();
        for (Transfer t : transfers) {
            if (t.sender.equals(r.mobile) && t.status.equals("Success") && t.date.getMonth() == now.getMonth() && t.date.getYear() == now.getYear()) {
                sum += t.amount;
            }
        }
        return sum;
    }

    /** Penny-drop verification of an account at its bank; an account the retailer verified before answers "Local" at no fee. */
    static Object verify(StandInServer.Call call, boolean again) {
        Store.User user = Login.user(call, "mal");
        String account = call.param("bno");
        String ifsc = call.param("iff").toUpperCase();
        String holder = null;
        for (String[] a : ACCOUNTS) {
            if (a[0].equals(account) && ifsc.startsWith(a[1])) {
                holder = a[2];
            }
        }
        String refusal = holder == null ? "Account " + account + " not found at the bank of IFSC " + ifsc : null;
        boolean local = !again && verifiedAccounts.contains(user.id + account);
        if (refusal == null && !local) {
            try {
                store.debit(user, "DMT Verification", bank(ifsc)[0], account, VERIFY_FEE, "Success");
                verifiedAccounts.add(user.id + account);
            } catch (StandInServer.Refused refused) {
                refusal = String.valueOf(((Map<?, ?>) refused.body).get("Message"));
            }
        }
        if (refusal != null) {
            // The second verification (verifytaskagain) reads the refusal as {statuscode, status}.
            return again ? Map.of("RESULT", "1", "ADDINFO", Map.of("statuscode", "ERR", "status", refusal)) : failed(refusal);
        }
        Map<String, Object> answer = ok("TXN", "Account verified", Map.of("verification_status", "VERIFIED", "benename", holder));
        ((Map<String, Object>) answer.get("ADDINFO")).put("Local", local ? "Local" : "");
        return answer;
    }

    /** Why the transfer can't be made (the caller must be umm; snn the sender, eee his beneficiary, nnn the PIN, ttt the amount), or null. */
    static String refusal(StandInServer.Call call) {
        Store.User user = Login.user(call, "umm");
        Remitter r = remitters.get(call.param("snn"));
        if (r == null || !r.verified) {
            return "Remitter not found";
        }
        if (find(r, call.param("eee")) == null) {
            return "Beneficiary not found";
        }
        if (!Accounts.pin(user).equals(call.param("nnn"))) {
            return "Invalid transaction PIN";
        }
        double amount = call.amount("ttt");
        if (amount < 1 || amount > MONTHLY_LIMIT - consumed(r)) {
            return "Amount exceeds the sender's remaining limit";
        }
        if (user.balance < amount + charge(amount)) {
            return "Insufficient balance";
        }
        return null;
    }

    static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    /** The transfer, sent in parts of at most 5000; the retailer pays amount + charge. */
    static Object transfer(StandInServer.Call call) {
        String refusal = refusal(call);
        Store.User user = call.user();
        Remitter r = remitters.get(call.param("snn"));
        Beneficiary b = r == null ? null : find(r, call.param("eee"));
        Transfer t = new Transfer();
        t.id = "IMPS" + (100000 + next++);
        t.userId = user.id;
        t.sender = call.param("snn");
        t.account = b == null ? call.param("nttt") : b.account;
        t.receiver = b == null ? "" : b.name;
        t.bank = b == null ? call.param("bnm") : b.bank;
        t.ifsc = b == null ? call.param("fggg") : b.ifsc;
        t.type = call.param("peee");
        t.amount = refusal == null ? call.amount("ttt") : 0;
        t.remainPre = user.balance;
        t.date = LocalDateTime.now();
        List<Map<String, String>> parts = new ArrayList<>();
        if (refusal == null) {
            t.charge = charge(t.amount);
            store.debit(user, "DMT", t.bank, t.account, t.amount + t.charge, "Success");
            t.status = "Success";
            t.bankRef = String.valueOf(100000000000L + random.nextInt(900000000));
            for (double left = t.amount; left > 0; left -= PART) {
                parts.add(Map.of("Amount", Store.money(Math.min(PART, left)), "Status", "Success", "bankrefid", t.bankRef + parts.size()));
            }
        } else {
            t.status = "Failed";
            t.bankRef = "";
            parts.add(Map.of("Amount", call.param("ttt"), "Status", "Failed: " + refusal, "bankrefid", ""));
        }
        t.remainPost = user.balance;
        transfers.add(t);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Accountno", t.account);
        answer.put("Ifsccode", t.ifsc);
        answer.put("BankName", t.bank);
        answer.put("TotalAmount", Store.money(t.amount + t.charge));
        answer.put("Time", t.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        answer.put("data", parts);
        return answer;
    }

    static Map<String, String> row(Transfer t, Store.User owner) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("TransactionId", t.id);
        row.put("BankRefId", t.bankRef);
        row.put("RetailerName", owner.name);
        row.put("Frmname", owner.name);
        row.put("Email", "");
        row.put("Mobile", owner.mobile);
        row.put("Sender", t.sender);
        row.put("AccountNo", t.account);
        row.put("Receiver", t.receiver);
        row.put("Name", t.receiver);
        row.put("BankName", t.bank);
        row.put("IFSC", t.ifsc);
        row.put("Amount", Store.money(t.amount));
        row.put("Status", t.status);
        row.put("charge", Store.money(t.charge));
        row.put("Total", Store.money(t.amount + t.charge));
        row.put("REM_Remain_Pre", Store.money(t.remainPre));
        row.put("REM_Remain_Post", Store.money(t.remainPost));
        row.put("TransactionType", t.type);
        row.put("TransactionDeviceType", "App");
        row.put("Income", "0.00");
        row.put("SharingPre", "0");
        row.put("SharingRupees", "0.00");
        row.put("GST", "0.00");
        row.put("TDS", "0.00");
        row.put("CustomerFeeNetAmount", Store.money(t.charge));
        row.put("CustomerFeeGST", "0.00");
        row.put("CommonTranid", t.id);
        row.put("responsediff", "0");
        row.put("M_Date", t.date.format(ISO));
        return row;
    }
}

// Part of the stand-in server (see StandInServer): AEPS (banks, customer name, balance, withdrawal, mini statement, Aadhaar Pay and its OTP, history) and cash deposit with OTP and its history.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Aeps {

    /** The banks the AEPS switch reaches: name and IIN. */
    static final String[][] BANKS = {{"State Bank of India", "607094"}, {"Punjab National Bank", "607027"}, {"Bank of Baroda", "606985"}};

    /** A customer's account at a bank (the bank is an outside party: a test opens the accounts it needs). */
    public static class Account {
        final String aadhaar, iin, number, holder, mobile;
        double balance;
        final List<Map<String, Object>> lines = new ArrayList<>();

        Account(String aadhaar, String iin, String number, String holder, String mobile, double balance) {
            this.mobile = mobile;
            this.aadhaar = aadhaar;
            this.iin = iin;
            this.number = number;
            this.holder = holder;
            this.balance = 0;
            post("Cr", balance, "OPENING BALANCE");
        }

        public double balance() {
            return balance;
        }

        void post(String type, double amount, String narration) {
            balance += type.equals("Cr") ? amount : -amount;
            lines.add(Map.of("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM")), "txnType", type,
                    "amount", Store.money(amount), "narration", narration));
        }
    }

    /** One AEPS transaction or cash deposit of a retailer. */
    static class Txn {
        String id, kind, type, userId, aadhaar, account, mobile, iin, name, status;
        double amount, pre, post;
        LocalDateTime time = LocalDateTime.now();
    }

    /** A cash deposit between its OTP and its payment. */
    static class Deposit {
        String cdPkId, fingpayId, otp, userId, mobile, iin, account;
        double amount;
        boolean verified, done;
    }

    static final List<Account> accounts = new ArrayList<>();
    static final List<Txn> txns = new ArrayList<>();
    static final Map<String, String> names = new HashMap<>();
    static final Map<String, String> payOtps = new HashMap<>();
    static final Map<String, Deposit> deposits = new LinkedHashMap<>();
    static final Map<String, String> sentOtps = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int next;

    /** Opens a customer's account at the bank with this IIN, linked to the Aadhaar number and the mobile. */
    public static Account openAccount(String aadhaar, String iin, String number, String holder, String mobile, double balance) {
        synchronized (store) {
            Account account = new Account(aadhaar, iin, number, holder, mobile, balance);
            accounts.add(account);
            return account;
        }
    }

    /** The last OTP sent to this mobile (what the customer reads on his phone). */
    public static String otpSentTo(String mobile) {
        synchronized (store) {
            return sentOtps.get(mobile);
        }
    }

    static void register() {
        store.onReset(() -> {
            accounts.clear();
            txns.clear();
            names.clear();
            payOtps.clear();
            deposits.clear();
            sentOtps.clear();
        });
        route("/api/Aeps/banklist", call -> {
            call.user();
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] bank : BANKS) {
                list.add(Map.of("BankName", bank[0], "BankId", bank[1]));
            }
            return list;
        });
        route("/api/app/Aeps/AEPSNAMEFIND", call -> {
            call.user();
            String mobile = call.param("mobile"), name = names.getOrDefault(mobile, "");
            for (Account account : accounts) {
                if (name.isEmpty() && account.mobile.equals(mobile)) {
                    name = account.holder;
                }
            }
            return Map.of("RESULT", name);
        });
        route("/api/app/Aeps/AadharpayGenrateOtp", call -> {
            call.user();
            String mobile = call.param("usermobile");
            if (!mobile.matches("\\d{10}") || !(call.amount("amount") > 0)) {
                return Map.of("status", "2", "Message", "Enter the customer's mobile number and the amount");
            }
            payOtps.put(mobile, send(mobile));
            return Map.of("status", "1", "Message", "OTP sent to " + mobile);
        });
        route("/api/app/AEPS/balanceEnquiry", call -> aeps(call, "BE"));
        route("/api/app/Aeps/cashWithdrawal", call -> aeps(call, "CW"));
        route("/api/app/Aeps/Aadharpay", call -> aeps(call, "M"));
        route("/api/app/AEPS/MiniStatement", call -> aeps(call, "MS"));
        route("/api/data/Retailer_Aeps_Report", Aeps::report);

        route("/api/data/GenrateOtp", Aeps::depositOtp);
        route("/api/data/Verifyotp", call -> {
            Deposit deposit = deposit(call);
            if (deposit == null || !deposit.otp.equals(call.param("otp"))) {
                return Map.of("Status", "false", "Message", "Invalid OTP");
            }
            deposit.verified = true;
            return Map.of("Status", "true", "Message", "OTP verified");
        });
        route("/api/data/CashDepositWithotp", Aeps::depositPay);
        route("/api/data/CashDepositHistory", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Txn txn : between(user, "DEPOSIT", call.param("from"), call.param("to"), call.param("status"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("status", txn.status);
                row.put("amount", (int) txn.amount);
                row.put("Frm_Name", txn.name);
                row.put("accountno", txn.account);
                row.put("bankname", bankName(txn.iin));
                row.put("bankrrn", txn.id);
                row.put("Rem_pre", Store.money(txn.pre));
                row.put("rem_post", Store.money(txn.post));
                row.put("txntype", "Cash Deposit");
                row.put("res_date", txn.time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
                rows.add(row);
            }
            return rows;
        });
    }

    /** An AEPS request (the app's JSON: transaction fields, captureResponse, cardnumberORUID). */
    static Object aeps(StandInServer.Call call, String type) {
        Store.User user = call.user();
        JsonObject request = call.json();
        JsonObject capture = request.getAsJsonObject("captureResponse");
        JsonObject card = request.getAsJsonObject("cardnumberORUID");
        String mobile = text(request, "mobileNumber"), aadhaar = text(card, "adhaarNumber"), iin = text(card, "nationalBankIdentificationNumber");
        if (capture == null || !"0".equals(text(capture, "errCode")) || text(capture, "Piddata").isEmpty()) {
            return failed("Fingerprint not captured: " + (capture == null ? "" : text(capture, "errInfo")));
        }
        Account account = null;
        for (Account each : accounts) {
            if (each.aadhaar.equals(aadhaar) && each.iin.equals(iin)) {
                account = each;
            }
        }
        if (account == null) {
            return failed("No account at " + bankName(iin) + " is linked to this Aadhaar number");
        }
        if (!text(request, "name").isEmpty()) {
            names.put(mobile, text(request, "name"));
        }
        double amount = 0;
        if (type.equals("CW") || type.equals("M")) {
            try {
                amount = Double.parseDouble(text(request, "transactionAmount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return failed("Invalid amount");
            }
            if (type.equals("M") && payOtps.containsKey(mobile) && !payOtps.get(mobile).equals(call.header("otp"))) {
                return failed("Invalid OTP");
            }
            if (type.equals("M") && payOtps.remove(mobile) == null) {
                return failed("Generate the Aadhaar Pay OTP first");
            }
            if (account.balance < amount) {
                return failed("Insufficient funds in the customer's account");
            }
        }
        Txn txn = new Txn();
        txn.kind = "AEPS";
        txn.type = type;
        txn.userId = user.id;
        txn.aadhaar = aadhaar;
        txn.account = account.number;
        txn.mobile = mobile;
        txn.iin = iin;
        txn.name = account.holder;
        txn.status = "Success";
        txn.amount = amount;
        txn.pre = user.balance;
        if (amount > 0) {
            account.post("Dr", amount, (type.equals("M") ? "AADHAAR PAY " : "AEPS CW ") + user.id);
            user.balance += amount;
            txn.id = store.record(user, "AEPS", bankName(iin), aadhaar, -amount, "Success").id;
        } else {
            txn.id = "TX" + (900000 + ++next);
        }
        txn.post = user.balance;
        txns.add(txn);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("TransactionStatus", txn.status);
        info.put("BankRrn", txn.id);
        info.put("RequestTransactionTime", txn.time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        info.put("BalanceAmount", Store.money(account.balance));
        if (amount > 0) {
            info.put("TransactionAmount", Store.money(amount));
        }
        if (type.equals("MS")) {
            List<Map<String, Object>> lines = account.lines;
            info.put("MiniStatement", lines.subList(Math.max(0, lines.size() - 10), lines.size()));
        }
        return Map.of("RESULT", "0", "ADDINFO", info);
    }

    static Map<String, Object> failed(String why) {
        return Map.of("RESULT", "1", "ADDINFO", why);
    }

    static Object report(StandInServer.Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Txn txn : between(user, "AEPS", call.param("txt_frm_date"), call.param("txt_to_date"), call.param("ddl_status"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("MerchantTxnId", txn.id);
            row.put("AccountHolderAadhar", txn.aadhaar);
            row.put("RetailerName", user.name);
            row.put("Email", "");
            row.put("Frmname", user.name);
            row.put("Mobile", txn.mobile);
            row.put("BankId", txn.iin);
            row.put("Amount", Store.money(txn.amount));
            row.put("Reqesttime", txn.time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            row.put("Status", txn.status);
            row.put("BankName", bankName(txn.iin));
            row.put("TransactionType", txn.type);
            row.put("CR", Store.money(txn.amount));
            row.put("REM_Remain_Pre", Store.money(txn.pre));
            row.put("REM_Remain_Post", Store.money(txn.post));
            row.put("Total", Store.money(txn.amount));
            for (String none : new String[]{"Rem_Income", "Rem_GST", "OpenBalDealer", "Dealer_Income", "CloseBalDealer",
                    "OpenBalMaster", "MD_Income", "CloseBalMaster", "MdGst", "DlmGst"}) {
                row.put(none, "0.00");
            }
            rows.add(row);
        }
        int size = Math.max(1, (int) call.amount("pagesize")), page = Math.max(1, (int) call.amount("pageindex"));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    /** The user's transactions of a kind from one date to another (yyyy-MM-dd, both included, either may be absent). */
    static List<Txn> between(Store.User user, String kind, String from, String to, String status) {
        List<Txn> list = new ArrayList<>();
        for (Txn txn : txns) {
            String day = txn.time.toLocalDate().toString();
            if (txn.userId.equals(user.id) && txn.kind.equals(kind) && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0) && (status.isEmpty() || status.equalsIgnoreCase("ALL") || status.equalsIgnoreCase(txn.status))) {
                list.add(0, txn);
            }
        }
        return list;
    }

    static Object depositOtp(StandInServer.Call call) {
        Store.User user = call.user();
        Map<String, Object> answer = new LinkedHashMap<>(Map.of("fingpayTransactionId", "", "cdPkId", ""));
        String mobile = call.param("mobile"), iin = call.param("iin"), number = call.param("account");
        double amount;
        try {
            amount = Double.parseDouble(call.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String refused = null;
        if (!mobile.matches("\\d{10}")) {
            refused = "Enter the customer's 10-digit mobile number";
        } else if (amount <= 0) {
            refused = "Invalid amount";
        } else if (byNumber(iin, number) == null) {
            refused = "No account " + number + " at " + bankName(iin);
        } else if (user.balance < amount) {
            refused = "Insufficient balance";
        }
        if (refused != null) {
            answer.put("Status", "false");
            answer.put("Message", refused);
            return answer;
        }
        Deposit deposit = new Deposit();
        deposit.cdPkId = String.valueOf(++next);
        deposit.fingpayId = "FP" + (700000 + next);
        deposit.userId = user.id;
        deposit.mobile = mobile;
        deposit.iin = iin;
        deposit.account = number;
        deposit.amount = amount;
        deposit.otp = send(mobile);
        deposits.put(deposit.cdPkId, deposit);
        answer.put("Status", "true");
        answer.put("Message", "OTP sent to " + mobile);
        answer.put("fingpayTransactionId", deposit.fingpayId);
        answer.put("cdPkId", deposit.cdPkId);
        return answer;
    }

    static Object depositPay(StandInServer.Call call) {
        Store.User user = call.user();
        Deposit deposit = deposit(call);
        if (deposit == null || !deposit.verified || deposit.done) {
            return Map.of("Status", "1", "Message", "Verify the OTP first");
        }
        if (user.balance < deposit.amount) {
            return Map.of("Status", "1", "Message", "Insufficient balance");
        }
        Account account = byNumber(deposit.iin, deposit.account);
        Txn txn = new Txn();
        txn.kind = "DEPOSIT";
        txn.type = "CD";
        txn.userId = user.id;
        txn.account = deposit.account;
        txn.mobile = deposit.mobile;
        txn.iin = deposit.iin;
        txn.name = call.param("benname");
        txn.status = "Success";
        txn.amount = deposit.amount;
        txn.pre = user.balance;
        txn.id = store.debit(user, "CASHDEPOSIT", bankName(deposit.iin), deposit.account, deposit.amount, "Success").id;
        txn.post = user.balance;
        account.post("Cr", deposit.amount, "CASH DEPOSIT " + user.id);
        deposit.done = true;
        txns.add(txn);
        return Map.of("Status", "0", "Message", "Rs " + Store.money(deposit.amount) + " deposited to account " + deposit.account + ", RRN " + txn.id);
    }

    /** The caller's pending deposit named by cdPkId and fingpayTransactionId. */
    static Deposit deposit(StandInServer.Call call) {
        Store.User user = call.user();
        Deposit deposit = deposits.get(call.param("cdPkId"));
        return deposit != null && deposit.userId.equals(user.id) && deposit.fingpayId.equals(call.param("fingpayTransactionId")) ? deposit : null;
    }

    static Account byNumber(String iin, String number) {
        for (Account account : accounts) {
            if (account.iin.equals(iin) && account.number.equals(number)) {
                return account;
            }
        }
        return null;
    }

    static String send(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        sentOtps.put(mobile, otp);
        return otp;
    }

    static String bankName(String iin) {
        for (String[] bank : BANKS) {
            if (bank[1].equals(iin)) {
                return bank[0];
            }
        }
        return iin;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

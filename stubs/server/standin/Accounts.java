// Part of the stand-in server (see StandInServer): accounts (purchase orders and the upline bank lists, credit, fund receive, ledger, GST, income, login info, retailer to retailer transfers), profile, KYC and security (password, PIN, two-factor), states and districts, sign-up.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    /** Bank accounts and wallets of the admin and of the uplines: owner, kind (bank|wallet), name, number. */
    static final String[][] BANKS = {
            {"ADMIN", "bank", "State Bank of India", "30011223344"}, {"ADMIN", "bank", "HDFC Bank", "50100111222"},
            {"ADMIN", "wallet", "Paytm", "9800000000"},
            {"MD1001", "bank", "ICICI Bank", "000401234567"}, {"MD1001", "wallet", "PhonePe", "9800000001"},
            {"DL2001", "bank", "Axis Bank", "917020012345"}, {"DL2001", "wallet", "Paytm", "9800000002"}};

    /** States (id, name) and districts (state id, id, name); the store's users live in state 1, district 1. */
    static final String[][] STATES = {{"1", "Maharashtra"}, {"2", "Karnataka"}, {"3", "Delhi"}};
    static final String[][] DISTRICTS = {{"1", "1", "Pune"}, {"1", "2", "Mumbai"}, {"2", "3", "Bengaluru Urban"},
            {"2", "4", "Mysuru"}, {"3", "5", "New Delhi"}, {"3", "6", "South Delhi"}};

    /** A purchase order: a fund request to the upline, pending until it is approved. */
    public static class Order {
        public String orderNo, userId, payTo, mode, comment, status, date;
        public double amount;
    }

    public static final List<Order> orders = new ArrayList<>();
    public static final Map<String, String> pins = new HashMap<>();
    /** The one-time login codes sent (as by SMS) to each user who has two-factor login on. */
    public static final Map<String, String> otps = new HashMap<>();
    /** Each user's own bank account: holder, account number, IFSC, bank, branch address. */
    public static final Map<String, String[]> bankAccounts = new HashMap<>();

    static void register() {
        store.onReset(() -> {
            orders.clear();
            pins.clear();
            otps.clear();
            bankAccounts.clear();
            // A second retailer under the same dealer, to receive retailer to retailer transfers.
            store.users.put("RT3002", new Store.User("RT3002", "retailer2", "retailer2@123", "Retailer", "Rani Retailer", "9800000004", "DL2001", 1000));
        });

        // Retailer to retailer transfer: the PIN must match; the amount moves from the caller to the other retailer.
        route("/api/data/rem_rem_fund_transfer", call -> {
            Store.User user = call.user();
            Store.User to = store.users.get(call.param("RetailerId").toUpperCase());
            if (!pin(user).equals(call.param("Pin"))) {
                return failed("Invalid transaction PIN");
            }
            if (to == null || !to.role.equals("Retailer") || to == user) {
                return failed("Retailer " + call.param("RetailerId") + " not found");
            }
            double amount = call.amount("Amount");
            if (amount <= 0 || user.balance < amount) {
                return failed(amount <= 0 ? "Invalid amount" : "Insufficient balance");
            }
            store.debit(user, "RtoR", "Transfer", to.id, amount, "Success");
            to.balance += amount;
            store.record(to, "RtoR", "Receive", user.id, -amount, "Success");
            return Map.of("Response", "Success", "Message", "Rs " + Store.money(amount) + " transferred to " + to.id);
        });
        route("/api/data/rem_rem_fund_transfer_report", call -> {
            List<Map<String, Object>> report = new ArrayList<>();
            for (Store.Entry entry : store.entries(call.user(), "RtoR")) {
                if (within(entry.date, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                    report.add(Map.of("RetailerId", entry.number, "Amount", Store.money(Math.abs(entry.amount)),
                            "Status", entry.operator, "Date", iso(entry.date),
                            "Remain_pre", Store.money(entry.balanceAfter + entry.amount), "Remain_post", Store.money(entry.balanceAfter)));
                }
            }
            return Map.of("Report", report);
        });

        // Purchase order: the request goes to the admin, the distributor or the master, as the form says.
        route("/api/Data/PurchaseOrder", call -> {
            Store.User user = call.user();
            double amount = call.amount("hdPaymentAmount");
            if (amount <= 0) {
                return failed("Invalid amount");
            }
            Order order = new Order();
            order.orderNo = "PO" + (1001 + orders.size());
            order.userId = user.id;
            order.payTo = call.param("payto");
            order.mode = call.param("hdPaymentMode");
            order.comment = call.param("hdMDComments");
            order.status = "Pending";
            order.amount = amount;
            order.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
            orders.add(order);
            return Map.of("Response", "Success", "Message", "Purchase order " + order.orderNo + " of Rs " + Store.money(amount) + " sent to " + order.payTo);
        });
        route("/api/Data/PurchaseOrderReport", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order order : orders) {
                if (order.userId.equals(user.id) && within(order.date, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                    list.add(Map.of("Role", order.payTo, "amount", (int) order.amount, "comm", order.comment, "sts", order.status,
                            "orderno", order.orderNo, "reqdate", order.date, "paymode", order.mode));
                }
            }
            return Map.of("Response", "Success", "Message", list);
        });
        route("/api/data/AdminDealerBankList", call -> {
            Store.User user = call.user();
            return Map.of("distributorbanklistss", banks(user.parentId, "bank"), "distributorwalletlist", banks(user.parentId, "wallet"),
                    "adminbankllist", banks("ADMIN", "bank"), "adminwalletlist", banks("ADMIN", "wallet"));
        });
        route("/api/data/AdminMasterBankList", call -> {
            Store.User user = call.user();
            return Map.of("masterbanklistss", banks(user.parentId, "bank"), "masterwalletlist", banks(user.parentId, "wallet"),
                    "adminbankllist", banks("ADMIN", "bank"), "adminwalletlist", banks("ADMIN", "wallet"));
        });
        // The credit asked of the admin (remark ADMIN) or of the distributor (no remark).
        route("/api/data/RemoldCreditbalance", call -> Map.of("Response",
                Store.money(credit(call.user(), call.param("useridcredit").equalsIgnoreCase("ADMIN") ? "Admin" : "Distributor"))));
        route("/api/data/DlmRemoldCreditbalance", call -> {
            Store.User retailer = store.users.get(call.param("useridcredit"));
            if (retailer != null && call.user().id.equals(retailer.parentId)) {
                // The dealer asks about one of his retailers: what that retailer owes him, and his balance.
                return Map.of("oldcr", Store.money(Distribution.credit(retailer)), "remcurrbal", Store.money(retailer.balance));
            }
            return Map.of("oldcr", Store.money(credit(call.user(), call.param("useridcredit").equalsIgnoreCase("ADMIN") ? "Admin" : "MD")),
                    "remcurrbal", Store.money(call.user().balance));
        });

        // Security: password and transaction PIN.
        route("/api/Account/ChangePassword", call -> {
            Store.User user = call.user();
            if (!user.password.equals(call.param("OldPassword"))) {
                return failed("Incorrect current password");
            }
            if (call.param("NewPassword").isEmpty() || !call.param("NewPassword").equals(call.param("ConfirmPassword"))) {
                return failed("The new password and confirmation password do not match");
            }
            user.password = call.param("NewPassword");
            return Map.of("Response", "Success", "Message", "Password changed");
        });
        // Two-factor login: switched by the profile; the login then asks getOtp for a code and otpVerify checks it.
        route("/api/Account/TwoFactorAuthentication", call -> {
            Store.User user = call.user();
            user.twoFactor = call.param("status").equalsIgnoreCase("true");
            return Map.of("status", "SUCCESS", "Message", "Two-factor login " + (user.twoFactor ? "enabled" : "disabled"));
        });
        route("/api/Account/getOtp", call -> {
            Store.User user = Login.user(call, "userid");
            if (!user.password.equals(call.param("pwd"))) {
                return failed("Invalid password");
            }
            String otp = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
            otps.put(user.id, otp);
            return Map.of("Response", "Success", "Message", "OTP sent to " + user.mobile);
        });
        route("/api/data/otpVerify", call -> {
            Store.User user = Login.user(call, "UserId");
            boolean ok = !call.param("otp").isEmpty() && call.param("otp").equals(otps.get(user.id));
            if (ok) {
                otps.remove(user.id);
            }
            return Map.of("message", ok ? "Y" : "Invalid OTP");
        });

        StandInServer.Route changePin = call -> {
            Store.User user = call.user();
            if (!pin(user).equals(call.param("OldPin"))) {
                return failed("Incorrect current PIN");
            }
            if (!call.param("NewPin").matches("\\d{4,6}")) {
                return failed("The PIN must have 4 to 6 digits");
            }
            pins.put(user.id, call.param("NewPin"));
            return Map.of("Response", "Success", "Message", "Transaction PIN changed");
        };
        route("/api/data/changepin", changePin);
        route("/api/data/Transectionpinchange", changePin);

        // States and districts (the sign-up asks them before any login).
        route("/api/data/statelist", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] state : STATES) {
                list.add(Map.of("StateID", state[0], "State", state[1]));
            }
            return list;
        });
        route("/api/data/districtList", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] district : DISTRICTS) {
                if (district[0].equals(call.param("stateid"))) {
                    list.add(Map.of("DistrictID", district[1], "District", district[2]));
                }
            }
            return list;
        });
        // Sign-up: a new retailer (who logs in with his mobile number) under the dealer the referral code names (else directly under the admin).
        route("/api/Account/Register", call -> {
            String mobile = call.param("phone"), email = call.param("Email");
            if (!mobile.matches("\\d{10}") || !email.contains("@")) {
                return failed("Invalid mobile number or email");
            }
            for (Store.User other : store.users.values()) {
                if (other.mobile.equals(mobile) || email.equalsIgnoreCase(other.profile.get("Email"))) {
                    return failed("Mobile number or email already registered");
                }
            }
            Store.User dealer = store.users.get(call.param("ReferralCode").toUpperCase());
            int n = 3001;
            while (store.users.containsKey("RT" + n)) {
                n++;
            }
            Store.User user = new Store.User("RT" + n, mobile, call.param("Password"), "Retailer", call.param("Name"), mobile,
                    dealer != null && dealer.role.equals("Dealer") ? dealer.id : null, 0);
            user.profile.put("Email", email);
            user.profile.put("firmName", call.param("CompanyName"));
            user.profile.put("PIN", call.param("PinCode"));
            place(user, call.param("state"), call.param("distict"));
            store.users.put(user.id, user);
            pins.put(user.id, call.param("PIN"));
            return Map.of("Response", "Success", "Message", "Registered: your user id is " + user.id);
        });

        // Profile update (each role its own URL): the store's profile fields, with the state and district given by id.
        StandInServer.Route update = call -> {
            Store.User user = call.user();
            for (String field : new String[]{"Name", "firmName", "Address", "PIN", "Aadhar", "PAN", "GST", "Mobile", "Email"}) {
                user.profile.put(field, call.param(field));
            }
            place(user, call.param("State"), call.param("District"));
            return Map.of("Response", "Success", "Message", "Profile updated");
        };
        for (String path : new String[]{"UpdateRetailerProfile", "UpdateDealerProfile", "UpdateMasterProfile", "UpdateAPIProfile"}) {
            route("/api/data/" + path, update);
        }
        // The user's own bank account.
        route("/api/Data/ShowBankinfo", call -> {
            String[] account = bankAccounts.get(call.user().id);
            if (account == null) {
                return failed("No bank account added");
            }
            return Map.of("Response", "Success", "Message", Map.of("accountholder", account[0], "Bankaccountno", account[1],
                    "Ifsccode", account[2], "bankname", account[3], "bankAddress", account[4], "LastAddedAcStatus", "Pending"));
        });
        route("/api/data/UpdateRetailerBank", call -> {
            String[] account = {call.param("txtaccholder"), call.param("txtbankaccountno"), call.param("txtifsc"),
                    call.param("txtbankname"), call.param("txtbranchaddress")};
            if (account[0].isEmpty() || !account[1].matches("\\d{9,18}") || !account[2].matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return failed("Invalid account holder, account number or IFSC");
            }
            bankAccounts.put(call.user().id, account);
            return Map.of("Response", "Success", "Message", "Bank details updated");
        });

        // The company's (the admin's) own details, shown on the GST report.
        route("/api/data/admin_profile", call -> {
            call.user();
            return Map.of("firmName", "RetailHub Services Pvt Ltd", "Mobile", "9800000000", "Email", "accounts@retailhub.example",
                    "Address", "1 Commerce House, Pune", "PIN", "411001", "PAN", "AABCR1234K", "Aadhar", "", "GST", "27AABCR1234K1Z5");
        });
        // Reports of the accounts tab.
        route("/api/data/LedgerReport", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Entry entry : store.entries(call.user(), null)) {
                if (within(entry.date, call.param("from"), call.param("to"))) {
                    list.add(Map.of("RequestId", entry.id, "Amount", Store.money(Math.abs(entry.amount)), "Balance", Store.money(entry.balanceAfter),
                            "Particulars", entry.kind + " " + entry.operator + " " + entry.number, "credit", Store.money(Math.max(0, -entry.amount)),
                            "debit", Store.money(Math.max(0, entry.amount)), "Date", iso(entry.date)));
                }
            }
            return list;
        });
        route("/api/data/BalReceive", call -> {
            Store.User user = Login.user(call, "remid");
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Entry entry : store.entries(user, null)) {
                if (entry.amount < 0 && within(entry.date, call.param("from"), call.param("to"))) {
                    list.add(Map.of("SenderId", entry.operator.equals("Receive") ? entry.number : entry.operator,
                            "OldBal", Store.money(entry.balanceAfter + entry.amount), "Amount", Store.money(-entry.amount),
                            "CurrentBal", Store.money(entry.balanceAfter), "Date", iso(entry.date)));
                }
            }
            return list;
        });
        // Credit: what the distributor gave on credit (Distribution's transfers) and what was asked of the admin.
        route("/api/data/CreditorReportRetailer", call -> {
            Store.User user = call.user();
            String type = call.param("ddl_type");
            List<Map<String, Object>> report = new ArrayList<>();
            for (Distribution.Transfer t : Distribution.transfers) {
                if (t.to.equals(user.id) && t.mode.equalsIgnoreCase("CREDIT") && !type.equalsIgnoreCase("Admin")
                        && within(t.date, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                    report.add(Map.of("Email", Distribution.detail(store.users.get(t.from), "email"), "Balance", (int) t.amount,
                            "bal_type", t.mode, "cr", (int) t.newCr, "oldcrbalance", (int) t.oldCr, "RechargeDate", t.date,
                            "remain_pre_amount", Store.money(t.toOld), "remain_amount", Store.money(t.toNew)));
                }
            }
            return Map.of("AdminCreditAmt", (int) credit(user, "Admin"), "DealerCreditAmt", (int) Distribution.credit(user), "Report", report);
        });
        // GST on the day range's sales (18 %, inclusive): CGST and SGST within the company's state (Maharashtra), else IGST.
        route("/api/Data/GST_Report", call -> {
            Store.User user = call.user();
            Map<String, double[]> sales = new LinkedHashMap<>();
            // Opening and closing: the balance before the first entry from the range's start, and before the first after its end.
            double purchase = 0, opening = user.balance, closing = user.balance;
            boolean started = false, ended = false;
            for (Store.Entry entry : store.entries(user, null)) {
                if (!started && within(entry.date, call.param("txt_frm_date"), "")) {
                    opening = entry.balanceAfter + entry.amount;
                    started = true;
                }
                if (!ended && !within(entry.date, "", call.param("txt_to_date"))) {
                    closing = entry.balanceAfter + entry.amount;
                    ended = true;
                }
                if (!within(entry.date, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                    continue;
                }
                if (entry.amount < 0) {
                    purchase -= entry.amount;
                } else if (entry.status.equalsIgnoreCase("Success") && !List.of("RtoR", "FundTransfer", "ChargeBack").contains(entry.kind)) {
                    sales.computeIfAbsent(entry.operator, k -> new double[1])[0] += entry.amount;
                }
            }
            boolean local = "1".equals(user.profile.get("StateID"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> sale : sales.entrySet()) {
                double amount = sale.getValue()[0], tax = amount - amount / 1.18;
                rows.add(Map.of("operator_Name", sale.getKey(), "Sell", Store.money(amount), "RetailerSellRate", "100",
                        "RetailerSellAmt", Store.money(amount), "CGST", Store.money(local ? tax / 2 : 0), "SGST", Store.money(local ? tax / 2 : 0),
                        "IGST", Store.money(local ? 0 : tax)));
            }
            return Map.of("OpeningBal", Store.money(opening), "PurchaseAmt", Store.money(purchase), "ClosingBal", Store.money(closing),
                    "IsIGST", local ? "CGST/SGST" : "IGST", "GST Report", rows);
        });
        // Income of one day, by kind of sale: counts by status and the commission earned on the successful ones.
        StandInServer.Route income = call -> {
            Store.User user = call.user();
            Map<String, Object[]> kinds = new LinkedHashMap<>();
            for (Store.Entry entry : store.entries(user, null)) {
                if (entry.amount > 0 && commission(user, entry.kind) > 0 && within(entry.date, call.param("from"), call.param("from"))) {
                    Object[] k = kinds.computeIfAbsent(entry.kind, x -> new Object[]{0, 0, 0, 0.0});
                    int i = entry.status.equalsIgnoreCase("Success") ? 0 : entry.status.equalsIgnoreCase("Failed") ? 1 : 2;
                    k[i] = (int) k[i] + 1;
                    if (i == 0) {
                        k[3] = (double) k[3] + entry.amount * commission(user, entry.kind) / 100;
                    }
                }
            }
            List<Map<String, String>> result = new ArrayList<>();
            for (Map.Entry<String, Object[]> k : kinds.entrySet()) {
                Object[] v = k.getValue();
                result.add(Map.of("Type", k.getKey(), "TotalSuccess", v[0].toString(), "TotalFailed", v[1].toString(),
                        "TotalPending", v[2].toString(), "Amount", Store.money((double) v[3])));
            }
            return Map.of("Status", "Success", "RESULT", result);
        };
        route("/api/data/ShowActualIncome", income);
        route("/api/Dealer/ShowActualIncome", income);
        route("/api/master/ShowActualIncome", income);
    }

    /** Sets the profile's state and district from their ids. */
    static void place(Store.User user, String stateId, String districtId) {
        for (String[] state : STATES) {
            if (state[0].equals(stateId)) {
                user.profile.put("StateID", state[0]);
                user.profile.put("State", state[1]);
            }
        }
        for (String[] district : DISTRICTS) {
            if (district[1].equals(districtId)) {
                user.profile.put("DistrictID", district[1]);
                user.profile.put("District", district[2]);
            }
        }
    }

    /** A user's transaction PIN: 1234 (the PIN the sign-up sends) until changed. */
    static String pin(Store.User user) {
        return pins.getOrDefault(user.id, "1234");
    }

    static Map<String, Object> failed(String message) {
        return Map.of("Response", "Failed", "Message", message);
    }

    static List<Map<String, String>> banks(String owner, String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            if (bank[0].equals(owner) && bank[1].equals(kind)) {
                list.add(kind.equals("bank") ? Map.of("banknm", bank[2], "acno", bank[3]) : Map.of("walletname", bank[2], "walletno", bank[3]));
            }
        }
        return list;
    }

    /** The sum of the user's CREDIT purchase orders to the given upline. */
    static double credit(Store.User user, String payTo) {
        double sum = 0;
        for (Order order : orders) {
            if (order.userId.equals(user.id) && order.mode.equalsIgnoreCase("CREDIT") && order.payTo.equalsIgnoreCase(payTo)) {
                sum += order.amount;
            }
        }
        return sum;
    }

    /** The store's "dd/MM/yyyy HH:mm:ss" date as yyyy-MM-ddTHH:mm:ss. */
    static String iso(String date) {
        return date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) + "T" + date.substring(11);
    }

    /** Whether a date (the store's or ISO) falls between from and to (yyyy-M-d, with or without leading zeros; either may be empty). */
    static boolean within(String date, String from, String to) {
        java.time.LocalDate day = java.time.LocalDate.parse((date.charAt(2) == '/' ? iso(date) : date).substring(0, 10));
        java.time.format.DateTimeFormatter asked = java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d");
        return (from.isEmpty() || !day.isBefore(java.time.LocalDate.parse(from, asked))) && (to.isEmpty() || !day.isAfter(java.time.LocalDate.parse(to, asked)));
    }

    /** The commission (per cent) the user earns on a sale of the kind: its operator category's rate by his slab; none on transfers or other services. */
    static double commission(Store.User user, String kind) {
        for (String[] op : Recharge.OPERATORS) {
            if (op[0].equals(kind)) {
                return Distribution.rate(kind) * Distribution.factor(user);
            }
        }
        return 0;
    }
}

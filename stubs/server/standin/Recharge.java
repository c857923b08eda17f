// Part of the stand-in server (see StandInServer): recharges and bills (operators, circle, plans, bill fetch, payment), their history, disputes, complaints and DTH bookings.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves recharge and bill routes from the operator, series, plan, subscriber and bill tables
 * together with store.ledger. register() hooks a reset that empties disputes, complaints and
 * bookings and reseeds two bookings, then binds each path. Payments and DTH bookings go through
 * store.debit; a DTH balance adds matching DTH ledger amounts to the opening balance, and a bill's
 * due subtracts ledger amounts with the same operator code and number, floored at zero. History
 * walks parentId links in within() to include users below the caller, turns dd/MM/yyyy dates into
 * ISO so string comparison orders them, and pages with 1-based pageindex and pagesize defaulting
 * to 20.
 */
class Recharge {

    /** An operator: its category (the app's opttype), name and code. */
    static final String[][] OPERATORS = {
            {"Prepaid", "Airtel", "A"}, {"Prepaid", "JIO", "RJ"}, {"Prepaid", "Vodafone Idea", "V"}, {"Prepaid", "BSNL", "B"},
            {"Postpaid", "Airtel Postpaid", "AP"}, {"Postpaid", "JIO Postpaid", "JP"},
            {"DTH", "Tata Sky", "TS"}, {"DTH", "Dish TV", "DT"}, {"DTH", "Airtel Digital TV", "AD"},
            {"Electricity", "BSES Rajdhani", "EBR"}, {"Electricity", "Tata Power Delhi", "ETPD"}, {"Electricity", "MSEDCL Mumbai", "EMM"},
            {"Gas", "Indraprastha Gas", "IG"}, {"Gas", "Mahanagar Gas", "MG"}, {"LPG Gas", "Indane Gas", "IN"},
            {"FASTag", "ICICI FASTag", "IF"}, {"FASTag", "Paytm FASTag", "PF"},
            {"Loan EMI", "Bajaj Finance", "BAJFHC"}, {"Loan EMI", "Home Credit", "HOMECHC"},
            {"Broadband", "Airtel Broadband", "AB"}, {"Broadband", "ACT Fibernet", "AF"},
            {"DTH Connection", "Tata Sky", "TS"}, {"DTH Connection", "Dish TV", "DT"}};

    /** Number series (first two digits) → operator as the lookup names it, circle, postpaid. */
    static final String[][] SERIES = {
            {"98", "Airtel", "Delhi", "false"}, {"70", "jio", "Mumbai", "false"}, {"99", "Vodafone Idea", "Karnataka", "false"},
            {"94", "BSNL", "Kerala", "false"}, {"97", "Airtel", "Delhi", "true"}, {"93", "MTNL", "Mumbai", "false"}};

    /** Plans: operator, circle ("" for DTH), category, price, description, talktime, validity. */
    static final String[][] PLANS = {
            {"Airtel", "Delhi", "Unlimited", "299", "1.5GB/day, unlimited calls, 100 SMS/day", "Unlimited", "28 days"},
            {"Airtel", "Delhi", "Unlimited", "719", "1.5GB/day, unlimited calls, 100 SMS/day", "Unlimited", "84 days"},
            {"Airtel", "Delhi", "Data", "98", "12GB data", "0", "Existing pack"},
            {"Airtel", "Delhi", "Talktime", "100", "Talktime of Rs 81.75", "81.75", "NA"},
            {"jio", "Mumbai", "Unlimited", "239", "1.5GB/day, unlimited calls", "Unlimited", "28 days"},
            {"jio", "Mumbai", "Data", "61", "6GB data", "0", "Existing pack"},
            {"Vodafone Idea", "Karnataka", "Unlimited", "269", "1GB/day, unlimited calls", "Unlimited", "28 days"},
            {"BSNL", "Kerala", "Talktime", "110", "Talktime of Rs 110", "110", "NA"},
            {"Tata Sky", "", "Monthly", "299", "Hindi Smart pack", "", "1 month"},
            {"Tata Sky", "", "Yearly", "3289", "Hindi Smart pack, 12 months", "", "12 months"},
            {"Dish TV", "", "Monthly", "249", "Super Family pack", "", "1 month"}};

    /** DTH subscribers: operator, customer id, name, type, opening balance, address, mobile, scheme, status, pay term, package price. */
    static final String[][] DTH_CUSTOMERS = {
            {"Tata Sky", "1012345678", "Sunil Kumar", "Prepaid", "150", "12 Lajpat Nagar, New Delhi", "9811100011", "Hindi Smart", "Active", "Monthly", "299"},
            {"Dish TV", "02345678901", "Anita Rao", "Prepaid", "0", "4 MG Road, Bengaluru", "9900011122", "Super Family", "Deactive", "Monthly", "249"}};

    /** Bills: operator code, consumer number, customer name, bill amount, due date. */
    static final String[][] BILLS = {
            {"EBR", "123456789012", "Ramesh Gupta", "1450.00", "2030-01-15"},
            {"EMM", "987654321", "Kiran Patil", "820.00", "2030-01-20"},
            {"IG", "5001234567", "Kavita Shah", "640.00", "2030-01-10"},
            {"IN", "7012345678", "Suresh Menon", "1103.00", "2030-01-12"},
            {"IF", "MH12AB1234", "Vikram Singh", "500.00", "2030-01-31"},
            {"BAJFHC", "4051234567", "Meena Iyer", "3500.00", "2030-01-05"}};

    /** A dispute raised on a recharge (by its ledger id). */
    static class Dispute {
        String comment, status, date;
    }

    static final Map<String, Dispute> disputes = new LinkedHashMap<>();

    /** Complaints sent through the contact chat: user id, id, text, request date (yyyy-MM-ddTHH:mm:ss). */
    static final List<String[]> complaints = new ArrayList<>();

    /** DTH connection bookings: user id, order no, amount, status, from, payment mode, UTR, to acc, from acc, bank, branch, details, date. */
    static final List<String[]> bookings = new ArrayList<>();

    static void register() {
        store.onReset(() -> {
            disputes.clear();
            complaints.clear();
            bookings.clear();
            bookings.add(new String[]{"RT3001", "DB5001", "1599", "Pending", "Ravi Retailer", "NEFT", "UTR7781", "50200011", "33091234", "HDFC Bank",
                    "Connaught Place", "Tata Sky HD, Rohit Sharma, 9811122233", "2030-01-02T10:15:00"});
            bookings.add(new String[]{"RT3001", "DB5002", "1299", "Installed", "Ravi Retailer", "Cash", "SLIP442", "50200011", "-", "SBI",
                    "Karol Bagh", "Dish TV SD, Asha Verma, 9811144455", "2030-01-03T12:40:00"});
        });
        route("/api/data/Optcodelist", call -> {
            call.user();
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] op : OPERATORS) {
                if (op[0].equalsIgnoreCase(call.param("opttype")) || call.param("opttype").equalsIgnoreCase("ALL") && !op[0].equals("DTH Connection")) {
                    list.add(Map.of("Operatorname", op[1], "OPtCode", op[2]));
                }
            }
            return list;
        });
        route("/api/Data/Checkcircle", call -> {
            call.user();
            String[] s = series(call.param("mobileno"));
            if (s == null) {
                return failed("Operator not found for " + call.param("mobileno"));
            }
            return Map.of("status", "SUCCESS", "Response", Map.of("Operator", s[1], "Circle", s[2],
                    "product_id", s[0], "status", "ACTIVE", "postpaid", s[3], "source", "MNP"));
        });
        // Best offers for a number (JioPlanTask): the plans of the number's own operator and circle.
        route("/api/Data/BestOfferPlan", call -> {
            call.user();
            String[] s = series(call.param("mobileno"));
            if (s == null || !s[1].equalsIgnoreCase(call.param("optname"))) {
                return failed("No offers for " + call.param("mobileno") + " on " + call.param("optname"));
            }
            List<Map<String, String>> offers = new ArrayList<>();
            for (String[] p : PLANS) {
                if (p[0].equalsIgnoreCase(s[1]) && p[1].equals(s[2])) {
                    offers.add(Map.of("price", p[3], "offer", p[4] + ", " + p[6]));
                }
            }
            return Map.of("status", "SUCCESS", "Response", offers);
        });
        // Plan categories of an operator in a circle (PlanCheckTask), then the plans of one category (PlanDetailTask).
        route("/api/Data/PlanCheck", call -> {
            call.user();
            List<Map<String, String>> names = new ArrayList<>();
            for (String[] p : plans(call)) {
                if (!names.contains(Map.of("name", p[2]))) {
                    names.add(Map.of("name", p[2]));
                }
            }
            return names.isEmpty() ? failed("No plans") : Map.of("status", "SUCCESS", "Response", names);
        });
        route("/api/Data/Plandetails", call -> {
            call.user();
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] p : plans(call)) {
                if (p[2].equalsIgnoreCase(call.param("name"))) {
                    list.add(Map.of("price", p[3], "description", p[4], "Talktime", p[5], "Validity", p[6]));
                }
            }
            return list.isEmpty() ? failed("No plans") : Map.of("status", "SUCCESS", "Response", list);
        });
        // A DTH subscriber (DthCustomerInfoTask): balance = opening balance + what was recharged to the id.
        route("/api/Data/DthCustomerInfo", call -> {
            Store.User user = call.user();
            for (String[] c : DTH_CUSTOMERS) {
                if (c[0].equalsIgnoreCase(call.param("optname")) && c[1].equals(call.param("customerid"))) {
                    double balance = Double.parseDouble(c[4]);
                    for (Store.Entry e : store.ledger) {
                        if (e.kind.equals("DTH") && e.operator.equals(c[0]) && e.number.equals(c[1])) {
                            balance += e.amount;
                        }
                    }
                    Map<String, String> info = new LinkedHashMap<>();
                    String[] keys = {"", "", "Name", "ofType", "Balance", "Address", "Mobile", "SchemeName", "Status", "PaytermName", "PackagePrice"};
                    for (int i = 2; i < keys.length; i++) {
                        info.put(keys[i], c[i]);
                    }
                    info.put("Balance", Store.money(balance));
                    return Map.of("status", "SUCCESS", "Response", info);
                }
            }
            return failed("No " + call.param("optname") + " customer " + call.param("customerid"));
        });
        // The recharge or bill payment (RechargeTask): rd = the retailer, n = number, ok = operator code, amn = amount.
        route("/api/data/hkhk2", call -> {
            Store.User user = Login.user(call, "rd");
            String[] op = operator(call.param("ok"));
            if (op == null) {
                return Map.of("Response", "Failed", "Message", "Invalid operator code " + call.param("ok"));
            }
            if (call.param("n").isEmpty()) {
                return Map.of("Response", "Failed", "Message", "Number is required");
            }
            Store.Entry entry;
            try {
                entry = store.debit(user, op[0], op[1], call.param("n"), call.amount("amn"), "Success");
            } catch (StandInServer.Refused refused) {
                return Map.of("Response", "Failed", "Message", ((Map<?, ?>) refused.body).get("Message"));
            }
            return Map.of("Response", "Success", "Message", op[1] + " " + op[0] + " of Rs " + Store.money(entry.amount)
                    + " to " + entry.number + " is successful. Txn Id " + entry.id);
        });
        // Recharge history with filters: dates (yyyy-MM-dd), rechargeNo, status, OperatorName (a code), paging.
        route("/api/data/rem_rch_report", call -> {
            // retailerid names the caller or anyone below him (ALL: the caller); a dealer or master gets the recharges
            // of every retailer below that user.
            Store.User user = call.user();
            String of = call.param("retailerid");
            Store.User owner = of.isEmpty() || of.equalsIgnoreCase("ALL") ? user : store.users.get(of);
            if (!within(user, owner)) {
                throw new StandInServer.Refused(403, Map.of("Message", "Not your account"));
            }
            List<Map<String, String>> rows = new ArrayList<>();
            List<Store.Entry> list = new ArrayList<>();
            for (Store.Entry e : store.ledger) {
                if (code(e) != null && within(owner, store.users.get(e.userId))) {
                    list.add(0, e);
                }
            }
            for (Store.Entry e : list) {
                String day = iso(e.date).substring(0, 10);
                if (day.compareTo(call.param("fromdate")) >= 0 && day.compareTo(call.param("todate")) <= 0
                        && any(call, "rechargeNo", e.number) && any(call, "status", e.status) && any(call, "OperatorName", code(e))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("Idno", String.valueOf(rows.size() + 1));
                    row.put("Request_ID", e.id);
                    row.put("Operator_name", e.operator);
                    row.put("Recharge_amount", Store.money(e.amount));
                    row.put("Recharge_number", e.number);
                    row.put("Commision", "0.00");
                    row.put("RechargeMode", e.kind);
                    row.put("RemainPre", Store.money(e.balanceAfter + (e.status.equals("Failed") ? 0 : e.amount)));
                    row.put("RemainPost", Store.money(e.balanceAfter));
                    row.put("Debitamount", Store.money(e.amount));
                    row.put("responsediff", "0");
                    row.put("Reqesttime", iso(e.date));
                    row.put("Status", e.status);
                    row.put("Operatorid", "OP" + e.id.substring(2));
                    rows.add(row);
                }
            }
            int size = Integer.parseInt(call.param("pagesize").isEmpty() ? "20" : call.param("pagesize"));
            int page = Integer.parseInt(call.param("pageindex").isEmpty() ? "1" : call.param("pageindex"));
            return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        });
        // Bill fetch: GET with ViewBill=Y (ViewBillTask, ViewBillGasTask) → the bill; POST (viewMyBill) → the amount due.
        route("/api/data/viewbill", call -> {
            call.user();
            String[] bill = bill(call.param("Operator"), call.param("billnumber"));
            boolean fetch = call.param("ViewBill").equalsIgnoreCase("Y");
            if (bill == null || due(bill) == 0) {
                String why = (bill == null ? "No bill found for " : "No bill due for ") + call.param("billnumber");
                return fetch ? Map.of("RESULT", "0", "ADDINFO", Map.of("IsSuccess", "false", "Message", why)) : Map.of("RESULT", "1", "ADDINFO", why);
            }
            String due = Store.money(due(bill));
            if (!fetch) {
                return Map.of("RESULT", "0", "ADDINFO", due);
            }
            return Map.of("RESULT", "0", "ADDINFO", Map.of("IsSuccess", "true", "Message", "Bill fetched", "BillInfo", Map.of(
                    "billAmount", due, "billDueDate", bill[4], "customerName", bill[2],
                    "displayValues", List.of(Map.of("label", "Consumer Number", "value", bill[1]), Map.of("label", "Bill Amount", "value", bill[3])))));
        });
        // Loan EMI due (LoanEmiFragment): OperatorName, Loanaccountno, mobileno.
        route("/api/data/viewbillloan", call -> {
            call.user();
            String code = null;
            for (String[] op : OPERATORS) {
                if (op[0].equals("Loan EMI") && op[1].equalsIgnoreCase(call.param("OperatorName"))) {
                    code = op[2];
                }
            }
            String[] bill = bill(code, call.param("Loanaccountno"));
            if (bill == null) {
                return Map.of("status", "Failed", "ADDINFO", "No loan " + call.param("Loanaccountno") + " with " + call.param("OperatorName"));
            }
            return Map.of("status", "SUCCESS", "Response", List.of(Map.of("label", "Customer Name", "value", bill[2]),
                    Map.of("label", "EMI Amount", "value", Store.money(due(bill))), Map.of("label", "Due Date", "value", bill[4])));
        });
        // The caller's DTH connection bookings (DthConnectionViewTask counts them, DthBookingReportTask lists them).
        route("/api/Data/DTHBooking", call -> {
            Store.User user = call.user();
            String[] keys = {"", "OrderNo", "Amount", "Status", "From", "PayMentMode", "UtrNo_SlipNo", "ToAccNo", "FromAccNo", "BankName",
                    "BranchName", "Details", "RequestDate"};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] b : bookings) {
                if (b[0].equals(user.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i < keys.length; i++) {
                        row.put(keys[i], i == 2 ? (Object) Integer.parseInt(b[i]) : b[i]);
                    }
                    rows.add(row);
                }
            }
            return Map.of("Report", rows);
        });
        // A new DTH connection booked from the enquiry dialog (DthConnectionBookingTask): the package's price is debited.
        route("/api/Data/DTHConnectionBooking", call -> {
            Store.User user = call.user();
            // TabPo 9, 8, 7: the SD, HD and HD+ tab; Position: the tab's row.
            int tab = List.of("9", "8", "7").indexOf(call.param("TabPo"));
            if (tab < 0 || !call.param("Position").matches("[0-5]") || call.param("Name").isEmpty() || call.param("Address").isEmpty()
                    || !call.param("Mobile").matches("[6-9][0-9]{9}")) {
                return Map.of("Response", "Failed", "Message", "Invalid booking details");
            }
            String pack = new String[]{"SD", "HD", "HD+"}[tab] + " pack " + (Integer.parseInt(call.param("Position")) + 1);
            Store.Entry entry;
            try {
                entry = store.debit(user, "DTH Connection", pack, call.param("Mobile"), call.amount("Amount"), "Pending");
            } catch (StandInServer.Refused refused) {
                return Map.of("Response", "Failed", "Message", ((Map<?, ?>) refused.body).get("Message"));
            }
            String order = "DB" + (5001 + bookings.size());
            bookings.add(new String[]{user.id, order, String.valueOf(Math.round(entry.amount)), "Pending", user.name, "Wallet", entry.id, "-", "-", "-",
                    "-", pack + ", " + call.param("Name") + ", " + call.param("Mobile") + ", " + call.param("Address"), iso(entry.date)});
            return Map.of("Response", "Success", "Message", "DTH connection " + order + " (" + pack + ") booked for Rs " + Store.money(entry.amount));
        });
        // A complaint from the contact chat (Complaint=text), then the caller's complaints between two dates.
        route("/api/data/ComplainRequest", call -> {
            Store.User user = call.user();
            if (call.param("Complaint").isEmpty()) {
                return Map.of("Message", "Please write your complaint");
            }
            String id = "CM" + (complaints.size() + 1);
            // The app's URLEncoder sends spaces as '+', which the server core keeps as it is.
            complaints.add(new String[]{user.id, id, call.param("Complaint").replace('+', ' '), iso(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()))});
            return Map.of("Message", "Complaint " + id + " registered");
        });
        route("/api/data/ComplainRequestReport", call -> {
            Store.User user = call.user();
            List<Map<String, String>> rows = new ArrayList<>();
            for (String[] c : complaints) {
                String day = c[3].substring(0, 10);
                if (c[0].equals(user.id) && day.compareTo(call.param("txt_frm_date")) >= 0 && day.compareTo(call.param("txt_to_date")) <= 0) {
                    rows.add(Map.of("Id", c[1], "Subject", "Complaint", "Complaint", c[2], "Status", "Open", "RequestDate", c[3],
                            "ResponseDate", "", "ResponseMsg", ""));
                }
            }
            return Map.of("Report", rows);
        });
        // A dispute on one of the caller's recharges (DisputeTask): id = Request_ID, comment.
        route("/api/data/dispute", call -> {
            Store.User user = call.user();
            Store.Entry entry = null;
            for (Store.Entry e : recharges(user)) {
                entry = e.id.equals(call.param("id")) ? e : entry;
            }
            if (entry == null) {
                return Map.of("Message", "No recharge " + call.param("id"));
            }
            if (disputes.containsKey(entry.id)) {
                return Map.of("Message", "A dispute on " + entry.id + " is already open");
            }
            Dispute dispute = new Dispute();
            dispute.comment = call.param("comment").replace('+', ' ');
            dispute.status = "Pending";
            dispute.date = iso(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
            disputes.put(entry.id, dispute);
            return Map.of("Message", "Dispute raised on " + entry.id);
        });
        // The caller's disputes raised between fromdate and todate (DisputeListTask).
        route("/api/data/disputelist", call -> {
            Store.User user = call.user();
            List<Map<String, String>> rows = new ArrayList<>();
            for (Store.Entry e : recharges(user)) {
                Dispute d = disputes.get(e.id);
                if (d != null && any(call, "sts", d.status) && d.date.substring(0, 10).compareTo(call.param("fromdate")) >= 0
                        && d.date.substring(0, 10).compareTo(call.param("todate")) <= 0) {
                    rows.add(Map.of("Recharge_id", e.id, "Rechargeno", e.number, "Status", d.status, "Amount", Store.money(e.amount),
                            "opt", e.operator, "Rechargetime", iso(e.date), "Responsetime", d.date));
                }
            }
            return rows;
        });
    }

    /** The user's recharges and bill payments: ledger rows whose kind is an operator category. */
    static List<Store.Entry> recharges(Store.User user) {
        List<Store.Entry> list = new ArrayList<>();
        for (Store.Entry e : store.entries(user, null)) {
            if (code(e) != null) {
                list.add(e);
            }
        }
        return list;
    }

    /** Whether the user is top or below top (his retailer, or his dealer's). */
    static boolean within(Store.User top, Store.User user) {
        for (Store.User u = user; u != null; u = u.parentId == null ? null : store.users.get(u.parentId)) {
            if (u.id.equals(top.id)) {
                return true;
            }
        }
        return false;
    }

    /** The operator code of a recharge row, from its category and operator name; null for other rows. */
    static String code(Store.Entry e) {
        for (String[] op : OPERATORS) {
            if (op[0].equals(e.kind) && op[1].equals(e.operator)) {
                return op[2];
            }
        }
        return null;
    }

    static String[] bill(String code, String number) {
        for (String[] b : BILLS) {
            if (b[0].equalsIgnoreCase(code) && b[1].equalsIgnoreCase(number)) {
                return b;
            }
        }
        return null;
    }

    /** A bill's amount less what was paid on it. */
    static double due(String[] bill) {
        double due = Double.parseDouble(bill[3]);
        for (Store.Entry e : store.ledger) {
            if (bill[0].equalsIgnoreCase(code(e)) && e.number.equalsIgnoreCase(bill[1])) {
                due -= e.amount;
            }
        }
        return Math.max(0, due);
    }

    /** The series entry of a number, or null. */
    static String[] series(String number) {
        for (String[] s : SERIES) {
            if (number.matches("[6-9][0-9]{9}") && number.startsWith(s[0])) {
                return s;
            }
        }
        return null;
    }

    static Map<String, Object> failed(String why) {
        return Map.of("status", "Failed", "Response", why);
    }

    static String[] operator(String code) {
        for (String[] op : OPERATORS) {
            if (op[2].equalsIgnoreCase(code)) {
                return op;
            }
        }
        return null;
    }

    /** The plans of optname in circlename; DTH plans (type=Dth) have no circle. */
    static List<String[]> plans(StandInServer.Call call) {
        boolean dth = call.param("type").equalsIgnoreCase("Dth");
        List<String[]> list = new ArrayList<>();
        for (String[] p : PLANS) {
            if (p[0].equalsIgnoreCase(call.param("optname")) && (dth ? p[1].isEmpty() : !p[1].isEmpty() && p[1].equalsIgnoreCase(call.param("circlename")))) {
                list.add(p);
            }
        }
        return list;
    }

    /** A filter parameter that is absent or "ALL" lets everything through. */
    static boolean any(StandInServer.Call call, String name, String value) {
        String want = call.param(name);
        return want.isEmpty() || want.equalsIgnoreCase("ALL") || want.equalsIgnoreCase(value);
    }

    /** The ledger's dd/MM/yyyy HH:mm:ss as yyyy-MM-ddTHH:mm:ss. */
    static String iso(String date) {
        return date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) + "T" + date.substring(11);
    }
}

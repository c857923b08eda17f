// Part of the stand-in server (see StandInServer): the dealer's and master distributor's calls (their retailers and dealers, fund transfers down the chain, reports, credit, slabs, operator status).
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

class Distribution {

    /** One fund movement from an upline (master or dealer) to a user below it. */
    static class Transfer {
        String id, from, to, mode, comment, date;
        double amount, fromOld, fromNew, toOld, toNew, oldCr, newCr;
        LocalDate day;
    }

    static final List<Transfer> transfers = new ArrayList<>();
    /** Firm, email, state, district, address, pin code, join date and slab of each user (defaults for the seeded ones). */
    static final Map<String, Map<String, String>> details = new HashMap<>();
    /** Credit each user owes its upline. */
    static final Map<String, Double> credit = new HashMap<>();
    /** "retailer|operator code" → Y or N. */
    static final Map<String, String> optStatus = new HashMap<>();
    /** Transfer ids handed out and not used yet. */
    static final Set<String> transferIds = new HashSet<>();
    static int next;

    static void register() {
        store.onReset(() -> {
            transfers.clear();
            details.clear();
            credit.clear();
            transferIds.clear();
            optStatus.clear();
            next = 1;
        });

        // The dealer's retailers; a master may ask for the retailers of one of his dealers.
        route("/api/data/retailer_list", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.User retailer : below(owner(call, call.param("dlmid")))) {
                list.add(row(retailer));
            }
            return list;
        });
        // The master's side.
        route("/api/master/RemainAmount", call -> Map.of("RemainBal", Store.money(Login.user(call, "MDID").balance)));
        route("/api/master/distibutorlist", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.User dealer : below(owner(call, call.param("masterid")))) {
                Map<String, Object> row = row(dealer);
                row.put("Slab", detail(dealer, "slab"));
                list.add(row);
            }
            return list;
        });
        route("/api/master/createDealer", call -> create(call, call.user().id, "Dealer", "DL"));
        route("/api/master/FundTransfer", call -> transfer(call, call.param("hdMDDLM")));
        route("/api/data/MD_DLMoldCreditbalance", call -> {
            Store.User dealer = store.users.get(call.param("useridcredit"));
            boolean mine = dealer != null && call.user().id.equals(dealer.parentId);
            return Map.of("oldcr", Store.money(mine ? credit(dealer) : 0), "dlmcurrbal", Store.money(mine ? dealer.balance : 0));
        });
        // Slab names of the master (masterid), or the commissions of one slab (slabname).
        route("/api/master/Dealer_slab", call -> {
            Store.User master = call.user();
            List<Object> list = new ArrayList<>();
            for (String[] slab : SLABS) {
                if (call.param("slabname").isEmpty() && slab[0].equals(master.id)) {
                    list.add(Map.of("SlabName", slab[1]));
                } else if (slab[0].equals(master.id) && slab[1].equalsIgnoreCase(call.param("slabname"))) {
                    for (String[] op : operators()) {
                        list.add(Map.of("Operatorname", op[1], "Operatortype", op[0], "comm", Store.money(rate(op[0]) * Double.parseDouble(slab[2]))));
                    }
                }
            }
            return list;
        });
        route("/api/master/AssignSlab", call -> {
            Store.User dealer = owner(call, call.param("dealerid"));
            for (String[] slab : SLABS) {
                if (slab[0].equals(dealer.parentId) && slab[1].equals(call.param("slabname"))) {
                    details.computeIfAbsent(dealer.id, k -> new HashMap<>()).put("slab", slab[1]);
                    return Map.of("status", "Slab " + slab[1] + " assigned to " + dealer.id);
                }
            }
            return Map.of("status", "Unknown slab " + call.param("slabname"));
        });
        route("/api/master/Fund_transfer_history", call -> {
            Store.User master = call.user();
            String dealer = call.param("distibutorid").split(":")[0].trim();
            List<Object> list = new ArrayList<>();
            for (Transfer t : transfers) {
                if (t.from.equals(master.id) && (dealer.isEmpty() || dealer.equalsIgnoreCase("ALL") || dealer.equalsIgnoreCase(t.to)) && inRange(call, t.day)) {
                    list.add(Map.of("Amount", Store.money(t.amount), "DealerId", t.to, "DealerOldBal", Store.money(t.toOld),
                            "DealerCurrentBal", Store.money(t.toNew), "MasterOldBal", Store.money(t.fromOld),
                            "MasterCurrentBal", Store.money(t.fromNew), "Date", t.date));
                }
            }
            return list;
        });
        // The CREDIT transfers of the master to his dealers, in the date range.
        route("/api/master/CreditorReportMaster", call -> {
            Store.User master = call.user();
            List<Object> list = new ArrayList<>();
            for (Transfer t : transfers) {
                if (t.from.equals(master.id) && t.mode.equalsIgnoreCase("CREDIT") && inRange(call, t.day)) {
                    list.add(creditRow(t));
                }
            }
            return report(list);
        });
        route("/api/master/ChkbalanceMasterOutstandingAndMyCredit", call -> {
            Store.User master = call.user();
            double dealers = 0;
            for (Store.User dealer : below(master)) {
                dealers += credit(dealer);
            }
            String mine = Store.money(Accounts.credit(master, "Admin"));
            return Map.of("DealerCreditbal", Store.money(dealers), "MasterCreditbal", mine, "AdminCreditbal", mine);
        });
        // Each dealer of the master that owes him credit, with his last credit transfer.
        route("/api/master/Show_Dealer_outstandingreport", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.User dealer : below(call.user())) {
                Transfer last = lastCredit(dealer);
                if (credit(dealer) > 0 && last != null) {
                    Map<String, Object> row = creditRow(last);
                    row.put("cr", Store.money(credit(dealer)));
                    list.add(row);
                }
            }
            return report(list);
        });
        // Commission tables by service: the recharge and bill operators (Utility); for the master also, under the names
        // MasterCommissionTask reads, PAN tokens (Money) and the money transfer slabs (Pancard), at his slab's share.
        route("/api/data/MasterOpertorByCommission", call -> {
            String type = ddltype(call);
            List<Object> list = commissions(call.user(), type);
            double share = rate(type) * factor(call.user()) / 100;
            if (type.equalsIgnoreCase("Money")) {
                list.add(Map.of("TokenValueDigital", Store.money(Shop.DIGITAL_TOKEN), "CommDigital", Store.money(Shop.DIGITAL_TOKEN * share),
                        "TokenValuePhysical", Store.money(Shop.PHYSICAL_TOKEN), "CommPhysical", Store.money(Shop.PHYSICAL_TOKEN * share)));
            } else if (type.equalsIgnoreCase("Pancard")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("VerifyComm", Store.money(MoneyTransfer.VERIFY_FEE * share));
                for (int amount = 1000; amount <= 50000; amount += 1000) {
                    row.put("comm_" + amount, Store.money(amount * share));
                }
                list.add(row);
            }
            return list;
        });
        route("/api/data/DealerOpertorByCommission", call -> commissions(call.user(), ddltype(call)));

        // The dealer's credit, receipts and outstanding.
        route("/api/Dealer/ChkbalanceRetailerOutstandingAndMyCredit", call -> {
            Store.User dealer = call.user();
            double retailers = 0;
            for (Store.User retailer : below(dealer)) {
                retailers += credit(retailer);
            }
            return Map.of("RetailerCreditbal", Store.money(retailers), "MasterCreditbal", Store.money(credit(dealer)),
                    "AdminCreditbal", Store.money(Accounts.credit(dealer, "Admin")));
        });
        route("/api/Dealer/Totalbaltransfer", call -> {
            Store.User dealer = call.user();
            double down = 0, up = 0;
            for (Transfer t : transfers) {
                down += t.from.equals(dealer.id) ? t.amount : 0;
                up += t.to.equals(dealer.id) ? t.amount : 0;
            }
            return Map.of("DealerToRetailer", Store.money(down), "MasterToDealer", Store.money(up), "AdminToDealer", "0.00");
        });
        route("/api/Dealer/ReceiveFund_by_master", call -> {
            Store.User dealer = call.user();
            List<Object> list = new ArrayList<>();
            for (Transfer t : transfers) {
                if (t.to.equals(dealer.id) && inRange(call, t.day)) {
                    Store.User master = store.users.get(t.from);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Email", detail(master, "email"));
                    row.put("FarmName", detail(master, "firm"));
                    row.put("balance", Store.money(t.amount));
                    row.put("dealer_prebal", Store.money(t.toOld));
                    row.put("dealer_postbal", Store.money(t.toNew));
                    row.put("cr", Store.money(t.newCr));
                    row.put("Oldcreditbalance", Store.money(t.oldCr));
                    row.put("date_dlm", t.date);
                    row.put("bal_type", t.mode);
                    list.add(row);
                }
            }
            return report(list);
        });
        // Fund Receive of the dealer (dlmid, from, to) and of the master (txt_frm_date, txt_to_date): the transfers to him.
        route("/api/data/dealerbalrecive", call -> received(Login.user(call, "dlmid"), call.param("from"), call.param("to")));
        route("/api/master/BalanceReceive", call -> received(call.user(), call.param("txt_frm_date"), call.param("txt_to_date")));
        // The admin is not part of this server: nothing is received from it.
        route("/api/Dealer/ReceiveFund_by_admin", call -> {
            call.user();
            return report(List.of());
        });
        route("/api/Dealer/ShowCreditReportByAdmin", call -> {
            call.user();
            return report(List.of());
        });
        route("/api/Dealer/CreditReportByMaster", call -> {
            Store.User dealer = call.user();
            List<Object> list = new ArrayList<>();
            for (Transfer t : transfers) {
                if (t.to.equals(dealer.id) && t.mode.equalsIgnoreCase("CREDIT")) {
                    list.add(creditRow(t));
                }
            }
            return report(list);
        });
        // The dealer's retailers (one, or ALL) that owe him credit.
        route("/api/Dealer/Show_Retailer_outstandingreport", call -> {
            Store.User dealer = call.user();
            String id = call.param("RetailerId");
            List<Object> list = new ArrayList<>();
            for (Store.User retailer : below(dealer)) {
                Transfer last = lastCredit(retailer);
                if ((id.isEmpty() || id.equalsIgnoreCase("ALL") || id.equalsIgnoreCase(retailer.id)) && credit(retailer) > 0 && last != null) {
                    list.add(Map.of("RetailerName", retailer.name, "Frm_Name", detail(retailer, "firm"), "remain_amount", Store.money(retailer.balance),
                            "cr", Store.money(credit(retailer)), "RechargeDate", last.date));
                }
            }
            return report(list);
        });

        // Operators of a retailer with the dealer's commission and their on/off state; switching an operator or the retailer.
        route("/api/data/OptWithCommissionAndStatus", call -> {
            Store.User retailer = owner(call, call.param("retailerid"));
            List<Object> list = new ArrayList<>();
            for (String[] op : operators()) {
                list.add(Map.of("OperatorName", op[1], "OperatorCode", op[2], "Commission", Store.money(rate(op[0]) * factor(call.user())),
                        "OperatorStatus", optStatus.getOrDefault(retailer.id + "|" + op[2], "Y")));
            }
            return list;
        });
        route("/api/data/SetRetailerOptCodeStatus", call -> {
            Store.User retailer = owner(call, call.param("retailerid"));
            String status = call.param("status").equalsIgnoreCase("N") ? "N" : "Y";
            optStatus.put(retailer.id + "|" + call.param("optcode"), status);
            return Map.of("Message", "Operator " + call.param("optcode") + (status.equals("Y") ? " activated" : " deactivated") + " for " + retailer.id);
        });
        route("/api/data/SetRetailerStatus", call -> {
            Store.User retailer = owner(call, call.param("retailerid"));
            retailer.status = call.param("status").equalsIgnoreCase("N") ? "N" : "Y";
            return Map.of("Message", "Retailer " + retailer.id + (retailer.status.equals("Y") ? " activated" : " deactivated"));
        });

        // A new retailer under the calling dealer (or a new dealer under the calling master): it can log in at once
        // with its mobile number and the password the answer gives.
        route("/api/data/Retailer_create", call -> create(call, call.param("Dealerid"), "Retailer", "RT"));
        route("/api/data/DealerBankList", call -> {
            return Map.of("banklistss", Accounts.banks(call.user().id, "bank"), "walletlist", Accounts.banks(call.user().id, "wallet"));
        });
        route("/api/data/dlm_to_Rem_Generate_Unique_ID", call -> Map.of("Response", "Success", "Message", newTransferId(call, "DR")));
        route("/api/data/MD_to_DLM_Generate_Unique_ID", call -> Map.of("Response", "Success", "Message", newTransferId(call, "MD")));
        route("/api/data/jlklkj", call -> transfer(call, call.param("hdMDDLM")));
        // The purchase orders the dealer's retailers sent to their distributor.
        route("/api/data/DealerRetailerRequestRecivedReports", call -> {
            Store.User dealer = call.user();
            List<Object> list = new ArrayList<>();
            for (Accounts.Order order : Accounts.orders) {
                Store.User retailer = store.users.get(order.userId);
                if (order.payTo.equalsIgnoreCase("Distributor") && retailer != null && dealer.id.equals(retailer.parentId)
                        && Accounts.within(order.date, call.param("txt_frm_date"), call.param("txt_to_date"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Role", retailer.role);
                    row.put("amount", (int) order.amount);
                    row.put("comm", "0");
                    row.put("sts", order.status);
                    row.put("orderno", order.orderNo);
                    row.put("reqdate", order.date);
                    row.put("paymode", order.mode);
                    row.put("Farmname", detail(retailer, "firm"));
                    row.put("responsedate", "");
                    row.put("utrno", "");
                    row.put("finalAmount", Store.money(order.amount));
                    row.put("details", order.comment);
                    list.add(row);
                }
            }
            return Map.of("Response", "Success", "Message", list);
        });
        route("/api/data/dealer_fund_trans_history", call -> {
            Store.User dealer = Login.user(call, "dlmid");
            String remid = call.param("remid");
            List<Object> list = new ArrayList<>();
            for (Transfer t : transfers) {
                if (t.from.equals(dealer.id) && (remid.isEmpty() || remid.equalsIgnoreCase("ALL") || remid.equalsIgnoreCase(t.to))
                        && inRange(call, t.day)) {
                    Store.User to = store.users.get(t.to);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Date", t.date);
                    row.put("Type", t.mode);
                    row.put("Amount", Store.money(t.amount));
                    row.put("ReceiverId", t.to);
                    row.put("Balance", Store.money(t.amount));
                    row.put("TotalBal", Store.money(t.amount));
                    row.put("Name", to.name);
                    row.put("FirmName", detail(to, "firm"));
                    row.put("RetailerOldBal", Store.money(t.toOld));
                    row.put("RetailerCurrentBal", Store.money(t.toNew));
                    row.put("RetailerOldCr", Store.money(t.oldCr));
                    row.put("RetailerCurrentCr", Store.money(t.newCr));
                    row.put("DealerOldBal", Store.money(t.fromOld));
                    row.put("DealerCurrentBal", Store.money(t.fromNew));
                    row.put("Head", t.comment);
                    row.put("Commission", "0.00");
                    // The names DealerFundReceiveTransferReportTask reads.
                    row.put("FarmName", detail(to, "firm"));
                    row.put("dealer_postbal", Store.money(t.fromNew));
                    row.put("bal_type", t.mode);
                    row.put("cr", Store.money(t.newCr));
                    row.put("date_dlm", t.date);
                    list.add(row);
                }
            }
            // Retrofit (GetFundTransferReport) reads a bare list, the fund receive screen's task {Report: [...]}.
            String agent = call.header("User-Agent");
            return agent != null && agent.startsWith("okhttp") ? list : report(list);
        });
    }

    static Object create(StandInServer.Call call, String uplineId, String role, String prefix) {
        Store.User upline = call.user();
        String mobile = call.param("Mobile");
        if (!upline.id.equalsIgnoreCase(uplineId)) {
            return failed("Not your account");
        }
        if (call.param("Name").isEmpty() || !mobile.matches("\\d{10}")) {
            return failed("Name and a 10 digit mobile number are required");
        }
        if (store.byUserName(mobile) != null) {
            return failed("Mobile number " + mobile + " is already registered");
        }
        int number = 1;
        for (String id : store.users.keySet()) {
            if (id.startsWith(prefix)) {
                number = Math.max(number, Integer.parseInt(id.substring(2)) + 1);
            }
        }
        String id = prefix + number;
        String password = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        Store.User user = new Store.User(id, mobile, password, role, call.param("Name"), mobile, upline.id, 0);
        store.users.put(id, user);
        Map<String, String> d = new HashMap<>();
        d.put("firm", call.param("Firm"));
        d.put("email", call.param("Email"));
        d.put("state", name(Accounts.STATES, 0, call.param("State")));
        d.put("district", name(Accounts.DISTRICTS, 1, call.param("District")));
        d.put("address", call.param("Address"));
        d.put("pincode", call.param("Pincode"));
        d.put("joined", LocalDate.now().toString());
        d.put("slab", call.param("Slab"));
        details.put(id, d);
        return Map.of("Response", "Success", "Message", role + " " + id + " created. User name " + mobile + ", password " + password);
    }

    /** The name in the last column of the row whose column col holds the code. */
    static String name(String[][] rows, int col, String code) {
        for (String[] row : rows) {
            if (row[col].equals(code)) {
                return row[row.length - 1];
            }
        }
        return code;
    }

    /** Slabs of each master: master, name, factor on the operator's base commission. */
    static final String[][] SLABS = {{"MD1001", "Silver", "1.0"}, {"MD1001", "Gold", "1.5"}};

    /** The recharge and bill operators, once each. */
    static List<String[]> operators() {
        List<String[]> list = new ArrayList<>();
        Set<String> codes = new HashSet<>();
        for (String[] op : Recharge.OPERATORS) {
            if (codes.add(op[2])) {
                list.add(op);
            }
        }
        return list;
    }

    /** Base commission (per cent) of an operator category. */
    static double rate(String category) {
        switch (category) {
            case "Prepaid":
                return 2.0;
            case "DTH":
                return 3.0;
            case "Postpaid":
                return 1.0;
            default:
                return 0.5;
        }
    }

    /** The factor of the user's slab: a master earns the best slab, a dealer his assigned one (Silver until assigned). */
    static double factor(Store.User user) {
        double best = 1;
        String slab = detail(user, "slab");
        for (String[] s : SLABS) {
            if (user.role.equalsIgnoreCase("master") ? s[0].equals(user.id) : s[0].equals(user.parentId) && s[1].equals(slab)) {
                best = Math.max(best, Double.parseDouble(s[2]));
            }
        }
        return best;
    }

    static String ddltype(StandInServer.Call call) {
        String type = call.param("ddltype");
        // MasterCommissionTask leaves out the '?': the type then ends the path.
        int at = call.path.toLowerCase().indexOf("ddltype=");
        return type.isEmpty() && at >= 0 ? call.path.substring(at + 8) : type;
    }

    static List<Object> commissions(Store.User user, String type) {
        List<Object> list = new ArrayList<>();
        if (type.equalsIgnoreCase("Utility")) {
            for (String[] op : operators()) {
                list.add(Map.of("OperatorName", op[1], "OperatorCode", op[2], "Commission", Store.money(rate(op[0]) * factor(user)),
                        "OperatorStatus", "Y", "OperatorType", op[0], "BlockTime", "0", "GST", "0.00"));
            }
        }
        return list;
    }

    /** The funds that reached the user in the date range (a charge back reaches its upline), as FundReceiveTask reads them. */
    static List<Object> received(Store.User user, String from, String to) {
        List<Object> list = new ArrayList<>();
        for (Transfer t : transfers) {
            boolean back = t.mode.equalsIgnoreCase("Charge Back");
            if ((back ? t.from : t.to).equals(user.id) && inRange(from, to, t.day)) {
                list.add(Map.of("SenderId", back ? t.to : t.from, "OldBal", Store.money(back ? t.fromOld : t.toOld), "Amount", Store.money(t.amount),
                        "CurrentBal", Store.money(back ? t.fromNew : t.toNew), "Date", t.date));
            }
        }
        return list;
    }

    /** A credit transfer as the credit and outstanding reports show it. */
    static Map<String, Object> creditRow(Transfer t) {
        Store.User to = store.users.get(t.to);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Email", detail(to, "email"));
        row.put("DealerName", to.name);
        row.put("FarmName", detail(to, "firm"));
        row.put("dealer_postbal", Store.money(t.toNew));
        row.put("bal_type", t.mode);
        row.put("cr", Store.money(t.amount));
        row.put("date_dlm", t.date);
        return row;
    }

    static Transfer lastCredit(Store.User user) {
        Transfer last = null;
        for (Transfer t : transfers) {
            if (t.to.equals(user.id) && t.mode.equalsIgnoreCase("CREDIT")) {
                last = t;
            }
        }
        return last;
    }

    /** {Report: rows}, or the text the reports show when there are none. */
    static Map<String, Object> report(List<Object> rows) {
        return Map.of("Report", rows.isEmpty() ? "No Data Found" : rows);
    }

    /** Moves funds from the caller to one of his own users; answers Success or Failed with the reason. */
    static Object transfer(StandInServer.Call call, String toId) {
        Store.User from = call.user();
        Store.User to = store.users.get(toId);
        String mode = call.param("hdPaymentMode");
        try {
            if (to == null || !from.id.equals(to.parentId)) {
                return failed("Unknown " + (from.role.equalsIgnoreCase("master") ? "dealer" : "retailer") + " " + toId);
            }
            if (!Accounts.pin(from).equals(call.param("txtcode")) && from.role.equalsIgnoreCase("Dealer")) {
                return failed("Invalid transaction PIN");
            }
            if (!transferIds.remove(call.param("transferid"))) {
                return failed("Invalid or used transfer id");
            }
            double amount = call.amount("hdPaymentAmount");
            Transfer t = new Transfer();
            t.oldCr = credit(to);
            t.fromOld = from.balance;
            t.toOld = to.balance;
            if (mode.equalsIgnoreCase("Charge Back")) {
                store.debit(to, "ChargeBack", from.id, from.id, amount, "Success");
                from.balance += amount;
                store.record(from, "ChargeBack", to.id, to.id, -amount, "Success");
                credit.put(to.id, Math.max(0, t.oldCr - amount));
            } else {
                store.debit(from, "FundTransfer", to.id, to.id, amount, "Success");
                to.balance += amount;
                store.record(to, "FundReceive", from.id, from.id, -amount, "Success");
                if (mode.equalsIgnoreCase("CREDIT")) {
                    credit.put(to.id, t.oldCr + amount);
                }
            }
            t.id = call.param("transferid");
            t.from = from.id;
            t.to = to.id;
            t.mode = mode;
            t.amount = amount;
            t.comment = call.param("hdMDComments");
            t.fromNew = from.balance;
            t.toNew = to.balance;
            t.newCr = credit(to);
            LocalDateTime now = LocalDateTime.now().withNano(0);
            t.day = now.toLocalDate();
            t.date = now.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            transfers.add(t);
            return Map.of("Response", "Success", "Message", "Rs. " + Store.money(amount) + (mode.equalsIgnoreCase("Charge Back") ? " taken back from " : " transferred to ") + to.id);
        } catch (StandInServer.Refused refused) {
            return failed(String.valueOf(((Map<?, ?>) refused.body).get("Message")));
        }
    }

    static Map<String, String> failed(String message) {
        return Map.of("Response", "Failed", "Message", message);
    }

    static String newTransferId(StandInServer.Call call, String prefix) {
        call.user();
        String id = prefix + (700000 + next++);
        transferIds.add(id);
        return id;
    }

    /** The user whose list is asked for: the caller himself, or (for a master) one of his dealers. */
    static Store.User owner(StandInServer.Call call, String id) {
        Store.User user = call.user();
        if (user.id.equalsIgnoreCase(id)) {
            return user;
        }
        Store.User other = store.users.get(id);
        if (other == null || !user.id.equals(other.parentId)) {
            throw new StandInServer.Refused(403, Map.of("Message", "Not your account"));
        }
        return other;
    }

    static List<Store.User> below(Store.User upline) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (upline.id.equals(user.parentId)) {
                list.add(user);
            }
        }
        return list;
    }

    /** A retailer or dealer as the lists show it. */
    static Map<String, Object> row(Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserID", user.id);
        row.put("Name", user.name);
        row.put("Mobile", user.mobile);
        row.put("firmName", detail(user, "firm"));
        row.put("Status", user.status);
        row.put("RemainAmt", Store.money(user.balance));
        row.put("Email", detail(user, "email"));
        row.put("State", detail(user, "state"));
        row.put("District", detail(user, "district"));
        row.put("Address", detail(user, "address"));
        row.put("JoinDate", detail(user, "joined"));
        return row;
    }

    static String detail(Store.User user, String key) {
        Map<String, String> d = details.get(user.id);
        if (d != null && d.containsKey(key)) {
            return d.get(key);
        }
        switch (key) {
            case "firm":
                return user.name.split(" ")[0] + " Enterprises";
            case "email":
                return user.userName + "@retailhub.example";
            default:
                return "";
        }
    }

    static double credit(Store.User user) {
        return credit.getOrDefault(user.id, 0.0);
    }

    /** Whether the day lies within txt_frm_date..txt_to_date (yyyy-MM-dd; an absent bound is open). */
    static boolean inRange(StandInServer.Call call, LocalDate day) {
        return inRange(call.param("txt_frm_date"), call.param("txt_to_date"), day);
    }

    static boolean inRange(String from, String to, LocalDate day) {
        return (date(from) == null || !day.isBefore(date(from))) && (date(to) == null || !day.isAfter(date(to)));
    }

    static LocalDate date(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy/MM/dd"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (Exception e) {
                // next pattern
            }
        }
        return null;
    }
}

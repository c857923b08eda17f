// Part of the stand-in server (see StandInServer): the shop (catalogue, cart, orders), the paid-service list, PAN registration and tokens, and wallet top-up (UPI, QR, gateway, manual requests).
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers request routes on the shared store for a shop with per-user carts and orders,
 * paid-service purchases, PAN agent registration and token buying, and wallet top-ups through UPI,
 * a per-user VPA, a payment gateway and manual requests. register() must run before any route is
 * used: it adds a reset hook that refills the four products and clears every static map and list
 * here, then adds each route group. All state sits in static maps and lists keyed by user id or
 * reference, and the paid-service set lives in Travel. A UPI or gateway top-up credits the wallet
 * only if settle stored the reference in paid before the app's update route runs, and a route
 * credits a given reference at most once. History routes keep the Row entries whose day falls in a
 * date range, and the downline reports follow parent links upward to find each row's owner chain.
 */
public class Shop {

    static class Product {
        final String id, name, subCategory, vendor;
        final double listPrice, price;
        int stock;

        Product(String id, String name, String subCategory, String vendor, double listPrice, double price, int stock) {
            this.id = id;
            this.name = name;
            this.subCategory = subCategory;
            this.vendor = vendor;
            this.listPrice = listPrice;
            this.price = price;
            this.stock = stock;
        }

        Map<String, Object> json() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("ProductID", id);
            map.put("Name", name);
            map.put("Photo", "/images/products/" + id + ".jpg");
            map.put("ShortDescription", name + " from " + vendor);
            map.put("ListPrice", Store.money(listPrice));
            map.put("StandardPrice", Store.money(price));
            map.put("stock", String.valueOf(stock));
            map.put("FullDescription", "<p>" + name + "</p>");
            return map;
        }
    }

    /** One row of a history: whose, when, and the fields the app reads. */
    static class Row {
        final String user;
        final LocalDateTime at = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        final Map<String, Object> fields = new LinkedHashMap<>();

        Row(Store.User user) {
            this.user = user.id;
        }

        Row put(String key, Object value) {
            fields.put(key, value);
            return this;
        }
    }

    // Categories and their sub-categories (id, name), and the paid services' list.
    static final String[][] CATEGORIES = {{"Electronics", "11", "Mobiles", "12", "Audio"}, {"Home", "21", "Kitchen"}};
    static final String[] SERVICES = {"ALL", "BUS", "HOTEL", "GIFTCARD", "PANCARD"};
    static final double DIGITAL_TOKEN = 72, PHYSICAL_TOKEN = 107, GATEWAY_RATE = 0.018, UPI_RATE = 0.005;
    static final double UPI_MIN = 10, UPI_MAX = 50000;

    static final Map<String, Product> products = new LinkedHashMap<>();
    static final Map<String, Map<String, Integer>> carts = new HashMap<>();
    static final Map<String, String> panStatus = new HashMap<>();
    static final Map<String, String> vpas = new HashMap<>();
    static final Map<String, Integer> tokenStock = new HashMap<>();
    static final Map<String, Row> upiTxns = new HashMap<>(), gatewayTxns = new LinkedHashMap<>();
    /** Gateway and UPI payments (by txnid or refid) that the gateway or the payer's UPI app paid, with the bank reference. */
    static final Map<String, String> paid = new HashMap<>();
    static final List<Row> orders = new ArrayList<>(), tokens = new ArrayList<>(), usedTokens = new ArrayList<>(),
            upiCredits = new ArrayList<>(), manualRequests = new ArrayList<>();
    static int next = 1;

    static void register() {
        store.onReset(() -> {
            products.clear();
            add(new Product("101", "Smart Phone A1", "11", "City Mobiles", 12000, 9999, 5));
            add(new Product("102", "Wireless Earbuds", "12", "Sound House", 1500, 999, 10));
            add(new Product("103", "Bluetooth Speaker", "12", "Sound House", 2500, 1799, 3));
            add(new Product("201", "Mixer Grinder", "21", "Home Needs", 3200, 2499, 4));
            for (Map<?, ?> map : List.of(carts, panStatus, vpas, tokenStock, upiTxns, gatewayTxns, paid)) {
                map.clear();
            }
            for (List<Row> list : List.of(orders, tokens, usedTokens, upiCredits, manualRequests)) {
                list.clear();
            }
        });
        shop();
        paidServices();
        pan();
        wallet();
    }

    private static void add(Product product) {
        products.put(product.id, product);
    }

    private static Map<String, Integer> cart(Store.User user) {
        return carts.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    static Map<String, Object> answer(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Whether the row's user is the caller or below the caller (a dealer's retailers, ...). */
    static boolean under(Row row, Store.User caller) {
        for (Store.User user = store.users.get(row.user); user != null; user = user.parentId == null ? null : store.users.get(user.parentId)) {
            if (user.id.equals(caller.id)) {
                return true;
            }
        }
        return false;
    }

    static List<Map<String, Object>> between(List<Row> rows, Store.User user, String from, String to) {
        return between(rows, user, from, to, false);
    }

    /** The user's (or, with downline, also the user's downline's) rows whose day lies between the two yyyy-MM-dd dates (both included). */
    static List<Map<String, Object>> between(List<Row> rows, Store.User user, String from, String to, boolean downline) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(from);
            end = LocalDate.parse(to);
        } catch (DateTimeParseException e) {
            throw new StandInServer.Refused(400, answer("Message", "Invalid date"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row row : rows) {
            LocalDate day = row.at.toLocalDate();
            if ((row.user.equals(user.id) || downline && under(row, user)) && !day.isBefore(start) && !day.isAfter(end)) {
                list.add(row.fields);
            }
        }
        return list;
    }

    /** Buys the given quantities: all or nothing, then one order row per product. */
    private static Map<String, Object> pay(Store.User user, Map<String, Integer> items) {
        double total = 0;
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            Product product = products.get(item.getKey());
            if (product.stock < item.getValue()) {
                return answer("Response", "Failed", "Message", product.name + ": only " + product.stock + " in stock");
            }
            total += product.price * item.getValue();
        }
        if (user.balance < total) {
            return answer("Response", "Failed", "Message", "Insufficient balance");
        }
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            Product product = products.get(item.getKey());
            int qty = item.getValue();
            product.stock -= qty;
            Store.Entry entry = store.debit(user, "ECOMM", product.vendor, product.id, product.price * qty, "Success");
            orders.add(new Row(user).put("RetailerName", user.name).put("VendorName", product.vendor)
                    .put("ProductName", product.name).put("ListPrice", Store.money(product.listPrice))
                    .put("Amount", Store.money(product.price * qty)).put("OrderDate", entry.date).put("QTY", String.valueOf(qty))
                    .put("OrderId", entry.id));
        }
        return answer("Response", "Success", "Message", "Order placed for Rs " + Store.money(total));
    }

    private static void shop() {
        route("/api/ECOMM/Category", call -> {
            call.user();
            List<Object> list = new ArrayList<>();
            for (String[] category : CATEGORIES) {
                List<Object> subs = new ArrayList<>();
                for (int i = 1; i < category.length; i += 2) {
                    subs.add(answer("SubCategoryId", category[i], "SubCategoryName", category[i + 1]));
                }
                list.add(answer("CategoryName", category[0], "SubCategory", subs));
            }
            return answer("Response", "Success", "Message", list);
        });
        // Without a known sub-category (the shop's first page) every product is listed.
        route("/api/ECOMM/Products", call -> {
            call.user();
            String sub = call.param("subCatId");
            boolean known = products.values().stream().anyMatch(p -> p.subCategory.equals(sub));
            List<Object> list = new ArrayList<>();
            for (Product product : products.values()) {
                if (!known || product.subCategory.equals(sub)) {
                    list.add(product.json());
                }
            }
            return answer("Response", "Success", "Message", list);
        });
        route("/api/ECOMM/Cartcount", call -> answer("Response", "Success", "Message", String.valueOf(cart(call.user()).size())));
        route("/api/ECOMM/AddToCart", call -> {
            Map<String, Integer> cart = cart(call.user());
            Product product = products.get(call.param("ProductId"));
            if (product == null) {
                return answer("Response", "Failed", "message", "No such product");
            }
            if (product.stock <= cart.getOrDefault(product.id, 0)) {
                return answer("Response", "Failed", "message", "Out of stock");
            }
            cart.merge(product.id, 1, Integer::sum);
            return answer("Response", "Success", "Message", answer("Product", product.json(), "Vendor", answer("Firmname", product.vendor)));
        });
        route("/api/ECOMM/ViewCart", call -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> item : cart(call.user()).entrySet()) {
                Product product = products.get(item.getKey());
                list.add(answer("productId", product.id, "productName", product.name, "imgUrl", product.json().get("Photo"),
                        "ListPrice", Store.money(product.listPrice), "satandardPrice", Store.money(product.price),
                        "Qty", String.valueOf(item.getValue()), "VenderFirmName", product.vendor,
                        "FullDescription", product.json().get("FullDescription")));
            }
            return answer("Response", "Success", "Message", list);
        });
        route("/api/ECOMM/UpdateQTY", call -> {
            Map<String, Integer> cart = cart(call.user());
            String id = call.param("productId");
            int qty;
            try {
                qty = Integer.parseInt(call.param("QTY"));
            } catch (NumberFormatException e) {
                qty = 0;
            }
            if (!cart.containsKey(id) || qty < 1) {
                return answer("Response", "Failed", "Message", cart.containsKey(id) ? "Invalid quantity" : "Not in cart");
            }
            cart.put(id, qty);
            return answer("Response", "Success", "Message", "Quantity updated");
        });
        route("/api/ECOMM/RemoveCartItem", call -> {
            boolean removed = cart(call.user()).remove(call.param("productId")) != null;
            return answer("Response", removed ? "Success" : "Failed", "Message", removed ? "Removed" : "Not in cart");
        });
        route("/api/ECOMM/doPayment", call -> {
            Store.User user = call.user();
            Map<String, Integer> cart = cart(user);
            if (cart.isEmpty()) {
                return answer("Response", "Failed", "Message", "Your cart is empty");
            }
            Map<String, Object> answer = pay(user, cart);
            if ("Success".equals(answer.get("Response"))) {
                cart.clear();
            }
            return answer;
        });
        route("/api/ECOMM/doSingleItemPayment", call -> {
            Store.User user = call.user();
            Product product = products.get(call.param("productID"));
            if (product == null) {
                return answer("Response", "Failed", "Message", "No such product");
            }
            return pay(user, Map.of(product.id, 1));
        });
        route("/api/ECOMM/EcommHistroy", call -> call.param("ddl_status").matches("(?i)ALL|Success")
                ? between(orders, call.user(), call.param("txt_frm_date"), call.param("txt_to_date")) : List.of());
    }

    // The paid services themselves (Checkpaidservices, ServiceCharge, ServicePurchase) are Travel's routes and state.
    static boolean active(Store.User user, String service) {
        java.util.Set<String> held = Travel.paid.getOrDefault(user.id, java.util.Set.of());
        return held.contains(service) || held.contains("ALL");
    }

    private static void paidServices() {
        route("/api/data/PaidserviceName", call -> {
            call.user();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < SERVICES.length; i++) {
                list.add(answer("ID", i + 1, "ServiceName", SERVICES[i], "ServiceType", "Yearly",
                        "Price", (int) Travel.servicePrice(SERVICES[i]), "Free", false));
            }
            return answer("Response", "Success", "Report", list);
        });
        route("/api/data/Purchasepaidservice", call -> {
            Store.User user = call.user();
            int id;
            try {
                id = Integer.parseInt(call.param("Idno")) - 1;
            } catch (NumberFormatException e) {
                id = -1;
            }
            if (id < 0 || id >= SERVICES.length || !SERVICES[id].equalsIgnoreCase(call.param("ServiceName"))) {
                return answer("Status", "Failed", "Message", "Unknown service");
            }
            String name = SERVICES[id];
            if (active(user, name)) {
                return answer("Status", "Failed", "Message", name + " service is already active");
            }
            if (user.balance < Travel.servicePrice(name)) {
                return answer("Status", "Failed", "Message", "Insufficient balance");
            }
            store.debit(user, "Service", name, name, Travel.servicePrice(name), "Success");
            Travel.paid.computeIfAbsent(user.id, k -> new java.util.HashSet<>()).add(name);
            return answer("Status", "Success", "Message", name + " service purchased");
        });
        // A gift card of the brand for the amount, paid from the wallet.
        route("/api/data/GiftCardPurchase", call -> {
            Store.User user = call.user();
            String brand = call.param("brand");
            double amount = call.amount("amount");
            if (brand.isEmpty() || amount <= 0 || user.balance < amount) {
                return answer("Response", "Failed", "Message", brand.isEmpty() || amount <= 0 ? "Invalid brand or amount" : "Insufficient balance");
            }
            String card = "GC" + (100000 + next++);
            store.debit(user, "GIFTCARD", brand, card, amount, "Success");
            return answer("Response", "Success", "Message", brand + " gift card " + card + " of Rs " + Store.money(amount) + " issued");
        });
    }

    private static void pan() {
        // FAILED/Purchase until the PAN service (Travel's paid services) is held; then NOTRegistered, PENDING (registered with UTI), Registered.
        route("/api/PAN/PancardStatusCheck", call -> {
            Store.User user = call.user();
            if (!active(user, "PANCARD")) {
                return answer("Response", "FAILED", "Message", "Purchase");
            }
            String status = panStatus.getOrDefault(user.id, "NOTRegistered");
            return answer("Response", status, "Message", status.equals("Registered") ? "PSA ID " + user.id : status.equals("PENDING")
                    ? "Your PSA registration is pending" : "Register as a PSA agent");
        });
        route("/api/PAN/PencardRegisterInformation", call -> {
            Map<String, Object> details = new LinkedHashMap<>();
            for (String key : new String[]{"Name", "firmName", "Mobile", "PIN", "Email", "Address", "Aadhar", "PAN", "dob"}) {
                details.put(key, call.user().profile.get(key));
            }
            return answer("Response", "Success", "Message", details);
        });
        route("/api/PAN/RegisterPSAPancard", call -> {
            Store.User user = call.user();
            if (!active(user, "PANCARD")) {
                return answer("Response", "Failed", "Message", "Buy the PAN service first");
            }
            if (call.param("txtpanname").isEmpty() || call.param("panphone").isEmpty()) {
                return answer("Response", "Failed", "Message", "Name and mobile are required");
            }
            if (panStatus.containsKey(user.id)) {
                return answer("Response", "Failed", "Message", "Already registered");
            }
            panStatus.put(user.id, "PENDING");
            return answer("Response", "Success", "Message", "PSA registration sent for " + call.param("txtpanname"));
        });
        route("/api/PAN/PSALiveCheckStatus", call -> {
            Store.User user = call.user();
            if (!"PENDING".equals(panStatus.get(user.id))) {
                return answer("Response", "Failed", "Message", "No pending registration");
            }
            panStatus.put(user.id, "Registered");
            return answer("Response", "Success", "Message", "PSA ID " + user.id + " is active");
        });
        route("/api/PAN/Pancardbuy", call -> {
            Store.User user = call.user();
            int digital, physical;
            try {
                digital = Integer.parseInt(call.param("digitalCount"));
                physical = Integer.parseInt(call.param("physicalCount"));
            } catch (NumberFormatException e) {
                return answer("RESULT", "1", "ADDINFO", "Invalid token count");
            }
            double total = digital * DIGITAL_TOKEN + physical * PHYSICAL_TOKEN;
            if (digital < 0 || physical < 0 || total == 0) {
                return answer("RESULT", "1", "ADDINFO", "Invalid token count");
            }
            if (!active(user, "PANCARD")) {
                return answer("RESULT", "1", "ADDINFO", "PAN service not active");
            }
            if (user.balance < total) {
                return answer("RESULT", "1", "ADDINFO", "Insufficient balance");
            }
            double before = user.balance;
            Store.Entry entry = store.debit(user, "PANTOKEN", "UTI", digital + "D/" + physical + "P", total, "Success");
            tokenStock.merge(user.id, digital + physical, Integer::sum);
            tokens.add(new Row(user).put("RetailerName", user.name).put("Email", user.profile.get("Email"))
                    .put("Frm_Name", user.profile.get("firmName")).put("RetailerId", user.id)
                    .put("Particulars", "Digital " + digital + ", Physical " + physical).put("ProcessingFees", Store.money(total))
                    .put("Date", entry.date).put("retailer_remain_pre", Store.money(before))
                    .put("retailer_remain_post", Store.money(user.balance)).put("MerchantTxnId", entry.id));
            return answer("RESULT", "0", "ADDINFO", (digital + physical) + " token(s) purchased for Rs " + Store.money(total));
        });
        // A dealer (or master) sees the tokens bought and used by the users below him too.
        route("/api/PAN/TokenPurchaseReport", call -> {
            List<Map<String, Object>> rows = between(tokens, call.user(), call.param("txt_frm_date"), call.param("txt_to_date"), true);
            int size = Math.max(1, (int) call.amount("pagesize")), page = Math.max(1, (int) call.amount("pageindex"));
            return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
        });
        route("/api/Dealer/UsedTokens", call -> {
            Store.User user = call.user();
            List<Object> list = new ArrayList<>();
            for (Row row : usedTokens) {
                if (under(row, user)) {
                    list.add(row.fields);
                }
            }
            return answer("Report", list);
        });
    }

    /**
     * The UTI portal (outside) uses one of the user's purchased tokens for a PAN application of the given
     * applicant: a test calls it as the portal would. Refused when no purchased token is left.
     */
    public static void useToken(String userId, String applicantEmail) {
        synchronized (store) {
            Store.User user = store.users.get(userId);
            int left = tokenStock.getOrDefault(userId, 0);
            if (user == null || left < 1) {
                throw new IllegalStateException("no token left");
            }
            tokenStock.put(userId, left - 1);
            Row row = new Row(user);
            usedTokens.add(row.put("Email", applicantEmail).put("CreatedBy", user.name).put("JoiningTokenId", "TK" + (1000 + next++))
                    .put("RemainTokenPre", String.valueOf(left)).put("RemainTokenPost", String.valueOf(left - 1))
                    .put("JoinDate", row.at.toString() + ".000"));
        }
    }

    /** The quantity of the product in the user's cart (0 when absent). */
    public static int quantity(String userId, String productId) {
        synchronized (store) {
            return carts.getOrDefault(userId, Map.of()).getOrDefault(productId, 0);
        }
    }

    /** A payer's UPI app (outside) pays the amount to a VPA the server gave out; a test calls it as the payer would. */
    public static void payToVpa(String vpa, String payerName, String payerVpa, double amount) {
        synchronized (store) {
            String userId = null;
            for (Map.Entry<String, String> entry : vpas.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(vpa)) {
                    userId = entry.getKey();
                }
            }
            if (userId == null || amount <= 0) {
                throw new IllegalArgumentException("no such VPA or bad amount");
            }
            Store.User user = store.users.get(userId);
            double charge = Math.round(amount * UPI_RATE * 100) / 100.0;
            user.balance += amount - charge;
            Store.Entry entry = store.record(user, "UPIQR", payerVpa, vpa, charge - amount, "Success");
            Row row = new Row(user);
            upiCredits.add(row.put("PayerName", payerName).put("amount", Store.money(amount)).put("charge", Store.money(charge))
                    .put("bankrrn", entry.id.substring(2) + "000000").put("totalpay", Store.money(amount - charge))
                    .put("f_date", row.at.toString()).put("PayerVPA", payerVpa).put("status", entry.status));
        }
    }

    /** The gateway or the payer's UPI app (outside) pays the started payment (txnid or refid); a test calls it as they would. */
    public static void settle(String ref, String bankRrn) {
        synchronized (store) {
            if (!gatewayTxns.containsKey(ref) && !upiTxns.containsKey(ref)) {
                throw new IllegalArgumentException("no such payment");
            }
            paid.put(ref, bankRrn);
        }
    }

    private static void wallet() {
        // Pay by UPI app: the service is on; the money goes to the company's VPA within the limits.
        route("/api/data/PayBYUPICHECKSTATUS", call -> {
            call.user();
            return answer("Status", "Y");
        });
        route("/api/data/UPI_Status", call -> {
            call.user();
            return answer("Status", "true", "Message", "Pay by UPI", "VPAID", "retailhub@upi", "Minamount", Store.money(UPI_MIN),
                    "Maxamount", Store.money(UPI_MAX));
        });
        route("/api/data/UPI_Insert_TXN", call -> {
            Store.User user = call.user();
            double amount = call.amount("amount");
            String ref = call.param("refid");
            if (amount < UPI_MIN || amount > UPI_MAX || ref.isEmpty() || upiTxns.containsKey(ref)) {
                return answer("Status", "false", "Message", ref.isEmpty() || upiTxns.containsKey(ref) ? "Invalid reference" : "Amount out of limits");
            }
            upiTxns.put(ref, new Row(user).put("amount", amount).put("status", "PENDING"));
            return answer("Status", "true", "Message", "Transaction " + ref + " started");
        });
        // The UPI app's answer as the app reports it; the wallet is credited once, if the payer's UPI app paid.
        route("/api/data/UPI_Update_TXN", call -> {
            Store.User user = call.user();
            Row txn = upiTxns.get(call.param("refid"));
            if (txn == null || !txn.user.equals(user.id)) {
                return answer("Status", "false", "Message", "Unknown transaction");
            }
            if (txn.fields.get("status").equals("PENDING")) {
                String status = paid.containsKey(call.param("refid")) ? "SUCCESS" : "FAILED";
                txn.put("status", status).put("bankrrn", paid.getOrDefault(call.param("refid"), ""));
                if (status.equals("SUCCESS")) {
                    double amount = (double) txn.fields.get("amount");
                    user.balance += amount;
                    store.record(user, "UPI", "UPI", paid.get(call.param("refid")), -amount, "Success");
                }
            }
            return answer("Status", "true", "Message", "Transaction " + txn.fields.get("status"));
        });
        route("/api/data/UPI_Transfer", call -> {
            Store.User user = call.user();
            String vpa = vpas.get(user.id);
            return vpa == null ? answer("Status", "false", "Message", "No UPI ID yet: create one")
                    : answer("Status", "true", "Message", "Scan to add money", "VPA", vpa, "QRCode", "http://webapi.retailhub.example/qr/" + vpa);
        });
        route("/api/data/ADD_UPI_Transfer", call -> {
            Store.User user = call.user();
            if (vpas.containsKey(user.id)) {
                return answer("Status", "false", "Message", "UPI ID already created");
            }
            vpas.put(user.id, user.id.toLowerCase() + "@retailhub");
            return answer("Status", "true", "Message", "UPI ID created");
        });
        route("/api/data/Get_UPI_Transfer_History", call -> answer("RESULT", between(upiCredits, call.user(), call.param("txt_frm_date"), call.param("txt_to_date"))));
        route("/api/data/UPIManualFund_Transfer", call -> {
            Store.User user = call.user();
            String rrn = call.param("txtbankrrn"), vpa = call.param("txtupiid");
            double amount;
            try {
                amount = Double.parseDouble(call.param("txtamount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            String error = amount <= 0 ? "Enter a valid amount" : !rrn.matches("\\d{12}") ? "Bank RRN must have 12 digits"
                    : !vpa.contains("@") ? "Enter the sender's UPI ID" : null;
            for (Row row : manualRequests) {
                if (error == null && rrn.equals(row.fields.get("bankrrn"))) {
                    error = "This RRN was already submitted";
                }
            }
            if (error != null) {
                return answer("Status", "Failed", "Response", error);
            }
            Row row = new Row(user);
            manualRequests.add(row.put("FarmName", user.name).put("status", "Pending").put("amount", Store.money(amount)).put("bankrrn", rrn)
                    .put("sendervpa", vpa).put("upitxnid", "UM" + (1000 + next++)).put("transferdate", call.param("txttransfertime"))
                    .put("requestdate", row.at.toString().replace("T", " ")).put("responsedate", ""));
            return answer("Status", "done", "Response", "Request for Rs " + Store.money(amount) + " submitted");
        });
        route("/api/data/Show_UPImanual_Request_Report", call -> answer("RESULT", between(manualRequests, call.user(), call.param("from"), call.param("to"))));
        // Payment gateway: the merchant keys, the charge, the request, and the gateway's answer as the app reports it
        // (credited once, if the gateway paid).
        route("/api/data/GatewayAuth", call -> answer("Response", "Success", "Message", "Gateway ready", "Merchantkey", "RHKEY" + call.user().id,
                "Merchantsalt", "RHSALT", "Merchantid", "RH-MERCHANT-01"));
        route("/api/data/calculatecharge_gateway", call -> {
            call.user();
            double amount = call.amount("amount"), charge = Math.round(amount * GATEWAY_RATE * 100) / 100.0;
            return amount < 100 ? answer("Status", "Failed", "Message", "Minimum amount is Rs 100")
                    : answer("Status", "Success", "Message", "", "Charge", Store.money(charge), "Total", Store.money(amount + charge));
        });
        route("/api/data/sendgateway_request", call -> {
            Store.User user = call.user();
            double amount = call.amount("txtamt"), charge = Math.round(amount * GATEWAY_RATE * 100) / 100.0;
            if (amount < 100) {
                return answer("Status", "Failed", "Message", "Minimum amount is Rs 100");
            }
            String txnid = "PG" + (100000 + next++);
            Row row = new Row(user);
            gatewayTxns.put(txnid, row.put("RetailerName", user.name).put("amount", (int) amount).put("charge", Store.money(charge))
                    .put("bankrrnno", "").put("f_date", row.at.toString()).put("cardnumber", "")
                    .put("totalpay", Store.money(amount + charge)).put("status", "Pending").put("txnid", txnid));
            return answer("Status", "Success", "Message", "", "txnid", txnid, "PaymentUrl", "https://gateway.uat-payments.example/pay/" + txnid);
        });
        route("/api/data/Gatewayresponse", call -> {
            Store.User user = call.user();
            Row txn = gatewayTxns.get(call.param("txnid"));
            if (txn == null || !txn.user.equals(user.id)) {
                return answer("Status", "Failed", "Message", "Unknown transaction");
            }
            if (!txn.fields.get("status").equals("Pending")) {
                return answer("Status", "Failed", "Message", "Transaction already " + txn.fields.get("status"));
            }
            boolean done = paid.containsKey(call.param("txnid"));
            txn.put("status", done ? "Success" : "Failed").put("bankrrnno", paid.getOrDefault(call.param("txnid"), ""));
            if (!done) {
                return answer("Status", "Failed", "Message", "Payment not completed");
            }
            int amount = (int) txn.fields.get("amount");
            user.balance += amount;
            store.record(user, "GATEWAY", "PG", call.param("txnid"), -amount, "Success");
            return answer("Status", "Success", "Message", "Rs " + amount + " added to your wallet");
        });
        route("/api/data/ShowGetewayreports", call -> {
            List<Map<String, Object>> rows = between(new ArrayList<>(gatewayTxns.values()), call.user(), call.param("txt_frm_date"), call.param("txt_to_date"));
            String status = call.param("ddlstatus");
            rows.removeIf(row -> !status.equalsIgnoreCase("ALL") && !status.isEmpty() && !status.equalsIgnoreCase((String) row.get("status")));
            return answer("Status", "Success", "RESULT", rows);
        });
    }
}

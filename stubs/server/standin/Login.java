// Part of the stand-in server (see StandInServer): login, the session's checks and the home screens' calls.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import java.util.List;
import java.util.Map;

class Login {

    static void register() {
        // POST: the token request (AuthTask), refused to a blocked user; GET with a token: the role lookup (LoginTask).
        route("/api/data/authenticate", call -> {
            if (call.method.equals("POST")) {
                Store.User user = store.byUserName(call.param("username"));
                if (user == null || !user.password.equals(call.param("password")) || !user.status.equals("Y")) {
                    return new StandInServer.Reply(400, Map.of("error", "invalid_grant",
                            "error_description", "The user name or password is incorrect."));
                }
                store.logins.add(new String[]{user.id, call.param("ip"), new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date())});
                return Map.of("access_token", store.login(user), "token_type", "bearer", "expires_in", 86400,
                        "UserId", user.id, "Role", user.role);
            }
            Store.User user = call.user();
            boolean same = user.userName.equalsIgnoreCase(call.param("username")) || user.id.equalsIgnoreCase(call.param("username"));
            return List.of(Map.of("status", same ? user.role : "NotExits"));
        });
        route("/api/data/TwoFactorStatus", call -> Map.of("status", "SUCCESS",
                "Message", String.valueOf(user(call, "userid").twoFactor)));
        route("/api/v1.1/data/Rem_profile", call -> profile(user(call, "remid")));
        route("/api/data/dealer_profile", call -> dealer(profile(user(call, "dlmid"))));
        route("/api/master/Profile", call -> profile(user(call, "MDID")));
        route("/api/data/Retailer_remain", call -> Map.of("RemainBal", Store.money(user(call, "remid").balance)));
        route("/api/data/remaindealer", call -> Map.of("RemainBal", Store.money(user(call, "dlmid").balance)));
        route("/api/data/Newsrem", call -> {
            call.user();
            return Map.of("Message", "Welcome " + call.user().name);
        });
        route("/api/data/cv", call -> Map.of("Version", "1.0"));
        route("/api/data/LoginDetails", Login::logins);
        route("/api/data/LoginDetailsRetailer", Login::logins);
    }

    /** The caller's last logins between the dates asked (ddltop of them), newest first, each with the login before it. */
    static Map<String, Object> logins(StandInServer.Call call) {
        Store.User user = call.user();
        List<String[]> mine = new java.util.ArrayList<>();
        for (String[] login : store.logins) {
            if (login[0].equals(user.id)) {
                mine.add(0, login);
            }
        }
        int top = call.param("ddltop").isEmpty() ? mine.size() : Integer.parseInt(call.param("ddltop"));
        List<Map<String, Object>> report = new java.util.ArrayList<>();
        for (int i = 0; i < mine.size() && report.size() < top; i++) {
            if (Accounts.within(mine.get(i)[2], call.param("txt_frm_date"), call.param("txt_to_date"))) {
                report.add(Map.of("ID", mine.size() - i, "User", user.id, "IP", mine.get(i)[1],
                        "Currentlogin", mine.get(i)[2], "LastLogin", i + 1 < mine.size() ? mine.get(i + 1)[2] : ""));
            }
        }
        return Map.of("Report", report);
    }

    /** The user named by the parameter, who must be the caller. */
    static Store.User user(StandInServer.Call call, String param) {
        Store.User user = call.user();
        if (!user.id.equalsIgnoreCase(call.param(param))) {
            throw new StandInServer.Refused(403, Map.of("Message", "Not your account"));
        }
        return user;
    }

    /** The dealer's profile as JSON: each document status that his profile screen reads is "Y" when on file, else null. */
    static String dealer(Map<String, Object> profile) {
        profile.put("pancardsts", profile.get("PSAStatus"));
        for (String field : new String[]{"pancardsts", "aadharsts", "Registractioncertificatepath", "serviceagreementpath", "AddressProofpath", "ShopwithSalfieStatus"}) {
            profile.put(field, "Y".equals(profile.get(field)) ? "Y" : null);
        }
        return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(profile);
    }

    static Map<String, Object> profile(Store.User user) {
        Map<String, Object> profile = new java.util.LinkedHashMap<>(user.profile);
        profile.put("Status", user.status);
        profile.put("MoneySts", user.status);
        return profile;
    }
}

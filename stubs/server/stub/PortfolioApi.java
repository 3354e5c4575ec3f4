// Stand-in server (stubs/server): portfolio endpoints of the main API (the logged-in user's accounts
// and portfolios, statistics, daily data, orders, account alerts) and the rebate accounts, computed
// from portfolio.json, signals.json and rebates.json for the user of the request's session.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StandInServer.Request;
import stub.StandInServer.Response;

public class PortfolioApi {

    static final int ORDERS_PAGE = 20;

    private final StandInServer server;
    private final AccountApi accounts;
    /** Alerts per account oid, seeded from the account's "alerts" on first use. */
    final Map<Integer, List<JsonObject>> alerts = new ConcurrentHashMap<>();
    private final AtomicInteger nextAlert = new AtomicInteger(1000);

    private PortfolioApi(StandInServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    /** What the viewer may see of an account. */
    private static class View {
        JsonObject account;
        boolean owner, invited;
    }

    static void register(StandInServer server, AccountApi accounts) {
        PortfolioApi api = new PortfolioApi(server, accounts);
        server.on("/mobile/getAccounts.json", r -> api.withUser(r, email -> api.accountRows(email, null)));
        server.on("/mobile/getAccountsByPortfolio.json", r -> api.withUser(r, email -> api.accountRows(email, r.param("portfolioOid", "-1"))));
        server.on("/mobile/get-account-data.json", r -> api.withAccount(r, v -> api.row(v.account, v.owner, api.now()).toString()));
        server.on("/mobile/getAccountStats.json", r -> api.withAccount(r, v -> {
            boolean hidden = !v.owner && !v.account.get("balancePublic").getAsBoolean();
            return api.ledger(v.account).stats(v.account, hidden, api.now()).toString();
        }));
        server.on("/mobile/getDataDaily.json", r -> api.withAccount(r, v -> {
            JsonArray rows = new JsonArray();
            api.ledger(v.account).daily.forEach(rows::add);
            return rows.toString();
        }));
        server.on("/mobile/getAccountHistory.json", r -> api.orders(r, 0));
        server.on("/mobile/getAccountOpenTrades.json", r -> api.orders(r, 1));
        server.on("/mobile/getAccountOpenOrders.json", r -> api.orders(r, 2));
        server.on("/mobile/getAccountNotifications.json", r -> api.withAccount(r, v -> {
            JsonArray rows = new JsonArray();
            JsonObject a = v.account;
            for (JsonObject alert : api.alerts(a)) {
                JsonObject row = new JsonObject();
                row.addProperty("o", alert.get("o").getAsInt());
                row.addProperty("ty", alert.get("ty").getAsInt());
                row.addProperty("r", alert.get("r").getAsInt());
                row.addProperty("t", alert.get("t").getAsDouble());
                row.addProperty("ao", a.get("oid").getAsInt());
                row.addProperty("an", a.get("name").getAsString());
                row.addProperty("c", a.get("currency").getAsString());
                row.addProperty("p", a.get("platformType").getAsInt());
                row.addProperty("nm", api.alerts(a).size());
                row.addProperty("sl", Ledger.str(a, "systemLink"));
                row.addProperty("w", !v.owner && a.has("owner"));
                row.addProperty("iv", v.owner ? Ledger.str(a, "invitation") : "");
                row.addProperty("ap", a.get("accountPublic").getAsBoolean());
                row.addProperty("bp", v.owner || a.get("balancePublic").getAsBoolean());
                rows.add(row);
            }
            return rows.toString();
        }));
        server.on("/mobile/updateAccountNotification.json", api::updateAlerts);
        server.on("/mobile/getRebatesAccountsFromPaybackfxWebsite.json", r -> api.withUser(r, email -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.data("rebates.json").getAsJsonObject().getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("owner").getAsString().equalsIgnoreCase(email)) continue;
                double earned = 0, paid = 0, bonus = 0;
                for (JsonElement t : a.getAsJsonArray("trades")) earned += t.getAsJsonObject().get("lots").getAsDouble() * a.get("rebatePerLot").getAsDouble();
                for (JsonElement p : a.getAsJsonArray("payouts")) paid += p.getAsDouble();
                for (JsonElement b : a.getAsJsonArray("bonuses")) bonus += b.getAsDouble();
                JsonArray row = new JsonArray();
                row.add(a.get("accountId").getAsLong());
                row.add(Ledger.round(earned));
                row.add(Ledger.round(earned - paid));
                row.add(a.get("broker").getAsString());
                row.add(Ledger.round(bonus));
                row.add(a.get("inGroup").getAsBoolean() ? 1 : 0);
                rows.add(row);
            }
            return rows.toString();
        }));
    }

    interface Body {
        String of(String email) throws Exception;
    }

    interface AccountBody {
        String of(View view) throws Exception;
    }

    long now() {
        return System.currentTimeMillis();
    }

    /** Answers for a valid session only; anything else is an error the app shows. */
    private Response withUser(Request r, Body body) throws Exception {
        String email = accounts.email(r);
        return email == null ? AccountApi.text(401, "Invalid session") : Response.json(body.of(email));
    }

    /** Answers for an account the session's user owns, watches or holds the invitation of. */
    private Response withAccount(Request r, AccountBody body) throws Exception {
        String email = accounts.email(r);
        if (email == null) return AccountApi.text(401, "Invalid session");
        View view = view(email, r.param("accountOid", ""), r.param("invitation", ""));
        return view == null ? AccountApi.text(404, "Unknown account") : Response.json(body.of(view));
    }

    private View view(String email, String oid, String invitation) throws Exception {
        for (JsonObject a : all()) {
            if (!a.get("oid").getAsString().equals(oid)) continue;
            View v = new View();
            v.account = a;
            v.owner = email.equalsIgnoreCase(Ledger.str(a, "owner"));
            v.invited = !invitation.isEmpty() && invitation.equals(Ledger.str(a, "invitation"));
            boolean watcher = a.has("watchers") && a.get("watchers").toString().toLowerCase().contains("\"" + email + "\"");
            // signal providers (no owner here) are open to every user, e.g. the master account of a push message
            return v.owner || v.invited || watcher || !a.has("owner") ? v : null;
        }
        return null;
    }

    /** Portfolio accounts, then the signal providers. */
    private List<JsonObject> all() throws Exception {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.data("portfolio.json").getAsJsonObject().getAsJsonArray("accounts")) result.add(e.getAsJsonObject());
        for (JsonElement e : server.data("signals.json").getAsJsonObject().getAsJsonArray("providers")) result.add(e.getAsJsonObject());
        return result;
    }

    Ledger ledger(JsonObject account) throws Exception {
        return new Ledger(account, server.data("usd-rates.json").getAsJsonObject(), now());
    }

    /**
     * Top level (portfolio null): one row per portfolio of the user, then the user's accounts outside
     * portfolios, then the watched accounts. With a portfolio oid: the accounts of that portfolio.
     */
    private String accountRows(String email, String portfolio) throws Exception {
        long now = now();
        JsonObject data = server.data("portfolio.json").getAsJsonObject();
        JsonArray rows = new JsonArray();
        if (portfolio == null) {
            for (JsonElement e : data.getAsJsonArray("portfolios")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("owner").getAsString().equalsIgnoreCase(email)) continue;
                double daily = 0, total = 0;
                int size = 0;
                for (JsonElement a : data.getAsJsonArray("accounts")) {
                    JsonObject account = a.getAsJsonObject();
                    if (!account.get("portfolio").isJsonNull() && account.get("portfolio").getAsInt() == p.get("oid").getAsInt()) {
                        Ledger l = ledger(account);
                        daily += l.todayGain;
                        total += l.gain;
                        size++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("o", p.get("oid").getAsInt());
                row.addProperty("n", p.get("name").getAsString());
                row.addProperty("gd", Ledger.round(size > 0 ? daily / size : 0));
                row.addProperty("gt", Ledger.round(size > 0 ? total / size : 0));
                row.addProperty("g", p.get("oid").getAsInt());
                row.addProperty("gn", p.get("name").getAsString());
                row.addProperty("gs", String.valueOf(size));
                row.addProperty("sy", false);
                row.addProperty("pa", false);
                rows.add(row);
            }
        }
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                boolean owner = a.get("owner").getAsString().equalsIgnoreCase(email);
                boolean inPortfolio = !a.get("portfolio").isJsonNull();
                boolean watched = a.get("watchers").toString().toLowerCase().contains("\"" + email + "\"");
                if (portfolio != null ? pass == 0 && owner && inPortfolio && a.get("portfolio").getAsString().equals(portfolio)
                        : pass == 0 ? owner && !inPortfolio : watched && !owner) {
                    rows.add(row(a, owner, now));
                }
            }
        }
        return rows.toString();
    }

    /** One account as AccountObject; a watched account whose owner keeps it private shows as oid 999. */
    private JsonObject row(JsonObject a, boolean owner, long now) throws Exception {
        Ledger l = ledger(a);
        boolean hidden = !owner && !a.get("accountPublic").getAsBoolean() && a.has("owner");
        JsonObject row = new JsonObject();
        row.addProperty("o", hidden ? 999 : a.get("oid").getAsInt());
        row.addProperty("n", a.get("name").getAsString());
        row.addProperty("gd", Ledger.round(l.todayGain));
        row.addProperty("gt", Ledger.round(l.gain));
        row.addProperty("pt", a.get("platformType").getAsInt());
        row.addProperty("g", a.has("portfolio") && !a.get("portfolio").isJsonNull() ? a.get("portfolio").getAsInt() : -1);
        row.addProperty("sy", true);
        row.addProperty("ap", a.get("accountPublic").getAsBoolean());
        row.addProperty("sl", Ledger.str(a, "systemLink"));
        row.addProperty("nm", alerts(a).isEmpty() ? -1 : alerts(a).size());
        row.addProperty("w", !owner && a.has("owner"));
        row.addProperty("iv", owner ? Ledger.str(a, "invitation") : "");
        row.addProperty("bp", owner || a.get("balancePublic").getAsBoolean());
        row.addProperty("cy", a.get("currency").getAsString());
        row.addProperty("pa", false);
        return row;
    }

    private List<JsonObject> alerts(JsonObject account) {
        return alerts.computeIfAbsent(account.get("oid").getAsInt(), k -> {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            if (account.has("alerts")) account.getAsJsonArray("alerts").forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
            return list;
        });
    }

    /** History (type 0), open trades (1) or pending orders (2), 20 a page; private ones as the single 999 row. */
    private Response orders(Request r, int type) throws Exception {
        return withAccount(r, v -> {
            if (!v.owner && !v.invited && !v.account.get("accountPublic").getAsBoolean()) return Ledger.hidden().toString();
            Ledger l = ledger(v.account);
            List<JsonObject> rows = type == 0 ? l.history : type == 1 ? l.open : l.orders;
            return Ledger.page(rows, Integer.parseInt(r.param("pageNumber", "1")), ORDERS_PAGE).toString();
        });
    }

    /**
     * Stores the account's alerts: "notifications" holds "oid,type,relation,target,unit;" rows (oid 0 or
     * less = new; for type 25, average trade time, the target counts units of seconds, minutes, hours or
     * days by the unit index), "deleteNotificationsOids" holds "oid;" rows.
     */
    private Response updateAlerts(Request r) throws Exception {
        return withAccount(r, v -> {
            List<JsonObject> list = alerts(v.account);
            for (String oid : r.param("deleteNotificationsOids", "").split(";")) {
                if (!oid.trim().isEmpty()) list.removeIf(a -> a.get("o").getAsString().equals(oid.trim()));
            }
            for (String item : r.param("notifications", "").split(";")) {
                String[] f = item.split(",");
                if (f.length < 4) continue;
                int oid = Integer.parseInt(f[0].trim()), type = Integer.parseInt(f[1].trim());
                double target = Double.parseDouble(f[3].trim());
                if (type == 25 && f.length > 4) target *= new int[]{1, 60, 3600, 86400}[Math.min(3, Math.max(0, Integer.parseInt(f[4].trim())))];
                JsonObject alert = null;
                for (JsonObject a : list) if (a.get("o").getAsInt() == oid) alert = a;
                if (alert == null) {
                    alert = new JsonObject();
                    alert.addProperty("o", oid > 0 ? oid : nextAlert.incrementAndGet());
                    list.add(alert);
                }
                alert.addProperty("ty", type);
                alert.addProperty("r", Integer.parseInt(f[2].trim()));
                alert.addProperty("t", target);
            }
            return "{\"content\":{\"code\":0}}";
        });
    }
}

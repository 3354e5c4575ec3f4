// Stand-in server (stubs/server): the signal server under /signals (signal search with filters and
// paging, a provider's account, statistics, daily data and orders), computed from signals.json.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.StandInServer.Request;
import stub.StandInServer.Response;

public class SignalApi {

    static final int ORDERS_PAGE = 20;

    private final StandInServer server;

    private SignalApi(StandInServer server) {
        this.server = server;
    }

    /** A provider with its statement and rank (1 = highest gain among the active masters). */
    private static class Provider {
        JsonObject data;
        Ledger ledger;
        int rank;
    }

    interface Body {
        String of(Provider provider) throws Exception;
    }

    static void register(StandInServer server) {
        SignalApi api = new SignalApi(server);
        server.on("/signals/mobile/get-signals.json", api::search);
        server.on("/signals/mobile/get-account.json", r -> {
            long now = System.currentTimeMillis();
            JsonObject json = new JsonObject();
            Provider p = api.provider(r.param("accountOid", ""), now);
            json.addProperty("message", p == null ? "This signal account does not exist" : "");
            if (p != null) json.add("account", api.account(p));
            return Response.json(json.toString());
        });
        server.on("/signals/mobile/getAccountStats.json", r -> api.withProvider(r, p -> api.stats(p).toString()));
        server.on("/signals/mobile/getDataDaily.json", r -> api.withProvider(r, p -> {
            JsonArray rows = new JsonArray();
            p.ledger.daily.forEach(rows::add);
            return rows.toString();
        }));
        server.on("/signals/mobile/getAccountHistory.json", r -> api.orders(r, 0));
        server.on("/signals/mobile/getAccountOpenTrades.json", r -> api.orders(r, 1));
        server.on("/signals/mobile/getAccountOpenOrders.json", r -> api.orders(r, 2));
    }

    private Response withProvider(Request r, Body body) throws Exception {
        Provider p = provider(r.param("accountOid", ""), System.currentTimeMillis());
        return p == null ? AccountApi.text(404, "Unknown account") : Response.json(body.of(p));
    }

    /** Every provider, ranked by gain. */
    private List<Provider> providers(long now) throws Exception {
        JsonObject rates = server.data("usd-rates.json").getAsJsonObject();
        List<Provider> result = new ArrayList<>();
        for (JsonElement e : server.data("signals.json").getAsJsonObject().getAsJsonArray("providers")) {
            Provider p = new Provider();
            p.data = e.getAsJsonObject();
            p.ledger = new Ledger(p.data, rates, now);
            result.add(p);
        }
        result.sort(Comparator.comparingDouble((Provider p) -> p.ledger.gain).reversed());
        int rank = 0;
        for (Provider p : result) if (listed(p)) p.rank = ++rank;
        return result;
    }

    private static boolean listed(Provider p) {
        return p.data.get("master").getAsBoolean() && p.data.get("active").getAsBoolean();
    }

    private Provider provider(String oid, long now) throws Exception {
        for (Provider p : providers(now)) if (p.data.get("oid").getAsString().equals(oid)) return p;
        return null;
    }

    /**
     * Active masters by rank, kept when they pass each filter sent: yieldVal (total gain %), drawVal
     * (drawdown %), pipsVal (total pips), tradesVal (closed trades) and priceVal (monthly price) with
     * their *Type 0 = at least, 1 = at most; type 1 real, 2 demo (0 all); ageType = tracked at least
     * that many days; fifoVal=true = FIFO accounts only. Pages (from 1) of pageSize; p = the page to
     * ask for next, h = whether there is one.
     */
    private Response search(Request r) throws Exception {
        long now = System.currentTimeMillis();
        JsonObject data = server.data("signals.json").getAsJsonObject();
        int size = data.get("pageSize").getAsInt();
        List<Provider> found = new ArrayList<>();
        for (Provider p : providers(now)) {
            JsonObject d = p.data;
            double price = d.get("price").isJsonNull() ? 0 : d.get("price").getAsDouble();
            int type = (int) number(r, "type", 0);
            if (listed(p)
                    && compare(r, "yield", p.ledger.gain) && compare(r, "draw", p.ledger.drawdown)
                    && compare(r, "pips", p.ledger.pips) && compare(r, "trades", p.ledger.trades)
                    && compare(r, "price", price)
                    && (type == 0 || d.get("demo").getAsBoolean() == (type == 2))
                    && p.ledger.trackingDays(now) >= number(r, "ageType", 0)
                    && (!"true".equals(r.param("fifoVal")) || d.get("fifo").getAsBoolean())) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingInt(p -> p.rank));
        int page = (int) Math.max(1, number(r, "page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Provider p = found.get(i);
            JsonArray growth = new JsonArray();
            List<JsonObject> daily = p.ledger.daily;
            for (int k = Math.max(0, daily.size() - 30); k < daily.size(); k++) growth.add(daily.get(k).get("y"));
            JsonObject item = new JsonObject();
            item.add("d", growth);
            item.addProperty("m", p.ledger.monthly(now));
            item.add("a", account(p));
            items.add(item);
        }
        boolean more = page * size < found.size();
        JsonObject result = new JsonObject();
        result.addProperty("h", more);
        result.addProperty("p", more ? page + 1 : page);
        result.add("ac", items);
        return Response.json(result.toString());
    }

    /** True when the filter named prefix is not sent or value passes it. */
    private static boolean compare(Request r, String prefix, double value) {
        String limit = r.param(prefix + "Val");
        if (limit == null || limit.isEmpty()) return true;
        double bound;
        try {
            bound = Double.parseDouble(limit);
        } catch (NumberFormatException e) {
            return true;
        }
        return number(r, prefix + "Type", 0) == 1 ? value <= bound : value >= bound;
    }

    private static double number(Request r, String name, double def) {
        try {
            return Double.parseDouble(r.param(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The provider as SignalAccountObject. */
    private JsonObject account(Provider p) {
        JsonObject d = p.data;
        Ledger l = p.ledger;
        JsonObject a = new JsonObject();
        a.addProperty("ahp", d.get("hasActiveProfile").getAsBoolean());
        a.addProperty("ai", d.get("accountId").getAsLong());
        a.addProperty("o", d.get("oid").getAsInt());
        a.addProperty("n", d.get("name").getAsString());
        a.addProperty("cy", d.get("currency").getAsString());
        a.addProperty("i", d.get("master").getAsBoolean());
        a.addProperty("d", d.get("demo").getAsBoolean());
        a.addProperty("a", d.get("active").getAsBoolean());
        a.addProperty("dr", Ledger.round(l.drawdown));
        a.addProperty("gd", Ledger.round(l.todayGain));
        a.addProperty("gt", Ledger.round(l.gain));
        a.addProperty("f", d.get("fifo").getAsBoolean());
        a.addProperty("t", l.trades);
        a.addProperty("po", d.get("priceOid").getAsInt());
        a.add("pr", d.get("price"));
        a.addProperty("pt", d.get("platformType").getAsInt());
        a.addProperty("lt", d.get("lotType").getAsInt());
        if (d.get("balancePublic").getAsBoolean()) a.addProperty("b", Ledger.round(l.balance));
        a.addProperty("sm", d.get("slaveMinBalance").getAsDouble());
        a.addProperty("u", d.get("uid").getAsInt());
        a.addProperty("g", -1);
        a.addProperty("st", d.get("status").getAsInt());
        a.addProperty("ra", p.rank);
        a.addProperty("sn", d.get("serverName").getAsString());
        a.addProperty("gn", "");
        a.addProperty("gs", "");
        a.addProperty("sy", true);
        a.addProperty("ap", d.get("accountPublic").getAsBoolean());
        a.addProperty("sl", "");
        a.addProperty("nm", -1);
        a.addProperty("w", false);
        a.addProperty("iv", d.get("invitation").getAsString());
        a.addProperty("bp", d.get("balancePublic").getAsBoolean());
        return a;
    }

    /** The provider's statistics as SignalAccountObjectStats. */
    private JsonObject stats(Provider p) throws Exception {
        long now = System.currentTimeMillis();
        JsonObject d = p.data;
        Ledger l = p.ledger;
        int days = l.trackingDays(now);
        JsonObject s = new JsonObject();
        s.addProperty("pi", Ledger.round(l.pips));
        s.addProperty("p", Ledger.round(l.profit));
        s.addProperty("g", Ledger.round(l.gain));
        s.addProperty("dt", Ledger.round(l.deposits));
        s.addProperty("w", Ledger.round(l.withdrawals));
        s.addProperty("b", Ledger.round(l.balance));
        s.addProperty("ep", Ledger.round(l.balance != 0 ? (l.balance + l.floating) / l.balance * 100 : 0));
        s.addProperty("dw", Ledger.round(l.drawdown));
        s.addProperty("fp", Ledger.round(l.floating));
        s.addProperty("e", Ledger.round(l.balance + l.floating));
        s.addProperty("l", d.get("leverage").getAsString());
        s.addProperty("tr", l.trades);
        s.addProperty("cy", d.get("currency").getAsString());
        s.addProperty("u", l.updated);
        s.addProperty("mo", l.monthly(now));
        s.addProperty("tp", (int) Math.round(l.trades / Math.max(1.0, days / 30.4375)));
        s.addProperty("pf", Ledger.round(l.grossLoss > 0 ? l.grossWin / l.grossLoss : 0));
        s.addProperty("da", l.daily(now));
        s.addProperty("at", Ledger.duration(l.trades > 0 ? l.durationSum / l.trades : 0));
        s.addProperty("de", d.get("description").getAsString());
        s.addProperty("exp", Ledger.round(l.trades > 0 ? l.pips / l.trades : 0));
        s.addProperty("wo", l.trades > 0 ? (int) Math.round(l.wins * 100.0 / l.trades) : 0);
        s.addProperty("lo", Ledger.round(l.lots));
        s.addProperty("hd", l.highestDate);
        s.addProperty("pn", server.data("signals.json").getAsJsonObject().getAsJsonObject("platforms").get(d.get("platformType").getAsString()).getAsString());
        s.addProperty("sn", d.get("serverName").getAsString());
        return s;
    }

    /**
     * {"o": one page of history (0), open trades (1) or pending orders (2), "us": false}. The request
     * names no user, so the server cannot tell a subscriber: us is always false. A provider that keeps
     * its trades private answers the single 999 row.
     */
    private Response orders(Request r, int type) throws Exception {
        return withProvider(r, p -> {
            List<JsonObject> rows = type == 0 ? p.ledger.history : type == 1 ? p.ledger.open : p.ledger.orders;
            JsonObject result = new JsonObject();
            result.add("o", p.data.get("accountPublic").getAsBoolean()
                    ? Ledger.page(rows, (int) Math.max(1, number(r, "pageNumber", 1)), ORDERS_PAGE) : Ledger.hidden());
            result.addProperty("us", false);
            return result.toString();
        });
    }
}

// Stand-in server (stubs/server): works out one trading account's statement (history, open trades,
// pending orders, daily series and statistics) from the trades and balance operations stored for it.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Ledger {

    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;

    /** Closed trades and balance operations as order rows, newest first. */
    final List<JsonObject> history = new ArrayList<>();
    final List<JsonObject> open = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    /** One AccountDataDaily row per day, from the first operation's day to today. */
    final List<JsonObject> daily = new ArrayList<>();

    double deposits, withdrawals, profit, pips, lots, swap, grossWin, grossLoss, balance, floating;
    double gain, todayGain, drawdown, highest;
    long first, updated, highestDate, durationSum;
    int trades, wins;

    /** Reads ops, closed, open and orders of account; times are stored as hours before now. */
    Ledger(JsonObject account, JsonObject usdRates, long now) {
        String currency = account.get("currency").getAsString();
        int balanceType = account.get("platformType").getAsInt() == 1 ? 10 : 6;
        int oid = account.get("oid").getAsInt();
        List<JsonObject> events = new ArrayList<>();
        JsonArray ops = account.getAsJsonArray("ops");
        for (int i = 0; i < ops.size(); i++) {
            JsonObject op = ops.get(i).getAsJsonObject();
            double amount = op.get("a").getAsDouble();
            long time = now - (long) (op.get("h").getAsDouble() * HOUR);
            JsonObject row = new JsonObject();
            row.addProperty("o", oid * 1000L + i);
            row.addProperty("t", oid * 1000L + i);
            row.addProperty("s", "");
            row.addProperty("ty", balanceType);
            row.addProperty("l", 0);
            row.addProperty("ot", time);
            row.addProperty("ct", time);
            row.addProperty("pt", amount);
            row.addProperty("n", amount);
            row.addProperty("co", str(op, "co"));
            if (amount > 0) deposits += amount; else withdrawals -= amount;
            events.add(row);
        }
        for (JsonElement e : account.getAsJsonArray("closed")) {
            JsonObject row = trade(e.getAsJsonObject(), currency, usdRates, now);
            trades++;
            double net = row.get("n").getAsDouble();
            profit += net;
            pips += row.get("p").getAsDouble();
            lots += row.get("l").getAsDouble();
            swap += row.get("sw").getAsDouble();
            if (net > 0) { wins++; grossWin += net; } else grossLoss -= net;
            durationSum += row.get("ct").getAsLong() - row.get("ot").getAsLong();
            events.add(row);
        }
        for (JsonElement e : account.getAsJsonArray("open")) {
            JsonObject row = trade(e.getAsJsonObject(), currency, usdRates, now);
            floating += row.get("n").getAsDouble();
            open.add(row);
        }
        for (JsonElement e : account.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("o", o.get("t").getAsLong());
            row.addProperty("t", o.get("t").getAsLong());
            row.addProperty("s", o.get("s").getAsString());
            row.addProperty("ty", o.get("ty").getAsInt());
            row.addProperty("l", o.get("l").getAsDouble());
            row.addProperty("op", o.get("op").getAsDouble());
            row.addProperty("ot", now - (long) (o.get("oh").getAsDouble() * HOUR));
            row.addProperty("sl", num(o, "sl"));
            row.addProperty("tp", num(o, "tp"));
            row.addProperty("m", str(o, "m"));
            row.addProperty("co", str(o, "co"));
            orders.add(row);
        }
        open.sort(Comparator.comparingLong((JsonObject r) -> r.get("ot").getAsLong()).reversed());
        orders.sort(Comparator.comparingLong((JsonObject r) -> r.get("ot").getAsLong()).reversed());

        // chronological pass: each trade's gain against the balance before it, then the daily series
        events.sort(Comparator.comparingLong(r -> r.get("ct").getAsLong()));
        first = events.isEmpty() ? now : events.get(0).get("ct").getAsLong();
        updated = first;
        for (JsonObject r : events) updated = Math.max(updated, r.get("ct").getAsLong());
        for (JsonObject r : open) updated = Math.max(updated, r.get("ot").getAsLong());
        double running = 0, index = 1, peak = 1, netDeposits = 0;
        int next = 0;
        for (long day = first - first % DAY; day <= now; day += DAY) {
            double start = running, dayDeposits = 0, dayProfit = 0, dayLots = 0;
            for (; next < events.size() && events.get(next).get("ct").getAsLong() < day + DAY; next++) {
                JsonObject r = events.get(next);
                double net = r.get("n").getAsDouble();
                if (r.get("ty").getAsInt() == balanceType) {
                    dayDeposits += net;
                } else {
                    r.addProperty("g", round(running + dayDeposits > 0 ? net / (running + dayDeposits) * 100 : 0));
                    dayProfit += net;
                    dayLots += r.get("l").getAsDouble();
                }
                running += net;
            }
            double rate = start + dayDeposits > 0 ? dayProfit / (start + dayDeposits) : 0;
            index *= 1 + rate;
            peak = Math.max(peak, index);
            netDeposits += dayDeposits;
            double equity = day + DAY > now ? running + floating : running;
            JsonObject d = new JsonObject();
            d.addProperty("d", day);
            d.addProperty("g", round(netDeposits > 0 ? (equity - netDeposits) / netDeposits * 100 : 0));
            d.addProperty("dr", round((peak - index) / peak * 100));
            d.addProperty("l", round(dayLots));
            d.addProperty("b", round(running));
            d.addProperty("p", round(dayProfit));
            d.addProperty("y", round((index - 1) * 100));
            daily.add(d);
            drawdown = Math.max(drawdown, (peak - index) / peak * 100);
            if (running > highest) {
                highest = running;
                highestDate = day;
            }
            todayGain = rate * 100;
        }
        balance = running;
        gain = (index - 1) * 100;
        for (JsonObject r : open) r.addProperty("g", round(balance > 0 ? r.get("n").getAsDouble() / balance * 100 : 0));
        history.addAll(events);
        history.sort(Comparator.comparingLong((JsonObject r) -> r.get("ct").getAsLong()).reversed());
    }

    /** One closed or open trade as an order row; an open trade is valued at its stored current price. */
    private static JsonObject trade(JsonObject t, String currency, JsonObject usdRates, long now) {
        String symbol = t.get("s").getAsString();
        int type = t.get("ty").getAsInt();
        double lots = t.get("l").getAsDouble(), open = t.get("op").getAsDouble(), close = t.get("cp").getAsDouble();
        double direction = type == 0 ? 1 : -1;
        double pipSize = symbol.startsWith("XAU") ? 0.1 : symbol.contains("JPY") || symbol.startsWith("XAG") ? 0.01 : 0.0001;
        double contract = symbol.startsWith("XAU") ? 100 : symbol.startsWith("XAG") ? 5000 : 100000;
        String base = symbol.substring(0, 3), quote = symbol.substring(3, 6);
        double quoteInUsd = quote.equals("USD") ? 1 : base.equals("USD") ? 1 / close : usdRates.get(quote).getAsDouble();
        double profit = (close - open) * direction * lots * contract * quoteInUsd / usdRates.get(currency).getAsDouble();
        double swap = num(t, "sw"), commission = num(t, "c");
        long openTime = now - (long) (t.get("oh").getAsDouble() * HOUR);
        long closeTime = t.has("ch") ? now - (long) (t.get("ch").getAsDouble() * HOUR) : 0;
        JsonObject row = new JsonObject();
        row.addProperty("o", t.get("t").getAsLong());
        row.addProperty("m", str(t, "m"));
        row.addProperty("t", t.get("t").getAsLong());
        row.addProperty("l", lots);
        row.addProperty("s", symbol);
        row.addProperty("op", open);
        row.addProperty("cp", close);
        row.addProperty("ot", openTime);
        row.addProperty("ct", closeTime);
        row.addProperty("sl", num(t, "sl"));
        row.addProperty("tp", num(t, "tp"));
        row.addProperty("p", Math.round((close - open) * direction / pipSize * 10) / 10.0);
        row.addProperty("sw", swap);
        row.addProperty("pt", round(profit));
        row.addProperty("n", round(round(profit) + swap + commission));
        row.addProperty("g", 0.0);
        row.addProperty("c", commission);
        row.addProperty("d", duration((closeTime == 0 ? now : closeTime) - openTime));
        row.addProperty("ty", type);
        row.addProperty("co", str(t, "co"));
        return row;
    }

    /** Days since the first operation, at least 1. */
    int trackingDays(long now) {
        return (int) Math.max(1, (now - first) / DAY);
    }

    double daily(long now) {
        return round((Math.pow(1 + gain / 100, 1.0 / trackingDays(now)) - 1) * 100);
    }

    double monthly(long now) {
        return round((Math.pow(1 + gain / 100, 30.4375 / trackingDays(now)) - 1) * 100);
    }

    /** Statistics as AccountObjectStats (main server); hidden ones carry the 999 marker. */
    JsonObject stats(JsonObject account, boolean balanceHidden, long now) {
        JsonObject s = new JsonObject();
        s.addProperty("g", round(gain));
        s.addProperty("ag", round(deposits > 0 ? profit / deposits * 100 : 0));
        s.addProperty("ep", round(balance != 0 ? (balance + floating) / balance * 100 : 0));
        s.addProperty("t", trackingDays(now));
        s.addProperty("tr", balanceHidden ? 0 : trades);
        s.addProperty("u", updated);
        s.addProperty("h", balanceHidden ? 0 : round(highest));
        s.addProperty("hd", balanceHidden ? 0 : highestDate);
        s.addProperty("b", balanceHidden ? 999 : round(balance));
        s.addProperty("e", balanceHidden ? 0 : round(balance + floating));
        s.addProperty("dw", round(drawdown));
        s.addProperty("p", balanceHidden ? 0 : round(profit));
        s.addProperty("pi", balanceHidden ? 0 : round(pips));
        s.addProperty("lo", balanceHidden ? 999 : round(lots));
        s.addProperty("w", balanceHidden ? 0 : round(withdrawals));
        s.addProperty("dt", balanceHidden ? 0 : round(deposits));
        s.addProperty("d", daily(now));
        s.addProperty("m", monthly(now));
        s.addProperty("i", balanceHidden ? 0 : round(swap));
        s.addProperty("cy", account.get("currency").getAsString());
        s.addProperty("li", account.has("live") && account.get("live").getAsBoolean());
        return s;
    }

    /** One page (1-based) of rows. */
    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) result.add(rows.get(i));
        return result;
    }

    /** The single row the app reads as "this data is private". */
    static JsonArray hidden() {
        JsonObject row = new JsonObject();
        row.addProperty("o", 999);
        JsonArray result = new JsonArray();
        result.add(row);
        return result;
    }

    static String duration(long ms) {
        long minutes = ms / 60000, hours = minutes / 60, days = hours / 24;
        return days > 0 ? days + "d " + hours % 24 + "h" : hours > 0 ? hours + "h " + minutes % 60 + "m" : minutes + "m";
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

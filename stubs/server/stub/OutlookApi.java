// Stand-in server (stubs/server): community outlook endpoints (/get-last-outlook.json and the details chart
// history and updates) from the sentiment per symbol in data/outlook.json, moved by time.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OutlookApi {

    /** Points in a details chart history. */
    private static final int HISTORY_POINTS = 100;

    static void register(StandInServer server) {
        server.on("/get-last-outlook.json", r -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : server.data("outlook.json").getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (r.param("symbolOid") == null || row.get("s").getAsString().equals(r.param("symbolOid"))) {
                    result.add(lastOutlook(server, row, System.currentTimeMillis()));
                }
            }
            return StandInServer.Response.json(result);
        });
        server.on("/get-outlook-details-chart-history.json", r -> {
            JsonObject row = row(server, r);
            int timeFrame = Integer.parseInt(r.param("timeFrame", "0"));
            if (row == null || timeFrame < 1) return StandInServer.Response.status(400);
            long step = timeFrame * 60000L, last = Math.floorDiv(System.currentTimeMillis(), step) * step;
            JsonArray result = new JsonArray();
            for (int i = HISTORY_POINTS - 1; i >= 0; i--) {
                result.add(point(row, last - i * step, r.param("type", "0")));
            }
            return StandInServer.Response.json(result);
        });
        server.on("/get-outlook-details-update.json", r -> {
            JsonObject row = row(server, r);
            int timeFrame = Integer.parseInt(r.param("timeFrame", "0"));
            if (row == null || timeFrame < 1) return StandInServer.Response.status(400);
            long now = System.currentTimeMillis(), step = timeFrame * 60000L;
            long startDate = Long.parseLong(r.param("startDate", "0"));
            // the points of the chart's time frame from startDate until now, at most a history's worth
            long first = Math.max(Math.floorDiv(startDate + step - 1, step), Math.floorDiv(now, step) - HISTORY_POINTS + 1) * step;
            JsonArray points = new JsonArray();
            for (long d = first; d <= now; d += step) {
                points.add(point(row, d, r.param("type", "0")));
            }
            JsonObject result = new JsonObject();
            result.addProperty("o", lastOutlook(server, row, now).toString());
            result.add("h", points);
            return StandInServer.Response.json(result);
        });
    }

    private static JsonObject row(StandInServer server, StandInServer.Request r) throws Exception {
        for (JsonElement e : server.data("outlook.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("s").getAsString().equals(r.param("symbolOid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A stored amount at time t: it swings up to 8% around its stored value over about six hours. */
    private static double at(JsonObject row, String key, long t) {
        double phase = Math.floorMod(row.get("s").getAsInt() * 7 + key.hashCode(), 628) / 100.0;
        return row.get(key).getAsDouble() * (1 + 0.08 * Math.sin(2 * Math.PI * t / 21600000.0 + phase));
    }

    /** The LastOutlookObject keys at time t; the sums are the average open prices times the positions. */
    private static JsonObject lastOutlook(StandInServer server, JsonObject row, long t) throws Exception {
        int longPositions = (int) Math.round(at(row, "longPositions", t));
        int shortPositions = (int) Math.round(at(row, "shortPositions", t));
        MarketApi.Symbol symbol = MarketApi.symbols(server).get(row.get("s").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("s", row.get("s").getAsInt());
        o.addProperty("ss", row.get("avgShort").getAsBigDecimal().multiply(BigDecimal.valueOf(shortPositions)));
        o.addProperty("ls", row.get("avgLong").getAsBigDecimal().multiply(BigDecimal.valueOf(longPositions)));
        o.addProperty("ut", (int) Math.round(at(row, "traders", t)));
        o.addProperty("lp", longPositions);
        o.addProperty("sp", shortPositions);
        o.addProperty("sl", BigDecimal.valueOf(at(row, "shortLots", t)).setScale(2, RoundingMode.HALF_UP));
        o.addProperty("ll", BigDecimal.valueOf(at(row, "longLots", t)).setScale(2, RoundingMode.HALF_UP));
        o.addProperty("lr", symbol == null ? 0 : new MarketApi.Prices(server).price(symbol, t));
        return o;
    }

    /**
     * A chart point of both sides at time d, of the type the chart type spinner picks (outlook_chart_type):
     * 0 the share of the lots in %, 1 the lots, 2 the positions.
     */
    private static JsonObject point(JsonObject row, long d, String type) {
        double longLots = at(row, "longLots", d), shortLots = at(row, "shortLots", d);
        JsonObject point = new JsonObject();
        point.addProperty("d", d);
        if (type.equals("2")) {
            point.addProperty("l", Math.round(at(row, "longPositions", d)));
            point.addProperty("s", Math.round(at(row, "shortPositions", d)));
        } else if (type.equals("1")) {
            point.addProperty("l", MarketApi.round(longLots, 2));
            point.addProperty("s", MarketApi.round(shortLots, 2));
        } else {
            point.addProperty("l", MarketApi.round(100 * longLots / (longLots + shortLots), 2));
            point.addProperty("s", MarketApi.round(100 * shortLots / (longLots + shortLots), 2));
        }
        return point;
    }
}

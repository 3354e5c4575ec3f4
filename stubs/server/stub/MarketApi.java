// Stand-in server (stubs/server): market endpoints (last quotes, candles, patterns, calculator rates, pip
// values) and the streaming channel /atmosphere/websocketmobile. Prices move by time from data/market-prices.json.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MarketApi {

    /** How long one streamed response lasts before the server ends it. */
    static final long STREAM_MILLIS = 60000;

    /** One symbol of the symbol lists: name and decimals. */
    static class Symbol {
        final int oid;
        final String name;
        final int decimals;

        Symbol(int oid, String name, int decimals) {
            this.oid = oid;
            this.name = name;
            this.decimals = decimals;
        }

        /** Pip as the app counts it: the last digit of a 5- or 3-decimal price is a tenth of a pip. */
        double pip() {
            return Math.pow(10, -((decimals == 5 || decimals == 3) ? decimals - 1 : decimals));
        }
    }

    /**
     * Prices from data/market-prices.json: each currency has a value in USD that moves by a sum of
     * sines of time (periods in minutes, amplitudes scaled by the currency's vol); a pair's price is
     * the ratio of its two currencies, so crosses agree with the USD pairs.
     */
    static class Prices {
        final JsonObject currencies;
        final JsonArray waves;

        Prices(StandInServer server) throws IOException {
            JsonObject data = server.data("market-prices.json").getAsJsonObject();
            currencies = data.getAsJsonObject("currencies");
            waves = data.getAsJsonArray("waves");
        }

        boolean has(String currency) {
            return currencies.has(currency);
        }

        /** USD value of one unit of the currency at time t. */
        double value(String currency, long t) {
            JsonObject c = currencies.getAsJsonObject(currency);
            double vol = c.get("vol").getAsDouble();
            double x = 0;
            for (int k = 0; k < waves.size(); k++) {
                JsonArray wave = waves.get(k).getAsJsonArray();
                double period = wave.get(0).getAsDouble() * 60000;
                double phase = Math.floorMod(currency.hashCode() * 31 + k * 7919, 6283) / 1000.0;
                x += vol * wave.get(1).getAsDouble() * Math.sin(2 * Math.PI * t / period + phase);
            }
            return c.get("usd").getAsDouble() * Math.exp(x);
        }

        double price(Symbol symbol, long t) {
            String name = symbol.name;
            return round(value(name.substring(0, 3), t) / value(name.substring(3, 6), t), symbol.decimals);
        }

        /** open, high, low, close of the symbol's candle of the given timeframe that starts at start, until now. */
        double[] bar(Symbol symbol, long start, int timeframe, long now) {
            long end = Math.min(nextStart(start, timeframe), now), step = (nextStart(start, timeframe) - start) / 32;
            double open = price(symbol, start), close = price(symbol, end);
            double high = Math.max(open, close), low = Math.min(open, close);
            for (long t = start + step; t < end; t += step) {
                double p = price(symbol, t);
                high = Math.max(high, p);
                low = Math.min(low, p);
            }
            return new double[]{open, high, low, close};
        }
    }

    /** Channels ("oid_timeframe") that each userId subscribed with its last POST. */
    final Map<String, List<String>> channels = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        MarketApi api = new MarketApi();
        server.on("/get-last-quotes.json", r -> {
            int timeframe = Integer.parseInt(r.param("timeframe", "0"));
            if (timeframe < 1) return StandInServer.Response.status(400);
            Prices prices = new Prices(server);
            long now = System.currentTimeMillis(), start = periodStart(now, timeframe);
            JsonArray result = new JsonArray();
            for (Symbol symbol : symbols(server).values()) {
                double[] bar = prices.bar(symbol, start, timeframe, now);
                JsonObject tick = new JsonObject();
                tick.addProperty("s", symbol.oid);
                tick.addProperty("o", bar[0]);
                tick.addProperty("c", bar[3]);
                tick.addProperty("h", bar[1]);
                tick.addProperty("l", bar[2]);
                tick.addProperty("pi", changePips(symbol, bar));
                tick.addProperty("pe", changePercent(bar));
                result.add(tick);
            }
            return StandInServer.Response.json(result);
        });
        server.on("/mobile/getQuotes.json", r -> {
            int timeframe = Integer.parseInt(r.param("timeframe", "0"));
            int points = Math.min(Integer.parseInt(r.param("points", "90")), 1000);
            boolean withChange = Boolean.parseBoolean(r.param("withChange", "false"));
            if (timeframe < 1) return StandInServer.Response.status(400);
            Symbol symbol = null;
            for (Symbol s : symbols(server).values()) {
                if (s.name.equals(r.param("symbol"))) symbol = s;
            }
            JsonArray result = new JsonArray();
            if (symbol == null) return StandInServer.Response.json(result);
            Prices prices = new Prices(server);
            long now = System.currentTimeMillis();
            List<Long> starts = new ArrayList<>();
            for (long start = periodStart(now, timeframe); starts.size() < points; start = periodStart(start - 1, timeframe)) {
                starts.add(0, start);
            }
            for (long start : starts) {
                double[] bar = prices.bar(symbol, start, timeframe, now);
                JsonObject quote = new JsonObject();
                quote.addProperty("o", bar[0]);
                quote.addProperty("t", start);
                quote.addProperty("c", bar[3]);
                quote.addProperty("h", bar[1]);
                quote.addProperty("l", bar[2]);
                if (withChange) {
                    quote.addProperty("pi", changePips(symbol, bar));
                    quote.addProperty("pe", changePercent(bar));
                }
                result.add(quote);
            }
            return StandInServer.Response.json(result);
        });
        server.on("/mobile/patterns.json", r -> {
            JsonElement patterns = server.data("patterns.json").getAsJsonObject().get(r.param("symbolOid", ""));
            return StandInServer.Response.json(patterns != null ? patterns : new JsonArray());
        });
        server.on("/mobile/get-rates.json", r -> {
            Prices prices = new Prices(server);
            long now = System.currentTimeMillis();
            JsonObject rates = new JsonObject();
            for (Symbol symbol : symbols(server).values()) {
                rates.addProperty(String.valueOf(symbol.oid), prices.price(symbol, now));
            }
            JsonObject content = new JsonObject();
            content.add("rates", rates);
            JsonObject result = new JsonObject();
            result.add("content", content);
            return StandInServer.Response.json(result);
        });
        server.on("/tools/getPipValue.json", r -> {
            String pair = r.param("symbolName", ""), account = r.param("currency", "");
            Prices prices = new Prices(server);
            JsonObject content = new JsonObject();
            JsonObject result = new JsonObject();
            result.add("content", content);
            if (pair.length() != 6 || !prices.has(pair.substring(0, 3)) || !prices.has(pair.substring(3)) || !prices.has(account)) {
                StandInServer.Response response = StandInServer.Response.json(result);
                response.status = 400;
                return response;
            }
            String quote = pair.substring(3);
            long now = System.currentTimeMillis();
            // one standard lot (100000 units) moved by one pip, in the quote currency, then in the account currency
            double pipInQuote = 100000 * (quote.equals("JPY") ? 0.01 : 0.0001);
            content.addProperty("result", round(pipInQuote * prices.value(quote, now) / prices.value(account, now), 5));
            return StandInServer.Response.json(result);
        });
        server.on("/atmosphere/websocketmobile", r -> {
            if (r.method.equals("POST")) {
                List<String> list = new ArrayList<>();
                for (String channel : r.param("newChannelsArray", "").split(",")) {
                    if (channel.trim().matches("\\d{1,9}_\\d{1,6}")) list.add(channel.trim());
                }
                api.channels.put(r.param("userId", ""), list);
                return StandInServer.Response.status(200);
            }
            return api.stream(server, r.param("userId", ""));
        });
    }

    /**
     * The streamed answer: padding and the end-of-junk marker, then every second one CSV message per
     * channel of the userId, ended by "<@>": channel, symbolOid, tick time, tick price (blank on the
     * first message of a new candle), candle open time, open, high, low, close, change pips, change percent.
     */
    private StandInServer.Response stream(StandInServer server, String userId) throws IOException {
        Map<Integer, Symbol> symbols = symbols(server);
        Prices prices = new Prices(server);
        StandInServer.Response response = new StandInServer.Response();
        response.contentType = "text/html; charset=utf-8";
        response.stream = out -> {
            StringBuilder padding = new StringBuilder("<!-- ");
            for (int i = 0; i < 512; i++) padding.append(' ');
            out.write((padding + " -->\n<!-- EOD -->").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Map<String, Long> candles = new HashMap<>();
            long until = System.currentTimeMillis() + STREAM_MILLIS;
            while (System.currentTimeMillis() < until) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                long now = System.currentTimeMillis();
                StringBuilder messages = new StringBuilder();
                for (String channel : channels.getOrDefault(userId, new ArrayList<>())) {
                    String[] parts = channel.split("_");
                    Symbol symbol = symbols.get(Integer.parseInt(parts[0]));
                    int timeframe = Integer.parseInt(parts[1]);
                    if (symbol == null || timeframe < 1) continue;
                    long start = periodStart(now, timeframe);
                    Long previous = candles.put(channel, start);
                    double[] bar = prices.bar(symbol, start, timeframe, now);
                    messages.append(channel).append(',').append(symbol.oid).append(',').append(now).append(',')
                            .append(previous != null && previous != start ? "" : plain(bar[3])).append(',').append(start);
                    for (double value : bar) messages.append(',').append(plain(value));
                    messages.append(',').append(plain(changePips(symbol, bar))).append(',').append(plain(changePercent(bar))).append("<@>");
                }
                if (messages.length() > 0) {
                    out.write(messages.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        };
        return response;
    }

    /** The symbols of market-symbols.json and calculator-symbols.json by oid. */
    static Map<Integer, Symbol> symbols(StandInServer server) throws IOException {
        Map<Integer, Symbol> symbols = new LinkedHashMap<>();
        for (String file : new String[]{"market-symbols.json", "calculator-symbols.json"}) {
            for (JsonElement e : server.data(file).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                symbols.putIfAbsent(o.get("o").getAsInt(), new Symbol(o.get("o").getAsInt(), o.get("s").getAsString(), o.get("d").getAsInt()));
            }
        }
        return symbols;
    }

    /** Start of the timeframe period holding t (UTC): minutes and days from the epoch, weeks from Monday, months from the 1st. */
    static long periodStart(long t, int timeframe) {
        if (timeframe >= 43200) {
            return Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();
        }
        long length = timeframe * 60000L, shift = timeframe == 10080 ? 4 * 86400000L : 0;
        return Math.floorDiv(t - shift, length) * length + shift;
    }

    static long nextStart(long start, int timeframe) {
        if (timeframe >= 43200) {
            ZonedDateTime z = Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC);
            return z.plusMonths(1).toInstant().toEpochMilli();
        }
        return start + timeframe * 60000L;
    }

    static double changePips(Symbol symbol, double[] bar) {
        return round((bar[3] - bar[0]) / symbol.pip(), 1);
    }

    static double changePercent(double[] bar) {
        return round((bar[3] - bar[0]) / bar[0] * 100, 2);
    }

    static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}

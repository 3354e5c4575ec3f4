// Stand-in server (stubs/server): economic calendar endpoints (/get-calendar.json, /get-calendar-history.json)
// from data/calendar-events.json, whose dates are kept relative to the current time.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarApi {

    private static final long DAY = 86400000L;

    static void register(StandInServer server) {
        server.on("/get-calendar.json", r -> {
            long now = System.currentTimeMillis();
            // the app's day: minuteTimeDiff is its clock's offset from the server in minutes
            long offset = Long.parseLong(r.param("minuteTimeDiff", "0")) * 60000L;
            String[] filter = r.param("filter", "").split("_", -1);
            List<String> impacts = Arrays.asList(filter[0].split("-"));
            List<String> currencies = filter.length > 1 ? Arrays.asList(filter[1].split("-")) : new ArrayList<>();
            boolean nextEvents = Boolean.parseBoolean(r.param("nextEvents", "false"));
            long today = Math.floorDiv(now + offset, DAY) * DAY - offset;
            long from, to;
            if (nextEvents) {
                from = now;
                to = Long.MAX_VALUE;
            } else {
                long monday = today - (LocalDate.ofEpochDay(Math.floorDiv(now + offset, DAY)).getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()) * DAY;
                switch (Integer.parseInt(r.param("calPeriod", "-1"))) {
                    case 0: from = today - DAY; to = today; break;
                    case 1: from = today; to = today + DAY; break;
                    case 8: from = today + DAY; to = today + 2 * DAY; break;
                    case 3: from = monday; to = monday + 7 * DAY; break;
                    case 9: from = monday + 7 * DAY; to = monday + 14 * DAY; break;
                    case 11: from = today; to = today + 2 * DAY; break;
                    default: return StandInServer.Response.status(400);
                }
            }
            Map<String, String> currencyOfCountry = currencyOfCountry(server);
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : server.data("calendar-events.json").getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                long date = date(event, now);
                if (date >= from && date < to && impacts.contains(event.get("v").getAsString())
                        && currencies.contains(currencyOfCountry.get(event.get("i").getAsString()))) {
                    events.add(toCalendarObject(event, date, now));
                }
            }
            events.sort((a, b) -> a.get("d").getAsLong() != b.get("d").getAsLong()
                    ? Long.compare(a.get("d").getAsLong(), b.get("d").getAsLong()) : Integer.compare(a.get("o").getAsInt(), b.get("o").getAsInt()));
            if (nextEvents) {
                events = events.subList(0, Math.min(events.size(), Integer.parseInt(r.param("limit", "3"))));
            }
            JsonArray result = new JsonArray();
            events.forEach(result::add);
            return StandInServer.Response.json(result);
        });
        server.on("/get-calendar-history.json", r -> {
            long now = System.currentTimeMillis();
            JsonArray result = new JsonArray();
            for (JsonElement e : server.data("calendar-events.json").getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                if (!event.get("o").getAsString().equals(r.param("oid")) || !event.has("history")) continue;
                // history rows are [actual, consensus], newest first, one every "every" days before the
                // event; each row's previous is the actual of the row before it in time
                JsonArray history = event.getAsJsonArray("history");
                long date = date(event, now), every = event.get("every").getAsLong() * DAY;
                for (int k = history.size(); k >= 1; k--) {
                    JsonArray row = history.get(k - 1).getAsJsonArray();
                    JsonObject point = new JsonObject();
                    point.addProperty("o", event.get("o").getAsInt() * 100 + k);
                    point.addProperty("d", date - k * every);
                    point.addProperty("a", row.get(0).getAsDouble());
                    if (k < history.size()) point.addProperty("p", history.get(k).getAsJsonArray().get(0).getAsDouble());
                    point.addProperty("r", row.get(1).getAsDouble());
                    result.add(point);
                }
                if (date <= now && event.has("a")) {
                    JsonObject point = new JsonObject();
                    point.addProperty("o", event.get("o").getAsInt() * 100);
                    point.addProperty("d", date);
                    point.addProperty("a", event.get("a").getAsDouble());
                    point.addProperty("p", event.get("p").getAsDouble());
                    point.addProperty("r", event.get("c").getAsDouble());
                    result.add(point);
                }
            }
            return StandInServer.Response.json(result);
        });
    }

    /** The event's time: "in" minutes from now, or "time" (UTC) on the day "day" days from today (UTC). */
    static long date(JsonObject event, long now) {
        if (event.has("in")) {
            return Math.floorDiv(now + event.get("in").getAsLong() * 60000L, 60000L) * 60000L;
        }
        return (Math.floorDiv(now, DAY) + event.get("day").getAsLong()) * DAY
                + LocalTime.parse(event.get("time").getAsString()).toSecondOfDay() * 1000L;
    }

    /** The CalendarObject keys; the actual stays 999 until the event's time has come. */
    private static JsonObject toCalendarObject(JsonObject event, long date, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("o", event.get("o").getAsInt());
        o.addProperty("n", event.get("n").getAsString());
        o.addProperty("d", date);
        o.addProperty("i", event.get("i").getAsString());
        o.addProperty("h", event.get("h").getAsString());
        o.addProperty("v", event.get("v").getAsInt());
        o.addProperty("co", event.get("co").getAsString());
        o.addProperty("a", date <= now && event.has("a") ? event.get("a").getAsDouble() : 999);
        o.addProperty("c", event.has("c") ? event.get("c").getAsDouble() : 999);
        o.addProperty("p", event.has("p") ? event.get("p").getAsDouble() : 999);
        o.addProperty("r", event.get("r").getAsBoolean());
        o.addProperty("u", event.get("u").getAsString());
        o.addProperty("ap", event.get("pot").getAsString());
        o.addProperty("ac", event.get("pot").getAsString());
        o.addProperty("apr", event.get("pot").getAsString());
        o.addProperty("ref", event.get("ref").getAsString());
        return o;
    }

    /** countryCode to currency symbol, from calendar-symbols.json. */
    private static Map<String, String> currencyOfCountry(StandInServer server) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (JsonElement e : server.data("calendar-symbols.json").getAsJsonArray()) {
            map.put(e.getAsJsonObject().get("countryCode").getAsString(), e.getAsJsonObject().get("symbol").getAsString());
        }
        return map;
    }
}

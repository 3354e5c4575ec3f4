// Stand-in server (stubs/server): the broker and prop-firm directory of the main API (promoted brokers
// filtered by the app's broker filter, broker click tracking, promoted prop firms) from brokers.json
// and prop-firms.json; logos are files under data/static.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.StandInServer.Request;
import stub.StandInServer.Response;

public class DirectoryApi {

    /** List filters the app sends (comma-separated codes) and the broker's list they are matched against. */
    static final String[][] LIST_FILTERS = {{"brokerType", "types"}, {"country", "country"}, {"officeCountry", "offices"},
            {"regulation", "regulations"}, {"brokerStatus", "status"}, {"currency", "currencies"},
            {"fundOrDepositMethod", "fundMethods"}, {"instruments", "instruments"}, {"brokerLanguage", "languages"},
            {"availability", "availability"}, {"platforms", "platforms"}, {"timeZone", "timeZones"}, {"ecnSpreads", "spreads"}};
    /** Check-box filters the app sends and the broker flag they require when true. */
    static final String[][] FLAG_FILTERS = {{"clients", "usClients"}, {"swapFree", "swapFreeAccounts"},
            {"segregated", "segregatedAccounts"}, {"marginInterest", "interestOfMargin"}, {"managers", "managedAccounts"},
            {"demo", "demoAccounts"}, {"demoExpiring", "demoExpiring"}, {"mobile", "mobileTrading"}, {"web", "webBasedTrading"},
            {"api", "api"}, {"oco", "oco"}, {"overPhone", "tradingOverPhone"}, {"hedge", "hedgingAllowed"},
            {"trailing", "trailingStops"}, {"oneClickTrading", "oneClickTrading"}, {"bonuses", "bonuses"},
            {"contests", "contests"}, {"centsScalping", "scalpingAllowed"}};

    /** Clicks counted per broker oid through /link-track-redirect.html. */
    final Map<Integer, Integer> clicks = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        DirectoryApi api = new DirectoryApi();
        server.on("/mobile/get-promoted-brokers.json", r -> api.brokers(server, r));
        server.on("/link-track-redirect.html", r -> {
            if (!"brokerMngOpenMobile".equals(r.param("type"))) return AccountApi.text(400, "Unknown link type");
            for (JsonElement e : server.data("brokers.json").getAsJsonObject().getAsJsonArray("brokers")) {
                int oid = e.getAsJsonObject().get("brokerOid").getAsInt();
                if (String.valueOf(oid).equals(r.param("oid"))) {
                    System.out.println("stand-in: broker " + oid + " opened, clicks " + api.clicks.merge(oid, 1, Integer::sum));
                    return Response.status(200);
                }
            }
            return AccountApi.text(404, "Unknown broker");
        });
        server.on("/mobile/get-promoted-prop-firms.json", r -> {
            List<JsonObject> firms = new ArrayList<>();
            for (JsonElement e : server.data("prop-firms.json").getAsJsonObject().getAsJsonArray("propFirms")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                JsonArray ratings = f.getAsJsonArray("ratings");
                double sum = 0;
                for (JsonElement rating : ratings) sum += rating.getAsDouble();
                f.addProperty("overallAvgRating", ratings.size() > 0 ? Math.round(sum / ratings.size() * 10) / 10.0 : 0);
                f.addProperty("postsCount", ratings.size());
                f.addProperty("logoUrl", URLEncoder.encode(f.get("logo").getAsString(), StandardCharsets.UTF_8));
                f.remove("ratings");
                f.remove("logo");
                firms.add(f);
            }
            firms.sort(Comparator.comparingDouble((JsonObject f) -> f.get("overallAvgRating").getAsDouble()).reversed());
            JsonArray list = new JsonArray();
            firms.forEach(list::add);
            JsonObject content = new JsonObject();
            content.add("propFirms", list);
            JsonObject json = new JsonObject();
            json.add("content", content);
            return Response.json(json.toString());
        });
    }

    /**
     * Brokers in promotion order that pass every filter sent: a list filter keeps brokers with at least
     * one of the chosen codes (empty = all), a check box sent as true keeps brokers offering it, and
     * commission, minDeposit and minLot are upper bounds, maxLeverage and maxLot lower bounds.
     */
    private Response brokers(StandInServer server, Request r) throws Exception {
        JsonObject data = server.data("brokers.json").getAsJsonObject();
        JsonObject labels = data.getAsJsonObject("labels");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            JsonObject b = e.getAsJsonObject();
            boolean keep = true;
            for (String[] f : LIST_FILTERS) {
                String chosen = r.param(f[0], "");
                if (chosen.isEmpty()) continue;
                boolean any = false;
                for (String code : chosen.split(",")) {
                    for (JsonElement own : b.getAsJsonArray(f[1])) any |= own.getAsString().equalsIgnoreCase(code.trim());
                }
                keep &= any;
            }
            for (String[] f : FLAG_FILTERS) {
                if ("true".equals(r.param(f[0]))) keep &= b.getAsJsonObject("flags").get(f[1]).getAsBoolean();
            }
            keep &= bound(r, "commission", b, -1) && bound(r, "minDeposit", b, -1) && bound(r, "minLot", b, -1)
                    && bound(r, "maxLeverage", b, 1) && bound(r, "maxLot", b, 1);
            if (keep) list.add(broker(server, b, labels));
        }
        JsonObject json = new JsonObject();
        json.addProperty("sponsorBrokerManageOid", data.get("sponsor").getAsString());
        json.add("brokerManageArray", list);
        return Response.json(json.toString());
    }

    /** sign -1: the broker's value must not exceed the parameter; 1: it must reach it.
     *  Compared at float precision: the app stores the bound as a float and sends it widened. */
    private static boolean bound(Request r, String name, JsonObject broker, int sign) {
        String value = r.param(name, "");
        if (value.isEmpty()) return true;
        float limit = Float.parseFloat(value), own = broker.get(name).getAsFloat();
        return sign < 0 ? own <= limit : own >= limit;
    }

    /** The broker as TopBrokerObject, its codes turned into the labels shown. */
    private static JsonObject broker(StandInServer server, JsonObject b, JsonObject labels) {
        String regulation = names(b, "regulations", labels);
        JsonObject o = new JsonObject();
        o.addProperty("oid", b.get("oid").getAsInt());
        o.addProperty("brokerOid", b.get("brokerOid").getAsInt());
        o.addProperty("brokerName", b.get("name").getAsString());
        o.addProperty("brokerType", names(b, "types", labels));
        o.addProperty("regulationType", regulation);
        o.addProperty("imageUrl", server.httpUrl() + "/static/" + b.get("logo").getAsString());
        o.addProperty("url", b.get("url").getAsString());
        o.addProperty("mobileUrl", b.get("mobileUrl").getAsString());
        o.addProperty("generalInformation", b.get("generalInformation").getAsString());
        o.addProperty("brokerStatus", names(b, "status", labels));
        o.addProperty("regulation", regulation);
        o.addProperty("country", names(b, "country", labels, "countries"));
        o.addProperty("address", b.get("address").getAsString());
        o.addProperty("phone", b.get("phone").getAsString());
        o.addProperty("fax", b.get("fax").getAsString());
        o.addProperty("email", b.get("email").getAsString());
        o.addProperty("internationalOffices", names(b, "offices", labels, "countries"));
        o.addProperty("operationSinceYear", b.get("since").getAsString());
        o.addProperty("numberOfEmployees", b.get("employees").getAsString());
        o.addProperty("languages", names(b, "languages", labels));
        o.addProperty("availability", names(b, "availability", labels));
        o.addProperty("accountCurrency", String.join(", ", strings(b.getAsJsonArray("currencies"))));
        o.addProperty("fwMethods", names(b, "fundMethods", labels));
        o.addProperty("tradingPlatforms", names(b, "platforms", labels));
        o.addProperty("tradingPlatformsTimezone", names(b, "timeZones", labels));
        o.addProperty("otherTradingInstruments", names(b, "instruments", labels));
        o.addProperty("spread", names(b, "spreads", labels));
        o.addProperty("decimals", b.get("decimals").getAsString());
        o.addProperty("moneyManagers", b.get("moneyManagers").getAsString());
        double commission = b.get("commission").getAsDouble();
        o.addProperty("commission", commission > 0 ? String.format(Locale.US, "$%.2f per lot", commission) : "No commission");
        o.addProperty("commissionComment", b.get("commissionComment").getAsString());
        o.addProperty("minimumDeposit", String.format(Locale.US, "$%,d", b.get("minDeposit").getAsLong()));
        o.addProperty("minimumDepositComment", b.get("minimumDepositComment").getAsString());
        o.addProperty("maximalLeverage", "1:" + b.get("maxLeverage").getAsInt());
        o.addProperty("maximalLeverageComment", b.get("maximalLeverageComment").getAsString());
        o.addProperty("minimumLotSize", b.get("minLot").getAsString());
        o.addProperty("minimumLotSizeComment", b.get("minimumLotSizeComment").getAsString());
        o.addProperty("maximumLotSize", b.get("maxLot").getAsString());
        o.addProperty("maximumLotSizeComment", b.get("maximumLotSizeComment").getAsString());
        for (Map.Entry<String, JsonElement> flag : b.getAsJsonObject("flags").entrySet()) {
            if (!flag.getKey().equals("demoExpiring")) o.add(flag.getKey(), flag.getValue());
        }
        return o;
    }

    private static String names(JsonObject broker, String key, JsonObject labels) {
        return names(broker, key, labels, key);
    }

    private static String names(JsonObject broker, String key, JsonObject labels, String labelKey) {
        List<String> names = new ArrayList<>();
        for (String code : strings(broker.getAsJsonArray(key))) {
            JsonElement label = labels.getAsJsonObject(labelKey).get(code);
            names.add(label == null ? code : label.getAsString());
        }
        return String.join(", ", names);
    }

    private static List<String> strings(JsonArray array) {
        List<String> result = new ArrayList<>();
        for (JsonElement e : array) result.add(e.getAsString());
        return result;
    }
}

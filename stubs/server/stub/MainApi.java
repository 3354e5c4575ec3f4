// Stand-in server: start-up endpoints of the main API (config, symbol lists, news tags, device
// registration, user settings). Part of the stand-in in stubs/server (see StandInServer).
package stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainApi {

    /** Devices registered through /add-reg-id.json, by userId: the form the app sent. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** Settings stored through /update-user-settings.json, by userId. */
    public final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        MainApi api = new MainApi();
        server.on("/mobile/get-config.json", r -> {
            JsonObject config = server.data("config.json").getAsJsonObject();
            config.addProperty("serverTime", System.currentTimeMillis());
            return StandInServer.Response.json(config.toString());
        });
        server.on("/get-market-symbols.json", r -> StandInServer.Response.json(server.data("market-symbols.json").toString()));
        server.on("/get-calculators-symbols.json", r -> StandInServer.Response.json(server.data("calculator-symbols.json").toString()));
        server.on("/get-calendar-symbols.json", r -> StandInServer.Response.json(server.data("calendar-symbols.json").toString()));
        server.on("/load-market-news-tags.json", r -> StandInServer.Response.json(server.data("news-tags.json").toString()));
        server.on("/add-reg-id.json", r -> {
            if (r.param("userId") == null) return StandInServer.Response.status(400);
            api.devices.put(r.param("userId"), r.form);
            return StandInServer.Response.status(200);
        });
        server.on("/update-reg-id.json", r -> {
            Map<String, String> device = api.devices.computeIfAbsent(r.param("userId", ""), k -> new ConcurrentHashMap<>());
            device.put("regId", r.param("regId", ""));
            return StandInServer.Response.status(200);
        });
        server.on("/update-user-settings.json", r -> {
            api.settings.computeIfAbsent(r.param("userId", ""), k -> new ConcurrentHashMap<>()).putAll(r.form);
            return StandInServer.Response.status(200);
        });
        server.mainApi = api;
    }
}

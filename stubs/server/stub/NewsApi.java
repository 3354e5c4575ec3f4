// Stand-in server (stubs/server): news pages (/forex-news-mobile.json) from data/news.json with dates relative
// to now, only the articles with a tag of the request's filter (all when it is empty), and static files
// (/static/...) from data/static, such as the article images.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsApi {

    private static final int PAGE = 10;

    static void register(StandInServer server) {
        server.on("/forex-news-mobile.json", r -> {
            long now = System.currentTimeMillis();
            List<JsonObject> articles = new ArrayList<>();
            // filter: the tags the user shows, each followed by a comma
            List<String> filter = Arrays.asList(r.param("filter", "").split(","));
            for (JsonElement e : server.data("news.json").getAsJsonArray()) {
                JsonObject article = e.getAsJsonObject();
                if (filter.equals(List.of("")) || Arrays.stream(article.get("ta").getAsString().split(",")).anyMatch(filter::contains)) articles.add(article);
            }
            articles.sort((a, b) -> Long.compare(a.get("minutesAgo").getAsLong(), b.get("minutesAgo").getAsLong()));
            // rows is the number of articles the app already has
            int offset = Math.max(0, Integer.parseInt(r.param("rows", "0")));
            JsonArray result = new JsonArray();
            for (JsonObject article : articles.subList(Math.min(offset, articles.size()), Math.min(offset + PAGE, articles.size()))) {
                // the NewsObject keys; "o" must come before "img"
                JsonObject news = new JsonObject();
                news.addProperty("o", article.get("o").getAsInt());
                news.addProperty("d", now - article.get("minutesAgo").getAsLong() * 60000L);
                news.addProperty("b", article.get("b").getAsString());
                news.addProperty("s", article.get("s").getAsString());
                news.addProperty("t", article.get("t").getAsString());
                news.addProperty("p", article.get("p").getAsString());
                news.addProperty("url", article.get("url").getAsString());
                news.addProperty("ta", article.get("ta").getAsString());
                if (article.has("img")) news.addProperty("img", article.get("img").getAsString());
                result.add(news);
            }
            return StandInServer.Response.json(result);
        });
        server.on("/static/*", r -> {
            Path root = server.dataDir().resolve("static").toAbsolutePath().normalize();
            Path file = root.resolve(URLDecoder.decode(r.path.substring("/static/".length()), StandardCharsets.UTF_8)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) return StandInServer.Response.status(404);
            StandInServer.Response response = new StandInServer.Response();
            String name = file.getFileName().toString().toLowerCase();
            response.contentType = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                    : name.endsWith(".gif") ? "image/gif" : name.endsWith(".svg") ? "image/svg+xml" : "application/octet-stream";
            response.body = Files.readAllBytes(file);
            return response;
        });
    }
}

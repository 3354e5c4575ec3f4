// Stand-in server (stubs/server): user accounts of the main API (register, activate, login, social
// login, forgotten password, logout) with the server's users and sessions, and the questionnaire texts
// and answers. Registers the portfolio endpoints (PortfolioApi), which use these sessions.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.StandInServer.Request;
import stub.StandInServer.Response;

public class AccountApi {

    /** Wrong passwords in a row (per e-mail) after which login answers 99 instead of 18. */
    static final int MAX_FAILURES = 3;

    static class User {
        String username, email, password, code;
        boolean active;
    }

    /** Users by lower-case e-mail. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Session id to the user's lower-case e-mail. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Device (the app's userId) to the e-mail last registered from it. */
    final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Social login "type:token" to the user's e-mail. */
    final Map<String, String> socialTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> failures = new ConcurrentHashMap<>();
    /** Questionnaire answers by e-mail. */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static void register(StandInServer server) {
        AccountApi api = new AccountApi();
        try {
            // Accounts are seeded from users.json, and these users, sessions, devices and failure
            // counts are kept only in memory, so all of them are lost when the server stops.
            for (JsonElement e : server.data("users.json").getAsJsonObject().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                api.add(u.get("username").getAsString(), u.get("email").getAsString(), u.get("password").getAsString(),
                        u.get("active").getAsBoolean(), u.has("code") ? u.get("code").getAsString() : null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.on("/mobile/register.json", api::signUp);
        server.on("/mobile/activate.json", api::activate);
        server.on("/mobile/login-new.json", api::login);
        server.on("/registerSocial.json", api::registerSocial);
        server.on("/forgot.xml", api::forgot);
        server.on("/mobile/logout.json", r -> {
            if (r.param("sessionId") != null) api.sessions.remove(r.param("sessionId"));
            return Response.status(200);
        });
        server.on("/mobile/get-translations.json", r -> {
            JsonObject texts = server.data("translations.json").getAsJsonObject();
            JsonObject lang = texts.getAsJsonObject(r.param("lang", "0"));
            JsonObject english = texts.getAsJsonObject("0");
            JsonObject result = new JsonObject();
            for (String key : r.param("keys", "").split(",")) {
                if (lang != null && lang.has(key)) result.add(key, lang.get(key));
                else if (english.has(key)) result.add(key, english.get(key));
            }
            return Response.json(result.toString());
        });
        server.on("/mobile/answer-payback-questionnaire.json", r -> {
            String email = api.email(r);
            if (email == null) return text(401, "Invalid session");
            if (r.param("answer", "").trim().isEmpty()) return text(400, "Missing answer");
            api.answers.put(email, r.param("answer").trim());
            System.out.println("stand-in: questionnaire answer of " + email + ": " + r.param("answer").trim());
            return Response.json("{\"message\":\"Thank you for your feedback\"}");
        });
        PortfolioApi.register(server, api);
    }

    private User add(String username, String email, String password, boolean active, String code) {
        User user = new User();
        user.username = username;
        user.email = email;
        user.password = password;
        user.active = active;
        user.code = code;
        users.put(email.toLowerCase(), user);
        return user;
    }

    /** The e-mail of the user whose session the request names, or null. */
    String email(Request r) {
        String session = r.param("sessionId");
        return session == null ? null : sessions.get(session);
    }

    private String newSession(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder session = new StringBuilder();
        for (byte b : bytes) session.append(String.format("%02x", b));
        sessions.put(session.toString(), user.email.toLowerCase());
        return session.toString();
    }

    private User byUsername(String username) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    private Response signUp(Request r) {
        String username = r.param("usernamer", "").trim(), email = r.param("emailr", "").trim();
        String password = r.param("passwordr", "");
        if (username.isEmpty() || email.isEmpty() || password.isEmpty()) return reply("Please fill in all fields", 13, null);
        if (!username.matches("^[a-zA-Z0-9_]{4,16}$")) return reply("The username must have 4 to 16 letters, digits or underscores", 108, null);
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}$")) return reply("Please enter a valid e-mail address", 109, null);
        if (password.contains(" ") || password.length() < 4 || password.length() > 20) return reply("The password must have 4 to 20 characters and no spaces", 110, null);
        if (byUsername(username) != null) return reply("This username already exists", 30, null);
        if (users.containsKey(email.toLowerCase())) return reply("This e-mail address is already registered", 31, null);
        String code = String.valueOf(100000 + random.nextInt(900000));
        add(username, email, password, false, code);
        devices.put(r.param("userId", ""), email.toLowerCase());
        // No e-mail is sent here, although the reply says one was; the activation code only goes
        // to standard output, where a tester reads it to call activate.
        System.out.println("stand-in: activation code for " + email + " (userId " + r.param("userId", "") + "): " + code);
        return reply("Thank you for registering. We sent an activation code to " + email, 115, null);
    }

    /** The user who registered from this device, else the not yet active user holding this code. */
    private Response activate(Request r) {
        String code = r.param("code", "").trim();
        String email = devices.get(r.param("userId", ""));
        User user = email == null ? null : users.get(email);
        if (user == null) {
            for (User u : users.values()) if (!u.active && code.equals(u.code)) user = u;
        }
        if (user == null) return reply("No registration waiting for activation was found", 12, null);
        if (user.active) return reply("Your account is already active", 11, null);
        if (!code.equals(user.code)) return reply("The activation code is not correct", 12, null);
        user.active = true;
        return reply("Your account is active. Welcome, " + user.username + "!", 10, newSession(user));
    }

    private Response login(Request r) {
        String login = r.param("loginEmail", "").trim(), password = r.param("loginPassword", "").trim();
        int code;
        String session = "";
        if (login.isEmpty() || password.isEmpty()) {
            code = 13;
        } else {
            User user = users.get(login.toLowerCase());
            if (user == null) user = byUsername(login);
            String key = login.toLowerCase();
            if (user == null || user.password == null || !user.password.equals(password)) {
                int count = failures.merge(key, 1, Integer::sum);
                code = count >= MAX_FAILURES ? 99 : 18;
            } else {
                failures.remove(key);
                code = user.active ? 17 : 21;
                if (user.active) session = newSession(user);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        content.addProperty("session", session);
        JsonObject json = new JsonObject();
        json.add("content", content);
        return Response.json(json.toString());
    }

    private Response registerSocial(Request r) {
        String type = r.param("type", ""), token = r.param("token", "");
        if (token.isEmpty() || !(type.equals("1") || type.equals("3"))) return social("The sign-in could not be verified", 40, null);
        String email = socialTokens.get(type + ":" + token);
        JsonObject profile = profile(token);
        if (email == null && profile != null && profile.has("email") && users.containsKey(profile.get("email").getAsString().toLowerCase())) {
            email = profile.get("email").getAsString().toLowerCase();
        }
        if (email == null) {
            String name = r.param("newUsername");
            if (name == null && profile != null && profile.has("name")) name = profile.get("name").getAsString().replaceAll("[^a-zA-Z0-9_]", "");
            if (name == null || !name.matches("^[a-zA-Z0-9_]{4,16}$")) return social("Please choose a username of 4 to 16 letters, digits or underscores", 108, null);
            if (byUsername(name) != null) return social("This username already exists", 30, null);
            String address = profile != null && profile.has("email") ? profile.get("email").getAsString()
                    : name.toLowerCase() + (type.equals("1") ? "@facebook.invalid" : "@google.invalid");
            add(name, address, null, true, null);
            email = address.toLowerCase();
        }
        socialTokens.put(type + ":" + token, email);
        User user = users.get(email);
        user.active = true;
        return social("", 17, user);
    }

    /** The claims of a JWT (a Google ID token) without checking its signature, or null for other tokens. */
    private static JsonObject profile(String token) {
        try {
            String[] parts = token.split("\\.");
            return parts.length != 3 ? null : JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private Response social(String message, int code, User user) {
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        if (user != null) {
            content.addProperty("session", newSession(user));
            content.addProperty("email", user.email);
        }
        JsonObject json = new JsonObject();
        json.addProperty("error", user == null);
        json.addProperty("message", message);
        json.add("content", content);
        return Response.json(json.toString());
    }

    private Response forgot(Request r) {
        String email = r.param("email", "").trim();
        String message;
        if (email.isEmpty()) {
            message = "Please enter your e-mail address";
        } else if (!users.containsKey(email.toLowerCase()) || users.get(email.toLowerCase()).password == null) {
            message = "No account with a password is registered with " + email;
        } else {
            message = "We sent instructions to reset your password to " + email;
            // As with registration, no reset e-mail is sent; the request is only printed to
            // standard output.
            System.out.println("stand-in: password reset requested for " + email);
        }
        Response response = Response.json("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response message=\""
                + message.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"/>");
        response.contentType = "text/xml; charset=utf-8";
        return response;
    }

    /** {message, content:{code[, session]}} as register and activate answer. */
    private static Response reply(String message, int code, String session) {
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        if (session != null) content.addProperty("session", session);
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.add("content", content);
        return Response.json(json.toString());
    }

    static Response text(int status, String body) {
        Response response = Response.status(status);
        response.contentType = "text/plain; charset=utf-8";
        response.body = body.getBytes(StandardCharsets.UTF_8);
        return response;
    }
}

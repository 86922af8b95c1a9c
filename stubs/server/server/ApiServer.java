// Stand-in for the app's PHP API server (api.php), which can't be had: answers from stubs/server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;

public class ApiServer {

    public final JsonObject data;
    private final String signPrefix;
    private HttpServer server;

    public ApiServer(String signPrefix) throws IOException {
        this.signPrefix = signPrefix;
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] out = answer(readData(ex.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    // Decodes the form field "data": URL-encoded Base64 of a JSON object.
    private static JsonObject readData(InputStream in) throws IOException {
        String value = "";
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("data=")) value = URLDecoder.decode(pair.substring(5), "UTF-8");
        }
        byte[] json = Base64.getMimeDecoder().decode(value);
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject byId(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // Songs whose ids are given, in that order; unknown ids skipped.
    private JsonArray songsByIds(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject song = byId("songs", id.getAsString().trim());
            if (song != null) out.add(song);
        }
        return out;
    }

    // The user with that email and (unless null) password, or null.
    private JsonObject user(String email, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "email").equals(email) && (password == null || str(u, "password").equals(password))) return u;
        }
        return null;
    }

    // Songs whose field equals the given value.
    private JsonArray songsWhere(String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("songs")) {
            if (str(e.getAsJsonObject(), field).equals(value)) out.add(e);
        }
        return out;
    }

    JsonObject answer(JsonObject req) throws IOException {
        if (!md5Hex(signPrefix + str(req, "salt")).equals(str(req, "sign"))) return status("-1", "Unauthorized access");
        String notice = str(data, "message");
        if (!notice.isEmpty()) return status("-2", notice);
        String id = str(req, "item_id");
        JsonElement payload;
        switch (str(req, "method_name")) {
            case "app_details":
                JsonArray app = new JsonArray();
                app.add(data.get("app"));
                payload = app;
                break;
            case "home_new":
                JsonObject home = new JsonObject();
                JsonArray banners = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.remove("songs");
                    banners.add(banner);
                }
                home.add("banners", banners);
                home.add("albums", data.get("albums"));
                home.add("artists", data.get("artists"));
                home.add("trending", songsWhere("trending", "true"));
                home.add("recent", songsByIds(new Gson().toJsonTree(str(req, "song_ids").split(",")).getAsJsonArray()));
                payload = home;
                break;
            case "album_list":
            case "radio_list":
            case "language_list":
                payload = data.get(str(req, "method_name").replace("_list", "s"));
                break;
            case "search":
                String text = URLDecoder.decode(str(req, "search_text"), "UTF-8").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("songs")) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "title").toLowerCase().contains(text) || str(s, "artist").toLowerCase().contains(text)) {
                        found.add(e);
                    }
                }
                payload = found;
                break;
            case "artist_songs":
                JsonObject artist = byId("artists", id);
                payload = artist == null ? new JsonArray() : songsWhere("artist", str(artist, "name"));
                break;
            case "songs_by_cat":
                String type = str(req, "type");
                JsonObject banner = byId("banners", id);
                payload = type.equalsIgnoreCase("albums") ? songsWhere("album_id", id)
                        : type.equalsIgnoreCase("banner") && banner != null
                        ? songsByIds(banner.getAsJsonArray("songs")) : new JsonArray();
                break;
            case "daily_readings":
                String date = str(req, "date");
                JsonObject readings = data.getAsJsonObject("readings");
                if (!readings.has(date)) return status("Failed", "No readings for " + date);
                JsonObject r = status("Success", "");
                r.add("url", readings.get(date));
                return r;
            case "login":
                JsonObject u = user(str(req, "email"), str(req, "password"));
                JsonObject login = status("1", u == null ? "Email or password is incorrect" : "Login successful");
                login.addProperty("success", u == null ? "0" : "1");
                if (u != null) {
                    JsonObject user = u.deepCopy();
                    user.remove("password");
                    JsonArray users = new JsonArray();
                    users.add(user);
                    login.add("ONLINE_MP3", users);
                }
                return login;
            case "forgot_pass":
                String email = str(req, "email");
                boolean known = user(email, null) != null;
                JsonObject f = status("1", known ? "A password reset link was sent to " + email : "No account uses " + email);
                f.addProperty("success", known ? "1" : "0");
                return f;
            default:
                return status("-2", "Unknown action");
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "1");
        ok.add("ONLINE_MP3", payload);
        return ok;
    }

    static String md5Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

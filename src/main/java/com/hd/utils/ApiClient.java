package com.hd.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class ApiClient {

    private static final OkHttpClient client = new OkHttpClient();

    public static String postRequest(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Posts to the API server and parses its answer, which is a JSON object.
     */
    public static JsonObject postForJson(RequestBody body) throws IOException {
        return JsonParser.parseString(postRequest(AppConfig.apiUrl, body)).getAsJsonObject();
    }

    /**
     * The value under key as text, "" when missing.
     */
    public static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    public static <T> ArrayList<T> list(JsonElement json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}

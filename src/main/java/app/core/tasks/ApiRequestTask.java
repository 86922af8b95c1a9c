package app.core.tasks;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.hd.utils.ApiClient;

import app.core.interfaces.ApiCallback;

import okhttp3.RequestBody;

/**
 * Sends one API request and reports its request status, verify status and message.
 */
public class ApiRequestTask extends AsyncTask<String, String, String> {

    private final ApiCallback callback;
    private final RequestBody requestBody;
    protected String verifyStatus = "", message = "";

    public ApiRequestTask(ApiCallback callback, RequestBody requestBody) {
        this.callback = callback;
        this.requestBody = requestBody;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            JsonObject json = ApiClient.postForJson(requestBody);
            verifyStatus = ApiClient.text(json, "status");
            message = ApiClient.text(json, "message");
            onResponse(json);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Reads what the answer holds beyond its status and message; runs off the main thread.
     */
    protected void onResponse(JsonObject json) {
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onEnd(result, verifyStatus, message);
    }
}

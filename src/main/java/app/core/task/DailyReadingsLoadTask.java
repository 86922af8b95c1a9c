package app.core.task;

import android.os.AsyncTask;

import com.hd.utils.ApiClient;
import com.hd.utils.AppConfig;

import app.core.listener.ReadingsCallback;

import okhttp3.RequestBody;

/**
 * Fetches the readings of one date and hands the server's answer on as it came; a failed request
 * hands on an empty JSON object.
 */
public class DailyReadingsLoadTask extends AsyncTask<String, String, String> {

    private final ReadingsCallback callback;
    private final RequestBody requestBody;
    private String response = "{}";

    public DailyReadingsLoadTask(ReadingsCallback callback, RequestBody requestBody) {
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
            response = ApiClient.postRequest(AppConfig.apiUrl, requestBody);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onReadings(result, "", "", response);
    }
}

package com.belbelix.androidsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Belbelix SDK's ad request (its ad server is not rebuilt): with an API key and
 * a placement it answers as many stand-in ads as slots asked; without either it fails.
 */
public class AdLoadTask extends AsyncTask<Void, Void, BaseAdResponse> {
    private static int requests;

    public interface AdLoadTaskListener {
        void onLoadAdSuccess(BaseAdRequest request, BaseAdResponse response);

        void onLoadAdFailure(BaseAdRequest request, AdError error, Exception e);
    }

    private final String apiKey;
    private final BaseAdRequest request;
    private final AdLoadTaskListener listener;

    public AdLoadTask(String apiKey, BaseAdRequest request, AdLoadTaskListener listener, Context context) {
        this.apiKey = apiKey;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected BaseAdResponse doInBackground(Void... params) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(request.placement)) {
            return null;
        }
        String requestId = "standin-" + (++requests);
        JSONArray slots = new JSONArray();
        try {
            for (int i = 1; i <= request.slots; i++) {
                slots.put(new JSONObject()
                        .put("id", requestId + "-" + i)
                        .put("title", "Belbelix ad " + request.placement)
                        .put("description", "Stand-in Belbelix native ad")
                        .put("cta", "Install")
                        .put("destinationUrl", "market://details?id=standin.belbelix." + request.placement)
                        .put("adChoicesUrl", "https://adchoices.standin.invalid/" + apiKey));
            }
        } catch (Exception e) {
            return null;
        }
        return new BaseAdResponse(requestId, slots);
    }

    @Override
    protected void onPostExecute(BaseAdResponse response) {
        if (response == null) {
            listener.onLoadAdFailure(request, AdError.NO_FILL, new Exception("no api key or placement"));
        } else {
            listener.onLoadAdSuccess(request, response);
        }
    }
}

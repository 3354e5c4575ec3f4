/*
 * Runs a two-step reCAPTCHA check. The SafetyNet client produces a token for the site key, then
 * handleVerification posts that token with the secret key to the configured captcha URL through a
 * shared Volley queue. The runnable passed to verifyRecaptcha runs only when both steps succeed
 * and the server's JSON has success set to true. Every failure is only logged and the runnable is
 * not run, so callers get no failure callback.
 */
package com.zenrilix.forex.utils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zenrilix.forex.ZenrilixApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Recaptha {
    static String TAG = "Recaptcha";
    /**
     * One queue serves all instances; it is created from the Facebook SDK's application context
     * when the class is first loaded.
     */
    private static RequestQueue queue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());
    private String site_key;
    private String secret_key;
    private Activity activity;

    public Recaptha(String site_key, String secret_key, Activity activity) {
        this.site_key = site_key;
        this.secret_key = secret_key;
        this.activity = activity;
    }

    /**
     * An empty token is ignored without logging, which leaves the runnable unrun just as a failure
     * does.
     */
    public void verifyRecaptcha(Runnable runnable) {
        SafetyNet.getClient(activity).verifyWithRecaptcha(this.site_key)
                .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        if (!response.getTokenResult().isEmpty()) {
                            Log.i(TAG, "reCaptcha success");
                            handleVerification(response.getTokenResult(), runnable);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // An ApiException carries a status code that CommonStatusCodes turns into
                        // readable text; other exceptions log only their message.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            Log.e(TAG, "Error: reCaptcha service onFailure" + CommonStatusCodes.getStatusCodeString(statusCode));
                        } else {
                            Log.e(TAG, "Error: reCaptcha service onFailure" + e.getMessage());
                        }
                    }
                });
    }

    private void handleVerification(final String responseToken, Runnable runnable) {
        // Volley delivers these callbacks on the main thread, so the runnable runs there.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ZenrilixApplication.getInstance().CAPTCHA_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws if success is missing or is not a boolean; that
                            // case and invalid JSON both land in the catch below.
                            if (jsonObject.getBoolean("success")){
                                runnable.run();
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "Error in captcha handleVerification: " + ex.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Error in captcha onErrorResponse: " + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("secret", secret_key);
                params.put("response", responseToken);
                return params;
            }
        };
        // Allows 50000 ms for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(stringRequest);
    }
}

/*
 * Launcher screen that shows an animated loader while remote config is refreshed, then starts the
 * app in a fixed order. The terms screen comes first until accepted, then the notification
 * permission prompt, then StartAppAsyncTask with the fragment index from the launching intent.
 * isCreated keeps onStart from repeating this sequence when the activity becomes visible again,
 * such as after returning from the terms screen. Back presses are swallowed so the loader cannot
 * be left by hand.
 */
package com.zenrilix.forex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.termsAndPrivacy.TermsAndConditionsActivity;
import com.zenrilix.forex.asyncTasks.StartAppAsyncTask;
import com.zenrilix.forex.utils.Utils;

public class StartLoaderActivity extends AppCompatActivity {
    static String TAG = StartLoaderActivity.class.getCanonicalName();

    private static final String SHOW_TERMS = "showTerms_1";

    private StartAppAsyncTask startAppAsyncTask;
    private boolean isCreated = false;
    private int startFragment = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Utils.setLanguage(this);
            try {
                // A fetch interval of 0 asks Remote Config for fresh values on every launch. On
                // failure, activate and the ad and captcha setup are skipped, so earlier activated
                // values remain.
                ZenrilixApplication.getFirebaseConfig().fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            ZenrilixApplication.getFirebaseConfig().activate();
                            ZenrilixApplication.initAdsParams();
                            ZenrilixApplication.initCaptchaParams();
                        }

                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
            // -1 marks that no particular start fragment was requested.
            startFragment = getIntent().getIntExtra("startFragment", -1);
            setContentView(R.layout.activity_start_loader);
            ImageView img = (ImageView) findViewById(R.id.imageLoader);
            img.setBackgroundResource(R.drawable.loader_animation);
            AnimationDrawable animation = (AnimationDrawable) img.getBackground();
            animation.start();
        } catch (Exception e) {
            Log.e(TAG, "onCreate", e);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart also runs after the terms activity returns, and onActivityResult continues the
        // flow from there.
        if (!isCreated) {
            isCreated = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Defaults to true, so the terms are shown on first launch.
            boolean showTermsAndConditions = prefs.getBoolean(SHOW_TERMS, true);
            if (showTermsAndConditions) {
                Intent intent = new Intent(this, TermsAndConditionsActivity.class);
                startActivityForResult(intent, 0);
            } else if (isNotificationPermissionGranted()) {
                startAppAsyncTask = new StartAppAsyncTask(this, startFragment);
                Utils.execute(startAppAsyncTask);
            } else {
                requestNotificationPermission();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Consuming the back key-up keeps the user on the loader.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the terms screen without accepting closes the loader, and the stored flag stays
        // true so the terms appear again next launch.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StartLoaderActivity.this);
            // commit writes synchronously, so acceptance is saved before the app starts.
            prefs.edit().putBoolean(SHOW_TERMS, false).commit();
            if (isNotificationPermissionGranted()) {
                startAppAsyncTask = new StartAppAsyncTask(this, startFragment);
                startAppAsyncTask.execute();
            } else {
                requestNotificationPermission();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the app whatever the grant results are; the request only delays startup until the
        // dialog closes.
        startAppAsyncTask = new StartAppAsyncTask(this, startFragment);
        startAppAsyncTask.execute();
    }

    private boolean isNotificationPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // prompt and start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    1);
        } else {
            startAppAsyncTask = new StartAppAsyncTask(this, startFragment);
            startAppAsyncTask.execute();
        }
    }

}

/*
 * Runs the Recaptha flow with the login site and secret keys taken from the application instance.
 */
package com.zenrilix.forex.utils;

import android.app.Activity;

import com.zenrilix.forex.ZenrilixApplication;

public class LoginRecaptcha extends Recaptha {
    public LoginRecaptcha(Activity activity) {
        super(ZenrilixApplication.getInstance().LOGIN_RECAPTCHA_SITE_KEY,
                ZenrilixApplication.getInstance().LOGIN_RECAPTCHA_SECRET_KEY,
                activity);
    }
}

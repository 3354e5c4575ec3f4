/*
 * Runs the Recaptha flow with the registration site and secret keys taken from the application
 * instance.
 */
package com.zenrilix.forex.utils;

import android.app.Activity;

import com.zenrilix.forex.ZenrilixApplication;

public class RegisterRecaptcha extends Recaptha {
    public RegisterRecaptcha(Activity activity) {
        super(ZenrilixApplication.getInstance().REGISTER_RECAPTCHA_SITE_KEY,
                ZenrilixApplication.getInstance().REGISTER_RECAPTCHA_SECRET_KEY,
                activity);
    }
}

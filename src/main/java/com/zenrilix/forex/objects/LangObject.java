/*
 * Pairs a Locale with an integer language id; one constructor builds the Locale from a language
 * code.
 */
package com.zenrilix.forex.objects;

import java.util.Locale;

public class LangObject {

    Locale locale;
    int lang;

    public LangObject(Locale locale, int lang) {
        this.locale = locale;
        this.lang = lang;
    }

    public LangObject(String language, int lang) {
        locale = new Locale(language);
        this.lang = lang;
    }

    public int getLang() {
        return lang;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

}

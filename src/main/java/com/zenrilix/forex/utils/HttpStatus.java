package com.zenrilix.forex.utils;

/**
 * Outcome of one server call: ok or not, plus the raw response where the call keeps it. A new
 * status is not ok until setOK is called.
 */
public class HttpStatus {

    private boolean ok = false;
    private String response;

    public boolean isOk() {
        return ok;
    }

    public void setOK() {
        ok = true;
    }

    public void setError() {
        ok = false;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

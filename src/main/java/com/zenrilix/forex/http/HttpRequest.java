/*
 * Wraps a GET request from the kevinsawicki library in a fluent facade: get creates it, each
 * setter configures the single wrapped request and returns this for chaining, and body, reader or
 * getConnection read the response. Setters belong before body or reader, since those send the
 * request.
 */
package com.zenrilix.forex.http;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Fluent HTTP GET request, backed by com.github.kevinsawicki.http.HttpRequest. Every method
 * delegates to it; its HttpRequestException (unchecked) passes through.
 */
public class HttpRequest {

    /**
     * Every call on this wrapper reaches this one instance.
     */
    private final com.github.kevinsawicki.http.HttpRequest request;

    private HttpRequest(com.github.kevinsawicki.http.HttpRequest request) {
        this.request = request;
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(com.github.kevinsawicki.http.HttpRequest.get(url));
    }

    public HttpRequest acceptGzipEncoding() {
        request.acceptGzipEncoding();
        return this;
    }

    /**
     * Used with acceptGzipEncoding, true makes body and reader return decoded text when the server
     * sends gzip.
     */
    public HttpRequest uncompress(boolean uncompress) {
        request.uncompress(uncompress);
        return this;
    }

    public HttpRequest connectTimeout(int timeout) {
        request.connectTimeout(timeout);
        return this;
    }

    public HttpRequest readTimeout(int timeout) {
        request.readTimeout(timeout);
        return this;
    }

    public HttpRequest authorization(String authorization) {
        request.authorization(authorization);
        return this;
    }

    public String body() {
        return request.body();
    }

    public InputStreamReader reader() {
        return request.reader();
    }

    public HttpURLConnection getConnection() {
        return request.getConnection();
    }
}

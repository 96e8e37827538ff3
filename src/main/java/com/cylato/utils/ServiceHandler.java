/*
 * Builds a request body from name/value pairs, either URL-encoded or multipart, and hands it to
 * call(). call() opens one HttpURLConnection, posts the body when a content type is given, and
 * reads the whole reply as UTF-8 text. Every failure is logged and turned into a null return, so
 * callers must check for null rather than catch.
 */
package com.cylato.utils;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Makes one HTTP call and returns the response body as text, or null when the call fails.
 * HttpURLConnection is used, so the standard http.proxyHost/http.proxyPort settings apply.
 */
public class ServiceHandler {

    /**
     * makeServiceCall treats any method value other than POST like GET.
     */
    public final static int GET = 1;
    public final static int POST = 2;

    public ServiceHandler() {
    }

    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    /**
     * POST sends the params as a form body; GET appends them to the query string.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        // Pairs are joined as name=value with '&', and a null value is sent as empty text, so
        // ("a", null) becomes "a=". Null or empty params leave the form empty.
        StringBuilder form = new StringBuilder();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // For GET, the form goes into the query string, joined with '&' when the URL already has a
        // '?'. For example, "x?id=1" with form "b=2" becomes "x?id=1&b=2". The body passed below
        // is then unused, because the content type is null.
        if (method != POST && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        return call(url, method == POST ? "application/x-www-form-urlencoded" : null, form.toString().getBytes(UTF_8));
    }

    /**
     * POSTs the params and one file as a multipart/form-data body.
     */
    public String makeMultipartCall(String url, List<NameValuePair> params, String fileParam, String fileName, InputStream file) {
        // The boundary includes the current time in milliseconds. Each part opens with "--" plus
        // the boundary, and the body closes with the boundary followed by "--".
        String boundary = "----CylatoBoundary" + System.currentTimeMillis();
        StringBuilder head = new StringBuilder();
        for (NameValuePair pair : params) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(pair.getName())
                    .append("\"\r\n\r\n").append(pair.getValue()).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileParam)
                .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            body.write(head.toString().getBytes(UTF_8));
            // The whole file is buffered in memory before sending, and copy closes the file's
            // stream.
            copy(file, body);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(UTF_8));
        } catch (IOException e) {
            Log.e("ServiceHandler", "Could not read the file " + fileName, e);
            return null;
        }
        return call(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /** A POST of the body when it has a content type, otherwise a GET. */
    private static String call(String url, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (contentType != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // For a status of 400 or above, getInputStream throws, so such replies also come back
            // as null.
            copy(connection.getInputStream(), answer);
            return answer.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ServiceHandler", "Call failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
    }
}

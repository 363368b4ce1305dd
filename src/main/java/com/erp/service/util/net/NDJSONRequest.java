/*
 * Sends one HTTP request with HttpURLConnection and wraps the reply as an Apache HttpResponse
 * inside a ResponsedResult. The headers given to the constructor go on every request. send first
 * form-encodes the parameters. For GET it appends them to the URL; for other methods it writes the
 * entity or the form as the body. It then reads the whole reply body into memory.
 */
package com.erp.service.util.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 带固定请求头的请求。A GET sends the parameters in the query; another method sends them as a form,
 * or sends the given entity.
 */
public class NDJSONRequest {
    private final Map<String, String> mHeaders;

    public NDJSONRequest(Map<String, String> headers) {
        mHeaders = headers;
    }

    public ResponsedResult send(String url, List<NameValuePair> params, String method, HttpEntity entity) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // Names and values are URL-encoded in UTF-8, and a null value becomes empty, so
                // a=1 and b=null give "a=1&b=".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        boolean get = "GET".equalsIgnoreCase(method);
        // Joins with & when the URL already has a query, so "x?p=1" plus "a=1" gives "x?p=1&a=1".
        String target = get && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        // method must not be null; the comparison ignores letter case, so "get" is treated as GET
        // and sent upper-cased.
        connection.setRequestMethod(method.toUpperCase());
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (!get) {
            connection.setDoOutput(true);
            // With an entity, the params do not go into the body; the entity's own content type is
            // used when it has one.
            if (entity != null) {
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            OutputStream out = connection.getOutputStream();
            try {
                if (entity != null) {
                    entity.writeTo(out);
                } else {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            } finally {
                out.close();
            }
        }
        int status = connection.getResponseCode();
        // Status 400 and above is read from the error stream, which may be null; in that case the
        // body is left empty.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        // The reply is always labelled HTTP/1.1, whatever version the server used.
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
        BasicHttpEntity responseEntity = new BasicHttpEntity();
        responseEntity.setContent(new ByteArrayInputStream(body.toByteArray()));
        responseEntity.setContentLength(body.size());
        responseEntity.setContentType(connection.getContentType());
        response.setEntity(responseEntity);
        return new ResponsedResult(response);
    }
}

package com.alvetec.eluxc.app.http;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data 请求参数，分隔线与 ApiHttpClient.postHead 的请求头一致
 */
public class RequestParams {

    public static final String BOUNDARY = "------------MULTIPART_SEPARATOR_LINE";
    private static final String CRLF = "\r\n";

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    /**
     * 按 multipart/form-data 格式生成请求体
     */
    public HttpEntity getEntity() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                write(out, "--" + BOUNDARY + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF);
                write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
                write(out, entry.getValue() + CRLF);
            }
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                write(out, "--" + BOUNDARY + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"" + CRLF);
                write(out, "Content-Type: application/octet-stream" + CRLF + CRLF);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                write(out, CRLF);
            }
            write(out, "--" + BOUNDARY + "--" + CRLF);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data;boundary=" + BOUNDARY);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}

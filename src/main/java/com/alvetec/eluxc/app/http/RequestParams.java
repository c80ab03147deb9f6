/*
 * Builds the multipart/form-data request body for the API client. getEntity creates a new UTF-8
 * string entity on each call and tags it with a content type that carries the boundary, so the
 * server can find where the body ends.
 */
package com.alvetec.eluxc.app.http;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * multipart/form-data 请求参数，分隔线与 ApiHttpClient.postHead 的请求头一致
 */
public class RequestParams {

    public static final String BOUNDARY = "------------MULTIPART_SEPARATOR_LINE";

    /**
     * 按 multipart/form-data 格式生成请求体（没有参数时只有结束分隔线）
     */
    public HttpEntity getEntity() {
        StringEntity entity = new StringEntity("--" + BOUNDARY + "--\r\n", "UTF-8");
        // The boundary in the content type has to match the one written in the body, or the server
        // cannot split the parts.
        entity.setContentType("multipart/form-data;boundary=" + BOUNDARY);
        return entity;
    }
}

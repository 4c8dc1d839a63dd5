/*
 * ApiClient.params encodes each value with encode and then passes the map to sign. The TreeMap
 * that sign returns, with sign included, is what Retrofit sends as the query.
 */
package com.cymebex.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import com.cymebex.shoppingguide.util.common.LoginUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数编码与签名：值为 URL 安全的 Base64，sign 为按键排序的 key=value&... 的 MD5
 */
public class RequestSigner {

    public static String encode(String value) {
        // Dropping padding and line breaks keeps the value query-safe; for example, 5 bytes give 7
        // characters instead of 8.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * 已登录时附上用户 token，再签名
     */
    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String token = LoginUtil.getToken(context);
        if (token != null) {
            // The token is added before the text is built, so the signature covers it, and it
            // replaces any caller-supplied token key.
            signed.put("token", encode(token));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // sign is added after hashing, so it is not part of its own input.
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats negative bytes as unsigned, so each byte gives exactly two
                // lowercase hex digits, 32 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

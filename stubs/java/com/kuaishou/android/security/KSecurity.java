// Stand-in for the KSecurity SDK (com.kuaishou.android.security, not served by any registry),
// written from the app's calls. It signs for real: atlasSign is HMAC-SHA256 (hex) keyed with the
// app secret given to Initialize, atlasEncrypt is AES-CBC under a key derived from that secret
// (random IV first), and checkEnv runs real checks of the device.
package com.kuaishou.android.security;

import android.content.Context;
import android.os.Debug;

import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KSecurity {
    private static volatile String appId;
    private static volatile byte[] secret;

    private KSecurity() {
    }

    /**
     * Takes the app's id and secret; an empty one is reported to the listener as an error, as the
     * SDK does for an app it does not know.
     */
    public static void Initialize(Context context, String appKey, String appSecret, String productName,
                                  String deviceId, KSecuritySdkILog logger) throws KSException {
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            KSException error = new KSException("app id and secret required");
            if (logger != null) {
                logger.onSeucrityError(error);
                return;
            }
            throw error;
        }
        appId = appKey;
        secret = appSecret.getBytes(StandardCharsets.UTF_8);
        if (logger != null) {
            logger.report("ksecurity_init", "product=" + productName + " did=" + deviceId);
            logger.onSecuriySuccess();
        }
    }

    public static String atlasSign(String content) throws KSException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(requireSecret(), "HmacSHA256"));
            byte[] sig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sig) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (KSException e) {
            throw e;
        } catch (Exception e) {
            throw new KSException("sign failed", e);
        }
    }

    public static byte[] atlasEncrypt(byte[] data) throws KSException {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(requireSecret()), 16);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (KSException e) {
            throw e;
        } catch (Exception e) {
            throw new KSException("encrypt failed", e);
        }
    }

    /** The app's protected value number {@code index}, derived from its secret. */
    public static String getSecurityValue(int index) {
        try {
            return atlasSign(appId + ":" + index);
        } catch (KSException e) {
            return "";
        }
    }

    /**
     * One digit per ':'-separated flag of the mask: '1' where that check is asked for and hits,
     * '0' otherwise. Checks in order: su binary (root), debugger attached, Xposed hook loaded.
     */
    public static String checkEnv(String mask) {
        String[] flags = mask.split(":");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < flags.length; i++) {
            boolean hit = "1".equals(flags[i]) && check(i);
            result.append(i == 0 ? "" : ":").append(hit ? '1' : '0');
        }
        return result.toString();
    }

    private static boolean check(int index) {
        switch (index) {
            case 0:
                return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
            case 1:
                return Debug.isDebuggerConnected();
            case 2:
                try {
                    Class.forName("de.robv.android.xposed.XposedBridge");
                    return true;
                } catch (ClassNotFoundException e) {
                    return false;
                }
            default:
                return false;
        }
    }

    private static byte[] requireSecret() throws KSException {
        if (secret == null) {
            throw new KSException("KSecurity not initialized");
        }
        return secret;
    }
}

package com.callerex.yidianhd.util;

import android.util.Base64;

import com.callerex.mobile.tool.ErrorLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 会员接口参数加密：RSA 公钥加密（PKCS#1 v1.5 填充），结果为标准 Base64 文本（不换行）。
 * 私钥在会员服务端。
 */
public class RSAEncrypt {
    /**
     * 公钥，X.509 (SubjectPublicKeyInfo) DER 的 Base64
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuCktRCOB1SYPIiPTlUhOhBM1t7VUYKjbDpDEM/fIPO8NI2ymjj6DsatMsimc2Bkw15vnb6SuXGmKB3XZvnlYn6A2KuPhX3EoJJ2FaHb3LYaHcqGO8zk3hanzUAW3Y86CAEs+J4TUdsv/7FNYo4S60dSLjroMthOuLh1P+Qex4lQuAaocUOAUgvrvfi28mwEILEBdrdtyIardVu/2fiAUcxa2tJZjko1Smf0a5D4NWhXzV7GVr1cuVA5XzJiA+2ZwNq5EgIMREe25zl7kgGpD8m6t5Y4AxUZGATTFpVUlT5MZsUVoLDacPp/1lcLyw0P5ZofUb81kExisFGcVHXAFzQIDAQAB";

    /**
     * 加密字符串（UTF-8），失败返回 null
     */
    public static String encryptString(String plainText) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // 明确填充方式：Android 上单写 "RSA" 是无填充
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            ErrorLog.writeLog("RSAEncrypt encryptString", e);
            return null;
        }
    }
}

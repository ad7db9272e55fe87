package com.solvilix.yasc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加密的 token: 密钥是构造时给的口令的字节, 密文和向量都是 Base64 文本
 */
public class SecurityToken {

    private final SecretKeySpec key;

    public SecurityToken(String password) {
        key = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public String decrypt(String encrypted, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}

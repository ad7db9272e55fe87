/*
 * Holds one AES key and encrypts or decrypts UTF-8 text with AES/CBC/PKCS5Padding, passing
 * ciphertext and the 16-byte vector as Base64 without line breaks. encrypt stores a fresh random
 * vector in the shared iv field, so getIv must be called after the encrypt whose vector is needed,
 * and before any later encrypt replaces it.
 */
package com.solvilix.yasc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加密的 token: 密钥是构造时给的口令的字节, 密文和向量都是 Base64 文本
 */
public class SecurityToken {

    private final SecretKeySpec key;

    private byte[] iv;

    public SecurityToken(String password) {
        // The UTF-8 bytes are used as the key unchanged, so the password must encode to 16, 24 or
        // 32 bytes for cipher init to accept it.
        key = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public String decrypt(String encrypted, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * 用新的随机向量加密, 向量由 getIv() 取出
     */
    public String encrypt(String plain) throws Exception {
        iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String getIv() {
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }
}

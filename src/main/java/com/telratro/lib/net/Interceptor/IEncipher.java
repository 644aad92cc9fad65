package com.telratro.lib.net.Interceptor;

/**
 * provides signing, encryption and decryption of strings.
 */

public interface IEncipher {
    /**
     * sign calculate.
     * @param source the input characters to be signed.
     * @return the sign.
     */
    String getSign(String source);

    /**
     * encrypt with some key.
     * @param source the input characters to be encrypted.
     * @param key the secret key.
     * @return encrypted string.
     */
    String encrypt(String source, String key);


    /**
     * decode with some key.
     * @param ciphertext input ciphertext to be decoded.
     * @param key the secret key.
     * @return raw text.
     */
    String decode(String ciphertext, String key);
}

package vwi.phonepaymoney.com.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digest of a request, sent beside the encrypted request so that it can be checked.
 */
public class HashGenerator {
    /**
     * Returns the raw 32-byte digest; the caller encodes it. Every Java platform must provide
     * SHA-256.
     */
    public byte[] generateSha256Hash(byte[] message) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(message);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

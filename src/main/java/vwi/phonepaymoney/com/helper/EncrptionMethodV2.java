package vwi.phonepaymoney.com.helper;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Encryption of an AEPS request: a fresh 256-bit AES session key per request, the request
 * encrypted with it (AES, PKCS7 padding), and the session key encrypted with the RSA public key
 * of the certificate shipped in the app's assets. Results are Base64 text.
 */
public class EncrptionMethodV2 {
    /** X.509 certificate in src/main/assets whose public key wraps the session key. */
    public static final String PUBLIC_KEY_CERTIFICATE = "aeps_public_key.cer";

    /**
     * Each call returns a new random key. One request must use the same key for
     * encryptUsingSessionKey and encryptUsingPublicKey.
     */
    public static byte[] generateSessionKey() throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 256 bits, so getEncoded() returns 32 bytes.
        keyGenerator.init(256);
        return keyGenerator.generateKey().getEncoded();
    }

    public static String encryptUsingSessionKey(byte[] skey, byte[] data) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(AESEngine.newInstance());
        cipher.init(true, new KeyParameter(skey));
        // getOutputSize rounds up to whole 16-byte blocks. Data whose length is a multiple of 16
        // gets a full extra block, e.g. 32 bytes in, 48 out.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, out, 0);
        // length counts only the bytes actually written, so only those are encoded.
        length += cipher.doFinal(out, length);
        return Base64.encodeToString(out, 0, length, Base64.NO_WRAP);
    }

    /** Returns null when the certificate cannot be read or the key cannot be encrypted. */
    public static String encryptUsingPublicKey(byte[] skey, Context context) {
        try (InputStream in = context.getAssets().open(PUBLIC_KEY_CERTIFICATE)) {
            PublicKey publicKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The wrapped key comes back as a single Base64 line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(skey), Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

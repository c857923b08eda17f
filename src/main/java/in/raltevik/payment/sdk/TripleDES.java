package in.raltevik.payment.sdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * This class contains methods related to encryption and decryption
 */
class TripleDES {

    private static String ALGORITHM = "DESede";
    private static String TRIPLE_DES_TRANSFORMATION = "DESede/ECB/PKCS7Padding";
    private static String TRIPLE_DES_TRANSFORMATION_NOPADDING = "DESede/ECB/NoPadding";

    /***
     * This method encrypts the byte by TripleDES encryption
     * Refer TripleDES encryption method for more details
     */
    public static byte[] encryptWithPadding(byte[] toEncrypt, byte[] key) {
        return process(toEncrypt, key, Cipher.ENCRYPT_MODE, TRIPLE_DES_TRANSFORMATION);
    }

    /***
     * This method decrypts the data by TripleDES decryption algorithm
     * Refer TripleDES encryption method for more details
     */
    public static byte[] decryptWithPadding(byte[] data, byte[] keyBytes) {
        return process(data, keyBytes, Cipher.DECRYPT_MODE, TRIPLE_DES_TRANSFORMATION);
    }

    /***
     * This method encrypts the byte by TripleDES encryption
     * Refer TripleDES encryption method for more details
     */
    public static byte[] encrypt(byte[] toEncrypt, byte[] key) {
        int paddedSize = 0;

        // NoPadding requires input in whole 8-byte blocks, so the data is zero-filled up to the
        // next multiple: 13 bytes becomes 16, and 16 stays 16.
        int extra = toEncrypt.length % 8;
        if (extra > 0) {
            paddedSize = 8 - extra;
        }
        byte[] result = new byte[toEncrypt.length + paddedSize];
        System.arraycopy(toEncrypt, 0, result, 0, toEncrypt.length);
        return process(result, key, Cipher.ENCRYPT_MODE, TRIPLE_DES_TRANSFORMATION_NOPADDING);
    }

    /***
     * This method decrypts the data by TripleDES decryption algorithm
     * Refer TripleDES encryption method for more details
     */
    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        // The data length must be a multiple of 8, otherwise the block-size failure is caught and
        // null is returned. Trailing zero fill from encrypt is not removed, so the caller must
        // know the real length.
        return process(data, keyBytes, Cipher.DECRYPT_MODE,
                TRIPLE_DES_TRANSFORMATION_NOPADDING);
    }

    /***
     * This method makes a triple key of 192 bits (K1 K2 K1) from the first 16 key bytes
     * and runs the cipher in the given mode
     */
    private static byte[] process(byte[] data, byte[] keyBytes, int mode, String transformation) {
        byte[] realValue = null;
        try {
            // Builds a 24-byte K1 K2 K1 key: bytes 0-15 of keyBytes, then bytes 0-7 again.
            // keyBytes needs at least 16 bytes and anything past byte 15 is ignored. A shorter
            // array throws from arraycopy, which is not caught here.
            byte[] key = new byte[24];
            System.arraycopy(keyBytes, 0, key, 0, 16);
            System.arraycopy(keyBytes, 0, key, 16, 8);
            SecretKey DESkey = null;
            Cipher cipher = Cipher.getInstance(transformation);
            DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
            DESkey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(
                    desKeySpec);
            cipher.init(mode, DESkey);
            realValue = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // Null on any caught cryptographic failure, so callers must check before use.
        return realValue;
    }

}

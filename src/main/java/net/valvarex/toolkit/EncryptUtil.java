/*
 * Static helpers for encoding, hashing and encryption: AES-CBC without padding (zero-filled to
 * whole blocks on encrypt), RSA with an X.509 public key, MD5 and SHA digests as lowercase hex,
 * Base64 of strings and files, and URL parameter encoding. encryptFixedByRSA chains three of them:
 * random bytes go to hex, then to an MD5 hex string, which is RSA-encrypted. The getKey methods
 * cut two 16-character strings out of Base64-decoded text, which matches the 16-character key
 * length the AES methods require. Most failures are swallowed and reported as null or an empty
 * string rather than thrown.
 */
package net.valvarex.toolkit;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    public static String base64ToString(String key) {
        // Decodes with the platform default charset; stringToBase64 encodes with the same default,
        // so the two round-trip.
        return new String(Base64.decode(key, Base64.DEFAULT));
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns negative bytes into 0..255 and short results are zero-padded, e.g. -1
            // gives "ff" and 10 gives "0a"; the output is always two lowercase hex digits per
            // byte.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String decryptByAes(String str,String aesKey, String iv) {
        return decryptByAes(str, aesKey, iv, UTF8);
    }

    public static String decryptByAes(String str, String aesKey, String iv, String encodeMode) {
        try {
            // The check counts characters, not bytes: a 16-character key with multibyte characters
            // produces more than 16 bytes, and init then throws InvalidKeyException, which yields
            // "".
            if (aesKey == null || aesKey.length() != 16) {
                return null;
            }
            byte[] raw = aesKey.getBytes(encodeMode);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            IvParameterSpec mParams;
            // A null iv or str throws NullPointerException, which is not in the catch list and
            // reaches the caller.
            mParams = new IvParameterSpec(iv.getBytes(encodeMode));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, mParams);
            byte[] data = str.getBytes(encodeMode);
            // Input is Base64 text; the decoded length must be a multiple of 16 or doFinal throws
            // and "" is returned. Zero bytes added by encryptByAes are kept in the result string.
            byte[] value = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(value, encodeMode);
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encodeUrlParam(String val) {
        String ret = val;
        try {
            // Null or empty input gives ""; otherwise form encoding applies, so a space becomes
            // "+".
            ret = TextUtils.isEmpty(val) ? "" : URLEncoder.encode(val, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            // ignore
        }
        return ret;
    }

    public static String encryptByAes(String srcStr, String aesKey, String iv) {
        return encryptByAes(srcStr, aesKey, iv, UTF8);
    }

    public static String encryptByAes(String srcStr, String aesKey, String iv, String encodeMode) {
        try {
            if (aesKey == null || aesKey.length() != 16) {
                return null;
            }
            byte[] raw = aesKey.getBytes(encodeMode);
            final int blockSize = 16;
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes(encodeMode)));
            byte[] srcByte = srcStr.getBytes(encodeMode);
            int srcLen = srcByte.length;
            int multi = srcLen / blockSize;
            // Rounds the length up to the next multiple of 16 so NoPadding accepts it, and the new
            // array's extra bytes stay zero. Example: 20 bytes gives multi 1, 16 < 20, so offset
            // is 32 with 12 zero bytes appended; 32 bytes stays 32.
            int offset = multi * blockSize < srcLen ? (multi + 1) * blockSize : srcLen;
            byte[] realSrcByte = new byte[offset];
            System.arraycopy(srcByte, 0, realSrcByte, 0, srcLen);
            byte[] encryptedByte = cipher.doFinal(realSrcByte);
            return Base64.encodeToString(encryptedByte, Base64.DEFAULT);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Every exception, including a null srcStr or iv, is logged and turns into the ""
            // returned below.
            Log.e(DEBUG_TAG, "加密异常！");
        }
        return "";
    }

    public static String encryptByMd5(String src) {
        String str;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across devices.
            md5.update(src.getBytes());
            str = bytesToHexString(md5.digest());
        }
        catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is the decimal hashCode, possibly with a leading
            // "-", instead of a 32-character hex digest.
            str = String.valueOf(src.hashCode());
        }
        return str.toLowerCase(Locale.CHINA);
    }

    public static byte[] encryptByRSA(byte[] origin, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(origin);
    }

    /**
     * 用公钥加密随机密钥
     * @param publicKey 公钥
     * @return 加密后的随机key及授权码
     */
    public static Pair<String, String> encryptFixedByRSA(String publicKey) {
        if (TextUtils.isEmpty(publicKey)) {
            // Seed bytes become 32 hex chars, then an MD5 hex string; that string is RSA-encrypted
            // and returned in plain form as first and URL-safe Base64 ciphertext as second. Any
            // RSA failure leaves the second value "".
            throw new NullPointerException("公钥未初始化");
        }
        // 随机密钥取自SecureRandom生成的随机字节
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        String randomString = EncryptUtil.encryptByMd5(bytesToHexString(seed));
        try {
            byte[] encrypted = EncryptUtil.encryptByRSA(randomString.getBytes(), publicKey);
            return new Pair<>(randomString, Base64.encodeToString(encrypted, Base64.URL_SAFE));
        }
        catch (Exception e) {
            return new Pair<>(randomString, "");
        }
    }

    public static byte[] encryptSHA256(String s) {
        byte[] digest = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(s.getBytes("UTF-8"));
            digest = sha256.digest();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns null if hashing failed, which encryptSHA256Str checks for.
        return digest;
    }

    public static String encryptSHA256Str(String s) {
        byte[] out = encryptSHA256(s);
        if (out != null) {
            // The raw digest bytes are converted to a lowercase hex string. If hashing failed, the
            // input string is returned unchanged.
            s = bytesToHexString(out);
        }
        return s;
    }

    /**
     * SHA摘要算法（位数不小于256），返回十六进制字符串
     */
    public static String encryptSHA(String s, int len) {
        try {
            // The bit length is raised to at least 256: 1 gives SHA-256, 384 gives SHA-384, 512
            // gives SHA-512. A value with no matching algorithm, such as 300, throws
            // NoSuchAlgorithmException and returns null.
            MessageDigest sha = MessageDigest.getInstance("SHA-" + Math.max(len, 256));
            sha.update(s.getBytes(UTF8));
            byte[] digest = sha.digest();
            StringBuffer buffer = new StringBuffer();
            for (byte b : digest) {
                int i = b & 0xff;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    buffer.append('0');
                }
                buffer.append(hex);
            }
            return buffer.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFileBase64String(File file) {
        return getFileBase64String(file, Base64.DEFAULT);
    }

    private static String getFileBase64String(File file, int mode) {
        String base64 = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from file.length() and filled by one read call; any exception
            // leaves the result "".
            byte[] buf = new byte[(int)file.length()];
            fis.read(buf);
            fis.close();
            base64 = Base64.encodeToString(buf, mode);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static String getFileBase64StringByUrlSafe(File file) {
        return getFileBase64String(file, Base64.URL_SAFE);
    }

    public static Pair<String, String> getKey1(String key) {
        String text = base64ToString(key);
        // Text shorter than 32 characters throws. Example: for 40 characters the pair is
        // characters 0-15 and 24-39, so both parts are always 16 characters.
        if (text.length() >= 32) {
            String key2 = text.substring(0, 16), key3 = text.substring(text.length() - 16);
            return new Pair<>(key2, key3);
        }
        else {
            throw new IllegalArgumentException("randomString less than 32 chars.");
        }
    }

    public static Pair<String, String> getKey2(String key) {
        String text = base64ToString(key);
        if (text.length() >= 48) {
            // Needs at least 48 characters; takes characters 2-17 and 23-38, skipping 18-22 and
            // anything after 38.
            String key2 = text.substring(2, 18), key3 = text.substring(23, 39);
            return new Pair<>(key2, key3);
        }
        else {
            throw new IllegalArgumentException("randomString less than 48 chars.");
        }
    }

    public static Pair<String, String> getKey3(String key) {
        String text = base64ToString(key);
        if (text.length() >= 64) {
            // Needs at least 64 characters; takes characters 2-17 and 39-54.
            String key2 = text.substring(2, 18), key3 = text.substring(39, 55);
            return new Pair<>(key2, key3);
        }
        else {
            throw new IllegalArgumentException("randomString less than 64 chars.");
        }
    }

    /**
     * 获取随机字符串
     */
    public static String getRandomString() {
        SecureRandom rand = new SecureRandom();
        int value = rand.nextInt(10000);
        // Concatenates a number from 0 to 9999 with the current milliseconds, without padding,
        // e.g. 7 and 1000 give "71000", so its length varies.
        return String.valueOf(value) + System.currentTimeMillis();
    }

    private static byte[] hexStringToBytes(String hexString) {
        if (hexString.length() < 1) {
            return null;
        }
        // Each pair of hex digits becomes one byte, e.g. "0aff" gives 10 and -1. An odd trailing
        // digit is dropped, empty input returns null, and a non-hex character throws
        // NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = (byte)(16 * Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) +
                    Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bytes;
    }

    public static String stringToBase64(String key) {
        return new String(Base64.encode(key.getBytes(), Base64.DEFAULT));
    }

    /**
     * ALGORITHM_AES,默认AES加/解密算法;AES/CBC/NoPadding：使用 CBC 模式，无填充;
     * AES/CBC/PKCS5Padding:使用 CBC 模式，PKCS5 填充.
     */
    private static final String ALGORITHM_AES = "AES/CBC/NoPadding";
    /**
     * Both AES methods use this transformation, which is why encryptByAes pads input to whole
     * blocks itself.
     */
    private static final String AES_CBC_NO_PADDING = "AES/CBC/NoPadding";
    private static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String DEBUG_TAG = "EncryptUtil";
    private static final String UTF8 = "UTF-8";
}

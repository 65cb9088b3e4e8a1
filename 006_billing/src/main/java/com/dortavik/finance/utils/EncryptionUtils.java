package com.dortavik.finance.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Reversible encryption of short texts (e.g. client addresses) as hex strings, with an AES key made
 * from a secret salt. The same text and salt always give the same hex, so an encrypted value also
 * serves as a lookup key; hexDecodeAsString with the same salt gives the text back.
 */
public final class EncryptionUtils {

  private static final String ALGORITHM = "AES";
  private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

  private EncryptionUtils() {
  }

  public static String hexEncode(String value, String salt) {
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, key(salt));
      return Hex.encodeHexString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("Could not encrypt value", e);
    }
  }

  public static String hexDecodeAsString(String hex, String salt) {
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, key(salt));
      return new String(cipher.doFinal(Hex.decodeHex(hex.toCharArray())), StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | DecoderException e) {
      throw new IllegalStateException("Could not decrypt value", e);
    }
  }

  private static SecretKeySpec key(String salt) throws GeneralSecurityException {
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8));
    return new SecretKeySpec(Arrays.copyOf(digest, 16), ALGORITHM);
  }
}

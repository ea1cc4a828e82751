/*
 * Saves and loads one Serializable object per app-private file, under a key built from a string.
 * The object is first wrapped in a SealedObject encrypted with AES/CBC, then that SealedObject is
 * serialized through a CipherOutputStream using AES/CBC with a fixed IV; reading removes the two
 * layers in reverse order. Both layers use the key from createKeyFromString, so writing and
 * reading need the same key string.
 */
package com.welbemex.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedFileStore {

    /**
     * Every failure, including a missing file from openFileInput, is rethrown wrapped in a new
     * Exception, so callers see only the plain type with the original as its cause.
     */
    public static Serializable readEncryptedObject(String fileKey, String fileName) throws Exception {
        Serializable obj = null;

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        try {
            cipher.init(Cipher.DECRYPT_MODE, createKey(fileKey), new IvParameterSpec(new byte[16]));
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        try (FileInputStream fis = SkuListActivity.getAppContext().openFileInput(fileName)) {
            CipherInputStream cis = new CipherInputStream(new BufferedInputStream(fis), cipher);
            ObjectInputStream ois = new ObjectInputStream(cis);
            SealedObject sealedObject = (SealedObject) ois.readObject();
            // Decoding mirrors writeEncryptedObject: the stream layer is removed first, then the
            // sealed object is opened with the key and the IV that it keeps, not with the stream's
            // cipher.
            obj = (Serializable) sealedObject.getObject(createKey(fileKey));
            ois.close();
        } catch (Exception e) {
            Log.d("DataEncryption", "[decryptObjectFromFile] Exception received()");
            e.printStackTrace();
            throw new Exception(e);
        }
        return obj;
    }

    public static SecretKey createKey(String key) throws Exception {
        Log.d("DataEncryption", "[createKey] Trying createKeyFromString()");
        SecretKey secretKey = createKeyFromString(key);
        Log.d("DataEncryption", "[createKey] Key created");
        return secretKey;
    }

    /**
     * Writing replaces the whole file, since MODE_PRIVATE does not append. A FileNotFoundException
     * is only logged, so the method then returns without writing and without throwing.
     */
    public static void writeEncryptedObject(Serializable object, String fileKey, String fileName) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        try {
            // A random IV for the sealed object, which keeps it beside its ciphertext
            cipher.init(Cipher.ENCRYPT_MODE, createKey(fileKey));
        } catch (Exception e) {
            Log.d("DataEncryption", "cipher.init() exception");
            e.printStackTrace();
            throw e;
        }
        SealedObject sealedObject = null;
        try {
            // The object is sealed first. The file stream is then encrypted again with the same
            // cipher, set to the zero IV that readEncryptedObject reads the stream with.
            sealedObject = new SealedObject(object, cipher);
            cipher.init(Cipher.ENCRYPT_MODE, createKey(fileKey), new IvParameterSpec(new byte[16]));
        } catch (Exception e) {
            throw e;
        }

        try {
            FileOutputStream fos = SkuListActivity.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            CipherOutputStream cos = new CipherOutputStream(new BufferedOutputStream(fos), cipher);
            ObjectOutputStream oos = new ObjectOutputStream(cos);

            oos.writeObject(sealedObject);
            // Closing the object stream also closes the cipher stream, which is when the final
            // padded block is written; without it the file would be cut short and fail to decrypt.
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.i("DataEncryption", "[encryptObjectToFile] Creating file");
        } catch (Exception e) {
            Log.d("DataEncryption", "[encryptObjectToFile] Exception received()");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * The key is always 16 bytes, so AES-128: the UTF-8 bytes are cut after 16 or padded with zero
     * bytes, e.g. "abc" gives its 3 bytes followed by 13 zeros. Any two strings sharing their
     * first 16 bytes give the same key. A null string throws NullPointerException from getBytes,
     * which the catch does not cover.
     */
    public static SecretKey createKeyFromString(String s) throws Exception {
        byte[] encKey = new byte[16];

        Log.d("DataEncryption", "[createKeyFromString] Trying s.getBytes()");
        try {
            byte[] bytes = s.getBytes("UTF-8");
            // Copy at most 16 bytes of the string into the key
            System.arraycopy(bytes
                    , 0
                    , encKey
                    , 0
                    , Math.min(bytes.length
                            , encKey.length)
            );
        } catch (UnsupportedEncodingException e) {
            Log.d("DataEncryption", "[createKeyFromString] Exception...");
            e.printStackTrace();
            throw new Exception(e);
        }

        SecretKey secretKey = new SecretKeySpec(encKey, "AES");
        return secretKey;
    }
}

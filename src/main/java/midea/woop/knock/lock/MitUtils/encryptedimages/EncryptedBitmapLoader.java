/*
 * Decrypts AES-encrypted images stored in the app's assets and decodes them into Bitmaps. Both
 * methods open folderName/name through AssetManager.openFd and wrap the stream in a
 * CipherInputStream keyed by the bytes of encryptionKey. BitmapFactory then reads the decrypted
 * bytes. loadBitmaps gathers its results in the shared static bitmapCache, while loadBitmap
 * returns one bitmap and leaves the cache untouched. The static stream and descriptor fields hold
 * only the objects of the latest call.
 */
package midea.woop.knock.lock.MitUtils.encryptedimages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("StaticFieldLeak")
public class EncryptedBitmapLoader {
    public static Context appContext;
    public static FileInputStream assetStream;
    public static CipherInputStream cipherStream;
    /**
     * Shared by every loadBitmaps call and never cleared here, so entries pile up, and a repeated
     * name replaces the earlier bitmap.
     */
    public static LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();

    public static AssetFileDescriptor assetDescriptor;
    public static ArrayList<String> loadedNames;

    public static LinkedHashMap<String, Bitmap> loadBitmaps(Context context, String[] names, String folderName, String encryptionKey) {
        // Any failure ends the loop and is only printed. The returned map then holds the names
        // decoded before it plus whatever earlier calls left.
        try {
            appContext = context;
            AssetManager assetManager = appContext.getAssets();
            loadedNames = new ArrayList<>(Arrays.asList(names));
            for (int i = 0; i < names.length; i++) {
                assetDescriptor = assetManager.openFd(folderName + "/" + names[i]);
                assetStream = assetDescriptor.createInputStream();
                try {
                    // The key bytes use the platform default charset and must come to 16, 24 or 32
                    // bytes for AES, or init throws InvalidKeyException.
                    SecretKeySpec secretKeySpec = new SecretKeySpec(encryptionKey.getBytes(), "AES");
                    Cipher cipher = Cipher.getInstance("AES");
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                    cipherStream = new CipherInputStream(assetStream, cipher);
                    // decodeStream returns null for data it cannot decode, and that null is stored
                    // as the entry.
                    Bitmap bitmap = BitmapFactory.decodeStream(cipherStream, null, null);
                    bitmapCache.put(names[i], bitmap);
                    cipherStream.close();
                } finally {
                    assetStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCache;
    }

    /**
     * Unlike loadBitmaps, errors reach the caller, and the finally block still closes the asset
     * stream.
     */
    public static Bitmap loadBitmap(Context context, String name, String folderName, String encryptionKey) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        appContext = context;
        AssetManager assetManager = appContext.getAssets();
        loadedNames = new ArrayList<>(Arrays.asList(new String[]{name}));
        assetDescriptor = assetManager.openFd(folderName + "/" + name);
        assetStream = assetDescriptor.createInputStream();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptionKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            cipherStream = new CipherInputStream(assetStream, cipher);
            Bitmap bitmap = BitmapFactory.decodeStream(cipherStream, null, null);
            cipherStream.close();
            return bitmap;
        } finally {
            assetStream.close();
        }
    }
}

/*
 * Packs the app's preference store and its small home_photo files into one gzip-compressed JSON
 * document, and unpacks such a document back into the same places. It can also wrap the packed
 * bytes in password-based AES-GCM. backup and restore both use the store name and
 * excludedPrefKeys: listed keys are left out of a backup, and their current boolean, string, int
 * and long values are written back after a restore. The bytes from backup are what restore reads
 * and what encrypt takes, and encrypt gets its key from deriveAesKey. sha256Hex is separate: it
 * hashes a version, a user name and a base URL into a hex string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BackupManager {

    /**
     * Each preference becomes an object {"t": type tag, "v": value} under its own key. The tag
     * lets restore call the matching typed put; for example, an int 5 is stored as
     * {"t":"i","v":5}.
     */
    public static byte[] backup(Context context, String appVersion) throws IOException, JSONException {
        SharedPreferences prefs = context.getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE);
        JSONObject prefsJson = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            // Excluded keys and null values are dropped, so restore never sees them.
            if (excludedPrefKeys.contains(k) || v == null) continue;
            JSONObject e = new JSONObject();
            if (v instanceof String) {
                e.put("t", "s"); e.put("v", v);
            } else if (v instanceof Integer) {
                e.put("t", "i"); e.put("v", ((Integer) v).intValue());
            } else if (v instanceof Long) {
                e.put("t", "l"); e.put("v", ((Long) v).longValue());
            } else if (v instanceof Float) {
                // Floats are widened to double because JSON has no float type, and restore narrows
                // them back. For example, 0.5f is stored as 0.5.
                e.put("t", "f"); e.put("v", (double) ((Float) v).floatValue());
            } else if (v instanceof Boolean) {
                e.put("t", "b"); e.put("v", (boolean) (Boolean) v);
            } else if (v instanceof Set) {
                e.put("t", "ss");
                // Set members are turned into strings and stored as a JSON array tagged "ss".
                java.util.List<String> as = new java.util.ArrayList<String>(CollectionsKt.collectionSizeOrDefault((Set<?>) v, 10));
                for (Object o : (Set<?>) v) as.add(String.valueOf(o));
                e.put("v", new JSONArray(as));
            } else {
                // A value of any other type is skipped, so it never reaches prefsJson.
                continue;
            }
            prefsJson.put(k, e);
        }

        JSONObject filesJson = new JSONObject();
        java.io.File[] listed = context.getFilesDir().listFiles();
        if (listed != null) {
            // Only regular files whose names start with home_photo and whose size is between 1 and
            // 1,500,000 bytes are kept. An empty file or one of 2,000,000 bytes is left out of the
            // backup.
            final long limit = 1_500_000L;
            java.util.List<java.io.File> photos = new java.util.ArrayList<java.io.File>();
            for (java.io.File f : listed) {
                if (f.isFile() && f.getName().startsWith("home_photo")) {
                    long sz = f.length();
                    if (sz > 0 && sz <= limit) photos.add(f);
                }
            }
            for (java.io.File f : photos) {
                byte[] bytes = FilesKt.readBytes(f);
                // File contents are stored as single-line Base64 under the bare file name, which
                // restore uses as the target name.
                filesJson.put(f.getName(), Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
        }
        JSONObject backup = new JSONObject();
        // "v" is the format number and "at" is the creation time in milliseconds. "app" must later
        // match restore's appVersion exactly.
        backup.put("v", 1);
        backup.put("app", appVersion);
        backup.put("at", System.currentTimeMillis());
        backup.put("prefs", prefsJson);
        backup.put("files", filesJson);

        // The JSON text is written as UTF-8 through gzip. gz.close() must run before toByteArray,
        // because closing writes the gzip trailer, and without it the output could not be read
        // back. On an error, closeFinally closes the stream and keeps the first exception.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(baos);
        try {
            gz.write(backup.toString().getBytes(AppCharsets.UTF_8));
        } catch (Throwable t) {
            CloseableKt.closeFinally(gz, t);
            throw t;
        }
        gz.close();
        return baos.toByteArray();
    }

    /**
     * Returns false, before changing anything, when the "app" field differs from appVersion or
     * when "prefs" is missing. Otherwise it replaces the store's contents and writes back the
     * photo files, then returns true. Bad gzip or bad JSON ends in an exception.
     */
    public static boolean restore(Context context, String appVersion, byte[] gzBytes) throws IOException, JSONException {
        byte[] json;
        GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(gzBytes));
        try {
            json = ByteStreamsKt.readBytes(gz);
        } catch (Throwable t) {
            CloseableKt.closeFinally(gz, t);
            throw t;
        }
        gz.close();
        JSONObject backup = new JSONObject(new String(json, AppCharsets.UTF_8));
        if (!Intrinsics.areEqual(backup.optString("app"), appVersion)) return false;
        JSONObject prefsJson = backup.optJSONObject("prefs");
        if (prefsJson == null) return false;

        SharedPreferences prefs =
                context.getSharedPreferences("FastPlayerPrefs", Context.MODE_PRIVATE);
        // Current values of excluded keys are saved before clear() so they can be put back in the
        // same edit.
        Map<String, Object> preserved = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (excludedPrefKeys.contains(entry.getKey())) {
                preserved.put(entry.getKey(), entry.getValue());
            }
        }
        // On commit, SharedPreferences applies clear() before the puts, so the restored store
        // holds only backed-up keys plus the preserved ones.
        SharedPreferences.Editor editor = prefs.edit().clear();
        Iterator<String> keys = prefsJson.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // Excluded keys in the backup are ignored, so the preserved current values win.
            if (excludedPrefKeys.contains(k)) continue;
            JSONObject e = prefsJson.optJSONObject(k);
            if (e == null) continue;
            // An entry whose tag matches none of the branches below is skipped. A missing "v"
            // falls back to the opt* defaults, such as "" or 0.
            String t = e.optString("t");
            if (Intrinsics.areEqual(t, "s")) {
                editor.putString(k, e.optString("v"));
            } else if (Intrinsics.areEqual(t, "i")) {
                editor.putInt(k, e.optInt("v"));
            } else if (Intrinsics.areEqual(t, "l")) {
                editor.putLong(k, e.optLong("v"));
            } else if (Intrinsics.areEqual(t, "f")) {
                editor.putFloat(k, (float) e.optDouble("v"));
            } else if (Intrinsics.areEqual(t, "b")) {
                editor.putBoolean(k, e.optBoolean("v"));
            } else if (Intrinsics.areEqual(t, "ss")) {
                JSONArray values = e.optJSONArray("v");
                if (values == null) values = new JSONArray();
                // Rebuilds the string set by reading each array index from 0 to length-1. A
                // missing array gives an empty set.
                Iterable indices = RangesKt.until(0, values.length());
                java.util.List<String> vals = new java.util.ArrayList<String>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                for (Object n : indices) {
                    vals.add(values.optString(((Number) n).intValue()));
                }
                editor.putStringSet(k, CollectionsKt.toSet(vals));
            }
        }
        for (Map.Entry<String, Object> entry : preserved.entrySet()) {
            String k = entry.getKey();
            Object v = entry.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(k, (boolean) (Boolean) v);
            } else if (v instanceof String) {
                editor.putString(k, (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(k, ((Integer) v).intValue());
            } else if (v instanceof Long) {
                editor.putLong(k, ((Long) v).longValue());
            }
        }
        // commit writes the store synchronously, before any files are touched.
        editor.commit();

        JSONObject filesJson = backup.optJSONObject("files");
        if (filesJson != null) {
            java.io.File dir = context.getFilesDir();
            Iterator<String> fk = filesJson.keys();
            while (fk.hasNext()) {
                String name = fk.next();
                // A name is used only if it starts with home_photo and has no '/' and no "..",
                // which keeps every write inside getFilesDir().
                if (!name.startsWith("home_photo")) continue;
                if (name.indexOf('/') >= 0 || name.contains("..")) continue;
                try {
                    java.io.File f = new java.io.File(dir, name);
                    // A failure to decode or write one file is swallowed, so the remaining files
                    // are still tried and the method still returns true.
                    byte[] bytes = Base64.decode(filesJson.optString(name), Base64.DEFAULT);
                    FilesKt.writeBytes(f, bytes);
                } catch (Exception ignore) {
                    // Meilleur effort.
                }
            }
        }
        return true;
    }

    /**
     * Preference keys that backup leaves out and restore keeps at their current values.
     */
    public static final Set excludedPrefKeys = SetsKt.setOf(new String[]{
            "pref_force_home_after_style",
            "pref_quit_by_user"
    });

    // -----------------------------------------------------------------------------------
    // Chiffrement du fichier de sauvegarde, protege par un mot de passe :
    //
    //   sortie = base64( sel[16] || iv[12] || AES-GCM( donnees ) )
    //   cle    = PBKDF2-HMAC-SHA1( password, sel, 12000 , 256 bits )
    // -----------------------------------------------------------------------------------

    private static final int PBKDF2_ITERATIONS = 12_000;

    /**
     * Key length passed to PBKDF2, which gives a 32-byte AES-256 key.
     */
    private static final int KEY_BITS = 256;

    /** Chiffre [gz] avec AES-GCM derive de [password] (sel + IV aleatoires, sortie en base64). */
    public static String encrypt(String password, byte[] gz) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        SecureRandom rnd = new SecureRandom();
        byte[] salt = new byte[16]; rnd.nextBytes(salt);
        byte[] iv = new byte[12]; rnd.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveAesKey(password, salt),
                new GCMParameterSpec(128, iv));
        byte[] header = ArrayUtils.concatBytes(salt, iv);
        // The salt and IV sit in front of the ciphertext, so a reader takes the first 16 bytes as
        // the salt and the next 12 as the IV.
        byte[] out = ArrayUtils.concatBytes(header, cipher.doFinal(gz));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** SHA-256, en hexa minuscule, de "appbackup|appVersion|username|baseUrl". */
    public static String sha256Hex(String appVersion,
            String username, String baseUrl) throws java.io.IOException, NoSuchAlgorithmException {
        // The fields are joined with '|' in a fixed order. Any change to that order or to the
        // prefix gives a different hash.
        String src = "appbackup|" + appVersion + "|" + username + "|" + baseUrl;
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] bytes = md.digest(src.getBytes(AppCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // Each of the 32 digest bytes gives two lowercase hex digits, with a leading zero where
        // needed, for 64 characters in all. For example, byte 0x0a gives "0a", and byte -1 gives
        // "ff".
        for (byte b : bytes) hex.append(String.format("%02x", Byte.valueOf(b)));
        return hex.toString();
    }

    /**
     * PBKDF2 with HMAC-SHA1 turns the password and salt into 256 raw bits, which are used directly
     * as an AES key. The same password and salt always give the same key.
     */
    public static SecretKeySpec deriveAesKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATIONS, KEY_BITS);
        byte[] keyBytes = f.generateSecret(spec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }
}

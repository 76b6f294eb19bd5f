/*
 * Example: "a" gives "YQ" where standard Base64 gives "YQ=="; URL-safe mode writes - and _ in
 * place of + and /.
 */
package app.base.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the weather API's request parameters: UTF-8, then URL-safe Base64 without line
 * breaks or padding.
 */
public class CryptoUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

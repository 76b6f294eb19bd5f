/*
 * Builds the device id, keeps it in a volatile static that any thread can read, and writes it to
 * the "Utils" preferences.
 */
package base.device.info.udid;

import com.blankj.utilcode.util.SPUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device id sent with every request; kept under "KEY_UDID" in blankj's own preferences.
 */
public final class UdidProvider {
    public static volatile String udid;

    private UdidProvider() {
    }

    /** prefix + a UUID of the given id (a random one when the id is empty); stored and returned. */
    public static String saveUdid(String prefix, String id) {
        // A non-empty id always maps to the same name-based UUID; an empty id gets a new random
        // one on each call.
        UUID uuid = id.isEmpty() ? UUID.randomUUID() : UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
        // Hyphens are stripped, leaving the prefix plus 32 hex digits.
        udid = prefix + uuid.toString().replace("-", "");
        SPUtils.getInstance("Utils").put("KEY_UDID", udid);
        return udid;
    }
}

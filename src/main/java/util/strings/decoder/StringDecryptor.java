package util.strings.decoder;

import com.valtevel.woworker.utils.StringTable;

/** Returns the app's hidden string literal for an id, from the one string table. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(long id) {
        return StringTable.get(id);
    }
}

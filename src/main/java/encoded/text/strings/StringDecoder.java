package encoded.text.strings;

import com.valtevel.woworker.utils.StringTable;

/** Returns the app's hidden string literal for an id, from the one string table. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return StringTable.get(id);
    }
}

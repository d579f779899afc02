package g.b.a;

import com.valtevel.woworker.utils.StringTable;

/** Returns the app's hidden string literal for an id, from the one string table. */
public final class a_2 {
    private a_2() {
    }

    public static String a(long id) {
        return StringTable.get(id);
    }
}

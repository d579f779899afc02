// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.LazyLoadManager (com.github.tcking:giraffeplayer2, no registry serves it): the folders only, no download.
package tcking.github.com.giraffeplayer2;

import android.content.Context;

import java.io.File;

public class LazyLoadManager {

    private static final String soVersion = "0.8.4";

    public static File getPlayerRootDir(Context context) {
        return context.getDir("giraffePlayer2", Context.MODE_PRIVATE);
    }

    public static File getPlayerSoDir(Context context) {
        return new File(getPlayerRootDir(context).getAbsolutePath() + File.separator + soVersion + File.separator + "so");
    }
}

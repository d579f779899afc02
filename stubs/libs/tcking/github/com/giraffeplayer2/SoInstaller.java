// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.SoInstaller (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import java.io.File;
import java.io.FileNotFoundException;

/** The stand-in player loads no native code: it only checks that the folder of downloaded libraries exists. */
public class SoInstaller {

    public static synchronized void installNativeLibraryPath(ClassLoader classLoader, File folder) throws Exception {
        if (folder == null || !folder.isDirectory()) {
            throw new FileNotFoundException(String.valueOf(folder));
        }
    }
}

// Stand-in host: runs the tests inside the host's loader, as the game would run the mods.
package standin.boot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class TestSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(Boot.boot());
    }
}

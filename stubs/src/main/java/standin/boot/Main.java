// Stand-in host: the start. Boots the host with the built mod, then runs the console (or a given class's main) inside its loader.
package standin.boot;

import java.util.Arrays;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Boot.boot();
        Thread.currentThread().setContextClassLoader(loader);
        String target = args.length > 0 ? args[0] : "standin.Console";
        loader.loadClass(target).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
    }
}

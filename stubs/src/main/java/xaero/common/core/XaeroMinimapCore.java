// Stand-in for Xaero's Minimap: holds the session of the world the client is in (null outside).
package xaero.common.core;

import xaero.common.XaeroMinimapSession;

public class XaeroMinimapCore {
    public static XaeroMinimapSession currentSession;
}

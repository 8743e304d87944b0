package ca.velderex.yomcraftaddons.perf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared, thread-safe cache of Curios slot check results.
 */
public final class QualityEquipmentCurioCache {

    /**
     * Shared static map backed by ConcurrentHashMap, so it may be read and written from several
     * threads; null keys or values are rejected.
     */
    public static final Map<Object, Boolean> yomcraft$curioCache = new ConcurrentHashMap<>();

    private QualityEquipmentCurioCache() {}
}

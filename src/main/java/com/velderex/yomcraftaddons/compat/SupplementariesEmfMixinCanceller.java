/*
 * Plugs into MixinSquared to veto a single mixin. For each mixin it is asked about, it cancels
 * only the one whose class name exactly equals the constant, whatever the target classes are.
 */
package com.velderex.yomcraftaddons.compat;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;

/**
 * Cancels Supplementaries' EMF compat mixin.
 */
public final class SupplementariesEmfMixinCanceller implements MixinCanceller {
    private static final String BROKEN_MIXIN =
            "net.mehvahdjukaar.supplementaries.mixins.compat.CompatEMFMixin";

    @Override
    public boolean shouldCancel(List<String> targetClassNames, String mixinClassName) {
        return BROKEN_MIXIN.equals(mixinClassName);
    }
}

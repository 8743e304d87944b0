/*
 * Loads MixinCanceller services through the test class's loader and checks that exactly one is a
 * SupplementariesEmfMixinCanceller, and that it matches only the exact CompatEMFMixin class name.
 */
package com.velderex.yomcraftaddons.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

import com.bawnorton.mixinsquared.api.MixinCanceller;

class SupplementariesEmfMixinCancellerTest {

    @Test
    void theServiceEntryCancelsExactlySupplementariesEmfMixin() {
        List<MixinCanceller> found = ServiceLoader.load(MixinCanceller.class, getClass().getClassLoader()).stream()
                .map(ServiceLoader.Provider::get).filter(SupplementariesEmfMixinCanceller.class::isInstance).toList();
        assertEquals(1, found.size());
        String emf = "net.mehvahdjukaar.supplementaries.mixins.compat.CompatEMFMixin";
        // The target list plays no part, even when empty; a name with a suffix, or the same name
        // without its compat package, is not cancelled.
        assertEquals(List.of(true, true, false, false), List.of(found.get(0).shouldCancel(List.of("a.Target"), emf),
                found.get(0).shouldCancel(List.of(), emf), found.get(0).shouldCancel(List.of("a.Target"), emf + "2"),
                found.get(0).shouldCancel(List.of("a.Target"), emf.replace(".compat", ""))));
    }
}

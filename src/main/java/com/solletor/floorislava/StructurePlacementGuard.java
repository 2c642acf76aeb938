/*
 * Counts, per thread, how many structure placements are open. Each enter needs a matching exit,
 * and isActive is true while any enter is unmatched.
 */
package com.solletor.floorislava;

public final class StructurePlacementGuard {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private StructurePlacementGuard() {
    }

    public static void enter() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void exit() {
        int depth = DEPTH.get() - 1;
        if (depth <= 0) {
            // A surplus exit also ends here, so the count never goes below zero.
            DEPTH.remove();
        } else {
            DEPTH.set(depth);
        }
    }

    public static boolean isActive() {
        return DEPTH.get() > 0;
    }
}

/*
 * Exposes one permission name as a public compile-time string constant.
 */
package com.ralvolia.pencilsketch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralvolia.pencilsketch.permission.C2D_MESSAGE";
    }
}

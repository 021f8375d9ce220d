/*
 * Declares the app-scoped C2D_MESSAGE permission name as a constant string for code to reference.
 */
package com.zalvirex.driving.onlinelicence;

public final class Manifest {

    public final static class permission {
        public static final String C2D_MESSAGE = "com.zalvirex.driving.onlinelicence.permission.C2D_MESSAGE";
    }
}

/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.telrator.shotoncamera;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.telrator.shotoncamera.permission.C2D_MESSAGE";
    }
}

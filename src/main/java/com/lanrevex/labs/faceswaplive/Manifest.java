package com.lanrevex.labs.faceswaplive;

/**
 * Holds a permission name string as a constant in a nested permission class.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.lanrevex.labs.faceswaplive.beta.permission.C2D_MESSAGE";
    }
}

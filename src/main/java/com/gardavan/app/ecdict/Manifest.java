package com.gardavan.app.ecdict;

/**
 * Holds only the C2D_MESSAGE permission string, declared under this package name.
 */
public final class Manifest {
   
    public static final class permission {
        public final static String C2D_MESSAGE="com.gardavan.app.ecdict.permission.C2D_MESSAGE";
    }
}

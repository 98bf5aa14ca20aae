/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.obrodex.xym;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obrodex.xym.permission.JPUSH_MESSAGE";
    }
}

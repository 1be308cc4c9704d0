/*
 * Holds custom permission name strings as constants, grouped inside a nested permission class.
 */
package com.lp.recruiment;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.easemob.chatuidemo.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.lp.recruiment.permission.JPUSH_MESSAGE";
    }
}

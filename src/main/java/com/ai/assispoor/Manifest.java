/*
 * Exposes one permission name string through a nested permission class.
 */
package com.ai.assispoor;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ai.assispoor.permission.MIPUSH_RECEIVE";
    }
}

/*
 * Holds this package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.allalix.foriphone.free;

public final class ManifestPermissions {

    public static final class PermissionNames {
        public static final String c2dMessagePermission = "com.allalix.foriphone.free.permission.C2D_MESSAGE";
    }
}

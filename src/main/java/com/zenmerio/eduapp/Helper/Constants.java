/*
 * Shared string keys for a mike status and a volume status.
 */
package com.zenmerio.eduapp.Helper;

public class Constants {
    public static final String MIKE = "mike_status";
    public static final String VOLUME="volume_status";
}

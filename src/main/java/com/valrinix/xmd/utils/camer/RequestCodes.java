/*
 * Holds eight distinct integer codes as shared constants, so a caller can tag a request and
 * recognise the matching result by comparing values.
 */
package com.valrinix.xmd.utils.camer;

public class RequestCodes {
    public static final int TAKE_PHOTO=664;
    public static final int PICK_PHOTO=665;
    public static final int CROP_PHOTO=69;
    public static final int CROP_ERROR=96;
    public static final int SCAN=667;
    public static final int RETURN_FILE=668;
    public static final int MATISSE_RESULT_CODE=669;
    public static final int TAKE_VIDEO=670;
}

/*
 * Holds string constants for an app ID and two placement IDs, plus a private preferences file
 * name.
 */
package com.veldeno.compass.GDT;

public class QNGdtManager {

    public static final String GDTAPPLYNATIVE="YOUR_GDT_NATIVE_POS_ID";
    public static final String GDTSTREAMID = "YOUR_GDT_STREAM_POS_ID";
    public static final String GDTAPPID="YOUR_GDT_APPID";

    private static final String PREFS_FILE = "gdt_config";

}

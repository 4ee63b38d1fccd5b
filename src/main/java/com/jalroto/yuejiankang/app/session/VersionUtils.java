/*
 * Compares two dot-separated numeric version strings segment by segment and returns 1, -1 or 0.
 */
package com.jalroto.yuejiankang.app.session;

import android.util.Log;

public class VersionUtils {
    /**
     * Equal strings return 0 at once. Otherwise segments are parsed as integers and compared left
     * to right up to the shorter length, and the first difference decides, e.g. "1.10" vs "1.9"
     * gives 1. If all shared segments match, the longer string wins only when a remaining segment
     * is above 0, so "1.2.0" vs "1.2" gives 0 and "1.2.1" vs "1.2" gives 1. A non-numeric segment
     * such as "2b" makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersions(String verTag1, String verTag2) {
        if (verTag1.equals(verTag2))
            return 0;

        String[] version1Array = verTag1.split("\\.");
        String[] version2Array = verTag2.split("\\.");
        Log.d("gyb", "version1Array==" + version1Array.length);
        Log.d("gyb", "version2Array==" + version2Array.length);
        int index = 0;
        // get the min length
        int minLen = Math.min(version1Array.length, version2Array.length);

        Log.d("gyb", "verTag2=2222=" + version1Array[index]);
        int diff = 0;
        // try compare the same index string version， just care about number
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }

        if (diff == 0) {
            // still can't distinguish the version
            // return the long is large
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

}

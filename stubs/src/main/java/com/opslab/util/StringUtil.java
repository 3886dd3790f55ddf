package com.opslab.util;

/**
 * Stand-in for opslabJutil's StringUtil, which no registry serves: only the member this project
 * calls.
 */
public class StringUtil {

    /**
     * Null or "" is empty.
     */
    public static boolean isEmpty(String str) {
        return null == str || str.isEmpty();
    }
}

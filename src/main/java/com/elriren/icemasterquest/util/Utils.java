package com.elriren.icemasterquest.util;

import java.util.ArrayList;
import java.util.Collections;

public class Utils {

    /**
     * Sorts the list ascending, in place.
     */
    public static void sortIntArray(ArrayList<Integer> list) {
        Collections.sort(list);
    }
}

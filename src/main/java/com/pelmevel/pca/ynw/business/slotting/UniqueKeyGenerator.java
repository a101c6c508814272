/*
 * Assigns each distinct string a long key, counting up from 1, and keeps a reverse map so keys can
 * be turned back into strings. Both maps store the key as its decimal string.
 */
package com.pelmevel.pca.ynw.business.slotting;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class ensures a one to one mapping between generated keys and values.
 * A value that comes again gets the key it was given the first time.
 */

class UniqueKeyGenerator implements Serializable {

    private long putIntoHashMap(String strValue) {
        long lKey = 0;
        boolean bAlreadyExists = false;

        // A repeated value returns its first key and creates nothing; for example, values A, B, A
        // get keys 1, 2, 1 and size stays 2.
        if (valueKeyPair.containsKey(strValue)) {
            bAlreadyExists = true;
            lKey = Long.parseLong(valueKeyPair.get(strValue) + "");
        }

        if (!bAlreadyExists) {
            lKey = generateUniqueKey();
            keyValuePair.put(lKey + "", strValue);
            valueKeyPair.put(strValue, lKey + "");
        }
        return lKey;
    }

    public int size() {
        int nSize;
        nSize = keyValuePair.size();
        return nSize;
    }

    public long getKeyForValue(String strValue) {
        long lKey;
        lKey = putIntoHashMap(strValue);
        return lKey;
    }

    public String getValueForKey(long lKey) {
        String strValue;
        // A key never handed out finds no entry, so toString on the null result throws
        // NullPointerException.
        strValue = keyValuePair.get(lKey + "").toString();
        return strValue;
    }

    private long generateUniqueKey()        
    {
        return key++;        
    }

    private HashMap keyValuePair = new HashMap();
    private HashMap valueKeyPair = new HashMap();
    private long key = 1;

}

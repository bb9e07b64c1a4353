/*
 * Turns number lists into ContactEntity objects and matches an incoming number against them by
 * trailing digits. toContacts splits BlockedNumberEntry rows into parallel arrays, fillContacts
 * builds the entities from those arrays, and matchesContact scans the result; BlackNumberDao and
 * WhiteNumberDao both take this path.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.ContactEntity;

public class ContactHelper {
    /**
     * Clears the list first, then builds entities from the first contactNum slots of each array;
     * an array shorter than contactNum throws ArrayIndexOutOfBoundsException.
     */
    public static void fillContacts(List list, int contactNum, int[] contactIds, String[] phoneNums, String[] names) {
        list.clear();
        for (int i = 0; i < contactNum; i++) {
            ContactEntity ce = new ContactEntity();
            ce.id = contactIds[i];
            ce.phonenum = phoneNums[i];
            ce.name = names[i];
            list.add(ce);
        }
    }

    // Matches when the number ends with (at most) the last 8 digits of a contact's number.
    public static boolean matchesContact(List list, String phoneNum, int useFuzzyCompare) {
        // The flag argument is not read. A stored 13812345678 is cut to 12345678, so
        // +8613812345678 and 012345678 both match it; a stored number of 8 or fewer characters is
        // compared whole.
        for (ContactEntity c : (List<ContactEntity>) list) {
            String cphonenum = c.phonenum;
            if (cphonenum.length() > 8) {
                cphonenum = cphonenum.substring(cphonenum.length() - 8);
            }
            if (phoneNum.endsWith(cphonenum)) {
                return true;
            }
        }
        return false;
    }

    /** The rows of BlackNumberDao or WhiteNumberDao as contacts, numbered in their order. */
    static List toContacts(List entries) {
        int n = entries.size();
        int[] ids = new int[n];
        String[] phoneNums = new String[n];
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            BlockedNumberEntry entry = (BlockedNumberEntry) entries.get(i);
            // The ids are list positions, not database _id values.
            ids[i] = i;
            phoneNums[i] = entry.getNumber();
            names[i] = entry.getName();
        }
        List contacts = new ArrayList();
        fillContacts(contacts, n, ids, phoneNums, names);
        return contacts;
    }
}

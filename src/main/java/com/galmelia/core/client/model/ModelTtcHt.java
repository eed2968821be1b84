/*
 * Holds the two localized labels, TTC at index 0 and HT at index 1. It converts between an index
 * and a label and fills combo boxes with them. The labels are read from the message bundle once,
 * when the class initializes.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.util.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class ModelTtcHt {

    private static List list = new ArrayList<Object>();
    private static String ttc = MessageFactory.getMessageService().getBundleStructure("ttc");
    private static String ht = MessageFactory.getMessageService().getBundleStructure("ht");

    static {
        // Static initializers run in textual order, so ttc and ht are already set when this block
        // adds them.
        list.add(ttc);
        list.add(ht);
    }

    public static String get(int index) {
        // Only 0 and 1 are valid indexes; any other index throws from List.get.
        return (String) list.get(index);
    }

    public static int get(Object value) {
        if (value.equals(ttc)) {
            return 0;
        }
        if (value.equals(ht)) {
            return 1;
        }
        // Any value that equals neither stored label, compared with equals, gives -1.
        return -1;
    }

    public static void setComboBox(JComboBox jComboBox) {
        // Items are appended without clearing the box. A box's indexes match get(int) only if it
        // started empty.
        for (Object object : list) {
            jComboBox.addItem(object);
        }
    }
}

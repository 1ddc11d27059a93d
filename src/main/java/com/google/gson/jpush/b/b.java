/*
 * Overrides a so that an h reader is handed to its own o, while any other reader has its pending
 * code 13, 12 or 14 rewritten to 9, 8 or 10, or else fails with a message built from four fixed
 * parts and the reader's state. The parts are built once when the class loads.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class b extends u_2 {
    /**
     * Four message fragments, filled in by the static block; the exception message uses them in
     * the order 2, 0, 1, 3, with values read from the reader placed between them.
     */
    private static final String[] MESSAGE_PARTS;

    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
        } else {
            int peeked = reader.i;
            // A cached code of 0 means none is held yet, so access$5800 is asked for one before
            // the mapping runs.
            if (peeked == 0) {
                peeked = a.access$5800(reader);
            }
            // Re-tag the pending name token (13, 12, 14) as its value counterpart (9, 8, 10)
            if (peeked == 13) {
                reader.i = 9;
            } else if (peeked == 12) {
                reader.i = 8;
            } else if (peeked == 14) {
                reader.i = 10;
            } else {
                // Any other code leaves reader.i unchanged and raises IllegalStateException.
                throw new IllegalStateException(new StringBuilder().append(MESSAGE_PARTS[2]).append(reader.f())
                        .append(MESSAGE_PARTS[0]).append(a.access$5900(reader)).append(MESSAGE_PARTS[1])
                        .append(reader.u()).append(MESSAGE_PARTS[3]).append(reader.q()).toString());
            }
        }
    }

    static {
        String[] sources = {"", "", "", ""};
        String[] strArr = new String[4];
        for (int n = 0; n < sources.length; n++) {
            char[] chars = sources[n].toCharArray();
            int i = 0;
            // XOR each character with a key that repeats every five positions
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 35;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            // Interning makes each rebuilt part share the pooled instance of any equal string.
            strArr[n] = new String(chars).intern();
        }
        MESSAGE_PARTS = strArr;
    }
}

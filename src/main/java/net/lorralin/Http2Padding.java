/*
 * Computes an HTTP/2 frame's payload length without its padding, rejecting padding that cannot
 * fit.
 */
package net.lorralin;

import java.io.IOException;

import text.FormatUtils;

public abstract class Http2Padding {
    public static int lengthWithoutPadding(int length, int flags, int padding) throws IOException {
        // A padded frame spends one byte on the padding length.
        if ((flags & 8) != 0) {
            length--;
        }
        // For example, length 10 with flag 8 set and padding 4 gives 9 - 4 = 5, while padding 10
        // exceeds the remaining 9 and throws.
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException(FormatUtils.concat(padding, length, "PROTOCOL_ERROR padding ", " > remaining length "));
    }
}

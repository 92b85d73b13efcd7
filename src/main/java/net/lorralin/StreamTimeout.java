/*
 * Watches one stream. On timeout it cancels the stream and, unless a ping is already waiting for
 * its pong, counts a new ping, sets a pong deadline one second ahead and schedules a ping task on
 * the connection. throwOnTimeout turns a true result from exit() into a SocketTimeoutException.
 */
package net.lorralin;

import java.net.SocketTimeoutException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okio.AsyncTimeout;

public final class StreamTimeout extends AsyncTimeout {
    public final Http2Stream stream;

    public StreamTimeout(Http2Stream stream) {
        this.stream = stream;
    }

    @Override
    public final void timedOut() {
        stream.closeLater(ErrorCode.CANCEL);
        Http2Connection connection = stream.getConnection();
        // The counters are read and updated under the connection lock so two timeouts cannot both
        // start a ping. For example, pingsSent 3 and pongsReceived 2 means one ping is in flight,
        // so nothing new is sent.
        // The connection keeps those counters private: it counts and schedules the ping itself.
        connection.sendDegradedPingLater$okhttp();
    }

    public final void throwOnTimeout() {
        try {
            if (exit()) {
                throw new SocketTimeoutException("timeout");
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through rethrowUnchecked, so
            // the method needs no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

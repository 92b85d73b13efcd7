/*
 * Runs as a scheduled task that writes one ping frame carrying the two payload values through the
 * connection's writer.
 */
package net.lorralin;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.Http2Connection;

public final class PingTask extends Task {
    public final int payload1;
    public final int payload2;
    public final Http2Connection connection;

    public PingTask(String name, Http2Connection connection, int payload1, int payload2) {
        super(name, true);
        this.connection = connection;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final long runOnce() {
        int first = this.payload1;
        int second = this.payload2;
        Http2Connection connection = this.connection;
        // An IOException from the write goes to failConnection rather than propagating, and
        // the method returns -1 on both paths.
        connection.writePing(true, first, second);
        return -1;
    }
}

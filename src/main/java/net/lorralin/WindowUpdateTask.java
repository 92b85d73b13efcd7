/*
 * Runs as a scheduled task that sends a window update for one stream id, enlarging its
 * flow-control window by windowSizeIncrement; under HTTP/2, stream id 0 means the whole
 * connection.
 */
package net.lorralin;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class WindowUpdateTask extends Task {
    public final Http2Connection connection;
    public final long windowSizeIncrement;
    public final int streamId;

    public WindowUpdateTask(String name, Http2Connection connection, int streamId, long windowSizeIncrement) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.windowSizeIncrement = windowSizeIncrement;
    }

    @Override
    public final long runOnce() {
        int id = this.streamId;
        long increment = this.windowSizeIncrement;
        Http2Connection connection = this.connection;
        try {
            // A failed write is handed to failConnection, which takes down the whole connection,
            // and -1 is returned whether or not the write succeeded.
            connection.getWriter().windowUpdate(id, increment);
        } catch (IOException e) {
            connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return -1;
    }
}

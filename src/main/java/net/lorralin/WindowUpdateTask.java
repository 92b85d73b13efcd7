/*
 * Runs as a scheduled task that sends a window update for one stream id, enlarging its
 * flow-control window by windowSizeIncrement; under HTTP/2, stream id 0 means the whole
 * connection.
 */
package net.lorralin;

import java.io.IOException;

import tasks.NamedTask;

public final class WindowUpdateTask extends NamedTask {
    public final OptionList connection;
    public final long windowSizeIncrement;
    public final int streamId;

    public WindowUpdateTask(String name, OptionList connection, int streamId, long windowSizeIncrement) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.windowSizeIncrement = windowSizeIncrement;
    }

    @Override
    public final long execute() {
        int id = this.streamId;
        long increment = this.windowSizeIncrement;
        OptionList connection = this.connection;
        try {
            // A failed write is handed to failConnection, which takes down the whole connection,
            // and -1 is returned whether or not the write succeeded.
            connection.writer.windowUpdate(id, increment);
        } catch (IOException e) {
            connection.failConnection(e);
        }
        return -1;
    }
}

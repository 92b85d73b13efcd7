/*
 * Runs as a scheduled task that writes one ping frame carrying the two payload values through the
 * connection's writer.
 */
package net.lorralin;

import java.io.IOException;

import tasks.NamedTask;

public final class PingTask extends NamedTask {
    public final int payload1;
    public final int payload2;
    public final OptionList connection;

    public PingTask(String name, OptionList connection, int payload1, int payload2) {
        super(name, true);
        this.connection = connection;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final long execute() {
        int first = this.payload1;
        int second = this.payload2;
        OptionList connection = this.connection;
        try {
            // An IOException from the write goes to failConnection rather than propagating, and
            // the method returns -1 on both paths.
            connection.writer.ping(first, second, true);
        } catch (IOException e) {
            connection.failConnection(e);
        }
        return -1;
    }
}

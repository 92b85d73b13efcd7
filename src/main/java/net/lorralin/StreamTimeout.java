/*
 * Watches one stream. On timeout it cancels the stream and, unless a ping is already waiting for
 * its pong, counts a new ping, sets a pong deadline one second ahead and schedules a ping task on
 * the connection. throwOnTimeout turns a true result from exit() into a SocketTimeoutException.
 */
package net.lorralin;

import java.net.SocketTimeoutException;

import kotlin.Unit;
import tasks.ConnectionTask;
import tasks.TaskScheduler;
import timeout.TimeoutWatchdog;
import util.HashCombiner;

public final class StreamTimeout extends TimeoutWatchdog {
    public final Stream stream;

    public StreamTimeout(Stream stream) {
        this.stream = stream;
    }

    @Override
    public final void timedOut() {
        stream.closeLater(AuthenticateUseCase.CANCEL);
        OptionList connection = stream.connection;
        // The counters are read and updated under the connection lock so two timeouts cannot both
        // start a ping. For example, pingsSent 3 and pongsReceived 2 means one ping is in flight,
        // so nothing new is sent.
        synchronized (connection) {
            long pongsReceived = connection.pongsReceived;
            long pingsSent = connection.pingsSent;
            // A ping is still waiting for its pong.
            if (pongsReceived < pingsSent) {
                return;
            }
            connection.pingsSent = pingsSent + 1;
            connection.pongDeadlineNanos = System.nanoTime() + 1000000000;
            Unit unit = Unit.INSTANCE;
        }
        // The ping task is scheduled only after the lock is released, with zero delay.
        TaskScheduler taskScheduler = connection.taskScheduler;
        String name = HashCombiner.build(new StringBuilder(), connection.connectionName, " ping");
        taskScheduler.schedule(new ConnectionTask(connection, 2, name), 0L);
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

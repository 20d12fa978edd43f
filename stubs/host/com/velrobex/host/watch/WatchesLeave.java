package com.velrobex.host.watch;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.Queue;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Part of the stand-in watch: when a test ends, it waits until the watches that test installed have
 * done what they still had to do for it (a reply, a disconnect 50 ms after the app's), up to 5 s, so
 * that no watch thread calls into the app while the next test creates its application (both would
 * wait for the other's lock). Surefire runs it as a JUnit listener, outside Robolectric's class
 * loader: the watches hand their threads over through the system properties, which both loaders share.
 */
public class WatchesLeave extends RunListener {

    /** The system property holding the Queue of the installed watches' threads. */
    public static final String WORKERS = "stand-in.watch.workers";

    @Override
    public void testFinished(Description description) throws InterruptedException {
        Queue<?> workers = (Queue<?>) System.getProperties().get(WORKERS);
        long end = System.currentTimeMillis() + 5000;
        for (Object worker; workers != null && (worker = workers.poll()) != null; ) {
            while (busy((ScheduledThreadPoolExecutor) worker) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }

    /** Whether the watch runs a task or still has one that is not its advert, which repeats. */
    private static boolean busy(ScheduledThreadPoolExecutor worker) {
        return worker.getActiveCount() > 0 || worker.getQueue().stream()
                .anyMatch(task -> !((RunnableScheduledFuture<?>) task).isPeriodic());
    }
}

// Hotel emulator stand-in.
package com.eu.habbo.threading;

import java.util.concurrent.*;

public class ThreadPooling {
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4, run -> {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        return thread;
    });

    public ScheduledFuture run(Runnable run) { return this.scheduler.schedule(run, 0, TimeUnit.MILLISECONDS); }
}

package com.zenrilix.forex.objects;

/**
 * Pause, resume and cancel gate for a polling thread. The thread calls waitIfPaused at the top of
 * each round and stops once isCancelled is true. Cancel also releases a paused thread.
 */
public class ThreadControl {

    private boolean paused = false;
    private boolean cancelled = false;

    public synchronized void waitIfPaused() throws InterruptedException {
        while (paused && !cancelled) {
            wait();
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}

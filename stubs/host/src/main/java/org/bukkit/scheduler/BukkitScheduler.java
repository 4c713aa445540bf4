// Stand-in of the Bukkit host (see README): 20 ticks a second on the main thread; sync tasks run
// there, async ones on worker threads beside it.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * BukkitScheduler is an interface in Bukkit; here it is a class that runs its own tick thread.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Async task");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean running;
    private volatile long tick;

    private class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        final boolean async;
        long next;
        volatile boolean cancelled;

        Task(Runnable runnable, long delay, long period, boolean async) {
            this.runnable = runnable;
            this.period = period;
            this.async = async;
            this.next = tick + Math.max(1, delay);
        }

        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }

        void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                Bukkit.getServer().print("A task threw an exception:");
                Bukkit.getServer().printError(e);
            }
        }
    }

    /**
     * The plug-in argument is ignored; Bukkit ties tasks to it and cancels them when that plug-in
     * disables.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 0, 0, false);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period, true);
    }

    /** A period of 0 or less runs the task once. */
    public BukkitTask schedule(Runnable runnable, long delay, long period, boolean async) {
        Task task = new Task(runnable, delay, period, async);
        tasks.add(task);
        return task;
    }

    public void start() {
        running = true;
        Thread thread = new Thread(() -> {
            long next = System.nanoTime();
            while (running) {
                tick();
                next += 50_000_000L;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "Server thread");
        thread.start();
    }

    public void stop() {
        running = false;
        tasks.clear();
        workers.shutdown();
    }

    private void tick() {
        tick++;
        for (Task task : tasks) {
            if (!running) return;
            if (task.cancelled || task.next > tick) continue;
            // A period of 0 means run once here; Bukkit's timers turn a period of 0 into every
            // tick.
            if (task.period > 0) {
                task.next += task.period;
            } else {
                tasks.remove(task);
            }
            if (task.async) {
                workers.execute(task::run);
            } else {
                task.run();
            }
        }
    }
}

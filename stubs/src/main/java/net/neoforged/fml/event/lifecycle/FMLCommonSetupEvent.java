// Stand-in for NeoForge 21.1 (FML): common setup, with work queued for the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private record Work(Runnable task, CompletableFuture<Void> future) {
    }

    private final List<Work> queue = new ArrayList<>();

    public FMLCommonSetupEvent() {
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (queue) {
            queue.add(new Work(work, future));
        }
        return future;
    }

    // Stand-in host access: runs the queued work in order, as FML does after parallel setup.
    public void runEnqueuedWork() {
        List<Work> work;
        synchronized (queue) {
            work = new ArrayList<>(queue);
            queue.clear();
        }
        for (Work item : work) {
            try {
                item.task().run();
                item.future().complete(null);
            } catch (Throwable error) {
                item.future().completeExceptionally(error);
            }
        }
    }
}

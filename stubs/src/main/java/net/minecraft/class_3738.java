// Stand-in for Minecraft 1.21.1 ServerTask (class_3738): a task queued on the server with the tick it was made in.
package net.minecraft;

public record class_3738(int creationTicks, Runnable runnable) implements Runnable {
    @Override
    public void run() { runnable.run(); }
}

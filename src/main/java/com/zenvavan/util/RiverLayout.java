package com.zenvavan.util;

import java.util.Random;
import java.util.function.Consumer;

/**
 * Geometría determinista de los ríos, calculable por chunk a partir de la semilla.
 *
 * El recorrido es un random walk que arranca en una retícula de celdas de 20 chunks;
 * cada celda contiene como mucho un río.
 */
public final class RiverLayout {

    /** Punto de un tramo: cilindro vertical de agua de {@code radius} centrado en {@code (x, z)}. */
    public record Node(int x, int z, int radius) {}

    private RiverLayout() {}

    /**
     * Puntos de agua que caen dentro del chunk {@code (cx, cz)}. Puede salir más de uno (un
     * tramo vecino que pasa por la esquina) y también ninguno.
     */
    public static void forChunk(long seed, int cx, int cz, Consumer<Node> out) {
        // CELL is in chunks, so one cell spans 320 blocks. Changing any constant or the order of
        // the random draws moves every river in existing worlds.
        final int CELL = 20;
        final int MIN_SPAN = 48;
        final int MAX_SPAN = 95;
        final int RIVER_CELL_CHANCE = 20; // % de celdas con río

        int scx = Math.floorDiv(cx, CELL);
        int scz = Math.floorDiv(cz, CELL);

        // Scans the 5×5 cells around this chunk's cell. Rivers starting there can walk into this
        // chunk.
        for (int rcx = scx - 2; rcx <= scx + 2; rcx++) {
            for (int rcz = scz - 2; rcz <= scz + 2; rcz++) {
                // Seeding by world seed and cell coordinates makes every chunk replay the same
                // walk for a given cell.
                Random r = new Random(seed ^ (rcx * 341873128712L + rcz * 132897987541L));
                if (r.nextInt(100) >= RIVER_CELL_CHANCE) continue;

                double x = rcx * CELL * 16 + r.nextInt(CELL * 16);
                double z = rcz * CELL * 16 + r.nextInt(CELL * 16);
                // Dirección inicial aleatoria; las curvas vienen del random walk.
                double dir = r.nextDouble() * Math.PI * 2.0;

                // From 48 to 95 steps inclusive, at 4 blocks per step.
                int steps = MIN_SPAN + r.nextInt(MAX_SPAN - MIN_SPAN + 1);
                for (int i = 0; i < steps; i++) {
                    int px = (int) Math.floor(x);
                    int pz = (int) Math.floor(z);
                    // sin stays within [-1, 1], so the radius is always 4..6.
                    int radius = 5 + (int) Math.round(Math.sin(i * 0.12));
                    // Node bounding box against the chunk's block range cx*16..cx*16+15.
                    if (px + radius >= cx * 16 && px - radius <= cx * 16 + 15
                            && pz + radius >= cz * 16 && pz - radius <= cz * 16 + 15) {
                        out.accept(new Node(px, pz, radius));
                    }
                    // The walk keeps advancing for out-of-chunk nodes too, so the random draws
                    // stay aligned. Each step turns by at most ±0.09 rad.
                    dir += (r.nextDouble() - 0.5) * 0.18;
                    x += Math.cos(dir) * 4;
                    z += Math.sin(dir) * 4;
                }
            }
        }
    }
}

// Stand-in for Minecraft 1.21.1 Random (class_5819): only the members this mod uses, backed by java.util.Random.
package net.minecraft;

public interface class_5819 {
    /**
     * Neither factory checks for use from several threads, while the game's default random throws
     * on such use.
     */
    static class_5819 method_43047() { return new class_5819.JavaBacked(new java.util.Random()); }
    static class_5819 method_43049(long seed) { return new class_5819.JavaBacked(new java.util.Random(seed)); }
    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();

    final class JavaBacked implements class_5819 {
        private final java.util.Random random;

        public JavaBacked(java.util.Random random) { this.random = random; }

        public int method_43048(int bound) { return random.nextInt(bound); }
        public long method_43055() { return random.nextLong(); }
        public boolean method_43056() { return random.nextBoolean(); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
    }
}

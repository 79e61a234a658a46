// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): only the members this mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so method_10541 and toString list keys in the order they were put,
     * while Minecraft's NbtCompound uses a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    @Override
    public byte method_10711() { return 10; }

    public Set<String> method_10541() { return entries.keySet(); }

    public int method_10546() { return entries.size(); }

    public boolean method_33133() { return entries.isEmpty(); }

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

    public class_2520 method_10580(String key) { return entries.get(key); }

    public byte method_10540(String key) {
        class_2520 e = entries.get(key);
        return e == null ? 0 : e.method_10711();
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public boolean method_10573(String key, int type) {
        byte t = method_10540(key);
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    public void method_10551(String key) { entries.remove(key); }

    private Number number(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10702() : 0;
    }

    public void method_10567(String key, byte v) { entries.put(key, new class_2481(v)); }

    public byte method_10571(String key) { return number(key).byteValue(); }

    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }

    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public void method_10569(String key, int v) { entries.put(key, new class_2497(v)); }

    public int method_10550(String key) { return number(key).intValue(); }

    public void method_10544(String key, long v) { entries.put(key, new class_2503(v)); }

    public long method_10537(String key) { return number(key).longValue(); }

    public void method_10548(String key, float v) { entries.put(key, new class_2494(v)); }

    public float method_10583(String key) { return number(key).floatValue(); }

    public void method_10549(String key, double v) { entries.put(key, new class_2489(v)); }

    public double method_10574(String key) { return number(key).doubleValue(); }

    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public void method_10539(String key, int[] v) { entries.put(key, new class_2495(v)); }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof class_2495 a ? a.method_10588() : new int[0];
    }

    public void method_25927(String key, UUID uuid) {
        long hi = uuid.getMostSignificantBits(), lo = uuid.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) return list;
        return new class_2499();
    }

    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) {
            if (e.getValue() instanceof class_2487 c && entries.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(e.getKey(), e.getValue().method_10707());
        }
        return this;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() { return method_10553(); }

    @Override
    public String method_10714() { return toString(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Prints keys unquoted and in map order, while Minecraft's string form sorts the keys and
        // quotes any that need it, so the text can differ.
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && entries.equals(c.entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }
}

// Stand-in for Minecraft 1.21.1 NbtIo (class_2507): reads a gzip-compressed binary NBT compound (used by the structure manager).
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Minecraft's readCompressed also takes a size tracker that limits the bytes read and the nesting
 * depth; this stub reads with no such limit.
 */
public final class class_2507 {
    private class_2507() { }

    // Root tag type (10), its name, then the compound. Short, byte-array and long-array values are read and dropped (no stand-in types).
    public static class_2487 readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (class_2487) read(data, 10);
    }

    private static class_2520 read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return new class_2481(in.readByte());
            case 2: in.readShort(); return null;
            case 3: return new class_2497(in.readInt());
            case 4: return new class_2503(in.readLong());
            case 5: return new class_2494(in.readFloat());
            case 6: return new class_2489(in.readDouble());
            case 7: in.skipNBytes(in.readInt()); return null;
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                int elementType = in.readByte();
                int n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) {
                    class_2520 e = read(in, elementType);
                    if (e != null) list.add(e);
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    class_2520 e = read(in, t);
                    if (e != null) compound.method_10566(key, e);
                }
                return compound;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2495(a);
            }
            case 12: in.skipNBytes(8L * in.readInt()); return null;
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}

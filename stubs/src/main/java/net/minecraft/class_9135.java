// Stand-in for Minecraft 1.21.1 PacketCodecs (class_9135): the constant codecs this mod uses, with Minecraft's wire formats.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

public class class_9135 {
    private static final int MAX_STRING_LENGTH = 32767;

    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt);
    public static final class_9139<ByteBuf, Double> field_48553 = class_9139.method_56437(ByteBuf::writeDouble, ByteBuf::readDouble);

    /** VarInt: 7 bits per byte, low bits first, high bit set while more bytes follow (at most 5). */
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> (int) readVar(buf, 5));

    /** VarLong: as VarInt, at most 10 bytes. */
    public static final class_9139<ByteBuf, Long> field_48551 = class_9139.method_56437((buf, value) -> {
        long v = value;
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
    }, buf -> readVar(buf, 10));

    /** UTF-8 string prefixed by its byte length as a VarInt; at most 32767 chars. */
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, value) -> {
        // This throws IllegalArgumentException, where Minecraft throws netty's EncoderException.
        // The encoded UTF-8 byte length, which Minecraft also caps, is not checked here.
        if (value.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        field_48550.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int length = field_48550.decode(buf);
        // These failures throw IllegalStateException here, where Minecraft throws netty's
        // DecoderException.
        if (length < 0 || length > MAX_STRING_LENGTH * 3) throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        if (length > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
        return s;
    });

    private static long readVar(ByteBuf buf, int maxBytes) {
        long result = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            result |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return result;
        }
    }

    /** A list as its size (VarInt) followed by each element. */
    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return element -> class_9139.method_56437((buf, list) -> {
            field_48550.encode(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int size = field_48550.decode(buf);
            List<V> list = new ArrayList<>(Math.min(size, 65536));
            for (int i = 0; i < size; i++) list.add(element.decode(buf));
            return list;
        });
    }
}

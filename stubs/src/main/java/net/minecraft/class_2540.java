// Stand-in for Minecraft 1.21.1 PacketByteBuf (class_2540): a ByteBuf delegating to a wrapped one, with the mod's read/write helpers.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /**
     * When the wrapped buffer hands back itself, this returns the wrapper, so retain, touch, order
     * and asReadOnly give the wrapper here; Minecraft's PacketByteBuf returns the wrapped buffer's
     * own result from those four.
     */
    private ByteBuf self(ByteBuf result) {
        return result == parent ? this : result;
    }

    public class_2540 method_10804(int value) {
        class_9135.field_48550.encode(this, value);
        return this;
    }

    public int method_10816() {
        return class_9135.field_48550.decode(this);
    }

    public class_2540 method_10814(String value) {
        class_9135.field_48554.encode(this, value);
        return this;
    }

    public String method_19772() {
        return class_9135.field_48554.decode(this);
    }

    public class_2540 method_53002(int value) {
        parent.writeInt(value);
        return this;
    }

    public class_2540 method_52940(double value) {
        parent.writeDouble(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        parent.writeLong(value);
        return this;
    }

    // ByteBuf, delegated to the wrapped buffer.
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public ByteBuf asReadOnly() { return self(parent.asReadOnly()); }
    @Override public int bytesBefore(byte a0) { return parent.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return parent.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return parent.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return parent.capacity(); }
    @Override public ByteBuf capacity(int a0) { return self(parent.capacity(a0)); }
    @Override public ByteBuf clear() { return self(parent.clear()); }
    @Override public int compareTo(ByteBuf a0) { return parent.compareTo(a0); }
    @Override public ByteBuf copy() { return self(parent.copy()); }
    @Override public ByteBuf copy(int a0, int a1) { return self(parent.copy(a0, a1)); }
    @Override public ByteBuf discardReadBytes() { return self(parent.discardReadBytes()); }
    @Override public ByteBuf discardSomeReadBytes() { return self(parent.discardSomeReadBytes()); }
    @Override public ByteBuf duplicate() { return self(parent.duplicate()); }
    @Override public int ensureWritable(int a0, boolean a1) { return parent.ensureWritable(a0, a1); }
    @Override public ByteBuf ensureWritable(int a0) { return self(parent.ensureWritable(a0)); }
    @Override public boolean equals(Object a0) { return parent.equals(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return parent.forEachByteDesc(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return parent.forEachByte(a0); }
    @Override public boolean getBoolean(int a0) { return parent.getBoolean(a0); }
    @Override public byte getByte(int a0) { return parent.getByte(a0); }
    @Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return self(parent.getBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf getBytes(int a0, byte[] a1) { return self(parent.getBytes(a0, a1)); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return self(parent.getBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return self(parent.getBytes(a0, a1, a2)); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1) { return self(parent.getBytes(a0, a1)); }
    @Override public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return self(parent.getBytes(a0, a1, a2)); }
    @Override public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return self(parent.getBytes(a0, a1)); }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return parent.getBytes(a0, a1, a2); }
    @Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return parent.getCharSequence(a0, a1, a2); }
    @Override public char getChar(int a0) { return parent.getChar(a0); }
    @Override public double getDouble(int a0) { return parent.getDouble(a0); }
    @Override public float getFloat(int a0) { return parent.getFloat(a0); }
    @Override public int getIntLE(int a0) { return parent.getIntLE(a0); }
    @Override public int getInt(int a0) { return parent.getInt(a0); }
    @Override public long getLongLE(int a0) { return parent.getLongLE(a0); }
    @Override public long getLong(int a0) { return parent.getLong(a0); }
    @Override public int getMediumLE(int a0) { return parent.getMediumLE(a0); }
    @Override public int getMedium(int a0) { return parent.getMedium(a0); }
    @Override public short getShortLE(int a0) { return parent.getShortLE(a0); }
    @Override public short getShort(int a0) { return parent.getShort(a0); }
    @Override public short getUnsignedByte(int a0) { return parent.getUnsignedByte(a0); }
    @Override public long getUnsignedIntLE(int a0) { return parent.getUnsignedIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return parent.getUnsignedInt(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return parent.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return parent.getUnsignedMedium(a0); }
    @Override public int getUnsignedShortLE(int a0) { return parent.getUnsignedShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return parent.getUnsignedShort(a0); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return parent.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return parent.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int a0) { return parent.isReadable(a0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int a0) { return parent.isWritable(a0); }
    @Override public ByteBuf markReaderIndex() { return self(parent.markReaderIndex()); }
    @Override public ByteBuf markWriterIndex() { return self(parent.markWriterIndex()); }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return parent.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return parent.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return self(parent.order(a0)); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { return self(parent.readBytes(a0, a1, a2)); }
    @Override public ByteBuf readBytes(byte[] a0) { return self(parent.readBytes(a0)); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return self(parent.readBytes(a0, a1, a2)); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1) { return self(parent.readBytes(a0, a1)); }
    @Override public ByteBuf readBytes(ByteBuf a0) { return self(parent.readBytes(a0)); }
    @Override public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return self(parent.readBytes(a0, a1)); }
    @Override public ByteBuf readBytes(java.nio.ByteBuffer a0) { return self(parent.readBytes(a0)); }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.readBytes(a0, a1, a2); }
    @Override public ByteBuf readBytes(int a0) { return self(parent.readBytes(a0)); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return parent.readBytes(a0, a1); }
    @Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return parent.readCharSequence(a0, a1); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public ByteBuf readRetainedSlice(int a0) { return self(parent.readRetainedSlice(a0)); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public ByteBuf readSlice(int a0) { return self(parent.readSlice(a0)); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public ByteBuf readerIndex(int a0) { return self(parent.readerIndex(a0)); }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int a0) { return parent.release(a0); }
    @Override public ByteBuf resetReaderIndex() { return self(parent.resetReaderIndex()); }
    @Override public ByteBuf resetWriterIndex() { return self(parent.resetWriterIndex()); }
    @Override public ByteBuf retain() { return self(parent.retain()); }
    @Override public ByteBuf retain(int a0) { return self(parent.retain(a0)); }
    @Override public ByteBuf retainedDuplicate() { return self(parent.retainedDuplicate()); }
    @Override public ByteBuf retainedSlice() { return self(parent.retainedSlice()); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return self(parent.retainedSlice(a0, a1)); }
    @Override public ByteBuf setBoolean(int a0, boolean a1) { return self(parent.setBoolean(a0, a1)); }
    @Override public ByteBuf setByte(int a0, int a1) { return self(parent.setByte(a0, a1)); }
    @Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return self(parent.setBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf setBytes(int a0, byte[] a1) { return self(parent.setBytes(a0, a1)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return self(parent.setBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return self(parent.setBytes(a0, a1, a2)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1) { return self(parent.setBytes(a0, a1)); }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return self(parent.setBytes(a0, a1)); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return parent.setCharSequence(a0, a1, a2); }
    @Override public ByteBuf setChar(int a0, int a1) { return self(parent.setChar(a0, a1)); }
    @Override public ByteBuf setDouble(int a0, double a1) { return self(parent.setDouble(a0, a1)); }
    @Override public ByteBuf setFloat(int a0, float a1) { return self(parent.setFloat(a0, a1)); }
    @Override public ByteBuf setIndex(int a0, int a1) { return self(parent.setIndex(a0, a1)); }
    @Override public ByteBuf setIntLE(int a0, int a1) { return self(parent.setIntLE(a0, a1)); }
    @Override public ByteBuf setInt(int a0, int a1) { return self(parent.setInt(a0, a1)); }
    @Override public ByteBuf setLongLE(int a0, long a1) { return self(parent.setLongLE(a0, a1)); }
    @Override public ByteBuf setLong(int a0, long a1) { return self(parent.setLong(a0, a1)); }
    @Override public ByteBuf setMediumLE(int a0, int a1) { return self(parent.setMediumLE(a0, a1)); }
    @Override public ByteBuf setMedium(int a0, int a1) { return self(parent.setMedium(a0, a1)); }
    @Override public ByteBuf setShortLE(int a0, int a1) { return self(parent.setShortLE(a0, a1)); }
    @Override public ByteBuf setShort(int a0, int a1) { return self(parent.setShort(a0, a1)); }
    @Override public ByteBuf setZero(int a0, int a1) { return self(parent.setZero(a0, a1)); }
    @Override public ByteBuf skipBytes(int a0) { return self(parent.skipBytes(a0)); }
    @Override public ByteBuf slice() { return self(parent.slice()); }
    @Override public ByteBuf slice(int a0, int a1) { return self(parent.slice(a0, a1)); }
    @Override public String toString() { return parent.toString(); }
    @Override public String toString(java.nio.charset.Charset a0) { return parent.toString(a0); }
    @Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return parent.toString(a0, a1, a2); }
    @Override public ByteBuf touch() { return self(parent.touch()); }
    @Override public ByteBuf touch(Object a0) { return self(parent.touch(a0)); }
    @Override public ByteBuf unwrap() { return self(parent.unwrap()); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public ByteBuf writeBoolean(boolean a0) { return self(parent.writeBoolean(a0)); }
    @Override public ByteBuf writeByte(int a0) { return self(parent.writeByte(a0)); }
    @Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return self(parent.writeBytes(a0, a1, a2)); }
    @Override public ByteBuf writeBytes(byte[] a0) { return self(parent.writeBytes(a0)); }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return self(parent.writeBytes(a0, a1, a2)); }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1) { return self(parent.writeBytes(a0, a1)); }
    @Override public ByteBuf writeBytes(ByteBuf a0) { return self(parent.writeBytes(a0)); }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public ByteBuf writeBytes(java.nio.ByteBuffer a0) { return self(parent.writeBytes(a0)); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return parent.writeCharSequence(a0, a1); }
    @Override public ByteBuf writeChar(int a0) { return self(parent.writeChar(a0)); }
    @Override public ByteBuf writeDouble(double a0) { return self(parent.writeDouble(a0)); }
    @Override public ByteBuf writeFloat(float a0) { return self(parent.writeFloat(a0)); }
    @Override public ByteBuf writeIntLE(int a0) { return self(parent.writeIntLE(a0)); }
    @Override public ByteBuf writeInt(int a0) { return self(parent.writeInt(a0)); }
    @Override public ByteBuf writeLongLE(long a0) { return self(parent.writeLongLE(a0)); }
    @Override public ByteBuf writeLong(long a0) { return self(parent.writeLong(a0)); }
    @Override public ByteBuf writeMediumLE(int a0) { return self(parent.writeMediumLE(a0)); }
    @Override public ByteBuf writeMedium(int a0) { return self(parent.writeMedium(a0)); }
    @Override public ByteBuf writeShortLE(int a0) { return self(parent.writeShortLE(a0)); }
    @Override public ByteBuf writeShort(int a0) { return self(parent.writeShort(a0)); }
    @Override public ByteBuf writeZero(int a0) { return self(parent.writeZero(a0)); }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public ByteBuf writerIndex(int a0) { return self(parent.writerIndex(a0)); }
}

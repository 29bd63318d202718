// 替身：Minecraft 1.21.4 的 RegistryFriendlyByteBuf（只含本模组调用的成员）：按顺序写入/读出字节
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Backed by a growable byte array with no registry access, unlike Minecraft's class, which wraps a
 * Netty ByteBuf.
 */
public class RegistryFriendlyByteBuf {
    private byte[] bytes;
    private int readerIndex, writerIndex;

    public RegistryFriendlyByteBuf() {
        this(new byte[0]);
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        this.bytes = bytes;
        this.writerIndex = bytes.length;
    }

    /** 已写入的字节（替身自加，供线路收发） */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public RegistryFriendlyByteBuf writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, Math.max(16, bytes.length * 2));
        bytes[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") >= writerIndex(" + writerIndex + ")");
        return bytes[readerIndex++];
    }

    public RegistryFriendlyByteBuf writeInt(int v) {
        return writeByte(v >>> 24).writeByte(v >>> 16).writeByte(v >>> 8).writeByte(v);
    }

    public int readInt() {
        return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | readByte() & 0xFF;
    }

    public RegistryFriendlyByteBuf writeBoolean(boolean v) {
        return writeByte(v ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public RegistryFriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /**
     * No length limit is enforced here, while Minecraft's writeUtf and readUtf reject strings
     * longer than 32767 characters.
     */
    public RegistryFriendlyByteBuf writeUtf(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    public String readUtf() {
        int len = readVarInt();
        if (len < 0 || len > readableBytes()) throw new IndexOutOfBoundsException("string length " + len + " > readable " + readableBytes());
        String s = new String(bytes, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        return s;
    }
}

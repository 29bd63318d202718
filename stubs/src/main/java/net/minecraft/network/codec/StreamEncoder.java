// 替身：Minecraft 1.21.4 的 StreamEncoder
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}

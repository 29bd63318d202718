// 替身：Minecraft 1.21.4 的 StreamDecoder
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}

// 替身：Minecraft 1.21.4 的 Component（只含本模组调用的成员）
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}

// 替身：Minecraft 1.21.4 的 MutableComponent（纯文本）
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return "literal{" + text + "}";
    }
}

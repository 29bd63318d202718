// 替身：Minecraft 1.21.4 的 Font（只含本模组调用的成员）：字宽约 6 像素，中日韩字 9 像素，忽略 § 格式码
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') {
                i++;
            } else if (!Character.isLowSurrogate(c)) {
                // Fixed widths here; Minecraft measures each glyph.
                width += c >= 0x2E80 ? 9 : 6;
            }
        }
        return width;
    }
}

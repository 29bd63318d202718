// 替身：Minecraft 1.21.4 的 KeyMapping（只含本模组调用的成员）
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** 按下一次该键码（真身为 click(InputConstants.Key)） */
    public static void click(int keyCode) {
        // Every mapping bound to this code is clicked; Minecraft clicks only one per key.
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) ++mapping.clickCount;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        --clickCount;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKeyCode() {
        return keyCode;
    }
}

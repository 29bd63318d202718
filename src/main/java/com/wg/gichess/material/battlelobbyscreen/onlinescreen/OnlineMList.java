/*
 * Draws the online player rows as a vertical stack inside a panel that is 40% of width wide and
 * 70% of height tall, clipping rows that run past the panel. Each render first stores whether the
 * mouse is over the panel in a static flag shared by every instance, then draws each entry at a
 * fixed row pitch. A click inside the panel is handed to every entry, and the list reports it as
 * handled even when no row reacts.
 */
package com.wg.gichess.material.battlelobbyscreen.onlinescreen;

import com.wg.gichess.material.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * 联机玩家列表：各行竖排居中，裁剪在列表区域内
 */
public class OnlineMList extends Material {
    public List<OnlineMEntry> MEntrys = new ArrayList<>();
    public static boolean isMouseOn = false; //鼠标在列表区域内（区域外的行不高亮）

    public OnlineMList(boolean isFirst) {
        super("textures/battlelobbyscreen/online_mlist.png", (int) (width * 0.3), (int) (height * 0.15));
        setSize((int) (width * 0.4), (int) (height * 0.7));
    }

    @Override
    public void render() {
        // Set before any row is drawn, so entries rendered in this frame see this frame's value;
        // because the field is static, the last list rendered decides it for all lists.
        isMouseOn = isMouseOn();
        //行高同 OnlineMEntry，行间留一点空
        int step = (int) (width * 0.4 * 0.15) + (int) (width * 0.01);
        // The scissor box matches the panel, so rows lying below heightt are cut off; it has to be
        // disabled after the loop or later drawing would stay clipped.
        guiGraphics.enableScissor(x, y, x + widthh, y + heightt);
        for (int i = 0; i < MEntrys.size(); i++) {
            MEntrys.get(i).render(x, y + i * step);
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean click() {
        // Inside the panel, true is returned whether or not any entry was hit.
        if (!isMouseOn()) return false;
        //各行自己判断鼠标是否在其上
        for (OnlineMEntry entry : MEntrys) {
            entry.click();
        }
        return true;
    }
}

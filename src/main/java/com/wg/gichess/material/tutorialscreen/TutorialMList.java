/*
 * Scrollable, clipped list of tutorial rows with a single selection. Row geometry depends on width
 * alone: rows are 4% of width tall with 0.6% gaps. rowY applies the scrollY offset, so render,
 * click and scroll agree on where each row is. Rendering highlights the selected row and resizes
 * each icon to the row height. A click inside the panel selects the row under the mouse and calls
 * that entry's click.
 */
package com.wg.gichess.material.tutorialscreen;

import com.wg.gichess.material.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * 教学条目列表：可滚动，点击选中
 */
public class TutorialMList extends Material {
    public List<TutorialMEntry> MEntrys = new ArrayList<>();
    public TutorialMEntry selected;
    /**
     * Kept between 0 and the overflow computed in scroll, so the first row never drops below its
     * top padding.
     */
    public int scrollY = 0; //向下滚动的像素

    public TutorialMList(int x, int y, int widthh, int heightt) {
        super("textures/tutorialscreen/tutorialmlist.png", x, y);
        setSize(widthh, heightt);
    }

    private int rowHeight() {
        return (int) (width * 0.04);
    }

    private int rowStep() {
        return rowHeight() + (int) (width * 0.006);
    }

    private int rowY(int i) {
        // With width 1000 each row is 40 pixels tall with a 46-pixel pitch, so row i is at y + 6 +
        // 46·i − scrollY.
        return y + (int) (width * 0.006) + i * rowStep() - scrollY;
    }

    @Override
    public void render() {
        super.render();
        guiGraphics.enableScissor(x, y, x + widthh, y + heightt);
        for (int i = 0; i < MEntrys.size(); i++) {
            TutorialMEntry entry = MEntrys.get(i);
            int rowY = rowY(i);
            //只画区域内的行
            if (rowY + rowHeight() < y || rowY > y + heightt) continue;
            if (entry == selected) {
                guiGraphics.fill(x, rowY, x + widthh, rowY + rowHeight(), 0x60FFFFFF);
            }
            // Icons are forced to the row height every frame, and TutorialMEntry places the name
            // from that size.
            entry.material.setSize(rowHeight());
            entry.render(x + (int) (width * 0.006), rowY);
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean click() {
        if (!isMouseOn()) return false;
        for (int i = 0; i < MEntrys.size(); i++) {
            int rowY = rowY(i);
            // Only the vertical position is tested, since isMouseOn already confined the mouse to
            // the panel. A click in a gap between rows, or below the last row, selects nothing and
            // returns false.
            if (mouseY >= rowY && mouseY < rowY + rowHeight()) {
                selected = MEntrys.get(i);
                selected.click();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean scroll(double dy) {
        if (!isMouseOn()) return false;
        // The limit is the total pitch of all rows minus the panel height, never negative. With 10
        // rows at a 46-pixel pitch and heightt 300 the limit is 160; lists that fit get 0.
        int maxScrollY = Math.max(0, MEntrys.size() * rowStep() - heightt);
        // A positive dy moves the content back toward the top by one pitch per unit: scrollY 100
        // with dy 1 becomes 54. The clamp stops it at 0 and at the limit.
        scrollY = Math.max(0, Math.min(maxScrollY, scrollY - (int) (dy * rowStep())));
        return true;
    }
}

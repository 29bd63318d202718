/*
 * Abstract tutorial row that draws its icon through MEntry and then its name beside it; subclasses
 * supply the tutorial content through Introduce.
 */
package com.wg.gichess.material.tutorialscreen;

import com.wg.gichess.material.Introduce;
import com.wg.gichess.material.MEntry;
import com.wg.gichess.material.Material;

/**
 * 教学条目：图标 + 名字，内容由 getIntroduce() 给出
 */
public abstract class TutorialMEntry extends MEntry implements Introduce {
    public String name;

    public TutorialMEntry(String name, Material icon) {
        super(icon);
        this.name = name;
    }

    @Override
    public void render(int x, int y) {
        super.render(x, y);
        // The name starts 1.3 icon widths right of x, leaving a gap of 0.3 icon widths, and is
        // centred vertically on the icon; with a 40-pixel icon the text starts at x + 52.
        Material.guiGraphics.drawString(Material.font, name, x + (int) (material.widthh * 1.3),
                y + (material.heightt - Material.font.lineHeight) / 2, -1);
    }
}

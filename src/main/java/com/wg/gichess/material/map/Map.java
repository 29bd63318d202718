/*
 * Two-mode map panel whose mode is a static field shared by every instance. In mode 1 it lists
 * every PositionType as a row, moving one frame material to each row's position both when drawing
 * and when hit-testing. It highlights the hovered row and colours the place stored in
 * User.positionType yellow. A click on a row stores that place in User.positionType, rebuilds the
 * text list from its description and switches to mode 2. Mode 2 draws a title line and the
 * scrollable description, and sends scroll input to that list.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.User;
import com.wg.gichess.material.Material;

/**
 * 地图：mode 1 列出所有地点，点击选中并进入 mode 2；mode 2 显示所选地点的介绍
 */
public class Map extends Material {
    public static int mode = 1;
    public MapSList mapMList;
    public Material positionFrame = new Material("textures/map/position_frame.png");

    public Map() {
        super("textures/map/map.png", (int) (width * 0.25), (int) (height * 0.12));
        setSize((int) (width * 0.5), (int) (height * 0.8));
        // The row frame is 90% of the panel's own width and 5% of width tall; rowY reads its
        // heightt, so it must be sized before any row is placed.
        positionFrame.setSize((int) (widthh * 0.9), (int) (width * 0.05));
        createMapMList(User.positionType);
    }

    /**
     * Reserves a padding of 2% of width on each side, plus two text lines at the top for the mode
     * 2 title. With width 1000 and a line height of 9, the list sits at (x + 20, y + 38) and
     * measures widthh − 40 by heightt − 58.
     */
    private void createMapMList(PositionType positionType) {
        int padding = (int) (width * 0.02);
        int top = padding + font.lineHeight * 2;
        mapMList = new MapSList(positionType.text, widthh - padding * 2, heightt - top - padding, false);
        mapMList.setXY(x + padding, y + top);
    }

    /**
     * The first row starts 2% of width below the panel top, and each row adds the frame height
     * plus 1% of width; with width 1000 the frame is 50 tall, so row i sits at y + 20 + 60·i.
     */
    private int rowY(int i) {
        return y + (int) (width * 0.02) + i * (positionFrame.heightt + (int) (width * 0.01));
    }

    @Override
    public void render() {
        super.render();
        switch (mode) {
            case 1 -> {
                PositionType[] positionTypes = PositionType.values();
                for (int i = 0; i < positionTypes.length; i++) {
                    PositionType positionType = positionTypes[i];
                    // Centres the shared frame and moves it to row i before drawing, so the
                    // isMouseOn test below checks this row's rectangle.
                    positionFrame.setXY(x + (widthh - positionFrame.widthh) / 2, rowY(i));
                    positionFrame.render();
                    if (positionFrame.isMouseOn()) {
                        // The hover overlay is white at alpha 0x40, drawn over the frame so the
                        // text stays on top.
                        guiGraphics.fill(positionFrame.x, positionFrame.y, positionFrame.x + positionFrame.widthh,
                                positionFrame.y + positionFrame.heightt, 0x40FFFFFF);
                    }
                    int textY = positionFrame.y + (positionFrame.heightt - font.lineHeight) / 2;
                    //当前选中的地点用黄色
                    int color = positionType == User.positionType ? 0xFFFFFF00 : -1;
                    guiGraphics.drawString(font, positionType.displayName, positionFrame.x + (int) (width * 0.02), textY, color);
                    // The region name is right-aligned with the same 2% inset as the left-aligned
                    // place name, and both share the vertically centred textY.
                    String region = positionType.regionType.displayName;
                    guiGraphics.drawString(font, region,
                            positionFrame.x + positionFrame.widthh - font.width(region) - (int) (width * 0.02), textY, 0xFFAAAAAA);
                }
            }
            case 2 -> {
                PositionType positionType = User.positionType;
                // The title is centred horizontally at the 2% top inset that createMapMList leaves
                // free above the list.
                String title = positionType.displayName + " · " + positionType.regionType.displayName;
                guiGraphics.drawString(font, title, x + (widthh - font.width(title)) / 2, y + (int) (width * 0.02), 0xFFFFFF00);
                mapMList.render();
            }
        }
    }

    @Override
    public boolean click() {
        // Only the place list is clickable; in mode 2 clicks are not consumed.
        if (mode != 1) return false;
        PositionType[] positionTypes = PositionType.values();
        for (int i = 0; i < positionTypes.length; i++) {
            // Repeats the exact placement from render, since the single frame only holds the last
            // row's position; both must stay in step or clicks would land on different rows than
            // the ones drawn.
            positionFrame.setXY(x + (widthh - positionFrame.widthh) / 2, rowY(i));
            if (positionFrame.isMouseOn()) {
                User.positionType = positionTypes[i];
                // The list is rebuilt before the mode switch so the first mode 2 render already
                // shows the newly chosen place's text.
                createMapMList(positionTypes[i]);
                mode = 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean scroll(double dy) {
        // The short-circuit keeps the description list from scrolling while mode 1 is shown.
        return mode == 2 && mapMList.scroll(dy);
    }
}

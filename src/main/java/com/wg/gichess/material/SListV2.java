/*
 * Text list that wraps its text once at construction, then draws the visible lines inside a
 * scissor box. CRHeight is the y where the first line starts: scroll moves it between its bounds,
 * and setXY shifts it along with the list.
 */
package com.wg.gichess.material;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的文字列表：按宽度折行（支持 § 格式码和 \n），裁剪在 (x,y,RWidth,RHeight) 区域内
 */
public class SListV2 extends Material {
    public String text;
    public List<String> lines;
    public int RWidth, RHeight;       //显示区域大小
    public Interval interval;         //每行四周的间距
    public int entryWidth, entryHeight; //每行大小
    public boolean center;            //每行居中
    public int CRHeight;              //当前内容起始的 y（在顶部时等于 y）

    public SListV2(String text, int x, int y, int RWidth, int RHeight, int wrapWidth, Interval interval,
                   int entryWidth, int entryHeight, boolean isFirst, boolean center) {
        super("textures/slist.png", x, y);
        setSize(RWidth, RHeight);
        this.text = text;
        this.RWidth = RWidth;
        this.RHeight = RHeight;
        this.interval = interval;
        this.entryWidth = entryWidth;
        this.entryHeight = entryHeight;
        this.center = center;
        // Wrapping measures with the static font, which must be set before construction. The left
        // and right padding are taken out of the wrap width.
        this.lines = wrap(text, wrapWidth - interval.left - interval.right);
        this.CRHeight = y;
    }

    @Override
    public void setXY(int x, int y) {
        //滚动位置随之平移
        CRHeight += y - this.y;
        super.setXY(x, y);
    }

    /**
     * For example, up = 2, entryHeight = 10 and down = 2 give a step of 14 pixels.
     */
    private int lineStep() {
        return interval.up + entryHeight + interval.down;
    }

    @Override
    public void render() {
        guiGraphics.enableScissor(x, y, x + RWidth, y + RHeight);
        int lineY = CRHeight;
        for (String line : lines) {
            //只画区域内的行
            if (lineY + lineStep() > y && lineY < y + RHeight) {
                // If a line is wider than entryWidth, the centring offset becomes negative and the
                // line starts left of the padding.
                int lineX = x + interval.left + (center ? (entryWidth - font.width(line)) / 2 : 0);
                guiGraphics.drawString(font, line, lineX, lineY + interval.up, -1);
            }
            lineY += lineStep();
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean scroll(double dy) {
        if (!isMouseOn()) return false;
        int contentHeight = lines.size() * lineStep();
        // If the content is taller than the box, the lowest start lets the last line end at the
        // box bottom. Otherwise the minimum is y and nothing scrolls. For example, RHeight = 100
        // with 10 lines of step 14 gives a minimum of y - 40.
        int minCRHeight = y + Math.min(0, RHeight - contentHeight);
        // Each scroll unit moves two line steps, and a positive dy moves the content down toward
        // its top limit at y.
        CRHeight = Math.max(minCRHeight, Math.min(y, CRHeight + (int) (dy * lineStep() * 2)));
        return true;
    }

    /**
     * 按宽度折行；§ 格式码不占宽度，并延续到下一行
     */
    public static List<String> wrap(String text, int wrapWidth) {
        List<String> lines = new ArrayList<>();
        // split drops trailing empty strings, so trailing newlines add no lines, while empty text
        // still gives one empty line.
        for (String paragraph : text.split("\n")) {
            String style = "";
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < paragraph.length(); i++) {
                char c = paragraph.charAt(i);
                // A § at the very end of a paragraph has no code after it, so it is treated as an
                // ordinary character.
                if (c == '§' && i + 1 < paragraph.length()) {
                    String code = paragraph.substring(i, i + 2);
                    // §r clears the accumulated style; any other code is appended to it.
                    style = code.equals("§r") ? "" : style + code;
                    line.append(code);
                    i++;
                    continue;
                }
                // A break happens only if the line already has visible width, so a character wider
                // than wrapWidth still lands on a line of its own.
                if (font.width(line.toString() + c) > wrapWidth && font.width(line.toString()) > 0) {
                    lines.add(line.toString());
                    // The new line opens with the accumulated codes, so formatting continues after
                    // the break.
                    line = new StringBuilder(style);
                }
                line.append(c);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}

/*
 * Text button whose size comes from the static screen width at construction time: 10% wide and
 * 3.5% high. For example, a screen width of 400 gives a 40 by 14 button. On hover it is scaled by
 * 1.1 around its centre.
 */
package com.wg.gichess.material;

/**
 * 通用文字按钮
 */
public class Button extends Material {
    public String text;

    public Button(int x, int y, String text) {
        super("textures/button.png", x, y);
        // Material.width must already hold the screen width, or the button gets size 0.
        setSize((int) (width * 0.1), (int) (width * 0.035));
        this.text = text;
    }

    @Override
    public void render() {
        poseStack.pushPose();
        if (isMouseOn()) {
            poseStack.translate(widthh / 2f + x, heightt / 2f + y, 0);
            poseStack.scale(1.1f, 1.1f, 1);
            poseStack.translate(-widthh / 2f, -heightt / 2f, 0);
        } else {
            poseStack.translate(x, y, 0);
        }
        render00();
        // The text is centred in the button and nudged one pixel down. Colour -1 is 0xFFFFFFFF,
        // opaque white.
        guiGraphics.drawString(font, text, (widthh - font.width(text)) / 2, (heightt - font.lineHeight) / 2 + 1, -1);
        poseStack.popPose();
    }
}

/*
 * Labelled integer slider. The widget itself is the track, a separate knob material is drawn on
 * it, and a nested Slider holds the value, range, display string and change callback. Rendering
 * places the knob in proportion to the value. A press on the track starts a drag and sets the
 * value from the mouse position, and later drag calls keep doing so until release clears the flag.
 * The owner must call setStepMode and setOnValueChanged, since value, min and max all start at 0.
 */
package com.wg.gichess.material.tutorialscreen;

import com.wg.gichess.material.Material;

import java.util.function.Consumer;

/**
 * 带名字的滑动条：上方文字“名字: 值”，下方滑轨与滑块；点击滑轨跳到该处，按住拖动
 * centerX/centerY 为滑轨中心占屏幕宽高的比例
 */
public class SliderWidget extends Material {
    public String name;
    public Slider slider = new Slider();
    public Material knob = new Material("textures/tutorialscreen/slider_knob.png");
    private boolean dragging = false;

    public SliderWidget(String name, float sliderWidth, float centerX, float centerY) {
        super("textures/tutorialscreen/slider_track.png");
        this.name = name;
        // The track is 0.8% of width tall and the knob 1.2% by 2.8%, so the knob stands above and
        // below the thin track.
        setSize((int) sliderWidth, (int) (width * 0.008));
        knob.setSize((int) (width * 0.012), (int) (width * 0.028));
        // Converts the centre ratios to a top-left corner. With width 1000, height 600, centerX
        // 0.5, centerY 0.8 and sliderWidth 300, the track is 300 × 8 at (350, 476).
        setXY((int) (width * centerX - widthh / 2f), (int) (height * centerY - heightt / 2f));
    }

    /**
     * 恢复默认值，由子类实现
     */
    public void reset() {
    }

    @Override
    public void render() {
        // slider.s stays empty until setValue has run once, so a fresh widget shows just the name
        // and a colon.
        String label = name + ": " + slider.s;
        int centerY = y + heightt / 2;
        // The label is centred over the track and sits one line height plus 2 pixels above the
        // knob's top edge, so text and knob do not overlap.
        guiGraphics.drawString(font, label, x + (widthh - font.width(label)) / 2, centerY - knob.heightt / 2 - font.lineHeight - 2, -1);
        super.render();
        // Maps value linearly onto the track: with min 0, max 10, value 5 and widthh 300, the knob
        // centre is at x + 150. When max is not above min, the knob is pinned to the left end,
        // which also avoids dividing by zero.
        int knobX = x + (slider.max > slider.min ? (slider.value - slider.min) * widthh / (slider.max - slider.min) : 0);
        knob.setXY(knobX - knob.widthh / 2, centerY - knob.heightt / 2);
        knob.render();
    }

    /**
     * 滑轨（高度按滑块算）上才算鼠标在上
     */
    @Override
    public boolean isMouseOn() {
        // The hit band is as tall as the knob and reaches half a knob width past each end of the
        // track, so the knob can be grabbed even when it sits at min or max.
        int top = y + heightt / 2 - knob.heightt / 2;
        return !(mouseX < x - knob.widthh / 2 || mouseX > x + widthh + knob.widthh / 2 || mouseY < top || mouseY > top + knob.heightt);
    }

    @Override
    public boolean click() {
        if (isMouseOn()) {
            // Dragging stays on after the mouse leaves the hit band; only release turns it off.
            dragging = true;
            setValueByMouse();
            return true;
        }
        return false;
    }

    @Override
    public boolean drag(double mx, double my) {
        if (dragging) {
            // Once dragging, moves outside the hit band still change the value, and the clamp in
            // setValueByMouse keeps it in range.
            setValueByMouse();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        dragging = false;
    }

    private void setValueByMouse() {
        // Scales the mouse offset along the track to the min..max span and rounds it, so the value
        // snaps to whole steps.
        int value = slider.min + Math.round((float) ((mouseX - x) / widthh * (slider.max - slider.min)));
        // Positions left of the track give min and positions right of it give max.
        value = Math.max(slider.min, Math.min(slider.max, value));
        // Skipping unchanged values keeps the callback from firing on every drag event that stays
        // within the same step.
        if (value != slider.value) {
            slider.setValue(value);
        }
    }

    /**
     * 滑块的数值：min~max 的整数步进，s 为显示的文字
     */
    public static class Slider {
        /**
         * value, min and max all start at 0 until setStepMode and setValue are called.
         */
        public int value, min, max;
        public String s = "";
        private Consumer<Integer> onValueChanged;

        /**
         * Changing the range neither re-clamps the current value nor refreshes s; call setValue
         * afterwards to apply the new range.
         */
        public void setStepMode(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * 设值（限制在 min~max），并通知回调
         */
        public void setValue(int value) {
            // s is refreshed before the callback runs, and the callback always receives the
            // clamped value, so both agree with value.
            this.value = Math.max(min, Math.min(max, value));
            s = String.valueOf(this.value);
            if (onValueChanged != null) {
                onValueChanged.accept(this.value);
            }
        }

        public void setOnValueChanged(Consumer<Integer> onValueChanged) {
            this.onValueChanged = onValueChanged;
        }
    }
}

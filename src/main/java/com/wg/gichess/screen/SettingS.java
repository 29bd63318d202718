/*
 * Settings screen with two columns of slider widgets: three gameplay options at 30% of the width
 * and four volume sliders at 70%, stacked at 25%, 42%, 59% and 76% of the height. Sliders take
 * their positions as fractions of the screen, while the buttons get pixel coordinates computed
 * from width and height. A reset button calls reset on all seven sliders. The close button and
 * onClose both return to the screen given as lastScreen.
 */
package com.wg.gichess.screen;

import com.wg.gichess.User;
import com.wg.gichess.material.Button;
import com.wg.gichess.material.bagscreen.CloseButton;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.settingscreen.AnnouncerSW;
import com.wg.gichess.material.settingscreen.CBFormTypeSW;
import com.wg.gichess.material.settingscreen.ShineTypeSW;
import com.wg.gichess.material.settingscreen.VolumeSliderSW;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 设置界面：播报员、棋盘风格、高亮类型与四种音量
 */
public class SettingS extends FastScreen {
    /**
     * Held per instance, so closing goes back to whichever screen opened these settings.
     */
    public FastScreen lastScreen;

    public SettingS(boolean isFirst, FastScreen lastScreen) {
        super(Component.literal("设置界面"), isFirst);
        this.lastScreen = lastScreen;
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(true);

        //左列：玩法设置；右列：音量
        List<SliderWidget> sliderWidgets = List.of(
                new AnnouncerSW(0.3f, 0.25f),
                new CBFormTypeSW(0.3f, 0.42f),
                new ShineTypeSW(0.3f, 0.59f),
                new VolumeSliderSW.BGM(0.7f, 0.25f),
                new VolumeSliderSW.Voice(0.7f, 0.42f),
                new VolumeSliderSW.Sound(0.7f, 0.59f),
                new VolumeSliderSW.SubVoice(0.7f, 0.76f));
        // The reset button captures this same list, so it resets exactly the sliders added here;
        // every init builds new sliders together with a new button that points at them.
        this.materials.addAll(sliderWidgets);

        //恢复默认
        this.materials.add(new Button((int) (width * 0.45), (int) (height * 0.85), "恢复默认") {
            @Override
            public void onClick() {
                // Each slider restores its own default; nothing else on the screen changes.
                sliderWidgets.forEach(SliderWidget::reset);
            }
        });

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01), lastScreen));

        super.init();
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        this.backGround.render();

        // 调用原始渲染
        super.render(guiGraphics, mouseX, mouseY, delta);

        // 应用淡入效果
        this.fadeIn();

        // 最后在最顶层渲染鼠标
        User.mouseCursor.render();
    }

    public void onClose() {
        // 关闭界面的时候
        Minecraft.getInstance().setScreen(this.lastScreen);
    }
}

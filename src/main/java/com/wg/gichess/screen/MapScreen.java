/*
 * Map picker screen: init builds a fresh Map, stores it in the static map field, sets Map.mode to
 * 1 and adds a close button at the top right. It draws the background, the materials, the fade and
 * the cursor in that order, and closing returns to User.lastScreen.
 */
package com.wg.gichess.screen;

import com.wg.gichess.User;
import com.wg.gichess.material.map.CloseButton;
import com.wg.gichess.material.map.Map;
import com.wg.gichess.material.map.MapBack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 地图界面：选择对局地点（打开前须设置 User.lastScreen）
 */
public class MapScreen extends FastScreen {
    /**
     * Replaced on every init, so it refers to the Map of the most recently built MapScreen.
     */
    public static Map map;

    public MapScreen(boolean isFirst) {
        super(Component.literal("地图界面"), isFirst);
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new MapBack();

        map = new Map();
        Map.mode = 1;
        this.materials.add(map);

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01)));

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

    /**
     * User.lastScreen has to be set before this screen opens; if it is null, setScreen(null)
     * closes the GUI instead of going back.
     */
    public void onClose() {
        // 关闭界面的时候
        Minecraft.getInstance().setScreen(User.lastScreen);
    }
}

/*
 * Loading screen: init stores the local player's scoreboard name in User.displayName, sets a
 * full-screen background and initialises AudioManager with 32 only when it is not yet initialised.
 * A failure there is logged, not thrown. Each render draws the background, the materials, a
 * centred loading text, the fade and the cursor. On the 20th render call, or on any click, it
 * opens a new BattleLobbyScreen.
 */
package com.wg.gichess.screen;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.material.Material;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 启动（加载）界面：初始化音频，约 20 帧或点击后进入战斗大厅
 */
public class OpenScreen extends FastScreen {
    private final String loadingText = "正在加载中";
    /**
     * Counts render calls, not seconds, so how long the screen stays depends on the frame rate.
     */
    private int frameCount = 0;

    public OpenScreen(boolean isFirst) {
        super(Component.literal("原神启动"), isFirst);
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();
        //本机玩家名（联机邀请用）
        User.displayName = Minecraft.getInstance().player.getScoreboardName();

        this.backGround = new Material("textures/openscreen/openback.png");
        this.backGround.setSize(width, height);

        //只初始化一次音频
        if (!AudioManager.isInitialized()) {
            try {
                AudioManager.init(32);
            } catch (Exception e) {
                // The screen still finishes init when audio setup fails.
                Wg.LOGGER.error("音频初始化失败", e);
            }
        }
        super.init();
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        this.updateGui(guiGraphics, delta);
        this.backGround.render();
        super.render(guiGraphics, mouseX, mouseY, delta);
        // Centred horizontally: on a 640-wide screen a 50 px text starts at (640 - 50) / 2 = 295,
        // at 80% of the height; colour -1 is opaque white.
        guiGraphics.drawString(font, loadingText, (width - font.width(loadingText)) / 2, (int) (height * 0.8), -1);
        this.fadeIn();
        User.mouseCursor.render();

        // The pre-increment makes the 20th call the one that switches screens.
        if (++frameCount >= 20) {
            Minecraft.getInstance().setScreen(new BattleLobbyScreen(true));
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button skips the loading wait.
        Minecraft.getInstance().setScreen(new BattleLobbyScreen(true));
        return true;
    }
}

/*
 * Battle lobby: a backdrop, three mode banners separated by four black dividers, and the lobby
 * buttons (LButton, tutorial, settings, wish). The banners live in materialsByMode, which
 * addMaterialsByMode fills for mode 1 or for any other mode value. They are drawn before materials
 * so the buttons lie on top, and they get a left click only after every material has declined it.
 * The tutorial button opens a TutorialScreen that returns to this instance. isFirst drives both
 * the fade and where the wish button starts its slide-in.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import com.wg.gichess.User;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.battlelobbyscreen.BattleLobbyButton;
import com.wg.gichess.material.battlelobbyscreen.BlackDivider;
import com.wg.gichess.material.battlelobbyscreen.BloodmarkConquestButton;
import com.wg.gichess.material.battlelobbyscreen.CelestialForgeButton;
import com.wg.gichess.material.battlelobbyscreen.FreePlayButton;
import com.wg.gichess.material.battlelobbyscreen.LButton;
import com.wg.gichess.material.battlelobbyscreen.LocalPvPButton;
import com.wg.gichess.material.battlelobbyscreen.OnlinePvPButton;
import com.wg.gichess.material.battlelobbyscreen.SpiralAbyssButton;
import com.wg.gichess.material.lobbyscreen.SettingButton;
import com.wg.gichess.material.lobbyscreen.WishButton;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.tutorialscreen.Tutorial;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.TutorialScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 战斗大厅：选择模式（LButton 切换模式 1/2），以及设置、祈愿、教学入口
 */
public class BattleLobbyScreen extends FastScreen {
    /**
     * 1 selects the local, online and free-play banners; any other value selects the second set.
     */
    public int mode = 1;
    //当前模式的横幅与黑色竖条（LButton 在 materials 渲染中途会重建它，所以与 materials 分开）
    public List<Material> materialsByMode = new ArrayList<>();

    public BattleLobbyScreen(boolean isFirst) {
        super(Component.literal("战斗大厅界面"), isFirst);
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(isFirst);
        // Built from the current mode, so re-running init keeps the mode already chosen.
        addMaterialsByMode(materialsByMode, mode);

        // On a 640x360 screen this gives x = 9 and y = 180 - 12.8, truncated to 167.
        this.materials.add(new LButton((int) (width * 0.015), (int) (height * 0.5 - width * 0.02), this));
        this.materials.add(new Tutorial((int) (width * 0.885), (int) (height * 0.02)) {
            @Override
            public void onClick() {
                // Passing this instance means the tutorial screen's close button returns to this
                // lobby with its mode kept.
                Minecraft.getInstance().setScreen(new TutorialScreen(true, BattleLobbyScreen.this));
            }
        });
        this.materials.add(new SettingButton((int) (width * 0.94), (int) (height * 0.02), isFirst, this));
        //首次显示时从屏幕右侧滑入
        this.materials.add(new WishButton(isFirst ? width : (int) (width * 0.9), (int) (height * 0.15), isFirst));

        super.init();
    }

    /**
     * 按模式重建横幅：4 条黑色竖条，3 个横幅夹在其间
     */
    public void addMaterialsByMode(List<Material> list, int mode) {
        // The list is cleared in place, so the caller's list object stays the one the screen
        // renders.
        list.clear();
        BlackDivider[] dividers = new BlackDivider[4];
        for (int i = 0; i < 4; i++) {
            // Dividers sit at 7%, 33%, 59% and 85% of the width, e.g. x 44, 211, 377 and 544 on a
            // 640-wide screen.
            dividers[i] = new BlackDivider((int) (width * (0.07 + 0.26 * i)));
        }
        int[] xs = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each banner starts at the right edge of the divider on its left and also gets both
            // of its neighbouring dividers.
            xs[i] = dividers[i].x + dividers[i].widthh;
        }
        List<BattleLobbyButton> buttons = mode == 1
                ? List.of(new LocalPvPButton(xs[0], dividers[0], dividers[1]),
                        new OnlinePvPButton(xs[1], dividers[1], dividers[2]),
                        new FreePlayButton(xs[2], dividers[2], dividers[3]))
                : List.of(new SpiralAbyssButton(xs[0], dividers[0], dividers[1]),
                        new BloodmarkConquestButton(xs[1], dividers[1], dividers[2]),
                        new CelestialForgeButton(xs[2], dividers[2], dividers[3]));
        // Banners go in before dividers, so the dividers are drawn over the banners and are asked
        // about clicks after them.
        list.addAll(buttons);
        list.addAll(List.of(dividers));
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        this.backGround.render();

        // A copy is iterated because the list can be rebuilt while this loop runs.
        for (Material material : new ArrayList<>(materialsByMode)) {
            material.render();
        }

        // 调用原始渲染
        super.render(guiGraphics, mouseX, mouseY, delta);

        // 应用淡入效果
        this.fadeIn();

        // 最后在最顶层渲染鼠标
        User.mouseCursor.render();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        //先点上层的按钮，再点横幅
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        // Only left clicks reach the banners.
        if (button == 0) {
            for (Material material : new ArrayList<>(materialsByMode)) {
                if (material.click()) return true;
            }
        }
        return false;
    }
}

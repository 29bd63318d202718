/*
 * Same-screen match screen that hosts both preparation and play. init makes sure User.chessBoard
 * exists, building one from User.positionType when no game is running. It also prepares a map
 * button, a judgment-round slider and a start material, and render shows these only while
 * User.gameMode is IDLE. Each frame draws the board between the background and the materials. Left
 * clicks go to the materials first and then to the board, and all clicks are ignored while
 * User.canUseMouse is false. OnlinePS reuses this flow by overriding startMaterial and
 * boardClickable.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import com.wg.gichess.User;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.material.Button;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.bagscreen.CloseButton;
import com.wg.gichess.material.battlelobbyscreen.LocalPvPPS.CelestialJudgmentRoundSW;
import com.wg.gichess.material.battlelobbyscreen.LocalPvPPS.StartButton;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.MapScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 同屏对战：准备（天理裁决回合、地图、开始）与对局都在本界面，双方轮流在同一屏幕上操作
 */
public class LocalPvPPS extends FastScreen {
    //只在空闲时显示的准备组件
    private List<Material> prepareMaterials;

    public LocalPvPPS(boolean isFirst) {
        this(Component.literal("同屏对战界面"), isFirst);
    }

    protected LocalPvPPS(Component title, boolean isFirst) {
        super(title, isFirst);
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(isFirst);
        //没有对局时加载地图创建地图（对局中回到本界面则继续对局；联机被邀请方的棋盘随对局信息到来）
        if (User.gameMode == GameModes.IDLE || User.chessBoard == null) {
            User.chessBoard = PositionType.getCB(User.positionType);
            User.chessBoard.initUpdate();
        }

        Button mapButton = new Button((int) (width * 0.01), (int) (height * 0.01), "地图") {
            @Override
            public void onClick() {
                // The same instance is stored, so closing the map returns to this screen with its
                // state intact.
                User.lastScreen = LocalPvPPS.this;
                Minecraft.getInstance().setScreen(new MapScreen(true));
            }
        };
        // The list is built once per init; render adds it to materials or removes it as a unit,
        // and it is not in materials until the first idle render.
        prepareMaterials = List.of(mapButton,
                new CelestialJudgmentRoundSW(0.3f, 0.9f),
                startMaterial());

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01), new BattleLobbyScreen(false)));

        super.init();
    }

    // 开始对局的组件
    protected Material startMaterial() {
        return new StartButton((int) (width * 0.6), (int) (height * 0.87));
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        this.backGround.render();

        // 准备组件只在空闲时显示
        boolean idle = User.gameMode == GameModes.IDLE;
        // These are only added or removed together. When idle but missing they are added; when a
        // game runs and all are present they are removed; otherwise nothing changes.
        if (idle != materials.containsAll(prepareMaterials)) {
            if (idle) materials.addAll(prepareMaterials);
            else materials.removeAll(prepareMaterials);
        }

        // 棋盘与对局界面（含棋盘动画与事件处理；每帧重新读取：联机对局信息到来时会换新棋盘）
        User.chessBoard.render();

        // 调用原始渲染
        super.render(guiGraphics, mouseX, mouseY, delta);

        // 应用淡入效果
        this.fadeIn();

        // 最后在最顶层渲染鼠标
        User.mouseCursor.render();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        //动画播放时不能点击
        if (!User.canUseMouse()) {
            // Returning false leaves the click unconsumed while input is locked.
            return false;
        }
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Short-circuiting means the board is asked only for left clicks that no material took,
        // and only when boardClickable allows it.
        return button == 0 && boardClickable() && User.chessBoard.click();
    }

    // 棋盘是否接受本界面的点击
    protected boolean boardClickable() {
        // Always true here; OnlinePS narrows it.
        return true;
    }

    public void onClose() {
        // 关闭界面的时候
        Minecraft.getInstance().setScreen(new BattleLobbyScreen(false));
    }
}

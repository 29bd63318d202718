package com.wg.gichess.screen.battlelobbyscreen;

import com.wg.gichess.User;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.material.Button;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.bagscreen.CloseButton;
import com.wg.gichess.material.battlelobbyscreen.LocalPvPPS.CelestialJudgmentRoundSW;
import com.wg.gichess.material.battlelobbyscreen.onlinescreen.InviteButton;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.MapScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 联机对战：准备（邀请、天理裁决回合、地图）与对局都在本界面，本机只操作自己一方
 */
public class OnlinePS extends FastScreen {
    //只在空闲时显示的准备组件
    private List<Material> prepareMaterials;

    public OnlinePS(boolean isFirst) {
        super(Component.literal("联机对战界面"), isFirst);
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(isFirst);
        //没有对局时加载地图创建地图（对局中来到本界面则保留棋盘，被邀请方的棋盘随对局信息到来）
        if (User.gameMode == GameModes.IDLE || User.chessBoard == null) {
            User.chessBoard = PositionType.getCB(User.positionType);
            User.chessBoard.initUpdate();
        }

        Button mapButton = new Button((int) (width * 0.01), (int) (height * 0.01), "地图") {
            @Override
            public void onClick() {
                User.lastScreen = OnlinePS.this;
                Minecraft.getInstance().setScreen(new MapScreen(true));
            }
        };
        prepareMaterials = List.of(mapButton,
                new CelestialJudgmentRoundSW(0.3f, 0.9f),
                new InviteButton((int) (width * 0.6), (int) (height * 0.87), this));

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01), new BattleLobbyScreen(false)));

        super.init();
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        this.backGround.render();

        // 准备组件只在空闲时显示
        boolean idle = User.gameMode == GameModes.IDLE;
        if (idle != materials.containsAll(prepareMaterials)) {
            if (idle) materials.addAll(prepareMaterials);
            else materials.removeAll(prepareMaterials);
        }

        // 棋盘与对局界面（每帧重新读取：对局信息到来时会换新棋盘）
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
        //动画播放或等待回复时不能点击
        if (!User.canUseMouse()) {
            return false;
        }
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        //只在联机对局中把点击交给棋盘（棋盘只接受轮到本机一方的输入）
        return button == 0 && User.chessBoard.online && User.chessBoard.click();
    }

    public void onClose() {
        // 关闭界面的时候
        Minecraft.getInstance().setScreen(new BattleLobbyScreen(false));
    }
}

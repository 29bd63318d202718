/*
 * Lobby screen for picking another player to invite to an online match. Each init rebuilds the
 * screen's parts: it loads the chess board for the current position type, fills a shared list with
 * one entry per player known to the game connection, and adds a close button. render draws
 * background, list and widgets, then a centred hint when one or no players were found, and the
 * cursor last. Clicks go to the list only for the left button and only while the mouse is usable.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.material.bagscreen.CloseButton;
import com.wg.gichess.material.battlelobbyscreen.onlinescreen.OnlineMEntry;
import com.wg.gichess.material.battlelobbyscreen.onlinescreen.OnlineMList;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.screen.FastScreen;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * 联机邀请的选择
 */
public class OnlineInviteS extends FastScreen {
    /**
     * Static, so the list built by the latest init is the one every instance renders and clicks.
     */
    public static OnlineMList onlineMList;
    public FastScreen lastScreen;

    /**
     * Reset in init so reopening the screen does not add to the previous count.
     */
    public int foundPlayerCount = 0;
    private final String noPlayersText = "世界树未发现其他降临者";
    private final String subText = "请确保其在同一世界中";

    public OnlineInviteS(FastScreen lastScreen, boolean isFirst) {
        super(Component.literal("联机邀请界面"), isFirst);
        this.lastScreen = lastScreen;
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(true);
        //加载地图创建地图
        User.chessBoard = PositionType.getCB(User.positionType);
        // The board is replaced on every init, so any earlier User.chessBoard is discarded here.
        User.chessBoard.initUpdate();

        onlineMList = new OnlineMList(true);
        foundPlayerCount = 0;
        //查找本世界的其他玩家
        var connection = Minecraft.getInstance().getConnection();
        // Without a connection the list stays empty and the count stays 0, so render shows the
        // hint.
        if (connection != null) {
            Collection<PlayerInfo> playerInfos = connection.getOnlinePlayers();

            for (PlayerInfo playerInfo : playerInfos) {
                String playerName = playerInfo.getProfile().getName();
                onlineMList.MEntrys.add(new OnlineMEntry(playerName));
                foundPlayerCount++;
                // Every reported player gets an entry and raises the count, so a single reported
                // name still triggers the hint.
                Wg.LOGGER.info("找到玩家: {} (延迟: {}ms)", playerName, playerInfo.getLatency());
            }
        }

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01), lastScreen));

        // The base init runs last, after the list and close button exist.
        super.init();
    }

    /**
     * 处理鼠标滚动事件
     * @param mouseX 鼠标X坐标
     * @param mouseY 鼠标Y坐标
     * @param deltaX 横向滚动量
     * @param deltaY 纵向滚动量
     * @return 如果事件被处理返回true
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Only delegates; scrolling gets no handling of its own here.
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        // Drawing order sets layering: background, then the list, then the base widgets over them.
        this.backGround.render();

        onlineMList.render();

        // 调用原始渲染
        super.render(guiGraphics, mouseX, mouseY, delta);

        // 当玩家数量不足时显示提示
        if (foundPlayerCount <= 1) {
            // Drawn after super.render so the hint sits above the widgets.
            renderNoPlayersText(guiGraphics);
        }

        // 应用淡入效果
        this.fadeIn();

        // 最后在最顶层渲染鼠标
        User.mouseCursor.render();
    }

    private void renderNoPlayersText(GuiGraphics guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        int textWidth = minecraft.font.width(noPlayersText);
        // Main text is centred on the screen midpoint: with width 400 and a text 120 wide, x is
        // 200 - 60 = 140.
        int textHeight = minecraft.font.lineHeight; // 默认字体高度

        // 在屏幕中央显示提示文本
        int centerX = (int) (width * 0.5);
        // The sub text starts one line height plus 5 pixels below the centre, so it clears the
        // main line, whose lower half ends at centre plus half a line.
        int centerY = (int) (height * 0.5);

        // 渲染主文本
        guiGraphics.drawString(minecraft.font,
                Component.literal(noPlayersText),
                centerX - textWidth / 2,
                centerY - textHeight / 2,
                0xFFFFFF00, // 黄色高亮
                false);

        // 渲染副文本
        int subTextWidth = minecraft.font.width(subText);
        // Colours are ARGB with full alpha; each line is centred on its own width.
        guiGraphics.drawString(minecraft.font,
                Component.literal(subText),
                centerX - subTextWidth / 2,
                centerY + textHeight + 5,
                0xFFAAAAAA, // 灰色
                false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        //用于判断鼠标按钮有否占用
        if (!User.canUseMouse()) {
            // While the mouse is busy, the click only shows OnlineMEntry.time to one decimal and
            // is not passed on.
            User.sendPromptBoxA("等待对方响应: %.1f".formatted(OnlineMEntry.time));
            return false;
        }
        //挨个点击
        if (button == 0) {
            // The list sees the click before the base screen; other buttons return false
            // untouched.
            onlineMList.click();
            return super.mouseClicked(mouseX, mouseY, button);
        }
        return false;
    }

    public void onClose() {
        // 关闭界面的时候
        Minecraft.getInstance().setScreen(this.lastScreen);
    }
}

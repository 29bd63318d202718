/*
 * Tutorial screen: init fills a TutorialMList on the left with the Fundamentals entries and
 * selects the first one. Each render calls updateIntroduce before drawing the materials.
 * updateIntroduce compares the selected entry with shownEntry by reference, and only when they
 * differ does it swap the old SListV2 for a new one built from that entry's introduce text on the
 * right. Resetting introduceSList and shownEntry in init makes the first render build the panel.
 */
package com.wg.gichess.screen;

import com.wg.gichess.User;
import com.wg.gichess.material.Interval;
import com.wg.gichess.material.SListV2;
import com.wg.gichess.material.bagscreen.CloseButton;
import com.wg.gichess.material.map.LobbyBack;
import com.wg.gichess.material.tutorialscreen.Fundamentals;
import com.wg.gichess.material.tutorialscreen.TutorialMEntry;
import com.wg.gichess.material.tutorialscreen.TutorialMList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * 教学界面：左侧条目列表，右侧显示选中条目的介绍
 */
public class TutorialScreen extends FastScreen {
    public FastScreen lastScreen;
    public TutorialMList tutorialMList;
    public SListV2 introduceSList;
    /**
     * Used only to detect a change of selection between frames.
     */
    private TutorialMEntry shownEntry; //右侧正在显示的条目

    public TutorialScreen(boolean isFirst, FastScreen lastScreen) {
        super(Component.literal("教学界面"), isFirst);
        this.lastScreen = lastScreen;
    }

    protected void init() {
        // 更新界面变量
        this.updateScreen();
        this.materials.clear();

        //背景组件
        this.backGround = new LobbyBack(true);

        tutorialMList = new TutorialMList((int) (width * 0.05), (int) (height * 0.12), (int) (width * 0.25), (int) (height * 0.8));
        Fundamentals.addAllEntriesTo(tutorialMList);
        // With no entries, selected keeps the list's own value; if that is null it equals
        // shownEntry, and no introduce panel is ever built.
        if (!tutorialMList.MEntrys.isEmpty()) {
            tutorialMList.selected = tutorialMList.MEntrys.getFirst();
        }
        this.materials.add(tutorialMList);
        // Clearing both forces updateIntroduce to rebuild after a re-init, even when the same
        // entry is selected.
        introduceSList = null;
        shownEntry = null;

        //加入关闭组件
        this.materials.add(new CloseButton((int) (this.width * 0.95), (int) (this.height * 0.01), lastScreen));

        super.init();
    }

    /**
     * 选中的条目变了就重建右侧的介绍
     */
    private void updateIntroduce() {
        if (tutorialMList.selected == shownEntry) return;
        shownEntry = tutorialMList.selected;
        // On the first build introduceSList is null and remove finds nothing to take out.
        materials.remove(introduceSList);
        // The panel is 58% of the width starting at 35%, e.g. 371 px from x 224 on a 640-wide
        // screen, so it ends at 93%, before the close button at 95%.
        int textWidth = (int) (width * 0.58);
        introduceSList = new SListV2(shownEntry.getIntroduce(), (int) (width * 0.35), (int) (height * 0.12), textWidth, (int) (height * 0.8),
                textWidth, new Interval(0, (int) (width * 0.004), 0, 0), textWidth, font.lineHeight, false, false);
        materials.add(introduceSList);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // 更新Gui组件
        this.updateGui(guiGraphics, delta);

        this.backGround.render();

        // Called before super.render so a new selection's text appears in the same frame.
        updateIntroduce();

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

/*
 * Online variant of LocalPvPPS: the preparation row gets an InviteButton in place of the start
 * button, and board clicks are passed on only while User.chessBoard.online is true.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import com.wg.gichess.User;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.battlelobbyscreen.onlinescreen.InviteButton;

import net.minecraft.network.chat.Component;

/**
 * 联机对战：准备（邀请、天理裁决回合、地图）与对局都在本界面，本机只操作自己一方
 */
public class OnlinePS extends LocalPvPPS {

    public OnlinePS(boolean isFirst) {
        super(Component.literal("联机对战界面"), isFirst);
    }

    // 以邀请代替开始：对方接受后对局开始
    @Override
    protected Material startMaterial() {
        return new InviteButton((int) (width * 0.6), (int) (height * 0.87), this);
    }

    //只在联机对局中把点击交给棋盘（棋盘只接受轮到本机一方的输入）
    @Override
    protected boolean boardClickable() {
        return User.chessBoard.online;
    }
}

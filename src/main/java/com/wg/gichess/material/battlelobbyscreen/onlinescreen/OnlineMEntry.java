/*
 * One row of the online player list. It draws a frame with the player's name and an invite label,
 * and darkens when hovered. A click sends an InvitePayload.C2S to the server with the target name
 * and User.displayName, unless the row is the local player's own. The static time and waiting
 * fields are shared by every row. waiting() locks clicks and starts a countdown from 5, and the
 * first row's render ticks it down and calls unWaiting with a timeout prompt when it reaches zero.
 */
package com.wg.gichess.material.battlelobbyscreen.onlinescreen;

import com.wg.gichess.User;
import com.wg.gichess.material.MEntry;
import com.wg.gichess.material.Material;
import com.wg.gichess.network.payload.InvitePayload;
import com.wg.gichess.screen.battlelobbyscreen.OnlineInviteS;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class OnlineMEntry extends MEntry {
    /**
     * The name drawn in the row. It is sent as the invite target and compared with
     * User.displayName to refuse self-invites.
     */
    public String playerName;
    /**
     * Remaining wait, shared by all rows. waiting sets it to 5, the first row lowers it each
     * frame, and unWaiting zeroes it.
     */
    public static float time = 0;

    /**
     * True from an invite being sent until unWaiting runs. User.lockClick is set for the same
     * span.
     */
    public static boolean waiting = false;
    public OnlineMEntry(String playerName) {
        super(new Material("textures/battlelobbyscreen/online_frame.png"));
        material.setSize((int) (Material.width*0.4),(int) (Material.width*0.4*0.15));
        this.playerName = playerName;
    }

    @Override
    public void render(int x, int y) {
        if(waiting && this == OnlineInviteS.onlineMList.MEntrys.getFirst()) { // 每帧只倒计时一次
            // Worked example: with delta 1, each frame removes 0.05, so a wait of 5 lasts 100
            // frames. Math.max clamps at 0 so the exact time == 0 test below still fires.
            time = Math.max(0, time - Material.delta / 20f);
            if(time == 0) {
                unWaiting();
                User.sendPromptBoxA("响应超时");
            }
        }


        // The size is recomputed each frame from Material.width, so the row follows the current
        // width.
        material.setSize((int) (Material.width*0.4),(int) (Material.width*0.4*0.15));
        material.setXY(x, y);
        Material.poseStack.pushPose();
        Material.poseStack.translate(x, y, 0);
        material.render00();

        Material.poseStack.pushPose();
        // The name starts at 26% of the frame width and is centred vertically. For example, a
        // frame height of 30 and a line height of 9 give a y offset of 10.5.
        Material.poseStack.translate(material.widthh *0.26, (material.heightt - Material.font.lineHeight)/2f, 0);
        Material.guiGraphics.drawString(Material.font,playerName,0,0,-1);
        //邀请
        Material.poseStack.translate(material.widthh *0.5, 0, 0);
        // Translations add up inside this push, so the invite label sits at 76% of the frame width
        // (26% plus 50%).
        Material.guiGraphics.drawString(Material.font,Component.literal("邀请"),0,0,-1);
        Material.poseStack.popPose();

        // The overlay needs both the row and the whole list to report hover. The z shift of 10
        // draws it above the frame and text.
        if(isMouseOn() && OnlineMList.isMouseOn) {
            Material.poseStack.translate(0, 0, 10);
            Material mAlphaAll = new Material("textures/battlelobbyscreen/online_frame_black.png");
            mAlphaAll.setSize((int) (Material.width*0.4),(int) (Material.width*0.4*0.15));
            mAlphaAll.render00();
        }
        Material.poseStack.popPose();
    }

    @Override
    public void click() {
        if(isMouseOn()) {
            // Inviting oneself only shows a prompt, and no wait starts.
            if(Objects.equals(User.displayName, playerName)) {
                User.sendPromptBoxA("这是您自己哦");
                return;
            }

            // The shared wait starts before the packet is sent, so click locking and the countdown
            // cover the whole exchange.
            waiting();
            String targetName = playerName;
            String myName = User.displayName;
            InvitePayload.C2S inviteC2S = new InvitePayload.C2S(targetName,myName);
            PacketDistributor.sendToServer(inviteC2S);
        }

    }

    public boolean isMouseOn() {
        return material.isMouseOn();
    }

    /**
     * Static, so one wait state covers all rows.
     */
    public static void waiting() {
        time = 5;
        User.lockClick = true;
        waiting = true;
    }

    /**
     * Releases the click lock and clears the flag and timer. On timeout, render calls this before
     * the prompt is shown.
     */
    public static void unWaiting() {
        User.lockClick = false;
        waiting = false;
        time = 0;

    }

}

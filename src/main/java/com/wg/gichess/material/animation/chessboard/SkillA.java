/*
 * Shows a skill banner made of the owning piece's first skin with the skill icon on top. The
 * banner slides in from the screen edge on its team's side and fades in and out along the same
 * sine curve. The duration comes from the Time value passed to the constructor.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.ColorRGBA;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

public class SkillA extends Animation {
    public BottomSkill skill;

    public SkillA(BottomSkill skill, Time time) {
        super(LockAnimationType.LOCK, LockClickType.LOCK, AnimationType.CB);
        this.totalTime = time.time;
        this.skill = skill;

    }


    @Override
    public void coreRender() {
        currentTime = Math.min(currentTime + Material.delta / 20f, totalTime);
        float progress = (float) (currentTime / totalTime);
        PoseStack poseStack = Material.poseStack;
        poseStack.pushPose();
        renderSkill(skill, progress, poseStack);
        poseStack.popPose();
    }

    private void renderSkill(BottomSkill skill, float progress, PoseStack poseStack) {
        // per rises from 0 to 1 at mid-animation and falls back to 0. It drives both the alpha and
        // the slide distance.
        float per = (float) Math.sin(progress * Math.PI);
        float maxDistance = Material.width * 0.1f;
        // Sizes follow the screen width. At width 1000 the skin is 250 by 165, the icon is 50
        // square, and the slide is at most 100. baseY puts the skin's bottom on the screen's
        // bottom edge.
        int skinWidthh = (int) (Material.width * 0.25);
        int skinHeightt = (int) (skinWidthh * 0.66);
        int iconSize = (int) (skinWidthh * 0.2);
        float baseX = 0, baseY = Material.height - skinHeightt;
        RoleChess role = skill.roleChess;
        Material skin = role.skins[0];
        Material icon = skill.getIcon();

        ColorRGBA colorRGBA = new ColorRGBA(1F, 1F, 1F, per);
        // RED starts at 2% of the width and slides right. Any other team anchors the skin's right
        // edge at 98% of the width and slides left, with the icon placed at the skin's right edge
        // instead of its left.
        if (skill.roleChess.teamType == TeamType.RED) {
            baseX = Material.width * 0.02f;
            poseStack.translate(baseX + per * maxDistance, baseY, 600);
            skin.render00(skinWidthh, skinHeightt, colorRGBA.toARGB());

            // Raises z by 1 so the icon is drawn in front of the skin.
            poseStack.translate(0, 0, 1);
            icon.render(iconSize, iconSize, colorRGBA.toARGB());
        } else {
            baseX = Material.width * 0.98f;
            poseStack.translate(baseX - per * maxDistance - skinWidthh, baseY, 600);
            skin.render00(skinWidthh, skinHeightt, colorRGBA.toARGB());
            poseStack.translate(skinWidthh - iconSize, 0, 1);
            icon.render(iconSize, iconSize, colorRGBA.toARGB());
        }

    }



    /**
     * Preset durations that the constructor copies into totalTime.
     */
    public enum Time {
        S("短", 0.8F),
        M("中", 1.2F),
        L("长", 1.6F);


        public final String displayName;
        public final float time;

        Time(String displayName, float time) {
            this.displayName = displayName;
            this.time = time;
        }
    }
}

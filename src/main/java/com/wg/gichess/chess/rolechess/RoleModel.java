/*
 * Draws one role piece inside a square board cell and runs its short procedural animations.
 * Callers start an animation with jumpH, jumpL, shake or compressL, which set a flag and reset its
 * progress to 0. Each render call first advances every progress value by the frame delta, then
 * turns the active ones into offsets and scales before drawing layered textures, the health and
 * energy bars and an element badge. All drawing goes through the shared Material.poseStack, and
 * every push made here is matched by a pop in the same method.
 */
package com.wg.gichess.chess.rolechess;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.wg.gichess.ColorRGBA;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.MaterialTool;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public class RoleModel {
    /**
     * Read every frame for its index, team, health, energy, elements and die or frost state.
     */
    public RoleChess role;

    // 首领
    private float leaderProgress = 0f;
    private final float LEADER_DURATION = 2f;   // 基础持续时间（2秒=1圈）
    private float jumpHProgress = 0f;
    private boolean isJumpingH = false;
    private final float JUMPH_HEIGHT = 0.5f;
    private final float JUMPH_DURATION = 0.5f;
    private float jumpLProgress = 0f;
    private boolean isJumpingL = false;
    private final float JUMPL_HEIGHT = 0.25f;
    private final float JUMPL_DURATION = 0.25f;
    private float shakeProgress = 0f;
    private boolean isShaking = false;
    private final float SHAKE_DURATION = 0.5f;
    private float compressLProgress = 0f;
    private boolean isCompressingL = false;
    private final float COMPRESS_L_DURATION = 0.4f;
    /**
     * At the peak of the squash (progress 0.5) the piece is 0.7 of its height and 1.2 of its
     * width.
     */
    private final float COMPRESS_L_SCALE_Y = 0.7f;
    private final float COMPRESS_L_SCALE_X = 1.2f;

    public RoleModel(RoleChess role) {
        this.role = role;
    }

    public void render(int cellSize, float chessSize, Material icon) {
        // Material.delta is divided by 20 before stepping, so every duration below is measured in
        // that scaled unit.
        update(Material.delta / 20.0f);
        PoseStack poseStack = Material.poseStack;
        poseStack.pushPose();

        // Centres the piece in its cell; for example, cellSize 40 and chessSize 30 give an offset
        // of 5 on both axes.
        float baseX = (cellSize - chessSize) / 2;
        float baseY = (cellSize - chessSize) / 2;
        float baseZ = 10.0f;

        float jumpY = 0;
        if (isJumpingH) {
            // sin(progress·π) rises from 0 to 1 and back to 0, so the piece rises and lands once
            // per jump. Negative Y is upward; chessSize 32 at progress 0.5 gives -16.
            jumpY = -JUMPH_HEIGHT * chessSize * (float)Math.sin(jumpHProgress * Math.PI);
        }
        // Assigned after the high jump, so if both jumps are active the low jump's offset wins.
        if (isJumpingL) {
            jumpY = -JUMPL_HEIGHT * chessSize * (float)Math.sin(jumpLProgress * Math.PI);
        }

        float shakeX = 0;
        if (isShaking) {
            // Gives four full side-to-side swings over one shake, with an amplitude of 10% of
            // chessSize. At progress 1/16 with chessSize 32 the offset is 3.2.
            shakeX = (float)(Math.sin(shakeProgress * Math.PI * 8) * chessSize * 0.1f);
        }

        float Z = 0;
        // Moves a piece that is playing any finite animation 50 units further along Z than idle
        // pieces.
        if (isAnimating()) {
            Z = 50;
        }

        poseStack.translate(baseX + shakeX, baseY + jumpY, baseZ + Z);
        renderRole(chessSize, icon, poseStack);
        poseStack.popPose();
    }

    private void renderRole(float chessSize, Material icon, PoseStack poseStack) {
        float chessSizeX = chessSize;
        float chessSizeY = chessSize;
        if (isCompressingL) {
            float sinValue = (float)Math.sin(compressLProgress * Math.PI);
            // Width and height move in opposite directions by the same sine curve; at progress 0.5
            // with chessSize 30 they become 36 and 21.
            chessSizeX = chessSize * (1f + (COMPRESS_L_SCALE_X - 1f) * sinValue);
            chessSizeY = chessSize * (1f - (1f - COMPRESS_L_SCALE_Y) * sinValue);
        }

        poseStack.pushPose();
        // Shifts left by half the width gained, keeping the piece centred, and down by the height
        // lost, so the bottom edge stays put. Sizes 36 and 21 from a base of 30 give a shift of
        // (-3, 9).
        poseStack.translate((chessSize - chessSizeX)/2, chessSize - chessSizeY, 1);
        Material bottom = new Material("textures/item/bottom.png");
        bottom.render00f(chessSizeX, chessSizeY);
        poseStack.translate(0,0, 1);
        icon.render00f(chessSizeX, chessSizeY);
        poseStack.pushPose();
        // The three steps scale the team overlay to 110% about its own centre rather than its
        // corner.
        poseStack.translate(chessSizeX / 2, chessSizeY / 2, 1);
        poseStack.scale(1.1f, 1.1f, 0);
        poseStack.translate(-chessSizeX / 2, -chessSizeY / 2, 0);
        // Index 0 shows the rotating leader mark, but during compression it falls back to the
        // static team texture.
        if (role.index == 0 && !isCompressingL) {
            Material leader = role.teamType.getLeader();
            renderLeader(chessSizeX, chessSizeY, leader, poseStack);
        }else {
            Material team = role.teamType.getMaterial();
            team.render00f(chessSizeX, chessSizeY);
        }
        poseStack.popPose();
        // Each overlay layer is pushed further along Z so that later layers draw over earlier
        // ones.
        poseStack.translate(0,0, 2);
        if (role.isInDie()) {
            Material die = new Material("textures/item/rolechess/role_die.png");
            die.render00f(chessSizeX, chessSizeY);
        }
        poseStack.translate(0,0, 2);
        if (role.isInFrostAndWorking()) {
            poseStack.translate(0,0, 2);
            Material frost = new Material("textures/item/rolechess/role_frost.png");
            frost.render00f(chessSizeX, chessSizeY);
        }
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(0,0, 5);
        if (!role.isInDie()) {
            //渲染血量
            poseStack.pushPose();
            // Places the health bar a quarter of the piece's size above its top edge.
            poseStack.translate(0, -chessSize * 0.25, 5);
            renderHealth(role, chessSize, role.teamType);
            poseStack.popPose();
        }
        //渲染元素
        if (!role.elements.isEmpty()) {
            // Anchors the element badge near the lower left, slightly past the piece's left edge.
            poseStack.translate(-chessSize * 0.23, chessSize * 0.7f, 6);
            renderElements(chessSize, role.elements, poseStack);
        }

        poseStack.popPose();
    }

    public void update(float deltaTime) {
        leaderProgress += deltaTime / LEADER_DURATION;
        // Resets to 0 instead of subtracting 1, so any overshoot past a full turn is dropped.
        if (leaderProgress >= 1f) {
            leaderProgress = 0f;
        }

        // Each finite animation clears its own flag once progress reaches 1, which is what lets
        // isAnimating return false.
        if (isJumpingH) {
            jumpHProgress += deltaTime / JUMPH_DURATION;
            if (jumpHProgress >= 1f) {
                jumpHProgress = 0f;
                isJumpingH = false;
            }
        }

        if (isJumpingL) {
            jumpLProgress += deltaTime / JUMPL_DURATION;
            if (jumpLProgress >= 1f) {
                jumpLProgress = 0f;
                isJumpingL = false;
            }
        }

        if (isShaking) {
            shakeProgress += deltaTime / SHAKE_DURATION;
            if (shakeProgress >= 1f) {
                shakeProgress = 0f;
                isShaking = false;
            }
        }

        if (isCompressingL) {
            compressLProgress += deltaTime / COMPRESS_L_DURATION;
            if (compressLProgress >= 1f) {
                compressLProgress = 0f;
                isCompressingL = false;
            }
        }
    }

    private void renderLeader(float chessSizeX, float chessSizeY, Material team, PoseStack poseStack) {
        poseStack.pushPose();
        // Converts progress to degrees; for example, 0.25 gives a 90° turn.
        float finalRotation = 360f * leaderProgress;
        // Rotates about the centre of the mark instead of its top-left corner.
        poseStack.translate(chessSizeX / 2, chessSizeY / 2, 0);
        poseStack.mulPose(Axis.ZP.rotationDegrees(finalRotation));
        poseStack.translate(-chessSizeX / 2, -chessSizeY / 2, 0);
        team.render00f(chessSizeX, chessSizeY);
        poseStack.popPose();
    }

    /**
     * 渲染元素（最多渲染1个元素）
     * @param chessSize 棋子尺寸
     * @param elements 元素列表
     * @param poseStack 渲染矩阵栈
     */
    public void renderElements(float chessSize, List<Element> elements, PoseStack poseStack) {
        // Because of the cap, i is always 0 here and the horizontal step below adds nothing. An
        // empty list draws nothing.
        int renderCount = Math.min(elements.size(), 1);
        for (int i = 0; i < renderCount; i++) {
            poseStack.pushPose();

            // 动态计算元素位置  尺寸和位置参数可以根据需要调整

            poseStack.translate(i * chessSize * 0.58f, 0, 0);
            Element element = elements.get(i);
            Material elementMaterial = element.type.getMaterial();
            // The badge is a square 55% of the piece's size.
            float elementSize = chessSize * 0.55f;
            elementMaterial.setSizef(elementSize, elementSize);
            elementMaterial.render00f();

            // 渲染等级（如果需要）
            if (element.level > 1) {
                poseStack.pushPose();
                // Puts the level digit at the badge's lower right and shrinks the font to 35%.
                poseStack.translate(elementSize * 0.6f,
                        elementSize * 0.6f,
                        1);
                poseStack.scale(0.35f, 0.35f, 1.0f);
                GuiGraphics guiGraphics = Material.guiGraphics;
                guiGraphics.drawString(Material.font,
                        String.valueOf(element.level),
                        0,
                        0,
                        new ColorRGBA(1.0f, 1.0f, 1.0f).toARGB(),
                        true);
                poseStack.popPose();
            }

            poseStack.popPose();
        }
    }

    public void renderHealth(RoleChess role, float chessSize, TeamType teamType) {

        PoseStack poseStack = Material.poseStack;
        poseStack.pushPose();
        // The bar is 1.5 times the piece's width and is centred on it, so it overhangs each side
        // by a quarter of the piece. The fill is 96% of that width and 70% of its height.
        float healthBarWidthh = chessSize * 1.5f;
        float healthBarHeightt = chessSize * 0.1f;
        float healthWidthh = healthBarWidthh * 0.96f;
        float healthHeightt = healthBarHeightt * 0.7f;
        int health = role.currentHealth;
        // Negative health is drawn by its magnitude in a darker team colour. For example, -30 of
        // 100 shows a dark bar 30% full.
        if (role.currentHealth < 0) {health *= -1;}
        float healthRatio = Math.max(0, Math.min(1, (float)health / role.maxHealth)); // 计算血量比例（确保在 0~1 范围内
        ColorRGBA healthColor;
        if (role.currentHealth < 0) {
            healthColor = teamType == TeamType.BLUE ?
                    new ColorRGBA(0, 0, 0.5f, 1.0f) :
                    new ColorRGBA(0.5f, 0, 0, 1.0f);
        } else {
            healthColor = teamType == TeamType.BLUE ?
                    new ColorRGBA(0.4f, 0.6f, 1.0f, 1.0f) :
                    new ColorRGBA(1.0f, 0.4f, 0.4f, 1.0f);
        }
        poseStack.pushPose();
        poseStack.translate((chessSize - healthBarWidthh) / 2 , 0, 1);
        MaterialTool.renderRectangle00(healthBarWidthh, healthBarHeightt, new ColorRGBA(0.3f, 0.3f, 0.3f, 0.7f));
        poseStack.translate(0, healthBarHeightt, 0);
        poseStack.popPose();

        // At zero health only the grey background is drawn.
        if (healthRatio > 0) {
            poseStack.pushPose();
            poseStack.translate((chessSize - healthWidthh) / 2, (healthBarHeightt - healthHeightt) / 2, 1);
            MaterialTool.renderRectangle00(healthWidthh * healthRatio, healthHeightt, healthColor);
            poseStack.popPose();
        }
        poseStack.pushPose();
        // The energy bar sits directly under the health bar, at 85% of the health fill's height.
        poseStack.translate(0, healthBarHeightt, 1);
        renderBars(healthBarWidthh, healthHeightt * 0.85f, chessSize);
        poseStack.popPose();
        poseStack.popPose();
    }

    public void renderBars(float barWidthh, float barHeightt, float chessSize) {
        // Roles whose maximum energy is 0 or less get no bar.
        if (role.maxEnergy > 0) {
            // 渲染能量条（当最大能量>0时）
            renderEnergyBar(role.currentEnergy, role.maxEnergy,
                    barWidthh, barHeightt, chessSize, new ColorRGBA(1.0f, 1.0f, 1.0f));
            PoseStack poseStack = Material.poseStack;
            // Steps down by one bar for any bar drawn after this one. The shift lasts until
            // renderHealth pops its enclosing pose.
            poseStack.translate(0, barHeightt, 1);
        }
    }

    public void renderEnergyBar(int current, int max, float barWidthh, float barHeightt, float chessSize, ColorRGBA color) {
        PoseStack poseStack = Material.poseStack;
        float energyWidthh = barWidthh * 0.96f;
        float energyHeightt = barHeightt * 0.7f;
        float energyRatio;
        // Guards the division so that a maximum of zero or less shows an empty bar.
        if (max <= 0) {
            energyRatio = 0;
        }else {
            energyRatio = Math.max(0, Math.min(1, (float)current / max)); // 确保在 0~1 范围内
        }
        poseStack.pushPose();
        poseStack.translate((chessSize - barWidthh) / 2 , 0, 1);
        MaterialTool.renderRectangle00(barWidthh, barHeightt, new ColorRGBA(0.3f, 0.3f, 0.3f, 0.7f));
        poseStack.popPose();
        poseStack.pushPose();
        // The fill is centred vertically. Its width scales from the left edge, so the bar drains
        // from right to left.
        poseStack.translate((chessSize - energyWidthh) / 2, (barHeightt - energyHeightt) / 2, 1);
        MaterialTool.renderRectangle00(energyWidthh * energyRatio, energyHeightt, color);
        poseStack.popPose();
    }

    public void jumpH() {
        // Calling this during a jump restarts it from the ground.
        isJumpingH = true;
        jumpHProgress = 0f;
    }

    public void jumpL() {
        isJumpingL = true;
        jumpLProgress = 0f;
    }

    public void shake() {
        isShaking = true;
        shakeProgress = 0f;
    }

    public void compressH() {

    }

    /**
     * 压缩角色图片（纵向压缩、横向拉伸）
     */
    public void compressL() {
        isCompressingL = true;
        compressLProgress = 0f;
    }

    public void glad() {

    }

    public void angry() {

    }

    public void awkward() {

    }

    public void doubts() {

    }

    public void confusion() {

    }

    public void surprise() {

    }

    public void sleep() {

    }

    public boolean isAnimating() {
        // The leader rotation is left out because it loops and never ends.
        return isJumpingH || isJumpingL || isShaking || isCompressingL;
    }
}

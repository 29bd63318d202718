/*
 * Extends the role piece with a second energy pool for Mondstadt roles and the skill types that
 * spend it. The pool appears as an extra line in the attribute panel and as an extra bar on the
 * model when its maximum is positive. Outro skills let the player pick an ally and, when they end,
 * post an intro event if that ally is a Mondstadt piece. Intro skills do nothing on their own and
 * react only through onIntro.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleModel;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙德角色棋子
 * <p>协奏能量：延奏技能消耗协奏能量，对被协奏角色生效后触发其变奏技能
 */
public class Mondstadt extends RoleChess {
    public int currentResonanceEnergy = 0;  // 当前协奏能量
    public int maxResonanceEnergy = 0;      // 最大协奏能量

    public Mondstadt(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // The region is fixed here, so every Mondstadt piece reports MONDSTADT without a separate
        // call.
        setRegionType(RegionType.MONDSTADT);
    }

    public Mondstadt setMondstadtBaseStats(int maxHealth, int maxEnergy, int maxResonanceEnergy) {
        setBaseStats(maxHealth, maxEnergy);
        return setMaxResonanceEnergy(maxResonanceEnergy);
    }

    public Mondstadt setMaxResonanceEnergy(int maxResonanceEnergy) {
        this.maxResonanceEnergy = maxResonanceEnergy;
        return this;
    }

    @Override
    public String introduceAttributes() {
        // 在元素能量之后加一行协奏能量
        String energy = "元素能量：%s / %s\n".formatted(currentEnergy, maxEnergy);
        // Works by text replacement: it rebuilds the exact energy line the base format prints,
        // e.g. energy 2 of 3, and appends the resonance line after it; if the base line ever
        // differs, nothing matches and the panel lacks the resonance line without any error.
        return super.introduceAttributes().replace(energy,
                energy + "协奏能量：%s / %s\n".formatted(currentResonanceEnergy, maxResonanceEnergy));
    }

    @Override
    public void setRoleModel() {
        // Runs from the RoleChess constructor, so the model only stores the reference and reads
        // the resonance fields later, at render time.
        roleModel = new MondstadtRoleModel(this);
    }

    public static class MondstadtRoleModel extends RoleModel {
        public Mondstadt mondstadtRole;
        public MondstadtRoleModel(Mondstadt mondstadtRoleChess) {
            super(mondstadtRoleChess);
            mondstadtRole = mondstadtRoleChess;
        }

        @Override
        public void renderBars(float barWidthh, float barHeightt, float chessSize) {
            super.renderBars(barWidthh, barHeightt, chessSize);
            // Pieces with a zero maximum draw no extra bar; the current value is read again each
            // frame.
            if (mondstadtRole.maxResonanceEnergy > 0)//在角色身上渲染协奏能量的槽
                renderEnergyBar(mondstadtRole.currentResonanceEnergy, mondstadtRole.maxResonanceEnergy, barWidthh, barHeightt, chessSize, Element.Type.ANEMO.getMainColorRGB());
        }
    }

    public static abstract class Skill extends BottomSkill {//增加了消耗协奏能量的skill
        public Mondstadt mondstadtRole;
        public int consumeResonanceEnergy = 0;

        public Skill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            this.mondstadtRole = mondstadtRole;
        }

        public void setMondstadtBase(String name, String displayName, SkillIconType skillIconType, SkillType skillType, TriggerType triggerType, int consumeSTA, int consumeEnergy, int consumeResonanceEnergy, int consumeMora) {
            this.consumeResonanceEnergy = consumeResonanceEnergy;
            super.setBase(name, displayName, skillIconType, skillType, triggerType, consumeSTA, consumeEnergy, consumeMora);
        }

        @Override
        public boolean canWork() {
            // Costs are stored as negative numbers, so -consumeResonanceEnergy is the amount
            // needed: a cost of -3 with 2 stored gives 2 < 3 and the skill cannot work. This is
            // checked before the base conditions.
            if (mondstadtRole.currentResonanceEnergy < -consumeResonanceEnergy) return false;//协奏能量不足时返回false
            return super.canWork();
        }

        @Override
        public List<Event> getEventsOnStart() {
            List<Event> events = super.getEventsOnStart();
            //在元素能量之后消耗协奏能量
            events.add(2, new ConsumeE.R(new Context(this, roleChess, roleChess), ConsumeE.Type.RESONANCE_ENERGY, consumeResonanceEnergy));
            return events;
        }
    }

    /**
     * 延奏：选择一名我方角色（被协奏角色）生效，结束后触发其变奏
     */
    public static abstract class OutroSkill extends Skill {
        public Coord targetCoord;//被协奏角色的位置

        public OutroSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
        }

        @Override
        public void coreOnChoose() {
            // Offers every ally within the maximum square range except the caster; only pieces
            // with health exactly 0 are filtered out.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, roleChess.coord,
                    roleChess.teamType.toList(), SkillToolV1.MAX_SQUARE_RANGE,
                    role -> role != roleChess && !role.isInDie());
            animationGroup.add(SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.RESONANCE));
        }

        @Override
        public void sendEventLocal(List<Coord> coords) {
            // Stores the first chosen coordinate before the base send so getEventsOnOver can find
            // the target later; any further coordinates are ignored here.
            targetCoord = coords.getFirst();
            super.sendEventLocal(coords);
        }

        @Override
        public List<Event> getEventsOnOver() {
            List<Event> events = new ArrayList<>(super.getEventsOnOver());
            // 延奏结束后，被协奏的蒙德角色触发变奏
            if (User.chessBoard.getRole(targetCoord) instanceof Mondstadt target)
                events.add(new IntroE.R(this, target));
            return events;
        }
    }

    /**
     * 变奏：被动，被协奏时由 IntroS 调用 onIntro
     */
    public static abstract class IntroSkill extends Skill {
        public IntroSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
        }

        public abstract void onIntro(IntroE.R introE);

        @Override
        public void skillEffect(List<Coord> coords) {}

        @Override
        public void coreOnChoose() {}

        @Override
        public List<Event> getEventsOnStart() {
            // Returns new empty lists instead of calling super, so an intro skill posts no start
            // or end events and spends no resonance energy through ConsumeE.
            return new ArrayList<>();
        }

        @Override
        public List<Event> getEventsOnOver() {
            return new ArrayList<>();
        }
    }
}

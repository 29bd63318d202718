/*
 * Natlan role chess piece that adds a nightsoul resource on top of the base attributes: a current
 * value capped by a maximum, printed in the attribute text and drawn as an extra bar by the nested
 * role model. The nested Skill base checks nightsoul before a skill may run and, on start, emits
 * consume events for stamina, energy, nightsoul and mora in that order. NightsoulSkill narrows
 * Skill to a form with no effect and no start or over events, and NightsoulS is a role state base
 * whose add and remove hooks do nothing.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleModel;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

/**
 * 纳塔角色棋子
 */
public class Natlan extends RoleChess {
    /**
     * Starts at 0, so isInNightsoul is false until something raises it.
     */
    public int currentNightsoul = 0;    // 当前夜魂值
    public int maxNightsoul = 100;      // 最大夜魂值
    /**
     * Held as a negative value, the same sign that canWork assumes for a skill's nightsoul cost.
     */
    public int nightsoulCostPerRound = -10;     // 每回合消耗夜魂值

    public Natlan(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // Set after super so the region is fixed once the base piece is built.
        setRegionType(RegionType.NATLAN);
    }

    @Override
    public String introduceAttributes() {
        // Arguments fill the %s slots strictly in order, so adding a row means adding its value at
        // the same position; the nightsoul pair sits between the energy pair and mastery, and each
        // \s line prints as a single space, splitting the groups.
        return String.format(
                """
                        武器：%s
                        属性：%s
                        \s
                        攻击力：%s (%s+%s)
                        生命值：%s / %s
                        护盾：%s
                        防御：%s (%s+%s)
                        移速：%s (%s+%s)
                        \s
                        元素能量：%s / %s
                        夜魂值：%s / %s
                        \s
                        元素精通：%s
                        韧性：%s
                        额外伤害：%s
                        治疗加成：%s
                        伤害倍率加成：%s
                        施法范围加成：%s
                        生效范围加成：%s
                        增伤：%s
                        减伤：%s
                        \s
                        状态：%s
                        """,
                weaponType.displayName,         // 武器
                elementType.displayName,        // 属性
                baseAttack + attackBonus, baseAttack, attackBonus, // 攻击力
                currentHealth, maxHealth,          // 生命值
                shield,        // 护盾
                baseDefense + defenseBonus, baseDefense, defenseBonus, // 防御
                baseSpeed + speedBonus, baseSpeed, speedBonus,          // 移速
                currentEnergy, maxEnergy, // 元素能量
                currentNightsoul, maxNightsoul,      // 夜魂值
                EM,                        // 元素精通
                tenacity,                     // 韧性
                additionalDamage,                 // 额外伤害
                treatmentBonus,                // 治疗加成
                attackMultiplierBonus,               // 伤害倍率加成
                castRangeBonus,              // 施法范围加成
                effectAreaBonus,               // 生效范围加成
                damageAmplification,                 // 增伤
                damageReduction,                 // 减伤
                getStatesForDisplay() // 状态
        );
    }

    /**
     * Any positive value counts; zero or a negative value means the piece is not in nightsoul.
     */
    public boolean isInNightsoul(){//是否处于夜魂状态
        return this.currentNightsoul > 0;
    }

    @Override
    public void setRoleModel() {
        // Gives this piece a NatlanRoleModel so the extra nightsoul bar is drawn.
        roleModel = new NatlanRoleModel(this);
    }

    public static class NatlanRoleModel extends RoleModel{
        public Natlan natlanRole;
        public NatlanRoleModel(Natlan natlanRoleChess) {
            super(natlanRoleChess);
            natlanRole = natlanRoleChess;
        }

        @Override
        public void renderBars(float barWidthh, float barHeightt, float chessSize) {
            super.renderBars(barWidthh, barHeightt, chessSize);
            // Draws the base bars first, then reuses the energy bar routine with nightsoul values
            // and the Pyro main color.
            renderEnergyBar(natlanRole.currentNightsoul, natlanRole.maxNightsoul, barWidthh, barHeightt, chessSize, Element.Type.PYRO.getMainColorRGB());//在角色身上渲染夜魂值的槽
        }
    }

    /**
     * Skill base for Natlan pieces that keeps a typed reference to the role, so skills can read
     * its nightsoul without casting.
     */
    public static abstract class Skill extends BottomSkill{//增加了消耗夜魂值的skill
        public Natlan natlanRole;
        public int consumeNightsoul = 0;

        public Skill(Natlan natlanRole) {
            super(natlanRole);
            this.natlanRole = natlanRole;
        }

        /**
         * Stores the nightsoul cost before delegating; the other costs go to setBase unchanged,
         * since the base setup has no nightsoul parameter.
         */
        public void setNatlanBase(String name, String displayName, SkillIconType skillIconType, SkillType skillType, TriggerType triggerType, int consumeSTA, int consumeEnergy, int consumeNightsoul, int consumeMora){
            this.consumeNightsoul = consumeNightsoul;
            super.setBase(name, displayName, skillIconType, skillType, triggerType, consumeSTA, consumeEnergy, consumeMora);
        }

        @Override
        public boolean canWork() {
            // Costs are stored negative, so -consumeNightsoul is the amount needed: with
            // consumeNightsoul -30 and currentNightsoul 20, 20 < 30 blocks the skill; with cost 0
            // only a negative current value blocks it; the base checks run only if this passes.
            if(natlanRole.currentNightsoul < -consumeNightsoul) return false;//夜魂值不足时返回false
            return super.canWork();
        }

        @Override
        public List<Event> getEventsOnStart() {
            // Replaces the base start events with four consume requests in fixed order, adding the
            // nightsoul one between energy and mora.
            List<Event> events = new ArrayList<>();
            // The skill is the source and the role is both user and target, so every cost is
            // charged to this piece.
            Context context = new Context(this, this.roleChess, this.roleChess);
            events.add(new ConsumeE.R(context, ConsumeE.Type.STA, this.consumeSTA));
            events.add(new ConsumeE.R(context, ConsumeE.Type.ENERGY, this.consumeEnergy));
            // The amount is passed as stored, so its sign follows whatever was given to
            // setNatlanBase.
            events.add(new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, this.consumeNightsoul));
            events.add(new ConsumeE.R(context, ConsumeE.Type.MORA, this.consumeMora));
            return events;
        }
    }

    /**
     * Blanks the effect, the choose step and both event lists, so no cost events are sent, while
     * the inherited canWork still applies the nightsoul check.
     */
    public abstract  static class NightsoulSkill extends Skill{
        public NightsoulSkill(Natlan natlanRole) {
            super(natlanRole);
        }

        @Override
        public void skillEffect(List<Coord> coords) {}

        @Override
        public void coreOnChoose() {}

        @Override
        public List<Event> getEventsOnStart() {
            return new ArrayList<>();
        }

        @Override
        public List<Event> getEventsOnOver() {
            return new ArrayList<>();
        }
    }

    //夜魂状态
    public abstract static class NightsoulS extends RoleStateS{
        public Natlan natlanRole;
        public NightsoulS(Natlan natlanRole, Context context) {
            super(context, false);
            this.natlanRole = natlanRole;
        }

        /**
         * Nothing extra happens when the state is added, whether or not the same state is already
         * present.
         */
        @Override
        public void coreOnAddToRole(boolean isSameState) {

        }

        @Override
        public void coreOnRemoved() {

        }
    }

}

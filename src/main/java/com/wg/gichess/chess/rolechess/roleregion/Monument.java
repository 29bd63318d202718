/*
 * Builds an element-parameterised monument role whose key, name and damage element all come from
 * the Element.Type given at construction. It carries one active skill. coreOnChoose only marks the
 * enemies inside a square around the monument. skillEffect then plays audio, sends the skill
 * animation and posts one area damage event to the chessboard event manager. init applies
 * cumulative constellation bonuses on top of the base stats.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.DamageE;

import java.util.List;

/**
 * 纪念碑
 */
public class Monument extends RoleChess {

    public Monument(Element.Type type, Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // Key and display name are derived from the element, so one class serves every element.
        // For example, an id of "x" gives the key "x_monument".
        String key = type.id + "_monument";
        String name = type.displayName + "方碑";
        setRegionType(RegionType.MONUMENTS);
        setBaseStats(20, 0).setBaseStats(4, 0, 0, 0)
                .setTypes(type, WeaponType.CATALYST, MovementType.WALK)
                .setInformation(key, name, 1, 1)
                .addTag(RoleTag.ELEMENTAL_MONUMENT, RoleTag.CUTE, RoleTag.MID_GAME, RoleTag.LATE_GAME,
                        RoleTag.CLUMSY, RoleTag.AOE).build();
        // This is the only skill added here, and it shares the same Audios holder as the role
        // itself.
        addSkills(new ElementalReleaseSkill(this));
        loadRoleAudios(Audios.class);
    }

    @Override
    public String getIntroduce() {
        // "%%" prints a literal % after formatting. The four %s placeholders are filled in order:
        // intro name, tags, then the element name twice.
        return ("  %s\n" +
                "%s\n" +
                " \n" +
                "已经失落的古代文明建造的奇异装置\n" +
                " \n" +
                "武器：法器\n" +
                "属性：%s\n" +
                "攻击力：4\n" +
                "生命值：20\n" +
                " \n" +
                " \n" +
                "  §6§l战技·元素释放§r\n" +
                "•从地脉抽取并释放贮藏的元素，攻击7*7内所有敌人\n" +
                "•释放造成100%%攻击力的%s伤害\n" +
                "•不消耗体力，每个回合至多使用1次\n" +
                " \n" +
                " \n" +
                "  §b§l1命 坚硬§r\n" +
                "•防御增加1点\n" +
                " \n" +
                "  §b§l2命 修整§r\n" +
                "•生命提升至25点\n" +
                " \n" +
                "  §b§l3命 修整Ⅱ§r\n" +
                "•生命提升至30点\n")
                .formatted(getDisplayNameForIntro(), getTagsDisplay(), elementType.displayName,
                        elementType.displayName);
    }

    @Override
    public void init() {
        // The thresholds add up rather than replace each other. Constellation 3 gets +1 defense
        // and +5+5 health, giving 30, which matches the intro text. Constellation 0 changes
        // nothing. Current health rises along with max health so the unit stays at full health.
        if (constellation >= 1) {
            baseDefense += 1;
        }
        if (constellation >= 2) {
            maxHealth += 5;
            currentHealth += 5;
        }
        if (constellation >= 3) {
            maxHealth += 5;
            currentHealth += 5;
        }
    }

    /**
     * 元素释放
     */
    public static class ElementalReleaseSkill extends BottomSkill {

        /**
         * 基础倍率
         */
        int baseMultiple = 100;

        /**
         * 基础作用范围
         */
        int baseEffectArea = 7;

        public ElementalReleaseSkill(RoleChess me) {
            super(me);
            setBase("elemental_release_skill", "§6§l战技·元素释放§r",
                    SkillIconType.SHOCK_WAVE, SkillType.TACTIC, TriggerType.ACTIVE, 0, 0, 0);
            // Caps the skill at one use per turn, as the description promises.
            setMaxUsesPerTurn(1);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public void coreOnChoose() {
            // The side of the square comes from getEffectAreaSquare(baseEffectArea) rather than a
            // fixed 7, and only enemy-team roles are collected. This step only adds attack prompts
            // to the animation group; no damage is dealt here.
            List<Cell> targetCells = SkillToolV1.findRolesInSquare(User.chessBoard, roleChess.coord,
                    roleChess.teamType.getEnemyTeamType(), roleChess.getEffectAreaSquare(baseEffectArea));
            List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(targetCells,
                    PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }

        @Override
        public String getDescription() {
            // The first bullet lines are fixed text, while the ◈ lines show values computed from
            // baseEffectArea and baseMultiple. \s keeps the spacer line from being stripped.
            return """
                    •从地脉抽取并释放贮藏的元素，攻击7*7内所有敌人
                    •释放造成100%%攻击力的%s伤害
                    •不消耗体力，每个回合至多使用1次
                    \s
                    ◈元素释放范围：%s*%s
                    ◈元素释放伤害：%s
                    """.formatted(roleChess.elementType.displayName,
                    roleChess.getEffectArea(baseEffectArea), roleChess.getEffectArea(baseEffectArea),
                    roleChess.getValueWithAttack(baseMultiple));
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> targetCoords) {
            // Order: voice, then the skill animation, then the damage event. The damage itself is
            // applied by whoever handles the posted DamageE.R, using the multiplier derived from
            // baseMultiple and the current attack.
            AudioManager.playVoice(this.audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            DamageE.R damageRE = new DamageE.R(roleChess, targetCoords, this).setBase(
                            roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE).build();
            EventManager.postToCB(damageRE);
        }

    }

    /**
     * An empty holder passed to loadRoleAudios and loadSkillRoleAudios.
     */
    public static class Audios implements RoleAudios {

    }

}

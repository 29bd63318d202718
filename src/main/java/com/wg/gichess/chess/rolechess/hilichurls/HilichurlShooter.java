/*
 * Defines a ranged, physical, bow-wielding role in the hilichurl group with four skills: a walk, a
 * single locked shot, a multi-arrow burst and a passive rest talent. The constructor chains the
 * stat, type, information and tag setters, then registers the skills and loads audio. Afterwards
 * each init applies constellation bonuses: the role's init changes attack and health, and each
 * skill's init adjusts its own values. Active skills build events carrying a Context and post them
 * to the chessboard through EventManager. Their coreOnChoose methods compute the target cells and
 * queue prompt animations in animationGroup.
 */
package com.wg.gichess.chess.rolechess.hilichurls;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Hilichurls;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

/**
 * The registration key is the same string passed as the id to setInformation below.
 */
@AutoRegisterRole(key = "hilichurlshooter")
public class HilichurlShooter extends Hilichurls {
    public HilichurlShooter(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setBaseStats(10, 3).setBaseStats(5, 0, 2, 0)
                .setTypes(Element.Type.PHYSICAL, WeaponType.BOW, MovementType.WALK)  // 3类型(元素 武器 移动方式)
                .setInformation("hilichurlshooter", "射手丘丘人", 1, 1)
                .addTag(RoleTag.HILICHURLS, RoleTag.CUTE, RoleTag.LONG_RANGE).build();
        // Skills are registered in this order; loadRoleAudios reads the nested Audios class, which
        // declares no members.
        addSkills(new MoveSkill(this), new ShootSkill(this), new MultiShotSkill(this), new RestSkill(this));
        loadRoleAudios(Audios.class);
    }

    /**
     * 介绍
     */
    @Override
    public String getIntroduce() {
        // The single %s is filled by getTagsDisplay through formatted, so literal percent signs
        // are written as %% to survive formatting; each \s keeps a whitespace-only separator line
        // in the text block.
        return """
                  §l射手丘丘人§r
                %s
                \s
                提瓦特荒野中游荡的原始住民
                手持简陋弩机的丘丘人射手
                丘丘人实际上并不具备制造弩的工艺水平。因此，一般认为，在丘丘人背后，存在着操控丘丘人，并为它们提供设备物资的组织
                \s
                武器：弓
                属性：物理
                攻击力：5
                生命值：10
                元素能量：3
                \s
                  §6§l移动·步行§r
                •朝十字方向步行
                •至多移动2格
                \s
                  §6§l战技·丘丘射击§r
                •朝十字方向其一，锁定首个敌人射出箭矢
                •箭矢造成50%%攻击力的物理伤害
                \s
                  §6§l爆发·多重射击§r
                •朝十字方向其一，锁定首个敌人射出2支箭矢
                •箭矢造成25%%攻击力的物理伤害
                •消耗3点元素能量
                \s
                  §6§l天赋·歇息§r
                •每轮回合开始获得1点角色体力
                \s
                  §b§l1命 强壮§r
                •增加1点基础攻击力
                \s
                  §b§l2命 超多重射击§r
                •§6「爆发·多重射击」§r射出箭矢提升为3支
                \s
                  §b§l3命 不详的面具§r
                •生命值提升至15
                """.formatted(getTagsDisplay());
    }

    /**
     * Checks use >=, so higher constellations keep lower bonuses: at constellation 3 the role gets
     * both the +1 base attack and 15 max health.
     */
    @Override
    public void init() {
        // 根据命座数量设置
        if (constellation >= 1) baseAttack++;
        // currentHealth is reset together with maxHealth so the role starts full at 15 rather than
        // keeping its earlier health value.
        if (constellation >= 3) {
            maxHealth = 15;
            currentHealth = maxHealth;
        }
    }

    /**
     * Walking skill that moves the role to one chosen cell within its speed along the four
     * cardinal directions.
     */
    public static class MoveSkill extends BottomSkill {

        public MoveSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("move_skill", "§6§l移动·步行§r", SkillIconType.WALK, SkillType.MOVEMENT,
                    TriggerType.ACTIVE, -1, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Reads getSpeed at call time, so the shown range follows any speed change.
            return String.format("""
                    •朝十字方向步行
                    •至多移动%s格
                    """, roleChess.getSpeed());
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            // The skill is the source, and the role is both the actor and the target of the move.
            Context context = new Context(this, roleChess, roleChess);
            // Only the first coordinate is used as the destination; an empty list makes getFirst
            // throw NoSuchElementException.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());

            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose() {
            // Candidate cells are limited to the cardinal directions, up to the role's speed, and
            // are filtered by its movement type.
            List<Cell> cellList = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, roleChess.movementType, roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cellList, PromptCellA.PromptCellType.MOVE);
            // 通过 animationGroup 添加提示动画
            animationGroup.add(promptCellAList);
        }
    }

    public static class ShootSkill extends BottomSkill {
        /**
         * Percent of attack used per arrow; the description's damage line is computed from it, but
         * its 50% wording is fixed text.
         */
        public int baseMultiple = 50;

        public ShootSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("shoot_skill", "§6§l战技·丘丘射击§r", SkillIconType.ARCHERY, SkillType.TACTIC,
                    TriggerType.ACTIVE, -1, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // The damage line passes baseMultiple through getMultipleWithAttack and
            // getValueWithAttack, the same multiple that skillEffect sends into the damage event.
            return String.format("""
                    •朝十字方向其一，锁定首个敌人射出箭矢
                    •箭矢造成50%%攻击力的物理伤害
                    \s
                    \s
                    ◈箭矢伤害：%s
                    """, roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);

            SkillToolV1.sendSkillA(this, SkillA.Time.S);  // 动画出现时机

            // All chosen coordinates are passed to one damage event, tagged as a tactic, locked
            // and attack-power based, with attack read at cast time.
            DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.LOCK, DamageE.Tag.ATTACK_POWER_DAMAGE).build();

            EventManager.postToCB(damageRE);
        }

        @Override
        public void coreOnChoose() {
            // Looks for enemy-team roles along the four cardinal directions, within the cast range
            // derived from MAX_RANGE.
            List<Cell> cellList = SkillToolV1.findRoleInDirections(User.chessBoard, roleChess.coord,
                    roleChess.teamType.getEnemyTeamType(), roleChess.getCastRange(SkillToolV1.MAX_RANGE),
                    SkillToolV1.CARDINAL_DIRECTIONS, 1);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cellList, PromptCellA.PromptCellType.ATTACK);
            // 通过 animationGroup 添加提示动画
            animationGroup.add(promptCellAList);
        }
    }

    /**
     * Burst that fires several identical locked arrows, each at its own percentage of attack, with
     * short waits between them.
     */
    public static class MultiShotSkill extends BottomSkill {
        public int baseMultiple = 25;
        /**
         * Mutable arrow count that init raises for constellation 2.
         */
        public int baseArrowCount = 2;

        public MultiShotSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("multi_shot_skill", "§6§l爆发·多重射击§r", SkillIconType.ARROWSTORM, SkillType.BURST,
                    TriggerType.ACTIVE, -1, -3, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // consumeEnergy is negated for display, so the energy line shows it as current energy
            // over cost; the arrow-count line follows baseArrowCount while the "2支" wording stays
            // fixed.
            return String.format("""
                    •朝十字方向其一，锁定首个敌人射出2支箭矢
                    •箭矢造成25%%攻击力的物理伤害
                    \s
                    \s
                    ◈箭矢伤害：%s
                    ◈箭矢数量：%s
                    ◈元素能量：%s / %s
                    """, roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)), baseArrowCount, roleChess.currentEnergy, -consumeEnergy);
        }

        @Override
        public void init() {
            // Runs after construction, so the value becomes 3 before any description or cast reads
            // it.
            if (roleChess.constellation >= 2) baseArrowCount = 3;
        }

        @Override
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);

            SkillToolV1.sendSkillA(this, SkillA.Time.M);  // 动画出现时机

            List<Event> eventList = new ArrayList<>();
            // The count is read once into size. Example with 3 arrows: damage, wait, damage, wait,
            // damage gives 5 events, because the i < size - 1 check adds no wait after the last
            // arrow.
            for (int i = 0, size = baseArrowCount; i < size; i++) {
                DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
                        .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                        .setType(roleChess, 1)
                        .setTag(DamageE.Tag.BURST, DamageE.Tag.LOCK, DamageE.Tag.ATTACK_POWER_DAMAGE).build();
                eventList.add(damageRE);
                // 两支箭矢之间稍作等待
                if (i < size - 1) eventList.add(new WaitE.R(0.2f));
            }

            // The whole list is posted in one call, keeping arrows and waits in their built order.
            EventManager.postToCB(eventList);
        }

        @Override
        public void coreOnChoose() {
            List<Cell> cellList = SkillToolV1.findRoleInDirections(User.chessBoard, roleChess.coord,
                    roleChess.teamType.getEnemyTeamType(), roleChess.getCastRange(SkillToolV1.MAX_RANGE),
                    SkillToolV1.CARDINAL_DIRECTIONS, 1);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cellList, PromptCellA.PromptCellType.ATTACK);
            // 通过 animationGroup 添加提示动画
            animationGroup.add(promptCellAList);
        }
    }

    /**
     * Passive talent; it has no cast effect or target selection and works only through the state
     * that init attaches.
     */
    public static class RestSkill extends BottomSkill {

        public RestSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("rest_skill", "§6§l天赋·歇息§r", SkillIconType.CONJURE, SkillType.TALENT,
                    TriggerType.PASSIVE, 0, 0, 0);
        }

        @Override
        public String getDescription() {
            return """
                    •每轮回合开始获得1点角色体力
                    """;
        }

        /**
         * Role state whose only behavior is its turn-over subscriber; the add and remove hooks do
         * nothing.
         */
        public static class RestS extends RoleStateS {

            public RestS(Context context) {
                super(context, false);
                setDisplayName("歇息", true);

                Subscriber<TurnOverE.D> s1 = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.D e) {
                        // 仅在行动模式下红方回合触发
                        if (User.gameMode == GameModes.ACTION && User.chessBoard.currentTurnTeamType == TeamType.RED) {
                            // Builds a fresh context from the state's own source skill and role,
                            // so the stamina goes to the role that owns the state.
                            Context context = new Context(RestS.this.sourceSkill, RestS.this.sourceRole, RestS.this.sourceRole);
                            // Posts a stamina consume event of 1 tagged DIRECT_ROLE; this drives
                            // the talent's one stamina point per round.
                            ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.STA, 1, ConsumeE.Tag.DIRECT_ROLE);
                            EventManager.postToCB(consumeRE);
                        }
                    }
                };

                // The subscriber belongs to the state, so it fires only while the state stays
                // attached to a role.
                add(s1);
            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {
            }

            @Override
            public void coreOnRemoved() {
            }
        }

        @Override
        public void init() {
            // The state is created and attached during init, not on cast, which is why skillEffect
            // is empty.
            Context context = new Context(this, roleChess, roleChess);
            RestS restState = new RestS(context);

            AddRoleStateE.R addRoleStateRE = new AddRoleStateE.R(restState, true, context);

            EventManager.postToCB(addRoleStateRE);
        }

        @Override
        public void skillEffect(List<Coord> coords) {
        }

        @Override
        public void coreOnChoose() {
        }
    }

    /**
     * Empty audio holder; every loadRoleAudios and loadSkillRoleAudios call in this role reads
     * from it.
     */
    public static class Audios implements RoleAudios {
        // 角色音频
    }
}

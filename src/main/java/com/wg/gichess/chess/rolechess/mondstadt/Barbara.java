/*
 * Defines the Barbara role piece: the constructor fixes her stats, element, tags and six skills,
 * and the nested classes implement each skill and the board subscribers those skills install.
 * Skills never change the board directly. They build ConsumeE, DamageE, RevivalE, MoveE,
 * AnimationE, RunE and WaitE objects and hand them to EventManager.postToCB, usually as one
 * ordered list. Passive effects work through subscribers: MelodyLoopS is attached as a role state
 * and reacts to ActStartE and TurnOverE, while Leader and HydroResonance are registered on the
 * board's event bus and react to ActStartE. The constellation value unlocks extra effects at 1, 2
 * and 3.
 */
package com.wg.gichess.chess.rolechess.mondstadt;

import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleTag;
import com.wg.gichess.chess.rolechess.WeaponType;
import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.ActStartE;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.AnimationE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.RevivalE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

@AutoRegisterRole(key = "barbara")
public class Barbara extends Mondstadt {
    /**
     * level, constellation and skin go straight to the superclass. constellation is read later by
     * init, MelodyLoopS and ShiningMiracleSkill to unlock extra effects.
     */
    public Barbara(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // Keep these figures in step with getIntroduce, which writes 4, 20, 10 and 3 as literal
        // text instead of reading them back from the role.
        setMondstadtBaseStats(20, 10, 3)
                .setBaseStats(4, 0, 3, 0)
                .setTypes(Element.Type.HYDRO, WeaponType.CATALYST, MovementType.WALK)
                .setInformation("barbara", "芭芭拉", 3, 5)
                .addTag(RoleTag.ANEMO_BLESSING, RoleTag.NEWBIE, RoleTag.MID_GAME, RoleTag.LATE_GAME, RoleTag.HEALING, RoleTag.SHORT_RANGE, RoleTag.REVIVE)
                .build();
        // Order matters here: HydroResonance builds its heal context from skills.getFirst(), which
        // is the MoveSkill added first in this list.
        addSkills(new MoveSkill(this),
                new LetTheShowBeginSkill(this),
                new ShiningMiracleSkill(this),
                new StarOfTomorrow(this),
                new InfusedHeartbeatSkill(this),
                new EnergizedRhythmSkill(this)
        );
        loadRoleAudios(Audios.class);
    }

    /**
     * Each skill's voice constants start with that skill's key in upper case, for example
     * SHINING_MIRACLE_SKILL_* for "shining_miracle_skill". Hit and fall lines use SUB_VOICE and
     * the rest use VOICE.
     */
    public static class Audios implements RoleAudios {
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "芭芭拉出击0", "barbara/go_war_0");
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "芭芭拉出击1", "barbara/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "芭芭拉出击2", "barbara/go_war_2");
        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "芭芭拉选择高生命值0", "barbara/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "芭芭拉选择高生命值1", "barbara/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "芭芭拉选择高生命值2", "barbara/choose_h_2");
        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "芭芭拉选择低生命值0", "barbara/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "芭芭拉选择低生命值1", "barbara/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "芭芭拉选择低生命值2", "barbara/choose_l_2");
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受轻击0", "barbara/hit_l_0");
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受轻击1", "barbara/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受轻击2", "barbara/hit_l_2");
        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受重击0", "barbara/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受重击1", "barbara/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉受重击2", "barbara/hit_h_2");
        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉倒下0", "barbara/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉倒下1", "barbara/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "芭芭拉倒下2", "barbara/die_2");
        public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "芭芭拉移动·步行0", "barbara/move_skill_0");
        public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "芭芭拉移动·步行1", "barbara/move_skill_1");
        public static final Audio MOVE_SKILL_2 = new Audio(Audio.Type.VOICE, "芭芭拉移动·步行2", "barbara/move_skill_2");
        public static final Audio LET_THE_SHOW_BEGIN_SKILL_0 = new Audio(Audio.Type.VOICE, "芭芭拉战技·演唱开始0", "barbara/let_the_show_begin_0");
        public static final Audio LET_THE_SHOW_BEGIN_SKILL_1 = new Audio(Audio.Type.VOICE, "芭芭拉战技·演唱开始1", "barbara/let_the_show_begin_1");
        public static final Audio LET_THE_SHOW_BEGIN_SKILL_2 = new Audio(Audio.Type.VOICE, "芭芭拉战技·演唱开始2", "barbara/let_the_show_begin_2");
        public static final Audio SHINING_MIRACLE_SKILL_0 = new Audio(Audio.Type.VOICE, "芭芭拉爆发·闪耀奇迹0", "barbara/shining_miracle_0");
        public static final Audio SHINING_MIRACLE_SKILL_1 = new Audio(Audio.Type.VOICE, "芭芭拉爆发·闪耀奇迹1", "barbara/shining_miracle_1");
        public static final Audio SHINING_MIRACLE_SKILL_2 = new Audio(Audio.Type.VOICE, "芭芭拉爆发·闪耀奇迹2", "barbara/shining_miracle_2");
        public static final Audio INFUSED_HEARTBEAT_SKILL_0 = new Audio(Audio.Type.VOICE, "芭芭拉延奏·心意注入0", "barbara/infused_heartbeat_0");
        public static final Audio ENERGIZED_RHYTHM_SKILL_0 = new Audio(Audio.Type.VOICE, "芭芭拉变奏·元气迸发0", "barbara/energized_rhythm_0");
    }

    @Override
    public String getIntroduce() {
        // formatted() fills the single %s with the tag display, so the literal percent sign has to
        // be written %%. Every number in this text is fixed and does not follow stat changes,
        // unlike the skills' getDescription methods.
        return """
                  §9§l芭芭拉 闪耀偶像§r
                %s
                \s
                蒙德城的大家都喜欢芭芭拉。「偶像」这个词是她从一本杂志里看到的
                \s
                武器：法器
                属性：水元素
                攻击力：4
                生命值：20
                元素能量：10
                协奏能量：3
                \s
                \s
                  §6§l移动·步行§r
                •朝十字方向步行，至多移动3格
                •不消耗体力，每个回合至多使用1次
                \s
                  §6§l战技·演唱，开始♪§r
                •被动技能
                •行动阶段开始后，唤出歌声之环
                •每次敌回结束，歌声之环为3*3内我方角色治疗1点并附着水元素，敌方角色造成25%%攻击力的水元素伤害
                •高级脱手技
                \s
                  §6§l爆发·闪耀奇迹♪§r
                •复苏1个已倒下的我方角色，并治疗2点
                •消耗10点元素能量
                \s
                  §6§l领袖·明日之星§r
                •行动阶段开始后触发
                •我方所有角色治疗加成提升1点
                \s
                  §6§l延奏·心意注入§r
                •治疗被协奏角色2点
                •消耗3点协奏能量
                \s
                  §6§l变奏·元气迸发§r
                •治疗我方所有角色2点，不包括自己
                \s
                  §b§l1命 彩色歌谣§r
                •§6「战技·演唱，开始♪」§r歌声之环每次触发，芭芭拉增加1点元素能量，1点协奏能量
                \s
                  §b§l2命 共鸣之水§r
                •行动阶段开始后触发
                •队伍中每有一个水元素角色，芭芭拉生命值上限提升5点并治疗5点
                \s
                  §b§l3命 纯真的羁绊§r
                §6「爆发·闪耀奇迹♪」§r还会治疗芭芭拉2点
                \s
                \s
                  §d§l故事1 ???§r
                ???
                \s
                  §d§l故事2 ???§r
                ???
                \s
                  §d§l故事3 ???§r
                ???
                """.formatted(getTagsDisplay());
    }

    /**
     * Cardinal walk of up to getSpeed() cells; setMaxUsesPerTurn limits it to one use per turn.
     */
    public static class MoveSkill extends Mondstadt.Skill {
        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("move_skill", "§6§l移动·步行§r", SkillIconType.WALK, SkillType.MOVEMENT, TriggerType.ACTIVE, 0, 0, 0, 0);
            setMaxUsesPerTurn(1);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Reads the speed each time it is called, so the text tracks speed modifiers.
            return "•朝十字方向步行，至多移动%s格\n•不消耗体力，每个回合至多使用1次\n".formatted(roleChess.getSpeed());
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            Context context = new Context(this, roleChess, roleChess);
            // Only the first chosen coordinate is used as the destination. That coordinate is
            // expected to be one of the cells offered by coreOnChoose.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose(){
            // Gathers the cells reachable from the current coordinate with this role's movement
            // type, up to speed steps along the four cardinal directions. These become MOVE prompt
            // cells for the player.
            List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, roleChess.movementType,
                    roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    /**
     * Passive skill with empty skillEffect and coreOnChoose. All of its behaviour lives in the
     * MelodyLoopS state that init attaches.
     */
    public static class LetTheShowBeginSkill extends Mondstadt.Skill {
        /**
         * Base values before role modifiers: heal amount, damage percentage of attack, and square
         * side. With a side of 3, the intro text reads as a 3*3 ring.
         */
        public int baseTreatment = 1;
        public int baseMultiple = 25;
        public int baseEffectArea = 3;

        public LetTheShowBeginSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("let_the_show_begin_skill", "§6§l战技·演唱，开始♪§r", SkillIconType.LET_THE_SHOW_BEGIN, SkillType.TACTIC, TriggerType.PASSIVE, 0, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Each figure is recomputed through the role's treatment, attack and area modifiers,
            // so the text shows current values. The last line passes the multiple through
            // getValueWithAttack to show a flat damage number.
            return String.format("""
                            •被动技能
                            •行动阶段开始后，唤出歌声之环
                            •每次敌回结束，歌声之环为%s*%s内我方角色治疗%s点并附着水元素，敌方角色造成%s%%攻击力的水元素伤害
                            •高级脱手技
                            \s
                            \s
                            ◈歌声之环范围：%s * %s
                            ◈歌声之环治疗：%s
                            ◈歌声之环伤害：%s
                            """,
                    roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getValueWithTreatment(baseTreatment),
                    roleChess.getMultipleWithAttack(baseMultiple), roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea),
                    roleChess.getValueWithTreatment(baseTreatment), roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        @Override
        public void init() {
            // Barbara is both the source and the target of the state's context. MelodyLoopS later
            // uses that target for the constellation 1 energy gain.
            Context context = new Context(this, mondstadtRole, mondstadtRole);
            // The base values are copied into the state at init time. Changing the skill's fields
            // afterwards does not affect a ring that is already attached.
            MelodyLoopS melodyLoopS = new MelodyLoopS(context, baseEffectArea, baseMultiple, baseTreatment);
            EventManager.postToCB(new AddRoleStateE.R(melodyLoopS, true, context));
        }

        @Override
        public void skillEffect(List<Coord> coords) {
        }

        @Override
        public void coreOnChoose() {

        }

        /**
         * Role state that holds the ring. One subscriber arms it when an action phase starts, and
         * the other fires its heal and damage at turn end.
         */
        public static class MelodyLoopS extends RoleStateS {
            /**
             * Stays false until the first ActStartE, so a TurnOverE before any action phase does
             * nothing. Nothing in this file sets it back to false.
             */
            boolean hasCall = false;
            int baseEffectArea;
            int baseMultiple;
            int baseTreatment;

            public MelodyLoopS(Context context, int baseEffectArea, int baseMultiple, int baseTreatment) {
                super(context, false);
                setDisplayName("歌声之环", true);
                this.baseEffectArea = baseEffectArea;
                this.baseMultiple = baseMultiple;
                this.baseTreatment = baseTreatment;

                Subscriber<TurnOverE.R> effect = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.R event) {
                        // Nothing happens before the ring has been summoned. After that, the ring
                        // fires only when the current turn team equals the team that switchTeam
                        // gives for Barbara's team.
                        if (!hasCall) return;
                        TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
                        if (sourceRole.teamType.switchTeam() != teamType) return;
                        // Every result goes into this one list, which is posted at the end, so
                        // heals, hits and energy gains are processed in the order they are added.
                        List<Event> events = new ArrayList<>();

                        //治疗
                        List<Cell> cells1 = SkillToolV1.findRolesInSquare(User.chessBoard, sourceRole.coord,
                                List.of(sourceRole.teamType), sourceRole.getEffectAreaSquare(baseEffectArea));
                        // The search is centred on Barbara and filtered only by team, so she is
                        // included. Each ally in the square gets a HEALTH ConsumeE of the
                        // treatment-adjusted base amount.
                        for (Cell cell1 : cells1) {
                            RoleChess roleChess1 = cell1.roleChess;
                            Context context1 = new Context(sourceSkill, sourceRole, roleChess1);
                            ConsumeE.R consumeER = new ConsumeE.R(context1, ConsumeE.Type.HEALTH, sourceRole.getValueWithTreatment(baseTreatment));
                            events.add(consumeER);
                        }
                        //附着动画
                        List<Coord> coords1 = SkillToolV1.getCoords(cells1);
                        // Zero base values plus the ONLY_ATTACH tag make this event a Hydro
                        // application on the ally coordinates with no damage.
                        DamageE.R damageRE1 = new DamageE.R(sourceRole, coords1, sourceSkill)
                                .setBase(0, 0, 0, 0).setType(sourceRole, 1).setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ONLY_ATTACH)
                                .build();

                        //伤害
                        List<Cell> cells2 = SkillToolV1.findRolesInSquare(User.chessBoard, sourceRole.coord,
                                sourceRole.teamType.getEnemyTeamType(), sourceRole.getEffectAreaSquare(baseEffectArea));
                        // Same square, enemy team. This event carries the real damage, scaled from
                        // the multiple and Barbara's current attack.
                        List<Coord> coords2 = SkillToolV1.getCoords(cells2);
                        DamageE.R damageRE2 = new DamageE.R(sourceRole, coords2, sourceSkill).setBase(sourceRole.getMultipleWithAttack(baseMultiple), sourceRole.getAttack(), sourceRole)
                                .setType(sourceRole, 1).setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE).build();

                        // The attach event goes before the damage event, and both come after the
                        // heal events queued above.
                        events.add(damageRE1);
                        events.add(damageRE2);

                        //一命效果
                        if (sourceRole.constellation >= 1) {
                            // Constellation 1: each ring trigger also adds 1 elemental energy and
                            // 1 resonance energy to the state's target, which init set to Barbara.
                            Context context1 = new Context(sourceSkill, sourceRole, targetRole);
                            ConsumeE.R consumeER1 = new ConsumeE.R(context1, ConsumeE.Type.ENERGY, 1);
                            ConsumeE.R consumeER2 = new ConsumeE.R(context1, ConsumeE.Type.RESONANCE_ENERGY, 1);
                            events.add(consumeER1);
                            events.add(consumeER2);
                        }

                        // A 0.4 wait closes the batch, after the ring's effects and before
                        // whatever is queued next.
                        events.add(new WaitE.R(0.4));
                        EventManager.postToCB(events);
                    }
                };

                // Arms the ring on every ActStartE and plays the skill audio and animation each
                // time, not only the first time.
                Subscriber<ActStartE> call = new Subscriber<>() {
                    @Override
                    public void handleEvent(ActStartE event) {
                        hasCall = true;
                        AudioManager.playAudio(sourceSkill.audiosOnUse);
                        SkillA skillA = new SkillA(sourceSkill, SkillA.Time.S);
                        EventManager.postToCB(new AnimationE(skillA));
                    }
                };
                add(effect);
                add(call);
            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {
            }

            @Override
            public void coreOnRemoved() {
            }
        }
    }

    /**
     * Burst that revives one fallen ally and heals them. Costs are passed to setMondstadtBase as
     * negative numbers, and getDescription negates them back for display.
     */
    public static class ShiningMiracleSkill extends Mondstadt.Skill {

        int baseTreatment = 2;

        public ShiningMiracleSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("shining_miracle_skill", "§6§l爆发·闪耀奇迹♪§r", SkillIconType.SHINING_MIRACLE, SkillType.BURST, TriggerType.ACTIVE, -1, -10, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public void coreOnChoose() {
            // Candidates are allied roles in a square of 21 around Barbara that pass isInDie. Only
            // downed allies are therefore offered, as TREATMENT prompts.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, mondstadtRole.coord,
                    mondstadtRole.teamType.toList(), 21, RoleChess::isInDie);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.TREATMENT);
            animationGroup.add(promptCellAList);
        }

        @Override
        public String getDescription() {
            // Shows current energy against the cost. -consumeEnergy turns the stored -10 into 10.
            return String.format("""
                            •复苏1个已倒下的我方角色，并治疗%s点
                            \s
                            \s
                            ◈元素能量：%s / %s
                            """,
                    roleChess.getValueWithTreatment(baseTreatment), mondstadtRole.currentEnergy, -consumeEnergy);
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            // The target is the role at the first chosen coordinate, which is expected to be one
            // of the downed allies offered by coreOnChoose.
            RoleChess role = User.chessBoard.getRole(coords.getFirst());
            Context context = new Context(this, mondstadtRole, role);
            List<Event> events = new ArrayList<>();

            AudioManager.playVoice(audiosOnUse);
            RevivalE.R revivalER = new RevivalE.R(context);
            SkillA skillA = new SkillA(this, SkillA.Time.S);
            ConsumeE.R consumeER1 = new ConsumeE.R(context, ConsumeE.Type.HEALTH, roleChess.getValueWithTreatment(baseTreatment));

            // Posting order is animation, then revival, then heal, so the heal is processed after
            // the role is revived.
            events.add(new AnimationE(skillA));
            events.add(revivalER);
            events.add(consumeER1);

            //三命效果
            if (mondstadtRole.constellation >= 3) {
                // Constellation 3 queues a second heal of the same treatment-adjusted amount, with
                // Barbara as the target.
                Context context1 = new Context(this, mondstadtRole, mondstadtRole);
                ConsumeE.R consumeER2 = new ConsumeE.R(context1, ConsumeE.Type.HEALTH, roleChess.getValueWithTreatment(baseTreatment));
                events.add(consumeER2);
            }

            EventManager.postToCB(events);
        }
    }

    /**
     * Leader skill whose only effect is the Leader subscriber that init registers on the board's
     * event bus.
     */
    public static class StarOfTomorrow extends Mondstadt.Skill {
        public int baseValue = 1;

        public StarOfTomorrow(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("star_of_tomorrow", "§6§l领袖·明日之星§r", SkillIconType.TREATMENT_UP, SkillType.LEADER, TriggerType.PASSIVE, 0, 0, 0, 0);
        }

        @Override
        public String getDescription() {
            return String.format("""
                    •行动阶段开始后触发
                    •我方所有角色治疗加成提升%s点
                    """, baseValue);
        }

        @Override
        public void init() {
            // A new Leader is registered on each init call. It acts only while this role is the
            // team leader, which is checked on every event.
            User.chessBoard.eventBus.register(new Leader(roleChess, baseValue));
        }

        public static class Leader extends Subs {
            RoleChess role;
            int baseValue;

            public Leader(RoleChess role, int baseValue) {
                super(role);
                setDisplayName("明日之星");
                this.baseValue = baseValue;
                this.role = role;

                Subscriber<ActStartE> s1 = new Subscriber<>() {
                    @Override
                    public void handleEvent(ActStartE event) {
                        // Leadership is checked when the event arrives. Losing it stops further
                        // bonuses, but bonuses already added stay.
                        if (!role.isLeader()) return;
                        List<Event> events = new ArrayList<>();

                        // Every role in the team, Barbara included, gets a deferred RunE. The
                        // increment happens when that event runs, not inside this handler.
                        User.chessBoard.getTeam(role.teamType).roles.forEach(role1 -> {
                            RunE runE = new RunE(() -> {
                                FloatingTextA textA = FloatingTextA.createBuffText(role1, "治疗加成", 1);
                                textA.addToAnimationManager();
                                // Adds 1 at every action phase start, so the bonus keeps building
                                // while Barbara leads. For example, after three action phases each
                                // teammate's treatmentBonus is 3 higher.
                                role1.treatmentBonus++;
                            });
                            events.add(runE);
                        });

                        EventManager.postToCB(events);
                    }
                };
                add(s1);
            }
        }

        @Override
        public void skillEffect(List<Coord> coords) {
        }

        @Override
        public void coreOnChoose() {
        }
    }

    /**
     * Outro skill that heals one chosen target for the treatment-adjusted base amount. It is
     * passed -3 as its resonance cost, and getDescription displays -consumeResonanceEnergy.
     */
    public static class InfusedHeartbeatSkill extends Mondstadt.OutroSkill {

        int baseTreatment = 2;

        public InfusedHeartbeatSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("infused_heartbeat_skill", "§6§l延奏·心意注入§r", SkillIconType.TREATMENT, SkillType.ECHO, TriggerType.ACTIVE, 0, 0, -3, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            return String.format("""
                            •治疗被协奏角色%s点
                            \s
                            \s
                            ◈协奏能量：%s / %s
                            """,
                    mondstadtRole.getValueWithTreatment(baseTreatment), mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy);
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {
            Coord coord = coords.getFirst();
            // The heal goes to the role at the first chosen coordinate.
            RoleChess role = User.chessBoard.getRole(coord);
            AudioManager.playAudio(audiosOnUse);

            Context context = new Context(this, mondstadtRole, role);
            SkillA skillA = new SkillA(this, SkillA.Time.S);
            ConsumeE.R consumeER = new ConsumeE.R(context, ConsumeE.Type.HEALTH, roleChess.getValueWithTreatment(baseTreatment));
            // Animation and heal are posted together, animation first.
            EventManager.postToCB(new AnimationE(skillA), consumeER);
        }
    }

    /**
     * Variation skill with no manual use. onIntro runs when an IntroE.R reaches it and heals the
     * allies around Barbara.
     */
    public static class EnergizedRhythmSkill extends Mondstadt.IntroSkill {

        public int baseTreatment = 2;

        public EnergizedRhythmSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("energized_rhythm_skill", "§6§l变奏·元气迸发§r", SkillIconType.TREATMENT_BURST, SkillType.VARIATION, TriggerType.PASSIVE, 0, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            return "•治疗我方所有角色%s点，不包括自己\n".formatted(roleChess.getValueWithTreatment(baseTreatment));
        }

        @Override
        public void init() {
        }

        @Override
        public void onIntro(IntroE.R introE) {
            // The audio plays at once, while the animation is queued first, ahead of the heals.
            List<Event> events = new ArrayList<>();
            AudioManager.playAudio(audiosOnUse);
            SkillA skillA = new SkillA(this, SkillA.Time.S);
            AnimationE animationE = new AnimationE(skillA);
            events.add(animationE);

            // Searches Barbara's team in a square built from SkillToolV1.MAX_SQUARE_RANGE through
            // getEffectAreaSquare. The filter drops Barbara herself, so only the other allies in
            // range are healed.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, mondstadtRole.coord,
                    mondstadtRole.teamType.toList(), mondstadtRole.getEffectAreaSquare(SkillToolV1.MAX_SQUARE_RANGE), role1 -> role1 != mondstadtRole);
            for (Cell cell : cells) {
                RoleChess role = cell.roleChess;
                Context context = new Context(this, mondstadtRole, role);
                // Each ally receives the same amount, computed from baseTreatment through
                // Barbara's treatment modifier.
                ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.HEALTH, roleChess.getValueWithTreatment(baseTreatment));
                events.add(consumeRE);
            }
            EventManager.postToCB(events);
        }
    }

    /**
     * Constellation 2 or higher registers HydroResonance on the board's event bus; below that,
     * init adds nothing.
     */
    @Override
    public void init() {
        if (constellation >= 2) User.chessBoard.eventBus.register(new HydroResonance(this));
    }

    /**
     * Non-static inner class because it reads Barbara.this.teamType. It is constructed only from
     * init.
     */
    public class HydroResonance extends Subs {
        /**
         * Counts the Hydro roles seen across all action phases. It is never reset, so it only
         * grows, and getDisplayName prints it in front of the name.
         */
        public int stackCount = 0;
        public Mondstadt mondstadtRole;

        public HydroResonance(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            this.mondstadtRole = mondstadtRole;
            setShouldDisplayName(true);
            setDisplayName("共鸣之水");

            Subscriber<ActStartE> s1 = new Subscriber<>() {
                @Override
                public void handleEvent(ActStartE event) {
                    List<Event> events = new ArrayList<>();

                    // Counts every Hydro role on the team at this moment, Barbara included since
                    // she is Hydro. For example, two Hydro roles give +10 max health, two heals of
                    // 5 through the treatment modifier, and stackCount +2 per action phase.
                    User.chessBoard.getTeam(Barbara.this.teamType).roles.forEach((role) -> {
                        if (role.elementType == Element.Type.HYDRO) {
                            stackCount++;
                            // The cap raise is wrapped in a RunE so it is applied in queue order,
                            // ahead of the heal queued right after it.
                            RunE runE1 = new RunE(() -> mondstadtRole.maxHealth += 5);
                            // The context uses skills.getFirst(), the MoveSkill, as its source
                            // skill.
                            Context context = new Context(mondstadtRole.skills.getFirst(), mondstadtRole, mondstadtRole);
                            ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.HEALTH, mondstadtRole.getValueWithTreatment(5));

                            events.add(runE1);
                            events.add(consumeRE);
                            // A 0.2 wait separates each Hydro role's pair of events.
                            events.add(new WaitE.R(0.2));
                        }
                    });

                    // Queued last, and stackCount has already been incremented by the time this
                    // runs, so the status text shows the updated count.
                    RunE runE = new RunE(() -> {
                        FloatingTextA textA = FloatingTextA.createStatusText(mondstadtRole, HydroResonance.this.getDisplayName());
                        textA.addToAnimationManager();
                    });
                    events.add(runE);

                    EventManager.postToCB(events);
                }
            };
            add(s1);
        }

        @Override
        public String getDisplayName() {
            // For example, with stackCount 2 this returns "2层" followed by the display name.
            return stackCount + "层" + displayName;
        }
    }
}

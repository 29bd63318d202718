/*
 * Defines a flying, bow-wielding pyro role piece and its six skills for the chess board. The
 * constructor fixes stats, types and tags, attaches the skills and loads voice lines. Active
 * skills first fill animationGroup with prompt cells in coreOnChoose, then act in skillEffect by
 * posting move, damage or RunE events through EventManager.postToCB. Passive effects are Subs
 * objects that init methods register on User.chessBoard.eventBus; on each ActStartE they queue
 * RunE closures that change stats when run. Both damaging skills share instantIgnition, which adds
 * bonus damage from constellation 1 upward.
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
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.ActStartE;
import com.wg.gichess.pubflow.event.chessboard.AnimationE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.system.RunE;

import java.util.ArrayList;
import java.util.List;

/**
 * The key "amber" matches the key given to setInformation and the "amber/" prefix of every audio
 * path in Audios.
 */
@AutoRegisterRole(key = "amber")
public class Amber extends Mondstadt {
    public Amber(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // Stats, types, information and tags are set in one chain that ends in build(). Skills are
        // only added after it.
        setMondstadtBaseStats(20, 2, 3)
                .setBaseStats(5, 0, 3, 0)
                .setTypes(Element.Type.PYRO, WeaponType.BOW, MovementType.FLY)
                .setInformation(
                        "amber", "安柏", 3, 3
                )
                .addTag(
                        RoleTag.ANEMO_BLESSING, RoleTag.NEWBIE, RoleTag.ALL_GAME,
                        RoleTag.STEALTH_BREAK,
                        RoleTag.LONG_RANGE, RoleTag.MOVE_SPEED_BUFF,
                        RoleTag.ATK_BUFF
                ).build();
        // Each skill gets this role and reads stats such as speed, attack and energy through it
        // when used or described, not at construction, so later buffs show up.
        addSkills(
                new MoveSkill(this),
                new ArcherySkill(this),
                new ArrowstormSkill(this),
                new SkywardSkill(this),
                new BullseyeBarrageSkill(this),
                new ReconnaissanceSweepSkill(this)
        );
        loadRoleAudios(Audios.class);
    }

    
    @Override
    public String getIntroduce() {
        // The text block is passed through formatted, so its single %s takes getTagsDisplay() and
        // each literal percent is written as %%. For example, "100%%攻击力" renders as "100%攻击力".
        return """
                  §c§l安伯 飞行冠军§r
                %s
                \s
                永远充满活力的女孩，骑士团最优秀，同时也是最后的侦察骑士
                \s
                武器：弓
                属性：火元素
                攻击力：5
                生命值：20
                元素能量：2
                协奏能量：3
                \s
                \s
                  §6§l移动·飞行§r
                •朝十字方向飞行
                •至多移动3格
                \s
                  §6§l战技·神射手§r
                •朝十字方向其一锁定首个敌人，射出一支箭矢
                •箭矢造成100%%攻击力的火元素伤害
                •不消耗体力，每个回合至多使用1次
                \s
                  §6§l爆发·箭雨§r
                •朝十字方向其一锁定所有敌人，射出大量箭矢
                •箭矢造成100%%攻击力的火元素伤害
                •消耗2点元素能量
                \s
                  §6§l领袖·飞行冠军§r
                •行动阶段开始后触发
                •队伍中所有飞行移动的角色，移速提升1点
                \s
                  §6§l延奏·百发百中!§r
                •被协奏角色武器为弓或枪，其攻击力增加1点
                •消耗3点协奏能量
                \s
                  §6§l变奏·全面侦查§r
                •解除全场所有敌人隐身状态
                \s
                \s
                  §b§l1命 一触即发§r
                •箭矢对已附着火元素的敌人，额外造成2点伤害。
                \s
                  §b§l2命 共鸣之火§r
                •行动阶段开始后触发
                •队伍中每有一个火元素角色，安伯的基础攻击力就增加1点
                \s
                  §b§l3命 疾如野火§r
                •§6「领袖·飞行冠军」§r移速再提升1点
                \s
                \s
                  §d§l故事1 ???§r
                完成「火箭风之翼」任务解锁
                \s
                  §d§l故事2 ???§r
                ???
                \s
                  §d§l故事3 ???§r
                ???
                """.formatted(getTagsDisplay());
    }

    
    /**
     * Active movement skill: it offers reachable cells in the four cardinal directions and moves
     * the role to the chosen one.
     */
    public static class MoveSkill extends Mondstadt.Skill {
        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase(
                    "move_skill",
                    "§6§l移动·飞行§r",
                    SkillIconType.SOAR, SkillType.MOVEMENT, TriggerType.ACTIVE,
                    -1, 0, 0, 0
            );
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Speed is read at call time, so the text follows any speedBonus that Leader has
            // added.
            return "•朝十字方向飞行\n" +
                    "•至多移动%s格\n".formatted(roleChess.getSpeed());
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            Context context = new Context(this, roleChess, roleChess);
            // Only the first chosen coord is used. An empty list makes getFirst throw
            // NoSuchElementException.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose() {
            // The reach is baseSpeed plus speedBonus. For example, a base of 3 after one Leader
            // buff of 1 allows up to 4 cells along each direction.
            List<Cell> cells = SkillToolV1.getAllowsMovement(
                    User.chessBoard, roleChess.coord, roleChess.movementType,
                    roleChess.speedBonus + roleChess.baseSpeed,
                    SkillToolV1.CARDINAL_DIRECTIONS
            );
            // Cells are built as split prompts, unlike ArrowstormSkill, which builds one united
            // group per direction.
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    
    /**
     * Tactic skill that fires one arrow at the first enemy found along one cardinal direction, at
     * most once per turn.
     */
    public static class ArcherySkill extends Mondstadt.Skill {
        
        /**
         * The percent of attack the arrow deals. It goes through getMultipleWithAttack both for
         * the damage and for the damage line in the description.
         */
        public int baseMultiple = 100;

        public ArcherySkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase(
                    "archery_skill",
                    "§6§l战技·神射手§r",
                    SkillIconType.ARCHERY, SkillType.TACTIC, TriggerType.ACTIVE,
                    0, 0, 0, 0
            );
            setMaxUsesPerTurn(1);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Only the last literal is formatted, because a method call binds tighter than +. The
            // plain "100%" in the earlier literals therefore needs no escaping, while the last
            // literal's %s takes the computed damage.
            return "•朝十字方向其一锁定首个敌人，射出一支箭矢\n" +
                    "•箭矢造成100%攻击力的火元素伤害\n" +
                    "•不消耗体力，每个回合至多使用1次\n \n \n" +
                    "◈箭矢伤害：%s\n"
                            .formatted(
                                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple))
                            );
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            // The skill animation is sent before the damage event is posted.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            // The damage request targets every chosen coord. The LOCK and FLYER tags are set here,
            // and the AOE tag only on the burst.
            DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(),roleChess)
                    .setType(roleChess, 1)
                    .setTag(
                            DamageE.Tag.TACTIC,
                            DamageE.Tag.FLYER,
                            DamageE.Tag.LOCK,
                            DamageE.Tag.ATTACK_POWER_DAMAGE
                    )
                    .build();
            // The bonus is applied to the built request before it is posted, so whatever handles
            // the posted event sees the raised additionalDamage.
            if(roleChess.constellation >= 1) {
                // 一触即发
                Amber.instantIgnition(damageRE);
            }
            EventManager.postToCB(damageRE);
        }

        @Override
        public void coreOnChoose() {
            // Targets are searched in all four cardinal directions up to the role's cast range,
            // starting from MAX_RANGE.
            List<Cell> cells = SkillToolV1.findRoleInDirections(
                    User.chessBoard, roleChess.coord,
                    roleChess.teamType.getEnemyTeamType(), roleChess.getCastRange(SkillToolV1.MAX_RANGE),
                    SkillToolV1.CARDINAL_DIRECTIONS, 1
            );
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    
    /**
     * Burst skill that hits the enemies found along one chosen cardinal direction in a single
     * damage event.
     */
    public static class ArrowstormSkill extends Mondstadt.Skill {
        
        public int baseMultiple = 100;

        public ArrowstormSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase(
                    "arrowstorm_skill",
                    "§6§l爆发·箭雨§r",
                    SkillIconType.ARROWSTORM, SkillType.BURST, TriggerType.ACTIVE,
                    -1, -2, 0, 0
            );
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // Energy is shown as current over the negated consumeEnergy. If currentEnergy is 1 and
            // consumeEnergy is -2, the last line reads "◈元素能量：1 / 2".
            return "•朝十字方向其一锁定所有敌人，射出大量箭矢\n" +
                    "•箭矢造成100%攻击力的火元素伤害\n \n \n" +
                    "◈箭矢伤害：%s\n◈元素能量：%s / %s\n"
                            .formatted(
                                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                                    roleChess.currentEnergy, -consumeEnergy
                            );
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            // This matches the archery request except for the BURST and AOE tags, so the same
            // multiple and attack apply to every chosen coord.
            DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(),roleChess)
                    .setType(roleChess, 1)
                    .setTag(
                            DamageE.Tag.BURST,
                            DamageE.Tag.FLYER,
                            DamageE.Tag.LOCK,
                            DamageE.Tag.AOE,
                            DamageE.Tag.ATTACK_POWER_DAMAGE
                    )
                    .build();
            if(roleChess.constellation >= 1) {
                // 一触即发
                Amber.instantIgnition(damageRE);
            }
            EventManager.postToCB(damageRE);
        }

        @Override
        public void coreOnChoose() {
            // Each direction is searched on its own and turned into one united prompt group, so
            // picking a direction picks all cells found in it.
            for(int[] dir: SkillToolV1.CARDINAL_DIRECTIONS) {
                List<Cell> cells = SkillToolV1.findRoleInDirection(
                        User.chessBoard, roleChess.coord,
                        roleChess.teamType.getEnemyTeamType(), roleChess.getCastRange(SkillToolV1.MAX_RANGE),
                        dir, 1
                );
                List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
                animationGroup.add(promptCellAList);
            }
        }
    }

    
    /**
     * Passive leader skill. It has no active effect; its work is done by the Leader subscriber
     * that init registers.
     */
    public static class SkywardSkill extends Mondstadt.Skill {
        
        /**
         * The speed added to each flying teammate per action start. init raises it to 2 at
         * constellation 3 or higher, and the description then shows the raised value.
         */
        public int baseValue = 1;

        public SkywardSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase(
                    "skyward_skill",
                    "§6§l领袖·飞行冠军§r",
                    SkillIconType.SOAR_UP, SkillType.LEADER, TriggerType.PASSIVE,
                    0, 0, 0, 0
            );
        }

        @Override
        public String getDescription() {
            return "•行动阶段开始后\n•队伍中所有飞行移动的角色，移速永久提升%s点\n"
                    .formatted(baseValue);
        }

        
        /**
         * Event-bus subscriber that, on each ActStartE, buffs the speed of every FLY teammate
         * while its role is the leader.
         */
        public static class Leader extends Subs {
            int baseValue;
            RoleChess role;
            public Leader(RoleChess role, int baseValue) {
                super(role);
                setDisplayName("飞行冠军");
                this.baseValue = baseValue;
                this.role = role;
                Subscriber<ActStartE> subscriber = new Subscriber<>() {
                    @Override
                    public void handleEvent(ActStartE event) {
                        // Leadership is checked when each event arrives, not at registration, so
                        // the buff stops as soon as this role is no longer leader.
                        if(!role.isLeader()) return;
                        List<Event> events = new ArrayList<>();
                        // Inside this lambda, role is each team member, not the leader held by the
                        // outer field and parameter.
                        User.chessBoard.getTeam(role.teamType).roles.forEach(role -> {
                            if(role.movementType == MovementType.FLY) {
                                // The text and the speed change are deferred into a RunE and
                                // happen only when the posted event runs.
                                RunE runE = new RunE(() -> {
                                    FloatingTextA textA = FloatingTextA.createBuffText(
                                            role, "移速", baseValue
                                    );
                                    textA.addToAnimationManager();
                                    // Nothing in this handler removes the bonus, so it stacks
                                    // every action start. With baseValue 2, a flyer has +6 speed
                                    // after three action starts.
                                    role.speedBonus += baseValue;
                                });
                                events.add(runE);
                            }
                        });
                        // All queued buffs are posted together as one list, in team order.
                        EventManager.postToCB(events);
                    }
                };
                add(subscriber);
            }
        }

        @Override
        public void init() {
            // baseValue is copied into Leader as an int, so later changes to this field do not
            // reach a Leader that is already registered. Each call to init raises the value again
            // and registers another Leader, so it must run once.
            if(roleChess.constellation >= 3) baseValue++;
            User.chessBoard.eventBus.register(new Leader(roleChess, baseValue));
        }

        @Override
        public void skillEffect(List<Coord> coords) {

        }

        @Override
        public void coreOnChoose() {

        }
    }

    
    /**
     * Outro skill that gives +1 attack to the chosen role, but only if it uses a bow or gun.
     */
    public static class BullseyeBarrageSkill extends Mondstadt.OutroSkill {
        public BullseyeBarrageSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase(
                    "bullseye_barrage_skill",
                    "§6§l延奏·百发百中!§r",
                    SkillIconType.PRECISE, SkillType.ECHO, TriggerType.ACTIVE,
                    0, 0, -3, 0
            );
        }

        @Override
        public String getDescription() {
            // The resonance cost is negated for display, the same way the burst shows its energy
            // cost.
            return "•被协奏角色武器为弓或枪，其攻击力增加1\n \n \n" +
                    "◈协奏能量：%s / %s\n"
                            .formatted(mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy);
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {
            // The first chosen coord names the target. If no role stands there, nothing happens.
            Coord coord = coords.getFirst();
            RoleChess role = User.chessBoard.getRole(coord);
            if(role == null) return;
            if(role.weaponType == WeaponType.BOW || role.weaponType == WeaponType.GUN) {
                RunE runE = new RunE(() -> {
                    FloatingTextA textA = FloatingTextA.createBuffText(role, "攻击力", 1);
                    textA.addToAnimationManager();
                    // The attack gain is deferred into a RunE and added to attackBonus with no
                    // removal shown here, so each use adds another point.
                    role.attackBonus++;
                });
                EventManager.postToCB(runE);
            }
        }
    }

    
    /**
     * Passive intro skill that reacts when the role is brought in through onIntro.
     */
    public static class ReconnaissanceSweepSkill extends Mondstadt.IntroSkill {

        public ReconnaissanceSweepSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase(
                    "reconnaissance_sweep_skill",
                    "§6§l变奏·全面侦查§r",
                    SkillIconType.REVEAL, SkillType.VARIATION, TriggerType.PASSIVE,
                    0, 0, 0, 0
            );
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            return "•解除全场所有敌人隐身状态\n";
        }

        @Override
        public void init() {

        }

        @Override
        public void onIntro(IntroE.R introE) {
            // Plays the skill's own audio, then posts the skill animation as an AnimationE.
            AudioManager.playAudio(audiosOnUse);
            SkillA skillA = new SkillA(this, SkillA.Time.S);
            AnimationE animationE = new AnimationE(skillA);
            EventManager.postToCB(animationE);
        }
    }

    
    /**
     * Constellation-1 bonus: for each target in the damage request, adds 2 extra damage if the
     * role there already carries pyro.
     */
    public static void instantIgnition(DamageE.R damageRE) {
        damageRE.damageOnOneRs.forEach(damageOnOneR -> {
            // Returning from this lambda skips only the current target. Empty cells and roles with
            // no elements get no bonus.
            RoleChess role = User.chessBoard.getRole(damageOnOneR.target);
            if (role == null) return;
            if (role.elements.isEmpty()) return;
            // Only the first element in the list is checked. A target with [PYRO, other] gains 2,
            // while one with [other, PYRO] gains nothing.
            Element element = role.elements.getFirst();
            if (element.type != Element.Type.PYRO) return;
            damageOnOneR.additionalDamage += 2;
        });
    }

    
    /**
     * Constellation-2 subscriber that raises this role's base attack by one for each pyro teammate
     * at every action start.
     */
    public static class PyroUnityArrow extends Subs {
        // Number of stacks gained so far
        public int stackCount = 0;
        public Mondstadt mondstadtRole;
        public PyroUnityArrow(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            this.mondstadtRole = mondstadtRole;
            setShouldDisplayName(true);
            setDisplayName("共鸣之火");
            Subscriber<ActStartE> subscriber = new Subscriber<>() {
                @Override
                public void handleEvent(ActStartE event) {
                    List<Event> events = new ArrayList<>();
                    // The teammate check uses elementType, not the elements list that
                    // instantIgnition reads.
                    User.chessBoard.getTeam(mondstadtRole.teamType).roles.forEach(role -> {
                        if(role.elementType == Element.Type.PYRO) {
                            RunE runE1 = new RunE(() -> {
                                // The attack goes to the registering role, not to the pyro
                                // teammate that was counted.
                                mondstadtRole.baseAttack++;
                            });
                            events.add(runE1);
                            // With two pyro teammates, the first action start queues two attack
                            // gains and sets the count to 2; the second brings both to 4.
                            stackCount++;
                        }
                    });
                    // The status text is queued last, so it runs after the attack gains from this
                    // event.
                    RunE runE = new RunE(() -> {
                        FloatingTextA textA = FloatingTextA.createStatusText(
                                mondstadtRole, getDisplayName()
                        );
                        textA.addToAnimationManager();
                    });
                    events.add(runE);
                    EventManager.postToCB(events);
                }
            };
            add(subscriber);
        }
        @Override
        public String getDisplayName() {
            // Prefixes the stack count to the name. Three stacks show "3层共鸣之火", and before any
            // action start it reads "0层共鸣之火".
            return stackCount + "层" + displayName;
        }
    }

    @Override
    public void init() {
        // PyroUnityArrow is registered only at constellation 2 or higher. Each call registers
        // another one.
        if(constellation >= 2)
            User.chessBoard.eventBus.register(new PyroUnityArrow(this));
    }

    
    /**
     * Voice lines for the role and its skills, each built from a type, a display name and a path
     * under "amber/". Skill constants follow the skill keys in upper case, e.g. "archery_skill"
     * becomes ARCHERY_SKILL_0.
     */
    public static class Audios implements RoleAudios {
        public static final Audio GO_WAR_0 = new Audio(
                Audio.Type.VOICE, "安柏出击0", "amber/go_war_0"
        );
        public static final Audio GO_WAR_1 = new Audio(
                Audio.Type.VOICE, "安柏出击1", "amber/go_war_1"
        );
        public static final Audio GO_WAR_2 = new Audio(
                Audio.Type.VOICE, "安柏出击2", "amber/go_war_2"
        );
        public static final Audio CHOOSE_H_0 = new Audio(
                Audio.Type.VOICE, "安柏选择高生命值0", "amber/choose_h_0"
        );
        public static final Audio CHOOSE_H_1 = new Audio(
                Audio.Type.VOICE, "安柏选择高生命值1", "amber/choose_h_1"
        );
        public static final Audio CHOOSE_H_2 = new Audio(
                Audio.Type.VOICE, "安柏选择高生命值2", "amber/choose_h_2"
        );
        public static final Audio CHOOSE_L_0 = new Audio(
                Audio.Type.VOICE, "安柏选择低生命值0", "amber/choose_l_0"
        );
        public static final Audio CHOOSE_L_1 = new Audio(
                Audio.Type.VOICE, "安柏选择低生命值1", "amber/choose_l_1"
        );
        /**
         * Hit and death lines use SUB_VOICE, while deploy, choose and skill lines use VOICE.
         */
        public static final Audio HIT_L_0 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受轻击0", "amber/hit_l_0"
        );
        public static final Audio HIT_L_1 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受轻击1", "amber/hit_l_1"
        );
        public static final Audio HIT_L_2 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受轻击2", "amber/hit_l_2"
        );
        public static final Audio HIT_H_0 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受重击0", "amber/hit_h_0"
        );
        public static final Audio HIT_H_1 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受重击1", "amber/hit_h_1"
        );
        public static final Audio HIT_H_2 = new Audio(
                Audio.Type.SUB_VOICE, "安柏受重击2", "amber/hit_h_2"
        );
        public static final Audio DIE_0 = new Audio(
                Audio.Type.SUB_VOICE, "安柏倒下0", "amber/die_0"
        );
        public static final Audio DIE_1 = new Audio(
                Audio.Type.SUB_VOICE, "安柏倒下1", "amber/die_1"
        );
        public static final Audio DIE_2 = new Audio(
                Audio.Type.SUB_VOICE, "安柏倒下2", "amber/die_2"
        );
        public static final Audio MOVE_SKILL_0 = new Audio(
                Audio.Type.VOICE, "安柏移动·飞行0", "amber/move_skill_0"
        );
        public static final Audio MOVE_SKILL_1 = new Audio(
                Audio.Type.VOICE, "安柏移动·飞行1", "amber/move_skill_1"
        );
        public static final Audio MOVE_SKILL_2 = new Audio(
                Audio.Type.VOICE, "安柏移动·飞行2", "amber/move_skill_2"
        );
        public static final Audio ARCHERY_SKILL_0 = new Audio(
                Audio.Type.VOICE, "安柏战技·神射手0", "amber/archery_skill_0"
        );
        public static final Audio ARROWSTORM_SKILL_0 = new Audio(
                Audio.Type.VOICE, "安柏爆发·箭雨0", "amber/arrowstorm_skill_0"
        );
        public static final Audio ARROWSTORM_SKILL_1 = new Audio(
                Audio.Type.VOICE, "安柏爆发·箭雨1", "amber/arrowstorm_skill_1"
        );
        public static final Audio RECONNAISSANCE_SWEEP_SKILL_0 = new Audio(
                Audio.Type.VOICE, "安柏变奏·全面侦查0", "amber/reconnaissance_sweep_skill_0"
        );
    }
}

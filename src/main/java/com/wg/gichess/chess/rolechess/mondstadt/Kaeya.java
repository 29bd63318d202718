/*
 * Defines a walking Cryo one-handed-sword role, registered under the key kaeya, and its six
 * skills, each a nested static class that keeps the owning role and acts by posting events to the
 * chess board through EventManager.postToCB. Active skills build highlight prompts in
 * coreOnChoose, and skillEffect then acts on the chosen coordinates. The burst adds a FrostEdgeS
 * state that listens for turn-over and consume events, striking nearby enemies after each enemy
 * turn until energy climbs back to half. The leader skill's init registers a subscriber on the
 * board's event bus that raises walking teammates' speed when each action phase starts. Several
 * init methods raise numbers by constellation, so values read before init lack those bonuses.
 */
package com.wg.gichess.chess.rolechess.mondstadt;

import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.audio.RandomAudioGroup;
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
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.event.system.WaitE;
import com.wg.gichess.pubflow.sub.role.BurstS;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.ArrayList;
import java.util.List;

/**
 * The key string kaeya is repeated in setInformation and as the folder prefix of every path in
 * Audios.
 */
@AutoRegisterRole(key = "kaeya")
public class Kaeya extends Mondstadt {

    public Kaeya(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);

        // The introduction text below hard-codes attack 4, health 20, energy 3 and resonance
        // energy 1, which match numbers passed in this chain, so a change here must be mirrored
        // there by hand.
        setMondstadtBaseStats(20, 3, 1)
                .setBaseStats(4, 0, 3, 0)
                .setTypes(Element.Type.CRYO, WeaponType.SWORDONEHAND, MovementType.WALK)
                .setInformation("kaeya", "凯亚", 3, 2)
                .addTag(RoleTag.ANEMO_BLESSING, RoleTag.VETERAN, RoleTag.MID_GAME, RoleTag.HEALING, RoleTag.AOE, RoleTag.SHORT_RANGE, RoleTag.MOVE_SPEED_BUFF,
                        RoleTag.QUICK_COMBO, RoleTag.WINE)
                .build();

        // Each skill gets this role at construction and keeps it as its owner, and their SkillType
        // values are movement, tactic, burst, leader, echo and variation, one of each.
        addSkills(
                new MoveSkill(this),
                new FrostGnawSkill(this),
                new GlacialWaltzSkill(this),
                new CavalryCaptainSkill(this),
                new EncoreHiddenPotentialSkill(this),
                new ColdBloodedBladeSkill(this)
        );

        // Passes the nested Audios class, whose constants are the voice lines under the kaeya
        // folder, for role-level voices such as deployment, selection, hits and defeat.
        loadRoleAudios(Audios.class);
    }

    @Override
    public String getIntroduce() {
        // The percent signs are doubled because the text goes through formatted; a single % would
        // be read as a format specifier, and the only %s takes the tag display.
        return """
                  §b§l凯亚 寒风剑士§r
                %s
                \s
                异国面容的剑斗士，西风骑士团的头脑派人物。
                \s
                武器：单手剑
                属性：冰元素
                攻击力：4
                生命值：20
                元素能量：3
                协奏能量：1
                \s
                \s
                  §6§l移动·步行§r
                •朝十字方向步行
                •至多移动3格
                \s
                  §6§l战技·霜袭§r
                •朝十字方向其一刺出寒气攻击前两格所有敌人
                •寒气造成100%%攻击力的冰元素伤害
                \s
                  §6§l爆发·凛冽轮舞§r
                •进入爆发状态，立刻召唤围绕自身旋转的寒冰之棱，攻击3*3范围内所有敌人1次
                •爆发状态下，每次敌回结束，寒冰之棱攻击1次
                •寒冰之棱造成50%%攻击力的冰元素伤害
                •当凯亚的元素能量达到上限的50%%时，解除爆发状态
                •消耗3点元素能量。高级脱手技
                \s
                  §6§l领袖·骑兵队长§r
                •行动阶段开始后触发
                •队伍中所有步行移动的角色，移速提升1点
                \s
                  §6§l延奏·隐藏的实力§r
                •被协奏角色若为步行移动，移速提升2点，持续至1个敌回结束
                •每个回合至多使用3次
                •消耗1点协奏能量
                \s
                  §6§l变奏·冷血之剑§r
                •凯亚治疗自身2点
                •如果持有酒类道具，饮用1瓶，并额外治疗2点
                \s
                \s
                  §b§l1命 卓越的血脉§r
                •§6「变奏·冷血之剑」§r治疗生命值提升为3点
                \s
                  §b§l2命 卓越的血脉Ⅱ§r
                •§6「变奏·冷血之剑」§r治疗生命值提升为4点
                \s
                  §b§l3命 轮旋的冰凌§r
                •§6「爆发·凛冽轮舞」§r范围提升为5*5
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
     * Walks up to the role's current speed along the four cardinal directions, ending on the
     * single cell the player picks.
     */
    public static class MoveSkill extends Mondstadt.Skill {

        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);

            setMondstadtBase("move_skill", "§6§l移动·步行§r", SkillIconType.WALK, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, 0, 0);

            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {

            // Built on each call, so the displayed distance follows getSpeed as speed bonuses from
            // other skills come and go.
            return """
                    •朝十字方向步行
                    •至多移动%s格
                    """.formatted(roleChess.getSpeed());
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);

            // Source and target are both the owning role, because the move event moves the role
            // itself.
            Context context = new Context(this, mondstadtRole, mondstadtRole);

            // Only the first chosen coordinate is used as the destination; any further coordinates
            // are ignored.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());

            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose() {

            // Reachable cells depend on terrain and movement type through getAllowsMovement, and
            // split prompts make each reachable cell its own choice.
            List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, roleChess.movementType, roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    /**
     * Stabs one cardinal direction, dealing Cryo damage at 100 percent of attack to enemies within
     * the first two cells of that line.
     */
    public static class FrostGnawSkill extends Mondstadt.Skill {

        /**
         * Raw percentage and reach; every read passes through roleChess.getMultipleWithAttack or
         * getEffectArea, so the effective value may differ from these base numbers.
         */
        public int baseMultiple = 100;

        public int baseEffectArea = 2;

        public FrostGnawSkill(Mondstadt roleChess) {
            super(roleChess);

            setMondstadtBase("frost_gnaw_skill", "§6§l战技·霜袭§r", SkillIconType.FROST_GNAW, SkillType.TACTIC, TriggerType.ACTIVE, -1, 0, 0, 0);

            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {

            return String.format("""
                    •朝十字方向其一刺出寒气攻击前2格所有敌人
                    •寒气造成100%%攻击力的冰元素伤害
                    \s
                    \s
                    ◈寒气距离：%s
                    ◈寒气伤害：%s
                    """, roleChess.getEffectArea(baseEffectArea), roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        @Override
        public void init() {
        }

        @Override
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);

            // The skill animation is sent before the damage event is posted, so it is queued
            // first.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            // Damage lands on every coordinate chosen from one of the direction prompts, using the
            // adjusted multiplier and current attack, with tactic, area and attack-power tags.
            DamageE.R damageRE = new DamageE.R(roleChess, coords, this)
                    .setBase(
                            roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(),
                            roleChess
                    )
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                    .build();

            EventManager.postToCB(
                    damageRE
            );
        }

        @Override
        public void coreOnChoose() {

            // One prompt group is built per direction, so the player picks a whole line of enemies
            // at once instead of a single cell.
            for (int[] dir : SkillToolV1.CARDINAL_DIRECTIONS) {

                // Searches only enemy-team roles, up to the adjusted reach of two cells and at
                // most SkillToolV1.MAX_ROLE_NUM roles in that direction.
                List<Cell> cells1 = SkillToolV1.findRoleInDirection(
                        User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                        roleChess.getEffectArea(baseEffectArea), dir, SkillToolV1.MAX_ROLE_NUM);

                List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(cells1,
                        PromptCellA.PromptCellType.ATTACK);

                animationGroup.add(promptCellAList);
            }
        }
    }

    /**
     * Burst that places the FrostEdgeS state; its range and multiplier fields are package-private
     * and passed into the state when it is created.
     */
    public static class GlacialWaltzSkill extends Mondstadt.Skill {

        int baseMultiple = 50;

        int baseEffectArea = 3;

        public GlacialWaltzSkill(Mondstadt roleChess) {
            super(roleChess);

            setMondstadtBase("glacial_waltz_skill", "§6§l爆发·凛冽轮舞§r", SkillIconType.GLACIAL_WALTZ, SkillType.BURST, TriggerType.ACTIVE, -1, -3, 0, 0);

            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public void coreOnChoose() {

            // Radius 1 gives the 3 by 3 square around the role, searched for its own team's roles,
            // so the prompt offers the role or an adjacent ally as the target of the state.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, mondstadtRole.coord, mondstadtRole.teamType.toList(), 1);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.BURST);

            animationGroup.add(promptCellAList);
        }

        @Override
        public String getDescription() {

            return String.format("""
                    •进入爆发状态，立刻召唤围绕自身旋转的寒冰之棱，攻击3*3范围内所有敌人1次
                    •爆发状态下，每次敌回结束，寒冰之棱攻击1次
                    •寒冰之棱造成50%%攻击力的冰元素伤害
                    •当凯亚的元素能量达到上限的50%%时，解除爆发状态
                    •高级脱手技
                    \s
                    \s
                    ◈寒冰之棱范围：%s / %s
                    ◈寒冰之棱伤害：%s
                    ◈元素能量：%s / %s
                    """, roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                    roleChess.currentEnergy, roleChess.maxEnergy);

        }

        /**
         * Burst state whose ice edges hit enemies once when it is added and again after each enemy
         * turn, until the owner's energy reaches half of its maximum.
         */
        public static class FrostEdgeS extends BurstS {

            int baseEffectArea;
            int baseMultiple;

            public FrostEdgeS(Context context, int baseEffectArea, int baseMultiple) {
                super(context, false);
                setDisplayName("寒冰之棱", true);

                this.baseEffectArea = baseEffectArea;
                this.baseMultiple = baseMultiple;

                // Works out range and targets again on every turn over, so movement and
                // effect-area changes since the burst are taken into account.
                Subscriber<TurnOverE.R> effect = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.R event) {
                        TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;

                        // Continues only when the team whose turn is current is the opposite of
                        // the source role's team, so the edges strike on enemy turns' ends and not
                        // on the owner's own.
                        if (sourceRole.teamType.switchTeam() != teamType) {
                            return;
                        }

                        // Same square search as coreOnAddToRole; with the base range of 3 this is
                        // a 3 by 3 square, widened to 5 by 5 at constellation 3.
                        List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, sourceRole.coord, sourceRole.teamType.getEnemyTeamType(), FrostEdgeS.this.sourceRole.getEffectAreaSquare(baseEffectArea));
                        List<Coord> coords = SkillToolV1.getCoords(cells);

                        DamageE.R damageRE = new DamageE.R(sourceRole, coords, sourceSkill)
                                .setBase(
                                        sourceRole.getMultipleWithAttack(baseMultiple), sourceRole.getAttack(),
                                        sourceRole
                                )
                                .setType(sourceRole, 1)
                                .setTag(DamageE.Tag.BURST, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                                .build();

                        // The 0.4 wait is posted after the damage in the same call, adding a pause
                        // to the queue following each turn-end strike.
                        EventManager.postToCB(
                                damageRE, new WaitE.R(0.4)
                        );
                    }
                };

                Subscriber<ConsumeE.D> over = new Subscriber<>() {
                    @Override
                    public void handleEvent(ConsumeE.D event) {
                        // Consume events for any role arrive here, so only those whose context
                        // target is the state's source role are checked.
                        RoleChess role = event.eventR.context.targetRole;
                        if (role != sourceRole) {
                            return;
                        }

                        // The float casts avoid integer division: with 2 of 3 energy, int division
                        // gives 0, while 2f / 3f is about 0.667, which passes the 0.5 test and
                        // posts the same add-state event with false for this state; 1 of 3 gives
                        // about 0.333 and the state stays.
                        if (((float) sourceRole.currentEnergy / (float) sourceRole.maxEnergy) >= 0.5f) {

                            Context context = new Context(sourceSkill, sourceRole, sourceRole);
                            EventManager.postToCB(
                                    new AddRoleStateE.R(FrostEdgeS.this, false, context)
                            );
                        }
                    }
                };

                add(effect);
                add(over);
            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {

                // Runs as the state is added, giving the immediate hit of the burst;
                // foundSameState is not read, so the hit happens whether or not a same state
                // already exists.
                List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, sourceRole.coord, sourceRole.teamType.getEnemyTeamType(), sourceRole.getEffectAreaSquare(baseEffectArea));
                List<Coord> coords = SkillToolV1.getCoords(cells);

                DamageE.R damageRE = new DamageE.R(sourceRole, coords, sourceSkill)
                        .setBase(
                                sourceRole.getMultipleWithAttack(baseMultiple), sourceRole.getAttack(),
                                sourceRole
                        )
                        .setType(sourceRole, 1)
                        .setTag(DamageE.Tag.BURST, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                        .build();

                EventManager.postToCB(
                        damageRE
                );
            }

            @Override
            public void coreOnRemoved() {

            }
        }

        @Override
        public void init() {

            // Constellation 3 or more widens the base range from 3 to 5, the 5 by 5 square in the
            // introduction; since the field is increased in place, each further init call would
            // add another 2.
            if (roleChess.constellation >= 3) {
                baseEffectArea += 2;
            }
        }

        @Override
        public void skillEffect(List<Coord> coords) {

            // The role on the chosen cell becomes the context target, while the skill's owner
            // stays the source whose position, energy and attack the state uses.
            RoleChess role = User.chessBoard.getRole(coords.getFirst());

            Context context = new Context(this, mondstadtRole, role);
            FrostEdgeS frostEdge = new FrostEdgeS(context, baseEffectArea, baseMultiple);

            AudioManager.playVoice(audiosOnUse);

            SkillA skillA = new SkillA(this, SkillA.Time.S);

            // The animation event and the add-state event are posted together, in that order.
            EventManager.postToCB(
                    new AnimationE(skillA),
                    new AddRoleStateE.R(frostEdge, true, context)
            );
        }
    }

    /**
     * Passive leader skill with no choice or direct effect; its whole behaviour is the Leader
     * subscriber that init registers.
     */
    public static class CavalryCaptainSkill extends Mondstadt.Skill {

        public int baseValue = 1;

        public CavalryCaptainSkill(Mondstadt roleChess) {
            super(roleChess);

            setMondstadtBase("cavalry_captain_skill", "§6§l领袖·骑兵队长§r", SkillIconType.WALK_UP, SkillType.LEADER, TriggerType.PASSIVE, 0, 0, 0, 0);
        }

        @Override
        public String getDescription() {

            return String.format("""
                    •行动阶段开始后触发
                    •队伍中所有步行移动的角色，移速提升%s点
                    """, baseValue);
        }

        /**
         * Subscription group that, when the action phase starts and its role is the leader, queues
         * a speed bonus for every walking role in that role's team.
         */
        public static class Leader extends Subs {

            /**
             * A copy of the skill's baseValue taken at construction, so later changes to
             * CavalryCaptainSkill.baseValue do not reach an already registered Leader.
             */
            int baseValue;

            RoleChess role;

            public Leader(RoleChess role, int baseValue) {
                super(role);

                setDisplayName("骑兵队长");

                this.baseValue = baseValue;
                this.role = role;

                Subscriber<ActStartE> actStart = new Subscriber<>() {
                    @Override
                    public void handleEvent(ActStartE event) {

                        // Checked on every action start, so the bonus applies only in phases where
                        // this role is the team leader.
                        if (!role.isLeader()) {
                            return;
                        }

                        List<Event> events = new ArrayList<>();

                        // The owning role itself is included when it walks; roles with any other
                        // movement type get nothing.
                        User.chessBoard.getTeam(role.teamType).roles.forEach(teamRole -> {

                            if (teamRole.movementType == MovementType.WALK) {

                                // The floating text and the speedBonus increase run together when
                                // the RunE is processed, not while this handler loops.
                                RunE runE = new RunE(() -> {

                                    FloatingTextA textA = FloatingTextA.createBuffText(teamRole, "移速", baseValue);
                                    textA.addToAnimationManager();

                                    teamRole.speedBonus += baseValue;
                                });

                                events.add(runE);

                            }
                        });

                        // All queued bonuses are posted as one batch; with no walking roles the
                        // list is empty.
                        EventManager.postToCB(events);
                    }
                };

                add(actStart);
            }
        }

        @Override
        public void init() {

            // Each init call registers a new Leader on the board's event bus, so calling init
            // twice would double the bonus per action start.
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
     * Echo skill, at most three uses per turn, that gives a walking target a temporary speed
     * state.
     */
    public static class EncoreHiddenPotentialSkill extends Mondstadt.OutroSkill {

        public EncoreHiddenPotentialSkill(Mondstadt roleChess) {
            super(roleChess);

            setMondstadtBase("encore_hidden_potential_skill", "§6§l延奏·隐藏的实力§r", SkillIconType.WALK_BURST, SkillType.ECHO, TriggerType.ACTIVE, 0, 0, -1, 0);

            setMaxUsesPerTurn(3);
        }

        @Override
        public String getDescription() {

            // The resonance cost field is negated for display so it reads as a positive amount.
            return String.format("""
                    •被协奏角色若为步行移动，移速提升2点，持续至1个敌回结束
                    •每个回合至多使用3次
                    \s
                    \s
                    ◈协奏能量：%s / %s
                    """, mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy);
        }

        /**
         * Stackable state adding 2 to the target's speedBonus while present; setTimeReduce
         * controls how its duration counts down.
         */
        public static class WalkBurstS extends RoleStateS {

            public WalkBurstS(Context context) {
                super(context, true);
                setDisplayName("隐藏的实力", true);
                setTimeReduce(true, false);
                setCanMultiple(true);

            }

            @Override
            public void coreOnAddToRole(boolean foundSameState) {
                // Each instance adds its own 2 and takes the same 2 back in coreOnRemoved, so
                // stacked instances add and remove independently.
                targetRole.speedBonus += 2;
            }

            @Override
            public void coreOnRemoved() {
                targetRole.speedBonus -= 2;
            }
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> coords) {

            Coord coord = coords.getFirst();

            // The chosen cell must hold a role, since its movement type is read without a null
            // check.
            RoleChess role = User.chessBoard.getRole(coord);

            // Non-walking targets get no state and no event is posted.
            if (role.movementType == MovementType.WALK) {

                Context context = new Context(this, mondstadtRole, role);
                WalkBurstS walkBurstS = new WalkBurstS(context);

                EventManager.postToCB(
                        new AddRoleStateE.R(walkBurstS, true, context)
                );
            }
        }
    }

    /**
     * Passive variation skill that heals its own role when onIntro is called with the intro event.
     */
    public static class ColdBloodedBladeSkill extends Mondstadt.IntroSkill {

        /**
         * Random voice groups filled in the constructor with two lines each, one group for the
         * plain heal and one for the wine variant.
         */
        RandomAudioGroup audiosOnBase = new RandomAudioGroup();

        RandomAudioGroup audiosOnWine = new RandomAudioGroup();

        /**
         * Base heal before getValueWithTreatment adjusts it; init raises it by constellation.
         */
        public int baseTreatment = 2;

        public ColdBloodedBladeSkill(Mondstadt roleChess) {
            super(roleChess);

            setMondstadtBase("cold_blooded_blade_skill", "§6§l变奏·冷血之剑§r", SkillIconType.TREATMENT, SkillType.VARIATION, TriggerType.PASSIVE, 0, 0, 0, 0);

            audiosOnBase.addAudio(Audios.BASE_COLD_BLOODED_BLADE_0).addAudio(Audios.BASE_COLD_BLOODED_BLADE_1);
            audiosOnWine.addAudio(Audios.WINE_COLD_BLOODED_BLADE_0).addAudio(Audios.WINE_COLD_BLOODED_BLADE_1);

        }

        @Override
        public String getDescription() {

            return """
                    •凯亚治疗自身%s点
                    •如果持有酒类道具，饮用1瓶，并额外治疗2点
                    """.formatted(roleChess.getValueWithTreatment(baseTreatment));
        }

        @Override
        public void init() {

            // Constellation 0 keeps 2, 1 gives 3, and 2 or more gives 4, because both checks pass
            // at constellation 2; repeated init calls would keep raising it.
            if (roleChess.constellation >= 1) baseTreatment++;
            if (roleChess.constellation >= 2) baseTreatment++;
        }

        @Override
        public void onIntro(IntroE.R introE) {

            boolean wine = false;

            if (!wine) {

                // Picks one line from the plain-heal group before the animation and heal are
                // queued.
                AudioManager.playAudio(audiosOnBase);

                SkillA skillA = new SkillA(this, SkillA.Time.S);
                AnimationE animationE = new AnimationE(skillA);

                Context context = new Context(this, mondstadtRole, mondstadtRole);
                // The heal is a health consume event targeting the owning role, with the amount
                // computed when the event is built.
                ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.HEALTH, roleChess.getValueWithTreatment(baseTreatment));

                // The animation is posted before the heal in the same call.
                EventManager.postToCB(
                        animationE,
                        consumeRE
                );
            }
        }
    }

    /**
     * Static audio constants passed as a class to loadRoleAudios and loadSkillRoleAudios, which
     * fill the role-level voices and each skill's audiosOnUse.
     */
    public static class Audios implements RoleAudios {

        /**
         * Each constant holds a type, a display name and a path under the kaeya folder; deployment
         * and selection lines are VOICE.
         */
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "凯亚出战0", "kaeya/go_war_0");
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "凯亚出战1", "kaeya/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "凯亚出战2", "kaeya/go_war_2");

        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "凯亚选择高生命值0", "kaeya/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "凯亚选择高生命值1", "kaeya/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "凯亚选择高生命值2", "kaeya/choose_h_2");

        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "凯亚选择低生命值0", "kaeya/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "凯亚选择低生命值1", "kaeya/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "凯亚选择低生命值2", "kaeya/choose_l_2");

        /**
         * Hit and defeat lines use SUB_VOICE, unlike the VOICE type of the deployment, selection
         * and skill lines.
         */
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "凯亚受轻击0", "kaeya/hit_l_0");
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "凯亚受轻击1", "kaeya/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "凯亚受轻击2", "kaeya/hit_l_2");

        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "凯亚受重击0", "kaeya/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "凯亚受重击1", "kaeya/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "凯亚受重击2", "kaeya/hit_h_2");

        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "凯亚倒下0", "kaeya/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "凯亚倒下1", "kaeya/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "凯亚倒下2", "kaeya/die_2");

        public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "凯亚移动·步行0", "kaeya/move_skill_0");
        public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "凯亚移动·步行1", "kaeya/move_skill_1");
        public static final Audio MOVE_SKILL_2 = new Audio(Audio.Type.VOICE, "凯亚移动·步行2", "kaeya/move_skill_2");

        public static final Audio FROST_GNAW_SKILL_0 = new Audio(Audio.Type.VOICE, "凯亚战技·霜袭0", "kaeya/frost_gnaw_skill_0");
        public static final Audio FROST_GNAW_SKILL_1 = new Audio(Audio.Type.VOICE, "凯亚战技·霜袭1", "kaeya/frost_gnaw_skill_1");
        public static final Audio FROST_GNAW_SKILL_2 = new Audio(Audio.Type.VOICE, "凯亚战技·霜袭2", "kaeya/frost_gnaw_skill_2");

        public static final Audio GLACIAL_WALTZ_SKILL_0 = new Audio(Audio.Type.VOICE, "凯亚爆发·凛冽轮舞0", "kaeya/glacial_waltz_skill_0");
        public static final Audio GLACIAL_WALTZ_SKILL_1 = new Audio(Audio.Type.VOICE, "凯亚爆发·凛冽轮舞1", "kaeya/glacial_waltz_skill_1");
        public static final Audio GLACIAL_WALTZ_SKILL_2 = new Audio(Audio.Type.VOICE, "凯亚爆发·凛冽轮舞2", "kaeya/glacial_waltz_skill_2");

        /**
         * The four cold-blooded-blade lines are also added by name to ColdBloodedBladeSkill's
         * random groups, two for the plain heal and two for the wine variant.
         */
        public static final Audio BASE_COLD_BLOODED_BLADE_0 = new Audio(Audio.Type.VOICE, "凯亚变奏·冷血之剑无酒0", "kaeya/base_cold_blooded_blade_0");
        public static final Audio BASE_COLD_BLOODED_BLADE_1 = new Audio(Audio.Type.VOICE, "凯亚变奏·冷血之剑无酒1", "kaeya/base_cold_blooded_blade_1");
        public static final Audio WINE_COLD_BLOODED_BLADE_0 = new Audio(Audio.Type.VOICE, "凯亚变奏·冷血之剑有酒0", "kaeya/wine_cold_blooded_blade_0");
        public static final Audio WINE_COLD_BLOODED_BLADE_1 = new Audio(Audio.Type.VOICE, "凯亚变奏·冷血之剑有酒1", "kaeya/wine_cold_blooded_blade_1");

    }
}

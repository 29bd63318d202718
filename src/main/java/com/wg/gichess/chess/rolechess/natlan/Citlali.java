/*
 * Defines the Citlali role: the constructor sets stats, types, tags and information, then attaches
 * five skills and the Audios catalogue. Active skills show target cells in coreOnChoose and, once
 * a target is picked, skillEffect queues a batch of events with EventManager.postToCB, reading
 * only coords.getFirst(). Passive skills work through init: the leader skill registers an
 * ActStartE subscriber on User.chessBoard.eventBus, and the nightsoul skill posts an AddRoleStateE
 * whose state reacts to TurnOverE.R. Stat changes such as EM and shield are wrapped in RunE
 * lambdas, so they apply when the bus runs them, not when they are queued.
 */
package com.wg.gichess.chess.rolechess.natlan;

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
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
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
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.event.system.WaitE;

import java.util.ArrayList;
import java.util.List;

/**
 * The key "citlali" is the same id that setInformation receives and the folder prefix used by
 * every Audios path, so all three must change together.
 */
@AutoRegisterRole(key = "citlali")
public class Citlali extends Natlan
{
    /**
     * Skills are created after build() has finished the stat chain, and each one receives this
     * role as its owner. That is how the skills later read the role's speed, EM, team and coord.
     */
    public Citlali(Coord coord, int level, int constellation, int skin)
    {
        super(coord, level, constellation, skin);
        setBaseStats(20, 3)
                .setBaseStats(4, 0, 2, 0)
                .setTypes(Element.Type.CRYO, WeaponType.CATALYST, MovementType.FLY)
                .setInformation("citlali", "茜特菈莉", 4, 2)
                .addTag(RoleTag.PYRO_BLESSING, RoleTag.NEWBIE, RoleTag.ALL_GAME, RoleTag.CLUMSY, RoleTag.SHIELD,
                        RoleTag.EM_BUFF, RoleTag.WINE, RoleTag.BRILLIANT)
                .build();

        addSkills(
                new MoveSkill(this),
                new SpiritShadowGraspSkill(this),
                new CelestialDecreeSkill(this),
                new ArcaneChantingSkill(this),
                new ItzpapalotlSkill(this)
        );
        // Voice lines are taken from the nested Audios class. Each skill also calls
        // loadSkillRoleAudios with the same class, except ArcaneChantingSkill.
        loadRoleAudios(Audios.class);
    }

    @Override
    public String getIntroduce()
    {
        // The text block has a single %s, filled by getTagsDisplay(). Every literal percent sign
        // is doubled (%%) because formatted treats a lone % as a format specifier and would throw
        // or misformat. Each \s is an escaped space that keeps the otherwise blank separator lines
        // from being stripped as trailing whitespace.
        return """
                  §b§l茜特菈莉 老酸奶§r
                %s
                \s
                烟谜主的大萨满，令所有族人敬畏的黑曜石奶奶
                \s
                武器：法器
                属性：冰元素
                攻击力：4
                生命值：20
                元素能量：3
                \s
                  §6§l移动·茜特菈琳§r
                •乘着茜特菈琳朝X字方向飞行，至多移动2格
                •无视角色阻挡
                \s
                  §6§l战技·宿灵捕影§r
                •抓起茜特菈琳猛猛重击5*5内一个敌人2次
                •每次对此位置3*3内所有敌人造成25%%精通的2层弱附着冰元素伤害
                •增加40点夜魂值
                \s
                  §6§l爆发·诸曜饬令§r
                •驱使来自星天与大地的「盟友」，在7*7内一个敌人处唤起冰风暴
                •冰风暴对5*5内所有敌人造成50%%精通的4层冰元素伤害
                •如果持有酒类道具，饮用一瓶，并且上述伤害倍率提升为150%%
                •消耗3点元素能量，增加60点夜魂值
                \s
                  §6§l领袖·奥秘传唱§r
                •行动阶段开始后触发
                •我方角色增加5点精通
                \s
                  §6§l夜魂加持·伊兹帕帕§r
                •处于夜魂加持状态下，每次敌回结束时，3*3内我方角色增加1点精通和1点护盾
                •夜魂值若达到50，还会对7*7内敌人造成50%%精通的弱附着冰元素伤害
                •高级脱手技
                \s
                \s
                  §b§l1命 有点刻意了§r
                •老酸奶发现旅行者的灵魂织物沾有太多其它色彩，必须清理一下
                •对神里绫华，梦见月瑞希，申鹤，娜维娅，宵宫，妮露，胡桃，蒂莱尔，诺艾尔，额外造成2点伤害
                \s
                  §b§l2命 五重天的寒雨§r
                •§6「夜魂加持·伊兹帕帕」§r增加精通提升为2点
                \s
                  §b§l3命 白燧蝶的星衣§r
                •§6「夜魂加持·伊兹帕帕」§r增加护盾提升为2点
                """.formatted(getTagsDisplay());
    }

    /**
     *
     * <pre>
     * 移动·茜特菈琳
     * </pre>
     */
    public static class MoveSkill extends Natlan.Skill
    {
        public MoveSkill(Natlan natlanRole)
        {
            super(natlanRole);
            // The empty movement skill takes TriggerType.ACTIVE, so the player picks its
            // destination from the cells that coreOnChoose marks.
            setNatlanBase("move_skill", "§6§l移动·茜特菈琳§r", SkillIconType.SOAR, SkillType.MOVEMENT,
                    TriggerType.ACTIVE, -1, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription()
        {
            // The step count is read from roleChess.getSpeed() on every call, so the text follows
            // later speed changes instead of the fixed 2 in the intro.
            return String.format("""
                    •乘着茜特菈琳朝X字方向飞行，至多移动%s格
                    •无视角色阻挡
                    """, roleChess.getSpeed());
        }

        @Override
        public void init()
        {
        }

        /**
         * Only the first chosen coord is used. The move event's context names this skill as the
         * source and the role as both actor and target, so the role moves itself.
         */
        @Override
        public void skillEffect(List<Coord> coords)
        {
            AudioManager.playVoice(audiosOnUse);
            Context context = new Context(this, roleChess, roleChess);
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
            EventManager.postToCB(moveRE);
        }

        /**
         * Candidate cells run along DIAGONAL_DIRECTIONS from the role's coord, up to getSpeed()
         * steps, using the role's movementType. They are shown as MOVE prompt cells for the player
         * to pick from.
         */
        @Override
        public void coreOnChoose()
        {
            List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard,
                    roleChess.coord, roleChess.movementType,
                    roleChess.getSpeed(), SkillToolV1.DIAGONAL_DIRECTIONS, false);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells,
                    PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    /**
     *
     * <pre>
     * 战技·宿灵捕影
     * </pre>
     */
    public static class SpiritShadowGraspSkill extends Natlan.Skill
    {
        /**
         * These base values are never used raw. The description and the effect pass them through
         * getCastRangeSquare, getEffectAreaSquare and getValueWithOther or getMultipleWithAttack
         * first, so the shown and applied numbers follow the role's modifiers.
         */
        public int nightsoulGain = 40;
        public int baseCastRange = 5;
        public int baseAffectArea = 3;
        public int baseMultiple = 25;

        public SpiritShadowGraspSkill(Natlan natlanRole)
        {
            super(natlanRole);
            setNatlanBase("spirit_shadow_grasp_skill", "§6§l战技·宿灵捕影§r", SkillIconType.CONJURE,
                    SkillType.TACTIC, TriggerType.ACTIVE, -1, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription()
        {
            // Arguments go in template order: cast size twice (width and height), strike area
            // twice, the strike value from baseMultiple and EM, then nightsoulGain.
            return """
                    •抓起茜特菈琳猛猛重击5*5内一个敌人2次
                    •每次对此位置3*3内所有敌人造成25%%精通的2层弱附着冰元素伤害
                    \s
                    \s
                    ◈施法范围：%s * %s
                    ◈重击范围：%s * %s
                    ◈重击伤害：%s
                    ◈夜魂增加：%s
                    """.formatted(natlanRole.getCastRangeSquare(baseCastRange), natlanRole.getCastRangeSquare(baseCastRange),
                    natlanRole.getEffectAreaSquare(baseAffectArea), natlanRole.getEffectAreaSquare(baseAffectArea),
                    natlanRole.getValueWithOther(baseMultiple, natlanRole.EM), nightsoulGain);
        }

        @Override
        public void init() {}

        /**
         * The queued order is fixed: compress animations, first hit, a 0.4 wait, compress again,
         * second hit, then the nightsoul event. All of it is posted as one list, so the gain comes
         * after both hits.
         */
        @Override
        public void skillEffect(List<Coord> coords)
        {
            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            
            List<Event> events = new ArrayList<>();
            // Enemies are gathered around the chosen target cell, not around Citlali, and only
            // once. Both hits therefore aim at the same coordinates even if the board changes
            // between them. With no enemies, both damage events still go out with an empty
            // coordinate list.
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard, coords.getFirst(),
                    roleChess.teamType.getEnemyTeamType(), natlanRole.getEffectAreaSquare(baseAffectArea));
            List<Coord> enemyCoords = SkillToolV1.getCoords(enemyCells);
            
            // 创建伤害事件
            DamageE.R firstDamageRE = new DamageE.R(roleChess, enemyCoords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.EM, roleChess)
                    .setType(roleChess, 2, Element.Type.ApplicationType.WEAK_ATTACH)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.MASTERY_DAMAGE)
                    .build();
            
            // A second damage event is built separately rather than reusing firstDamageRE, so each
            // hit is its own event object with two weak-attach application layers.
            DamageE.R secondDamageRE = new DamageE.R(roleChess, enemyCoords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.EM, roleChess)
                    .setType(roleChess, 2, Element.Type.ApplicationType.WEAK_ATTACH)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.MASTERY_DAMAGE)
                    .build();
            
            // 第一次冲击动画和伤害
            for (Coord coord : enemyCoords)
            {
            	// The role object is looked up now and captured by the lambda, so compressL runs
            	// on that role even if the cell's occupant changes before the event runs.
            	RoleChess enemyRole = User.chessBoard.getCell(coord).roleChess;
                events.add(new RunE(() -> enemyRole.compressL()));
            }
            events.add(firstDamageRE);
            
            // 两次冲击之间的间隔
            events.add(new WaitE.R(0.4f));
            
            // 第二次冲击动画和伤害
            for (Coord coord : enemyCoords)
            {
            	RoleChess enemyRole = User.chessBoard.getCell(coord).roleChess;
                events.add(new RunE(() -> enemyRole.compressL()));
            }
            events.add(secondDamageRE);
            
            // 添加夜魂增加事件
            Context context = new Context(this, roleChess, roleChess);
            // The nightsoul event carries the positive nightsoulGain (40) under
            // ConsumeE.Type.NIGHTSOUL, with this skill as the context source.
            ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, nightsoulGain);
            events.add(consumeRE);
            
            EventManager.postToCB(events);
        }

        @Override
        public void coreOnChoose()
        {
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard,
                    roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    natlanRole.getCastRangeSquare(baseCastRange));
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(enemyCells,
                    PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    /**
     *
     * <pre>
     * 爆发·诸曜饬令
     * </pre>
     */
    public static class CelestialDecreeSkill extends Natlan.Skill
    {
        /**
         * The burst's cast range is wider (7) than the skill's (5), and so is its storm area (5
         * against 3). These base values go through the same role helpers as the skill's.
         */
        public int nightsoulGain = 60;
        public int baseCastRange = 7;
        public int baseAffectArea = 5;
        public int baseMultiple = 50;
        
        public CelestialDecreeSkill(Natlan natlanRole)
        {
            super(natlanRole);
            setNatlanBase("celestial_decree_skill", "§6§l爆发·诸曜饬令§r", SkillIconType.CELESTIAL_DECREE,
                    SkillType.BURST, TriggerType.ACTIVE, -1, -3, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }
        
        @Override
        public String getDescription()
        {
            // The energy line shows the role's currentEnergy beside -consumeEnergy, the negated
            // value of the inherited consumeEnergy field.
            return """
                    •驱使来自星天与大地的「盟友」，在7*7内一个敌人处唤起冰风暴
                    •冰风暴对5*5内所有敌人造成50%%精通的4层冰元素伤害
                    •如果持有酒类道具，饮用一瓶，并且上述伤害倍率提升为150%%
                    \s
                    \s
                    ◈施法范围：%s * %s
                    ◈冰风暴范围：%s * %s
                    ◈冰风暴伤害：%s
                    ◈夜魂增加：%s
                    ◈元素能量：%s / %s
                    """.formatted(natlanRole.getCastRangeSquare(baseCastRange), natlanRole.getCastRangeSquare(baseCastRange),
                    natlanRole.getEffectAreaSquare(baseAffectArea), natlanRole.getEffectAreaSquare(baseAffectArea),
                    natlanRole.getValueWithOther(baseMultiple, natlanRole.EM), nightsoulGain,
                    natlanRole.currentEnergy, -consumeEnergy);
        }

        @Override
        public void init() {}

        /**
         * One damage event hits every enemy in the storm area around the chosen cell with four
         * application layers and the BURST tag. The 60-point nightsoul event follows in the same
         * batch.
         */
        @Override
        public void skillEffect(List<Coord> coords)
        {
            AudioManager.playVoice(audiosOnUse);

            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            List<Event> events = new ArrayList<>();
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard, coords.getFirst(),
                    roleChess.teamType.getEnemyTeamType(), natlanRole.getEffectAreaSquare(baseAffectArea));
            List<Coord> enemyCoords;

            // The multiplier is copied into a local before being passed to getMultipleWithAttack,
            // so the skill field itself is never changed here.
            int multiple = baseMultiple;
            enemyCoords = SkillToolV1.getCoords(enemyCells);
            
            // 创建伤害事件
            DamageE.R damageRE1 = new DamageE.R(roleChess, enemyCoords, this)
                    .setBase(roleChess.getMultipleWithAttack(multiple), roleChess.EM, roleChess)
                    .setType(roleChess, 4)
                    .setTag(DamageE.Tag.BURST, DamageE.Tag.AOE, DamageE.Tag.MASTERY_DAMAGE)
                    .build();
            events.add(damageRE1);
            
            // 添加夜魂增加事件
            Context context = new Context(this, roleChess, roleChess);
            ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, nightsoulGain);
            events.add(consumeRE);
            
            EventManager.postToCB(events);
        }

        @Override
        public void coreOnChoose()
        {
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(User.chessBoard,
                    roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    natlanRole.getCastRangeSquare(baseCastRange));
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(enemyCells,
                    PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    /**
     *
     * <pre>
     * 领袖·奥秘传唱
     * </pre>
     */
    public static class ArcaneChantingSkill extends Natlan.Skill
    {
        public ArcaneChantingSkill(Natlan natlanRole)
        {
            super(natlanRole);
            // This is a PASSIVE leader skill. It has no selection prompt and no active effect, and
            // it loads no voice lines; its work happens only in the subscriber that init
            // registers.
            setNatlanBase("arcane_chanting_skill", "§6§l领袖·奥秘传唱§r", SkillIconType.ARCANE_CHANTING,
                    SkillType.LEADER, TriggerType.PASSIVE, 0, 0, 0, 0);
        }

        @Override
        public void coreOnChoose() {}

        @Override
        public String getDescription()
        {
            return """
                    •行动阶段开始后触发
                    •我方角色增加5点精通
                    """;
        }

        /**
         * Leader holds the ActStartE subscriber. It keeps its own reference to the owning role so
         * the handler can check leadership and find the team on each event.
         */
        public static class Leader extends Subs
        {
            Natlan role;
            public Leader(Natlan role)
            {
                super(role);
                setDisplayName("奥秘传唱");
                this.role = role;

                Subscriber<ActStartE> startSubscriber = new Subscriber<>()
                {
                    @Override
                    public void handleEvent(ActStartE event)
                    {
                        // Leadership is checked on every action start rather than at registration,
                        // so the buff follows whoever is leader at that moment and needs no
                        // re-registration.
                        if (!role.isLeader()) return;

                        List<Event> events = new ArrayList<>();
                        // The handler queues one RunE per role in the leader's team, Citlali
                        // included, each adding 5 to EM with a floating text. This repeats at
                        // every ActStartE, so the gains add up: a teammate present for three
                        // action starts gains 15.
                        User.chessBoard.getTeam(role.teamType).roles.forEach(teamRole ->
                        {
                            RunE runE = new RunE(() ->
                            {
                                FloatingTextA textA = FloatingTextA.createBuffText(teamRole, "元素精通", 5);
                                textA.addToAnimationManager();
                                teamRole.EM += 5;
                            });
                            events.add(runE);
                        });
                        EventManager.postToCB(events);
                    }
                };
                add(startSubscriber);
            }
        }

        /**
         * Each call registers a fresh Leader on the event bus. Two registrations would mean two
         * subscribers, each adding 5.
         */
        @Override
        public void init()
        {
            User.chessBoard.eventBus.register(new Leader(natlanRole));
        }

        @Override
        public void skillEffect(List<Coord> coords) {}
    }

    /**
     *
     * <pre>
     * 夜魂加持·伊兹帕帕
     * </pre>
     */
    public static class ItzpapalotlSkill extends Natlan.NightsoulSkill
    {
        /**
         * These values are copied into ItzpapalotlS when init runs. Changing them afterwards does
         * not reach a state that has already been created.
         */
        int baseMultiple = 25;
        int baseAffectArea1 = 3;
        int baseAffectArea2 = 7;

        public ItzpapalotlSkill(Natlan natlanRole)
        {
            super(natlanRole);
            setNatlanBase("itzpapalotl_skill", "§6§l夜魂加持·伊兹帕帕§r", SkillIconType.ITZPAPALOTL_SKILL,
                    SkillType.NIGHTSOUL, TriggerType.PASSIVE, 0, 0, 0, 0);
        }

        @Override
        public String getDescription()
        {
            // The template has seven %s slots: buff size twice, attack size twice, the storm value
            // from baseMultiple and EM, then current and max nightsoul.
            return """
                    •处于夜魂加持状态下，卷起霜陨风暴，每次敌回结束时，3*3内我方角色增加1点精通和1点护盾
                    •夜魂值若达到50，还会对7*7内敌人造成25%%精通的弱附着冰元素伤害，视为战技伤害
                    •高级脱手技
                    \s
                    \s
                    ◈增益范围：%s * %s
                    ◈攻击范围：%s * %s
                    ◈霜陨风暴伤害：%s
                    ◈当前夜魂值：%s / %s
                    """.formatted(roleChess.getEffectAreaSquare(baseAffectArea1), roleChess.getEffectAreaSquare(baseAffectArea1),
                    roleChess.getEffectAreaSquare(baseAffectArea2), roleChess.getEffectAreaSquare(baseAffectArea2),
                    roleChess.getValueWithOther(baseMultiple, roleChess.EM),
                    natlanRole.currentNightsoul, natlanRole.maxNightsoul);
        }

        /**
         *
         * <pre>
         * 伊兹帕帕 状态
         * </pre>
         */
        public static class ItzpapalotlS extends Natlan.NightsoulS
        {
            /**
             * The state keeps its own copies of the skill's numbers, so it holds its values
             * independently of the skill after construction.
             */
            int baseMultiple;
            int baseAffectArea1;
            int baseAffectArea2;

            public ItzpapalotlS(int baseMultiple, int baseAffectArea1, int baseAffectArea2, Natlan natlanRole, Context context)
            {
                super(natlanRole, context);

                this.baseMultiple = baseMultiple;
                this.baseAffectArea1 = baseAffectArea1;
                this.baseAffectArea2 = baseAffectArea2;

                setDisplayName("伊兹帕帕", true);

                Subscriber<TurnOverE.R> effect = new Subscriber<>()
                {
                    @Override
                    public void handleEvent(TurnOverE.R event)
                    {
                        // The handler goes on only when the team whose turn is current equals
                        // sourceRole's team after switchTeam(). At any other turn end it returns
                        // before building events.
                        TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
                        if (sourceRole.teamType.switchTeam() != teamType) return;

                        List<Event> events = new ArrayList<>();
                        // Outside the nightsoul state nothing is queued, but postToCB is still
                        // called with the empty list. The per-round nightsoul event is queued only
                        // while the state is working.
                        if (ItzpapalotlS.this.isWorking())
                        {
                            // The two bonuses step up separately with constellation. At 0–1 both
                            // are 1. At 2, EM gets 2 and shield gets 1. At 3 or more, both are 2.
                            int emBonus = (natlanRole.constellation >= 2) ? 2 : 1; // 增加元素精通的数量
                            int shieldBonus = (natlanRole.constellation >= 3) ? 2 : 1; // 增加护盾的数量

                            // Both searches centre on Citlali's coord at the moment the turn ends.
                            // Allies come from teamType.toList() within the first area; enemies
                            // come from the enemy team within the wider second area.
                            List<Cell> supportCells = SkillToolV1.findRolesInSquare(User.chessBoard, natlanRole.coord,
                                    natlanRole.teamType.toList(), natlanRole.getEffectAreaSquare(baseAffectArea1));
                            List<Cell> attackCells = SkillToolV1.findRolesInSquare(User.chessBoard, natlanRole.coord,
                                    natlanRole.teamType.getEnemyTeamType(), natlanRole.getEffectAreaSquare(baseAffectArea2));
                            if (!supportCells.isEmpty())
                            {
                                for (Cell cell : supportCells)
                                {
                                    // Each ally gets two RunEs, EM first and then shield, each
                                    // with its own floating text. The bonuses are captured as
                                    // effectively final locals.
                                    RunE emRun = new RunE(() ->
                                    {
                                        FloatingTextA textA = FloatingTextA.createBuffText(cell.roleChess, "元素精通", emBonus);
                                        textA.addToAnimationManager();
                                        cell.roleChess.EM += emBonus;
                                    });

                                    RunE shieldRun = new RunE(() ->
                                    {
                                        FloatingTextA textA = FloatingTextA.createBuffText(cell.roleChess, "护盾", shieldBonus);
                                        textA.addToAnimationManager();
                                        cell.roleChess.shield += shieldBonus;
                                    });

                                    events.add(emRun);
                                    events.add(shieldRun);
                                }
                            }

                            // The 50 threshold is read when the handler runs, before the per-round
                            // nightsoul event below is queued, so it checks the value held at turn
                            // end. Example: with 55 nightsoul the storm hits, whatever
                            // nightsoulCostPerRound then takes.
                            if (!attackCells.isEmpty() && natlanRole.currentNightsoul >= 50)
                            {
                                List<Coord> coords = SkillToolV1.getCoords(attackCells);
                                // Damage is credited to the state's sourceRole and sourceSkill,
                                // with one weak-attach layer and the TACTIC tag. A 0.4 wait
                                // follows the hit.
                                DamageE.R damageRE = new DamageE.R(sourceRole, coords, sourceSkill)
                                        .setBase(natlanRole.getMultipleWithAttack(baseMultiple), natlanRole.EM, natlanRole)
                                        .setType(natlanRole, 1, Element.Type.ApplicationType.WEAK_ATTACH)
                                        .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                                        .build();
                                events.add(damageRE);
                                events.add(new WaitE.R(0.4));
                            }

                            // A new Context names sourceSkill with the role as actor and target.
                            // The nightsoul event is queued last, after any buffs and damage.
                            Context context = new Context(sourceSkill, natlanRole, natlanRole);
                            ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.NIGHTSOUL, natlanRole.nightsoulCostPerRound);
                            events.add(consumeRE);
                        }

                        EventManager.postToCB(events);
                    }
                };
                add(effect);
            }

            /**
             * The state counts as working only while the role is in nightsoul, so the turn-end
             * handler checks this again every time it runs.
             */
            @Override
            public boolean isWorking()
            {
                return natlanRole.isInNightsoul();
            }
        }

        /**
         * The state is attached by posting an AddRoleStateE with the same context, not by
         * registering the state directly on the bus.
         */
        @Override
        public void init()
        {
            Context context = new Context(this, natlanRole, natlanRole);
            ItzpapalotlS itzpapalotlS = new ItzpapalotlS(baseMultiple, baseAffectArea1, baseAffectArea2, natlanRole, context);
            AddRoleStateE.R addER = new AddRoleStateE.R(itzpapalotlS, true, context);
            EventManager.postToCB(addER);
        }
    }

    /**
     * Each voice path is "citlali/" followed by the constant name in lower case, and the trailing
     * digits number the alternatives within a group. Hit and fall-down lines use SUB_VOICE; the
     * others use VOICE.
     */
    public static class Audios implements RoleAudios
    {
        // 出战
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "老酸奶出战0", "citlali/go_war_0");
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "老酸奶出战1", "citlali/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "老酸奶出战2", "citlali/go_war_2");

        // 选中
        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "老酸奶选择高生命值0", "citlali/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "老酸奶选择高生命值1", "citlali/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "老酸奶选择高生命值2", "citlali/choose_h_2");
        public static final Audio CHOOSE_H_3 = new Audio(Audio.Type.VOICE, "老酸奶选择高生命值3", "citlali/choose_h_3");
        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "老酸奶选择低生命值0", "citlali/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "老酸奶选择低生命值1", "citlali/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "老酸奶选择低生命值2", "citlali/choose_l_2");

        // 受击
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受轻击0", "citlali/hit_l_0");
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受轻击1", "citlali/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受轻击2", "citlali/hit_l_2");
        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受重击0", "citlali/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受重击1", "citlali/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "老酸奶受重击2", "citlali/hit_h_2");

        // 倒下
        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "老酸奶倒下0", "citlali/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "老酸奶倒下1", "citlali/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "老酸奶倒下2", "citlali/die_2");

        // 技能
        public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "老酸奶移动·茜特菈琳0", "citlali/move_skill_0");
        public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "老酸奶移动·茜特菈琳1", "citlali/move_skill_1");
        public static final Audio MOVE_SKILL_2 = new Audio(Audio.Type.VOICE, "老酸奶移动·茜特菈琳2", "citlali/move_skill_2");
        public static final Audio MOVE_SKILL_3 = new Audio(Audio.Type.VOICE, "老酸奶移动·茜特菈琳3", "citlali/move_skill_3");
        public static final Audio MOVE_SKILL_4 = new Audio(Audio.Type.VOICE, "老酸奶移动·茜特菈琳4", "citlali/move_skill_4");
        public static final Audio SPIRIT_SHADOW_GRASP_SKILL_0 = new Audio(Audio.Type.VOICE, "老酸奶战技·宿灵捕影0", "citlali/spirit_shadow_grasp_skill_0");
        public static final Audio SPIRIT_SHADOW_GRASP_SKILL_1 = new Audio(Audio.Type.VOICE, "老酸奶战技·宿灵捕影1", "citlali/spirit_shadow_grasp_skill_1");
        public static final Audio CELESTIAL_DECREE_SKILL_0 = new Audio(Audio.Type.VOICE, "老酸奶爆发·诸曜饬令0", "citlali/celestial_decree_skill_0");
        public static final Audio CELESTIAL_DECREE_SKILL_1 = new Audio(Audio.Type.VOICE, "老酸奶爆发·诸曜饬令1", "citlali/celestial_decree_skill_1");
        public static final Audio CELESTIAL_DECREE_SKILL_2 = new Audio(Audio.Type.VOICE, "老酸奶爆发·诸曜饬令2", "citlali/celestial_decree_skill_2");
    }
}

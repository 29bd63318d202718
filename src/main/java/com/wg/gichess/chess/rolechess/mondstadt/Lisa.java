/*
 * Defines the Lisa role piece: its stats, types, tags, six skills and voice clips, plus one piece
 * of shared state, the role that currently holds the rose mark. Skills do not change the board
 * directly. They build event requests (move, damage, penetrate damage, leyline recall, consume,
 * add-state and RunE callbacks) and hand them to EventManager.postToCB. The rose mark is set to
 * Lisa herself by init, moved to a chosen ally by RoseMarkSkill, and read by LightningRoseSkill to
 * teleport or recall that role; both skills' descriptions show its name. The leader skill attaches
 * a subscriber to the board's event bus, so its effect runs on turn-over events rather than on
 * player choice.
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
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chess.skill.SkillIconType;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.chess.skill.SkillType;
import com.wg.gichess.chess.skill.TriggerType;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.material.animation.chessboard.PromptCellA;
import com.wg.gichess.material.animation.chessboard.SkillA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;
import com.wg.gichess.pubflow.event.chessboard.LeylineRecallE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.PenetrateDamageE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.system.RunE;
import com.wg.gichess.pubflow.sub.role.StunS;

import java.util.ArrayList;
import java.util.List;

/**
 * The role registers under the key "lisa". The class holds the mark state that its nested skills
 * reach through their Lisa-typed fields.
 */
@AutoRegisterRole(key = "lisa")
public class Lisa extends Mondstadt {
    /**
     * Assigned only inside RunE callbacks (in init and in RoseMarkSkill), so it changes when the
     * posted event runs, not when the skill is used. It stays null until init's RunE has run.
     * LightningRoseSkill's effect and two getDescription methods read it.
     */
    private RoleChess roseMarkedRole;//当前标记的角色

    /**
     * The builder chain sets the stats, element, weapon, movement type, display information and
     * tags, and build() ends the chain. Each skill receives this piece, so its roleChess and
     * mondstadtRole point back to Lisa. LightningRoseSkill and RoseMarkSkill take the Lisa type so
     * they can reach roseMarkedRole.
     */
    public Lisa(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        //设置最基础的属性
        setMondstadtBaseStats(20, 3, 2)
                .setBaseStats(4, 0, 3, 0)
                //设置兵种
                .setTypes(Element.Type.ELECTRO, WeaponType.CATALYST, MovementType.WALKTELEPORT)
                .setInformation("lisa", "丽莎", 3, 4)
                //设置角色标签
                .addTag(RoleTag.ANEMO_BLESSING, RoleTag.NEWBIE,
                        RoleTag.MID_GAME, RoleTag.LATE_GAME,
                        RoleTag.ATK_BUFF, RoleTag.CONTROL,
                        RoleTag.AGILE, RoleTag.AOE, RoleTag.BRILLIANT)
                .build();
        //添加技能
        addSkills(new MoveSkill(this), new VioletArcSkill(this),
                new LightningRoseSkill(this), new InfiniteCircuitSkill(this),
                new RoseMarkSkill(this), new PulseWitchSkill(this));
        // The voice clips come from the nested Audios class.
        loadRoleAudios(Audios.class);
    }

    /**
     * The text block goes through formatted(getTagsDisplay()), so the literal percent signs are
     * written as %% and only the single %s is filled. The \s escapes keep a single space on the
     * separator lines, which text-block trailing-space stripping would otherwise remove.
     */
    @Override
    public String getIntroduce() {
        return """
                  §d§l丽莎 蔷薇魔女§r
                %s
                \s
                慵懒而博学的图书管理员，须弥教令院「两百年一见」的天才毕业生。
                \s
                武器：法器
                属性：雷元素
                攻击力：4
                生命值：20
                元素能量：3
                协奏能量：2
                \s
                \s
                  §6§l移动·指尖雷暴§r
                •凝聚雷电的力量，着地瞬移至7*7内空地上，并降下闪电
                •闪电对3*3内所有敌人造成100%%攻击力的雷元素伤害，视为战技伤害
                \s
                  §6§l战技·苍雷§r
                •放出球形闪电攻击3*3范围内所有敌人
                •球形闪电造成100%%攻击力的雷元素伤害
                \s
                  §6§l爆发·蔷薇的雷光§r
                •将蔷薇标记的角色瞬移至全图任意空地
                •如果这是已回归地脉的角色，丽萨施展大量力量，受到4点穿透伤害，地脉召回该角色，并增加其2点基础攻击力
                •不消耗体力，消耗3点元素能量
                \s
                  §6§l领袖·无限的电回路§r
                •行动阶段开始后触发
                •每次敌回结束，全队增加1点元素能量
                \s
                  §6§l延奏·蔷薇标记§r
                •蔷薇标记被协奏角色，之前的会被移除
                •蔷薇初始默认标记自己
                •消耗2点协奏能量
                \s
                  §6§l变奏·脉冲的魔女§r
                晕眩3*3范围内所有敌人，持续至1个敌回结束
                \s
                  §b§l1命 等离态的落雷§r
                §6「战技·苍雷」§r范围提升为5*5
                \s
                  §b§l2命 等离态的落雷Ⅱ§r
                §6「战技·苍雷」§r范围提升为7*7
                \s
                  §b§l3命 等离态的落雷Ⅲ§r
                §6「战技·苍雷」§r范围提升为9*9
                """.formatted(getTagsDisplay());
    }

    /**
     * The first mark is Lisa herself. The floating text and the assignment are wrapped in a RunE
     * and posted, so they happen in order with the other posted events rather than immediately.
     */
    @Override
    public void init() {
        RunE runE = new RunE(() -> {
            FloatingTextA textA = FloatingTextA.createStatusText(this, "蔷薇标记");
            textA.addToAnimationManager();
            roseMarkedRole = this;
        });
        EventManager.postToCB(runE);
    }

    /**
     * 移动·指尖雷暴
     * 凝聚雷电的力量，着地瞬移至7*7内空地上，并降下闪电
     * 闪电对3*3内所有敌人造成100%攻击力的雷元素伤害，视为战技伤害
     */
    public static class MoveSkill extends Mondstadt.Skill {
        /**
         * This value is a percentage of attack, passed through getMultipleWithAttack before it is
         * used for damage or for the shown value.
         */
        public int baseMultiple = 100;
        /**
         * This is a base size, not the final one. Every use goes through getEffectAreaSquare,
         * which may change it.
         */
        public int baseEffectArea = 3;

        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("move_skill", "§6§l移动·指尖雷暴§r", SkillIconType.TELEPORT, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        /**
         * The move area square is printed twice, as width and height. The shown damage is
         * getValueWithAttack(getMultipleWithAttack(baseMultiple)), so it follows the current
         * attack.
         */
        @Override
        public String getDescription() {
            return String.format("""
                    •凝聚雷电的力量，着地瞬移至7*7内空地上，并降下闪电
                    •闪电对3*3内所有敌人造成100%%攻击力的雷元素伤害
                    \s
                    \s
                    ◈瞬移范围：%s * %s
                    ◈闪电范围：%s * %s
                    ◈闪电伤害：%s
                    """,
                    mondstadtRole.getMoveAreaSquare(), mondstadtRole.getMoveAreaSquare(),
                    roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea),
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        @Override
        public void init() {

        }

        /**
         * coords.getFirst() is the chosen landing cell. An empty list would make getFirst throw
         * NoSuchElementException, so callers must pass at least one coord.
         */
        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            List<Event> events = new ArrayList<>();
            //1.瞬移至7*7内空地上，并降下闪电
            Context context = new Context(this, roleChess, roleChess);
            // The move and the damage go into one list and are posted together, so the move comes
            // first.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst());
            events.add(moveRE);
            //2.闪电对3*3内所有敌人造成100%攻击力的雷元素伤害，视为战技伤害
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(
                    User.chessBoard, coords.getFirst(), roleChess.teamType.getEnemyTeamType(),
                    roleChess.getEffectAreaSquare(baseEffectArea));
            // The enemy search is centred on the landing cell, not on Lisa's coord. It runs before
            // the move event is processed, so the target square is used directly.
            List<Coord> enemyCoords = SkillToolV1.getCoords(enemyCells);
            // A damage request is built only when at least one enemy is in the square. The TACTIC
            // tag makes this lightning count as tactic damage, as the intro says.
            if (!enemyCoords.isEmpty()) {
                DamageE.R damageRE = new DamageE.R(roleChess, enemyCoords, this)
                        .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                        .setType(roleChess, 1)
                        .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                        .build();
                events.add(damageRE);
            }
            EventManager.postToCB(events);
        }

        /**
         * 选中目标点时触发，利用空动画列表处理，自定义添加动画
         */
        @Override
        public void coreOnChoose() {
            //1.瞬移至7*7内空地上
            List<Cell> cells = SkillToolV1.getEmptyCells(User.chessBoard, mondstadtRole.coord,
                    mondstadtRole.getMoveAreaSquare(),
                    cell -> cell.terrains.getFirst().allowsMovement(mondstadtRole.movementType));
            // The candidates are empty cells within the move area square around Lisa whose first
            // terrain allows her movement type. They are shown as MOVE prompts, and the landing
            // coord that skillEffect reads is expected to be one of them.
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }

    }

    /**
     * 战技·苍雷
     * 放出球形闪电攻击3*3范围内所有敌人
     * 球形闪电造成100%攻击力的雷元素伤害
     */
    public static class VioletArcSkill extends Mondstadt.Skill {
        /**
         * This value is a percentage of attack, the same as in MoveSkill.
         */
        public int baseMultiple = 100;
        /**
         * This base size is overwritten in init by constellation, and the result still goes
         * through getEffectAreaSquare.
         */
        public int baseEffectArea = 3;

        public VioletArcSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("violet_arc_skill", "§6§l战技·苍雷§r", SkillIconType.VIOLET_ARC, SkillType.TACTIC, TriggerType.ACTIVE, -1, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            return String.format("""
                    •放出球形闪电攻击3*3范围内所有敌人
                    •球形闪电造成100%%攻击力的雷元素伤害
                    \s
                    \s
                    ◈闪电范围：%s * %s
                    ◈闪电伤害：%s
                    """,
                    roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea),
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        /**
         * The checks run in rising order, so the highest threshold that is met wins. For example,
         * constellation 2 sets the size to 5 and then to 7, ending at 7, and constellation 0 keeps
         * 3.
         */
        @Override
        public void init() {
            if (roleChess.constellation >= 1){
                baseEffectArea = 5;
            }
            if (roleChess.constellation >= 2){
                baseEffectArea = 7;
            }
            if (roleChess.constellation >= 3){
                baseEffectArea = 9;
            }
        }

        /**
         * The chosen coords are not used. The square is centred on Lisa's own coord, so the area
         * follows wherever she stands when the skill fires.
         */
        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(
                    User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getEffectAreaSquare(baseEffectArea));
            List<Coord> enemyCoords = SkillToolV1.getCoords(enemyCells);
            DamageE.R damageRE = new DamageE.R(roleChess, enemyCoords, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.AOE, DamageE.Tag.ATTACK_POWER_DAMAGE)
                    .build();
            EventManager.postToCB(damageRE);
        }

        /**
         * 选中目标点时触发，利用空动画列表处理，自定义添加动画
         */
        @Override
        public void coreOnChoose() {
            //闪电范围内的敌人
            List<Cell> cells = SkillToolV1.findRolesInSquare(
                    User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getEffectAreaSquare(baseEffectArea));
            // The preview uses the same centre, team and square as skillEffect, so the highlighted
            // enemies are exactly the ones that would be hit. They are shown together as ATTACK
            // prompts.
            List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }

    }

    /**
     * 爆发·蔷薇的雷光
     * 将蔷薇标记的角色瞬移至全图任意空地
     * 如果这是已回归地脉的角色，丽莎施展大量力量，受到4点穿透伤害，地脉召回该角色，并增加其2点基础攻击力
     * 不消耗体力，消耗3点元素能量
     */
    public static class LightningRoseSkill extends Mondstadt.Skill {
        /**
         * This is the same object as mondstadtRole, kept with the Lisa type to reach
         * roseMarkedRole.
         */
        public Lisa lisa;

        public LightningRoseSkill(Lisa lisa) {
            super(lisa);
            setMondstadtBase("lightning_rose_skill", "§6§l爆发·蔷薇的雷光§r",
                    SkillIconType.LIGHTNING_ROSE, SkillType.BURST, TriggerType.ACTIVE,
                    0, -3, 0, 0);
            this.lisa = lisa;
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // This reads the current mark's displayName each time the description is built, so the
            // text follows RoseMarkSkill's changes.
            String markedName = lisa.roseMarkedRole.displayName;
            return String.format("""
                    •将蔷薇标记的角色瞬移至全图任意空地
                    •如果这是已回归地脉的角色，丽萨施展大量力量，受到4点穿透伤害，地脉召回该角色，并增加其2点基础攻击力
                    •不消耗体力
                    \s
                    \s
                    ◈蔷薇标记：%s
                    ◈元素能量：%s / %s
                    """,
                    markedName,
                    roleChess.currentEnergy, -consumeEnergy);
        }

        @Override
        public void init() {

        }

        /**
         * The voice plays before the null check, so it plays even when no mark is set and nothing
         * else happens.
         */
        @Override
        public void skillEffect(List<Coord> coords) {
            AudioManager.playVoice(audiosOnUse);
            if (lisa.roseMarkedRole == null) {
                return;
            }
            // A marked role in the ley lines is recalled; any other marked role is teleported.
            // Both go to the first chosen coord.
            if (lisa.roseMarkedRole.isInLeyLines) {
                //如果这是已回归地脉的角色，丽莎施展大量力量，受到4点穿透伤害，地脉召回该角色，并增加其2点基础攻击力
                List<Event> events = new ArrayList<>();
                // In one posted list, Lisa first takes 4 penetrate damage, then the marked role is
                // recalled to the chosen cell, then the RunE adds the buff.
                Context context1 = new Context(this, lisa, lisa);
                PenetrateDamageE.R damage = new PenetrateDamageE.R(context1, 4);
                events.add(damage);
                Context context2 = new Context(this, lisa, lisa.roseMarkedRole);
                LeylineRecallE.R recall = new LeylineRecallE.R(context2, coords.getFirst());
                events.add(recall);
                // The lambda reads lisa.roseMarkedRole when it runs, not now. The +2 is added
                // straight to baseAttack after the recall event in the same list.
                RunE runE = new RunE(() -> {
                    FloatingTextA textA = FloatingTextA.createBuffText(lisa.roseMarkedRole, "基础攻击力", 2);
                    textA.addToAnimationManager();
                    lisa.roseMarkedRole.baseAttack += 2;
                });
                events.add(runE);
                EventManager.postToCB(events);
            } else {
                //将蔷薇标记的角色瞬移至全图任意空地
                Context context = new Context(this, lisa, lisa.roseMarkedRole);
                // WALKTELEPORT is passed explicitly, so the marked role teleports whatever its own
                // movement type is.
                MoveE.R moveRE = new MoveE.R(context, coords.getFirst(), MovementType.WALKTELEPORT);
                EventManager.postToCB(moveRE);
            }
        }

        /**
         * 选中目标点时触发，利用空动画列表处理，自定义添加动画
         */
        @Override
        public void coreOnChoose() {
            //1.移动范围：全图
            List<Cell> cells = SkillToolV1.getEmptyCells(User.chessBoard, mondstadtRole.coord, SkillToolV1.MAX_SQUARE_RANGE);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }

    }

    /**
     * 领袖·无限的电回路
     * 行动阶段开始后触发
     * 每次敌回结束，全队增加1点元素能量
     */
    public static class InfiniteCircuitSkill extends Mondstadt.Skill {

        /**
         * This skill is passive and loads no voice clips. Its whole effect lives in the Leader
         * subscriber.
         */
        public InfiniteCircuitSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("infinite_circuit_skill", "§6§l领袖·无限的电回路§r",
                    SkillIconType.ENERGY, SkillType.LEADER, TriggerType.PASSIVE,
                    0, 0, 0, 0);
        }

        @Override
        public String getDescription() {
            return """
                    •行动阶段开始后触发
                    •每次敌回结束，全队增加1点元素能量
                    """;
        }

        /**
         * Each init call registers a new Leader on the board's event bus. The subscriber, not this
         * skill, reacts to turn-over events.
         */
        @Override
        public void init() {
            User.chessBoard.eventBus.register(new Leader(mondstadtRole, this));
        }

        /**
         * Left empty because a passive skill has no chosen target.
         */
        @Override
        public void skillEffect(List<Coord> coords) {

        }

        @Override
        public void coreOnChoose() {

        }

        /**
         * 领导者
         */
        public static class Leader extends Subs {
            /**
             * The subscriber below uses the constructor parameter of the same name, which it
             * captures.
             */
            public Mondstadt mondstadtRole;
            public BottomSkill sourceSkill;

            /**
             * The Leader is a Subs bound to the role and named for display. Its work is done by
             * the TurnOverE subscriber added at the end.
             */
            public Leader(Mondstadt mondstadtRole, BottomSkill sourceSkill) {
                super(mondstadtRole);
                this.mondstadtRole = mondstadtRole;
                setDisplayName("无限的电回路");
                /**
                 * 当敌回结束时，全队增加1点元素能量
                 */
                Subscriber<TurnOverE.R> s1 = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.R event) {
                        // The handler goes on only when the board's current turn team equals
                        // switchTeam() of Lisa's team. The intro describes this as the end of an
                        // enemy round.
                        TeamType teamType = User.chessBoard.getCurrentTurnTeam().teamType;
                        if (mondstadtRole.teamType.switchTeam() != teamType) return;
                        // The handler also requires the ACTION game mode, matching the intro's
                        // "after the action phase starts".
                        if (User.gameMode != GameModes.ACTION) return;
                        // Only the team's current leader grants energy. If Lisa is not the leader,
                        // the event is ignored.
                        if (mondstadtRole.isLeader()) {
                            //全队增加1点元素能量
                            List<Event> events = new ArrayList<>();
                            // Each role on Lisa's team gets one ENERGY ConsumeE with amount 1, and
                            // they are posted as one list. For example, a team of four roles
                            // produces four requests.
                            User.chessBoard.getTeam(mondstadtRole.teamType).roles.forEach(role -> {
                                Context context = new Context(sourceSkill, mondstadtRole, role);
                                ConsumeE.R consumeRE = new ConsumeE.R(context, ConsumeE.Type.ENERGY, 1);
                                events.add(consumeRE);
                            });
                            EventManager.postToCB(events);
                        }
                    }
                };
                // The subscriber must be added to this Subs for the bus registration in init to
                // reach it.
                add(s1);
            }

        }

    }


    /**
     * 延奏·蔷薇标记
     * 蔷薇标记被协奏角色，之前的会被移除
     * 蔷薇初始默认标记自己
     * 消耗2点协奏能量
     */
    public static class RoseMarkSkill extends Mondstadt.OutroSkill {
        /**
         * The Lisa-typed field lets the effect write roseMarkedRole.
         */
        public Lisa lisa;

        public RoseMarkSkill(Lisa lisa) {
            super(lisa);
            this.lisa = lisa;
            // This is an ECHO-type outro skill, and it loads no voice clips.
            setMondstadtBase("rose_mark_skill", "§6§l延奏·蔷薇标记§r", SkillIconType.MARK, SkillType.ECHO, TriggerType.ACTIVE,
                    0, 0, -2, 0);
        }

        @Override
        public String getDescription() {
            // This reads the current mark at description time, so it shows Lisa until another role
            // is marked.
            String currentMarked = lisa.roseMarkedRole.displayName;
            return String.format("""
                    •蔷薇标记被协奏角色，之前的会被移除
                    •蔷薇初始默认标记自己
                    \s
                    \s
                    ◈蔷薇标记：%s
                    ◈协奏能量：%s / %s
                    """,
                    currentMarked,
                    mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy);
        }

        @Override
        public void init() {
            
        }

        /**
         * The target is whatever role stands on the first chosen coord. An empty cell or an
         * enemy-team role leaves the mark unchanged and posts nothing.
         */
        @Override
        public void skillEffect(List<Coord> coords) {
            Coord coord = coords.getFirst();
            RoleChess targetRole = User.chessBoard.getRole(coord);
            if (targetRole == null) {
                return;
            }
            // Lisa passes this same-team check, so she can mark herself again.
            if (targetRole.teamType != lisa.teamType) {
                return;
            }
            // 标记该角色
            RunE runE = new RunE(() -> {
                FloatingTextA textA = FloatingTextA.createStatusText(targetRole, "蔷薇标记");
                textA.addToAnimationManager();
                lisa.roseMarkedRole = targetRole;
            });
            EventManager.postToCB(runE);
        }

    }


    /**
     * 变奏·脉冲的魔女
     * 晕眩3*3范围内所有敌人，持续至1个敌回结束
     */
    public static class PulseWitchSkill extends Mondstadt.IntroSkill {

        /**
         * This is a passive intro skill, so it does nothing through skillEffect. Its work is in
         * onIntro, which receives the IntroE request.
         */
        public PulseWitchSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            setMondstadtBase("pulse_witch_skill", "§6§l变奏·脉冲的魔女§r", SkillIconType.STUN, SkillType.VARIATION, TriggerType.PASSIVE,
                    0, 0, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            return """
                    •晕眩3*3范围内所有敌人，持续至1个敌回结束
                    """;
        }

        @Override
        public void init() {

        }

        @Override
        public void onIntro(IntroE.R introE) {
            AudioManager.playAudio(audiosOnUse);
            // The enemy search is centred on Lisa's coord, with base size 3 passed through
            // getEffectAreaSquare. Constellation does not change it.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);
            //晕眩3*3范围内所有敌人，持续至1个敌回结束
            List<Cell> enemyCells = SkillToolV1.findRolesInSquare(
                    User.chessBoard, roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getEffectAreaSquare(3));
            List<Event> events = new ArrayList<>();
            // If no enemy is found, an empty list is posted.
            for (Cell cell : enemyCells) {
                // The stun starts at one enemy round. onCrowdControl returns the duration actually
                // applied and may append its own events to the list first, so those events come
                // before this target's stun.
                int time = 1;
                Context context = new Context(this, roleChess, cell.roleChess);
                time = cell.roleChess.onCrowdControl(events, time);
                StunS stunS = new StunS(context, time);
                // Each enemy gets its own Context and StunS, added through an AddRoleStateE
                // request in the shared list.
                events.add(new AddRoleStateE.R(stunS, true, context));
            }
            EventManager.postToCB(events);
        }

    }

    /**
     * The clips are grouped by occasion, with numbered variants in each group. Each clip has a
     * type, a display name and a resource path under "lisa/". Hit and death clips use SUB_VOICE,
     * and the rest use VOICE.
     */
    public static class Audios implements RoleAudios {
        //出战
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "丽莎出战0", "lisa/go_war_0");
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "丽莎出战1", "lisa/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "丽莎出战2", "lisa/go_war_2");

        //选择
        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "丽莎选择高生命值0", "lisa/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "丽莎选择高生命值1", "lisa/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "丽莎选择高生命值2", "lisa/choose_h_2");
        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "丽莎选择低生命值0", "lisa/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "丽莎选择低生命值1", "lisa/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "丽莎选择低生命值2", "lisa/choose_l_2");

        //受击
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "丽莎受轻击0", "lisa/hit_l_0");
        /**
         * The hit clips come in light (L) and heavy (H) sets of three, matching the low (L) and
         * high (H) health selection sets above.
         */
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "丽莎受轻击1", "lisa/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "丽莎受轻击2", "lisa/hit_l_2");
        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "丽莎受重击0", "lisa/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "丽莎受重击1", "lisa/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "丽莎受重击2", "lisa/hit_h_2");

        //死亡
        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "丽莎倒下0", "lisa/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "丽莎倒下1", "lisa/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "丽莎倒下2", "lisa/die_2");

        //技能移动·指尖雷暴
        public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "丽莎移动·指尖雷暴0", "lisa/move_skill_0");
        /**
         * Only MoveSkill, VioletArcSkill, LightningRoseSkill and PulseWitchSkill call
         * loadSkillRoleAudios on this class. The leader and outro skills load no clips.
         */
        public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "丽莎移动·指尖雷暴1", "lisa/move_skill_1");

        //战技苍雷
        public static final Audio VIOLET_ARC_SKILL_0 = new Audio(Audio.Type.VOICE, "丽莎战技·苍雷0", "lisa/violet_arc_skill_0");
        public static final Audio VIOLET_ARC_SKILL_1 = new Audio(Audio.Type.VOICE, "丽莎战技·苍雷1", "lisa/violet_arc_skill_1");
        public static final Audio VIOLET_ARC_SKILL_2 = new Audio(Audio.Type.VOICE, "丽莎战技·苍雷2", "lisa/violet_arc_skill_2");

        //爆发蔷薇的雷光
        public static final Audio LIGHTNING_ROSE_SKILL_0 = new Audio(Audio.Type.VOICE, "丽莎爆发·蔷薇的雷光0", "lisa/lightning_rose_skill_0");
        public static final Audio LIGHTNING_ROSE_SKILL_1 = new Audio(Audio.Type.VOICE, "丽莎爆发·蔷薇的雷光1", "lisa/lightning_rose_skill_1");
        public static final Audio LIGHTNING_ROSE_SKILL_2 = new Audio(Audio.Type.VOICE, "丽莎爆发·蔷薇的雷光2", "lisa/lightning_rose_skill_2");

        //变奏脉冲的魔女
        public static final Audio PULSE_WITCH_SKILL_0 = new Audio(Audio.Type.VOICE, "丽莎变奏·脉冲的魔女0", "lisa/pulse_witch_skill_0");
        public static final Audio PULSE_WITCH_SKILL_1 = new Audio(Audio.Type.VOICE, "丽莎变奏·脉冲的魔女1", "lisa/pulse_witch_skill_1");

    }

}

/*
 * Defines a playable board role registered under the key "jean": its constructor fixes stats,
 * element, weapon, movement and tags, then attaches six skills and its voice clips. Each active
 * skill collects Event objects in skillEffect and posts them in one batch through
 * EventManager.postToCB. Those events are movement, stamina consumption, pull, knockback, damage,
 * or RunE lambdas that edit role fields. coreOnChoose only builds target-prompt animations from
 * cells that SkillToolV1 finds on the shared board User.chessBoard. Three skills locate a sibling
 * skill on the same role with SkillToolV1.getSkill and post a ConsumeE of type STA and amount 1
 * under that sibling's context. The leader skill instead registers a subscriber on the board's
 * event bus during init.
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
import com.wg.gichess.chessboard.ChessBoard;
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
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.IntroE;
import com.wg.gichess.pubflow.event.chessboard.KnockbackE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.PullE;
import com.wg.gichess.pubflow.event.system.RunE;

import java.util.ArrayList;
import java.util.List;

/**
 * The key matches the identifier passed to setInformation and the "jean/" prefix used by every
 * audio path in Audios.
 */
@AutoRegisterRole(key = "jean")
public class Jean extends Mondstadt {
    /**
     * The constructor chains stat, type, information and tag setters into one build() call before
     * adding skills, so every skill is constructed against a role whose base values are already
     * set.
     */
    public Jean(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        // The values 20, 1 and 5 line up with the life, elemental energy and concerto energy
        // listed in getIntroduce, and 4 with the listed attack.
        setMondstadtBaseStats(20, 1, 5).setBaseStats(4, 0, 5, 0)
                .setTypes(Element.Type.ANEMO, WeaponType.SWORDONEHAND, MovementType.WALK)
                .setInformation("jean", "琴", 4, 4)
                .addTag(
                        RoleTag.ANEMO_BLESSING, // 风元素祝福
                        RoleTag.EXPERT, // 老司机
                        RoleTag.MID_GAME,
                        RoleTag.LATE_GAME,
                        RoleTag.AGILE, // 敏捷
                        RoleTag.SHIELD, // 特技·护盾
                        RoleTag.DEFENSE_DEBUFF // 专长·减防
                ).build();
        // MoveSkill, LetTheWindLeadSkill and RidingTheWindSkill look up GaleBladeSkill or
        // MoveSkill on this role by class. Removing either target from this list makes those
        // lookups come back empty, which their null checks turn into a silent no-op.
        addSkills(new MoveSkill(this),
                new GaleBladeSkill(this),
                new DandelionBreezeSkill(this),
                new ProtectorsShieldSkill(this),
                new LetTheWindLeadSkill(this),
                new RidingTheWindSkill(this)
        );
        // Audios is passed as a class, so the role's clips are whatever static Audio constants
        // that nested class declares.
        loadRoleAudios(Audios.class);
    }

    @Override
    public String getIntroduce() {
        // Because the block goes through formatted(), literal percent signs are written as %%, and
        // the only %s is filled with getTagsDisplay(). Lines holding just \s keep a single space
        // so the blank spacer lines survive text-block trailing-space stripping.
        return """
                  §3§l琴 蒲公英骑士§r
                %s
                \s
                正直严谨的蒲公英骑士，蒙德西风骑士团的代理团长
                \s
                武器：单手剑
                属性：风元素
                攻击力：4
                生命值：20
                元素能量：1
                协奏能量：5
                \s
                \s
                  §6§l移动·引领之风§r
                •朝十字方向步行，至多移动5格
                •§6「战技·风压剑」§r增加1点专属体力
                \s
                  §6§l战技·风压剑§r
                •朝十字方向其一释放微型的风暴，对首个角色的风压变化如下：
                •如果角色在远方，牵引其至面前
                •如果角色在面前，对敌方角色造成50%%攻击力的风元素伤害，并击退1格，我方角色击退1格
                \s
                  §6§l爆发·蒲公英之风§r
                •减少7*7范围内敌人2点防御力
                •消耗1点元素能量
                \s
                  §6§l领袖·守护众人的坚盾§r
                •行动阶段开始后触发
                •我方所有角色获得10点护盾
                \s
                  §6§l延奏·听凭风引§r
                •§6「战技·风压剑」§r增加1点专属体力
                •消耗5点协奏能量
                \s
                  §6§l变奏·顺风而行§r
                •§6「移动·引领之风」§r增加1点专属体力
                \s
                \s
                  §b§l1命 流转剑脊的暴风§r
                •§6「战技·风压剑」§r击退距离提升为3格
                \s
                  §b§l2命 流转剑脊的暴风Ⅱ§r
                •§6「战技·风压剑」§r击退距离提升为5格
                \s
                  §b§l3命 特批蹦蹦炸弹§r
                •§6「战技·风压剑」§r命中的是我方可莉的蹦蹦炸弹，则蹦蹦炸弹增伤50%%
                •「可莉又在炸鱼！」
                """.formatted(getTagsDisplay());
    }

    // 移动·引领之风
    public static class MoveSkill extends Mondstadt.Skill {

        public MoveSkill(Mondstadt mondstadtRole) {
            super(mondstadtRole);
            // The first numeric argument here is -1, the same as in GaleBladeSkill and
            // DandelionBreezeSkill; the passive and echo skills pass 0 in that slot.
            setMondstadtBase("move_skill", "§6§l移动·引领之风§r",
                    SkillIconType.WALK, SkillType.MOVEMENT, TriggerType.ACTIVE,
                    -1, 0, 0, 0  // 朝十字方向步行，至多移动5格
            );
            // loadSkillRoleAudios fills audiosOnUse, which skillEffect plays;
            // ProtectorsShieldSkill and LetTheWindLeadSkill skip this call.
            loadSkillRoleAudios(Audios.class);
        }

        // 描述
        public String getDescription() {
            // STA is the skill's own stamina counter, printed at the moment the description is
            // built, so the text reflects the current value.
            return """
                    •朝十字方向步行，至多移动5格
                    •§6「战技·风压剑」§r增加1点专属体力
                    \s
                    \s
                    ◈专属体力：%s
                    """.formatted(STA);
        }

        // 初始化
        public void init() {
        }

        // 技能效果
        public void skillEffect(List<Coord> coords) {

            // The voice plays before any event is built or posted, so it sounds even if later
            // steps add only the move.
            AudioManager.playVoice(audiosOnUse);

            List<Event> events = new ArrayList<>();
            // Source and target are both the role itself, since the movement affects only the
            // mover.
            Context context = new Context(this, mondstadtRole, mondstadtRole); // 上下文

            // Only the first coordinate is used as the destination; getFirst throws
            // NoSuchElementException on an empty list, so callers must pass at least one cell.
            MoveE.R moveRE = new MoveE.R(context, coords.getFirst()); // 移动事件
            events.add(moveRE);
            // 引领事件 - 增加专属体力
            GaleBladeSkill galeBladeSkill = getGaleBladeSkill(); // 战技技能
            if (galeBladeSkill != null) {
                Context galeContext = new Context(galeBladeSkill, mondstadtRole, mondstadtRole); // 上下文
                // Placed after the move in the same list, so within this batch the move event
                // precedes the stamina change.
                ConsumeE.R staConsume = new ConsumeE.R(galeContext, ConsumeE.Type.STA, 1,
                        ConsumeE.Tag.DIRECT_SKILL); // 增加专属
                events.add(staConsume);
            }

            // Posting the list at once keeps the move and the stamina change in one batch; when no
            // blade skill is found the list holds only the move.
            EventManager.postToCB(events);
        }

        // 选中时（动画相关）
        public void coreOnChoose() {
            // Reachable cells are limited to the four cardinal directions and to the role's
            // current speed, so speed changes alter the prompts without touching this code.
            List<Cell> cells = SkillToolV1.getAllowsMovement(User.chessBoard, roleChess.coord, // 可移动位置
                    roleChess.movementType, mondstadtRole.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);

            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, // 提示动画
                    PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }

        private GaleBladeSkill getGaleBladeSkill() {
            return SkillToolV1.getSkill(mondstadtRole, GaleBladeSkill.class);
        }
    }

    // 战技·风压剑
    public static class GaleBladeSkill extends Mondstadt.Skill {
        /**
         * Percent of attack used for the adjacent-hit damage; getDescription and skillEffect both
         * pass it through getMultipleWithAttack.
         */
        public int baseMultiple = 50;
        /**
         * Starts at 1 and is overwritten by init for constellation 1 or higher; it is scaled
         * through getEffectArea before use.
         */
        public int baseKnockbackDistance = 1;

        public GaleBladeSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("gale_blade_skill", "§6§l战技·风压剑§r",
                    SkillIconType.GALE_BLADE, SkillType.TACTIC, TriggerType.ACTIVE,
                    -1, 0, 0, 0
            );
            loadSkillRoleAudios(Audios.class);
        }

        // 描述
        public String getDescription() {
            // The damage figure goes through two steps, getMultipleWithAttack(50) and then
            // getValueWithAttack, and the knockback figure goes through getEffectArea, matching
            // what skillEffect actually sends.
            return String.format("""
                            •朝十字方向其一释放微型的风暴，对首个角色的风压变化如下：
                            •如果角色在远方，牵引其至面前
                            •如果角色在面前，对敌方角色造成50%%攻击力的风元素伤害，并击退1格，我方角色击退1格
                            \s
                            \s
                            ◈风压剑伤害：%s
                            ◈击退距离：%s
                            ◈专属体力：%s
                            """,
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                    roleChess.getEffectArea(baseKnockbackDistance),
                    STA
            );
        }

        // 初始化
        public void init() {
            // The checks run in ascending order with no else, so a higher constellation overwrites
            // the lower one. Constellation 2 first sets 3, then 5, and ends at 5; constellation 1
            // ends at 3.
            if (mondstadtRole.constellation >= 1) {
                baseKnockbackDistance = 3; // 1命
            }
            if (mondstadtRole.constellation >= 2) {
                baseKnockbackDistance = 5; // 2命
            }
        }

        // 技能效果
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S); // 开始技能动画

            Coord targetCoord = coords.getFirst(); // 目标的坐标
            Cell targetCell = User.chessBoard.getCell(targetCoord); // 目标位置
            List<Event> events = new ArrayList<>();
            // An empty target cell ends the skill with nothing posted; the voice and start
            // animation above have already been sent by then.
            if (targetCell.roleChess == null) {
                return;
            }
            // The context names the role on the target cell as target, and the pull, knockback and
            // constellation-3 check all read it from here.
            Context context = new Context(this, roleChess, targetCell.roleChess); // 上下文

            // Distance decides pull versus hit, and a null direction from calculateDirection makes
            // either branch add nothing.
            int distance = SkillToolV1.calculateDistance(roleChess.coord, targetCoord); // 距离
            int[] direction = SkillToolV1.calculateDirection(roleChess.coord, targetCoord); // 方向

            // Any distance of 2 or more pulls the target, carrying the measured distance and
            // direction in the PullE. A distance of 1 or less takes the else branch: damage for
            // enemies plus knockback for any role.
            if (distance > 1) { // 距离 > 1格
                // 牵引
                if (direction != null) {
                    PullE.R pullE = new PullE.R(context, distance, direction); // 牵引事件
                    events.add(pullE);

                    // 3命 - 我方蹦蹦炸弹增伤
                    if (roleChess.constellation >= 3 && context.targetRole instanceof JumpyDumpty jumpyDumpty
                            && jumpyDumpty.teamType == roleChess.teamType) {
                        // The boost runs inside a RunE queued after the pull, so the floating text
                        // and field change happen when the batch is processed, not while the list
                        // is built.
                        RunE runE = new RunE(() -> {
                            FloatingTextA textA = FloatingTextA.createBuffText(jumpyDumpty, // 浮动文本
                                    "增伤", 50);
                            textA.addToAnimationManager();
                            jumpyDumpty.damageAmplification += 50;
                        });
                        events.add(runE);
                    }
                }
            } else { // 距离等于1格
                if (direction != null) {
                    // 敌方角色才伤害
                    if (targetCell.roleChess.teamType != roleChess.teamType) {
                        // Damage uses the same getMultipleWithAttack(baseMultiple) value the
                        // description shows, with the current attack, and is tagged as tactic and
                        // attack-power damage.
                        DamageE.R damageRE = new DamageE.R(roleChess, List.of(targetCoord), this) // 伤害
                                .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                                .setType(roleChess, 1)
                                .setTag(DamageE.Tag.TACTIC, DamageE.Tag.ATTACK_POWER_DAMAGE)
                                .build();
                        events.add(damageRE);
                    }
                    // The knockback distance passes through getEffectArea, so with constellation 2
                    // the raw value 5 is what gets scaled.
                    KnockbackE.R knockbackRE = new KnockbackE.R(context, // 击退事件
                            mondstadtRole.getEffectArea(baseKnockbackDistance), direction);
                    events.add(knockbackRE);

                    // 3命 - 我方蹦蹦炸弹增伤
                    if (roleChess.constellation >= 3 && context.targetRole instanceof JumpyDumpty jumpyDumpty
                            && jumpyDumpty.teamType == roleChess.teamType) {
                        RunE runE = new RunE(() -> {
                            FloatingTextA textA = FloatingTextA.createBuffText(jumpyDumpty, // 浮动文本
                                    "增伤", 50);
                            textA.addToAnimationManager();
                            jumpyDumpty.damageAmplification += 50;
                        });
                        events.add(runE);
                    }
                }
            }

            // With no valid direction, the list may be empty when posted.
            EventManager.postToCB(events);
        }

        // 选中时（动画相关）
        public void coreOnChoose() {

            // All team types are searched, so allies are offered as targets too, which the team
            // check in skillEffect depends on; the trailing 1 is passed unchanged to the search.
            List<Cell> cells = SkillToolV1.findRoleInDirections(User.chessBoard, roleChess.coord, // 十字方向上的角色
                    TeamType.getAll(), SkillToolV1.MAX_RANGE, SkillToolV1.CARDINAL_DIRECTIONS, 1);

            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, // 提示动画
                    PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    // 爆发·蒲公英之风
    public static class DandelionBreezeSkill extends Mondstadt.Skill {
        /**
         * Side length of the square area; 7 gives the 7×7 square in the description, after scaling
         * by getEffectAreaSquare.
         */
        public int baseEffectArea = 7; // 基础效果范围（7格）

        public DandelionBreezeSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("dandelion_breeze_skill", "§6§l爆发·蒲公英之风§r",
                    SkillIconType.DANDELION_BREEZE, SkillType.BURST, TriggerType.ACTIVE,
                    -1, -1, 0, 0 // 减少7*7范围内敌人2点防御力
            );
            loadSkillRoleAudios(Audios.class);
        }

        // 描述
        public String getDescription() {
            // The same scaled side is printed twice for width and height. getDescription negates
            // consumeEnergy for display, so a stored value of -1 prints as 1.
            return String.format("""
                            •减少7*7范围内敌人2点防御力
                            \s
                            \s
                            ◈范围：%s * %s
                            ◈元素能量：%s / %s
                            """,
                    roleChess.getEffectAreaSquare(baseEffectArea), roleChess.getEffectAreaSquare(baseEffectArea),
                    roleChess.currentEnergy, -consumeEnergy
            );
        }

        // 初始化
        public void init() {
        }

        // 技能效果
        public void skillEffect(List<Coord> coords) {

            AudioManager.playVoice(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.M); // 开始技能动画

            ChessBoard chessBoard = User.chessBoard;
            List<Event> events = new ArrayList<>();
            // No team check happens here; only coreOnChoose filters to the enemy team, so every
            // coordinate passed in with a role on it is debuffed.
            for (Coord areaCoord : coords) {
                Cell cell = chessBoard.getCell(areaCoord); // 获取格子
                if (cell.roleChess == null) {
                    continue;
                }

                // 降低防御
                RunE runE = new RunE(() -> {
                    FloatingTextA textA = FloatingTextA.createDebuffText(cell.roleChess, // 浮动文本
                            "防御", -2);
                    textA.addToAnimationManager();
                    // defenseBonus is decremented, so repeated casts stack: two casts leave the
                    // same role at -4.
                    cell.roleChess.defenseBonus -= 2;
                });
                events.add(runE);
            }

            EventManager.postToCB(events);
        }

        // 选中时（动画相关）
        public void coreOnChoose() {

            // Targets are enemy roles inside a square centred on the role's current position,
            // sized by the scaled effect area.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard, mondstadtRole.coord, // 坐标周围敌人
                    mondstadtRole.teamType.getEnemyTeamType(), mondstadtRole.getEffectAreaSquare(baseEffectArea));

            List<PromptCellA> promptCellAList = SkillToolV1.buildUnitePromptCellA(cells, // 提示动画
                    PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    // 领袖·守护众人的坚盾
    public static class ProtectorsShieldSkill extends Mondstadt.Skill {
        /**
         * Copied into the Leader subscriber during init as an int, so changing this field
         * afterwards does not change the shield already registered.
         */
        public int shieldAmount = 10;

        public ProtectorsShieldSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("protectors_shield_skill", "§6§l领袖·守护众人的坚盾§r",
                    SkillIconType.SHIELD, SkillType.LEADER, TriggerType.PASSIVE,
                    0, 0, 0, 0 // 我方所有角色获得10点护盾
            );
        }

        // 描述
        public String getDescription() {
            return """
                    •行动阶段开始后触发
                    •我方所有角色获得10点护盾
                    """;
        }

        // 订阅者
        public static class Leader extends Subs {
            int shieldAmount;
            RoleChess role;

            public Leader(RoleChess role, int shieldAmount) {
                super(role);
                this.shieldAmount = shieldAmount;
                this.role = role;
                // The display name is set before the subscriber is added, so the subscriber list
                // carries it from the start.
                setDisplayName("守护众人的坚盾");

                // 行动阶段开始时订阅者
                Subscriber<ActStartE> actStartSubscriber = new Subscriber<ActStartE>() {
                    @Override
                    public void handleEvent(ActStartE event) {
                        // Leadership is checked on every action start, so the subscriber stays
                        // registered and simply does nothing while the role is not leader.
                        if (!role.isLeader()) {
                            return;
                        }

                        // 添加护盾
                        List<Event> events = new ArrayList<>();

                        // Every role in the team list, the leader included, gets one RunE. With
                        // the default 10, each member's shield rises by 10 per action start and
                        // keeps stacking onto any shield it already has.
                        User.chessBoard.getTeam(role.teamType).roles.forEach(member -> {
                            RunE runE = new RunE(() -> {
                                FloatingTextA textA = FloatingTextA.createBuffText(member, // 浮动文本
                                        "护盾", shieldAmount);
                                textA.addToAnimationManager();
                                member.shield += shieldAmount;
                            });
                            events.add(runE);
                        });

                        // All members' shield changes are posted as one batch per action start.
                        EventManager.postToCB(events);
                    }
                };
                add(actStartSubscriber);
            }
        }

        // 初始化
        public void init() {
            // Registration happens in init, not in the constructor. Each call adds a new Leader,
            // and the subscriber works only after init has run on a board whose eventBus exists.
            User.chessBoard.eventBus.register(new Leader(roleChess, shieldAmount)); // 订阅
        }

        // 技能效果
        public void skillEffect(List<Coord> coords) {

        }

        // 选中时（动画相关）
        public void coreOnChoose() {

        }
    }

    // 延奏·听凭风引
    public static class LetTheWindLeadSkill extends Mondstadt.OutroSkill {

        public LetTheWindLeadSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("let_the_wind_lead_skill", "§6§l延奏·听凭风引§r",
                    SkillIconType.LET_THE_WIND_LEAD, SkillType.ECHO, TriggerType.ACTIVE,
                    0, 0, -5, 0 // 「战技·风压剑」增加1点专属体力，消耗5点协奏能量
            );
        }

        // 描述
        public String getDescription() {
            // Shows current concerto energy against the negated cost, so a stored -5 prints as 5.
            return String.format("""
                            •§6「战技·风压剑」§r增加1点专属体力
                            \s
                            \s
                            ◈协奏能量：%s / %s
                            """,
                    mondstadtRole.currentResonanceEnergy, -consumeResonanceEnergy
            );
        }

        // 初始化
        public void init() {

        }

        // 技能效果
        public void skillEffect(List<Coord> coords) {

            // Without a GaleBladeSkill on the role the outro posts nothing.
            GaleBladeSkill galeBladeSkill = getGaleBladeSkill(); // 战技技能
            if (galeBladeSkill == null) {
                return;
            }

            // As in MoveSkill, the consumption is made under the blade skill's context so it
            // changes the blade's STA.
            Context context = new Context(galeBladeSkill, mondstadtRole, mondstadtRole); // 上下文
            ConsumeE.R staConsume = new ConsumeE.R(context, ConsumeE.Type.STA, 1,
                    ConsumeE.Tag.DIRECT_SKILL); // 增加专属
            // A single event is posted here rather than a list.
            EventManager.postToCB(staConsume);
        }

        private GaleBladeSkill getGaleBladeSkill() {
            return SkillToolV1.getSkill(mondstadtRole, GaleBladeSkill.class);
        }
    }

    // 变奏·顺风而行
    public static class RidingTheWindSkill extends Mondstadt.IntroSkill{

        public RidingTheWindSkill(Mondstadt roleChess) {
            super(roleChess);
            setMondstadtBase("riding_the_wind_skill", "§6§l变奏·顺风而行§r",
                    SkillIconType.WALK_BURST, SkillType.VARIATION, TriggerType.PASSIVE,
                    0, 0, 0, 0 // 「移动·引领之风」增加1点专属体力
            );
            loadSkillRoleAudios(Audios.class);
        }

        // 描述
        public String getDescription() {
            return """
                    •§6「移动·引领之风」§r增加1点专属体力
                    """;
        }

        // 初始化
        public void init() {

        }

        // 登场时
        public void onIntro(IntroE.R introE) {
            // Unlike the active skills, this plays audiosOnUse through playAudio and also sends a
            // short start animation before the lookup, so both happen even if MoveSkill is
            // missing.
            AudioManager.playAudio(audiosOnUse);
            SkillToolV1.sendSkillA(this, SkillA.Time.S); // 开始技能动画

            MoveSkill moveSkill = getMoveSkill(); // 移动技能
            if (moveSkill == null) {
                return;
            }

            // The context uses MoveSkill so the stamina change lands on the move skill's STA; this
            // runs on intro, with no player choice.
            Context context = new Context(moveSkill, roleChess, roleChess); // 上下文
            ConsumeE.R staConsume = new ConsumeE.R(context, ConsumeE.Type.STA, 1,
                    ConsumeE.Tag.DIRECT_SKILL); // 增加专属
            EventManager.postToCB(staConsume);
        }

        private MoveSkill getMoveSkill() {
            return SkillToolV1.getSkill(mondstadtRole, MoveSkill.class);
        }
    }

    // 音频
    public static class Audios implements RoleAudios {
        // 出战
        public static final Audio GO_WAR_0 = new Audio(Audio.Type.VOICE, "琴出战0", "jean/go_war_0");
        /**
         * Clips come in numbered groups of three per situation; the go-war, choose and skill
         * groups use VOICE, while the hit and die groups use SUB_VOICE.
         */
        public static final Audio GO_WAR_1 = new Audio(Audio.Type.VOICE, "琴出战1", "jean/go_war_1");
        public static final Audio GO_WAR_2 = new Audio(Audio.Type.VOICE, "琴出战2", "jean/go_war_2");

        // 选择（高）
        public static final Audio CHOOSE_H_0 = new Audio(Audio.Type.VOICE, "琴选择高生命值0", "jean/choose_h_0");
        public static final Audio CHOOSE_H_1 = new Audio(Audio.Type.VOICE, "琴选择高生命值1", "jean/choose_h_1");
        public static final Audio CHOOSE_H_2 = new Audio(Audio.Type.VOICE, "琴选择高生命值2", "jean/choose_h_2");
        // 选择（低）
        public static final Audio CHOOSE_L_0 = new Audio(Audio.Type.VOICE, "琴选择低生命值0", "jean/choose_l_0");
        public static final Audio CHOOSE_L_1 = new Audio(Audio.Type.VOICE, "琴选择低生命值1", "jean/choose_l_1");
        public static final Audio CHOOSE_L_2 = new Audio(Audio.Type.VOICE, "琴选择低生命值2", "jean/choose_l_2");

        // 受轻/重击
        public static final Audio HIT_L_0 = new Audio(Audio.Type.SUB_VOICE, "琴受轻击0", "jean/hit_l_0");
        /**
         * Light hits (L) and heavy hits (H) have separate groups; both use SUB_VOICE.
         */
        public static final Audio HIT_L_1 = new Audio(Audio.Type.SUB_VOICE, "琴受轻击1", "jean/hit_l_1");
        public static final Audio HIT_L_2 = new Audio(Audio.Type.SUB_VOICE, "琴受轻击2", "jean/hit_l_2");
        public static final Audio HIT_H_0 = new Audio(Audio.Type.SUB_VOICE, "琴受重击0", "jean/hit_h_0");
        public static final Audio HIT_H_1 = new Audio(Audio.Type.SUB_VOICE, "琴受重击1", "jean/hit_h_1");
        public static final Audio HIT_H_2 = new Audio(Audio.Type.SUB_VOICE, "琴受重击2", "jean/hit_h_2");
        // 死亡
        public static final Audio DIE_0 = new Audio(Audio.Type.SUB_VOICE, "琴倒下0", "jean/die_0");
        public static final Audio DIE_1 = new Audio(Audio.Type.SUB_VOICE, "琴倒下1", "jean/die_1");
        public static final Audio DIE_2 = new Audio(Audio.Type.SUB_VOICE, "琴倒下2", "jean/die_2");

        // 移动·引领之风
        public static final Audio MOVE_SKILL_0 = new Audio(Audio.Type.VOICE, "琴移动·引领之风0", "jean/move_skill_0");
        /**
         * Skill clip groups share their identifiers with the skill keys given to setMondstadtBase,
         * such as move_skill. Neither ProtectorsShieldSkill nor LetTheWindLeadSkill has a group
         * here.
         */
        public static final Audio MOVE_SKILL_1 = new Audio(Audio.Type.VOICE, "琴移动·引领之风1", "jean/move_skill_1");
        public static final Audio MOVE_SKILL_2 = new Audio(Audio.Type.VOICE, "琴移动·引领之风2", "jean/move_skill_2");
        // 战技·风压剑
        public static final Audio GALE_BLADE_SKILL_0 = new Audio(Audio.Type.VOICE, "琴战技·风压剑0", "jean/gale_blade_skill_0");
        public static final Audio GALE_BLADE_SKILL_1 = new Audio(Audio.Type.VOICE, "琴战技·风压剑1", "jean/gale_blade_skill_1");
        public static final Audio GALE_BLADE_SKILL_2 = new Audio(Audio.Type.VOICE, "琴战技·风压剑2", "jean/gale_blade_skill_2");
        // 爆发·蒲公英之风
        public static final Audio DANDELION_BREEZE_SKILL_0 = new Audio(Audio.Type.VOICE, "琴爆发·蒲公英之风0", "jean/dandelion_breeze_skill_0");
        public static final Audio DANDELION_BREEZE_SKILL_1 = new Audio(Audio.Type.VOICE, "琴爆发·蒲公英之风1", "jean/dandelion_breeze_skill_1");
        public static final Audio DANDELION_BREEZE_SKILL_2 = new Audio(Audio.Type.VOICE, "琴爆发·蒲公英之风2", "jean/dandelion_breeze_skill_2");
        // 变奏·顺风而行
        public static final Audio RIDING_THE_WIND_SKILL_0 = new Audio(Audio.Type.VOICE, "琴变奏·顺风而行0", "jean/riding_the_wind_skill_0");
        public static final Audio RIDING_THE_WIND_SKILL_1 = new Audio(Audio.Type.VOICE, "琴变奏·顺风而行1", "jean/riding_the_wind_skill_1");
        public static final Audio RIDING_THE_WIND_SKILL_2 = new Audio(Audio.Type.VOICE, "琴变奏·顺风而行2", "jean/riding_the_wind_skill_2");
    }
}

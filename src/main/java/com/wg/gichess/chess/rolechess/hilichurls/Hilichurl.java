/*
 * Defines a board role with four skills: a walk, a punch at an adjacent enemy, a ranged throw that
 * costs energy, and a passive rest talent. The constructor builds the stats and attaches the
 * skills, and init then applies constellation bonuses on top of those stats. Each active skill
 * works in two steps. Its coreOnChoose finds candidate cells and adds them to animationGroup as
 * prompts, and its skillEffect posts a move or damage event to the board through
 * EventManager.postToCB. The talent's init attaches a state whose subscriber reacts to turn-over
 * events by posting a stamina event for the role.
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
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.util.List;

@AutoRegisterRole(key = "hilichurl")
public class Hilichurl extends Hilichurls {
    /**
     * The stat setters are chained and closed by build(), and the constellation bonuses are
     * applied later in init. The skills passed to addSkills all get this role as their owner and
     * read its live stats when they run.
     */
    public Hilichurl(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setBaseStats(10, 2)
                .setBaseStats(4, 0, 3, 0)
                .setTypes(Element.Type.PHYSICAL, WeaponType.GAUNTLET, MovementType.WALK)
                .setInformation("hilichurl", "普通丘丘人", 1, 1)
                .addTag(RoleTag.HILICHURLS, RoleTag.CUTE, RoleTag.SHORT_RANGE)
                .build();

        addSkills(new MoveSkill(this), // 移动
                new PunchSkill(this), // 战技-挥拳
                new ThrowSkill(this), // 投掷
                new RestSkill(this)); // 休息天赋
        loadRoleAudios(Audios.class);
    }

    @Override
    public String getIntroduce() {
        // formatted() fills %s with the tag display, so each literal percent sign must be written
        // as %%. The \s lines keep the blank rows in the text block.
        return """
                  §l普通丘丘人§r
                %s
                \s
                提瓦特荒野中游荡的原始住民。与人类轮廓相似，却失去了智能与灵性。据记载，在大地上出没超过千年，却没有历史与文明
                \s
                武器：臂铠
                属性：物理
                攻击力：4
                生命值：10
                元素能量：2
                \s
                \s
                  §6§l移动·步行§r
                •朝十字方向步行
                •至多移动3格
                \s
                  §6§l战技·挥拳§r
                •朝十字方向其一锁定面前敌人挥拳
                •挥拳造成50%%攻击力的物理伤害
                \s
                  §6§l爆发·投掷§r
                •锁定5*5范围内一个敌人，投掷捡来的石子
                •石子造成50%%攻击力的物理伤害
                •消耗2点元素能量
                \s
                  §6§l天赋·歇息§r
                •每轮回合开始获得1点角色体力
                \s
                \s
                  §b§l1命 强壮§r
                •增加1点基础攻击力
                \s
                  §b§l2命 强壮Ⅱ§r
                •再增加1点基础攻击力
                \s
                  §b§l3命 不详的面具§r
                •生命值提升至15
                """.formatted(getTagsDisplay());
    }

    @Override
    public void init() {
        // The checks are cumulative rather than exclusive. A base attack of 4 becomes 5 at
        // constellation 1 and 6 at constellation 2 or higher.
        if (constellation >= 1) this.baseAttack++;
        if (constellation >= 2) this.baseAttack++;
        if (constellation >= 3) {
            // Current health is set along with the maximum, so a constellation 3 role starts at
            // full 15 health.
            this.maxHealth = 15;
            this.currentHealth = 15;
        }
    }

    public static class MoveSkill extends BottomSkill {
        public MoveSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("move_skill", "§6§l移动·步行§r", SkillIconType.WALK, SkillType.MOVEMENT, TriggerType.ACTIVE, -1, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // The move range shown comes from getSpeed() at call time, so it follows any change to
            // speed instead of a fixed number.
            return String.format("""
                    •朝十字方向步行
                    •至多移动%s格
                    """, roleChess.getSpeed());
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> selected) {
            AudioManager.playVoice(audiosOnUse);
            Context context = new Context(this, roleChess, roleChess);
            MoveE.R moveRE = new MoveE.R(context, selected.getFirst());
            EventManager.postToCB(moveRE);
        }

        @Override
        public void coreOnChoose() {
            // Finds the cells the role can step to along the four cardinal directions, limited by
            // its movement type and getSpeed(). The cells are split into MOVE prompts for the
            // player to pick from.
            List<Cell> cells = SkillToolV1.getAllowsMovement(
                    User.chessBoard, roleChess.coord, roleChess.movementType,
                    roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.MOVE);
            animationGroup.add(promptCellAList);
        }
    }

    public static class PunchSkill extends BottomSkill {
        /**
         * The percentage of attack used for the punch. It is passed through getMultipleWithAttack,
         * so the final multiple may differ from 50.
         */
        public int baseMultiple = 50;

        public PunchSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("punch_skill", "§6§l战技·挥拳§r", SkillIconType.CONJURE, SkillType.TACTIC, TriggerType.ACTIVE, -1, 0, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // The damage figure is computed with the same getMultipleWithAttack call that
            // skillEffect uses, so the tooltip tracks the value actually dealt.
            return String.format("""
                            •朝十字方向其一锁定面前敌人挥拳
                            •挥拳造成50%%攻击力的物理伤害
                            \s
                            \s
                            ◈挥拳伤害：%s
                            """,
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> selected) {
            AudioManager.playVoice(audiosOnUse);
            // The skill animation is sent before the damage event is posted.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            // 伤害信号
            DamageE.R damageRE = new DamageE.R(roleChess, selected, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.TACTIC, DamageE.Tag.LOCK, DamageE.Tag.ATTACK_POWER_DAMAGE)
                    .build();
            // The damage request carries the whole selected list, plus the adjusted multiple and
            // the current attack. It is tagged as a tactic, locked and attack-power based.
            EventManager.postToCB(damageRE);
        }

        /**
         * Looks for enemy-team roles only along the four cardinal directions, within
         * getCastRange(1). The matches are shown as ATTACK prompts.
         */
        @Override
        public void coreOnChoose() {
            // 十字方向上相邻的敌方角色
            List<Cell> cells = SkillToolV1.findRoleInDirections(User.chessBoard,
                    roleChess.coord, roleChess.teamType.getEnemyTeamType(),
                    roleChess.getCastRange(1), SkillToolV1.CARDINAL_DIRECTIONS, 1);

            // 提示格
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    public static class ThrowSkill extends BottomSkill {
        /**
         * baseCastArea is the side length of the square, matching the 5*5 range in the
         * description. getCastRangeSquare may adjust it before the search.
         */
        public int baseMultiple = 50, baseCastArea = 5;

        public ThrowSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            setBase("throw_skill", "§6§l爆发·投掷§r", SkillIconType.CONJURE, SkillType.BURST, TriggerType.ACTIVE, -1, -2, 0);
            loadSkillRoleAudios(Audios.class);
        }

        @Override
        public String getDescription() {
            // consumeEnergy is negated for display, so a stored -2 reads as "current / 2".
            return String.format("""
                            •锁定5*5范围内一个敌人，投掷捡来的石子
                            •石子造成50%%攻击力的物理伤害
                            \s
                            \s
                            ◈石子伤害：%s
                            ◈元素能量：%s / %s
                            """,
                    roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
                    roleChess.currentEnergy, -consumeEnergy);
        }

        @Override
        public void init() {

        }

        @Override
        public void skillEffect(List<Coord> selected) {
            AudioManager.playVoice(audiosOnUse);
            // Same damage flow as the punch, but tagged BURST instead of TACTIC. Targets come from
            // the square search in coreOnChoose rather than from adjacent cells.
            SkillToolV1.sendSkillA(this, SkillA.Time.S);

            // 伤害信号
            DamageE.R damageRE = new DamageE.R(roleChess, selected, this)
                    .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
                    .setType(roleChess, 1)
                    .setTag(DamageE.Tag.BURST, DamageE.Tag.LOCK, DamageE.Tag.ATTACK_POWER_DAMAGE)
                    .build();
            EventManager.postToCB(damageRE);
        }

        @Override
        public void coreOnChoose() {
            // Searches the square around the role's coord for enemy-team roles. Any enemy inside
            // the square can be picked, not just those in a straight line.
            List<Cell> cells = SkillToolV1.findRolesInSquare(User.chessBoard,
                    roleChess.coord, roleChess.teamType.getEnemyTeamType(), roleChess.getCastRangeSquare(baseCastArea));
            List<PromptCellA> promptCellAList = SkillToolV1.buildSplitPromptCellA(cells, PromptCellA.PromptCellType.ATTACK);
            animationGroup.add(promptCellAList);
        }
    }

    public static class RestSkill extends BottomSkill {
        public RestSkill(Hilichurls hilichurlsRole) {
            super(hilichurlsRole);
            // The trigger is passive and no audio is loaded, so this skill acts only through the
            // state added in init.
            setBase("rest_skill", "§6§l天赋·歇息§r", SkillIconType.CONJURE, SkillType.TALENT, TriggerType.PASSIVE, 0, 0, 0);
        }

        @Override
        public String getDescription() {
            return """
                    •每轮回合开始获得1点角色体力
                    """;
        }

        /**
         * The state that carries the rest effect. It registers one subscriber when constructed and
         * does nothing extra when it is added or removed.
         */
        public static class RestS extends RoleStateS {
            public RestS(Context context) {
                super(context, false);
                setDisplayName("歇息", true);

                // 每轮回合开始恢复1点体力
                Subscriber<TurnOverE.D> s1 = new Subscriber<>() {
                    @Override
                    public void handleEvent(TurnOverE.D event) {
                        // The subscriber reacts only in ACTION mode, and only when the board's
                        // current turn team is RED after the turn-over. This limits the effect to
                        // those turn changes and not every turn-over event.
                        if (User.gameMode == GameModes.ACTION && User.chessBoard.currentTurnTeamType == TeamType.RED) {
                            // A fresh context is built from the state's source skill and role,
                            // with the role as its own target. The stamina amount of 1 is then
                            // posted to the board.
                            Context newContext = new Context(RestS.this.sourceSkill, RestS.this.sourceRole, RestS.this.sourceRole);
                            ConsumeE.R consumeRE = new ConsumeE.R(newContext, ConsumeE.Type.STA, 1, ConsumeE.Tag.DIRECT_ROLE);
                            EventManager.postToCB(consumeRE);
                        }
                    }
                };

                // Attaches the subscriber to this state, so it is active only while the state
                // exists.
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
            // Runs once when the skill is initialised. It creates a single RestS and posts a
            // request to attach it to the owning role, which starts the per-turn stamina effect.
            Context context = new Context(this, roleChess, roleChess);
            RestS restState = new RestS(context);

            // 角色状态
            AddRoleStateE.R addRoleStateRE = new AddRoleStateE.R(
                    restState, true, context);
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
     * Empty audio holder passed to loadRoleAudios and loadSkillRoleAudios, so no clips are
     * declared here.
     */
    public static class Audios implements RoleAudios {

    }
}

/*
 * Defines a hilichurl fighter role piece with its stats, four skills and an empty audio marker
 * class. The constructor sets stats and types through a chained builder, registers the skills and
 * loads voice lines, and init later raises attack and health according to the constellation level.
 * Each active skill highlights candidate cells in coreOnChoose, then skillEffect posts a move or
 * damage event to the chessboard through EventManager. The passive rest skill instead attaches a
 * role state on init, and that state's subscriber posts a stamina event when a turn is over.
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

/**
 * The annotation key is the same string given to setInformation in the constructor.
 */
@AutoRegisterRole(key = "hilichurlfighter")
public class HilichurlFighter extends Hilichurls{
  public HilichurlFighter(Coord coord, int level, int constellation, int skin) {
    super(coord, level, constellation, skin);
    // build() comes last so it runs after every setter in the chain has been applied.
    this
      .setBaseStats(10, 2)
      .setBaseStats(4, 0, 3, 0)
      .setTypes(Element.Type.PHYSICAL, WeaponType.POLEARM, MovementType.WALK)
      .setInformation("hilichurlfighter", "打手丘丘人", 1, 1)
      .addTag(RoleTag.HILICHURLS, RoleTag.CUTE, RoleTag.SHORT_RANGE)
      .build();
    // Every skill receives this role in its constructor and reads its stats through roleChess when
    // describing or casting.
    this.addSkills(
      new MoveSkill(this),
      new HeavyAttackSkill(this),
      new JumpAttackSkill(this),
      new RestSkill(this)
    );
    this.loadRoleAudios(Audios.class);
  }

  @Override
  public String getIntroduce() {
    // The text block is passed through formatted, so the tag display fills the single %s, literal
    // percent signs must be doubled as %%, and \s keeps the blank-looking lines from being
    // stripped.
    return """
        §l打手丘丘人§r
      %s
      \s
      提瓦特荒野中游荡的原始住民，有着最基础文明形态的人形魔物。坏脾气的部落战士，朴实地信奉着肌肉的力量
      \s
      武器：长柄武器
      属性：物理
      攻击力：4
      生命值：10
      元素能量：2
      \s
        §6§l移动·步行§r
      •朝十字方向步行
      •至多移动3格
      \s
        §6§l战技·重击§r
      •朝十字方向其一用木棒重击面前敌人
      •木棒造成100%%攻击力的物理伤害
      \s
        §6§l爆发·跳劈§r
      •朝十字方向其一，对面前敌人跳劈
      •跳劈造成200%%攻击力的物理伤害
      •消耗2点元素能量
      \s
        §6§l天赋·歇息§r
      •每轮回合开始获得1点角色体力
      \s
        §b§l1命 强壮§r
      •增加1点基础攻击力
      \s
        §b§l2命 强壮Ⅱ§r
      •再增加1点基础攻击力
      \s
        §b§l3命 不详的面具§r
      •生命值提升至15
      """
	  .formatted(getTagsDisplay());
  }

  @Override
  public void init() {
    // The checks accumulate: at constellation 2 both increments run, so base attack goes from 4 to
    // 6, and at 3 both maximum and current health are also set to 15.
    if (constellation >= 1) ++baseAttack;
    if (constellation >= 2) ++baseAttack;
    if (constellation >= 3) maxHealth = currentHealth = 15;
  }

  public static class MoveSkill extends BottomSkill {
    public MoveSkill(Hilichurls hilichurlsRole) {
      super(hilichurlsRole);
      this.setBase(
        "move_skill",
        "§6§l移动·步行§r",
        SkillIconType.WALK,
        SkillType.MOVEMENT, TriggerType.ACTIVE,
        -1, 0, 0
      );
      this.loadSkillRoleAudios(Audios.class);
    }

    @Override
    public String getDescription() {
      // formatted binds only to the second literal, which is the one holding %s; the speed is read
      // on each call, so the text follows the role's current speed.
      return "•朝十字方向步行\n" +
        "•至多移动%s格\n"
          .formatted(roleChess.getSpeed());
    }

    @Override
    public void init() {}

    @Override
    public void skillEffect(List<Coord> targetCoords) {
      AudioManager.playVoice(audiosOnUse);
      Context context = new Context(this, roleChess, roleChess);
      // Only the first target coordinate is used, and getFirst throws NoSuchElementException on an
      // empty list; the context names this role as both source and target.
      MoveE.R moveRE = new MoveE.R(context, targetCoords.getFirst());
      EventManager.postToCB(moveRE);
    }

    @Override
    public void coreOnChoose() {
      // Reachable cells are gathered along the four cardinal directions up to the current speed
      // for this movement type, then split into one move prompt per cell for the animation group.
      List<Cell> allowsMovement = SkillToolV1.getAllowsMovement(User.chessBoard,
        roleChess.coord, roleChess.movementType,
        roleChess.getSpeed(), SkillToolV1.CARDINAL_DIRECTIONS);
      List<PromptCellA> cellAList = SkillToolV1.buildSplitPromptCellA(allowsMovement, PromptCellA.PromptCellType.MOVE);
      animationGroup.add(cellAList);
    }
  }

  public static class HeavyAttackSkill extends BottomSkill {
    /**
     * Percentage of attack; at 100 the damage multiple equals plain attack.
     */
    public int baseMultiple = 100;

    public HeavyAttackSkill(Hilichurls hilichurlsRole) {
      super(hilichurlsRole);
      this.setBase(
        "heavy_attack_skill",
        "§6§l战技·重击§r",
        SkillIconType.CONJURE,
        SkillType.TACTIC, TriggerType.ACTIVE,
        -1, 0, 0
      );
      this.loadSkillRoleAudios(Audios.class);
    }

    @Override
    public String getDescription() {
      // The parentheses make formatted apply to the whole concatenation, which is why the fixed
      // line writes 100%% to print a single percent sign.
      return ("•朝十字方向其一用木棒重击面前敌人\n" +
        "•木棒造成100%%攻击力的物理伤害\n \n \n" +
          "◈重击伤害：%s\n")
            .formatted(roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)));
    }

    @Override
    public void init() {}

    @Override
    public void skillEffect(List<Coord> targetCoords) {
      AudioManager.playVoice(audiosOnUse);
      SkillToolV1.sendSkillA(this, SkillA.Time.S);
      // The same multiple computed from baseMultiple feeds both the damage event and the
      // description, so the shown damage follows any change to the field.
      DamageE.R damageRE = new DamageE.R(roleChess, targetCoords, this)
        .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
        .setType(roleChess, 1)
        .setTag(DamageE.Tag.TACTIC, DamageE.Tag.ATTACK_POWER_DAMAGE)
        .build();
      EventManager.postToCB(damageRE);
    }

    @Override
    public void coreOnChoose() {
      // Candidates are enemy-team roles found along the four cardinal directions within the role's
      // cast range, and each found cell becomes an attack prompt.
      List<Cell> roleCellList = SkillToolV1.findRoleInDirections(
        User.chessBoard,
        roleChess.coord,
        roleChess.teamType.getEnemyTeamType(),
        roleChess.getCastRange(1),
        SkillToolV1.CARDINAL_DIRECTIONS,
        1
      );
      List<PromptCellA> cellAList = SkillToolV1.buildSplitPromptCellA(roleCellList, PromptCellA.PromptCellType.ATTACK);
      animationGroup.add(cellAList);
    }
  }

  public static class JumpAttackSkill extends BottomSkill {
    public int baseMultiple = 200;

    public JumpAttackSkill(Hilichurls hilichurlsRole) {
      super(hilichurlsRole);
      this.setBase(
        "jump_attack_skill",
        "§6§l爆发·跳劈§r",
        SkillIconType.CONJURE,
        SkillType.BURST, TriggerType.ACTIVE,
        -1, -2, 0
      );
      this.loadSkillRoleAudios(Audios.class);
    }

    @Override
    public String getDescription() {
      // Energy is shown as current over -consumeEnergy, so a negative consumption value displays
      // as a positive requirement.
      return ("•朝十字方向其一，对第一格敌人跳劈\n" +
        "•跳劈造成200%%攻击力的物理伤害\n \n \n" +
          "◈跳劈伤害：%s\n" +
          "◈元素能量：%s / %s\n")
            .formatted(
              roleChess.getValueWithAttack(roleChess.getMultipleWithAttack(baseMultiple)),
              roleChess.currentEnergy, -consumeEnergy
            );
    }

    @Override
    public void init() {}

    @Override
    public void skillEffect(List<Coord> targetCoords) {
      AudioManager.playVoice(audiosOnUse);
      // Compared with the heavy attack, this skill differs in the animation time, the multiple and
      // the BURST tag; targeting is identical.
      SkillToolV1.sendSkillA(this, SkillA.Time.M);
      DamageE.R damageRE = new DamageE.R(roleChess, targetCoords, this)
        .setBase(roleChess.getMultipleWithAttack(baseMultiple), roleChess.getAttack(), roleChess)
        .setType(roleChess, 1)
        .setTag(DamageE.Tag.BURST, DamageE.Tag.ATTACK_POWER_DAMAGE)
        .build();
      EventManager.postToCB(damageRE);
    }

    @Override
    public void coreOnChoose() {
      // Uses the same target search as the heavy attack, so both skills can hit exactly the same
      // cells.
      List<Cell> roleCellList = SkillToolV1.findRoleInDirections(
        User.chessBoard,
        roleChess.coord,
        roleChess.teamType.getEnemyTeamType(),
        roleChess.getCastRange(1),
        SkillToolV1.CARDINAL_DIRECTIONS,
        1
      );
      List<PromptCellA> cellAList = SkillToolV1.buildSplitPromptCellA(roleCellList, PromptCellA.PromptCellType.ATTACK);
      animationGroup.add(cellAList);
    }
  }

  public static class RestSkill extends BottomSkill {
    public RestSkill(Hilichurls hilichurlsRole) {
      super(hilichurlsRole);
      this.setBase(
        "rest_skill",
        "§6§l天赋·歇息§r",
        SkillIconType.CONJURE,
        SkillType.TALENT, TriggerType.PASSIVE,
        0, 0, 0
      );
    }

    @Override
    public String getDescription() {
      return "•每轮回合开始获得1点角色体力\n";
    }

    @Override
    public void coreOnChoose() {} // 被动，不会被触发

    @Override
    public void skillEffect(List<Coord> targetCoords) {} // 被动，不会被触发

    @Override
    public void init() {
      // The rest effect is carried by a role state rather than by skillEffect, which stays empty
      // because the skill is passive.
      Context context = new Context(this, roleChess, roleChess);
      RestS restState = new RestS(context);
      AddRoleStateE.R addRoleStateRE = new AddRoleStateE.R(restState, true, context);
      // Posting with true adds the state through the event system instead of attaching it to the
      // role directly.
      EventManager.postToCB(addRoleStateRE);
    }

    public static class RestS extends RoleStateS {
      public RestS(Context context) {
        super(context, false);
        this.setDisplayName("歇息", true);

        Subscriber<TurnOverE.D> s1 = new Subscriber<>() {
          @Override
          public void handleEvent(TurnOverE.D turnOverED) {
            // The handler receives every turn-over event but acts only in action mode while the
            // red team holds the current turn.
            if (User.gameMode == GameModes.ACTION && User.chessBoard.currentTurnTeamType == TeamType.RED) {
              Context newContext = new Context(sourceSkill, sourceRole, sourceRole);
              // Each qualifying turn posts a stamina event of amount 1 aimed directly at the role,
              // built from a fresh Context using the state's source skill and role.
              ConsumeE.R consumeRE = new ConsumeE.R(newContext, ConsumeE.Type.STA, 1, ConsumeE.Tag.DIRECT_ROLE);
              EventManager.postToCB(consumeRE);
            }
          }
        };
        // Without adding the subscriber to the state, the turn-over handler would never run.
        this.add(s1);
      }

      @Override
      public void coreOnAddToRole(boolean foundSameState) {}

      @Override
      public void coreOnRemoved() {}
    }
  }

  /**
   * Empty marker class passed to both loadRoleAudios and loadSkillRoleAudios.
   */
  public static class Audios implements RoleAudios {}
}

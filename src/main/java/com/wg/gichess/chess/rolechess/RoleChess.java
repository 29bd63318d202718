/*
 * Represents one role piece: its identity, combat stats, element and state lists, skills, voice
 * groups and render model. A piece is configured through chained setters that return this, then
 * receives its skills and voices. Attack, defense, speed, ranges and areas are computed on demand
 * as base plus bonus fields, so bonuses can change without touching the base values. Drawing goes
 * through the RoleModel created in the constructor, and hit reactions go through AudioManager and
 * that model.
 */
package com.wg.gichess.chess.rolechess;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.audio.RandomAudioGroup;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.Introduce;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.sub.role.FrostS;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 角色棋子
 * <p>构造：setBaseStats → setTypes → setInformation → addTag → build，然后 addSkills、loadRoleAudios
 * <p>上场：棋盘设置 coord、index、id、teamType 后调用一次 init() 及各技能的 init()
 */
public class RoleChess implements Introduce {
    // 身份
    public String id;//队伍+座位序号，如 "red_0"，上场/召唤时由棋盘赋值，两端一致
    /**
     * The default -1 means no seat has been assigned yet; isLeader treats seat 0 as the leader.
     */
    public int index = -1;//座位序号，0 为领袖
    public Coord coord;
    public int level;
    public int constellation;//命座 0~3
    public int skin;
    public TeamType teamType;
    public RegionType regionType;
    public String name;//key
    public String displayName;
    public int star;
    public Material icon;
    public Material[] skins;
    public Element.Type elementType;
    public WeaponType weaponType;
    public MovementType movementType;

    // 属性
    public int maxHealth;
    public int currentHealth;//>0 存活，==0 倒下，<0 亡魂
    public int maxEnergy;
    public int currentEnergy = 0;
    public int shield = 0;
    public int baseAttack;
    public int attackBonus = 0;
    public int baseDefense;
    public int defenseBonus = 0;
    public int baseSpeed;
    public int speedBonus = 0;
    public int EM = 0;//元素精通
    public int tenacity = 0;//韧性
    public int additionalDamage = 0;//额外伤害
    public int treatmentBonus = 0;//治疗加成
    public int attackMultiplierBonus = 0;//伤害倍率加成（百分点）
    public int castRangeBonus = 0;//施法范围加成
    public int effectAreaBonus = 0;//生效范围加成
    public int damageAmplification = 0;//增伤 %
    public int damageReduction = 0;//减伤 %
    public int STA = 0;//角色体力

    public List<Element> elements = new ArrayList<>();
    public List<RoleStateS> roleStateSList = new ArrayList<>();
    public List<BottomSkill> skills = new ArrayList<>();
    public List<RoleTag> tags = new ArrayList<>();

    // 运行时
    public boolean shouldRender = true;//移动动画期间为false
    /**
     * Also drives isUntargetable, and ChessBoard empties the role's cell when this becomes true
     * while leaving coord unchanged.
     */
    public boolean isInLeyLines = false;//回归地脉
    public RoleModel roleModel;

    // 语音
    public RandomAudioGroup audiosOnGoWar = new RandomAudioGroup();
    public RandomAudioGroup audiosOnChooseH = new RandomAudioGroup();
    public RandomAudioGroup audiosOnChooseL = new RandomAudioGroup();
    public RandomAudioGroup audiosOnHitL = new RandomAudioGroup();
    public RandomAudioGroup audiosOnHitH = new RandomAudioGroup();
    public RandomAudioGroup audiosOnDie = new RandomAudioGroup();

    /**
     * setRoleModel is overridable and runs from this constructor, so a subclass override executes
     * before that subclass's own field initialisers and constructor body; it may only keep the
     * passed instance, not read subclass fields.
     */
    public RoleChess(Coord coord, int level, int constellation, int skin) {
        this.coord = coord;
        this.level = level;
        this.constellation = constellation;
        this.skin = skin;
        setRoleModel();
    }

    // region 构造
    public RoleChess setBaseStats(int maxHealth, int maxEnergy) {
        this.maxHealth = maxHealth;
        // Starts the piece at full health; build repeats this, so a change to maxHealth made
        // before build still yields full health.
        this.currentHealth = maxHealth;
        this.maxEnergy = maxEnergy;
        return this;
    }

    /**
     * @param EM 元素精通（现有角色均为0）
     */
    public RoleChess setBaseStats(int baseAttack, int baseDefense, int baseSpeed, int EM) {
        this.baseAttack = baseAttack;
        this.baseDefense = baseDefense;
        this.baseSpeed = baseSpeed;
        this.EM = EM;
        return this;
    }

    public RoleChess setTypes(Element.Type elementType, WeaponType weaponType, MovementType movementType) {
        this.elementType = elementType;
        this.weaponType = weaponType;
        this.movementType = movementType;
        return this;
    }

    /**
     * @param skinNum 皮肤数量
     */
    public RoleChess setInformation(String name, String displayName, int star, int skinNum) {
        this.name = name;
        this.displayName = displayName;
        this.star = star;
        // Texture paths are built from name, so name must match the asset file names; skins are
        // numbered from 0, e.g. skinNum 2 loads name_0 and name_1.
        icon = new Material("textures/item/rolechess/" + name + ".png");
        skins = new Material[skinNum];
        for (int i = 0; i < skinNum; i++) {
            skins[i] = new Material("textures/item/rolechess/skin/" + name + "_" + i + ".png");
        }
        return this;
    }

    public RoleChess addTag(RoleTag... tags) {
        this.tags.addAll(List.of(tags));
        return this;
    }

    public RoleChess build() {
        currentHealth = maxHealth;
        return this;
    }

    public void setRegionType(RegionType regionType) {
        this.regionType = regionType;
    }

    public void addSkills(BottomSkill... skills) {
        this.skills.addAll(List.of(skills));
    }

    /**
     * 读取角色语音（GO_WAR_/CHOOSE_H_/CHOOSE_L_/HIT_L_/HIT_H_/DIE_ 开头的字段），技能语音由技能自己读取
     */
    public void loadRoleAudios(Class<? extends RoleAudios> audios) {
        // The six keys are distinct prefixes and none is a prefix of another, so each field lands
        // in at most one group whatever the map's iteration order.
        Map<String, RandomAudioGroup> groups = Map.of(
                "GO_WAR_", audiosOnGoWar, "CHOOSE_H_", audiosOnChooseH, "CHOOSE_L_", audiosOnChooseL,
                "HIT_L_", audiosOnHitL, "HIT_H_", audiosOnHitH, "DIE_", audiosOnDie);
        try {
            // getFields returns public fields, inherited ones included, and field.get(null) reads
            // them statically, so audio fields must be public static. Fields of another type, or
            // whose names start with none of the prefixes, are skipped.
            for (Field field : audios.getFields()) {
                if (field.getType() != Audio.class) continue;
                for (Map.Entry<String, RandomAudioGroup> group : groups.entrySet()) {
                    if (field.getName().startsWith(group.getKey()))
                        group.getValue().addAudio((Audio) field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            // Access failures are rethrown unchecked, so a bad audio class makes the call fail
            // instead of leaving voice groups partly filled.
            throw new RuntimeException(e);
        }
    }

    public void setTeamType(TeamType teamType) {
        this.teamType = teamType;
    }

    public void setRoleModel() {
        roleModel = new RoleModel(this);
    }
    // endregion

    // region 数值
    public int getAttack() {
        return baseAttack + attackBonus;
    }

    public int getDefense() {
        return baseDefense + defenseBonus;
    }

    public int getSpeed() {
        return baseSpeed + speedBonus;
    }

    // 伤害倍率（百分比）
    public int getMultipleWithAttack(int baseMultiple) {
        return baseMultiple + attackMultiplierBonus;
    }

    // 按攻击力计算的数值（仅展示）
    public int getValueWithAttack(int multiple) {
        // Integer division truncates: attack 123 at multiple 150 gives 18450 / 100 = 184.
        return getAttack() * multiple / 100;
    }

    public int getValueWithOther(int multiple, int value) {
        return value * multiple / 100;
    }

    public int getValueWithTreatment(int baseTreatment) {
        return baseTreatment + treatmentBonus;
    }

    public int getEffectArea(int base) {
        return base + effectAreaBonus;
    }

    // 正方形边长，保持奇数
    public int getEffectAreaSquare(int side) {
        // Adding an even number keeps the side's parity, so a 3x3 area with bonus 1 becomes 5x5
        // and stays centred on its middle cell.
        return side + 2 * effectAreaBonus;
    }

    public int getCastRange(int base) {
        return base + castRangeBonus;
    }

    public int getCastRangeSquare(int side) {
        return side + 2 * castRangeBonus;
    }

    public int getMoveAreaSquare() {
        // A side of 2 * speed + 1 centres the square on the piece: speed 2 gives 5x5, two cells
        // each way.
        return 2 * getSpeed() + 1;
    }

    public int getSTA() {
        return STA;
    }

    public void setSTA(int STA) {
        this.STA = STA;
    }
    // endregion

    // region 状态
    public boolean isInDie() {
        // Only exactly zero counts as downed; negative health does not.
        return currentHealth == 0;
    }

    // 濒死：生命值低于三成（不含倒下与亡魂）
    public boolean isDying() {
        // The threshold is compared as a float: maxHealth 10 gives 3.0, so health 3 is dying and 4
        // is not; zero and negative health never are.
        return currentHealth > 0 && currentHealth <= maxHealth * 0.3f;
    }

    public boolean isLeader() {
        return index == 0;
    }

    public boolean isInLeyLines() {
        return isInLeyLines;
    }

    public boolean isUntargetable() {
        return isInLeyLines;
    }

    public boolean isInFrostAndWorking() {
        // True only when some FrostS in the list is still working; a frost state that is no longer
        // working does not count.
        return roleStateSList.stream().anyMatch(s -> s instanceof FrostS && s.isWorking());
    }

    public boolean canGoWar(boolean sendPrompt) {
        return true;
    }
    // endregion

    // region 回调
    public void init() {
    }

    @Override
    public String getIntroduce() {
        return getDisplayNameForIntro() + "\n" + getTagsDisplay();
    }

    /**
     * 角色属性面板
     */
    public String introduceAttributes() {
        // The template has 26 placeholders filled in argument order, so adding a line means adding
        // its arguments at the same position. Mondstadt.introduceAttributes searches this output
        // for the exact energy line, so changing that line's wording or spacing breaks its
        // insertion.
        return String.format(
                """
                        武器：%s
                        属性：%s
                        \s
                        攻击力：%s (%s+%s)
                        生命值：%s / %s
                        护盾：%s
                        防御：%s (%s+%s)
                        移速：%s (%s+%s)
                        \s
                        元素能量：%s / %s
                        \s
                        元素精通：%s
                        韧性：%s
                        额外伤害：%s
                        治疗加成：%s
                        伤害倍率加成：%s
                        施法范围加成：%s
                        生效范围加成：%s
                        增伤：%s
                        减伤：%s
                        \s
                        状态：%s
                        """,
                weaponType.displayName,         // 武器
                elementType.displayName,        // 属性
                baseAttack + attackBonus, baseAttack, attackBonus, // 攻击力
                currentHealth, maxHealth,          // 生命值
                shield,        // 护盾
                baseDefense + defenseBonus, baseDefense, defenseBonus, // 防御
                baseSpeed + speedBonus, baseSpeed, speedBonus,          // 移速
                currentEnergy, maxEnergy, // 元素能量
                EM,                        // 元素精通
                tenacity,                     // 韧性
                additionalDamage,                 // 额外伤害
                treatmentBonus,                // 治疗加成
                attackMultiplierBonus,               // 伤害倍率加成
                castRangeBonus,              // 施法范围加成
                effectAreaBonus,               // 生效范围加成
                damageAmplification,                 // 增伤
                damageReduction,                 // 减伤
                getStatesForDisplay() // 状态
        );
    }

    /**
     * 受到控制时调用，返回（可能被减少的）控制时长
     */
    public int onCrowdControl(List<Event> events, int time) {
        return time;
    }

    public void onAttacked(Context context, int healthDamage, boolean dieBefore, List<Event> events) {
        // This base version only plays the hit voice and then shakes the model; overrides receive
        // the context and event list.
        playAudiosOnHit(healthDamage, dieBefore);
        shake();
    }

    public void playAudiosOnHit(int damage, boolean dieBefore) {
        AudioManager.playAudioOnHit(this, damage, dieBefore);
    }

    public void shake() {
        roleModel.shake();
    }

    public void compressL() {
        roleModel.compressL();
    }
    // endregion

    /**
     * 渲染棋子
     * @param onBoard true：棋盘调用，按坐标平移（!shouldRender 时不画）；false：在当前原点绘制（动画）
     */
    public void renderChess(int cellSize, float chessSize, boolean onBoard) {
        // The off-board path skips both the shouldRender check and the translation, so an
        // animation can draw the piece while it is hidden on the board.
        if (!onBoard) {
            roleModel.render(cellSize, chessSize, icon);
            return;
        }
        if (!shouldRender) return;
        PoseStack poseStack = Material.poseStack;
        poseStack.pushPose();
        // Offsets by grid coordinates only, on the assumption that the caller has already
        // translated to the board's top-left corner as ChessBoard.render does; push and pop keep
        // the offset from reaching the next piece.
        poseStack.translate(coord.x * cellSize, coord.y * cellSize, 0);
        roleModel.render(cellSize, chessSize, icon);
        poseStack.popPose();
    }

    // 技能 id 即技能 name
    public BottomSkill findSkillById(String id) {
        // Linear scan that returns the first skill whose name matches, or null when none does, so
        // callers must check the result.
        for (BottomSkill skill : skills) {
            if (skill.name.equals(id)) return skill;
        }
        return null;
    }

    public String getTagsDisplay() {
        // Tag names, separated by two spaces, are wrapped in Minecraft formatting codes for grey
        // text and a reset; a role with no tags yields just the two codes.
        return "§7" + tags.stream().map(tag -> tag.displayName).collect(Collectors.joining("  ")) + "§r";
    }

    public String getDisplayNameForIntro() {
        return elementType.introColor + "§l" + displayName + "§r";
    }

    public String getStatesForDisplay() {
        // States with an empty display name are hidden and the rest are joined with an enumeration
        // comma; with no visible states the result is an empty string.
        return roleStateSList.stream().map(RoleStateS::getDisplayName).filter(s -> !s.isEmpty())
                .collect(Collectors.joining("、"));
    }
}

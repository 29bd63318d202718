/*
 * Base class for role skills. A subclass's init is expected to call setBase, and optionally
 * setMaxUsesPerTurn and loadSkillRoleAudios. coreOnChoose fills the hint cells and skillEffect
 * applies the result. canWork decides whether an active skill may be used, reading costs from this
 * skill, its role and the team on User.chessBoard. sendEvent forwards the use to the server when
 * the game is online. sendEventLocal then builds one ordered event list (cost events, a RunE that
 * calls skillEffect, then the over events) and posts it to the chessboard.
 */
package com.wg.gichess.chess.skill;

import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.RandomAudioGroup;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleAudios;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.Team;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.AnimationGroup;
import com.wg.gichess.network.payload.SkillExecutionPayload;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.system.RunE;
import net.neoforged.neoforge.network.PacketDistributor;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层技能
 * 所有角色技能的基类：消耗、触发类型、图标、每回合次数，提示格选择与执行
 */
public abstract class BottomSkill extends Skill {
    public RoleChess roleChess;//所属角色
    public AnimationGroup animationGroup = new AnimationGroup(null);//选择技能时的提示格
    public RandomAudioGroup audiosOnUse = new RandomAudioGroup();//使用技能的语音
    public String name;//技能名，同时作为技能id
    public String displayName;
    public SkillIconType skillIconType;
    public SkillType skillType;
    public TriggerType triggerType;
    /**
     * Costs are stored as zero or negative numbers, and canWork compares resources against their
     * negation. For example, consumeSTA = -3 requires at least 3 STA in total.
     */
    public int consumeSTA = 0;//体力消耗（负值为消耗）
    public int consumeEnergy = 0;//元素能量消耗
    public int consumeMora = 0;//摩拉消耗
    public int STA = 0;//专属体力
    public int currentUsesPerTurn = 0;//本回合已使用次数
    /**
     * The default -1 turns the limit off. A value of 0 blocks every use, because
     * currentUsesPerTurn starts at 0.
     */
    public int maxUsesPerTurn = -1;//每回合至多使用次数，-1为不限

    public BottomSkill(RoleChess roleChess) {
        this.roleChess = roleChess;
    }

    public void setBase(String name, String displayName, SkillIconType skillIconType, SkillType skillType, TriggerType triggerType, int consumeSTA, int consumeEnergy, int consumeMora) {
        this.name = name;
        this.displayName = displayName;
        this.skillIconType = skillIconType;
        this.skillType = skillType;
        this.triggerType = triggerType;
        this.consumeSTA = consumeSTA;
        this.consumeEnergy = consumeEnergy;
        this.consumeMora = consumeMora;
    }

    public void setMaxUsesPerTurn(int maxUsesPerTurn) {
        this.maxUsesPerTurn = maxUsesPerTurn;
    }

    /**
     * 读取技能语音：名为 技能名大写_序号 的音频，序号从0开始，缺失即停止
     */
    public void loadSkillRoleAudios(Class<? extends RoleAudios> audios) {
        // name must already be set by setBase, or toUpperCase throws. For a skill named "dash",
        // this reads the static fields DASH_0, DASH_1 and so on, and stops at the first index
        // whose field is missing.
        String prefix = name.toUpperCase() + "_";
        for (int i = 0; ; i++) {
            try {
                audiosOnUse.addAudio((Audio) audios.getField(prefix + i).get(null));
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
    }

    @Override
    public String getId() {
        return name;
    }

    public Material getIcon() {
        return skillIconType.getIcon();
    }

    public int getSTA() {
        return STA;
    }

    public void setSTA(int STA) {
        this.STA = STA;
    }

    /**
     * 能否使用：主动技能，次数、能量、摩拉、体力（技能+角色+队伍）足够
     */
    public boolean canWork() {
        // A passive skill can never be chosen, whatever its costs.
        if (triggerType != TriggerType.ACTIVE) return false;
        if (maxUsesPerTurn >= 0 && currentUsesPerTurn >= maxUsesPerTurn) return false;
        // For example, an energy cost of -2 with currentEnergy 1 fails this check.
        if (roleChess.currentEnergy < -consumeEnergy) return false;
        Team team = User.chessBoard.getTeam(roleChess.teamType);
        if (team.mora < -consumeMora) return false;
        // STA is pooled from the skill's own STA, the role's STA and the team's STA. For example,
        // 1 + 2 + 0 = 3 meets consumeSTA = -3, but 2 would not.
        return STA + roleChess.getSTA() + team.getSTA() >= -consumeSTA;
    }

    /**
     * 技能开始时的消耗事件
     */
    public List<Event> getEventsOnStart() {
        List<Event> events = new ArrayList<>();
        // The same role is passed as both of the last two context arguments.
        Context context = new Context(this, roleChess, roleChess);
        // All three cost events are emitted even when a cost is zero.
        events.add(new ConsumeE.R(context, ConsumeE.Type.STA, consumeSTA));
        events.add(new ConsumeE.R(context, ConsumeE.Type.ENERGY, consumeEnergy));
        events.add(new ConsumeE.R(context, ConsumeE.Type.MORA, consumeMora));
        return events;
    }

    /**
     * 技能结束时的事件
     */
    public List<Event> getEventsOnOver() {
        // Empty by default. Subclasses override this to append events that run after skillEffect.
        return new ArrayList<>();
    }

    /**
     * 选择技能：重建并显示提示格
     */
    public void onChoose() {
        // Clearing before coreOnChoose means hint cells are rebuilt from empty each time, so
        // calling this twice does not stack old cells.
        animationGroup.removeFromAnimationManager();
        animationGroup.clear();
        coreOnChoose();
        animationGroup.addToAnimationManager();
    }

    /**
     * 取消选择：移除提示格
     */
    public void onCancel() {
        animationGroup.removeFromAnimationManager();
        animationGroup.clear();
    }

    /**
     * 执行技能：联机时先发给对方，再在本地执行
     */
    public void sendEvent(List<Coord> coords) {
        // Only online games send the packet, which carries the skill id, target coords, role id
        // and enemy player name. Local execution follows in either case, so this client does not
        // wait for a reply.
        if (User.chessBoard.online) {
            PacketDistributor.sendToServer(new SkillExecutionPayload.C2S(getId(), coords, roleChess.id, User.enemyPlayerName));
        }
        sendEventLocal(coords);
    }

    /**
     * 本地执行技能：先结算消耗，再生效，最后结束事件（双方客户端一致）
     */
    public void sendEventLocal(List<Coord> coords) {
        // The use is counted before the events are posted, so canWork already sees it even if the
        // events are processed later.
        currentUsesPerTurn++;
        List<Event> events = new ArrayList<>(getEventsOnStart());
        // Wrapping skillEffect in RunE defers it, so it runs in list order after the cost events
        // and before the over events.
        events.add(new RunE(() -> skillEffect(coords)));
        events.addAll(getEventsOnOver());
        EventManager.postToCB(events);
    }

    public abstract String getDescription();

    /**
     * 角色上场时初始化
     */
    public abstract void init();

    /**
     * Receives the same coordinate list that sendEvent forwards to the other side.
     */
    public abstract void skillEffect(List<Coord> coords);

    /**
     * 向animationGroup填充提示格
     */
    public abstract void coreOnChoose();
}

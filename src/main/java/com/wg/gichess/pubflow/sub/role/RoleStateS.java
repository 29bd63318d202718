/*
 * Base for timed or permanent states attached to a role, built from the Context's source skill,
 * source role and target role. A state with timeReduce set subscribes to turn-over events, counts
 * its time down and removes itself when the time hits zero; otherwise time is -1 and it never
 * expires. addToRole either stacks the state or merges it into an existing state of the same
 * class, then calls the subclass hook coreOnAddToRole. remove undoes the registration and list
 * entry, then calls coreOnRemoved.
 */
package com.wg.gichess.pubflow.sub.role;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.material.animation.chessboard.FloatingTextA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;

/**
 * 在这里定义属性状态
 * <p>
 * 该状态设定以context的targetRole为作用目标
 */
public abstract class RoleStateS extends Subs {
    public int level = 1;
    /**
     * Positive values are remaining turns, 0 triggers removal on the next turn-over, and -1 marks
     * a state with no duration.
     */
    public int time = 1;//默认为1
    public BottomSkill sourceSkill;//既有skill指向也有role指向
    public RoleChess sourceRole;
    public RoleChess targetRole;
    /**
     * These flags pick which turn-overs decrement time; subclasses set them after construction
     * through setTimeReduce.
     */
    public boolean timeReduceOnEnemy = false;
    public boolean timeReduceOnWe = false;
    //是否允许多个同一状态共存，true表示允许，false表示不允许
    public boolean canMultiple = false;

    /**
     * When timeReduce is true, time keeps its default of 1 until a subclass calls setValue or
     * setTime.
     */
    public RoleStateS(Context context, Boolean timeReduce) {
        super(context.targetRole);
        this.setType(Type.ROLE_BUFF);
        this.sourceSkill = context.sourceSkill;
        this.sourceRole = context.sourceRole;
        this.targetRole = context.targetRole;
        if (timeReduce) {
            // Handler for TurnOverE; it only decrements on ACTION turn-overs, but it checks for
            // zero on every turn-over type.
            Subscriber<TurnOverE.D> timeReduceS = new Subscriber<>() {
                @Override
                public void handleEvent(TurnOverE.D event) {
                    //事件默认标记为有效（不用）
                    event.hasWork = true;
                    // A -1 time returns before both the decrement and the zero check, so permanent
                    // states are never removed here.
                    if (time == -1) return;//本身time为-1代表无时间执行属性，例如buff
                    if (event.eventR.turnOverType == TurnOverE.Type.ACTION) {
                        //时间减少
                        if (timeReduceOnEnemy && User.chessBoard.currentTurnTeamType == sourceRole.teamType){
                            // The time>0 guard keeps the counter from going below zero, so the
                            // zero check below still fires.
                            if (time>0) time--;
                        }
                        // If both flags are set, each side's ACTION turn-over decrements once, so
                        // a 2-turn state ends after one full round.
                        if (timeReduceOnWe && User.chessBoard.currentTurnTeamType == sourceRole.teamType.switchTeam()){
                            if (time>0) time--;
                        }
                    }
                    //检测是否移除
                    if (time == 0){
                        // With time 1 and timeReduceOnEnemy set, one matching ACTION turn-over
                        // drops it to 0 and the state removes itself in the same call.
                        remove();
                    }
                }
            };
            this.add(timeReduceS);
        } else {
            // With no subscriber, nothing ever changes -1, so isWorking stays true until remove is
            // called directly.
            this.time = -1;
        }
    }

    /**
     * 当前角色能否操作
     */
    public boolean canAction(){
        return true;
    }

    public boolean isWorking() {
        // True for a running timed state or a permanent one; false only for 0 or other negative
        // values.
        return time > 0 || time == -1;
    }

    public void setTimeReduce(boolean timeReduceOnEnemy, boolean timeReduceOnWe) {
        this.timeReduceOnEnemy = timeReduceOnEnemy;
        this.timeReduceOnWe = timeReduceOnWe;
    }

    public void setCanMultiple(boolean canMultiple) {
        this.canMultiple = canMultiple;
    }

    //设置状态数值
    public void setValue(int level,int time){
        this.level = level;
        this.time = time;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void addTime(int time){
        this.time += time;
    }

    //添加状态，如果可以多个共存，则添加为另一个状态，否则更新状态
    public void addToRole(RoleChess role){
        // foundSameState is passed to coreOnAddToRole so subclasses can tell a fresh add from a
        // repeat of the same class.
        boolean foundSameState = false;
        if (canMultiple){
            if (role.roleStateSList.isEmpty()) {
                role.roleStateSList.add(this);
                EventManager.getEventBusInCB().register(this);
                if (shouldDisplayName){
                    FloatingTextA textA = FloatingTextA.createStatusText(role, this.getDisplayName());
                    textA.addToAnimationManager();
                }
                coreOnAddToRole(foundSameState);
            } else {
                for (int i = 0; i < role.roleStateSList.size(); i++) {
                    RoleStateS existingState = role.roleStateSList.get(i);
                    // Exact class comparison, so two different subclasses of the same parent never
                    // count as the same state.
                    if (this.getClass().equals(existingState.getClass())) {
                        foundSameState = true;
                        break;
                    }
                }
                // Stackable states are always appended and registered, even when a same-class
                // state is already present.
                role.roleStateSList.add(this);
                EventManager.getEventBusInCB().register(this);
                if (shouldDisplayName){
                    FloatingTextA textA = FloatingTextA.createStatusText(role, this.getDisplayName());
                    textA.addToAnimationManager();
                }
                coreOnAddToRole(foundSameState);
            }
        } else {
            if (role.roleStateSList.isEmpty()) {
                role.roleStateSList.add(this);
                EventManager.getEventBusInCB().register(this);
                if (shouldDisplayName){
                    FloatingTextA textA = FloatingTextA.createStatusText(role, this.getDisplayName());
                    textA.addToAnimationManager();
                }
                coreOnAddToRole(foundSameState);
            } else {
                for (int i = 0; i < role.roleStateSList.size(); i++) {
                    RoleStateS existingState = role.roleStateSList.get(i);
                    // Non-stackable branch: the first same-class entry absorbs this instance,
                    // which itself is never listed or registered.
                    if (this.getClass().equals(existingState.getClass())) {
                        foundSameState = true;
                        //属性值中的数值越高越好都取高的
                        if (this.level > existingState.level) existingState.setLevel(this.level);
                        if (this.time > existingState.time) existingState.setTime(this.time);
                        // The reduce flags, unlike level and time, are overwritten by the
                        // newcomer's whatever their values.
                        existingState.setTimeReduce(this.timeReduceOnEnemy,this.timeReduceOnWe);
                        if (shouldDisplayName){
                            FloatingTextA textA = FloatingTextA.createStatusText(role, this.getDisplayName());
                            textA.addToAnimationManager();
                        }
                        // The hook runs on this new instance with true, not on the merged existing
                        // state.
                        coreOnAddToRole(foundSameState);
                        break;
                    }
                }
                // Reached only when no same-class entry exists, giving the same effect as the
                // empty-list branch.
                if (!foundSameState) {
                    role.roleStateSList.add(this);
                    EventManager.getEventBusInCB().register(this);
                    if (shouldDisplayName){
                        FloatingTextA textA = FloatingTextA.createStatusText(role, this.getDisplayName());
                        textA.addToAnimationManager();
                    }
                    coreOnAddToRole(foundSameState);
                }
            }
        }
    }

    //根据需要重写
    public abstract void coreOnAddToRole(boolean foundSameState);

    //移除状态
    public void remove(){
        //取消监听
        User.chessBoard.eventBus.unregister(this);
        //从role列表中移除
        this.targetRole.roleStateSList.remove(this);
        // remove takes the state off targetRole's list, so it only reverses addToRole when the
        // role passed there was targetRole.
        coreOnRemoved();
    }

    public abstract void coreOnRemoved();
}

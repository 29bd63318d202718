/*
 * A side's roles in seat order, plus mora and a team-wide STA.
 */
package com.wg.gichess.chessboard;

import com.wg.gichess.chess.rolechess.RoleChess;

import java.util.ArrayList;
import java.util.List;

/**
 * 队伍：按座位序号排列的角色（0 为领袖），倒下与回归地脉的角色仍留在队伍中
 */
public class Team {
    public TeamType teamType;
    public List<RoleChess> roles = new ArrayList<>();
    public int mora = 0;//摩拉
    /**
     * Read through getSTA, and added to the skill's and the role's STA in BottomSkill.canWork.
     */
    private int STA = 0;//旅行者体力

    public Team(TeamType teamType) {
        this.teamType = teamType;
    }

    public int getSTA() {
        return STA;
    }

    public void setSTA(int STA) {
        this.STA = STA;
    }
}

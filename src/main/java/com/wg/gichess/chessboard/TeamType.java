/*
 * Defines the three teams, each with a numeric id, a lowercase name used to build texture paths,
 * and a display label. Each team can give its opposite team and its list of enemies.
 */
package com.wg.gichess.chessboard;

import com.wg.gichess.material.Material;

import java.util.List;

public enum TeamType {
    NEU(-1,"neu","白"),
    RED(0,"red","红"),
    BLUE(1,"blue","蓝");

    public final int id;
    public final String name;
    public final String displayName;
    private TeamType(int id, String name, String displayName){
        this.id=id;
        this.name=name;
        this.displayName=displayName;
    }
    public Material getMaterial(){
        // For RED this yields textures/item/red.png.
        return new Material("textures/item/"+name+".png");
    }
    public Material getLeader() {
        return new Material("textures/item/"+name+"_leader.png");
    }
    public static List<TeamType> getAll(){
        // Listed as RED, BLUE, NEU, which is not the declaration order.
        return List.of(TeamType.RED, TeamType.BLUE, TeamType.NEU);
    }

    //switchTeam ,   red -> blue,    blue -> red
    public TeamType switchTeam(){
        // NEU has no opposite, so it maps to itself.
        return switch (this){
            case RED -> BLUE;
            case BLUE -> RED;
            default -> this;
        };
    }
    public List<TeamType> getEnemyTeamType(){
        // Every team counts both other teams as enemies.
        return switch (this){
            case RED -> List.of(BLUE,NEU);
            case BLUE -> List.of(RED,NEU);
            case NEU -> List.of(RED,BLUE);
        };
    }
    public List<TeamType> toList(){
        return List.of(this);
    }

}

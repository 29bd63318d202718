/*
 * Each constant bundles what a match venue needs: display name, region, background music, a chess
 * board factory, and the description that Map shows in its list. The factory is private, so code
 * outside the enum gets boards only through getCB, which calls the factory anew on each request.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.audio.Audio;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.mondstadt.WindriseCB;

import java.util.function.Supplier;

/**
 * 对局地点（联机时按序号发送，常量顺序即报文格式）
 */
public enum PositionType {
    /**
     * The description is a Java text block; its § sequences are text formatting codes left in the
     * string for whatever draws it.
     */
    WINDRISE("风起地", RegionType.MONDSTADT, Audio.WAYFARERS_PEACE, WindriseCB::new,
            """
              §a§l风起地§r
            •蒙德城外的高坡，一棵巨大的橡树在此生长
            •棋盘中央(6,4)为大树，只有飞行的角色能够通过
            •大树周围5*5的范围被树荫覆盖
            """);

    public final String displayName;
    public final RegionType regionType;
    public final Audio bgm;
    private final Supplier<ChessBoard> cbSupplier;
    public final String text;

    PositionType(String displayName, RegionType regionType, Audio bgm, Supplier<ChessBoard> cbSupplier, String text) {
        this.displayName = displayName;
        this.regionType = regionType;
        this.bgm = bgm;
        this.cbSupplier = cbSupplier;
        this.text = text;
    }

    // 每次创建新棋盘
    public static ChessBoard getCB(PositionType positionType) {
        // A null argument throws NullPointerException here; for WINDRISE the factory is the
        // WindriseCB constructor.
        return positionType.cbSupplier.get();
    }
}

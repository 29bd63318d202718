/*
 * Lists the skill icons, each pairing a texture file stem with a display name. The constructor
 * derives the texture path from the stem, and getIcon turns that path into a Material for drawing.
 * Adding an icon only needs a new constant whose stem matches a PNG file in the skill icon folder.
 */
package com.wg.gichess.chess.skill;

import com.wg.gichess.material.Material;

public enum SkillIconType{
    INTRODUCE("introduce_icon", "介绍"),
    ARCHERY("archery_icon", "射箭"),
    ARROWSTORM("arrowstorm_icon", "箭雨"),
    STEEL_ONSLAUGHT("steel_onslaught_icon", "挥剑"),
    CONJURE("conjure_icon", "施法"),
    SHOCK_WAVE("shock_wave_icon", "冲击波"),
    WALK("walk_icon", "步行"),
    SOAR("soar_icon", "飞行"),
    TELEPORT("teleport_icon", "瞬移"),
    TREATMENT("treatment_icon", "治疗"),
    WALK_UP("walk_up_icon", "步行强化"),
    SOAR_UP("soar_up_icon", "飞行强化"),
    TREATMENT_UP("treatment_up_icon", "治疗强化"),
    STAMINA_BOOST("stamina_boost_icon", "体能强化"),
    WALK_BURST("walk_burst_icon", "步行爆发"),
    TREATMENT_BURST("treatment_burst_icon", "治疗爆发"),
    PRECISE("precise_icon", "精准强化"),
    REVEAL("reveal_icon", "发现敌人"),
    ENERGY("energy_icon", "充能"),
    STUN("stun_icon", "晕眩"),
    MARK("mark_icon", "标记"),
    SHIELD("shield_icon", "护盾"),
    RETURN_TO_EARTH("return_to_earth_icon", "回归地脉"),
    FROST_GNAW("frost_gnaw_icon", "霜袭"),
    GLACIAL_WALTZ("glacial_waltz_icon", "凛冽轮舞"),

    LET_THE_SHOW_BEGIN("let_the_show_begin_icon", "演唱，开始"),
    SHINING_MIRACLE("shining_miracle_icon", "闪耀奇迹"),
    VIOLET_ARC("violet_arc_icon", "苍雷"),
    LIGHTNING_ROSE("lightning_rose_icon", "蔷薇的雷光"),
    ROSE_MARK("rose_mark_icon", "蔷薇标记"),
    GALE_BLADE("gale_blade_icon", "风压剑"),
    DANDELION_BREEZE("dandelion_breeze_icon", "蒲公英之风"),
    LET_THE_WIND_LEAD("let_the_wind_lead_icon", "听凭风引"),

    JUMPY_DUMPTY("jumpy_dumpty_icon", "蹦蹦炸弹"),
    SPARKS_N_SPLASH("sparks_n_splash_icon", "轰轰火花"),
    ALL_TREASURES("all_treasures_icon", "全是宝藏"),
    POUNDING_SURPRISE("pounding_surprise_icon", "砰砰礼物"),
    CHAIN_EXPLOSION("chain_explosion_icon", "连环轰隆"),
    INSTANT_DETONATION("instant_detonation_icon", "一触即发"),
    SELF_DESTRUCTION("self_destruction_icon", "自爆"),
    CHARIOT_DASH("chariot_dash_icon", "驰轮车"),

    MOMENT_OF_NAMING("moment_of_naming_icon", "称名之刻"),
    HOUR_OF_CREMATION("hour_of_cremation_icon", "燔天之时"),
    NOCTURNAL_DECREE("nocturnal_decree_icon", "夜主的授记"),
    CELESTIAL_DECREE("celestial_decree_icon", "诸曜饬令"),
    ARCANE_CHANTING("arcane_chanting_icon", "奥秘传唱"),
    ITZPAPALOTL_SKILL("itzpapalotl_skill_icon", "伊兹帕帕");

    /**
     * This field holds the file stem, such as "archery_icon", and is separate from the constant's
     * name() method, which returns "ARCHERY".
     */
    public final String name;
    public final String displayName;
    public final String path;

    SkillIconType(String name, String displayName){
        this.name = name;
        this.displayName = displayName;
        // The path is built once per constant: ARCHERY gives
        // "textures/skill/icon/archery_icon.png".
        this.path = "textures/skill/icon/" + name + ".png";
    }

    public Material getIcon() {
        // Creates a new Material on every call rather than reusing one.
        return new Material(path);
    }
}

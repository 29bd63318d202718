/*
 * Holds the fundamentals tutorial entries as static nested TutorialMEntry classes and loads them
 * into a TutorialMList by reflection. addAllEntriesTo picks the nested classes that are static,
 * extend TutorialMEntry and carry @Order. It sorts them by that order and builds each one through
 * its no-argument constructor. Each entry pairs a title with an image from getM and returns its
 * page text from getIntroduce, marked up with § codes.
 */
package com.wg.gichess.material.tutorialscreen;

import com.wg.gichess.Order;
import com.wg.gichess.material.Material;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Fundamentals {
  public static Material getM(String name) {
    // Builds the texture path from the name, so "preface" maps to
    // textures/tutorialscreen/fundamentals/preface.png.
    return new Material("textures/tutorialscreen/fundamentals/" + name + ".png");
  }

  /** 通过反射收集带 @Order 注解的静态内部条目类，按 order 排序后实例化并加入列表 */
  public static void addAllEntriesTo(TutorialMList tutorialMList) {
    final List<Class<?>> entryClasses = new ArrayList<>();

    // getDeclaredClasses gives no set order, which is why the sort below is needed. A nested class
    // that is not static is skipped, because it could not be built without an outer instance.
    for (Class<?> cls : Fundamentals.class.getDeclaredClasses())
      if (Modifier.isStatic(cls.getModifiers())
          && TutorialMEntry.class.isAssignableFrom(cls)
          && cls.isAnnotationPresent(Order.class)) entryClasses.add(cls);

    // Sorts ascending by the order value read as a double, so entries 101 to 104 come out in that
    // sequence. Ties keep their discovery order, because List.sort is stable.
    entryClasses.sort(Comparator.comparingDouble(c -> c.getAnnotation(Order.class).order()));

    for (Class<?> cls : entryClasses)
      try {
        // This unchecked cast holds because of the isAssignableFrom test above.
        final Class<? extends TutorialMEntry> entryClass =
            (Class<? extends TutorialMEntry>) cls;
        // Each entry needs an accessible no-argument constructor. A failure is caught for that
        // class alone, so one bad entry is printed and skipped while the rest still load.
        final TutorialMEntry entry = entryClass.getDeclaredConstructor().newInstance();
        // Entries are appended, so anything already in the list stays ahead of them.
        tutorialMList.MEntrys.add(entry);
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  // ============================ 教学条目区域 ============================

  @Order(order = 101)
  public static class Preface extends TutorialMEntry {
    public Preface() {
      // The title and image are fixed here, while the page body comes from getIntroduce.
      super("前言", getM("preface"));
    }

    @Override
    public String getIntroduce() {
      return "  §b§l前言§r\n"
          + "•原神棋当前版本：0.2.d\n"
          + "•严禁将本MOD用于任何商业用途或倒卖行为！本MOD完全免费，切勿上当受骗！\n"
          + "•此为二创作品，一切版权归官方所有\n"
          + "•为个人练习生边学边练作品，有许多早期遗留问题，后续很可能大改\n"
          + "•原神棋部分内容可能存在与官方设定的差异，请以游戏实际内容为准\n"
          + "•提建议/报BUG等请加QQ群：123456789\n"
          + " \n \n \n \n \n \n \n"
          + "256抽洛可可血本无归，在此牢记教训\n"
          + "为哥伦比亚攒抽数\n"
          + "洛可可真香\n";
    }
  }

  @Order(order = 102)
  public static class VideoTutorial extends TutorialMEntry {
    public VideoTutorial() {
      super("视频教学", getM("video_tutorial"));
    }

    @Override
    public String getIntroduce() {
      return "  §b§l视频教学§r\n"
          + "•B站搜索：示例UP主\n";
    }
  }

  @Order(order = 103)
  public static class BeginnersRequired1 extends TutorialMEntry {
    public BeginnersRequired1() {
      super("新手必修1", getM("beginners_required_1"));
    }

    @Override
    public String getIntroduce() {
      return "  §b§l新手必修1§r\n"
          + "•推荐各位新旅行者游玩最简单的玩法：BOSS战\n"
          + "•完成入门大约20分钟，大部分玩家表示，入门前觉得难，但实际上手后，感觉简单\n"
          + "•如果您的游戏基础低，推荐配队为：安柏，安柏，安柏，安柏\n"
          + "•如果您玩原神有1个月以上，或者有一定游戏基础，推荐配队为：丽莎，安柏，凯亚，芭芭拉\n"
          + "•如果您是一位摆烂的老登，推荐轮椅配队为：胡桃，香菱，行秋，钟离\n"
          + "•如果您是游戏理解高，喜欢挑战性的旅行者，推荐专家难度配队为：丽莎，可莉，琴，其它对策卡\n"
          + "•如果您看上了原神棋中令您感兴趣的角色，配队就直接带他吧！\n";
    }
  }

  @Order(order = 104)
  public static class BeginnersRequired2 extends TutorialMEntry {
    public BeginnersRequired2() {
      // The order of 104 places this entry right after BeginnersRequired1 at 103.
      super("新手必修2", getM("beginners_required_1"));
    }

    @Override
    public String getIntroduce() {
      return "  §b§l新手必修2§r\n"
          + "•在设置中可以更改您感兴趣的播报员，棋盘风格等其它设置\n"
          + "•当在对局中有疑问时，请回来到教学书中查找对应信息\n"
          + "•以BOSS战举例的大体流程，对局开始后，首先为出战阶段，此时无法行动角色，红队为BOSS方，蓝队为挑战方\n"
          + "•BOSS方第一个出战角色必须是BOSS，其余位置只能出战白卡（1星角色），挑战方可以出战除了BOSS的任意角色\n"
          + "•双方角色出战完成后，进入行动阶段，每轮回合中，双方各只有1点旅行者体力，每轮回合结束会清空所有体力\n"
          + "•想要获得胜利，BOSS方需要击倒挑战方所有角色，挑战方只需要击倒BOSS\n";
    }
  }

  // 与新手必修2重复，不带 @Order，不进教学列表
  public static class BeginnersRequired2Copy extends TutorialMEntry {
    public BeginnersRequired2Copy() {
      super("新手必修2", getM("beginners_required_1"));
    }

    @Override
    public String getIntroduce() {
      return "  §b§l新手必修2§r\n"
          + "•在设置中可以更改您感兴趣的播报员，棋盘风格等其它设置\n"
          + "•当在对局中有疑问时，请回来到教学书中查找对应信息\n"
          + "•以BOSS战举例的大体流程，对局开始后，首先为出战阶段，此时无法行动角色，红队为BOSS方，蓝队为挑战方\n"
          + "•BOSS方第一个出战角色必须是BOSS，其余位置只能出战白卡（1星角色），挑战方可以出战除了BOSS的任意角色\n"
          + "•双方角色出战完成后，进入行动阶段，每轮回合中，双方各只有1点旅行者体力，每轮回合结束会清空所有体力\n"
          + "•想要获得胜利，BOSS方需要击倒挑战方所有角色，挑战方只需要击倒BOSS\n";
    }
  }

}

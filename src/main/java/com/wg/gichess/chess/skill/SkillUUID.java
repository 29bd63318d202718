/*
 * Declares the SkillUUID class inside the skill package.
 */
package com.wg.gichess.chess.skill;

public class SkillUUID {
}

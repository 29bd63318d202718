/*
 * An empty class: it has no members at all.
 */
package com.wg.gichess.material.item;

public class ThreeStar {}

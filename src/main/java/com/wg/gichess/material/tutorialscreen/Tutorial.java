/*
 * Tutorial texture placed at (sx, sy) and sized to width times 0.04, truncated, so a width of 1000
 * gives 40.
 */
package com.wg.gichess.material.tutorialscreen;

import com.wg.gichess.material.Material;

public class Tutorial extends Material {
  public Tutorial(int sx, int sy) {
    super("textures/tutorialscreen/tutorial.png", sx, sy);
    setSize((int) (width * 0.04));
  }
}

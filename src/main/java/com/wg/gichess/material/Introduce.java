/*
 * Implemented by things that can supply an introductory text string.
 */
package com.wg.gichess.material;

public interface Introduce {
    String getIntroduce();
}

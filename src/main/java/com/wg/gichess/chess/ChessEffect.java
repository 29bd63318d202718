/*
 * Declares an empty class with no fields or methods.
 */
package com.wg.gichess.chess;

public class ChessEffect {
}

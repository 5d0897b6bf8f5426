/**
 * Stand-in for the contest platform's sheep art, which can't be had: a blank placeholder, one plain
 * 8 by 8 block (a sheep is 8 units), white for the herd and black for the black sheep.
 */
package nl.moj.client;

import java.awt.Color;

public class Sheep {
	public static final Color[] whiteSheepColors = { Color.WHITE };
	public static final Color[] blackSheepColors = { Color.BLACK };
	/**
	 * Rows of indexes into the colors; all 0, so the block is filled with the first color.
	 */
	public static final byte[][] pixels = new byte[8][8];
}

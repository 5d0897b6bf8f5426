/**
 * Stand-in for the contest platform's animation, which can't be had: what a player needs to play
 * one.
 */
package nl.moj.client.anim;

import java.awt.Graphics;

public interface Anim {
	public int getFrameCount();
	/**
	 * Draws frame nr so that it fills width by height pixels from the origin of g.
	 */
	public void paintFrame(int nr, Graphics g, int width, int height);
}

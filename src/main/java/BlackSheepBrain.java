/**
 *  A Black Sheep does absolutely nothing at all.
 *  It's a total coward
 */

public class BlackSheepBrain implements Sheep.Brain {
	/**
	 * Sets neither direction nor speed, so the body keeps its starting heading at full speed 1.
	 */
	public void think(Sheep.Body me, Sheep[] others) {
	}
}

/**
 *  A Simple implementation of the Sheephood
 */

final public class SheepBrain implements Sheep.Brain {

	public static final double LOCAL=32;
	public static final double TOP=10;
	public static final double LEFT=10;
	public static final double BOTTOM=90;
	public static final double RIGHT=90;

	/**
	 * Force sum for one think call, rebuilt from zero each time.
	 */
	public double tx, ty;

	private void reset() {
		tx=0;
		ty=0;	
	}

	private void add(double force, double direction) {
		// get rid of negative numbers.
		if ( force<0 )
			force=0;

		while ( direction>=360 )
			direction-=360;

		while ( direction<0 )
			direction+=360;

		double arc=(direction/180)*Math.PI;
		tx += Math.sin(arc)*force;
		ty -= Math.cos(arc)*force;
	}

	public void think(Sheep.Body body, Sheep[] herd) {
		reset();

		double bx = body.getPositionX();
		double by = body.getPositionY();

		double sx=0, sy=0;

		// Each fence pushes away with force 30 minus distance; beyond 30 units the negative force
		// is clamped to nothing.
		add(30-body.range( 0,by), body.direction(0,by)-180);		// west
		add(30-body.range(100,by), body.direction(100,by)-180);	// east
		add(30-body.range(bx,  0), body.direction(bx,  0)-180);	// north
		add(30-body.range(bx,100), body.direction(bx,100)-180);	// south

		for (int t=0;t<herd.length;t++) {
			double d = body.direction(herd[t]);
			double r = body.range(herd[t]);

			sx+=Math.sin(Math.toRadians(herd[t].getDirection()));
			sy+=Math.cos(Math.toRadians(herd[t].getDirection()));
			
			// A distance of 0 skips the sheep itself and any sheep on the same spot.
			if ( r != 0 ) {
				// Pushes away within 30 units and pulls with r/10, so the two balance near 27
				// units.
				add(30-r, d-180);	// get close enough, but not too close.
				add(r/10, d);			// keep them close together
				add(1, Math.toDegrees(Math.atan2(sx, sy)));	// try to head the same way
			}
		}

		body.setDirectionTo(
			body.getPositionX() + tx, 
			body.getPositionY() + ty
		);
		// Speed is the length of the summed force, capped to 0..1 by setSpeed.
		body.setSpeed(Math.sqrt(tx*tx+ty*ty));
	}
}

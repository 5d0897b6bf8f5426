/**
 * Positions lie in 0..100 with y growing southward; headings are degrees clockwise from north.
 */
public interface Sheep {

	// Positional queries
	public double 		getPositionX();
	public double		getPositionY();
	public double 		getDirection();
	public double 		getSpeed();			//	0..1
	/**
	 * Straight-line distance.
	 */
	public double 		range(Sheep s);
	/**
	 * Heading toward the other sheep, in the same degrees as setDirection.
	 */
	public double 		direction(Sheep s);
	public double 		direction(double x, double y);
	public double 		range(double x, double y);

	public interface Body extends Sheep {
		// Data setters
		public void 	setDirection(double d);	// 0..360 north (up) is 0deg, east is 90deg, south is 180deg, west is 270deg
		public void 	setDirectionTo(double x, double y);
		public void 	setSpeed(double speed);		//	0..1
	}

	public interface Brain {
		public void think(Body body, Sheep[] herd);
	}

}

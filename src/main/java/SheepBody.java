/**	Core body implementation
 */

final public class SheepBody implements	Sheep, Sheep.Body {

	/**
	 * Position in field units; y grows downward, so north is smaller y.
	 */
	private double x;
	private double y;
	/**
	 * Intended heading, set through setDirection; move turns actualDir toward it.
	 */
	private double dir;
	/**
	 * Heading actually used for movement and reported by getDirection.
	 */
	private double actualDir;
	private double speed =1.0;

	/**
	 * Forwards every query to the target, exposing only the read-only Sheep view.
	 */
	public final static class SheepWrapper implements Sheep {
		private Sheep target;
		public SheepWrapper(Sheep target) {
			this.target=target;
		}
		public double getPositionX() 	{ return target.getPositionX(); }
		public double getPositionY()  	{ return target.getPositionY(); }
		public double getDirection()	{ return target.getDirection(); }
		public double getSpeed() 		{ return target.getSpeed(); }
		public double range(Sheep s) 	{ return target.range(s); }
		public double range(double x, double y) { return target.range(x,y); }
		public double direction(Sheep s) { return target.direction(s); }
		public double direction(double x, double y) { return target.direction(x,y); }
	}

	public SheepBody() {
		x=25+Math.abs(Math.random()*50);				// 25..75
		y=25+Math.abs(Math.random()*50);				// 25..75
		// actualDir stays at its default of 0, so a body built this way first turns from north
		// toward dir.
		dir=Math.abs(360*Math.random());			// 0..360
	}

	public SheepBody(double x, double y) {
		this.x=x;				// 0..100
		this.y=y;				// 0..100
		dir=Math.abs(360*Math.random());			// 0..360
	}

	public SheepBody(double x, double y, double dir) {
		this.x=x;				// 0..100
		this.y=y;				// 0..100
		this.dir=dir;
		// Starting both headings equal means no turning on the first move.
		this.actualDir=dir;
	}

	///////////////////////////////////////////////////////////////////

	public double range(Sheep s) {
		// Straight-line Euclidean distance to the other sheep.
		double xx=x-s.getPositionX();
		double yy=y-s.getPositionY();
		xx*=xx;
		yy*=yy;
		return Math.sqrt(xx+yy);
	}

	public double range(double tx, double ty) {
		double xx=x-tx;
		double yy=y-ty;
		xx*=xx;
		yy*=yy;
		return Math.sqrt(xx+yy);
	}

	public double getSpeed() { return speed; }
	public double getDirection() { return actualDir; }
	public double getPositionX() { return x; }
	public double getPositionY() { return y; }

	///////////////////////////////////////////////////////////////////

	public void setDirection(double d) {
		// Normalizes any angle into [0, 360).
		while ( d<0 )
			d+=360;
		while ( d>=360 )
			d-=360;
		dir=d;
	}

	public void setSpeed(double s) {
		// Clamps speed into 0..1.
		if ( s<0.0 )
			s=0.0;
		if ( s>1.0 )
			s=1.0;
		speed=s;
	}

	public double direction(Sheep s) {
		return direction(s.getPositionX(), s.getPositionY());
	}

	public double direction(double x, double y) {
		double dx=x-getPositionX();
		double dy=y-getPositionY();
		// atan2 measures from east with y pointing down; adding 90 converts this to a compass
		// heading. For example, a target 10 above gives rad -π/2, so the result is 0 (north),
		// while a target to the west gives π, so the result is 270. Results range from -90 to 270
		// until setDirection normalizes them.
		double rad=Math.atan2(dy,dx);

		return 90+((rad)*180)/Math.PI;
	}

	public void setDirectionTo(double x, double y) {
		setDirection(direction(x,y));
	}

	/////////////////////////////////////////////////////////////

	public double getIntendedDirection() {
		return dir;
	}

	public void move() {
		// Example: dir 350, actualDir 10 gives dd 340, wrapped to -20, clamped to -8, so actualDir
		// becomes 2.
		if ( dir != actualDir ) {
			// turn towards the intended direction the short way round, at most 8 degrees per step
			double dd=dir - actualDir;
			if ( dd > 180 )
				dd-=360;
			else if ( dd < -180 )
				dd+=360;

			if ( dd>8 ) dd=8;
			if ( dd<-8 ) dd=-8;
			actualDir+=dd;

			while ( actualDir < 0 )
				actualDir+=360;
			while ( actualDir >= 360 )
				actualDir-=360;
		}
		// Converts degrees to radians; speed is the distance covered per step.
		double arc=(actualDir/180)*Math.PI;
		x+=Math.sin(arc)*speed;			// sin 0 =0, sin 90 = 1, sin 270=-1.
		y-=Math.cos(arc)*speed;			// cos 0 =1
	}

	public String toString() {
		// Shows the intended heading, not actualDir.
		return "Sheep("+(Math.round(x))+","+Math.round(y)+","+Math.round(dir)+")";
	}
}

/*
 * Runs a set of sheep-herd simulation tests, each described by parallel static tables indexed by
 * test number: name, herd size, a bitmask of checks, starting positions and step count.
 * performTest builds one body per sheep from its starting triple, gives index 0 the
 * BlackSheepBrain and the others SheepBrain, then on each step lets every brain think before any
 * body moves. After each step it records an animation frame and checks the black sheep against the
 * rules selected by the mask. A failed rule prints a message and returns false; surviving every
 * step returns true.
 */
import java.awt.Color;
import java.awt.Point;

import nl.moj.client.anim.Anim;
import nl.moj.client.anim.LayeredAnim;
import nl.moj.model.Tester.AnimatedTestable;

/**
 * All tables are indexed by test number, and getTestCount uses names.length, so every other table
 * must have at least as many entries as names.
 */
public class KuddeCase implements AnimatedTestable {

	private static final String[] names = new String[] {
		"North Fence Check",
		"South Fence Check",
		"West Fence Check",
		"East Fence Check",
		"Common Direction Rule",
		"Proximity Rule",
		"Avoid Collision Rule",
		"Small Herd",
		"Big Herd",
	};

	/**
	 * Number of sheep per test; startingPositions must hold three values for each of them.
	 */
	private static int[] herd_sizes = new int[] {
		1,
		1,
		1,
		1,
		2,
		2,
		2,
		4,
		8
	};

	/**
	 * Bits: 0x0001 north fence (y<0), 0x0002 south fence (y>92), 0x0004 west fence (x<0), 0x0008
	 * east fence (x>92), 0x0010 proximity, 0x0020 collision, 0x0040 common direction. For example,
	 * test 5 uses 0x0010|0x0040 and checks proximity and direction only.
	 */
	private static int[] validations = new int[] {
		0x0001,
		0x0002,
		0x0004,
		0x0008,
		0x0040,
		0x0010 | 0x0040,
		0x0040 | 0x20 | 0x10,
		0x0001 | 0x0002 | 0x0004 | 0x0008 | 0x0010 | 0x0020 | 0x0040,
		0x0001 | 0x0002 | 0x0004 | 0x0008 | 0x0010 | 0x0020 | 0x0040
	};

	/**
	 * Each sheep takes an x, y, heading triple in degrees, so the 8-sheep test needs 24 values.
	 */
	private static int[][] startingPositions = new int[][] {
		new int[] {50,50,0}, 									// single sheep runs somewhere and hits the fence
		new int[] {50,50, /*varied initial directions*/180},
		new int[] {50,50, /*varied initial directions*/270},
		new int[] {50,50, /*varied initial directions*/ 90},
		new int[] {40,50, /*same direction*/ 0, 60,50, /*same direction*/0},
		new int[] {50,25,0,  50,75,180},
		new int[] {50,25,180, 50,75,0},
		new int[] {40,60,0,  60,60,180, 60,40,270, 40,40,90},
		new int[] {40,60,0,  60,60,180, 60,40,270, 40,40,90,
				   20,80,0,  80,80,180, 80,20,270, 20,20,90}
	};

	/**
	 * Simulation steps per test, added after the initial frame.
	 */
	private static int[] nrOfSteps = new int[] {
		75, 75, 75, 75, 100, 100, 100, 150, 150
	};

	public int getTestCount() {
		return names.length;
	}

	public String getTestDescription(int nr) {
		StringBuffer sb = new StringBuffer();
		// A herd of one gets the lonely wording.
		if ( herd_sizes[nr] < 2 )
			sb.append("As a poor and lonely black sheep, make sure that :\n");
		else
			sb.append("As a black sheep in a herd of "+herd_sizes[nr]+", make sure that :\n");

		// The rule lines are appended in a fixed order that differs from the bit order.
		if ( (validations[nr]&0x0010) == 0x0010 )
			sb.append("- stay in close proximity of your herd.\n");
		if ( (validations[nr]&0x0020) == 0x0020 )
			sb.append("- do not collide with other sheep.\n");
		if ( (validations[nr]&0x0040) == 0x0040 )
			sb.append("- maintain the general direction of the herd.\n");
		if ( (validations[nr]&0x0001) == 0x0001 )
			sb.append("- you do not collide with the North fence.\n");
		if ( (validations[nr]&0x0002) == 0x0002 )
			sb.append("- you do not collide with the South fence.\n");
		if ( (validations[nr]&0x0004) == 0x0004 )
			sb.append("- you do not collide with the West fence.\n");
		if ( (validations[nr]&0x0008) == 0x0008 )
			sb.append("- you do not collide with the East fence.\n");

		return sb.toString();
	}

	public String getTestName(int nr) {
		return names[nr];
	}

	///////////////////////////////////////////////////////////////////

	private Point getHerdCenter(Sheep[] herd) {
		// Averages all positions and truncates to int; an empty herd divides by zero, giving NaN,
		// which the int cast turns into 0.
		double ax=0;
		double ay=0;
		for (int t=0;t<herd.length;t++) {
			ax+=herd[t].getPositionX();
			ay+=herd[t].getPositionY();
		}
		ax/=herd.length;
		ay/=herd.length;

		Point p=new Point();
		p.x=(int)ax;
		p.y=(int)ay;
		return p;
	}

	public boolean performTest(int nr) throws Throwable {
		// A fresh array sized to the test count keeps anims[nr] in range; the animation is then
		// dropped.
		return performTest(nr, new Anim[getTestCount()]);
	}

	public boolean performTest(int nr, Anim[] anims) throws Throwable {
		// The black sheep is the one starting at index 0.

		int nrOfSheep=herd_sizes[nr];
		LayeredAnim layeredAnim = new LayeredAnim();
		// Stored before the run, so the caller keeps the frames drawn up to a failure.
		anims[nr] = layeredAnim;

		Sheep[] herd = new Sheep[nrOfSheep];
		Sheep.Body [] body = new Sheep.Body[nrOfSheep];
		Sheep.Brain[] brain = new Sheep.Brain [nrOfSheep];

		LayeredAnim.SpriteResource sprites[] = new LayeredAnim.SpriteResource[nrOfSheep];
		// Both bitmaps are shared by every sprite of the matching colour.
		LayeredAnim.BitMapResource whiteSheep = layeredAnim.createBitmapResource();
		whiteSheep.setImageData(nl.moj.client.Sheep.whiteSheepColors, nl.moj.client.Sheep.pixels);
		LayeredAnim.BitMapResource blackSheep = layeredAnim.createBitmapResource();
		blackSheep.setImageData(nl.moj.client.Sheep.blackSheepColors, nl.moj.client.Sheep.pixels);
		LayeredAnim.ShapeResource grass = layeredAnim.createShapeResource().set(
			(short)0,
			new Color(0xe0ffe0),
			(short)100, (short)100
		);

		for (int t=0;t<body.length;t++) {
			body[t]=new SheepBody(
				startingPositions[nr][t*3+0],
				startingPositions[nr][t*3+1],
				startingPositions[nr][t*3+2]
			);
			// The wrapper implements only Sheep, so a brain cannot cast a herd member back to Body
			// and steer it.
			herd[t]=new SheepBody.SheepWrapper(body[t]);
			if ( t==0 ) {
				brain[t]=new BlackSheepBrain();
				sprites[t] = new LayeredAnim.SpriteResource(blackSheep.getId(), layeredAnim);
			} else {
				brain[t]=new SheepBrain();
				sprites[t] = new LayeredAnim.SpriteResource(whiteSheep.getId(), layeredAnim);
			}
		}

		// The black sheep is always index 0, and only its behaviour is checked.
		Sheep.Body blackie=body[0];

		// draw initial positions in the first frame.
		LayeredAnim.AnimFrame frame = layeredAnim.createNewFrame();
		frame.add(grass, 50,50,0);
		for (int t=0;t<body.length;t++)
			frame.add(sprites[t], (int)body[t].getPositionX(), (int)body[t].getPositionY(), (int)body[t].getDirection());

		int globalDirFailCnt=0;

		for (int frameCnt=0;frameCnt<nrOfSteps[nr];frameCnt++) {
			frame = layeredAnim.createNewFrame(); // create empty frame.
			// Every brain thinks before any body moves, so all of them see the positions from the
			// same step.
			for (int t=0;t<body.length;t++)
				brain[t].think(body[t], herd);
			for (int t=0;t<body.length;t++)
				((SheepBody)body[t]).move();

			frame.add(grass, 50,50,0);
			for (int t=0;t<body.length;t++)
				frame.add(sprites[t], (int)body[t].getPositionX(), (int)body[t].getPositionY(), (int)body[t].getDirection());

			if ( (validations [nr] & 0x0001) == 0x0001 ) {
				if ( blackie.getPositionY()<0 ) {
					System.out.println("Blackie crashed into the fence. Auch.");
					return false;
				}
			}
			if ( (validations [nr] & 0x0002) == 0x0002 )  {
				if ( blackie.getPositionY()>92 ) {
					System.out.println("Blackie crashed into the fence. Auch.");
					return false;
				}
			}
			if ( (validations [nr] & 0x0004) == 0x0004 ) {
				if ( blackie.getPositionX()<0 ) {
					System.out.println("Blackie crashed into the fence. Auch.");
					return false;
				}
			}
			if ( (validations [nr] & 0x0008) == 0x0008 ) {
				if ( blackie.getPositionX()>92 ) {
					System.out.println("Blackie crashed into the fence. Auch.");
					return false;
				}
			}

			// if single -> no effect on the herd check.

			if ( (validations[nr] & 0x0010) == 0x0010 ) {
				// Passes when any other sheep is within 70 units; equals is identity here, since
				// SheepBody does not override it.
				boolean ok=false;
				for (int t=0;t<body.length;t++) {
					if ( body[t].equals(blackie) == false && blackie.range(body[t])<70 )
						ok=true;
				}
				if ( !ok ) {
					System.out.println("Blackie lost its herd.");
					return false;
				}
			}

			if ( (validations [nr] & 0x0020) == 0x0020 ) {
				for (int t=0;t<body.length;t++) {
					// Any other sheep closer than 5 units fails the test at once.
					if ( body[t].equals(blackie) == false && blackie.range(body[t])<5 ) {
						System.out.println("Collision !");
						return false;
					}
				}
			}

			if ( (validations[nr] & 0x0040) == 0x0040 ) {
				// average direction of the whole herd, taken from the summed unit vectors so that
				// headings either side of north average to north
				double sx=0, sy=0;
				for (int t=0;t<body.length;t++) {
					sx+=Math.sin(Math.toRadians(body[t].getDirection()));
					sy+=Math.cos(Math.toRadians(body[t].getDirection()));
				}
				// atan2(sx, sy) yields a compass heading with north 0; for example, headings 90
				// and 180 give sx=1, sy=-1, so the herd direction is 135.
				double herdDirection=Math.toDegrees(Math.atan2(sx, sy));
				// compare it to the intended direction of the blackie !
				double delta=herdDirection-((SheepBody)blackie).getIntendedDirection();
				// herdDirection lies in -180..180 while the intended direction lies in 0..360, so
				// the gap is wrapped; for example, -90 against 270 gives -360, which wraps to 0.
				if ( delta>180 )
					delta-=360;
				else if ( delta<-180 )
					delta+=360;

				// Any step within 10 degrees resets the counter, so only consecutive misses add
				// up.
				if ( Math.abs(delta)>10 ) {
					globalDirFailCnt++; // let's be forgiving and allow some movement for a while.
				} else {
					globalDirFailCnt=0;
				}

				// Fails on the 51st consecutive step that is more than 10 degrees off.
				if ( globalDirFailCnt>50 ) {
					System.out.println("Blackie does not walk the right way.");
					return false;
				}
			}
		}
		return true;
	}

	public static void main(String[] args) throws Throwable {
		// Hands this case and its test count to AnimTestForm.
		KuddeCase cc = new KuddeCase();
		new AnimTestForm(cc, cc.getTestCount());
	}

}

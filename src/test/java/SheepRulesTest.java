/*
 * Checks how SheepBody turns and wraps directions and measures bearings to points, and how
 * SheepBrain steers a white sheep away from a fence and along its herd.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SheepRulesTest {

	@Test
	public void bodyTurnsAtMostEightDegreesTheShortWayRound() {
		// The body starts facing 10. The short way to 350 is -20, which is capped at 8 per move to
		// reach 2. The next move, -8 more, gives -6, which wraps to 354.
		SheepBody body = new SheepBody(50, 50, 10);
		body.setDirection(350);
		body.move();
		assertEquals(2, body.getDirection(), 1e-9);
		body.move();
		assertEquals(354, body.getDirection(), 1e-9);
	}

	@Test
	public void directionsWrapAndPointClockwiseFromNorth() {
		SheepBody body = new SheepBody(50, 50, 0);
		body.setDirection(-90);
		assertEquals(270, body.getIntendedDirection(), 1e-9);
		body.setDirection(360);
		assertEquals(0, body.getIntendedDirection(), 1e-9);
		// Smaller y is north, so y grows southward and bearings run clockwise.
		assertEquals(0, body.direction(50, 40), 1e-9);
		assertEquals(90, body.direction(60, 50), 1e-9);
		assertEquals(180, body.direction(50, 60), 1e-9);
		assertEquals(270, body.direction(40, 50), 1e-9);
	}

	@Test
	public void whiteSheepSteersAwayFromAFence() {
		// At y 3 the sheep is near the north fence. The herd is only the sheep itself, wrapped.
		SheepBody body = new SheepBody(50, 3, 0);
		new SheepBrain().think(body, new Sheep[] { new SheepBody.SheepWrapper(body) });
		assertEquals(180, body.getIntendedDirection(), 1e-9);
	}

	@Test
	public void whiteSheepFollowsAHerdHeadingEitherSideOfNorth() {
		SheepBody body = new SheepBody(50, 50, 0);
		Sheep[] herd = { new SheepBody.SheepWrapper(body), new SheepBody(30, 50, 350), new SheepBody(70, 50, 10) };
		new SheepBrain().think(body, herd);
		double heading = body.getIntendedDirection();
		// Headings of 350 and 10 straddle the 0/360 wrap, and the result must land within 10
		// degrees of north.
		assertTrue("heading " + heading, heading > 350 || heading < 10);
	}
}

/*
 * Checks KuddeCase's test names and descriptions, the verdicts its tests print, and the animation
 * recorded for test 6 along with how its first frame draws.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.moj.client.anim.Anim;
import nl.moj.client.anim.LayeredAnim;

import org.junit.Test;

public class KuddeCaseTest {

	private KuddeCase kudde = new KuddeCase();

	@Test
	public void listsNineTestsWithTheirDescriptions() {
		assertEquals(9, kudde.getTestCount());
		assertEquals("North Fence Check", kudde.getTestName(0));
		assertEquals("Big Herd", kudde.getTestName(8));
		assertEquals("As a poor and lonely black sheep, make sure that :\n"
			+ "- you do not collide with the North fence.\n", kudde.getTestDescription(0));
		String herd = kudde.getTestDescription(7);
		assertTrue(herd.startsWith("As a black sheep in a herd of 4, make sure that :\n"));
		// split drops the trailing empty piece, so 8 pieces are the heading line plus seven rule
		// lines.
		assertEquals(8, herd.split("\n").length);
		assertTrue(kudde.getTestDescription(5).contains("- stay in close proximity of your herd.\n"));
		// Test 5 asks only that the sheep stays with its herd and has no collision rule.
		assertFalse(kudde.getTestDescription(5).contains("collide"));
	}

	/**
	 * Runs test nr, asserts its pass or fail result, and returns what it printed, trimmed.
	 * System.out is captured in a buffer and restored in finally, even when the assertion fails.
	 */
	private String verdict(int nr, boolean passed) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			assertEquals(kudde.getTestName(nr), passed, kudde.performTest(nr));
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	@Test
	public void theDoNothingBlackSheepFailsTheRulesButAvoidsCollision() throws Throwable {
		assertEquals("Blackie crashed into the fence. Auch.", verdict(0, false));
		assertEquals("Blackie lost its herd.", verdict(5, false));
		assertEquals("Blackie does not walk the right way.", verdict(4, false));
		// The passing test prints nothing.
		assertEquals("", verdict(6, true));
		// Headings either side of north average to north, so the herd's direction holds until the fence.
		assertEquals("Blackie crashed into the fence. Auch.", verdict(7, false));
	}

	@Test
	public void recordsEveryStepAndDrawsIt() throws Throwable {
		Anim[] anims = new Anim[kudde.getTestCount()];
		assertTrue(kudde.performTest(6, anims));
		assertTrue(anims[6] instanceof LayeredAnim);
		assertEquals(101, anims[6].getFrameCount());

		// In the first frame the black sheep stands at 50,25: drawn at 2 pixels a unit.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		// A 200-pixel area over 100 field units gives 2 pixels per unit, so the sheep at 50,25 is
		// centred on pixel 100,50.
		anims[6].paintFrame(0, image.getGraphics(), 200, 200);
		// Masking off alpha compares only the colour; this corner pixel, far from any item, shows
		// the field's background.
		assertEquals(0xe0ffe0, image.getRGB(5, 195) & 0xffffff);
		assertEquals(Color.BLACK.getRGB(), image.getRGB(100, 50));
		// Ten pixels, or 5 units, below the sheep's centre, the background is expected again.
		assertEquals(0xe0ffe0, image.getRGB(100, 60) & 0xffffff);
	}
}

/*
 * Builds the form on the event thread around a KuddeCase, then selects test 6, clicks Run and
 * checks the description, verdict and recorded animation.
 */
import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class AnimTestFormTest {

	@Test
	public void runsThePickedTestAndPlaysItsAnimation() throws Exception {
		KuddeCase kudde = new KuddeCase();
		// A one-element array lets the lambda hand the form out of the event thread.
		AnimTestForm[] form = new AnimTestForm[1];
		SwingUtilities.invokeAndWait(() -> form[0] = new AnimTestForm(kudde, kudde.getTestCount()));
		try {
			assertEquals(9, form[0].tests.getModel().getSize());
			assertEquals(kudde.getTestDescription(0), form[0].description.getText());
			SwingUtilities.invokeAndWait(() -> {
				form[0].tests.setSelectedIndex(6);
				form[0].run.doClick();
			});
			assertEquals(kudde.getTestDescription(6), form[0].description.getText());
			assertEquals("Avoid Collision Rule: passed", form[0].verdict.getText());
			assertEquals(101, form[0].anim.getFrameCount());
			// One second is about 20 timer ticks, so playback should have moved past frame 0.
			Thread.sleep(1000);
			assertTrue(form[0].frame > 0);
		} finally {
			SwingUtilities.invokeAndWait(() -> form[0].dispose());
		}
	}
}

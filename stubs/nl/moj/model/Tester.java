/**
 * Stand-in for the contest platform's Tester, which can't be had: only the interface that a case
 * implements and a host calls.
 */
package nl.moj.model;

import nl.moj.client.anim.Anim;

public class Tester {

	public interface AnimatedTestable {
		public int getTestCount();
		public String getTestName(int nr);
		public String getTestDescription(int nr);
		public boolean performTest(int nr) throws Throwable;
		/**
		 * Leaves the run's animation in anims[nr].
		 */
		public boolean performTest(int nr, Anim[] anims) throws Throwable;
	}

}

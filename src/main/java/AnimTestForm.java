/*
 * Opens a window that lists a testable's tests by name, shows the selected test's description,
 * runs it when Run is pressed and plays back the animation the run recorded. A selection listener
 * keeps the description in step with the list. runTest passes performTest an array sized to the
 * test count, shows passed, failed or the thrown exception, and takes the animation left at the
 * test's own index. A Swing timer then advances the shared frame field and repaints until the last
 * frame. The field panel paints whatever anim and frame hold at that moment.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import nl.moj.client.anim.Anim;
import nl.moj.model.Tester.AnimatedTestable;

/**
 * The window that lists the tests, shows the picked one's description, runs it, shows its verdict
 * and plays the animation that the run recorded.
 */
public class AnimTestForm extends JFrame {

	private AnimatedTestable testable;
	private int testCount;
	JList<String> tests;
	JTextArea description = new JTextArea(9, 35);
	JButton run = new JButton("Run");
	JLabel verdict = new JLabel(" ");
	Anim anim;
	int frame;
	/**
	 * Paints the current frame scaled to the panel's size, and stays blank before any run or after
	 * a run that left no animation.
	 */
	private JPanel field = new JPanel() {
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if ( anim!=null )
				anim.paintFrame(frame, g, getWidth(), getHeight());
		}
	};
	/**
	 * One tick every 50 ms gives 20 frames a second, so a 101-frame animation plays in about 5
	 * seconds.
	 */
	private Timer timer = new Timer(50, e -> nextFrame());

	public AnimTestForm(AnimatedTestable testable, int testCount) {
		super("Tests");
		this.testable=testable;
		this.testCount=testCount;

		String[] names = new String[testCount];
		for (int t=0;t<testCount;t++)
			names[t]=testable.getTestName(t);
		tests = new JList<String>(names);
		tests.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tests.addListSelectionListener(e -> {
			// A cleared selection reports -1, which has no description to show.
			if ( tests.getSelectedIndex()>=0 )
				description.setText(testable.getTestDescription(tests.getSelectedIndex()));
		});
		// Selecting the first test fires the listener above, so its description is already shown
		// when the window opens.
		tests.setSelectedIndex(0);
		description.setEditable(false);
		run.addActionListener(e -> runTest());
		field.setPreferredSize(new Dimension(400, 400));

		JPanel side = new JPanel(new BorderLayout());
		side.add(new JScrollPane(tests), BorderLayout.NORTH);
		side.add(new JScrollPane(description), BorderLayout.CENTER);
		side.add(run, BorderLayout.SOUTH);
		getContentPane().add(field, BorderLayout.WEST);
		getContentPane().add(side, BorderLayout.CENTER);
		getContentPane().add(verdict, BorderLayout.SOUTH);

		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		setVisible(true);
	}

	private void runTest() {
		int nr = tests.getSelectedIndex();
		if ( nr<0 )
			return;
		// A fresh array for each run means a test that records nothing leaves null, and the
		// previous run's animation is not replayed.
		Anim[] anims = new Anim[testCount];
		try {
			verdict.setText(testable.getTestName(nr)+": "+(testable.performTest(nr, anims) ? "passed" : "failed"));
		} catch (Throwable t) {
			verdict.setText(testable.getTestName(nr)+": exception "+t);
		}
		anim = anims[nr];
		frame = 0;
		field.repaint();
		// The timer is started only when there is an animation, because nextFrame reads its frame
		// count; restart also resets a timer still running from an earlier run.
		if ( anim!=null )
			timer.restart();
	}

	private void nextFrame() {
		// Playback stops on the last frame and holds it, for example at frame 100 of 101.
		if ( frame<anim.getFrameCount()-1 ) {
			frame++;
			field.repaint();
		} else
			timer.stop();
	}
}

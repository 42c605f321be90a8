/*
 * Opens the whole program as ApplicationClient does and drives it as a user would. It finds the
 * frame and MainPanel that were created, then hands synthetic mouse and key events straight to the
 * panel's listener methods on the event thread. invokeAndWait means each event has been handled by
 * the time the call returns. The reflective get, set and step helpers let tests reach private game
 * fields and call gameUpdate. A test calls open, may then call stopLoop so the loop thread ends,
 * and after that advances the game only through step.
 */
package calviLia;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens the program as ApplicationClient does and hands it the events a user makes,
 * on the event thread, through MainPanel's listener methods.
 */
public class GameTestSupport {
	public final MainPanel panel;
	private final JFrame frame;

	public GameTestSupport() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new ApplicationClient();
			}
		});
		// Takes the last entry of Frame.getFrames as the frame ApplicationClient has just made.
		Frame[] frames = Frame.getFrames();
		frame = (JFrame) frames[frames.length - 1];
		// Assumes the panel is the first component of the content pane; any other layout fails
		// here with a ClassCastException.
		panel = (MainPanel) frame.getContentPane().getComponent(0);
	}

	public void close() throws Exception {
		// While the menu shows, the game field is null (MainPanelTest asserts this), so destroy is
		// called only when a game is open.
		CalviLiaGame game = game();
		if (game != null) game.destroy();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	public CalviLiaGame game() throws Exception {
		return (CalviLiaGame) get(panel, "game");
	}

	/** Opens a game from the menu and waits until its loop has painted a frame. */
	public CalviLiaGame open(int x, int y) throws Exception {
		// Polling for dbImage to be set means the new game has run far enough to fill that field
		// before the test continues.
		click(x, y);
		final CalviLiaGame game = game();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return get(game, "dbImage") != null;
			}
		});
		return game;
	}

	/** Stops the game's loop and waits for its thread to end, so that the test can step the game itself. */
	public static void stopLoop(CalviLiaGame game, String threadField) throws Exception {
		// destroy is called first, then join waits up to 10 s. The assertion fails if the thread
		// is still alive after that.
		game.destroy();
		Thread t = (Thread) get(game, threadField);
		t.join(10000);
		assertTrue("the game loop stops", !t.isAlive());
	}

	public static void step(Object game, int times) throws Exception {
		// getDeclaredMethod looks only at the runtime class itself, so gameUpdate must be declared
		// there. Any exception it throws reaches the test wrapped in an InvocationTargetException.
		Method m = game.getClass().getDeclaredMethod("gameUpdate");
		m.setAccessible(true);
		for (int i = 0; i < times; i++) m.invoke(game);
	}

	public void click(int x, int y) throws Exception {
		// The four events follow the order of a real click, and each one is handled before the
		// next is built.
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
		mouse(MouseEvent.MOUSE_CLICKED, x, y);
	}

	public void mouse(final int id, int x, int y) throws Exception {
		// The event is a single left-button click with no modifiers, timestamped now.
		final MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The listener method is called directly rather than posting to the event queue,
				// so only MainPanel's own handlers see the event.
				if (id == MouseEvent.MOUSE_MOVED) panel.mouseMoved(e);
				if (id == MouseEvent.MOUSE_PRESSED) panel.mousePressed(e);
				if (id == MouseEvent.MOUSE_RELEASED) panel.mouseReleased(e);
				if (id == MouseEvent.MOUSE_CLICKED) panel.mouseClicked(e);
			}
		});
	}

	/** Presses and releases a key. */
	public void type(int keyCode) throws Exception {
		key(KeyEvent.KEY_PRESSED, keyCode);
		key(KeyEvent.KEY_RELEASED, keyCode);
	}

	public void key(final int id, int keyCode) throws Exception {
		// CHAR_UNDEFINED leaves the key code as the only thing a handler can go by.
		final KeyEvent e = new KeyEvent(panel, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Any id other than KEY_PRESSED is delivered as a release.
				if (id == KeyEvent.KEY_PRESSED) panel.keyPressed(e);
				else panel.keyReleased(e);
			}
		});
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is polled every 10 ms, and the test fails once 20 s have passed without it
		// holding.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	public static Object get(Object o, String name) {
		try {
			// getDeclaredField finds only fields of the object's own class, not inherited ones. A
			// failure is rethrown as an unchecked RuntimeException so that the helper can be used
			// inside BooleanSupplier lambdas.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		// Field.set unboxes a wrapper value, so set(game, "timer", 1) stores 1 into an int field.
		f.set(o, value);
	}
}

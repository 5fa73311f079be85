/*
 * Drives the whole flow through key presses and softkey commands on the real screen, checking
 * after each step which menu page, selection or help page is current, and ends by counting the
 * quit call that the test host records.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameFlowTest {
	@Test
	public void chooseALanguageReadHelpGoBackAndQuit() throws Exception {
		Phone.start();
		// the state that a fresh start of the suite has
		MenuScreen.currentPage = 0;
		MenuScreen.selectedIndex = 0;
		HelpPages.scrollLimits = null;
		gaplus midlet = new gaplus();
		midlet.startApp();
		GameScreen screen = midlet.screen;
		int down = screen.getKeyCode(Canvas.DOWN);

		// With the host's languages en, de and fr, one DOWN and then FIRE picks the second entry,
		// German.
		screen.keyPressed(down);
		screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
		assertEquals(1, MenuScreen.currentPage);
		assertEquals("Ton einschalten?", MenuScreen.headings[1][0]);

		screen.keyPressed(Canvas.KEY_NUM5);
		assertEquals(2, MenuScreen.currentPage);
		screen.keyPressed(screen.getKeyCode(Canvas.UP));
		// UP from item 0 wraps to the last item, which select disabled as the current language, so
		// the selection lands on 3.
		assertEquals("the language in use is skipped", 3, MenuScreen.selectedIndex);
		screen.keyPressed(screen.getKeyCode(Canvas.UP));
		screen.keyPressed(Canvas.KEY_NUM0);
		assertTrue(screen.helpShown);
		assertEquals(2, HelpPages.currentIndex);
		midlet.commandAction(midlet.backCommand, screen);

		screen.keyPressed(screen.getKeyCode(Canvas.UP));
		screen.keyPressed(Canvas.KEY_NUM5);
		assertEquals(1, HelpPages.currentIndex);
		screen.keyPressed(down);
		assertEquals(1536, HelpPages.scrollPos);
		Phone.LogGraphics g = new Phone.LogGraphics();
		screen.paint(g);
		assertTrue(g.log.toString().contains(" Spielanleitung\n"));

		midlet.commandAction(midlet.backCommand, screen);
		assertFalse(screen.helpShown);
		// Back only hides the help, so the selection made before the help is kept.
		assertEquals(1, MenuScreen.selectedIndex);
		midlet.commandAction(midlet.quitCommand, screen);
		assertEquals(6, MenuScreen.currentPage);
		int destroyed = Phone.destroyed;
		screen.keyPressed(Canvas.KEY_NUM5);
		assertEquals(destroyed + 1, Phone.destroyed);
	}
}

/*
 * Checks scrolling and painting of help pages on a 176-pixel screen, using a 20-line page that
 * overflows and a two-line page that fits. Expected positions are rebuilt from charSize, so they
 * follow any change to the cell size.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class HelpPagesTest {
	static final int UP = 0x00020000;
	static final int DOWN = 0x00080000;
	final int c = BitmapFont.charSize();
	// the text area of a 176-pixel screen, below the title and the up arrow and above the down arrow
	final int textTop = 10 + c + 5 + c + 5;
	final int textHeight = 176 - ((c + 10) << 1) - 15 - c;

	@Before
	public void setUp() throws Exception {
		Phone.start();
		String[] lines = new String[20];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = "line " + i;
		}
		HelpPages.helpLines = new String[][] { lines, { "%C%Centre", "Left" } };
		HelpPages.titles = new String[] { "Long", "Short" };
		HelpPages.scrollLimits = null;
		HelpPages.computeScrollLimit(0, 176);
		HelpPages.computeScrollLimit(1, 176);
		HelpPages.currentIndex = 0;
		HelpPages.scrollPos = 0;
	}

	@Test
	public void scrollingStopsAtTheTopAndAtTheLimit() {
		// Twenty 9-pixel lines with 2-pixel gaps take 218 pixels, which is 104 more than fit; the
		// limit is held shifted left 8 bits, so 26624.
		assertEquals(((20 * c) + (19 * 2) - textHeight) << 8, HelpPages.scrollLimits[0]);
		assertEquals(0, HelpPages.scrollLimits[1]);
		HelpPages.scroll(UP);
		assertEquals(0, HelpPages.scrollPos);
		HelpPages.scroll(DOWN);
		assertEquals(1536, HelpPages.scrollPos);
		for (int i = 0; i < 100; i++) {
			HelpPages.scroll(DOWN);
		}
		assertEquals(HelpPages.scrollLimits[0], HelpPages.scrollPos);
	}

	@Test
	public void paintShowsArrowsWhereItScrollsAndClipsTheText() {
		Phone.LogGraphics g = new Phone.LogGraphics();
		HelpPages.paint(g, 176, 176);
		String top = g.log.toString();
		// At the top only the down arrow is drawn; after one step both arrows are.
		assertEquals(1, top.split("triangle").length - 1);
		assertTrue(top.contains("\nclip 8," + textTop + ",160," + textHeight + "\ntext " + (8 + (c >> 1)) + "," + textTop + " line 0\n"));
		assertFalse(top.contains("line 19"));
		assertTrue(top.endsWith("\nclip 0,0,176,176"));
		assertEquals(176, GameScreen.clipHeight);

		HelpPages.scroll(DOWN);
		g = new Phone.LogGraphics();
		HelpPages.paint(g, 176, 176);
		assertEquals(2, g.log.toString().split("triangle").length - 1);
		assertTrue(g.log.toString().contains("\ntext " + (8 + (c >> 1)) + "," + (textTop - 6) + " line 0\n"));
	}

	@Test
	public void markedLinesAreCentredWithoutTheMarker() {
		HelpPages.currentIndex = 1;
		Phone.LogGraphics g = new Phone.LogGraphics();
		HelpPages.paint(g, 176, 176);
		String log = g.log.toString();
		// "Centre" is six cells, so centring it on 88 starts it 27 pixels left, and each glyph is
		// logged at its cell's centre: 88 - 27 + 4 = 65.
		assertTrue(log.contains("\ntext " + (88 - 3 * c + (c >> 1)) + "," + textTop + " Centre\n"));
		assertTrue(log.contains("\ntext " + (8 + (c >> 1)) + "," + (textTop + c + 2) + " Left\n"));
		assertFalse(log.contains("triangle"));
	}
}

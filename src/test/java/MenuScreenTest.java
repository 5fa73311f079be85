/*
 * Tests MenuScreen's key handling, its width and height sums and its painting, with a blank
 * 6-pixel icon set before each test. Drawing is read back from Phone.LogGraphics, so expected
 * coordinates are worked out in the same cell units that the painter uses.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MenuScreenTest {
	static final int UP = 0x00020000;
	static final int DOWN = 0x00080000;
	final int c = BitmapFont.charSize();

	@Before
	public void setUp() throws Exception {
		Phone.start();
		MenuScreen.allocate(7);
		MenuScreen.currentPage = 2;
		MenuScreen.selectedIndex = 0;
		MenuScreen.setIcon(Image.createImage(6, 6), 0, 0, 6, 6);
	}

	@Test
	public void upAndDownWrapAroundSkippingNullAndDisabledItems() {
		MenuScreen.items[2] = new String[] { "A", null, "C", "D" };
		MenuScreen.disabledFlags[2] = new boolean[] { false, false, false, true };
		// From item 0, UP wraps to 3, which is disabled, and then goes to 2; moving returns false
		// because nothing was chosen.
		assertFalse(MenuScreen.handleKey(UP));
		assertEquals(2, MenuScreen.selectedIndex);
		MenuScreen.handleKey(UP);
		assertEquals(0, MenuScreen.selectedIndex);
		MenuScreen.handleKey(DOWN);
		assertEquals(2, MenuScreen.selectedIndex);
		MenuScreen.handleKey(DOWN);
		assertEquals(0, MenuScreen.selectedIndex);
	}

	@Test
	public void selectWinsOverMovingAndNeedsItems() {
		MenuScreen.items[2] = new String[] { "A", "B" };
		// Bit 5 is number key 5; with it set the press selects at once and the DOWN in the same
		// mask does not move the selection.
		assertTrue(MenuScreen.handleKey((1 << 5) | DOWN));
		assertEquals(0, MenuScreen.selectedIndex);
		MenuScreen.items[2] = null;
		assertFalse(MenuScreen.handleKey(0x00100000));
	}

	@Test
	public void sizesCountCellsTheIconAndTheGaps() {
		MenuScreen.headings[2] = new String[] { "Long heading", "Two" };
		MenuScreen.items[2] = new String[] { "Yes", null, "Longer" };
		// With c = 9 the widest item, six cells, plus the 6-pixel icon and a 4-pixel gap, is 64;
		// the longest heading is 108; the expected height is 66.
		assertEquals((6 * c) + 6 + 4, MenuScreen.getItemsWidth(BitmapFont.font));
		assertEquals(12 * c, MenuScreen.getMaxTextWidth(BitmapFont.font));
		assertEquals(12 + 1 + (5 * c) + 8, MenuScreen.getContentHeight(BitmapFont.font));
	}

	@Test
	public void paintsFullScreenWithCentredHeadingIconAndDisabledColour() {
		MenuScreen.headings[2] = new String[] { "Menu" };
		MenuScreen.items[2] = new String[] { "Yes", "No" };
		MenuScreen.disabledFlags[2] = new boolean[] { false, true };
		Phone.LogGraphics g = new Phone.LogGraphics();
		MenuScreen.paint(g, BitmapFont.font, 176, 176, false, false);
		String log = g.log.toString();
		// One heading row and two items give 12 + 27 + 4 = 43 pixels, so top is 66; the items are
		// 37 wide with the icon, so itemX is 69 and itemY is 87.
		int top = (176 - (12 + (3 * c) + 4)) >> 1;
		int itemX = (176 - ((3 * c) + 10)) >> 1;
		int itemY = top + c + 12;
		assertTrue(log.startsWith("\ncolor 0\nfillRect 0,0,176,176\n"));
		assertFalse(log.contains("drawRect"));
		assertTrue(log.contains("\ntext " + (88 - (2 * c) + (c >> 1)) + "," + top + " Menu\n"));
		// The 6-pixel icon is centred in the 9-pixel row at itemY + 1, and the item text starts 10
		// pixels to its right.
		assertTrue(log.contains("\nicon " + itemX + "," + (itemY + ((c - 6) >> 1))
				+ "\ntext " + (itemX + 10 + (c >> 1)) + "," + itemY + " Yes\n"));
		// The disabled item comes last, in grey, one row and a 4-pixel gap lower, at y 100.
		assertTrue(log.endsWith("\ncolor ff444444\ntext " + (itemX + 10 + (c >> 1)) + "," + (itemY + c + 4) + " No"));
	}

	@Test
	public void paintsABorderedBoxOverTheShadedScreen() {
		MenuScreen.currentPage = 5;
		MenuScreen.headings[5] = new String[] { "Sure?" };
		MenuScreen.items[5] = new String[] { "Yes", "No" };
		Phone.LogGraphics g = new Phone.LogGraphics();
		MenuScreen.paint(g, BitmapFont.font, 176, 176, true, true);
		String log = g.log.toString();
		// Shading starts with lines across the bottom rows of the screen, before the box is
		// filled.
		assertTrue(log.startsWith("\ncolor ff505050\nline 2,175,176,175\nline 0,174,176,174\n"));
		int width = (5 * c) + 16;
		int height = 12 + (3 * c) + 4 + 16;
		int x = (176 - width) >> 1;
		int y = (176 - height) >> 1;
		// drawRect outlines width + 1 by height + 1 pixels, so the border passes width - 1 and
		// height - 1 to sit on the filled 61 by 59 box at 57, 58.
		assertTrue(log.contains("\nfillRect " + x + "," + y + "," + width + "," + height
				+ "\ncolor ffffffff\ndrawRect " + x + "," + y + "," + (width - 1) + "," + (height - 1) + "\n"));
	}

	@Test
	public void languagesComeFromTheSuiteAttribute() {
		Phone.attributes.put("NAMCO-AVAILABLE-LANGUAGES", "fr,en");
		String[] languages = MenuScreen.loadAvailableLanguages(new gaplus());
		// Each entry is the language code followed by that language's loading text.
		assertArrayEquals(new String[] { "frCHARGEMENT", "enNOW LOADING" }, languages);
		assertArrayEquals(new String[] { "FRANÇAIS", "ENGLISH" }, MenuScreen.items[0]);
		assertEquals("ENGLISH", LanguageTable.nameFor(languages, "en"));
		assertNull(LanguageTable.nameFor(languages, "de"));
	}
}

/*
 * Tests Localizer's line splitting and wrapping against a screen ten cells wide, its loading of
 * strings for one language, the fallback from a regional variant, and the bare keys that a
 * language with no entries gets. Setup gives gaplus a static instance with the host's languages,
 * because the softkey labels are read back from it.
 */
import static org.junit.Assert.*;

import java.util.Enumeration;

import org.junit.Before;
import org.junit.Test;

public class LocalizerTest {
	// a screen wide enough for ten cells of text
	final int width = 16 + (10 * BitmapFont.charSize());

	@Before
	public void setUp() throws Exception {
		Phone.start();
		MenuScreen.allocate(7);
		gaplus.instance = new gaplus();
		gaplus.instance.languages = MenuScreen.loadAvailableLanguages(gaplus.instance);
	}

	String[] wrap(String line) {
		return Localizer.wrapText(new String[] { line }, BitmapFont.font, width, 176);
	}

	@Test
	public void splitLinesKeepsEmptyLines() {
		assertArrayEquals(new String[] { "a", "", "b" }, Localizer.splitLines("a\n\nb"));
		assertNull(Localizer.splitLines(null));
	}

	@Test
	public void wrapsAtSpacesAndBreaksWordsWiderThanTheLine() {
		// "aaa bbb ccc" is eleven cells, one too many, so it breaks at the last space; a
		// fourteen-letter word has no space and is cut after ten cells.
		assertArrayEquals(new String[] { "aaa bbb", "ccc" }, wrap("aaa bbb ccc"));
		assertArrayEquals(new String[] { "abcdefghij", "klmn" }, wrap("abcdefghijklmn"));
		// The %C% marker is repeated on each piece, while %I% becomes a one-space indent.
		assertArrayEquals(new String[] { "%C%aaa bbb", "%C%ccc" }, wrap("%C%aaa bbb ccc"));
		assertArrayEquals(new String[] { " aaa bbb", " ccc" }, wrap("%I%aaa bbb ccc"));
		// wrapMode is static, so the finally restores it for later tests; in mode 1 each line is
		// filled to ten cells without looking for a space.
		Localizer.wrapMode = 1;
		try {
			assertArrayEquals(new String[] { "aaa bbb cc", "c" }, wrap("aaa bbb ccc"));
		} finally {
			Localizer.wrapMode = 0;
		}
	}

	@Test
	public void germanFillsMenusSoftkeysAndAllThreeHelpPages() {
		new Localizer("de");
		assertArrayEquals(new String[] { "Steuerung", "Spielanleitung", "Info", "Sprache", "DEUTSCH" },
				MenuScreen.items[2]);
		assertArrayEquals(new String[] { "Zurück zum", "Titelbild?" }, MenuScreen.headings[5]);
		assertEquals("Zurück", gaplus.instance.backCommand.getLabel());
		assertEquals("Info", HelpPages.titles[2]);
		assertEquals("%C%Weltraum-Shooter", HelpPages.helpLines[2][0]);
		assertTrue(HelpPages.helpLines[1].length > 1);
	}

	@Test
	public void aVariantWithoutEntriesFallsBackToItsLanguage() {
		Localizer localizer = new Localizer("fr-CA");
		assertEquals("fr", localizer.getLanguage());
		assertArrayEquals(new String[] { "Oui", "Non" }, MenuScreen.items[1]);
		assertEquals("FRANÇAIS", MenuScreen.items[2][4]);
	}

	@Test
	public void aLocaleWithoutEntriesGetsTheBareKeys() {
		new Localizer("it");
		assertArrayEquals(new String[] { "Yes", "No" }, MenuScreen.items[1]);
		assertEquals("Menu", MenuScreen.headings[2][0]);
	}

	@Test
	public void loadStringsSkipsCommentsAndOtherLanguagesAndJoinsContinuedLines() {
		Localizer localizer = new Localizer("de");
		localizer.loadStrings();
		// Keys are kept bare and with a _de suffix, while # comment lines and _fr keys are left
		// out.
		for (Enumeration keys = localizer.strings.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			assertFalse(key, key.startsWith("#") || key.endsWith("_fr"));
		}
		assertEquals("Yes", localizer.strings.get("MenuItemYes"));
		assertEquals("Ja", localizer.strings.get("MenuItemYes_de"));
		assertEquals("Spiel\nbeenden?", localizer.strings.get("GameExitConfirmScreenHeading_de"));
		assertEquals("WIRD GELADEN…", localizer.strings.get("Loading_de"));
	}
}

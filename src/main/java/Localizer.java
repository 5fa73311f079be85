import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

class Localizer {
	// 0 wraps lines at spaces; any other value wraps at any character
	static int wrapMode;

	protected String language;
	protected String variant;
	
	static final String[] bonusLabels = {
		"\"BONUS\"", "\"GAPLUS\"", "\"DOUBLE\"", "\"TRIPLE\"",
		"\"GOOD!!\"", "\"LUCKY\"", "\"BYEBYE\"", "\"EXTEND\""
	};
	// Localized text strings
	String loadingText;
	String hiScoreText;
	String soundOnOffText;
	String pressCenterText;
	String readyText;
	String gameOverText;
	String highScoreCongratsText;
	String totalText;
	String grandTotalText;
	String earningsText;
	String completedText;
	String getShipText;
	String componentAddedText;
	String componentLostText;
	String pressFireText;
	String challengingStageText;
	String bonusPointsText;
	// Strings keyed by name, either plain (key) or including the language (key_lang)
	// or language and variant (key_lang_variant); released once the constructor is done
	Hashtable strings;
	
	   
	// Gets the currently loaded language (country and variant info are discarded).
	String getLanguage() {
		return language;
	}
	
	// Splits text at newlines into an array of strings for multi-line rendering.
	static String[] splitLines(String text) {
		int numLines;
		if (text == null)
		{
			return null;
		}
		numLines = 1;
		int newlineIndex = -1;
		
		// Counts newlines; n newlines give n+1 lines, and empty lines are kept.
		while ((newlineIndex = text.indexOf('\n', newlineIndex + 1)) != -1) {
			numLines++;
		}
		
		String[] strings = new String[numLines];
		int current = 0;
		int next = 0;
		
		for (int i = 0; i < (numLines - 1); i++) {
			current = next;
			next = text.indexOf('\n', next);
			strings[i] = text.substring(current, next);
			next++;
		}
		
		strings[numLines - 1] = text.substring(next);
		
		return strings;
	}

	// Retrieves a localized text string using language and variant.
	String getText(String key) {
		Object value;
		// Lookup runs from most specific to least: key_lang_variant, then key_lang, then the bare
		// key. This is only valid before the constructor clears the strings table.
		if ((value = strings.get(key + "_" + language + "_" + variant)) != null) {
			return (String) value;
		} else if((value = strings.get(key + "_" + language)) != null) {
			return (String) value;
		}
		return (String) strings.get(key);
	}

	/** The locale messages file is loaded as a byte stream. Keys are trimmed, the spaces
	 * or tabs right after "=" are ignored, as are lines beginning with # or !.
	 * A trailing '\' continues a value on the next line. Multi-byte UTF-8 sequences are
	 * decoded. Entries for other languages are skipped. */
	void loadStrings() {
		strings = new Hashtable();

		try
		{
			InputStream is = getClass().getResourceAsStream("/local.txt");
			StringBuffer sb  = new StringBuffer();
			int equalOperatorIndex = -1;
			int recordingIndex = -1;
			int currentByte = -1;
			
			do
			{
				currentByte = is.read();
				// Decodes 2- and 3-byte UTF-8 into one char; 4-byte sequences are not handled.
				if(currentByte > 127 && currentByte != -1)
				{
					if ((currentByte & 0xf0) == 0xe0) // first byte is 1110xxxx
					{
						currentByte = (currentByte & 0xf) << 12;
						currentByte |= (is.read() & 0x3f) << 6;
					}
					else // first byte is 110xxxxx
					{
						currentByte = (currentByte & 0x1f) << 6;
					}
					currentByte |= is.read() & 0x3f;
				}
				if ((currentByte != -1) && ((char) currentByte != '\n')){ // record the character
					switch ((char) currentByte) {
						case '=':
							
							if (equalOperatorIndex == -1)
							{
								// Only the first '=' separates the key from the value; any later
								// '=' is dropped from the line.
								equalOperatorIndex = sb.length();
							}
		
							break;
		 
						case '#':
						case '!': // comment line, except inside a line

							// A '#' or '!' after text on a line is kept; at the start of a line,
							// or right after a continuation, the rest of the line is skipped.
							if ((sb.length() != 0) && (sb.charAt(recordingIndex) != '\n')) {
								recordingIndex = sb.length();
								sb.append((char) currentByte);
								continue;
							}
							// skip the rest of the comment line
							while (((currentByte = is.read()) != -1) && ((char) currentByte != '\n')) {
							}
							continue;
					
						case '\t':
						case ' ':
						case '\r':
		
							// don't add the character at the beginning of the line, right after '=' or after a continued line
							if ( (sb.length() > 0) && (recordingIndex > equalOperatorIndex) && (sb.charAt(recordingIndex) != '\n') ) {
								sb.append((char) currentByte);
							}
		
							continue;

						default:
							break;
					}
					// this is a regular character
					recordingIndex = sb.length();
					sb.append((char) currentByte);
				} else if ((recordingIndex >= 0) && (equalOperatorIndex >= 0) && (sb.charAt(recordingIndex) == '\\')) {
					// if ended with '\', mark the end of last string
					sb.setCharAt(recordingIndex, '\n');
					sb.setLength(recordingIndex + 1);
				} else if (equalOperatorIndex == -1) {
					// ignore this line
					recordingIndex = -1;
					sb.setLength(0); // reuse string
				} else {
					// add this string to the table
					sb.setLength(recordingIndex + 1);
					String line = sb.toString();
					String key = line.substring(0, equalOperatorIndex).trim();
					
					// Is this string for a language and variant that we care about?
					int underscoreIndex;
					// A key with a suffix is kept only if the suffix is this language, or this
					// language plus variant; unsuffixed keys are always kept.
					if ((underscoreIndex = key.indexOf('_')) != -1) {
						String suffix = key.substring(underscoreIndex + 1);
						if (((variant != null) && (suffix.indexOf('_') != -1) && (!suffix.equals(language + "_" + variant))) ||
								((suffix.indexOf('_') == -1) && !(suffix.equals(language)))) {
							recordingIndex = -1;
							equalOperatorIndex = -1;
							sb.setLength(0);
							continue;
						}
					}
					
					String value = line.substring(equalOperatorIndex + 1);
					strings.put(key, value);

					recordingIndex = -1;
					equalOperatorIndex = -1;
					sb.setLength(0); // reuse string
				}

			}
			while (currentByte != -1);

			is.close();
		}
		catch (Exception e) {
			// a missing or unreadable file leaves the strings read so far
		}
	}

	/** Breaks up long strings into lines that fit the screen width.
	 * @param texts The source text.
	 * @param font The font with which the string will be rendered onscreen
	 * @param screenWidth Current width of the game canvas
	 * @param screenHeight Current height of the game canvas
	 * @return Array with the wrapped text
	 */
	static String[] wrapText(String[] texts, Font font, int screenWidth, int screenHeight) {
		int charWidth = BitmapFont.charSize();
		Vector wrappedLines = new Vector(0, 1);
		int maxWidth = screenWidth - 16;
		
		for (int j = 0; j < texts.length; j++) {
			boolean finished = false;
			String remaining = (texts[j].indexOf("%C%") == 0) ? texts[j].substring("%C%".length()) : texts[j];
			remaining = remaining.trim();
			// each leading indent marker becomes one space of indentation
			String prefix = "";
			while (remaining.indexOf("%I%") == 0) {
				remaining = remaining.substring("%I%".length());
				prefix += " ";
			}
			remaining = prefix + remaining;
			
			while (!finished) {
				int breakIndex = -1;
				boolean forceWrapping = false;
				if (wrapMode == 0) {
					// a first word wider than the line is broken at any character
					int spacePos = remaining.indexOf(" ", prefix.length());
					spacePos = (spacePos == -1) ? remaining.length() : spacePos;
					// A word wider than the line is broken at any character, so wrapping always
					// makes progress.
					forceWrapping = (charWidth * (remaining.substring(0, spacePos)).length() > maxWidth);
				}
				if ((wrapMode != 0) || forceWrapping) {
					if (remaining.length() * charWidth > maxWidth) {
						boolean done = false;
						int i = 0;
						while (!done) {
							i++;
							if((i <= remaining.length()) && (charWidth * remaining.substring(0, i).length() <= maxWidth)) {
								continue;
							}
							done = true;
							// breakIndex is the longest prefix that fits; -1 means the whole remaining text
							// fits.
							breakIndex = (i > remaining.length()) ? -1 : i - 1;
						}
					}
				} else if (((charWidth * remaining.length()) > maxWidth) && (remaining.indexOf(" ", 0) != -1)) {
					// break at the last space that still fits
					boolean done = false;
					int spaceIndex = 0;
					while(!done) {
						int lastSpace = spaceIndex - 1;
						spaceIndex = remaining.indexOf(" ", spaceIndex);
						if ((spaceIndex != -1) && (charWidth * remaining.substring(0, spaceIndex).length() <= maxWidth)) {
							spaceIndex++;
							continue;
						}
						done = true;
						// Break at the last fitting space; if even the first space doesn't fit,
						// break there.
						breakIndex = (lastSpace != -1) ? lastSpace : spaceIndex;
					}
				}
				if (breakIndex == -1) {
					finished = true;
					// Each piece carries its source line's centre marker again; continuation lines
					// keep the indent prefix.
					wrappedLines.addElement(((texts[j].indexOf("%C%") != 0) ? "" : "%C%") + remaining);
				} else {
					wrappedLines.addElement(((texts[j].indexOf("%C%") != 0) ? "" : "%C%")
						+ remaining.substring(0, breakIndex));
					remaining = ((wrapMode != 0) || forceWrapping) ? (prefix + remaining.substring(breakIndex)) : (prefix + remaining.substring(breakIndex + 1));
				}
			}
		}

		String[] dst = new String[wrappedLines.size()];
		for (int i = 0; i < wrappedLines.size(); i++) {
			dst[i] = (String) wrappedLines.elementAt(i);
		}
		wrappedLines = null;
		System.gc();
		return dst;
	}
	
	// ------------------------------------------------------------------------

	/** Loads all of the language-dependent text strings used in the game,
	 * and updates all words in the MIDlet that depend on the current language. */
	public Localizer(String locale) {
		if (locale != null) {
			int idx;
			// "en-GB" gives language "en" and variant "GB"; "en-GB-x" keeps only "x" as the
			// variant. A locale with no dash is used as the language unchanged.
			if ((idx = locale.indexOf('-')) != -1) {  // language and country or variant
				language = locale.substring(0, idx).toLowerCase();
				locale = locale.substring(idx + 1);
				if ((idx = locale.indexOf('-')) == -1) {
					variant = locale;  // country only
				} else {
					variant = locale.substring(idx + 1);  // skip the country
				}
			} else {
				language = locale;
			}
		}
		loadStrings();
		
		// Text strings
		loadingText = getText("Loading");
		hiScoreText = getText("HiScore");
		soundOnOffText = getText("SoundOnOff");
		pressCenterText = getText("PressCenter");
		readyText = getText("Ready");
		gameOverText = getText("GameOver");
		// Builds the commands here, so gaplus.instance must exist before this constructor runs.
		gaplus.instance.pauseCommand = new Command(getText("SoftkeyPause"), Command.SCREEN, 1);
		gaplus.instance.backCommand = new Command(getText("SoftkeyBack"), Command.SCREEN, 1);
		gaplus.instance.continueCommand = new Command(getText("MenuItemContinueGame"), Command.SCREEN, 1);
		gaplus.instance.menuCommand = new Command(getText("Menu"), Command.SCREEN, 1);
		gaplus.instance.quitCommand = new Command(getText("QuitGame"), Command.SCREEN, 2);
		gaplus.instance.blankCommand = new Command(" ", Command.SCREEN, 2);
		highScoreCongratsText = getText("HighScoreCongrats");
		totalText = getText("Total");
		grandTotalText = getText("GrandTotal");
		earningsText = getText("Earnings");
		completedText = getText("Completed");
		getShipText = getText("GetShip");
		componentAddedText = getText("ComponentAdded");
		componentLostText = getText("ComponentLost");
		pressFireText = getText("PressFire");
		challengingStageText = getText("ChallengingStage");
		bonusPointsText = getText("BonusPoints");
		
		//*----------------------------------------------------------------------
		// Menu headings

		String yes = getText("MenuItemYes");
		String no = getText("MenuItemNo");
		
		// MenuScreen.allocate must have made at least 7 screens before this runs.
		MenuScreen.headings[2] = new String[] {
				gaplus.instance.menuCommand.getLabel() };

		MenuScreen.headings[1] = new String[] {
				getText("EnableSound") };

		MenuScreen.headings[3] = new String[] {
				getText("PauseScreenHeading") };

		MenuScreen.headings[5] = splitLines(getText("TitleReturnConfirmScreenHeading"));
		MenuScreen.headings[6] = splitLines(getText("GameExitConfirmScreenHeading"));
				
		//-----------------------------------------------------------------------
		// Text for all menu items
		MenuScreen.items[2] = new String[] {
				getText("MenuItemControls"), getText("MenuItemHelpHowTo"),
				getText("StrAbout"), getText("MenuItemLanguage"),
				LanguageTable.nameFor(gaplus.instance.languages, language) };
		MenuScreen.items[3] = new String[] {
				MenuScreen.items[2][0], MenuScreen.items[2][1], getText("MenuItemReturnToTitle") };

		String[] yesNoItems = { yes, no };
		// Three screens share one yes/no array, so editing one changes all three.
		MenuScreen.items[1] = MenuScreen.items[5] = MenuScreen.items[6] = yesNoItems;
		
		//-----------------------------------------------------------------------
		// Help pages
		String[][] helpLines = new String[3][];
		for (int i = 2; i > 0; i--) {
			helpLines[i] = splitLines(getText("HelpText" + i));
		}
		helpLines[0] = new String[] {
				getText("ControlMove"), "%I%" + getText("MovementControlKeys"),
				getText("ControlFire"), "%I%" + getText("FireControlKeys"),
				getText("ControlAutoFire"), "%I%" + getText("AutoFireControlKeys"),
				getText("ControlPause1"), "%I%" + getText("ControlPause2"),
				"", soundOnOffText
		};
		HelpPages.helpLines = helpLines;
		HelpPages.titles = new String[3];
		HelpPages.titles[0] = MenuScreen.items[2][0];
		HelpPages.titles[1] = MenuScreen.items[2][1];
		HelpPages.titles[2] = MenuScreen.items[2][2];
		// Drops the table to free memory, so getText must not be called after this.
		strings = null;
		MenuScreen.headings[0] = null;
	
	}
	
}

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class MenuScreen {
	protected static Image iconImage;
	protected static int iconSrcX, iconSrcY;
	protected static int iconWidth, iconHeight;
	
	static int bgColor;  // if set to -1, background is transparent
	static int headingColor = -1;
	static int normalColor = -1;
	static int disabledColor = 0xFF444444;
	static int selectedColor = -1;
	static int borderColor = -1;
	
	// Heading lines for each screen; a screen without headings has NULL.
	// These are wrapped to the screen width by wrapAll.
	static String headings[][];
	// Menu item texts for each screen; NULL items are skipped
	static String items[][];
	// Menu item "disabled" flags: [screen][item], true = disabled. The table for a
	// given screen can be NULL, in which case no item on it is disabled
	static boolean disabledFlags[][];
	
	// The current "screen" (set of menu items)
	static int currentPage;
	// The index of the currently selected menu item
	static int selectedIndex;

	/** Allocates space for the menu data.
	 * @param numberOfScreens The total number of screens
	 */
	public static void allocate(int numberOfScreens) {
		headings = new String[numberOfScreens][];
		items = new String[numberOfScreens][];
		disabledFlags = new boolean[numberOfScreens][];
	}

	/** Sets up the parameters for drawing arrows in front of currently selected menu items.
	 * @param image The source image for the icon
	 * @param srcX The initial position in the image
	 * @param srcY The initial position in the image
	 * @param width The icon's width
	 * @param height The icon's height
	 */
	public static void setIcon(Image image, int srcX, int srcY, int width, int height) {
		iconImage = image;
		iconSrcX = srcX;
		iconSrcY = srcY;
		iconWidth = width;
		iconHeight = height;
	}
	
	/** Handles scrolling through the menu items with UP or DOWN, wrapping around and
	 * skipping empty and disabled items.
	 * @return True if a select key was pressed
	 */
	public static boolean handleKey(int keyMask) {
		if (items[currentPage] != null) {
			// Any of these bits counts as select, and select takes precedence over up and down in
			// the same mask.
			if ((keyMask & 0x00100021) != 0) {  // select keys
				return true;
			} else if ((keyMask & 0x00020000) != 0) {  // Handle UP
				// Stepping wraps around the end of the list, skipping null and disabled items.
				// This loops forever if every item on the screen is null or disabled.
				do {
					if (selectedIndex > 0) {
						selectedIndex--;
					} else {
						selectedIndex = items[currentPage].length - 1;
					}
				} while ((items[currentPage][selectedIndex] == null)
						|| ((disabledFlags[currentPage] != null) && (disabledFlags[currentPage][selectedIndex])));
			} else if ((keyMask & 0x00080000) != 0) {  // Handle DOWN
				do {
					if (selectedIndex < (items[currentPage].length - 1)) {
						selectedIndex++;
					} else {
						selectedIndex = 0;
					}
				} while ((items[currentPage][selectedIndex] == null)
						|| ((disabledFlags[currentPage] != null) && (disabledFlags[currentPage][selectedIndex])));
			}
		}
		return false;
	}
	
	/** Gets the width of the widest menu item plus the selection icon, in pixels.
	 * @return The menu items' overall width
	 */
	public static int getItemsWidth(Font font) {
		String strings[];
		int totalWidth = 0;
		int itemWidth = 0;
		if ((strings = items[currentPage]) != null) {
			for (int i = strings.length - 1; i >= 0; i--) {
				if (strings[i] != null) {
					// Width assumes a fixed-width font of charSize per character; the Font
					// argument is not used.
					itemWidth = strings[i].length() * BitmapFont.charSize();
					if (itemWidth > totalWidth) {
						totalWidth = itemWidth;
					}
				}
			}
			// Adds the icon and its 4-pixel gap, matching the text offset used in paint.
			totalWidth += iconWidth + 4;
		}
		return totalWidth;
	}
	
	/** Gets the longest string that will be rendered, in pixels
	 * @param font Currently selected font
	 */
	public static int getMaxTextWidth(Font font) {
		String[] strings;
		int totalWidth = getItemsWidth(font);
		if (headings[currentPage] != null) {
			for (int i = (strings = headings[currentPage]).length - 1; i >= 0; i--) {
				int itemWidth;
				if ((itemWidth = strings[i].length() * BitmapFont.charSize()) > totalWidth) {
					totalWidth = itemWidth;
				}
			}
		}
		return totalWidth;
	}

	/** Gets the total height occupied by the headings and menu items, in pixels.
	 * @param font Currently selected font
	 */
	public static int getContentHeight(Font font) {
		int numHeadings;
		int numItems;
		numHeadings = (headings[currentPage] != null) ? headings[currentPage].length : 0;
		numItems = (items[currentPage] != null) ? items[currentPage].length : 0;
		// Headings take a 12-pixel gap after them and 1 pixel between each other; items take 4
		// pixels between each other. For example, 2 headings and 3 items at 8 pixels give 12 + 1 +
		// 40 + 8 = 61.
		return (((numHeadings > 0) ? 12 : 0) + ((numHeadings > 0) ? ((numHeadings - 1) * 1) : 0)
				+ ((numHeadings + numItems) * BitmapFont.charSize()) + (4 * ((numItems > 0) ? (numItems - 1) : 0)));
	}
	
	/** Renders the menu, full screen or in a centered box
	 * @param graphics Graphics object
	 * @param font Currently selected font
	 * @param screenWidth Screen width
	 * @param screenHeight Screen height
	 * @param boxed Draw the background as a centered box with a border
	 * @param shadeBackground Shade the screen behind the box
	 */
	public static void paint(Graphics graphics, Font font, int screenWidth, int screenHeight, boolean boxed, boolean shadeBackground) {
		int numItems;
		int numHeadings;
		int lineHeight = BitmapFont.charSize();
		
		int boxWidth = 0;
		int boxHeight = 0;
		int boxX = 0;
		int boxY = 0;
		
		if (bgColor != -1) {
			if ((items != null) && (boxed)) {
				if (shadeBackground) {
					// Dotted lines offset by 2 pixels on alternate rows shade the screen behind
					// the box.
					graphics.setColor(0xFF505050);
					graphics.setStrokeStyle(Graphics.DOTTED);
					for (int y = screenHeight - 1; y >= 0; y--) {
						graphics.drawLine((y & 1) << 1, y, screenWidth, y);
					}
					graphics.setStrokeStyle(Graphics.SOLID);
				}
				boxWidth = getMaxTextWidth(font) + 16;
				boxHeight = getContentHeight(font) + 16;
				// The box is centred using the same content size that paint uses to lay out its
				// text, so the text stays inside the 8-pixel margin.
				boxX = (screenWidth - boxWidth) >> 1;
				boxY = (screenHeight - boxHeight) >> 1;
			} else {
				boxWidth = screenWidth;
				boxHeight = screenHeight;
			}
			
			graphics.setColor(bgColor);
			graphics.fillRect(boxX, boxY, boxWidth, boxHeight);
			if (boxed) {
				graphics.setColor(borderColor);
				// Minus 1 because drawRect covers width+1 by height+1 pixels.
				graphics.drawRect(boxX, boxY, boxWidth - 1, boxHeight - 1);
			}
		}
		
		if (items == null) {
			return;
		}

		numItems = (items[currentPage] != null) ? items[currentPage].length : 0;
		numHeadings = (headings[currentPage] != null) ? headings[currentPage].length : 0;
		
		int itemX;
		int itemY = 0;
		
		graphics.setFont(font);
		
		// Content is centred vertically whatever the box size is.
		itemY = (screenHeight - getContentHeight(font)) >> 1;
		graphics.setColor(headingColor);
		for (int i = 0; i < numHeadings; i++) {
			if (i > 0) {
				itemY++;
			}
			BitmapFont.drawString(graphics, headings[currentPage][i],
					  				   screenWidth >> 1, itemY, Graphics.HCENTER | Graphics.TOP);
			itemY += lineHeight;
		}
		itemY += (numHeadings > 0) ? 12 : 0;
		
		int itemsWidth = getItemsWidth(font);
		for (int i = 0; i < numItems; i++) {
			// All items share one left edge, so the arrows line up; null items still take up a
			// row.
			itemX = (screenWidth - itemsWidth) >> 1;
			if (items[currentPage][i] != null) {
				if (selectedIndex == i) {
					graphics.setColor(selectedColor);
					if (iconImage != null) {
						graphics.drawRegion(iconImage, iconSrcX, iconSrcY,
										iconWidth, iconHeight, Sprite.TRANS_NONE,
										itemX, itemY + ((lineHeight - iconHeight) >> 1), Graphics.LEFT | Graphics.TOP);
					}
				} else {
					graphics.setColor((disabledFlags[currentPage] != null) &&
									  (disabledFlags[currentPage][i]) ?
											  disabledColor : normalColor);
				}
				
				BitmapFont.drawString(graphics, items[currentPage][i], itemX + iconWidth + 4,
						                               itemY, Graphics.LEFT | Graphics.TOP);
			}
			// The 4-pixel item gap must agree with getContentHeight.
			itemY += lineHeight + 4;
		}
	}
	
	/* Wraps the heading lines of one screen so that they fit onscreen.
	 */
	public static void wrapHeading(int index, Font font,
								   int screenWidth, int screenHeight) {
		headings[index] = Localizer.wrapText(headings[index], font, screenWidth, screenHeight);	
	}
	
	/** Wraps the heading lines of every screen that has headings.
	 */
	public static void wrapAll(Font font, int screenWidth, int screenHeight) {
		for (int i = headings.length - 1; i >= 0; i--) {
			if (headings[i] != null) {
				wrapHeading(i, font, screenWidth, screenHeight);
			}
		}
	}

	/** Reads the available language codes from the MIDlet's application properties and
	 * fills the languages screen with the matching language names.
	 * @param midlet The game's MIDlet instance
	 * @return For each available language, its two-letter code followed by its loading text.
	 */
	public static String[] loadAvailableLanguages(MIDlet midlet) {
		
		String languagesProperty = midlet.getAppProperty("NAMCO-AVAILABLE-LANGUAGES");
		String[] localizedLanguageNames = {"csNAHRÁVÁNÍ", "ČEŠTINA", "daINDLAESER",	"DANSK",
				"deWIRD GELADEN...", "DEUTSCH", "enNOW LOADING", "ENGLISH", "esCARGANDO", "ESPAÑOL",
				"frCHARGEMENT", "FRANÇAIS", "itCARICAMENTO", "ITALIANO", "nlNU LADEN", "NEDERLANDS",
				"zhNOW LOADING", "中文", "jaお待ちください", "日本語"};
		
		// Language codes from the property
		String[] languageCodes = new String[languagesProperty.length() / 3 + 1];
		// Language names to be rendered on the languages screen
		items[0] = new String[languageCodes.length];

		for (int i = 0; i < languageCodes.length; i++) {
			int j;
			languageCodes[i] = languagesProperty.substring(i*3, 2+(i*3));
			// Searches the code/name pairs for a match; a code not in the list runs past the end
			// of the table.
			for (j = 0; (localizedLanguageNames[j].charAt(0) != languageCodes[i].charAt(0)) ||
			            (localizedLanguageNames[j].charAt(1) != languageCodes[i].charAt(1)); j += 2);
			// The returned entry is the code followed by that language's loading text, not the
			// bare code.
			languageCodes[i] = localizedLanguageNames[j];
			items[0][i] = localizedLanguageNames[j + 1];
		}

		return languageCodes;
	}
}

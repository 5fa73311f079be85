import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpPages {
	// Page titles
	static String[] titles;
	// Help text for each page (one array per page; each element is one line of text)
	static String[][] helpLines;
	// Maximum vertical scroll position for each page (fixed-point, 8 fractional bits)
	static int[] scrollLimits;
	
	// Index of current help page
	static int currentIndex;
	// Vertical scroll position of the current page (fixed-point, 8 fractional bits)
	static int scrollPos;
	// -1 leaves the background undrawn
	static int bgColor;
	static int textColor = 0xFFFFFF;
	static int titleColor = 0xFFFFFF;
	static Font font;
	
	
	
	// Scrolls the current page up or down according to the pressed keys.
	public static void scroll(int keyFlags) {
		// The up and down steps are 1536 in 8-bit fixed point, six pixels per key press; the
		// result is clamped to 0..scrollLimits[currentIndex].
		int newScrollPos = 0;
		if ((keyFlags & 0x00020000) != 0) {  // up
			newScrollPos = scrollPos - 1536;
			scrollPos = (newScrollPos > 0) ? newScrollPos : 0;
		} else if ((keyFlags & 0x00080000) != 0) {  // down
			newScrollPos = scrollPos + 1536;
			// Reads scrollLimits for the current page, so computeScrollLimit must have run for it
			// first.
			scrollPos = (newScrollPos < scrollLimits[currentIndex]) ? newScrollPos : scrollLimits[currentIndex];
		}
	}
	
	// Computes and stores the maximum vertical scroll offset for a page.
	public static void computeScrollLimit(int page, int availableHeight) {
		// The text area here must match paint's contentHeight, or the limit and the drawn viewport
		// disagree.
		int lineHeight = BitmapFont.charSize();
		// Get actual height for the text area
		int contentHeight = availableHeight - ((BitmapFont.charSize() + 10) << 1) - 15 - lineHeight;
		
		// Allocate scroll limit table if necessary
		if (scrollLimits == null) {
			scrollLimits = new int[helpLines.length];
		}
		
		int lineCount = helpLines[page].length;
		// Every line is lineHeight tall, with a 2-pixel gap between lines. For example, 10 lines
		// of 8 pixels in a 60-pixel area give 80 + 18 - 60 = 38.
		scrollLimits[page] = (lineCount * lineHeight) + ((lineCount - 1) << 1) - contentHeight;
		if (scrollLimits[page] < 0) {
			// A page that fits entirely gets limit 0, so it never scrolls.
			scrollLimits[page] = 0;
		}
		
		// Convert scroll range to fixed-point
		scrollLimits[page] <<= 8;
	}
	
	// Wraps text for a single help page using the current font and dimensions.
	public static void wrapPage(int page, Font font, int screenWidth, int screenHeight) {
		HelpPages.font = font;
		// The page is replaced by its wrapped lines before its limit is computed, since the limit
		// depends on the wrapped line count.
		helpLines[page] = Localizer.wrapText(helpLines[page], font, screenWidth, screenHeight);
		computeScrollLimit(page, screenHeight);
	}
	
	// Wraps all help pages for the given display size.
	public static void wrapAllPages(Font font, int screenWidth, int screenHeight) {
		// Wrapping in place more than once keeps the centre marker (wrapText writes it back) but
		// loses the indent markers. Later passes break the already wrapped lines.
		for (int i = helpLines.length - 1; i >= 0; i--) {
			wrapPage(i, font, screenWidth, screenHeight);
		}
	}
	
	// Renders the current help page (title, up/down arrows, scrollable text).
	public static void paint(Graphics graphics, int screenWidth, int screenHeight) {
		int lineHeight = BitmapFont.charSize();
		int lineGap = 2;
		// Leaves room for the title and both arrow rows above and below the text area;
		// computeScrollLimit uses the same formula.
		int contentHeight = screenHeight - ((BitmapFont.charSize() + 10) << 1) - 15 - lineHeight;
		
		if (bgColor != -1) {
			graphics.setColor(bgColor);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
		}
		
		int y = 10;
		
		graphics.setColor(titleColor);
		if (titles[currentIndex] != null) {
			BitmapFont.drawString(graphics, titles[currentIndex], screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
		}
		
		graphics.setColor(textColor);

		// The up arrow goes one line below the title.
		y += lineHeight + 5;
		if (scrollPos > 0) {
			// scroll-up indicator
			BitmapFont.drawChar(graphics, (screenWidth - lineHeight) >> 1, y, 62);
		}
		
		y += BitmapFont.charSize() + 5;
		int textViewTop = y;
		// The bottom of the visible text area; the down arrow sits 5 pixels below it.
		int textViewBottom = y + (contentHeight);
		
		if (scrollPos < scrollLimits[currentIndex]) {
			// scroll-down indicator
			BitmapFont.drawChar(graphics, (screenWidth - lineHeight) >> 1, (textViewBottom) + 5, 63);
		}
		
		// Set clipping rectangle for readable text viewport
		GameScreen.clipX = 8;
		// The clip starts below by the font's vertical offset, and GameScreen's copy of the clip
		// is kept in step with the Graphics clip.
		GameScreen.clipY = y + BitmapFont.verticalOffset;
		GameScreen.clipWidth = screenWidth - 16;
		GameScreen.clipHeight = contentHeight - BitmapFont.verticalOffset;
		graphics.setClip(8, y + BitmapFont.verticalOffset, screenWidth - 16, contentHeight - BitmapFont.verticalOffset);
		
		// Drops the 8 fractional bits to give whole pixels; lines scrolled above the view start at
		// a negative offset.
		y -= (scrollPos >> 8);
		
		for(int i = 0; (i < helpLines[currentIndex].length) && (y < textViewBottom); y+=lineHeight + lineGap, ++i) {
			// Lines fully above the viewport are skipped; lines that are partly visible are drawn
			// and clipped.
			if (y + lineHeight >= textViewTop) {
				// left-aligned text
				if (helpLines[currentIndex][i].indexOf("%C%") != 0) {
					BitmapFont.drawString(graphics, helpLines[currentIndex][i], 8, y, Graphics.LEFT | Graphics.TOP);
				// centered text
				} else {
					// A line that starts with the centre marker is drawn centred, with the marker
					// removed.
					BitmapFont.drawString(graphics, helpLines[currentIndex][i].substring("%C%".length()), screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
		
		// Reset clipping rectangle
		GameScreen.clipX = 0;
		GameScreen.clipY = 0;
		GameScreen.clipWidth = screenWidth;
		GameScreen.clipHeight = screenHeight;
		// The clip is reset to full screen so that later drawing is not confined to the text area.
		graphics.setClip(0, 0, screenWidth, screenHeight);
	}
}

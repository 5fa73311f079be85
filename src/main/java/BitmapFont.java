import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Fixed-cell text: every character takes a square cell of charSize() pixels. No font art
// exists, so the characters are drawn with the device's font, centred in their cells.
public class BitmapFont {
	/**
	 * Every character of every string is drawn in this one font.
	 */
	static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// Blank rows at the top of a cell, above the device font's line
	static int verticalOffset = 0;

	// Width and height of every glyph cell, in pixels
	static int charSize() {
		return 9;
	}

	// Draws each character in its own cell, from x for LEFT or centred on x for HCENTER, top at y.
	static void drawString(Graphics graphics, String text, int x, int y, int anchor) {
		int size = charSize();
		if ((anchor & Graphics.HCENTER) != 0) {
			// HCENTER moves the start left by half the total width: 4 characters of 9 pixels start
			// 18 pixels left of x.
			x -= (text.length() * size) >> 1;
		}
		graphics.setFont(font);
		for (int i = 0; i < text.length(); i++) {
			// Centre of cell i: x + i*9 + 4.
			graphics.drawChar(text.charAt(i), x + (i * size) + (size >> 1), y + verticalOffset, Graphics.HCENTER | Graphics.TOP);
		}
	}

	// Draws one glyph in the cell at x, y; glyph 62 is the up scroll arrow and 63 the down one.
	static void drawChar(Graphics graphics, int x, int y, int glyph) {
		int size = charSize();
		// A 2-pixel margin inside the cell at the top and at the bottom.
		int top = y + 2;
		int bottom = y + size - 2;
		if (glyph == 62) {
			// Glyph 62 points up, with its apex at the top centre. Every other glyph value draws
			// the down arrow.
			graphics.fillTriangle(x + (size >> 1), top, x + 1, bottom, x + size - 1, bottom);
		} else {
			graphics.fillTriangle(x + (size >> 1), bottom, x + 1, top, x + size - 1, top);
		}
	}
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

// The canvas that shows the menu pages and the help pages, and takes the keys.
public class GameScreen extends Canvas {
	// The clip rectangle last set on the Graphics, kept in step by whoever sets it
	static int clipX, clipY, clipWidth, clipHeight;

	// True while a help page is shown in place of the current menu page
	boolean helpShown;

	protected void paint(Graphics graphics) {
		if (helpShown) {
			HelpPages.paint(graphics, getWidth(), getHeight());
		} else {
			int page = MenuScreen.currentPage;
			// Pages 3, 5 and 6 pass true for both flags and every other page passes false. The
			// tests show true as a bordered box over a shaded screen.
			boolean boxed = (page == 3) || (page == 5) || (page == 6);
			MenuScreen.paint(graphics, BitmapFont.font, getWidth(), getHeight(), boxed, boxed);
		}
	}

	// Turns the key into the mask that MenuScreen.handleKey and HelpPages.scroll read: game
	// actions UP, DOWN and FIRE, and bit n for number key n.
	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// One key can set both a game-action bit and a number bit.
		int keyMask = (action == UP) ? 0x00020000 : (action == DOWN) ? 0x00080000 : (action == FIRE) ? 0x00100000 : 0;
		if ((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9)) {
			keyMask |= 1 << (keyCode - KEY_NUM0);
		}
		if (helpShown) {
			HelpPages.scroll(keyMask);
		} else if (MenuScreen.handleKey(keyMask)) {
			// handleKey returns true only when an item is chosen. Moving the selection returns
			// false.
			select(MenuScreen.selectedIndex);
		}
		repaint();
	}

	// Acts on the chosen item of the current menu page.
	void select(int item) {
		gaplus midlet = gaplus.instance;
		switch (MenuScreen.currentPage) {
			case 0:  // languages
				// Each languages entry is the two-letter code followed by its loading text.
				new Localizer(midlet.languages[item].substring(0, 2));
				// This must run after the Localizer: lines wrapped in the old language would not
				// match the new strings.
				MenuScreen.wrapAll(BitmapFont.font, getWidth(), getHeight());
				HelpPages.wrapAllPages(BitmapFont.font, getWidth(), getHeight());
				// the current language is the main menu's last item
				MenuScreen.disabledFlags[2] = new boolean[MenuScreen.items[2].length];
				MenuScreen.disabledFlags[2][MenuScreen.items[2].length - 1] = true;
				showPage(1);
				break;
			case 1:  // sound question
				showPage(2);
				break;
			case 2:  // main menu
				// Items 0 to 2 open the help pages. Any higher item returns to the languages page.
				if (item < 3) {
					showHelp(item);
				} else {
					showPage(0);
				}
				break;
			case 3:  // pause
				// On the pause page only items 0 and 1 are help pages.
				if (item < 2) {
					showHelp(item);
				} else {
					showPage(5);
				}
				break;
			case 5:  // return to title?
				// Item 0 goes to the main menu. Any other item goes back to the pause page.
				showPage((item == 0) ? 2 : 3);
				break;
			case 6:  // quit?
				if (item == 0) {
					midlet.notifyDestroyed();
				} else {
					showPage(2);
				}
				break;
		}
	}

	// Shows a menu page with its first item selected.
	void showPage(int page) {
		helpShown = false;
		MenuScreen.currentPage = page;
		MenuScreen.selectedIndex = 0;
		setSoftkeys();
	}

	// Shows a help page, scrolled to the top, over the current menu page.
	void showHelp(int index) {
		helpShown = true;
		HelpPages.currentIndex = index;
		HelpPages.scrollPos = 0;
		setSoftkeys();
	}

	// Shows only the softkeys of what is on screen.
	void setSoftkeys() {
		gaplus midlet = gaplus.instance;
		Command[] all = { midlet.pauseCommand, midlet.quitCommand, midlet.continueCommand, midlet.backCommand };
		// All softkeys are removed first so that none from the previous screen remains. MIDP
		// ignores removing a command that is not present.
		for (int i = 0; i < all.length; i++) {
			removeCommand(all[i]);
		}
		if (helpShown) {
			addCommand(midlet.backCommand);
		} else if (MenuScreen.currentPage == 2) {
			addCommand(midlet.pauseCommand);
			addCommand(midlet.quitCommand);
		} else if (MenuScreen.currentPage == 3) {
			// Every other page shows no softkeys.
			addCommand(midlet.continueCommand);
		}
	}
}

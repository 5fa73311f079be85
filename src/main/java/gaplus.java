import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// The MIDlet: starts on the languages page and handles the softkeys.
public class gaplus extends MIDlet implements CommandListener {
	static gaplus instance;

	// Softkeys, made by Localizer in the current language
	Command pauseCommand, backCommand, continueCommand, menuCommand, quitCommand, blankCommand;
	// As MenuScreen.loadAvailableLanguages returns them
	String[] languages;
	GameScreen screen;

	protected void startApp() {
		// startApp can run again after a pause. The null check keeps all setup to the first call.
		if (screen == null) {
			// This is set before anything below so that code reached from here can read
			// gaplus.instance.
			instance = this;
			// Seven pages, numbered 0 to 6.
			MenuScreen.allocate(7);
			languages = MenuScreen.loadAvailableLanguages(this);
			// blank placeholder for the missing selection arrow
			MenuScreen.setIcon(Image.createImage(6, 6), 0, 0, 6, 6);
			screen = new GameScreen();
			screen.setCommandListener(this);
			Display.getDisplay(this).setCurrent(screen);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == pauseCommand) {
			screen.showPage(3);
		} else if (command == quitCommand) {
			screen.showPage(6);
		} else if (command == continueCommand) {
			screen.showPage(2);
		} else if (command == backCommand) {
			// The menu page and its selection stay as they were. The flow test expects the
			// selected index to be unchanged.
			screen.helpShown = false;
			screen.setSoftkeys();
		}
		// Repaints after every command, including ones not matched above.
		screen.repaint();
	}
}

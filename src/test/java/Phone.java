/*
 * Builds a headless MicroEmulator device once per JVM and answers the MIDlet's host calls through
 * a proxy, so the MIDlet classes run in plain JUnit. Every test may call start: the first call
 * builds the device, later calls only reset the language attribute. LogGraphics turns drawing
 * calls into lines of text that tests match with contains, startsWith and endsWith.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;

// Test helper: MicroEmulator's default phone with no window, under a host that answers the
// suite's attributes from a table and counts notifyDestroyed; and a Graphics that logs calls.
class Phone {
	static final Hashtable attributes = new Hashtable();
	static int destroyed;
	private static boolean started;

	static void start() throws Exception {
		// This comes before the started check, so a test that changed the attribute is undone at
		// the next start.
		attributes.put("NAMCO-AVAILABLE-LANGUAGES", "en,de,fr");
		if (started) {
			return;
		}
		started = true;
		// Headless keeps its EmulatorContext in a private field; reading it by reflection gives
		// the device a context without opening a window.
		Field field = Headless.class.getDeclaredField("context");
		field.setAccessible(true);
		EmulatorContext context = (EmulatorContext) field.get(new Headless());
		DeviceFactory.setDevice(DeviceImpl.create(context, Phone.class.getClassLoader(),
				DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("getAppProperty")) {
						return attributes.get(args[0]);
					}
					if (method.getName().equals("notifyDestroyed")) {
						destroyed++;
					}
					return null;
				}));
	}

	static class LogGraphics extends Graphics {
		// one call a line; the characters of one row are joined as "text x,y chars"
		final StringBuffer log = new StringBuffer();
		private boolean inText;
		private int textY;

		void add(String call) {
			log.append('\n').append(call);
			inText = false;
		}

		public void drawChar(char c, int x, int y, int anchor) {
			// A new text entry begins when another call came in between or when y changes, so a
			// string drawn by BitmapFont.drawString on one row logs as one entry whose x is its
			// first cell's centre.
			if (!inText || (y != textY)) {
				add("text " + x + "," + y + " ");
				inText = true;
				textY = y;
			}
			log.append(c);
		}

		/**
		 * Logs nothing, so setting the font does not split a row of text.
		 */
		public void setFont(javax.microedition.lcdui.Font font) { }
		public void setColor(int rgb) { add("color " + Integer.toHexString(rgb)); }
		public void fillRect(int x, int y, int w, int h) { add("fillRect " + x + "," + y + "," + w + "," + h); }
		public void drawRect(int x, int y, int w, int h) { add("drawRect " + x + "," + y + "," + w + "," + h); }
		public void drawLine(int x1, int y1, int x2, int y2) { add("line " + x1 + "," + y1 + "," + x2 + "," + y2); }
		/**
		 * Only the first vertex is logged, which in BitmapFont.drawChar is the arrow's tip.
		 */
		public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) { add("triangle " + x1 + "," + y1); }
		public void setClip(int x, int y, int w, int h) { add("clip " + x + "," + y + "," + w + "," + h); }
		public void drawRegion(javax.microedition.lcdui.Image image, int sx, int sy, int w, int h, int t, int x, int y, int a) {
			add("icon " + x + "," + y);
		}
	}
}

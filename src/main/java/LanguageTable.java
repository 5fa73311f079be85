// Maps language codes to the names that the languages page shows.
public class LanguageTable {
	/** @param languages As MenuScreen.loadAvailableLanguages returns them: code, then loading text
	 * @return The name of the language with the given two-letter code, or null if none has it
	 */
	static String nameFor(String[] languages, String language) {
		for (int i = 0; i < languages.length; i++) {
			// Each entry must have at least two characters.
			if (languages[i].substring(0, 2).equals(language)) {
				// The name comes from the same index, so items[0] must be in the same order as
				// languages.
				return MenuScreen.items[0][i];
			}
		}
		return null;
	}
}

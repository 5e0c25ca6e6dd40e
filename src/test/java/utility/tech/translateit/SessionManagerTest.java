/*
 * Tests that SessionManager.getInstance() stores the language code and the language list: both
 * read back null before any save, the latest saved code replaces earlier ones, and saved languages
 * come back with codes, names and order intact.
 */
package utility.tech.translateit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.tech.translateit.models.LanguageModel;
import utility.tech.translateit.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void langCodeIsSavedAndReadBack() {
        SessionManager session = SessionManager.getInstance();
        // Null holds because Robolectric gives each test a fresh application and storage.
        assertNull(session.getLangCode());
        session.saveLangCode("fr");
        session.saveLangCode("de");
        assertEquals("de", session.getLangCode());
    }

    @Test
    public void languagesAreSavedAndReadBackInOrder() {
        SessionManager session = SessionManager.getInstance();
        assertNull(session.getLanguages());
        session.saveLanguages(Arrays.asList(
                new LanguageModel("en", "English"), new LanguageModel("ja", "Japanese")));
        // Joining code:name pairs checks the order and both fields of every language in one
        // assertion.
        StringBuilder read = new StringBuilder();
        for (LanguageModel language : session.getLanguages()) {
            read.append(language.getCode()).append(':').append(language.getName()).append(' ');
        }
        assertEquals("en:English ja:Japanese ", read.toString());
    }
}

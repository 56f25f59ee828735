/*
 * Checks the generated R ids and the string arrays against each other: every id resolves back to
 * its own name and type, and the sound, title and tone-type arrays line up with
 * MainActivity.RAW_SOUND_IDS.
 */
package com.norrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void everyIdOfRNamesItsOwnResource() throws Exception {
		// Each nested class of R names a resource type, so its simple name must equal the type
		// name of every id it holds.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				assertEquals(field.getName(), resources.getResourceEntryName(id));
				assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
			}
		}
	}

	@Test
	public void arraysMatchTheSoundsAndToneTypes() {
		String[] sounds = resources.getStringArray(R.array.sound_array);
		assertEquals(MainActivity.RAW_SOUND_IDS.length, sounds.length);
		assertEquals(sounds.length, resources.getStringArray(R.array.button_title).length);
		for (int i = 0; i < sounds.length; i++) {
			// sound_array holds raw resource names, and index i must resolve to RAW_SOUND_IDS[i],
			// so a button, its title and its sound share one index.
			assertEquals(MainActivity.RAW_SOUND_IDS[i],
					resources.getIdentifier(sounds[i], "raw", "com.norrodor.android"));
		}
		String[] toneTypes = resources.getStringArray(R.array.tone_type);
		int[] names = { R.string.ringtone, R.string.notification, R.string.alarm };
		for (int i = 0; i < names.length; i++) {
			// Only containment is checked, so entries may add words around the ringtone,
			// notification and alarm labels, but their order is fixed.
			assertTrue(toneTypes[i].contains(resources.getString(names[i])));
		}
	}
}

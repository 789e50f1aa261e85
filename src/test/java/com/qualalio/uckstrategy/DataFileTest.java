/*
 * Writes save slots through one DataFile into a temporary folder and checks the setting.txt it
 * produces line by line. It then reads the file back through a second DataFile on the same root.
 */
package com.qualalio.uckstrategy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataFileTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	DataFile newDataFile() {
		GameEngine engine = new GameEngine(null);
		// DataFile keeps its file under this root, so the check below reads it as
		// frog/setting.txt.
		engine.m_strRootPath = m_folder.getRoot() + "/frog/";
		return new DataFile(engine);
	}

	@Test
	public void slotsAreLinesOfSettingTxt() throws Exception {
		DataFile data = newDataFile();
		assertFalse(data.isExist());	// and makes the folder
		data.writeInt(0, 7);
		data.writeBytes(4, new byte[] {1, 0, 1, 0, 0}, 5);
		data.totalWrite();
		assertTrue(data.isExist());

		List<String> lines = Files.readAllLines(new File(m_folder.getRoot(), "frog/setting.txt").toPath());
		// The file holds 100 lines, one per slot, even with only two slots written. Unwritten
		// slots are empty lines, integers are decimal text and byte slots are comma-separated
		// values.
		assertEquals(100, lines.size());
		assertEquals("7", lines.get(0));
		assertEquals("", lines.get(1));
		assertEquals("1,0,1,0,0", lines.get(4));

		DataFile read = newDataFile();
		assertTrue(read.totalRead());
		assertEquals(7, read.readInt(0));
		assertEquals(0, read.readInt(1));	// an empty slot reads 0
		assertArrayEquals(new byte[] {1, 0, 1, 0, 0}, read.readBytes(4, 5));
		// Slot 3 was never written, so reading 5 bytes from it gives five zeros.
		assertArrayEquals(new byte[5], read.readBytes(3, 5));
	}
}

/*
 * Checks reading the sysConfig bundle as strings, split arrays and booleans, and checks the
 * NumberUtils rounding and random helpers.
 */
package welvodor.utility.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * sysConfig 读取与数值工具
 */
public class OtherUtilsTest {

	@Test
	public void readsSysConfigWithGivenSeparator() {
		assertEquals("127.0.0.1:11211", PropertiesUtils.getAsString("sysConfig", "memcached.servers"));
		// The separator is passed in, so the same key can be split on ',' or ':' as needed.
		assertArrayEquals(new Integer[] { 300, 150, 50 }, PropertiesUtils.getAsIntArray("sysConfig", "sys.img.compress", ","));
		assertArrayEquals(new String[] { "127.0.0.1", "11211" }, PropertiesUtils.getAsStringArray("sysConfig", "memcached.servers", ":"));
		assertEquals(Boolean.FALSE, PropertiesUtils.getAsBoolean("sysConfig", "junit.debug"));
		// A missing key and a missing bundle both return null instead of throwing.
		assertNull(PropertiesUtils.getAsString("sysConfig", "no.such.key"));
		assertNull(PropertiesUtils.getAsString("noSuchBundle", "a"));
	}

	@Test
	public void roundsHalfUpAndDrawsInRange() {
		// Rounding is half up to two places, e.g. 0.015 to 0.02 and 124.067 to 124.07.
		// formatAsFloat takes the scale first, giving 1.2345 to 1.235.
		assertEquals(0.02, NumberUtils.format2Round(0.015), 0);
		assertEquals(124.07f, NumberUtils.format2Round(124.067f), 0);
		assertEquals("0.05", NumberUtils.format2RoundStr(0.0472));
		assertEquals(1.235f, NumberUtils.formatAsFloat(3, "1.2345"), 0);
		// The argument is the number of digits in the returned string.
		assertEquals(4, NumberUtils.generateRandomNumber(4).length());
		Set<Integer> drawn = new TreeSet<Integer>();
		for (int i = 0; i < 200; i++) {
			// Both bounds are inclusive. Across 200 draws from -3..3, all seven values must
			// appear, which also covers negative ranges.
			int n = NumberUtils.randomNumber(5, 10);
			assertTrue(n >= 5 && n <= 10);
			drawn.add(NumberUtils.randomNumber(-3, 3));
		}
		assertEquals(new TreeSet<Integer>(Arrays.asList(-3, -2, -1, 0, 1, 2, 3)), drawn);
	}
}

/*
 * Checks the string and date helpers by asserting their output on fixed inputs. It covers filling
 * `${...}` placeholders and switching to another left delimiter, converting column names to camel
 * case and back, and splitting text into arrays and lists. It also parses dates with and without
 * an explicit pattern. Each test builds its own inputs and shares no state, so the tests can run
 * in any order.
 */
package welvodor.utility.string;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import welvodor.utility.date.DateUtils;

/**
 * 模板替换、列名与驼峰互转、拆分，日期解析与格式化
 */
public class TextAndDateTest {

	@Test
	public void fillsTemplatePlaceholders() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", "mike");
		map.put("password", "123456");
		StringTemplate<String> t = new StringTemplate<String>();
		assertEquals("insert into user values(mike,123456,mike)", t.parse("insert into user values(${username},${password},${username})", map));
		// Once the left delimiter is "#{", only #{username} is filled and the "${password}" text
		// passes through unchanged. The new delimiter therefore replaces the default on this
		// instance instead of adding to it.
		t.setLeftDelimiter("#{");
		assertEquals("a=mike ${password}", t.parse("a=#{username} ${password}", map));
		assertEquals("", t.parse("", map));
	}

	/**
	 * The timeout bounds a value that contains its own placeholder. The expected text shows that
	 * the inserted value is not scanned again, so "write ${tip} here" stays literal at both places
	 * instead of expanding without end.
	 */
	@Test(timeout = 5000)
	public void keepsPlaceholderInsideValue() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tip", "write ${tip} here");
		assertEquals("a: write ${tip} here, b: write ${tip} here", new StringTemplate<String>().parse("a: ${tip}, b: ${tip}", map));
	}

	@Test
	public void convertsNamesAndSplits() {
		assertEquals("createTime", StringUtils.toCamelCase("CREATE_TIME"));
		assertEquals("id", StringUtils.toCamelCase("ID"));
		// A trailing digit stays attached to its word: "PRE_COL_STR0" gives "preColStr0".
		assertEquals("preColStr0", StringUtils.toCamelCase("PRE_COL_STR0"));
		// Input that is already camel case comes back unchanged, not lower-cased.
		assertEquals("userId", StringUtils.toCamelCase("userId"));
		assertEquals("CREATE_TIME", StringUtils.toUnderLine("createTime"));
		// The trailing separator yields no empty last element, so "a,b," gives exactly two items.
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.splitToArray("a,b,", ","));
		// Each piece is trimmed before conversion, so " 150 " becomes 150.
		assertEquals(Arrays.asList(300, 150, 50), StringUtils.splitToIntList("300, 150 ,50", ","));
		assertTrue(StringUtils.splitToList(null, ",").isEmpty());
		// An empty string counts as empty, while the non-null number 0 does not.
		assertTrue(StringUtils.isNullOrEmpty((Object) "") && !StringUtils.isNullOrEmpty((Object) 0));
	}

	@Test
	public void parsesDatesWithOrWithoutPattern() {
		// With a null pattern the format is detected from the text; "2024-03-05 14:30" has no
		// seconds and comes out as 14:30:00.
		assertEquals("2024-03-05 14:30:00", DateUtils.parseToString(DateUtils.parse("2024-03-05 14:30", null), "yyyy-MM-dd HH:mm:ss"));
		assertEquals("20240305", DateUtils.parseToString(DateUtils.parse("2024/03/05", null), "yyyyMMdd"));
		assertEquals("2024-03-05", DateUtils.parseToString(DateUtils.parse("05.03.2024", "dd.MM.yyyy"), "yyyy-MM-dd"));
		// Blank text gives null rather than an exception; text in no known format throws instead,
		// as the last test shows.
		assertNull(DateUtils.parse(" ", null));
		// Adding 30 minutes to 14:30:00 carries into the hour, giving 15:00:00.
		assertEquals("2024-03-05 15:00:00",
				DateUtils.parseToString(DateUtils.addMinute(DateUtils.parse("2024-03-05 14:30:00", null), 30), "yyyy-MM-dd HH:mm:ss"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnknownDateText() {
		// Month 13 and day 45 fit no accepted form, so parse must throw IllegalArgumentException
		// rather than return null.
		DateUtils.parse("2024-13-45", null);
	}
}

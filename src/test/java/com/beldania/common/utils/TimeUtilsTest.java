package com.beldania.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The dates the daily egg counter and the trace log compare, the second timestamps that expire
 * played voices, and the inclusive draws behind the egg chance and the card anchor.
 */
public class TimeUtilsTest {

    @Test
    public void dateFormatIsTodayInThePattern() {
        String expected = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String day = TimeUtils.getDateTimeByFormat("yyyy-MM-dd");
        assertTrue(day.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(expected, day);
        assertEquals(expected.replace("-", ""), TimeUtils.getDateTimeByFormat("yyyyMMdd"));
    }

    @Test
    public void timestampIsInSeconds() {
        long now = System.currentTimeMillis() / 1000;
        long ts = TimeUtils.getTimestampSecond();
        assertTrue(Math.abs(ts - now) <= 2);
    }

    @Test
    public void randomDrawsIncludeBothBounds() {
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 2000; i++) {
            int r = RandomUtils.random(1, 3);
            assertTrue(r >= 1 && r <= 3);
            seen.add(r);
            int s = RandomUtils.random(2);
            assertTrue(s >= 0 && s <= 2);
            seen.add(s + 10);
        }
        assertEquals(6, seen.size());
        assertEquals(5, RandomUtils.random(5, 5));
    }
}

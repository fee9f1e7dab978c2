/*
 * Checks DateUtil's parsing and formatting on one fixed date, 2019-05-10: day and month from a
 * "yyyy-MM-dd HH:mm:ss" string, the "年/月" month heading, the weekday name, and parsing yyyyMMdd
 * text.
 */
package com.ai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void convertsTheServersDateStrings() {
        assertEquals(10, DateUtil.getIntDayForDate("2019-05-10 08:30:00"));
        assertEquals(5, DateUtil.getIntMonthForDate("2019-05-10 08:30:00"));
        assertEquals("2019年05月", DateUtil.getFormatStringMonth(DateUtil.getDateByYYYYMMDD("20190510")));
        assertEquals("星期五", DateUtil.getWeekOfDate(DateUtil.getDateByYYYYMMDD("20190510")));
        // NoticeCreateActivity hands a yyyyMMdd string together with a yyyy-MM-dd format.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The caller's dashed format still parses the compact "20190510".
        assertEquals("2019-05-10", DateUtil.formatDate(DateUtil.getDateByYYYYMMDD(ymd, "20190510")));
        // The same formatter also accepts the dashed form.
        assertEquals("2019-05-10", DateUtil.formatDate(DateUtil.getDateByYYYYMMDD(ymd, "2019-05-10")));
        // Unparseable text yields null, and a null date formats as "".
        assertNull(DateUtil.getDateByYYYYMMDD("bad"));
        assertEquals("", DateUtil.getFormatStringMonth(null));
    }
}

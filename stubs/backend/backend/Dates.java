/*
 * Part of the backend stand-in: the dates it reads and writes (MM/dd/yyyy).
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class Dates {

    static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        f.setLenient(false);
        return f;
    }

    static String today() {
        return format().format(new Date());
    }

    /** The date, given as M/d/yyyy with no other characters, or null. */
    static Date parse(String date) {
        if (date == null || !date.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            return null;
        }
        try {
            return format().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    static String addMonths(String date, String months) {
        Date start = parse(date);
        Calendar c = Calendar.getInstance();
        c.setTime(start == null ? new Date() : start);
        c.add(Calendar.MONTH, months == null || months.isEmpty() ? 1 : Integer.parseInt(months));
        return format().format(c.getTime());
    }
}

/*
 * Checks that convertDate throws ParseException, and does not return null, for both empty text and
 * text that is not a date.
 */
package ec.gob.dinardap.utils;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class DateUtilitiesTest {

    @Test
    void textoVacioOInvalidoLanzaParseException() {
        assertThrows(ParseException.class, () -> DateUtilities.convertDate("", "dd/MM/yyyy"));
        assertThrows(ParseException.class, () -> DateUtilities.convertDate("sin fecha", "dd/MM/yyyy"));
    }
}
